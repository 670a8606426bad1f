/*
 * Assigns MapFragment's mapView from R.id.mapView in the inflated layout, failing if that id is
 * absent, and nulls the field again in unbind.
 */
package com.app.classera.bus_tracking;

import android.view.View;

import butterknife.ButterKnife;

import com.app.classera.R;
import com.google.android.gms.maps.MapView;

public class MapFragment$$ViewBinder<T extends MapFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mapView, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.mapView, "field 'mapView'");
  }

  @Override
  public void unbind(T target) {
    target.mapView = null;
  }
}
