package com.app.classera.util;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Turns the touches an activity passes in into swipes and double taps. onSwipe gets 1 for up,
 * 2 for down, 3 for left and 4 for right (the way the finger moved). A fling counts as a swipe
 * when it travels at least 100dp along its main axis.
 */
public class SimpleGestureFilter {

    private static final int SWIPE_UP = 1;
    private static final int SWIPE_DOWN = 2;
    private static final int SWIPE_LEFT = 3;
    private static final int SWIPE_RIGHT = 4;

    private static final int SWIPE_MIN_DISTANCE_DP = 100;

    private final SimpleGestureListener listener;
    private final GestureDetector detector;
    private final float minDistance;
    private final int minVelocity;

    public SimpleGestureFilter(Activity activity, SimpleGestureListener listener) {
        this.listener = listener;
        minDistance = SWIPE_MIN_DISTANCE_DP * activity.getResources().getDisplayMetrics().density;
        minVelocity = ViewConfiguration.get(activity).getScaledMinimumFlingVelocity();
        detector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || e2 == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                if (Math.abs(dx) > Math.abs(dy)) {
                    if (Math.abs(dx) < minDistance || Math.abs(velocityX) < minVelocity) {
                        return false;
                    }
                    SimpleGestureFilter.this.listener.onSwipe(dx < 0 ? SWIPE_LEFT : SWIPE_RIGHT);
                } else {
                    if (Math.abs(dy) < minDistance || Math.abs(velocityY) < minVelocity) {
                        return false;
                    }
                    SimpleGestureFilter.this.listener.onSwipe(dy < 0 ? SWIPE_UP : SWIPE_DOWN);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                SimpleGestureFilter.this.listener.onDoubleTap();
                return true;
            }
        });
    }

    public void onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
    }

    public interface SimpleGestureListener {
        void onSwipe(int direction);

        void onDoubleTap();
    }
}
