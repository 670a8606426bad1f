/*
 * Backs the inner level of a nested grade tree. Groups are level-1 grade rows whose parent id is
 * the given item, and children are the level-2 rows under each group. Both are queried through
 * DBHelper with the id escaped as an SQL string literal. Groups are loaded once, in the
 * constructor, while children are queried again on every getChildrenCount and getChildView call.
 * Each row shows its category and its grade over points with a percentage, a pass or fail
 * background, and a comment icon that opens a dialog.
 */
package com.app.classera.adapting;

import android.content.Context;
import android.database.DatabaseUtils;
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

public class SecondLevelAdapter extends BaseExpandableListAdapter {

    private Context context;
    private ArrayList<GradeData> sub1, sub2;
    private DBHelper DB;
    /**
     * This field is static, so every instance shares it and each new construction overwrites it.
     */
    public static String parentId;

    public SecondLevelAdapter(Context context, String item) {
        this.context = context;
        parentId = item;
        DB = new DBHelper(context);
        // sqlEscapeString quotes the id and escapes any quote marks inside it. "group by id" keeps
        // one row per id.
        sub1 = DB.getGradesData("WHERE parentid=" + DatabaseUtils.sqlEscapeString(String.valueOf(parentId)) + " AND levelno='1' group by id");
    }

    @Override
    public int getGroupTypeCount() {
        // Gives one group type per group, which matches getGroupType returning the group position.
        return sub1.size();
    }

    @Override
    public int getGroupType(int i) {
        return i;
    }

    @Override
    public int getGroupCount() {
        return sub1.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // Re-queries on every call and overwrites the field sub2. The result is the number of
        // level-2 rows, or 0 when there are none.
        sub2 = DB.getGradesData("WHERE parentid=" + DatabaseUtils.sqlEscapeString(String.valueOf(sub1.get(i).getId())) + " AND levelno='2' group by id");
        if (sub2.size() == 0) {
            return 0;
        } else {
            return sub2.size();
        }
    }

    @Override
    public Object getGroup(int i) {
        return i;
    }

    @Override
    public Object getChild(int i, int i1) {
        return i1;
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, which stay stable only while the query results stay the same.
        return true;
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {

        View v;

        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The first group uses its own layout and all later groups share another. The recycled
        // view is ignored and a new one is inflated each time.
        if (i == 0) {
            v = li.inflate(R.layout.groupsubone, null);
        } else {
            v = li.inflate(R.layout.groupsubone_otheritems, null);
        }

        TextView gr_category = v.findViewById(R.id.tcat);
        TextView gr_grade = v.findViewById(R.id.tgrade);

        gr_category.setText(sub1.get(i).getCategory());
        try {
            // The pass background g1 depends on the raw grade reaching 50, not on the percentage.
            // For example, 40 out of 50 is 80% but still gets g2.
            if (Integer.parseInt(sub1.get(i).getGrade()) >= 50) {
                gr_grade.setBackground(context.getResources().getDrawable(R.drawable.g1));
            } else {
                gr_grade.setBackground(context.getResources().getDrawable(R.drawable.g2));
            }
            // This yields the grade as a percentage of the point total. For example, grade "40"
            // with point "50" gives 40*100/50 = 80, shown as "40/50 (80/100%) ".
            int grade = Integer.parseInt(sub1.get(i).getGrade()) * 100 / Integer.parseInt(String.valueOf(sub1.get(i).getPoint()));
            gr_grade.setText(sub1.get(i).getGrade() + "/" + sub1.get(i).getPoint() + " (" + grade + "/100%) ");
        } catch (Exception e) {
            gr_grade.setBackground(context.getResources().getDrawable(R.drawable.g2));
            gr_grade.setText(sub1.get(i).getGrade() + "/" + sub1.get(i).getPoint() + " (" + 0.0F + "/100%) ");
        }
        gr_grade.setPadding(5, 5, 5, 5);

        ImageView imgcomment = v.findViewById(R.id.imgcomment);

        // The comment icon is made visible only when the comment is non-empty.
        if (!sub1.get(i).getComment().isEmpty()) {
            imgcomment.setVisibility(View.VISIBLE);
        }

        imgcomment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click reads sub1 at click time, using the group position captured at bind.
                new CommentDialog(context, sub1.get(i).getCategory(), sub1.get(i).getComment());
                CommentDialog.showCommentDialog();
            }
        });


        return v;
    }

    @Override
    public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {

        // The children of group i, read here: getChildrenCount replaces the field sub2 on each call.
        // With no children, the incoming view is returned unchanged, which may be null.
        final ArrayList<GradeData> sub2 = DB.getGradesData("WHERE parentid=" + DatabaseUtils.sqlEscapeString(String.valueOf(sub1.get(i).getId())) + " AND levelno='2' group by id");
        if (sub2.size() != 0) {

            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The first child uses its own layout and all later children share another.
            if (i1 == 0) {
                view = li.inflate(R.layout.childsubone, null);
            } else {
                view = li.inflate(R.layout.childsubone_otheritems, null);
            }

            TextView tcat = view.findViewById(R.id.sub2cat);
            TextView tgrade = view.findViewById(R.id.sub2grade);

            tcat.setText(sub2.get(i1).getCategory());
            try {
                if (Integer.parseInt(sub2.get(i1).getGrade()) >= 50) {
                    tgrade.setBackground(context.getResources().getDrawable(R.drawable.g1));
                } else {
                    tgrade.setBackground(context.getResources().getDrawable(R.drawable.g2));
                }
                // Computes the same integer percentage as in the group view, and division
                // truncates it. For example, 2 out of 3 gives 66.
                int grade = Integer.parseInt(sub2.get(i1).getGrade()) * 100 / Integer.parseInt(String.valueOf(sub2.get(i1).getPoint()));
                tgrade.setText(sub2.get(i1).getGrade() + "/" + sub2.get(i1).getPoint() + " (" + grade + "/100%) ");
            } catch (Exception e) {
                tgrade.setBackground(context.getResources().getDrawable(R.drawable.g2));
                tgrade.setText(sub2.get(i1).getGrade() + "/" + sub2.get(i1).getPoint() + " (" + 0.0F + "/100%) ");
            }
            tgrade.setPadding(5, 5, 5, 5);

            ImageView imgcomment = view.findViewById(R.id.imgcomment);

            if (!sub2.get(i1).getComment().isEmpty()) {
                imgcomment.setVisibility(View.VISIBLE);
            }

            imgcomment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the local list captured at bind, so the click is not affected when
                    // getChildrenCount later replaces the field sub2.
                    new CommentDialog(context, sub2.get(i1).getCategory(), sub2.get(i1).getComment());
                    CommentDialog.showCommentDialog();
                }
            });


        }

        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }
}
