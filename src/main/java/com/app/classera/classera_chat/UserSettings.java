/*
 * Builds the chat settings screen: a notification switch that is read from and saved to the
 * server, a language spinner that stores the choice and restarts the app, and a role-dependent
 * strip of five tab buttons. onAttach keeps the host MainActivity. onCreateView binds the views,
 * then calls declare() to load the auth token, language code and role id that the request headers
 * and role checks read, so declare() must run before them. getNotificationStatus and the switch
 * listener use a GET and a POST. managePervilges sends one GET and hides tabs whose actions are
 * denied. onResume sends the back key to a role-specific home fragment.
 */
package com.app.classera.classera_chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.classera.MainActivity;
import com.app.classera.R;
import com.app.classera.SplashScreen;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.User;
import com.app.classera.fragments.Dashboard;
import com.app.classera.fragments.DigitalLibrary;
import com.app.classera.fragments.MailBox;
import com.app.classera.fragments.NewHomeFragment;
import com.app.classera.fragments.ProfileFragment;
import com.app.classera.fragments.TeacherCourses;
import com.app.classera.fragments.TicketingSystem;
import com.app.classera.fragments.UsersCard;
import com.app.classera.serverside.connection.connectivity.Connection;
import com.app.classera.util.AppController;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.SessionManager;
import com.app.classera.util.ShowToastMessage;
import com.app.classera.utilclass.CustomParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Must be attached to a MainActivity, because onAttach casts its host to that type and every tab
 * listener calls its loadFragments.
 */
public class UserSettings extends Fragment {

    /**
     * Host activity, set in onAttach. It serves as the Context for every session store, the
     * database, toasts and preferences, and it drives fragment switching, so it is null before
     * attach.
     */
    MainActivity activity;
    /**
     * Root view inflated in onCreateView. onResume installs the back-key listener on it, which
     * relies on onCreateView having already run, as the fragment lifecycle guarantees.
     */
    View classerHomeView;
    /**
     * Session stores opened in declare(). auth supplies the Authtoken header value, and otherUsers
     * holds the role id under the key "users".
     */
    private SessionManager auth, father, cooke, sId, otherUsers;
    /**
     * roleId comes from the "users" session key and decides the tab layout, the permission-based
     * hiding and the back-key target. lang is the Cllang header value and is always either "eng"
     * or "ara".
     */
    private String roleId, lang;
    private DBHelper DB;
    private ArrayList<User> user;
    /**
     * Session store "URLANDACCESS", which holds the base URL under "url" and the access-token
     * query under "acc" for the CLASSERA school. It is assigned in onCreateView after declare()
     * and before any request URL is built.
     */
    private SessionManager mainURLAndAccessToken;

    /**
     * The bound views are package-private because the binder in this package assigns them
     * directly. They stay null until ButterKnife.bind runs in onCreateView.
     */
    @Bind(R.id.change_lang_sp)
    Spinner changeLangSp;
    /**
     * Container of the five tab buttons. tabsCases shows it for roles "6", "3", "4" and "2" and
     * hides it for every other role.
     */
    @Bind(R.id.tabstd)
    LinearLayout stdLayout;
    /**
     * Tab buttons. The listeners set in tabsCases repaint all five backgrounds and load a
     * fragment, and the role decides which drawables and which fragment each button uses.
     * managePervilges may later hide some of them.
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





    String cID, uID;
    private int noOfPages = 1;
    /**
     * Device language name from DeviceLanguage. declare() compares it with "english" to choose
     * lang.
     */
    private String language;
    private boolean loadingMore = false;


    /**
     * Keeps the host as MainActivity; any other host type throws ClassCastException here. It also
     * enables options-menu callbacks, so onCreateOptionsMenu runs and can clear the menu.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (MainActivity) activity;
        this.activity.setString("HOME");
        setHasOptionsMenu(true);
    }

    /**
     * Notification switch. Its starting checked state comes from the reply of
     * getNotificationStatus, and every later change of state posts the new value.
     */
    @Bind(R.id.online_offline_switch)
    Switch onlineOfflineSwitch;

    /*
    * First call the get_notification_option to got the value
    * of status when loaded
    * */
    private void getNotificationStatus() {

        StringRequest request;
        // The URL is the base plus "/NotificationsTemplates/get_notification_option/?" plus the
        // access query. For the CLASSERA school both the base and the query come from the session;
        // for any other school a fixed base and a fixed query are used. mainURLAndAccessToken must
        // already be assigned, because the URL is built right here when the method is called.
        request = new StringRequest(Request.Method.GET, (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-platform.example/") + "/NotificationsTemplates/get_notification_option/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("rex1 :", response);
                        try {
                            // Expected shape: {"User":{"allow_notification":"true"}}. Only the
                            // text "true", in any letter case, checks the switch; "false", "1" or
                            // any other string unchecks it. A missing key or malformed JSON throws
                            // into the empty catch, and the switch keeps its current state.
                            JSONObject rootJsonObject = new JSONObject(response);
                            JSONObject userJSONObject = rootJsonObject.getJSONObject("User");
                            String status = userJSONObject.getString("allow_notification");
                            if (status.equalsIgnoreCase("true")) {
                                // Volley delivers this callback on the main thread after
                                // onCreateView has returned, so the checked-change listener is
                                // already attached. Any change of state made here therefore fires
                                // that listener, which posts the server's own value back through
                                // setNotificationSetting.
                                onlineOfflineSwitch.setChecked(true);
                            } else {
                                onlineOfflineSwitch.setChecked(false);
                            }


                        } catch (Exception ignored) {
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // On a failed request the switch is only made visible; its checked state is not
                // touched.
                try {
                    onlineOfflineSwitch.setVisibility(View.VISIBLE);
                } catch (Exception ignored) {
                }

            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("Authtoken", auth.getSessionByKey("auth"));
                params.put("Cllang", lang);
                return params;
            }
        };
        // Adds the request to the app-wide Volley queue and returns at once; the listeners above
        // run later, on the main thread.
        AppController.getInstance().addToRequestQueue(request);
    }

    /*
    * Inflate the layout and bind the views
    * */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        classerHomeView = inflater.inflate(R.layout.user_settings, container, false);
        // Fills the @Bind fields through UserSettings$$ViewBinder. Every view access that follows
        // depends on this call, so it must come first.
        ButterKnife.bind(this, classerHomeView);

        /*
        * Caste and init variables
        * */
        declare();
        // Must be set before getNotificationStatus and managePervilges run, because both build
        // their URLs from it synchronously.
        mainURLAndAccessToken = new SessionManager(activity, "URLANDACCESS");
        /*
        * Analytics track
        * */
        AppController.getInstance().trackScreenView(" Chat Settings ");

        listener();


        /*get status of online or offline notification */
        getNotificationStatus();
        // Shown right away. The GET above only sets the checked state once its reply arrives.
        onlineOfflineSwitch.setVisibility(View.VISIBLE);
        // Every change of checked state, whether from the user or from setChecked in the status
        // reply, posts allow_notification. Checked sends 1 and unchecked sends 0.
        onlineOfflineSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {

                    setNotificationSetting(1);

                } else {
                    setNotificationSetting(0);

                }
            }

            // Posts i, which is 1 or 0, with the auth and language headers. Connectivity is
            // checked at the moment of the toggle.
            private void setNotificationSetting(final int i) {
                /*
                * set the online or offline request
                * */
                new Connection(activity);
                // When offline, nothing is queued for later: the R.string.con toast appears and
                // the switch stays where the user put it, without the value reaching the server.
                if (Connection.isOnline()) {

                    StringRequest request;
                    // Uses the same base and access query as the status GET, but with the
                    // set_notification_option path and the POST method.
                    request = new StringRequest(Request.Method.POST, (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-platform.example/") + "/NotificationsTemplates/set_notification_option/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN"),
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    // The reply is only logged, and the error listener is empty,
                                    // so nothing on screen shows whether the server accepted the
                                    // change.
                                    Log.d("rex :", response);

                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<>();
                            // The value is sent as a form field; string concatenation turns the
                            // int into "1" or "0".
                            params.put("allow_notification", i + "");
                            return params;
                        }

                        @Override
                        public Map<String, String> getHeaders() {
                            Map<String, String> params = new HashMap<>();
                            params.put("Authtoken", auth.getSessionByKey("auth"));
                            params.put("Cllang", lang);
                            return params;
                        }

                    };
                    AppController.getInstance().addToRequestQueue(request);


                } else {
                    new ShowToastMessage(activity, getString(R.string.con));
                    ShowToastMessage.showToast();
                }
            }

        });

        // Needs roleId from declare(). It wires the tab strip before managePervilges, which may
        // later hide some of the buttons.
        tabsCases();

        // The private "settings" preferences store the chosen language under "my_lang"; the
        // spinner listener below writes it.
        SharedPreferences sepref = activity.getSharedPreferences("settings",
                Context.MODE_PRIVATE);
        String current = sepref.getString("my_lang", "");
        // Spinner positions: 1 is English and 2 is Arabic. A saved "en" in any letter case selects
        // 1. Any other value, including a missing key, selects 2.
        if (current.equalsIgnoreCase("en")) {
            changeLangSp.setSelection(1);
        } else {
            changeLangSp.setSelection(2);
        }

        // The item listener is attached from the first global-layout callback, after the
        // setSelection above has been made. Attaching it at this point is what the order of these
        // steps relies on to keep the setup from starting a language change.
        changeLangSp.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                try {
                    // Removed first inside the callback, so later layout passes do not attach
                    // another item listener.
                    changeLangSp.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    changeLangSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                            Locale locale;
                            SharedPreferences.Editor editor;
                            // Position 1 saves "en" and position 2 saves "ar". Position 0, or any
                            // other position, matches no case and does nothing. For either
                            // language the code sets the default locale, updates the activity's
                            // resource configuration, stores the choice and restarts the app from
                            // SplashScreen.
                            switch (position) {
                                case 1:
                                    locale = new Locale("en");
                                    // Locale.setDefault changes the default for the whole process,
                                    // not only for this screen.
                                    Locale.setDefault(locale);
                                    Configuration config = new Configuration();
                                    config.locale = locale;
                                    activity.getResources().updateConfiguration(config, activity.getResources().getDisplayMetrics());
                                    editor = activity.getSharedPreferences("settings", Context.MODE_PRIVATE).edit();
                                    editor.putString("my_lang", "en");
                                    // apply() writes to disk in the background, but the in-memory
                                    // preferences already hold the new value when SplashScreen
                                    // reads them.
                                    editor.apply();
                                    // CLEAR_TASK together with NEW_TASK finishes every activity in
                                    // the current task before SplashScreen starts, so no screen
                                    // stays behind with resources from the old language.
                                    startActivity(new Intent(activity, SplashScreen.class)
                                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
                                    break;
                                case 2:
                                    locale = new Locale("ar");
                                    Locale.setDefault(locale);
                                    Configuration config2 = new Configuration();
                                    config2.locale = locale;
                                    activity.getResources().updateConfiguration(config2, activity.getResources().getDisplayMetrics());
                                    editor = activity.getSharedPreferences("settings", Context.MODE_PRIVATE).edit();
                                    editor.putString("my_lang", "ar");
                                    editor.apply();
                                    startActivity(new Intent(activity, SplashScreen.class)
                                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
                                    break;
                            }

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parentView) {

                        }

                    });

                } catch (Exception ignored) {
                }


            }
        });

        // Runs last, so the permission reply can hide tab buttons that tabsCases has already set
        // up.
        managePervilges();

        return classerHomeView;

    }

    /**
     * Fetches the actions the user is allowed or denied and hides tab buttons accordingly. The
     * reply is an object keyed by module, and each module holds a "deny" array of {"name": ...}
     * entries. The request is sent only when online; offline, a short R.string.con toast appears
     * and every tab stays visible.
     */
    private void managePervilges() {

        DBHelper db = new DBHelper(activity);
        // When not in parent view, this list must hold at least one user, because element 0 is
        // read below; an empty list throws before any request is built.
        ArrayList<User> userArrayList = db.getUserLogined();

        SessionManager father = new SessionManager(activity, "Father");
        SessionManager sident = new SessionManager(activity, "SID");
        SessionManager otherUsers = new SessionManager(activity, "OTHERUSERS");
        // The school id in the query comes from "SCHOOLID" under "schooldid". The School-Token
        // header below reads "SID" under "schoolId" instead.
        SessionManager schoolDataToken = new SessionManager(activity, "SCHOOLID");
        // Sent as role_id. It is the same "users" value that declare() stored in roleId.
        String otherUserS = otherUsers.getSessionByKey("users");
        new Connection(activity);
        if (Connection.isOnline()) {
            String userId;
            // In parent view, the id stored under "fId" in the "Father" session is sent; otherwise
            // the first logged-in user's id is sent.
            if (isParentView()) {
                userId = father.getSessionByKey("fId");
            } else {
                userId = userArrayList.get(0).getUserid();
            }
            // Example with a CLASSERA base B and access query A:
            // B/dynamicRoles/get_user_actions/?A&school_id=S&user_id=U&role_id=R&json=1. The
            // values are appended as they are, without URL encoding.
            String url = (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-platform.example/") + "/dynamicRoles/get_user_actions/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN") + "&school_id=" + schoolDataToken.getSessionByKey("schooldid") + "&user_id=" + userId + "&role_id=" + otherUserS + "&json=" + 1;
            Log.e("LIO ", url);
            StringRequest request;
            request = new StringRequest(Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.e("RESponse ", response);
                            // Each module is parsed in its own try block. A missing module or a
                            // malformed entry therefore skips only that module's check, and the
                            // remaining modules are still applied.
                            try {
                                JSONObject jr = new JSONObject(response);
                                // A deny entry named "index" (any case) under "classeralibrary"
                                // hides dl_check, except for role "2" where it is support.
                                JSONObject jClasseralibrary = jr.getJSONObject("classeralibrary");
                                JSONArray jArray = jClasseralibrary.getJSONArray("deny");
                                // An empty deny list changes nothing, and the search stops at the
                                // first matching name.
                                if (jArray.length() == 0) {

                                } else {
                                    boolean found = false;
                                    for (int i = 0; i < jArray.length(); i++) {
                                        JSONObject j = jArray.getJSONObject(i);
                                        String name = j.getString("name");
                                        if (name.equalsIgnoreCase("index")) {
                                            found = true;
                                            break;
                                        }
                                    }
                                    // Example: deny [{"name":"INDEX"}] with roleId "3" hides the
                                    // digital-library tab; with roleId "2" the same button stays
                                    // visible.
                                    if (found && !roleId.equalsIgnoreCase("2")) {
                                        dl_check.setVisibility(View.GONE);
                                    } else {

                                    }
                                }
                            } catch (Exception ignored) {
                            }


                            try {
                                // Example: {"users":{"deny":[{"name":"view_profile"}]}} hides the
                                // profile tab. No role check applies here, so it is hidden for
                                // every role.
                                JSONObject jr = new JSONObject(response);
                                JSONObject jClasseralibrary = jr.getJSONObject("users");
                                JSONArray jArray = jClasseralibrary.getJSONArray("deny");
                                if (jArray.length() == 0) {

                                } else {
                                    boolean found = false;
                                    for (int i = 0; i < jArray.length(); i++) {
                                        JSONObject j = jArray.getJSONObject(i);
                                        String name = j.getString("name");
                                        if (name.equalsIgnoreCase("view_profile")) {
                                            found = true;
                                            break;
                                        }
                                    }
                                    if (found) {
                                        profile_check.setVisibility(View.GONE);
                                    } else {

                                    }
                                }
                            } catch (Exception ignored) {
                            }


                            try {
                                JSONObject jr = new JSONObject(response);
                                // For role "2", dl_check serves as the support button. A "View"
                                // deny under "supportclaims" therefore hides that control only
                                // for role "2".
                                JSONObject jClasseralibrary = jr.getJSONObject("supportclaims");
                                JSONArray jArray = jClasseralibrary.getJSONArray("deny");
                                if (jArray.length() == 0) {

                                } else {
                                    boolean found = false;
                                    for (int i = 0; i < jArray.length(); i++) {
                                        JSONObject j = jArray.getJSONObject(i);
                                        String name = j.getString("name");
                                        if (name.equalsIgnoreCase("View")) {
                                            found = true;
                                            break;
                                        }
                                    }
                                    if (found && roleId.equalsIgnoreCase("2")) {
                                        dl_check.setVisibility(View.GONE);
                                    } else {

                                    }
                                }
                            } catch (Exception ignored) {
                            }

                            try {
                                JSONObject jr = new JSONObject(response);
                                // Either "index" or "view" under "messages" hides
                                // courses_nw_check for roles "4" and "2" only. That button opens MailBox for roles "4" and
                                // "2" and TeacherCourses for "6" and "3".
                                JSONObject jClasseralibrary = jr.getJSONObject("messages");
                                JSONArray jArray = jClasseralibrary.getJSONArray("deny");
                                if (jArray.length() == 0) {

                                } else {
                                    boolean found = false;
                                    for (int i = 0; i < jArray.length(); i++) {
                                        JSONObject j = jArray.getJSONObject(i);
                                        String name = j.getString("name");
                                        // The match ignores letter case, so a deny entry named
                                        // "View" or "INDEX" counts as well.
                                        if (name.equalsIgnoreCase("index")) {
                                            found = true;
                                            break;
                                        } else if (name.equalsIgnoreCase("view")) {
                                            found = true;
                                            break;
                                        }
                                    }
                                    if (found && (roleId.equalsIgnoreCase("4") || roleId.equalsIgnoreCase("2"))) {
                                        courses_nw_check.setVisibility(View.GONE);
                                    } else {

                                    }
                                }
                            } catch (Exception ignored) {
                            }

                            try {
                                JSONObject jr = new JSONObject(response);
                                JSONObject jClasseralibrary = jr.getJSONObject("courses");
                                JSONArray jArray = jClasseralibrary.getJSONArray("deny");
                                if (jArray.length() == 0) {

                                } else {
                                    boolean found = false;
                                    for (int i = 0; i < jArray.length(); i++) {
                                        JSONObject j = jArray.getJSONObject(i);
                                        String name = j.getString("name");
                                        if (name.equalsIgnoreCase("browse_content")) {
                                            found = true;
                                            break;
                                        }
                                    }
                                    if (found) {

                                    } else {

                                    }
                                }
                            } catch (Exception ignored) {
                            }

                        }
                    }, new Response.ErrorListener() {
                // Errors are ignored, so every tab stays visible.
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            }) {
                // Adds School-Token on top of the two headers that the other requests send.
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> params = new HashMap<>();
                    params.put("Authtoken", auth.getSessionByKey("auth"));
                    params.put("Cllang", lang);
                    params.put("School-Token", sident.getSessionByKey("schoolId"));
                    return params;
                }

            };
            AppController.getInstance().addToRequestQueue(request);


        } else {
            Toast.makeText(activity, getString(R.string.con), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sets up the tab strip for the current roleId. Roles "6" and "3" get profile, courses,
     * notifications home, digital library and settings. Role "4" gets profile, mail, courses,
     * digital library and settings. Role "2" gets profile, mail, dashboard, support and settings.
     * Any other role hides the strip, and no listeners are set.
     */
    private void tabsCases() {

        if (roleId.equalsIgnoreCase("6") || roleId.equalsIgnoreCase("3")) {
            // This block sets no starting backgrounds, so the buttons keep the ones they already
            // have until one is tapped.
            stdLayout.setVisibility(View.VISIBLE);

            // Each listener repaints all five buttons so that only the tapped one shows its
            // checked drawable, then swaps in the target fragment through
            // MainActivity.loadFragments. In this block both branches set the same drawables, so a
            // tap looks the same whichever way the box toggles.
            profile_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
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
                    // onCheckedChanged fires on both check and uncheck, so tapping a box that is
                    // already checked still reloads the fragment.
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
                    // For roles "6" and "3" this second button opens TeacherCourses.
                    activity.loadFragments(new TeacherCourses());

                }
            });



            home_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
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
                    // The third button shows the notifications drawable and opens NewHomeFragment,
                    // the same fragment the back key leads to for these roles.
                    activity.loadFragments(new NewHomeFragment());

                }
            });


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
                    // The settings tab loads a new UserSettings, replacing this screen with a
                    // fresh instance.
                    activity.loadFragments(new UserSettings());

                }
            });


        } else if (roleId.equalsIgnoreCase("4")) {
            stdLayout.setVisibility(View.VISIBLE);

            // Role "4" sets starting backgrounds before each listener: the second button shows
            // mail and the third shows courses, unlike roles "6" and "3".
            profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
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


            courses_nw_check.setBackground(getResources().getDrawable(R.drawable.mail_nw));
            courses_nw_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.mail_nw_checked));
                        home_check.setBackground(getResources().getDrawable(R.drawable.courses_nw));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.dig_lib));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));

                    } else {
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.mail_nw_checked));
                        home_check.setBackground(getResources().getDrawable(R.drawable.noti_nw));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.support_nw));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));
                    }
                    // For role "4" the second button opens MailBox.
                    activity.loadFragments(new MailBox());

                }
            });

            // The third button shows the courses drawable for this role and opens TeacherCourses.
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


            // dl_check gets no starting background here and opens DigitalLibrary.
            dl_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.mail_nw));
                        home_check.setBackground(getResources().getDrawable(R.drawable.courses_nw));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.dig_lib_checked));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));

                    } else {
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.mail_nw));
                        home_check.setBackground(getResources().getDrawable(R.drawable.courses_nw));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.dig_lib_checked));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));
                    }
                    activity.loadFragments(new DigitalLibrary());

                }
            });


            setting_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.mail_nw));
                        home_check.setBackground(getResources().getDrawable(R.drawable.courses_nw));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.dig_lib));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw_checked));

                    } else {
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.mail_nw));
                        home_check.setBackground(getResources().getDrawable(R.drawable.courses_nw));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.dig_lib));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw_checked));
                    }
                    activity.loadFragments(new UserSettings());

                }
            });


        } else if (roleId.equalsIgnoreCase("2")) {
            stdLayout.setVisibility(View.VISIBLE);

            // Role "2" uses dl_check as a support button that opens TicketingSystem, uses the
            // third button for Dashboard, and starts with the settings button drawn as checked.
            profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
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
                        dl_check.setBackground(getResources().getDrawable(R.drawable.support_nw));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));
                    }
                    activity.loadFragments(new ProfileFragment());

                }
            });


            courses_nw_check.setBackground(getResources().getDrawable(R.drawable.mail_nw));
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



            // The home button uses home_white at rest and home_blue when tapped, and it opens
            // Dashboard.
            home_check.setBackground(getResources().getDrawable(R.drawable.home_white));
            home_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.mail_nw));
                        home_check.setBackground(getResources().getDrawable(R.drawable.home_blue));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.support_nw));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));

                    } else {
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.mail_nw));
                        home_check.setBackground(getResources().getDrawable(R.drawable.home_blue));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.support_nw));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));
                    }
                    activity.loadFragments(new Dashboard());

                }
            });


            // Support tab: support_nw at rest and support_nw_checked when tapped.
            dl_check.setBackground(getResources().getDrawable(R.drawable.support_nw));
            dl_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.mail_nw));
                        home_check.setBackground(getResources().getDrawable(R.drawable.noti_nw));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.support_nw_checked));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));

                    } else {
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.mail_nw));
                        home_check.setBackground(getResources().getDrawable(R.drawable.noti_nw));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.support_nw_checked));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));
                    }
                    activity.loadFragments(new TicketingSystem());

                }
            });

            // Drawn as checked from the start, matching the settings screen that is on display.
            setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw_checked));
            setting_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.mail_nw));
                        home_check.setBackground(getResources().getDrawable(R.drawable.noti_nw));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.support_nw));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw_checked));

                    } else {
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.mail_nw));
                        home_check.setBackground(getResources().getDrawable(R.drawable.noti_nw));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.support_nw));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw_checked));
                    }
                    activity.loadFragments(new UserSettings());

                }
            });


        } else {
            // Any other role value gets no tab strip and no tab listeners, so managePervilges only
            // hides buttons that are already out of sight.
            stdLayout.setVisibility(View.GONE);
        }

    }






    /**
     * Clears any items already in the menu, so none show on this screen; the callback runs because
     * onAttach enabled the options menu.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * True only when the "ParentView" session holds exactly "3" under "ParentId". managePervilges
     * then sends the parent's id instead of the logged-in user's.
     */
    public boolean isParentView() {

        SessionManager parentView = new SessionManager(activity, "ParentView");
        String isParentView = parentView.getSessionByKey("ParentId");
        if (isParentView.equals("3")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Installs the back-key handler again on each resume. The root view is made focusable and
     * given focus because a view's key listener only receives events while that view has focus.
     */
    @Override
    public void onResume() {
        super.onResume();
        classerHomeView.setFocusableInTouchMode(true);
        classerHomeView.requestFocus();
        classerHomeView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Only ACTION_DOWN navigates. The matching ACTION_UP is consumed with true, so
                    // one press replaces the fragment once.
                    if (event.getAction() != KeyEvent.ACTION_DOWN) return true;
                    // Roles "6" and "3" return to NewHomeFragment and every other role to
                    // UsersCard, replacing whatever is in R.id.content. Nothing is added to the
                    // back stack.
                    if (roleId.equals("6") || roleId.equals("3")) {
                        getFragmentManager()
                                .beginTransaction()
                                .replace(R.id.content, new NewHomeFragment())
                                .commit();
                    } else {
                        getFragmentManager()
                                .beginTransaction()
                                .replace(R.id.content, new UsersCard())
                                .commit();
                    }

                    return true;
                } else {
                    // Other keys return false, so normal key handling continues.
                    return false;
                }
            }
        });
    }

    /*
    * Init the session managers, the language and the action bar
    * */
    private void declare() {
        // Loads the logged-in users from the local database into the user field.
        DB = new DBHelper(activity);
        user = DB.getUserLogined();
        activity.setTitle(getString(R.string.action_settings));
        // The "Auth" session supplies the Authtoken header value used by all three requests.
        auth = new SessionManager(activity, "Auth");
        new DeviceLanguage();
        // Example: a device language of "English" gives lang "eng"; "Arabic", "French" or any
        // other name gives "ara".
        language = DeviceLanguage.getDeviceLanguage();
        if (language.equalsIgnoreCase("english")) {
            lang = "eng";
        } else {
            lang = "ara";
        }
        father = new SessionManager(activity, "Father");
        cooke = new SessionManager(activity, "Cooke");
        sId = new SessionManager(activity, "SID");
        otherUsers = new SessionManager(activity, "OTHERUSERS");
        // Role id read by tabsCases, managePervilges and the back-key handler, so it must be set
        // here before any of them runs.
        roleId = otherUsers.getSessionByKey("users");
        // Removes the icon and the shadow and makes the activity's action bar background
        // transparent. Nothing in this class restores these settings when the screen is left.
        activity.getSupportActionBar().setIcon(null);
        activity.getSupportActionBar().setElevation(0);
        activity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
    }

    private void listener() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
