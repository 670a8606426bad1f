/*
 * Shows one checkbox per role and keeps the ids of checked roles in rolesCheck, which callers read
 * through getRolesChecked. roles supplies the labels and roles_id the matching ids at the same
 * index. Each getView call restores a row's checked state from rolesCheck before attaching a
 * listener that updates it, so checks survive scrolling and view recycling.
 */
package com.app.classera.adapting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.classera.R;

import java.util.ArrayList;

public class AnnoucRolesAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    private String[] roles;
    private String[] roles_id;
    /**
     * The ids of checked roles, and the only record of check state, because every row's checkbox
     * is redrawn from it.
     */
    private ArrayList<String> rolesCheck;


    public AnnoucRolesAdapter(Context context, String[] roles,String[] roles_id) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.roles = roles ;
        this.roles_id = roles_id ;
        rolesCheck = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return roles.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public ArrayList<String> getRolesChecked(){
        // Returns the same list the adapter mutates, so checks made later are visible through the
        // returned reference.
        return rolesCheck ;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.custom_roles_items, parent, false);
        }

        final ViewHolder holder = new ViewHolder(convertView);
        holder.rolesChec.setText(roles[position]);
        // The listener is cleared before setChecked so that restoring a recycled row's state does
        // not fire the listener from its previous position, which would add or remove the wrong
        // role id.
        holder.rolesChec.setOnCheckedChangeListener(null);
        holder.rolesChec.setChecked(rolesCheck.contains(roles_id[position]));
        holder.rolesChec.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                   if (isChecked){
                       rolesCheck.add(roles_id[position]);
                   }else {
                       // remove(Object) drops the first matching id string. It is not a removal by
                       // index.
                       rolesCheck.remove(roles_id[position]);
                   }
            }
        });

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.roles_chec)
        CheckBox rolesChec;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
