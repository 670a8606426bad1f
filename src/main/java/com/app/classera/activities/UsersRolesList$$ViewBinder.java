/*
 * Butter Knife binder for UsersRolesList. bind finds the role spinner, the school spinner, the
 * search box, the user list and the done button by id in the activity's layout, and casts each one
 * to the type of its field. unbind clears the same five fields.
 */
package com.app.classera.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.app.classera.R;

public class UsersRolesList$$ViewBinder<T extends com.app.classera.activities.UsersRolesList> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView looks up each id in source, and the quoted field name is used in the error if
   * the view is absent. castView then converts the view to the type the field declares.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
   * Clearing the fields drops the activity's references to its views, and any use of them after
   * unbind sees null.
   */
  @Override public void unbind(T target) {
    target.usersRoles = null;
    target.usersRolesSchools = null;
    target.searchBox = null;
    target.listOfUsersRoles = null;
    target.doneButton = null;
  }
}
