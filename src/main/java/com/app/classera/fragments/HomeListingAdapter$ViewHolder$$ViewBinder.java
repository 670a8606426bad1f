/*
 * Wires each view field of a home-list row holder to its widget inside a row view, and later
 * clears those references. bind looks up five ids in the source through the finder, casts each
 * view to the field's type and stores it on the target. unbind sets the same five fields back to
 * null.
 */
package com.app.classera.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.app.classera.R;

public class HomeListingAdapter$ViewHolder$$ViewBinder<T extends HomeListingAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a row layout lacking any of these ids fails here; the quoted
    // field text names the field in that failure message.
    view = finder.findRequiredView(source, R.id.noti_progress, "field 'notiProgress'");
    target.notiProgress = finder.castView(view, R.id.noti_progress, "field 'notiProgress'");
    view = finder.findRequiredView(source, R.id.items_titles, "field 'itemsTitles'");
    target.itemsTitles = finder.castView(view, R.id.items_titles, "field 'itemsTitles'");
    view = finder.findRequiredView(source, R.id.no_noti, "field 'noNoti'");
    target.noNoti = finder.castView(view, R.id.no_noti, "field 'noNoti'");
    view = finder.findRequiredView(source, R.id.you_have_x, "field 'youHaveX'");
    target.youHaveX = finder.castView(view, R.id.you_have_x, "field 'youHaveX'");
    view = finder.findRequiredView(source, R.id.relativeLayout, "field 'relativeLayout'");
    target.relativeLayout = finder.castView(view, R.id.relativeLayout, "field 'relativeLayout'");
  }

  @Override public void unbind(T target) {
    target.notiProgress = null;
    target.itemsTitles = null;
    target.noNoti = null;
    target.youHaveX = null;
    target.relativeLayout = null;
  }
}
