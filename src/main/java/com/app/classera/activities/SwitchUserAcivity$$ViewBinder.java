/*
 * Binds the roles ListView of SwitchUserAcivity by resource id, failing at bind time if the
 * inflated layout lacks it, and clears the reference on unbind.
 */
package com.app.classera.activities;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.app.classera.R;

public class SwitchUserAcivity$$ViewBinder<T extends SwitchUserAcivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.list_of_roles_switch, "field 'users_roles_switch'");
        target.users_roles_switch = finder.castView(view, R.id.list_of_roles_switch, "field 'users_roles_switch'");
    }

    @Override public void unbind(T target) {
        target.users_roles_switch = null;
    }
}
