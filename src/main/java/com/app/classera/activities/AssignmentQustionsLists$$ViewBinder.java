/*
 * Copies the two views of AssignmentQustionsLists from its layout into the activity's fields. bind
 * looks up each required id and casts it to the field's type, and unbind sets both fields back to
 * null.
 */
package com.app.classera.activities;

import butterknife.ButterKnife;

import com.app.classera.R;

public class AssignmentQustionsLists$$ViewBinder<T extends com.app.classera.activities.AssignmentQustionsLists> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.fabAddQ = finder.castView(finder.findRequiredView(source, R.id.fab_add_q, "field 'fabAddQ'"), R.id.fab_add_q, "field 'fabAddQ'");
        target.listOfTQ = finder.castView(finder.findRequiredView(source, R.id.list_of_t_q, "field 'listOfTQ'"), R.id.list_of_t_q, "field 'listOfTQ'");
    }

    @Override
    public void unbind(T target) {
        target.fabAddQ = null;
        target.listOfTQ = null;
    }
}
