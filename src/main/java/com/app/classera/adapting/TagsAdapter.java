/*
 * Shows each string of tagData as a button row. getItem returns the string itself, and getItemId
 * returns the position.
 */
package com.app.classera.adapting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.classera.R;

import java.util.ArrayList;

public class TagsAdapter extends BaseAdapter {

    // Declare Variables
    private Context _context;
    private LayoutInflater mInflater;
    private ArrayList<String> tagData;


    // Constructor
    public TagsAdapter(Context context, ArrayList<String> tagData) {
        this.tagData = tagData;
        _context = context;
        mInflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return tagData.size();
    }

    @Override
    public Object getItem(int position) {
        return tagData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // convertView is ignored and the row is inflated with a null parent, so every call builds
        // a new view and the root's layout_ attributes are not applied.
        View viewRow = mInflater.inflate(R.layout.tag_child_view, null);

        ViewHolder holder = new ViewHolder(viewRow);

        holder.tagValue.setText(tagData.get(i));
        // Keeps the Button as a tag keyed by R.id.tag_value, so code holding the row can fetch it
        // directly.
        viewRow.setTag(R.id.tag_value, holder.tagValue);


        return viewRow;
    }

    static class ViewHolder {
        @Bind(R.id.tag_value)
        Button tagValue;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

}
