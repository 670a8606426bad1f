// Stand-in for the SearchableSpinner library (not served by any registry): a plain Spinner, without
// the search box of the original's pop-up.
package com.toptoche.searchablespinnerlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

public class SearchableSpinner extends Spinner {

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Choosing the item already chosen tells no listener, as on a device (Robolectric's spinner would). */
    @Override
    public void setSelection(int position) {
        if (position != getSelectedItemPosition() || getOnItemSelectedListener() == null) {
            super.setSelection(position);
        }
    }
}
