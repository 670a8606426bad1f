/*
 * Binds the list_all_item view of the inflated layout to the UpComingVCR listOfItem field; bind
 * fails if the layout lacks that id, and unbind clears the field.
 */
package com.app.classera.fragments.vcr;

import android.view.View;

import butterknife.ButterKnife;

import com.app.classera.R;

public class UpComingVCR$$ViewBinder<T extends UpComingVCR> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_all_item, "field 'listOfItem'");
    target.listOfItem = finder.castView(view, R.id.list_all_item, "field 'listOfItem'");
  }

  @Override public void unbind(T target) {
    target.listOfItem = null;
  }
}
