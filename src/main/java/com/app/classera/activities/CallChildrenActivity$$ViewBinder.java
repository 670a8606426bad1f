/*
 * Connects the activity's annotated view fields to the inflated layout and releases them again.
 * bind resolves each of the eight ids through the finder, casts the view to the type of the target
 * field and assigns it, with the quoted field name used in the failure message. unbind sets the
 * same eight fields back to null, so the activity no longer holds its views.
 */
package com.app.classera.activities;

import butterknife.ButterKnife;

import com.app.classera.R;

public class CallChildrenActivity$$ViewBinder<T extends CallChildrenActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error that names the field when an id is missing from the
   * layout. A layout change that drops one of these ids therefore breaks binding at creation
   * instead of leaving the field null.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    target.parentChildList = finder.castView(finder.findRequiredView(source, R.id.parent_child_list, "field 'parentChildList'"), R.id.parent_child_list, "field 'parentChildList'");
    target.refresh = finder.castView(finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'refresh'"), R.id.swipe_refresh_layout, "field 'refresh'");
    target.noChild = finder.castView(finder.findRequiredView(source, R.id.nochild, "field 'noChild'"), R.id.nochild, "field 'noChild'");
    target.mainLayout = finder.castView(finder.findRequiredView(source, R.id.main_laout, "field 'mainLayout'"), R.id.main_laout, "field 'mainLayout'");
    target.secLayout = finder.castView(finder.findRequiredView(source, R.id.sec_laout, "field 'secLayout'"), R.id.sec_laout, "field 'secLayout'");
    target.cancl_call_label = finder.castView(finder.findRequiredView(source, R.id.cancl_call_label, "field 'cancl_call_label'"), R.id.cancl_call_label, "field 'cancl_call_label'");
    target.cancl_call_btn = finder.castView(finder.findRequiredView(source, R.id.cancl_call_btn, "field 'cancl_call_btn'"), R.id.cancl_call_btn, "field 'cancl_call_btn'");
    target.call_u_img = finder.castView(finder.findRequiredView(source, R.id.call_u_img, "field 'call_u_img'"), R.id.call_u_img, "field 'call_u_img'");
  }

  @Override
  public void unbind(T target) {
    target.parentChildList = null;
    target.refresh = null;
    target.noChild = null;
    target.mainLayout = null;
    target.secLayout = null;
    target.cancl_call_label = null;
    target.cancl_call_btn = null;
    target.call_u_img = null;
  }
}
