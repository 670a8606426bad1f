/*
 * Builds the rows of a list with one row per weekly plan entry for a given day, read once from the
 * local database when the adapter is created. For each row, getView fills the course and lesson
 * titles, the HTML comment and a color taken from the course title. It then runs four more queries
 * keyed by preparation id and course id: objectives, attachments, exams and homeworks. Each query
 * fills a nested list, or hides the list and its label when the query returns nothing. Exam and
 * homework taps are routed by status text to a toast or to another screen, and isParentView blocks
 * the screens for a parent session.
 */
package com.app.classera.adapting;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.classera.R;
import com.app.classera.activities.ExamAndAssignmentDetails;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.User;
import com.app.classera.database.oop.Weekly;
import com.app.classera.database.oop.WeeklyAssignment;
import com.app.classera.database.oop.WeeklyAttachments;
import com.app.classera.database.oop.WeeklyStandards;
import com.app.classera.solve_exam.ExamInfo;
import com.app.classera.solve_exam.ScoreActivity;
import com.app.classera.util.ExpandableHeightListView;
import com.app.classera.util.SessionManager;
import com.app.classera.util.ShowToastMessage;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

/**
 * Every row shares one set of view and list fields, which are overwritten on each getView call, so
 * they only ever describe the row most recently bound.
 */
public class WeeklyItemsAdapter extends BaseAdapter {
    /**
     * These point into the row view being bound and are reassigned by declare on every getView
     * call.
     */
    private TextView courseTitle , comment , lessonTitle , attachmentsLabel , objectiveLabel , examssLabel , homeworksLabel;
    private LayoutInflater layoutInflater;
    private Context context;
    private ExpandableHeightListView listOfObjective, listOfAttachments , listOfHomeworks, listOfExams;
    /**
     * Query results for the current row. They are replaced row by row, so nothing outside getView
     * should read them afterwards.
     */
    private ArrayList<WeeklyStandards> objectiveArray ;
    private ArrayList<WeeklyAttachments> attachemntsArray ;
    private ArrayList<WeeklyAssignment> homeworks ;
    private ArrayList<WeeklyAssignment> exams ;
    /**
     * The last row's parallel title, URL, id, status and course-id lists. Click listeners use
     * local final aliases of the same lists, so each row keeps its own data after these fields
     * move on.
     */
    ArrayList<String> attachemnts ;
    ArrayList<String> attachemntsUrl ;
    ArrayList<String> examIds ;
    ArrayList<String> examStatus ;
    ArrayList<String> examCourseId ;
    ArrayList<String> assignmentIds ;
    ArrayList<String> assignmentStatus ;
    ArrayList<String> assignmentCourseId ;
    /**
     * The plan entries for the constructor's day, ordered by day_ind. Their count sets getCount,
     * and positions index into this list.
     */
    private ArrayList<Weekly> dates ;
    private DBHelper DB ;
    private FloatingActionButton img_type;
    private SessionManager typeEORA;
    private ArrayList<User> user;

    /**
     * The day filter is fixed at construction. Showing a different day needs a new adapter,
     * because nothing here reloads dates.
     */
    public WeeklyItemsAdapter(Context context, String day){
        this.context = context ;
        this.layoutInflater = LayoutInflater.from(context);
        DB = new DBHelper(context);
        // Escape single quotes so the day value cannot break out of the SQL literal
        dates = DB.weekly_table(" WHERE day='"+String.valueOf(day).replace("'", "''")+"' order by day_ind") ;
        // Every branch that names the user or passes its id reads user.get(0), so at least one
        // logged-in user row must exist when those branches run.
        user = DB.getUserLogined();
        // A session store under the name "TYPE", written when an exam or homework is launched so
        // the kind of item travels outside the intent extras.
        typeEORA = new SessionManager(context, "TYPE");

    }
    @Override
    public int getCount() {
        // Zero entries for the day gives an empty list, and getView is never called.
        return dates.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the Weekly object, so callers of getItem get an
        // Integer.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is offered, and only inflates a new one otherwise.
        if (convertView == null)
            convertView = layoutInflater.inflate(R.layout.custom_weekly_items, parent, false);
        // This must run before any setter below, because the text, list and button fields still
        // point at the previous row's views until it does.
        declare(convertView);
        // Needs courseTitle and img_type from declare, so it comes after that call.
        changeColorForCourseTitleAndFab(position);
        courseTitle.setText(dates.get(position).getCourse_title());
        lessonTitle.setText(dates.get(position).getLesson_title());
        // The stored comment is HTML, and fromHtml renders its markup into styled text for the
        // TextView.
        comment.setText(Html.fromHtml(dates.get(position).getComment()));
        // The objectives for this row come from a second query keyed by both the preparation id
        // and the course id of the plan entry.
        objectiveArray = DB.getStandByPrepIdAndCId(dates.get(position).getPreparation_id() , dates.get(position).getCourse_id());
        // Each section is hidden or shown explicitly. A recycled row may carry visibility from an
        // earlier row, so both branches set it.
        if (objectiveArray.isEmpty()){
            objectiveLabel.setVisibility(View.GONE);
            listOfObjective.setVisibility(View.GONE);
        }else {
            objectiveLabel.setVisibility(View.VISIBLE);
            listOfObjective.setVisibility(View.VISIBLE);
            ArrayList<String> objectives = new ArrayList<>();
            for (int i =0 ; i<objectiveArray.size(); i++) {
                // Only titles are shown. Objectives have no click handling.
                objectives.add(i, objectiveArray.get(i).getTitle());
            }
            ArrayAdapter arrayForCourseAtt = new ArrayAdapter(context, android.R.layout.simple_list_item_1, objectives);
            listOfObjective.setAdapter(arrayForCourseAtt);
        }
        attachemntsArray = DB.getAttachmentsByPrepIdAndCId(dates.get(position).getPreparation_id(),dates.get(position).getCourse_id());
        if (attachemntsArray.isEmpty()){
            attachmentsLabel.setVisibility(View.GONE);
            listOfAttachments.setVisibility(View.GONE);
        }else {
            attachmentsLabel.setVisibility(View.VISIBLE);
            listOfAttachments.setVisibility(View.VISIBLE);
            attachemnts = new ArrayList<>();
            // The final local copy is what the listener captures. Reading the field at click time
            // would return the URLs of whatever row was bound last.
            final ArrayList<String> attachemntsUrl = this.attachemntsUrl = new ArrayList<>();
            for (int i =0 ; i<attachemntsArray.size(); i++) {
                attachemnts.add(i, attachemntsArray.get(i).getTitle());
                attachemntsUrl.add(i, attachemntsArray.get(i).getUrl());
            }
            ArrayAdapter arrayForOfClass = new ArrayAdapter(context, android.R.layout.simple_list_item_1, attachemnts);
            listOfAttachments.setAdapter(arrayForOfClass);
            listOfAttachments.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The tapped index i matches the URL list because both lists were filled in
                    // the same loop order. Any app that handles ACTION_VIEW for that URI opens it.
                    String uritxt = attachemntsUrl.get(i);
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(uritxt));
                    context.startActivity(intent);
                }
            });
        }

        // Same query as homeworks, with "exam" as the type argument to split the two kinds.
        final ArrayList<WeeklyAssignment> exams = this.exams = DB.getAssignmentByPrepIdAndCId(dates.get(position).getPreparation_id() , dates.get(position).getCourse_id() , "exam");
        if (exams.isEmpty()){
            examssLabel.setVisibility(View.GONE);
            listOfExams.setVisibility(View.GONE);
        }else {
            examssLabel.setVisibility(View.VISIBLE);
            listOfExams.setVisibility(View.VISIBLE);
            ArrayList<String> assignment = new ArrayList<>();
            // The ids, statuses and course ids are kept in lists parallel to the displayed titles,
            // so index k in each describes the k-th exam shown.
            final ArrayList<String> examIds = this.examIds = new ArrayList<>();
            final ArrayList<String> examStatus = this.examStatus = new ArrayList<>();
            final ArrayList<String> examCourseId = this.examCourseId = new ArrayList<>();
            for (int i =0 ; i<exams.size(); i++) {
                assignment.add(i, exams.get(i).getTitle());
                examIds.add(i, exams.get(i).getAssignment_id());
                examStatus.add(i, exams.get(i).getStatus());
                examCourseId.add(i, exams.get(i).getC_id());
            }
            ArrayAdapter arrayOfExams = new ArrayAdapter(context, android.R.layout.simple_list_item_1, assignment);
            listOfExams.setAdapter(arrayOfExams);
            listOfExams.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Statuses are tested in a fixed order and compared without case, apart from
                    // the substring test, which needs the exact "Missed | Ignore" text. For
                    // example, "missed" matches the first test and only shows a toast, while a
                    // status matching none of the tests falls through to the details screen at the
                    // end. Here position is the tapped exam's index, which shadows the row
                    // position.
                    if (examStatus.get(position).equalsIgnoreCase("Missed") || examStatus.get(position).equalsIgnoreCase("Ignore") || examStatus.get(position).contains("Missed | Ignore")) {
                        new ShowToastMessage(context, context.getResources().getString(R.string.mised));
                        ShowToastMessage.showToast();
                    } else if (examStatus.get(position).equalsIgnoreCase("Launch")) {

                        // Opening an exam screen is refused for a parent session, which sees only
                        // a toast with the logged-in username.
                        if (!isParentView()) {
                            context.startActivity(new Intent(context, ExamInfo.class)
                                    .putExtra("id", examIds.get(position))
                                    .putExtra("courseid", examCourseId.get(position)));
                            // This branch passes no type extra. The kind "examdetail" is written
                            // to the TYPE session right after the launch request.
                            typeEORA.createSession("type", "examdetail");
                        } else {
                            new ShowToastMessage(context, "This is just for" + user.get(0).getUsername());
                            ShowToastMessage.showToast();
                        }
                    } else if (examStatus.get(position).equalsIgnoreCase("Submission Grade | Start Again")) {

                        if (!isParentView()) {
                            // The details screen gets the assignment id plus an explicit type
                            // extra, unlike the ExamInfo launch above.
                            context.startActivity(new Intent(context, ExamAndAssignmentDetails.class)
                                    .putExtra("id", examIds.get(position))
                                    .putExtra("type", "examdetail"));
                        } else {
                            new ShowToastMessage(context, "This is just for" + user.get(0).getUsername());
                            ShowToastMessage.showToast();
                        }

                    } else if (examStatus.get(position).equalsIgnoreCase("Submission Grade | Web")) {

                        // Web-only statuses never open a screen. They only show the solex string
                        // resource.
                        new ShowToastMessage(context, context.getResources().getString(R.string.solex));
                        ShowToastMessage.showToast();

                    } else if (examStatus.get(position).equalsIgnoreCase("Web")) {

                        new ShowToastMessage(context, context.getResources().getString(R.string.solex));
                        ShowToastMessage.showToast();

                    } else if (examStatus.get(position).equalsIgnoreCase("Score")) {

                        if (!isParentView()) {
                            // The "gotoexam" extra is passed as "exam" here and as "homework" in
                            // the homework handler. The "Score | Start Again" branches pass no
                            // gotoexam extra.
                            context.startActivity(new Intent(context, ScoreActivity.class)
                                    .putExtra("userid", user.get(0).getUserid())
                                    .putExtra("assignment_id", examIds.get(position))
                                    .putExtra("gotoexam", "exam")
                            );
                        } else {
                            new ShowToastMessage(context, "This is just for" + user.get(0).getUsername());
                            ShowToastMessage.showToast();
                        }

                    } else if (examStatus.get(position).equalsIgnoreCase("Score | Start Again")) {

                        if (!isParentView()) {
                            context.startActivity(new Intent(context, ScoreActivity.class)
                                    .putExtra("userid", user.get(0).getUserid())
                                    .putExtra("assignment_id", exams.get(position).getAssignment_id()));
                        } else {
                            new ShowToastMessage(context, "This is just for" + user.get(0).getUsername());
                            ShowToastMessage.showToast();
                        }

                    } else if (examStatus.get(position).equalsIgnoreCase("Score | Web")) {

                        new ShowToastMessage(context, context.getResources().getString(R.string.solex));
                        ShowToastMessage.showToast();

                    } else {
                        // This is the fallback for any status not listed above, including empty
                        // text, and it opens the exam details screen.
                        if (!isParentView()) {
                            context.startActivity(new Intent(context, ExamAndAssignmentDetails.class)
                                    .putExtra("id", examIds.get(position))
                                    .putExtra("type", "examdetail"));
                        } else {
                            new ShowToastMessage(context, "This is just for" + user.get(0).getUsername());
                            ShowToastMessage.showToast();
                        }
                    }
                }
            });
        }


        // Homeworks use the same parallel-list layout as exams, with "homework" as the query's
        // type argument.
        homeworks = DB.getAssignmentByPrepIdAndCId(dates.get(position).getPreparation_id() , dates.get(position).getCourse_id() , "homework");
        if (homeworks.isEmpty()){
            homeworksLabel.setVisibility(View.GONE);
            listOfHomeworks.setVisibility(View.GONE);
        }else {
            homeworksLabel.setVisibility(View.VISIBLE);
            listOfHomeworks.setVisibility(View.VISIBLE);
            ArrayList<String> assignment = new ArrayList<>();
            final ArrayList<String> assignmentIds = this.assignmentIds = new ArrayList<>();
            final ArrayList<String> assignmentStatus = this.assignmentStatus = new ArrayList<>();
            final ArrayList<String> assignmentCourseId = this.assignmentCourseId = new ArrayList<>();
            for (int i =0 ; i<homeworks.size(); i++) {
                assignment.add(i, homeworks.get(i).getTitle());
                assignmentIds.add(i, homeworks.get(i).getAssignment_id());
                assignmentStatus.add(i, homeworks.get(i).getStatus());
                assignmentCourseId.add(i, homeworks.get(i).getC_id());
            }
            ArrayAdapter arrayOfHHomework = new ArrayAdapter(context, android.R.layout.simple_list_item_1, assignment);
            listOfHomeworks.setAdapter(arrayOfHHomework);
            listOfHomeworks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Same status order as for exams, except that "Submission Grade | Start Again"
                    // has no branch of its own. It reaches the final else and opens the details
                    // screen as "homeworkdetail".
                    if (assignmentStatus.get(position).equalsIgnoreCase("Missed") || assignmentStatus.get(position).equalsIgnoreCase("Ignore") || assignmentStatus.get(position).contains("Missed | Ignore")){
                        new ShowToastMessage(context,  context.getResources().getString(R.string.mised));
                        ShowToastMessage.showToast();
                    }else if (assignmentStatus.get(position).equalsIgnoreCase("Launch")) {

                        if (!isParentView()) {
                            context.startActivity(new Intent(context, ExamInfo.class)
                                    .putExtra("id", assignmentIds.get(position))
                                    .putExtra("courseid", assignmentCourseId.get(position)));
                            // Records "homeworkdetail" in the TYPE session, the homework
                            // counterpart of the exam launch.
                            typeEORA.createSession("type", "homeworkdetail");
                        }else {
                            new ShowToastMessage(context , "This is just for"+user.get(0).getUsername());
                            ShowToastMessage.showToast();
                        }

                    } else if (assignmentStatus.get(position).equalsIgnoreCase("Submission Grade | Web")) {
                    new ShowToastMessage(context, context.getResources().getString(R.string.solex));
                    ShowToastMessage.showToast();

                    }
                    else if (assignmentStatus.get(position).equalsIgnoreCase("Web")) {
                    new ShowToastMessage(context, context.getResources().getString(R.string.solex));
                    ShowToastMessage.showToast();

                    }
                    else if (assignmentStatus.get(position).equalsIgnoreCase("Score")) {

                        if (!isParentView()) {
                            context.startActivity(new Intent(context, ScoreActivity.class)
                                    .putExtra("userid", user.get(0).getUserid())
                                    .putExtra("assignment_id", assignmentIds.get(position))
                                    .putExtra("gotoexam", "homework")
                            );
                        }else {
                            new ShowToastMessage(context , "This is just for"+user.get(0).getUsername());
                            ShowToastMessage.showToast();
                        }

                    }
                    else if (assignmentStatus.get(position).equalsIgnoreCase("Score | Start Again")) {

                        if (!isParentView()) {
                            context.startActivity(new Intent(context, ScoreActivity.class)
                                    .putExtra("userid", user.get(0).getUserid())
                                    .putExtra("assignment_id", assignmentIds.get(position)));
                        }else {
                            new ShowToastMessage(context , "This is just for"+user.get(0).getUsername());
                            ShowToastMessage.showToast();
                        }

                    }
                    else if (assignmentStatus.get(position).equalsIgnoreCase("Score | Web")) {
                        new ShowToastMessage(context, context.getResources().getString(R.string.solex));
                        ShowToastMessage.showToast();
                    }
                    else{
                        // Fallback for unlisted homework statuses, giving the same screen as the
                        // exam fallback but with the homework type extra.
                        if (!isParentView()) {
                    context.startActivity(new Intent(context , ExamAndAssignmentDetails.class)
                            .putExtra("id" , assignmentIds.get(position))
                            .putExtra("type" , "homeworkdetail"));

                        }else {
                            new ShowToastMessage(context , "This is just for"+user.get(0).getUsername());
                            ShowToastMessage.showToast();
                        }
                    }
                }
            });
        }


        // The same convertView is returned whether it was recycled or newly inflated, now bound to
        // this position.
        return convertView;
    }

    /**
     * The floating button tint and the course title text get the same color, so entries of one
     * course share a color across rows and days.
     */
    private void changeColorForCourseTitleAndFab(int position) {
        int color = getAHexaColorByText(position);
        img_type.setBackgroundTintList(ColorStateList.valueOf(color));
        courseTitle.setTextColor(color);
    }

    // Derives a semi-transparent color from the hash of the course title
    private int getAHexaColorByText(int position) {
        // The format pads the value to six uppercase hex digits, so small hash values keep their
        // leading zeros.
        String hexaColor = "%06X";
        return getHexaColorAlpha(hexaColor, position);
    }

    private int getHexaColorAlpha(String hexaColor, int position){
        // Masking with 0xFFFFFF keeps the low 24 bits, which also makes negative hash codes
        // non-negative. For example, a masked value of 0x12AB34 gives "#9912AB34", whose 0x99
        // alpha is 153 of 255.
        String opacityPassed = String.format("#" + "99" + hexaColor,
                ((dates.get(position)).getCourse_title()).hashCode() & 0xFFFFFF);

        // parseColor reads the eight-digit form as alpha, red, green and blue, and returns it as
        // an int color.
        return Color.parseColor(opacityPassed);

    }
    public boolean isParentView() {

        // The session is read fresh on every call, so a change to the ParentView session takes
        // effect on the next tap without rebuilding the adapter.
        SessionManager isparent = new SessionManager(context, "ParentView");
        String parent = isparent.getSessionByKey("ParentId");
        String parentId = "3";
        // Only the exact string "3" under ParentId counts as a parent view, and any other value
        // returns false.
        if (parent.equals(parentId)) {
            return true;
        }
        return false;
    }
    /**
     * Binds the row's child views to the shared fields and must run for every getView call,
     * whether the row is new or recycled.
     */
    private void declare(View view) {
        courseTitle = (TextView) view.findViewById(R.id.course_title) ;
        comment = (TextView) view.findViewById(R.id.comment_txt) ;
        lessonTitle = (TextView) view.findViewById(R.id.lesson_title) ;
        objectiveLabel = (TextView) view.findViewById(R.id.objj) ;
        listOfObjective = view.findViewById(R.id.list_of_objectives);
        attachmentsLabel = (TextView) view.findViewById(R.id.attachments) ;
        listOfAttachments = view.findViewById(R.id.list_of_attachments);
        examssLabel = view.findViewById(R.id.exams_label);
        homeworksLabel = view.findViewById(R.id.homeworks_label);
        listOfExams = view.findViewById(R.id.list_of_exams);
        listOfHomeworks = view.findViewById(R.id.list_of_homeworks);
        img_type = view.findViewById(R.id.img_type);
    }
}
