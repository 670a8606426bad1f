/*
 * Binds the two views of a student row holder. bind finds u_img and u_std_name in the source view,
 * casts each one and stores it in the holder's fields. A row whose layout lacks either id fails at
 * bind time. unbind clears both fields.
 */
package com.app.classera.adapting;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.classera.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * <p>
 * Generated code from Butter Knife. Do not modify!
 */
public class AddBehavStdListAdapter$ViewHolder$$ViewBinder<T extends AddBehavStdListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument names the target field and is used only in the error message when the
    // view is missing.
    view = finder.findRequiredView(source, R.id.u_img, "field 'userAbsImg'");
    target.userAbsImg = finder.castView(view, R.id.u_img, "field 'userAbsImg'");
    view = finder.findRequiredView(source, R.id.u_std_name, "field 'stdAbsName'");
    target.stdAbsName = finder.castView(view, R.id.u_std_name, "field 'stdAbsName'");
  }

  @Override public void unbind(T target) {
    target.userAbsImg = null;
    target.stdAbsName = null;
  }
}
