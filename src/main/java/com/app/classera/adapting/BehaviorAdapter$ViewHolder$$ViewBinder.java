/*
 * Copies six child views of a behavior row into the fields of a BehaviorAdapter row holder, and
 * clears them again. bind looks each one up by id in the source view and casts it to the field's
 * declared type. unbind nulls the same six fields, so the fields hold views only between a bind
 * and the next unbind.
 */
package com.app.classera.adapting;

import android.view.View;

import butterknife.ButterKnife;

import com.app.classera.R;

public class BehaviorAdapter$ViewHolder$$ViewBinder<T extends BehaviorAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent from the row layout; the quoted field name
        // is used only in that error message.
        view = finder.findRequiredView(source, R.id.course_title_teacher, "field 'courseTitleTeacher'");
        target.courseTitleTeacher = finder.castView(view, R.id.course_title_teacher, "field 'courseTitleTeacher'");
        view = finder.findRequiredView(source, R.id.dive_img, "field 'diveImg'");
        target.diveImg = finder.castView(view, R.id.dive_img, "field 'diveImg'");
        view = finder.findRequiredView(source, R.id.action_value, "field 'actionValue'");
        target.actionValue = finder.castView(view, R.id.action_value, "field 'actionValue'");
        view = finder.findRequiredView(source, R.id.teacher_value, "field 'teacherValue'");
        target.teacherValue = finder.castView(view, R.id.teacher_value, "field 'teacherValue'");
        view = finder.findRequiredView(source, R.id.type_value, "field 'typeValue'");
        target.typeValue = finder.castView(view, R.id.type_value, "field 'typeValue'");
        view = finder.findRequiredView(source, R.id.date_value, "field 'dateValue'");
        target.dateValue = finder.castView(view, R.id.date_value, "field 'dateValue'");
    }

    @Override
    public void unbind(T target) {
        target.courseTitleTeacher = null;
        target.diveImg = null;
        target.actionValue = null;
        target.teacherValue = null;
        target.typeValue = null;
        target.dateValue = null;
    }
}
