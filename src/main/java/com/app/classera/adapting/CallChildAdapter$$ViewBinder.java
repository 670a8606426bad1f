/*
 * Binds four views of a call-child row straight into fields of the CallChildAdapter itself, not
 * into a separate holder. Each bind overwrites the references left by the previous row, and a
 * missing id makes findRequiredView throw.
 */
package com.app.classera.adapting;

import android.view.View;

import butterknife.ButterKnife;

import com.app.classera.R;

public class CallChildAdapter$$ViewBinder<T extends CallChildAdapter> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.child_name, "field 'name'");
        target.name = finder.castView(view, R.id.child_name, "field 'name'");
        view = finder.findRequiredView(source, R.id.child_img, "field 'childImage'");
        target.childImage = finder.castView(view, R.id.child_img, "field 'childImage'");
        view = finder.findRequiredView(source, R.id.bc, "field 'bcLayout'");
        target.bcLayout = finder.castView(view, R.id.bc, "field 'bcLayout'");
        view = finder.findRequiredView(source, R.id.call_icon, "field 'callIcon'");
        target.callIcon = finder.castView(view, R.id.call_icon, "field 'callIcon'");
    }

    @Override
    public void unbind(T target) {
        // Only the adapter's references are dropped; the views stay in their rows.
        target.name = null;
        target.childImage = null;
        target.bcLayout = null;
        target.callIcon = null;
    }
}
