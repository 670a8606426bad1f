/*
 * Backs a list of behavior records with one row per record, showing title, action, teacher, date
 * and a positive or negative label. getView inflates the row layout only when no view is passed
 * in, binds a new holder to it on every call, and fills it from the record at that position. It
 * also wires a click that opens the detail screen for that record. Because every position is its
 * own view type, the list only hands back a recycled row that was built for the same position.
 */
package com.app.classera.adapting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.classera.R;
import com.app.classera.activities.BehaviorDetail;
import com.app.classera.database.oop.BehaviorModle;

import java.io.Serializable;
import java.util.List;

public class BehaviorAdapter extends BaseAdapter {
    List<BehaviorModle> behaviorModle;
    private Context context;
    private LayoutInflater layoutInflater;

    public BehaviorAdapter(Context context, List<BehaviorModle> behaviorModle) {
        this.context = context;
        layoutInflater = (LayoutInflater.from(context));
        this.behaviorModle = behaviorModle;
    }

    @Override
    public int getCount() {
        return behaviorModle.size();
    }

    /**
     * Returns the position itself, not the record; code that needs the record has to index the
     * list.
     */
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
        // A list view requires at least one view type, even when the list is empty
        return Math.max(1, getCount());
    }

    /**
     * With one type per position, a recycled row always comes from the same record, so the red
     * colors set in the negative branch never carry over to another record's row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = layoutInflater.inflate(R.layout.custom_behavior_item, parent, false);
        final ViewHolder holder = new ViewHolder(convertView);
        holder.courseTitleTeacher.setText(behaviorModle.get(position).getBehavior_title());
        try {
            // Only a group type of exactly "1" (case ignored) counts as positive, and any other
            // value is negative. If the type is null, the exception is swallowed and neither the
            // label nor the colors are set.
            if (behaviorModle.get(position).getBehavior_group_type().equalsIgnoreCase("1")) {
                holder.typeValue.setText(context.getString(R.string.positive));
                holder.typeValue.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            } else {
                holder.typeValue.setText(context.getString(R.string.negative));
                holder.typeValue.setTextColor(Color.parseColor("#db4437"));
                holder.diveImg.setBackgroundColor(Color.parseColor("#db4437"));
            }
        } catch (Exception e) {
        }
        holder.actionValue.setText(behaviorModle.get(position).getAction_title());
        holder.teacherValue.setText(behaviorModle.get(position).getTeacher_first_name() + " " + behaviorModle.get(position).getTeacher_family_name());
        holder.dateValue.setText(behaviorModle.get(position).getDate());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole list goes along as a Serializable extra under "arary", with the tapped
                // index under "pos". The cast throws ClassCastException if the list's
                // implementation is not Serializable.
                context.startActivity(new Intent(context, BehaviorDetail.class).putExtra("arary", (Serializable) behaviorModle).putExtra("pos", position));
            }
        });
        return convertView;
    }


    static class ViewHolder {
        @Bind(R.id.course_title_teacher)
        TextView courseTitleTeacher;
        @Bind(R.id.dive_img)
        ImageView diveImg;
        @Bind(R.id.action_value)
        TextView actionValue;
        @Bind(R.id.teacher_value)
        TextView teacherValue;
        @Bind(R.id.type_value)
        TextView typeValue;
        @Bind(R.id.date_value)
        TextView dateValue;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
