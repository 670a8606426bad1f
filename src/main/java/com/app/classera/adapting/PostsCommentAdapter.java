/*
 * Shows a list of comments handed in by the caller, one row per comment. Each row has the
 * commenter's trimmed name, the trimmed comment text, an oval avatar and the part of the date
 * before its first space. getView inflates or reuses a custom_comment row, binds the adapter's own
 * view fields to it and fills them through init. Those fields therefore refer to whichever row is
 * being filled.
 */
package com.app.classera.adapting;

import android.content.Context;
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
import com.app.classera.database.proftoflio.EPortComments;
import com.app.classera.util.imageutil.ImageLoad;

import java.util.ArrayList;

public class PostsCommentAdapter extends BaseAdapter {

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

    private Context context;
    private LayoutInflater layoutInflater;
    private DBHelper DB;
    ArrayList<EPortComments> commmments;

    public PostsCommentAdapter(Context context, ArrayList<EPortComments> comments) {
        this.context = context;
        DB = new DBHelper(context);
        layoutInflater = LayoutInflater.from(context);
        // The list is stored as given; getCount and init read it on each call, so changes to it
        // show on the next redraw.
        commmments = comments;
    }

    @Override
    public int getCount() {
        return commmments.size();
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
    public int getItemViewType(int position) {
        // A single row type, so any recycled row fits any position.
        return 0;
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

    private void init(final int position) {
        name.setText(commmments.get(position).getName().trim());
        body.setText(commmments.get(position).getComment().trim());
        new ImageLoad(context, commmments.get(position).getAvatar(), userImage);
        // This static call takes no arguments, so it must follow the constructor above, which is
        // given the avatar URL and the target view.
        ImageLoad.loadImageByUrlOval();
        // Keeps the text before the first space, so a value of the form "day time" shows only its
        // day part; a value with no space is shown whole.
        date.setText(commmments.get(position).getDate().split(" ")[0]);
    }
}
