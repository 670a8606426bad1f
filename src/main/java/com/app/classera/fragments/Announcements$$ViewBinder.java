/*
 * Binds the announcements fragment's seven view fields to views found by resource id in the
 * inflated layout, and clears them again on unbind. bind must run before the fragment touches any
 * of these fields, and after unbind they are all null.
 */
package com.app.classera.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;

import com.app.classera.R;
import com.app.classera.util.ExpandableHeightListView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class Announcements$$ViewBinder<T extends Announcements> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines looks up one required view in source and casts it to the field's type. The
   * string names the field for the error the finder raises when the id is absent or the type does
   * not match.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageView24, "field 'imageView24'");
    target.imageView24 = finder.castView(view, R.id.imageView24, "field 'imageView24'");
    view = finder.findRequiredView(source, R.id.annouse_title, "field 'annouseTitle'");
    target.annouseTitle = finder.castView(view, R.id.annouse_title, "field 'annouseTitle'");
    view = finder.findRequiredView(source, R.id.aanouse_time, "field 'aanouseTime'");
    target.aanouseTime = finder.castView(view, R.id.aanouse_time, "field 'aanouseTime'");
    view = finder.findRequiredView(source, R.id.annouse_body, "field 'annouseBody'");
    target.annouseBody = finder.castView(view, R.id.annouse_body, "field 'annouseBody'");
    view = finder.findRequiredView(source, R.id.list_of_annous, "field 'listOfAnnous'");
    target.listOfAnnous = finder.castView(view, R.id.list_of_annous, "field 'listOfAnnous'");
    view = finder.findRequiredView(source, R.id.main_announce_layout, "field 'main_announce_layout'");
    target.main_announce_layout = finder.castView(view, R.id.main_announce_layout, "field 'main_announce_layout'");
    view = finder.findRequiredView(source, R.id.fab_add_q, "field 'fabAddQ'");
    target.fabAddQ = finder.castView(view, R.id.fab_add_q, "field 'fabAddQ'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field drops the fragment's references to the old view hierarchy.
    target.imageView24 = null;
    target.annouseTitle = null;
    target.aanouseTime = null;
    target.annouseBody = null;
    target.listOfAnnous = null;
    target.main_announce_layout = null;
    target.fabAddQ = null;
  }
}
