package com.app.classera.activities;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.app.classera.R;

/**
 * Binds the WebView and the offline notice by id. A missing id in activity_user_public_profile
 * makes the bind fail.
 */
public class ReportCardWV$$ViewBinder<T extends ReportCardWV> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.public_profile_url_web, "field 'web'");
    target.web = finder.castView(view, R.id.public_profile_url_web, "field 'web'");
    view = finder.findRequiredView(source, R.id.txtcon, "field 'conn'");
    target.conn = finder.castView(view, R.id.txtcon, "field 'conn'");
  }

  @Override public void unbind(T target) {
    target.web = null;
    target.conn = null;
  }
}
