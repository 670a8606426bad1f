/*
 * Fills the six view fields of ListAssignmentsAdapting.ViewHolder from a row and clears them
 * again, implementing ButterKnife's ViewBinder. ButterKnife.bind(holder, view) in the holder's
 * constructor invokes bind with the row as source.
 */
package com.app.classera.adapting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.classera.R;

public class ListAssignmentsAdapting$ViewHolder$$ViewBinder<T extends ListAssignmentsAdapting.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.course_title_teacher, "field 'courseTitleTeacher'");
    target.courseTitleTeacher = finder.castView(view, R.id.course_title_teacher, "field 'courseTitleTeacher'");
    view = finder.findRequiredView(source, R.id.dive_img, "field 'diveImg'");
    target.diveImg = finder.castView(view, R.id.dive_img, "field 'diveImg'");
    view = finder.findRequiredView(source, R.id.publish_date_value, "field 'publishDateValue'");
    target.publishDateValue = finder.castView(view, R.id.publish_date_value, "field 'publishDateValue'");
    view = finder.findRequiredView(source, R.id.due_date_value, "field 'dueDateValue'");
    target.dueDateValue = finder.castView(view, R.id.due_date_value, "field 'dueDateValue'");
    view = finder.findRequiredView(source, R.id.type_value, "field 'typeValue'");
    target.typeValue = finder.castView(view, R.id.type_value, "field 'typeValue'");
    view = finder.findRequiredView(source, R.id.img_with_flow_menu, "field 'imgWithFlowMenu'");
    target.imgWithFlowMenu = finder.castView(view, R.id.img_with_flow_menu, "field 'imgWithFlowMenu'");
  }

  @Override
  public void unbind(T target) {
    // Drops every view reference so the holder no longer keeps the row's views reachable.
    target.courseTitleTeacher = null;
    target.diveImg = null;
    target.publishDateValue = null;
    target.dueDateValue = null;
    target.typeValue = null;
    target.imgWithFlowMenu = null;
  }
}
