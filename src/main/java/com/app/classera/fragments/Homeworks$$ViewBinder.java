/*
 * Binds the tab strip and the pager of the homework screen from the fragment's view into its two
 * fields, failing if either id is absent; unbind sets both fields back to null.
 */
package com.app.classera.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.app.classera.R;

public class Homeworks$$ViewBinder<T extends Homeworks> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabsh, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabsh, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewpagerh, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpagerh, "field 'viewPager'");
  }

  @Override public void unbind(T target) {
    target.tabLayout = null;
    target.viewPager = null;
  }
}
