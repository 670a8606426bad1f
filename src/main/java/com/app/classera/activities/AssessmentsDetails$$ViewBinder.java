/*
 * Generated ButterKnife binder that fills the assessment-details activity's six view fields from
 * the inflated layout by id: a summary group, the list, a no-data label and three mark labels. It
 * nulls them all again on unbind.
 */
package com.app.classera.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.app.classera.R;

public class AssessmentsDetails$$ViewBinder<T extends com.app.classera.activities.AssessmentsDetails> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.group_of_assessments, "field 'groupOfAssessments'");
    target.groupOfAssessments = finder.castView(view, R.id.group_of_assessments, "field 'groupOfAssessments'");
    // The list field is bound from list_detail_assessment. Field names and ids do not have to
    // match, because the activity's @Bind annotations decide each pairing.
    view = finder.findRequiredView(source, R.id.list_detail_assessment, "field 'list'");
    target.list = finder.castView(view, R.id.list_detail_assessment, "field 'list'");
    view = finder.findRequiredView(source, R.id.nodatasd, "field 'noData'");
    target.noData = finder.castView(view, R.id.nodatasd, "field 'noData'");
    view = finder.findRequiredView(source, R.id.fullmark, "field 'fullMark'");
    target.fullMark = finder.castView(view, R.id.fullmark, "field 'fullMark'");
    view = finder.findRequiredView(source, R.id.studentmark, "field 'studentMark'");
    target.studentMark = finder.castView(view, R.id.studentmark, "field 'studentMark'");
    view = finder.findRequiredView(source, R.id.percentage, "field 'percentage'");
    target.percentage = finder.castView(view, R.id.percentage, "field 'percentage'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field drops the activity's references to the destroyed views.
    target.groupOfAssessments = null;
    target.list = null;
    target.noData = null;
    target.fullMark = null;
    target.studentMark = null;
    target.percentage = null;
  }
}
