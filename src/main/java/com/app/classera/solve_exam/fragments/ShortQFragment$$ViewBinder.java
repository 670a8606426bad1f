/*
 * Binds three views of a ShortQFragment layout into its fields and clears them again. bind looks
 * up each id in the given source and casts it to the field's type, failing with the quoted field
 * name if the view is missing. unbind sets the same three fields back to null.
 */
package com.app.classera.solve_exam.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.app.classera.R;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class ShortQFragment$$ViewBinder<T extends ShortQFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.questiontitletxt, "field 'questionTitle'");
    target.questionTitle = finder.castView(view, R.id.questiontitletxt, "field 'questionTitle'");
    view = finder.findRequiredView(source, R.id.shortanswerqtxt, "field 'shortAnswerValue'");
    target.shortAnswerValue = finder.castView(view, R.id.shortanswerqtxt, "field 'shortAnswerValue'");
    view = finder.findRequiredView(source, R.id.main_short_lay, "field 'mainLayout'");
    target.mainLayout = finder.castView(view, R.id.main_short_lay, "field 'mainLayout'");
  }

  /**
   * Clears exactly the fields bind set, so the fragment holds no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.questionTitle = null;
    target.shortAnswerValue = null;
    target.mainLayout = null;
  }
}
