/*
 * Copies the assignment ListView and the add-assignment button from the inflated layout into a
 * TeacherAssignmentLists target by resource id, and unbind sets both fields back to null.
 */
package com.app.classera.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.app.classera.R;

public class TeacherAssignmentLists$$ViewBinder<T extends com.app.classera.fragments.TeacherAssignmentLists> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the id is absent from the layout, and
    // castView checks the found view against the field's type.
    view = finder.findRequiredView(source, R.id.list_of_t_assignment, "field 'listOfTAssignment'");
    target.listOfTAssignment = finder.castView(view, R.id.list_of_t_assignment, "field 'listOfTAssignment'");
    view = finder.findRequiredView(source, R.id.fab_add_assignment, "field 'fabAddAssignmnet'");
    target.fabAddAssignmnet = finder.castView(view, R.id.fab_add_assignment, "field 'fabAddAssignmnet'");
  }

  @Override public void unbind(T target) {
    target.listOfTAssignment = null;
    target.fabAddAssignmnet = null;
  }
}
