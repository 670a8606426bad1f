/*
 * Fills the amount, date, name and memo text fields of an ExpensesAdapter.ViewHolder from a row
 * view, and nulls them in unbind. Each of the four ids is fetched as a required view and cast to
 * the field's type. A row layout without amount_text, date_text, name_text or memo_text therefore
 * fails in bind.
 */
package com.app.classera.adapting;

import android.view.View;

import butterknife.ButterKnife;

import com.app.classera.R;

public class ExpensesAdapter$ViewHolder$$ViewBinder<T extends ExpensesAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.amount_text, "field 'amountText'");
    target.amountText = finder.castView(view, R.id.amount_text, "field 'amountText'");
    view = finder.findRequiredView(source, R.id.date_text, "field 'dateText'");
    target.dateText = finder.castView(view, R.id.date_text, "field 'dateText'");
    view = finder.findRequiredView(source, R.id.name_text, "field 'nameText'");
    target.nameText = finder.castView(view, R.id.name_text, "field 'nameText'");
    view = finder.findRequiredView(source, R.id.memo_text, "field 'memoText'");
    target.memoText = finder.castView(view, R.id.memo_text, "field 'memoText'");
  }

  @Override public void unbind(T target) {
    target.amountText = null;
    target.dateText = null;
    target.nameText = null;
    target.memoText = null;
  }
}
