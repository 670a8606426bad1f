/*
 * Binds the four answer views of a sub-question row onto the adapter's fields and clears them
 * again. bind looks each view up by id as required, so a missing id raises an error naming the
 * field, then casts it to the field's type; unbind sets the same four fields back to null.
 */
package com.app.classera.adapting;

import android.view.View;

import butterknife.ButterKnife;

import com.app.classera.R;

public class SubQuestionsAdapter$$ViewBinder<T extends SubQuestionsAdapter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.blanks_text, "field 'blankText'");
    target.blankText = finder.castView(view, R.id.blanks_text, "field 'blankText'");
    view = finder.findRequiredView(source, R.id.std_answer, "field 'studnetAns'");
    target.studnetAns = finder.castView(view, R.id.std_answer, "field 'studnetAns'");
    view = finder.findRequiredView(source, R.id.ans_img, "field 'cImg'");
    target.cImg = finder.castView(view, R.id.ans_img, "field 'cImg'");
    view = finder.findRequiredView(source, R.id.c_answer, "field 'correctAns'");
    target.correctAns = finder.castView(view, R.id.c_answer, "field 'correctAns'");
  }

  @Override public void unbind(T target) {
    target.blankText = null;
    target.studnetAns = null;
    target.cImg = null;
    target.correctAns = null;
  }
}
