package com.app.classera.solve_exam.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.classera.R;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class MCQMC2Fragment$$ViewBinder<T extends com.app.classera.solve_exam.fragments.MCQMC2Fragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.listoftrueandfalse, "field 'listOfTrueAndFalseOptions'");
    target.listOfTrueAndFalseOptions = (ListView) finder.castView(view, R.id.listoftrueandfalse, "field 'listOfTrueAndFalseOptions'");
    view = (View) finder.findRequiredView(source, R.id.questiontitletxt, "field 'questionTitle'");
    target.questionTitle = (HtmlTextView) finder.castView(view, R.id.questiontitletxt, "field 'questionTitle'");
    view = (View) finder.findRequiredView(source, R.id.no_of_tries, "field 'no_of_tries'");
    target.no_of_tries = (TextView) finder.castView(view, R.id.no_of_tries, "field 'no_of_tries'");
  }

  @Override
  public void unbind(T target) {
    // After unbind these fields are null, so code touching them later fails.
    target.listOfTrueAndFalseOptions = null;
    target.questionTitle = null;
    target.no_of_tries = null;
  }
}
