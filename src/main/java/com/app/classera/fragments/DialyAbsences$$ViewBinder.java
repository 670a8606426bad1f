/*
 * Wires the list_all_item view into the fragment's listOfItem field on bind and clears that field
 * on unbind.
 */
package com.app.classera.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.app.classera.R;

public class DialyAbsences$$ViewBinder<T extends com.app.classera.fragments.DialyAbsences> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The required lookup fails with an error naming 'listOfItem' when the layout has no view with
    // this id.
    view = finder.findRequiredView(source, R.id.list_all_item, "field 'listOfItem'");
    target.listOfItem = finder.castView(view, R.id.list_all_item, "field 'listOfItem'");
  }

  @Override
  public void unbind(T target) {
    target.listOfItem = null;
  }
}
