/*
 * Binds the tagValue field of a TagsAdapter.ViewHolder to the view with ID tag_value through the
 * ButterKnife Finder, failing if that ID is absent, and clears the field on unbind.
 */
package com.app.classera.adapting;

import android.view.View;

import butterknife.ButterKnife;

import com.app.classera.R;

public class TagsAdapter$ViewHolder$$ViewBinder<T extends TagsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.tagValue = finder.castView(finder.<View>findRequiredView(source, R.id.tag_value, "field 'tagValue'"), R.id.tag_value, "field 'tagValue'");
  }

  @Override public void unbind(T target) {
    target.tagValue = null;
  }
}
