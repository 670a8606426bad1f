/*
 * Binds the three views that MCQMC2Fragment marks with @Bind. Bind finds each one by id in the
 * source and casts it into the matching fragment field. Unbind nulls those fields again.
 */
package com.app.classera.solve_exam.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.app.classera.R;

public class MCQMC2Fragment$$ViewBinder<T extends com.app.classera.solve_exam.fragments.MCQMC2Fragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The quoted field description names the field in the error that ButterKnife raises when the
    // layout lacks the id.
    view = finder.findRequiredView(source, R.id.listoftrueandfalse, "field 'listOfTrueAndFalseOptions'");
    target.listOfTrueAndFalseOptions = finder.castView(view, R.id.listoftrueandfalse, "field 'listOfTrueAndFalseOptions'");
    view = finder.findRequiredView(source, R.id.questiontitletxt, "field 'questionTitle'");
    target.questionTitle = finder.castView(view, R.id.questiontitletxt, "field 'questionTitle'");
    view = finder.findRequiredView(source, R.id.no_of_tries, "field 'no_of_tries'");
    target.no_of_tries = finder.castView(view, R.id.no_of_tries, "field 'no_of_tries'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields keeps the fragment from holding on to views after they are gone.
    target.listOfTrueAndFalseOptions = null;
    target.questionTitle = null;
    target.no_of_tries = null;
  }
}
