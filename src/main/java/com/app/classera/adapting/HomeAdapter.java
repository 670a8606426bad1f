/*
 * Builds the home screen's expandable list of nine notification groups: grades, homework, exams,
 * course materials, videos, mailbox, assessments, discussions and report cards. Positions 0 to 8
 * fix that order across the count array, the icon array, the color array and every switch below.
 * The constructor reads each group's rows once and derives the header counts, and after that the
 * adapter only reads those lists. Each header is inflated fresh, then declare stores its widgets
 * in shared fields that init, returnViewtoDefault and isExpandItem use, so declare must run first.
 * Each child holds a nested ListView of one group's items, and its clicks open a detail activity
 * or replace the content fragment.
 */
package com.app.classera.adapting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.classera.R;
import com.app.classera.activities.AssessmentsDetails;
import com.app.classera.activities.AttachmentActivity;
import com.app.classera.activities.ExamAndAssignmentDetails;
import com.app.classera.activities.MailBoxDetails;
import com.app.classera.activities.ReportCardDetail;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.Assessments;
import com.app.classera.database.oop.CourseMaterial;
import com.app.classera.database.oop.Disc;
import com.app.classera.database.oop.Exams;
import com.app.classera.database.oop.Homeworks;
import com.app.classera.database.oop.MailBox;
import com.app.classera.database.oop.ReportCards;
import com.app.classera.database.oop.StudentGrade;
import com.app.classera.database.oop.StudentGradeInfo;
import com.app.classera.database.oop.User;
import com.app.classera.database.oop.Vcr;
import com.app.classera.database.oop.Videos;
import com.app.classera.fragments.DiscussionFragment;
import com.app.classera.fragments.DiscussionPosts;
import com.app.classera.fragments.Exam;
import com.app.classera.fragments.GradeFragment;
import com.app.classera.fragments.ReportCard;
import com.app.classera.serverside.requests.ApiRequestsHelper;
import com.app.classera.solve_exam.ExamInfo;
import com.app.classera.util.ListInsideScroll;
import com.app.classera.util.SessionManager;
import com.app.classera.util.ShowToastMessage;
import com.app.classera.utilclass.CustomParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Ids and view types are both the plain group position, and every header and child view is
 * inflated anew on each call, so no view state carries from one row to the next.
 */
public class HomeAdapter extends BaseExpandableListAdapter{
    private Context context;
    private List<String> listDataHeader; // header titles
    // child data in format of header title, child title
    private HashMap<String, List<String>> listDataChild;
    /**
     * These widget fields hold the views of whichever header declare last ran on. Each
     * getGroupView call overwrites them, so they point at the right header only for the length of
     * that call.
     */
    private TextView notification;
    private LinearLayout notificationnumberlayout;
    private LinearLayout headertitlelayout;
    private TextView notificationNuumber;
    private TextView homeTitleText;
    private Button viewAllItems;
    private RelativeLayout shadow;
    private TextView noNoti;
    private GradientDrawable gradientBackground;
    private ImageView icon;
    /**
     * One icon per group, in the fixed order. init indexes this array by group position, so the
     * header list must not have more entries than this array.
     */
    private int[] icons = {R.drawable.grades,R.drawable.assignments,R.drawable.exams, R.drawable.course_materials, R.drawable.video_lectures, R.drawable.mailbox, R.drawable.assessments,R.drawable.discussion_boards,R.drawable.report_cards};
    /**
     * Nine count strings, set once in the constructor and indexed by group position. A value of
     * "0" hides that header's badge and, when the group is expanded, shows the no-notifications
     * text.
     */
    private String [] numberOfNotification;
    private LinearLayout mainChildLayout;
    private TextView childText,childTextType;
    /**
     * Group 0 takes its header count from gradesCount, but its nested rows and click indexes come
     * from studentGrades.
     */
    private ArrayList<StudentGrade> gradesCount;
    private ArrayList<StudentGradeInfo> studentGrades;
    /**
     * The "new" lists (homeworks, exams, mailBox, assessments, reportCards) and the full lists of
     * courseMaterials, videos and disc supply both the header counts and the index that a
     * nested-list click reads.
     */
    private ArrayList<Homeworks> homeworks,homeworkall;
    private ArrayList<Exams> exams,examall;
    private ArrayList<CourseMaterial>courseMaterials;
    private ArrayList<Videos>videos;
    private ArrayList<MailBox>mailBox,mailboxall;
    private ArrayList<Assessments> assessments,assessmentsall;
    private ArrayList<Disc>disc;
    private ArrayList<Vcr>vcrs;
    private ArrayList<ReportCards>reportCards;
    private ArrayList<User>meData;
    private DBHelper DB;
    /**
     * Holds the keys "url" and "acc", which the grade click reads for the main school.
     */
    private SessionManager mainURLAndAccessToken;
    /**
     * A "type" value is written here each time a homework or exam with status Launch is opened.
     */
    private SessionManager typeEORA;


    /**
     * Takes a snapshot: every list is read here once, so newer data needs a new adapter. The
     * header list and child map are kept by reference, so later changes to them are seen on the
     * next redraw.
     */
    public HomeAdapter(Context context, List<String> listDataHeader,
                                 HashMap<String, List<String>> listChildData) {
        this.context = context;
        typeEORA = new SessionManager(context,"TYPE");
        DB = new DBHelper(context);
        gradesCount = DB.getGrades();
        studentGrades = DB.getGradeInfo();
        homeworks = DB.getHomeworksData("new","");
        homeworkall = DB.getHomeworksData("all","");
        // Exams, messages and report cards are filtered by a WHERE clause passed as text, while
        // the homework, course material and assessment getters take a mode string.
        exams = DB.getExamsData("WHERE type='new'");
        courseMaterials = DB.getcourseMaterials("new","");
        videos = DB.getVideos("");
        mailBox = DB.getMessagesByType("WHERE type='new'");
        mailboxall = DB.getMessagesByType("WHERE type='all'");
        assessments = DB.getAssessmentsData("new","");
        assessmentsall = DB.getAssessmentsData("all","");
        disc = DB.getDisc("");
        vcrs = DB.getVcr();
        reportCards = DB.getReportCards("WHERE type='new'");
        meData = DB.getUserLogined();
        this.listDataHeader = listDataHeader;
        this.listDataChild = listChildData;
        mainURLAndAccessToken = new SessionManager(context, "URLANDACCESS");

        // Each count is read from the first row of its list, and an empty list gives "0" for its
        // own count only. If a getter throws, the catch sets all nine counts to "0", not just the
        // failing one.
        try {
            // Each count comes from the first row's count getter, not from the list size. For
            // example, if homeworks holds 3 rows and the first row's getCountNew returns "7", slot
            // 1 is "7". In parent view, slot 5 (mailbox) is fixed at "0", so the mailbox badge is
            // hidden. The other eight slots match the student case.
            if (!isParentView()) {
                numberOfNotification = new String[]{gradesCount.isEmpty() ? "0" : gradesCount.get(0).getCount(), homeworks.isEmpty() ? "0" : homeworks.get(0).getCountNew(), exams.isEmpty() ? "0" : exams.get(0).getCountNew(), courseMaterials.isEmpty() ? "0" : courseMaterials.get(0).getCountnew(), videos.isEmpty() ? "0" : videos.get(0).getCountnew(), mailBox.isEmpty() ? "0" : mailBox.get(0).getCountnew(), assessments.isEmpty() ? "0" : assessments.get(0).getNewCount(), disc.isEmpty() ? "0" : disc.get(0).getCount(), reportCards.isEmpty() ? "0" : reportCards.get(0).getCountnew()};
            } else {
                numberOfNotification = new String[]{gradesCount.isEmpty() ? "0" : gradesCount.get(0).getCount(), homeworks.isEmpty() ? "0" : homeworks.get(0).getCountNew(), exams.isEmpty() ? "0" : exams.get(0).getCountNew(), courseMaterials.isEmpty() ? "0" : courseMaterials.get(0).getCountnew(), videos.isEmpty() ? "0" : videos.get(0).getCountnew(), "0", assessments.isEmpty() ? "0" : assessments.get(0).getNewCount(), disc.isEmpty() ? "0" : disc.get(0).getCount(), reportCards.isEmpty() ? "0" : reportCards.get(0).getCountnew()};
            }
        }catch (Exception f){
            numberOfNotification = new String[]{"0","0","0","0","0","0","0","0","0"};
        }
    }

    /**
     * Reads "ParentId" from the "ParentView" session on every call and returns true only when it
     * is exactly "3". Because the mailbox view-all click calls it too, the value at click time
     * decides which mailbox fragment opens.
     */
    public boolean isParentView(){
        if (new SessionManager(context,"ParentView").getSessionByKey("ParentId").equals("3")){
            return true;
        } else {
            return false;
        }
    }

    /**
     * If the header has no entry in the map, the null list throws when indexed. An out-of-range
     * child index also throws. In both cases the catch returns an Integer 0, not the String a
     * child normally is.
     */
    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        try {
            return this.listDataChild.get(this.listDataHeader.get(groupPosition))
                    .get(childPosititon);
        }catch (Exception f){
            return 0;
        }
    }

    /**
     * The child id is just its position, so with stable ids on, ids are unique only within a
     * group.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Both convertView and childPosition go unused. Every child row of a group inflates the same
     * layout and shows the whole list of that group's items.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent is fine here because the nested ListView sits inside this
        // layout, so it has layout params that initChild can resize.
        View convertView2 = inflater.inflate(R.layout.child_list_item, null);
        ListView listView = (ListView)convertView2.findViewById(R.id.listofnewitems);
        // Scrolling is turned on first, and initChild turns it off again for groups with one item
        // or none.
        ListInsideScroll.allowScrolling(listView);
        initChild(listView,groupPosition);
        return convertView2;
    }

    /**
     * Giving each header its own view type, alongside getGroupType returning the position, keeps
     * the list from offering one group's header as convertView for another.
     */
    @Override
    public int getGroupTypeCount() {
        return listDataHeader.size();
    }

    /**
     * Every case follows the same steps: size the nested list, set scrolling, attach a
     * ChildAdapter for the group's tag, then wire a click handler that indexes this group's list
     * by the clicked row. Heights are in pixels: 1 row gives 120, 2 give 220, 3 give 340 and 4
     * give 458. With 0 rows or 5 or more, the height stays as the layout set it. For example, 3
     * exams give a 340-pixel list, and 6 exams keep the inflated height and scroll.
     */
    private void initChild(ListView listView, final int groupPosition){
        switch (groupPosition){
            case 0:
                if (studentGrades.size() == 1){
                    listView.getLayoutParams().height = 120;
                } else if (studentGrades.size() == 2){
                    listView.getLayoutParams().height = 220;
                } else if (studentGrades.size() == 3){
                    listView.getLayoutParams().height = 340;
                } else if (studentGrades.size() == 4){
                    listView.getLayoutParams().height = 458;
                }
                 // With zero or one item there is nothing to scroll, so the fading edge, scroll
                 // bar and scrolling are all switched off.
                 if (studentGrades.size() <= 1) {
                     listView.setVerticalFadingEdgeEnabled(false);
                     listView.setVerticalScrollBarEnabled(false);
                     ListInsideScroll.disableScrolling(listView);
                 } else {
                     ListInsideScroll.allowScrolling(listView);
                 }
                // The click reads studentGrades at row i, so the rows ChildAdapter shows for
                // "grade" must follow the order of studentGrades.
                listView.setAdapter(new ChildAdapter(context,"grade"));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Sends the grade-notification update for the clicked grade, then replaces
                        // the content area with the full grades fragment. The URL takes the user
                        // id from the first row of meData, so a logged-in user row must exist.
                        ApiRequestsHelper helper = new ApiRequestsHelper(context);
                        // the main school uses the stored server and token, other builds a fixed server
                        helper.updateGradeNotification((CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.lms.example/") + "/Grades/update_grade_notif/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN") +
                                        "&" + "user_id=" +meData.get(0).getUserid() + "&grade_id=" + studentGrades.get(i).getGradeId());
                        LoadFragments(new GradeFragment());
                    }
                });
                break;
            case 1:
                if (homeworks.size() == 1){
                    listView.getLayoutParams().height = 120;
                } else if (homeworks.size() == 2){
                    listView.getLayoutParams().height = 220;
                } else if (homeworks.size() == 3){
                    listView.getLayoutParams().height = 340;
                } else if (homeworks.size() == 4){
                    listView.getLayoutParams().height = 458;
                }
                if (homeworks.size() <= 1) {
                    listView.setVerticalFadingEdgeEnabled(false);
                    listView.setVerticalScrollBarEnabled(false);
                    ListInsideScroll.disableScrolling(listView);
                } else {
                    ListInsideScroll.allowScrolling(listView);
                }
                listView.setAdapter(new ChildAdapter(context,"homework"));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Status matching ignores case but must match the whole string. "missed",
                        // "Ignore" and "Missed | Ignore" show the missed message. "Launch" opens
                        // ExamInfo. The two web statuses show the web message. Any other value,
                        // such as "Launch Now", falls to the last branch and opens
                        // ExamAndAssignmentDetails.
                        if (homeworks.get(i).getStatus().equalsIgnoreCase("Missed") || homeworks.get(i).getStatus().equalsIgnoreCase("Ignore") || homeworks.get(i).getStatus().equalsIgnoreCase("Missed | Ignore")){
                            // The message text goes to the ShowToastMessage constructor, and the
                            // static showToast is called right after.
                            new ShowToastMessage(context, context.getResources().getString(R.string.mised));
                            ShowToastMessage.showToast();
                        } else if (homeworks.get(i).getStatus().equalsIgnoreCase("Launch")) {
                            context.startActivity(new Intent(context, ExamInfo.class).putExtra("id", homeworks.get(i).getId()).putExtra("courseid",homeworks.get(i).getCourseId()));
                            // The "type" entry is written after the activity start is requested.
                            // The exam branch writes "examdetail" to the same key, so the key
                            // holds whichever kind was launched last.
                            typeEORA.createSession("type", "homeworkdetail");
                        }  else if (homeworks.get(i).getStatus().equalsIgnoreCase("Submission Grade | Web")){
                            new ShowToastMessage(context, context.getResources().getString(R.string.solex));
                            ShowToastMessage.showToast();
                        } else if (homeworks.get(i).getStatus().equalsIgnoreCase("Web")){
                            new ShowToastMessage(context, context.getResources().getString(R.string.solex));
                            ShowToastMessage.showToast();
                        } else {
                            // Every other status opens the detail screen, tagged "homeworkdetail"
                            // so the shared activity knows the item is a homework.
                            context.startActivity(new Intent(context, ExamAndAssignmentDetails.class).putExtra("id", homeworks.get(i).getId()).putExtra("type","homeworkdetail"));
                        }
                    }
                });
                break;
            case 2:
                if (exams.size() == 1){
                    listView.getLayoutParams().height = 120;
                } else if (exams.size() == 2){
                    listView.getLayoutParams().height = 220;
                } else if (exams.size() == 3){
                    listView.getLayoutParams().height = 340;
                } else if (exams.size() == 4){
                    listView.getLayoutParams().height = 458;
                }
                if (exams.size() <= 1) {
                    listView.setVerticalFadingEdgeEnabled(false);
                    listView.setVerticalScrollBarEnabled(false);
                    ListInsideScroll.disableScrolling(listView);
                } else {
                    ListInsideScroll.allowScrolling(listView);
                }
                listView.setAdapter(new ChildAdapter(context,"exam"));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Uses the same status rules as homework, but the launch path and detail
                        // screen are tagged "examdetail".
                        if (exams.get(i).getStatus().equalsIgnoreCase("Missed") || exams.get(i).getStatus().equalsIgnoreCase("Ignore") || exams.get(i).getStatus().equalsIgnoreCase("Missed | Ignore")){
                            new ShowToastMessage(context, context.getResources().getString(R.string.mised));
                            ShowToastMessage.showToast();
                        } else if (exams.get(i).getStatus().equalsIgnoreCase("Launch")) {
                            context.startActivity(new Intent(context, ExamInfo.class).putExtra("courseid", exams.get(i).getCourseId()).putExtra("id", exams.get(i).getId()));
                            typeEORA.createSession("type", "examdetail");
                        } else if (exams.get(i).getStatus().equalsIgnoreCase("Submission Grade | Web")){
                            new ShowToastMessage(context, context.getResources().getString(R.string.solex));
                            ShowToastMessage.showToast();
                        } else if (exams.get(i).getStatus().equalsIgnoreCase("Web")){
                            new ShowToastMessage(context, context.getResources().getString(R.string.solex));
                            ShowToastMessage.showToast();
                        } else {
                            context.startActivity(new Intent(context, ExamAndAssignmentDetails.class).putExtra("id",exams.get(i).getId()).putExtra("type","examdetail"));
                        }
                    }
                });
                break;
            case 3:
                if (courseMaterials.size() == 1){
                    listView.getLayoutParams().height = 120;
                } else if (courseMaterials.size() == 2){
                    listView.getLayoutParams().height = 220;
                } else if (courseMaterials.size() == 3){
                    listView.getLayoutParams().height = 340;
                } else if (courseMaterials.size() == 4){
                    listView.getLayoutParams().height = 458;
                }
                if (courseMaterials.size() <= 1) {
                    listView.setVerticalFadingEdgeEnabled(false);
                    listView.setVerticalScrollBarEnabled(false);
                    ListInsideScroll.disableScrolling(listView);
                } else {
                    ListInsideScroll.allowScrolling(listView);
                }
                listView.setAdapter(new ChildAdapter(context,"coursem"));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Course materials and videos both open AttachmentActivity, passing only
                        // the item id.
                        context.startActivity(new Intent(context, AttachmentActivity.class).putExtra("id", courseMaterials.get(i).getId()));
                    }
                });
                break;
            case 4:
                if (videos.size() == 1){
                    listView.getLayoutParams().height = 120;
                } else if (videos.size() == 2){
                    listView.getLayoutParams().height = 220;
                } else if (videos.size() == 3){
                    listView.getLayoutParams().height = 340;
                } else if (videos.size() == 4){
                    listView.getLayoutParams().height = 458;
                }
                if (videos.size() <= 1) {
                    listView.setVerticalFadingEdgeEnabled(false);
                    listView.setVerticalScrollBarEnabled(false);
                    ListInsideScroll.disableScrolling(listView);
                } else {
                    ListInsideScroll.allowScrolling(listView);
                }
                listView.setAdapter(new ChildAdapter(context,"video"));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        context.startActivity(new Intent(context, AttachmentActivity.class).putExtra("id", videos.get(i).getId()));
                    }
                });
                break;
            case 5:
                if (mailBox.size() == 1){
                    listView.getLayoutParams().height = 120;
                } else if (mailBox.size() == 2){
                    listView.getLayoutParams().height = 220;
                } else if (mailBox.size() == 3){
                    listView.getLayoutParams().height = 340;
                } else if (mailBox.size() == 4){
                    listView.getLayoutParams().height = 458;
                }
                if (mailBox.size() <= 1) {
                    listView.setVerticalFadingEdgeEnabled(false);
                    listView.setVerticalScrollBarEnabled(false);
                    ListInsideScroll.disableScrolling(listView);
                } else {
                    ListInsideScroll.allowScrolling(listView);
                }
                listView.setAdapter(new ChildAdapter(context,"mailbox"));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Opens the clicked message as an inbox item with condition "new",
                        // matching the new-message list this group shows.
                        context.startActivity(new Intent(context, MailBoxDetails.class).putExtra("msgId",mailBox.get(i).getMessageid()).putExtra("cond","new").putExtra("type","inbox"));
                    }
                });
                break;
            case 6:
                if (assessments.size() == 1){
                    listView.getLayoutParams().height = 120;
                } else if (assessments.size() == 2){
                    listView.getLayoutParams().height = 220;
                } else if (assessments.size() == 3){
                    listView.getLayoutParams().height = 340;
                } else if (assessments.size() == 4){
                    listView.getLayoutParams().height = 458;
                }
                if (assessments.size() <= 1) {
                    listView.setVerticalFadingEdgeEnabled(false);
                    listView.setVerticalScrollBarEnabled(false);
                    ListInsideScroll.disableScrolling(listView);
                } else {
                    ListInsideScroll.allowScrolling(listView);
                }
                listView.setAdapter(new ChildAdapter(context,"assessment"));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Passes "new" as the type, matching the new-assessment list shown in this
                        // group.
                        context.startActivity(new Intent(context, AssessmentsDetails.class).putExtra("type","new").putExtra("id",assessments.get(i).getId()));
                    }
                });
                break;
            case 7:
                if (disc.size() == 1){
                    listView.getLayoutParams().height = 120;
                } else if (disc.size() == 2){
                    listView.getLayoutParams().height = 220;
                } else if (disc.size() == 3){
                    listView.getLayoutParams().height = 340;
                } else if (disc.size() == 4){
                    listView.getLayoutParams().height = 458;
                }
                if (disc.size() <= 1) {
                    listView.setVerticalFadingEdgeEnabled(false);
                    listView.setVerticalScrollBarEnabled(false);
                    ListInsideScroll.disableScrolling(listView);
                } else {
                    ListInsideScroll.allowScrolling(listView);
                }
                listView.setAdapter(new ChildAdapter(context,"disc"));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // The discussion title goes along with its id, so the posts screen gets
                        // both from this click.
                        context.startActivity(new Intent(context, DiscussionPosts.class).putExtra("discid", disc.get(i).getId()).putExtra("title",disc.get(i).getTitle()));
                    }
                });
                break;
            case 8:
                if (reportCards.size() == 1){
                    listView.getLayoutParams().height = 120;
                } else if (reportCards.size() == 2){
                    listView.getLayoutParams().height = 220;
                } else if (reportCards.size() == 3){
                    listView.getLayoutParams().height = 340;
                } else if (reportCards.size() == 4){
                    listView.getLayoutParams().height = 458;
                }
                if (reportCards.size() <= 1) {
                    listView.setVerticalFadingEdgeEnabled(false);
                    listView.setVerticalScrollBarEnabled(false);
                    ListInsideScroll.disableScrolling(listView);
                } else {
                    ListInsideScroll.allowScrolling(listView);
                }
                listView.setAdapter(new ChildAdapter(context,"reoprtcard"));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Report cards are opened by id under the extra key "repoId".
                        context.startActivity(new Intent(context, ReportCardDetail.class).putExtra("repoId",reportCards.get(i).getId()));
                    }
                });
                break;
        }
    }

    /**
     * The number of child blocks under a group comes from the child map, not from the lists loaded
     * here. A header with no map entry throws on size, and the catch returns 0, so that group
     * shows nothing when expanded.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        try {
            return this.listDataChild.get(this.listDataHeader.get(groupPosition))
                    .size();
        }catch (Exception f){
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupType(int groupPosition) {
        return groupPosition;
    }

    /**
     * Shows the no-notifications text when the group's count is "0". For a non-zero count it
     * leaves the text as the layout set it. An index past the nine counts throws, and the catch
     * hides the text. It is called only for expanded headers.
     */
    public void checkIfThereareNoNewNotifications(int groupPosition){
        try {
            if (numberOfNotification[groupPosition].equals("0")) {
                noNoti.setVisibility(View.VISIBLE);
            }
        }catch (Exception f){
            noNoti.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A new header is always inflated, so the shared widget fields never keep views from another
     * row. declare must run before init because init and its helpers read those fields.
     */
    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded,
                             View convertView, ViewGroup parent) {
        LayoutInflater infalInflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = infalInflater.inflate(R.layout.custom_home_notification_data, null);
        declare(convertView);
        init(convertView,groupPosition,isExpanded);
        return convertView;
    }



    /**
     * Runs in a set order: the badge is set first, then the group's background and shadow, then
     * the expanded or collapsed state, then the title, count and icon. groupPosition must be below
     * nine, or the count and icon arrays are indexed out of range.
     */
    private void init (View viewexb,final int groupPosition,final boolean isExpanded){
        returnViewtoDefault(groupPosition);

        switch (groupPosition){
            case 0:
                viewexb.setBackgroundResource(R.color.gradecolor);
                // A collapsed header gets its group's shadow drawable. For an expanded header,
                // isExpandItem hides the shadow anyway.
                if(!isExpanded) {
                    shadow.setBackgroundResource(R.drawable.one_shadow);
                } else {
                    shadow.setVisibility(View.INVISIBLE);
                }
                isExpandItem(viewexb,isExpanded,groupPosition);
                break;
            case 1 :
                viewexb.setBackgroundResource(R.color.assignmentscolor);
                if(!isExpanded) {

                    shadow.setBackgroundResource(R.drawable.two_sahadow);
                } else {
                    shadow.setVisibility(View.INVISIBLE);
                }
                isExpandItem(viewexb,isExpanded,groupPosition);
                break;
            case 2 :
                viewexb.setBackgroundResource(R.color.examcolor);
                if(!isExpanded) {

                    shadow.setBackgroundResource(R.drawable.three_shadow);
                }
                isExpandItem(viewexb,isExpanded,groupPosition);
                break;
            case 3:
                viewexb.setBackgroundResource(R.color.coursematerialcolor);
                if(!isExpanded) {

                    shadow.setBackgroundResource(R.drawable.four_shadow);
                }
                isExpandItem(viewexb,isExpanded,groupPosition);
                break;
            case 4:
                viewexb.setBackgroundResource(R.color.videolecturecolor);
                if(!isExpanded) {
                    shadow.setBackgroundResource(R.drawable.fivees_hadow);
                }
                isExpandItem(viewexb,isExpanded,groupPosition);
                break;
            case 5:
                viewexb.setBackgroundResource(R.color.mailbox);
                if(!isExpanded) {
                    shadow.setBackgroundResource(R.drawable.six_shadow);
                }
                isExpandItem(viewexb,isExpanded,groupPosition);
                break;
            case 6:
                viewexb.setBackgroundResource(R.color.assessmentscolor);
                if(!isExpanded) {
                    shadow.setBackgroundResource(R.drawable.seven_shadow);
                }
                isExpandItem(viewexb,isExpanded,groupPosition);
                break;
            case 7:
                viewexb.setBackgroundResource(R.color.discussionboardcolor);
                if(!isExpanded) {
                    shadow.setBackgroundResource(R.drawable.ten_shadow);
                }
                isExpandItem(viewexb,isExpanded,groupPosition);
                break;
            case 8:
                viewexb.setBackgroundResource(R.color.reportscardscolor);
                if(!isExpanded) {
                    shadow.setBackgroundResource(R.drawable.tweleve_shadow);
                }
                isExpandItem(viewexb,isExpanded,groupPosition);
                break;
        }
        // The title comes from listDataHeader, while the count and icon come from the fixed
        // nine-slot order. The header list must follow that order to keep each title with its own
        // count and icon.
        homeTitleText.setText(this.listDataHeader.get(groupPosition));
        homeTitleText.setTextColor(Color.WHITE);
        notificationNuumber.setText(numberOfNotification[groupPosition]);
        notificationNuumber.setGravity(Gravity.CENTER);
        icon.setImageResource(icons[groupPosition]);
    }

    /**
     * When expanded, it hides the shadow, shows the view-all button wired to that group's
     * full-list fragment, and checks for an empty count. When collapsed, it shows the shadow and
     * applies the same header color that init set.
     */
    private void isExpandItem(View viewHeader, boolean status, int groupPosition){
        if (status){
            shadow.setVisibility(View.INVISIBLE);
            switch (groupPosition){
                case 0:
                    viewAllItems.setVisibility(View.VISIBLE);
                    viewAllItems.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            LoadFragments(new GradeFragment());
                        }
                    });
                    checkIfThereareNoNewNotifications(groupPosition);
                    break;
                case 1 :
                    viewAllItems.setVisibility(View.VISIBLE);
                    viewAllItems.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            LoadFragments(new com.app.classera.fragments.Homeworks());
                        }
                    });
                    checkIfThereareNoNewNotifications(groupPosition);
                    break;
                case 2 :
                    viewAllItems.setVisibility(View.VISIBLE);
                    viewAllItems.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            LoadFragments(new Exam());
                        }
                    });
                    checkIfThereareNoNewNotifications(groupPosition);
                    break;
                case 3:
                    viewAllItems.setVisibility(View.VISIBLE);
                    viewAllItems.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            LoadFragments(new com.app.classera.fragments.CourseMaterial());
                        }
                    });
                    checkIfThereareNoNewNotifications(groupPosition);
                    break;
                case 4:
                    viewAllItems.setVisibility(View.VISIBLE);
                    viewAllItems.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            LoadFragments(new com.app.classera.fragments.Videos());
                        }
                    });
                    checkIfThereareNoNewNotifications(groupPosition);
                    break;
                case 5:
                    viewAllItems.setVisibility(View.VISIBLE);
                    viewAllItems.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Parent view is checked when the button is clicked, not when the
                            // header is drawn. A parent gets the mailbox fragment made through
                            // newInstance("father").
                            if (!isParentView()){
                                LoadFragments(new com.app.classera.fragments.MailBox());
                            } else {
                                LoadFragments(new com.app.classera.fragments.MailBox().newInstance("father"));
                            }
                        }
                    });
                    checkIfThereareNoNewNotifications(groupPosition);
                    break;
                case 6:
                    viewAllItems.setVisibility(View.VISIBLE);
                    viewAllItems.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            LoadFragments(new com.app.classera.fragments.Assessments());
                        }
                    });
                    checkIfThereareNoNewNotifications(groupPosition);
                    break;
                case 7:
                    viewAllItems.setVisibility(View.VISIBLE);
                    viewAllItems.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            LoadFragments(new DiscussionFragment());
                        }
                    });
                    checkIfThereareNoNewNotifications(groupPosition);
                    break;
                case 8:
                    viewAllItems.setVisibility(View.VISIBLE);
                    viewAllItems.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            LoadFragments(new ReportCard());
                        }
                    });
                    checkIfThereareNoNewNotifications(groupPosition);
                    break;
            }
        } else {
            shadow.setVisibility(View.VISIBLE);
            switch (groupPosition){
                case 0:
                    viewHeader.setBackgroundResource(R.color.gradecolor);
                    break;
                case 1:
                    viewHeader.setBackgroundResource(R.color.assignmentscolor);
                    break;
                case 2:
                    viewHeader.setBackgroundResource(R.color.examcolor);
                    break;
                case 3:
                    viewHeader.setBackgroundResource(R.color.coursematerialcolor);
                    break;
                case 4:
                    viewHeader.setBackgroundResource(R.color.videolecturecolor);
                    break;
                case 5:
                    viewHeader.setBackgroundResource(R.color.mailbox);
                    break;
                case 6:
                    viewHeader.setBackgroundResource(R.color.assessmentscolor);
                    break;
                case 7:
                    viewHeader.setBackgroundResource(R.color.discussionboardcolor);
                    break;
                case 8:
                    viewHeader.setBackgroundResource(R.color.reportscardscolor);
                    break;
            }
        }
    }

    /**
     * Each colors entry goes through Color.parseColor, so every entry must be a valid color
     * string, with one for each group. For example, a count of "0" hides the badge, and a count of
     * "4" shows it in that group's color. The badge is never made visible here, so it relies on
     * the freshly inflated layout's default.
     */
    private void returnViewtoDefault(int groupPosition){
        String[] colors = context.getResources().getStringArray(R.array.colors);
        notificationNuumber.setText(numberOfNotification[groupPosition]);
        notificationNuumber.setTextColor(Color.parseColor(colors[groupPosition]));
        if (String.valueOf(numberOfNotification[groupPosition]).equals("0")){
            notificationNuumber.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Fetches each widget from the newly inflated header. The shadow's background is cast to
     * GradientDrawable, so the layout must give it one. The cast happens before init replaces that
     * background.
     */
    private void declare(View view){
        homeTitleText = (TextView)view.findViewById(R.id.titletxt);
        notificationNuumber = (TextView)view.findViewById(R.id.notno);
        icon = (ImageView)view.findViewById(R.id.iconhead);
        shadow = (RelativeLayout)view.findViewById(R.id.shadow_header_items);
        gradientBackground = (GradientDrawable) shadow.getBackground();
        notificationnumberlayout = (LinearLayout)view.findViewById(R.id.noofnotilay);
        headertitlelayout = (LinearLayout)view.findViewById(R.id.headtitlelay);
        viewAllItems = (Button)view.findViewById(R.id.viewall);
        noNoti = (TextView)view.findViewById(R.id.nonotitxt);
    }

    /**
     * The context must be an AppCompatActivity with a container whose id is R.id.content, or the
     * cast fails. The transaction replaces the current fragment without adding a back-stack entry,
     * and commit only schedules the change, so it runs later on the main thread.
     */
    private void LoadFragments(Fragment fragment){
        FragmentManager fragmentManager = ((AppCompatActivity)context).getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.content, fragment);
        ft.commit();
    }

    /**
     * Ids are positions, and the lists never change after the constructor, so they stay the same
     * across redraws.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Children count as selectable, but item clicks inside a group are handled by the nested
     * ListView's own listener set in initChild.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
