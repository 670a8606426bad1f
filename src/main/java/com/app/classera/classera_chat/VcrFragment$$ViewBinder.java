/*
 * Binds the activity's single ListView field from the vcr_list id when ButterKnife.bind runs, and
 * sets it back to null on unbind.
 */
package com.app.classera.classera_chat;

import android.view.View;

import butterknife.ButterKnife;

import com.app.classera.R;

public class VcrFragment$$ViewBinder<T extends VcrFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vcr_list, "field 'vcrList'");
    target.vcrList = finder.castView(view, R.id.vcr_list, "field 'vcrList'");
  }

  @Override
  public void unbind(T target) {
    target.vcrList = null;
  }
}
