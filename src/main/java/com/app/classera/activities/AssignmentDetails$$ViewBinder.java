/*
 * Connects the fields of an AssignmentDetails screen to the views in its layout, and later removes
 * those links. bind looks up each view by id in the given source, casts it to the field's type and
 * stores it on the target. unbind sets the same twenty fields back to null. bind must run after
 * the layout holding these ids has been inflated, and the fields are only usable between bind and
 * unbind.
 */
package com.app.classera.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.classera.R;
import com.app.classera.util.ExpandableHeightListView;

/**
 * The bound T extends AssignmentDetails, which lets bind assign that activity's package-level
 * fields, or a subclass's, directly by name.
 */
public class AssignmentDetails$$ViewBinder<T extends AssignmentDetails> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. findRequiredView fails with an error naming the quoted field when
   * the id is absent from source. castView then converts the View to the field's declared type, so
   * a view of another class at that id fails here rather than at first use. The quoted text is
   * used only in those error messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused as scratch for every lookup; it holds only the most recently found view.
    View view;
    view = finder.findRequiredView(source, R.id.assignment_title_txt, "field 'assignmentTitleTxt'");
    target.assignmentTitleTxt = finder.castView(view, R.id.assignment_title_txt, "field 'assignmentTitleTxt'");
    view = finder.findRequiredView(source, R.id.publishing_datetime_txt, "field 'publishingDatetimeTxt'");
    target.publishingDatetimeTxt = finder.castView(view, R.id.publishing_datetime_txt, "field 'publishingDatetimeTxt'");
    view = finder.findRequiredView(source, R.id.due_datetime_txt, "field 'dueDatetimeTxt'");
    target.dueDatetimeTxt = finder.castView(view, R.id.due_datetime_txt, "field 'dueDatetimeTxt'");
    view = finder.findRequiredView(source, R.id.cutoff_datetime_txt, "field 'cutoffDatetimeTxt'");
    target.cutoffDatetimeTxt = finder.castView(view, R.id.cutoff_datetime_txt, "field 'cutoffDatetimeTxt'");
    view = finder.findRequiredView(source, R.id.mark_txt, "field 'markTxt'");
    target.markTxt = finder.castView(view, R.id.mark_txt, "field 'markTxt'");
    view = finder.findRequiredView(source, R.id.max_submissions_allowed_txt, "field 'maxSubmissionsAllowedTxt'");
    target.maxSubmissionsAllowedTxt = finder.castView(view, R.id.max_submissions_allowed_txt, "field 'maxSubmissionsAllowedTxt'");
    view = finder.findRequiredView(source, R.id.question_by_question_txt, "field 'questionByQuestionTxt'");
    target.questionByQuestionTxt = finder.castView(view, R.id.question_by_question_txt, "field 'questionByQuestionTxt'");
    view = finder.findRequiredView(source, R.id.random_answers_txt, "field 'randomAnswersTxt'");
    target.randomAnswersTxt = finder.castView(view, R.id.random_answers_txt, "field 'randomAnswersTxt'");
    view = finder.findRequiredView(source, R.id.random_questions_txt, "field 'randomQuestionsTxt'");
    target.randomQuestionsTxt = finder.castView(view, R.id.random_questions_txt, "field 'randomQuestionsTxt'");
    view = finder.findRequiredView(source, R.id.distribute_mark_on_questions_txt, "field 'distributeMarkOnQuestionsTxt'");
    target.distributeMarkOnQuestionsTxt = finder.castView(view, R.id.distribute_mark_on_questions_txt, "field 'distributeMarkOnQuestionsTxt'");
    view = finder.findRequiredView(source, R.id.show_hints_txt, "field 'showHintsTxt'");
    target.showHintsTxt = finder.castView(view, R.id.show_hints_txt, "field 'showHintsTxt'");
    view = finder.findRequiredView(source, R.id.view_answers_txt, "field 'viewAnswersTxt'");
    target.viewAnswersTxt = finder.castView(view, R.id.view_answers_txt, "field 'viewAnswersTxt'");
    view = finder.findRequiredView(source, R.id.comments_txt, "field 'commentsTxt'");
    target.commentsTxt = finder.castView(view, R.id.comments_txt, "field 'commentsTxt'");
    view = finder.findRequiredView(source, R.id.accept_submission_attachment_txt, "field 'acceptSubmissionAttachmentTxt'");
    target.acceptSubmissionAttachmentTxt = finder.castView(view, R.id.accept_submission_attachment_txt, "field 'acceptSubmissionAttachmentTxt'");
    view = finder.findRequiredView(source, R.id.allow_multiple_submissions_txt, "field 'allowMultipleSubmissionsTxt'");
    target.allowMultipleSubmissionsTxt = finder.castView(view, R.id.allow_multiple_submissions_txt, "field 'allowMultipleSubmissionsTxt'");
    view = finder.findRequiredView(source, R.id.assignment_password_txt, "field 'assignmentPasswordTxt'");
    target.assignmentPasswordTxt = finder.castView(view, R.id.assignment_password_txt, "field 'assignmentPasswordTxt'");
    view = finder.findRequiredView(source, R.id.training_course_passing_percentage_txt, "field 'trainingCoursePassingPercentageTxt'");
    target.trainingCoursePassingPercentageTxt = finder.castView(view, R.id.training_course_passing_percentage_txt, "field 'trainingCoursePassingPercentageTxt'");
    view = finder.findRequiredView(source, R.id.multi_publish_datetime_txt, "field 'multiPublishDatetimeTxt'");
    target.multiPublishDatetimeTxt = finder.castView(view, R.id.multi_publish_datetime_txt, "field 'multiPublishDatetimeTxt'");
    // The list is cast to ExpandableHeightListView, so the view at list_s_or_stfd in the layout
    // must be that class or a subclass of it.
    view = finder.findRequiredView(source, R.id.list_s_or_stfd, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_s_or_stfd, "field 'listView'");
    // Bound last, this label is the one whose text the activity switches between a sections
    // heading and a students heading.
    view = finder.findRequiredView(source, R.id.s_or_std_or_label, "field 'labelOfSOrStd'");
    target.labelOfSOrStd = finder.castView(view, R.id.s_or_std_or_label, "field 'labelOfSOrStd'");
  }

  /**
   * Clears every field set in bind, in the same order, so the target stops holding the views once
   * the screen is torn down. The fields must not be read again until bind runs once more.
   */
  @Override public void unbind(T target) {
    target.assignmentTitleTxt = null;
    target.publishingDatetimeTxt = null;
    target.dueDatetimeTxt = null;
    target.cutoffDatetimeTxt = null;
    target.markTxt = null;
    target.maxSubmissionsAllowedTxt = null;
    target.questionByQuestionTxt = null;
    target.randomAnswersTxt = null;
    target.randomQuestionsTxt = null;
    target.distributeMarkOnQuestionsTxt = null;
    target.showHintsTxt = null;
    target.viewAnswersTxt = null;
    target.commentsTxt = null;
    target.acceptSubmissionAttachmentTxt = null;
    target.allowMultipleSubmissionsTxt = null;
    target.assignmentPasswordTxt = null;
    target.trainingCoursePassingPercentageTxt = null;
    target.multiPublishDatetimeTxt = null;
    target.listView = null;
    target.labelOfSOrStd = null;
  }
}
