/*
 * Connects the list view with id list_std_beh in a bound AddBehavior screen to its listStdBeh
 * field, and clears that field again when the binding is released.
 */
package com.app.classera.activities;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.app.classera.R;

public class AddBehavior$$ViewBinder<T extends com.app.classera.activities.AddBehavior> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the layout has no view with
    // this id, so the bound layout must contain it.
    view = finder.findRequiredView(source, R.id.list_std_beh, "field 'listStdBeh'");
    target.listStdBeh = finder.castView(view, R.id.list_std_beh, "field 'listStdBeh'");
  }

  @Override public void unbind(T target) {
    target.listStdBeh = null;
  }
}
