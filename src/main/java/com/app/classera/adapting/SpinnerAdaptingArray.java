/*
 * Renders a list of strings in a spinner: the closed spinner uses ArrayAdapter's own row,
 * recolored black and aligned left and vertically centered, while each drop-down row is inflated
 * from spinner_item with black text.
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

public class SpinnerAdaptingArray extends ArrayAdapter<String> {

    private Context context;
    private ArrayList<String> objects;
   /**
    * Both colors are black, so the selected text and the drop-down text look the same.
    */
   int hintColor = Color.parseColor("#000000");
  int blackColor = Color.parseColor("#000000");


    public SpinnerAdaptingArray(Context context, int textViewResourceId, ArrayList<String> objects) {
        super(context, textViewResourceId, objects);
        this.objects = objects;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)   {

        // The cast holds only if textViewResourceId points to a layout whose root is a TextView.
        TextView tv  = (TextView) super.getView(position, convertView, parent);

        tv.setTextColor(blackColor);
        tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);


        return tv ;
    }

    @Override
    public View getDropDownView(int position, View convertView,ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {

        // Inflated fresh on each call without reusing convertView; the label is read from the same
        // list handed to ArrayAdapter, so changes made through the adapter show up here too.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View row = inflater.inflate(R.layout.spinner_item, parent, false);
        TextView label = (TextView) row.findViewById(R.id.txt_spinners);
        label.setText(objects.get(position));
        label.setTextColor(hintColor);

        return row;
    }
}
