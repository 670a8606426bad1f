/*
 * Binds the activity's five view fields (the search box, the two user lists, the switch and the
 * section spinner) from the inflated layout by resource id, and clears them again on unbind.
 */
package com.app.classera.classera_chat;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;

import butterknife.ButterKnife;

import com.app.classera.R;
import com.app.classera.util.ExpandableHeightListView;

public class DisableChatForStudents$$ViewBinder<T extends com.app.classera.classera_chat.DisableChatForStudents> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is first looked up as required and then cast to the field's declared type. A missing
   * id or a wrong type stops binding with an error that names the quoted field.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_name_txt, "field 'searchNameTxt'");
    target.searchNameTxt = finder.castView(view, R.id.search_name_txt, "field 'searchNameTxt'");
    view = finder.findRequiredView(source, R.id.list_of_users_to_disable, "field 'listOfUsersToDisable'");
    target.listOfUsersToDisable = finder.castView(view, R.id.list_of_users_to_disable, "field 'listOfUsersToDisable'");
    view = finder.findRequiredView(source, R.id.list_of_users_to_disable_2, "field 'listOfUsersToDisable2'");
    target.listOfUsersToDisable2 = finder.castView(view, R.id.list_of_users_to_disable_2, "field 'listOfUsersToDisable2'");
    view = finder.findRequiredView(source, R.id.show_disabled, "field 'showDisabled'");
    target.showDisabled = finder.castView(view, R.id.show_disabled, "field 'showDisabled'");
    view = finder.findRequiredView(source, R.id.sections_spinner, "field 'sectionsSpinner'");
    target.sectionsSpinner = finder.castView(view, R.id.sections_spinner, "field 'sectionsSpinner'");
  }

  /**
   * Nulls every bound field, so the activity holds no view references after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.searchNameTxt = null;
    target.listOfUsersToDisable = null;
    target.listOfUsersToDisable2 = null;
    target.showDisabled = null;
    target.sectionsSpinner = null;
  }
}
