/*
 * Shows one category of new items from the local database, chosen by a key given at construction:
 * discussions, assessments, videos, course materials, homework, grades, report cards, mail or
 * exams. The constructor loads only that category's list, and getCount and init switch on the same
 * key to size the list and fill each row. getView reuses or inflates the shared row layout and
 * looks up its title and type text views into fields. It then sets the text and a category
 * background color for the row at that position. Because one adapter has one key, every row goes
 * through the same branch.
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

public class ChildAdapter extends BaseAdapter {
    private Context context;
    private DBHelper DB;
    private LayoutInflater layoutInflater;
    private String key;
    private TextView title, type, viewall;
    private int size;
    private ArrayList<Disc> disc;
    private ArrayList<Assessments> assessmentses;
    private ArrayList<Videos> videos;
    private ArrayList<CourseMaterial> courseMaterials;
    private ArrayList<Homeworks> homeworks;
    private ArrayList<StudentGradeInfo> studentGrades;
    private ArrayList<ReportCards> reportCards;
    private ArrayList<MailBox> mailbox;
    private ArrayList<Exams>exams;
    /**
     * Key strings must match the case labels exactly, including "reoprtcard" as written. A null
     * key throws NullPointerException in the switch, and an unmatched key loads no list.
     */
    public ChildAdapter(Context context,String key) {
        this.context = context;
        DB = new DBHelper(context);
        layoutInflater = LayoutInflater.from(context);
        this.key = key;

        switch (key) {
            case ("disc"):
                // The filter arguments, such as "new" and the raw WHERE clause for report cards,
                // are handed straight to DBHelper. Each list is fetched once here.
                disc = DB.getDisc("");
                break;
            case ("assessment"):
                assessmentses = DB.getAssessmentsData("new", "");
                break;
            case ("video"):
                videos = DB.getVideos("");
                break;
            case ("coursem"):
                courseMaterials = DB.getcourseMaterials("new", "");
                break;
            case ("homework"):
                homeworks = DB.getHomeworksData("new", "");
                break;
            case ("grade"):
               studentGrades=DB.getGradeInfo();
                break;
            case ("reoprtcard"):
                reportCards=DB.getReportCards("WHERE type='new'");
                break;
            case("mailbox"):
                mailbox=DB.getMessagesByType("new");
                break;
            case("exam"):
                exams=DB.getExamsData("new");
                break;
        }

    }

    /**
     * Recomputes size from the loaded list on every call and stores it in the shared field. An
     * unmatched key falls to the default of 1, so the list still shows one row, which init leaves
     * with the layout's own content.
     */
    @Override
    public int getCount() {
        switch (key) {
            case ("disc"):
                size = disc.size();
                break;
            case ("assessment"):
                size = assessmentses.size();
                break;
            case ("video"):
                size = videos.size();
                break;
            case ("coursem"):
                size = courseMaterials.size();
                break;
            case ("homework"):
                size = homeworks.size();
                break;
            case ("grade"):
                size=studentGrades.size();
                break;
            case ("reoprtcard"):
                size=reportCards.size();
                break;
            case("mailbox"):
                size=mailbox.size();
                break;
            case ("exam"):
                size=exams.size();
                break;
            default:
                size=1;
                break;


        }
        return size;
    }

    /**
     * Returns the position, not the item; the loaded lists are not exposed through the adapter.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = layoutInflater.inflate(R.layout.new_item_layout, parent, false);
        // declare must run before init, because init writes through the title and type fields,
        // which hold the views of whichever row was looked up last.
        declare(convertView);
        init(convertView, position);
        return convertView;
    }

    /**
     * Maps a status word to a localized string: "Missed" and "Ignore" both give the ms string, and
     * any unlisted status, including one with different casing, gives an empty string. A null
     * status throws in the switch.
     */
    private String getStatus(String status) {
        String feedback = "";
        switch (status) {
            case ("Missed"):
                feedback = context.getResources().getString(R.string.ms);
                break;
            case ("Launch"):
                feedback = context.getResources().getString(R.string.lunc);
                break;
            case ("Ignore"):
                feedback = context.getResources().getString(R.string.ms);
                break;
            case ("Submission Grade"):
                feedback = context.getResources().getString(R.string.subg);
                break;
        }
        return feedback;
    }

    private void init(View vi, int postion) {
        switch (key) {
            case ("disc"):
                try {
                    // An empty list gets a fixed English placeholder title. Otherwise the title
                    // comes from the item at this position, the type line is hidden and the row
                    // takes the discussion color. Any exception, such as a null title reaching
                    // trim, is swallowed and leaves the row partly filled.
                    if (disc.size() == 0) {
                        title.setText("No New Notification.");
                    } else {
                        title.setText(disc.get(postion).getTitle().trim());
                        type.setVisibility(View.INVISIBLE);
                        vi.setBackgroundColor(context.getResources().getColor(R.color.discussionboardcolor));
                    }
                } catch (Exception e) {

                }
                break;
            case ("assessment"):
                try {
                    if (assessmentses.size() == 0) {
                        title.setText("No New Notification.");
                    } else {
                        // Assessment rows, like discussion and report card rows, hide the type
                        // line rather than filling it.
                        title.setText(assessmentses.get(postion).getTitle().trim());
                        type.setVisibility(View.INVISIBLE);
                        vi.setBackgroundColor(context.getResources().getColor(R.color.assessmentscolor));
                    }
                } catch (Exception e) {

                }
                break;
            case ("video"):
                try {
                    if (videos.size() == 0) {
                        title.setText("No New Notification.");
                    } else {
                        // Video rows keep the type line visible and put the course title on it.
                        title.setText(videos.get(postion).getTitle().trim());
                        type.setText(videos.get(postion).getCoursetitle().trim());
                        vi.setBackgroundColor(context.getResources().getColor(R.color.videolecturecolor));
                    }
                } catch (Exception e) {

                }
                break;
            case ("coursem"):
                try {
                    if (courseMaterials.size() == 0) {
                        title.setText("No New Notification.");
                    } else {
                        title.setText(courseMaterials.get(postion).getTitle().trim());
                        type.setText(courseMaterials.get(postion).getCoursetitle().trim());
                        vi.setBackgroundColor(context.getResources().getColor(R.color.coursematerialcolor));
                    }
                } catch (Exception e) {

                }
                break;
            case ("homework"):
                try {
                    if (homeworks.size() == 0) {
                        title.setText("No New Notification.");
                    } else {
                        title.setText(homeworks.get(postion).getTitle().trim());
                        type.setText(homeworks.get(postion).getCourseTitle().trim());
                        vi.setBackgroundColor(context.getResources().getColor(R.color.assignmentscolor));
                    }
                } catch (Exception e) {

                }
                break;
            case ("grade"):
                try {
                    if (studentGrades.size() == 0) {
                        title.setText("No New Notification.");
                    } else {
                        // Grade titles and grades are not trimmed, unlike the other categories,
                        // and the grade value goes on the type line.
                        title.setText(studentGrades.get(postion).getCategoryTitle());
                        type.setText(studentGrades.get(postion).getGrade());
                        vi.setBackgroundColor(context.getResources().getColor(R.color.gradecolor));
                    }
                } catch (Exception e) {

                }
                break;
            case ("reoprtcard"):
                try {
                    if (reportCards.size() == 0) {
                        title.setText("No New Notification.");
                    } else {
                        title.setText(reportCards.get(postion).getTitle().trim());
                        type.setVisibility(View.INVISIBLE);
                        vi.setBackgroundColor(context.getResources().getColor(R.color.reportscardscolor));
                    }
                } catch (Exception e) {

                }
                break;
            case("mailbox"):
                try {
                    if (mailbox.size() == 0) {
                        title.setText("No New Notification.");
                    } else {
                        // Mail rows put getFullname on the type line under the message title.
                        title.setText(mailbox.get(postion).getTitle().trim());
                        type.setText(mailbox.get(postion).getFullname().trim());
                        vi.setBackgroundColor(context.getResources().getColor(R.color.mailbox));
                    }
                } catch (Exception e) {

                }
                break;
            case ("exam"):
                try {
                    if (exams.size() == 0) {
                        title.setText("No New Notification.");
                    } else {
                        // Exam rows reverse the usual order: the course title goes on the title
                        // line and the exam title on the type line.
                        title.setText(exams.get(postion).getCourseTitle().trim());
                        type.setText(exams.get(postion).getTitle().trim());
                        vi.setBackgroundColor(context.getResources().getColor(R.color.examcolor));
                    }
                } catch (Exception e) {

                }
                break;
        }
    }

    /**
     * Looks the two text views up again on every call, since convertView may be a recycled row
     * whose views differ from the ones stored last.
     */
    private void declare(View vi) {
        title = (TextView) vi.findViewById(R.id.title_text);
        type = (TextView) vi.findViewById(R.id.type_text);
    }

}
