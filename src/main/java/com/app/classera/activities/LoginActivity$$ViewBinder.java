/*
 * Binds LoginActivity's six view fields to views looked up by resource id in the source, then
 * casts each to its field type; unbind nulls all six. It matches the HussanSignInActivity binder
 * except that it has no spinner.
 */
package com.app.classera.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.app.classera.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id or a view of the wrong type makes the lookup or cast fail, naming the quoted
    // field.
    view = finder.findRequiredView(source, R.id.username_login, "field 'usernameEdit'");
    target.usernameEdit = finder.castView(view, R.id.username_login, "field 'usernameEdit'");
    view = finder.findRequiredView(source, R.id.userpassword_login, "field 'userPasswordEdit'");
    target.userPasswordEdit = finder.castView(view, R.id.userpassword_login, "field 'userPasswordEdit'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'loginButton'");
    target.loginButton = finder.castView(view, R.id.btn_login, "field 'loginButton'");
    view = finder.findRequiredView(source, R.id.sign_in_button, "field 'signInButton'");
    target.signInButton = finder.castView(view, R.id.sign_in_button, "field 'signInButton'");
    view = finder.findRequiredView(source, R.id.include3, "field 'includeView'");
    target.includeView = finder.castView(view, R.id.include3, "field 'includeView'");
    view = finder.findRequiredView(source, R.id.ro_layout, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, R.id.ro_layout, "field 'rootLayout'");
  }

  @Override
  public void unbind(T target) {
    // Fields are nulled in the order they were bound; the order itself does not matter.
    target.usernameEdit = null;
    target.userPasswordEdit = null;
    target.loginButton = null;
    target.signInButton = null;
    target.includeView = null;
    target.rootLayout = null;
  }
}
