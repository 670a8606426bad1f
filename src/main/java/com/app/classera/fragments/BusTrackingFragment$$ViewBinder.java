/*
 * Copies the four views of the bus tracking layout into the target's fields by resource id. Each
 * view goes through findRequiredView and then castView, so every id must be in the inflated source
 * and each view must match its field's type. The string given with each lookup names the field
 * being bound.
 */
package com.app.classera.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.classera.R;

public class BusTrackingFragment$$ViewBinder<T extends BusTrackingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bus_tacker_web_view, "field 'web'");
    target.web = finder.<WebView>castView(view, R.id.bus_tacker_web_view, "field 'web'");
    view = finder.findRequiredView(source, R.id.no_buses, "field 'noData'");
    target.noData = finder.<TextView>castView(view, R.id.no_buses, "field 'noData'");
    view = finder.findRequiredView(source, R.id.morning_bus, "field 'morningBus'");
    target.morningBus = finder.<Button>castView(view, R.id.morning_bus, "field 'morningBus'");
    view = finder.findRequiredView(source, R.id.evening_bus, "field 'eveningBus'");
    target.eveningBus = finder.<Button>castView(view, R.id.evening_bus, "field 'eveningBus'");
  }

  /**
   * Sets every bound field back to null so the target stops referring to the views.
   */
  @Override public void unbind(T target) {
    target.web = null;
    target.noData = null;
    target.morningBus = null;
    target.eveningBus = null;
  }
}
