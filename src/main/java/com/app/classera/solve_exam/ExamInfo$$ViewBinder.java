/*
 * Connects the ExamInfo activity's view fields to the views in its layout, and clears them again.
 * bind looks up each id with findRequiredView, which fails with the quoted field description if
 * the view is absent, then casts it to the field's declared type. unbind sets the same eleven
 * fields back to null so the activity no longer holds the views.
 */
package com.app.classera.solve_exam;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;

import com.app.classera.R;

public class ExamInfo$$ViewBinder<T extends com.app.classera.solve_exam.ExamInfo> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ex_name, "field 'examName'");
    target.examName = finder.castView(view, R.id.ex_name, "field 'examName'");
    view = finder.findRequiredView(source, R.id.teacher_n, "field 'teacherName'");
    target.teacherName = finder.castView(view, R.id.teacher_n, "field 'teacherName'");
    view = finder.findRequiredView(source, R.id.ex_create_date, "field 'createDate'");
    target.createDate = finder.castView(view, R.id.ex_create_date, "field 'createDate'");
    view = finder.findRequiredView(source, R.id.ex_time_limit, "field 'timeLimit'");
    target.timeLimit = finder.castView(view, R.id.ex_time_limit, "field 'timeLimit'");
    view = finder.findRequiredView(source, R.id.ex_max_mark, "field 'maxMark'");
    target.maxMark = finder.castView(view, R.id.ex_max_mark, "field 'maxMark'");
    view = finder.findRequiredView(source, R.id.ex_due_date, "field 'dueDate'");
    target.dueDate = finder.castView(view, R.id.ex_due_date, "field 'dueDate'");
    view = finder.findRequiredView(source, R.id.ex_submissions, "field 'submissions'");
    target.submissions = finder.castView(view, R.id.ex_submissions, "field 'submissions'");
    view = finder.findRequiredView(source, R.id.ex_other_com, "field 'otherComments'");
    target.otherComments = finder.castView(view, R.id.ex_other_com, "field 'otherComments'");
    view = finder.findRequiredView(source, R.id.ex_btn_start, "field 'startButton'");
    target.startButton = finder.castView(view, R.id.ex_btn_start, "field 'startButton'");
    view = finder.findRequiredView(source, R.id.showanswers, "field 'showAnswers'");
    target.showAnswers = finder.castView(view, R.id.showanswers, "field 'showAnswers'");
    // card is a CardView, so the view with id card_view must be a CardView or the cast fails.
    view = finder.findRequiredView(source, R.id.card_view, "field 'card'");
    target.card = finder.castView(view, R.id.card_view, "field 'card'");
  }

  /**
   * After this runs, any use of these fields in ExamInfo sees null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.examName = null;
    target.teacherName = null;
    target.createDate = null;
    target.timeLimit = null;
    target.maxMark = null;
    target.dueDate = null;
    target.submissions = null;
    target.otherComments = null;
    target.startButton = null;
    target.showAnswers = null;
    target.card = null;
  }
}
