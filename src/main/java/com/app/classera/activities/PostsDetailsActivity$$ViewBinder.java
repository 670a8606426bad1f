/*
 * Attaches the activity's widgets to its fields by resource id and detaches them later. Each step
 * of bind looks a view up in the given source and casts it to the field's declared type before
 * assigning it, and unbind sets the same sixteen fields back to null. PostsDetailsActivity starts
 * this through ButterKnife.bind(this) right after setContentView, so the layout must already be
 * inflated, and every field stays null until bind has run.
 */
package com.app.classera.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.classera.R;

/**
 * The type parameter lets the same binder fill any subclass of PostsDetailsActivity, since it only
 * touches the fields that class declares.
 */
public class PostsDetailsActivity$$ViewBinder<T extends com.app.classera.activities.PostsDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view is looked up as required, and the quoted text names the field when a lookup or cast
   * fails, so a layout lacking any of these ids stops binding at that step.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup because the found view is only needed until the cast
    // assigns it to its field.
    View view;
    view = finder.findRequiredView(source, R.id.photo, "field 'photo'");
    target.photo = finder.castView(view, R.id.photo, "field 'photo'");
    view = finder.findRequiredView(source, R.id.middlebuttonattachment, "field 'middlebuttonattachment'");
    target.middlebuttonattachment = finder.castView(view, R.id.middlebuttonattachment, "field 'middlebuttonattachment'");
    view = finder.findRequiredView(source, R.id.titleup, "field 'titleup'");
    target.titleup = finder.castView(view, R.id.titleup, "field 'titleup'");
    view = finder.findRequiredView(source, R.id.userimgattachment, "field 'userimgattachment'");
    target.userimgattachment = finder.castView(view, R.id.userimgattachment, "field 'userimgattachment'");
    view = finder.findRequiredView(source, R.id.postedbyattachment, "field 'postedbyattachment'");
    target.postedbyattachment = finder.castView(view, R.id.postedbyattachment, "field 'postedbyattachment'");
    view = finder.findRequiredView(source, R.id.briefattachment, "field 'briefattachment'");
    target.briefattachment = finder.castView(view, R.id.briefattachment, "field 'briefattachment'");
    view = finder.findRequiredView(source, R.id.bodyattachment, "field 'bodyattachment'");
    target.bodyattachment = finder.castView(view, R.id.bodyattachment, "field 'bodyattachment'");
    // From here on the ids use underscores while the fields use camel case, so user_img fills
    // userImg, and so on.
    view = finder.findRequiredView(source, R.id.user_img, "field 'userImg'");
    target.userImg = finder.castView(view, R.id.user_img, "field 'userImg'");
    view = finder.findRequiredView(source, R.id.user_name_txt, "field 'userNameTxt'");
    target.userNameTxt = finder.castView(view, R.id.user_name_txt, "field 'userNameTxt'");
    view = finder.findRequiredView(source, R.id.user_comment, "field 'userComment'");
    target.userComment = finder.castView(view, R.id.user_comment, "field 'userComment'");
    view = finder.findRequiredView(source, R.id.submit_btn, "field 'submitBtn'");
    target.submitBtn = finder.castView(view, R.id.submit_btn, "field 'submitBtn'");
    view = finder.findRequiredView(source, R.id.imageView2, "field 'imageView2'");
    target.imageView2 = finder.castView(view, R.id.imageView2, "field 'imageView2'");
    view = finder.findRequiredView(source, R.id.commentattachmentcount, "field 'commentattachmentcount'");
    target.commentattachmentcount = finder.castView(view, R.id.commentattachmentcount, "field 'commentattachmentcount'");
    view = finder.findRequiredView(source, R.id.list_attachment_comments, "field 'listAttachmentComments'");
    target.listAttachmentComments = finder.castView(view, R.id.list_attachment_comments, "field 'listAttachmentComments'");
    view = finder.findRequiredView(source, R.id.parent_layout, "field 'parentLayout'");
    target.parentLayout = finder.castView(view, R.id.parent_layout, "field 'parentLayout'");
    // The id share_btn_post and the field shareBtn differ in more than case, so renaming either
    // one means changing both this pair of lines and the annotation in the activity.
    view = finder.findRequiredView(source, R.id.share_btn_post, "field 'shareBtn'");
    target.shareBtn = finder.castView(view, R.id.share_btn_post, "field 'shareBtn'");
  }

  /**
   * Clears the same sixteen fields that bind sets, so after this call any access to a widget field
   * on the target gets null.
   */
  @Override
  public void unbind(T target) {
    target.photo = null;
    target.middlebuttonattachment = null;
    target.titleup = null;
    target.userimgattachment = null;
    target.postedbyattachment = null;
    target.briefattachment = null;
    target.bodyattachment = null;
    target.userImg = null;
    target.userNameTxt = null;
    target.userComment = null;
    target.submitBtn = null;
    target.imageView2 = null;
    target.commentattachmentcount = null;
    target.listAttachmentComments = null;
    target.parentLayout = null;
    target.shareBtn = null;
  }
}
