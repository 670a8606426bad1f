/*
 * Binds the two views of a Videos fragment from its inflated layout. The tab strip and the pager
 * are looked up by id, required to exist and cast onto the target's fields. Unbind clears both
 * fields again.
 */
package com.app.classera.fragments;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.app.classera.R;
import com.google.android.material.tabs.TabLayout;

public class Videos$$ViewBinder<T extends Videos> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabsv, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabsv, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewpagerv, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpagerv, "field 'viewPager'");
  }

  @Override public void unbind(T target) {
    target.tabLayout = null;
    target.viewPager = null;
  }
}
