/*
 * Shows a list of Eport entries. Each row gives the entry's title, the part of its brief before
 * the first space, its total views, and an image loaded from its URL. getView inflates a new row
 * on every call and never reuses convertView. getItem returns the Eport itself, while the id is
 * just the position.
 */
package com.app.classera.adapting;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.classera.R;
import com.app.classera.database.proftoflio.Eport;
import com.app.classera.util.imageutil.ImageLoad;

import java.util.ArrayList;

public class EPortAdapter extends BaseAdapter {

    private Context _context;
    private LayoutInflater mInflater;
    private ArrayList<Eport> eportData;

    public EPortAdapter(Context context, ArrayList<Eport> eportData) {
        this.eportData = eportData;
        this._context = context;
        mInflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return eportData.size();
    }

    public Object getItem(int position) {
        return eportData.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {

        @Bind(R.id.port_img)
        ImageView portImg;
        @Bind(R.id.port_title)
        TextView portTitle;
        @Bind(R.id.port_date)
        TextView portDate;
        @Bind(R.id.port_date2)
        TextView portDate2;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }


    /**
     * All rows share a single view type, since getView inflates a new row on every call.
     */
    @Override
    public int getViewTypeCount() {
        try {
            return 1;
        } catch (Exception e) {
            return 2;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        // Passing null as the parent drops the layout parameters declared on the row's root
        // element.
        View itemView = mInflater.inflate(R.layout.eport_custom, null);
        ViewHolder holder = new ViewHolder(itemView);
        try {
            // Shows the brief's text up to its first space. A null brief throws, and the field is
            // hidden but keeps its space in the row.
            holder.portDate.setText(eportData.get(position).getBrief().split(" ")[0]);
        } catch (Exception e) {
            holder.portDate.setVisibility(View.INVISIBLE);
        }

        holder.portDate2.setText(eportData.get(position).getTotal_views());
        holder.portTitle.setText(eportData.get(position).getTitle());

        // The static load call takes no arguments and works on the ImageLoad built on this line,
        // so the two calls must stay together and in this order.
        new ImageLoad(_context, eportData.get(position).getImage_url(), holder.portImg);
        ImageLoad.loadImageByUrlFull2();
        // Logs the entry's id each time its row is built.
        Log.d("POST ID", eportData.get(position).getId());
        return itemView;
    }

}
