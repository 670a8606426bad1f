/*
 * Attaches the ticket fragment's annotated view fields to the views in its inflated layout. bind
 * looks up sixteen ids in the source view and casts each one into its matching field. unbind
 * clears those same sixteen fields.
 */
package com.app.classera.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.app.classera.R;

public class TicketingSystem$$ViewBinder<T extends com.app.classera.fragments.TicketingSystem> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs on the fragment's inflated root. Each lookup is required, so a layout that lacks one of
   * these ids makes the finder throw, naming the field from the description string. The fragment
   * calls this before declare(), which uses refresh.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is found first and then cast to the field's declared type. A view of the wrong
    // class therefore fails at the cast, and the error message carries the same field description.
    view = finder.findRequiredView(source, R.id.list_of_tickets, "field 'listOfItem'");
    target.listOfItem = finder.castView(view, R.id.list_of_tickets, "field 'listOfItem'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.swipe_refresh_layout, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.imageView_pending, "field 'pedingSta'");
    target.pedingSta = finder.castView(view, R.id.imageView_pending, "field 'pedingSta'");
    view = finder.findRequiredView(source, R.id.imageView_closed, "field 'closedSta'");
    target.closedSta = finder.castView(view, R.id.imageView_closed, "field 'closedSta'");
    view = finder.findRequiredView(source, R.id.imageView_inprog, "field 'inProgSta'");
    target.inProgSta = finder.castView(view, R.id.imageView_inprog, "field 'inProgSta'");
    view = finder.findRequiredView(source, R.id.imageView_open, "field 'openSta'");
    target.openSta = finder.castView(view, R.id.imageView_open, "field 'openSta'");
    view = finder.findRequiredView(source, R.id.value_closed_ticket, "field 'closedStaVal'");
    target.closedStaVal = finder.castView(view, R.id.value_closed_ticket, "field 'closedStaVal'");
    view = finder.findRequiredView(source, R.id.value_for_in_prog_ticket, "field 'inProgStaVal'");
    target.inProgStaVal = finder.castView(view, R.id.value_for_in_prog_ticket, "field 'inProgStaVal'");
    view = finder.findRequiredView(source, R.id.value_for_open_ticket, "field 'openStaVal'");
    target.openStaVal = finder.castView(view, R.id.value_for_open_ticket, "field 'openStaVal'");
    view = finder.findRequiredView(source, R.id.value_for_pending_ticket, "field 'pedingStaVal'");
    target.pedingStaVal = finder.castView(view, R.id.value_for_pending_ticket, "field 'pedingStaVal'");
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
   * Sets each bound field back to null so the fragment no longer holds the views it bound. The
   * field list matches bind() one for one, so a field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.listOfItem = null;
    target.refresh = null;
    target.pedingSta = null;
    target.closedSta = null;
    target.inProgSta = null;
    target.openSta = null;
    target.closedStaVal = null;
    target.inProgStaVal = null;
    target.openStaVal = null;
    target.pedingStaVal = null;
    target.stdLayout = null;
    target.profile_check = null;
    target.courses_nw_check = null;
    target.home_check = null;
    target.dl_check = null;
    target.setting_check = null;
  }
}
