/*
 * Connects each view field of AttachmentActivity to its view in the inflated layout, and later
 * drops those references. bind looks up every id through the ButterKnife Finder as a required
 * view, casts it to the field's declared type and stores it on the target. unbind sets the same
 * fields back to null. bind has to run after the activity's content view is set, or the required
 * lookups fail.
 */
package com.app.classera.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.app.classera.R;

/**
 * The bound type is AttachmentActivity or a subclass, so this binder can write the activity's
 * package-private view fields directly. It keeps no state of its own, so one instance can serve
 * any number of targets.
 */
public class AttachmentActivity$$ViewBinder<T extends AttachmentActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls looks up a view by id in source and then casts it to the field's type. If
   * an id is absent, findRequiredView fails, and the quoted field text names the missing binding
   * in the error. Fields bound before that point stay set. The single local view variable is
   * reused for every lookup.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bigiconattachment, "field 'biglogo'");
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
    // rootView is declared as a plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.parent_layout, "field 'rootView'");
    target.rootView = view;
    view = finder.findRequiredView(source, R.id.rating_bar_c, "field 'rating'");
    target.rating = finder.castView(view, R.id.rating_bar_c, "field 'rating'");
  }

  /**
   * Clears exactly the 23 fields that bind sets, so the target no longer holds its views. After
   * this, any dereference of those fields by the activity would throw NullPointerException.
   */
  @Override
  public void unbind(T target) {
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
    target.rating = null;
  }
}
