/*
 * Fills the activity's child list, swipe-refresh layout and no-children text from their layout ids
 * when the activity is bound, failing the whole bind if any id is absent from the layout, and sets
 * all three fields back to null on unbind.
 */
package com.app.classera.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.app.classera.R;

public class ParentActivity$$ViewBinder<T extends ParentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.parent_child_list, "field 'parentChildList'");
    target.parentChildList = finder.castView(view, R.id.parent_child_list, "field 'parentChildList'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.swipe_refresh_layout, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.nochild, "field 'noChild'");
    target.noChild = finder.castView(view, R.id.nochild, "field 'noChild'");
  }

  @Override
  public void unbind(T target) {
    target.parentChildList = null;
    target.refresh = null;
    target.noChild = null;
  }
}
