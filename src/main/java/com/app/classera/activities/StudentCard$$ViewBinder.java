/*
 * Binds the card image, the no-card text and the shadow layout of a StudentCard by resource id.
 * Each lookup goes through findRequiredView, so an id missing from the inflated layout fails at
 * bind time with the quoted field name in the message. unbind sets the same three fields back to
 * null so the activity no longer holds its views.
 */
package com.app.classera.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.classera.R;

public class StudentCard$$ViewBinder<T extends StudentCard> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.student_card_img, "field 'studentCard'");
        target.studentCard = finder.castView(view, R.id.student_card_img, "field 'studentCard'");
        view = finder.findRequiredView(source, R.id.no_card, "field 'noCardText'");
        target.noCardText = finder.castView(view, R.id.no_card, "field 'noCardText'");
        view = finder.findRequiredView(source, R.id.sahdow_layout, "field 'shadowLayout'");
        target.shadowLayout = finder.castView(view, R.id.sahdow_layout, "field 'shadowLayout'");
    }

    @Override public void unbind(T target) {
        target.studentCard = null;
        target.noCardText = null;
        target.shadowLayout = null;
    }
}
