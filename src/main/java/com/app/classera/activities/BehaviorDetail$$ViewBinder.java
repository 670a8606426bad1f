package com.app.classera.activities;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.classera.R;

public class BehaviorDetail$$ViewBinder<T extends com.app.classera.activities.BehaviorDetail> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.courseValue = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.course_value, "field 'courseValue'"), R.id.course_value, "field 'courseValue'");
        target.behaviorValue = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.behavior_value, "field 'behaviorValue'"), R.id.behavior_value, "field 'behaviorValue'");
        target.detailsValue = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.details_value, "field 'detailsValue'"), R.id.details_value, "field 'detailsValue'");
        target.pointsValue = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.points_value, "field 'pointsValue'"), R.id.points_value, "field 'pointsValue'");
        target.actionValue = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.action_value, "field 'actionValue'"), R.id.action_value, "field 'actionValue'");
        target.registerValue = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.register_value, "field 'registerValue'"), R.id.register_value, "field 'registerValue'");
        target.dateValue = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.date_value, "field 'dateValue'"), R.id.date_value, "field 'dateValue'");
        target.downloadBtn = (Button) finder.castView((View) finder.findRequiredView(source, R.id.download_btn, "field 'downloadBtn'"), R.id.download_btn, "field 'downloadBtn'");
    }

    @Override
    public void unbind(T target) {
        // Clears all eight view references. Callbacks still holding the activity, such as the
        // download button's click listener, would then read null fields.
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
