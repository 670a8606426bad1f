/*
 * Connects the nine views of one participant row to the matching fields of a
 * PartAdapt.MyViewHolder, and releases them again. bind runs when the holder's constructor calls
 * ButterKnife.bind, and unbind clears the same fields, so both methods must list the same fields.
 */
package com.app.classera.classera_chat;

import butterknife.ButterKnife;

import com.app.classera.R;

public class PartAdapt$MyViewHolder$$ViewBinder<T extends PartAdapt.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id inside source, the row view handed to ButterKnife.bind.
   * findRequiredView throws if the id is missing and puts the field description in the message.
   * castView then casts the view to the field's declared type, such as CircleImageView for
   * userImg.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.roleTxt = finder.castView(finder.findRequiredView(source, R.id.role_txt, "field 'roleTxt'"), R.id.role_txt, "field 'roleTxt'");
    target.roleSection = finder.castView(finder.findRequiredView(source, R.id.role_section, "field 'roleSection'"), R.id.role_section, "field 'roleSection'");
    target.userImg = finder.castView(finder.findRequiredView(source, R.id.user_img, "field 'userImg'"), R.id.user_img, "field 'userImg'");
    target.userChatName = finder.castView(finder.findRequiredView(source, R.id.user_chat_name, "field 'userChatName'"), R.id.user_chat_name, "field 'userChatName'");
    target.userChatStatus = finder.castView(finder.findRequiredView(source, R.id.user_chat_status, "field 'userChatStatus'"), R.id.user_chat_status, "field 'userChatStatus'");
    target.countOfTheUnreadMsgsTxt = finder.castView(finder.findRequiredView(source, R.id.count_of_the_unread_msgs_txt, "field 'countOfTheUnreadMsgsTxt'"), R.id.count_of_the_unread_msgs_txt, "field 'countOfTheUnreadMsgsTxt'");
    target.onOffCircle = finder.castView(finder.findRequiredView(source, R.id.on_off_circle, "field 'onOffCircle'"), R.id.on_off_circle, "field 'onOffCircle'");
    target.row = finder.castView(finder.findRequiredView(source, R.id.item_row, "field 'row'"), R.id.item_row, "field 'row'");
    target.arrow_go = finder.castView(finder.findRequiredView(source, R.id.arrow_go, "field 'arrow_go'"), R.id.arrow_go, "field 'arrow_go'");
  }

  /**
   * Sets each bound field back to null so the holder no longer points at the row's views.
   */
  @Override
  public void unbind(T target) {
    target.roleTxt = null;
    target.roleSection = null;
    target.userImg = null;
    target.userChatName = null;
    target.userChatStatus = null;
    target.countOfTheUnreadMsgsTxt = null;
    target.onOffCircle = null;
    target.row = null;
    target.arrow_go = null;
  }
}
