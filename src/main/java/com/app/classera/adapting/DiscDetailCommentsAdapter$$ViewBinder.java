/*
 * Binds the name, date, comment body and user image views of a comment row straight into the
 * fields of a DiscDetailCommentsAdapter, and clears them in unbind. Each view is looked up by id
 * as required, so a layout missing any of the four ids fails during bind. The date field is bound
 * to the createddisc view.
 */
package com.app.classera.adapting;

import android.view.View;

import butterknife.ButterKnife;

import com.app.classera.R;

public class DiscDetailCommentsAdapter$$ViewBinder<T extends DiscDetailCommentsAdapter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.createddisc, "field 'date'");
    target.date = finder.castView(view, R.id.createddisc, "field 'date'");
    view = finder.findRequiredView(source, R.id.comment, "field 'body'");
    target.body = finder.castView(view, R.id.comment, "field 'body'");
    view = finder.findRequiredView(source, R.id.img, "field 'userImage'");
    target.userImage = finder.castView(view, R.id.img, "field 'userImage'");
  }

  @Override public void unbind(T target) {
    target.name = null;
    target.date = null;
    target.body = null;
    target.userImage = null;
  }
}
