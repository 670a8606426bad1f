/*
 * Binds the adapter's own comment row fields to the views of the row passed as source. These are
 * the name, creation text, comment body, user image and pending marker. Each view is found by id
 * and cast into its field, and a missing id makes bind fail. unbind sets all five fields back to
 * null.
 */
package com.app.classera.adapting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.classera.R;

/**
 * <p>
 * Generated code from Butter Knife. Do not modify!
 */
public class AttachmentCommentAdapter$$ViewBinder<T extends AttachmentCommentAdapter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.createddisc, "field 'date'");
    target.date = finder.castView(view, R.id.createddisc, "field 'date'");
    view = finder.findRequiredView(source, R.id.comment, "field 'body'");
    target.body = finder.castView(view, R.id.comment, "field 'body'");
    view = finder.findRequiredView(source, R.id.img, "field 'userImage'");
    target.userImage = finder.castView(view, R.id.img, "field 'userImage'");
    view = finder.findRequiredView(source, R.id.pendingtxt, "field 'pend'");
    // The pending marker is bound separately because the adapter toggles its visibility apart from
    // the date text.
    target.pend = finder.castView(view, R.id.pendingtxt, "field 'pend'");
  }

  @Override public void unbind(T target) {
    target.name = null;
    target.date = null;
    target.body = null;
    target.userImage = null;
    target.pend = null;
  }
}
