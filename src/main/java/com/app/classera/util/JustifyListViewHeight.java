package com.app.classera.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Sets a list's height to the sum of its rows and dividers, so it shows every row inside a
 * scrolling parent. It measures the rows of the adapter set at the time justifying() runs; a list
 * without an adapter is left alone.
 */
public class JustifyListViewHeight {

    private ListView listView;

    public JustifyListViewHeight(ListView listView) {
        this.listView = listView;
    }

    public void justifying() {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View row = listAdapter.getView(i, null, listView);
            row.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            totalHeight += row.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = Math.max(0, totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1)));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }
}
