/*
 * Binds the three views of a DiscussionPosts screen to its fields by resource id and clears them
 * again. bind finds each view in the given source and casts it to the field's type, and unbind
 * sets the same three fields back to null.
 */
package com.app.classera.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.app.classera.R;

public class DiscussionPosts$$ViewBinder<T extends DiscussionPosts> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout that lacks one of these ids fails here instead
   * of leaving a null field. The quoted text names the field in that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_all_posts, "field 'listOfItem'");
    target.listOfItem = finder.castView(view, R.id.list_all_posts, "field 'listOfItem'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.swipe_refresh_layout, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.nodataa, "field 'noData'");
    target.noData = finder.castView(view, R.id.nodataa, "field 'noData'");
  }

  @Override public void unbind(T target) {
    target.listOfItem = null;
    target.refresh = null;
    target.noData = null;
  }
}
