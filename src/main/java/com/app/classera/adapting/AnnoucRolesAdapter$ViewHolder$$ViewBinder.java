/*
 * Binds the single checkbox of a role row. bind finds roles_chec in the source view and stores it
 * in the holder's rolesChec field, and unbind sets that field back to null.
 */
package com.app.classera.adapting;

import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;

import com.app.classera.R;

/**
 * <p>
 * Generated code from Butter Knife. Do not modify!
 */
public class AnnoucRolesAdapter$ViewHolder$$ViewBinder<T extends AnnoucRolesAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.roles_chec, "field 'rolesChec'");
    target.rolesChec = finder.castView(view, R.id.roles_chec, "field 'rolesChec'");
  }

  @Override public void unbind(T target) {
    target.rolesChec = null;
  }
}
