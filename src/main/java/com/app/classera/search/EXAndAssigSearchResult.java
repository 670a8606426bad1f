/*
 * Runs a paged search over exams or homework, either across all courses or within one course, and
 * shows the results in a list. onCreate reads the Intent's "key" extra to pick one of four loaders
 * and requests page 1. It also attaches a scroll listener that asks for the next page when the
 * list comes to rest at its end. Each loader checks connectivity, builds a GET URL from session
 * data and the search extras, queues it with Volley and passes the reply to Parser. The fields
 * page, loadingMore and adpt are shared by the listener and all four loaders, and together they
 * decide whether another page is requested.
 */
package com.app.classera.search;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.classera.R;
import com.app.classera.SplashScreen;
import com.app.classera.adapting.AllListAdapter;
import com.app.classera.adapting.AllListAdapterSearch;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.User;
import com.app.classera.serverside.connection.connectivity.Connection;
import com.app.classera.serverside.parser.Parser;
import com.app.classera.util.AppController;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.LoadDialogHelper;
import com.app.classera.util.SessionManager;
import com.app.classera.util.ShowToastMessage;
import com.app.classera.utilclass.CustomParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The Intent must carry a non-null "key". The extras "text", "pub", "due" and, for the by-course
 * keys, "cid" are read again for every page request.
 */
public class EXAndAssigSearchResult extends AppCompatActivity {


    private DBHelper DB;
    /**
     * auth supplies the Authtoken header. mainURLAndAccessToken holds the "url" and "acc" values
     * used when the school is CLASSERA, and it is assigned in onCreate only after declare has run.
     */
    private SessionManager auth, cooke, mainURLAndAccessToken;
    private ArrayList<User> user;
    /**
     * lang is derived in declare and sent as the Cllang header. userId starts as the logged-in
     * user's id and is replaced by the child's id in parent view.
     */
    private String language, lang, userId;
    @Bind(R.id.list_items)
    ListView listOfData;
    @Bind(R.id.nodata)
    TextView noData;

    /**
     * Shared by the four loaders and the scroll guard. A DONE page clears it and any other
     * non-logout result sets it; nothing else changes it, so a failed or offline request leaves it
     * as it was.
     */
    boolean loadingMore = false;
    /**
     * Starts at 1, the page sent by onCreate, and is raised with ++page before each
     * scroll-triggered request, and is never reset; a load that fails or finds the device offline
     * lowers it again. For example, the third such load sends &p=4&r=30.
     */
    int page = 1;
    /**
     * Built once, when the instance is created, from page's starting value, so it holds
     * "&p=1&r=30" and does not follow later changes to page. The loaders take their page string as
     * a parameter instead.
     */
    private String pagenation = "&p=" + page + "&r=30";

    /**
     * Null until the first response that parses as DONE. While it is null the scroll test is
     * false, so no further page is requested until a first page has been shown. Each DONE reply
     * replaces it with a new adapter.
     */
    private AllListAdapterSearch adpt;
    private AllListAdapter adapter;

    /**
     * The order of steps matters. Views are bound before listener uses listOfData, declare creates
     * DB, auth and lang before any request, and mainURLAndAccessToken is set before the first URL
     * is built.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        setContentView(R.layout.ex_assig_search_layout);
        ButterKnife.bind(this);
        declare();
        mainURLAndAccessToken = new SessionManager(EXAndAssigSearchResult.this, "URLANDACCESS");
        listener();
        // Only this first call passes dontshow as true, which clears stored search data and lets
        // an empty result show the no-data text. A key that matches none of the four names sends
        // no request.
        if (getIntent().getStringExtra("key").equals("showallexam")) {
            showExamsSearch(getIntent().getStringExtra("text"), getIntent().getStringExtra("pub"), getIntent().getStringExtra("due"), "&p=1&r=30", true);
        } else if (getIntent().getStringExtra("key").equals("examsbycourse")) {
            showExamsByCourseSearch(getIntent().getStringExtra("text"), getIntent().getStringExtra("pub"), getIntent().getStringExtra("due"), getIntent().getStringExtra("cid"), "&p=1&r=30", true);
        } else if (getIntent().getStringExtra("key").equals("showallhomeworks")) {
            showHomeworksSearch(getIntent().getStringExtra("text"), getIntent().getStringExtra("pub"), getIntent().getStringExtra("due"), "&p=1&r=30", true);
        } else if (getIntent().getStringExtra("key").equals("homeworkssbycourse")) {
            showHomeWorksByCourseSearch(getIntent().getStringExtra("text"), getIntent().getStringExtra("pub"), getIntent().getStringExtra("due"), getIntent().getStringExtra("cid"), "&p=1&r=30", true);
        }
    }

    /**
     * Chooses one of three scroll listeners by key. Their bodies are identical, and each re-reads
     * the key to pick the loader, so any change to paging has to be made in all three.
     */
    private void listener() {
        if (getIntent().getStringExtra("key").equals("examsbycourse")) {
            listOfData.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Acts only when scrolling comes to rest, so a load is considered once each
                    // time the list stops moving rather than on every scroll frame.
                    if (scrollState == SCROLL_STATE_IDLE) {
                        // Checks whether the last visible row is the adapter's last item. With 30
                        // items and no header or footer rows, a last visible position of 29 gives
                        // 29 >= 29 and starts a load; a position of 28 does not.
                        if (adpt != null && listOfData.getLastVisiblePosition() - listOfData.getHeaderViewsCount() - listOfData.getFooterViewsCount() >= (adpt.getCount() - 1)) {
                            // Once loadingMore is true this guard stops every further scroll load.
                            // Only a DONE reply resets it, and no other request is sent that could
                            // produce one.
                            if (!loadingMore) {
                                // Each branch passes dontshow as false, so stored results are kept
                                // and an empty page shows neither a toast nor the no-data text.
                                if (getIntent().getStringExtra("key").equals("showallexam")) {
                                    // ++page advances the counter before the URL is built; when
                                    // the device is offline or the request fails it is stepped back.
                                    showExamsSearch(getIntent().getStringExtra("text"), getIntent().getStringExtra("pub"), getIntent().getStringExtra("due"), "&p=" + (++page) + "&r=30", false);
                                } else if (getIntent().getStringExtra("key").equals("examsbycourse")) {
                                    showExamsByCourseSearch(getIntent().getStringExtra("text"), getIntent().getStringExtra("pub"), getIntent().getStringExtra("due"), getIntent().getStringExtra("cid"), "&p=" + (++page) + "&r=30", false);
                                } else if (getIntent().getStringExtra("key").equals("showallhomeworks")) {
                                    showHomeworksSearch(getIntent().getStringExtra("text"), getIntent().getStringExtra("pub"), getIntent().getStringExtra("due"), "&p=" + (++page) + "&r=30", false);
                                } else if (getIntent().getStringExtra("key").equals("homeworkssbycourse")) {
                                    showHomeWorksByCourseSearch(getIntent().getStringExtra("text"), getIntent().getStringExtra("pub"), getIntent().getStringExtra("due"), getIntent().getStringExtra("cid"), "&p=" + (++page) + "&r=30", false);
                                }
                            }
                        }
                    }
                }

                // Required by the interface and left empty, because loading is decided in
                // onScrollStateChanged.
                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                }
            });
        } else if (getIntent().getStringExtra("key").equals("homeworkssbycourse")) {
            // Same logic as the listener above; only the key that selects this branch differs.
            listOfData.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    if (scrollState == SCROLL_STATE_IDLE) {
                        if (adpt != null && listOfData.getLastVisiblePosition() - listOfData.getHeaderViewsCount() - listOfData.getFooterViewsCount() >= (adpt.getCount() - 1)) {
                            if (!loadingMore) {
                                if (getIntent().getStringExtra("key").equals("showallexam")) {
                                    showExamsSearch(getIntent().getStringExtra("text"), getIntent().getStringExtra("pub"), getIntent().getStringExtra("due"), "&p=" + (++page) + "&r=30", false);
                                } else if (getIntent().getStringExtra("key").equals("examsbycourse")) {
                                    showExamsByCourseSearch(getIntent().getStringExtra("text"), getIntent().getStringExtra("pub"), getIntent().getStringExtra("due"), getIntent().getStringExtra("cid"), "&p=" + (++page) + "&r=30", false);
                                } else if (getIntent().getStringExtra("key").equals("showallhomeworks")) {
                                    showHomeworksSearch(getIntent().getStringExtra("text"), getIntent().getStringExtra("pub"), getIntent().getStringExtra("due"), "&p=" + (++page) + "&r=30", false);
                                } else if (getIntent().getStringExtra("key").equals("homeworkssbycourse")) {
                                    showHomeWorksByCourseSearch(getIntent().getStringExtra("text"), getIntent().getStringExtra("pub"), getIntent().getStringExtra("due"), getIntent().getStringExtra("cid"), "&p=" + (++page) + "&r=30", false);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                }
            });
        } else {
            // Handles the two all-courses keys and any other key.
            listOfData.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    if (scrollState == SCROLL_STATE_IDLE) {
                        if (adpt != null && listOfData.getLastVisiblePosition() - listOfData.getHeaderViewsCount() - listOfData.getFooterViewsCount() >= (adpt.getCount() - 1)) {
                            if (!loadingMore) {
                                if (getIntent().getStringExtra("key").equals("showallexam")) {
                                    showExamsSearch(getIntent().getStringExtra("text"), getIntent().getStringExtra("pub"), getIntent().getStringExtra("due"), "&p=" + (++page) + "&r=30", false);
                                } else if (getIntent().getStringExtra("key").equals("examsbycourse")) {
                                    showExamsByCourseSearch(getIntent().getStringExtra("text"), getIntent().getStringExtra("pub"), getIntent().getStringExtra("due"), getIntent().getStringExtra("cid"), "&p=" + (++page) + "&r=30", false);
                                } else if (getIntent().getStringExtra("key").equals("showallhomeworks")) {
                                    showHomeworksSearch(getIntent().getStringExtra("text"), getIntent().getStringExtra("pub"), getIntent().getStringExtra("due"), "&p=" + (++page) + "&r=30", false);
                                } else if (getIntent().getStringExtra("key").equals("homeworkssbycourse")) {
                                    showHomeWorksByCourseSearch(getIntent().getStringExtra("text"), getIntent().getStringExtra("pub"), getIntent().getStringExtra("due"), getIntent().getStringExtra("cid"), "&p=" + (++page) + "&r=30", false);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                }
            });
        }
    }

    /**
     * Returns true only when the "ParentId" value in the "ParentView" session equals the string
     * "3". It decides whether the URLs carry a user_id parameter. SessionManager.isParentView is a
     * separate test, and it decides whether userId is replaced by the child's id.
     */
    public boolean isParentView() {
        if (new SessionManager(this, "ParentView").getSessionByKey("ParentId").equals("3")) {
            return true;
        }
        return false;
    }
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////EXAMS Areas

    private void showExamsSearch(String text, String publish, String due_date, String pagenation, final boolean dontshow) {
        // Builds and queues the exam search over all courses. When offline it shows a toast and
        // steps a load-more's page back, with no loading dialog and no request.
        Connection con = new Connection(EXAndAssigSearchResult.this);
        boolean check = con.isOnline();
        if (check) {
            // The dialog opens before the request is queued and is closed by a new
            // LoadDialogHelper in the response and error handlers, so both handlers must keep
            // their stopLoad calls.
            LoadDialogHelper lDialog = new LoadDialogHelper(this);
            lDialog.loadDialog();
            // Clears stored exam and homework search results before the first page; later pages
            // are added to them.
            if (dontshow) deleteSearchData();
            // In parent view the child's id from the "ChildState" session overwrites userId and
            // stays in the field for later pages.
            if (new SessionManager(EXAndAssigSearchResult.this, "ParentView").isParentView()) {
                SessionManager session = new SessionManager(EXAndAssigSearchResult.this, "ChildState");
                userId = session.childId();
            }
            String newURL = "";
            String normalURL = "https://api.school-platform.example/";
            String generalAccessToken = "access_token=YOUR_ACCESS_TOKEN";
            // Both branches build the same URL, except that parent view adds &user_id=. With
            // CLASSERA, the base URL and the access-token pair come from the "url" and "acc" keys;
            // otherwise the local values above are used.
            if (isParentView()) {
                // Uri.encode escapes the search text, so "math test" is sent as "math%20test".
                // publish and due_date are appended as received, and the page string, such as
                // "&p=2&r=30", always comes last.
                newURL = (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : normalURL) + "/Assignments/get_student_exams_by_search/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : generalAccessToken) + "&text=" + Uri.encode(text) + "&publish=" + publish + "&due_date=" + due_date + "&user_id=" + userId + pagenation;
            } else {
                newURL = (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : normalURL) + "/Assignments/get_student_exams_by_search/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : generalAccessToken) + "&text=" + Uri.encode(text) + "&publish=" + publish + "&due_date=" + due_date + pagenation;
            }
            // Volley delivers these callbacks on the main thread, so they can update the list and
            // views directly.
            StringRequest strRequest = new StringRequest(Request.Method.GET, newURL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Parser par = new Parser(EXAndAssigSearchResult.this);
                            // The parser's result selects the branch: "DONE", "logout", or any
                            // other value, which is treated as no results. An empty course id
                            // marks the all-courses search.
                            String valueType = par.examsByCourseIdSearch(response, "");
                            if (valueType.equals("DONE")) {
                                // A new adapter is built for every DONE page and set on the list,
                                // replacing the previous one. The key "showallexam" is passed to
                                // it as it stands.
                                adpt = new AllListAdapterSearch(EXAndAssigSearchResult.this, "showallexam", "");
                                listOfData.setAdapter(adpt);
                                loadingMore = false;
                            } else if (valueType.equals("logout")) {
                                // A "logout" reply deletes all local data and restarts at
                                // SplashScreen. NEW_TASK together with CLEAR_TASK removes this
                                // activity and the rest of the task, so Back cannot return here.
                                DB.deleteAllData();
                                startActivity(new Intent(EXAndAssigSearchResult.this, SplashScreen.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                new ShowToastMessage(EXAndAssigSearchResult.this, "Please provide a valid OAuth token");
                                ShowToastMessage.showToast();
                            } else if (dontshow) {
                                String msg = getString(R.string.noresultss);
                                new ShowToastMessage(EXAndAssigSearchResult.this, msg);
                                ShowToastMessage.showToast();
                                loadingMore = true;
                                noData.setVisibility(View.VISIBLE);
                            } else {
                                loadingMore = true;
                            }
                            // Runs after every parser outcome, logout included, so the dialog is
                            // closed in each case.
                            new LoadDialogHelper(EXAndAssigSearchResult.this).stopLoad();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A failed request closes the dialog, steps a scroll's page back and
                            // leaves loadingMore unchanged, so the next scroll to the end asks for
                            // the same page again.
                            new LoadDialogHelper(EXAndAssigSearchResult.this).stopLoad();
                            if (!dontshow) page--;
                        }
                    }
            ) {
                //This is for Headers If You Needed
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Authtoken", auth.getSessionByKey("auth"));
                    params.put("Cllang", lang);
                    return params;
                }
            };
            // Queued on the app-wide Volley queue, so this method returns before any reply
            // arrives.
            AppController.getInstance().addToRequestQueue(strRequest);
        } else {
            new ShowToastMessage(EXAndAssigSearchResult.this, getString(R.string.con));
            ShowToastMessage.showToast();
            if (!dontshow) page--;
        }
    }


    /**
     * Follows the same flow as showExamsSearch, with &course_id= added and the course id passed to
     * the parser and the adapter. Here userId is set before the old results are cleared; that
     * order does not change the outcome.
     */
    private void showExamsByCourseSearch(String text, String publish, String due_date, final String courseId, String pagenation, final boolean dontshow) {
        Connection con = new Connection(EXAndAssigSearchResult.this);
        boolean check = con.isOnline();
        if (check) {
            LoadDialogHelper lDialog = new LoadDialogHelper(EXAndAssigSearchResult.this);
            lDialog.loadDialog();
            if (new SessionManager(EXAndAssigSearchResult.this, "ParentView").isParentView()) {
                SessionManager session = new SessionManager(EXAndAssigSearchResult.this, "ChildState");
                userId = session.childId();
            }
            if (dontshow) deleteSearchData();
            String newURL = "";
            String normalURL = "https://api.school-platform.example/";
            String generalAccessToken = "access_token=YOUR_ACCESS_TOKEN";
            if (isParentView()) {
                // course_id is placed just before the page string, for example
                // "...&course_id=12&p=2&r=30".
                newURL = (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : normalURL) + "/Assignments/get_student_exams_by_search/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : generalAccessToken) + "&text=" + Uri.encode(text) + "&publish=" + publish + "&due_date=" + due_date + "&user_id=" + userId + "&course_id=" + courseId + pagenation;
            } else {
                newURL = (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : normalURL) + "/Assignments/get_student_exams_by_search/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : generalAccessToken) + "&text=" + Uri.encode(text) + "&publish=" + publish + "&due_date=" + due_date + "&course_id=" + courseId + pagenation;
            }
            StringRequest strRequest = new StringRequest(Request.Method.GET, newURL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Parser par = new Parser(EXAndAssigSearchResult.this);
                            // courseId is passed to the parser and to the adapter, where the
                            // all-courses search passes an empty string instead.
                            String valueType = par.examsByCourseIdSearch(response, courseId);
                            if (valueType.equals("DONE")) {
                                adpt = new AllListAdapterSearch(EXAndAssigSearchResult.this, "examsbycourse", courseId);
                                listOfData.setAdapter(adpt);
                                loadingMore = false;
                            } else if (valueType.equals("logout")) {
                                DB.deleteAllData();
                                startActivity(new Intent(EXAndAssigSearchResult.this, SplashScreen.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                new ShowToastMessage(EXAndAssigSearchResult.this, "Please provide a valid OAuth token");
                                ShowToastMessage.showToast();
                            } else if (dontshow) {
                                String msg = getString(R.string.noresultss);
                                new ShowToastMessage(EXAndAssigSearchResult.this, msg);
                                ShowToastMessage.showToast();
                                loadingMore = true;
                                noData.setVisibility(View.VISIBLE);
                            } else {
                                loadingMore = true;
                            }
                            new LoadDialogHelper(EXAndAssigSearchResult.this).stopLoad();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            new LoadDialogHelper(EXAndAssigSearchResult.this).stopLoad();
                            // Steps page back only for scroll loads. A failed first page keeps
                            // page at 1 and leaves adpt null, so scrolling cannot retry it.
                            if (!dontshow) page--;
                        }
                    }
            ) {
                //This is for Headers If You Needed
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Authtoken", auth.getSessionByKey("auth"));
                    params.put("Cllang", lang);
                    return params;
                }
            };
            AppController.getInstance().addToRequestQueue(strRequest);
        } else {
            new ShowToastMessage(EXAndAssigSearchResult.this, getString(R.string.con));
            ShowToastMessage.showToast();
            if (!dontshow) page--;
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////HOMEWORKS Areas
    private void showHomeworksSearch(String text, String publish, String due_date, String pagenation, final boolean dontshow) {
        // Homework version of showExamsSearch: it calls the get_student_homework_by_search path
        // and the parser's homework method, and it clears old results before the dialog opens.
        Connection con = new Connection(EXAndAssigSearchResult.this);
        boolean check = con.isOnline();
        if (check) {
            if (new SessionManager(EXAndAssigSearchResult.this, "ParentView").isParentView()) {
                SessionManager session = new SessionManager(EXAndAssigSearchResult.this, "ChildState");
                userId = session.childId();
            }
            if (dontshow) deleteSearchData();
            LoadDialogHelper lDialog = new LoadDialogHelper(this);
            lDialog.loadDialog();
            String newURL = "";
            String normalURL = "https://api.school-platform.example/";
            String generalAccessToken = "access_token=YOUR_ACCESS_TOKEN";
            if (isParentView()) {
                newURL = (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : normalURL) + "/Assignments/get_student_homework_by_search/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : generalAccessToken) + "&text=" + Uri.encode(text) + "&publish=" + publish + "&due_date=" + due_date + "&user_id=" + userId + pagenation;
            } else {
                newURL = (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : normalURL) + "/Assignments/get_student_homework_by_search/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : generalAccessToken) + "&text=" + Uri.encode(text) + "&publish=" + publish + "&due_date=" + due_date + pagenation;
            }
            StringRequest strRequest = new StringRequest(Request.Method.GET, newURL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Parser par = new Parser(EXAndAssigSearchResult.this);
                            // The result is checked against the same "DONE" and "logout" strings
                            // as in the exam loaders.
                            String valueType = par.homeworkByCourseIdSearch(response, "");
                            if (valueType.equals("DONE")) {
                                adpt = new AllListAdapterSearch(EXAndAssigSearchResult.this, "showallhomeworks", "");
                                listOfData.setAdapter(adpt);
                                loadingMore = false;
                            } else if (valueType.equals("logout")) {
                                DB.deleteAllData();
                                startActivity(new Intent(EXAndAssigSearchResult.this, SplashScreen.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                new ShowToastMessage(EXAndAssigSearchResult.this, "Please provide a valid OAuth token");
                                ShowToastMessage.showToast();
                            } else if (dontshow) {
                                String msg = getString(R.string.noresultss);
                                new ShowToastMessage(EXAndAssigSearchResult.this, msg);
                                ShowToastMessage.showToast();
                                loadingMore = true;
                                noData.setVisibility(View.VISIBLE);
                            } else {
                                loadingMore = true;
                            }
                            new LoadDialogHelper(EXAndAssigSearchResult.this).stopLoad();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            new LoadDialogHelper(EXAndAssigSearchResult.this).stopLoad();
                            if (!dontshow) page--;
                        }
                    }
            ) {
                //This is for Headers If You Needed
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Authtoken", auth.getSessionByKey("auth"));
                    params.put("Cllang", lang);
                    return params;
                }
            };
            AppController.getInstance().addToRequestQueue(strRequest);
        } else {
            new ShowToastMessage(EXAndAssigSearchResult.this, getString(R.string.con));
            ShowToastMessage.showToast();
            // When a scroll load finds the device offline, page is stepped back and loadingMore
            // stays unchanged, so the next rest at the end of the list asks for the same page
            // again.
            if (!dontshow) page--;
        }
    }

    /**
     * Homework search limited to one course, mirroring showExamsByCourseSearch but with the
     * homework path and parser.
     */
    private void showHomeWorksByCourseSearch(String text, String publish, String due_date, final String courseId, String pagenation, final boolean dontshow) {
        Connection con = new Connection(EXAndAssigSearchResult.this);
        boolean check = con.isOnline();
        if (check) {
            if (new SessionManager(EXAndAssigSearchResult.this, "ParentView").isParentView()) {
                SessionManager session = new SessionManager(EXAndAssigSearchResult.this, "ChildState");
                userId = session.childId();
            }
            if (dontshow) deleteSearchData();
            LoadDialogHelper lDialog = new LoadDialogHelper(EXAndAssigSearchResult.this);
            lDialog.loadDialog();
            String newURL = "";
            String normalURL = "https://api.school-platform.example/";
            String generalAccessToken = "access_token=YOUR_ACCESS_TOKEN";
            if (isParentView()) {
                // On the first page in parent view this gives the homework path, then the token
                // pair, then &text, &publish, &due_date, &user_id and &course_id, and ends with
                // "&p=1&r=30".
                newURL = (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : normalURL) + "/Assignments/get_student_homework_by_search/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : generalAccessToken) + "&text=" + Uri.encode(text) + "&publish=" + publish + "&due_date=" + due_date + "&user_id=" + userId + "&course_id=" + courseId + pagenation;
            } else {
                newURL = (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : normalURL) + "/Assignments/get_student_homework_by_search/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : generalAccessToken) + "&text=" + Uri.encode(text) + "&publish=" + publish + "&due_date=" + due_date + "&course_id=" + courseId + pagenation;
            }
            StringRequest strRequest = new StringRequest(Request.Method.GET, newURL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Parser par = new Parser(EXAndAssigSearchResult.this);
                            String valueType = par.homeworkByCourseIdSearch(response, courseId);
                            if (valueType.equals("DONE")) {
                                // The key "homeworkssbycourse" and the courseId are passed to the
                                // adapter as they stand.
                                adpt = new AllListAdapterSearch(EXAndAssigSearchResult.this, "homeworkssbycourse", courseId);
                                listOfData.setAdapter(adpt);
                                loadingMore = false;
                            } else if (valueType.equals("logout")) {
                                DB.deleteAllData();
                                startActivity(new Intent(EXAndAssigSearchResult.this, SplashScreen.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                new ShowToastMessage(EXAndAssigSearchResult.this, "Please provide a valid OAuth token");
                                ShowToastMessage.showToast();
                            } else if (dontshow) {
                                String msg = getString(R.string.noresultss);
                                new ShowToastMessage(EXAndAssigSearchResult.this, msg);
                                ShowToastMessage.showToast();
                                loadingMore = true;
                                // noData is made visible only on an empty first page, and no code
                                // in this class hides it again.
                                noData.setVisibility(View.VISIBLE);
                            } else {
                                loadingMore = true;
                            }
                            new LoadDialogHelper(EXAndAssigSearchResult.this).stopLoad();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            new LoadDialogHelper(EXAndAssigSearchResult.this).stopLoad();
                            if (!dontshow) page--;
                        }
                    }
            ) {
                //This is for Headers If You Needed
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Authtoken", auth.getSessionByKey("auth"));
                    params.put("Cllang", lang);
                    return params;
                }
            };
            AppController.getInstance().addToRequestQueue(strRequest);
        } else {
            new ShowToastMessage(EXAndAssigSearchResult.this, getString(R.string.con));
            ShowToastMessage.showToast();
            if (!dontshow) page--;
        }
    }

    /**
     * Empties both stored search sets, homework and exams, whichever kind the current key asks
     * for. It is called only for a first page.
     */
    private void deleteSearchData() {
        DB.deleteHomeworksSearch();
        DB.deleteExamsSearch();
    }

    /**
     * Creates the shared helpers used by every request. It must run before any loader, because the
     * handlers use DB and the header builder uses auth and lang.
     */
    private void declare() {
        DB = new DBHelper(this);
        auth = new SessionManager(this, "Auth");
        DeviceLanguage dl = new DeviceLanguage();
        language = dl.getDeviceLanguage();
        // The comparison ignores case, and every other language is sent as "ara". For example,
        // "English" gives "eng" and "French" gives "ara".
        if (language.equalsIgnoreCase("english")) {
            lang = "eng";
        } else {
            lang = "ara";
        }
        cooke = new SessionManager(this, "Cooke");
        // Takes the first logged-in user. user.get(0) throws when the list is empty, so a user
        // must already be stored before this screen opens.
        user = DB.getUserLogined();
        userId = user.get(0).getUserid();
        setTitle(getString(R.string.sresult));
    }
}
