/*
 * Shows announcements as striped rows with a title, details and a short time text, built from
 * parallel lists read by position. The row count comes from the id list. getView reuses a recycled
 * row when given one, binds a holder to it and resets every visible field, including the
 * background colour. That reset matters because all rows share a single view type.
 */
package com.app.classera.adapting;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.classera.R;

import java.util.ArrayList;

public class AnnouncemnetsAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    ArrayList<String> title, details, date, id;

    public AnnouncemnetsAdapter(Context context, ArrayList<String> title, ArrayList<String> details, ArrayList<String> date, ArrayList<String> id) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.title = title;
        this.details = details;
        this.id = id;
        this.date = date;
    }

    @Override
    public int getCount() {
        // title, details and date need at least as many entries as id, or get throws
        // IndexOutOfBoundsException.
        return id.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Every row reports type 0, so any recycled row may come back for any position.
        return 0 ;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.custom_annouse, parent, false);
        }
        final ViewHolder holder = new ViewHolder(convertView);
        // Odd positions get a light grey background and even ones white. Both branches set a
        // colour so a recycled row never keeps the previous row's stripe.
        if (position % 2 != 0) {
            holder.layoutC.setBackgroundColor(Color.parseColor("#f7f7f7"));
        } else {
            holder.layoutC.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        // Html.fromHtml parses the stored markup, and toString keeps only the plain text, trimmed
        // of surrounding whitespace.
        holder.titeA.setText(Html.fromHtml(title.get(position)).toString().trim());
        holder.detailsA.setText(Html.fromHtml(details.get(position)).toString().trim());
        // Keeps only the text before the first space, for example the date part of a "date time"
        // value. A value with no space is shown whole.
        holder.timeA.setText(date.get(position).split(" ")[0]);


        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.layout_c)
        LinearLayout layoutC;
        @Bind(R.id.tite_a)
        TextView titeA;
        @Bind(R.id.details_a)
        TextView detailsA;
        @Bind(R.id.time_a)
        TextView timeA;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
