/*
 * Links ReportCardDetailStatic's four view fields to the inflated layout: bind() finds each view
 * by resource id in source and casts it to the field's type, and the quoted field name describes
 * any view that is missing.
 */
package com.app.classera.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.app.classera.R;

public class ReportCardDetailStatic$$ViewBinder<T extends ReportCardDetailStatic> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header_repo, "field 'headerText'");
    target.headerText = finder.castView(view, R.id.header_repo, "field 'headerText'");
    view = finder.findRequiredView(source, R.id.repo_img, "field 'repoImage'");
    target.repoImage = finder.castView(view, R.id.repo_img, "field 'repoImage'");
    view = finder.findRequiredView(source, R.id.repo_download, "field 'downloadRepo'");
    target.downloadRepo = finder.castView(view, R.id.repo_download, "field 'downloadRepo'");
    view = finder.findRequiredView(source, R.id.fotter_repo, "field 'fotterText'");
    target.fotterText = finder.castView(view, R.id.fotter_repo, "field 'fotterText'");
  }

  /**
   * Sets the same four fields back to null, so the activity no longer holds references to its
   * views after unbinding.
   */
  @Override public void unbind(T target) {
    target.headerText = null;
    target.repoImage = null;
    target.downloadRepo = null;
    target.fotterText = null;
  }
}
