/*
 * Shows each date string as a day above an upper-cased month. getView reuses or inflates a row,
 * points the shared date field at its TextView, then cleans the date with DateHelper.getCleanDate.
 * It splits the result on "-" and uses the first part as the day and the second as the month.
 */
package com.app.classera.adapting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.classera.R;
import com.app.classera.util.dateutil.DateHelper;

import java.util.ArrayList;

public class ListDaysAdapting extends BaseAdapter
{
    private Context context;
    private LayoutInflater layoutInflater;
    ArrayList<String> dates;
    /**
     * Set by declare on every bind, so it only refers to the row bound most recently.
     */
    TextView date;
    boolean flag;

    public ListDaysAdapting(Context context, ArrayList<String> dates) {
        this.context = context;
        this.dates = dates;
        layoutInflater = LayoutInflater.from(context);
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
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            convertView = layoutInflater.inflate(R.layout.custom_list_of_days, parent, false);
        }

        //find views
        declare(convertView);

        // The cleaned date must contain at least one "-", or the month lookup throws. For example,
        // a cleaned "12-mar" becomes the text " 12\nMAR", with a leading space before the day.
        String dag = " " + DateHelper.getCleanDate(dates.get(position)).split("-")[0];

        String month = DateHelper.getCleanDate(dates.get(position)).split("-")[1];

        date.setText(dag + "\n" + month.toUpperCase());

        return convertView;
    }

    private void declare(View con)
    {
        // Must run before date is written in getView, since the field belongs to whichever row was
        // bound last.
        date = (TextView) con.findViewById(R.id.date_list_of_days);
    }
}
