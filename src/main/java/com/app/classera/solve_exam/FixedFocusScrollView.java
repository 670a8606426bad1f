/*
 * A scroll view whose touch scrolling can be switched off. While enableScrolling is false, both
 * touch handlers return false, so the view neither takes touches from its children nor scrolls by
 * dragging. setEnableScrolling switches it back on.
 */
package com.app.classera.solve_exam;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class FixedFocusScrollView extends ScrollView {

    /**
     * Starts true, so the view behaves as a normal scroll view until scrolling is disabled.
     */
    private boolean enableScrolling = true;

    public FixedFocusScrollView(Context context) {
        super(context);
    }

    public FixedFocusScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedFocusScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isEnableScrolling() {
        return enableScrolling;
    }

    public void setEnableScrolling(boolean enableScrolling) {
        this.enableScrolling = enableScrolling;
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isEnableScrolling()) {
            return super.onInterceptTouchEvent(ev);
        } else {
            // Returning false leaves the gesture with the child views. Only touch handling is
            // overridden, so programmatic scrolling still works.
            return false;
        }
    }

    public boolean onTouchEvent(MotionEvent ev) {
        if (isEnableScrolling()) {
            return super.onTouchEvent(ev);
        }
        return false;
    }
}
