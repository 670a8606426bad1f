/*
 * Shows the home screen: a list of activity categories, each with a count of new items and a
 * percentage. For some roles it also shows a row of tab check boxes that swap the main content.
 * onCreateView binds the views and loads session and database state in declare. It then sends
 * three requests: one refreshes notification data and rebuilds the list through init, one fills
 * the percentage fields, and one reads denied actions to hide tabs and clear per-category
 * permission flags. Tapping a row opens that category's fragment if its flag allows it, and
 * pull-to-refresh and onResume repeat the notification request.
 */
package com.app.classera.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.classera.MainActivity;
import com.app.classera.R;
import com.app.classera.SplashScreen;
import com.app.classera.adapting.NewChildAdapter;
import com.app.classera.classera_chat.UserSettings;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.Disc;
import com.app.classera.database.oop.Exams;
import com.app.classera.database.oop.ReportCards;
import com.app.classera.database.oop.StudentGrade;
import com.app.classera.database.oop.User;
import com.app.classera.serverside.connection.connectivity.Connection;
import com.app.classera.serverside.parser.Parser;
import com.app.classera.util.AppController;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.SessionManager;
import com.app.classera.util.ShowToastMessage;
import com.app.classera.utilclass.CustomParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewHomeFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Session holding the token sent as the Authtoken header on all three requests; it is assigned
     * in declare, so no request may be built before declare has run.
     */
    private SessionManager auth;
    private SessionManager cooke;
    /**
     * Value of the Cllang request header: "eng" or "ara", chosen from the device language in
     * declare.
     */
    private String lang;
    /**
     * Host activity, cast in onAttach. Sessions, the database, the action bar and fragment
     * switching all go through it, so it must be attached before onCreateView runs.
     */
    public MainActivity activity;
    @Bind(R.id.gridView1)
    ListView gridView1;
    @Bind(R.id.home_swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Local database. Its home notifications are cleared before each notification request, and
     * init reads every category list back from it.
     */
    private DBHelper DB;
    /**
     * Per-category rows loaded by the user* methods at the start of init. Only the first element
     * of each list is read, for its count of new items.
     */
    private ArrayList<StudentGrade> gradesCount;
    private ArrayList<Exams> exams;
    /**
     * These model types are written with full names because this package has fragments with the
     * same simple names (Homeworks, MailBox, Videos, CourseMaterial, Assessments), and the row
     * click handler creates those fragments.
     */
    private ArrayList<com.app.classera.database.oop.Homeworks> homeworks;
    private ArrayList<com.app.classera.database.oop.Assessments> assessmentses;
    private ArrayList<com.app.classera.database.oop.MailBox> mailbox;
    private ArrayList<User> userInfo;
    private ArrayList<Disc> disc;
    private ArrayList<com.app.classera.database.oop.CourseMaterial> courseMaterials;
    private ArrayList<ReportCards> reportCards;
    private ArrayList<com.app.classera.database.oop.Videos> videos;
    SessionManager fatherId;

    /**
     * New-item counts kept as strings, taken from the first row of each list or set to "0" for an
     * empty list. init parses them into the counts array.
     */
    private String countNewHomeworks;
    private String vCount;
    private String countExams;
    private String countCM;
    private String countNewMailBox;
    private String countAssessments;
    private String countDisc;
    private String countRepo;


    private String newGrade;
    /**
     * Row titles of the list, parallel to counts. The row click handler matches a tapped title
     * against category strings to choose a screen.
     */
    private String[] headers;

    /**
     * Row adapter, rebuilt from scratch on every init call.
     */
    private HomeListingAdapter adapting;
    private NewChildAdapter adapter;

    /**
     * Role value from the OTHERUSERS session "users" key, read in declare; tabsCases switches on
     * it.
     */
    private String roleId;
    private SessionManager otherUsers;

    private SessionManager mainURLAndAccessToken;
    private String userId;

    private String language;

    private SessionManager typeEORA;

    @Bind(R.id.tabstd)
    LinearLayout stdLayout;
    @Bind(R.id.profile_check)
    CheckBox profile_check;
    @Bind(R.id.courses_nw_check)
    CheckBox courses_nw_check;
    @Bind(R.id.home_check)
    CheckBox home_check;
    @Bind(R.id.dl_check)
    CheckBox dl_check;
    @Bind(R.id.setting_check)
    CheckBox setting_check;
    private SessionManager sId;
    /**
     * Session read under key "noD". The value "noDi" (in any case) removes the discussion row and
     * its count outside parent view.
     */
    private SessionManager sessionNoDisc;
    private boolean pressed = true;

    private View classerHomeView;
    RelativeLayout container;
    int p = 1;
    /**
     * Permission flags. Each starts true and is set to false only when the permissions response
     * denies a matching action. The click handler reads them at tap time, so a tap made before
     * that response arrives is allowed.
     */
    private boolean homeworkCase = true;
    private boolean courseMaterialCase = true;
    private boolean examCase = true;
    private boolean videoLectureCase = true;
    private boolean mailboxCase = true;
    private boolean assessmentsCase = true;
    private boolean discussionCase = true;
    private boolean reportCardCase = true;
    /**
     * Percentages filled by the percentage request. They stay 0 until it answers and are handed to
     * the adapter each time init builds one.
     */
    int assessments_percentage;
    int exam_percentage;
    int homework_percentage;
    int video_percentage;
    int document_percentage;
    int discussion_percentage;
    int messages_percentage;
    int report_cards_percentage;
    /**
     * New-item counts, one per row, in the same order as headers.
     */
    Integer[] counts;

    public NewHomeFragment() {
        // Required empty public constructor
    }

    /**
     * The order of calls matters here. ButterKnife must bind before declare touches
     * swipeRefreshLayout, and the URL session must exist before any request URL is built. declare
     * must also set roleId, auth, lang and userId before the requests and tabsCases read them. The
     * list itself is filled later, when the notification response calls init.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        classerHomeView = inflater.inflate(R.layout.fragment_n_home, container, false);

        ButterKnife.bind(this, classerHomeView);

        //  getting acc and url
        mainURLAndAccessToken = new SessionManager(this.activity, "URLANDACCESS");
        activity.setTitle(R.string.app_name);

        declare();

        AppController.getInstance().trackScreenView("Home Fragment");
        setWhereIamNow();
        getHomeNotificationListData();
        getPercentages();
        tabsCases();

        homeListener();

        managePervilges();
        return classerHomeView;
    }

    /**
     * Asks the server which actions are denied for this user, school and role, then hides tabs or
     * clears permission flags to match. Each resource section of the JSON is parsed in its own try
     * block, so a missing section or a malformed entry only skips that section. With no connection
     * it only shows a toast, and every tab and flag keeps its default.
     */
    private void managePervilges() {
        // Reads the logged-in users again here; outside parent view the user id in the URL comes
        // from the first row.
        final ArrayList<User> userInfo = new DBHelper(activity).getUserLogined();
        final SessionManager fId = new SessionManager(activity, "Father");
        final SessionManager sid = new SessionManager(activity, "SID");
        final String roleId = new SessionManager(activity, "OTHERUSERS")
                .getSessionByKey("users");
        final SessionManager schoolId = new SessionManager(activity, "SCHOOLID");

        final Connection connection = new Connection(activity);
        if (connection.isOnline()) {
            String url;

            // CustomParam.school decides whether the base URL and token query come from the
            // URLANDACCESS session ("url" and "acc") or from fixed values. In parent view the user
            // id is the stored "fId" of the Father session. Example: base U, acc "access_token=T",
            // school 5, user 9 and role 3 give
            // U/dynamicRoles/get_user_actions/?access_token=T&school_id=5&user_id=9&role_id=3&json=1.
            url = (CustomParam.school == CustomParam.SCHOOL.CLASSERA ?
                            mainURLAndAccessToken.getSessionByKey("url")
                            : "https://api.school-platform.example/") +

                    "/dynamicRoles/get_user_actions/?" +
                    (CustomParam.school == CustomParam.SCHOOL.CLASSERA ?
                            mainURLAndAccessToken.getSessionByKey("acc")
                            : "access_token=YOUR_ACCESS_TOKEN") +
                    "&school_id=" + schoolId.getSessionByKey("schooldid") +
                    "&user_id=" + (isParentView() ?
                            fId.getSessionByKey("fId")
                            : userInfo.get(0).getUserid()
                    ) +
                    "&role_id=" + roleId +
                    "&json=1";


            // the access token is masked before logging
            Log.e("LIO ", url.replaceAll("access_token=[^&]*", "access_token=***"));
            // Volley delivers the response on the main thread, so parseRes may change views
            // directly. Errors are ignored, so after a failed request every tab stays visible and
            // every flag stays true.
            StringRequest permissionsRequest = new StringRequest(Request.Method.GET,
                    url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            parseRes(response);
                        }

                        // Expects a JSON object keyed by resource name. Each resource holds a
                        // "deny" array of objects with a "name", and names are compared ignoring
                        // case.
                        private void parseRes(String response) {
                            Log.e("RESponse ", response);
                            try {
                                // classeralibrary: a denied "index" hides dl_check for every role.
                                JSONArray check = new JSONObject(response)
                                        .getJSONObject("classeralibrary")
                                        .getJSONArray("deny");
                                // An empty deny array leaves the view untouched, and the loop
                                // stops at the first matching name.
                                if (check.length() != 0) {
                                    boolean homeBool = false;
                                    for (int m = 0; m < check.length(); m++) {
                                        if (check.getJSONObject(m).getString("name")
                                                .equalsIgnoreCase("index")) {
                                            homeBool = true;
                                            break;
                                        }
                                    }
                                    if (homeBool) {
                                        dl_check.setVisibility(View.GONE);
                                    }
                                }
                            } catch (Exception e) {
                            }

                            try {
                                // users: a denied "view_profile" hides the profile tab.
                                JSONArray check = new JSONObject(response)
                                        .getJSONObject("users")
                                        .getJSONArray("deny");
                                if (check.length() != 0) {
                                    boolean homeBool = false;
                                    for (int m = 0; m < check.length(); m++) {
                                        if (check.getJSONObject(m).getString("name")
                                                .equalsIgnoreCase("view_profile")) {
                                            homeBool = true;
                                            break;
                                        }
                                    }
                                    if (homeBool) {
                                        profile_check.setVisibility(View.GONE);
                                    }
                                }
                            } catch (Exception e) {
                            }

                            try {
                                JSONArray check = new JSONObject(response)
                                        .getJSONObject("supportclaims")
                                        .getJSONArray("deny");
                                // A denied "View" in supportclaims hides dl_check only for role
                                // "2", where it is the support tab.
                                if (check.length() != 0) {
                                    boolean homeBool = false;
                                    for (int m = 0; m < check.length(); m++) {
                                        if (check.getJSONObject(m).getString("name")
                                                .equalsIgnoreCase("View")) {
                                            homeBool = true;
                                            break;
                                        }
                                    }
                                    if (homeBool && roleId.equalsIgnoreCase("2")) {
                                        dl_check.setVisibility(View.GONE);
                                    }
                                }
                            } catch (Exception e) {
                            }

                            try {
                                // messages: a denied "index" or "view" hides courses_nw_check, but
                                // only for roles "4" and "2". The same section is read again below
                                // to block the mailbox row for every role.
                                JSONArray courseIndex = new JSONObject(response)
                                        .getJSONObject("messages")
                                        .getJSONArray("deny");
                                if (courseIndex.length() != 0) {
                                    boolean cm = false;
                                    for (int k = 0; k < courseIndex.length(); k++) {
                                        if (courseIndex.getJSONObject(k).getString("name")
                                                .equalsIgnoreCase("index")
                                                || courseIndex.getJSONObject(k).getString("name")
                                                .equalsIgnoreCase("view")) {
                                            cm = true;
                                            break;
                                        }
                                    }
                                    if (cm && (roleId.equalsIgnoreCase("4") || roleId.equalsIgnoreCase("2"))) {
                                        courses_nw_check.setVisibility(View.GONE);
                                    }
                                }
                            } catch (Exception e) {
                            }

                            try {
                                JSONArray courseIndex = new JSONObject(response)
                                        .getJSONObject("courses")
                                        .getJSONArray("deny");
                                if (courseIndex.length() != 0) {
                                    for (int k = 0; k < courseIndex.length(); k++) {
                                        if (courseIndex.getJSONObject(k).getString("name")
                                                .equalsIgnoreCase("browse_content")) {
                                            break;
                                        }
                                    }
                                }
                            } catch (Exception e) {
                            }

                            try {
                                // assignments: if any of these seven action names is denied, the
                                // homework row is blocked.
                                JSONArray courseIndex = new JSONObject(response)
                                        .getJSONObject("assignments")
                                        .getJSONArray("deny");
                                if (courseIndex.length() != 0) {
                                    boolean cm = false;
                                    for (int k = 0; k < courseIndex.length(); k++) {
                                        if (courseIndex.getJSONObject(k).getString("name")
                                                .equalsIgnoreCase("show_questions")
                                                || courseIndex.getJSONObject(k).getString("name")
                                                .equalsIgnoreCase("show_questions_obo")
                                                || courseIndex.getJSONObject(k).getString("name")
                                                .equalsIgnoreCase("start_obo_exam")
                                                || courseIndex.getJSONObject(k).getString("name")
                                                .equalsIgnoreCase("show_homework_questions")
                                                || courseIndex.getJSONObject(k).getString("name")
                                                .equalsIgnoreCase("show_assignment")
                                                || courseIndex.getJSONObject(k).getString("name")
                                                .equalsIgnoreCase("homework_detail")
                                                || courseIndex.getJSONObject(k).getString("name")
                                                .equalsIgnoreCase("homework_info")
                                                ) {
                                            cm = true;
                                            break;
                                        }
                                    }
                                    if (cm) {
                                        homeworkCase = false;
                                    }
                                }
                            } catch (Exception e) {
                            }

                            try {
                                // courses: a denied "materials_list" blocks the course material
                                // row.
                                JSONArray courseMatrial = new JSONObject(response)
                                        .getJSONObject("courses")
                                        .getJSONArray("deny");
                                if (courseMatrial.length() != 0) {
                                    boolean homeBool = false;
                                    for (int m = 0; m < courseMatrial.length(); m++) {
                                        if (courseMatrial.getJSONObject(m).getString("name")
                                                .equalsIgnoreCase("materials_list")) {
                                            homeBool = true;
                                            break;
                                        }
                                    }
                                    if (homeBool) {
                                        courseMaterialCase = false;
                                    }
                                }
                            } catch (Exception e) {
                            }

                            try {
                                // courses, read again: a denied "bvideo_list" or "video_list"
                                // blocks the video row.
                                JSONArray MailBox = new JSONObject(response)
                                        .getJSONObject("courses")
                                        .getJSONArray("deny");
                                if (MailBox.length() != 0) {
                                    boolean homeBool = false;
                                    for (int m = 0; m < MailBox.length(); m++) {
                                        if (MailBox.getJSONObject(m).getString("name")
                                                .equalsIgnoreCase("bvideo_list")
                                                || MailBox.getJSONObject(m).getString("name")
                                                .equalsIgnoreCase("video_list")) {
                                            homeBool = true;
                                            break;
                                        }
                                    }
                                    if (homeBool) {
                                        videoLectureCase = false;
                                    }
                                }
                            } catch (Exception e) {
                            }

                            try {
                                // Same section and the same seven names as the homework check
                                // above, so examCase and homeworkCase always turn false together.
                                JSONArray exams = new JSONObject(response)
                                        .getJSONObject("assignments")
                                        .getJSONArray("deny");
                                if (exams.length() != 0) {
                                    boolean homeBool = false;
                                    for (int k = 0; k < exams.length(); k++) {
                                        if (exams.getJSONObject(k).getString("name")
                                                .equalsIgnoreCase("show_questions")
                                                || exams.getJSONObject(k).getString("name")
                                                .equalsIgnoreCase("show_questions_obo")
                                                || exams.getJSONObject(k).getString("name")
                                                .equalsIgnoreCase("start_obo_exam")
                                                || exams.getJSONObject(k).getString("name")
                                                .equalsIgnoreCase("show_homework_questions")
                                                || exams.getJSONObject(k).getString("name")
                                                .equalsIgnoreCase("show_assignment")
                                                || exams.getJSONObject(k).getString("name")
                                                .equalsIgnoreCase("homework_detail")
                                                || exams.getJSONObject(k).getString("name")
                                                .equalsIgnoreCase("homework_info")) {
                                            homeBool = true;
                                            break;
                                        }
                                    }
                                    if (homeBool) {
                                        examCase = false;
                                    }
                                }
                            } catch (Exception e) {
                            }

                            try {
                                // messages: a denied "index" or "view" blocks the mailbox row,
                                // whatever the role.
                                JSONArray MailBox = new JSONObject(response)
                                        .getJSONObject("messages")
                                        .getJSONArray("deny");
                                if (MailBox.length() != 0) {
                                    boolean homeBool = false;
                                    for (int m = 0; m < MailBox.length(); m++) {
                                        if (MailBox.getJSONObject(m).getString("name")
                                                .equalsIgnoreCase("index")
                                                || MailBox.getJSONObject(m).getString("name")
                                                .equalsIgnoreCase("view")) {
                                            homeBool = true;
                                            break;
                                        }
                                    }
                                    if (homeBool) {
                                        mailboxCase = false;
                                    }
                                }
                            } catch (Exception e) {
                            }

                            try {
                                // assessments: a denied "index" blocks the assessments row.
                                JSONArray MailBox = new JSONObject(response)
                                        .getJSONObject("assessments")
                                        .getJSONArray("deny");
                                if (MailBox.length() != 0) {
                                    boolean homeBool = false;
                                    for (int m = 0; m < MailBox.length(); m++) {
                                        if (MailBox.getJSONObject(m).getString("name")
                                                .equalsIgnoreCase("index")) {
                                            homeBool = true;
                                            break;
                                        }
                                    }
                                    if (homeBool) {
                                        assessmentsCase = false;
                                    }
                                }
                            } catch (Exception e) {
                            }

                            try {
                                // posts: a denied "View" blocks the discussion row.
                                JSONArray MailBox = new JSONObject(response)
                                        .getJSONObject("posts")
                                        .getJSONArray("deny");
                                if (MailBox.length() != 0) {
                                    boolean homeBool = false;
                                    for (int m = 0; m < MailBox.length(); m++) {
                                        if (MailBox.getJSONObject(m).getString("name")
                                                .equalsIgnoreCase("View")) {
                                            homeBool = true;
                                            break;
                                        }
                                    }
                                    if (homeBool) {
                                        discussionCase = false;
                                    }
                                }
                            } catch (Exception e) {
                            }

                            try {
                                // reportcards: a denied "index" blocks the report card row.
                                JSONArray MailBox = new JSONObject(response)
                                        .getJSONObject("reportcards")
                                        .getJSONArray("deny");
                                if (MailBox.length() != 0) {
                                    boolean homeBool = false;
                                    for (int m = 0; m < MailBox.length(); m++) {
                                        if (MailBox.getJSONObject(m).getString("name")
                                                .equalsIgnoreCase("index")) {
                                            homeBool = true;
                                            break;
                                        }
                                    }
                                    if (homeBool) {
                                        reportCardCase = false;
                                    }
                                }
                            } catch (Exception e) {
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Authtoken", auth.getSessionByKey("auth"));
                    headers.put("Cllang", lang);
                    headers.put("School-Token", sid.getSessionByKey("schoolId"));
                    return headers;
                }
            };
            // The request is queued and runs asynchronously, so this method returns before any
            // permission has been applied.
            AppController.getInstance().addToRequestQueue(permissionsRequest);
        } else {
            Toast.makeText(activity, getString(R.string.con), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Replaces the activity's content container with the given fragment, tagged with its toString.
     * commitAllowingStateLoss lets the switch happen even after the activity has saved its state,
     * though the change may then be lost if that state is restored.
     */
    private void loadFragments(Fragment fragment) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content, fragment, fragment.toString());
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Only roles "6" and "3" get the tab bar. It is made visible, and each of the five check boxes
     * gets a listener that shows its own icon as checked, resets the other four and asks the
     * activity to load the matching fragment. Every listener loads its fragment on any change,
     * checked or unchecked, and uses the activity's loadFragments rather than this class's. Other
     * roles get no listeners, and the bar keeps the visibility the layout gives it.
     */
    private void tabsCases() {
        switch (roleId) {
            case "6":
            case "3":
                stdLayout.setVisibility(View.VISIBLE);
                profile_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Both branches set the same backgrounds, so the icons end up the same
                        // after a check or an uncheck.
                        if (isChecked) {
                            profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon_checked));
                            courses_nw_check.setBackground(getResources().getDrawable(R.drawable.courses_nw));
                            home_check.setBackground(getResources().getDrawable(R.drawable.noti_nw));
                            dl_check.setBackground(getResources().getDrawable(R.drawable.dig_lib));
                            setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));

                        } else {
                            profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon_checked));
                            courses_nw_check.setBackground(getResources().getDrawable(R.drawable.courses_nw));
                            home_check.setBackground(getResources().getDrawable(R.drawable.noti_nw));
                            dl_check.setBackground(getResources().getDrawable(R.drawable.dig_lib));
                            setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));

                        }
                        activity.loadFragments(new ProfileFragment());
                    }
                });



                courses_nw_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                            courses_nw_check.setBackground(getResources().getDrawable(R.drawable.courses_nw_checked));
                            home_check.setBackground(getResources().getDrawable(R.drawable.noti_nw));
                            dl_check.setBackground(getResources().getDrawable(R.drawable.dig_lib));
                            setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));

                        } else {
                            profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                            courses_nw_check.setBackground(getResources().getDrawable(R.drawable.courses_nw_checked));
                            home_check.setBackground(getResources().getDrawable(R.drawable.noti_nw));
                            dl_check.setBackground(getResources().getDrawable(R.drawable.dig_lib));
                            setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));

                        }
                        activity.loadFragments(new TeacherCourses());
                    }
                });

            home_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.courses_nw));
                        home_check.setBackground(getResources().getDrawable(R.drawable.noti_nw_checked));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.dig_lib));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));

                    }else{
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.courses_nw));
                        home_check.setBackground(getResources().getDrawable(R.drawable.noti_nw_checked));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.dig_lib));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));

                    }
                    // The home tab loads a new NewHomeFragment, which runs the whole onCreateView
                    // sequence again, all three requests included.
                    activity. loadFragments(new NewHomeFragment());
                }
            });

            dl_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.courses_nw));
                        home_check.setBackground(getResources().getDrawable(R.drawable.noti_nw));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.dig_lib_checked));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));

                    }else{
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.courses_nw));
                        home_check.setBackground(getResources().getDrawable(R.drawable.noti_nw));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.dig_lib_checked));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));

                    }
                    activity. loadFragments(new DigitalLibrary());
                }
            });

            setting_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.courses_nw));
                        home_check.setBackground(getResources().getDrawable(R.drawable.noti_nw));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.dig_lib));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw_checked));

                    }else{
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.courses_nw));
                        home_check.setBackground(getResources().getDrawable(R.drawable.noti_nw));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.dig_lib));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw_checked));

                    }
                    activity. loadFragments(new UserSettings());
                }
            });


                break;

            default:
                break;
        }
    }

    /**
     * Picks a screen for a tapped row by testing, in turn, whether its title contains each
     * category string. The first match wins, so the order of these tests decides the result if one
     * title contains another. A blocked category shows a toast instead of switching screens.
     */
    private void homeListener() {
        gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getActivity() is called at tap time, when a row can only exist because init has
                // set an adapter on the list.
                if (headers[position].contains(getActivity().getString(R.string.homea))) {
                    if (homeworkCase) {
                        loadFragments(new Homeworks());
                    } else {
                        Toast.makeText(activity, getString(R.string.uhavebeenblockedtodothisaction), Toast.LENGTH_SHORT).show();
                    }
                } else if (headers[position].contains(getActivity().getString(R.string.cma))) {
                    if (courseMaterialCase) {
                        loadFragments(new CourseMaterial());
                    } else {
                        Toast.makeText(activity, getString(R.string.uhavebeenblockedtodothisaction), Toast.LENGTH_SHORT).show();
                    }
                } else if (headers[position].contains(getActivity().getString(R.string.exa))) {
                    if (examCase) {
                        loadFragments(new Exam());
                    } else {
                        Toast.makeText(activity, getString(R.string.uhavebeenblockedtodothisaction), Toast.LENGTH_SHORT).show();
                    }
                } else if (headers[position].contains(getActivity().getString(R.string.videoa))) {
                    if (videoLectureCase) {
                        loadFragments(new Videos());
                    } else {
                        Toast.makeText(activity, getString(R.string.uhavebeenblockedtodothisaction), Toast.LENGTH_SHORT).show();
                    }
                } else if (headers[position].contains(getActivity().getString(R.string.mailboxa))) {
                    if (mailboxCase) {
                        loadFragments(new MailBox());
                    } else {
                        Toast.makeText(activity, getString(R.string.uhavebeenblockedtodothisaction), Toast.LENGTH_SHORT).show();
                    }
                } else if (headers[position].contains(getActivity().getString(R.string.assessment))) {
                    if (assessmentsCase) {
                        loadFragments(new Assessments());
                    } else {
                        Toast.makeText(activity, getString(R.string.uhavebeenblockedtodothisaction), Toast.LENGTH_SHORT).show();
                    }
                } else if (headers[position].contains(getActivity().getString(R.string.disca))) {
                    if (discussionCase) {
                        loadFragments(new DiscussionFragment());
                    } else {
                        Toast.makeText(activity, getString(R.string.uhavebeenblockedtodothisaction), Toast.LENGTH_SHORT).show();
                    }
                } else if (headers[position].contains(getActivity().getString(R.string.repa))) {
                    if (reportCardCase) {
                        loadFragments(new ReportCard());
                    } else {
                        Toast.makeText(activity, getString(R.string.uhavebeenblockedtodothisaction), Toast.LENGTH_SHORT).show();
                    }
                } else if (headers[position].contains(getActivity().getString(R.string.bust))) {
                    // Bus tracking has no permission flag. It is opened through an Intent to start
                    // an activity, not by replacing the content container.
                    startActivity(new Intent(activity, BusTrackingFragment.class));
                }
            }
        });
    }

    /**
     * Calls the same notification endpoint as getHomeNotificationListData and reads eight integer
     * percentages from the top level of the JSON. getInt throws on a missing or non-numeric key,
     * and the ignored exception leaves that field and every later one at their previous values.
     * Example: if "video_percentage" is missing, the assessments, exam and homework values update
     * while video, document, discussion, messages and report cards keep their old values.
     */
    private void getPercentages() {
        final Connection connection = new Connection(activity);
        if (connection.isOnline()) {

            String url_home = "";

            //if in parent
            if (isParentView()) {

                url_home = (CustomParam.school == CustomParam.SCHOOL.CLASSERA ?
                        mainURLAndAccessToken.getSessionByKey("url") :
                        "https://api.school-platform.example/") + "/users/get_user_notification?" +

                        (CustomParam.school == CustomParam.SCHOOL.CLASSERA ?
                                mainURLAndAccessToken.getSessionByKey("acc") :
                                "access_token=YOUR_ACCESS_TOKEN") + "&user_id="
                        + userId;
            } else {
                url_home = (CustomParam.school == CustomParam.SCHOOL.CLASSERA ?
                        mainURLAndAccessToken.getSessionByKey("url") :
                        "https://api.school-platform.example/") + "/users/get_user_notification?" +
                        (CustomParam.school == CustomParam.SCHOOL.CLASSERA ?
                                mainURLAndAccessToken.getSessionByKey("acc") :
                                "access_token=YOUR_ACCESS_TOKEN");
            }

            StringRequest req = new StringRequest(Request.Method.GET, url_home, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject object = new JSONObject(response);
                        assessments_percentage = object.getInt("assessments_percentage");
                        exam_percentage = object.getInt("exam_percentage");
                        homework_percentage = object.getInt("homework_percentage");
                        video_percentage = object.getInt("video_percentage");
                        document_percentage = object.getInt("document_percentage");
                        discussion_percentage = object.getInt("discussion_percentage");
                        messages_percentage = object.getInt("messages_percentage");
                        report_cards_percentage = object.getInt("report_cards_percentage");
                    } catch (Exception e) {
                    }


                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            }) {
                // Unlike the permissions request, this one sends no School-Token header.
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Authtoken", auth.getSessionByKey("auth"));
                    headers.put("Cllang", lang);
                    return headers;
                }
            };
            AppController.getInstance().addToRequestQueue(req);
        } else {
            new ShowToastMessage(activity, getString(R.string.con));
            ShowToastMessage.showToast();

        }

    }

    private void LoadFragments(Fragment fragment) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Casts the host to MainActivity, so attaching to any other activity throws
     * ClassCastException. It also reports "HOME" to the activity through setString and turns on
     * the options-menu callbacks that onPrepareOptionsMenu relies on.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (MainActivity) activity;
        this.activity.setString("HOME");
        setHasOptionsMenu(true);
    }

    /**
     * Empties the menu each time it is prepared, so no options menu items show on this screen.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        menu.clear();
    }

    /**
     * Replaces whatever the whereiamnow session held with "f" = "home", recording that this is now
     * the current screen.
     */
    private void setWhereIamNow() {
        SessionManager whereiamnow = new SessionManager(activity, "whereiamnow");
        whereiamnow.deleteSession();
        whereiamnow.createSession("f", "home");
    }

    /**
     * Takes the user id from the first logged-in user row. With an empty result, get(0) throws and
     * onCreateView stops at declare.
     */
    private void usersGetData() {
//            check for user who logged in app depend on ROLE
        userInfo = DB.getUserLogined();
//           get user id to send it as a request
        userId = userInfo.get(0).getUserid();
    }

    /**
     * Clears the stored home notifications, requests fresh ones and passes the body to Parser. A
     * "logout" result wipes local data and restarts at the splash screen. Any other result stops
     * the spinner and rebuilds the list with init. Offline, it shows a toast and stops the
     * spinner. The whole body is wrapped in a NullPointerException catch, so a call made while
     * fields such as activity or DB are unset ends quietly instead of crashing.
     */
    public void getHomeNotificationListData() {
        try {
            final Connection connection = new Connection(activity);
            if (connection.isOnline()) {
                DB.deleteHomeNotification();

                String url_home = "";

                SessionManager sessionParentView = new SessionManager(activity, "ParentView");
                SessionManager sessionChild = new SessionManager(activity, "ChildState");

                // This uses the ParentView session's own isParentView check, not this class's
                // ParentId comparison. When it is true, userId switches to the stored child id.
                if (sessionParentView.isParentView()) {
                    userId = sessionChild.getSessionByKey("childId");
                }
                //if in parent
                if (isParentView()) {
                    // Example: base U, acc "access_token=T" and userId 42 give
                    // U/users/get_user_notification?access_token=T&user_id=42. Outside parent view
                    // the user_id part is left off.
                    url_home = (CustomParam.school == CustomParam.SCHOOL.CLASSERA ?
                            mainURLAndAccessToken.getSessionByKey("url") :
                            "https://api.school-platform.example/") + "/users/get_user_notification?" +
                            (CustomParam.school == CustomParam.SCHOOL.CLASSERA ?
                                    mainURLAndAccessToken.getSessionByKey("acc") :
                                    "access_token=YOUR_ACCESS_TOKEN") + "&user_id="
                            + userId;
                } else {
                    url_home = (CustomParam.school == CustomParam.SCHOOL.CLASSERA ?
                            mainURLAndAccessToken.getSessionByKey("url") :
                            "https://api.school-platform.example/") + "/users/get_user_notification?" +
                            (CustomParam.school == CustomParam.SCHOOL.CLASSERA ?
                                    mainURLAndAccessToken.getSessionByKey("acc") :
                                    "access_token=YOUR_ACCESS_TOKEN");
                }

                StringRequest req = new StringRequest(Request.Method.GET, url_home, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Parser parser = new Parser(activity);
                        String responseString = parser.getHomeNotificationParser(response);
                        if (responseString.equals("logout")) {

                            // Clears the local data before leaving. The task flags start the
                            // splash screen in a fresh task and drop the current activity stack,
                            // so Back cannot return here.
                            DB.deleteAllData();
                            activity.startActivity(new Intent(activity, SplashScreen.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            new ShowToastMessage(activity, "Please provide a valid OAuth token");
                            ShowToastMessage.showToast();
                            swipeRefreshLayout.setRefreshing(false);
                        } else {
                            try {
                                // Any exception from stopping the spinner is ignored so that init
                                // still runs and the list is rebuilt.
                                swipeRefreshLayout.setRefreshing(false);
                            } catch (Exception e) {
                            }
                            init();
                        }
                    }

                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure only the spinner stops. The list keeps whatever adapter it
                        // already had.
                        try {
                            swipeRefreshLayout.setRefreshing(false);
                        } catch (Exception e) {
                        }

                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> headers = new HashMap<String, String>();
                        headers.put("Authtoken", auth.getSessionByKey("auth"));
                        headers.put("Cllang", lang);
                        return headers;
                    }
                };
                AppController.getInstance().addToRequestQueue(req);
            } else {
                new ShowToastMessage(activity, getString(R.string.con));
                ShowToastMessage.showToast();
                swipeRefreshLayout.setRefreshing(false);
            }
        } catch (NullPointerException e) {
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // No refresh is requested on pause; onResume requests one when the fragment is back in
        // front.
    }

    /**
     * Runs on every resume, including the first one right after onCreateView, so the first display
     * sends this request twice.
     */
    @Override
    public void onResume() {
        super.onResume();
        getHomeNotificationListData();
    }

    /**
     * Reloads every category list from the database, then builds headers and counts as parallel
     * arrays and gives them, with the eight percentages, to a new adapter. The layout of rows
     * depends on parent view, the "noD" session value and CustomParam.school. Parent view has 7
     * rows and no mailbox. Otherwise "noDi" gives 7 rows without discussion, and anything else
     * gives 8.
     */
    public void init() {
        userAssessmentsData();
        userExamesData();
        userHomeworks();
        userMailBox();
        userGrade();
        userDisc();
        userCourseMaterial();
        userVideos();
        userReportCard();

        try {
            if (isParentView()) {
                // One school build puts bus tracking in the slot where the others put assessments.
                // This holds in every row layout below.
                if (CustomParam.school == CustomParam.SCHOOL.ALHUSSAN) {
                    headers = new String[]{getActivity().getString(R.string.homea),
                            getActivity().getString(R.string.cma),
                            getActivity().getString(R.string.exa),
                            getActivity().getString(R.string.videoa),
                            getActivity().getString(R.string.bust),
                            getActivity().getString(R.string.disca),
                            getActivity().getString(R.string.repa)};
                } else {
                    headers = new String[]{getActivity().getString(R.string.homea),
                            getActivity().getString(R.string.cma),
                            getActivity().getString(R.string.exa),
                            getActivity().getString(R.string.videoa),
                            getActivity().getString(R.string.assessment),
                            getActivity().getString(R.string.disca),
                            getActivity().getString(R.string.repa)};
                }
            } else {
                if (sessionNoDisc.getSessionByKey("noD").equalsIgnoreCase("noDi")) {
                    if (CustomParam.school == CustomParam.SCHOOL.ALHUSSAN) {
                        headers = new String[]{getActivity().getString(R.string.homea),
                                getActivity().getString(R.string.cma),
                                getActivity().getString(R.string.exa),
                                getActivity().getString(R.string.videoa),
                                getActivity().getString(R.string.mailboxa),
                                getActivity().getString(R.string.bust),
                                getActivity().getString(R.string.repa)};
                    } else {
                        headers = new String[]{getActivity().getString(R.string.homea),
                                getActivity().getString(R.string.cma),
                                getActivity().getString(R.string.exa),
                                getActivity().getString(R.string.videoa),
                                getActivity().getString(R.string.mailboxa),
                                getActivity().getString(R.string.assessment),
                                getActivity().getString(R.string.repa)};
                    }
                } else {
                    if (CustomParam.school == CustomParam.SCHOOL.ALHUSSAN) {
                        headers = new String[]{getActivity().getString(R.string.homea),
                                getActivity().getString(R.string.cma),
                                getActivity().getString(R.string.exa),
                                getActivity().getString(R.string.videoa),
                                getActivity().getString(R.string.mailboxa),
                                getActivity().getString(R.string.bust),
                                getActivity().getString(R.string.disca),
                                getActivity().getString(R.string.repa)};
                    } else {
                        headers = new String[]{getActivity().getString(R.string.homea),
                                getActivity().getString(R.string.cma),
                                getActivity().getString(R.string.exa),
                                getActivity().getString(R.string.videoa),
                                getActivity().getString(R.string.mailboxa),
                                getActivity().getString(R.string.assessment),
                                getActivity().getString(R.string.disca),
                                getActivity().getString(R.string.repa)};
                    }
                }
            }
        } catch (NullPointerException e) {
            // getActivity() returns null once the fragment is detached, for example when the
            // response arrives after the user has left the screen. In that case the same layouts
            // are built from fixed English titles.
            if (isParentView()) {
                if (CustomParam.school == CustomParam.SCHOOL.ALHUSSAN) {
                    headers = new String[]{"Homeworks",
                            "Course Material",
                            "Exam",
                            "Video Lecture",
                            "Bus Tracking",
                            "Discussion",
                            "Report Cards"};
                } else {
                    headers = new String[]{"Homeworks",
                            "Course Material",
                            "Exam",
                            "Video Lecture",
                            "Assessments",
                            "Discussion",
                            "Report Cards"};
                }
            } else {
                if (sessionNoDisc.getSessionByKey("noD").equalsIgnoreCase("noDi")) {
                    if (CustomParam.school == CustomParam.SCHOOL.ALHUSSAN) {
                        headers = new String[]{"Homeworks",
                                "Course Material",
                                "Exam",
                                "Video Lecture",
                                "MailBox",
                                "Bus Tracking",
                                "Report Cards"};
                    } else {
                        headers = new String[]{"Homeworks",
                                "Course Material",
                                "Exam",
                                "Video Lecture",
                                "MailBox",
                                "Assessments",
                                "Report Cards"};
                    }
                } else {
                    if (CustomParam.school == CustomParam.SCHOOL.ALHUSSAN) {
                        headers = new String[]{"Homeworks",
                                "Course Material",
                                "Exam",
                                "Video Lecture",
                                "MailBox",
                                "Bus Tracking",
                                "Discussion",
                                "Report Cards"};
                    } else {
                        headers = new String[]{"Homeworks",
                                "Course Material",
                                "Exam",
                                "Video Lecture",
                                "MailBox",
                                "Assessments",
                                "Discussion",
                                "Report Cards"};
                    }
                }
            }
        }

        try {
            // Each block below takes the first row's count, uses "0" for an empty list, and keeps
            // the field's previous value if the list is null. Example: a homework list whose first
            // row reports "3" gives countNewHomeworks = "3", while an empty list gives "0".
            if (gradesCount.size() != 0) {
                newGrade = gradesCount.get(0).getCount();
            } else {
                newGrade = "0";
            }
        } catch (NullPointerException e) {
        }

        try {
            if (homeworks.size() != 0) {
                countNewHomeworks = homeworks.get(0).getCountNew();
            } else {
                countNewHomeworks = "0";
            }
        } catch (NullPointerException e) {
        }

        try {
            if (exams.size() != 0) {
                countExams = exams.get(0).getCountNew();
            } else {
                countExams = "0";
            }
        } catch (NullPointerException e) {
        }

        try {
            if (courseMaterials.size() != 0) {
                countCM = courseMaterials.get(0).getCountnew();
            } else {
                countCM = "0";
            }
        } catch (NullPointerException e) {
        }

        try {
            if (videos.size() != 0) {
                vCount = videos.get(0).getCountnew();
            } else {
                vCount = "0";
            }
        } catch (NullPointerException e) {
        }


        // The mailbox count is read only outside parent view, because the parent row layouts have
        // no mailbox row.
        if (!isParentView()) {
            try {
                if (mailbox.size() != 0) {
                    countNewMailBox = mailbox.get(0).getCountnew();
                } else {
                    countNewMailBox = "0";
                }
            } catch (NullPointerException e) {
            }
        }

        try {
            if (assessmentses.size() != 0) {
                // This school build always counts 0 here, because in its layouts this slot is the
                // bus tracking row, not assessments.
                if (CustomParam.school == CustomParam.SCHOOL.ALHUSSAN) {
                    countAssessments = "0";
                } else {
                    countAssessments = assessmentses.get(0).getNewCount();
                }
            } else {
                countAssessments = "0";
            }
        } catch (NullPointerException e) {
        }


        try {
            if (disc.size() != 0) {
                countDisc = disc.get(0).getCount();
            } else {
                countDisc = "0";
            }
        } catch (NullPointerException e) {
        }

        try {
            if (reportCards.size() != 0) {
                countRepo = reportCards.get(0).getCountnew();
            } else {
                countRepo = "0";
            }
        } catch (Exception e) {
            System.out.print(e.getMessage());
        }

        try {
            // Parses the counts in the same order as headers. A null or non-numeric count string
            // makes parseInt throw, and the whole array then falls back to zeros. Example: in
            // parent view, "2","0","1","3","5","0","4" become {2,0,1,3,5,0,4}.
            if (isParentView()) {
                counts = new Integer[]{Integer.parseInt(countNewHomeworks), Integer.parseInt(countCM)
                        , Integer.parseInt(countExams), Integer.parseInt(vCount), Integer.parseInt(countAssessments)
                        , Integer.parseInt(countDisc), Integer.parseInt(countRepo)};
            } else {
                if (sessionNoDisc.getSessionByKey("noD").equalsIgnoreCase("noDi")) {

                    counts = new Integer[]{Integer.parseInt(countNewHomeworks), Integer.parseInt(countCM)
                            , Integer.parseInt(countExams), Integer.parseInt(vCount), Integer.parseInt(countNewMailBox),
                            Integer.parseInt(countAssessments),
                            Integer.parseInt(countRepo)};
                } else {
                    counts = new Integer[]{Integer.parseInt(countNewHomeworks), Integer.parseInt(countCM)
                            , Integer.parseInt(countExams), Integer.parseInt(vCount),
                            Integer.parseInt(countNewMailBox), Integer.parseInt(countAssessments)
                            , Integer.parseInt(countDisc), Integer.parseInt(countRepo)};
                }
            }
        } catch (Exception e) {
            if (isParentView()) {
                counts = new Integer[]{0, 0, 0, 0, 0, 0, 0, 0};
            } else {
                if (sessionNoDisc.getSessionByKey("noD").equalsIgnoreCase("noDi")) {
                    counts = new Integer[]{0, 0, 0, 0, 0, 0, 0};
                } else {
                    counts = new Integer[]{0, 0, 0, 0, 0, 0, 0, 0};
                }
            }
        }

        try {
            // Percentages are passed as they stand when init runs. If the percentage request has
            // not answered yet, the adapter shows 0 until init runs again.
            adapting = new HomeListingAdapter(activity, headers, counts
                    , assessments_percentage
                    , exam_percentage
                    , homework_percentage
                    , video_percentage
                    , document_percentage
                    , discussion_percentage
                    , messages_percentage
                    , report_cards_percentage);
            adapting.notifyDataSetChanged();
            gridView1.setAdapter(adapting);
        } catch (Exception e) {
        }

    }

    /**
     * Sets up the state that the requests and tabsCases need: the action bar look, the database,
     * roleId, the refresh colours and listener, the auth session, the language code, userId and
     * the NODISC session. It must run after ButterKnife.bind, because it uses swipeRefreshLayout.
     */
    private void declare() {
        activity.getSupportActionBar().setIcon(null);
        activity.getSupportActionBar()
                .setBackgroundDrawable(new ColorDrawable(getResources()
                        .getColor(android.R.color.transparent)));

        DB = new DBHelper(activity);
        otherUsers = new SessionManager(activity, "OTHERUSERS");
        roleId = otherUsers.getSessionByKey("users");

        //        colors of the refresh indicator
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent,
                R.color.colorPrimary);
        //        pull to refresh calls onRefresh
        swipeRefreshLayout.setOnRefreshListener(this);
//            session holding the auth token
        auth = new SessionManager(activity, "Auth");
        cooke = new SessionManager(activity, "Cooke");
//            determinate the language of device
        DeviceLanguage lan = new DeviceLanguage();
        language = lan.getDeviceLanguage();

        // Only a device language reported as "english", in any case, maps to "eng"; every other
        // value becomes "ara".
        if (language.equalsIgnoreCase("english")) {
            lang = "eng";
        } else {
            lang = "ara";
            lang = "ara";
        }
        usersGetData();
//        type of role
        typeEORA = new SessionManager(getActivity(), "TYPE");
        sessionNoDisc = new SessionManager(activity, "NODISC");
    }

    /**
     * Loads report cards using the raw clause type='new'; init reads the new count from the first
     * row.
     */
    private void userReportCard() {
        reportCards = DB.getReportCards("WHERE type='new'");
    }

    /**
     * With an empty filter all video rows are loaded; init still reads only the first row's new
     * count.
     */
    private void userVideos() {
        videos = DB.getVideos("");
    }

    private void userCourseMaterial() {
        courseMaterials = DB.getcourseMaterials("new", "");

    }

    private void userDisc() {
        disc = DB.getDisc("");
    }

    private void userGrade() {
        gradesCount = DB.getGrades();
    }

    /**
     * Only messages whose type is 'new' are loaded, and init uses them only outside parent view.
     */
    private void userMailBox() {
        mailbox = DB.getMessagesByType("WHERE type='new'");

    }

    /**
     * These loaders take the type as a separate argument with an empty extra filter, unlike the
     * raw WHERE-clause loaders above.
     */
    private void userHomeworks() {
        homeworks = DB.getHomeworksData("new", "");
    }

    private void userExamesData() {
        exams = DB.getExamsData("WHERE type='new'");
    }

    private void userAssessmentsData() {
        assessmentses = DB.getAssessmentsData("new", "");

    }

    /**
     * Pull-to-refresh repeats only the notification request. Permissions and percentages are not
     * fetched again, so the rebuilt adapter receives the percentages from the last answer.
     */
    @Override
    public void onRefresh() {
        getHomeNotificationListData();

    }

    /**
     * True only when the ParentView session's "ParentId" value equals "3". The session is read
     * again on every call, so the result follows later session changes.
     */
    public boolean isParentView() {
        SessionManager sessionParentView = new SessionManager(activity, "ParentView");
        if (sessionParentView.getSessionByKey("ParentId").equals("3")) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }

    private void commentsLater() {
    }
}
