/*
 * Copies the username and password views, looked up by id in the source, into the target
 * activity's fields; unbind nulls both fields so the activity stops holding them.
 */
package com.app.classera.activities;

import android.view.View;

import com.app.classera.R;

public class MOELoginActivity$$ViewBinder<T extends MOELoginActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is absent, and names the field
    // from this description.
    view = finder.findRequiredView(source, R.id.username_login, "field 'usernameEdit'");
    target.usernameEdit = finder.castView(view, R.id.username_login, "field 'usernameEdit'");
    view = finder.findRequiredView(source, R.id.userpassword_login, "field 'userPasswordEdit'");
    target.userPasswordEdit = finder.castView(view, R.id.userpassword_login, "field 'userPasswordEdit'");
  }

  @Override public void unbind(T target) {
    target.usernameEdit = null;
    target.userPasswordEdit = null;
  }
}
