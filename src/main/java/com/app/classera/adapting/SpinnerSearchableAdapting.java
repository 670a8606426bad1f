/*
 * Renders a list of strings in a spinner that centers the selected item and keeps its text color
 * from the textViewResourceId layout, while each drop-down row comes from spinner_item_searchable
 * with dark gray text.
 */
package com.app.classera.adapting;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.app.classera.R;

import java.util.ArrayList;

public class SpinnerSearchableAdapting extends ArrayAdapter<String> {

    private Context context;
    private ArrayList<String> objects;
    int hintColor = Color.parseColor("#4D4D4D");
    int whiteColor = Color.parseColor("#ffffff");


    public SpinnerSearchableAdapting(Context context, int textViewResourceId, ArrayList<String> objects) {
        super(context, textViewResourceId, objects);
        this.objects = objects;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)   {

        TextView tv  = (TextView) super.getView(position, convertView, parent);


        // Gravity.CENTER already includes the horizontal centering bits, so the combined value
        // equals CENTER alone; no text color is set here.
        tv.setGravity(Gravity.CENTER|  Gravity.CENTER_HORIZONTAL);


        return tv ;
    }

    @Override
    public View getDropDownView(int position, View convertView,ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated per call and convertView is ignored; the text is read by position
        // from the list passed to the constructor.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View row = inflater.inflate(R.layout.spinner_item_searchable, parent, false);
        TextView label = (TextView) row.findViewById(R.id.txt_spinners);
        label.setText(objects.get(position));
        label.setTextColor(hintColor);

        return row;
    }
}
