/*
 * Binds and releases the view fields of a MailBoxDetails activity for ButterKnife. bind looks up
 * each view by its layout id in the given source, casts it to the field's declared type and stores
 * it on the target. unbind sets the same ten fields back to null so the activity stops holding its
 * views. MailBoxDetails calls ButterKnife.bind(this) right after setContentView, so every id must
 * already be in the inflated layout.
 */
package com.app.classera.activities;

import butterknife.ButterKnife;

import com.app.classera.R;

public class MailBoxDetails$$ViewBinder<T extends MailBoxDetails> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when an id is absent, so a missing
   * view shows up at bind time rather than as a later null. castView then turns the found view
   * into the field's type, such as TextView or WebView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.fromName = finder.castView(finder.findRequiredView(source, R.id.nametxt, "field 'fromName'"), R.id.nametxt, "field 'fromName'");
    target.title = finder.castView(finder.findRequiredView(source, R.id.titletxt, "field 'title'"), R.id.titletxt, "field 'title'");
    target.body = finder.castView(finder.findRequiredView(source, R.id.bodytxt, "field 'body'"), R.id.bodytxt, "field 'body'");
    target.date = finder.castView(finder.findRequiredView(source, R.id.datetxt, "field 'date'"), R.id.datetxt, "field 'date'");
    target.userImage = finder.castView(finder.findRequiredView(source, R.id.userimg, "field 'userImage'"), R.id.userimg, "field 'userImage'");
    target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.replyMessage = finder.castView(finder.findRequiredView(source, R.id.rep_img, "field 'replyMessage'"), R.id.rep_img, "field 'replyMessage'");
    target.multiUsers = finder.castView(finder.findRequiredView(source, R.id.multi_users, "field 'multiUsers'"), R.id.multi_users, "field 'multiUsers'");
    target.attachmentDownload = finder.castView(finder.findRequiredView(source, R.id.mail_attachment_btn, "field 'attachmentDownload'"), R.id.mail_attachment_btn, "field 'attachmentDownload'");
    target.bodyWebView = finder.castView(finder.findRequiredView(source, R.id.body_web_view, "field 'bodyWebView'"), R.id.body_web_view, "field 'bodyWebView'");
  }

  /**
   * Clears exactly the fields that bind assigns, so a field added to bind also needs a matching
   * null here.
   */
  @Override public void unbind(T target) {
    target.fromName = null;
    target.title = null;
    target.body = null;
    target.date = null;
    target.userImage = null;
    target.toolbar = null;
    target.replyMessage = null;
    target.multiUsers = null;
    target.attachmentDownload = null;
    target.bodyWebView = null;
  }
}
