/*
 * Wires the six views of one education row into an EduAdapter.ViewHolder; ButterKnife.bind, called
 * from the holder's constructor, finds this class by its name and calls bind, while unbind undoes
 * it.
 */
package com.app.classera.database.public_profile;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.classera.R;

public class EduAdapter$ViewHolder$$ViewBinder<T extends EduAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair finds the view by id in source, failing with the quoted field description if the id
   * is absent, then casts it to the field's declared type, so a layout missing any id stops
   * binding there.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.field_of_study, "field 'fieldOfStudy'");
    target.fieldOfStudy = finder.castView(view, R.id.field_of_study, "field 'fieldOfStudy'");
    view = finder.findRequiredView(source, R.id.degree, "field 'degree'");
    target.degree = finder.castView(view, R.id.degree, "field 'degree'");
    view = finder.findRequiredView(source, R.id.school, "field 'school'");
    target.school = finder.castView(view, R.id.school, "field 'school'");
    view = finder.findRequiredView(source, R.id.country_city, "field 'countryCity'");
    target.countryCity = finder.castView(view, R.id.country_city, "field 'countryCity'");
    view = finder.findRequiredView(source, R.id.from_to, "field 'fromTo'");
    target.fromTo = finder.castView(view, R.id.from_to, "field 'fromTo'");
    view = finder.findRequiredView(source, R.id.edit_Button, "field 'edit_Button'");
    target.edit_Button = finder.castView(view, R.id.edit_Button, "field 'edit_Button'");
  }

  /**
   * Nulling the fields drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.fieldOfStudy = null;
    target.degree = null;
    target.school = null;
    target.countryCity = null;
    target.fromTo = null;
    target.edit_Button = null;
  }
}
