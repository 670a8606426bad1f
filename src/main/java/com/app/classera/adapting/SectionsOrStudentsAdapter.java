/*
 * Shows one row per title, each with the title text, an optional image from the URL at the same
 * index, and a checkable container. getView reuses or inflates the row, resolves its child views
 * into shared fields through declare, then binds text, image, background and checked state. A flag
 * of "edit" checks every row and gives it the ed_bna_blue drawable, while any other flag unchecks
 * it and stripes it by position. Every position reports its own view type, so a row view is only
 * handed back for that same position.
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

import androidx.core.content.ContextCompat;

import com.app.classera.R;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.Weekly;
import com.app.classera.util.CheckableLinearLayout;
import com.app.classera.util.imageutil.ImageLoad;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class SectionsOrStudentsAdapter extends BaseAdapter {
    private Context context;
    private TextView title;
    private ImageView u_imag;
    /**
     * Row count comes from this list; images, when not empty, is read at the same positions.
     */
    ArrayList<String> titles;
    ArrayList<String> images;
    private ArrayList<Weekly> dates;
    private LayoutInflater layoutInflater;
    private DBHelper DB;
    /**
     * Compared ignoring case against "edit" on every getView call, so it must not be null.
     */
    String flag;
    CheckableLinearLayout container;


    public SectionsOrStudentsAdapter(Context context,ArrayList<String> titles,ArrayList<String> images,String flag) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.titles = titles;
        this.images = images;
        this.flag = flag;
    }

    @Override
    public int getCount() {
        return titles.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.custom_s_o_s, parent, false);
        }

        declare(convertView);

        title.setText(titles.get(position));
        // An empty images list hides the image on every row; otherwise it must hold an entry for
        // each title index.
        if (images.isEmpty()){
            u_imag.setVisibility(View.GONE);
        }else {
            new ImageLoad(context,images.get(position),u_imag);
            ImageLoad.loadImageByUrlFull();
        }

        // Even positions get the darker stripe, so rows 0, 2 and 4 are f6f6f6 and rows 1, 3 and 5
        // are white; the edit branch below replaces this with a drawable.
        if (position %2 == 0) {
            // Set as dark color
            container.setBackgroundColor(Color.parseColor("#f6f6f6"));
        } else {
            container.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        if (flag.equalsIgnoreCase("edit")){
            container.setBackground(ContextCompat.getDrawable(context, R.drawable.ed_bna_blue));
           container.setChecked(true);
        }else
        {
            container.setChecked(false);
            if (position %2 == 0) {
                // Set as dark color
                container.setBackgroundColor(Color.parseColor("#f6f6f6"));
            } else {
                container.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        }


        // Code holding the row view can reach the checkable container through
        // getTag(R.id.layout_c).
        convertView.setTag(R.id.layout_c, container);

        return convertView;
    }


    @Override
    public int getViewTypeCount() {
        // A list rejects a type count below one, so an empty adapter still reports one type.
        return Math.max(1, getCount());
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }


    /**
     * The looked-up views overwrite the shared fields, so they refer only to the row being bound
     * in the current getView call.
     */
    private void declare(View convert) {
        title = (TextView) convert.findViewById(R.id.tit);
        u_imag = (CircleImageView) convert.findViewById(R.id.u_imag);
        container = (CheckableLinearLayout) convert.findViewById(R.id.layout_c);

    }
}
