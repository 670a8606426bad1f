/*
 * Lists the new items of one category, chosen by the key string. The constructor loads only that
 * category's list from DBHelper, filtered by cid, and getCount returns that list's size. getView
 * inflates or reuses new_item_layout. declare then points the shared title and type fields at this
 * row, and init fills them from the selected list. The key is fixed at construction, so all rows
 * of one adapter come from the same list and follow the same case in every switch.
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
import com.app.classera.database.oop.Assessments;
import com.app.classera.database.oop.CourseMaterial;
import com.app.classera.database.oop.Disc;
import com.app.classera.database.oop.Exams;
import com.app.classera.database.oop.Homeworks;
import com.app.classera.database.oop.MailBox;
import com.app.classera.database.oop.ReportCards;
import com.app.classera.database.oop.StudentGradeInfo;
import com.app.classera.database.oop.Videos;

import java.util.ArrayList;

/**
 * Get All New.
 */
public class NewChildAdapter extends BaseAdapter {
    /**
     * Context .
     */
    private Context context;
    /**
     * Object Layout Inflater.
     */
    private LayoutInflater layoutInflater;
    /**
     * Type of new.
     */
    private String key;
    /*-------------------------------------------Model-------------------------------------------*/
    private ArrayList<Exams> exams;
    private ArrayList<MailBox> mailbox;
    private ArrayList<ReportCards> reportCards;
    /**
     * Student grade.
     */
    private ArrayList<StudentGradeInfo> studentGrades;
    private ArrayList<Homeworks> homeworks;
    private ArrayList<CourseMaterial> courseMaterials;
    private ArrayList<Videos> videos;
    private ArrayList<Assessments> assessmentses;
    private ArrayList<Disc> disc;
    /*-------------------------------------------------------------------------------------------*/
    private DBHelper DB;
    /*-------------------------------------------Field-------------------------------------------*/
    private TextView title;
    private TextView type;
    private TextView viewall;
    /*-------------------------------------------------------------------------------------------*/

    private int size;

    /**
     * Constructor.
     *
     * @param context context
     */
    public NewChildAdapter(Context context, String key, String cid) {
        this.context = context;
        DB = new DBHelper(context);
        this.layoutInflater = LayoutInflater.from(context);
        this.key = key;
        /*--------------------------------------Model-------------------------------------------*/
        switch (key) {
            case "exam":
                exams = DB.getExamsData("WHERE type='new' " + cid);
                break;
            case "mailbox":
                mailbox = DB.getMessagesByType("WHERE type='new' " + cid);
                break;
            case "reoprtcard":
                reportCards = DB.getReportCards("WHERE type='new' " + cid);
                break;
            case "grade":
                studentGrades = DB.getGradeInfo();
                break;
            case "homework":
                homeworks = DB.getHomeworksData("new", cid);
                break;
            case "coursem":
                courseMaterials = DB.getcourseMaterials("new", cid);
                break;
            case "video":
                videos = DB.getVideos(" " + cid);
                break;
            case "assessment":
                assessmentses = DB.getAssessmentsData("new", cid);
                break;
            case "disc":
                disc = DB.getDisc(" " + cid);
                break;
        }
        /*--------------------------------------------------------------------------------------*/

    }


    /**
     * Also stores the result in size. An unknown key gives one row, which init leaves blank.
     */
    @Override
    public int getCount() {
        switch (key) {
            case "exam":
                size = exams.size();
                break;
            case "mailbox":
                size = mailbox.size();
                break;
            case "reoprtcard":
                size = reportCards.size();
                break;
            case "grade":
                size = studentGrades.size();
                break;
            case "homework":
                size = homeworks.size();
                break;
            case "coursem":
                size = courseMaterials.size();
                break;
            case "video":
                size = videos.size();
                break;
            case "assessment":
                size = assessmentses.size();
                break;
            case "disc":
                size = disc.size();
                break;
            default:
                size = 1;
                break;
        }
        return size;
    }

    /**
     * Returns the position, boxed, not the model object.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // With no view type overrides here, all rows share one type, so any recycled row can come
        // back.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.new_item_layout, parent, false);
        }
        // declare must run before init, because init writes through the title and type fields that
        // declare reassigns.
        declare(convertView);
        init(convertView, position);
        return convertView;
    }

    /**
     * Status Converter.
     *
     * @param status status key
     * @return localized status label
     */
    private String getStatus(String status) {
        // Matching is exact and case-sensitive. "Missed" and "Ignore" both map to the same string
        // resource, and any other status gives an empty string.
        switch (status) {
            case "Launch":
                return context.getResources().getString(R.string.lunc);
            case "Missed":
                return context.getResources().getString(R.string.ms);
            case "Ignore":
                return context.getResources().getString(R.string.ms);
            case "Submission Grade":
                return context.getResources().getString(R.string.subg);
            default:
                return "";
        }
    }
    /**
     * Initialize.
     *
     * @param pos pos
     */
    private void init(View convertView, final int pos) {
        // Each case swallows any exception, so a missing item, or a null title outside the exam
        // case, skips the rest of that case and leaves the rest blank.
        title.setText("");
        // The clearing resets text but not visibility. Report card, assessment and disc rows set
        // type INVISIBLE, and a recycled row keeps that, which matches every row of an adapter
        // with one of those keys.
        type.setText("");
        switch (key) {
            case "exam":
                try {
                    // Only this case null-checks both titles and turns a null into an empty text.
                    // The other cases call trim directly, so a null there throws and ends the
                    // case.
                    title.setText(exams.get(pos).getCourseTitle() == null ? "" : exams.get(pos).getCourseTitle().trim());
                    type.setText(exams.get(pos).getTitle() == null ? "" : exams.get(pos).getTitle().trim());
                } catch (Exception e) {
                }
                break;
            case "mailbox":
                try {
                    title.setText(mailbox.get(pos).getTitle().trim());
                    // For messages, the second line shows the sender's full name rather than a
                    // type.
                    type.setText(mailbox.get(pos).getFullname().trim());
                } catch (Exception e) {
                }
                break;
            case "reoprtcard":
                try {
                    title.setText(reportCards.get(pos).getTitle().trim());
                    // If the title is null, trim throws before this line runs, so the type view
                    // stays visible but empty.
                    type.setVisibility(View.INVISIBLE);
                } catch (Exception e) {
                }
                break;
            case "grade":
                try {
                    // Unlike the other cases, nothing is trimmed here.
                    title.setText(studentGrades.get(pos).getCategoryTitle());
                    type.setText(studentGrades.get(pos).getGrade());
                } catch (Exception e) {
                }
                break;
            case "homework":
                try {
                    title.setText(homeworks.get(pos).getTitle().trim());
                    type.setText(homeworks.get(pos).getCourseTitle().trim());
                } catch (Exception e) {
                }
                break;
            case "coursem":
                try {
                    title.setText(courseMaterials.get(pos).getTitle().trim());
                    type.setText(courseMaterials.get(pos).getCoursetitle().trim());
                } catch (Exception e) {
                }
                break;
            case "video":
                try {
                    title.setText(videos.get(pos).getTitle().trim());
                    type.setText(videos.get(pos).getCoursetitle().trim());
                } catch (Exception e) {
                }
                break;
            case "assessment":
                try {
                    title.setText(assessmentses.get(pos).getTitle().trim());
                    type.setVisibility(View.INVISIBLE);
                } catch (Exception e) {
                }
                break;
            case "disc":
                try {
                    title.setText(disc.get(pos).getTitle().trim());
                    type.setVisibility(View.INVISIBLE);
                } catch (Exception e) {
                }
                break;
        }
    }

    /**
     * Initialize views.
     *
     * @param convertView convertView.
     */
    private void declare(View convertView) {
        // The views are looked up by id on every getView call; no holder is kept on the row.
        title = (TextView) convertView.findViewById(R.id.title_text);
        type = (TextView) convertView.findViewById(R.id.type_text);
    }
}
