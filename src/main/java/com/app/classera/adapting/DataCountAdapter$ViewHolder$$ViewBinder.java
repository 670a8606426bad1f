/*
 * Fills the four view fields of a DataCountAdapter.ViewHolder from a row view, and clears them
 * again in unbind. bind looks up each id in the source through the ButterKnife finder as a
 * required view, so a row layout without one of them fails during bind. It then casts the view to
 * the field's type, and unbind sets every field back to null.
 */
package com.app.classera.adapting;

import android.view.View;

import butterknife.ButterKnife;

import com.app.classera.R;

public class DataCountAdapter$ViewHolder$$ViewBinder<T extends DataCountAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.data_title, "field 'dataTitle'");
    target.dataTitle = finder.castView(view, R.id.data_title, "field 'dataTitle'");
    view = finder.findRequiredView(source, R.id.data_number, "field 'dataNumber'");
    target.dataNumber = finder.castView(view, R.id.data_number, "field 'dataNumber'");
    view = finder.findRequiredView(source, R.id.data_total, "field 'dataTotal'");
    target.dataTotal = finder.castView(view, R.id.data_total, "field 'dataTotal'");
    view = finder.findRequiredView(source, R.id.cardView, "field 'cardView'");
    target.cardView = finder.castView(view, R.id.cardView, "field 'cardView'");
  }

  @Override public void unbind(T target) {
    target.dataTitle = null;
    target.dataNumber = null;
    target.dataTotal = null;
    target.cardView = null;
  }
}
