/*
 * Connects the fifteen views of a support ticket row to the fields of SupportAdapter.ViewHolder
 * and disconnects them. bind looks each view up by id in a fixed order and casts it to its field's
 * declared type, such as the CircleImageView for the avatar; unbind sets all fifteen fields back
 * to null in the same order.
 */
package com.app.classera.adapting;

import android.view.View;

import butterknife.ButterKnife;

import com.app.classera.R;

/**
 * T is bounded by the holder type so the binder can assign the holder's package-visible fields
 * directly.
 */
public class SupportAdapter$ViewHolder$$ViewBinder<T extends SupportAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with a message built from the quoted field description when an id is
   * absent from source, so any layout used with this holder must contain all fifteen ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same local view is reused for each lookup; each value is stored in its field before the
    // next lookup replaces it.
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
    view = finder.findRequiredView(source, R.id.comment_abs, "field 'commentAbs'");
    target.commentAbs = finder.castView(view, R.id.comment_abs, "field 'commentAbs'");
    // castView hands the found view back typed as the userImageSupport field's type, a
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
    view = finder.findRequiredView(source, R.id.dash4, "field 'dash4'");
    target.dash4 = finder.castView(view, R.id.dash4, "field 'dash4'");
    view = finder.findRequiredView(source, R.id.priority_txt, "field 'priorityTxt'");
    target.priorityTxt = finder.castView(view, R.id.priority_txt, "field 'priorityTxt'");
  }

  /**
   * Clearing the fields drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.supportType = null;
    target.dash1 = null;
    target.bugType = null;
    target.dash2 = null;
    target.moduleBug = null;
    target.dash3 = null;
    target.schoolsBug = null;
    target.commentAbs = null;
    target.userImageSupport = null;
    target.userNameSupport = null;
    target.dateSupport = null;
    target.supportBody = null;
    target.commentsCount = null;
    target.dash4 = null;
    target.priorityTxt = null;
  }
}
