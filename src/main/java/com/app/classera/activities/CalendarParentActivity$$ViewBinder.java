/*
 * Connects the activity's annotated view fields to the views in its layout, and clears them again.
 * bind looks up each view by id through the Finder and stores it on the target, casting it to the
 * field's type where needed. unbind sets the same six fields back to null. The id and field name
 * passed with each lookup let the Finder name the field when the view cannot be found.
 */
package com.app.classera.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.app.classera.R;

public class CalendarParentActivity$$ViewBinder<T extends com.app.classera.activities.CalendarParentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_of_calendar_days, "field 'listOfDays'");
    target.listOfDays = finder.castView(view, R.id.list_of_calendar_days, "field 'listOfDays'");
    view = finder.findRequiredView(source, R.id.list_of_calendar_content, "field 'listOfContents'");
    target.listOfContents = finder.castView(view, R.id.list_of_calendar_content, "field 'listOfContents'");
    view = finder.findRequiredView(source, R.id.button_add_event, "field 'addEvent'");
    target.addEvent = finder.castView(view, R.id.button_add_event, "field 'addEvent'");
    view = finder.findRequiredView(source, R.id.count_cal, "field 'count'");
    target.count = finder.castView(view, R.id.count_cal, "field 'count'");
    view = finder.findRequiredView(source, R.id.spinner_of_months, "field 'monthSpinner'");
    target.monthSpinner = finder.castView(view, R.id.spinner_of_months, "field 'monthSpinner'");
    // shadowView is declared as a plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.shadow_view, "field 'shadowView'");
    target.shadowView = view;
  }

  @Override
  public void unbind(T target) {
    // Nulling each bound field drops the activity's references to its views once binding ends.
    target.listOfDays = null;
    target.listOfContents = null;
    target.addEvent = null;
    target.count = null;
    target.monthSpinner = null;
    target.shadowView = null;
  }
}
