/*
 * Shows a digital library screen that has two tab pages, "popular" and "latest", plus a row of
 * five check boxes used for navigation. onCreateView binds the views, then declare() loads shared
 * session state and the screen is recorded as the current location. After that the first page of
 * the library list is requested, the navigation row is wired according to the role id, and the
 * server is asked which actions are denied so the matching boxes can be hidden. The activity field
 * is set in onAttach and is used by nearly every method. declare() must run before the fetch and
 * before tabsCases, because they read DB, user, auth, lang and roleId.
 */
package com.app.classera.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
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
import com.app.classera.database.oop.DigiLib;
import com.app.classera.database.oop.User;
import com.app.classera.serverside.connection.connectivity.Connection;
import com.app.classera.serverside.parser.Parser;
import com.app.classera.util.AppController;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.LoadDialogHelper;
import com.app.classera.util.SessionManager;
import com.app.classera.util.ShowToastMessage;
import com.app.classera.utilclass.CustomParam;
import com.google.android.material.tabs.TabLayout;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DigitalLibrary extends Fragment {

    /**
     * Set in onAttach by casting the host activity, so a host that is not a MainActivity throws
     * ClassCastException at attach time. It supplies the context for sessions, the action bar, and
     * loadFragments navigation.
     */
    public MainActivity activity;
    @Bind(R.id.tabsc)
    TabLayout tabLayout;
    @Bind(R.id.viewpagerc)
    ViewPager viewPager;
    /**
     * Holds the ViewPager's saved state, taken in onPause and applied again in onViewCreated. When
     * this same instance rebuilds its view, the pager comes back on the page it showed before.
     */
    Parcelable state;

    /**
     * Created in declare(). getDigitalLiblAll clears the digital-library rows through it before
     * each fetch and wipes all data through it on a "logout" result.
     */
    private DBHelper DB;
    /**
     * The logged-in user list read in declare(). Element 0 supplies the user id outside parent
     * view, so an empty list throws IndexOutOfBoundsException at that get(0).
     */
    private ArrayList<User> user;
    private SessionManager auth;
    private View digitalLibraryView;
    /**
     * mainURLAndAccessToken is created in onCreateView before any request is built; its "url" and
     * "acc" keys supply the base address and the access-token query part. otherUsers is read in
     * declare() for the role id.
     */
    private SessionManager sId, mainURLAndAccessToken, cooke, otherUsers;
    private ArrayList<DigiLib> digiLibArrayList;
    /**
     * lang is "eng" or "ara" and is sent as the Cllang header. roleId is the "users" value of the
     * OTHERUSERS session and decides the tabsCases branch and the back-key target. userId is
     * reassigned on every fetch.
     */
    private String userId, language, roleId, lang;
    /**
     * Made visible in tabsCases only for roles "6", "3" and "4"; other roles leave it as the
     * layout defines it.
     */
    @Bind(R.id.tabstd)
    LinearLayout stdLayout;
    /**
     * The five boxes form the navigation row. In tabsCases, each box's listener gives the tapped
     * box its *_checked drawable and an unchecked drawable to the others, then replaces the
     * content with another fragment.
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
     * tabsCases also calls this directly when dl_check is tapped, so the library screen is always
     * rebuilt as a fresh instance.
     */
    public DigitalLibrary() {
        // Required empty public constructor


    }

    /**
     * The order matters. ButterKnife.bind must come first because every later step uses the bound
     * fields. mainURLAndAccessToken must exist before the two request builders read it. declare()
     * must precede getDigitalLiblAll, tabsCases and managePervilges, which read the state it
     * loads.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        digitalLibraryView = inflater.inflate(R.layout.fragment_digi, container, false);
        ButterKnife.bind(this, digitalLibraryView);
        mainURLAndAccessToken = new SessionManager(activity, "URLANDACCESS");
        declare();


        AppController.getInstance().trackScreenView("Digital Library Fragment");
        // Installs a new process-wide default CookieManager on every view creation, so cookies
        // held by any earlier default handler stop being used from here on.
        CookieHandler.setDefault(new CookieManager());
        setWhereIamNow();
        // getDigitalLiblAll and managePervilges only queue asynchronous requests. Their responses
        // arrive after onCreateView returns, so tabsCases has already attached the listeners by
        // the time any box is hidden.
        getDigitalLiblAll();
        tabsCases();
        managePervilges();
        return digitalLibraryView;
    }

    /**
     * Asks the dynamicRoles endpoint which actions are denied for the main user, school and role,
     * and hides navigation boxes to match. The main user is the father id in parent view,
     * otherwise the first logged-in user. The locals shadow the fields of the same names, and the
     * getHeaders override below reads these locals.
     */
    private void managePervilges() {
        DBHelper db = new DBHelper(activity);
        ArrayList<User> user = db.getUserLogined();
        SessionManager fId = new SessionManager(activity, "Father");
        SessionManager sId = new SessionManager(activity, "SID");

        SessionManager otherUsers = new SessionManager(activity, "OTHERUSERS");
        // Read from the same OTHERUSERS "users" key as the field in declare(), so both hold the
        // same role id.
        String roleId = otherUsers.getSessionByKey("users");

        SessionManager school = new SessionManager(activity, "SCHOOLID");
        SessionManager auth = new SessionManager(activity, "Auth");
        Connection conn = new Connection(activity);
        // When offline, only the R.string.con toast is shown and no box is hidden.
        if (conn.isOnline()) {
            String mainuser = "";
            // isParentView() is true only when the ParentView session's ParentId is "3". In that
            // case the father id, rather than the logged-in user's id, is sent as user_id.
            if (isParentView()) {
                mainuser = fId.getSessionByKey("fId");
            } else {
                mainuser = user.get(0).getUserid();
            }

            // Depending on CustomParam.school, the base address and token part come either from
            // the URLANDACCESS session or from fixed strings. The query then adds school_id from
            // the SCHOOLID session key "schooldid", then user_id and role_id, with json=1.
            String URI = ((CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.lms.example/")
                    + "/dynamicRoles/get_user_actions/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN") + "&school_id=" + school.getSessionByKey("schooldid") + "&user_id=" + mainuser + "&role_id=" + roleId + "&json=1");
            StringRequest volly = new StringRequest(Request.Method.GET, URI, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    parseRes(response);
                }

                // The response is parsed again for each section, inside its own try block. A
                // missing section or malformed entry therefore skips only that section: a reply
                // without a "users" object still applies the "classeralibrary" rule. Each block
                // scans its "deny" array and stops at the first name that matches, ignoring case.
                private void parseRes(String response) {
                    Log.e("RESponse ", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // A denied "index" action in "classeralibrary" hides dl_check for every
                        // role, unlike the "supportclaims" rule below, which applies only to role
                        // "2".
                        JSONArray deny = jsonObject.getJSONObject("classeralibrary").getJSONArray("deny");
                        boolean denied = false;
                        // An empty deny array leaves every box as it was.
                        if (deny.length() != 0) {
                            {
                                for (int x = 0; x < deny.length(); x++) {
                                    JSONObject action = deny.getJSONObject(x);
                                    if (action.getString("name").equalsIgnoreCase("index")) {
                                        denied = true;
                                        break;
                                    }

                                }
                                if (denied) {

                                    dl_check.setVisibility(View.GONE);

                                }


                            }

                        }


                    } catch (Exception e) {
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // A denied "view_profile" in "users" hides profile_check for every role.
                        JSONArray deny = jsonObject.getJSONObject("users").getJSONArray("deny");
                        boolean denied = false;
                        if (deny.length() != 0) {
                            {
                                for (int x = 0; x < deny.length(); x++) {
                                    JSONObject action = deny.getJSONObject(x);
                                    if (action.getString("name").equalsIgnoreCase("view_profile")) {
                                        denied = true;
                                        break;
                                    }

                                }
                                if (denied) {

                                    profile_check.setVisibility(View.GONE);

                                }


                            }

                        }


                    } catch (Exception e) {
                    }


                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // If "supportclaims" denies "View", dl_check is hidden only for role "2",
                        // where it is the support box.
                        JSONArray deny = jsonObject.getJSONObject("supportclaims").getJSONArray("deny");
                        boolean denied = false;
                        if (deny.length() != 0) {
                            {
                                for (int x = 0; x < deny.length(); x++) {
                                    JSONObject action = deny.getJSONObject(x);
                                    if (action.getString("name").equalsIgnoreCase("View")) {
                                        denied = true;
                                        break;
                                    }

                                }
                                if (denied && roleId.equalsIgnoreCase("2")) {

                                    dl_check.setVisibility(View.GONE);

                                }


                            }

                        }


                    } catch (Exception e) {
                    }

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // If "messages" denies "index" or "view", courses_nw_check is hidden for
                        // roles "4" and "2", where that box carries the mail icon and opens MailBox.
                        JSONArray deny = jsonObject.getJSONObject("messages").getJSONArray("deny");
                        boolean denied = false;
                        if (deny.length() != 0) {
                            {
                                for (int x = 0; x < deny.length(); x++) {
                                    JSONObject action = deny.getJSONObject(x);
                                    if (action.getString("name").equalsIgnoreCase("index") || action.getString("name").equalsIgnoreCase("view")) {
                                        denied = true;
                                        break;
                                    }

                                }
                                if (denied && (roleId.equalsIgnoreCase("4") || roleId.equalsIgnoreCase("2"))) {

                                    courses_nw_check.setVisibility(View.GONE);

                                }


                            }

                        }


                    } catch (Exception e) {
                    }

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray deny = jsonObject.getJSONObject("courses").getJSONArray("deny");
                        if (deny.length() != 0) {
                            {
                                for (int x = 0; x < deny.length(); x++) {
                                    JSONObject action = deny.getJSONObject(x);
                                    if (action.getString("name").equalsIgnoreCase("browse_content")) {
                                        break;
                                    }

                                }


                            }

                        }


                    } catch (Exception e) {
                    }

                }
            }, new Response.ErrorListener() {
                // Network errors are ignored, so on failure every box stays visible.
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            }) {
                // Volley calls this when the request is sent. Authtoken comes from the Auth
                // session's "auth" key and School-Token from the SID session's "schoolId" key.
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Authtoken", auth.getSessionByKey("auth"));
                    headers.put("School-Token", sId.getSessionByKey("schoolId"));
                    return headers;
                }

            };

            // The request goes on the application-wide queue. Volley delivers its response on the
            // main thread, which is what allows parseRes to change view visibility directly.
            AppController.getInstance().addToRequestQueue(volly);
        } else {
            Toast.makeText(activity, getString(R.string.con), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Wires the navigation row according to roleId. Roles "6" and "3" keep the layout's icons and
     * map the boxes to profile, courses, home, library and settings. Role "4" first swaps the
     * initial icons and maps the second and third boxes to MailBox and TeacherCourses. For role
     * "2" and any other value, no listener is attached and stdLayout is not touched.
     */
    private void tabsCases() {
        if (roleId.equalsIgnoreCase("6") || roleId.equalsIgnoreCase("3")) {
            stdLayout.setVisibility(View.VISIBLE);
            profile_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                    // Both branches set the same drawables, so the outcome does not depend on
                    // whether the tap checked or unchecked the box. The listener fires on every
                    // toggle, and each toggle ends with a navigation.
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
                    // Each tap builds a new target fragment and hands it to the host's
                    // loadFragments, which performs the swap.
                    activity.loadFragments(new ProfileFragment());


                }
            });
            courses_nw_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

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
                    // For roles "6" and "3", courses_nw_check opens TeacherCourses with the
                    // courses icon marked as checked.
                    activity.loadFragments(new TeacherCourses());


                }
            });
            home_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                    if (isChecked) {
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.courses_nw));
                        home_check.setBackground(getResources().getDrawable(R.drawable.noti_nw_checked));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.dig_lib));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));

                    } else {
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.courses_nw));
                        home_check.setBackground(getResources().getDrawable(R.drawable.noti_nw_checked));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.dig_lib));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));
                    }
                    // For roles "6" and "3", the home box opens NewHomeFragment, which is also
                    // where the back key leads for these roles.
                    activity.loadFragments(new NewHomeFragment());
                }
            });
            dl_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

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
                    // Tapping the library box while already on this screen loads a fresh
                    // DigitalLibrary, which repeats the fetch and the permission check.
                    activity.loadFragments(new DigitalLibrary());
                }
            });
            setting_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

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
        } else if (roleId.equalsIgnoreCase("4")) {
            // Role "4" reuses the same five boxes with different meanings. The drawables set
            // before each listener give the row its starting icons before any tap.
            stdLayout.setVisibility(View.VISIBLE);
            profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
            profile_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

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
            // For role "4", courses_nw_check starts with the mail icon, and its listener below
            // opens MailBox.
            courses_nw_check.setBackground(getResources().getDrawable(R.drawable.mail_nw));
            courses_nw_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                    if (isChecked) {
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.mail_nw_checked));
                        home_check.setBackground(getResources().getDrawable(R.drawable.noti_nw));
                        // For role "4", a tap on the mail box shows support_nw on dl_check, while
                        // dl_check's own listener later shows the dig_lib drawables.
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
            // For role "4", home_check starts with the courses icon, and its listener opens
            // TeacherCourses.
            home_check.setBackground(getResources().getDrawable(R.drawable.courses_nw));
            home_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                    if (isChecked) {
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.mail_nw));
                        home_check.setBackground(getResources().getDrawable(R.drawable.noti_nw_checked));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.dig_lib));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));

                    } else {
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.mail_nw));
                        home_check.setBackground(getResources().getDrawable(R.drawable.noti_nw_checked));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.dig_lib));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));
                    }
                    activity.loadFragments(new TeacherCourses());
                }
            });
            dl_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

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
            setting_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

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

        } else if (roleId.equalsIgnoreCase("2")) {
        }


    }


    /**
     * The Activity overload runs before onCreateView, so activity is set before any method here
     * uses it.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (MainActivity) activity;
    }

    /**
     * Deletes the "whereiamnow" session before writing, so afterwards it holds only "f" =
     * "DigitalLibrary" as the current screen marker.
     */
    private void setWhereIamNow() {
        SessionManager where = new SessionManager(activity, "whereiamnow");
        where.deleteSession();
        where.createSession("f", "DigitalLibrary");
    }

    /**
     * Sets up the action bar with no icon, no elevation, a transparent background and the
     * R.string.dl title. It also loads the database helper, the logged-in user list, the Auth
     * session, the header language and the role id used later.
     */
    private void declare() {
        activity.getSupportActionBar().setIcon(android.R.drawable.screen_background_light_transparent);
        activity.getSupportActionBar().setElevation(0);
        activity.setTitle((activity.getResources().getString(R.string.dl)));
        DB = new DBHelper(activity);
        user = DB.getUserLogined();
        auth = new SessionManager(activity, "Auth");
        DeviceLanguage deviceLanguage = new DeviceLanguage();
        language = deviceLanguage.getDeviceLanguage();
        // Any device language other than "english" (ignoring case) maps to "ara". For example,
        // "English" gives "eng", and "french" gives "ara".
        if (language.equalsIgnoreCase("english")) {
            lang = "eng";
        } else {
            lang = "ara";
        }
        cooke = new SessionManager(activity, "Cooke");
        otherUsers = new SessionManager(activity, "OTHERUSERS");
        roleId = otherUsers.getSessionByKey("users");

        activity.getSupportActionBar().setIcon(null);
        activity.getSupportActionBar().setElevation(0);
        activity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
    }

    /**
     * Captures the pager state at every pause, before super.onPause, while viewPager is still
     * bound.
     */
    @Override
    public void onPause() {
        state = viewPager.onSaveInstanceState();
        super.onPause();

    }

    /**
     * Runs after onCreateView, so the first fetch is already queued here. The tabs and pages are
     * set up at once, so they exist before that response arrives. If anything in this setup
     * throws, another fetch is started instead. Any saved pager state is applied last, after the
     * adapter has been set.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            setupViewPager(viewPager);
            tabLayout.setupWithViewPager(viewPager);
            // This empty listener is replaced by the one that a successful fetch installs, since
            // the tab layout keeps only one listener set this way.
            tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

        } catch (Exception e) {
            getDigitalLiblAll();
        }

        if (state != null) {
            viewPager.onRestoreInstanceState(state);
        }
    }


    /**
     * The root view takes focus so it receives key events, and the back key is handled here
     * instead of by the activity. Roles "6" and "3" return to NewHomeFragment; every other role
     * goes to UsersCard, through a replace in R.id.content.
     */
    @Override
    public void onResume() {
        super.onResume();
        digitalLibraryView.setFocusableInTouchMode(true);
        digitalLibraryView.requestFocus();
        digitalLibraryView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Only ACTION_DOWN performs the navigation. The matching ACTION_UP is still
                    // consumed by returning true, so the back key is never passed on to the
                    // activity.
                    if (event.getAction() != KeyEvent.ACTION_DOWN) return true;
                    if (roleId.equals("6") || roleId.equals("3")) {
                        getFragmentManager().beginTransaction().replace(R.id.content, new NewHomeFragment()).commit();
                    } else {
                        getFragmentManager().beginTransaction().replace(R.id.content, new UsersCard()).commit();
                    }
                    return true;

                } else {
                    return false;
                }

            }
        });


    }

    /**
     * Returns true only when the ParentView session's ParentId equals "3" exactly; any other
     * value, including "03", gives false.
     */
    public boolean isParentView() {
        SessionManager parentViewData = new SessionManager(activity, "ParentView");
        String parent = parentViewData.getSessionByKey("ParentId");
        if (parent.equals("3")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Shows the loading dialog and deletes the stored digital-library rows. It then requests the
     * first page of ten ranked items. On "DONE" it rebuilds the tabs and pager; on "logout" it
     * clears local data and restarts at the splash screen. Offline, only the R.string.urwoff and
     * R.string.con toast is shown.
     */
    private void getDigitalLiblAll() {
        Connection conn = new Connection(activity);
        if (conn.isOnline()) {
            LoadDialogHelper loadDialogHelper = new LoadDialogHelper(activity);
            loadDialogHelper.loadDialog();
            DB.deleteDigiLib("");
            int limit = 10;
            // userId is the ChildState child id when the ParentView session reports parent view,
            // and the first logged-in user's id otherwise. It is appended to the URL only in the
            // branch where this class's isParentView() is true.
            if (new SessionManager(activity, "ParentView").isParentView()) {
                SessionManager childState = new SessionManager(activity, "ChildState");
                userId = childState.childId();
            } else {
                userId = user.get(0).getUserid();
            }

            String url;

            if (isParentView()) {

                // With limit 10, the query ends in "&p=1&r=10&rank=rank&user_id=" followed by
                // userId. The branch below sends the same query without user_id.
                url = (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.lms.example/") + "/DigitalLibraries/get_library_by_search/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN") + "&p=" + String.valueOf(1) + "&r=" + String.valueOf(limit) + "&rank=rank&user_id=" + userId;

            } else {
                url = (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.lms.example/") + "/DigitalLibraries/get_library_by_search/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN") + "&p=" + String.valueOf(1) + "&r=" + String.valueOf(limit) + "&rank=rank";
            }

            StringRequest volly = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d("RES => ", response);
                    // The Parser returns a status string, and only "DONE" and "logout" are acted
                    // on; any other value just closes the dialog. The "pop" argument is passed
                    // unchanged to the parser.
                    String results = new Parser(activity).parseDigiLib(response, "pop");
                    if (results.equals("DONE")) {
                        // The tabs and adapter are rebuilt after the response, so the two pages
                        // are created again once the list has been parsed.
                        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
                        tabLayout.setTabMode(TabLayout.MODE_FIXED);
                        setupViewPager(viewPager);
                        tabLayout.setupWithViewPager(viewPager);
                        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                            @Override
                            public void onTabSelected(TabLayout.Tab tab) {
                                // Moves the pager to the tapped tab's position: tab 0 shows
                                // popular, tab 1 shows latest.
                                viewPager.setCurrentItem(tab.getPosition());
                            }

                            @Override
                            public void onTabUnselected(TabLayout.Tab tab) {

                            }

                            @Override
                            public void onTabReselected(TabLayout.Tab tab) {

                            }
                        });
                        new LoadDialogHelper(activity).stopLoad();
                    } else if (results.equals("logout")) {
                        // All local data is deleted before the restart, so the splash screen
                        // starts with no stored user.
                        DB.deleteAllData();
                        // NEW_TASK with CLEAR_TASK drops the existing back stack, so back cannot
                        // return to this screen once the token has been rejected.
                        startActivity(new Intent(activity, SplashScreen.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        new ShowToastMessage(activity, "Please provide a valid OAuth token");
                        ShowToastMessage.showToast();
                    } else {
                        new LoadDialogHelper(activity).stopLoad();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a failed request, only the loading dialog is closed; the pager keeps
                    // whatever adapter it had.
                    new LoadDialogHelper(activity).stopLoad();
                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    // Unlike the permission request, this call sends the Cllang header set from
                    // lang in declare() and sends no School-Token.
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Authtoken", auth.getSessionByKey("auth"));
                    headers.put("Cllang", lang);
                    return headers;
                }

            };

            AppController.getInstance().addToRequestQueue(volly);
            new LoadDialogHelper(activity).stopLoad();
        } else {
            new ShowToastMessage(activity, getResources().getString(R.string.urwoff) + " " + getResources().getString(R.string.con));
            ShowToastMessage.showToast();
        }
    }

    /**
     * Builds a new adapter over the child fragment manager every time it is called, so each
     * successful fetch replaces the previous pages instead of adding to them.
     */
    private void setupViewPager(ViewPager viewPager) {
        // A list that comes after the user has left this screen builds no pages.
        if (!isAdded()) return;
        final ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        String pop = activity.getString(R.string.pop);
        String lat = activity.getString(R.string.lat);
        // Insertion order fixes the positions: index 0 is "popular" under the R.string.pop title,
        // and index 1 is "latest" under R.string.lat. setupWithViewPager copies those titles onto
        // the tabs.
        adapter.addFragment(DigitalLibTabFragment.newInstance("popular"), pop);
        adapter.addFragment(DigitalLibTabFragment.newInstance("latest"), lat);


        viewPager.setAdapter(adapter);
    }
}
