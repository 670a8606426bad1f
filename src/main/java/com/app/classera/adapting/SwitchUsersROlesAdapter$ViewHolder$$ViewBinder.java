/*
 * Looks up role_title and role_img by resource ID through the ButterKnife Finder and casts them
 * into a SwitchUsersROlesAdapter.ViewHolder. unbind nulls both fields. A row layout missing either
 * ID makes bind fail.
 */
package com.app.classera.adapting;

import android.view.View;

import butterknife.ButterKnife;

import com.app.classera.R;

public class SwitchUsersROlesAdapter$ViewHolder$$ViewBinder<T extends SwitchUsersROlesAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.role_title = finder.castView(finder.<View>findRequiredView(source, R.id.role_title, "field 'role_title'"), R.id.role_title, "field 'role_title'");
    target.role_img = finder.castView(finder.<View>findRequiredView(source, R.id.role_img, "field 'role_img'"), R.id.role_img, "field 'role_img'");
  }

  @Override public void unbind(T target) {
    target.role_title = null;
    target.role_img = null;
  }
}
