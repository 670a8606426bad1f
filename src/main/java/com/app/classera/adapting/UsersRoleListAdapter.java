/*
 * Shows the users of one role, read from the local database, one row each with initials, family
 * name, a role label and a check box that mirrors the stored select flag. The constructor runs the
 * query once and loads the role labels. getView then reads that cached list by position, so the
 * rows show the database as it stood when the adapter was built. Each row view stores its check
 * box as a tag under the check box's id, so code holding the row can reach it.
 */
package com.app.classera.adapting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.app.classera.R;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.USERS_BY_ROLE;

import java.util.ArrayList;

/**
 * Users By Role Adapter
 */

public class UsersRoleListAdapter extends BaseAdapter {

    private DBHelper DB;
    private Context context;
    private LayoutInflater layoutInflater;
    private ArrayList<USERS_BY_ROLE> users;
    /**
     * Role labels from the rolyes resource array; role id N is shown with element N-1.
     */
    private String usersRole[];
    /**
     * Holds only the check box of the row bound most recently, since every getView call overwrites
     * it.
     */
    private CheckBox checkBox;
    /**
     * id becomes the role_id filter; WHERE and args extend that query as noted below.
     */
    public UsersRoleListAdapter(Context context, int id, String WHERE, String... args){
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        DB = new DBHelper(context);
        // The caller's WHERE text is appended verbatim after the role filter, so it must be empty
        // or start with a connective such as "and". Its "?" marks take args in order.
        users = DB.getUsersByRole("where role_id='"+id+"' "+WHERE, args);
        usersRole = context.getResources().getStringArray(R.array.rolyes);
    }
    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the user record, so callers must look rows up by
        // position themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // There is a single row type, so any recycled view can be reused for any position.
        return 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.users_roles_layout, parent, false);
        }
        TextView first_last = (TextView) convertView.findViewById(R.id.first_last_user_role);
        TextView family = (TextView) convertView.findViewById(R.id.user_by_role_name);
        TextView role = (TextView) convertView.findViewById(R.id.user_by_role_role);
        checkBox = (CheckBox)convertView.findViewById(R.id.user_by_role_select);
        // Only "1", compared ignoring case, checks the box. Both branches set the state because a
        // recycled convertView may arrive already checked from another row.
        String select = users.get(position).getSelect();
        if (select.equalsIgnoreCase("1"))
            checkBox.setChecked(true);
        else
            checkBox.setChecked(false);
        family.setText(users.get(position).getFamily_name());
        try {
            // Initials are the first letters of the first two space-separated words, e.g. "ab cd"
            // gives "a c". With one word, arr[1] is out of range, and a leading space leaves an
            // empty first word, so charAt fails. In both cases the catch shows the whole first
            // name.
            String arr[] = users.get(position).getFirst_name().split(" ");
            String frst_last = arr[0].charAt(0) +" "+ arr[1].charAt(0);
            first_last.setText(frst_last);
        }
        catch (Exception e){
            String frst_last = users.get(position).getFirst_name();
            first_last.setText(frst_last);
        }

        String r = users.get(position).getRole_id();
        // Role ids "1" to "15" select usersRole[0] to usersRole[14]. Any other id leaves the
        // TextView as it was, which on a recycled view is the earlier row's text.
        switch (r){
            case "1":
                role.setText(usersRole[0]);

                break;
            case "2":
                role.setText(usersRole[1]);

                break;
            case "3":
                role.setText(usersRole[2]);

                break;
            case "4":
                role.setText(usersRole[3]);

                break;
            case "5":
                role.setText(usersRole[4]);

                break;
            case "6":
                role.setText(usersRole[5]);

                break;
            case "7":
                role.setText(usersRole[6]);

                break;
            case "8":
                role.setText(usersRole[7]);

                break;
            case "9":
                role.setText(usersRole[8]);

                break;
            case "10":
                role.setText(usersRole[9]);

                break;
            case "11":
                role.setText(usersRole[10]);

                break;
            case "12":
                role.setText(usersRole[11]);

                break;
            case "13":
                role.setText(usersRole[12]);

                break;
            case "14":
                role.setText(usersRole[13]);

                break;
            case "15":
                role.setText(usersRole[14]);

                break;
        }
        // The tag is keyed by the check box's own id, so it needs no separate key resource.
        convertView.setTag(R.id.user_by_role_select,checkBox);
        return convertView;
    }
}
