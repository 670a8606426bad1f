/*
 * Connects the activity's web field to the view with id public_profile_url_web when the activity
 * is bound, failing if the layout lacks that id, and clears the field again on unbind.
 */
package com.app.classera.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.app.classera.R;

public class NoorLoginActivity$$ViewBinder<T extends NoorLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.public_profile_url_web, "field 'web'");
    target.web = finder.castView(view, R.id.public_profile_url_web, "field 'web'");
  }

  @Override
  public void unbind(T target) {
    target.web = null;
  }
}
