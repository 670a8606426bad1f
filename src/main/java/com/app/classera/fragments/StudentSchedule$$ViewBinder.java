/*
 * Connects a StudentSchedule fragment's schedule list and its five day buttons to views of an
 * inflated layout by resource id, and drops those references again on unbind.
 */
package com.app.classera.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.app.classera.R;

public class StudentSchedule$$ViewBinder<T extends StudentSchedule> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair looks a view up by id in source and fails if it is absent, then casts it to the
   * field's type; the quoted field name only appears in the error message.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_all_item, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_all_item, "field 'listView'");
    view = finder.findRequiredView(source, R.id.mon_btn, "field 'monday'");
    target.monday = finder.castView(view, R.id.mon_btn, "field 'monday'");
    view = finder.findRequiredView(source, R.id.tue_btn, "field 'tuesday'");
    target.tuesday = finder.castView(view, R.id.tue_btn, "field 'tuesday'");
    view = finder.findRequiredView(source, R.id.wed_btn, "field 'wensday'");
    target.wensday = finder.castView(view, R.id.wed_btn, "field 'wensday'");
    view = finder.findRequiredView(source, R.id.thu_btn, "field 'thursday'");
    target.thursday = finder.castView(view, R.id.thu_btn, "field 'thursday'");
    view = finder.findRequiredView(source, R.id.sun_btn, "field 'sunday'");
    target.sunday = finder.castView(view, R.id.sun_btn, "field 'sunday'");
  }

  /**
   * Clears every field that bind set, so the target holds no views once its layout is gone.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.monday = null;
    target.tuesday = null;
    target.wensday = null;
    target.thursday = null;
    target.sunday = null;
  }
}
