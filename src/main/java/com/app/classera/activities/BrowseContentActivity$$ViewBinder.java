/*
 * Connects BrowseContentActivity's four view fields to their layout ids. bind() looks up each view
 * in the given source, fails if one is absent, and casts it to the field's type. unbind() sets the
 * same four fields back to null, so the activity stops referencing those views.
 */
package com.app.classera.activities;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.classera.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

public class BrowseContentActivity$$ViewBinder<T extends BrowseContentActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.course_title_b_content, "field 'courseTitleBContent'");
    target.courseTitleBContent = finder.castView(view, R.id.course_title_b_content, "field 'courseTitleBContent'");
    view = finder.findRequiredView(source, R.id.prep_spinner, "field 'prepSpinner'");
    target.prepSpinner = finder.castView(view, R.id.prep_spinner, "field 'prepSpinner'");
    view = finder.findRequiredView(source, R.id.prep_content, "field 'prepContent'");
    target.prepContent = finder.castView(view, R.id.prep_content, "field 'prepContent'");
    view = finder.findRequiredView(source, R.id.prep_desc, "field 'prepDescription'");
    target.prepDescription = finder.castView(view, R.id.prep_desc, "field 'prepDescription'");
  }

  /**
   * Clears exactly the fields that bind() filled, so any field added to bind() needs a matching
   * line here.
   */
  @Override public void unbind(T target) {
    target.courseTitleBContent = null;
    target.prepSpinner = null;
    target.prepContent = null;
    target.prepDescription = null;
  }
}
