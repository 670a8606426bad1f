/*
 * Connects a Dashboard fragment to its inflated layout for ButterKnife. bind looks up thirteen
 * views in source by resource id and stores each one in the matching field of the target. unbind
 * sets those same fields back to null. The id and field pairs here must match the @Bind
 * annotations on Dashboard, and bind has to run before any fragment code reads these fields.
 */
package com.app.classera.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.app.classera.R;

public class Dashboard$$ViewBinder<T extends com.app.classera.fragments.Dashboard> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from source, and the quoted field description
    // goes into that failure's message. castView then converts the View to the field's declared
    // type, which is inferred from the assignment target. The same two steps repeat for every
    // field below.
    view = finder.findRequiredView(source, R.id.tabstd, "field 'stdLayout'");
    target.stdLayout = finder.castView(view, R.id.tabstd, "field 'stdLayout'");
    view = finder.findRequiredView(source, R.id.profile_check, "field 'profile_check'");
    target.profile_check = finder.castView(view, R.id.profile_check, "field 'profile_check'");
    view = finder.findRequiredView(source, R.id.courses_nw_check, "field 'courses_nw_check'");
    target.courses_nw_check = finder.castView(view, R.id.courses_nw_check, "field 'courses_nw_check'");
    view = finder.findRequiredView(source, R.id.home_check, "field 'home_check'");
    target.home_check = finder.castView(view, R.id.home_check, "field 'home_check'");
    view = finder.findRequiredView(source, R.id.dl_check, "field 'dl_check'");
    target.dl_check = finder.castView(view, R.id.dl_check, "field 'dl_check'");
    view = finder.findRequiredView(source, R.id.setting_check, "field 'setting_check'");
    target.setting_check = finder.castView(view, R.id.setting_check, "field 'setting_check'");
    view = finder.findRequiredView(source, R.id.list_of_statsics, "field 'listOfStatsics'");
    target.listOfStatsics = finder.castView(view, R.id.list_of_statsics, "field 'listOfStatsics'");
    view = finder.findRequiredView(source, R.id.online_chart, "field 'onlineChart'");
    target.onlineChart = finder.castView(view, R.id.online_chart, "field 'onlineChart'");
    view = finder.findRequiredView(source, R.id.atw, "field 'chartView'");
    target.chartView = finder.castView(view, R.id.atw, "field 'chartView'");
    view = finder.findRequiredView(source, R.id.sapw, "field 'chartView2'");
    target.chartView2 = finder.castView(view, R.id.sapw, "field 'chartView2'");
    view = finder.findRequiredView(source, R.id.tasrn, "field 'chartView3'");
    target.chartView3 = finder.castView(view, R.id.tasrn, "field 'chartView3'");
    view = finder.findRequiredView(source, R.id.online_counts, "field 'onlineCounter'");
    target.onlineCounter = finder.castView(view, R.id.online_counts, "field 'onlineCounter'");
    view = finder.findRequiredView(source, R.id.pvps, "field 'chart3'");
    target.chart3 = finder.castView(view, R.id.pvps, "field 'chart3'");
  }

  @Override
  public void unbind(T target) {
    target.stdLayout = null;
    target.profile_check = null;
    target.courses_nw_check = null;
    target.home_check = null;
    target.dl_check = null;
    target.setting_check = null;
    target.listOfStatsics = null;
    target.onlineChart = null;
    target.chartView = null;
    target.chartView2 = null;
    target.chartView3 = null;
    target.onlineCounter = null;
    target.chart3 = null;
  }
}
