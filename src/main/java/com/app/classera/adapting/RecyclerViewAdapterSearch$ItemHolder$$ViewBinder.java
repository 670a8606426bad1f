/*
 * Connects each ItemHolder field to its view inside a search card, and releases those references
 * again. bind looks up each id in the source view, stops if any is absent, casts the view to the
 * field's type and stores it on the holder. unbind nulls the same nine fields. ItemHolder's
 * constructor starts bind through ButterKnife.bind, so the fields are ready before the adapter
 * uses them.
 */
package com.app.classera.adapting;

import android.view.View;

import butterknife.ButterKnife;

import com.app.classera.R;

public class RecyclerViewAdapterSearch$ItemHolder$$ViewBinder<T extends RecyclerViewAdapterSearch.ItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not in the inflated layout, and the quoted field name
    // is the description used in that error.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.coursetxt, "field 'courseName'");
    target.courseName = finder.castView(view, R.id.coursetxt, "field 'courseName'");
    view = finder.findRequiredView(source, R.id.bytxt, "field 'byUser'");
    target.byUser = finder.castView(view, R.id.bytxt, "field 'byUser'");
    view = finder.findRequiredView(source, R.id.nooflike, "field 'noOfLike'");
    target.noOfLike = finder.castView(view, R.id.nooflike, "field 'noOfLike'");
    view = finder.findRequiredView(source, R.id.hrtxt, "field 'hrs'");
    target.hrs = finder.castView(view, R.id.hrtxt, "field 'hrs'");
    view = finder.findRequiredView(source, R.id.playimg, "field 'playImage'");
    target.playImage = finder.castView(view, R.id.playimg, "field 'playImage'");
    view = finder.findRequiredView(source, R.id.likeimg, "field 'like'");
    target.like = finder.castView(view, R.id.likeimg, "field 'like'");
    view = finder.findRequiredView(source, R.id.imgv, "field 'attachImg'");
    target.attachImg = finder.castView(view, R.id.imgv, "field 'attachImg'");
    view = finder.findRequiredView(source, R.id.contentlayout, "field 'mainLayout'");
    target.mainLayout = finder.castView(view, R.id.contentlayout, "field 'mainLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the holder's references to the card views, so any use of a field
    // after unbind dereferences null.
    target.title = null;
    target.courseName = null;
    target.byUser = null;
    target.noOfLike = null;
    target.hrs = null;
    target.playImage = null;
    target.like = null;
    target.attachImg = null;
    target.mainLayout = null;
  }
}
