/*
 * Copies the report card screen's two lists, two cards and behavior heading into a
 * ReportCardDetail's fields, and clears them again on unbind.
 */
package com.app.classera.activities;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;

import com.app.classera.R;

public class ReportCardDetail$$ViewBinder<T extends ReportCardDetail> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required, so a missing id fails binding with an error that names the field.
   * castView then converts each view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_detail_reportcard, "field 'reportList'");
    target.reportList = finder.castView(view, R.id.list_detail_reportcard, "field 'reportList'");
    view = finder.findRequiredView(source, R.id.list_behavior, "field 'BehaviorList'");
    target.BehaviorList = finder.castView(view, R.id.list_behavior, "field 'BehaviorList'");
    view = finder.findRequiredView(source, R.id.card_view_behavior, "field 'beCard'");
    target.beCard = finder.castView(view, R.id.card_view_behavior, "field 'beCard'");
    view = finder.findRequiredView(source, R.id.card_view, "field 'reportCard'");
    target.reportCard = finder.castView(view, R.id.card_view, "field 'reportCard'");
    view = finder.findRequiredView(source, R.id.sbr, "field 'stdBehavoir'");
    target.stdBehavoir = finder.castView(view, R.id.sbr, "field 'stdBehavoir'");
  }

  /**
   * Sets all five fields to null so the activity no longer holds the views.
   */
  @Override public void unbind(T target) {
    target.reportList = null;
    target.BehaviorList = null;
    target.beCard = null;
    target.reportCard = null;
    target.stdBehavoir = null;
  }
}
