/*
 * Shows assessment detail rows taken from the local database once, when the adapter is
 * constructed. At each getView, ButterKnife rebinds the adapter's own view fields to the current
 * row, and init fills them from the record at that position. Each position has its own view type,
 * so a recycled view always belongs to the same position. The hide_percentage flag fixed at
 * construction hides the level column in every row.
 */
package com.app.classera.adapting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.classera.R;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.AssessmentDetail;

import java.util.ArrayList;

public class AssessmentsAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * A snapshot taken in the constructor, so later database changes are not shown unless a new
     * adapter is created.
     */
    private ArrayList<AssessmentDetail> assessmentData;
    private DBHelper DB;
    /**
     * These fields live on the adapter and are rebound on every getView call, so they refer only
     * to the row currently being filled.
     */
    @Bind(R.id.itemvalue)
    TextView item;
    @Bind(R.id.indatorvalue)
    TextView indecator;
    @Bind(R.id.levelvalue)
    TextView level;
    @Bind(R.id.commentvalue)
    TextView comment;
    boolean hide_percentage ;

    @Bind(R.id.textView7)
    TextView textView7;
    @Bind(R.id.textView8)
    TextView textView8;

    public AssessmentsAdapter(Context context,boolean hide_percentage) {
        this.context = context;
        DB = new DBHelper(context);
        layoutInflater = LayoutInflater.from(context);
        assessmentData = DB.getAssessmentDetail();
        this.hide_percentage = hide_percentage ;
    }

    @Override
    public int getCount() {
        return assessmentData.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.custom_assessment_detail, parent, false);
        }
        // Only even positions are coloured. Because each position has its own view type, an odd
        // row never receives a view that was coloured for an even one.
        if (position % 2 == 0) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.div));
        }
        ButterKnife.bind(this, convertView);
        init(position);
        return convertView;
    }

    @Override
    public int getViewTypeCount() {

        // ListView requires at least one view type, so an empty list still reports 1.
        if (assessmentData.isEmpty()){
            return 1 ;
        }

        return assessmentData.size();
    }

    @Override
    public int getItemViewType(int position) {

        return position;
    }
    private void init(int position) {
        // Hides both the level value and textView8. Because the flag never changes, every row is
        // treated the same.
        if (hide_percentage){
            level.setVisibility(View.GONE);
            textView8.setVisibility(View.GONE);
        }
        // Empty fields are shown as "-". For example, an empty indicator displays "-" and a level
        // of "3" displays "3".
        item.setText(assessmentData.get(position).getItem().isEmpty() ? "-" : assessmentData.get(position).getItem());
        indecator.setText(assessmentData.get(position).getIndicator().isEmpty() ? "-" : assessmentData.get(position).getIndicator());
        level.setText(assessmentData.get(position).getLevelno().isEmpty() ? "-" : assessmentData.get(position).getLevelno());
        comment.setText(!assessmentData.get(position).getComment().isEmpty() ? assessmentData.get(position).getComment() : "-");
    }


}
