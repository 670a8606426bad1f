/*
 * Binds the six view fields of the hotspot question fragment from its inflated layout and clears
 * them again. bind looks up each id with findRequiredView, which throws when the id is absent from
 * the layout, then casts the view to the type of the field it is assigned to.
 */
package com.app.classera.solve_exam.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.app.classera.R;

public class HotSoptFragment$$ViewBinder<T extends HotSoptFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.questiontitletxt, "field 'questionTitle'");
    target.questionTitle = finder.castView(view, R.id.questiontitletxt, "field 'questionTitle'");
    view = finder.findRequiredView(source, R.id.imghotspottq, "field 'img'");
    target.img = finder.castView(view, R.id.imghotspottq, "field 'img'");
    view = finder.findRequiredView(source, R.id.surfaceView, "field 'container'");
    target.container = finder.castView(view, R.id.surfaceView, "field 'container'");
    view = finder.findRequiredView(source, R.id.ccimg, "field 'circleImage'");
    target.circleImage = finder.castView(view, R.id.ccimg, "field 'circleImage'");
    view = finder.findRequiredView(source, R.id.scrollViewhotspot, "field 'scrolling'");
    target.scrolling = finder.castView(view, R.id.scrollViewhotspot, "field 'scrolling'");
    view = finder.findRequiredView(source, R.id.main_hotspot_layout, "field 'mainLayout'");
    target.mainLayout = finder.castView(view, R.id.main_hotspot_layout, "field 'mainLayout'");
  }

  /**
   * Nulls exactly the fields that bind sets, so the fragment keeps no view references after
   * teardown; a field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.questionTitle = null;
    target.img = null;
    target.container = null;
    target.circleImage = null;
    target.scrolling = null;
    target.mainLayout = null;
  }
}
