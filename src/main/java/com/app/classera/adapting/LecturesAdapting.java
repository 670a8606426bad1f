/*
 * Binds lecture titles to checkbox rows and collects the ids of checked rows into
 * lecturesSelected, which callers read from outside. titles and lectureId are parallel lists read
 * by the same position. getView reuses or inflates a row and points the shared view fields at it.
 * It then sets the title and installs a listener that adds or removes that position's id.
 */
package com.app.classera.adapting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.app.classera.R;

import java.util.ArrayList;

public class LecturesAdapting extends BaseAdapter
{
    private Context context;
    private LayoutInflater layoutInflater;
    public ArrayList<String> titles;
    /**
     * Holds ids from lectureId in the order they were checked; a later uncheck removes the first
     * equal string.
     */
    public ArrayList<String> lecturesSelected;
    public ArrayList<String> lectureId;
    /**
     * Overwritten by declare on every getView, so these only refer to the row bound most recently.
     */
    CheckBox check_lecture;
    TextView title, date;
    boolean flag;

    public LecturesAdapting(Context context, ArrayList<String> titles,ArrayList<String> lectureId)
    {
        this.context = context;
        this.titles = titles;
        this.lectureId = lectureId;
        layoutInflater = LayoutInflater.from(context);
        lecturesSelected = new ArrayList<>();
    }

    @Override
    public int getViewTypeCount() {
        // One view type per position means a recycled row is only handed back for its own
        // position. Math.max keeps the count at least 1 when titles is empty, as the list
        // requires.
        return Math.max(1, getCount());
    }

    @Override
    public int getItemViewType(int position) {
        // Types run from 0 to count-1, matching the range declared by getViewTypeCount.
        return position;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the title string.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            convertView = layoutInflater.inflate(R.layout.custom_lecture_view, parent, false);
        }

            //find views
            declare(convertView);

            title.setText(titles.get(position));

            // Setting a listener replaces the one installed on an earlier bind of this checkbox,
            // so each row reports only its own position.
            check_lecture.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked)
                    {
                        // lectureId must be at least as long as titles, or this throws when the
                        // box is ticked.
                        lecturesSelected.add(lectureId.get(position));
                    }
                    else
                    {
                        lecturesSelected.remove(lectureId.get(position));
                    }

                }
            });


        return convertView;
    }

    /**
     * Looks up the row's checkbox and title into the shared fields; it must run before the fields
     * are used in getView.
     */
    private void declare(View con) {
        check_lecture = (CheckBox) con.findViewById(R.id.check_lecture);

        title = (TextView) con.findViewById(R.id.lectre_title);
    }
}
