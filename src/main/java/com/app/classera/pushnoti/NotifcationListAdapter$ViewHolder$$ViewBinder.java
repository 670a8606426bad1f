/*
 * Connects the four views of a notification row to the ViewHolder fields for ButterKnife. bind
 * looks up each id in the source, casts it to the field's type and stores it. unbind clears all
 * four references.
 */
package com.app.classera.pushnoti;

import android.view.View;

import butterknife.ButterKnife;

import com.app.classera.R;

public class NotifcationListAdapter$ViewHolder$$ViewBinder<T extends NotifcationListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override 
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        
        View view;
        // findRequiredView fails, naming the quoted field, if the id is not in the inflated
        // layout. Both row layouts must therefore contain all four ids.
        view = finder.findRequiredView(source, R.id.not_img, "field 'notImg'");
        target.notImg = finder.castView(view, R.id.not_img, "field 'notImg'");
        view = finder.findRequiredView(source, R.id.not_title, "field 'notTitle'");
        target.notTitle = finder.castView(view, R.id.not_title, "field 'notTitle'");
        view = finder.findRequiredView(source, R.id.not_date, "field 'notDate'");
        target.notDate = finder.castView(view, R.id.not_date, "field 'notDate'");
        view = finder.findRequiredView(source, R.id.child_images, "field 'layoutForImages'");
        target.layoutForImages = finder.castView(view, R.id.child_images, "field 'layoutForImages'");
    }

    @Override 
    public void unbind(T target) {
        target.notImg = null;
        target.notTitle = null;
        target.notDate = null;
        target.layoutForImages = null;
    }
}
