/*
 * Fills and clears the nine view fields of a RecyclerViewDigilibAdapter.ItemHolder. bind looks up
 * each view by its resource id in the source through the ButterKnife Finder, requires that it
 * exists, and casts it to the field's type. unbind sets the same nine fields back to null.
 */
package com.app.classera.adapting;

import butterknife.ButterKnife;

import com.app.classera.R;

public class RecyclerViewDigilibAdapter$ItemHolder$$ViewBinder<T extends RecyclerViewDigilibAdapter.ItemHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup passes a description naming the target field, so a missing id or a failed cast
     * reports which field it was filling. findRequiredView fails instead of returning null when
     * the id is absent from the card layout.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {

        target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
        target.courseName = finder.castView(finder.findRequiredView(source, R.id.coursetxt, "field 'courseName'"), R.id.coursetxt, "field 'courseName'");
        target.byUser = finder.castView(finder.findRequiredView(source, R.id.bytxt, "field 'byUser'"), R.id.bytxt, "field 'byUser'");
        target.noOfLike = finder.castView(finder.findRequiredView(source, R.id.nooflike, "field 'noOfLike'"), R.id.nooflike, "field 'noOfLike'");
        target.hrs = finder.castView(finder.findRequiredView(source, R.id.hrtxt, "field 'hrs'"), R.id.hrtxt, "field 'hrs'");
        target.playImage = finder.castView(finder.findRequiredView(source, R.id.playimg, "field 'playImage'"), R.id.playimg, "field 'playImage'");
        target.like = finder.castView(finder.findRequiredView(source, R.id.likeimg, "field 'like'"), R.id.likeimg, "field 'like'");
        target.attachImg = finder.castView(finder.findRequiredView(source, R.id.imgv, "field 'attachImg'"), R.id.imgv, "field 'attachImg'");
        target.mainLayout = finder.castView(finder.findRequiredView(source, R.id.contentlayout, "field 'mainLayout'"), R.id.contentlayout, "field 'mainLayout'");

    }

    /**
     * Clears exactly the fields bind set, so the holder keeps no reference to the views after
     * unbinding; the views themselves are not touched.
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

    }
}
