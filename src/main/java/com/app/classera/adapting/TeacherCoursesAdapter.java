/*
 * Lists a teacher's courses from parallel lists, with the id list giving the row count. getView
 * reuses or inflates a custom_t_courses row, binds a new ViewHolder, shows the title parsed as
 * HTML, raises the icon and starts loading the position's image into it.
 */
package com.app.classera.adapting;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.classera.R;
import com.app.classera.util.imageutil.ImageLoad;

import java.util.ArrayList;

/**
 * <h>TeacherCoursesAdapter</h>
 * TeacherCoursesAdapter is an Adapter for teacher courses.
 */
public class TeacherCoursesAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    private ArrayList<String> id;
    /**
     * title and images must have at least as many entries as id, because getView indexes them by
     * position.
     */
    private ArrayList<String> title, images, teacherId;


    private ViewHolder holder;

    public TeacherCoursesAdapter(Context context, ArrayList<String> id, ArrayList<String> title, ArrayList<String> images, ArrayList<String> teacherId) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.id = id;
        this.title = title;
        this.images = images;
        this.teacherId = teacherId;
    }

    @Override
    public int getCount() {
        return id.size();
    }

    @Override
    public int getViewTypeCount() {
        // At least one view type even with no courses; since getItemViewType returns the position,
        // 5 courses give types 0 to 4 and a row is only reused for its own position.
        return Math.max(1, getCount());
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        View viewRow = convertView;
        if (viewRow == null)
            viewRow = layoutInflater.inflate(R.layout.custom_t_courses, viewGroup, false);


        // The shared holder field is replaced on each call, so it refers to the last row built.
        holder = new ViewHolder(viewRow);
        //Associated to Holder

        holder.courseTitleTeacher.setText(Html.fromHtml(title.get(position)));


        // bringToFront moves the icon to the top of its parent's drawing order, above overlapping
        // siblings.
        holder.courseIc.bringToFront();//Set img above

        // The image load starts on every getView call, reused rows included.
        new ImageLoad(context, images.get(position), holder.courseIc).loadImageWithEX();

        return viewRow;
    }




    static class ViewHolder {
        @Bind(R.id.course_title_teacher)
        TextView courseTitleTeacher;
        @Bind(R.id.course_ic)
        ImageView courseIc;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
