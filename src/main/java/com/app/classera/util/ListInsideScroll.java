package com.app.classera.util;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * For a ListView placed inside a scrolling parent. Each call replaces the list's touch listener,
 * so the last call wins.
 */
public class ListInsideScroll {

    /**
     * While a finger is on the list, the parent may not take the gesture, so the list scrolls its
     * own rows. Lifting the finger hands scrolling back to the parent.
     */
    public static void allowScrolling(ListView listView) {
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                // false: the list still handles the touch itself.
                return false;
            }
        });
    }

    /**
     * The list ignores drags, so it never scrolls; taps still reach its rows and the parent can
     * still scroll.
     */
    public static void disableScrolling(ListView listView) {
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return event.getActionMasked() == MotionEvent.ACTION_MOVE;
            }
        });
    }
}
