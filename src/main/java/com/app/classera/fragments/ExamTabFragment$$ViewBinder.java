/*
 * Binds the two views of an ExamTabFragment: bind looks up the list and the empty-state text by id
 * in the source view, failing if either is missing, and casts each into the target's field, while
 * unbind sets both fields back to null.
 */
package com.app.classera.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.app.classera.R;

public class ExamTabFragment$$ViewBinder<T extends ExamTabFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listt, "field 'listOfItem'");
    target.listOfItem = finder.castView(view, R.id.listt, "field 'listOfItem'");
    view = finder.findRequiredView(source, R.id.nodatat, "field 'noData'");
    target.noData = finder.castView(view, R.id.nodatat, "field 'noData'");
  }

  @Override
  public void unbind(T target) {
    target.listOfItem = null;
    target.noData = null;
  }
}
