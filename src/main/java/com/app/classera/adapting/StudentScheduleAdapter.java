/*
 * Fills a schedule list with one row per entry in sundayFrom, showing the time slot title, the
 * course title and a from-to line built from localized labels. The arrays and the title list are
 * parallel, so the same position indexes each one. Every position has its own view type, so a row
 * view is only reused for its own position.
 */
package com.app.classera.adapting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.classera.R;

import java.util.ArrayList;

public class StudentScheduleAdapter extends BaseAdapter {
    private Context context;
    String[] sundayTimeSlotId;
    String[] sundayCourseTitle;
    String[] sundayFrom;
    String[] sundayTo;
    String[] timeSlotsid;
    String[] timeSlotTitle;
    ArrayList<String> timeSlotTitle2;
    private TextView time_slot_title;
    private TextView from_to_schudle;
    private TextView course_schudle;
    private LayoutInflater layoutInflater;

    /**
     * The argument order puts sundayTo before sundayFrom, unlike the field order, so callers must
     * pass them in this order.
     */
    public StudentScheduleAdapter(Context context, ArrayList<String> timeSlotTitle2, String[] sundayTimeSlotId, String[] sundayCourseTitle, String[] sundayTo, String[] sundayFrom) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.sundayTimeSlotId = sundayTimeSlotId;
        this.sundayCourseTitle = sundayCourseTitle;
        this.sundayFrom = sundayFrom;
        this.sundayTo = sundayTo;
        this.timeSlotsid = timeSlotsid;
        this.timeSlotTitle2 = timeSlotTitle2;
    }

    @Override
    public int getCount() {
        // Row count follows sundayFrom, so timeSlotTitle2, sundayCourseTitle and sundayTo must be
        // at least this long or getView throws an index error.
        return sundayFrom.length;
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
    public int getViewTypeCount() {
        // Kept at least one because a list rejects a type count below one, as happens when
        // sundayFrom is empty.
        return Math.max(1, getCount());
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.custom_schudle, parent, false);
        }
        declare(convertView);

        time_slot_title.setText(timeSlotTitle2.get(position));
        course_schudle.setText(sundayCourseTitle[position]);
        // With sundayFrom[0] "08:00" and sundayTo[0] "09:00" the text is the msgfrm label, 08:00,
        // the tos label and 09:00, each separated by one space.
        from_to_schudle.setText(context.getString(R.string.msgfrm) + " " + sundayFrom[position] + " " + context.getString(R.string.tos) + " " + sundayTo[position]);


        return convertView;
    }

    private void declare(View convert) {
        time_slot_title = (TextView) convert.findViewById(R.id.time_slot_title);
        course_schudle = (TextView) convert.findViewById(R.id.course_schudle);
        from_to_schudle = (TextView) convert.findViewById(R.id.from_to_schudle);

    }
}
