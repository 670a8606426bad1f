/*
 * Wires the four views of one skill row, a title, a progress bar, its percent text and an edit
 * button, into SkillsAdapter.ViewHolder, and clears them again in unbind.
 */
package com.app.classera.database.public_profile;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.classera.R;

public class SkillsAdapter$ViewHolder$$ViewBinder<T extends SkillsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup fails with the quoted field description when the id is absent from source;
   * castView then gives the view the type of the target field, such as ProgressBar for skillsPerc.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.field_of_study, "field 'fieldOfStudy'");
    target.fieldOfStudy = finder.castView(view, R.id.field_of_study, "field 'fieldOfStudy'");
    view = finder.findRequiredView(source, R.id.skills_perc, "field 'skillsPerc'");
    target.skillsPerc = finder.castView(view, R.id.skills_perc, "field 'skillsPerc'");
    view = finder.findRequiredView(source, R.id.skills_perc_value, "field 'skillsPercValue'");
    target.skillsPercValue = finder.castView(view, R.id.skills_perc_value, "field 'skillsPercValue'");
    view = finder.findRequiredView(source, R.id.edit_Button, "field 'edit_Button'");
    target.edit_Button = finder.castView(view, R.id.edit_Button, "field 'edit_Button'");
  }

  @Override public void unbind(T target) {
    target.fieldOfStudy = null;
    target.skillsPerc = null;
    target.skillsPercValue = null;
    target.edit_Button = null;
  }
}
