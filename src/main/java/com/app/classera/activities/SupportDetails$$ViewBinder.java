/*
 * Connects the views of the SupportDetails layout to the activity's annotated fields. bind looks
 * up each required view by id, casts it to the type of its field and stores it on the target.
 * unbind clears the same eighteen fields, so bind must run before the activity reads any of them.
 */
package com.app.classera.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.classera.R;
import com.app.classera.util.ExpandableHeightListView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The type parameter accepts SupportDetails or any subclass, so one binder fills the inherited
 * fields of either.
 */
public class SupportDetails$$ViewBinder<T extends SupportDetails> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field follows the same two steps: findRequiredView fails with an error naming the quoted
   * field if the id is absent from source, and castView converts the view to the field's declared
   * type, reporting the same description if the cast fails. The lookups are independent of one
   * another, so their order does not matter.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; it only carries each found view into the cast that follows.
    View view;
    view = finder.findRequiredView(source, R.id.support_type, "field 'supportType'");
    target.supportType = finder.castView(view, R.id.support_type, "field 'supportType'");
    view = finder.findRequiredView(source, R.id.dash1, "field 'dash1'");
    target.dash1 = finder.castView(view, R.id.dash1, "field 'dash1'");
    view = finder.findRequiredView(source, R.id.bug_type, "field 'bugType'");
    target.bugType = finder.castView(view, R.id.bug_type, "field 'bugType'");
    view = finder.findRequiredView(source, R.id.dash2, "field 'dash2'");
    target.dash2 = finder.castView(view, R.id.dash2, "field 'dash2'");
    view = finder.findRequiredView(source, R.id.module_bug, "field 'moduleBug'");
    target.moduleBug = finder.castView(view, R.id.module_bug, "field 'moduleBug'");
    view = finder.findRequiredView(source, R.id.dash3, "field 'dash3'");
    target.dash3 = finder.castView(view, R.id.dash3, "field 'dash3'");
    view = finder.findRequiredView(source, R.id.schools_bug, "field 'schoolsBug'");
    target.schoolsBug = finder.castView(view, R.id.schools_bug, "field 'schoolsBug'");
    view = finder.findRequiredView(source, R.id.dash4, "field 'dash4'");
    target.dash4 = finder.castView(view, R.id.dash4, "field 'dash4'");
    view = finder.findRequiredView(source, R.id.priority_txt, "field 'priorityTxt'");
    target.priorityTxt = finder.castView(view, R.id.priority_txt, "field 'priorityTxt'");
    view = finder.findRequiredView(source, R.id.comment_abs, "field 'commentAbs'");
    target.commentAbs = finder.castView(view, R.id.comment_abs, "field 'commentAbs'");
    // castView takes its target type from the assignment, so the view with this id must be a
    // CircleImageView.
    view = finder.findRequiredView(source, R.id.user_image_support, "field 'userImageSupport'");
    target.userImageSupport = finder.castView(view, R.id.user_image_support, "field 'userImageSupport'");
    view = finder.findRequiredView(source, R.id.user_name_support, "field 'userNameSupport'");
    target.userNameSupport = finder.castView(view, R.id.user_name_support, "field 'userNameSupport'");
    view = finder.findRequiredView(source, R.id.date_support, "field 'dateSupport'");
    target.dateSupport = finder.castView(view, R.id.date_support, "field 'dateSupport'");
    view = finder.findRequiredView(source, R.id.support_body, "field 'supportBody'");
    target.supportBody = finder.castView(view, R.id.support_body, "field 'supportBody'");
    view = finder.findRequiredView(source, R.id.comments_count, "field 'commentsCount'");
    target.commentsCount = finder.castView(view, R.id.comments_count, "field 'commentsCount'");
    // This id must resolve to an ExpandableHeightListView, because that is the declared type of
    // listOfTQ.
    view = finder.findRequiredView(source, R.id.list_of_t_q, "field 'listOfTQ'");
    target.listOfTQ = finder.castView(view, R.id.list_of_t_q, "field 'listOfTQ'");
    view = finder.findRequiredView(source, R.id.attach_count, "field 'attachmentCount'");
    target.attachmentCount = finder.castView(view, R.id.attach_count, "field 'attachmentCount'");
    // The only binding that is not a text or image view; the activity attaches its add-comment
    // click handler to it.
    view = finder.findRequiredView(source, R.id.add_comment_layout, "field 'addCommentLayout'");
    target.addCommentLayout = finder.castView(view, R.id.add_comment_layout, "field 'addCommentLayout'");
  }

  /**
   * Setting every bound field back to null drops the activity's references to the old view
   * hierarchy. Any code that reads these fields after unbind gets null.
   */
  @Override public void unbind(T target) {
    target.supportType = null;
    target.dash1 = null;
    target.bugType = null;
    target.dash2 = null;
    target.moduleBug = null;
    target.dash3 = null;
    target.schoolsBug = null;
    target.dash4 = null;
    target.priorityTxt = null;
    target.commentAbs = null;
    target.userImageSupport = null;
    target.userNameSupport = null;
    target.dateSupport = null;
    target.supportBody = null;
    target.commentsCount = null;
    target.listOfTQ = null;
    target.attachmentCount = null;
    target.addCommentLayout = null;
  }
}
