/*
 * Butter Knife binder that finds the profile WebView and the offline-notice TextView in the
 * activity's layout by id and stores them in the activity's fields. unbind sets both fields back
 * to null, so the views are no longer referenced after unbinding.
 */
package com.app.classera.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.app.classera.R;

public class UserPublicProfileActivity$$ViewBinder<T extends com.app.classera.activities.UserPublicProfileActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
