/*
 * Copies the two views bound by annotation out of the inflated layout into the activity's list and
 * empty-text fields, and nulls both fields again on unbind.
 */
package com.app.classera.search;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.classera.R;

public class InboxSearchActivity$$ViewBinder<T extends InboxSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, and the quoted field name goes into that
    // error.
    view = finder.findRequiredView(source, R.id.list_items, "field 'listOfData'");
    target.listOfData = finder.castView(view, R.id.list_items, "field 'listOfData'");
    view = finder.findRequiredView(source, R.id.nodata, "field 'noData'");
    target.noData = finder.castView(view, R.id.nodata, "field 'noData'");
  }

  @Override public void unbind(T target) {
    target.listOfData = null;
    target.noData = null;
  }
}
