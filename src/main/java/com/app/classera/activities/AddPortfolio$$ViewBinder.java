/*
 * Connects each annotated view field of an AddPortfolio activity to its widget in the inflated
 * layout, and later clears those fields again. bind looks up every field's view id through the
 * supplied Finder, treats each one as mandatory and casts it to the field's declared type. unbind
 * sets the same sixteen fields back to null. bind must run before the activity touches any of
 * these fields, since they stay null until then.
 */
package com.app.classera.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.app.classera.R;

public class AddPortfolio$$ViewBinder<T extends com.app.classera.activities.AddPortfolio> implements ButterKnife.ViewBinder<T> {
  /**
   * Fills target's fields from source, the activity or view the Finder searches in.
   * findRequiredView fails if an id is absent, and its string argument names the field in that
   * failure message. castView then narrows the View to the field's declared type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // This variable is reused as scratch for every lookup. Each value is stored in its field
    // before the next lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.port_title, "field 'portTitle'");
    target.portTitle = finder.castView(view, R.id.port_title, "field 'portTitle'");
    view = finder.findRequiredView(source, R.id.port_post, "field 'portPost'");
    target.portPost = finder.castView(view, R.id.port_post, "field 'portPost'");
    view = finder.findRequiredView(source, R.id.port_details, "field 'portDetails'");
    target.portDetails = finder.castView(view, R.id.port_details, "field 'portDetails'");
    view = finder.findRequiredView(source, R.id.attachmment_upload_btn, "field 'attachmmentUploadBtn'");
    target.attachmmentUploadBtn = finder.castView(view, R.id.attachmment_upload_btn, "field 'attachmmentUploadBtn'");
    view = finder.findRequiredView(source, R.id.cover_upload_btn, "field 'coverUploadBtn'");
    target.coverUploadBtn = finder.castView(view, R.id.cover_upload_btn, "field 'coverUploadBtn'");
    view = finder.findRequiredView(source, R.id.publish_time, "field 'publishTime'");
    target.publishTime = finder.castView(view, R.id.publish_time, "field 'publishTime'");
    view = finder.findRequiredView(source, R.id.publish_date, "field 'publishDate'");
    target.publishDate = finder.castView(view, R.id.publish_date, "field 'publishDate'");
    view = finder.findRequiredView(source, R.id.courses, "field 'courses'");
    target.courses = finder.castView(view, R.id.courses, "field 'courses'");
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = finder.castView(view, R.id.type, "field 'type'");
    view = finder.findRequiredView(source, R.id.sharing_level, "field 'sharingLevel'");
    target.sharingLevel = finder.castView(view, R.id.sharing_level, "field 'sharingLevel'");
    view = finder.findRequiredView(source, R.id.add_btn, "field 'addBtn'");
    target.addBtn = finder.castView(view, R.id.add_btn, "field 'addBtn'");
    view = finder.findRequiredView(source, R.id.attach_value, "field 'attachValue'");
    target.attachValue = finder.castView(view, R.id.attach_value, "field 'attachValue'");
    view = finder.findRequiredView(source, R.id.cover_value, "field 'coverValue'");
    target.coverValue = finder.castView(view, R.id.cover_value, "field 'coverValue'");
    // The edit_btn id fills the field named editButton, whose name differs from the id's own
    // spelling.
    view = finder.findRequiredView(source, R.id.edit_btn, "field 'editButton'");
    target.editButton = finder.castView(view, R.id.edit_btn, "field 'editButton'");
    view = finder.findRequiredView(source, R.id.lessons, "field 'lessons'");
    target.lessons = finder.castView(view, R.id.lessons, "field 'lessons'");
    view = finder.findRequiredView(source, R.id.cover_image, "field 'coverImage'");
    target.coverImage = finder.castView(view, R.id.cover_image, "field 'coverImage'");
  }

  /**
   * Drops the view references in the same order bind set them, so the activity stops holding
   * widgets after unbinding. The fields must be bound again before any further use.
   */
  @Override
  public void unbind(T target) {
    target.portTitle = null;
    target.portPost = null;
    target.portDetails = null;
    target.attachmmentUploadBtn = null;
    target.coverUploadBtn = null;
    target.publishTime = null;
    target.publishDate = null;
    target.courses = null;
    target.type = null;
    target.sharingLevel = null;
    target.addBtn = null;
    target.attachValue = null;
    target.coverValue = null;
    target.editButton = null;
    target.lessons = null;
    target.coverImage = null;
  }
}
