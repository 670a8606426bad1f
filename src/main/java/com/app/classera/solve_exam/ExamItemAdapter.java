/*
 * Supplies a list of numbered rows, one per position, all from one layout. The row count is fixed
 * when the adapter is built, and each row shows only its one-based position, so 5 gives rows
 * labeled 1 to 5.
 */
package com.app.classera.solve_exam;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.classera.R;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.ExamSetting;
import com.app.classera.util.SelectableTextView;
import com.app.classera.util.SessionManager;

import java.util.ArrayList;

public class ExamItemAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * Row count returned by getCount; nothing in the adapter changes it after construction.
     */
    private int size;
    private DBHelper DB;
    private ArrayList<ExamSetting> examSetting;
    private SessionManager sessionManager;

    public ExamItemAdapter(Context context, int size) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.size = size;
        DB = new DBHelper(context);
        examSetting = DB.getExamSetting();
        sessionManager = new SessionManager(context, "LastQ");
    }

    @Override
    public int getCount() {
        Log.d("EX Size=>", size + "");
        return size;
    }

    @Override
    public Object getItem(int i) {
        // Items carry no data: the position itself serves as both the item and its id.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A view passed in by the list is reused, and a new row is inflated only when none is
        // given.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.custom_ex_and_assignment_items, viewGroup, false);
        }
        // A holder is bound on every call, reused row or not. The label shows the one-based
        // position, so position 0 shows 1.
        holder = new ViewHolder(view);
        holder.noOfItemsInExams.setText("" + (i + 1));

        // Stores the label as a keyed tag on the row under its own id.
        view.setTag(R.id.no_of_items_in_exams, holder.noOfItemsInExams);
        return view;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row has type 0, matching the single row layout.
        return 0;
    }

    static class ViewHolder {
        @Bind(R.id.no_of_items_in_exams)
        SelectableTextView noOfItemsInExams;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
