/*
 * Binds and releases the six view fields of a SupportCommentsAdapter.ViewHolder. bind looks up
 * each resource ID in the source through the ButterKnife Finder and casts the result to the
 * field's type. unbind sets the same six fields back to null.
 */
package com.app.classera.adapting;

import android.view.View;

import butterknife.ButterKnife;

import com.app.classera.R;

public class SupportCommentsAdapter$ViewHolder$$ViewBinder<T extends SupportCommentsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView fails when the ID is absent from the row layout, and the quoted field name
    // is the description used in that failure, so custom_support_comments must contain all six
    // IDs.
    target.userImageSupport = finder.castView(finder.<View>findRequiredView(source, R.id.user_image_support, "field 'userImageSupport'"), R.id.user_image_support, "field 'userImageSupport'");
    target.userNameSupport = finder.castView(finder.<View>findRequiredView(source, R.id.user_name_support, "field 'userNameSupport'"), R.id.user_name_support, "field 'userNameSupport'");
    target.dateSupport = finder.castView(finder.<View>findRequiredView(source, R.id.date_support, "field 'dateSupport'"), R.id.date_support, "field 'dateSupport'");
    target.supportBody = finder.castView(finder.<View>findRequiredView(source, R.id.support_body, "field 'supportBody'"), R.id.support_body, "field 'supportBody'");
    target.commentsCount = finder.castView(finder.<View>findRequiredView(source, R.id.comments_count, "field 'commentsCount'"), R.id.comments_count, "field 'commentsCount'");
    target.attachmentsCount = finder.castView(finder.<View>findRequiredView(source, R.id.attachments_count, "field 'attachmentsCount'"), R.id.attachments_count, "field 'attachmentsCount'");
  }

  @Override public void unbind(T target) {
    // Clears every field that bind set, so the holder no longer points at the row's views.
    target.userImageSupport = null;
    target.userNameSupport = null;
    target.dateSupport = null;
    target.supportBody = null;
    target.commentsCount = null;
    target.attachmentsCount = null;
  }
}
