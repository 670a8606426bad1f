/*
 * Shows the signed-in user's courses, fetched from the server, above a row of five tab checkboxes
 * whose icons and targets depend on a role id read from the OTHERUSERS session. onCreateView binds
 * the views and then calls declare, which loads the sessions, the language, the role id and five
 * empty parallel lists. getTheCourses, managePervilges, browseContentListener and tabsCases then
 * read that shared state. getTheCourses fills the lists from a Volley GET and sets the adapter,
 * while managePervilges asks a roles endpoint which actions are denied and hides the matching
 * tabs. Tapping a course either opens content browsing directly or shows an options dialog, using
 * the tapped position to index the parallel lists.
 */
package com.app.classera.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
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
import com.app.classera.activities.AddBehavior;
import com.app.classera.activities.BrowseContentActivity;
import com.app.classera.adapting.TeacherCoursesAdapter;
import com.app.classera.attendance.AttendanceActivity;
import com.app.classera.classera_chat.UserSettings;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.User;
import com.app.classera.serverside.connection.connectivity.Connection;
import com.app.classera.util.AppController;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.SessionManager;
import com.app.classera.utilclass.CustomParam;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Requires a MainActivity host. onAttach casts to it, and activity is used from onCreateView
 * onward for sessions, the action bar, starting screens and switching fragments.
 */
public class TeacherCourses extends Fragment {

    private View view;

    private SessionManager  auth;
    private String lang;
    /**
     * sId is the SID session whose schoolId value becomes the School-Token header of the courses
     * request.
     */
    private SessionManager cooke,sId;

    @Bind(R.id.list_of_t_courses)
    ListView listOfTCourses;
    /**
     * These five lists are created empty in declare and filled by position from the courses
     * response, so index i in each describes the same row. The click handlers depend on this when
     * they read all of them with one list position.
     */
    ArrayList<String> courseIds ;
    ArrayList<String> courseImages ;
    ArrayList<String> courseTitles ;
    /**
     * For role ids other than 6 and 3, this list is filled from lecture_id, not from a teacher
     * field.
     */
    ArrayList<String> teacherId ;
    ArrayList<String> lectureId ;

    MainActivity activity;
    /**
     * roleId comes from key users of the OTHERUSERS session. It selects the courses endpoint, the
     * JSON shape parsed, the tab set-up and the click behaviour. language is the device language
     * name that declare turns into lang.
     */
    private String language,roleId;
    private SessionManager otherUsers;
    String stay;


    /**
     * Holds the five tab checkboxes. tabsCases makes it visible only for role ids 6, 3 and 4.
     */
    @Bind(R.id.tabstd)
    LinearLayout stdLayout;


    /**
     * Made visible when the body of the courses response contains the text error.
     */
    @Bind(R.id.no_cs)
    TextView no_cs;


    /**
     * Each listener set in tabsCases repaints all five backgrounds so that exactly one shows a
     * checked drawable, then asks the host to load that tab's fragment.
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
     * Sets up the tab row by role id. For 6 and 3 the courses tab starts checked. For 4 the
     * profile icon starts plain and home_check starts as the checked tab. In every listener both
     * branches paint the same backgrounds, so any toggle, on or off, repaints the row and switches
     * fragment. For role 2 and every other id nothing is set, and stdLayout keeps the visibility
     * its layout gives it.
     */
    private void tabsCases() {
        if(roleId.equalsIgnoreCase("6")||roleId.equalsIgnoreCase("3")){

            // The row is shown before its listeners are attached. Nothing here hides it again,
            // except managePervilges hiding single checkboxes.
            stdLayout.setVisibility(View.VISIBLE);

            {
                profile_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon_checked));
                            courses_nw_check.setBackground(getResources().getDrawable(R.drawable.courses_nw));
                            home_check.setBackground(getResources().getDrawable(R.drawable.noti_nw));
                            dl_check.setBackground(getResources().getDrawable(R.drawable.dig_lib));
                            setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));

                        }
                        else {
                            profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon_checked));
                            courses_nw_check.setBackground(getResources().getDrawable(R.drawable.courses_nw));
                            home_check.setBackground(getResources().getDrawable(R.drawable.noti_nw));
                            dl_check.setBackground(getResources().getDrawable(R.drawable.dig_lib));
                            setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));

                        }
                        // Runs on every change of the checkbox, so unticking the profile tab also
                        // loads ProfileFragment.
                        activity.loadFragments(new ProfileFragment());

                    }
                });
            }
            // Courses is the screen already showing, so its checked drawable is set before any
            // tap.
            courses_nw_check.setBackground(getResources().getDrawable(R.drawable.courses_nw_checked));
            {
                courses_nw_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                            courses_nw_check.setBackground(getResources().getDrawable(R.drawable.courses_nw_checked));
                            home_check.setBackground(getResources().getDrawable(R.drawable.noti_nw));
                            dl_check.setBackground(getResources().getDrawable(R.drawable.dig_lib));
                            setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));

                        }
                        else {
                            profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                            courses_nw_check.setBackground(getResources().getDrawable(R.drawable.courses_nw_checked));
                            home_check.setBackground(getResources().getDrawable(R.drawable.noti_nw));
                            dl_check.setBackground(getResources().getDrawable(R.drawable.dig_lib));
                            setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));

                        }
                        // A new instance starts with its own empty lists and, once its view is
                        // created, fetches the courses and permissions again.
                        activity.loadFragments(new TeacherCourses());

                    }
                });
            }
            {
                home_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                            courses_nw_check.setBackground(getResources().getDrawable(R.drawable.courses_nw));
                            home_check.setBackground(getResources().getDrawable(R.drawable.noti_nw_checked));
                            dl_check.setBackground(getResources().getDrawable(R.drawable.dig_lib));
                            setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));

                        }
                        else {
                            profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                            courses_nw_check.setBackground(getResources().getDrawable(R.drawable.courses_nw));
                            home_check.setBackground(getResources().getDrawable(R.drawable.noti_nw_checked));
                            dl_check.setBackground(getResources().getDrawable(R.drawable.dig_lib));
                            setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));

                        }
                        activity.loadFragments(new NewHomeFragment());

                    }
                });
            }

            {
                dl_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                            courses_nw_check.setBackground(getResources().getDrawable(R.drawable.courses_nw));
                            home_check.setBackground(getResources().getDrawable(R.drawable.noti_nw));
                            dl_check.setBackground(getResources().getDrawable(R.drawable.dig_lib_checked));
                            setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));

                        }
                        else {
                            profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                            courses_nw_check.setBackground(getResources().getDrawable(R.drawable.courses_nw));
                            home_check.setBackground(getResources().getDrawable(R.drawable.noti_nw));
                            dl_check.setBackground(getResources().getDrawable(R.drawable.dig_lib_checked));
                            setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));

                        }
                        activity.loadFragments(new DigitalLibrary());

                    }
                });
                {
                    // This block is nested inside the dl_check block only by braces. It is still
                    // registered whenever the role id is 6 or 3.
                    setting_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                                courses_nw_check.setBackground(getResources().getDrawable(R.drawable.courses_nw));
                                home_check.setBackground(getResources().getDrawable(R.drawable.noti_nw));
                                dl_check.setBackground(getResources().getDrawable(R.drawable.dig_lib));
                                setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw_checked));

                            }
                            else {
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
            }

        }
        else if(roleId.equalsIgnoreCase("4")){
            stdLayout.setVisibility(View.VISIBLE);
            // Role 4 sets its starting drawables outside the listeners, so the row looks right
            // before the first tap.
            profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));

            {
                profile_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon_checked));
                            // In this layout courses_nw_check holds the mail tab and home_check
                            // holds the courses tab.
                            courses_nw_check.setBackground(getResources().getDrawable(R.drawable.mail_nw));
                            home_check.setBackground(getResources().getDrawable(R.drawable.courses_nw));
                            dl_check.setBackground(getResources().getDrawable(R.drawable.dig_lib));
                            setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));

                        }
                        else {
                            profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon_checked));
                            courses_nw_check.setBackground(getResources().getDrawable(R.drawable.mail_nw));
                            home_check.setBackground(getResources().getDrawable(R.drawable.courses_nw));
                            dl_check.setBackground(getResources().getDrawable(R.drawable.dig_lib));
                            setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));

                        }
                        activity.loadFragments(new ProfileFragment());

                    }
                });
            }
            courses_nw_check.setBackground(getResources().getDrawable(R.drawable.mail_nw));
            {
                courses_nw_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                            // This repaint gives dl_check the support_nw drawable and home_check
                            // the noti_nw drawable, unlike the other role 4 listeners.
                            courses_nw_check.setBackground(getResources().getDrawable(R.drawable.mail_nw_checked));
                            home_check.setBackground(getResources().getDrawable(R.drawable.noti_nw));
                            dl_check.setBackground(getResources().getDrawable(R.drawable.support_nw));
                            setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));

                        }
                        else {

                            profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                            courses_nw_check.setBackground(getResources().getDrawable(R.drawable.mail_nw_checked));
                            home_check.setBackground(getResources().getDrawable(R.drawable.noti_nw));
                            dl_check.setBackground(getResources().getDrawable(R.drawable.support_nw));
                            setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));

                        }
                        // MailBox is the target of courses_nw_check in this role.
                        activity.loadFragments(new MailBox());

                    }
                });
            }
            home_check.setBackground(getResources().getDrawable(R.drawable.courses_nw_checked));
            {
                home_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                            courses_nw_check.setBackground(getResources().getDrawable(R.drawable.mail_nw));
                            home_check.setBackground(getResources().getDrawable(R.drawable.courses_nw_checked));
                            dl_check.setBackground(getResources().getDrawable(R.drawable.dig_lib));
                            setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));

                        }
                        else {
                            profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                            courses_nw_check.setBackground(getResources().getDrawable(R.drawable.mail_nw));
                            home_check.setBackground(getResources().getDrawable(R.drawable.courses_nw_checked));
                            dl_check.setBackground(getResources().getDrawable(R.drawable.dig_lib));
                            setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));

                        }
                        // Here home_check is the courses tab, so it reloads this fragment rather
                        // than a home screen.
                        activity.loadFragments(new TeacherCourses());

                    }
                });
            }

            {
                dl_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                            courses_nw_check.setBackground(getResources().getDrawable(R.drawable.courses_nw));
                            home_check.setBackground(getResources().getDrawable(R.drawable.noti_nw));
                            dl_check.setBackground(getResources().getDrawable(R.drawable.dig_lib_checked));
                            setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));

                        }
                        else {
                            profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                            courses_nw_check.setBackground(getResources().getDrawable(R.drawable.courses_nw));
                            home_check.setBackground(getResources().getDrawable(R.drawable.noti_nw));
                            dl_check.setBackground(getResources().getDrawable(R.drawable.dig_lib_checked));
                            setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));

                        }
                        activity.loadFragments(new DigitalLibrary());

                    }
                });
            }
            {
                setting_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                            courses_nw_check.setBackground(getResources().getDrawable(R.drawable.courses_nw));
                            home_check.setBackground(getResources().getDrawable(R.drawable.noti_nw));
                            dl_check.setBackground(getResources().getDrawable(R.drawable.dig_lib));
                            setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw_checked));

                        }
                        else {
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

        }
        else if(roleId.equalsIgnoreCase("2")){
        }
    }

    /**
     * Removes every item each time the menu is prepared, so this screen shows no option items.
     * setHasOptionsMenu in onCreate and onAttach is what makes Android call these menu callbacks.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        menu.clear();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * URLANDACCESS session. When CustomParam.school is CLASSERA, its url and acc values give the
     * base URL and the access query text for both requests. It is created in onCreateView before
     * either request is built.
     */
    private SessionManager mainURLAndAccessToken;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_t_courses , container , false);
        // Binding has to come first, because declare, both response handlers and tabsCases all use
        // the bound views.
        ButterKnife.bind(this , view);
        // Uses the activity stored by onAttach, which runs before onCreateView.
        mainURLAndAccessToken = new SessionManager(activity , "URLANDACCESS");
        // Installs a new process-wide default CookieManager each time this view is created,
        // replacing any earlier default handler.
        CookieHandler.setDefault(new CookieManager());
        // declare sets roleId, auth, sId, lang and the lists, and every call below reads them, so
        // it has to run before them.
        declare();
        AppController.getInstance().trackScreenView("Teacher Courses Fragment");
        // Both requests are only queued here. Their responses arrive later and change the list and
        // the tab visibility after tabsCases has already run.
        getTheCourses();
        managePervilges();
        browseContentListener();
        tabsCases();
        return view;
    }

/**
 * True only when the ParentView session's ParentId value is the string 3. managePervilges then
 * takes the user id from the Father session instead of the local database.
 */
public boolean isParentView(){
    SessionManager sessionManager = new SessionManager(activity , "ParentView");
    if ((sessionManager.getSessionByKey("ParentId")).equals("3"))
        return true;
    else
        return false;
}
    /**
     * Asks the dynamic roles endpoint which actions are denied for this user, school and role, and
     * hides the tabs tied to those actions. When offline it only shows the con string as a toast
     * and changes no tabs.
     */
    private void managePervilges() {
        DBHelper helper = new DBHelper(activity);
        // Outside parent view, the first row of this list is read, so the database must hold at
        // least one logged-in user or get(0) throws.
        ArrayList<User> user = helper.getUserLogined();
        SessionManager sessionManager = new SessionManager(activity , "Father");
        // These local sId and auth variables shadow the fields of the same names, and the request
        // headers below read the locals.
        SessionManager sId = new SessionManager(activity, "SID");
        SessionManager otherUsersSession = new SessionManager(activity , "OTHERUSERS");
        // The role sent to the server comes from the same OTHERUSERS key users that declare uses
        // for roleId.
        String role = otherUsersSession.getSessionByKey("users");
        SessionManager schoolId = new SessionManager(activity , "SCHOOLID");
        SessionManager auth = new SessionManager(activity , "Auth");

        Connection connection = new Connection(activity);
        if (connection.isOnline()){
            String userId = null;
            if (isParentView()){
                userId = sessionManager.getSessionByKey("fId");
            }
            else{
                userId =  user.get(0).getUserid();

            }
            // The query is the base plus /dynamicRoles/get_user_actions/?, then the access text,
            // then school, user and role. For example, school 12, user 34 and role 4 end the URL
            // with &school_id=12&user_id=34&role_id=4&json=1.
            String url = (CustomParam.school == CustomParam.SCHOOL.CLASSERA?  mainURLAndAccessToken.getSessionByKey("url"):"https://api.school-portal.example/") + "/dynamicRoles/get_user_actions/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA? mainURLAndAccessToken.getSessionByKey("acc"):"access_token=YOUR_ACCESS_TOKEN")+"&school_id=" +schoolId.getSessionByKey("schooldid")+"&user_id=" +userId+
                    "&role_id="+role +"&json=1";

            StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            parseRes(response);
                        }

                        // Each of the four sections below parses the response again inside its own
                        // try, so a missing key or a bad entry only skips that section. isFound is
                        // reset before each one. Names are compared ignoring case.
                        private void parseRes(String response) {
                            Log.e("RESponse ", response);
                            boolean isFound = false;
                            try{
                                // For example, a body of
                                // {"classeralibrary":{"deny":[{"name":"Index"}]}} hides dl_check
                                // for every role. An empty deny array changes nothing.
                                JSONArray deny = new JSONObject(response).getJSONObject("classeralibrary").getJSONArray("deny");
                                if (deny.length() != 0){
                                    for (int i = 0 ; i < deny.length() ; i ++){
                                        String actionName = deny.getJSONObject(i).getString("name");
                                        if (actionName.equalsIgnoreCase("index")){
                                            isFound = true;
                                            break;
                                        }
                                    }
                                    if (isFound){
                                        dl_check.setVisibility(View.GONE);
                                    }
                                }
                            }catch (Exception e){}
                            isFound = false;
                            try{
                                // A denied view_profile action under users hides the profile tab,
                                // whatever the role.
                                JSONArray deny = new JSONObject(response).getJSONObject("users").getJSONArray("deny");
                                if (deny.length() != 0){
                                    for (int i = 0 ; i < deny.length() ; i ++){
                                        String actionName = deny.getJSONObject(i).getString("name");
                                        if (actionName.equalsIgnoreCase("view_profile")){
                                            isFound = true;
                                            break;
                                        }
                                    }
                                    if (isFound){
                                        profile_check.setVisibility(View.GONE);
                                    }
                                }
                            }catch (Exception e){}
                            isFound = false;
                            try{
                                // A denied "View" under supportclaims hides dl_check only for
                                // role "2", where it is the support tab.
                                JSONArray deny = new JSONObject(response).getJSONObject("supportclaims").getJSONArray("deny");
                                if (deny.length() != 0){
                                    for (int i = 0 ; i < deny.length() ; i ++){
                                        String actionName = deny.getJSONObject(i).getString("name");
                                        if (actionName.equalsIgnoreCase("View")){
                                            isFound = true;
                                            break;
                                        }
                                    }
                                    if (isFound && roleId.equalsIgnoreCase("2")){
                                        dl_check.setVisibility(View.GONE);
                                    }
                                }
                            }catch (Exception e){}
                            isFound = false;
                            try{
                                // A denied "index" or "view" under messages hides
                                // courses_nw_check for role ids 4 and 2, where it is the mail tab.
                                JSONArray deny = new JSONObject(response).getJSONObject("messages").getJSONArray("deny");
                                if (deny.length() != 0){
                                    for (int i = 0 ; i < deny.length() ; i ++){
                                        String actionName = deny.getJSONObject(i).getString("name");
                                        if (actionName.equalsIgnoreCase("index")||actionName.equalsIgnoreCase("view")){
                                            isFound = true;
                                            break;
                                        }
                                    }
                                    if (isFound && (roleId.equalsIgnoreCase("4") || roleId.equalsIgnoreCase("2"))){
                                        courses_nw_check.setVisibility(View.GONE);
                                    }
                                }
                            }catch (Exception e){}

                        }
                    }, new Response.ErrorListener() {
                // Errors are ignored, so on any failure every tab stays visible.
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            }) {
                @Override
                public Map<String, String> getHeaders() {

                    Map<String, String> headers = new HashMap<>();
                    headers.put("Authtoken" , auth.getSessionByKey("auth"));
                    headers.put("School-Token" , sId.getSessionByKey("schoolId"));
                    return headers;
                }
            };
            AppController.getInstance().addToRequestQueue(stringRequest);
        }
        else{
            Toast.makeText(activity, getString(R.string.con), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Role 6 opens BrowseContentActivity straight away with the course id, title and teacher id at
     * the tapped position. Every other role, 3 included, gets the options dialog in teacherCase.
     */
    private void browseContentListener() {
        listOfTCourses.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                if (roleId.equalsIgnoreCase("6")){
                    startActivity(new Intent(activity , BrowseContentActivity.class).putExtra("cId" , courseIds.get(pos)).
                             putExtra("cName" , courseTitles.get(pos)).putExtra("tId" , teacherId.get(pos)));
                }else{
                    teacherCase(pos);
                }
            }
        });
    }

    /**
     * Offers four actions for the course at pos in a list dialog, and each one starts an activity
     * with ids taken from that position. The negative button only dismisses. pos is the adapter
     * position from the click, so it indexes the same rows the lists were filled with.
     */
    private void teacherCase(final int pos) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setTitle(getString(R.string.optionss));

        final ArrayList<String> list = new ArrayList<>();
        // Indices 0 to 3 must stay in step with the switch cases. Reordering the list without
        // the cases opens the wrong screen.
        list.add(0 , activity.getString(R.string.assignmentss));
        list.add(1 , activity.getString(R.string.attendss));
        list.add(2 , activity.getString(R.string.manage_content));
        list.add(3 , activity.getString(R.string.add_behavior));


        // simple_list_item_1 shows each string on one line. The dialog reports the chosen row to
        // the click listener as which.
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,list);

        alertDialog.setNegativeButton(getString(R.string.ignor),new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.setAdapter(adapter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        startActivity(new Intent(activity, TeacherAssignmentLists.class).
                                putExtra("cId", courseIds.get(pos)));
                        break;

                    case 1:
                        startActivity(new Intent(activity, AttendanceActivity.class).putExtra("cId", courseIds.get(pos)));
                        break;

                    case 2:
                        startActivity(new Intent(activity, BrowseContentActivity.class).putExtra("cId", courseIds.get(pos)).putExtra("cName", courseTitles.get(pos)));
                        break;

                    case 3:
                        // Add behaviour is the only option keyed by lecture id rather than course
                        // id.
                        startActivity(new Intent(activity, AddBehavior.class).putExtra("lectureId", lectureId.get(pos)));
                        break;
                }

            }
        });
        alertDialog.show();
    }

    /**
     * Uses the student courses endpoint for role ids 6 and 3 and the teacher courses endpoint for
     * every other id. The base URL and access text are chosen by CustomParam.school, as in
     * managePervilges. On success it fills the lists and sets the adapter. On a Volley error it
     * shows noresultss as a toast.
     */
    private void getTheCourses() {
        String courseUrl = null;

        if(roleId.equalsIgnoreCase("6")||roleId.equalsIgnoreCase("3")){
            courseUrl = (CustomParam.school == CustomParam.SCHOOL.CLASSERA?  mainURLAndAccessToken.getSessionByKey("url"):"https://api.school-portal.example/") + "/courses/get_student_courses?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA? mainURLAndAccessToken.getSessionByKey("acc") :"access_token=YOUR_ACCESS_TOKEN");
        }else{
            courseUrl = (CustomParam.school == CustomParam.SCHOOL.CLASSERA?  mainURLAndAccessToken.getSessionByKey("url"):"https://api.school-portal.example/") +  "/Teachers/get_teacher_courses?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA? mainURLAndAccessToken.getSessionByKey("acc") :"access_token=YOUR_ACCESS_TOKEN");

        }
        StringRequest req = new StringRequest(Request.Method.GET, courseUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Parsing runs before the error check. A body that is not a JSON array leaves the
                // lists empty because the exception is swallowed, and then a body containing error
                // shows no_cs.
                parseRes(response);
                Log.d("re stds :", response);
                try {
                    // A plain case-sensitive substring test on the whole body, so a body holding
                    // only ERROR does not match.
                    if (response.contains("error")) {
                        no_cs.setVisibility(View.VISIBLE);
                    }
                }catch (Exception e){}
            }

            // Role ids 6 and 3, answered by the student courses endpoint, read the Course, Lecture
            // and Teacher shape. Every other role id is read as LectureDetailsView entries.
            private void parseRes(String response) {

                try{
                    if (roleId.equalsIgnoreCase("6")||roleId.equalsIgnoreCase("3")){
                        JSONArray jsonArray = new JSONArray(response);
                        for (int i = 0 ; i < jsonArray.length() ; i ++)  {
                            // Each row reads Course.id, Course.icon, Course.title, Lecture.id and
                            // Teacher.user_id. A missing key throws and leaves the loop, so the
                            // lists stay partly filled and setTheAdapter is never reached.
                            courseIds.add(i , jsonArray.getJSONObject(i).getJSONObject("Course").getString("id"));
                            // replaceAll turns each run of whitespace into one space. For example,
                            // a tab followed by a newline becomes a single space.
                            String icon = jsonArray.getJSONObject(i).getJSONObject("Course").getString("icon").replaceAll("\\s+", " ");
                            courseImages.add(i , icon);
                            courseTitles.add(i ,jsonArray.getJSONObject(i).getJSONObject("Course").getString("title"));
                            lectureId.add(i , jsonArray.getJSONObject(i).getJSONObject("Lecture").getString("id"));
                            teacherId.add(i , jsonArray.getJSONObject(i).getJSONObject("Teacher").getString("user_id"));
                        }
                        setTheAdapter();
                    }else{
                        JSONArray jsonArray = new JSONArray(response);
                        for (int i = 0 ; i < jsonArray.length(); i++) {
                            JSONObject CourseObj = jsonArray.getJSONObject(i);
                            // Every entry must wrap its fields in a LectureDetailsView object.
                            // Otherwise getJSONObject throws and, as above, the adapter is not
                            // set.
                            JSONObject crObj = CourseObj.getJSONObject("LectureDetailsView");

                            courseIds.add(i, crObj.getString("course_id"));

                            String icon_url = crObj.getString("icon_url").replaceAll("\\s+", " ");
                            courseImages.add(i, icon_url);
                            courseTitles.add(i, crObj.getString("course_title"));
                            lectureId.add(i, crObj.getString("lecture_id"));
                            teacherId.add(i, crObj.getString("lecture_id"));
                        }
                        setTheAdapter();

                    }

                }catch(Exception e){}
            }

            private void setTheAdapter() {
                // Passes the list objects themselves. lectureId is not given to the adapter and is
                // read only by teacherCase.
                listOfTCourses.setAdapter(new TeacherCoursesAdapter(activity , courseIds , courseTitles , courseImages ,teacherId));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Shown for any Volley failure, including timeouts and non-success HTTP codes. The
                // lists and no_cs are left as they were.
                Toast.makeText(activity, activity.getString(R.string.noresultss), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                // Cllang carries eng or ara, as chosen in declare.
                HashMap<String, String> params = new HashMap<>();
                params.put("Authtoken", auth.getSessionByKey("auth"));
                params.put("Cllang", lang);
                params.put("School-Token" , sId.getSessionByKey("schoolId"));
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(req);
    }

    /**
     * Reads the sessions and the role, chooses lang, creates the empty lists, and sets the title
     * and a flat, transparent action bar with no icon. Everything here must be done before a
     * request is built or tabsCases runs, since they read these fields.
     */
    private void declare() {
        activity.getSupportActionBar().setIcon(null);
        activity.getSupportActionBar().setElevation(0);

        auth = new SessionManager(activity , "Auth");
        language = new DeviceLanguage().getDeviceLanguage();
        // Any device language other than english, compared ignoring case, maps to ara. For
        // example, English gives eng and French gives ara.
        if (language.equalsIgnoreCase("english")){
            lang = "eng";
        }else{
            lang = "ara";
        }
        otherUsers = new SessionManager(activity , "OTHERUSERS");
        roleId = otherUsers.getSessionByKey("users");
        cooke = new SessionManager(activity , "Cooke");
        sId  = new SessionManager(activity , "SID");

        courseIds = new ArrayList<>();
        courseTitles = new ArrayList<>();
        courseImages = new ArrayList<>();
        teacherId = new ArrayList<>();
        lectureId = new ArrayList<>();
        // Role ids 6 and 3 get the student courses title, and every other id gets the tac string.
        if(roleId.equalsIgnoreCase("6")||roleId.equalsIgnoreCase("3")){
            activity.setTitle(activity.getResources().getString(R.string.student_courses));

        }else {
            activity.setTitle(activity.getResources().getString(R.string.tac));

        }
        activity.getSupportActionBar().setIcon(null);
        activity.getSupportActionBar().setElevation(0);
        // getColor of android.R.color.transparent gives a fully transparent ColorDrawable, so the
        // action bar shows whatever lies behind it.
        activity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears the items already in the menu before super runs, matching the clear in
        // onPrepareOptionsMenu.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);

    }

    /**
     * Stores the host as MainActivity, so attaching to any other Activity type throws
     * ClassCastException here. It also asks to receive options-menu callbacks.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (MainActivity) activity;
        setHasOptionsMenu(true);
    }

    /**
     * Returns a new fragment with an empty argument Bundle.
     */
    public static TeacherCourses newInstance(String query) {
        TeacherCourses fragment = new TeacherCourses();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void BackButtonPressed() {

    }
}
