/*
 * Copies the views of the reply screen into the fields of a ReplayMessageActivity and clears them
 * again. bind runs once the layout is set. It looks up each of the eight required views by id and
 * casts it to the field's declared type. unbind then sets the same eight fields back to null.
 */
package com.app.classera.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.classera.R;

public class ReplayMessageActivity$$ViewBinder<T extends ReplayMessageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails when the id is absent from the source, and its last argument
   * names the field in that error. castView then converts the view to the field's declared type,
   * so a layout view of another type also makes binding fail.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_img_rep_act, "field 'userImage'");
    target.userImage = finder.castView(view, R.id.user_img_rep_act, "field 'userImage'");
    view = finder.findRequiredView(source, R.id.username_rep_act, "field 'userName'");
    target.userName = finder.castView(view, R.id.username_rep_act, "field 'userName'");
    view = finder.findRequiredView(source, R.id.rep_txt, "field 'replayTextBox'");
    target.replayTextBox = finder.castView(view, R.id.rep_txt, "field 'replayTextBox'");
    view = finder.findRequiredView(source, R.id.replay_btn, "field 'replay'");
    target.replay = finder.castView(view, R.id.replay_btn, "field 'replay'");
    view = finder.findRequiredView(source, R.id.imgfrom, "field 'imageFrom'");
    target.imageFrom = finder.castView(view, R.id.imgfrom, "field 'imageFrom'");
    view = finder.findRequiredView(source, R.id.username_rep_act_frm, "field 'fromUser'");
    target.fromUser = finder.castView(view, R.id.username_rep_act_frm, "field 'fromUser'");
    view = finder.findRequiredView(source, R.id.rep_title, "field 'titleReplyText'");
    target.titleReplyText = finder.castView(view, R.id.rep_title, "field 'titleReplyText'");
    view = finder.findRequiredView(source, R.id.rootrep, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, R.id.rootrep, "field 'rootLayout'");
  }

  /**
   * Nulling every field drops this object's references to the views, so any later use of them in
   * the activity finds null.
   */
  @Override public void unbind(T target) {
    target.userImage = null;
    target.userName = null;
    target.replayTextBox = null;
    target.replay = null;
    target.imageFrom = null;
    target.fromUser = null;
    target.titleReplyText = null;
    target.rootLayout = null;
  }
}
