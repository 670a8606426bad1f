/*
 * Looks up the required list_all_item view in the source and assigns it, cast to ListView, to the
 * fragment's listOfItem field; unbind clears that reference again.
 */
package com.app.classera.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.app.classera.R;

public class BehaviorFragment$$ViewBinder<T extends BehaviorFragment> implements ButterKnife.ViewBinder<T> {
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.list_all_item, "field 'listOfItem'");
    target.listOfItem = finder.castView(view, R.id.list_all_item, "field 'listOfItem'");
  }

  public void unbind(T target) {
    target.listOfItem = null;
  }
}
