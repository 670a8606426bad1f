/*
 * An ExpandableListView that measures to the full height of its content, so it can sit inside
 * another list without scrolling on its own.
 */
package com.app.classera.adapting;

import android.content.Context;
import android.widget.ExpandableListView;

public class SecondLevelExpandableListView extends ExpandableListView {

    public SecondLevelExpandableListView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){

        // Using AT_MOST with a huge bound lets the list take every row's height, instead of being
        // limited to the height its parent offers.
        int expandSpec = MeasureSpec.makeMeasureSpec(999999, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec,expandSpec);

    }

}
