/*
 * Connects the widget fields of AttendanceActivity to views in an inflated hierarchy, and later
 * clears them. The Finder resolves the views from `source`. bind looks up each required id, casts
 * the view to its field's type and stores it on the target. unbind nulls the same seven fields so
 * the target no longer holds those views.
 */
package com.app.classera.attendance;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.app.classera.R;

public class AttendanceActivity$$ViewBinder<T extends AttendanceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two steps. findRequiredView fails when the id is absent from the hierarchy,
    // and the quoted field description names the field in that error. castView then converts the
    // found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.list_of_lectures, "field 'listOfLectures'");
    target.listOfLectures = finder.castView(view, R.id.list_of_lectures, "field 'listOfLectures'");
    view = finder.findRequiredView(source, R.id.list_of_time_slots, "field 'listOfTimeSlots'");
    target.listOfTimeSlots = finder.castView(view, R.id.list_of_time_slots, "field 'listOfTimeSlots'");
    view = finder.findRequiredView(source, R.id.list_of_time_slots_to_add, "field 'listOfTimeSlotsToAdd'");
    target.listOfTimeSlotsToAdd = finder.castView(view, R.id.list_of_time_slots_to_add, "field 'listOfTimeSlotsToAdd'");
    view = finder.findRequiredView(source, R.id.list_all_stds_attendace, "field 'listAllStdsAttendace'");
    target.listAllStdsAttendace = finder.castView(view, R.id.list_all_stds_attendace, "field 'listAllStdsAttendace'");
    view = finder.findRequiredView(source, R.id.scan_faces, "field 'scan_faces'");
    target.scan_faces = finder.castView(view, R.id.scan_faces, "field 'scan_faces'");
    view = finder.findRequiredView(source, R.id.scan_more_faces, "field 'scan_more_faces'");
    target.scan_more_faces = finder.castView(view, R.id.scan_more_faces, "field 'scan_more_faces'");
    view = finder.findRequiredView(source, R.id.scan_devices, "field 'scanDevices'");
    target.scanDevices = finder.castView(view, R.id.scan_devices, "field 'scanDevices'");
  }

  @Override
  public void unbind(T target) {
    // These are the same seven fields that bind assigns, so after unbind none of them still refers
    // to a view.
    target.listOfLectures = null;
    target.listOfTimeSlots = null;
    target.listOfTimeSlotsToAdd = null;
    target.listAllStdsAttendace = null;
    target.scan_faces = null;
    target.scan_more_faces = null;
    target.scanDevices = null;
  }
}
