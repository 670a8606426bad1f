/*
 * Lists the users whose choiced column is '1' in the local database, one row each with initials
 * and family name. The query runs once in the constructor, so later changes to choiced appear only
 * in a newly built adapter.
 */
package com.app.classera.adapting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.classera.R;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.USERS_BY_ROLE;

import java.util.ArrayList;

/**
 * Lists the users chosen as recipients
 */

public class UsersToSentAdapter extends BaseAdapter {

    private DBHelper DB;
    private Context context;
    private LayoutInflater layoutInflater;
    private ArrayList<USERS_BY_ROLE> users;
    public UsersToSentAdapter(Context context){
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        DB = new DBHelper(context);
        // No binding args are passed, so the clause has no "?" marks. The filter is on choiced
        // alone, with no role_id condition.
        users = DB.getUsersByRole("where choiced='1'");

    }
    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the user, so callers index the data by position themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.user_to_sent_custom_view_list, parent, false);
        }
        TextView first_last = (TextView) convertView.findViewById(R.id.first_last_user_role);
        TextView family = (TextView) convertView.findViewById(R.id.user_name_send);

        family.setText(users.get(position).getFamily_name());
        try {
            // Same initials rule as the role list, e.g. "ab cd" gives "a c". A single word or a
            // leading space throws, and the catch falls back to the full first name.
            String arr[] = users.get(position).getFirst_name().split(" ");
            String frst_last = arr[0].charAt(0) + " " + arr[1].charAt(0);
            first_last.setText(frst_last);
        }
        catch (Exception e){
            String frst_last = users.get(position).getFirst_name();
            first_last.setText(frst_last);
        }
        return convertView;
    }
}
