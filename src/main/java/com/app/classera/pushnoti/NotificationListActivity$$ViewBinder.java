/*
 * Connects NotificationListActivity to its layout: bind finds the list, the swipe-refresh layout
 * and the switch by id, casts each one to its field type and stores it on the target, and unbind
 * clears those three fields.
 */
package com.app.classera.pushnoti;

import android.view.View;

import butterknife.ButterKnife;

import com.app.classera.R;

public class NotificationListActivity$$ViewBinder<T extends com.app.classera.pushnoti.NotificationListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_all_n, "field 'listAllNotification'");
    target.listAllNotification = finder.castView(view, R.id.list_all_n, "field 'listAllNotification'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.change_noti_settings, "field 'changeNotiSettings'");
    target.changeNotiSettings = finder.castView(view, R.id.change_noti_settings, "field 'changeNotiSettings'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to the views of its layout.
    target.listAllNotification = null;
    target.swipeRefreshLayout = null;
    target.changeNotiSettings = null;
  }
}
