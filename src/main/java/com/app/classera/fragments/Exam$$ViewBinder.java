/*
 * Copies the tab strip and the pager from a view tree into an Exam fragment's fields, and clears
 * them again on unbind. Bind fails if either id is missing or is of the wrong type.
 */
package com.app.classera.fragments;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.app.classera.R;
import com.google.android.material.tabs.TabLayout;

public class Exam$$ViewBinder<T extends Exam> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabst, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabst, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewpagert, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpagert, "field 'viewPager'");
  }

  /**
   * Nulling both fields leaves the fragment holding no references to views of a destroyed layout.
   */
  @Override public void unbind(T target) {
    target.tabLayout = null;
    target.viewPager = null;
  }
}
