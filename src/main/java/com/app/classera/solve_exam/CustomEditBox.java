/*
 * An edit text that tells a listener when the back key is released before the input method sees
 * it, so a screen can react as the soft keyboard is dismissed. Callers register the listener with
 * setListener, and onKeyPreIme invokes it.
 */
package com.app.classera.solve_exam;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class CustomEditBox extends AppCompatEditText {

    public CustomEditBox(Context context) {
        super(context);
    }

    public CustomEditBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditBox(Context context, AttributeSet attrs, int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must be set through setListener before the view receives a back key, since onKeyPreIme calls
     * it directly.
     */
    onKeybordDownListener mlistener;

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Notify the listener when the back key is released while the keyboard is shown
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {


            mlistener.onKeyDown();
            // Returning false leaves the event unconsumed, so it still goes on to the input method
            // and the keyboard closes as usual.
            return false;

        }
        return super.onKeyPreIme(keyCode, event);
    }

    public interface onKeybordDownListener {
        void onKeyDown();
    }

    public void setListener(onKeybordDownListener mlistener) {
        this.mlistener = mlistener;
    }
}
