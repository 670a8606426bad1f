/*
 * Connects the @Bind fields of DigitalLibraryDestailsActivity to views for ButterKnife. bind looks
 * up each view id in the given source and stores the result in the matching field, cast to that
 * field's declared type. unbind later sets the same fields back to null. Every id here must exist
 * in the layout the activity inflates, because each lookup is required.
 */
package com.app.classera.activities;

import android.view.View;

import com.app.classera.R;

/**
 * T is bounded by the activity class, so the bind and unbind methods can write its package-visible
 * view fields directly without reflection.
 */
public class DigitalLibraryDestailsActivity$$ViewBinder<T extends com.app.classera.activities.DigitalLibraryDestailsActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Fills all twenty-two fields in one pass. The first lookup that fails throws, and the fields
   * after it are left unset. finder abstracts where views are searched, and source is the activity
   * passed to ButterKnife.bind.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when no view with this id exists. The quoted text names the field in
    // the error message.
    view = finder.findRequiredView(source, R.id.bigiconattachment, "field 'biglogo'");
    // castView converts the found view to the field's declared type, here ImageView. A view of
    // another class makes it throw with the same field description.
    target.biglogo = finder.castView(view, R.id.bigiconattachment, "field 'biglogo'");
    view = finder.findRequiredView(source, R.id.likeattachment, "field 'likeicon'");
    target.likeicon = finder.castView(view, R.id.likeattachment, "field 'likeicon'");
    view = finder.findRequiredView(source, R.id.understandattachment, "field 'understandicon'");
    target.understandicon = finder.castView(view, R.id.understandattachment, "field 'understandicon'");
    view = finder.findRequiredView(source, R.id.userimgattachment, "field 'userCommentIcon'");
    target.userCommentIcon = finder.castView(view, R.id.userimgattachment, "field 'userCommentIcon'");
    view = finder.findRequiredView(source, R.id.photo, "field 'photoCase'");
    target.photoCase = finder.castView(view, R.id.photo, "field 'photoCase'");
    view = finder.findRequiredView(source, R.id.middlebuttonattachment, "field 'middleButton'");
    target.middleButton = finder.castView(view, R.id.middlebuttonattachment, "field 'middleButton'");
    view = finder.findRequiredView(source, R.id.courseattachment, "field 'courseName'");
    target.courseName = finder.castView(view, R.id.courseattachment, "field 'courseName'");
    view = finder.findRequiredView(source, R.id.likecountattachment, "field 'likeCount'");
    target.likeCount = finder.castView(view, R.id.likecountattachment, "field 'likeCount'");
    view = finder.findRequiredView(source, R.id.timeattachment, "field 'time'");
    target.time = finder.castView(view, R.id.timeattachment, "field 'time'");
    view = finder.findRequiredView(source, R.id.postedbyattachment, "field 'postedby'");
    target.postedby = finder.castView(view, R.id.postedbyattachment, "field 'postedby'");
    view = finder.findRequiredView(source, R.id.bodyattachment, "field 'body'");
    target.body = finder.castView(view, R.id.bodyattachment, "field 'body'");
    view = finder.findRequiredView(source, R.id.commentattachmentcount, "field 'commentsCount'");
    target.commentsCount = finder.castView(view, R.id.commentattachmentcount, "field 'commentsCount'");
    view = finder.findRequiredView(source, R.id.list_attachment_comments, "field 'listOfAttachmentComments'");
    target.listOfAttachmentComments = finder.castView(view, R.id.list_attachment_comments, "field 'listOfAttachmentComments'");
    view = finder.findRequiredView(source, R.id.titleup, "field 'titleUp'");
    target.titleUp = finder.castView(view, R.id.titleup, "field 'titleUp'");
    view = finder.findRequiredView(source, R.id.attachmentmainlayout, "field 'mainlayout'");
    target.mainlayout = finder.castView(view, R.id.attachmentmainlayout, "field 'mainlayout'");
    // The seekbar field is bound to the view whose id is progressBar. A rename on either side must
    // be matched here.
    view = finder.findRequiredView(source, R.id.progressBar, "field 'seekbar'");
    target.seekbar = finder.castView(view, R.id.progressBar, "field 'seekbar'");
    view = finder.findRequiredView(source, R.id.play, "field 'playPauseButton'");
    target.playPauseButton = finder.castView(view, R.id.play, "field 'playPauseButton'");
    view = finder.findRequiredView(source, R.id.user_name_txt, "field 'userNameCommentSection'");
    target.userNameCommentSection = finder.castView(view, R.id.user_name_txt, "field 'userNameCommentSection'");
    view = finder.findRequiredView(source, R.id.user_img, "field 'userImageCommentSection'");
    target.userImageCommentSection = finder.castView(view, R.id.user_img, "field 'userImageCommentSection'");
    view = finder.findRequiredView(source, R.id.user_comment, "field 'commentBox'");
    target.commentBox = finder.castView(view, R.id.user_comment, "field 'commentBox'");
    view = finder.findRequiredView(source, R.id.submit_btn, "field 'submitButtonCommentSection'");
    target.submitButtonCommentSection = finder.castView(view, R.id.submit_btn, "field 'submitButtonCommentSection'");
    // rootView is declared as plain View, so the found view is assigned without a cast.
    view = finder.findRequiredView(source, R.id.parent_layout, "field 'rootView'");
    target.rootView = view;
  }

  /**
   * Sets every field bound above back to null so the views are no longer held after unbinding. A
   * field added to bind must also be cleared here.
   */
  @Override public void unbind(T target) {
    target.biglogo = null;
    target.likeicon = null;
    target.understandicon = null;
    target.userCommentIcon = null;
    target.photoCase = null;
    target.middleButton = null;
    target.courseName = null;
    target.likeCount = null;
    target.time = null;
    target.postedby = null;
    target.body = null;
    target.commentsCount = null;
    target.listOfAttachmentComments = null;
    target.titleUp = null;
    target.mainlayout = null;
    target.seekbar = null;
    target.playPauseButton = null;
    target.userNameCommentSection = null;
    target.userImageCommentSection = null;
    target.commentBox = null;
    target.submitButtonCommentSection = null;
    target.rootView = null;
  }
}
