/*
 * Fills the six view fields of a ChatStdsUsersAdapter row holder from the inflated row and clears
 * them on unbind. The holder's constructor triggers it by calling ButterKnife.bind(this, view).
 */
package com.app.classera.classera_chat;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.classera.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChatStdsUsersAdapter$MyViewHolder$$ViewBinder<T extends ChatStdsUsersAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row view handed to the holder. A missing id makes findRequiredView fail with the
   * quoted field name, and castView converts each view to its field type, such as the circular
   * image view for userImg.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.role_txt, "field 'roleTxt'");
    target.roleTxt = finder.castView(view, R.id.role_txt, "field 'roleTxt'");
    view = finder.findRequiredView(source, R.id.role_section, "field 'roleSection'");
    target.roleSection = finder.castView(view, R.id.role_section, "field 'roleSection'");
    view = finder.findRequiredView(source, R.id.user_img, "field 'userImg'");
    target.userImg = finder.castView(view, R.id.user_img, "field 'userImg'");
    view = finder.findRequiredView(source, R.id.user_chat_name, "field 'userChatName'");
    target.userChatName = finder.castView(view, R.id.user_chat_name, "field 'userChatName'");
    view = finder.findRequiredView(source, R.id.user_chat_status, "field 'userChatStatus'");
    target.userChatStatus = finder.castView(view, R.id.user_chat_status, "field 'userChatStatus'");
    view = finder.findRequiredView(source, R.id.count_of_the_unread_msgs_txt, "field 'countOfTheUnreadMsgsTxt'");
    target.countOfTheUnreadMsgsTxt = finder.castView(view, R.id.count_of_the_unread_msgs_txt, "field 'countOfTheUnreadMsgsTxt'");
  }

  /**
   * Clearing every field releases the holder's references to the row's child views.
   */
  @Override public void unbind(T target) {
    target.roleTxt = null;
    target.roleSection = null;
    target.userImg = null;
    target.userChatName = null;
    target.userChatStatus = null;
    target.countOfTheUnreadMsgsTxt = null;
  }
}
