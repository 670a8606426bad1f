/*
 * Connects the annotated view fields of an ExamAndAssignmentDetails activity to the views in its
 * layout, and later releases them. bind looks up each id with findRequiredView and converts the
 * result to the field's declared type with castView. unbind sets every one of those fields back to
 * null. Both methods list the same fields in the same order, so a new bound field needs a line in
 * each. The activity's onCreate calls ButterKnife.bind before any other step reads these fields.
 */
package com.app.classera.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.classera.R;
import com.app.classera.util.Sscroll;

public class ExamAndAssignmentDetails$$ViewBinder<T extends ExamAndAssignmentDetails> implements ButterKnife.ViewBinder<T> {
    /**
     * Runs once per binding, filling the target's fields one at a time from source. A missing id
     * stops the method at that field, so fields bound after it stay null.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of lines finds the view, then casts it. The quoted text names the field in the
    // error ButterKnife raises when the id is absent or the view has another class.
    view = finder.findRequiredView(source, R.id.scroll, "field 'scroll'");
    target.scroll = finder.castView(view, R.id.scroll, "field 'scroll'");
    // The layout must contain the id in the R.id reference, not the field name. Several pairs
    // differ, such as publishDate from publishdatetxt and imgQLayout from piclayout.
    view = finder.findRequiredView(source, R.id.publishdatetxt, "field 'publishDate'");
    target.publishDate = finder.castView(view, R.id.publishdatetxt, "field 'publishDate'");
    view = finder.findRequiredView(source, R.id.duedatetxt, "field 'dueDate'");
    target.dueDate = finder.castView(view, R.id.duedatetxt, "field 'dueDate'");
    view = finder.findRequiredView(source, R.id.totalmarktxt, "field 'totalMark'");
    target.totalMark = finder.castView(view, R.id.totalmarktxt, "field 'totalMark'");
    view = finder.findRequiredView(source, R.id.titleofquestiontxt, "field 'titleOfQuestion'");
    target.titleOfQuestion = finder.castView(view, R.id.titleofquestiontxt, "field 'titleOfQuestion'");
    view = finder.findRequiredView(source, R.id.cfab, "field 'fab'");
    target.fab = finder.castView(view, R.id.cfab, "field 'fab'");
    view = finder.findRequiredView(source, R.id.uranswer, "field 'yourAnswerLabel'");
    target.yourAnswerLabel = finder.castView(view, R.id.uranswer, "field 'yourAnswerLabel'");
    view = finder.findRequiredView(source, R.id.btn_wrong_and_correct, "field 'correctOrWrongAnswerIcon'");
    target.correctOrWrongAnswerIcon = finder.castView(view, R.id.btn_wrong_and_correct, "field 'correctOrWrongAnswerIcon'");
    view = finder.findRequiredView(source, R.id.std_answer, "field 'correctOrWongUserAnswer'");
    target.correctOrWongUserAnswer = finder.castView(view, R.id.std_answer, "field 'correctOrWongUserAnswer'");
    view = finder.findRequiredView(source, R.id.btn_wrong_and_correctcd, "field 'recT'");
    target.recT = finder.castView(view, R.id.btn_wrong_and_correctcd, "field 'recT'");
    view = finder.findRequiredView(source, R.id.c_answer, "field 'correctAnswer'");
    target.correctAnswer = finder.castView(view, R.id.c_answer, "field 'correctAnswer'");
    view = finder.findRequiredView(source, R.id.correctansweronlylayout, "field 'correctLayout'");
    target.correctLayout = finder.castView(view, R.id.correctansweronlylayout, "field 'correctLayout'");
    view = finder.findRequiredView(source, R.id.imgquestion, "field 'imgQuestion'");
    target.imgQuestion = finder.castView(view, R.id.imgquestion, "field 'imgQuestion'");
    view = finder.findRequiredView(source, R.id.imganswer, "field 'imgAnswer'");
    target.imgAnswer = finder.castView(view, R.id.imganswer, "field 'imgAnswer'");
    view = finder.findRequiredView(source, R.id.piclayout, "field 'imgQLayout'");
    target.imgQLayout = finder.castView(view, R.id.piclayout, "field 'imgQLayout'");
    view = finder.findRequiredView(source, R.id.c1, "field 'choice1'");
    target.choice1 = finder.castView(view, R.id.c1, "field 'choice1'");
    view = finder.findRequiredView(source, R.id.c2, "field 'choice2'");
    target.choice2 = finder.castView(view, R.id.c2, "field 'choice2'");
    view = finder.findRequiredView(source, R.id.c3, "field 'choice3'");
    target.choice3 = finder.castView(view, R.id.c3, "field 'choice3'");
    view = finder.findRequiredView(source, R.id.c4, "field 'choice4'");
    target.choice4 = finder.castView(view, R.id.c4, "field 'choice4'");
    view = finder.findRequiredView(source, R.id.c5, "field 'choice5'");
    target.choice5 = finder.castView(view, R.id.c5, "field 'choice5'");
    view = finder.findRequiredView(source, R.id.c6, "field 'choice6'");
    target.choice6 = finder.castView(view, R.id.c6, "field 'choice6'");
    view = finder.findRequiredView(source, R.id.btn_ch_1, "field 'questionChoiceText1'");
    target.questionChoiceText1 = finder.castView(view, R.id.btn_ch_1, "field 'questionChoiceText1'");
    view = finder.findRequiredView(source, R.id.btn_ch_2, "field 'questionChoiceText2'");
    target.questionChoiceText2 = finder.castView(view, R.id.btn_ch_2, "field 'questionChoiceText2'");
    view = finder.findRequiredView(source, R.id.btn_ch_3, "field 'questionChoiceText3'");
    target.questionChoiceText3 = finder.castView(view, R.id.btn_ch_3, "field 'questionChoiceText3'");
    view = finder.findRequiredView(source, R.id.btn_ch_4, "field 'questionChoiceText4'");
    target.questionChoiceText4 = finder.castView(view, R.id.btn_ch_4, "field 'questionChoiceText4'");
    view = finder.findRequiredView(source, R.id.btn_ch_5, "field 'questionChoiceText5'");
    target.questionChoiceText5 = finder.castView(view, R.id.btn_ch_5, "field 'questionChoiceText5'");
    view = finder.findRequiredView(source, R.id.btn_ch_6, "field 'questionChoiceText6'");
    target.questionChoiceText6 = finder.castView(view, R.id.btn_ch_6, "field 'questionChoiceText6'");
    view = finder.findRequiredView(source, R.id.btn_no_1, "field 'btnNoOne'");
    target.btnNoOne = finder.castView(view, R.id.btn_no_1, "field 'btnNoOne'");
    // circle and rectangle are declared as plain View, so the found view is assigned directly with
    // no cast.
    view = finder.findRequiredView(source, R.id.vc, "field 'circle'");
    target.circle = view;
    view = finder.findRequiredView(source, R.id.vr, "field 'rectangle'");
    target.rectangle = view;
    view = finder.findRequiredView(source, R.id.asd, "field 'img'");
    target.img = finder.castView(view, R.id.asd, "field 'img'");
    view = finder.findRequiredView(source, R.id.matchingandfillblank, "field 'matchAndFillLayout'");
    target.matchAndFillLayout = finder.castView(view, R.id.matchingandfillblank, "field 'matchAndFillLayout'");
    view = finder.findRequiredView(source, R.id.othertypes, "field 'otherTypesLayout'");
    target.otherTypesLayout = finder.castView(view, R.id.othertypes, "field 'otherTypesLayout'");
    view = finder.findRequiredView(source, R.id.subquestionslist, "field 'listOfSubQuestions'");
    target.listOfSubQuestions = finder.castView(view, R.id.subquestionslist, "field 'listOfSubQuestions'");
    }

    /**
     * Clears the same fields that bind filled. After this, any code that touches a bound view on
     * the target gets null.
     */
    @Override
    public void unbind(T target) {
    // The order matches bind, which makes it easy to check that each field set there is also
    // cleared here.
    target.scroll = null;
    target.publishDate = null;
    target.dueDate = null;
    target.totalMark = null;
    target.titleOfQuestion = null;
    target.fab = null;
    target.yourAnswerLabel = null;
    target.correctOrWrongAnswerIcon = null;
    target.correctOrWongUserAnswer = null;
    target.recT = null;
    target.correctAnswer = null;
    target.correctLayout = null;
    target.imgQuestion = null;
    target.imgAnswer = null;
    target.imgQLayout = null;
    target.choice1 = null;
    target.choice2 = null;
    target.choice3 = null;
    target.choice4 = null;
    target.choice5 = null;
    target.choice6 = null;
    target.questionChoiceText1 = null;
    target.questionChoiceText2 = null;
    target.questionChoiceText3 = null;
    target.questionChoiceText4 = null;
    target.questionChoiceText5 = null;
    target.questionChoiceText6 = null;
    target.btnNoOne = null;
    target.circle = null;
    target.rectangle = null;
    target.img = null;
    target.matchAndFillLayout = null;
    target.otherTypesLayout = null;
    target.listOfSubQuestions = null;
    }
}
