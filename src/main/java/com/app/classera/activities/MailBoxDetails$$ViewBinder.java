package com.app.classera.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.app.classera.R;

public class MailBoxDetails$$ViewBinder<T extends MailBoxDetails> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.fromName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.nametxt, "field 'fromName'"), R.id.nametxt, "field 'fromName'");
    target.title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.titletxt, "field 'title'"), R.id.titletxt, "field 'title'");
    target.body = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.bodytxt, "field 'body'"), R.id.bodytxt, "field 'body'");
    target.date = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.datetxt, "field 'date'"), R.id.datetxt, "field 'date'");
    target.userImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.userimg, "field 'userImage'"), R.id.userimg, "field 'userImage'");
    target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.replyMessage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.rep_img, "field 'replyMessage'"), R.id.rep_img, "field 'replyMessage'");
    target.multiUsers = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.multi_users, "field 'multiUsers'"), R.id.multi_users, "field 'multiUsers'");
    target.attachmentDownload = (Button) finder.castView((View) finder.findRequiredView(source, R.id.mail_attachment_btn, "field 'attachmentDownload'"), R.id.mail_attachment_btn, "field 'attachmentDownload'");
    target.bodyWebView = (WebView) finder.castView((View) finder.findRequiredView(source, R.id.body_web_view, "field 'bodyWebView'"), R.id.body_web_view, "field 'bodyWebView'");
  }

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
