/*
 * Looks up MailBoxTabFragment's list, swipe-refresh layout, no-data text and floating button by id
 * in the given source and assigns them to its fields; unbind clears the same four fields.
 */
package com.app.classera.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.app.classera.R;

public class MailBoxTabFragment$$ViewBinder<T extends com.app.classera.fragments.MailBoxTabFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field text if the id is absent; castView then
    // converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.list_items, "field 'listOfItem'");
    target.listOfItem = finder.castView(view, R.id.list_items, "field 'listOfItem'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.swipe_refresh_layout, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.nodata, "field 'noData'");
    target.noData = finder.castView(view, R.id.nodata, "field 'noData'");
    view = finder.findRequiredView(source, R.id.fab_mail, "field 'fab'");
    target.fab = finder.castView(view, R.id.fab_mail, "field 'fab'");
  }

  @Override
  public void unbind(T target) {
    // Nulling these lets the fragment drop its view references once its view is gone.
    target.listOfItem = null;
    target.refresh = null;
    target.noData = null;
    target.fab = null;
  }
}
