/*
 * Connects GradeFragment to its layout. bind looks up the required tabg and viewpagerg views in
 * source, casts them and stores them in the fragment's tabLayout and viewPager fields.
 */
package com.app.classera.fragments;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.app.classera.R;
import com.google.android.material.tabs.TabLayout;

public class GradeFragment$$ViewBinder<T extends GradeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabg, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabg, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewpagerg, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpagerg, "field 'viewPager'");
  }

  /**
   * Clears both fields so the fragment holds no reference to views after unbinding.
   */
  @Override public void unbind(T target) {
    target.tabLayout = null;
    target.viewPager = null;
  }
}
