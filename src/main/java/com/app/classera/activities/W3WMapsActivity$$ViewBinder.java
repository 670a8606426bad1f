/*
 * Binds five views from the inflated layout onto the target activity's package-visible fields, and
 * clears them again. bind looks up each required view by resource id and casts it to the field's
 * declared type. unbind nulls the same five fields so the activity no longer holds its views after
 * teardown.
 */
package com.app.classera.activities;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.classera.R;

public class W3WMapsActivity$$ViewBinder<T extends W3WMapsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, quoting the field description, when the id is absent. So each id
    // must exist in the layout that the target has already inflated before bind runs.
    view = finder.findRequiredView(source, R.id.save_location_btn, "field 'save_location_btn'");
    target.save_location_btn = finder.castView(view, R.id.save_location_btn, "field 'save_location_btn'");
    view = finder.findRequiredView(source, R.id.thre_words_txt, "field 'thre_words_txt'");
    target.thre_words_txt = finder.castView(view, R.id.thre_words_txt, "field 'thre_words_txt'");
    view = finder.findRequiredView(source, R.id.overlay_layout, "field 'overLayout'");
    target.overLayout = finder.castView(view, R.id.overlay_layout, "field 'overLayout'");
    view = finder.findRequiredView(source, R.id.edit_add_event_title, "field 'editButton'");
    target.editButton = finder.castView(view, R.id.edit_add_event_title, "field 'editButton'");
    view = finder.findRequiredView(source, R.id.w3w_label, "field 'w3w_label'");
    target.w3w_label = finder.castView(view, R.id.w3w_label, "field 'w3w_label'");
  }

  @Override public void unbind(T target) {
    target.save_location_btn = null;
    target.thre_words_txt = null;
    target.overLayout = null;
    target.editButton = null;
    target.w3w_label = null;
  }
}
