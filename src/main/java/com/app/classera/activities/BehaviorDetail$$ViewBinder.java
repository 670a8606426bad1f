/*
 * Copies the eight views of BehaviorDetail from its layout into the activity's fields. bind must
 * run after the layout is set and before any of these fields is read.
 */
package com.app.classera.activities;

import butterknife.ButterKnife;

import com.app.classera.R;

public class BehaviorDetail$$ViewBinder<T extends com.app.classera.activities.BehaviorDetail> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.courseValue = finder.castView(finder.findRequiredView(source, R.id.course_value, "field 'courseValue'"), R.id.course_value, "field 'courseValue'");
        target.behaviorValue = finder.castView(finder.findRequiredView(source, R.id.behavior_value, "field 'behaviorValue'"), R.id.behavior_value, "field 'behaviorValue'");
        target.detailsValue = finder.castView(finder.findRequiredView(source, R.id.details_value, "field 'detailsValue'"), R.id.details_value, "field 'detailsValue'");
        target.pointsValue = finder.castView(finder.findRequiredView(source, R.id.points_value, "field 'pointsValue'"), R.id.points_value, "field 'pointsValue'");
        target.actionValue = finder.castView(finder.findRequiredView(source, R.id.action_value, "field 'actionValue'"), R.id.action_value, "field 'actionValue'");
        target.registerValue = finder.castView(finder.findRequiredView(source, R.id.register_value, "field 'registerValue'"), R.id.register_value, "field 'registerValue'");
        target.dateValue = finder.castView(finder.findRequiredView(source, R.id.date_value, "field 'dateValue'"), R.id.date_value, "field 'dateValue'");
        target.downloadBtn = finder.castView(finder.findRequiredView(source, R.id.download_btn, "field 'downloadBtn'"), R.id.download_btn, "field 'downloadBtn'");
    }

    @Override
    public void unbind(T target) {
        target.courseValue = null;
        target.behaviorValue = null;
        target.detailsValue = null;
        target.pointsValue = null;
        target.actionValue = null;
        target.registerValue = null;
        target.dateValue = null;
        target.downloadBtn = null;
    }
}
