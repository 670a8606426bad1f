/*
 * Binds each widget field of the exam-and-assignment screen to its view in the inflated layout,
 * and clears those fields again. bind finds every id through the Finder on the given source and
 * casts the view to the field's declared type. A view that is absent or of another type raises an
 * error that names the field. unbind sets the same fields back to null. The two methods must list
 * the same fields, or a field left out of unbind keeps its view referenced.
 */
package com.app.classera.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.classera.R;
import com.app.classera.util.ExpandableHeightListView;

/**
 * The type is generic over the target so one binder serves CreateExamAndAssignment and any
 * subclass. It assigns the target's fields directly, so those fields must not be private.
 */
public class CreateExamAndAssignment$$ViewBinder<T extends com.app.classera.fragments.CreateExamAndAssignment> implements ButterKnife.ViewBinder<T> {
  /**
   * ButterKnife.bind(this) in onCreate calls this after setContentView, so every id must exist in
   * that layout. The quoted text passed with each id is the field description used in the error
   * message when a lookup or cast fails.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each found view is stored in its field before the next
    // lookup overwrites the local.
    View view;
    // Each field depends only on its own id, so the lookup order does not change the result. If a
    // lookup throws, however, the fields after it in this list are left unset.
    view = finder.findRequiredView(source, R.id.step_one_txt, "field 'stepOneTxt'");
    target.stepOneTxt = finder.castView(view, R.id.step_one_txt, "field 'stepOneTxt'");
    view = finder.findRequiredView(source, R.id.step_one_div, "field 'stepOneDiv'");
    target.stepOneDiv = finder.castView(view, R.id.step_one_div, "field 'stepOneDiv'");
    view = finder.findRequiredView(source, R.id.step_two_txt, "field 'stepTwoTxt'");
    target.stepTwoTxt = finder.castView(view, R.id.step_two_txt, "field 'stepTwoTxt'");
    view = finder.findRequiredView(source, R.id.step_two_div, "field 'stepTwoDiv'");
    target.stepTwoDiv = finder.castView(view, R.id.step_two_div, "field 'stepTwoDiv'");
    view = finder.findRequiredView(source, R.id.step_three_txt, "field 'stepThreeTxt'");
    target.stepThreeTxt = finder.castView(view, R.id.step_three_txt, "field 'stepThreeTxt'");
    // The three step containers stay typed as plain View and need no cast, because the activity
    // only switches their visibility.
    view = finder.findRequiredView(source, R.id.step1, "field 'step1View'");
    target.step1View = view;
    view = finder.findRequiredView(source, R.id.step2, "field 'step2View'");
    target.step2View = view;
    view = finder.findRequiredView(source, R.id.step3, "field 'step3View'");
    target.step3View = view;
    // The step buttons and the type spinner are cast to Button and Spinner. A layout change that
    // swaps a widget class makes castView fail here rather than later at first use.
    view = finder.findRequiredView(source, R.id.btn_nxt, "field 'next'");
    target.next = finder.castView(view, R.id.btn_nxt, "field 'next'");
    view = finder.findRequiredView(source, R.id.btn_prev, "field 'prev'");
    target.prev = finder.castView(view, R.id.btn_prev, "field 'prev'");
    view = finder.findRequiredView(source, R.id.spinner_to_choose_exam_or_assignment, "field 'typeSpinner'");
    target.typeSpinner = finder.castView(view, R.id.spinner_to_choose_exam_or_assignment, "field 'typeSpinner'");
    view = finder.findRequiredView(source, R.id.title_step1, "field 'title'");
    target.title = finder.castView(view, R.id.title_step1, "field 'title'");
    view = finder.findRequiredView(source, R.id.time_in_min, "field 'timeInMin'");
    target.timeInMin = finder.castView(view, R.id.time_in_min, "field 'timeInMin'");
    view = finder.findRequiredView(source, R.id.publish_time, "field 'publishTime'");
    target.publishTime = finder.castView(view, R.id.publish_time, "field 'publishTime'");
    view = finder.findRequiredView(source, R.id.publish_date, "field 'publishDate'");
    target.publishDate = finder.castView(view, R.id.publish_date, "field 'publishDate'");
    view = finder.findRequiredView(source, R.id.submission_time, "field 'submissionTime'");
    target.submissionTime = finder.castView(view, R.id.submission_time, "field 'submissionTime'");
    view = finder.findRequiredView(source, R.id.submission_date, "field 'submissionDate'");
    target.submissionDate = finder.castView(view, R.id.submission_date, "field 'submissionDate'");
    view = finder.findRequiredView(source, R.id.sections_or_students, "field 'sectionsOrStudents'");
    target.sectionsOrStudents = finder.castView(view, R.id.sections_or_students, "field 'sectionsOrStudents'");
    view = finder.findRequiredView(source, R.id.flag_select_all_std, "field 'flagSelectAllStd'");
    target.flagSelectAllStd = finder.castView(view, R.id.flag_select_all_std, "field 'flagSelectAllStd'");
    view = finder.findRequiredView(source, R.id.layout_of_sections_list, "field 'layoutOfSectionsList'");
    target.layoutOfSectionsList = finder.castView(view, R.id.layout_of_sections_list, "field 'layoutOfSectionsList'");
    view = finder.findRequiredView(source, R.id.sections_or_students_search, "field 'sectionsOrStudentsSearch'");
    target.sectionsOrStudentsSearch = finder.castView(view, R.id.sections_or_students_search, "field 'sectionsOrStudentsSearch'");
    view = finder.findRequiredView(source, R.id.list_of_sections_or_students, "field 'listOfSectionsOrStudents'");
    target.listOfSectionsOrStudents = finder.castView(view, R.id.list_of_sections_or_students, "field 'listOfSectionsOrStudents'");
    view = finder.findRequiredView(source, R.id.show_custom_res, "field 'showCustomRes'");
    target.showCustomRes = finder.castView(view, R.id.show_custom_res, "field 'showCustomRes'");
    view = finder.findRequiredView(source, R.id.show_custom_hint, "field 'showCustomHint'");
    target.showCustomHint = finder.castView(view, R.id.show_custom_hint, "field 'showCustomHint'");
    view = finder.findRequiredView(source, R.id.randomize_question, "field 'randomizeQuestion'");
    target.randomizeQuestion = finder.castView(view, R.id.randomize_question, "field 'randomizeQuestion'");
    view = finder.findRequiredView(source, R.id.show_correct_answer, "field 'showCorrectAnswer'");
    target.showCorrectAnswer = finder.castView(view, R.id.show_correct_answer, "field 'showCorrectAnswer'");
    view = finder.findRequiredView(source, R.id.set_total_mark, "field 'setTotalMark'");
    target.setTotalMark = finder.castView(view, R.id.set_total_mark, "field 'setTotalMark'");
    // Three field names differ from their ids: markEdit is bound from R.id.mark, passingPercentage
    // from R.id.pp_edit and commentBox from R.id.comment_edit. The description string follows the
    // field name, so errors name the field, not the id.
    view = finder.findRequiredView(source, R.id.mark, "field 'markEdit'");
    target.markEdit = finder.castView(view, R.id.mark, "field 'markEdit'");
    view = finder.findRequiredView(source, R.id.pp_edit, "field 'passingPercentage'");
    target.passingPercentage = finder.castView(view, R.id.pp_edit, "field 'passingPercentage'");
    view = finder.findRequiredView(source, R.id.comment_edit, "field 'commentBox'");
    target.commentBox = finder.castView(view, R.id.comment_edit, "field 'commentBox'");
    view = finder.findRequiredView(source, R.id.btn_create, "field 'createButton'");
    target.createButton = finder.castView(view, R.id.btn_create, "field 'createButton'");
  }

  /**
   * After unbind every widget field is null again. Code must not touch these fields until bind
   * runs once more.
   */
  @Override
  public void unbind(T target) {
    // The fields are cleared in the same order bind filled them, which makes it easy to check that
    // both lists match field for field.
    target.stepOneTxt = null;
    target.stepOneDiv = null;
    target.stepTwoTxt = null;
    target.stepTwoDiv = null;
    target.stepThreeTxt = null;
    target.step1View = null;
    target.step2View = null;
    target.step3View = null;
    target.next = null;
    target.prev = null;
    target.typeSpinner = null;
    target.title = null;
    target.timeInMin = null;
    target.publishTime = null;
    target.publishDate = null;
    target.submissionTime = null;
    target.submissionDate = null;
    target.sectionsOrStudents = null;
    target.flagSelectAllStd = null;
    target.layoutOfSectionsList = null;
    target.sectionsOrStudentsSearch = null;
    target.listOfSectionsOrStudents = null;
    target.showCustomRes = null;
    target.showCustomHint = null;
    target.randomizeQuestion = null;
    target.showCorrectAnswer = null;
    target.setTotalMark = null;
    target.markEdit = null;
    target.passingPercentage = null;
    target.commentBox = null;
    target.createButton = null;
  }
}
