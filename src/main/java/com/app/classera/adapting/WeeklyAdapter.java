/*
 * Shows a weekly timetable as one row per day, each row holding either a nested list of that day's
 * items or a no-data message. The constructor queries the weekly table grouped by day and ordered
 * by day_ind, for every day or for one named day. Each bind attaches a new WeeklyItemsAdapter for
 * the row's day to the nested ExpandableHeightListView, which declare sets to expanded.
 */
package com.app.classera.adapting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.classera.R;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.Weekly;
import com.app.classera.util.ExpandableHeightListView;

import java.util.ArrayList;

/**
 * WeeklyAdapter
 */

public class WeeklyAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater layoutInflater;
	private DBHelper DB;
	private ArrayList<Weekly> dates;
	private TextView day_titlex, no_data_in_weekly;
    private ExpandableHeightListView list_of_weekly_items;
	public WeeklyAdapter(Context context, String day) {
        this.context = context;
		layoutInflater = LayoutInflater.from(context);
		DB = new DBHelper(context);
        // Passing "all", in any letter case, selects every day; any other value must match the day
        // column exactly.
        if (day.equalsIgnoreCase("all"))
            dates = DB.weekly_table(" group by day order by day_ind");
        else
            // quotes are doubled so the day stays inside the SQL literal
            dates = DB.weekly_table(" WHERE day='"+day.replace("'", "''")+"' group by day order by day_ind");

	}

	@Override
	public int getCount() {
		return dates.size();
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
			convertView = layoutInflater.inflate(R.layout.custom_weekly, parent,
					false);
		}
		declare(convertView);
		day_titlex.setText(dates.get(position).getDay());
        // Because rows are grouped by day, this check sees only one preparation_id per day. Both
        // visibilities are set in each branch since a recycled row may carry the other state.
        if (dates.get(position).getPreparation_id().equalsIgnoreCase("") || dates.get(position).getPreparation_id().isEmpty()) {
            list_of_weekly_items.setVisibility(View.GONE);
            no_data_in_weekly.setVisibility(View.VISIBLE);
        } else {
            // A fresh item adapter is created on every bind, keyed by the day name shown in the
            // title.
            list_of_weekly_items.setAdapter(new WeeklyItemsAdapter(context, dates.get(position).getDay()));
            list_of_weekly_items.setVisibility(View.VISIBLE);
            no_data_in_weekly.setVisibility(View.GONE);
        }

		return convertView;
	}

	private void declare(View view) {
		day_titlex = (TextView) view.findViewById(R.id.day_titlex);
		no_data_in_weekly = (TextView) view.findViewById(R.id.no_data_in_weekly);
        list_of_weekly_items = (ExpandableHeightListView) view.findViewById(R.id.list_of_weekly_items);
        // setExpanded is called on every bind, not just when the view is first inflated.
        list_of_weekly_items.setExpanded(true);
	}
}
