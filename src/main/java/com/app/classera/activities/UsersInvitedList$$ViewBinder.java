/*
 * Binds the five views that UsersInvitedList declares with @Bind, and clears them again. For each
 * view, bind looks it up by resource id in source and casts it before storing it in the matching
 * field. The quoted string names that field for the library's error message. unbind sets the same
 * five fields to null.
 */
package com.app.classera.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.app.classera.R;

public class UsersInvitedList$$ViewBinder<T extends com.app.classera.activities.UsersInvitedList> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found and then cast before it is stored. A missing id or a view of the wrong type
   * therefore fails here, with the quoted field description, instead of surfacing later in the
   * activity.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.users_roles, "field 'usersRoles'");
    target.usersRoles = finder.castView(view, R.id.users_roles, "field 'usersRoles'");
    view = finder.findRequiredView(source, R.id.users_roles_schools, "field 'usersRolesSchools'");
    target.usersRolesSchools = finder.castView(view, R.id.users_roles_schools, "field 'usersRolesSchools'");
    view = finder.findRequiredView(source, R.id.search_edit_txt, "field 'searchBox'");
    target.searchBox = finder.castView(view, R.id.search_edit_txt, "field 'searchBox'");
    view = finder.findRequiredView(source, R.id.list_of_users_role, "field 'listOfUsersRoles'");
    target.listOfUsersRoles = finder.castView(view, R.id.list_of_users_role, "field 'listOfUsersRoles'");
    view = finder.findRequiredView(source, R.id.done_btn, "field 'doneButton'");
    target.doneButton = finder.castView(view, R.id.done_btn, "field 'doneButton'");
  }

  /**
   * Releases exactly the fields that bind set, so the activity keeps no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.usersRoles = null;
    target.usersRolesSchools = null;
    target.searchBox = null;
    target.listOfUsersRoles = null;
    target.doneButton = null;
  }
}
