/*
 * Copies the views of an inflated DigitalLibrary layout into the fragment's package-private
 * fields, and clears them again later. bind looks up each id through the ButterKnife finder, which
 * requires the view to exist and casts it to the type of the field it fills. unbind sets the same
 * eight fields back to null, so the fragment no longer points at views from a layout that has been
 * torn down.
 */
package com.app.classera.fragments;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.app.classera.R;
import com.google.android.material.tabs.TabLayout;

/**
 * The generic bound T lets one binder serve DigitalLibrary and any subclass of it, since it only
 * touches fields declared on DigitalLibrary.
 */
public class DigitalLibrary$$ViewBinder<T extends DigitalLibrary> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field, so a layout that lacks this id fails during
        // binding with a message that points at tabLayout rather than at a later null access.
        view = finder.findRequiredView(source, R.id.tabsc, "field 'tabLayout'");
        target.tabLayout = finder.castView(view, R.id.tabsc, "field 'tabLayout'");
        view = finder.findRequiredView(source, R.id.viewpagerc, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.viewpagerc, "field 'viewPager'");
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

    /**
     * unbind must receive the same instance that bind filled; it clears exactly the eight fields
     * that bind set.
     */
    @Override
    public void unbind(T target) {
        target.tabLayout = null;
        target.viewPager = null;
        target.stdLayout = null;
        target.profile_check = null;
        target.courses_nw_check = null;
        target.home_check = null;
        target.dl_check = null;
        target.setting_check = null;
    }
}
