package com.app.classera.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView that reports when scrolling arrives at its bottom or back at its top. Each
 * listener is told once per arrival, not again while the view stays there.
 */
public class Sscroll extends ScrollView {

    private OnBottomReachedListener onBottomReachedListener;
    private OnTopReachedListener onTopReachedListener;

    public Sscroll(Context context) {
        super(context);
    }

    public Sscroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBottomReachedListener(OnBottomReachedListener onBottomReachedListener) {
        this.onBottomReachedListener = onBottomReachedListener;
    }

    public void setOnTopReachedListener(OnTopReachedListener onTopReachedListener) {
        this.onTopReachedListener = onTopReachedListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            // Distance left to scroll before the end of the content, now and before this move.
            int bottomGap = child.getBottom() + getPaddingBottom() - (getHeight() + t);
            int oldBottomGap = bottomGap + (t - oldt);
            if (bottomGap <= 0 && oldBottomGap > 0 && onBottomReachedListener != null) {
                onBottomReachedListener.onBottomReached();
            }
        }
        if (t <= 0 && oldt > 0 && onTopReachedListener != null) {
            onTopReachedListener.onTopReached();
        }
    }

    public interface OnBottomReachedListener {
        void onBottomReached();
    }

    public interface OnTopReachedListener {
        void onTopReached();
    }
}
