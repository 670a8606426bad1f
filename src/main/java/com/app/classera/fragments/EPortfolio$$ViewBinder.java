/*
 * Connects EPortfolio's list and add-button fields to the views with ids list_of_portfolio and
 * fab_add_port in the inflated layout, and clears both fields again on unbind.
 */
package com.app.classera.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.app.classera.R;

public class EPortfolio$$ViewBinder<T extends EPortfolio> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name in its message when the id is absent.
    view = finder.findRequiredView(source, R.id.list_of_portfolio, "field 'listOfAnnous'");
    target.listOfAnnous = finder.castView(view, R.id.list_of_portfolio, "field 'listOfAnnous'");
    view = finder.findRequiredView(source, R.id.fab_add_port, "field 'fabAddQ'");
    target.fabAddQ = finder.castView(view, R.id.fab_add_port, "field 'fabAddQ'");
  }

  @Override public void unbind(T target) {
    target.listOfAnnous = null;
    target.fabAddQ = null;
  }
}
