/*
 * Binds the adapter row's number view to the holder field and clears it on unbind. The row must
 * contain no_of_items_in_exams as a SelectableTextView, or the lookup or cast fails.
 */
package com.app.classera.solve_exam;

import android.view.View;

import butterknife.ButterKnife;

import com.app.classera.R;
import com.app.classera.util.SelectableTextView;

public class ExamItemAdapter$ViewHolder$$ViewBinder<T extends com.app.classera.solve_exam.ExamItemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.no_of_items_in_exams, "field 'noOfItemsInExams'");
    target.noOfItemsInExams = finder.castView(view, R.id.no_of_items_in_exams, "field 'noOfItemsInExams'");
  }

  @Override public void unbind(T target) {
    target.noOfItemsInExams = null;
  }
}
