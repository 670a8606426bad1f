/*
 * Looks up seven views of a ChatUsersList target by resource id through ButterKnife's Finder and
 * stores each in a matching field, then sets those fields back to null on unbind. bind has to run
 * before the target reads the fields, and after unbind they hold null again.
 */
package com.app.classera.classera_chat;

import android.view.View;

import butterknife.ButterKnife;

import com.app.classera.R;

public class ChatUsersList$$ViewBinder<T extends ChatUsersList> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, each value being consumed by the cast just below it.
    View view;
    // findRequiredView throws when the id is absent from source, and the quoted text names the
    // field in that error; castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.sections_or_students_search, "field 'sectionsOrStudentsSearch'");
    target.sectionsOrStudentsSearch = finder.castView(view, R.id.sections_or_students_search, "field 'sectionsOrStudentsSearch'");
    view = finder.findRequiredView(source, R.id.linearLayout9, "field 'linearLayout9'");
    target.linearLayout9 = finder.castView(view, R.id.linearLayout9, "field 'linearLayout9'");
    view = finder.findRequiredView(source, R.id.users_list, "field 'usersList'");
    target.usersList = finder.castView(view, R.id.users_list, "field 'usersList'");
    view = finder.findRequiredView(source, R.id.users_list_unread, "field 'usersListUnread'");
    target.usersListUnread = finder.castView(view, R.id.users_list_unread, "field 'usersListUnread'");
    view = finder.findRequiredView(source, R.id.users_chat_group, "field 'users_chat_group'");
    target.users_chat_group = finder.castView(view, R.id.users_chat_group, "field 'users_chat_group'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.scroll_layout, "field 'scroll_layout'");
    target.scroll_layout = finder.castView(view, R.id.scroll_layout, "field 'scroll_layout'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field stops the target from keeping references to its views after unbinding.
    target.sectionsOrStudentsSearch = null;
    target.linearLayout9 = null;
    target.usersList = null;
    target.usersListUnread = null;
    target.users_chat_group = null;
    target.refreshLayout = null;
    target.scroll_layout = null;
  }
}
