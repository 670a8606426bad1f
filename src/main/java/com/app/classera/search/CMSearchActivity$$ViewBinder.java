/*
 * Looks up the activity's result list and no-data text view by resource id when ButterKnife binds,
 * casting each into its field; a missing view makes findRequiredView fail, naming the field in its
 * message.
 */
package com.app.classera.search;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.app.classera.R;

public class CMSearchActivity$$ViewBinder<T extends CMSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view_list, "field 'listOfItem'");
    target.listOfItem = finder.castView(view, R.id.recycler_view_list, "field 'listOfItem'");
    view = finder.findRequiredView(source, R.id.nodatat, "field 'noData'");
    target.noData = finder.castView(view, R.id.nodatat, "field 'noData'");
  }

  /**
   * Drops both view references so the activity no longer holds them.
   */
  @Override public void unbind(T target) {
    target.listOfItem = null;
    target.noData = null;
  }
}
