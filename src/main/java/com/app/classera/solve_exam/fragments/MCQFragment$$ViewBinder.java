/*
 * Binds MCQFragment's option list and question title fields to the views with ids
 * listoftrueandfalse and questiontitletxt in the given source, and fails if either view is
 * missing.
 */
package com.app.classera.solve_exam.fragments;

import butterknife.ButterKnife;

import com.app.classera.R;

public class MCQFragment$$ViewBinder<T extends MCQFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.listOfTrueAndFalseOptions = finder.castView(finder.findRequiredView(source, R.id.listoftrueandfalse, "field 'listOfTrueAndFalseOptions'"), R.id.listoftrueandfalse, "field 'listOfTrueAndFalseOptions'");
    target.questionTitle = finder.castView(finder.findRequiredView(source, R.id.questiontitletxt, "field 'questionTitle'"), R.id.questiontitletxt, "field 'questionTitle'");
  }

  /**
   * Clears both fields so the fragment holds no references to the inflated views after unbinding.
   */
  @Override public void unbind(T target) {
    target.listOfTrueAndFalseOptions = null;
    target.questionTitle = null;
  }
}
