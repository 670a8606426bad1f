/*
 * Fills ShowNonYoutubeVideo's videoview field from the R.id.VideoView view when bind runs, failing
 * if that id is absent, and clears it on unbind.
 */
package com.app.classera.activities;

import android.view.View;
import android.widget.VideoView;

import butterknife.ButterKnife;

import com.app.classera.R;

public class ShowNonYoutubeVideo$$ViewBinder<T extends ShowNonYoutubeVideo> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.VideoView, "field 'videoview'");
        target.videoview = finder.castView(view, R.id.VideoView, "field 'videoview'");
    }

    @Override public void unbind(T target) {
        target.videoview = null;
    }
}
