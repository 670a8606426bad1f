/*
 * Shows the mailbox screen. onCreateView reads the role from the OTHERUSERS session, inflates a
 * layout by role and binds its views. For roles "2" and "4" it also sets up a bottom row of five
 * check boxes, each of which repaints the icons and loads another fragment. getMessagesData
 * downloads messages through MailBoxAsync when online and the cached list is empty, then builds
 * the inbox and sent tabs and their new-message counts from the database; offline it builds the
 * tabs from stored rows. managePervilges asks the server for the user's denied actions and hides
 * navigation buttons that match them. onAttach must have set activity and declare must have filled
 * roleId, DB, user and mailData before any other step runs.
 */
package com.app.classera.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.classera.MainActivity;
import com.app.classera.R;
import com.app.classera.SplashScreen;
import com.app.classera.adapting.ViewPagerAdapter;
import com.app.classera.classera_chat.UserSettings;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.User;
import com.app.classera.serverside.connection.connectivity.Connection;
import com.app.classera.serverside.requests.MailBoxAsync;
import com.app.classera.util.AppController;
import com.app.classera.util.SessionManager;
import com.app.classera.util.ShowToastMessage;
import com.app.classera.utilclass.CustomParam;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class shows the user's inbox and sent messages in tabs.
 *
 */

public class MailBox extends Fragment {

    /**
     * Argument key under which newInstance stores its parameter. isFather also compares the stored
     * value with this same string, so only newInstance("father") makes isFather true.
     */
    private static final String KEY = "father";
    /**
     * Role id text read from the OTHERUSERS session in declare. "2" selects the student layout and
     * menu and "4" the teacher ones; BackButtonPressed and the permission parsing also branch on
     * it.
     */
    String roleId;
    /**
     * Host activity, cast in onAttach, which the lifecycle runs before onCreateView. It is used
     * for sessions, the database, titles and loadFragments.
     */
    public MainActivity activity;
    /**
     * The view fields below are null until ButterKnife.bind in onCreateView fills them from the
     * inflated layout.
     */
    @Bind(R.id.tabs)
    TabLayout tabLayout;
    @Bind(R.id.viewpager)
    ViewPager viewPager;
    @Bind(R.id.aapbar)
    AppBarLayout mAppBarLayout;
    @Bind(R.id.tabstd)
    LinearLayout stdLayout;
    /**
     * The five bottom navigation check boxes. Their icons and target fragments differ by role; see
     * onCreateView.
     */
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

    /**
     * This variable holds the session with the main URL and the access token.
     */
    private SessionManager mainURLAndAccessToken;


    /**
     * This ArrayList to get the data (Rows )from mailbox table.
     */
    private ArrayList<com.app.classera.database.oop.MailBox> inboxCount;


    /**
     * This ArrayList to get the data (Rows )from mailbox table.
     */
    private ArrayList<com.app.classera.database.oop.MailBox> mailData;


    /**
     * This ArrayList to get the data (Rows )from mailbox table.
     */
    private ArrayList<com.app.classera.database.oop.MailBox> outBoxCount;

    /**
     * This variable holds the session that stores the user's role
     */
    private SessionManager otherUsers;

    /**
     * Background download started by getMessagesData; a new task is created each time the cache is
     * empty while online.
     */
    private MailBoxAsync mailBox;

    /**
     * DBHelper object to access the database .
     */
    private DBHelper DB;
    /**
     * Logged-in user rows from the database. Element 0 supplies the user id for non-parent
     * requests, so get(0) needs at least one row.
     */
    private ArrayList<User> user;
    /**
     * Root view inflated in onCreateView. BackButtonPressed attaches its key listener here, so
     * inflation must happen before that call.
     */
    private View mailBoView;

    /** new message counts of the inbox and sent tabs */

    private String inCount;
    /**
     * Counts shown on the tabs: the first matching row's getCountnew value, or "0" when no row
     * exists.
     */
    private String outboxCount;
    /**
     * ViewPager state saved in onPause and read back in onViewCreated, so the shown page can be
     * restored when the view is rebuilt.
     */
    Parcelable state;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // declare must come first, because it sets roleId, DB, user and mailData, which every
        // later step reads.
        declare();
        // Session holding the url and acc values that managePervilges splices into its request
        // address.
        mainURLAndAccessToken = new SessionManager(activity,"URLANDACCESS");

        // Roles "2" and "4" both get the fragment_mail_box_nw layout; every other role gets
        // fragment_mail_box.
        if (roleId.equalsIgnoreCase("2"))
            /** if student*/
            mailBoView = inflater.inflate(R.layout.fragment_mail_box_nw, container, false);
        else if (roleId.equalsIgnoreCase("4"))
            /** if teacher*/
            mailBoView = inflater.inflate(R.layout.fragment_mail_box_nw, container, false);
        else mailBoView = inflater.inflate(R.layout.fragment_mail_box, container, false);
        // Binding has to follow the inflate and precede every use of tabLayout, viewPager,
        // mAppBarLayout and the check boxes below.
        ButterKnife.bind(this, mailBoView);
        // Installs a new process-wide default CookieManager each time this view is created,
        // replacing whatever handler was set before.
        CookieHandler.setDefault(new CookieManager());

        // View.setElevation exists only from Lollipop (API 21), so older devices skip it. Zero
        // removes the app bar's shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            mAppBarLayout.setElevation(0);

        AppController.getInstance().trackScreenView("Mailbox Fragment");

        // These three calls need mailBoView and the bound views. onResume also calls
        // getMessagesData, so on first show it runs from both places.
        setWhereIamNow();
        BackButtonPressed();
        getMessagesData();

        // Student menu: courses_nw_check is the mailbox button and starts with its checked icon to
        // mark this screen. profile_check leads to ProfileFragment, home_check to Dashboard,
        // dl_check to TicketingSystem and setting_check to UserSettings.
        if (roleId.equalsIgnoreCase("2")) {
            /** if student*/
            stdLayout.setVisibility(View.VISIBLE);
            /**Navigation menu for student */
            profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
            // Each listener repaints all five icons so the chosen button shows its checked
            // drawable, then swaps screens through loadFragments. The fragment loads whether the
            // box became checked or unchecked, so any tap navigates.
            profile_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon_checked));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.mail_nw));
                        home_check.setBackground(getResources().getDrawable(R.drawable.noti_nw));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.support_nw));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));
                    } else {
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon_checked));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.mail_nw));
                        home_check.setBackground(getResources().getDrawable(R.drawable.noti_nw));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.dig_lib));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));
                    }
                    activity.loadFragments(new ProfileFragment());
                }
            });

            // Initial icons are set before the listeners fire, so the row shows the current screen
            // as soon as the view appears.
            courses_nw_check.setBackground(getResources().getDrawable(R.drawable.mail_nw_checked));
            courses_nw_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.mail_nw_checked));
                        home_check.setBackground(getResources().getDrawable(R.drawable.noti_nw));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.support_nw));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));
                    } else {
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.mail_nw_checked));
                        home_check.setBackground(getResources().getDrawable(R.drawable.noti_nw));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.support_nw));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));
                    }
                    // Tapping the mailbox button on the mailbox screen loads a fresh MailBox. That
                    // rebuilds this view and sends the permission request again.
                    activity.loadFragments(new MailBox());
                }
            });

            home_check.setBackground(getResources().getDrawable(R.drawable.home_white));
            home_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.courses_nw));
                        home_check.setBackground(getResources().getDrawable(R.drawable.home_blue));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.support_nw));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));
                    } else {
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.courses_nw));
                        home_check.setBackground(getResources().getDrawable(R.drawable.noti_nw_checked));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.dig_lib));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));
                    }
                    activity.loadFragments(new Dashboard());
                }
            });
            // For students dl_check starts with the support icon, matching its TicketingSystem
            // target.
            dl_check.setBackground(getResources().getDrawable(R.drawable.support_nw));
            dl_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.courses_nw));
                        home_check.setBackground(getResources().getDrawable(R.drawable.noti_nw));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.support_nw_checked));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));
                    } else {
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.courses_nw));
                        home_check.setBackground(getResources().getDrawable(R.drawable.noti_nw));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.support_nw_checked));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));
                    }
                    activity.loadFragments(new TicketingSystem());
                }
            });
            // The student branch sets no starting background for setting_check, so it shows the
            // layout's drawable until tapped.
            setting_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.courses_nw));
                        home_check.setBackground(getResources().getDrawable(R.drawable.noti_nw));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.support_nw));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw_checked));
                    } else {
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.courses_nw));
                        home_check.setBackground(getResources().getDrawable(R.drawable.noti_nw));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.dig_lib));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw_checked));
                    }
                    activity.loadFragments(new UserSettings());
                }
            });

        } else if (roleId.equalsIgnoreCase("4")) {
            /** if teacher*/
            stdLayout.setVisibility(View.VISIBLE);
            /**Navigation menu for teacher */
            profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
            // Teacher menu: profile_check, courses_nw_check and setting_check lead to the same
            // fragments as for students. home_check leads to TeacherCourses with a courses icon,
            // and dl_check leads to DigitalLibrary with a library icon.
            profile_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon_checked));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.mail_nw));
                        home_check.setBackground(getResources().getDrawable(R.drawable.courses_nw));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.dig_lib));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));
                    } else {
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon_checked));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.mail_nw));
                        home_check.setBackground(getResources().getDrawable(R.drawable.courses_nw));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.dig_lib));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));
                    }
                    activity.loadFragments(new ProfileFragment());
                }
            });

            courses_nw_check.setBackground(getResources().getDrawable(R.drawable.mail_nw_checked));
            courses_nw_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.mail_nw_checked));
                        home_check.setBackground(getResources().getDrawable(R.drawable.noti_nw));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.support_nw));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));
                    } else {
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.mail_nw_checked));
                        home_check.setBackground(getResources().getDrawable(R.drawable.noti_nw));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.support_nw));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));
                    }
                    activity.loadFragments(new MailBox());
                }
            });

            // For teachers home_check stands for courses, so its resting icon is courses_nw rather
            // than a home icon.
            home_check.setBackground(getResources().getDrawable(R.drawable.courses_nw));
            home_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.mail_nw));
                        home_check.setBackground(getResources().getDrawable(R.drawable.courses_nw_checked));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.dig_lib));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));
                    } else {
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.mail_nw));
                        home_check.setBackground(getResources().getDrawable(R.drawable.courses_nw_checked));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.dig_lib));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));
                    }
                    activity.loadFragments(new TeacherCourses());
                }
            });
            dl_check.setBackground(getResources().getDrawable(R.drawable.dig_lib));
            dl_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.courses_nw));
                        home_check.setBackground(getResources().getDrawable(R.drawable.noti_nw));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.dig_lib_checked));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));
                    } else {
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.courses_nw));
                        home_check.setBackground(getResources().getDrawable(R.drawable.noti_nw));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.dig_lib_checked));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));
                    }
                    activity.loadFragments(new DigitalLibrary());
                }
            });
            setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));
            setting_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.courses_nw));
                        home_check.setBackground(getResources().getDrawable(R.drawable.noti_nw));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.dig_lib));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw_checked));
                    } else {
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.courses_nw));
                        home_check.setBackground(getResources().getDrawable(R.drawable.noti_nw));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.dig_lib));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw_checked));
                    }
                    activity.loadFragments(new UserSettings());
                }
            });

        }
        // Runs after every button has its icon and listener. It returns immediately, and the
        // buttons are hidden later, when the server response arrives.
        managePervilges();
        return mailBoView;
    }

    /**
     * True only when the ParentView session stores "3" under ParentId; any other value gives
     * false. managePervilges uses it to choose the father id over the logged-in user id.
     */
    public boolean isParentView() {
        SessionManager parentView = new SessionManager(activity, "ParentView");
        String parentI = parentView.getSessionByKey("ParentId");
        if (parentI.equals("3")) {
            return true;
        } else return false;
    }

    /**
     * Builds the permission request from session values and the logged-in user, then hides buttons
     * for each denied action. Offline it shows only the connection toast and hides nothing.
     */
    private void managePervilges() {

        DBHelper dbHelper = new DBHelper(activity);
        ArrayList<User> user = dbHelper.getUserLogined();
        SessionManager fathere = new SessionManager(activity, "Father");
        SessionManager sessionManagerSID = new SessionManager(activity, "SID");
        SessionManager session1 = new SessionManager(activity, "OTHERUSERS");
        // Role id comes from the same OTHERUSERS key as the roleId field and is sent as role_id.
        // session1 is then reused for the SCHOOLID session.
        String roleid = session1.getSessionByKey("users");
        session1 = new SessionManager(activity, "SCHOOLID");
        String school = session1.getSessionByKey("schooldid");
        SessionManager sessionManagerAuth = new SessionManager(activity, "Auth");
        Connection connection = new Connection(activity);
        String studid;
        if (connection.isOnline() == true) {
            // Section name of the message permissions in the response. It is final so the
            // anonymous listener below can read it.
            final String mailbox = "messages";
            // In parent view the id comes from the Father session under fId; otherwise it is the
            // first logged-in user's id.
            if (isParentView())
                studid = fathere.getSessionByKey("fId");
            else studid = String.valueOf(user.get(0).getUserid());
            // With CustomParam.school equal to CLASSERA, the base and the first query parameter
            // are the stored url and acc values, inserted as they are; otherwise fixed values are
            // used. Example: school "7", user "15", role "2" gives base +
            // "/dynamicRoles/get_user_actions/?" + acc +
            // "&school_id=7&user_id=15&role_id=2&json=1".
            String ClasseraMailbox = String.valueOf(CustomParam.school == CustomParam.SCHOOL.CLASSERA ?
                    mainURLAndAccessToken.getSessionByKey("url") : "https://api.school.example/") + "/" +
                    "dynamicRoles/get_user_actions/?" +
                    (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN") +
                    "&school_id=" + school
                    + "&user_id=" + studid + "&role_id=" + roleid + "&json=1";

             // Volley delivers onResponse on the main thread by default, so parseRes can change
             // view visibility directly.
             StringRequest serverRequest = new StringRequest(Request.Method.GET, ClasseraMailbox, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    parseRes(response);
                }

                private void parseRes(String response) {
                    Log.e("RESponse " , response);
                    /***Remove Library*/
                    try {
                        // Each of the four blocks parses the response again inside its own try. A
                        // missing section, a missing name field or bad JSON therefore skips only
                        // that block and leaves its button visible.
                        boolean foundit = false;
                        JSONObject object = new JSONObject(response);
                        JSONArray jsonArray = object.getJSONObject("classeralibrary").getJSONArray("deny");
                        // An empty deny list keeps the button. Only an entry named "index"
                        // (matched case-insensitively) hides the library button, which role "2"
                        // does not have.
                        if (jsonArray.length() != 0) {
                            for (int a = 0; a < jsonArray.length(); a++) {
                                JSONObject objj = jsonArray.getJSONObject(a);
                                if (objj.getString("name").equalsIgnoreCase("index")) {
                                    foundit = true;
                                    break;
                                }
                            }

                            // Example: {"classeralibrary":{"deny":[{"name":"Index"}]}} hides
                            // dl_check for role "4" but leaves it shown for role "2".
                            if (foundit && !roleId.equalsIgnoreCase("2")) {
                                dl_check.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e1) { }

                    /***Remove Profile*/
                    try {
                        boolean foundit = false;
                        JSONObject object = new JSONObject(response);
                        // A denied view_profile in the users section hides the profile button for
                        // every role.
                        JSONArray jsonArray = object.getJSONObject("users").getJSONArray("deny");
                        if (jsonArray.length() != 0) {
                            for (int a = 0; a < jsonArray.length(); a++) {
                                JSONObject objj = jsonArray.getJSONObject(a);
                                if (objj.getString("name").equalsIgnoreCase("view_profile")) {
                                    foundit = true;
                                    break;
                                }
                            }

                            if (foundit) {
                                profile_check.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e1) { }

                    /***Remove Tickets*/
                    try {
                        boolean foundit = false;
                        JSONObject object = new JSONObject(response);
                        // Support-claims section: a denied "View" hides dl_check for role "2",
                        // where it is the support button.
                        JSONArray jsonArray = object.getJSONObject("supportclaims").getJSONArray("deny");
                        if (jsonArray.length() != 0) {
                            for (int a = 0; a < jsonArray.length(); a++) {
                                JSONObject objj = jsonArray.getJSONObject(a);
                                if (objj.getString("name").equalsIgnoreCase("View")) {
                                    foundit = true;
                                    break;
                                }
                            }

                            // Role "4" ignores this section and role "2" ignores the library
                            // section, so each role hides dl_check from one section only.
                            if (foundit && roleId.equalsIgnoreCase("2")) {
                                dl_check.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e1) { }

                    /***Remove Messages*/
                    try {
                        boolean foundit = false;
                        JSONObject object = new JSONObject(response);
                        // Messages section: a denied index or view in any letter case, e.g.
                        // [{"name":"VIEW"}], hides courses_nw_check, the mailbox button in both
                        // menus. This screen itself stays open.
                        JSONArray jsonArray = object.getJSONObject(mailbox).getJSONArray("deny");
                        if (jsonArray.length() != 0) {
                            for (int a = 0; a < jsonArray.length(); a++) {
                                JSONObject objj = jsonArray.getJSONObject(a);
                                String name = objj.getString("name");
                                if (name.equalsIgnoreCase("index") || name.equalsIgnoreCase("view")) {
                                    foundit = true;
                                    break;
                                }
                            }

                            if (foundit) {
                                courses_nw_check.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e1) { }
                }
            }, new Response.ErrorListener() {
                // Network and HTTP errors are dropped silently, so every button stays visible.
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("Authtoken", sessionManagerAuth.getSessionByKey("auth"));
                    params.put("School-Token", sessionManagerSID.getSessionByKey("schoolId"));
                    return params;
                }
            };
            // Queued on the shared AppController queue; the call returns at once and the response
            // arrives later.
            AppController.getInstance().addToRequestQueue(serverRequest);

        } else {

            Toast.makeText(activity, getString(R.string.con), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // Casting to MainActivity means that hosting this fragment in any other activity throws
        // ClassCastException here. setHasOptionsMenu lets the fragment receive options menu
        // callbacks.
        super.onAttach(activity);
        this.activity = (MainActivity) activity;
        setHasOptionsMenu(true);
    }

    /**
     * Stores param1 under "father". isFather later reports true only when param1 is exactly
     * "father".
     */
    public static MailBox newInstance(String param1) {
        MailBox fragment = new MailBox();
        Bundle args = new Bundle();
        args.putString(KEY, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public boolean isFather() {

        // Copies the argument into key and compares it with "father". A fragment built with new
        // MailBox(), as the navigation buttons do, has no arguments and returns false.
        if (getArguments() != null) {
            key = getArguments().getString(KEY);
            if (key.equals(KEY)) {
                return true;
            }
        }
        return false;
    }

    /*** This variable holds the "father" argument passed to the fragment  */
    private String key;

    /***
     * This method use to get messages from the server
     * first look to see if data found in the db .
     * When MailBoxAsync is done it calls back the asyncDoneLoading interface's onFinish method,
     * which means that the data is stored in the database;
     * then the counts are fetched again from the db.
     *
     * Here the word "mailbox,father" & "sent,father" are the arguments pass over viewPager when
     * selecting viewpager fragment  .
     */
    public void getMessagesData() {
        // Network work happens only while mailData is empty. Once the offline branch has filled
        // mailData, later online calls skip both the download and the tab setup.
        final Connection connection = new Connection(activity);
        if (connection.isOnline() == true) {
            String n = String.valueOf(1);
            if (mailData.size() == 0) {
                // Deletes the stored inbox, sent, trash, draft and archive rows first, so the
                // download refills those types rather than adding to old rows.
                DB.deleteMailbox(" type='inbox' OR type='sent' OR type='trash' OR type='draft' OR type='archive'");

                /**if isFather = true this mean the user already login as a parent
                 * then call MailBoxAsync to download the messages for a specific father .
                 * else if other wise the education side
                 */
                if (isFather()) {
                    SessionManager fathere = new SessionManager(activity, "Father");
                    String id = fathere.getSessionByKey("fId");
                    // The father id from the Father session is used when the fragment was created
                    // with newInstance("father").
                    mailBox = new MailBoxAsync(activity, id, n, "showdialog", "all");
                } else {
                    SessionManager sessionManager = new SessionManager(activity, "ParentView");
                    // In parent view the messages of the selected child are requested, using the
                    // id from the ChildState session.
                    if (sessionManager.isParentView()) {
                        /***
                         * This section is for the Parent
                         */
                        SessionManager childState = new SessionManager(activity, "ChildState");
                        String childId = childState.childId();
                        mailBox = new MailBoxAsync(activity, childId, n, "showdialog", "all");

                    } else {
                        // Everyone else requests their own messages by the first logged-in user's
                        // id.
                        mailBox = new MailBoxAsync(activity, user.get(0).getUserid(), n, "showdialog", "all");
                    }
                }

                // The callback must be registered before executeOnExecutor below. "DONE" builds
                // the tabs from the stored rows and "logout" wipes the data; any other result
                // changes nothing on screen.
                mailBox.asyncDone(new MailBoxAsync.asyncDoneLoading() {
                    @Override
                    public void onFinish(String result) {
                        if (result.equals("DONE")) {
                            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
                            tabLayout.setTabMode(TabLayout.MODE_FIXED);
                            // The adapter must be set before setupWithViewPager, which creates one
                            // tab per adapter page with its title. initTheCount then reads exactly
                            // those two tabs.
                            setupViewPager(viewPager);
                            tabLayout.setupWithViewPager(viewPager);
                            /***Set Counters
                             * retrieve and set count
                             */
                            inboxCount = DB.getMessagesByType("WHERE type='inbox' group by id");
                            outBoxCount = DB.getMessagesByType("WHERE type='sent' group by id");
                            if (inboxCount.size() > 0) {
                                inCount = inboxCount.get(0).getCountnew();
                            } else inCount = "0";
                            if (outBoxCount.size() > 0) {
                                outboxCount = outBoxCount.get(0).getCountnew();
                            } else outboxCount = "0";
                            initTheCount(inCount, outboxCount);
                            /***Set Counters
                             * end section
                             */

                            tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                                @Override
                                public void onTabSelected(TabLayout.Tab tab) {
                                    viewPager.setCurrentItem(tab.getPosition());
                                }

                                @Override
                                public void onTabUnselected(TabLayout.Tab tab) {
                                }

                                @Override
                                public void onTabReselected(TabLayout.Tab tab) {
                                }
                            });

                        } else if (result.equals("logout")) {
                            // Deletes all local data and restarts at SplashScreen in a fresh task.
                            // CLEAR_TASK takes effect only together with NEW_TASK, which is why
                            // both flags are set.
                            DB.deleteAllData();
                            activity.startActivity(new Intent(activity, SplashScreen.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            new ShowToastMessage(activity, "Please provide a valid OAuth token");
                            ShowToastMessage.showToast();
                        }
                    }
                });
                // Runs on the shared thread pool, so this task does not queue behind other
                // AsyncTasks on the default serial executor.
                mailBox.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            }
        } else {
            /***
             * Offline: show the messages stored in the db if there are any
             */

            mailData = DB.getMessagesByType("WHERE type='inbox' OR type='sent' OR type='trash' OR type='draft' OR type='archive'");
            // Offline with stored rows: the tabs are built without count badges, and a toast joins
            // the urwoff and con strings. With no rows only the con toast appears.
            if (mailData.size() != 0) {
                tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
                setupViewPager(viewPager);
                tabLayout.setupWithViewPager(viewPager);
                tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        viewPager.setCurrentItem(tab.getPosition());
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });

                new ShowToastMessage(activity, getResources().getString(R.string.urwoff) + " " + getResources().getString(R.string.con));
                ShowToastMessage.showToast();

            } else {
                new ShowToastMessage(activity, getString(R.string.con));
                ShowToastMessage.showToast();
            }
        }

    }

    /**
     * Puts each tab title into a custom tab view and shows the inbox count on the first tab;
     * the count of the second tab is always hidden.
     */
    public void initTheCount(String inCount, String outCount) {
        // Expects exactly two tabs. getTabAt returns null for a missing position, and the getText
        // calls below would then throw.
        TabLayout.Tab tab1 = tabLayout.getTabAt(0);
        TabLayout.Tab tab2 = tabLayout.getTabAt(1);

        // Each tab gets its own tab_layout inflated without attaching; setCustomView puts it into
        // the tab.
        RelativeLayout firstLa = (RelativeLayout) LayoutInflater.from(activity).
                inflate(R.layout.tab_layout, tabLayout, false);
        RelativeLayout secondLa = (RelativeLayout) LayoutInflater.from(activity).
                inflate(R.layout.tab_layout, tabLayout, false);

        TextView title1 = (TextView) firstLa.findViewById(R.id.tab_title);

        TextView tcount1 = (TextView) firstLa.findViewById(R.id.tabcount);

        TextView title2 = (TextView) secondLa.findViewById(R.id.tab_title);

        TextView tcount2 = (TextView) secondLa.findViewById(R.id.tabcount);
        title1.setText(tab1.getText());
        title2.setText(tab2.getText());
        // The count is compared as text: "0" hides the badge and keeps its space, while any other
        // value, e.g. "5", is shown as it is.
        if (inCount.equals("0")) {
            tcount1.setVisibility(View.INVISIBLE);
        } else {
            tcount1.setText(inCount);
        }
        tcount2.setVisibility(View.INVISIBLE);
        tab1.setCustomView(firstLa);
        tab2.setCustomView(secondLa);

    }

    /**
     * back press button == 4 method called to deal with the back press button
     */

    public void BackButtonPressed()
    {
        // The root has to be focusable in touch mode and focused to receive key events at all;
        // otherwise the back key never reaches this listener.
        mailBoView.setFocusableInTouchMode(true);
        mailBoView.requestFocus();
        mailBoView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // The up event is consumed without action and navigation runs only on
                    // ACTION_DOWN, so one press navigates once.
                    if (event.getAction() != KeyEvent.ACTION_DOWN) return true;

                    // Roles "6" and "3" go to NewHomeFragment, "4" to TeacherCourses, "2" to
                    // Dashboard and every other role to UsersCard. Each replace adds nothing to
                    // the back stack.
                    if (!roleId.equals("6") && !roleId.equals("3")) {
                        if (roleId.equals("4"))
                            getFragmentManager().beginTransaction().replace(R.id.content, new TeacherCourses()).commit();
                        else if (roleId.equals("2"))
                            getFragmentManager().beginTransaction().replace(R.id.content, new Dashboard()).commit();
                        else
                            getFragmentManager().beginTransaction().replace(R.id.content, new UsersCard()).commit();
                    } else {
                        getFragmentManager().beginTransaction().replace(R.id.content, new NewHomeFragment()).commit();

                    }

                    return true;
                }
                // Keys other than back fall through to default handling.
                return false;
            }
        });

    }

    /**
     * Deleting first drops keys left by the previous screen, leaving the single entry f =
     * "maailbox" that names this screen as current.
     */
    private void setWhereIamNow() {
        /***
         * Session that stores the screen the user is on now.
         */
        SessionManager sessionmanager = new SessionManager(activity, "whereiamnow");
        sessionmanager.deleteSession();
        sessionmanager.createSession("f", "maailbox");
    }

    private void declare() {
        // Sets the action bar icon and the title, which is the mailboxa string whether or not
        // isFather is true.
        activity.getSupportActionBar().setIcon(R.drawable.mm);
        if (isFather())
            activity.setTitle(activity.getResources().getString(R.string.mailboxa));
        else activity.setTitle(activity.getResources().getString(R.string.mailboxa));

        /** load the logged in user and the stored messages from the db
         */
        DB = new DBHelper(activity);
        user = DB.getUserLogined();
        // This result decides getMessagesData's path: while online, an empty list starts the
        // download and a non-empty one skips it.
        mailData = DB.getMessagesByType("WHERE type='inbox' AND type='sent' AND type='trash' AND type='draft' AND type='archive' group by id");

        /**
         * This line to know if user teacher or student or parent
         */
        otherUsers = new SessionManager(activity, "OTHERUSERS");
        // Must be set before onCreateView picks a layout and menu, which is why declare runs first
        // there.
        roleId = otherUsers.getSessionByKey("users");
    }

    @Override
    public void onResume() {
        // Checks messages each time the fragment resumes. While online with mailData still empty,
        // this starts another download.
        super.onResume();
        getMessagesData();
    }

    @Override
    public void onPause() {
        // Saved before the view can be torn down; only onViewCreated reads state back.
        state = viewPager.onSaveInstanceState();
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Builds the tabs and counts from rows already stored. If any step throws, getMessagesData
        // runs instead and rebuilds the tabs when its download finishes.
        try {
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            setupViewPager(viewPager);
            tabLayout.setupWithViewPager(viewPager);
            /***Set Counters
             * retrieve and set count
             */
            inboxCount = DB.getMessagesByType("WHERE type='inbox' group by id");
            outBoxCount = DB.getMessagesByType("WHERE type='sent' group by id");
            if (inboxCount.size() > 0) {
                inCount = inboxCount.get(0).getCountnew();
            } else inCount = "0";
            if (outBoxCount.size() > 0) {
                outboxCount = outBoxCount.get(0).getCountnew();
            } else outboxCount = "0";
            initTheCount(inCount, outboxCount);
            tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    viewPager.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        } catch (Exception e) {
            getMessagesData();
        }

        // Restored after setupViewPager has set a new adapter. On the first creation state is
        // still null and nothing is restored.
        if (state != null) {
            viewPager.onRestoreInstanceState(state);
        }
    }

    /***
     * In this method the fragment MailBoxTabFragment get called .
     * if it is not a father the tabs get "mailbox" and "sent" without ",father"
     */
    private void setupViewPager(ViewPager viewPager) {
        try {
            // getChildFragmentManager makes the tab pages children of this fragment. Page 0 is the
            // inbox and page 1 the sent list. A father's arguments gain ",father", e.g.
            // "mailbox,father". Any exception is swallowed and leaves the pager without the new
            // adapter.
            ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
            if (isFather()) {
                adapter.addFragment(MailBoxTabFragment.newInstance("mailbox" + "," + "father"), activity.getResources().getString(R.string.in));
                adapter.addFragment(MailBoxTabFragment.newInstance("sent" + "," + "father"), activity.getResources().getString(R.string.sen));
                viewPager.setAdapter(adapter);
            } else {
                adapter.addFragment(MailBoxTabFragment.newInstance("mailbox"), activity.getResources().getString(R.string.in));
                adapter.addFragment(MailBoxTabFragment.newInstance("sent"), activity.getResources().getString(R.string.sen));
                viewPager.setAdapter(adapter);
            }
        } catch (Exception  e) { }
    }

}
