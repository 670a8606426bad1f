/*
 * Looks up the fragment's list, search box and pull-to-refresh layout by resource id in the given
 * source, casts each view to its field's type and stores it on the target; unbind clears the same
 * three fields so the fragment drops its view references.
 */
package com.app.classera.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.app.classera.R;

public class SchoolList$$ViewBinder<T extends SchoolList> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted description names the field in
    // that failure.
    view = finder.findRequiredView(source, R.id.list_of_schools, "field 'listOfSchools'");
    target.listOfSchools = finder.castView(view, R.id.list_of_schools, "field 'listOfSchools'");
    view = finder.findRequiredView(source, R.id.search_schools, "field 'searchBox'");
    target.searchBox = finder.castView(view, R.id.search_schools, "field 'searchBox'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.swipe_refresh_layout, "field 'refresh'");
  }

  @Override
  public void unbind(T target) {
    target.listOfSchools = null;
    target.searchBox = null;
    target.refresh = null;
  }
}
