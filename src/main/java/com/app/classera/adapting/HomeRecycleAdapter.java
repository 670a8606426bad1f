/*
 * Shows the home menu as a RecyclerView. Each row pairs the title in items with a fixed icon from
 * nwIc and a notification count from counts at the same index. The items array sets the row count,
 * so counts must be at least as long, and items may hold no more than the nine icons. Each
 * position is its own view type, so a holder is only reused at the position it was made for.
 */
package com.app.classera.adapting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.classera.R;

public class HomeRecycleAdapter extends RecyclerView.Adapter<HomeRecycleAdapter.MyViewHolder> {
    private Context context;
    private String[] items;
    private String[] counts;
    /**
     * Icons in row order: index i is the icon for items[i].
     */
    private int[] nwIc = {R.drawable.mailbox_nw_ic, R.drawable.reportcards_nw_ic, R.drawable.grades_nw_ic,
            R.drawable.assignments_new_ic, R.drawable.cm_nw_ic, R.drawable.exams_nw_ic, R.drawable.videol_nw_ic,
            R.drawable.assessments_nw_ic, R.drawable.disc_nw_ic};

    public HomeRecycleAdapter(Context context, String[] items, String[] counts) {
        this.context = context;
        this.items = items;
        this.counts = counts;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_home_noti_items, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.ic.setImageResource(nwIc[position]);
        holder.itemTxt.setText(items[position]);
        // A count of exactly "0" hides the badge but keeps its space. Any other string, including
        // an empty one, is shown as it is.
        if (counts[position].equals("0")) {
            holder.noOfNoti.setVisibility(View.INVISIBLE);
        } else {
            holder.noOfNoti.setText(counts[position]);
        }
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own type, so holders are never shared between
        // positions.
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView ic;
        private TextView noOfNoti, itemTxt;

        public MyViewHolder(View v) {
            super(v);
            ic = (ImageView) v.findViewById(R.id.iconhead);
            noOfNoti = (TextView) v.findViewById(R.id.notno);
            itemTxt = (TextView) v.findViewById(R.id.items_titles);
        }
    }
}
