/*
 * Shows comments on an attachment, loaded once from the local database when the adapter is
 * constructed. getView rebinds the adapter's own view fields to the current row with ButterKnife,
 * then init fills the name, date or pending state, body and avatar. Each position has its own view
 * type, so recycled views return only to the position that built them. The created value decides
 * the date display: an exact "Pending" hides the date and shows the pending marker. Any other
 * value is formatted through DateHelper.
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
import com.app.classera.database.oop.AttachmentComments;
import com.app.classera.util.dateutil.DateHelper;
import com.app.classera.util.imageutil.ImageLoad;

import java.util.ArrayList;

public class AttachmentCommentAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<AttachmentComments> comments;
    private LayoutInflater layoutInflater;
    private DBHelper DB;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.createddisc)
    TextView date;
    @Bind(R.id.comment)
    TextView body;
    @Bind(R.id.img)
    ImageView userImage;
    @Bind(R.id.pendingtxt)
    TextView pend;

    public AttachmentCommentAdapter(Context context) {
        this.context = context;
        this.DB = new DBHelper(context);
        this.layoutInflater = LayoutInflater.from(context);
        // A snapshot of the stored comments. Later database changes need a new adapter.
        this.comments = DB.getAttachmentComments();
    }

    @Override
    public int getViewTypeCount() {

        // Returns 1 for an empty list because ListView requires at least one view type.
        if (comments.isEmpty()){
            return 1 ;
        }

        return comments.size();
    }
    @Override
    public int getItemViewType(int position) {

        return position;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.custom_comment, parent, false);
        }
        ButterKnife.bind(this, convertView);
        init(position);
        return convertView;
    }

    private void init(int position) {

        name.setText(comments.get(position).getUsername().trim());
        // After trimming, only the exact, case-sensitive text "Pending" takes this branch. The
        // date is made INVISIBLE, so it keeps its space and the red text set here stays unseen,
        // while the pending marker shows.
        if (comments.get(position).getCreated().trim().equals("Pending")) {
            date.setText("Pending");
            date.setTextColor(Color.RED);
            date.setVisibility(View.INVISIBLE);
            pend.setVisibility(View.VISIBLE);

        } else {

            // A created value that contains "Pen" but is not exactly "Pending" still goes to
            // DateHelper for formatting, and the pending marker is shown beside it.
            if (comments.get(position).getCreated().contains("Pen")){
                date.setTextColor(context.getResources().getColor(R.color.colorAccent));
                date.setText(new DateHelper(comments.get(position).getCreated().trim(), context).DateFormated());
                pend.setVisibility(View.VISIBLE);
            }else {
                date.setTextColor(context.getResources().getColor(R.color.colorAccent));
                date.setText(new DateHelper(comments.get(position).getCreated().trim(), context).DateFormated());
                // INVISIBLE, not GONE, keeps the marker's space in the layout, so row sizes stay
                // the same.
                pend.setVisibility(View.INVISIBLE);
            }
        }

        body.setText(comments.get(position).getComment().trim());
        // The avatar is loaded from the comment's image URL and drawn as an oval.
        ImageLoad imageLoad = new ImageLoad(context, comments.get(position).getImgUrl(), userImage) ;
        imageLoad.loadImageByUrlOval();
    }



}
