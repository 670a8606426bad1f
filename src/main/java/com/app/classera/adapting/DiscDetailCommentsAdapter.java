/*
 * Lists the comments stored locally for one discussion id, read once from DBHelper in the
 * constructor. getView binds the row's views into the adapter's own fields. init then fills those
 * fields for that position and also rewrites the comment-count label passed in. Because the four
 * view fields belong to the adapter, they point at the row bound last, so init must run right
 * after the bind in getView.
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.classera.R;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.DiscCommentsDetail;
import com.app.classera.util.dateutil.DateHelper;
import com.app.classera.util.imageutil.ImageLoad;

import java.util.ArrayList;

public class DiscDetailCommentsAdapter extends BaseAdapter {
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.createddisc)
    TextView date;
    @Bind(R.id.comment)
    TextView body;
    @Bind(R.id.img)
    ImageView userImage;
    private Context context;
    private String id;
    private DBHelper DB;
    private LayoutInflater layoutInflater;
    private ArrayList<DiscCommentsDetail> comments;
    /**
     * A label outside the list that every row rebuild sets to the comment count.
     */
    private TextView commentNo;
    /**
     * When not 0, this is shown as the comment count instead of the count stored on the first
     * comment.
     */
    private int value;

    public DiscDetailCommentsAdapter(Context context, String id, TextView commentNo, int value) {
        this.context = context;
        this.id = id;
        DB = new DBHelper(context);
        layoutInflater = LayoutInflater.from(context);
        comments = DB.getDiscCommentsDetail(id);
        this.commentNo = commentNo;
        this.value = value;
    }

    @Override
    public int getViewTypeCount() {
        // Gives one type per comment, but at least 1 when the list is empty.
        if (comments.isEmpty()) {
            return 1;
        } else {
            return comments.size();
        }
    }

    @Override
    public int getCount() {
        return comments.size();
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
            convertView = layoutInflater.inflate(R.layout.custom_comment, parent, false);
        }
        ButterKnife.bind(this, convertView);

        init(position);
        return convertView;
    }

    private void init(int position) {
        try {
            if (value == 0) {
                // value 0 means the count is taken from the first comment. With no comments,
                // get(0) throws and the catch shows the no-comments text instead.
                commentNo.setText(comments.get(0).getCommentsCount() + " " + context.getResources().getString(R.string.comm));
            } else {
                commentNo.setText(value + " " + context.getResources().getString(R.string.comm));

            }
        } catch (Exception ignored) {

            commentNo.setText(context.getResources().getString(R.string.noccm));
        }
        name.setText(comments.get(position).getName());
        // A created value of "Pending" is shown as it is, in red. "Pendingdisc" leaves the date
        // empty, and any other value is formatted by DateHelper.
        if (comments.get(position).getCreated().equalsIgnoreCase("Pending")) {
            date.setText("Pending");
            date.setTextColor(Color.RED);
        } else if (comments.get(position).getCreated().equalsIgnoreCase("Pendingdisc")) {
            date.setText("");
        } else {
            // The static DateFormated call takes no date, so it relies on the DateHelper built
            // just before it; keep the two calls in this order.
            new DateHelper(comments.get(position).getCreated(), context);
            date.setText(DateHelper.DateFormated());
            date.setTextColor(context.getResources().getColor(R.color.colorAccent));
        }
        body.setText(comments.get(position).getBody());
        // As with DateHelper, the static load call takes no arguments and works on the ImageLoad
        // built on this line, so the order must stay.
        new ImageLoad(context, comments.get(position).getImgUrl(), userImage);
        ImageLoad.loadImageByUrlOval();
    }
}
