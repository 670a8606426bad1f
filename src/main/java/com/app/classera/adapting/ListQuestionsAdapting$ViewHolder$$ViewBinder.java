/*
 * Fills the view fields of a ListQuestionsAdapting.ViewHolder from a row view and clears them
 * again. bind looks up each of the twelve fields by its resource id through the supplied finder,
 * casts the view to the field's declared type and assigns it. The quoted field description is what
 * the finder reports when a required view is missing. unbind sets the same twelve fields back to
 * null so the holder no longer references the row's views.
 */
package com.app.classera.adapting;

import butterknife.ButterKnife;

import com.app.classera.R;

public class ListQuestionsAdapting$ViewHolder$$ViewBinder<T extends ListQuestionsAdapting.ViewHolder> implements ButterKnife.ViewBinder<T>{
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        target.correctAnswerValue2 = finder.castView(finder.findRequiredView(source, R.id.correct_answer_value_2, "field 'correctAnswerValue2'"), R.id.correct_answer_value_2, "field 'correctAnswerValue2'");
        target.correctAnswerLabel2 = finder.castView(finder.findRequiredView(source, R.id.correct_answer_label_2, "field 'correctAnswerLabel2'"), R.id.correct_answer_label_2, "field 'correctAnswerLabel2'");
        target.courseTitleTeacher = finder.castView(finder.findRequiredView(source, R.id.course_title_teacher, "field 'courseTitleTeacher'"), R.id.course_title_teacher, "field 'courseTitleTeacher'");
        target.diveImg = finder.castView(finder.findRequiredView(source, R.id.dive_img, "field 'diveImg'"), R.id.dive_img, "field 'diveImg'");
        target.correctAnswerValue = finder.castView(finder.findRequiredView(source, R.id.correct_answer_value, "field 'correctAnswerValue'"), R.id.correct_answer_value, "field 'correctAnswerValue'");
        target.correctAnswerLabel = finder.castView(finder.findRequiredView(source, R.id.correct_answer_label, "field 'correctAnswerLabel'"), R.id.correct_answer_label, "field 'correctAnswerLabel'");
        target.linearLayout6 = finder.castView(finder.findRequiredView(source, R.id.linearLayout6, "field 'linearLayout6'"), R.id.linearLayout6, "field 'linearLayout6'");
        target.typeLabel = finder.castView(finder.findRequiredView(source, R.id.type_label, "field 'typeLabel'"), R.id.type_label, "field 'typeLabel'");
        target.typeValue = finder.castView(finder.findRequiredView(source, R.id.type_value, "field 'typeValue'"), R.id.type_value, "field 'typeValue'");
        target.linearLayout7 = finder.castView(finder.findRequiredView(source, R.id.linearLayout7, "field 'linearLayout7'"), R.id.linearLayout7, "field 'linearLayout7'");
        target.imgWithFlowMenu = finder.castView(finder.findRequiredView(source, R.id.img_with_flow_menu, "field 'imgWithFlowMenu'"), R.id.img_with_flow_menu, "field 'imgWithFlowMenu'");
        target.cardView = finder.castView(finder.findRequiredView(source, R.id.cardView, "field 'cardView'"), R.id.cardView, "field 'cardView'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields that bind sets, so a field added to or removed from one method
        // must change in the other and in the holder's @Bind list.
        target.correctAnswerValue2 = null;
        target.correctAnswerLabel2 = null;
        target.courseTitleTeacher = null;
        target.diveImg = null;
        target.correctAnswerValue = null;
        target.correctAnswerLabel = null;
        target.linearLayout6 = null;
        target.typeLabel = null;
        target.typeValue = null;
        target.linearLayout7 = null;
        target.imgWithFlowMenu = null;
        target.cardView = null;
    }
}
