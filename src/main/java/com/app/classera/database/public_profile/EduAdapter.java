/*
 * Feeds a list of Education records to a list widget, one custom_edu_list row each: getView fills
 * a ViewHolder's views from the record at that position and wires its edit button to report the
 * position through OnEditListener. The caller's list is held as given, so getCount follows its
 * current size.
 */
package com.app.classera.database.public_profile;

import android.content.Context;
import android.util.Log;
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

public class EduAdapter extends BaseAdapter {

    ArrayList<Education> data;
    private LayoutInflater layoutInflater;
    private Context context;
    private OnEditListener mListener;

    public EduAdapter(Context context, ArrayList<Education> data, OnEditListener mListener) { // you can pass other parameters in constructor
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
        // Returns the position itself, boxed as an Integer, rather than the Education at that
        // position.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {

        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        // A recycled row is reused; otherwise one is inflated without attaching it to the parent,
        // leaving that to the list.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.custom_edu_list, viewGroup, false);
        }
        // Binding a new holder on each call keeps its fields on the views of the row being
        // returned.
        final ViewHolder holder = new ViewHolder(view);
        // Field of study shows "-" when its text is empty or "null" in any case; the getter must
        // not return null, or the first comparison throws.
        if (!data.get(position).getField_of_study().equalsIgnoreCase("null") && !data.get(position).getField_of_study().equalsIgnoreCase(null) && !data.get(position).getField_of_study().isEmpty())
            holder.fieldOfStudy.setText(data.get(position).getField_of_study());
        else
            holder.fieldOfStudy.setText("-");

        // Degree falls back to "0" under the same test.
        if (!data.get(position).getDegree().equalsIgnoreCase("null") && !data.get(position).getDegree().equalsIgnoreCase(null) && !data.get(position).getDegree().isEmpty())
            holder.degree.setText(data.get(position).getDegree());
        else
            holder.degree.setText("0");

        holder.school.setText(data.get(position).getSchool());
        // Joins two values with one space; a null value prints as "null", so country X with no
        // city shows "X null".
        holder.countryCity.setText(data.get(position).getCountry()+" "+data.get(position).getCity());
        holder.fromTo.setText(data.get(position).getFrom_year()+" "+data.get(position).getTo_year());

        holder.edit_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener !=null) {
                    // The listener gets the row position, not the record's id.
                    mListener.onEdit(position);
                    Log.e("id bel adapter", "" + data.get(position).getId());
                }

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
