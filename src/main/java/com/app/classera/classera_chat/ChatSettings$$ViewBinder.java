/*
 * Copies the five view fields of ChatSettings from their layout ids on bind and clears them on
 * unbind. ChatSettings.onCreate triggers this through ButterKnife.bind(this), before it reads any
 * of these fields.
 */
package com.app.classera.classera_chat;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.classera.R;

public class ChatSettings$$ViewBinder<T extends ChatSettings> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up with findRequiredView, which fails with the quoted field description if
   * the id is absent. It is then cast to the field's declared type, so a layout whose view type
   * does not match the field fails here as well.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.online_txt, "field 'onlineTxt'");
    target.onlineTxt = finder.castView(view, R.id.online_txt, "field 'onlineTxt'");
    view = finder.findRequiredView(source, R.id.cound_blocked_users, "field 'coundBlockedUsers'");
    target.coundBlockedUsers = finder.castView(view, R.id.cound_blocked_users, "field 'coundBlockedUsers'");
    view = finder.findRequiredView(source, R.id.online_offline_switch, "field 'onlineOfflineSwitch'");
    target.onlineOfflineSwitch = finder.castView(view, R.id.online_offline_switch, "field 'onlineOfflineSwitch'");
    view = finder.findRequiredView(source, R.id.block_users_layout, "field 'blockUsersLayout'");
    target.blockUsersLayout = finder.castView(view, R.id.block_users_layout, "field 'blockUsersLayout'");
    view = finder.findRequiredView(source, R.id.block_std_layout, "field 'blockStudentsLayout'");
    target.blockStudentsLayout = finder.castView(view, R.id.block_std_layout, "field 'blockStudentsLayout'");
  }

  /**
   * Setting every field back to null lets the activity drop its references to the bound views.
   */
  @Override public void unbind(T target) {
    target.onlineTxt = null;
    target.coundBlockedUsers = null;
    target.onlineOfflineSwitch = null;
    target.blockUsersLayout = null;
    target.blockStudentsLayout = null;
  }
}
