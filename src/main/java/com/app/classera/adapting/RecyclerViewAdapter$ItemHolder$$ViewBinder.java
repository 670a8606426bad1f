/*
 * Connects the ten views of one card to an ItemHolder's fields and disconnects them again. bind
 * looks up each id in the source with findRequiredView, then casts the found view to the field's
 * declared type. unbind sets the same ten fields back to null. ButterKnife finds this class by
 * name when ItemHolder calls ButterKnife.bind, so the class name and the field names must match
 * the holder.
 */
package com.app.classera.adapting;

import android.view.View;

import butterknife.ButterKnife;

import com.app.classera.R;

/**
 * View binder that ButterKnife looks up by name for {@link RecyclerViewAdapter.ItemHolder}.
 * @param <T>
 */
public class RecyclerViewAdapter$ItemHolder$$ViewBinder<T extends RecyclerViewAdapter.ItemHolder> implements ButterKnife.ViewBinder<T>{

    /**
     * The order of the pairs does not matter. If any id is missing from the card, the whole bind
     * fails, and the quoted text names that field in the error ButterKnife raises.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.coursetxt, "field 'courseName'");
        target.courseName = finder.castView(view, R.id.coursetxt, "field 'courseName'");
        view = finder.findRequiredView(source, R.id.bytxt, "field 'byUser'");
        target.byUser = finder.castView(view, R.id.bytxt, "field 'byUser'");
        view = finder.findRequiredView(source, R.id.nooflike, "field 'noOfLike'");
        target.noOfLike = finder.castView(view, R.id.nooflike, "field 'noOfLike'");
        view = finder.findRequiredView(source, R.id.hrtxt, "field 'hrs'");
        target.hrs = finder.castView(view, R.id.hrtxt, "field 'hrs'");
        view = finder.findRequiredView(source, R.id.playimg, "field 'playImage'");
        target.playImage = finder.castView(view, R.id.playimg, "field 'playImage'");
        view = finder.findRequiredView(source, R.id.likeimg, "field 'like'");
        target.like = finder.castView(view, R.id.likeimg, "field 'like'");
        view = finder.findRequiredView(source, R.id.imgv, "field 'attachImg'");
        target.attachImg = finder.castView(view, R.id.imgv, "field 'attachImg'");
        view = finder.findRequiredView(source, R.id.contentlayout, "field 'mainLayout'");
        target.mainLayout = finder.castView(view, R.id.contentlayout, "field 'mainLayout'");
        view = finder.findRequiredView(source, R.id.nw_or_not_txt_view, "field 'nw_or_not_txt_view'");
        target.nw_or_not_txt_view = finder.castView(view, R.id.nw_or_not_txt_view, "field 'nw_or_not_txt_view'");
    }

    /**
     * After this the holder's view fields are null, so its setters and getters need a new bind
     * first.
     */
    @Override
    public void unbind(T target) {
        target.title = null;
        target.courseName = null;
        target.byUser = null;
        target.noOfLike = null;
        target.hrs = null;
        target.playImage = null;
        target.like = null;
        target.attachImg = null;
        target.mainLayout = null;
        target.nw_or_not_txt_view = null;
    }
}
