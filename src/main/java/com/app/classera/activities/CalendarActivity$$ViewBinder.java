/*
 * Connects CalendarActivity's six view fields to the views with the matching ids in source, and
 * clears them again in unbind. ButterKnife's findRequiredView fails with the quoted field name
 * when a view is missing. castView converts each found view to the field's declared type.
 */
package com.app.classera.activities;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.classera.R;
import com.app.classera.util.ExpandableHeightListView;

public class CalendarActivity$$ViewBinder<T extends com.app.classera.activities.CalendarActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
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
    // Every bound field becomes null here, so the activity must not touch these views after
    // unbind.
    target.listOfDays = null;
    target.listOfContents = null;
    target.addEvent = null;
    target.count = null;
    target.monthSpinner = null;
    target.shadowView = null;
  }
}
