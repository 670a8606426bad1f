/*
 * Generated Butter Knife binder for the exam activity. bind looks up each required view in the
 * source by its id and stores it, cast to the field's declared type, in the activity's
 * package-visible fields. unbind clears those same ten fields.
 */
package com.app.classera.solve_exam;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.classera.R;
import com.github.lzyzsd.circleprogress.DonutProgress;

import org.lucasr.twowayview.TwoWayView;

public class MainExamAndAssignmentQuestionsActivity$$ViewBinder<T extends MainExamAndAssignmentQuestionsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when the id is absent from the source, and the quoted field name
   * appears only in that error text. A layout missing any of these ids therefore stops binding at
   * that view, and the fields after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lvItems, "field 'examItemsNo'");
    target.examItemsNo = finder.castView(view, R.id.lvItems, "field 'examItemsNo'");
    view = finder.findRequiredView(source, R.id.nxtbtn, "field 'next'");
    target.next = finder.castView(view, R.id.nxtbtn, "field 'next'");
    view = finder.findRequiredView(source, R.id.submit_btn_finish, "field 'finishExa'");
    target.finishExa = finder.castView(view, R.id.submit_btn_finish, "field 'finishExa'");
    view = finder.findRequiredView(source, R.id.pervbtn, "field 'pervious'");
    target.pervious = finder.castView(view, R.id.pervbtn, "field 'pervious'");
    view = finder.findRequiredView(source, R.id.donut_progress, "field 'progressExamQuestions'");
    target.progressExamQuestions = finder.castView(view, R.id.donut_progress, "field 'progressExamQuestions'");
    view = finder.findRequiredView(source, R.id.txtPos, "field 'textView'");
    target.textView = finder.castView(view, R.id.txtPos, "field 'textView'");
    view = finder.findRequiredView(source, R.id.timerexam, "field 'timerToShow'");
    target.timerToShow = finder.castView(view, R.id.timerexam, "field 'timerToShow'");
    view = finder.findRequiredView(source, R.id.ProgressBar, "field 'bar'");
    target.bar = finder.castView(view, R.id.ProgressBar, "field 'bar'");
    view = finder.findRequiredView(source, R.id.pervImage, "field 'pervImage'");
    target.pervImage = finder.castView(view, R.id.pervImage, "field 'pervImage'");
    view = finder.findRequiredView(source, R.id.nextImage, "field 'nextImage'");
    target.nextImage = finder.castView(view, R.id.nextImage, "field 'nextImage'");
  }

  /**
   * Nulls every field that bind sets, so the activity no longer holds the views once it is
   * unbound. The two methods must name the same fields.
   */
  @Override public void unbind(T target) {
    target.examItemsNo = null;
    target.next = null;
    target.finishExa = null;
    target.pervious = null;
    target.progressExamQuestions = null;
    target.textView = null;
    target.timerToShow = null;
    target.bar = null;
    target.pervImage = null;
    target.nextImage = null;
  }
}
