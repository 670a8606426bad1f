/*
 * Copies the seven row widgets that a MailBoxAdapter fills into its annotated fields, and clears
 * them again. bind looks up each id under source and casts the view to the field's declared type.
 * Every lookup is required, and the quoted field name is the label the finder reports for that
 * view. unbind nulls the same seven fields, so the target must be bound again before those fields
 * are used.
 */
package com.app.classera.adapting;

import android.view.View;

import butterknife.ButterKnife;

import com.app.classera.R;

public class MailBoxAdapter$$ViewBinder<T extends com.app.classera.adapting.MailBoxAdapter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView runs before its castView, because the cast works on the view just
    // found. These ids must match the ones in the target's Bind annotations.
    view = finder.findRequiredView(source, R.id.sendername, "field 'senderName'");
    target.senderName = finder.castView(view, R.id.sendername, "field 'senderName'");
    view = finder.findRequiredView(source, R.id.subject, "field 'subject'");
    target.subject = finder.castView(view, R.id.subject, "field 'subject'");
    view = finder.findRequiredView(source, R.id.body, "field 'body'");
    target.body = finder.castView(view, R.id.body, "field 'body'");
    view = finder.findRequiredView(source, R.id.timem, "field 'time'");
    target.time = finder.castView(view, R.id.timem, "field 'time'");
    view = finder.findRequiredView(source, R.id.senderimg, "field 'senderImage'");
    target.senderImage = finder.castView(view, R.id.senderimg, "field 'senderImage'");
    view = finder.findRequiredView(source, R.id.readimg, "field 'readicon'");
    target.readicon = finder.castView(view, R.id.readimg, "field 'readicon'");
    view = finder.findRequiredView(source, R.id.prioimg, "field 'priorityicon'");
    target.priorityicon = finder.castView(view, R.id.prioimg, "field 'priorityicon'");
  }

  @Override public void unbind(T target) {
    target.senderName = null;
    target.subject = null;
    target.body = null;
    target.time = null;
    target.senderImage = null;
    target.readicon = null;
    target.priorityicon = null;
  }
}
