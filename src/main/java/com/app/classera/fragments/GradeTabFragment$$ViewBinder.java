/*
 * Connects GradeTabFragment to its layout. bind finds the required nodatagd and gradelist views in
 * source, casts them and stores them as noData and expandableListView.
 */
package com.app.classera.fragments;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.classera.R;

public class GradeTabFragment$$ViewBinder<T extends GradeTabFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nodatagd, "field 'noData'");
    target.noData = finder.castView(view, R.id.nodatagd, "field 'noData'");
    view = finder.findRequiredView(source, R.id.gradelist, "field 'expandableListView'");
    target.expandableListView = finder.castView(view, R.id.gradelist, "field 'expandableListView'");
  }

  /**
   * Nulls both view fields so the fragment no longer refers to the unbound views.
   */
  @Override public void unbind(T target) {
    target.noData = null;
    target.expandableListView = null;
  }
}
