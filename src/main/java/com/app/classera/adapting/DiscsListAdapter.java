/*
 * Shows one scrollable list of a single kind of school record, such as exams, homework, course
 * material, videos, discussions or report cards, all read from the local database. The
 * constructor's key picks one data set and loads it once, and every later call switches on that
 * same key. For each row, getView inflates the layout, then declare finds the child views and
 * stores them in shared fields. init and listenerOnItem then fill and wire those views, so they
 * must run in that order. Exam and homework rows choose what a tap does from the record's status
 * text and from whether the session is in parent view.
 */
package com.app.classera.adapting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.classera.R;
import com.app.classera.activities.AttachmentActivity;
import com.app.classera.activities.ExamAndAssignmentDetails;
import com.app.classera.activities.ReportCardDetail;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.Assessments;
import com.app.classera.database.oop.CourseMaterial;
import com.app.classera.database.oop.Disc;
import com.app.classera.database.oop.Exams;
import com.app.classera.database.oop.Homeworks;
import com.app.classera.database.oop.ReportCards;
import com.app.classera.database.oop.User;
import com.app.classera.database.oop.Videos;
import com.app.classera.solve_exam.ExamInfo;
import com.app.classera.solve_exam.ScoreActivity;
import com.app.classera.util.SessionManager;
import com.app.classera.util.ShowToastMessage;
import com.app.classera.util.dateutil.DateHelper;

import java.util.ArrayList;

/**
 * Holds one loaded list per key, but only the list named by key is ever filled; the others stay
 * null, so every method reads only the list that its own switch on key selects.
 */
public class DiscsListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private DBHelper DB;
    /**
     * Fixed at construction. It must be one of the exact case labels, including the spelling
     * "homeworkssbycourse"; any other value leaves every list null and falls to the default
     * branches.
     */
    private String key;
    /**
     * Scratch value shared by getViewTypeCount and getCount; each call overwrites it before
     * returning, so no caller can rely on it between calls.
     */
    private int size;
    private String courseId;
    /**
     * These row views are rebound by declare on every getView call, so they always point into the
     * row being built at that moment and are never kept for a particular position.
     */
    private TextView title, type, date, created;
    private Button startAgainEx;
    private ImageView cmImage, gloablImg;
    /**
     * Session store named "TYPE"; after launching ExamInfo the click handlers write "examdetail"
     * or "homeworkdetail" under the key "type".
     */
    private SessionManager typeEORA;
    private ArrayList<Exams> exams, examsbycourse;
    private ArrayList<Videos> videos, videobycourse;
    private ArrayList<Disc> discArray;
    /**
     * The click handlers read element 0 for the user id and username, so a tap that reaches those
     * calls needs at least one logged-in user row in the database.
     */
    private ArrayList<User> user;
    private ArrayList<Homeworks> allHomework, homeworksById;
    private ArrayList<CourseMaterial> courses, cmbyId;
    private ArrayList<Assessments> assessments;
    private ArrayList<Disc> discPostsArray;
    private ArrayList<ReportCards> reportCardArrayList;

    /*
     * key selects which data set is loaded from the local database;
     * "showallcm" and "cmbycourse" use custom_all_items_cm.xml, all others custom_all_items.xml
     */
    public DiscsListAdapter(Context context, String key, String courseId) {
        this.context = context;
        this.key = key;
        this.courseId = courseId;
        // A fresh database helper is made per adapter; all loading happens in the constructor, so
        // later database changes do not show until a new adapter is built.
        DB = new DBHelper(context);
        layoutInflater = LayoutInflater.from(context);
        // The session name "TYPE" here is different from the "ParentView" session that
        // isParentView opens for each check.
        typeEORA = new SessionManager(context, "TYPE");
        // Loaded for every key, even keys whose rows never show a toast or open a score screen.
        user = DB.getUserLogined();

        // Each branch passes a WHERE clause that filters on the stored type column, so the same
        // tables hold both the all-items rows and the per-course rows.
        switch (key) {
            case "showallexam":
                exams = DB.getExamsData("WHERE type='showall'");
                break;
            case "examsbycourse":
                // courseId goes through escapeQuotes; a null courseId becomes the four letters
                // null through string concatenation, so the clause compares courseid with that
                // text.
                examsbycourse = DB.getExamsData("WHERE courseid='" + escapeQuotes(courseId) + "'" + " AND type='coursebyid'");
                break;
            case "showallvideos":
                videos = DB.getAllVideos("WHERE type='all'");
                break;
            case "videobycourse":
                videobycourse = DB.getAllVideos("WHERE courseid='" + escapeQuotes(courseId) + "'" + " AND type='allbycourseid'");
                break;
            case "disc":
                discArray = DB.getAllDisc();
                break;
            case "discposts":
                discPostsArray = DB.getAllDiscPosts();
                break;
            case "showallhomeworks":
                allHomework = DB.getAllHomeworksData("WHERE type='all'");
                break;
            case "homeworkssbycourse":
                homeworksById = DB.getAllHomeworksData("WHERE courseid='" + escapeQuotes(courseId) + "'" + " AND type='homeworksbyId'");
                break;
            case "showallcm":
                courses = DB.getAllCM("WHERE type='all'");
                break;
            case "cmbycourse":
                cmbyId = DB.getAllCM("WHERE courseid='" + escapeQuotes(courseId) + "'" + " AND type='allbycourseid'");
                break;
            case "assessments":
                // Assessments are fetched with the arguments "all" and an empty string instead of
                // a WHERE clause, unlike the other keys.
                assessments = DB.getAssessmentsData("all", "");
                break;
            case "reportcard":
                reportCardArrayList = DB.getReportCards("WHERE type='all'");
                break;
        }
    }

    // doubles single quotes so the value cannot break out of the SQL string literal
    private static String escapeQuotes(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Must be at least the number of distinct values getItemViewType returns. Since that value is
     * the position, this follows the row count of the same data set, and is at least 1 (course-scoped
     * lists report 2 when empty), as a list refuses a count below 1.
     */
    @Override
    public int getViewTypeCount() {
        // Only the four course-scoped keys lift an empty count to 2; the all-items keys keep 0
        // here and rely on the Math.max below to reach 1.
        switch (key) {
            case "showallvideos":
                size = videos.size();
                break;
            case "videobycourse":
                size = videobycourse.size();
                // Example: an empty video list for a course gives size 0 here, which becomes 2,
                // and Math.max(2, 1) returns 2.
                if (size == 0)
                    size = 2;
                break;
            case "disc":
                size = discArray.size();
                break;
            case "discposts":
                size = discPostsArray.size();
                break;
            case "showallexam":
                size = exams.size();
                break;
            case "examsbycourse":
                size = examsbycourse.size();
                if (size == 0)
                    size = 2;
                break;
            case "showallhomeworks":
                size = allHomework.size();
                break;
            case "homeworkssbycourse":
                size = homeworksById.size();
                if (size == 0)
                    size = 2;
                break;
            case "showallcm":
                size = courses.size();
                break;
            case "cmbycourse":
                size = cmbyId.size();
                if (size == 0)
                    size = 2;
                break;
            case "assessments":
                size = assessments.size();
                break;
            case "reportcard":
                size = reportCardArrayList.size();
                break;
            default:
                size = 1;
                break;
        }

        // Example: "showallexam" with no exams gives size 0, and this returns 1.
        return Math.max(size, 1);

    }

    @Override
    public int getCount() {
        // Unlike getViewTypeCount, there is no floor here, so an empty list yields 0 rows and
        // getView is never asked for a position.
        switch (key) {
            case "showallvideos":
                size = videos.size();
                break;
            case "videobycourse":
                size = videobycourse.size();
                break;
            case "disc":
                size = discArray.size();
                break;
            case "discposts":
                size = discPostsArray.size();
                break;
            case "showallexam":
                size = exams.size();
                break;
            case "examsbycourse":

                size = examsbycourse.size();

                break;
            case "showallhomeworks":
                size = allHomework.size();
                break;
            case "homeworkssbycourse":
                size = homeworksById.size();
                break;
            case "showallcm":
                size = courses.size();
                break;
            case "cmbycourse":
                size = cmbyId.size();
                break;
            case "assessments":
                size = assessments.size();
                break;
            case "reportcard":
                size = reportCardArrayList.size();
                break;
            // With an unknown key no list is loaded, yet one row is reported; that row is
            // inflated, but init and listenerOnItem have no matching case, so it keeps the
            // layout's defaults.
            default:
                size = 1;
                break;
        }

        return size;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the record; callers needing the record must index the
        // list selected by key.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // The row id equals the position, so ids change whenever the list order changes.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row gets its own view type, which means a recycled convertView only comes from a
        // row with the same position.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when there is one; declare below still looks up the child views
        // again on every call.
        View view = convertView;

        if (view == null) {
            // "showallcm" is matched exactly, while the next test uses contains, so any key
            // containing "cmbycourse" also gets the course-material layout.
            if (key.equals("showallcm")) {
                view = layoutInflater.inflate(R.layout.custom_all_items_cm, parent, false);

            } else if (key.contains("cmbycourse")) {
                view = layoutInflater.inflate(R.layout.custom_all_items_cm, parent, false);

            } else {
                // Every other key, including discussions, report cards and assessments, uses
                // custom_all_items, whose ids declare looks up.
                view = layoutInflater.inflate(R.layout.custom_all_items, parent, false);

            }

        }
        // Even positions (0, 2, 4...) get the div colour to stripe the list; odd positions keep
        // whatever background the view already has.
        if (position % 2 == 0) {
            view.setBackgroundColor(context.getResources().getColor(R.color.div));
        }
        // The order matters: declare sets the shared view fields that init fills and that
        // listenerOnItem reads to show or hide startAgainEx and gloablImg.
        declare(view);
        init(position);
        listenerOnItem(view, position);

        return view;
    }

    /**
     * Maps a raw status string to a localised label shown under the due date. The match is exact
     * and case-sensitive, unlike the click handlers' equalsIgnoreCase checks, so "missed" gets an
     * empty label here but is still treated as missed on tap.
     */
    private String getStatus(String status) {
        String statusFormated = "";
        // A switch on a String calls hashCode on it, so a null status throws a
        // NullPointerException here.
        switch (status) {
            case "Missed":
            case "Ignore":
            case "Missed | Ignore":
                statusFormated = context.getResources().getString(R.string.ms);
                break;
            case "Launch":
                statusFormated = context.getResources().getString(R.string.lunc);
                break;
            case "Submission Grade":
                statusFormated = context.getResources().getString(R.string.subg);
                break;
            // These two statuses and any unlisted value, such as "Score" or "Web", leave the label
            // empty, so the date line ends with two newlines and nothing after them.
            case "Submission Grade | Start Again":

                break;
            case "Submission Grade | Web":

                break;
        }
        return statusFormated;

    }


    /**
     * Sets row and button behaviour by key. The anonymous listeners capture position and read the
     * list when tapped, not when built; keys without a case, such as "disc", "discposts" and
     * "assessments", get no listener here.
     */
    private void listenerOnItem(View view, final int position) {
        switch (key) {
            case "showallvideos":
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The video's id is passed as the "id" extra, the same extra name the
                        // course-material rows use for AttachmentActivity.
                        context.startActivity(new Intent(context, AttachmentActivity
                                .class).putExtra("id", videos.get(position).getId()));
                    }
                });
                break;
            case "videobycourse":
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, AttachmentActivity
                                .class).putExtra("id", videobycourse.get(position).getId()));
                    }
                });
                break;
            case "showallhomeworks":
                // startAgainEx is shown only for the two "| Start Again" statuses, compared
                // without regard to case; INVISIBLE still keeps its space in the row.
                if (allHomework.get(position).getStatus().equalsIgnoreCase("Submission Grade | Start Again")) {
                    startAgainEx.setVisibility(Button.VISIBLE);
                } else if (allHomework.get(position).getStatus().equalsIgnoreCase("Score | Start Again")) {
                    startAgainEx.setVisibility(Button.VISIBLE);
                } else {
                    startAgainEx.setVisibility(Button.INVISIBLE);
                }
                // The globe image marks the three statuses that end in or equal "Web"; these are
                // the same three that the row click answers with the solex toast.
                if (allHomework.get(position).getStatus().equalsIgnoreCase("Submission Grade | Web") ||
                        allHomework.get(position).getStatus().equalsIgnoreCase("Web") || allHomework
                        .get(position).getStatus().equalsIgnoreCase("Score | Web")) {
                    gloablImg.setVisibility(ImageView.VISIBLE);
                } else {
                    gloablImg.setVisibility(ImageView.INVISIBLE);
                }
                // The retry button always opens ExamInfo for a non-parent user, whatever the
                // status; it can only be tapped while visible, which is the Start Again case.
                startAgainEx.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (!isParentView()) {
                            // Two extras use the key "courseid"; Intent keeps the last value put
                            // under a key, so ExamInfo receives getMainCid, not getCourseId.
                            context.startActivity(new Intent(context, ExamInfo.class)
                                    .putExtra("id", allHomework.get(position).getId())
                                    .putExtra("courseid", allHomework.get(position)
                                            .getCourseId())

                                    .putExtra("courseid", allHomework.get(position)
                                            .getMainCid()));
                            // Written only after the start request and only on the non-parent
                            // path, so a parent tap leaves the stored "type" value unchanged.
                            typeEORA.createSession("type", "homeworkdetail");
                        } else {
                            // In parent view the screen is not opened; a toast with the first
                            // user's username is shown instead, and the same check guards every
                            // ExamInfo, ScoreActivity and details launch below.
                            new ShowToastMessage(context, "This is just for" + user.get(0).getUsername());
                            ShowToastMessage.showToast();
                        }
                    }
                });
                // Status checks run in a fixed order: missed or ignored, then Launch, then the Web
                // statuses, then Score, then Score | Start Again, then Score | Web. Anything else,
                // such as "Submission Grade" or "Submission Grade | Start Again", opens the
                // details screen.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The first two tests ignore case, but the third uses a case-sensitive
                        // contains, so a status such as "X Missed | Ignore" also counts as missed,
                        // while "missed | ignore" does not.
                        if (allHomework.get(position).getStatus().equalsIgnoreCase("Missed") ||
                                allHomework.get(position).getStatus().equalsIgnoreCase("Ignore") || allHomework.get(position).getStatus().contains("Missed | Ignore")) {
                            new ShowToastMessage(context, context.getResources()
                                    .getString(R.string.mised));
                            ShowToastMessage.showToast();
                        } else {
                            // Launch opens ExamInfo with only getMainCid as "courseid", which
                            // matches what the retry button ends up sending.
                            if (allHomework.get(position).getStatus().equalsIgnoreCase("Launch")) {
                                if (!isParentView()) {
                                    context.startActivity(new Intent(context,
                                            ExamInfo.class)
                                            .putExtra("id", allHomework.get(position)
                                                    .getId())
                                            .putExtra("courseid", allHomework.get
                                                    (position)
                                                    .getMainCid()));
                                    typeEORA.createSession("type", "homeworkdetail");
                                } else {
                                    new ShowToastMessage(context, "This is just for" + user.get(0).getUsername());
                                    ShowToastMessage.showToast();
                                }
                            } else if (allHomework.get(position).getStatus()
                                    .equalsIgnoreCase("Submission Grade | Web")) {
                                // Both Web statuses show the same solex message and start no
                                // screen.
                                new ShowToastMessage(context, context.getResources()
                                        .getString(R.string.solex));
                                ShowToastMessage.showToast();
                            } else if (allHomework.get(position).getStatus()
                                    .equalsIgnoreCase("Web")) {
                                new ShowToastMessage(context, context.getResources()
                                        .getString(R.string.solex));
                                ShowToastMessage.showToast();
                            } else if (allHomework.get(position).getStatus()
                                    .equalsIgnoreCase("Score")) {
                                if (!isParentView()) {
                                    // For a plain Score status, the extra "gotoexam" is set to
                                    // "homework"; the exam branches pass "exam" under the same
                                    // key.
                                    context.startActivity(new Intent(context,
                                            ScoreActivity.class)
                                            .putExtra("userid", user.get(0).getUserid())
                                            .putExtra("assignment_id",
                                                    allHomework.get(position).getId())
                                            .putExtra("gotoexam", "homework"));
                                } else {
                                    new ShowToastMessage(context, "This is just for" + user.get(0).getUsername());
                                    ShowToastMessage.showToast();
                                }
                            } else if (allHomework.get(position).getStatus()
                                    .equalsIgnoreCase("Score | Start Again")) {
                                if (!isParentView()) {
                                    // Score | Start Again opens the same score screen but without
                                    // the "gotoexam" extra.
                                    context.startActivity(new Intent(context,
                                            ScoreActivity.class)
                                            .putExtra("userid", user.get(0).getUserid())
                                            .putExtra("assignment_id",
                                                    allHomework.get(position).getId()));
                                } else {
                                    new ShowToastMessage(context, "This is just for" + user.get(0).getUsername());
                                    ShowToastMessage.showToast();
                                }
                            } else if (allHomework.get(position).getStatus()
                                    .equalsIgnoreCase("Score | Web")) {
                                new ShowToastMessage(context, context.getResources()
                                        .getString(R.string.solex));
                                ShowToastMessage.showToast();
                            } else {
                                if (!isParentView()) {
                                    // The fallback passes "homeworkdetail" as the type extra so
                                    // the shared details screen can tell homework from exams,
                                    // which pass "examdetail".
                                    context.startActivity(new Intent(context,
                                            ExamAndAssignmentDetails.class)
                                            .putExtra("id", allHomework.get(position)
                                                    .getId())
                                            .putExtra("type", "homeworkdetail"));
                                } else {
                                    new ShowToastMessage(context, "This is just for" + user.get(0).getUsername());
                                    ShowToastMessage.showToast();
                                }

                            }
                        }

                    }
                });
                break;
            // Same status rules as "showallhomeworks", applied to the course-filtered list; the
            // plain "Web" check comes after "Score" here, which gives the same result because the
            // strings differ.
            case "homeworkssbycourse":
                if (homeworksById.get(position).getStatus()
                        .equalsIgnoreCase("Submission Grade | Start Again")) {
                    startAgainEx.setVisibility(Button.VISIBLE);
                } else if (homeworksById.get(position).getStatus()
                        .equalsIgnoreCase("Score | Start Again")) {
                    startAgainEx.setVisibility(Button.VISIBLE);
                } else {
                    startAgainEx.setVisibility(Button.INVISIBLE);
                }
                if (homeworksById.get(position).getStatus()
                        .equalsIgnoreCase("Submission Grade | Web") || homeworksById
                        .get(position).getStatus().equalsIgnoreCase("Web") ||
                        homeworksById.get(position).getStatus().equalsIgnoreCase("Score | Web")) {
                    gloablImg.setVisibility(ImageView.VISIBLE);
                } else {
                    gloablImg.setVisibility(ImageView.INVISIBLE);
                }
                startAgainEx.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (!isParentView()) {
                            // Here only getMainCid is sent as "courseid", which is the value the
                            // all-homework retry button also ends up with.
                            context.startActivity(new Intent(context,
                                    ExamInfo
                                            .class).putExtra("id", homeworksById
                                    .get(position)
                                    .getId())
                                    .putExtra("courseid", homeworksById.get(position)
                                            .getMainCid()));
                            typeEORA.createSession("type", "homeworkdetail");
                        } else {
                            new ShowToastMessage(context, "This is just for" + user.get(0).getUsername());
                            ShowToastMessage.showToast();
                        }
                    }
                });
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The missed test mirrors the all-homework branch, including the
                        // case-sensitive contains on "Missed | Ignore".
                        if (homeworksById.get(position).getStatus()
                                .equalsIgnoreCase("Missed") ||
                                homeworksById.get(position).getStatus()
                                        .equalsIgnoreCase("Ignore") || homeworksById.get(position).getStatus().contains("Missed | Ignore")) {
                            new ShowToastMessage(context, context.getResources()
                                    .getString(R.string.mised));
                            ShowToastMessage.showToast();
                        } else {
                            if (homeworksById.get(position).getStatus()
                                    .equalsIgnoreCase("Launch")) {
                                if (!isParentView()) {
                                    context.startActivity(new Intent(context,
                                            ExamInfo.class)
                                            .putExtra("id", homeworksById.get(position)
                                                    .getId())
                                            .putExtra("courseid", homeworksById.get
                                                    (position)
                                                    .getMainCid()));
                                    typeEORA.createSession("type", "homeworkdetail");
                                } else {
                                    new ShowToastMessage(context, "This is just for" + user.get(0).getUsername());
                                    ShowToastMessage.showToast();
                                }
                            } else if (homeworksById.get(position).getStatus()
                                    .equalsIgnoreCase("Submission Grade | Web")) {
                                new ShowToastMessage(context, context.getResources()
                                        .getString(R.string.solex));
                                ShowToastMessage.showToast();
                            } else if (homeworksById.get(position).getStatus()
                                    .equalsIgnoreCase("Score")) {
                                if (!isParentView()) {

                                    context.startActivity(new Intent(context,
                                            ScoreActivity.class)
                                            .putExtra("userid", user.get(0).getUserid())
                                            .putExtra("assignment_id",
                                                    homeworksById.get(position).getId())
                                            .putExtra("gotoexam", "homework"));
                                } else {
                                    new ShowToastMessage(context, "This is just for" + user.get(0).getUsername());
                                    ShowToastMessage.showToast();
                                }
                            } else if (homeworksById.get(position).getStatus()
                                    .equalsIgnoreCase("Web")) {
                                new ShowToastMessage(context, context.getResources()
                                        .getString(R.string.solex));
                                ShowToastMessage.showToast();
                            } else if (homeworksById.get(position).getStatus()
                                    .equalsIgnoreCase("Score | Start Again")) {
                                if (!isParentView()) {

                                    context.startActivity(new Intent(context,
                                            ScoreActivity.class)
                                            .putExtra("userid", user.get(0).getUserid())
                                            .putExtra("assignment_id",
                                                    homeworksById.get(position).getId()));
                                } else {
                                    new ShowToastMessage(context, "This is just for" + user.get(0).getUsername());
                                    ShowToastMessage.showToast();
                                }
                            } else if (homeworksById.get(position).getStatus()
                                    .equalsIgnoreCase("Score | Web")) {
                                new ShowToastMessage(context, context.getResources()
                                        .getString(R.string.solex));
                                ShowToastMessage.showToast();
                            } else {
                                if (!isParentView()) {
                                    // Fallback for statuses not handled above; example:
                                    // "Submission Grade" reaches here and opens the details screen
                                    // with "homeworkdetail".
                                    context.startActivity(new Intent(context,
                                            ExamAndAssignmentDetails.class)
                                            .putExtra("id", homeworksById
                                                    .get(position)
                                                    .getId())
                                            .putExtra("type", "homeworkdetail"));
                                } else {
                                    new ShowToastMessage(context, "This is just for" + user.get(0).getUsername());
                                    ShowToastMessage.showToast();
                                }
                            }
                        }
                    }
                });
                break;
            // Course-material rows open AttachmentActivity by record id whatever their state; no
            // status is read and no parent-view check is made.
            case "showallcm":
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        context.startActivity(new Intent(context,
                                AttachmentActivity
                                        .class)
                                .putExtra("id", courses.get(position)
                                        .getId()));

                    }
                });
                break;
            // Same behaviour as "showallcm" for the course-filtered material list.
            case "cmbycourse":
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        context.startActivity(new Intent(context,
                                AttachmentActivity
                                        .class)
                                .putExtra("id", cmbyId.get(position)
                                        .getId()));

                    }
                });
                break;
            // Exam rows follow the homework rules but send "examdetail" as the session type and to
            // the details screen.
            case "showallexam":
                if (exams.get(position).getStatus().equalsIgnoreCase("Submission Grade | Start Again")) {
                    startAgainEx.setVisibility(Button.VISIBLE);
                } else if (exams.get(position).getStatus().equalsIgnoreCase("Score | Start Again")) {
                    startAgainEx.setVisibility(Button.VISIBLE);
                } else {
                    startAgainEx.setVisibility(Button.INVISIBLE);
                }
                if (exams.get(position).getStatus().equalsIgnoreCase("Submission Grade | Web") ||
                        exams.get(position).getStatus().equalsIgnoreCase("Web") || exams.get(position).getStatus().equalsIgnoreCase("Score | Web")) {
                    gloablImg.setVisibility(ImageView.VISIBLE);
                } else {
                    gloablImg.setVisibility(ImageView.INVISIBLE);
                }
                startAgainEx.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (!isParentView()) {
                            // For exams, both the retry button and Launch send getCourseId as
                            // "courseid"; getMainCid is not used in this branch.
                            context.startActivity(new Intent(context, ExamInfo.class)
                                    .putExtra("id", exams
                                            .get(position)
                                            .getId())
                                    .putExtra("courseid", exams
                                            .get(position)
                                            .getCourseId()));
                            typeEORA.createSession("type", "examdetail");
                        } else {
                            new ShowToastMessage(context, "This is just for" + user.get(0).getUsername());
                            ShowToastMessage.showToast();
                        }
                    }
                });
                // Example: an exam with status "Score" opens ScoreActivity with the first user's
                // id, the exam id as "assignment_id" and "gotoexam" set to "exam".
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (exams.get(position).getStatus().equalsIgnoreCase("Missed")

                                || exams.get(position).getStatus().equalsIgnoreCase("Ignore")
                                || exams.get(position).getStatus().contains("Missed | Ignore")) {
                            new ShowToastMessage(context, context.getResources()
                                    .getString(R.string.mised));
                            ShowToastMessage.showToast();
                        } else {
                            // Launch for all-exams rows sends getCourseId, while the
                            // course-filtered exam list below sends getMainCid for the same
                            // status.
                            if (exams.get(position).getStatus().equalsIgnoreCase("Launch")) {
                                if (!isParentView()) {
                                    context.startActivity(new Intent(context,
                                            ExamInfo
                                                    .class)
                                            .putExtra("id", exams.get(position)
                                                    .getId())
                                            .putExtra("courseid", exams
                                                    .get(position)
                                                    .getCourseId()));
                                    typeEORA.createSession("type", "examdetail");
                                } else {
                                    new ShowToastMessage(context, "This is just for" + user.get(0).getUsername());
                                    ShowToastMessage.showToast();
                                }
                            } else if (exams.get(position).getStatus().equalsIgnoreCase("Submission Grade | Web")) {
                                new ShowToastMessage(context, context.getResources()
                                        .getString(R.string.solex));
                                ShowToastMessage.showToast();
                            } else if (exams.get(position).getStatus().equalsIgnoreCase("Web")) {
                                new ShowToastMessage(context, context.getResources()
                                        .getString(R.string.solex));
                                ShowToastMessage.showToast();
                            } else if (exams.get(position).getStatus().equalsIgnoreCase("Score")) {
                                if (!isParentView()) {
                                    context.startActivity(new Intent(context,
                                            ScoreActivity.class)
                                            .putExtra("userid", user.get(0).getUserid())
                                            .putExtra("assignment_id",
                                                    exams.get(position).getId())
                                            .putExtra("gotoexam", "exam"));
                                } else {
                                    new ShowToastMessage(context, "This is just for" + user.get(0).getUsername());
                                    ShowToastMessage.showToast();
                                }
                            } else if (exams.get(position).getStatus().equalsIgnoreCase("Score | Start Again")) {
                                if (!isParentView()) {
                                    context.startActivity(new Intent(context,
                                            ScoreActivity.class)
                                            .putExtra("userid", user.get(0).getUserid())
                                            .putExtra("assignment_id",
                                                    exams.get(position).getId()));
                                } else {
                                    new ShowToastMessage(context, "This is just for" + user.get(0).getUsername());
                                    ShowToastMessage.showToast();
                                }
                            } else if (exams.get(position).getStatus()
                                    .equalsIgnoreCase("Score | Web")) {
                                new ShowToastMessage(context, context.getResources()
                                        .getString(R.string.solex));
                                ShowToastMessage.showToast();
                            } else {
                                if (!isParentView()) {
                                    context.startActivity(new Intent(context,
                                            ExamAndAssignmentDetails.class)
                                            .putExtra("id", exams.get(position)
                                                    .getId())
                                            .putExtra("type", "examdetail"));
                                } else {
                                    new ShowToastMessage(context, "This is just for" + user.get(0).getUsername());
                                    ShowToastMessage.showToast();
                                }
                            }
                        }
                    }
                });
                break;
            // Per-course exams: the retry button sends getCourseId, but a Launch tap sends
            // getMainCid, so the two paths can pass different course values.
            case "examsbycourse":
                if (examsbycourse.get(position).getStatus().equalsIgnoreCase("Submission Grade | Start Again")) {
                    startAgainEx.setVisibility(Button.VISIBLE);
                } else if (examsbycourse.get(position).getStatus().equalsIgnoreCase("Score | Start Again")) {
                    startAgainEx.setVisibility(Button.VISIBLE);
                } else {
                    startAgainEx.setVisibility(Button.INVISIBLE);
                }
                if (examsbycourse.get(position).getStatus().equalsIgnoreCase("Submission Grade | Web") ||
                        examsbycourse.get(position).getStatus().
                                equalsIgnoreCase("Web") || examsbycourse.get(position).getStatus()
                        .equalsIgnoreCase("Score | Web")) {
                    gloablImg.setVisibility(ImageView.VISIBLE);
                } else {
                    gloablImg.setVisibility(ImageView.INVISIBLE);
                }
                startAgainEx.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (!isParentView()) {
                            // Non-parent users go to ExamInfo with the exam id and getCourseId;
                            // the session type then becomes "examdetail".
                            context.startActivity(new Intent(context, ExamInfo.class)
                                    .putExtra("id", examsbycourse.get(position).getId())
                                    .putExtra("courseid", examsbycourse.get(position).getCourseId
                                            ()));
                            typeEORA.createSession("type", "examdetail");
                        } else {
                            new ShowToastMessage(context, "This is just for" + user.get(0).getUsername());
                            ShowToastMessage.showToast();
                        }
                    }
                });
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (examsbycourse.get(position).getStatus().equalsIgnoreCase("Missed")

                                || examsbycourse.get(position).getStatus().equalsIgnoreCase
                                ("Ignore") || examsbycourse.get(position).getStatus().contains("Missed | Ignore")) {
                            new ShowToastMessage(context, context.getResources()
                                    .getString(R.string.mised));
                            ShowToastMessage.showToast();
                        } else {
                            // Launch uses getMainCid here, unlike the retry button for the same
                            // list.
                            if (examsbycourse.get(position).getStatus().equalsIgnoreCase("Launch")) {
                                if (!isParentView()) {
                                    context.startActivity(new Intent(context,
                                            ExamInfo
                                                    .class)
                                            .putExtra("id", examsbycourse.get(position).getId())
                                            .putExtra("courseid", examsbycourse.get(position)
                                                    .getMainCid()));
                                    typeEORA.createSession("type", "examdetail");
                                } else {
                                    new ShowToastMessage(context, "This is just for" + user.get(0).getUsername());
                                    ShowToastMessage.showToast();
                                }
                            } else if (examsbycourse.get(position).getStatus().equalsIgnoreCase("Submission Grade | Web")) {
                                new ShowToastMessage(context, context.getResources()
                                        .getString(R.string.solex));
                                ShowToastMessage.showToast();
                            } else if (examsbycourse.get(position).getStatus().equalsIgnoreCase("Web")) {
                                new ShowToastMessage(context, context.getResources()
                                        .getString(R.string.solex));
                                ShowToastMessage.showToast();
                            } else if (examsbycourse.get(position).getStatus().equalsIgnoreCase("Score")) {
                                if (!isParentView()) {
                                    context.startActivity(new Intent(context,
                                            ScoreActivity.class)
                                            .putExtra("userid", user.get(0).getUserid())
                                            .putExtra("assignment_id",
                                                    examsbycourse.get(position).getId())
                                            .putExtra("gotoexam", "exam"));
                                } else {
                                    new ShowToastMessage(context, "This is just for" + user.get(0).getUsername());
                                    ShowToastMessage.showToast();
                                }
                            } else if (examsbycourse.get(position).getStatus()
                                    .equalsIgnoreCase("Score | Start Again")) {
                                if (!isParentView()) {
                                    context.startActivity(new Intent(context,
                                            ScoreActivity.class)
                                            .putExtra("userid", user.get(0).getUserid())
                                            .putExtra("assignment_id",
                                                    examsbycourse.get(position).getId()));
                                } else {
                                    new ShowToastMessage(context, "This is just for" + user.get(0).getUsername());
                                    ShowToastMessage.showToast();
                                }
                            } else if (examsbycourse.get(position).getStatus()
                                    .equalsIgnoreCase("Score | Web")) {
                                new ShowToastMessage(context, context.getResources()
                                        .getString(R.string.solex));
                                ShowToastMessage.showToast();
                            } else {
                                if (!isParentView()) {
                                    // Fallback for exam statuses not matched above, such as
                                    // "Submission Grade", opening the shared details screen as an
                                    // exam.
                                    context.startActivity(new Intent(context,
                                            ExamAndAssignmentDetails.class)
                                            .putExtra("id", examsbycourse
                                                    .get(position).getId())
                                            .putExtra("type", "examdetail"));
                                } else {
                                    new ShowToastMessage(context, "This is just for" + user.get(0).getUsername());
                                    ShowToastMessage.showToast();
                                }
                            }
                        }
                    }
                });
                break;
            // Report cards open their detail screen with the record id under "repoId"; no status
            // or parent check applies.
            case "reportcard":

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, ReportCardDetail.class).putExtra("repoId", reportCardArrayList.get
                                (position).getId()));
                    }

                });
                break;
        }


    }

    /**
     * Fills the row's text views for the current key from the record at position; it relies on
     * declare having just run, since it writes through the shared view fields.
     */
    private void init(int position) {

        switch (key) {

            // No text is set for the two video keys, so their rows keep whatever the layout or a
            // recycled view already shows.
            case "showallvideos":
                break;
            case "videobycourse":

                break;
            // Report cards use only the title and date; type and created are hidden with
            // INVISIBLE, so they still take space in the row.
            case "reportcard":
                title.setText(reportCardArrayList.get(position).getTitle());
                date.setText(new DateHelper(reportCardArrayList.get(position).getCreadted(),
                        context).DateFormated());
                date.setTextColor(context.getResources().getColor(R.color.colorAccent));
                type.setVisibility(View.INVISIBLE);
                created.setVisibility(View.INVISIBLE);
                break;

            // Discussion rows show the owner in the type field and the record id in the created
            // field, prefixed with "ID: ".
            case "disc":
                title.setText(discArray.get(position).getTitle());
                type.setText(discArray.get(position).getOwner());
                type.setTextColor(Color.BLACK);

                date.setText(new DateHelper(discArray.get(position).getCreated(),
                        context).DateFormated());
                date.setTextColor(context.getResources().getColor(R.color.colorAccent));
                created.setText("ID: " + discArray.get(position).getId());
                created.setTextColor(context.getResources().getColor(R.color.colorAccent));
                break;
            case "discposts":
                title.setText(discPostsArray.get(position).getTitle());
                type.setText(discPostsArray.get(position).getOwner());
                type.setTextColor(Color.BLACK);
                date.setText(new DateHelper(discPostsArray.get(position).getCreated(),
                        context).DateFormated());
                date.setTextColor(context.getResources().getColor(R.color.colorAccent));
                created.setText("ID: " + discPostsArray.get(position).getId());
                created.setTextColor(context.getResources().getColor(R.color.colorAccent));

                break;
            // Course-material rows set only title, course title and date, without the colour
            // changes used by the other keys.
            case "showallcm":
                title.setText(courses.get(position).getTitle());
                type.setText(courses.get(position).getCoursetitle());
                date.setText(new DateHelper(courses.get(position).getCreated(), context).DateFormated());
                break;
            case "cmbycourse":
                title.setText(cmbyId.get(position).getTitle());
                type.setText(cmbyId.get(position).getCoursetitle());
                date.setText(new DateHelper(cmbyId.get(position).getCreated(), context).DateFormated());
                break;
            case "showallexam":
                title.setText(exams.get(position).getTitle());
                type.setText(exams.get(position).getCourseTitle());
                type.setTextColor(Color.BLACK);
                // The date line is the formatted due time, a blank line, then the status label
                // from getStatus. Html.fromHtml parses that label, and the + concatenation keeps
                // only its text. Example: a Launch status gives the due date, two newlines, then
                // the lunc string.
                date.setText(new DateHelper(exams.get(position).getDueTime
                        (), context).DateFormated() + "\n\n" + Html
                        .fromHtml(getStatus(exams
                                .get(position).getStatus())));
                // The due line is dark red, while the published line below uses colorAccent.
                date.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                // The pdat string is placed directly before the formatted creation date, with no
                // separator added here.
                created.setText(context.getString(R.string.pdat) + new DateHelper(exams
                        .get(position).getCreated(), context).DateFormated());
                created.setTextColor(context.getResources().getColor(R.color.colorAccent));
                break;
            case "examsbycourse":

                title.setText(examsbycourse.get(position).getTitle());
                type.setText(examsbycourse.get(position).getCourseTitle());
                type.setTextColor(Color.BLACK);
                date.setText(new DateHelper(examsbycourse.get(position).getDueTime
                        (), context).DateFormated() + "\n\n" + Html
                        .fromHtml(getStatus(examsbycourse
                                .get
                                        (position).getStatus())));
                date.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                created.setText(context.getString(R.string.pdat) + new DateHelper
                        (examsbycourse.get(position)
                                .getCreated(), context).DateFormated());
                created.setTextColor(context.getResources().getColor(R.color.colorAccent));
                break;
            // Homework rows mirror exam rows but take the published line from getPublishData
            // instead of getCreated.
            case "showallhomeworks":
                title.setText(allHomework.get(position).getTitle());
                type.setText(allHomework.get(position).getCourseTitle());
                type.setTextColor(Color.BLACK);

                date.setText(new DateHelper(allHomework.get(position).getDueTime
                        (), context).DateFormated() + "\n\n" + Html
                        .fromHtml(getStatus(allHomework.get(position).getStatus())));
                date.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                // getPublishData is passed to DateHelper the same way the creation date is for
                // exams.
                created.setText(context.getString(R.string.pdat) + new DateHelper
                        (allHomework.get(position).getPublishData()
                                , context).DateFormated());
                created.setTextColor(context.getResources().getColor(R.color.colorAccent));

                break;
            // Same layout as "showallhomeworks", built from the course-filtered homework list.
            case "homeworkssbycourse":

                title.setText(homeworksById.get(position).getTitle());
                type.setText(homeworksById.get(position).getCourseTitle());
                type.setTextColor(Color.BLACK);
                date.setText(new DateHelper(homeworksById.get(position).getDueTime
                        (), context).DateFormated() + "\n\n" + Html
                        .fromHtml(getStatus(homeworksById
                                .get
                                        (position).getStatus())));
                date.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                created.setText(context.getString(R.string.pdat) + new DateHelper
                        (homeworksById.get(position)
                                .getPublishData(), context).DateFormated());
                created.setTextColor(context.getResources().getColor(R.color.colorAccent));

                break;
        }
    }

    /**
     * Looks up the child views of the current row and stores them in the shared fields. Ids that a
     * layout lacks give null, so the later calls that use startAgainEx and gloablImg rely on
     * custom_all_items having them for exam and homework keys.
     */
    private void declare(View view) {
        title = (TextView) view.findViewById(R.id.title_text);
        type = (TextView) view.findViewById(R.id.type_text);
        date = (TextView) view.findViewById(R.id.date_text);
        created = (TextView) view.findViewById(R.id.created);
        startAgainEx = (Button) view.findViewById(R.id.starimg);
        cmImage = (ImageView) view.findViewById(R.id.cmimg);
        gloablImg = (ImageView) view.findViewById(R.id.globalimg);

    }
    /**
     * Reads the "ParentView" session on every call, so a change to that session takes effect on
     * the next tap without rebuilding the adapter.
     */
    public boolean isParentView() {
        SessionManager parentsView = new SessionManager(context, "ParentView");
        // The user counts as a parent only when the stored ParentId is exactly "3"; calling equals
        // on the stored value means it must not be null.
        return parentsView.getSessionByKey("ParentId").equals("3");
    }
}
