/*
 * Shows absence records as list rows, built from three parallel string lists (dates, excuse flags
 * and comments) that are read by row position. getView inflates custom_abs only when no recycled
 * row is passed in. It then looks up the row's views into shared fields through declare and fills
 * them. The flag chosen at construction decides how comments appear: when true, empty comments are
 * hidden; when false, every comment is shown after a different label.
 */
package com.app.classera.adapting;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.classera.R;

import java.util.ArrayList;

public class AbsAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * The three lists are read at the same position. An excuses entry equal to "true", in any
     * letter case, marks the record as excused, and any other value marks it as unexcused.
     */
    ArrayList<String> dates, excuses, comments;
    /**
     * These fields are reassigned by declare on every getView call, so they always point at the
     * row that was bound most recently.
     */
    TextView date, excuse, comment;
    ImageView exus;
    boolean flag ;

    public AbsAdapter(Context context, ArrayList<String> dates, ArrayList<String> excuses, ArrayList<String> comments, boolean flag) {
        this.context = context;
        this.dates = dates;
        this.excuses = excuses;
        this.comments = comments;
        layoutInflater = LayoutInflater.from(context);
        this.flag = flag;
    }

    @Override
    public int getCount() {
        // The row count comes only from dates, so excuses and comments need at least as many
        // entries, or get throws IndexOutOfBoundsException.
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
            convertView = layoutInflater.inflate(R.layout.custom_abs, parent, false);
        }
        // No holder is stored on the row, so the views are looked up again on each call, including
        // for recycled rows.
        declare(convertView);
        date.setText(dates.get(position));
        if (excuses.get(position).equalsIgnoreCase("true")) {
            int color = Color.parseColor("#4caf50"); //The color u want
            excuse.setTextColor(color);
            excuse.setText(context.getString(R.string.excuse));
        } else {
            int color = Color.parseColor("#f44336"); //The color u want
            excuse.setTextColor(color);
            excuse.setTextColor(Color.RED);
            excuse.setText("Unexcused");
        }
        if (flag){
            // Both the literal text "null" and an empty string count as no comment, so a record
            // whose comment is "null" shows no comment line.
            if (comments.get(position).equalsIgnoreCase("null") || comments.get(position).equalsIgnoreCase("")){
                comment.setVisibility(View.GONE);
            }else {
                // a recycled row may have had its comment hidden
                comment.setVisibility(View.VISIBLE);
                comment.setText(context.getString(R.string.comntabs) + " " + comments.get(position));
            }
        }else {
            // In this mode nothing is filtered, so a comment of "null" is displayed as the text
            // "null" after the label.
            comment.setText(context.getString(R.string.co) + " " + comments.get(position));
        }
        // Removes every colon from whichever label was set above, so a label such as "Excused:" is
        // shown as "Excused".
        excuse.setText(excuse.getText().toString().replaceAll(":", ""));

        return convertView;
    }

    private void declare(View convertView) {
        date = (TextView) convertView.findViewById(R.id.date_abs);
        excuse = (TextView) convertView.findViewById(R.id.ex_abs);
        comment = (TextView) convertView.findViewById(R.id.comment_abs);
        exus = (ImageView) convertView.findViewById(R.id.ex_abs_img);
    }

}
