/*
 * Connects the view fields of DiscDetails to the views of its layout: bind finds each required id
 * in source, casts it to the field's type and assigns it, and unbind sets the same twelve fields
 * back to null.
 */
package com.app.classera.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.app.classera.R;

/**
 * Writes the activity's fields directly, so the field names here must match those declared in
 * DiscDetails.
 */
public class DiscDetails$$ViewBinder<T extends com.app.classera.activities.DiscDetails> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing from the layout, and
    // castView fails the same way when the view's type does not match the field. Every one of the
    // twelve ids must therefore exist in the layout.
    view = finder.findRequiredView(source, R.id.titletxt, "field 'title'");
    target.title = finder.castView(view, R.id.titletxt, "field 'title'");
    view = finder.findRequiredView(source, R.id.postedby, "field 'posted'");
    target.posted = finder.castView(view, R.id.postedby, "field 'posted'");
    view = finder.findRequiredView(source, R.id.bodytxtdisc, "field 'body'");
    target.body = finder.castView(view, R.id.bodytxtdisc, "field 'body'");
    view = finder.findRequiredView(source, R.id.ccount, "field 'countcomments'");
    target.countcomments = finder.castView(view, R.id.ccount, "field 'countcomments'");
    view = finder.findRequiredView(source, R.id.userimgdiscdetail, "field 'userImage'");
    target.userImage = finder.castView(view, R.id.userimgdiscdetail, "field 'userImage'");
    view = finder.findRequiredView(source, R.id.list_disc_comments, "field 'list'");
    target.list = finder.castView(view, R.id.list_disc_comments, "field 'list'");
    view = finder.findRequiredView(source, R.id.rootv, "field 'rooView'");
    target.rooView = finder.castView(view, R.id.rootv, "field 'rooView'");
    view = finder.findRequiredView(source, R.id.date_disc, "field 'date'");
    target.date = finder.castView(view, R.id.date_disc, "field 'date'");
    view = finder.findRequiredView(source, R.id.user_name_txt, "field 'userNameCommentSection'");
    target.userNameCommentSection = finder.castView(view, R.id.user_name_txt, "field 'userNameCommentSection'");
    view = finder.findRequiredView(source, R.id.user_img, "field 'userImageCommentSection'");
    target.userImageCommentSection = finder.castView(view, R.id.user_img, "field 'userImageCommentSection'");
    view = finder.findRequiredView(source, R.id.user_comment, "field 'commentBox'");
    target.commentBox = finder.castView(view, R.id.user_comment, "field 'commentBox'");
    view = finder.findRequiredView(source, R.id.submit_btn, "field 'submitButtonCommentSection'");
    target.submitButtonCommentSection = finder.castView(view, R.id.submit_btn, "field 'submitButtonCommentSection'");
  }

  /**
   * Releases every reference that bind set, so the activity holds no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.posted = null;
    target.body = null;
    target.countcomments = null;
    target.userImage = null;
    target.list = null;
    target.rooView = null;
    target.date = null;
    target.userNameCommentSection = null;
    target.userImageCommentSection = null;
    target.commentBox = null;
    target.submitButtonCommentSection = null;
  }
}
