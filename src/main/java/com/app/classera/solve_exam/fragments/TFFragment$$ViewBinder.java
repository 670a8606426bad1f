/*
 * Binds TFFragment's option list and question title by id from the given source, failing with the
 * quoted field name if either view is missing. unbind sets both fields to null again, mirroring
 * bind field for field.
 */
package com.app.classera.solve_exam.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.app.classera.R;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class TFFragment$$ViewBinder<T extends TFFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listoftrueandfalse, "field 'listOfTrueAndFalseOptions'");
    target.listOfTrueAndFalseOptions = finder.castView(view, R.id.listoftrueandfalse, "field 'listOfTrueAndFalseOptions'");
    view = finder.findRequiredView(source, R.id.questiontitletxt, "field 'questionTitle'");
    target.questionTitle = finder.castView(view, R.id.questiontitletxt, "field 'questionTitle'");
  }

  /**
   * Must clear every field that bind sets, so no view reference outlives the layout.
   */
  @Override public void unbind(T target) {
    target.listOfTrueAndFalseOptions = null;
    target.questionTitle = null;
  }
}
