/*
 * Fills the five view fields of a TopTenUsersAdapter.ViewHolder: image, name, container, school
 * and score. bind finds each resource ID in the source through the ButterKnife Finder and casts it
 * to the field's type, and unbind nulls the same five. Every lookup is required, so top_ten_row
 * must provide all five IDs.
 */
package com.app.classera.adapting;

import android.view.View;

import butterknife.ButterKnife;

import com.app.classera.R;

public class TopTenUsersAdapter$ViewHolder$$ViewBinder<T extends TopTenUsersAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.userImg = finder.castView(finder.<View>findRequiredView(source, R.id.user_img, "field 'userImg'"), R.id.user_img, "field 'userImg'");
    target.userChatName = finder.castView(finder.<View>findRequiredView(source, R.id.user_chat_name, "field 'userChatName'"), R.id.user_chat_name, "field 'userChatName'");
    // The holder declares itemToSwipe as a LinearLayout, so the view with this ID must be one.
    target.itemToSwipe = finder.castView(finder.<View>findRequiredView(source, R.id.item_to_swipe, "field 'itemToSwipe'"), R.id.item_to_swipe, "field 'itemToSwipe'");
    target.userSchoolName = finder.castView(finder.<View>findRequiredView(source, R.id.user_school_name, "field 'userSchoolName'"), R.id.user_school_name, "field 'userSchoolName'");
    target.userScoreName = finder.castView(finder.<View>findRequiredView(source, R.id.user_score_name, "field 'userScoreName'"), R.id.user_score_name, "field 'userScoreName'");
  }

  @Override public void unbind(T target) {
    target.userImg = null;
    target.userChatName = null;
    target.itemToSwipe = null;
    target.userSchoolName = null;
    target.userScoreName = null;
  }
}
