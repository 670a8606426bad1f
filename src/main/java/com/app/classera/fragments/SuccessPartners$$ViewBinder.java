/*
 * Copies the views with ids list_all_item, swipe_refresh_layout and nodataa from the inflated
 * layout into the fragment's package-private fields, and clears those fields on unbind. Each
 * lookup is a required one, so a layout without one of these ids makes binding fail instead of
 * leaving a field null.
 */
package com.app.classera.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.app.classera.R;

public class SuccessPartners$$ViewBinder<T extends SuccessPartners> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.list_all_item, "field 'listOfItem'");
        target.listOfItem = finder.castView(view, R.id.list_all_item, "field 'listOfItem'");
        view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'refresh'");
        target.refresh = finder.castView(view, R.id.swipe_refresh_layout, "field 'refresh'");
        view = finder.findRequiredView(source, R.id.nodataa, "field 'noData'");
        target.noData = finder.castView(view, R.id.nodataa, "field 'noData'");
    }

    /**
     * Nulling the fields releases the views once the fragment's view is gone, and any use of them
     * before the next bind sees null.
     */
    @Override
    public void unbind(T target) {
        target.listOfItem = null;
        target.refresh = null;
        target.noData = null;
    }
}
