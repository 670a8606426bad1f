/*
 * Binds the adapter's own view fields, not a holder's, to the views of the row passed as source.
 * It covers the item, indicator, level and comment values plus the two text views textView7 and
 * textView8. Each view is found by id and cast into its field, and a missing id makes bind fail.
 * unbind sets all six fields to null.
 */
package com.app.classera.adapting;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.classera.R;

/**
 * <p>
 * Generated code from Butter Knife. Do not modify!
 */
public class AssessmentsAdapter$$ViewBinder<T extends AssessmentsAdapter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.itemvalue, "field 'item'");
    target.item = finder.castView(view, R.id.itemvalue, "field 'item'");
    view = finder.findRequiredView(source, R.id.indatorvalue, "field 'indecator'");
    target.indecator = finder.castView(view, R.id.indatorvalue, "field 'indecator'");
    // textView7 and textView8 are bound so the adapter can change them. The adapter hides
    // textView8 together with the level value when percentages are hidden.
    view = finder.findRequiredView(source, R.id.textView7, "field 'textView7'");
    target.textView7 = finder.castView(view, R.id.textView7, "field 'textView7'");
    view = finder.findRequiredView(source, R.id.textView8, "field 'textView8'");
    target.textView8 = finder.castView(view, R.id.textView8, "field 'textView8'");
    view = finder.findRequiredView(source, R.id.levelvalue, "field 'level'");
    target.level = finder.castView(view, R.id.levelvalue, "field 'level'");
    view = finder.findRequiredView(source, R.id.commentvalue, "field 'comment'");
    target.comment = finder.castView(view, R.id.commentvalue, "field 'comment'");
  }

  @Override public void unbind(T target) {
    target.item = null;
    target.indecator = null;
    target.textView7 = null;
    target.textView8 = null;
    target.level = null;
    target.comment = null;
  }
}
