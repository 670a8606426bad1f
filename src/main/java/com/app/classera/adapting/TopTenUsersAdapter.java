/*
 * Shows a ranking list with one row per TopTenModel in the given list. Score, school and name are
 * each prefixed by a localized label, and the user's image is loaded from its URL. getView reuses
 * convertView when one is given, binds a new ViewHolder and refills every field.
 */
package com.app.classera.adapting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.classera.R;
import com.app.classera.database.topten.TopTenModel;
import com.app.classera.util.imageutil.ImageLoad;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class TopTenUsersAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<TopTenModel> topTenModelArrayList;
    private LayoutInflater layoutInflater;


    public TopTenUsersAdapter(Context context, ArrayList<TopTenModel> topTenModelArrayList) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.topTenModelArrayList = topTenModelArrayList;
    }

    @Override
    public int getCount() {
        return topTenModelArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the model; callers that need the TopTenModel must index the
        // list themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View viewRow = convertView;
        // This adapter keeps the default single view type, so a recycled row may come from any
        // position; every text and the image are set again below.
        if (viewRow == null)
            viewRow = layoutInflater.inflate(R.layout.top_ten_row, parent, false);

        ViewHolder holder = new ViewHolder(viewRow);

        // Each text is label, space, value; for example a score of 90 shows the score string
        // followed by " 90".
        holder.userScoreName.setText(context.getString(R.string.score) + " " + topTenModelArrayList.get(position).getScore());
        holder.userSchoolName.setText(context.getString(R.string.scol) + " " + topTenModelArrayList.get(position).getSchool());
        holder.userChatName.setText(context.getString(R.string.name) + " " + topTenModelArrayList.get(position).getName());

        // Starts a new image request for this row, including rows that were reused.
        new ImageLoad(context, topTenModelArrayList.get(position).getImage(),
                holder.userImg).loadImageByUrlFull();


        return viewRow;
    }

    static class ViewHolder {
        @Bind(R.id.user_img)
        CircleImageView userImg;
        @Bind(R.id.user_chat_name)
        TextView userChatName;
        /**
         * Bound with the others, but getView never changes it.
         */
        @Bind(R.id.item_to_swipe)
        LinearLayout itemToSwipe;
        @Bind(R.id.user_school_name)
        TextView userSchoolName;
        @Bind(R.id.user_score_name)
        TextView userScoreName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
