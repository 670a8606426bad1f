/*
 * Copies views from a ScoreActivity layout into that activity's fields and clears them again. bind
 * looks up each required view by its resource id through the finder, casts it to the field's type
 * and stores it on the target. unbind sets the same nine fields back to null. The quoted field
 * names only describe each lookup and cast to the finder.
 */
package com.app.classera.solve_exam;

import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.classera.R;

/**
 * The type bound on T lets bind and unbind write the package-private view fields of ScoreActivity
 * directly.
 */
public class ScoreActivity$$ViewBinder<T extends com.app.classera.solve_exam.ScoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each following pair of lines finds one view by id and
    // then casts it into one field.
    View view;
    view = finder.findRequiredView(source, R.id.ex_name_score, "field 'examName'");
    target.examName = finder.castView(view, R.id.ex_name_score, "field 'examName'");
    view = finder.findRequiredView(source, R.id.score_full_mark, "field 'fullMark'");
    target.fullMark = finder.castView(view, R.id.score_full_mark, "field 'fullMark'");
    view = finder.findRequiredView(source, R.id.score_submark, "field 'submissionMark'");
    target.submissionMark = finder.castView(view, R.id.score_submark, "field 'submissionMark'");
    view = finder.findRequiredView(source, R.id.score_m_per, "field 'markPercentage'");
    target.markPercentage = finder.castView(view, R.id.score_m_per, "field 'markPercentage'");
    view = finder.findRequiredView(source, R.id.sho_answer, "field 'showAnswers'");
    target.showAnswers = finder.castView(view, R.id.sho_answer, "field 'showAnswers'");
    view = finder.findRequiredView(source, R.id.retake_ex, "field 'reTakeExam'");
    target.reTakeExam = finder.castView(view, R.id.retake_ex, "field 'reTakeExam'");
    view = finder.findRequiredView(source, R.id.rating_bar_c, "field 'rating'");
    target.rating = finder.castView(view, R.id.rating_bar_c, "field 'rating'");
    view = finder.findRequiredView(source, R.id.some_type_txt, "field 'some_type_txt'");
    target.some_type_txt = finder.castView(view, R.id.some_type_txt, "field 'some_type_txt'");
    view = finder.findRequiredView(source, R.id.poinmts, "field 'poinmts'");
    target.poinmts = finder.castView(view, R.id.poinmts, "field 'poinmts'");
  }

  /**
   * unbind clears exactly the fields bind set, so the target holds no view references afterwards.
   */
  @Override
  public void unbind(T target) {
    target.examName = null;
    target.fullMark = null;
    target.submissionMark = null;
    target.markPercentage = null;
    target.showAnswers = null;
    target.reTakeExam = null;
    target.rating = null;
    target.some_type_txt = null;
    target.poinmts = null;
  }
}
