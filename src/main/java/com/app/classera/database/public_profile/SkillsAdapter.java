/*
 * Lists skills records in custom_skill_list rows: getView shows each skill's name, turns its level
 * name into a percentage through getProficiency, and feeds that number to both the progress bar
 * and a text such as "60%". Each row's edit button reports its position to OnEditListener when one
 * was given. The caller's list is held as given.
 */
package com.app.classera.database.public_profile;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.classera.R;

import java.util.ArrayList;

public class SkillsAdapter extends BaseAdapter {

    ArrayList<skills> data;
    private LayoutInflater layoutInflater;
    private Context context;
    private OnEditListener mListener;


    public SkillsAdapter(Context context, ArrayList<skills> data, OnEditListener mListener) { // you can pass other parameters in constructor
        this.context = context;
        this.data = data;
        layoutInflater = LayoutInflater.from(context);
        this.mListener = mListener;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        // The position itself is returned as the item, not the skills record.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        if (view == null) {
            view = layoutInflater.inflate(R.layout.custom_skill_list, viewGroup, false);
        }
        // A holder is bound anew on each call so its fields match the row being returned.
        final ViewHolder holder = new ViewHolder(view);

        holder.fieldOfStudy.setText(data.get(position).getSkill());

        Log.e("SKIL ",data.get(position).getSkillsLevel());
        // getProficiency runs twice with the same input, so the bar and the label show the same
        // number.
        holder.skillsPerc.setProgress(getProficiency(data.get(position).getSkillsLevel()));
        int valueProg = getProficiency(data.get(position).getSkillsLevel());

        Log.e("SKIL VAL ","" + valueProg );

        holder.skillsPercValue.setText(valueProg + "%");

        holder.edit_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With no listener given, a click does nothing.
                if (mListener != null)
                    mListener.onEdit(position);
            }
        });

        return view;
    }

    static class ViewHolder {
        @Bind(R.id.field_of_study)
        TextView fieldOfStudy;
        @Bind(R.id.skills_perc)
        ProgressBar skillsPerc;
        @Bind(R.id.skills_perc_value)
        TextView skillsPercValue;
        @Bind(R.id.edit_Button)
        Button edit_Button;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Maps a skill level name to a progress percentage; unknown levels give 0.
     */
    private int getProficiency(String level) {
        // -1 marks a level that matches none of the five names.
        int value = -1;
        // The String switch compares with equals, so matching is case-sensitive, and a null level
        // throws NullPointerException.
        switch (level) {
            case "Beginner":
                value = 0;
                break;
            case "Talented":
                value = 1;
                break;
            case "Skilled":
                value = 2;
                break;
            case "Advanced":
                value = 3;
                break;
            case "Expert":
                value = 4;
                break;
        }

        // Turns the rank into a percent; for example "Skilled" becomes 2 above and returns 60
        // here.
        switch (value){
            case 0:
                return 0;

            case 1:
                return 40;

            case 2:
                return 60;

            case 3:
                return 80;

            case 4:
                return 100;
        }
// Reached only for -1, since ranks 0 to 4 each return above.
return 0;
    }
}
