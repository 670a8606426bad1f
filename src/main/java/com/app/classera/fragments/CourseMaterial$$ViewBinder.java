/*
 * Binds the course material screen's tab strip and pager into the target by id, each through
 * findRequiredView and castView.
 */
package com.app.classera.fragments;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.app.classera.R;
import com.google.android.material.tabs.TabLayout;

public class CourseMaterial$$ViewBinder<T extends CourseMaterial> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabsc, "field 'tabLayout'");
    target.tabLayout = finder.<TabLayout>castView(view, R.id.tabsc, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewpagerc, "field 'viewPager'");
    target.viewPager = finder.<ViewPager>castView(view, R.id.viewpagerc, "field 'viewPager'");
  }

  /**
   * Sets both fields back to null so the target no longer holds the views.
   */
  @Override public void unbind(T target) {
    target.tabLayout = null;
    target.viewPager = null;
  }
}
