/*
 * Binds the six views of one AttandanceAdapter2.ViewHolder row by their ids and clears them again;
 * ButterKnife.bind in the holder's constructor reaches bind here.
 */
package com.app.classera.attendance;

import butterknife.ButterKnife;

import com.app.classera.R;

public class AttandanceAdapter2$ViewHolder$$ViewBinder<T extends AttandanceAdapter2.ViewHolder> implements ButterKnife.ViewBinder<T> {

  /**
   * Each lookup uses findRequiredView, so a row layout without one of these ids fails at bind time
   * with a message naming the field; castView then casts the view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.userAbsImg = finder.castView(finder.findRequiredView(source, R.id.user_abs_img, "field 'userAbsImg'"), R.id.user_abs_img, "field 'userAbsImg'");
    target.stdAbsName = finder.castView(finder.findRequiredView(source, R.id.std_abs_name, "field 'stdAbsName'"), R.id.std_abs_name, "field 'stdAbsName'");
    target.presentBtn = finder.castView(finder.findRequiredView(source, R.id.present_btn, "field 'presentBtn'"), R.id.present_btn, "field 'presentBtn'");
    target.absentBtn = finder.castView(finder.findRequiredView(source, R.id.absent_btn, "field 'absentBtn'"), R.id.absent_btn, "field 'absentBtn'");
    target.lateBtn = finder.castView(finder.findRequiredView(source, R.id.late_btn, "field 'lateBtn'"), R.id.late_btn, "field 'lateBtn'");
    target.excusedBtn = finder.castView(finder.findRequiredView(source, R.id.excused_btn, "field 'excusedBtn'"), R.id.excused_btn, "field 'excusedBtn'");
  }

  /**
   * Sets every bound field to null so the holder no longer refers to the row's views.
   */
  @Override public void unbind(T target) {
    target.userAbsImg = null;
    target.stdAbsName = null;
    target.presentBtn = null;
    target.absentBtn = null;
    target.lateBtn = null;
    target.excusedBtn = null;
  }
}
