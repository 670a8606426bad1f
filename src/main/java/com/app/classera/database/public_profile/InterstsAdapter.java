/*
 * Shows a list of Intersts records in the custom_edu_list row layout, putting the interest into
 * the field-of-study view and the description into the school view, and wires each row's edit
 * button to pass its position to OnEditListener. The caller's list is held as given, so getCount
 * follows its current size.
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

public class InterstsAdapter extends BaseAdapter {

    ArrayList<Intersts> data;
    private LayoutInflater layoutInflater;
    private Context context;
    private OnEditListener mListener;




    public InterstsAdapter(Context context, ArrayList<Intersts> data,OnEditListener mListener) { // you can pass other parameters in constructor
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
        // The index itself is returned as the item, not the Intersts record.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }



    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        if (view == null) {
            view = layoutInflater.inflate(R.layout.custom_edu_list, viewGroup, false);
        }
        // Binding a fresh holder on each call keeps its fields tied to the row being returned,
        // whether recycled or new.
        final ViewHolder holder = new ViewHolder(view);

        // Only two of the six bound views are set here; degree, countryCity and fromTo keep the
        // text the layout gives them.
        holder.fieldOfStudy.setText(data.get(position).getInterest());
        holder.school.setText(data.get(position).getDescription());

        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener !=null) {
                    // Only the position reaches the listener; the log line reads the record's id
                    // after the listener returns.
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
        Button editButton;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
