/*
 * Shows students as rows with a profile picture and a name, built from four parallel lists indexed
 * by position. The constructor reads the device language once and picks which name list is
 * preferred. getView uses the other list whenever the preferred entry is the literal text "null".
 * Every position gets its own view type, so a recycled view passed back to getView was always
 * built for that same position.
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
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.imageutil.ImageLoad;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class AddBehavStdListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Parallel lists read at the same index. The row count comes from student_user_id, so each of
     * the other lists needs at least that many entries.
     */
    private ArrayList<String> student_user_id, full_name, full_name_ara, profilepic;
    ViewHolder holder;
    private String language, lang;


    public AddBehavStdListAdapter(Context context, ArrayList<String> student_user_id, ArrayList<String> full_name, ArrayList<String> full_name_ara, ArrayList<String> profilepic) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.student_user_id = student_user_id;
        this.full_name = full_name;
        this.full_name_ara = full_name_ara;
        this.profilepic = profilepic;
        DeviceLanguage D = new DeviceLanguage();
        language = D.getDeviceLanguage();
        // Any device language other than "english" (case-insensitive) prefers the Arabic name
        // list.
        if (language.equalsIgnoreCase("english")) {
            lang = "eng";
        } else {
            lang = "ara";
        }
    }

    @Override
    public int getCount() {
        return student_user_id.size();
    }

    @Override
    public int getViewTypeCount() {
        // One view type per row. Math.max keeps the value at 1 or more because ListView rejects an
        // adapter that reports fewer than one view type, which would otherwise happen when the
        // list is empty.
        return Math.max(1, student_user_id.size());
    }

    @Override
    public int getItemViewType(int position) {

        // Positions run from 0 to count-1, which stays inside the range reported by
        // getViewTypeCount.
        return position ;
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
            convertView = layoutInflater.inflate(R.layout.custom_std_beha, parent, false);
        }
         // A new holder binds the row's views on every call, and the holder field keeps only the
         // most recent one.
         holder = new ViewHolder(convertView);

        ImageLoad imageLoad = new ImageLoad(context,profilepic.get(position),holder.userAbsImg);
        imageLoad.loadImageByUrlFull();

        if (lang.equalsIgnoreCase("eng")) {
            // Example: in English mode with full_name "null" and full_name_ara holding a name, the
            // Arabic name is shown. When both entries are "null", the text "null" appears.
            if (full_name.get(position).equalsIgnoreCase("null")) {
                holder.stdAbsName.setText(full_name_ara.get(position));
            } else {
                holder.stdAbsName.setText(full_name.get(position));
            }
        } else {
            if (full_name_ara.get(position).equalsIgnoreCase("null")) {
                holder.stdAbsName.setText(full_name.get(position));
            } else {
                holder.stdAbsName.setText(full_name_ara.get(position));
            }
        }

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.u_img)
        CircleImageView userAbsImg;
        @Bind(R.id.u_std_name)
        TextView stdAbsName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
