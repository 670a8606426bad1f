/*
 * Connects the view fields of ParentAdapter to the views of one inflated row. bind looks up each
 * required view by resource id in source, casts it to the field's declared type and stores it on
 * the target. unbind sets the same nine fields back to null. ButterKnife.bind(adapter, row) runs
 * bind, so after each such call the adapter's fields refer to that row's views.
 */
package com.app.classera.adapting;

import android.view.View;

import butterknife.ButterKnife;

import com.app.classera.R;

public class ParentAdapter$$ViewBinder<T extends ParentAdapter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the field when the id is absent from the row, so
    // a layout lacking any one of these ids cannot be bound at all.
    view = finder.findRequiredView(source, R.id.child_name, "field 'name'");
    target.name = finder.castView(view, R.id.child_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.bigimgpa, "field 'bigImage'");
    target.bigImage = finder.castView(view, R.id.bigimgpa, "field 'bigImage'");
    view = finder.findRequiredView(source, R.id.child_level, "field 'levelName'");
    target.levelName = finder.castView(view, R.id.child_level, "field 'levelName'");
    view = finder.findRequiredView(source, R.id.child_score, "field 'score'");
    target.score = finder.castView(view, R.id.child_score, "field 'score'");
    view = finder.findRequiredView(source, R.id.browsebtn, "field 'browse'");
    target.browse = finder.castView(view, R.id.browsebtn, "field 'browse'");
    view = finder.findRequiredView(source, R.id.child_img, "field 'childImage'");
    target.childImage = finder.castView(view, R.id.child_img, "field 'childImage'");
    view = finder.findRequiredView(source, R.id.bc, "field 'bcLayout'");
    target.bcLayout = finder.castView(view, R.id.bc, "field 'bcLayout'");
    view = finder.findRequiredView(source, R.id.score_img_child, "field 'scoreImgChild'");
    target.scoreImgChild = finder.castView(view, R.id.score_img_child, "field 'scoreImgChild'");
    view = finder.findRequiredView(source, R.id.score_circle_for_user, "field 'scoreImg'");
    target.scoreImg = finder.castView(view, R.id.score_circle_for_user, "field 'scoreImg'");
  }

  /**
   * Clearing every field drops the adapter's references to the views of the last bound row.
   */
  @Override public void unbind(T target) {
    target.name = null;
    target.bigImage = null;
    target.levelName = null;
    target.score = null;
    target.browse = null;
    target.childImage = null;
    target.bcLayout = null;
    target.scoreImgChild = null;
    target.scoreImg = null;
  }
}
