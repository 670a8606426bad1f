/*
 * Connects the views with ids editText and button3 in a bound AddCommentSupport screen to its
 * fields of the same names, and sets both fields back to null on unbind so the screen stops
 * holding those views.
 */
package com.app.classera.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.app.classera.R;

public class AddCommentSupport$$ViewBinder<T extends com.app.classera.activities.AddCommentSupport> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the layout lacks this id, so
    // the layout must contain both ids.
    view = finder.findRequiredView(source, R.id.editText, "field 'editText'");
    target.editText = finder.castView(view, R.id.editText, "field 'editText'");
    view = finder.findRequiredView(source, R.id.button3, "field 'button3'");
    target.button3 = finder.castView(view, R.id.button3, "field 'button3'");
  }

  @Override public void unbind(T target) {
    target.editText = null;
    target.button3 = null;
  }
}
