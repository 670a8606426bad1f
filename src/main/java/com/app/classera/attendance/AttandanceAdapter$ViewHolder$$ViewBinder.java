/*
 * Connects the seven view fields of an attendance row holder to the views inside a row layout, and
 * later clears them. bind looks up each id under source and casts the view to the field's declared
 * type, and unbind sets the same fields back to null.
 */
package com.app.classera.attendance;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;

import com.app.classera.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AttandanceAdapter$ViewHolder$$ViewBinder<T extends com.app.classera.attendance.AttandanceAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  /**
   * Each findRequiredView throws, naming the quoted field, when source has no view with that id,
   * so binding stops at the first missing id. castView then converts the found view to the field's
   * type, such as CircleImageView for userAbsImg or CardView for mm_card.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_abs_img, "field 'userAbsImg'");
    target.userAbsImg = finder.castView(view, R.id.user_abs_img, "field 'userAbsImg'");
    view = finder.findRequiredView(source, R.id.std_abs_name, "field 'stdAbsName'");
    target.stdAbsName = finder.castView(view, R.id.std_abs_name, "field 'stdAbsName'");
    view = finder.findRequiredView(source, R.id.present_btn, "field 'presentBtn'");
    target.presentBtn = finder.castView(view, R.id.present_btn, "field 'presentBtn'");
    view = finder.findRequiredView(source, R.id.absent_btn, "field 'absentBtn'");
    target.absentBtn = finder.castView(view, R.id.absent_btn, "field 'absentBtn'");
    view = finder.findRequiredView(source, R.id.late_btn, "field 'lateBtn'");
    target.lateBtn = finder.castView(view, R.id.late_btn, "field 'lateBtn'");
    view = finder.findRequiredView(source, R.id.excused_btn, "field 'excusedBtn'");
    target.excusedBtn = finder.castView(view, R.id.excused_btn, "field 'excusedBtn'");
    view = finder.findRequiredView(source, R.id.mm_card, "field 'mm_card'");
    target.mm_card = finder.castView(view, R.id.mm_card, "field 'mm_card'");
  }

  /**
   * Clears the same seven fields that bind assigns, so the holder keeps no reference to the row's
   * views after unbinding.
   */
  @Override public void unbind(T target) {
    target.userAbsImg = null;
    target.stdAbsName = null;
    target.presentBtn = null;
    target.absentBtn = null;
    target.lateBtn = null;
    target.excusedBtn = null;
    target.mm_card = null;
  }
}
