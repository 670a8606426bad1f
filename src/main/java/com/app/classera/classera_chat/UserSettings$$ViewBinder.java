/*
 * Binds the views of a UserSettings fragment. bind looks up eight required views by id in the
 * source and assigns each one, cast to the field's type, to the matching field of the target.
 * unbind sets the same eight fields back to null.
 */
package com.app.classera.classera_chat;

import android.view.View;

import butterknife.ButterKnife;

import com.app.classera.R;

public class UserSettings$$ViewBinder<T extends UserSettings> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabstd, "field 'stdLayout'");
    target.stdLayout = finder.castView(view, R.id.tabstd, "field 'stdLayout'");
    view = finder.findRequiredView(source, R.id.profile_check, "field 'profile_check'");
    target.profile_check = finder.castView(view, R.id.profile_check, "field 'profile_check'");
    view = finder.findRequiredView(source, R.id.courses_nw_check, "field 'courses_nw_check'");
    target.courses_nw_check = finder.castView(view, R.id.courses_nw_check, "field 'courses_nw_check'");
    view = finder.findRequiredView(source, R.id.home_check, "field 'home_check'");
    target.home_check = finder.castView(view, R.id.home_check, "field 'home_check'");
    view = finder.findRequiredView(source, R.id.dl_check, "field 'dl_check'");
    target.dl_check = finder.castView(view, R.id.dl_check, "field 'dl_check'");
    view = finder.findRequiredView(source, R.id.setting_check, "field 'setting_check'");
    target.setting_check = finder.castView(view, R.id.setting_check, "field 'setting_check'");
    view = finder.findRequiredView(source, R.id.online_offline_switch, "field 'onlineOfflineSwitch'");
    target.onlineOfflineSwitch = finder.castView(view, R.id.online_offline_switch, "field 'onlineOfflineSwitch'");
    view = finder.findRequiredView(source, R.id.change_lang_sp, "field 'changeLangSp'");
    target.changeLangSp = finder.castView(view, R.id.change_lang_sp, "field 'changeLangSp'");
  }

  /**
   * Clears exactly the fields that bind assigned, so the target keeps no references to the old
   * views.
   */
  @Override
  public void unbind(T target) {
    target.stdLayout = null;
    target.profile_check = null;
    target.courses_nw_check = null;
    target.home_check = null;
    target.dl_check = null;
    target.setting_check = null;
    target.onlineOfflineSwitch = null;
    target.changeLangSp = null;
  }
}
