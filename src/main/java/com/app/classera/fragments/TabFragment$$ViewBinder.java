/*
 * Fills TabFragment's two view fields from the inflated layout on bind and clears them on unbind.
 */
package com.app.classera.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.app.classera.R;

public class TabFragment$$ViewBinder<T extends TabFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, so a layout without listt or nodatat cannot
    // bind.
    view = finder.findRequiredView(source, R.id.listt, "field 'listOfItem'");
    target.listOfItem = finder.castView(view, R.id.listt, "field 'listOfItem'");
    view = finder.findRequiredView(source, R.id.nodatat, "field 'noData'");
    target.noData = finder.castView(view, R.id.nodatat, "field 'noData'");
  }

  @Override
  public void unbind(T target) {
    target.listOfItem = null;
    target.noData = null;
  }
}
