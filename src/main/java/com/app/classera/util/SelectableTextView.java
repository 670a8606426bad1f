package com.app.classera.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The number label of one item in the exam's question strip. It is a plain text view: the row it
 * sits in must stay clickable, so its text is not made selectable, and the strip marks the chosen
 * item by colouring this label and its row.
 */
public class SelectableTextView extends AppCompatTextView {

    public SelectableTextView(Context context) {
        super(context);
    }

    public SelectableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
