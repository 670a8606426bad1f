/*
 * Fills the image, title and two date text fields of an EPortAdapter.ViewHolder from a row view,
 * and sets them back to null in unbind. Each id is fetched as a required view and cast to its
 * field's type. A row layout lacking port_img, port_title, port_date or port_date2 therefore fails
 * in bind.
 */
package com.app.classera.adapting;

import android.view.View;

import butterknife.ButterKnife;

import com.app.classera.R;

public class EPortAdapter$ViewHolder$$ViewBinder<T extends EPortAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.port_img, "field 'portImg'");
    target.portImg = finder.castView(view, R.id.port_img, "field 'portImg'");
    view = finder.findRequiredView(source, R.id.port_title, "field 'portTitle'");
    target.portTitle = finder.castView(view, R.id.port_title, "field 'portTitle'");
    view = finder.findRequiredView(source, R.id.port_date, "field 'portDate'");
    target.portDate = finder.castView(view, R.id.port_date, "field 'portDate'");
    view = finder.findRequiredView(source, R.id.port_date2, "field 'portDate2'");
    target.portDate2 = finder.castView(view, R.id.port_date2, "field 'portDate2'");
  }

  @Override public void unbind(T target) {
    target.portImg = null;
    target.portTitle = null;
    target.portDate = null;
    target.portDate2 = null;
  }
}
