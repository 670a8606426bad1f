/*
 * Wires the MailBox fragment's views for ButterKnife. bind looks up each required view in the
 * inflated layout by its resource id, casts it to the field's type and stores it on the fragment.
 * unbind clears the same nine fields, so the fragment keeps no view references afterwards.
 */
package com.app.classera.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.app.classera.R;

public class MailBox$$ViewBinder<T extends com.app.classera.fragments.MailBox> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each pair of calls reuses view. findRequiredView fails with the quoted field description
    // when the id is absent, and castView then assigns the view with the field's declared type. So
    // whichever layout MailBox inflates must contain all nine ids.
    View view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabs, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.aapbar, "field 'mAppBarLayout'");
    target.mAppBarLayout = finder.castView(view, R.id.aapbar, "field 'mAppBarLayout'");
    view = finder.findRequiredView(source, R.id.tabstd, "field 'stdLayout'");
    target.stdLayout = finder.castView(view, R.id.tabstd, "field 'stdLayout'");
    view = finder.findRequiredView(source, R.id.profile_check, "field 'profile_check'");
    target.profile_check = finder.castView(view, R.id.profile_check, "field 'profile_check'");
    view = finder.findRequiredView(source, R.id.courses_nw_check, "field 'courses_nw_check'");
    target.courses_nw_check = finder.castView(view, R.id.courses_nw_check, "field 'courses_nw_check'");
    view = finder.findRequiredView(source, R.id.home_check, "field 'home_check'");
    target.home_check = finder.castView(view, R.id.home_check, "field 'home_check'");
    view = finder.findRequiredView(source, R.id.dl_check, "field 'dl_check'");
    target.dl_check = finder.castView(view, R.id.dl_check, "field 'dl_check'");
    view = finder.findRequiredView(source, R.id.setting_check, "field 'setting_check'");
    target.setting_check = finder.castView(view, R.id.setting_check, "field 'setting_check'");
  }

  @Override
  public void unbind(T target) {
    // Mirrors bind field for field, so a view field added to bind also needs clearing here.
    target.tabLayout = null;
    target.viewPager = null;
    target.mAppBarLayout = null;
    target.stdLayout = null;
    target.profile_check = null;
    target.courses_nw_check = null;
    target.home_check = null;
    target.dl_check = null;
    target.setting_check = null;
  }
}
