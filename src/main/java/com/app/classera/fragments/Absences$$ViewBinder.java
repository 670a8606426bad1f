/*
 * Connects the absences fragment's tab strip, pager and app bar fields to views found by id in the
 * source, failing with a message naming the field if one is missing.
 */
package com.app.classera.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.app.classera.R;

public class Absences$$ViewBinder<T extends com.app.classera.fragments.Absences> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabs, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.aapbar, "field 'mAppBarLayout'");
    target.mAppBarLayout = finder.castView(view, R.id.aapbar, "field 'mAppBarLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clearing all three fields on unbind keeps the fragment from holding views that were
    // destroyed.
    target.tabLayout = null;
    target.viewPager = null;
    target.mAppBarLayout = null;
  }
}
