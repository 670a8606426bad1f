/*
 * Lists workExp records in custom_edu_list rows, reusing the education layout's views for job
 * fields: title, type and company go into the field-of-study, degree and school views, the start
 * and end dates into countryCity, and the description into fromTo. Each row's edit button passes
 * its position to OnEditListener if one was given.
 */
package com.app.classera.database.public_profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.classera.R;

import java.util.ArrayList;

public class WorkAdapter extends BaseAdapter {

    ArrayList<workExp> data;
    private LayoutInflater layoutInflater;
    private Context context;
    private OnEditListener mListener;




    public WorkAdapter(Context context, ArrayList<workExp> data, OnEditListener mListener) { // you can pass other parameters in constructor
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
        // The position, not the workExp record, is returned as the item.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        if (view == null) {
            // Recycled rows come from this same layout, so inflating only when view is null is
            // enough.
            view = layoutInflater.inflate(R.layout.custom_edu_list, viewGroup, false);
        }
        // Binding a new holder each time keeps its fields on the row being returned, recycled or
        // new.
        final ViewHolder holder = new ViewHolder(view);
        holder.fieldOfStudy.setText(data.get(position).getJob_title());
        holder.degree.setText(data.get(position).getJob_type());
        holder.school.setText(data.get(position).getCompany_name());
        // Start and end dates are joined with one space; a null date prints as "null".
        holder.countryCity.setText(data.get(position).getStart_date()+" "+data.get(position).getEnd_date());
        holder.fromTo.setText(data.get(position).getDescription());

        holder.edit_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A null listener makes the button do nothing.
                if (mListener != null)
                    mListener.onEdit(position);
            }
        });

        return view;
    }

    static class ViewHolder {
        @Bind(R.id.field_of_study)
        TextView fieldOfStudy;
        @Bind(R.id.degree)
        TextView degree;
        @Bind(R.id.school)
        TextView school;
        @Bind(R.id.country_city)
        TextView countryCity;
        @Bind(R.id.from_to)
        TextView fromTo;
        @Bind(R.id.edit_Button)
        Button edit_Button;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
