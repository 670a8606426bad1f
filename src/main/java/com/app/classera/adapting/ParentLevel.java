/*
 * Backs the top level of a nested grade list. Groups are the grade rows whose parentid equals the
 * given id and whose levelno is '0', read from the database once in the constructor. Each group
 * shows its category, a grade/point text with a percentage on a pass or fail background, and a
 * comment icon that opens a dialog. A group has one child only when level-1 rows exist under its
 * id. That child is a whole second-level expandable list backed by SecondLevelAdapter for the
 * group's id. The level-1 query is rerun on each getChildrenCount and getChildView call.
 */
package com.app.classera.adapting;

import android.content.Context;
import android.database.DatabaseUtils;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.classera.R;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.GradeData;
import com.app.classera.util.CommentDialog;

import java.util.ArrayList;

public class ParentLevel extends BaseExpandableListAdapter {
    /**
     * Static, so all instances share it; building a new adapter changes the value every instance
     * sees.
     */
    public static String parentId;
    /**
     * Only ever set back to 0 here, when a group's grade text cannot be computed; nothing in this
     * class adds to it.
     */
    public double total = 0;
    private Context context;
    private ArrayList<GradeData> data;
    private DBHelper DB;
    private ArrayList<GradeData> sub1;


    public ParentLevel(Context context, String lparentId) {
        this.context = context;
        DB = new DBHelper(context);
        ParentLevel.parentId = lparentId;
        data = DB.getGradesData("WHERE parentid=" + quoteValue(parentId) + " AND levelno='0' group by id");
    }

    /**
     * sqlEscapeString wraps the text in single quotes and doubles any quote inside it, so 12
     * becomes '12' and a'b becomes 'a''b'. Every value placed in a WHERE clause in this class
     * passes through here.
     */
    private static String quoteValue(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }


    @Override
    public Object getChild(int arg0, int arg1) {
        return arg1;
    }

    @Override
    public long getChildId(int arg0, int arg1) {
        return arg1;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean arg2, View view,
                             ViewGroup arg4) {

        sub1 = DB.getGradesData("WHERE parentid=" + quoteValue(data.get(groupPosition).getId()) + " AND levelno='1' group by id");

        // Returns null when the group has no level-1 rows; getChildrenCount reports 0 children for
        // such groups, so this branch is not expected to be asked for.
        if (sub1.size() != 0) {
            SecondLevelExpandableListView secondLevelELV = new SecondLevelExpandableListView(context);
            secondLevelELV.setAdapter(new SecondLevelAdapter(context, data.get(groupPosition).getId()));
            secondLevelELV.setGroupIndicator(null);
            secondLevelELV.setChildDivider(new ColorDrawable(context.getResources().getColor(R.color.div)));

            return secondLevelELV;
        } else {
            return null;
        }
    }

    @Override
    public int getChildrenCount(int arg0) {

        sub1 = DB.getGradesData("WHERE parentid=" + quoteValue(data.get(arg0).getId()) + " AND levelno='1' group by id");

        if (sub1.size() != 0) {
            // one child: the nested list of all of them
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }


    @Override
    public Object getGroup(int arg0) {
        return arg0;
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getGroupType(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupTypeCount() {
        return data.size();
    }

    @Override
    public View getGroupView(final int groupPosition, boolean arg1, View row, ViewGroup arg3) {
        if (row == null) {
            LayoutInflater inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
            row = inflater.inflate(R.layout.row_first, null);


            TextView title = (TextView) row.findViewById(R.id.textView5sss);
            TextView finalo = (TextView) row.findViewById(R.id.textView5aaa);


            title.setText(data.get(groupPosition).getCategory());

            try {
                // An empty grade counts as 1 here, so it gets the g2 background. The 50 threshold
                // is applied to the raw grade, not to the percentage.
                int score = Integer.parseInt(data.get(groupPosition).getGrade().equals("") ? "1" : data.get(groupPosition).getGrade());

                if (score >= 50) {
                    finalo.setBackground(context.getResources().getDrawable(R.drawable.g1));
                } else {
                    finalo.setBackground(context.getResources().getDrawable(R.drawable.g2));
                }
                // The grade as a percentage of the point total. Grade "18" with point "20" shows
                // "18/20 (90/100%) ". Grade "0" shows "-/20 (-/100%) ".
                int whole = Integer.parseInt(data.get(groupPosition).getGrade()) * 100 / Integer.parseInt(data.get(groupPosition).getPoint());
                String n = "";
                String m = "-";
                // Integer division can give 0 for a non-zero grade. Grade "1" over point "200"
                // gives 100/200 = 0, so the text reads "-/200 (-/100%) ".
                if (whole == 0) {
                    n = "-";
                } else {
                    if (!data.get(groupPosition).getGrade().equals("0")) {
                        n = String.valueOf(whole);
                        m = data.get(groupPosition).getGrade();
                    }
                }

                finalo.setText("" +
                        "" + m + "/" + data.get(groupPosition).getPoint() + " (" + n + "/100%) ");
            } catch (Exception e) {
                // Reached when grade or point is not an integer, or when point is "0" and the
                // division throws. The raw grade and point are then shown with "-" as the
                // percentage.
                finalo.setBackground(context.getResources().getDrawable(R.drawable.g2));
                total = 0;
                finalo.setText("" + data.get(groupPosition).getGrade() + "/" + data.get(groupPosition).getPoint() + " (" + "-" + "/100%) ");
            }

            finalo.setPadding(5, 5, 5, 5);
            ImageView img2 = (ImageView) row.findViewById(R.id.imgcomment);
            // The icon is shown only for non-empty comments and is never hidden again here. This
            // holds up because each row stays with its own position.
            if (!data.get(groupPosition).getComment().isEmpty()) {
                img2.setVisibility(View.VISIBLE);
            }

            img2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new CommentDialog(context, data.get(groupPosition).getCategory(), data.get(groupPosition).getComment());
                    // This static call takes no arguments, so it depends on the dialog constructed
                    // just before it.
                    CommentDialog.showCommentDialog();
                }
            });

        }

        return row;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
