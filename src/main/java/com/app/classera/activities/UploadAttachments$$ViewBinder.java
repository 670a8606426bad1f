/*
 * Connects the fifteen annotated view fields of an UploadAttachments activity to views in its
 * layout, and later clears them. bind looks up each id through the Finder, requires the view to be
 * present, casts it to the field's declared type and stores it on the target. unbind sets the same
 * fields back to null. bind has to run before the activity reads any of these fields.
 */
package com.app.classera.activities;

import android.view.View;

import com.app.classera.R;

public class UploadAttachments$$ViewBinder<T extends com.app.classera.activities.UploadAttachments> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // One local view is reused for every lookup. findRequiredView fails with the quoted field
        // description when the id is not found in source. castView converts the view to the type
        // of the field being assigned.
        View view;
        view = finder.findRequiredView(source, R.id.description_upload, "field 'descriptionUpload'");
        target.descriptionUpload = finder.castView(view, R.id.description_upload, "field 'descriptionUpload'");
        view = finder.findRequiredView(source, R.id.up1, "field 'up1'");
        target.up1 = finder.castView(view, R.id.up1, "field 'up1'");
        view = finder.findRequiredView(source, R.id.up2, "field 'up2'");
        target.up2 = finder.castView(view, R.id.up2, "field 'up2'");
        view = finder.findRequiredView(source, R.id.up3, "field 'up3'");
        target.up3 = finder.castView(view, R.id.up3, "field 'up3'");
        view = finder.findRequiredView(source, R.id.url_upload, "field 'urlUpload'");
        target.urlUpload = finder.castView(view, R.id.url_upload, "field 'urlUpload'");
        view = finder.findRequiredView(source, R.id.publish_date, "field 'publishDate'");
        target.publishDate = finder.castView(view, R.id.publish_date, "field 'publishDate'");
        // The publish_time id fills the submissionTime field, so the id and the field name differ
        // here.
        view = finder.findRequiredView(source, R.id.publish_time, "field 'submissionTime'");
        target.submissionTime = finder.castView(view, R.id.publish_time, "field 'submissionTime'");
        view = finder.findRequiredView(source, R.id.tags_edit, "field 'tagsEdit'");
        target.tagsEdit = finder.castView(view, R.id.tags_edit, "field 'tagsEdit'");
        view = finder.findRequiredView(source, R.id.add_tags, "field 'addTags'");
        target.addTags = finder.castView(view, R.id.add_tags, "field 'addTags'");
        view = finder.findRequiredView(source, R.id.list_of_tags, "field 'listOfTags'");
        target.listOfTags = finder.castView(view, R.id.list_of_tags, "field 'listOfTags'");
        // The list_of_sections id fills the field named listView.
        view = finder.findRequiredView(source, R.id.list_of_sections, "field 'listView'");
        target.listView = finder.castView(view, R.id.list_of_sections, "field 'listView'");
        view = finder.findRequiredView(source, R.id.publish_button, "field 'publishButton'");
        target.publishButton = finder.castView(view, R.id.publish_button, "field 'publishButton'");
        view = finder.findRequiredView(source, R.id.title_upload, "field 'titleUpload'");
        target.titleUpload = finder.castView(view, R.id.title_upload, "field 'titleUpload'");
        view = finder.findRequiredView(source, R.id.allow_download, "field 'allow_download'");
        target.allow_download = finder.castView(view, R.id.allow_download, "field 'allow_download'");
        view = finder.findRequiredView(source, R.id.show_list_lec, "field 'showListLec'");
        target.showListLec = finder.castView(view, R.id.show_list_lec, "field 'showListLec'");
    }

    @Override
    public void unbind(T target) {
        // Every field bound above is nulled, so after unbind the activity reads null from each one
        // until bind runs again.
        target.descriptionUpload = null;
        target.up1 = null;
        target.up2 = null;
        target.up3 = null;
        target.urlUpload = null;
        target.publishDate = null;
        target.submissionTime = null;
        target.tagsEdit = null;
        target.addTags = null;
        target.listOfTags = null;
        target.listView = null;
        target.publishButton = null;
        target.titleUpload = null;
        target.allow_download = null;
        target.showListLec = null;
    }
}
