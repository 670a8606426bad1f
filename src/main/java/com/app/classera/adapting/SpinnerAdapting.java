/*
 * Renders a string array in a spinner: the closed spinner shows the selected item in white,
 * vertically centered and left-aligned, using ArrayAdapter's own row, while each drop-down row is
 * inflated from spinner_item and shown in dark gray.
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

public class SpinnerAdapting extends ArrayAdapter<String> {

    private Context context;
    private String[] objects;
    int hintColor = Color.parseColor("#4D4D4D");
    int whiteColor = Color.parseColor("#ffffff");


    public SpinnerAdapting(Context context, int textViewResourceId, String[] objects) {
        super(context, textViewResourceId, objects);
        this.objects = objects;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)   {

        // ArrayAdapter builds this view from textViewResourceId and the same array, so that layout
        // must have a TextView at its root for this cast to hold.
        TextView tv  = (TextView) super.getView(position, convertView, parent);

        tv.setTextColor(whiteColor);
        tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);


        return tv ;
    }

    @Override
    public View getDropDownView(int position, View convertView,ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call and convertView is ignored, so drop-down rows are
        // never reused.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View row = inflater.inflate(R.layout.spinner_item, parent, false);
        TextView label = (TextView) row.findViewById(R.id.txt_spinners);
        label.setText(objects[position]);
        label.setTextColor(hintColor);

        return row;
    }
}
