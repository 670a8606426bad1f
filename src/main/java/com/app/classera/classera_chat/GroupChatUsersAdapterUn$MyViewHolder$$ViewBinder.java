/*
 * Connects a GroupChatUsersAdapterUn.MyViewHolder to its row views: bind looks up the avatar,
 * name, role-section and row ids in the source view and casts each one into the matching holder
 * field, and unbind sets all four fields back to null.
 */
package com.app.classera.classera_chat;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.classera.R;

public class GroupChatUsersAdapterUn$MyViewHolder$$ViewBinder<T extends com.app.classera.classera_chat.GroupChatUsersAdapterUn.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout and names the field in its
    // message, so each of these ids must exist in the row layout.
    view = finder.findRequiredView(source, R.id.group_avatar, "field 'groupAvatar'");
    target.groupAvatar = finder.castView(view, R.id.group_avatar, "field 'groupAvatar'");
    view = finder.findRequiredView(source, R.id.user_chat_name, "field 'userChatName'");
    target.userChatName = finder.castView(view, R.id.user_chat_name, "field 'userChatName'");
    view = finder.findRequiredView(source, R.id.role_section, "field 'role_section'");
    target.role_section = finder.castView(view, R.id.role_section, "field 'role_section'");
    view = finder.findRequiredView(source, R.id.item_row, "field 'row'");
    target.row = finder.castView(view, R.id.item_row, "field 'row'");
  }

  @Override public void unbind(T target) {
    target.groupAvatar = null;
    target.userChatName = null;
    target.role_section = null;
    target.row = null;
  }
}
