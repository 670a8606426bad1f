/*
 * Connects the search activity's two view fields to its layout: bind finds the recycler view and
 * the no-data text by id, failing with the quoted field name if either is missing, and casts each
 * into the target; unbind sets both back to null.
 */
package com.app.classera.search;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.app.classera.R;

public class DIGISearchActivity$$ViewBinder<T extends DIGISearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view_list, "field 'listOfItem'");
    target.listOfItem = finder.castView(view, R.id.recycler_view_list, "field 'listOfItem'");
    view = finder.findRequiredView(source, R.id.nodatat, "field 'noData'");
    target.noData = finder.castView(view, R.id.nodatat, "field 'noData'");
  }

  @Override
  public void unbind(T target) {
    target.listOfItem = null;
    target.noData = null;
  }
}
