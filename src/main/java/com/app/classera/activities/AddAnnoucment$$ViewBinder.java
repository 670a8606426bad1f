/*
 * Binds the AddAnnoucment form's views to its fields and wires its add button, which is what
 * ButterKnife.bind does for that activity. bind looks up each view by id with findRequiredView,
 * casts it to the field's type and assigns it. The add button also gets a debouncing click
 * listener that calls onViewClicked. unbind sets the same eight fields back to null.
 */
package com.app.classera.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.classera.R;
import com.app.classera.util.ExpandableHeightListView;

public class AddAnnoucment$$ViewBinder<T extends AddAnnoucment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the source; the description string names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.announce_title, "field 'announceTitle'");
    target.announceTitle = finder.castView(view, R.id.announce_title, "field 'announceTitle'");
    view = finder.findRequiredView(source, R.id.announce_details, "field 'announceDetails'");
    target.announceDetails = finder.castView(view, R.id.announce_details, "field 'announceDetails'");
    view = finder.findRequiredView(source, R.id.start_date, "field 'startDate'");
    target.startDate = finder.castView(view, R.id.start_date, "field 'startDate'");
    view = finder.findRequiredView(source, R.id.start_time, "field 'startTime'");
    target.startTime = finder.castView(view, R.id.start_time, "field 'startTime'");
    view = finder.findRequiredView(source, R.id.end_date, "field 'endDate'");
    target.endDate = finder.castView(view, R.id.end_date, "field 'endDate'");
    view = finder.findRequiredView(source, R.id.end_time, "field 'endTime'");
    target.endTime = finder.castView(view, R.id.end_time, "field 'endTime'");
    view = finder.findRequiredView(source, R.id.list_of_roles, "field 'listOfRoles'");
    target.listOfRoles = finder.castView(view, R.id.list_of_roles, "field 'listOfRoles'");
    // The description names both the field and onViewClicked because this single view backs a
    // field and a click handler.
    view = finder.findRequiredView(source, R.id.add_btn, "field 'addBtn' and method 'onViewClicked'");
    target.addBtn = finder.castView(view, R.id.add_btn, "field 'addBtn'");
    // DebouncingOnClickListener ignores repeat clicks that come in quick succession, so a fast
    // double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Only the field references are cleared here; the click listener set in bind stays attached to
   * the button view.
   */
  @Override public void unbind(T target) {
    target.announceTitle = null;
    target.announceDetails = null;
    target.startDate = null;
    target.startTime = null;
    target.endDate = null;
    target.endTime = null;
    target.listOfRoles = null;
    target.addBtn = null;
  }
}
