/*
 * Connects the report-card screen's list, swipe-refresh container and empty-state text to their
 * ReportCard fields, and nulls them in unbind. Each id is required, so a layout missing one makes
 * bind throw.
 */
package com.app.classera.fragments;

import butterknife.ButterKnife;

import com.app.classera.R;

public class ReportCard$$ViewBinder<T extends ReportCard> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.listOfItem = finder.castView(finder.findRequiredView(source, R.id.listallreportcards, "field 'listOfItem'"), R.id.listallreportcards, "field 'listOfItem'");
        target.refresh = finder.castView(finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'refresh'"), R.id.swipe_refresh_layout, "field 'refresh'");
        // noData is bound to R.id.nodataa, spelled with a double a.
        target.noData =  finder.castView(finder.findRequiredView(source, R.id.nodataa, "field 'noData'"), R.id.nodataa, "field 'noData'");
    }

    @Override
    public void unbind(T target) {
        target.listOfItem = null;
        target.refresh = null;
        target.noData = null;
    }
}
