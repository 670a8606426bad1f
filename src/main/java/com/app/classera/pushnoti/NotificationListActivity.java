/*
 * Shows the push notifications of the signed-in user, or of the stored father id in parent view,
 * one page at a time, with a switch that reads and sets the server-side allow_notification option.
 * onCreate binds the views and sets up sessions in declare, then queues the parent-view child
 * request, the template request and the option request; when online, the template request's answer
 * or failure starts the first notifications page. Each parsed page is appended to
 * notifcationObject, and a new adapter is built over that list and the template list. An idle
 * scroll at the last row asks for the next page unless loadingMore or pageRequestPending is set,
 * and onRefresh resets both lists, the page and the latch.
 */
package com.app.classera.pushnoti;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.classera.R;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.Childs;
import com.app.classera.database.oop.User;
import com.app.classera.serverside.connection.connectivity.Connection;
import com.app.classera.util.AppController;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.SessionManager;
import com.app.classera.util.ShowToastMessage;
import com.app.classera.utilclass.CustomParam;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered in declare as the swipe layout's refresh listener, so a pull-down calls onRefresh.
 */
public class NotificationListActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Package-visible so NotificationListActivity$$ViewBinder can assign it during
     * ButterKnife.bind in onCreate; it is null before that call.
     */
    @Bind(R.id.list_all_n)
    ListView listAllNotification;

    // Keep track of the screen items loading for pagination.
    private int noOfPages = 0;
    /**
     * End-of-list latch for scroll paging. It starts false and is set true on an empty page, a
     * notifications parse failure, a notifications request error and a template request error.
     * onRefresh sets it back to false; until then the scroll listener never requests another page.
     */
    private boolean loadingMore = false;
    // True while a notifications page request is queued and has not yet answered.
    private boolean pageRequestPending = false;

    /**
     * Grows across pages: each parsed notification is appended here, and every new adapter is
     * built over this same list. Only onRefresh replaces it, with an empty list.
     */
    private List<NotifcationObject> notifcationObject = new ArrayList<>();
    /**
     * Filled by the template response with one entry per array element, in server order, and
     * passed to every adapter along with the notifications. Later template responses append to it;
     * only onRefresh starts it over. The parse loop's local variable of the same name hides it,
     * which is why the add there is qualified.
     */
    private List<NotificationTemplate> notificationTemplate = new ArrayList<>();

    /**
     * Stays null until the first notifications page parses, which keeps the scroll listener from
     * paging earlier; each later page replaces it with a fresh adapter.
     */
    NotifcationListAdapter adapter;

    /**
     * Rows from DB.getUserLogined, read in declare; outside parent view the first row's user id
     * becomes uID, so the list must not be empty there.
     */
    private ArrayList<User> user;
    /**
     * Device language name from DeviceLanguage; only a case-insensitive match of "english" selects
     * English headers.
     */
    private String language;
    /**
     * Session named "Auth" whose "auth" key is sent as the Authtoken header on every request;
     * declare creates it and caseIfParent opens another on the same session name.
     */
    private SessionManager auth;
    /**
     * Either "eng" or "ara", sent as the Cllang header; it is read when each request builds its
     * headers, so it must be set before any request goes out.
     */
    private String lang;

    /**
     * Its pull-down gesture calls onRefresh; the spinner is turned off right after the reload is
     * queued.
     */
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Session "URLANDACCESS": when CustomParam.school is CLASSERA, its "url" key gives the base
     * address and its "acc" key the access query part of every server call except the
     * notifications feed. Assigned in onCreate before caseIfParent, which builds its address from
     * it.
     */
    private SessionManager mainURLAndAccessToken;
    /**
     * Written for each child in the child response; after the loop they hold the values of the
     * last child parsed.
     */
    private String userGrade, levelId;
    private String roleId;
    /**
     * Identifies whose notifications are fetched: the father's "fId" session value in parent view,
     * otherwise the logged-in user's id. Set in onCreate before getTemplates, so it is ready when
     * the first page is requested.
     */
    String uID;
    String cID;
    /**
     * Session "Father"; its "fId" key supplies uID in parent view.
     */
    private SessionManager father;
    private SessionManager cooke;
    /**
     * Its change listener, installed in listener, posts the option on every state change, whether
     * the change comes from a tap or from setChecked in the option response.
     */
    @Bind(R.id.change_noti_settings)
    Switch changeNotiSettings;
    /**
     * Session "SID"; its "schoolId" key is sent as the School-Token header with the template and
     * notifications requests.
     */
    private SessionManager schoolTokenSession;
    /**
     * Session "SCHOOLID"; its "schooldid" key fills the school_id query value of the template
     * request.
     */
    private SessionManager schooldIdChat;
    /**
     * Local database that holds the logged-in user rows and the cached children of a parent.
     */
    private DBHelper DB;
    /**
     * Null until a parent child response parses as an array; while it is null, notifications get
     * an empty child image list.
     */
    private ArrayList<Childs> childData;
private SessionManager otherUsers;
    /**
     * Order matters here: views are bound before declare uses the refresh layout, the session and
     * header fields exist before any request is built, the switch listener is installed before the
     * option request can set the switch, and uID is set before getTemplates, whose answer loads
     * the first page.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_list);
        ButterKnife.bind(this);
        declare();
        // Needed by caseIfParent on the next line; declare does not use it.
        mainURLAndAccessToken = new SessionManager(this, "URLANDACCESS");
        caseIfParent();
        // Installs a new process-wide default cookie store each time the activity is created,
        // replacing any earlier one.
        CookieHandler.setDefault(new CookieManager());
        listener();
       AppController.getInstance().trackScreenView(" Notification ");
        // Parent view lists the notifications for the father id stored in the "Father" session.
        if (isParentView()){
            uID = father.getSessionByKey("fId");
        }else {
            // Assumes at least one logged-in user row; an empty list throws
            // IndexOutOfBoundsException here.
            uID = user.get(0).getUserid();
        }
        
        // Only the idle-state callback does any paging; onScroll is left empty.
        listAllNotification.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // Loads the next page only once scrolling has stopped and the last visible row,
                // less header and footer counts, has reached the last adapter row. With no headers
                // or footers and 20 rows loaded, a last visible position of 19 meets 19 >= 20 - 1
                // and requests page 1. adapter is assigned only after a notifications response has
                // been parsed; until then there is nothing to page.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && adapter != null &&
                        listAllNotification.getLastVisiblePosition() - listAllNotification.getHeaderViewsCount() -   // This is the last Item visible in the current page
                                listAllNotification.getFooterViewsCount() >= adapter.getCount() - 1 &&                // Number of items in the current loaded Page
                        !loadingMore && !pageRequestPending) {
                    // The page number advances before the request. If the request then fails, it
                    // stays advanced, and the latch set on failure stops any further attempt; if
                    // the device is offline, it is stepped back to be asked for again.
                    noOfPages++;
                    // When online, this queues page noOfPages and sets pageRequestPending, which
                    // stops further idle scrolls from stacking requests until this one answers.
                    getNotification();
                    // Called right after queuing, so the jump happens even if the page is slow to
                    // arrive, fails or was never sent.
                    move();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // Templates load first; their answer, their error or a parse failure is what starts the
        // first notifications page.
        getTemplates();
        // Queued without an online check; its answer sets the switch, which in turn fires the
        // switch listener if the state changes.
        getNotificationStatus();
    }

    /**
     * Runs only in parent view: fetches the children of the "uId" stored in the "userId" session,
     * rewrites the local child table from the answer and reloads childData, which getChildIds
     * later matches notification ids against. This request is queued independently of the template
     * request, so notifications parsed before it answers carry no child images.
     */
    private void caseIfParent() {
        if (isParentView()){
            // Opens the same "Auth" session that declare already created.
            auth = new SessionManager(this, "Auth");

            // Test Connection
            Connection connection = new Connection(this);
            // Offline, nothing is fetched and childData stays null for this activity instance.
            if (Connection.isOnline()) {
                // The delete runs once the server answers, so a failed request keeps the cached
                // children.
                StringRequest request = new StringRequest(Request.Method.GET, (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url")
                        : "https://api.school-platform.example/") + "/users/parent_get_child/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=<ACCESS_TOKEN>") + "&user_id="+ new SessionManager(this, "userId").getSessionByKey("uId"),
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                // The table is cleared before parsing, so an answer that is not a
                                // JSON array still leaves the table empty and childData
                                // unassigned.
                                DB.deleteChildData();
                                try {
                                    // Expects a top-level array whose elements each hold a
                                    // "Student" object with a nested "user_id" object of text
                                    // fields.
                                    JSONArray jsonArrayUser = new JSONArray(response);
                                    for (int j = 0; j < jsonArrayUser.length(); j++) {
                                      try {
                                        // A missing "Student" or "user_id" object throws here and
                                        // skips only this child.
                                        JSONObject Student = jsonArrayUser.getJSONObject(j).getJSONObject("Student");
                                        JSONObject user_id = Student.getJSONObject("user_id");
                                        // Each text field becomes "-" when empty or the literal
                                        // string "null". getString throws on a missing key, and
                                        // that child is then logged and skipped.
                                        String first_name = (user_id.getString("first_name").toString().isEmpty() | user_id.getString("first_name").toString().equals("null")) ? "-" : user_id.getString("first_name").toString().trim();
                                        String family_name = (user_id.getString("family_name").toString().isEmpty() | user_id.getString("family_name").toString().equals("null")) ? "-" : user_id.getString("family_name").toString().trim();
                                        String Id = (user_id.getString("id").toString().isEmpty() | user_id.getString("id").toString().equals("null")) ? "-" : user_id.getString("id").toString().trim();
                                        String email = (user_id.getString("email").toString().isEmpty() | user_id.getString("email").toString().equals("null")) ? "-" : user_id.getString("email").toString().trim();
                                        String school_name = (user_id.getString("school_name").toString().isEmpty()) | (user_id.getString("school_name").toString().equals("null")) ? "-" : user_id.getString("school_name").toString().trim();
                                        String role_id = (user_id.getString("role_id").toString().isEmpty() | user_id.getString("role_id").toString().equals("null")) ? "-" : user_id.getString("role_id").toString().trim();
                                        String gender = (user_id.getString("gender").toString().isEmpty() | user_id.getString("gender").toString().equals("null")) ? "-" : user_id.getString("gender").toString().trim();
                                        try {
                                            // Takes the title of the first level_title entry.
                                            // Empty or "null" gives "-"; otherwise the text loses
                                            // every "null" and "-" before trimming, so "Grade-5"
                                            // becomes "Grade5". A missing array, entry or key
                                            // lands in the catch and gives "-".
                                            userGrade = (user_id.getJSONArray("level_title").getJSONObject(0).getJSONObject("levels").getString("title").toString().isEmpty() | (user_id.getJSONArray("level_title").getJSONObject(0).getJSONObject("levels").
                                                    getString("title").toString().equals("null"))) ? "-" : user_id.getJSONArray("level_title").getJSONObject(0).getJSONObject("levels").
                                                    getString("title").toString().replace("null", "").replace("", "").
                                                            replace("-", "").trim();
                                        } catch (Exception e) {
                                            userGrade = "-";
                                        }
                                        // score_info is required: getJSONObject throws if it is
                                        // missing, and the per-child catch then skips the child
                                        // instead of storing it with defaults. user_score and
                                        // class_title follow the same "-" rule as the text fields.
                                        String user_score = (user_id.getJSONObject("score_info").getString("user_score").toString().isEmpty()) | (user_id.getJSONObject("score_info").getString("user_score").toString().equals("null")) ? "-" : user_id.getJSONObject("score_info").getString("user_score").toString().trim();
                                        String class_title = (user_id.getJSONObject("score_info").getString("class_title").toString().isEmpty()) | (user_id.getJSONObject("score_info").getString("class_title").toString().equals("null")) ? "-" : user_id.getJSONObject("score_info").getString("class_title").toString().trim();
                                        // This image value is what checkingTheIdsAndReturnImages
                                        // later returns for a matching notification id.
                                        String imagurl = (user_id.getString("image_url").toString().isEmpty() | user_id.getString("image_url").toString().equals("null")) ? "-" : user_id.getString("image_url").toString().trim();
                                           Log.d("Imaage", imagurl);

                                        String bio = (user_id.getString("bio").toString().isEmpty() | user_id.getString("bio").toString().equals("null") ? "-" : user_id.getString("bio").toString().trim());
                                        // current_semester_id is required in the same way as
                                        // score_info.
                                        String semester_id = (user_id.getJSONObject("current_semester_id").getString("semester_id").toString().isEmpty() | user_id.getJSONObject("current_semester_id").getString("semester_id").
                                                toString().equals("null") ? "-" : user_id.getJSONObject("current_semester_id").getString("semester_id").toString().trim());
                                        // Stored as received, without the "-" rule, so an empty
                                        // value or the text "null" is kept as it is.
                                        String status_id = user_id.getString("status_id").toString();
                                        try {
                                            // A missing student_level object or level_id gives ""
                                            // here, not the "-" that the other fields use.
                                            levelId = (user_id.getJSONObject("student_level").getString("level_id").toString().isEmpty() | user_id.getJSONObject("student_level").getString("level_id").
                                                    toString().equals("null")) ? "-" : user_id.getJSONObject("student_level").getString("level_id").toString().trim();
                                        } catch (Exception e){
                                            levelId = "";
                                        }
                                        // The stored name joins first and family name with one
                                        // space, so an empty family name gives, for example, "Ann
                                        // -".
                                        DB.insertChildData(Id, first_name + " " +family_name, imagurl, school_name, userGrade, user_score, class_title, email,bio, semester_id, status_id, gender, levelId);
                                      } catch (Exception childError) {
                                          // The logged index is the child's position in the array;
                                          // the loop then moves on to the next child.
                                          Log.e("ChildData", "child " + j + " skipped", childError);
                                      }
                                    }
                                    // childData is assigned once every child has been handled.
                                    // A body that is not a JSON array skips this assignment.
                                    childData = DB.getChilds();
                                }catch (Exception ignored){

                                }

                            }
                        }, new Response.ErrorListener() {
                    // A failed request changes nothing: the table and childData keep whatever they
                    // already held.
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                })
                {
                    // Volley calls this when it sends the request, so auth and lang are read at
                    // that moment and not when the request object is created.
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> params = new HashMap<>();
                        params.put("Authtoken", auth.getSessionByKey("auth"));
                        params.put("Cllang", lang);
                        return params;
                    }
                };
                // Volley delivers the answer on the main thread, so the database writes and the
                // childData update run there.
                AppController.getInstance().addToRequestQueue(request);
            }
        }

    }

    /**
     * Reads User.allow_notification from the server and mirrors it on the switch. Unlike the other
     * calls it does not check connectivity first; an offline failure reaches the empty error
     * listener, and the switch keeps its layout state.
     */
    private void getNotificationStatus() {
         StringRequest request = new StringRequest(Request.Method.GET,  (CustomParam.school ==CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url")
                : "https://api.school-platform.example/") + "/NotificationsTemplates/get_notification_option/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=<ACCESS_TOKEN>"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("rex1 :", response);

                        try {

                            JSONObject jsonResponse = new JSONObject(response);
                            JSONObject jsonObject = jsonResponse.getJSONObject("User");
                            // Only the text "true", in any case, checks the switch; any other
                            // value, such as "1" or "false", unchecks it. A missing User object or
                            // key is swallowed by the catch and leaves the switch unchanged.
                            if (jsonObject.getString("allow_notification").equalsIgnoreCase("true")){
                                // When this changes the state, setChecked fires the listener from
                                // listener, so loading the option also posts it back: a server
                                // "true" on an unchecked switch sends allow_notification=1.
                                changeNotiSettings.setChecked(true);
                            }else {
                                changeNotiSettings.setChecked(false);

                            }
                        } catch (Exception e) {

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }){
             @Override
             public Map<String, String> getHeaders() throws AuthFailureError {
                 Map<String, String> params = new HashMap<>();
                 params.put("Authtoken", auth.getSessionByKey("auth"));
                 params.put("Cllang", lang);
                 return params;
             }
         };
        // Queued even when offline; Volley then reports the failure to the empty error listener.
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Installs the switch listener; onCreate calls this before getNotificationStatus, so the first
     * change driven by the server is already seen by it.
     */
    private void listener() {
         changeNotiSettings.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
             @Override
             public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                 // The boolean maps to the form value: checked sends 1 and unchecked sends 0.
                 if (isChecked){
                     setNotificationSetting(1);
                 }else {
                     setNotificationSetting(0);

                 }
             }
            // Posts the chosen value when online; offline it shows the connection toast and sends
            // nothing. The switch is never moved back here, so it keeps the user's choice whether
            // or not the server received it.
            private void setNotificationSetting(final int i) {
                 Connection connection = new Connection(NotificationListActivity.this);
                 if (Connection.isOnline()){
                      StringRequest request = new StringRequest(Request.Method.POST, (CustomParam.school == CustomParam.SCHOOL.CLASSERA ?mainURLAndAccessToken.getSessionByKey("url")
                             : "https://api.school-platform.example/") + "/NotificationsTemplates/set_notification_option/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=<ACCESS_TOKEN>"),
                             new Response.Listener<String>() {
                                 @Override
                                 public void onResponse(String response) {
                                     // The answer is only logged; its content does not affect the
                                     // switch.
                                     Log.d("rex :", response);
                                 }
                             }, new Response.ErrorListener() {
                         @Override
                         public void onErrorResponse(VolleyError error) {
                         }
                     }) {

                         // Volley form-encodes these as the POST body, so allow_notification
                         // arrives as "1" or "0".
                         @Override
                         protected Map<String, String> getParams() {
                             Map<String, String> params = new HashMap<>();
                             params.put("allow_notification",  i+"");

                             return params;
                         }

                         // Unlike the template and notifications calls, this one sends no
                         // School-Token header.
                         @Override
                         public Map<String, String> getHeaders() throws AuthFailureError {
                             Map<String, String> params = new HashMap<>();
                             params.put("Authtoken", auth.getSessionByKey("auth"));
                             params.put("Cllang", lang);
                             return params;
                         }
                     };
                     // A server refusal reaches only the empty error listener and leaves the
                     // switch where the user put it.
                     AppController.getInstance().addToRequestQueue(request);
                 }else {
                     new ShowToastMessage(NotificationListActivity.this, getString(R.string.con));
                     ShowToastMessage.showToast();
                 }
            }
        });
    }

    /**
     * Scrolls the list, 500 ms later, to row count - 10 of whatever adapter is attached at that
     * moment, without waiting for the page request. With 20 rows it selects row 10; with 40 rows,
     * after a page has arrived, it selects row 30.
     */
    private void move() {

        listAllNotification.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The adapter is read from the list when the delay ends, so a page parsed during
                // those 500 ms is included in the count.
                listAllNotification.setSelection(listAllNotification.getAdapter().getCount() - 10);
            }
        }, 500);
    }
    /**
     * Parent view holds only when the "ParentView" session's "ParentId" value is exactly "3"; any
     * other text means the signed-in user's own view. Each call builds a new SessionManager, and
     * the notification parse calls it once per entry for several event types.
     */
    public boolean isParentView() {
        SessionManager parentsView = new SessionManager(this, "ParentView");
        if (parentsView.getSessionByKey("ParentId").equals("3")) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * When online, fetches the school's notification templates and then loads a notifications page
     * in every outcome: a parsed array, an empty array, a parse failure or a request error.
     * Offline it only shows the connection toast, so no page is requested.
     */
    private void getTemplates() {
        // Test Connection
        Connection connection = new Connection(this);
        if (Connection.isOnline()) {
            StringRequest request = new StringRequest(Request.Method.GET, (CustomParam.school ==CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url")
                    : "https://api.school-platform.example/") + "/NotificationsTemplates/get_template_list/?" + (CustomParam.school ==CustomParam.SCHOOL.CLASSERA ?  mainURLAndAccessToken.getSessionByKey("acc") : "access_token=<ACCESS_TOKEN>") + "&school_id="+schooldIdChat.getSessionByKey("schooldid"),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Parsing runs before the log, so the first page is already queued
                            // when the body is logged.
                            parseRes(response);
                            Log.d("res :>", response);

                        }

                        private void parseRes(String response) {

                            try {
                                // Expects an array whose elements each hold a
                                // "NotificationTemplate" object with "type", "template_ara" and
                                // "template_eng".
                                JSONArray jsonArray = new JSONArray(response);
                                // An empty array adds nothing and goes straight to loading
                                // notifications.
                                if (jsonArray.length() != 0){
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        // This local hides the field of the same name for the rest
                                        // of the loop body.
                                        NotificationTemplate notificationTemplate = new NotificationTemplate();
                                        JSONObject jsonObject = jsonArray.getJSONObject(i).getJSONObject("NotificationTemplate");
                                        // Every listed type is handled the same way by
                                        // saveTemplting; a type that is not listed leaves the new
                                        // template with nothing set, yet it is still added below.
                                        // A missing "type" key throws and ends the loop, keeping
                                        // the templates added before it.
                                        switch (jsonObject.getString("type")){
                                            case "homework":
                                                saveTemplting(notificationTemplate, jsonObject);
                                                break;
                                            case "exam":
                                                saveTemplting(notificationTemplate, jsonObject);
                                                break;
                                            case "call_child":
                                                saveTemplting(notificationTemplate, jsonObject);
                                                break;

                                            case "Virtual Meeting":
                                                saveTemplting(notificationTemplate, jsonObject);
                                                break;
                                            case "certificate":
                                                saveTemplting(notificationTemplate, jsonObject);
                                                break;
                                            case "announcement":
                                                saveTemplting(notificationTemplate, jsonObject);
                                                break;
                                            case "vcr":
                                                saveTemplting(notificationTemplate, jsonObject);
                                                break;
                                            case "Attachment":
                                                saveTemplting(notificationTemplate, jsonObject);
                                                break;
                                            case "Add_attachment_comment":
                                                saveTemplting(notificationTemplate, jsonObject);
                                                break;
                                            case "Add_post_comment":
                                                saveTemplting(notificationTemplate, jsonObject);
                                                break;
                                            case "Homework Comment":
                                                saveTemplting(notificationTemplate, jsonObject);
                                                break;
                                            case "Exam Comment":
                                                saveTemplting(notificationTemplate, jsonObject);
                                                break;
                                            case "Assignment comment":
                                                saveTemplting(notificationTemplate, jsonObject);
                                                break;
                                            case "chatmessage":
                                                saveTemplting(notificationTemplate, jsonObject);
                                                break;
                                            case "Behavior added":
                                                saveTemplting(notificationTemplate, jsonObject);
                                                break;
                                            case "Smart Classroom Comment":
                                                saveTemplting(notificationTemplate, jsonObject);
                                                break;
                                            case "Attachment Blocked":
                                                saveTemplting(notificationTemplate, jsonObject);
                                                break;
                                            case "Kagan evaluation":
                                                saveTemplting(notificationTemplate, jsonObject);
                                                break;
                                            case "Frequant Absence":
                                                saveTemplting(notificationTemplate, jsonObject);
                                                break;
                                            case "Frequant Full-Day Absence":
                                                saveTemplting(notificationTemplate, jsonObject);
                                                break;
                                            case "Submit exam":
                                                saveTemplting(notificationTemplate, jsonObject);
                                                break;
                                            case "Submit homework":
                                                saveTemplting(notificationTemplate, jsonObject);
                                                break;
                                            case "Added a Preparation":
                                                saveTemplting(notificationTemplate, jsonObject);
                                                break;
                                            case "Preparation comment":
                                                saveTemplting(notificationTemplate, jsonObject);
                                                break;
                                            case "ticket":
                                                saveTemplting(notificationTemplate, jsonObject);
                                                break;
                                            case "mail":
                                                saveTemplting(notificationTemplate, jsonObject);
                                                break;

                                        }
                                        // Qualified to reach the field past the local. It adds
                                        // once per array element whether or not the type matched,
                                        // so an array of 5 elements grows the list by 5.
                                        NotificationListActivity.this.notificationTemplate.add(notificationTemplate);
                                    }
                                    // Templates are in place before the first page is parsed, and
                                    // the adapter is built with this list.
                                    getNotification();
                                }else {
                                    getNotification();
                                }
                            } catch (Exception e) {
                                // A malformed body or template still loads notifications;
                                // templates added before the failure stay in the list.
                                getNotification();
                            }
                        }

                        // Copies both template texts and the type; a missing key throws
                        // JSONException, which ends parseRes's loop through its catch.
                        private void saveTemplting(NotificationTemplate notificationTemplate, JSONObject jsonObject) throws JSONException {
                            notificationTemplate.setTemplateAra(jsonObject.getString("template_ara"));
                            notificationTemplate.setTemplateEng(jsonObject.getString("template_eng"));
                            notificationTemplate.setType(jsonObject.getString("type"));

                        }

                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A template request error still loads notifications, but it also sets the
                    // latch, so scroll paging stays off until the next refresh.
                    loadingMore = true;
                    getNotification();

                }
            }) {
                // The template and notifications requests both add School-Token; the option calls
                // do not.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("Authtoken", auth.getSessionByKey("auth"));
                    params.put("Cllang", lang);
                    params.put("School-Token", schoolTokenSession.getSessionByKey("schoolId"));
                    return params;
                }
            };

            AppController.getInstance().addToRequestQueue(request);
        } else {
            // Offline there is only a toast, and getNotification is not reached.
            Toast.makeText(this, getString(R.string.con), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Requests page noOfPages of up to 20 notifications for uID from the push service, parses them
     * into notifcationObject and rebuilds the adapter. pageRequestPending is true from queuing
     * until the answer or error arrives; an empty page, a parse failure or a request error sets
     * loadingMore. Offline it shows a toast and steps the page number back.
     */
    private void getNotification() {
        Log.d("no of p: ", noOfPages+"");
        Log.e("URX ", "https://push.school-platform.example/api/v1/users/"+uID+"/notifications?page="+noOfPages);

        Connection connection = new Connection(this);
        if (Connection.isOnline()) {

            // Pages start at 0: the first load asks for page 0, and the first idle scroll at the
            // end asks for page 1.
            StringRequest request = new StringRequest(Request.Method.GET, "https://push.school-platform.example/api/v1/users/"+uID+"/notifications?page="+noOfPages+"&limit=20",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("noti=> ",response);
                            // Cleared before parsing, so that a parse failure still lets paging
                            // resume once loadingMore is reset.
                            pageRequestPending = false;

                            parseRes(response);

                        }

                        private void parseRes(String response) {

                            try {
                                // Expects an object with a "notifications" array; any other shape
                                // throws into the catch below.
                                JSONArray jsonArray = new JSONObject(response).getJSONArray("notifications");
                                // An empty page sets the latch and returns before the adapter is
                                // rebuilt, so the rows already shown stay.
                                if (jsonArray.length() == 0){
                                    loadingMore = true;
                                    return;
                                }
                                for (int i=0; i<jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    // Entries whose source equals "SVA", ignoring case, are
                                    // dropped. A page made only of such entries adds no rows,
                                    // still rebuilds the adapter and does not set the latch.
                                    if (!jsonObject.getString("source").equalsIgnoreCase("SVA")){
                                        // The event name decides which body keys are read. Every
                                        // case sets uuid, seen, event and created, and most read
                                        // body.title, so a missing key in any of them throws into
                                        // the page catch.
                                        switch (jsonObject.getString("event")) {
                                            case "homework":
                                                // In parent view the entry also carries the images
                                                // of the children named in body.parentsData.
                                                if (isParentView()){
                                                    ArrayList<String> checkIds = getChildIds(jsonObject.getJSONObject("body"));
                                                    // Tries assignmentId first; if it, courseId or title
                                                    // is missing, the exception falls through to a
                                                    // second build that reads examId instead. If that
                                                    // build fails as well, the exception ends the whole
                                                    // page parse.
                                                    try {
                                                        notifcationObject.add(new NotifcationObject.Builder()
                                                                .Uuid(jsonObject.getString("uuid"))
                                                                .SeenStatus(jsonObject.getString("seen"))
                                                                .Type(jsonObject.getString("event"))
                                                                .childs(checkIds)
                                                                .Created(jsonObject.getString("created"))
                                                                .ObjId(jsonObject.getJSONObject("body").getString("assignmentId"))
                                                                .From(jsonObject.getJSONObject("body").getString("courseId"))
                                                                .Title(jsonObject.getJSONObject("body").getString("title"))
                                                                .build());

                                                    }catch (Exception e){
                                                        notifcationObject.add(new NotifcationObject.Builder()
                                                                .Uuid(jsonObject.getString("uuid"))
                                                                .SeenStatus(jsonObject.getString("seen"))
                                                                .Type(jsonObject.getString("event"))
                                                                .childs(checkIds)
                                                                .Created(jsonObject.getString("created"))
                                                                .ObjId(jsonObject.getJSONObject("body").getString("examId"))
                                                                .From(jsonObject.getJSONObject("body").getString("courseId"))
                                                                .Title(jsonObject.getJSONObject("body").getString("title"))
                                                                .build());

                                                    }
                                                }else {
                                                    try {
                                                        notifcationObject.add(new NotifcationObject.Builder()
                                                                .Uuid(jsonObject.getString("uuid"))
                                                                .SeenStatus(jsonObject.getString("seen"))
                                                                .Type(jsonObject.getString("event"))
                                                                .Created(jsonObject.getString("created"))
                                                                .ObjId(jsonObject.getJSONObject("body").getString("assignmentId"))
                                                                .From(jsonObject.getJSONObject("body").getString("courseId"))
                                                                .Title(jsonObject.getJSONObject("body").getString("title"))
                                                                .build());

                                                    }catch (Exception e){
                                                        notifcationObject.add(new NotifcationObject.Builder()
                                                                .Uuid(jsonObject.getString("uuid"))
                                                                .SeenStatus(jsonObject.getString("seen"))
                                                                .Type(jsonObject.getString("event"))
                                                                .Created(jsonObject.getString("created"))
                                                                .ObjId(jsonObject.getJSONObject("body").getString("examId"))
                                                                .From(jsonObject.getJSONObject("body").getString("courseId"))
                                                                .Title(jsonObject.getJSONObject("body").getString("title"))
                                                                .build());

                                                    }
                                                }
                                                break;
                                            // Built exactly like homework: assignmentId first,
                                            // examId on failure, and child images in parent view.
                                            case "exam":
                                                if (isParentView()){
                                                    ArrayList<String> checkIds = getChildIds(jsonObject.getJSONObject("body"));
                                                    try {
                                                        notifcationObject.add(new NotifcationObject.Builder()
                                                                .Uuid(jsonObject.getString("uuid"))
                                                                .SeenStatus(jsonObject.getString("seen"))
                                                                .Type(jsonObject.getString("event"))
                                                                .childs(checkIds)
                                                                .Created(jsonObject.getString("created"))
                                                                .ObjId(jsonObject.getJSONObject("body").getString("assignmentId"))
                                                                .From(jsonObject.getJSONObject("body").getString("courseId"))
                                                                .Title(jsonObject.getJSONObject("body").getString("title"))
                                                                .build());

                                                    }catch (Exception e){
                                                        notifcationObject.add(new NotifcationObject.Builder()
                                                                .Uuid(jsonObject.getString("uuid"))
                                                                .SeenStatus(jsonObject.getString("seen"))
                                                                .Type(jsonObject.getString("event"))
                                                                .childs(checkIds)
                                                                .Created(jsonObject.getString("created"))
                                                                .ObjId(jsonObject.getJSONObject("body").getString("examId"))
                                                                .From(jsonObject.getJSONObject("body").getString("courseId"))
                                                                .Title(jsonObject.getJSONObject("body").getString("title"))
                                                                .build());

                                                    }
                                                }else {
                                                    try {
                                                        notifcationObject.add(new NotifcationObject.Builder()
                                                                .Uuid(jsonObject.getString("uuid"))
                                                                .SeenStatus(jsonObject.getString("seen"))
                                                                .Type(jsonObject.getString("event"))
                                                                .Created(jsonObject.getString("created"))
                                                                .ObjId(jsonObject.getJSONObject("body").getString("assignmentId"))
                                                                .From(jsonObject.getJSONObject("body").getString("courseId"))
                                                                .Title(jsonObject.getJSONObject("body").getString("title"))
                                                                .build());

                                                    }catch (Exception e){
                                                        notifcationObject.add(new NotifcationObject.Builder()
                                                                .Uuid(jsonObject.getString("uuid"))
                                                                .SeenStatus(jsonObject.getString("seen"))
                                                                .Type(jsonObject.getString("event"))
                                                                .Created(jsonObject.getString("created"))
                                                                .ObjId(jsonObject.getJSONObject("body").getString("examId"))
                                                                .From(jsonObject.getJSONObject("body").getString("courseId"))
                                                                .Title(jsonObject.getJSONObject("body").getString("title"))
                                                                .build());

                                                    }
                                                }
                                                break;
                                            // No parent branch and no From: only announcementId
                                            // and title come from the body.
                                            case "announcement":
                                                notifcationObject.add(new NotifcationObject.Builder()
                                                        .Uuid(jsonObject.getString("uuid"))
                                                        .SeenStatus(jsonObject.getString("seen"))
                                                        .Type(jsonObject.getString("event"))
                                                        .Created(jsonObject.getString("created"))
                                                        .ObjId(jsonObject.getJSONObject("body").getString("announcementId"))
                                                        .Title(jsonObject.getJSONObject("body").getString("title"))
                                                        .build());
                                                break;
                                            // The title comes from body.type, not body.title, and
                                            // no object id is set.
                                            case "certificate":
                                                if (isParentView()){
                                                    ArrayList<String> checkIds = getChildIds(jsonObject.getJSONObject("body"));
                                                    notifcationObject.add(new NotifcationObject.Builder()
                                                            .Uuid(jsonObject.getString("uuid"))
                                                            .childs(checkIds)
                                                            .SeenStatus(jsonObject.getString("seen"))
                                                            .Type(jsonObject.getString("event"))
                                                            .Created(jsonObject.getString("created"))
                                                            .Title(jsonObject.getJSONObject("body").getString("type"))
                                                            .build());
                                                }else {
                                                    notifcationObject.add(new NotifcationObject.Builder()
                                                            .Uuid(jsonObject.getString("uuid"))
                                                            .SeenStatus(jsonObject.getString("seen"))
                                                            .Type(jsonObject.getString("event"))
                                                            .Created(jsonObject.getString("created"))
                                                            .Title(jsonObject.getJSONObject("body").getString("type"))
                                                            .build());
                                                }
                                                break;

                                            // Child images are added in parent view; no object id
                                            // is set.
                                            case "vcr":
                                                if (isParentView()){
                                                    ArrayList<String> checkIds = getChildIds(jsonObject.getJSONObject("body"));
                                                    notifcationObject.add(new NotifcationObject.Builder()
                                                            .Uuid(jsonObject.getString("uuid"))
                                                            .SeenStatus(jsonObject.getString("seen"))
                                                            .Type(jsonObject.getString("event"))
                                                            .childs(checkIds)
                                                            .Created(jsonObject.getString("created"))
                                                            .Title(jsonObject.getJSONObject("body").getString("title"))
                                                            .build());
                                                }else {
                                                    notifcationObject.add(new NotifcationObject.Builder()
                                                            .Uuid(jsonObject.getString("uuid"))
                                                            .SeenStatus(jsonObject.getString("seen"))
                                                            .Type(jsonObject.getString("event"))
                                                            .Created(jsonObject.getString("created"))
                                                            .Title(jsonObject.getJSONObject("body").getString("title"))
                                                            .build());
                                                }
                                                break;

                                            // ticketId becomes the object id.
                                            case "ticket":
                                                notifcationObject.add(new NotifcationObject.Builder()
                                                        .Uuid(jsonObject.getString("uuid"))
                                                        .SeenStatus(jsonObject.getString("seen"))
                                                        .Type(jsonObject.getString("event"))
                                                        .Created(jsonObject.getString("created"))
                                                        .ObjId(jsonObject.getJSONObject("body").getString("ticketId"))
                                                        .Title(jsonObject.getJSONObject("body").getString("title"))
                                                        .build());
                                                break;

                                            // Title only; the same shape is used for the absence,
                                            // evaluation, meeting, comment, behaviour, submission
                                            // and preparation-comment events below, and for the
                                            // default case.
                                            case "call_child":
                                                notifcationObject.add(new NotifcationObject.Builder()
                                                        .Uuid(jsonObject.getString("uuid"))
                                                        .SeenStatus(jsonObject.getString("seen"))
                                                        .Type(jsonObject.getString("event"))
                                                        .Created(jsonObject.getString("created"))
                                                        .Title(jsonObject.getJSONObject("body").getString("title"))
                                                        .build());
                                                break;
                                            case "Frequant Absence":
                                                notifcationObject.add(new NotifcationObject.Builder()
                                                        .Uuid(jsonObject.getString("uuid"))
                                                        .SeenStatus(jsonObject.getString("seen"))
                                                        .Type(jsonObject.getString("event"))
                                                        .Created(jsonObject.getString("created"))
                                                        .Title(jsonObject.getJSONObject("body").getString("title"))
                                                        .build());
                                                break;
                                            case "Frequant Full-Day Absence":
                                                notifcationObject.add(new NotifcationObject.Builder()
                                                        .Uuid(jsonObject.getString("uuid"))
                                                        .SeenStatus(jsonObject.getString("seen"))
                                                        .Type(jsonObject.getString("event"))
                                                        .Created(jsonObject.getString("created"))
                                                        .Title(jsonObject.getJSONObject("body").getString("title"))
                                                        .build());
                                                break;
                                            case "Kagan evaluation":
                                                notifcationObject.add(new NotifcationObject.Builder()
                                                        .Uuid(jsonObject.getString("uuid"))
                                                        .SeenStatus(jsonObject.getString("seen"))
                                                        .Type(jsonObject.getString("event"))
                                                        .Created(jsonObject.getString("created"))
                                                        .Title(jsonObject.getJSONObject("body").getString("title"))
                                                        .build());
                                                break;

                                            case "Virtual Meeting":
                                                notifcationObject.add(new NotifcationObject.Builder()
                                                        .Uuid(jsonObject.getString("uuid"))
                                                        .SeenStatus(jsonObject.getString("seen"))
                                                        .Type(jsonObject.getString("event"))
                                                        .Created(jsonObject.getString("created"))
                                                        .Title(jsonObject.getJSONObject("body").getString("title"))
                                                        .build());
                                                break;
                                            case "Smart Classroom Comment":
                                                notifcationObject.add(new NotifcationObject.Builder()
                                                        .Uuid(jsonObject.getString("uuid"))
                                                        .SeenStatus(jsonObject.getString("seen"))
                                                        .Type(jsonObject.getString("event"))
                                                        .Created(jsonObject.getString("created"))
                                                        .Title(jsonObject.getJSONObject("body").getString("title"))
                                                        .build());
                                                break;
                                            // attachment_id becomes the object id; in parent view
                                            // child images are added too.
                                            case "Attachment":
                                                if (isParentView()){
                                                    ArrayList<String> checkIds = getChildIds(jsonObject.getJSONObject("body"));
                                                    notifcationObject.add(new NotifcationObject.Builder()
                                                            .ObjId(jsonObject.getJSONObject("body").getString("attachment_id"))
                                                            .Uuid(jsonObject.getString("uuid"))
                                                            .SeenStatus(jsonObject.getString("seen"))
                                                            .Type(jsonObject.getString("event"))
                                                            .childs(checkIds)
                                                            .Created(jsonObject.getString("created"))
                                                            .Title(jsonObject.getJSONObject("body").getString("title"))
                                                            .build());
                                                }else {
                                                    notifcationObject.add(new NotifcationObject.Builder()
                                                            .ObjId(jsonObject.getJSONObject("body").getString("attachment_id"))
                                                            .Uuid(jsonObject.getString("uuid"))
                                                            .SeenStatus(jsonObject.getString("seen"))
                                                            .Type(jsonObject.getString("event"))
                                                            .Created(jsonObject.getString("created"))
                                                            .Title(jsonObject.getJSONObject("body").getString("title"))
                                                            .build());
                                                }
                                                break;

                                            // Same shape as Attachment, keyed on attachment_id.
                                            case "Add_attachment_comment":
                                                if (isParentView()){
                                                    ArrayList<String> checkIds = getChildIds(jsonObject.getJSONObject("body"));
                                                    notifcationObject.add(new NotifcationObject.Builder()
                                                            .ObjId(jsonObject.getJSONObject("body").getString("attachment_id"))
                                                            .Uuid(jsonObject.getString("uuid"))
                                                            .SeenStatus(jsonObject.getString("seen"))
                                                            .Type(jsonObject.getString("event"))
                                                            .childs(checkIds)
                                                            .Created(jsonObject.getString("created"))
                                                            .Title(jsonObject.getJSONObject("body").getString("title"))
                                                            .build());
                                                }else {
                                                    notifcationObject.add(new NotifcationObject.Builder()
                                                            .ObjId(jsonObject.getJSONObject("body").getString("attachment_id"))
                                                            .Uuid(jsonObject.getString("uuid"))
                                                            .SeenStatus(jsonObject.getString("seen"))
                                                            .Type(jsonObject.getString("event"))
                                                            .Created(jsonObject.getString("created"))
                                                            .Title(jsonObject.getJSONObject("body").getString("title"))
                                                            .build());
                                                }
                                                break;
                                            // post_comment_id becomes the object id; there is no
                                            // parent branch.
                                            case "Add_post_comment":
                                                notifcationObject.add(new NotifcationObject.Builder()
                                                        .ObjId(jsonObject.getJSONObject("body").getString("post_comment_id"))
                                                        .Uuid(jsonObject.getString("uuid"))
                                                        .SeenStatus(jsonObject.getString("seen"))
                                                        .Type(jsonObject.getString("event"))
                                                        .Created(jsonObject.getString("created"))
                                                        .Title(jsonObject.getJSONObject("body").getString("title"))
                                                        .build());
                                                break;
                                            case "Homework Comment":
                                                notifcationObject.add(new NotifcationObject.Builder()
                                                        .Uuid(jsonObject.getString("uuid"))
                                                        .SeenStatus(jsonObject.getString("seen"))
                                                        .Type(jsonObject.getString("event"))
                                                        .Created(jsonObject.getString("created"))
                                                        .Title(jsonObject.getJSONObject("body").getString("title"))
                                                        .build());
                                                break;
                                            case "Exam Comment":
                                                notifcationObject.add(new NotifcationObject.Builder()
                                                        .Uuid(jsonObject.getString("uuid"))
                                                        .SeenStatus(jsonObject.getString("seen"))
                                                        .Type(jsonObject.getString("event"))
                                                        .Created(jsonObject.getString("created"))
                                                        .Title(jsonObject.getJSONObject("body").getString("title"))
                                                        .build());
                                                break;
                                            case "Assignment comment":
                                                notifcationObject.add(new NotifcationObject.Builder()
                                                        .Uuid(jsonObject.getString("uuid"))
                                                        .SeenStatus(jsonObject.getString("seen"))
                                                        .Type(jsonObject.getString("event"))
                                                        .Created(jsonObject.getString("created"))
                                                        .Title(jsonObject.getJSONObject("body").getString("title"))
                                                        .build());
                                                break;
                                            // The only case that fills Body: body.school_id goes
                                            // to Body, body.user_id to the object id and
                                            // body.sender_name to From.
                                            case "chatmessage":
                                                notifcationObject.add(new NotifcationObject.Builder()
                                                        .Uuid(jsonObject.getString("uuid"))
                                                        .SeenStatus(jsonObject.getString("seen"))
                                                        .Type(jsonObject.getString("event"))
                                                        .Created(jsonObject.getString("created"))
                                                        .Body(jsonObject.getJSONObject("body").getString("school_id"))
                                                        .ObjId(jsonObject.getJSONObject("body").getString("user_id"))
                                                        .From(jsonObject.getJSONObject("body").getString("sender_name"))
                                                        .Title(jsonObject.getJSONObject("body").getString("title"))
                                                        .build());
                                                break;
                                            case "Behavior added":
                                                notifcationObject.add(new NotifcationObject.Builder()
                                                        .Uuid(jsonObject.getString("uuid"))
                                                        .SeenStatus(jsonObject.getString("seen"))
                                                        .Type(jsonObject.getString("event"))
                                                        .Created(jsonObject.getString("created"))
                                                        .Title(jsonObject.getJSONObject("body").getString("title"))
                                                        .build());
                                                break;
                                            case "Submit exam":
                                                notifcationObject.add(new NotifcationObject.Builder()
                                                        .Uuid(jsonObject.getString("uuid"))
                                                        .SeenStatus(jsonObject.getString("seen"))
                                                        .Type(jsonObject.getString("event"))
                                                        .Created(jsonObject.getString("created"))
                                                        .Title(jsonObject.getJSONObject("body").getString("title"))
                                                        .build());
                                                break;
                                            case "Submit homework":
                                                notifcationObject.add(new NotifcationObject.Builder()
                                                        .Uuid(jsonObject.getString("uuid"))
                                                        .SeenStatus(jsonObject.getString("seen"))
                                                        .Type(jsonObject.getString("event"))
                                                        .Created(jsonObject.getString("created"))
                                                        .Title(jsonObject.getJSONObject("body").getString("title"))
                                                        .build());
                                                break;
                                            // messageId becomes the object id.
                                            case "mail":
                                                notifcationObject.add(new NotifcationObject.Builder()
                                                        .Uuid(jsonObject.getString("uuid"))
                                                        .SeenStatus(jsonObject.getString("seen"))
                                                        .Type(jsonObject.getString("event"))
                                                        .Created(jsonObject.getString("created"))
                                                        .ObjId(jsonObject.getJSONObject("body").getString("messageId"))
                                                        .Title(jsonObject.getJSONObject("body").getString("title"))
                                                        .build());
                                                break;
                                            case "Preparation comment":
                                                notifcationObject.add(new NotifcationObject.Builder()
                                                        .Uuid(jsonObject.getString("uuid"))
                                                        .SeenStatus(jsonObject.getString("seen"))
                                                        .Type(jsonObject.getString("event"))
                                                        .Created(jsonObject.getString("created"))
                                                        .Title(jsonObject.getJSONObject("body").getString("title"))
                                                        .build());
                                                break;

                                            // Any other event is stored with the title only, for
                                            // example "Added a Preparation", which has a template
                                            // case but no case here.
                                            default:
                                                notifcationObject.add(new NotifcationObject.Builder()
                                                        .Uuid(jsonObject.getString("uuid"))
                                                        .SeenStatus(jsonObject.getString("seen"))
                                                        .Type(jsonObject.getString("event"))
                                                        .Created(jsonObject.getString("created"))
                                                        .Title(jsonObject.getJSONObject("body").getString("title"))
                                                        .build());
                                                break;
                                        }
                                    }

                                }
                                // Rebuilt after each page over the whole accumulated list and the
                                // template list as it stands now. With pages 0 and 1 parsed and 20
                                // kept entries in each, the new adapter holds 40 rows.
                                adapter = new NotifcationListAdapter(NotificationListActivity.this, notifcationObject,  notificationTemplate);
                                listAllNotification.setAdapter(adapter);

                            } catch (Exception e) {
                                // Any exception sets the latch and shows the no-notifications
                                // toast. The adapter is not rebuilt, so entries appended from this
                                // page before the failure stay in notifcationObject without a new
                                // adapter.
                                loadingMore = true;
                                Toast.makeText(NotificationListActivity.this, getString(R.string.no_noti), Toast.LENGTH_SHORT).show();
                            }
                        }

                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failed request sets the latch; noOfPages keeps its advanced value until a
                    // refresh sets it back to 0.
                    loadingMore = true;
                    pageRequestPending = false;


                }
            }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("Authtoken", auth.getSessionByKey("auth"));
                    params.put("Cllang", lang);
                    params.put("School-Token", schoolTokenSession.getSessionByKey("schoolId"));
                    return params;
                }
            };

            // Set only when the request is actually queued; the offline branch leaves it
            // unchanged.
            pageRequestPending = true;
            AppController.getInstance().addToRequestQueue(request);

        } else {
            Toast.makeText(this, getString(R.string.con), Toast.LENGTH_SHORT).show();
            // Steps back the page that the scroll listener advanced: with pages 0 to 2 loaded, a
            // scroll raises it to 3, offline lowers it to 2, and the next scroll asks for 3 again.
            // The guard keeps the first load at 0.
            if (noOfPages > 0) {
                noOfPages--;
            }
        }
    }

    /**
     * Collects the keys of body.parentsData as child ids and returns the images of the matching
     * cached children, not the ids themselves. A missing parentsData yields the single id "xxx"
     * instead.
     */
    private ArrayList<String> getChildIds(JSONObject jsonObject) {
        ArrayList<String> parentArray = new ArrayList<>();

        try {
            JSONObject js = jsonObject.getJSONObject("parentsData");
             Iterator<String > iterator = js.keys();
            int index = 0;
            //iterate over the key
            while(iterator.hasNext()){
                // index always equals the list size here, so each add appends in iterator order.
                parentArray.add(index, iterator.next());
                index++;
            }
        }catch (Exception ignored){
            parentArray.add(0, "xxx");
        }
        return checkingTheIdsAndReturnImages(parentArray);
    }

    /**
     * For each id, appends the image of every cached child whose id matches ignoring case. Output
     * order follows the id order, a repeated id repeats its image, and an id with no cached child
     * adds nothing. Returns an empty list while childData from the parent child request is unset.
     */
    private ArrayList<String> checkingTheIdsAndReturnImages(ArrayList<String> parentArray) {
        ArrayList<String> childArray = new ArrayList<>();
        if (childData == null) {
            return childArray;
        }
        // indexImage tracks the list size, so each add appends. With ids ["12", "7"] and cached
        // children 7 with image a and 12 with image b, the result is [b, a].
        int indexImage = 0;
        for (int i = 0; i < parentArray.size(); i++) {

            for (int j = 0; j < childData.size(); j++) {
                if (parentArray.get(i).equalsIgnoreCase(childData.get(j).getId())){
                    childArray.add(indexImage, childData.get(j).getChildImage());
                    ++indexImage;
                }
            }
        }
        return childArray;
    }

    /**
     * The action bar's home button behaves like the back key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();

                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Removes the action bar shadow, sets the title, opens the database and loads the logged-in
     * user rows, then creates the session helpers and the lang value that every request reads. It
     * needs the views already bound, because it registers the refresh listener.
     */
    private void declare() {
        getSupportActionBar().setElevation(0);
        DB = new DBHelper(this);
        // Outside parent view, onCreate reads the first of these rows.
        user = DB.getUserLogined();
        this.setTitle(getString(R.string.noti_acyt));
        auth = new SessionManager(this, "Auth");
        DeviceLanguage deviceLanguage = new DeviceLanguage();
        language = deviceLanguage.getDeviceLanguage();

        // Any language other than English, not only Arabic, gives "ara".
        if (language.equalsIgnoreCase("english")) {
            lang = "eng";

        } else {
            lang = "ara";
        }
        father = new SessionManager(this, "Father");
        cooke = new SessionManager(this, "Cooke");
        schoolTokenSession = new SessionManager(this, "SID");

        otherUsers = new SessionManager(this, "OTHERUSERS");
        // Requires swipeRefreshLayout to be bound, which is why ButterKnife.bind runs before this
        // method.
        swipeRefreshLayout.setOnRefreshListener(this);
        schooldIdChat = new SessionManager(this, "SCHOOLID");
    }

    /**
     * Starts over from page 0: clears the latch and both lists, then reloads the templates, whose
     * answer requests page 0 again. pageRequestPending is left as it is and clears when any
     * request still in flight answers.
     */
    @Override
    public void onRefresh() {
        noOfPages = 0;
        loadingMore = false;
        // The current adapter still holds the old list, so the old rows stay visible until page 0
        // is parsed into a new adapter.
        notifcationObject = new ArrayList<>();
        notificationTemplate = new ArrayList<>();
        getTemplates();
        // The spinner is hidden at once, not when the reload completes.
        swipeRefreshLayout.setRefreshing(false);

    }
}
