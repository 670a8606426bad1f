/*
 * Generated ButterKnife binder that copies the five views of the add-to-group screen into the
 * activity's fields by resource id, and clears those fields again on unbind. bind must run after
 * the layout is set, because each lookup searches the inflated source view.
 */
package com.app.classera.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.app.classera.R;

public class AddUserToGroup$$ViewBinder<T extends com.app.classera.activities.AddUserToGroup> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted text names the
    // target field in that failure message.
    view = finder.findRequiredView(source, R.id.create_new_group_edit, "field 'createNewGroupEdit'");
    target.createNewGroupEdit = finder.castView(view, R.id.create_new_group_edit, "field 'createNewGroupEdit'");
    view = finder.findRequiredView(source, R.id.choose_group, "field 'chooseGroup'");
    target.chooseGroup = finder.castView(view, R.id.choose_group, "field 'chooseGroup'");
    view = finder.findRequiredView(source, R.id.or_label, "field 'orLabel'");
    target.orLabel = finder.castView(view, R.id.or_label, "field 'orLabel'");
    view = finder.findRequiredView(source, R.id.choose_label, "field 'chooseLabel'");
    target.chooseLabel = finder.castView(view, R.id.choose_label, "field 'chooseLabel'");
    view = finder.findRequiredView(source, R.id.save_group, "field 'saveGroup'");
    target.saveGroup = finder.castView(view, R.id.save_group, "field 'saveGroup'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the references lets the views be released once the activity no longer needs them.
    target.createNewGroupEdit = null;
    target.chooseGroup = null;
    target.orLabel = null;
    target.chooseLabel = null;
    target.saveGroup = null;
  }
}
