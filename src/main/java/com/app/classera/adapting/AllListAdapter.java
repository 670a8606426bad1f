/*
 * Backs a list screen whose rows and click behavior are chosen by a string key: report cards,
 * assessments, exams, videos, discussions, homeworks or course material, either all of them or
 * filtered by one course id. The constructor reads the rows for that key from the local DBHelper
 * tables once, together with the logged-in user and the lists of new exams and homeworks. getCount
 * and getViewTypeCount then size the list from that single loaded list. Each getView call inflates
 * or reuses a row, points the shared view fields at it through declare, fills its text through
 * init and attaches click handlers through listenerOnItem, in that order. For exam and homework
 * rows the status text decides the button label, the globe icon and the screen that opens, and a
 * parent session, detected by isParentView, gets a toast or a hidden button instead of the retake
 * and launch actions.
 */
package com.app.classera.adapting;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.webkit.URLUtil;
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
import com.app.classera.activities.ExamAssignmentWebViewActivity;
import com.app.classera.activities.ReportCardDetailStatic;
import com.app.classera.activities.ReportCardWV;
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
import com.app.classera.utilclass.CustomParam;

import java.util.ArrayList;

/**
 * List adapter whose content type is fixed by key at construction. Only the list field that
 * matches key is filled; every other list field stays null for the adapter's lifetime, so each
 * method that reads a list branches on key first.
 */
public class AllListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Views of the row currently being bound. declare overwrites them on every getView call, so
     * they describe only the row of that call and hold no per-row state.
     */
    private TextView title, type, date, created;
    /**
     * Filled only for the reportcard key; read by getCount, getViewTypeCount, init and the report
     * card click handler.
     */
    private ArrayList<ReportCards> reportCardArrayList;
    private ArrayList<Assessments> assessments;
    /**
     * Action button of the current row (id starimg); listenerOnItem relabels it and shows or hides
     * it from the exam or homework status.
     */
    private Button startAgainEx;
    private ArrayList<Exams> exams;
    /**
     * Exams of one course, loaded with the courseId given to the constructor; only filled for the
     * examsbycourse key.
     */
    private ArrayList<Exams> examsbycourse;
    private ArrayList<Videos> videos;
    private ArrayList<Videos> videobycourse;
    private ArrayList<Disc> discArray;
    private ArrayList<Disc> discPostsArray;
    /**
     * Course id placed between single quotes in the WHERE clauses of the by-course queries; the
     * other keys do not read it.
     */
    private String courseId;
    private ArrayList<Homeworks> allHomework;
    private ArrayList<Homeworks> homeworksById;
    private ArrayList<User> user;
    private ArrayList<CourseMaterial> courses;
    private ArrayList<CourseMaterial> cmbyId;
    /**
     * Exams stored with type 'new', loaded for every key; init bolds an exam row whose title
     * equals, ignoring case, any title in this list.
     */
    private ArrayList<Exams> examsNEW;
    /**
     * Homeworks fetched with the 'new' argument for every key; init uses them in the same title
     * match as examsNEW to bold homework rows.
     */
    private ArrayList<Homeworks> homeworksNEW;
    /**
     * Selects which list is loaded, counted, bound and clicked. It is compared with exact string
     * cases, so a key outside those cases loads no list, init and listenerOnItem do nothing, and
     * getCount reports one row.
     */
    private String key;
    /**
     * typeEORA is the session store named TYPE; the exam and homework handlers write its 'type'
     * entry as examdetail or homeworkdetail whenever they open ExamInfo.
     */
    private SessionManager typeEORA, cooke;
    /**
     * Session store named Auth; its 'auth' entry is sent as the Authtoken header by
     * downloadAttachment.
     */
    private SessionManager auth;
    private ImageView cmImage;
    /**
     * Database helper created in the constructor; all row data comes from it once, and nothing is
     * reloaded afterwards.
     */
    private DBHelper DB;
    /**
     * Globe icon of the current row (id globalimg), shown for the web-graded exam and homework
     * statuses.
     */
    private ImageView gloablImg;
    /**
     * Scratch value shared by getCount and getViewTypeCount; both overwrite it before reading it,
     * so it carries nothing between calls.
     */
    private int size;


    /**
     * Loads everything up front: the logged-in user, the new exams and homeworks, then only the
     * list chosen by key. Database changes made after this point are not seen by the adapter; a
     * new adapter has to be built to show them.
     */
    public AllListAdapter(Context context, String key, String courseId) {
        this.context = context;
        this.key = key;
        this.courseId = courseId;
        DB = new DBHelper(context);
        //Inflating for custom Item.
        layoutInflater = LayoutInflater.from(context);
        typeEORA = new SessionManager(context, "TYPE");
        // The click handlers read user.get(0) for the user id, semester id and username, so those
        // paths expect at least one logged-in user row.
        user = DB.getUserLogined();
        auth = new SessionManager(context, "Auth");
        // Loaded whatever the key is, so init can mark new homeworks in both homework lists
        // without a second query.
        homeworksNEW = DB.getHomeworksData("new", "");
        examsNEW = DB.getExamsData("WHERE type='new'");
        // Logs the count of new exams at error level on every construction.
        Log.e("ZISE el NW ", "" + examsNEW.size());

        // Exactly one case runs. The same key strings are repeated in getCount, getViewTypeCount,
        // init and listenerOnItem, and a key added here must be added to each of them to be
        // counted, bound and made clickable.
        switch (key) {
            case "reportcard":
                reportCardArrayList = DB.getReportCards("WHERE type='all'");
                break;
            case "assessments":
                assessments = DB.getAssessmentsData("all", "");
                break;
            case "showallexam":
                exams = DB.getExamsData("WHERE type='showall'");
                break;
            case "examsbycourse":
                // Example: courseId 42 gives WHERE courseid='42' AND type='coursebyid'. Each
                // by-course key filters on its own type value: coursebyid for exams, allbycourseid
                // for videos and course material, homeworksbyId for homeworks.
                examsbycourse = DB.getExamsData("WHERE courseid='" + courseId + "' AND type='coursebyid'");
                break;
            case "showallvideos":
                videos = DB.getAllVideos("WHERE type='all'");
                break;
            case "videobycourse":
                videobycourse = DB.getAllVideos("WHERE courseid='" + courseId + "' AND type='allbycourseid'");
                break;
            case "disc":
                // Discussions and discussion posts are read without a filter string.
                discArray = DB.getAllDisc();
                break;
            case "showallhomeworks":
                allHomework = DB.getAllHomeworksData("WHERE type='all'");
                break;
            case "homeworkssbycourse":
                homeworksById = DB.getAllHomeworksData("WHERE courseid='" + courseId + "' AND type='homeworksbyId'");
                break;
            case "showallcm":
                courses = DB.getAllCM("WHERE type='all'");
                break;
            case "cmbycourse":
                cmbyId = DB.getAllCM("WHERE courseid='" + courseId + "' AND type='allbycourseid'");
                break;
            case "discposts":
                discPostsArray = DB.getAllDiscPosts();
                break;
        }
    }

    @Override
    public int getCount() {
        // Returns the size of the list loaded for key, so the row count is fixed at construction.
        // Example: with key showallexam and five exams stored with type 'showall', the list has
        // five rows.
        switch (key) {
            case "reportcard":
                size = reportCardArrayList.size();
                break;
            case "assessments":
                size = assessments.size();
                break;
            case "showallexam":
                size = exams.size();
                break;
            case "examsbycourse":
                size = examsbycourse.size();
                break;
            case "showallvideos":
                size = videos.size();
                break;
            case "videobycourse":
                size = videobycourse.size();
                break;
            case "disc":
                size = discArray.size();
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
            case "discposts":
                size = discPostsArray.size();
                break;
            // An unknown key still yields one row; that row is inflated with the generic layout
            // and keeps the layout's own text, since init and listenerOnItem have no case for it.
            default:
                size = 1;
        }

        return size;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the row's model object; code that needs
        // the data has to index the key's list itself.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Row ids equal positions, so an id names a slot in the list rather than a particular
        // record.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // A recycled convertView already has the right layout, because key never changes for this
        // adapter and each row has its own view type, so only a missing view needs inflating.
        if (convertView == null) {
            //inflating cm Item which has the View with small Icon of attachment.
            if (key.equals("showallcm")) convertView = layoutInflater.inflate(R.layout.custom_all_items_cm, parent, false);
            else if (key.contains("cmbycourse")) convertView = layoutInflater.inflate(R.layout.custom_all_items_cm, parent, false);
            else convertView = layoutInflater.inflate(R.layout.custom_all_items, parent, false);
        }
        //Decalred Textviews..
        declare(convertView);
        //intialized the data
        init(convertView, position);
        //listener to each view in getView ...
        listenerOnItem(convertView, position);
        // declare, init and listenerOnItem above must stay in that order: init and listenerOnItem
        // write through the view fields that declare has just pointed at this row.
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // Each row reports its position as its view type, so a recycled view is handed back only
        // to the same position. The adapter contract needs every type to be below
        // getViewTypeCount, which holds while positions stay below the list size that method
        // returns.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // ListView reads the type count when the adapter is set. The result mirrors getCount but
        // never drops below 1, and empty by-course lists report 2.
        int count;
        try {
            switch (key) {
                case "reportcard":
                    size = reportCardArrayList.size();
                    break;
                case "assessments":
                    size = assessments.size();
                    break;
                case "showallexam":
                    size = exams.size();
                    break;
                case "examsbycourse":
                    size = examsbycourse.size();
                    // Example: an empty examsbycourse list gives 2 here, while an empty
                    // showallexam list falls through to 1 through the check below.
                    if (size == 0) size = 2;
                    break;
                case "showallvideos":
                    size = videos.size();
                    break;
                case "videobycourse":
                    size = videobycourse.size();
                    if (size == 0) size = 2;
                    break;
                case "disc":
                    size = discArray.size();
                    break;
                case "showallhomeworks":
                    size = allHomework.size();
                    break;
                case "homeworkssbycourse":
                    size = homeworksById.size();
                    if (size == 0) size = 2;
                    break;
                case "showallcm":
                    size = courses.size();
                    break;
                case "cmbycourse":
                    size = cmbyId.size();
                    if (size == 0) size = 2;
                    break;
                case "discposts":
                    size = discPostsArray.size();
                    break;
                default:
                    // An unknown key reports 3 view types against the single row that getCount
                    // reports.
                    size = 3;
            }
            // A list view needs at least one view type, even for an empty list.
            count = size > 0 ? size : 1;
        } catch (Exception e) {
            // If reading a size throws, for example because the key's list is null, 2 view types
            // are reported instead.
            count = 2;
        }
        return count;
    }

    //Function to download the ExteranlFile on the public folder...
    public void downloadAttachment(String fileName) {
        // fileName holds a full URL rather than a bare name: it is parsed as the download source
        // and also handed to URLUtil.guessFileName, which with a null content disposition and MIME
        // type derives the saved name mainly from the URL's path.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(fileName));
        // Lets the media scanner index the finished file.
        request.allowScanningByMediaScanner();
        // Shows a notification while the download runs and keeps it visible after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Saves into the public Downloads directory under the guessed name.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(fileName, null, null));
        // The stored auth session value is sent as an Authtoken header with the download request.
        request.addRequestHeader("Authtoken", auth.getSessionByKey("auth"));
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // Hands the request to the system download service and returns at once; the returned
        // download id is not kept, so this adapter cannot follow or cancel the download
        // afterwards.
        dm.enqueue(request);
    }

    //Sets the click listeners of the item and its button depending on the key.
    private void listenerOnItem(View item, final int position) {
        // Each anonymous listener captures the final position and reads the key's list when
        // clicked, so a click always acts on the record at that position in the list loaded at
        // construction.
        switch (key) {
            case "reportcard":
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A getCountnew value of '1', ignoring case, opens ReportCardDetailStatic
                        // with the title and repoId; any other value opens ReportCardWV with the
                        // report id as rid and the first user's semester id as sid.
                        if (reportCardArrayList.get(position).getCountnew().equalsIgnoreCase("1"))
                            context.startActivity(new Intent(context, ReportCardDetailStatic.class)
                                    .putExtra("title", reportCardArrayList.get(position).getTitle())
                                    .putExtra("repoId", reportCardArrayList.get(position).getId()));
                        else
                            context.startActivity(new Intent(context, ReportCardWV.class)
                                    .putExtra("rid", reportCardArrayList.get(position).getId())
                                    .putExtra("sid", user.get(0).getSemId())
                            );

                    }
                });
                break;
            // Assessment rows, like discussion and discussion-post rows further down, get no click
            // handler.
            case "assessments":
                break;
            // Button state for all-exams rows: both retake statuses label the button retakeex and
            // show it, but hide it in a parent session; Launch shows it labelled lunc; any other
            // status hides it. The web checks that follow can still change the button.
            case "showallexam":
                //intialized the exam status for start
                if (exams.get(position).getStatus().equalsIgnoreCase("Submission Grade | Start Again")) {
                    if (isParentView())
                        startAgainEx.setVisibility(View.INVISIBLE);
                    else {
                        startAgainEx.setText(context.getString(R.string.retakeex));
                        startAgainEx.setVisibility(View.VISIBLE);
                    }
                } else if (exams.get(position).getStatus().equalsIgnoreCase("Score | Start Again")) {
                    if (isParentView())
                        startAgainEx.setVisibility(View.INVISIBLE);
                    else {
                        startAgainEx.setText(context.getString(R.string.retakeex));
                        startAgainEx.setVisibility(View.VISIBLE);
                    }
                } else if (exams.get(position).getStatus().equalsIgnoreCase("Launch")) {
                    // Launch shows the button in parent sessions too; what a parent gets on click
                    // is decided in the handlers, which show a toast instead of opening the exam.
                    startAgainEx.setVisibility(View.VISIBLE);
                    startAgainEx.setText(context.getString(R.string.lunc));
                    startAgainEx.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!isParentView()) {
                                context.startActivity(new Intent(context, ExamInfo.class).putExtra("id", exams.get(position).getId()).putExtra("courseid", exams.get(position).getCourseId()));
                                typeEORA.createSession("type", "examdetail");
                            } else {
                                new ShowToastMessage(context, "This is just for" + user.get(0).getUsername());
                                ShowToastMessage.showToast();
                            }

                        }
                    });
                } else
                    startAgainEx.setVisibility(View.INVISIBLE);
                //Check if the web or not if yes then show the globle image.
                if (exams.get(position).getStatus().equalsIgnoreCase("Submission Grade | Web") || exams.get(position).getStatus().equalsIgnoreCase("Score | Web")) {
                    // Web-graded statuses show the globe and hide the button, even where the chain
                    // above showed it. A plain Web status shows the button as lunc and leaves the
                    // globe as it was; every other status hides the globe.
                    gloablImg.setVisibility(View.VISIBLE);
                    startAgainEx.setVisibility(View.INVISIBLE);
                } else if (exams.get(position).getStatus().equalsIgnoreCase("Web")) {
                    startAgainEx.setVisibility(View.VISIBLE);
                    startAgainEx.setText(context.getString(R.string.lunc));
                } else gloablImg.setVisibility(View.INVISIBLE);

                // Set on every exam row whatever its status, replacing any handler set earlier in
                // this call. A Web status opens the web view with assignment_id and title; any
                // other status opens ExamInfo with the exam and course ids. Parent sessions get a
                // toast naming the first user instead.
                startAgainEx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isParentView()) {
                            if (exams.get(position).getStatus().equalsIgnoreCase("Web")) {
                                context.startActivity(new Intent(context, ExamAssignmentWebViewActivity.class).putExtra
                                        ("assignment_id", exams.get(position).getId()).putExtra("title", exams.get(position).getTitle()));
                            } else {
                                context.startActivity(new Intent(context, ExamInfo.class).putExtra("id", exams.get(position).getId()).putExtra("courseid", exams.get(position).getCourseId()));
                                // Records examdetail under 'type' in the TYPE session each time
                                // ExamInfo is opened from an exam row.
                                typeEORA.createSession("type", "examdetail");
                            }

                        } else {
                            new ShowToastMessage(context, "This is just for" + user.get(0).getUsername());
                            ShowToastMessage.showToast();
                        }
                    }
                });
                // Row click dispatches on the status text, ignoring case, in this order, and the
                // first match wins. Missed, Ignore or any status containing 'Missed | Ignore' only
                // shows the mised toast. A status that matches none of the cases, such as
                // 'Submission Grade', opens ExamAndAssignmentDetails with type examdetail.
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //condition depend on the exam to move to next page
                        if (exams.get(position).getStatus().equalsIgnoreCase("Missed") || exams.get(position).getStatus().equalsIgnoreCase("Ignore") || exams.get(position).getStatus().contains("Missed | Ignore")) {
                            new ShowToastMessage(context, "" + context.getResources().getString(R.string.mised));
                            ShowToastMessage.showToast();
                        } else if (exams.get(position).getStatus().equalsIgnoreCase("Launch")) {
                            if (!isParentView()) {
                                context.startActivity(new Intent(context, ExamInfo.class).putExtra("id", exams.get(position).getId()).putExtra("courseid", exams.get(position).getCourseId()));
                                typeEORA.createSession("type", "examdetail");
                            } else {
                                new ShowToastMessage(context, "This is just for" + user.get(0).getUsername());
                                ShowToastMessage.showToast();
                            }
                        } else if (exams.get(position).getStatus().equalsIgnoreCase("Submission Grade | Start Again")) {
                            // A retake-with-grade status opens the details screen rather than
                            // restarting the exam.
                            context.startActivity(new Intent(context, ExamAndAssignmentDetails.class).putExtra("id", exams.get(position).getId()).putExtra("type", "examdetail"));
                        } else if (exams.get(position).getStatus().equalsIgnoreCase("Submission Grade | Start Again")) {
                            context.startActivity(new Intent(context, ExamAndAssignmentDetails.class).putExtra("id", exams.get(position).getId()).putExtra("type", "examdetail"));
                        } else if (exams.get(position).getStatus().equalsIgnoreCase("Submission Grade | Web")) {
                            // When the configured school is MOE, web-graded and web exams are not
                            // opened in the app; a toast with the solex string is shown instead.
                            if (CustomParam.school == CustomParam.SCHOOL.MOE) {
                                new ShowToastMessage(context, context.getResources().getString(R.string.solex));
                                ShowToastMessage.showToast();
                            } else {
                                context.startActivity(new Intent(context, ExamAssignmentWebViewActivity.class).putExtra
                                        ("assignment_id", exams.get(position).getId()).putExtra("title", exams.get(position).getTitle()));
                            }
                        } else if (exams.get(position).getStatus().equalsIgnoreCase("Web")) {
                            if (CustomParam.school == CustomParam.SCHOOL.MOE) {
                                new ShowToastMessage(context, context.getResources().getString(R.string.solex));
                                ShowToastMessage.showToast();
                            } else {
                                context.startActivity(new Intent(context, ExamAssignmentWebViewActivity.class)
                                        .putExtra("assignment_id", exams.get(position).getId())
                                        .putExtra("title", exams.get(position).getTitle()));
                            }
                        } else if (exams.get(position).getStatus().equalsIgnoreCase("Score")) {
                            // A plain Score opens ScoreActivity with gotoexam set to exam; Score |
                            // Start Again below opens it without any gotoexam extra.
                            context.startActivity(new Intent(context, ScoreActivity.class).putExtra("userid", user.get(0).getUserid()).putExtra("assignment_id", exams.get(position).getId()).putExtra("gotoexam", "exam"));
                        } else if (exams.get(position).getStatus().equalsIgnoreCase("Score | Start Again")) {
                            context.startActivity(new Intent(context, ScoreActivity.class).putExtra("userid", user.get(0).getUserid()).putExtra("assignment_id", exams.get(position).getId()));
                        } else if (exams.get(position).getStatus().equalsIgnoreCase("Score | Web")) {
                            if (CustomParam.school == CustomParam.SCHOOL.MOE) {
                                new ShowToastMessage(context, context.getResources().getString(R.string.solex));
                                ShowToastMessage.showToast();
                            } else {
                                context.startActivity(new Intent(context, ExamAssignmentWebViewActivity.class).putExtra("assignment_id", exams.get(position).getId()).putExtra("title", exams.get(position).getTitle()));
                            }
                        } else {
                            context.startActivity(new Intent(context, ExamAndAssignmentDetails.class).putExtra("id", exams.get(position).getId()).putExtra("type", "examdetail"));
                        }
                    }
                });
                break;
            // Course-filtered exams follow the all-exams pattern with differences: Launch is not
            // handled in the first chain, web-graded statuses keep the button as set, and both the
            // button and a Launch row click open the web view instead of ExamInfo, leaving the
            // TYPE session untouched.
            case "examsbycourse":
                //intialized the exam status for start
                if (examsbycourse.get(position).getStatus().equalsIgnoreCase("Submission Grade | Start Again")) {
                    if (isParentView()) startAgainEx.setVisibility(View.INVISIBLE);
                    else {
                        startAgainEx.setText(context.getString(R.string.retakeex));
                        startAgainEx.setVisibility(View.VISIBLE);
                    }
                } else if (examsbycourse.get(position).getStatus().equalsIgnoreCase("Score | Start Again")) {
                    if (isParentView()) startAgainEx.setVisibility(View.INVISIBLE);
                    else {
                        startAgainEx.setText(context.getString(R.string.retakeex));
                        startAgainEx.setVisibility(View.VISIBLE);
                    }
                } else
                    startAgainEx.setVisibility(View.INVISIBLE);
                //Check if the web or not if yes then show the globle image.
                if (examsbycourse.get(position).getStatus().equalsIgnoreCase("Submission Grade | Web") || examsbycourse.get(position).getStatus().equalsIgnoreCase("Score | Web")) {
                    // Unlike the all-exams rows, the globe is shown here without hiding the
                    // button.
                    gloablImg.setVisibility(View.VISIBLE);
                } else if (examsbycourse.get(position).getStatus().equalsIgnoreCase("Web")) {
                    startAgainEx.setVisibility(View.VISIBLE);
                    startAgainEx.setText(context.getString(R.string.lunc));
                } else if (examsbycourse.get(position).getStatus().equalsIgnoreCase("Launch")) {
                    // Launch is first hidden by the chain above and shown again here as lunc.
                    startAgainEx.setVisibility(View.VISIBLE);
                    startAgainEx.setText(context.getString(R.string.lunc));
                    startAgainEx.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!isParentView()) {
                                if (examsbycourse.get(position).getStatus().equalsIgnoreCase("Web")) {
                                    context.startActivity(new Intent(context, ExamAssignmentWebViewActivity.class).putExtra("assignment_id", examsbycourse.get(position).getId()).putExtra("title", examsbycourse.get(position).getTitle()));
                                } else {
                                    context.startActivity(new Intent(context, ExamAssignmentWebViewActivity.class).putExtra("assignment_id", examsbycourse.get(position).getId()).putExtra("title", examsbycourse.get(position).getTitle()));
                                }
                            } else {
                                new ShowToastMessage(context, "This is just for" + user.get(0).getUsername());
                                ShowToastMessage.showToast();
                            }

                        }
                    });
                } else gloablImg.setVisibility(View.INVISIBLE);
                // For a non-parent session the button opens the web view with assignment_id and
                // title whatever the status; a parent session gets the username toast.
                startAgainEx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isParentView()) {
                            if (examsbycourse.get(position).getStatus().equalsIgnoreCase("Web")) {
                                context.startActivity(new Intent(context, ExamAssignmentWebViewActivity.class).putExtra
                                        ("assignment_id", examsbycourse.get(position).getId()).putExtra("title", examsbycourse.get(position).getTitle()));
                            } else {
                                context.startActivity(new Intent(context, ExamAssignmentWebViewActivity.class).putExtra
                                        ("assignment_id", examsbycourse.get(position).getId()).putExtra("title", examsbycourse.get(position).getTitle()));
                            }
                        } else {
                            new ShowToastMessage(context, "This is just for" + user.get(0).getUsername());
                            ShowToastMessage.showToast();
                        }

                    }
                });
                // Same dispatch order as the all-exams row click, except that Launch opens the web
                // view.
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //condition depend on the exam to move to next page
                        if (examsbycourse.get(position).getStatus().equalsIgnoreCase("Missed") || examsbycourse.get(position).getStatus().equalsIgnoreCase("Ignore") || examsbycourse.get(position).getStatus().contains("Missed | Ignore")) {
                            new ShowToastMessage(context, "" + context.getResources().getString(R.string.mised));
                            ShowToastMessage.showToast();
                        } else if (examsbycourse.get(position).getStatus().equalsIgnoreCase("Launch")) {
                            if (!isParentView()) {
                                // Launch here goes straight to the web view with the exam id and
                                // title, with no ExamInfo step.
                                context.startActivity(new Intent(context, ExamAssignmentWebViewActivity.class).putExtra("assignment_id", examsbycourse.get(position).getId()).putExtra("title", examsbycourse.get(position).getTitle()));
                            } else {
                                new ShowToastMessage(context, "This is just for" + user.get(0).getUsername());
                                ShowToastMessage.showToast();
                            }
                        } else if (examsbycourse.get(position).getStatus().equalsIgnoreCase("Submission Grade | Start Again")) {
                            context.startActivity(new Intent(context, ExamAndAssignmentDetails.class).putExtra("id", examsbycourse.get(position).getId()).putExtra("type", "examdetail"));
                        } else if (examsbycourse.get(position).getStatus().equalsIgnoreCase("Submission Grade | Web")) {
                            if (CustomParam.school == CustomParam.SCHOOL.MOE) {
                                new ShowToastMessage(context, context.getResources().getString(R.string.solex));
                                ShowToastMessage.showToast();
                            } else {
                                context.startActivity(new Intent(context, ExamAssignmentWebViewActivity.class).putExtra("assignment_id", examsbycourse.get(position).getId()).putExtra("title", examsbycourse.get(position).getTitle()));
                            }
                        } else if (examsbycourse.get(position).getStatus().equalsIgnoreCase("Web")) {
                            if (CustomParam.school == CustomParam.SCHOOL.MOE) {
                                new ShowToastMessage(context, context.getResources().getString(R.string.solex));
                                ShowToastMessage.showToast();
                            } else {
                                context.startActivity(new Intent(context, ExamAssignmentWebViewActivity.class)
                                        .putExtra("assignment_id", examsbycourse.get(position).getId())
                                        .putExtra("title", examsbycourse.get(position).getTitle()));
                            }
                        } else if (examsbycourse.get(position).getStatus().equalsIgnoreCase("Score")) {
                            // Score sends gotoexam exam, as the all-exams rows do.
                            context.startActivity(new Intent(context, ScoreActivity.class).putExtra("userid", user.get(0).getUserid()).putExtra("assignment_id", examsbycourse.get(position).getId()).putExtra("gotoexam", "exam"));
                        } else if (examsbycourse.get(position).getStatus().equalsIgnoreCase("Score | Start Again")) {
                            context.startActivity(new Intent(context, ScoreActivity.class).putExtra("userid", user.get(0).getUserid()).putExtra("assignment_id", examsbycourse.get(position).getId()));
                        } else if (examsbycourse.get(position).getStatus().equalsIgnoreCase("Score | Web")) {
                            if (CustomParam.school == CustomParam.SCHOOL.MOE) {
                                new ShowToastMessage(context, context.getResources().getString(R.string.solex));
                                ShowToastMessage.showToast();
                            } else {
                                context.startActivity(new Intent(context, ExamAssignmentWebViewActivity.class).putExtra("assignment_id", examsbycourse.get(position).getId()).putExtra("title", examsbycourse.get(position).getTitle()));
                            }
                        } else {
                            context.startActivity(new Intent(context, ExamAndAssignmentDetails.class).putExtra("id", examsbycourse.get(position).getId()).putExtra("type", "examdetail"));
                        }
                    }
                });
                break;
            // Video rows open AttachmentActivity with the video id; no status handling applies to
            // them.
            case "showallvideos":
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, AttachmentActivity.class).putExtra("id", videos.get(position).getId()));
                    }
                });
                break;
            case "videobycourse":
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, AttachmentActivity.class).putExtra("id", videobycourse.get(position).getId()));
                    }
                });
                break;
            case "disc":
                break;
            // All-homeworks rows use the course-filtered exam button logic: Launch is shown by the
            // second chain and web-graded statuses show the globe without hiding the button. Their
            // row click, however, sends Launch to ExamInfo and records homeworkdetail.
            case "showallhomeworks":
                //intialized the exam status for start
                if (allHomework.get(position).getStatus().equalsIgnoreCase("Submission Grade | Start Again")) {
                    if (isParentView()) startAgainEx.setVisibility(View.INVISIBLE);
                    else {
                        startAgainEx.setText(context.getString(R.string.retakeex));
                        startAgainEx.setVisibility(View.VISIBLE);
                    }
                } else if (allHomework.get(position).getStatus().equalsIgnoreCase("Score | Start Again")) {
                    if (isParentView()) startAgainEx.setVisibility(View.INVISIBLE);
                    else {
                        startAgainEx.setText(context.getString(R.string.retakeex));
                        startAgainEx.setVisibility(View.VISIBLE);
                    }
                } else startAgainEx.setVisibility(View.INVISIBLE);
                //Check if the web or not if yes then show the globle image.
                if (allHomework.get(position).getStatus().equalsIgnoreCase("Submission Grade | Web") || allHomework.get(position).getStatus().equalsIgnoreCase("Score | Web")) {
                    gloablImg.setVisibility(View.VISIBLE);
                } else if (allHomework.get(position).getStatus().equalsIgnoreCase("Web")) {
                    startAgainEx.setVisibility(View.VISIBLE);
                    startAgainEx.setText(context.getString(R.string.lunc));
                } else if (allHomework.get(position).getStatus().equalsIgnoreCase("Launch")) {
                    startAgainEx.setVisibility(View.VISIBLE);
                    startAgainEx.setText(context.getString(R.string.lunc));
                    startAgainEx.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!isParentView()) {
                                if (allHomework.get(position).getStatus().equalsIgnoreCase("Web")) {
                                    context.startActivity(new Intent(context, ExamAssignmentWebViewActivity.class).putExtra("assignment_id", allHomework.get(position).getId()).putExtra("title", allHomework.get(position).getTitle()));
                                } else {
                                    context.startActivity(new Intent(context, ExamAssignmentWebViewActivity.class).putExtra("assignment_id", allHomework.get(position).getId()).putExtra("title", allHomework.get(position).getTitle()));
                                }
                            } else {
                                new ShowToastMessage(context, "This is just for" + user.get(0).getUsername());
                                ShowToastMessage.showToast();
                            }
                        }
                    });
                } else gloablImg.setVisibility(View.INVISIBLE);
                // For a non-parent session the button opens the web view for every status; a
                // parent session gets the username toast.
                startAgainEx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isParentView()) {
                            if (allHomework.get(position).getStatus().equalsIgnoreCase("Web")) {
                                context.startActivity(new Intent(context, ExamAssignmentWebViewActivity.class).putExtra
                                        ("assignment_id", allHomework.get(position).getId()).putExtra("title", allHomework.get(position).getTitle()));
                            } else {
                                context.startActivity(new Intent(context, ExamAssignmentWebViewActivity.class).putExtra
                                        ("assignment_id", allHomework.get(position).getId()).putExtra("title", allHomework.get(position).getTitle()));
                            }
                        } else {
                            new ShowToastMessage(context, "This is just for" + user.get(0).getUsername());
                            ShowToastMessage.showToast();
                        }

                    }
                });
                // Same dispatch as the exam row click, but details screens receive type
                // homeworkdetail and Score sends gotoexam homework.
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //condition depend on the exam to move to next page
                        if (allHomework.get(position).getStatus().equalsIgnoreCase("Missed") || allHomework.get(position).getStatus().equalsIgnoreCase("Ignore") || allHomework.get(position).getStatus().contains("Missed | Ignore")) {
                            new ShowToastMessage(context, "" + context.getResources().getString(R.string.mised));
                            ShowToastMessage.showToast();
                        } else if (allHomework.get(position).getStatus().equalsIgnoreCase("Launch")) {
                            if (!isParentView()) {
                                // The course id comes from getMainCid here, where exam rows use
                                // getCourseId.
                                context.startActivity(new Intent(context, ExamInfo.class).putExtra("id", allHomework.get(position).getId()).putExtra("courseid", allHomework.get(position).getMainCid()));
                                typeEORA.createSession("type", "homeworkdetail");
                            } else {
                                new ShowToastMessage(context, "This is just for" + user.get(0).getUsername());
                                ShowToastMessage.showToast();
                            }
                        } else if (allHomework.get(position).getStatus().equalsIgnoreCase("Submission Grade | Start Again")) {
                            context.startActivity(new Intent(context, ExamAndAssignmentDetails.class).putExtra("id", allHomework.get(position).getId()).putExtra("type", "homeworkdetail"));
                        } else if (allHomework.get(position).getStatus().equalsIgnoreCase("Submission Grade | Web")) {
                            if (CustomParam.school == CustomParam.SCHOOL.MOE) {
                                new ShowToastMessage(context, context.getResources().getString(R.string.solex));
                                ShowToastMessage.showToast();
                            } else {
                                context.startActivity(new Intent(context, ExamAssignmentWebViewActivity.class).putExtra("assignment_id", allHomework.get(position).getId()).putExtra("title", allHomework.get(position).getTitle()));
                            }
                        } else if (allHomework.get(position).getStatus().equalsIgnoreCase("Web")) {
                            if (CustomParam.school == CustomParam.SCHOOL.MOE) {
                                new ShowToastMessage(context, context.getResources().getString(R.string.solex));
                                ShowToastMessage.showToast();
                            } else {
                                context.startActivity(new Intent(context, ExamAssignmentWebViewActivity.class)
                                        .putExtra("assignment_id", allHomework.get(position).getId())
                                        .putExtra("title", allHomework.get(position).getTitle()));
                            }
                        } else if (allHomework.get(position).getStatus().equalsIgnoreCase("Score")) {
                            // gotoexam is homework for homework scores, while exam rows send exam.
                            context.startActivity(new Intent(context, ScoreActivity.class).putExtra("userid", user.get(0).getUserid()).putExtra("assignment_id", allHomework.get(position).getId()).putExtra("gotoexam", "homework"));
                        } else if (allHomework.get(position).getStatus().equalsIgnoreCase("Score | Start Again")) {
                            context.startActivity(new Intent(context, ScoreActivity.class).putExtra("userid", user.get(0).getUserid()).putExtra("assignment_id", allHomework.get(position).getId()));
                        } else if (allHomework.get(position).getStatus().equalsIgnoreCase("Score | Web")) {
                            if (CustomParam.school == CustomParam.SCHOOL.MOE) {
                                new ShowToastMessage(context, context.getResources().getString(R.string.solex));
                                ShowToastMessage.showToast();
                            } else {
                                context.startActivity(new Intent(context, ExamAssignmentWebViewActivity.class).putExtra("assignment_id", allHomework.get(position).getId()).putExtra("title", allHomework.get(position).getTitle()));
                            }
                        } else {
                            context.startActivity(new Intent(context, ExamAndAssignmentDetails.class).putExtra("id", allHomework.get(position).getId()).putExtra("type", "homeworkdetail"));
                        }

                    }
                });
                break;
            // Course-filtered homeworks match the all-homeworks button logic, but hide the globe
            // in a parent session, and their row click sends Launch to the web view rather than
            // ExamInfo.
            case "homeworkssbycourse":
                //intialized the exam status for start
                if (homeworksById.get(position).getStatus().equalsIgnoreCase("Submission Grade | Start Again")) {
                    if (isParentView()) startAgainEx.setVisibility(View.INVISIBLE);
                    else {
                        startAgainEx.setText(context.getString(R.string.retakeex));
                        startAgainEx.setVisibility(View.VISIBLE);
                    }
                } else if (homeworksById.get(position).getStatus().equalsIgnoreCase("Score | Start Again")) {
                    if (isParentView()) startAgainEx.setVisibility(View.INVISIBLE);
                    else {
                        startAgainEx.setText(context.getString(R.string.retakeex));
                        startAgainEx.setVisibility(View.VISIBLE);
                    }
                } else startAgainEx.setVisibility(View.INVISIBLE);
                //Check if the web or not if yes then show the globle image.
                if (homeworksById.get(position).getStatus().equalsIgnoreCase("Submission Grade | Web") || homeworksById.get(position).getStatus().equalsIgnoreCase("Score | Web")) {
                    // Web-graded homeworks show the globe only outside a parent session.
                    if (isParentView()) gloablImg.setVisibility(View.INVISIBLE);
                    else gloablImg.setVisibility(View.VISIBLE);
                } else if (homeworksById.get(position).getStatus().equalsIgnoreCase("Web")) {
                    startAgainEx.setVisibility(View.VISIBLE);
                    startAgainEx.setText(context.getString(R.string.lunc));
                } else if (homeworksById.get(position).getStatus().equalsIgnoreCase("Launch")) {
                    startAgainEx.setVisibility(View.VISIBLE);
                    startAgainEx.setText(context.getString(R.string.lunc));
                    startAgainEx.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!isParentView()) {
                                if (homeworksById.get(position).getStatus().equalsIgnoreCase("Web")) {
                                    context.startActivity(new Intent(context, ExamAssignmentWebViewActivity.class).putExtra("assignment_id", homeworksById.get(position).getId()).putExtra("title", homeworksById.get(position).getTitle()));
                                } else {
                                    context.startActivity(new Intent(context, ExamAssignmentWebViewActivity.class).putExtra("assignment_id", homeworksById.get(position).getId()).putExtra("title", homeworksById.get(position).getTitle()));
                                }
                            } else {
                                new ShowToastMessage(context, "This is just for" + user.get(0).getUsername());
                                ShowToastMessage.showToast();
                            }

                        }
                    });
                } else gloablImg.setVisibility(View.INVISIBLE);
                startAgainEx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isParentView()) {
                            if (homeworksById.get(position).getStatus().equalsIgnoreCase("Web")) {
                                context.startActivity(new Intent(context, ExamAssignmentWebViewActivity.class).putExtra("assignment_id", homeworksById.get(position).getId()).putExtra("title", homeworksById.get(position).getTitle()));
                            } else {
                                context.startActivity(new Intent(context, ExamAssignmentWebViewActivity.class).putExtra("assignment_id", homeworksById.get(position).getId()).putExtra("title", homeworksById.get(position).getTitle()));
                            }
                        } else {
                            new ShowToastMessage(context, "This is just for" + user.get(0).getUsername());
                            ShowToastMessage.showToast();
                        }

                    }
                });
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //condition depend on the exam to move to next page
                        if (homeworksById.get(position).getStatus().equalsIgnoreCase("Missed") || homeworksById.get(position).getStatus().equalsIgnoreCase("Ignore") || homeworksById.get(position).getStatus().contains("Missed | Ignore")) {
                            new ShowToastMessage(context, "" + context.getResources().getString(R.string.mised));
                            ShowToastMessage.showToast();
                        } else if (homeworksById.get(position).getStatus().equalsIgnoreCase("Launch")) {
                            if (!isParentView()) {
                                context.startActivity(new Intent(context, ExamAssignmentWebViewActivity.class).putExtra("assignment_id", homeworksById.get(position).getId()).putExtra("title", homeworksById.get(position).getTitle()));
                            } else {
                                new ShowToastMessage(context, "This is just for" + user.get(0).getUsername());
                                ShowToastMessage.showToast();
                            }
                        } else if (homeworksById.get(position).getStatus().equalsIgnoreCase("Submission Grade | Start Again")) {
                            context.startActivity(new Intent(context, ExamAndAssignmentDetails.class).putExtra("id", homeworksById.get(position).getId()).putExtra("type", "homeworkdetail"));
                        } else if (homeworksById.get(position).getStatus().equalsIgnoreCase("Submission Grade | Web")) {
                            if (CustomParam.school == CustomParam.SCHOOL.MOE) {
                                new ShowToastMessage(context, context.getResources().getString(R.string.solex));
                                ShowToastMessage.showToast();
                            } else {
                                context.startActivity(new Intent(context, ExamAssignmentWebViewActivity.class).putExtra("assignment_id", homeworksById.get(position).getId()).putExtra("title", homeworksById.get(position).getTitle()));
                            }
                        } else if (homeworksById.get(position).getStatus().equalsIgnoreCase("Score")) {
                            // Score is tested before Web in this chain; the statuses are distinct
                            // exact matches, so the order does not change which branch runs.
                            context.startActivity(new Intent(context, ScoreActivity.class).putExtra("userid", user.get(0).getUserid()).putExtra("assignment_id", homeworksById.get(position).getId()).putExtra("gotoexam", "homework"));
                        } else if (homeworksById.get(position).getStatus().equalsIgnoreCase("Web")) {
                            if (CustomParam.school == CustomParam.SCHOOL.MOE) {
                                new ShowToastMessage(context, context.getResources().getString(R.string.solex));
                                ShowToastMessage.showToast();
                            } else {
                                context.startActivity(new Intent(context, ExamAssignmentWebViewActivity.class)
                                        .putExtra("assignment_id", homeworksById.get(position).getId())
                                        .putExtra("title", homeworksById.get(position).getTitle()));
                            }
                        } else if (homeworksById.get(position).getStatus().equalsIgnoreCase("Score | Start Again")) {
                            context.startActivity(new Intent(context, ScoreActivity.class).putExtra("userid", user.get(0).getUserid()).putExtra("assignment_id", homeworksById.get(position).getId()));
                        } else if (homeworksById.get(position).getStatus().equalsIgnoreCase("Score | Web")) {
                            if (CustomParam.school == CustomParam.SCHOOL.MOE) {
                                new ShowToastMessage(context, context.getResources().getString(R.string.solex));
                                ShowToastMessage.showToast();
                            } else {
                                context.startActivity(new Intent(context, ExamAssignmentWebViewActivity.class).putExtra("assignment_id", homeworksById.get(position).getId()).putExtra("title", homeworksById.get(position).getTitle()));
                            }
                        } else {
                            context.startActivity(new Intent(context, ExamAndAssignmentDetails.class).putExtra("id", homeworksById.get(position).getId()).putExtra("type", "homeworkdetail"));
                        }

                    }
                });
                break;
            // Course-material rows, both all and by course, open AttachmentActivity with the
            // material id.
            case "showallcm":
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, AttachmentActivity.class).putExtra("id", courses.get(position).getId()));
                    }
                });
                break;
            case "cmbycourse":
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, AttachmentActivity.class).putExtra("id", cmbyId.get(position).getId()));
                    }
                });

                break;
            case "discposts":
                break;
        }
    }

    //Function to get the status label shown under the due date.
    private String getStatus(String msg) {
        // Maps exact status text to a display label, case-sensitively, unlike the equalsIgnoreCase
        // checks elsewhere; anything else yields an empty label. Example: 'Missed | Ignore' gives
        // the ms string and 'Submission Grade' gives subg, but 'Submission Grade | Web' or 'Score'
        // give an empty string.
        String status = "";
        switch (msg) {
            case "Missed | Ignore":
            case "Ignore":
            case "Missed":
                status = context.getResources().getString(R.string.ms);
                break;
            case "Launch":
                status = context.getResources().getString(R.string.lunc);
                break;
            case "Submission Grade":
                status = context.getResources().getString(R.string.subg);
                break;
        }
        return status;
    }

    /**
     * Fills the row's texts for the current key. Report cards hide the type and created fields,
     * and assessments hide created. showallvideos sets no text, so its rows keep the layout's own
     * text.
     */
    private void init(View view, final int position) {
        //Check the key depend on the fragments it will init the data .
        String msg = "";
        // Every branch indexes the key's list at position, so position must stay below getCount.
        switch (key) {
            case "reportcard":
                title.setText(reportCardArrayList.get(position).getTitle());
                // DateHelper formats the stored date for display; report card dates use the accent
                // color.
                date.setText(new DateHelper(reportCardArrayList.get(position).getCreadted(), context).DateFormated());
                date.setTextColor(context.getResources().getColor(R.color.colorAccent));
                // INVISIBLE keeps the space of the hidden type and created lines in the layout.
                type.setVisibility(View.INVISIBLE);
                created.setVisibility(View.INVISIBLE);
                break;
            case "assessments":
                title.setText(assessments.get(position).getTitle());
                // The type line shows the assessment's state rather than a course title.
                type.setText(assessments.get(position).getState());
                date.setText(new DateHelper(assessments.get(position).getCreated(), context).DateFormated());
                date.setTextColor(context.getResources().getColor(R.color.colorAccent));
                created.setVisibility(View.INVISIBLE);
                break;
            case "showallexam":
                // Weights are reset to normal first, so a row shows bold only when the check below
                // matches for this row's record.
                title.setTypeface(null, Typeface.NORMAL);
                type.setTypeface(null, Typeface.NORMAL);
                date.setTypeface(null, Typeface.NORMAL);
                created.setTypeface(null, Typeface.NORMAL);
                // Any exception thrown during the new-exam check is caught and ignored, leaving
                // the row with the weights set before it.
                try {
                    // A row turns bold when its title equals, ignoring case, the title of any new
                    // exam. Titles, not ids, are compared, so every exam sharing a new exam's
                    // title is bolded.
                    if (examsNEW.size() != 0) {
                        for (int i = 0; i < examsNEW.size(); i++) {
                            if (exams.get(position).getTitle().equalsIgnoreCase(examsNEW.get(i).getTitle())) {
                                Log.e("Amn :", "hje");
                                title.setTypeface(null, Typeface.BOLD);
                                type.setTypeface(null, Typeface.BOLD);
                                date.setTypeface(null, Typeface.BOLD);
                                created.setTypeface(null, Typeface.BOLD);
                            }
                        }
                    }
                } catch (Exception r) {

                }
                title.setText(exams.get(position).getTitle());
                type.setText(exams.get(position).getCourseTitle());
                type.setTextColor(Color.BLACK);
                // Launch is given an empty message, so getStatus returns an empty label and no
                // status line text follows the date.
                if (!exams.get(position).getStatus().equalsIgnoreCase("Launch"))
                    msg = exams.get(position).getStatus();
                else
                    msg = "";
                // Example: status Missed gives the formatted due date, two line breaks and the ms
                // label, all in dark red. The Html.fromHtml result is joined to the String as
                // plain text.
                date.setText(new DateHelper(exams.get(position).getDueTime(), context).DateFormated() + "\n" + "\n" + Html.fromHtml(getStatus(msg)));
                date.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                // The created line is the pdat string followed by the formatted creation date.
                created.setText(context.getString(R.string.pdat) + new DateHelper(exams.get(position).getCreated(), context).DateFormated());
                created.setTextColor(context.getResources().getColor(R.color.colorAccent));
                break;
            case "examsbycourse":
                // Same binding as the all-exams rows, reading from the course-filtered list
                // instead.
                title.setTypeface(null, Typeface.NORMAL);
                type.setTypeface(null, Typeface.NORMAL);
                date.setTypeface(null, Typeface.NORMAL);
                created.setTypeface(null, Typeface.NORMAL);
                try {
                    if (examsNEW.size() != 0) {
                        for (int i = 0; i < examsNEW.size(); i++) {
                            if (examsbycourse.get(position).getTitle().equalsIgnoreCase(examsNEW.get(i).getTitle())) {
                                Log.e("Amn :", "hje");
                                title.setTypeface(null, Typeface.BOLD);
                                type.setTypeface(null, Typeface.BOLD);
                                date.setTypeface(null, Typeface.BOLD);
                                created.setTypeface(null, Typeface.BOLD);
                            }
                        }
                    }
                } catch (Exception r) {

                }
                title.setText(examsbycourse.get(position).getTitle());
                type.setText(examsbycourse.get(position).getCourseTitle());
                type.setTextColor(Color.BLACK);
                if (!examsbycourse.get(position).getStatus().equalsIgnoreCase("Launch"))
                    msg = examsbycourse.get(position).getStatus();
                else
                    msg = "";
                date.setText(new DateHelper(examsbycourse.get(position).getDueTime(), context).DateFormated() + "\n" + "\n" + Html.fromHtml(getStatus(msg)));
                date.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                created.setText(context.getString(R.string.pdat) + new DateHelper(examsbycourse.get(position).getCreated(), context).DateFormated());
                created.setTextColor(context.getResources().getColor(R.color.colorAccent));
                break;
            case "disc":
                // Discussion rows show the owner in the type line and the item id, prefixed with
                // 'ID: ', in the created line.
                title.setText(discArray.get(position).getTitle());
                type.setText(discArray.get(position).getOwner());
                type.setTextColor(Color.BLACK);
                date.setText(new DateHelper(discArray.get(position).getCreated(), context).DateFormated());
                date.setTextColor(context.getResources().getColor(R.color.colorAccent));
                created.setText("ID: " + discArray.get(position).getId());
                created.setTextColor(context.getResources().getColor(R.color.colorAccent));
                break;
            case "discposts":
                // Discussion posts are bound the same way as discussions.
                title.setText(discPostsArray.get(position).getTitle());
                type.setText(discPostsArray.get(position).getOwner());
                type.setTextColor(Color.BLACK);
                date.setText(new DateHelper(discPostsArray.get(position).getCreated(), context).DateFormated());
                date.setTextColor(context.getResources().getColor(R.color.colorAccent));
                created.setText("ID: " + discPostsArray.get(position).getId());
                created.setTextColor(context.getResources().getColor(R.color.colorAccent));
                break;
            case "showallcm":
                // Course-material rows set only title, course title and date; colors and the
                // created line keep the layout's values.
                title.setText(courses.get(position).getTitle());
                type.setText(courses.get(position).getCoursetitle());
                date.setText(new DateHelper(courses.get(position).getCreated(), context).DateFormated());
                break;
            case "cmbycourse":
                title.setText(cmbyId.get(position).getTitle());
                type.setText(cmbyId.get(position).getCoursetitle());
                date.setText(new DateHelper(cmbyId.get(position).getCreated(), context).DateFormated());
                break;
            case "showallhomeworks":
                title.setTypeface(null, Typeface.NORMAL);
                type.setTypeface(null, Typeface.NORMAL);
                date.setTypeface(null, Typeface.NORMAL);
                created.setTypeface(null, Typeface.NORMAL);
                // Homework rows reset the background to white before the new-homework check; only
                // the course-filtered branch below sets a highlight color on a match.
                view.setBackgroundColor(context.getResources().getColor(R.color.white));
                try {
                    if (homeworksNEW.size() != 0) {
                        for (int i = 0; i < homeworksNEW.size(); i++) {
                            if (allHomework.get(position).getTitle().equalsIgnoreCase(homeworksNEW.get(i).getTitle())) {
                                Log.e("Amn :", "hje");
                                title.setTypeface(null, Typeface.BOLD);
                                type.setTypeface(null, Typeface.BOLD);
                                date.setTypeface(null, Typeface.BOLD);
                                created.setTypeface(null, Typeface.BOLD);
                            }
                        }
                    }
                } catch (Exception r) {

                }
                title.setText(allHomework.get(position).getTitle());
                type.setText(allHomework.get(position).getCourseTitle());
                type.setTextColor(Color.BLACK);
                if (!allHomework.get(position).getStatus().equalsIgnoreCase("Launch"))
                    msg = allHomework.get(position).getStatus();
                else
                    msg = "";
                date.setText(new DateHelper(allHomework.get(position).getDueTime(), context).DateFormated() + "\n" + "\n" + Html.fromHtml(getStatus(msg)));
                date.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                // Homework rows show the publish date from getPublishData on the created line,
                // where exam rows use the creation date.
                created.setText(context.getString(R.string.pdat) + new DateHelper(allHomework.get(position).getPublishData(), context).DateFormated());
                created.setTextColor(context.getResources().getColor(R.color.colorAccent));
                break;
            case "homeworkssbycourse":
                title.setTypeface(null, Typeface.NORMAL);
                type.setTypeface(null, Typeface.NORMAL);
                date.setTypeface(null, Typeface.NORMAL);
                created.setTypeface(null, Typeface.NORMAL);
                view.setBackgroundColor(context.getResources().getColor(R.color.white));
                try {
                    if (homeworksNEW.size() != 0) {
                        for (int i = 0; i < homeworksNEW.size(); i++) {
                            if (homeworksById.get(position).getTitle().equalsIgnoreCase(homeworksNEW.get(i).getTitle())) {
                                Log.e("Amn :", "hje");
                                title.setTypeface(null, Typeface.BOLD);
                                type.setTypeface(null, Typeface.BOLD);
                                date.setTypeface(null, Typeface.BOLD);
                                created.setTypeface(null, Typeface.BOLD);
                                // A new homework in the course-filtered list also gets the mailbox
                                // background color.
                                view.setBackgroundColor(context.getResources().getColor(R.color.mailbox));
                            }
                        }
                    }
                } catch (Exception r) {

                }
                title.setText(homeworksById.get(position).getTitle());
                type.setText(homeworksById.get(position).getCourseTitle());
                type.setTextColor(Color.BLACK);
                if (!homeworksById.get(position).getStatus().equalsIgnoreCase("Launch"))
                    msg = homeworksById.get(position).getStatus();
                else
                    msg = "";
                date.setText(new DateHelper(homeworksById.get(position).getDueTime(), context).DateFormated() + "\n" + "\n" + Html.fromHtml(getStatus(msg)));
                date.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                created.setText(context.getString(R.string.pdat) + new DateHelper(homeworksById.get(position).getPublishData(), context).DateFormated());
                created.setTextColor(context.getResources().getColor(R.color.colorAccent));
                break;
            case "showallvideos":
                break;
        }
    }

    /**
     * Points the shared view fields at the given row and must run before init and listenerOnItem
     * for that row. A view id absent from the inflated layout leaves its field null, since
     * findViewById returns null when nothing matches.
     */
    private void declare(View view) {
        //Declred Views.
        title = (TextView) view.findViewById(R.id.title_text);
        type = (TextView) view.findViewById(R.id.type_text);
        date = (TextView) view.findViewById(R.id.date_text);
        created = (TextView) view.findViewById(R.id.created);
        startAgainEx = (Button) view.findViewById(R.id.starimg);
        cmImage = (ImageView) view.findViewById(R.id.cmimg);
        gloablImg = (ImageView) view.findViewById(R.id.globalimg);
    }

    /**
     * Reads the ParentView session on every call, so a change to that session shows on the next
     * bind or click.
     */
    public boolean isParentView() {
        SessionManager parentView = new SessionManager(context, "ParentView");
        // Only a stored ParentId equal to the exact string '3' counts as a parent session; any
        // other value returns false.
        if (parentView.getSessionByKey("ParentId").equals("3")) {
            return true;
        } else
            return false;
    }

}
