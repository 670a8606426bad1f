package com.app.classera.adapting;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.classera.R;

/**
 * Binds each annotated field of ParentAdapter to its view in the inflated row.
 */
public class ParentAdapter$$ViewBinder<T extends ParentAdapter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout has no view with this id. The quoted field name
    // appears in that error.
    view = finder.findRequiredView(source, R.id.child_name, "field 'name'");
    // castView fails if the view found is not of the field's declared type.
    target.name = (TextView) finder.castView(view, R.id.child_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.bigimgpa, "field 'bigImage'");
    target.bigImage = (ImageView) finder.castView(view, R.id.bigimgpa, "field 'bigImage'");
    view = finder.findRequiredView(source, R.id.child_level, "field 'levelName'");
    target.levelName = (TextView) finder.castView(view, R.id.child_level, "field 'levelName'");
    view = finder.findRequiredView(source, R.id.child_score, "field 'score'");
    target.score = (TextView) finder.castView(view, R.id.child_score, "field 'score'");
    view = finder.findRequiredView(source, R.id.browsebtn, "field 'browse'");
    target.browse = (Button) finder.castView(view, R.id.browsebtn, "field 'browse'");
    view = finder.findRequiredView(source, R.id.child_img, "field 'childImage'");
    target.childImage = (ImageView) finder.castView(view, R.id.child_img, "field 'childImage'");
    view = finder.findRequiredView(source, R.id.bc, "field 'bcLayout'");
    target.bcLayout = (RelativeLayout) finder.castView(view, R.id.bc, "field 'bcLayout'");
    view = finder.findRequiredView(source, R.id.score_img_child, "field 'scoreImgChild'");
    target.scoreImgChild = (ImageView) finder.castView(view, R.id.score_img_child, "field 'scoreImgChild'");
    view = finder.findRequiredView(source, R.id.score_circle_for_user, "field 'scoreImg'");
    target.scoreImg = (ImageView) finder.castView(view, R.id.score_circle_for_user, "field 'scoreImg'");
  }

  /**
   * Nulls every bound field so the target stops holding the row views.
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
