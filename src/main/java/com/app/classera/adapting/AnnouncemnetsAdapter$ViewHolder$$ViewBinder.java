/*
 * Binds the views of an announcement row holder. bind finds the title, details and time text views
 * and the row container by id in the source view, casts each one into the holder's matching field,
 * and fails if any id is missing from the layout. unbind nulls all four fields so the holder keeps
 * no view.
 */
package com.app.classera.adapting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.classera.R;

/**
 * <p>
 * Generated code from Butter Knife. Do not modify!
 */
public class AnnouncemnetsAdapter$ViewHolder$$ViewBinder<T extends AnnouncemnetsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tite_a, "field 'titeA'");
    target.titeA = finder.castView(view, R.id.tite_a, "field 'titeA'");
    view = finder.findRequiredView(source, R.id.details_a, "field 'detailsA'");
    target.detailsA = finder.castView(view, R.id.details_a, "field 'detailsA'");
    view = finder.findRequiredView(source, R.id.time_a, "field 'timeA'");
    target.timeA = finder.castView(view, R.id.time_a, "field 'timeA'");
    // The container is bound as well so the adapter can set each row's background colour on it.
    view = finder.findRequiredView(source, R.id.layout_c, "field 'layoutC'");
    target.layoutC = finder.castView(view, R.id.layout_c, "field 'layoutC'");
  }

  @Override public void unbind(T target) {
    target.titeA = null;
    target.detailsA = null;
    target.timeA = null;
    target.layoutC = null;
  }
}
