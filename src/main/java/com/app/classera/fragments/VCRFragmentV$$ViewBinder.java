/*
 * Wires the views of VCRFragmentV's inflated layout into its fields for ButterKnife: bind looks up
 * each required view by id and casts it into the matching field, and unbind clears the same three
 * fields.
 */
package com.app.classera.fragments;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.app.classera.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public class VCRFragmentV$$ViewBinder<T extends VCRFragmentV> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field text when the id is missing from the layout, so
    // binding stops at the first absent view.
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabs, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.aapbar, "field 'mAppBarLayout'");
    target.mAppBarLayout = finder.castView(view, R.id.aapbar, "field 'mAppBarLayout'");
  }

  /**
   * Nulling the fields drops the fragment's references to a view hierarchy that is being torn
   * down.
   */
  @Override public void unbind(T target) {
    target.tabLayout = null;
    target.viewPager = null;
    target.mAppBarLayout = null;
  }
}
