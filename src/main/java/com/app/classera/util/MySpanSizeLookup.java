package com.app.classera.util;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Every spanPos-th item, starting with the first, takes spanCnt2 spans; all others take spanCnt1.
 * With (3, 1, 2) on a 2-column grid, items 0, 3, 6... fill a whole row and the items between
 * them sit two to a row.
 */
public class MySpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private final int spanPos;
    private final int spanCnt1;
    private final int spanCnt2;

    public MySpanSizeLookup(int spanPos, int spanCnt1, int spanCnt2) {
        this.spanPos = spanPos;
        this.spanCnt1 = spanCnt1;
        this.spanCnt2 = spanCnt2;
    }

    @Override
    public int getSpanSize(int position) {
        return (position % spanPos == 0) ? spanCnt2 : spanCnt1;
    }
}
