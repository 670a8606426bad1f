/*
 * Connects a FillFragment to the views of its inflated layout. bind looks up six answer fields,
 * six image dividers and the question title by resource id and stores each one in the target's
 * matching field. unbind sets all thirteen fields back to null. Every lookup is required, and the
 * quoted text names the field in ButterKnife's error message when an id is absent from the source.
 * bind runs once the layout exists, and unbind runs when its views are released.
 */
package com.app.classera.solve_exam.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.app.classera.R;

import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * The binder writes the target's fields directly, so those fields must stay non-private and in
 * this package; typing on T lets subclasses of FillFragment use the same binder.
 */
public class FillFragment$$ViewBinder<T extends com.app.classera.solve_exam.fragments.FillFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root passed to ButterKnife.bind. Each pair finds a view and then casts it to the
   * field's declared type: EditText for blanks, ImageView for dividers and HtmlTextView for the
   * title.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fil1, "field 'blank1'");
    target.blank1 = finder.castView(view, R.id.fil1, "field 'blank1'");
    view = finder.findRequiredView(source, R.id.fil2, "field 'blank2'");
    target.blank2 = finder.castView(view, R.id.fil2, "field 'blank2'");
    view = finder.findRequiredView(source, R.id.fil3, "field 'blank3'");
    target.blank3 = finder.castView(view, R.id.fil3, "field 'blank3'");
    view = finder.findRequiredView(source, R.id.fil4, "field 'blank4'");
    target.blank4 = finder.castView(view, R.id.fil4, "field 'blank4'");
    view = finder.findRequiredView(source, R.id.fil5, "field 'blank5'");
    target.blank5 = finder.castView(view, R.id.fil5, "field 'blank5'");
    view = finder.findRequiredView(source, R.id.fil6, "field 'blank6'");
    target.blank6 = finder.castView(view, R.id.fil6, "field 'blank6'");
    view = finder.findRequiredView(source, R.id.div1, "field 'div1'");
    target.div1 = finder.castView(view, R.id.div1, "field 'div1'");
    view = finder.findRequiredView(source, R.id.div2, "field 'div2'");
    target.div2 = finder.castView(view, R.id.div2, "field 'div2'");
    view = finder.findRequiredView(source, R.id.div3, "field 'div3'");
    target.div3 = finder.castView(view, R.id.div3, "field 'div3'");
    view = finder.findRequiredView(source, R.id.div4, "field 'div4'");
    target.div4 = finder.castView(view, R.id.div4, "field 'div4'");
    view = finder.findRequiredView(source, R.id.div5, "field 'div5'");
    target.div5 = finder.castView(view, R.id.div5, "field 'div5'");
    view = finder.findRequiredView(source, R.id.div6, "field 'div6'");
    target.div6 = finder.castView(view, R.id.div6, "field 'div6'");
    view = finder.findRequiredView(source, R.id.questiontitletxt, "field 'questionTitle'");
    target.questionTitle = finder.castView(view, R.id.questiontitletxt, "field 'questionTitle'");
  }

  /**
   * Clears each reference that bind set, so the target holds no views after its layout is gone.
   * Any field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.blank1 = null;
    target.blank2 = null;
    target.blank3 = null;
    target.blank4 = null;
    target.blank5 = null;
    target.blank6 = null;
    target.div1 = null;
    target.div2 = null;
    target.div3 = null;
    target.div4 = null;
    target.div5 = null;
    target.div6 = null;
    target.questionTitle = null;
  }
}
