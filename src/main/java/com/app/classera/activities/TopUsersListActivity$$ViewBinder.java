/*
 * Connects TopUsersListActivity's annotated fields to views in its layout for ButterKnife. bind
 * looks up each id in the source view tree, casts the view to the field's type and assigns it.
 * unbind sets the same nine fields back to null. bind must run after the layout has been set, or
 * none of the lookups can find their views.
 */
package com.app.classera.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.app.classera.R;

public class TopUsersListActivity$$ViewBinder<T extends TopUsersListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws, naming the field from the description string, when an id is absent
   * from the source. castView throws the same way when the view cannot be cast to the field's
   * declared type, so a layout mismatch fails here and not at first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_of_top_ten_level, "field 'list_of_top_ten_level'");
    target.list_of_top_ten_level = finder.castView(view, R.id.list_of_top_ten_level, "field 'list_of_top_ten_level'");
    view = finder.findRequiredView(source, R.id.list_of_top_ten_schools, "field 'list_of_top_ten_schools'");
    target.list_of_top_ten_schools = finder.castView(view, R.id.list_of_top_ten_schools, "field 'list_of_top_ten_schools'");
    view = finder.findRequiredView(source, R.id.list_of_top_ten_school_group, "field 'list_of_top_ten_school_group'");
    target.list_of_top_ten_school_group = finder.castView(view, R.id.list_of_top_ten_school_group, "field 'list_of_top_ten_school_group'");
    view = finder.findRequiredView(source, R.id.list_of_top_ten, "field 'list_of_top_ten'");
    target.list_of_top_ten = finder.castView(view, R.id.list_of_top_ten, "field 'list_of_top_ten'");
    // Id and field names differ from here on: card_view fills reportCard, score_val fills scoreVal
    // and scoretitle_val fills scoretitleVal.
    view = finder.findRequiredView(source, R.id.card_view, "field 'reportCard'");
    target.reportCard = finder.castView(view, R.id.card_view, "field 'reportCard'");
    view = finder.findRequiredView(source, R.id.score_val, "field 'scoreVal'");
    target.scoreVal = finder.castView(view, R.id.score_val, "field 'scoreVal'");
    view = finder.findRequiredView(source, R.id.scoretitle_val, "field 'scoretitleVal'");
    target.scoretitleVal = finder.castView(view, R.id.scoretitle_val, "field 'scoretitleVal'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'user_name'");
    target.user_name = finder.castView(view, R.id.user_name, "field 'user_name'");
    view = finder.findRequiredView(source, R.id.user_img, "field 'user_img'");
    target.user_img = finder.castView(view, R.id.user_img, "field 'user_img'");
  }

  /**
   * Clears every field that bind set, so the target holds no references to the views afterwards.
   */
  @Override public void unbind(T target) {
    target.list_of_top_ten_level = null;
    target.list_of_top_ten_schools = null;
    target.list_of_top_ten_school_group = null;
    target.list_of_top_ten = null;
    target.reportCard = null;
    target.scoreVal = null;
    target.scoretitleVal = null;
    target.user_name = null;
    target.user_img = null;
  }
}
