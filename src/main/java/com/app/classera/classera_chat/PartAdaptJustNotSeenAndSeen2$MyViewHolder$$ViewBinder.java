/*
 * Binds the ten widget fields of a chat user-row holder from its row view, and clears them again
 * on unbind. Each field is looked up with findRequiredView, which throws if the id is absent.
 * castView then converts the view to the field's declared type. unbind nulls the same ten fields
 * so the holder stops referring to the views.
 */
package com.app.classera.classera_chat;

import android.view.View;

import butterknife.ButterKnife;

import com.app.classera.R;

public class PartAdaptJustNotSeenAndSeen2$MyViewHolder$$ViewBinder<T extends PartAdaptJustNotSeenAndSeen2.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is what ButterKnife reports if this id is missing from the layout or
    // has the wrong view type.
    view = finder.findRequiredView(source, R.id.role_txt, "field 'roleTxt'");
    target.roleTxt = finder.castView(view, R.id.role_txt, "field 'roleTxt'");
    view = finder.findRequiredView(source, R.id.role_section, "field 'roleSection'");
    target.roleSection = finder.castView(view, R.id.role_section, "field 'roleSection'");
    view = finder.findRequiredView(source, R.id.seen_section, "field 'seenSection'");
    target.seenSection = finder.castView(view, R.id.seen_section, "field 'seenSection'");
    view = finder.findRequiredView(source, R.id.user_img, "field 'userImg'");
    target.userImg = finder.castView(view, R.id.user_img, "field 'userImg'");
    view = finder.findRequiredView(source, R.id.user_chat_name, "field 'userChatName'");
    target.userChatName = finder.castView(view, R.id.user_chat_name, "field 'userChatName'");
    view = finder.findRequiredView(source, R.id.user_chat_status, "field 'userChatStatus'");
    target.userChatStatus = finder.castView(view, R.id.user_chat_status, "field 'userChatStatus'");
    view = finder.findRequiredView(source, R.id.count_of_the_unread_msgs_txt, "field 'countOfTheUnreadMsgsTxt'");
    target.countOfTheUnreadMsgsTxt = finder.castView(view, R.id.count_of_the_unread_msgs_txt, "field 'countOfTheUnreadMsgsTxt'");
    view = finder.findRequiredView(source, R.id.on_off_circle, "field 'onOffCircle'");
    target.onOffCircle = finder.castView(view, R.id.on_off_circle, "field 'onOffCircle'");
    view = finder.findRequiredView(source, R.id.item_row, "field 'row'");
    target.row = finder.castView(view, R.id.item_row, "field 'row'");
    view = finder.findRequiredView(source, R.id.arrow_go, "field 'arrow_go'");
    target.arrow_go = finder.castView(view, R.id.arrow_go, "field 'arrow_go'");
  }

  /**
   * Must clear every field that bind assigns; a field set in bind but left out here would keep its
   * view referenced after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.roleTxt = null;
    target.roleSection = null;
    target.seenSection = null;
    target.userImg = null;
    target.userChatName = null;
    target.userChatStatus = null;
    target.countOfTheUnreadMsgsTxt = null;
    target.onOffCircle = null;
    target.row = null;
    target.arrow_go = null;
  }
}
