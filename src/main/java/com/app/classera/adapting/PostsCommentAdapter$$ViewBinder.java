/*
 * Connects PostsCommentAdapter's name, date, body, userImage and pend fields to the views with
 * matching ids in one comment row, casting each view to its field's type. A missing id makes
 * findRequiredView throw with the field named. unbind sets the same five fields back to null.
 */
package com.app.classera.adapting;

import android.view.View;

import butterknife.ButterKnife;

import com.app.classera.R;

public class PostsCommentAdapter$$ViewBinder<T extends PostsCommentAdapter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.createddisc, "field 'date'");
    target.date = finder.castView(view, R.id.createddisc, "field 'date'");
    view = finder.findRequiredView(source, R.id.comment, "field 'body'");
    target.body = finder.castView(view, R.id.comment, "field 'body'");
    view = finder.findRequiredView(source, R.id.img, "field 'userImage'");
    target.userImage = finder.castView(view, R.id.img, "field 'userImage'");
    view = finder.findRequiredView(source, R.id.pendingtxt, "field 'pend'");
    target.pend = finder.castView(view, R.id.pendingtxt, "field 'pend'");
  }

  @Override public void unbind(T target) {
    target.name = null;
    target.date = null;
    target.body = null;
    target.userImage = null;
    target.pend = null;
  }
}
