/*
 * Shows the user's support tickets as a paged list, with per-status counts and bar heights, and
 * lets the user search them by title, date and status. onCreateView binds the views, then
 * declare() reads the language, sessions and role and creates thirteen parallel lists; the request
 * code reads all of these, so that setup must come before the first page is requested. getTicktes
 * and getTicktesWithFilter each fetch one page of up to 50 tickets, append each ticket's fields to
 * the lists at a shared index, redraw the statistics and rebuild the adapter. Scrolling to the
 * bottom asks for the next page through whichever method filterTitle selects, and refresh or
 * search first resets the lists, the page counter and the paging flags. When the device is online,
 * managePervilges hides tabs that the server's deny lists name.
 */
package com.app.classera.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.classera.MainActivity;
import com.app.classera.R;
import com.app.classera.adapting.SupportAdapter;
import com.app.classera.classera_chat.UserSettings;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.User;
import com.app.classera.serverside.connection.connectivity.Connection;
import com.app.classera.util.AppController;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.SessionManager;
import com.app.classera.utilclass.CustomParam;

import java.io.UnsupportedEncodingException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Also acts as the swipe-refresh listener. declare() registers it with refresh, and onRefresh
 * reloads page 1 without a filter.
 */
public class TicketingSystem extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Root of the inflated layout, kept so that onResume can give it focus and attach the back-key
     * listener.
     */
    private View allFramentListView;

    /**
     * Set in onAttach. Every session, database and request helper here is built from it, so it
     * must be set before onCreateView runs.
     */
    public MainActivity activity;
    private DBHelper DB;
    private ArrayList<User> user;

    /**
     * auth and sId supply the Authtoken and School-Token headers of the ticket requests, and
     * otherUsers supplies roleId.
     */
    private SessionManager auth, cooke, sId, otherUsers;

    /**
     * lang is "eng" when the device language is English and "ara" otherwise. It is sent as the
     * Cllang header and picks which localized JSON field is read for type, module and school name.
     */
    private String language, userId, lang;

    /**
     * The 1-based number of the last page requested. Each page asks for 50 rows, so page 3 covers
     * rows 101 to 150 of the result.
     */
    private int noOfPages = 1;
    /**
     * Once this is true, scrolling to the bottom asks for no more pages. It is set on an empty
     * page, a parse failure or a network error, and a refresh or a new search sets it back to false.
     */
    private boolean loadingMore = false;
    /** True while a ticket page request is waiting for its response. */
    private boolean pageInFlight = false;
    /** The active search filter. filterTitle is null when no search filter is in use. */
    private String filterTitle, filterDate, filterStatus;

    @Bind(R.id.list_of_tickets)
    ListView listOfItem;
    /**
     * Null until the first response is parsed, which the scroll handler checks before paging. A
     * new instance wraps the same lists after every page.
     */
    private SupportAdapter adapter;

    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout refresh;

    /**
     * Parallel lists: index i of every list belongs to the same ticket, and the adapter reads them
     * together. They are replaced with empty lists on refresh and on a new search.
     */
    private ArrayList<String> id, title, body, priority, priorityId, module, type, schoolname, commentcount, status, created, userName, userAvatar;

    /**
     * Status bars whose heights showSta scales to each status's share of total_count.
     */
    @Bind(R.id.imageView_pending)
    ImageView pedingSta;
    @Bind(R.id.imageView_closed)
    ImageView closedSta;
    @Bind(R.id.imageView_inprog)
    ImageView inProgSta;
    @Bind(R.id.imageView_open)
    ImageView openSta;

    /**
     * Text labels showing the raw count for each status from the response's statistics object.
     */
    @Bind(R.id.value_closed_ticket)
    TextView closedStaVal;
    @Bind(R.id.value_for_in_prog_ticket)
    TextView inProgStaVal;
    @Bind(R.id.value_for_open_ticket)
    TextView openStaVal;
    @Bind(R.id.value_for_pending_ticket)
    TextView pedingStaVal;

    /**
     * Bottom tab bar holding the five check tabs. It is made visible only when roleId is "2".
     */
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

    /**
     * Session holding "url" and "acc". These give the base URL and access query string when
     * CustomParam.school equals the constant that the request code compares against.
     */
    private SessionManager mainURLAndAccessToken;

    /**
     * The order matters: views are bound first, declare() fills the fields the requests read, and
     * only then are the scroll listener and the first page request set up. The role check after
     * that needs roleId, which declare() sets.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        allFramentListView = inflater.inflate(
                R.layout.fragment_ticketing, container, false);
        // Must come before declare(), which calls refresh.setOnRefreshListener on a bound view.
        ButterKnife.bind(this,allFramentListView);
        mainURLAndAccessToken = new SessionManager(activity,"URLANDACCESS");

        // Installs a new in-memory cookie store as the process-wide default each time the view is
        // created, replacing any earlier default handler.
        CookieHandler.setDefault(new CookieManager());

        declare();
        BackButtonPressed();
        setWhereIamNow();
        AppController.getInstance().trackScreenView("Announcements Fragment");
        // Paging is driven only by the idle state, so one fling that ends at the bottom requests
        // at most one page.
        listOfItem.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // This is true when the last visible row reaches the adapter's last item. For
                    // example, with 50 items and the last visible position at 49, page 2 is
                    // requested. Until tickets are shown there is no adapter and nothing to page.
                    if (adapter != null && (listOfItem.getLastVisiblePosition() - listOfItem.getHeaderViewsCount() -
                            listOfItem.getFooterViewsCount()) >= (adapter.getCount() - 1)) {
                        // Now your listview has hit the bottom
                        if (!loadingMore && !pageInFlight) {
                            // The page counter moves forward before the request is sent. The
                            // offline branches of both request methods move it back so the same
                            // page can be asked for again.
                            noOfPages = noOfPages + 1;
                            // Load the next page since the user has hit the bottom of the listview
                            if (filterTitle != null) {
                                getTicktesWithFilter(noOfPages + "", filterTitle, filterDate, filterStatus);
                            } else {
                                getTicktes(noOfPages + "");
                            }
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // The first load is always unfiltered, because filterTitle starts as null.
        getTicktes("1");

        // Only role "2" gets the tab bar. Each tab listener repaints all five tabs and then
        // navigates, whether the box was checked or unchecked.
        if (roleId.equalsIgnoreCase("2")) {
            stdLayout.setVisibility(View.VISIBLE);

            // Sets the starting artwork of each tab. dl_check starts with its checked drawable,
            // which marks this screen as the current tab.
            profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
            profile_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked){
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon_checked));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.mail_nw));
                        home_check.setBackground(getResources().getDrawable(R.drawable.noti_nw));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.support_nw));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));


                    }
                    else {
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon_checked));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.mail_nw));
                        home_check.setBackground(getResources().getDrawable(R.drawable.noti_nw));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.dig_lib));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));
                    }
                    // Runs for both checked states, so any toggle of a tab replaces the content
                    // with that tab's fragment.
                    activity.loadFragments(new ProfileFragment());

                }
            });


            courses_nw_check.setBackground(getResources().getDrawable(R.drawable.mail_nw));
            courses_nw_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked){
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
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
                    activity.loadFragments(new MailBox());

                }
            });

            home_check.setBackground(getResources().getDrawable(R.drawable.home_white));
            home_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked){
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.courses_nw));
                        home_check.setBackground(getResources().getDrawable(R.drawable.home_blue));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.support_nw));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));

                    }
                    else {
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.courses_nw));
                        home_check.setBackground(getResources().getDrawable(R.drawable.noti_nw_checked));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.dig_lib));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));
                    }
                    activity.loadFragments(new Dashboard());

                }
            });

            // The dl tab stands for this screen, and its listener loads a fresh TicketingSystem,
            // which starts again from page 1.
            dl_check.setBackground(getResources().getDrawable(R.drawable.support_nw_checked));
            dl_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked){
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.courses_nw));
                        home_check.setBackground(getResources().getDrawable(R.drawable.noti_nw));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.support_nw_checked));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));

                    }
                    else {
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.courses_nw));
                        home_check.setBackground(getResources().getDrawable(R.drawable.noti_nw));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.support_nw_checked));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));
                    }
                    activity.loadFragments(new TicketingSystem());

                }
            });
            setting_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked){
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.courses_nw));
                        home_check.setBackground(getResources().getDrawable(R.drawable.noti_nw));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.support_nw));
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
        // Runs for every role, after the tab listeners exist, so the response can hide tabs. When
        // the device is offline it only shows a toast.
        managePervilges();
        return allFramentListView;
    }
    /**
     * Asks the server for the current user's denied actions and hides the matching tabs. The
     * response is read section by section, and only an online device sends the request.
     */
    private void managePervilges() {
        DBHelper DB = new DBHelper(activity);
        ArrayList<User> oldUsers;
        oldUsers = DB.getUserLogined();
        final SessionManager fatherSession = new SessionManager(activity,"Father");

        final SessionManager sIdSession = new SessionManager(activity,"SID");
        // Uses the same session key as roleId and sends it as role_id.
        final String userRole = new SessionManager(activity,"OTHERUSERS").getSessionByKey("users");
        final SessionManager schoolIdSession = new SessionManager(activity,"SCHOOLID");
        final SessionManager sessionManager = new SessionManager(activity,"Auth");
        Connection connection = new Connection(activity);
        if (connection.isOnline()){
            String fId1 = null;
            // In parent view the id comes from the "Father" session. Otherwise it is the first
            // logged-in user from the database, so that branch needs getUserLogined to return at
            // least one row.
            if (isParentView()){
                fId1 = fatherSession.getSessionByKey("fId");

            }
            else {
                fId1 = oldUsers.get(0).getUserid();
            }
            final String fId = fId1;


            // Picks the base URL and access parameter, either from the session or from the fixed
            // values. The same choice is repeated in both ticket request methods.
            String returnURL = CustomParam.school== CustomParam.SCHOOL.CLASSERA?mainURLAndAccessToken.getSessionByKey("url"):"https://api.learning-platform.example/";
            String returnAC = CustomParam.school== CustomParam.SCHOOL.CLASSERA?mainURLAndAccessToken.getSessionByKey("acc"):"access_token=YOUR_ACCESS_TOKEN";

            String url = returnURL+"/dynamicRoles/get_user_actions/?"  +returnAC
                    + "&school_id="+schoolIdSession.getSessionByKey("schooldid")
                    + "&user_id="+fId
                    + "&role_id="+userRole+
                    "&json=1";
            StringRequest strReq = new StringRequest(Request.Method.GET,
                    url, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    parseRes(response);

                }

                private void parseRes(String response) {
                    Log.e("RESponse ",response);
                    JSONArray array;
                    try {
                        // Each section is an object holding a deny array of objects that have a
                        // name. A denied "index" here hides dl_check, and the loop stops at the
                        // first match.
                        array = new JSONObject(response).getJSONObject("classeralibrary").getJSONArray("deny");
                        if (array.length() != 0) {
                            for (int i = 0; i < array.length(); i++) {
                                String name = array.getJSONObject(i).getString("name");
                                if (name.equalsIgnoreCase("index") && !roleId.equalsIgnoreCase("2")){
                                    // A denied "index" in classeralibrary hides the dl tab,
                                    // except for role "2" where it is the support tab.
                                    dl_check.setVisibility(View.GONE);
                                    break;
                                }
                            }
                        }
                    }
                    catch (Exception e){

                    }

                    // Each section sits in its own try block, so a missing or malformed section
                    // only skips that section and the remaining ones are still checked.
                    try {
                        array = new JSONObject(response).getJSONObject("users").getJSONArray("deny");
                        if (array.length() != 0) {
                            for (int i = 0; i < array.length(); i++) {
                                String name = array.getJSONObject(i).getString("name");
                                if (name.equalsIgnoreCase("view_profile")){
                                    profile_check.setVisibility(View.GONE);
                                    break;
                                }
                            }
                        }
                    }
                    catch (Exception e){

                    }

                    // Unlike the first section, a denied "View" here hides dl_check for every
                    // role, including "2".
                    try {
                        array = new JSONObject(response).getJSONObject("supportclaims").getJSONArray("deny");
                        if (array.length() != 0) {
                            for (int i = 0; i < array.length(); i++) {
                                String name = array.getJSONObject(i).getString("name");
                                if (name.equalsIgnoreCase("View")){
                                    dl_check.setVisibility(View.GONE);
                                    break;
                                }
                            }
                        }
                    }
                    catch (Exception e){

                    }
                    // A denied "index" or "view" on messages hides courses_nw_check, which role
                    // "2" shows with the mail drawable.
                    try {
                        array = new JSONObject(response).getJSONObject("messages").getJSONArray("deny");
                        if (array.length() != 0) {
                            for (int i = 0; i < array.length(); i++) {
                                String name = array.getJSONObject(i).getString("name");
                                if (name.equalsIgnoreCase("index")||name.equalsIgnoreCase("view")){
                                    courses_nw_check.setVisibility(View.GONE);
                                    break;
                                }
                            }
                        }
                    }
                    catch (Exception e){

                    }
                    try {
                        array = new JSONObject(response).getJSONObject("courses").getJSONArray("deny");
                        if (array.length() != 0) {
                            for (int i = 0; i < array.length(); i++) {
                                String name = array.getJSONObject(i).getString("name");
                                if (name.equalsIgnoreCase("browse_content")){
                                    break;
                                }
                            }
                        }
                    }
                    catch (Exception e){

                    }

                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {

                }
            }) {
                // These header values are read from the sessions when the request is sent, not
                // when it is built.
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Authtoken", sessionManager.getSessionByKey("auth"));
                    params.put("School-Token", sIdSession.getSessionByKey("schoolId"));
                    return params;
                }
            };
            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(strReq);
        }
        else {
            // When offline, no request is sent and every tab keeps its visibility.
            Toast.makeText(activity, getString(R.string.con), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches one unfiltered page of 50 tickets and appends it to the lists. noOfPages is the page
     * as a string, and inside this method it shadows the field.
     */
    private void getTicktes(final String noOfPages) {
        Connection connection = new Connection(activity);
        if (connection.isOnline()) {
            // Set before the request is queued, so that scroll events in the meantime do not send
            // a second request for the same page.
            pageInFlight = true;
            StringRequest strReq = new StringRequest(Request.Method.GET,
                    (CustomParam.school== CustomParam.SCHOOL.CLASSERA?mainURLAndAccessToken.getSessionByKey("url"):"https://api.learning-platform.example/")+ "/SupportClaims/get_all_tickets/?" + (CustomParam.school== CustomParam.SCHOOL.CLASSERA?mainURLAndAccessToken.getSessionByKey("acc"):"access_token=YOUR_ACCESS_TOKEN")+"&p=" + noOfPages+"&r=50", new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    // Cleared before parsing, so that a parse failure still frees the next scroll
                    // to page. loadingMore decides whether it actually does.
                    pageInFlight = false;
                    parseRes(response);
                    Log.d("re stds :", response);
                }

                // Appends the page to the lists and rebuilds the adapter. Any JSON error stops
                // paging until refresh or search, through the catch at the end.
                private void parseRes(String response) {
                    try {
                        JSONObject object = new JSONObject(response);
                        JSONArray tickets = object.getJSONArray("tickets");
                        // Statistics are drawn before the tickets are read, so the counts update
                        // even when the page has no tickets. A missing "statistics" or
                        // "total_count" throws straight to the catch, and no tickets are added.
                        showSta(object.getJSONObject("statistics"), object.getString("total_count"));
                        if (tickets.length() > 0) {
                            for (int i = 0; i < tickets.length(); i++) {
                                JSONObject newHelper = tickets.getJSONObject(i).getJSONObject("SupportClaim");
                                // Each ticket is appended after the tickets already in the lists.
                                id.add(newHelper.getString("id"));
                                title.add(newHelper.getString("title"));
                                body.add(newHelper.getString("body"));
                                priority.add(newHelper.getString("priority_title"));
                                priorityId.add(newHelper.getString("priority"));
                                // Only the exact value "eng" picks the English fields. Any other
                                // lang value reads the _ara variants.
                                if (lang.equalsIgnoreCase("eng")) {
                                    type.add(newHelper.getString("type_title"));
                                } else {
                                    type.add(newHelper.getString("type_title_ara"));
                                }
                                commentcount.add(newHelper.getString("comments_count"));
                                status.add(newHelper.getString("status_title"));
                                created.add(newHelper.getString("created"));

                                newHelper = tickets.getJSONObject(i).getJSONObject("ClasseraModule");
                                if (lang.equalsIgnoreCase("eng")) {
                                    module.add(newHelper.getString("title_eng"));
                                } else {
                                    module.add(newHelper.getString("title_ara"));
                                }

                                newHelper = tickets.getJSONObject(i).getJSONObject("User");
                                // The name shown is first_name and family_name joined by one
                                // space.
                                userName.add(newHelper.getString("first_name") + " " + newHelper.getString("family_name"));
                                userAvatar.add(newHelper.getString("avatar"));

                                newHelper = tickets.getJSONObject(i).getJSONObject("School");
                                if (lang.equalsIgnoreCase("eng")) {
                                    schoolname.add(newHelper.getString("english_name"));
                                } else {
                                    schoolname.add(newHelper.getString("name"));
                                }
                            }
                        }
                        else {
                            // An empty page means the end has been reached, so scrolling stops
                            // asking for pages. The adapter is still rebuilt below.
                            loadingMore = true;
                        }
                        // Rebuilt on every response, so an empty first page after a refresh shows
                        // the now-empty lists.
                        setAdapterForAnnous();
                    } catch (Exception e) {
                        loadingMore = true;
                    }
                }

                // Scales dp by densityDpi over the 160 dpi baseline and truncates the result. For
                // example, 17 dp at 480 dpi gives 17 * 3 = 51 px.
                public int convertDpToPixel(float dp){
                    DisplayMetrics metrics = getResources().getDisplayMetrics();
                    float px = dp * ((float)metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
                    return (int)px;
                }

                // Writes the four counts to the labels and sizes each bar in proportion to its
                // share of total_count, with 70 dp as the full height.
                private void showSta(JSONObject jsonObject, String total_count) {

                    try {
                        pedingStaVal.setText(jsonObject.getString("Pending"));
                        closedStaVal.setText(jsonObject.getString("Closed"));
                        inProgStaVal.setText(jsonObject.getString("Inprogress"));
                        openStaVal.setText(jsonObject.getString("Open"));

                        // Example: Pending "10" with total_count "40" gives 10 / 40 * 70 = 17.5.
                        // Its string is split at the dot to "17", and 17 dp becomes the bar
                        // height.
                        int totalNo =  Integer.parseInt(total_count);
                        ViewGroup.LayoutParams pendingParam = pedingSta.getLayoutParams();
                        double penProgoringPres = Double.parseDouble(""+(Double.parseDouble(jsonObject.getString("Pending"))/totalNo)*70d);
                        // Splitting the double's string form at the dot drops the fraction. The
                        // resulting whole number is passed in dp and converted to pixels.
                        pendingParam.height = convertDpToPixel(Integer.parseInt((""+penProgoringPres).split("\\.")[0]));


                        ViewGroup.LayoutParams closedParam = closedSta.getLayoutParams();
                        double closedProgoringPres = Double.parseDouble(""+(Double.parseDouble(jsonObject.getString("Closed"))/totalNo)*70d);
                        closedParam.height = convertDpToPixel(Integer.parseInt((""+closedProgoringPres).split("\\.")[0]));

                        ViewGroup.LayoutParams inProgParam = inProgSta.getLayoutParams();
                        double inProgProgoringPres = Double.parseDouble(""+(Double.parseDouble(jsonObject.getString("Inprogress"))/totalNo)*70d);
                        inProgParam.height = convertDpToPixel(Integer.parseInt((""+inProgProgoringPres).split("\\.")[0]));


                        ViewGroup.LayoutParams openParam = openSta.getLayoutParams();
                        double openProgoringPres = Double.parseDouble(""+(Double.parseDouble(jsonObject.getString("Open"))/totalNo)*70d);
                        openParam.height = convertDpToPixel(Integer.parseInt((""+openProgoringPres).split("\\.")[0]));

                    }catch (Exception e){
                        // Any failure resets every label to "0" and every bar to zero height. For
                        // example, total_count "0" with a count of 0 gives NaN, and
                        // Integer.parseInt("NaN") throws, which lands here.
                        pedingStaVal.setText("0");
                        closedStaVal.setText("0");
                        inProgStaVal.setText("0");
                        openStaVal.setText("0");

                        pedingSta.getLayoutParams().height = Integer.parseInt("0");
                        closedSta.getLayoutParams().height = Integer.parseInt("0");
                        inProgSta.getLayoutParams().height = Integer.parseInt("0");
                        openSta.getLayoutParams().height = Integer.parseInt("0");
                    }

                }

                // Wraps the current lists in a new adapter. For pages after the first it keeps the
                // user's place in the list.
                private void setAdapterForAnnous() {
                    // Read before setAdapter, because installing a new adapter moves the list back
                    // to the top.
                    int firstVisible = listOfItem.getFirstVisiblePosition();
                    adapter = new SupportAdapter(activity, id, title, body, priorityId, priority, module, type, schoolname, commentcount, status, created, userName, userAvatar);
                    listOfItem.setAdapter(adapter);
                    // Compares the page parameter, not the field. Page "1" is left at the top, and
                    // later pages reselect the row that was first visible before.
                    if (!"1".equals(noOfPages)) {
                        listOfItem.setSelection(firstVisible);
                    }

                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failed page stops further paging until refresh or search. noOfPages keeps
                    // its advanced value, so a later scroll never retries this page.
                    pageInFlight = false;
                    loadingMore = true;
                    Log.d("err", "re");
                }
            }) {
                // Sends the auth token, the lang code and the school token, read from their
                // sessions when the request is sent.
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Authtoken", auth.getSessionByKey("auth"));
                    params.put("Cllang", lang);
                    params.put("School-Token", sId.getSessionByKey("schoolId"));
                    return params;
                }
            };
            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(strReq);
        } else {
            // The field is named through TicketingSystem.this because the parameter has the same
            // name. Page "3" rolls the counter back to 2, so the next bottom scroll asks for page
            // 3 again.
            TicketingSystem.this.noOfPages = Integer.parseInt(noOfPages) - 1;
            Toast.makeText(activity, activity.getString(R.string.con), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches one page with optional filters. All three filter strings must be non-null, because
     * each is tested with isEmpty(), and the search dialog passes "" for unused ones.
     */
    private void getTicktesWithFilter(final String noOfPages, String title, String date, String statues) {
        Connection connection = new Connection(activity);
        if (connection.isOnline()) {
            pageInFlight = true;
            // Uses the same base URL and paging parameters as getTicktes. Each non-empty filter
            // adds one more query parameter.
            String url = (CustomParam.school== CustomParam.SCHOOL.CLASSERA?mainURLAndAccessToken.getSessionByKey("url"):"https://api.learning-platform.example/")+ "/SupportClaims/get_all_tickets/?" + (CustomParam.school== CustomParam.SCHOOL.CLASSERA?mainURLAndAccessToken.getSessionByKey("acc"):"access_token=YOUR_ACCESS_TOKEN")+"&p=" + noOfPages+"&r=50";

            if (!title.isEmpty()){
                // The title is typed by the user, so it is encoded for the query string
                try {
                    url += "&title="+URLEncoder.encode(title, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    url += "&title="+title;
                }
            }
            if (!date.isEmpty()){
                url += "&date="+date;
            }
            // statues holds the spinner position chosen in the search dialog, as a string.
            if (!statues.isEmpty()){
                url += "&status="+statues;
            }

            StringRequest strReq = new StringRequest(Request.Method.GET,
                    url, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    pageInFlight = false;
                    parseRes(response);
                    Log.d("re stds :", response);
                }

                // Parses the response the same way as the getTicktes listener, so a change to the
                // ticket format must be made in both places.
                private void parseRes(String response) {
                    try {
                        JSONObject object = new JSONObject(response);
                        JSONArray tickets = object.getJSONArray("tickets");
                        showSta(object.getJSONObject("statistics"), object.getString("total_count"));
                        if (tickets.length() > 0) {
                            for (int i = 0; i < tickets.length(); i++) {
                                JSONObject newHelper = tickets.getJSONObject(i).getJSONObject("SupportClaim");
                                id.add(newHelper.getString("id"));
                                // The field is named through TicketingSystem.this because this
                                // method's title parameter shadows the list.
                                TicketingSystem.this.title.add(newHelper.getString("title"));
                                body.add(newHelper.getString("body"));
                                priority.add(newHelper.getString("priority_title"));
                                priorityId.add(newHelper.getString("priority"));
                                if (lang.equalsIgnoreCase("eng")) {
                                    type.add(newHelper.getString("type_title"));
                                } else {
                                    type.add(newHelper.getString("type_title_ara"));
                                }
                                commentcount.add(newHelper.getString("comments_count"));
                                status.add(newHelper.getString("status_title"));
                                created.add(newHelper.getString("created"));

                                newHelper = tickets.getJSONObject(i).getJSONObject("ClasseraModule");
                                if (lang.equalsIgnoreCase("eng")) {
                                    module.add(newHelper.getString("title_eng"));
                                } else {
                                    module.add(newHelper.getString("title_ara"));
                                }

                                newHelper = tickets.getJSONObject(i).getJSONObject("User");
                                userName.add(newHelper.getString("first_name") + " " + newHelper.getString("family_name"));
                                userAvatar.add(newHelper.getString("avatar"));

                                newHelper = tickets.getJSONObject(i).getJSONObject("School");
                                if (lang.equalsIgnoreCase("eng")) {
                                    schoolname.add(newHelper.getString("english_name"));
                                } else {
                                    schoolname.add(newHelper.getString("name"));
                                }
                            }
                        }
                        else {
                            loadingMore = true;
                        }
                        // As in the unfiltered path, the adapter is rebuilt even when this page
                        // added nothing.
                        setAdapterForAnnous();
                    } catch (Exception e) {
                        loadingMore = true;
                    }
                }

                public int convertDpToPixel(float dp){
                    DisplayMetrics metrics = getResources().getDisplayMetrics();
                    float px = dp * ((float)metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
                    return (int)px;
                }

                // Same statistics drawing as in getTicktes: 70 dp times each status's share of
                // total_count, with every value set to zero on any failure.
                private void showSta(JSONObject jsonObject, String total_count) {

                    try {
                        pedingStaVal.setText(jsonObject.getString("Pending"));
                        closedStaVal.setText(jsonObject.getString("Closed"));
                        inProgStaVal.setText(jsonObject.getString("Inprogress"));
                        openStaVal.setText(jsonObject.getString("Open"));

                        int totalNo =  Integer.parseInt(total_count);
                        ViewGroup.LayoutParams pendingParam = pedingSta.getLayoutParams();
                        double penProgoringPres = Double.parseDouble(""+(Double.parseDouble(jsonObject.getString("Pending"))/totalNo)*70d);
                        pendingParam.height = convertDpToPixel(Integer.parseInt((""+penProgoringPres).split("\\.")[0]));


                        ViewGroup.LayoutParams closedParam = closedSta.getLayoutParams();
                        double closedProgoringPres = Double.parseDouble(""+(Double.parseDouble(jsonObject.getString("Closed"))/totalNo)*70d);
                        closedParam.height = convertDpToPixel(Integer.parseInt((""+closedProgoringPres).split("\\.")[0]));

                        ViewGroup.LayoutParams inProgParam = inProgSta.getLayoutParams();
                        double inProgProgoringPres = Double.parseDouble(""+(Double.parseDouble(jsonObject.getString("Inprogress"))/totalNo)*70d);
                        inProgParam.height = convertDpToPixel(Integer.parseInt((""+inProgProgoringPres).split("\\.")[0]));


                        ViewGroup.LayoutParams openParam = openSta.getLayoutParams();
                        double openProgoringPres = Double.parseDouble(""+(Double.parseDouble(jsonObject.getString("Open"))/totalNo)*70d);
                        openParam.height = convertDpToPixel(Integer.parseInt((""+openProgoringPres).split("\\.")[0]));

                    }catch (Exception e){
                        pedingStaVal.setText("0");
                        closedStaVal.setText("0");
                        inProgStaVal.setText("0");
                        openStaVal.setText("0");

                        pedingSta.getLayoutParams().height = Integer.parseInt("0");
                        closedSta.getLayoutParams().height = Integer.parseInt("0");
                        inProgSta.getLayoutParams().height = Integer.parseInt("0");
                        openSta.getLayoutParams().height = Integer.parseInt("0");
                    }

                }

                // Same adapter rebuild as the unfiltered path, keeping the first visible row after
                // page 1.
                private void setAdapterForAnnous() {
                    int firstVisible = listOfItem.getFirstVisiblePosition();
                    adapter = new SupportAdapter(activity, id, TicketingSystem.this.title, body, priorityId, priority, module, type, schoolname, commentcount, status, created, userName, userAvatar);
                    listOfItem.setAdapter(adapter);
                    if (!"1".equals(noOfPages)) {
                        listOfItem.setSelection(firstVisible);
                    }

                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    pageInFlight = false;
                    loadingMore = true;
                    Log.d("err", "re");
                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Authtoken", auth.getSessionByKey("auth"));
                    params.put("Cllang", lang);
                    params.put("School-Token", sId.getSessionByKey("schoolId"));
                    return params;
                }
            };
            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(strReq);
        } else {
            // Rolls the page counter back when offline, as the unfiltered path does.
            TicketingSystem.this.noOfPages = Integer.parseInt(noOfPages) - 1;
            Toast.makeText(activity, activity.getString(R.string.con), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Replaces the "whereiamnow" session with one entry, "f" set to "assessments".
     */
    private void setWhereIamNow() {
        SessionManager sessionManager = new SessionManager(activity,"whereiamnow");
        sessionManager.deleteSession();
        sessionManager.createSession("f","assessments");
    }


    /**
     * Creates the helpers, language code, session managers, lists and roleId that the requests and
     * view setup read. It needs activity and the bound views, so it runs after onAttach and
     * ButterKnife.bind.
     */
    private void declare() {
        DB = new DBHelper(activity);
        user = DB.getUserLogined();

        auth = new SessionManager(activity, "Auth");

        DeviceLanguage deviceLanguage = new DeviceLanguage();
        language = deviceLanguage.getDeviceLanguage();
        // Any device language other than "english", case ignored, becomes "ara".
        if (language.equalsIgnoreCase("english")) {
            lang = "eng";
        } else {
            lang = "ara";
        }


        cooke = new SessionManager(activity, "Cooke");
        // Set the menu title
        activity.setTitle(activity.getResources().getString(R.string.ticketingSystem));
        // Set the logo to null
        activity.getSupportActionBar().setIcon(null);
        // Remove the shadows
        activity.getSupportActionBar().setElevation(0);

        sId = new SessionManager(activity,"SID");

        // Registers this fragment as the swipe-refresh listener. This is why refresh must already
        // be bound.
        refresh.setOnRefreshListener(this);
        declareTheArrayLists();
        otherUsers = new SessionManager(activity,"OTHERUSERS");
        // Read once per view creation. The tab setup, the back key handler and the privilege
        // parser all compare against it, so it must be set before those run.
        roleId = otherUsers.getSessionByKey("users");
    }

    /**
     * Replaces all thirteen lists with new empty ones. A response that arrives later appends to
     * whichever lists the fields hold at that moment.
     */
    private void declareTheArrayLists() {
        id = new ArrayList<>();
        title = new ArrayList<>();
        body = new ArrayList<>();
        priorityId = new ArrayList<>();
        priority = new ArrayList<>();
        module = new ArrayList<>();
        type = new ArrayList<>();
        schoolname = new ArrayList<>();
        commentcount = new ArrayList<>();
        status = new ArrayList<>();
        created = new ArrayList<>();
        userName = new ArrayList<>();
        userAvatar = new ArrayList<>();
    }

    /**
     * Has no body. Back-key handling is installed in onResume.
     */
    public void BackButtonPressed() {

    }

    /**
     * A view only receives key events while it has focus. The root is made focusable in touch mode
     * and focused on each resume so the listener below gets the back key.
     */
    @Override
    public void onResume() {
        super.onResume();
        allFramentListView.setFocusableInTouchMode(true);
        allFramentListView.requestFocus();
        allFramentListView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Returns true on key-up too, so the event is consumed. The replacement runs
                    // only on key-down, once per press.
                    if (event.getAction() != KeyEvent.ACTION_DOWN) return true;
                    // Roles "6" and "3" go to NewHomeFragment, role "2" to Dashboard, and every
                    // other role to UsersCard. Each replaces the R.id.content container without
                    // adding a back-stack entry.
                    if (roleId.equals("6") || roleId.equals("3")) {
                        getFragmentManager()
                                .beginTransaction()
                                .replace(R.id.content, new NewHomeFragment())
                                .commit();
                    } else if (roleId.equals("2")) {
                        getFragmentManager()
                                .beginTransaction()
                                .replace(R.id.content, new Dashboard())
                                .commit();
                    } else {
                        getFragmentManager()
                                .beginTransaction()
                                .replace(R.id.content, new UsersCard())
                                .commit();
                    }
                    return true;
                }
                return false;
            }

        });

    }

    /**
     * Role code taken from the "OTHERUSERS" session and set in declare().
     */
    String roleId;

    /**
     * True only when the "ParentView" session stores "3" under "ParentId". managePervilges uses it
     * to choose whose user id to send.
     */
    public boolean isParentView() {
        String selectedId = new SessionManager(activity,"ParentView").getSessionByKey("ParentId");
        if (selectedId.equals("3")){
            return true;
        }
        else{
            return false;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a MainActivity, because the cast throws for any other activity. The
        // tabs use its loadFragments.
        this.activity = (MainActivity) activity;
        setHasOptionsMenu(true);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * Starts the list over: new lists, page 1, paging enabled again, and the filter cleared so
     * later pages use the unfiltered request.
     */
    @Override
    public void onRefresh() {
        declareTheArrayLists();
        noOfPages = 1;
        loadingMore = false;
        filterTitle = null;
        getTicktes("1");
        // The spinner is hidden as soon as the request is queued, not when the response arrives.
        refresh.setRefreshing(false);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first keeps menu items added by other fragments from showing beside this one's
        // search action.
        menu.clear();
        inflater.inflate(R.menu.support_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setHasOptionsMenu(true);
    }

    /**
     * Handles only the search action, which opens the filter dialog. Every other item goes to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.action_search:
                searchOutBoxDialog();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Builds the filter dialog. The positive button starts a filtered search from page 1, and the
     * close icon and negative button dismiss it.
     */
    private void searchOutBoxDialog() {
        final LinearLayout alertLayout = new LinearLayout(getActivity());
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // The prompt layout is inflated into alertLayout, which the views below are looked up
        // from.
        inflater.inflate(R.layout.search_prompot_support, alertLayout);

        ImageView closeDialog = (ImageView)alertLayout.findViewById(R.id.close_search);

        // The positive button gets a null listener here and its own click handler after show(), so
        // the dialog can decide for itself when to close.
        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setPositiveButton(getResources().getString(R.string.search_title),  null)
                .setNegativeButton(getResources().getString(R.string.ignor), null)
                .setView(alertLayout)
                .create();
        // Removes the background dimming and anchors the dialog at the top right, 110 pixels down
        // from the top.
        alertDialog.getWindow().clearFlags (WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams wmlp = alertDialog.getWindow().getAttributes();
        wmlp.gravity = Gravity.TOP | Gravity.RIGHT;
        wmlp.y = 110;

        alertDialog.show();
        final TextView dateObject = (TextView)alertLayout.findViewById(R.id.dat_tx);
        dateObject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today's date.
                final Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // The picker gives the month from 0, so it is shifted to 1 to 12 before
                        // formatting.
                        setTheValueOfBtnDate(year,monthOfYear + 1,dayOfMonth);
                    }
                    private void setTheValueOfBtnDate(int yearTxt2 ,  int monthTxt2,  int dayTxt2) {
                        String value = yearTxt2 + "-" +monthTxt2 + "-" +dayTxt2;
                        // Pads month and day to two digits. For example, month 3 and day 5 become
                        // "03" and "05".
                        String formatedDateTo = TicketingSystem.formateDateFromstring("yyyy-M-d", "yyyy-MM-dd", value);

                        dateObject.setText(formatedDateTo);
                    }
                }, year, month, day);
                // Dates after today cannot be chosen.
                datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                datePickerDialog.show();
            }
        });

        // Dialog buttons exist only after show(). Replacing the click handler here stops the
        // automatic dismiss, which is why both branches dismiss explicitly.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                EditText editText = (EditText)alertLayout.findViewById(R.id.editTextDialogUserInput);
                editText.setHint(getString(R.string.sscrh));
                editText.setHintTextColor(Color.GRAY);

                String titleTxt = editText.getEditableText().toString().trim();
                Spinner spinner = (Spinner)alertLayout.findViewById(R.id.status_spinner);
                String dateTxt = dateObject.getText().toString().trim();

                // When the title is empty, no date is set and the spinner is on position 0, the
                // dialog closes and the current list and filter stay as they are.
                if (titleTxt.length() == 0 && dateTxt.length() == 0 && spinner.getSelectedItemPosition() == 0){
                        alertDialog.dismiss();
                    }
                    else{
                        declareTheArrayLists();
                        noOfPages = 1;
                        loadingMore = false;
                    // filterTitle becomes "" rather than null even for an empty title. This marks
                    // a search as active, so later pages go through getTicktesWithFilter.
                    filterTitle = titleTxt.length()==0?"":titleTxt;
                    filterDate = dateTxt.length()==0?"":dateTxt;
                    // The spinner position itself is the status value. For example, position 2 is
                    // sent as status=2, and position 0 means no status filter.
                    filterStatus = (spinner.getSelectedItemPosition() == 0?"":spinner.getSelectedItemPosition()+"");
                    getTicktesWithFilter("1",filterTitle,filterDate,filterStatus);
                        alertDialog.dismiss();
                    }
                }

    });

        // The close icon dismisses the dialog without changing the list.
        closeDialog.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            alertDialog.dismiss();
        }
    });
}
    /**
     * Reformats a date string from one pattern to another, both in the default locale. Input that
     * does not parse returns "".
     */
    public static String formateDateFromstring(String inputFormat, String outputFormat, String inputDate){

        Date parsed = null;
        String outputDate = "";

        SimpleDateFormat df_input = new SimpleDateFormat(inputFormat, Locale.getDefault());
        SimpleDateFormat df_output = new SimpleDateFormat(outputFormat, Locale.getDefault());
        try {
            parsed = df_input.parse(inputDate);
            outputDate = df_output.format(parsed);
        } catch (ParseException e) {}
        return outputDate;
    }
}
