/*
 * Shows paged search results for course materials or video lectures in one of four modes picked by
 * the intent's "key" extra, two of them narrowed to a course by "cid". onCreate binds views, runs
 * declare for the database, sessions, language code and grid, attaches the scroll listener, then
 * asks for page 1 with dontshow true, which empties the search tables. Each Volley GET response
 * goes to Parser; on "DONE" a new RecyclerViewAdapterSearch is built from the mode and course id,
 * not from the response text. The request callbacks and the scroll listener share loadingMore and
 * page to request one page at a time.
 */
package com.app.classera.search;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.classera.R;
import com.app.classera.SplashScreen;
import com.app.classera.adapting.RecyclerViewAdapterSearch;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.User;
import com.app.classera.serverside.connection.connectivity.Connection;
import com.app.classera.serverside.parser.Parser;
import com.app.classera.util.AppController;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.LoadDialogHelper;
import com.app.classera.util.MySpanSizeLookup;
import com.app.classera.util.SessionManager;
import com.app.classera.util.ShowToastMessage;
import com.app.classera.utilclass.CustomParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CMSearchActivity extends AppCompatActivity {
    /**
     * Filled by CMSearchActivity$$ViewBinder when ButterKnife.bind runs in onCreate; declare and
     * listener use it, so they must run after that bind.
     */
    @Bind(R.id.recycler_view_list)
    RecyclerView listOfItem;
    /**
     * Each page the parser accepts swaps in a new instance.
     */
    private RecyclerViewAdapterSearch adapter;
    /**
     * Starts as the first logged-in user's id from declare and is overwritten with the child id
     * whenever the ParentView session reports a parent view; only parent-view URLs send it as
     * user_id.
     */
    private String userId;
    /**
     * lang is "eng" when the device language is English and "ara" for any other language; it is
     * sent as the Cllang header of every request.
     */
    private String lang, language;
    private SessionManager cooke;
    /**
     * Its "auth" value becomes the Authtoken header; it is read when Volley builds the headers,
     * not when the request is created.
     */
    private SessionManager auth;
    /**
     * Database helper used to clear the search tables before a first page and to wipe all data on
     * a "logout" result.
     */
    private DBHelper DB;
    private ArrayList<User> user;
    /**
     * Sending a request sets this true until its response arrives. A successful page sets this
     * false, which lets the scroll listener request another page. Any parser result other than
     * "DONE" or "logout" sets it true, which stops further loads. A network error sets it false,
     * so the failed page is asked for again.
     */
    boolean loadingMore = false;
    /**
     * Each scroll-triggered request increments this before using it, and steps it back when that
     * request fails or finds the device offline, so the next scroll asks for the same page. The
     * first request from onCreate passes p=1 directly and does not change it.
     */
    int page = 1;
    private String pagenation = "&p=" + page + "&r=30";
    /**
     * Made visible only when a first-page request returns neither "DONE" nor "logout"; nothing in
     * this class hides it again.
     */
    @Bind(R.id.nodatat)
    TextView noData;
    /**
     * showVLSearch and showVLByCourseSearch test and clear their own flag. Once cleared, every
     * later first-page call to that method does nothing; scroll listener calls still run. The CM
     * flags are only tested in onCreate, so CM paging is not blocked by them.
     */
    private boolean vlSearchStarted = true;
    boolean vlByCourseSearchStarted = true;

    boolean cmSearchStarted = true;
    boolean cmByCourseSearchStarted = true;
    /**
     * Holds the base URL under "url" and the access fragment under "acc" when CustomParam.school
     * selects them; it is assigned in onCreate after declare and before the first request, which
     * reads it.
     */
    private SessionManager mainURLAndAccessToken;
    /**
     * Two-column vertical grid shared with the scroll listener, which reads its child count, item
     * count and first visible position.
     */
    private GridLayoutManager gridLayoutManagerVertical;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        setContentView(R.layout.cmvl_search_activity);
        ButterKnife.bind(this);
        // declare must run after the bind and before listener and the first request, because they
        // use listOfItem, DB, auth, lang and the grid manager it sets up.
        declare();
        mainURLAndAccessToken = new SessionManager(this, "URLANDACCESS");
        listener();
        // The intent must carry "key"; a missing key makes this call throw. A key matching none of
        // the four modes sends no request, and the scroll listener then matches nothing either, so
        // the list stays empty.
        if (getIntent().getStringExtra("key").equals("showallcm")) {
            // Both CM flags start true, so on a fresh activity this test always passes.
            if (cmSearchStarted) {
                cmSearchStarted = false;
                // The first page is passed as p=1 while page stays 1, so the first scroll trigger
                // asks for p=2.
                showCMSearch(getIntent().getStringExtra("text"), getIntent().getStringExtra("pub"), "&p=" + 1 + "&r=30", true);
            }
        } else if (getIntent().getStringExtra("key").equals("cmbycourse")) {
            if (cmByCourseSearchStarted) {
                cmByCourseSearchStarted = false;
                showCMByCourseSearch(getIntent().getStringExtra("text"), getIntent().getStringExtra("pub"), getIntent().getStringExtra("cid"), "&p=" + 1 + "&r=30", true);
            }
        } else if (getIntent().getStringExtra("key").equals("showallvideos")) {
            // The video modes skip a flag test here because showVLSearch and showVLByCourseSearch
            // make it themselves.
            showVLSearch(getIntent().getStringExtra("text"), getIntent().getStringExtra("pub"), "&p=" + 1 + "&r=30", true);
        } else if (getIntent().getStringExtra("key").equals("videobycourse")) {
            // cid is read from the intent here and again on every scroll trigger.
            showVLByCourseSearch(getIntent().getStringExtra("text"), getIntent().getStringExtra("pub"), getIntent().getStringExtra("cid"), "&p=" + 1 + "&r=30", true);

        }
    }

    /**
     * Requests one page of course-material results for text, with pub sent as created and pageNum
     * as the ready-made paging fragment. dontshow is true only for the first page from onCreate:
     * it clears the search tables, lets an empty result show the no-data toast and view, and keeps
     * page unchanged on failure or when offline.
     */
    private void showCMSearch(final String text, final String pub, final String pageNum, final boolean dontshow) {
        // The Connection object is discarded; only the static isOnline result decides whether a
        // request is sent.
        new Connection(this);
        if (Connection.isOnline()) {
            new LoadDialogHelper(this);
            // The dialog opened here is closed by stopLoad in both the success and the error
            // listener.
            LoadDialogHelper.loadDialog();
            // Set before sending, so scrolling while this page is in flight cannot ask for the
            // next one.
            loadingMore = true;
            SessionManager parentView = new SessionManager(CMSearchActivity.this, "ParentView");
            // SessionManager.isParentView() decides only which id goes into userId; the URL form
            // below depends on this class's isParentView(), which checks ParentId, so the two are
            // separate checks.
            if (parentView.isParentView()) {
                // The child id replaces userId for the rest of the activity, not just for this
                // request.
                userId = new SessionManager(this, "ChildState").childId();
            }
            final String url;
            // Clears both the video and the material search tables before the first page; later
            // pages are added to what they hold.
            if (dontshow) deleteSearchData();
            String finalProductionUrl;
            String endPoint = "";

            // With ParentId "3" the URL gains &user_id before the paging fragment; otherwise no
            // user_id is sent.
            if (isParentView()) {


                endPoint = "Attachments/get_student_material_by_search/?";
                // Depending on CustomParam.school, the base URL and the access fragment come from
                // the URLANDACCESS session or from fixed strings.
                finalProductionUrl = CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school.example/";
                String accessToken = CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN";
                // The result is base + "/" + endpoint + access fragment + &text, &created,
                // &user_id, then the paging fragment. text is URL-encoded; pub is appended as is.
                url = finalProductionUrl + "/" + endPoint + accessToken + "&text=" + Uri.encode(text) + "&created=" + pub + "&user_id=" + userId + pageNum;
            } else {
                endPoint = "Attachments/get_student_material_by_search/?";
                finalProductionUrl = CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school.example/";
                String accessToken = CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN";
                // Example: text "math 101" is sent as text=math%20101, while pub goes in unencoded
                // after &created=.
                url = finalProductionUrl + "/" + endPoint + accessToken + "&text=" + Uri.encode(text) + "&created=" + pub + pageNum;

            }
            // The response and error callbacks run after this method has returned, and both read
            // the dontshow value captured from this call.
            final StringRequest req = new StringRequest(Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String s) {
                            Parser parser = new Parser(CMSearchActivity.this);
                            // The parser handles the response body and returns a status string;
                            // only "DONE" and "logout" have their own branches, and any other
                            // value counts as no results.
                            String st = parser.showAllCMSearch(s);
                            if (st.equals("DONE")) {
                                // The adapter gets the mode key and an empty course id rather than
                                // any parsed items; swapAdapter puts it in place of the previous
                                // one.
                                adapter = new RecyclerViewAdapterSearch(CMSearchActivity.this, "showallcm", "");
                                listOfItem.swapAdapter(adapter, false);
                                loadingMore = false;
                            } else if (st.equals("logout")) {
                                // On "logout" all local data is deleted and the splash screen
                                // starts in a new, cleared task. loadingMore stays true from the
                                // send, so no further page is requested from this activity.
                                DB.deleteAllData();
                                startActivity(new Intent(CMSearchActivity.this, SplashScreen.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                // The toast text is a fixed English string, not a string resource
                                // like the no-results and offline messages.
                                new ShowToastMessage(CMSearchActivity.this, "Please provide a valid OAuth token");
                                ShowToastMessage.showToast();
                            } else {
                                // A first page with no results shows the toast and the no-data
                                // view; a later page only sets loadingMore, which ends paging for
                                // this search.
                                if (dontshow) {
                                    final String noResults = getString(R.string.noresultss);
                                    new ShowToastMessage(CMSearchActivity.this, noResults);
                                    ShowToastMessage.showToast();
                                    // Setting loadingMore true here keeps the scroll listener from
                                    // asking for page 2 of a search that found nothing.
                                    loadingMore = true;
                                    noData.setVisibility(View.VISIBLE);
                                } else {
                                    loadingMore = true;
                                }
                            }
                            LoadDialogHelper lodHp = new LoadDialogHelper(CMSearchActivity.this);
                            lodHp.stopLoad();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    LoadDialogHelper lodHp = new LoadDialogHelper(CMSearchActivity.this);
                    lodHp.stopLoad();
                    // Example: a scroll call raises page from 2 to 3 and fails, page returns to 2,
                    // and the next trigger's ++page asks for 3 again.
                    loadingMore = false;
                    if (!dontshow) page--;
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
            AppController.getInstance().addToRequestQueue(req);
        } else {
            // Offline: only a toast is shown. No request is made, loadingMore is not changed and a
            // scroll's page is stepped back.
            new ShowToastMessage(this, getString(R.string.con));
            ShowToastMessage.showToast();
            if (!dontshow) page--;
        }
    }

    /**
     * Same flow as showCMSearch, narrowed to course cid: course_id is appended after the paging
     * fragment, and the adapter is built with mode "cmbycourse" and that cid.
     */
    private void showCMByCourseSearch(final String text, final String pub, final String cid, final String pageNum, final boolean dontshow) {
        new Connection(this);
        if (Connection.isOnline()) {
            new LoadDialogHelper(this);
            LoadDialogHelper.loadDialog();
            loadingMore = true;
            SessionManager parentView = new SessionManager(CMSearchActivity.this, "ParentView");
            if (parentView.isParentView()) {
                userId = new SessionManager(this, "ChildState").childId();
            }
            final String url;
            if (dontshow) deleteSearchData();
            String endPoint = "";
            String finalProductionUrl = "";
            if (isParentView()) {


                endPoint = "Attachments/get_student_material_by_search/?";
                finalProductionUrl = CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school.example/";
                String accessToken = CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN";
                // Example: pageNum "&p=2&r=30" and cid "7" end the URL with &user_id= followed by
                // userId, then "&p=2&r=30&course_id=7".
                url = finalProductionUrl + "/" + endPoint + accessToken + "&text=" + Uri.encode(text) + "&created=" + pub + "&user_id=" + userId + pageNum + "&course_id=" + cid;
            } else {
                endPoint = "Attachments/get_student_material_by_search/?";
                finalProductionUrl = CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school.example/";
                String accessToken = CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN";
                url = finalProductionUrl + "/" + endPoint + accessToken + "&text=" + Uri.encode(text) + "&created=" + pub + pageNum + "&course_id=" + cid;
            }
            final StringRequest req = new StringRequest(Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String s) {
                            Parser parser = new Parser(CMSearchActivity.this);
                            String st = parser.showAllCMSearch(s);
                            if (st.equals("DONE")) {
                                adapter = new RecyclerViewAdapterSearch(CMSearchActivity.this, "cmbycourse", cid);
                                listOfItem.swapAdapter(adapter, false);
                                loadingMore = false;
                            } else if (st.equals("logout")) {
                                DB.deleteAllData();
                                startActivity(new Intent(CMSearchActivity.this, SplashScreen.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                new ShowToastMessage(CMSearchActivity.this, "Please provide a valid OAuth token");
                                ShowToastMessage.showToast();
                            } else {
                                if (dontshow) {
                                    final String noResults = getString(R.string.noresultss);
                                    new ShowToastMessage(CMSearchActivity.this, noResults);
                                    ShowToastMessage.showToast();
                                    loadingMore = true;
                                    noData.setVisibility(View.VISIBLE);
                                } else {
                                    loadingMore = true;
                                }
                            }
                            LoadDialogHelper lodHp = new LoadDialogHelper(CMSearchActivity.this);
                            lodHp.stopLoad();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    LoadDialogHelper lodHp = new LoadDialogHelper(CMSearchActivity.this);
                    lodHp.stopLoad();
                    loadingMore = false;
                    if (!dontshow) page--;
                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> params = new HashMap<>();
                    params.put("Authtoken", auth.getSessionByKey("auth"));
                    params.put("Cllang",lang);
                    return params;
                }
            };
            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(req);
        } else {
            new ShowToastMessage(this, getString(R.string.con));
            ShowToastMessage.showToast();
            if (!dontshow) page--;
        }
    }

    /**
     * Requests one page of video-lecture results from the video endpoint, parsed by
     * showAllVideosSearch, with the same dontshow, paging and header rules as showCMSearch; the
     * whole body is gated by vlSearchStarted.
     */
    private void showVLSearch(final String text, final String pub, final String pageNum, final boolean dontshow) {
        // Example: onCreate's call with dontshow true runs and clears the flag; a later scroll
        // call still passes through !dontshow even though the flag is now false.
        if (vlSearchStarted || !dontshow) {
            // This is cleared before the connectivity check, so an offline first call also blocks
            // every later first-page call.
            vlSearchStarted = false;
            new Connection(this);
            if (Connection.isOnline()) {
                // Here loadingMore is set before the dialog opens, the reverse of the CM methods;
                // the effect is the same because both happen before the request is queued.
                loadingMore = true;
                new LoadDialogHelper(this);
                LoadDialogHelper.loadDialog();
                SessionManager parentView = new SessionManager(CMSearchActivity.this, "ParentView");
                if (parentView.isParentView()) {
                    userId = new SessionManager(this, "ChildState").childId();
                }
                final String url;
                if (dontshow) deleteSearchData();
                String finalProductionUrl = "";
                String endPoint = "";
                if (isParentView()) {

                    endPoint = "Attachments/get_student_video_lecture_by_search/?";
                    finalProductionUrl = CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school.example/";
                    String accessToken = CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN";
                    url = finalProductionUrl + "/" + endPoint + accessToken + "&text=" + Uri.encode(text) + "&created=" + pub + "&user_id=" + userId + pageNum;
                } else {

                    endPoint = "Attachments/get_student_video_lecture_by_search/?";
                    finalProductionUrl = CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school.example/";
                    String accessToken = CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN";
                    url = finalProductionUrl + "/" + endPoint + accessToken + "&text=" + Uri.encode(text) + "&created=" + pub + pageNum;

                }

                final StringRequest req = new StringRequest(Request.Method.GET, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String s) {
                                Parser parser = new Parser(CMSearchActivity.this);
                                // Videos go through showAllVideosSearch instead of
                                // showAllCMSearch; the status strings are handled the same way.
                                String st = parser.showAllVideosSearch(s);
                                if (st.equals("DONE")) {
                                    adapter = new RecyclerViewAdapterSearch(CMSearchActivity.this, "showallvideos", "");
                                    listOfItem.swapAdapter(adapter, false);
                                    loadingMore = false;
                                } else if (st.equals("logout")) {
                                    DB.deleteAllData();
                                    startActivity(new Intent(CMSearchActivity.this, SplashScreen.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                    new ShowToastMessage(CMSearchActivity.this, "Please provide a valid OAuth token");
                                    ShowToastMessage.showToast();
                                } else {
                                    if (dontshow) {
                                        final String noResults = getString(R.string.noresultss);
                                        new ShowToastMessage(CMSearchActivity.this, noResults);
                                        ShowToastMessage.showToast();
                                        loadingMore = true;
                                        noData.setVisibility(View.VISIBLE);
                                    } else {
                                        loadingMore = true;
                                    }
                                }
                                LoadDialogHelper lodHp = new LoadDialogHelper(CMSearchActivity.this);
                                lodHp.stopLoad();
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        LoadDialogHelper lodHp = new LoadDialogHelper(CMSearchActivity.this);
                        lodHp.stopLoad();
                        loadingMore = false;
                        if (!dontshow) page--;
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
                // Adding request to request queue
                AppController.getInstance().addToRequestQueue(req);
            } else {
                new ShowToastMessage(this, getString(R.string.con));
                ShowToastMessage.showToast();
                if (!dontshow) page--;
            }
        }
    }

    /**
     * Called only when dontshow is true, from each of the four search methods, and only after the
     * online check has passed.
     */
    private void deleteSearchData() {
        DB.deleteVideosSearch("");
        DB.deletecourseMaterialSearch("");
    }

    /**
     * Reads ParentId from a new ParentView session on each call; only the exact string "3" gives
     * true, and this result alone decides whether URLs carry user_id.
     */
    public boolean isParentView() {
        boolean isParent = false;
        SessionManager parentView = new SessionManager(CMSearchActivity.this, "ParentView");
        if (parentView.getSessionByKey("ParentId").equals("3")) {
            isParent = true;
        }
        return isParent;
    }

    /**
     * Video counterpart of showCMByCourseSearch: same flow as showVLSearch, with course_id
     * appended after the paging fragment and the adapter built with mode "videobycourse" and cid;
     * gated by vlByCourseSearchStarted.
     */
    private void showVLByCourseSearch(final String text, final String pub, final String cid, final String pageNum, final boolean dontshow) {
        if (vlByCourseSearchStarted || !dontshow) {
            // Cleared before the connectivity check, so an offline first call also blocks every
            // later first-page call.
            vlByCourseSearchStarted = false;

            new Connection(this);
            if (Connection.isOnline()) {
                loadingMore = true;
                new LoadDialogHelper(this);
                LoadDialogHelper.loadDialog();
                SessionManager parentView = new SessionManager(CMSearchActivity.this, "ParentView");
                if (parentView.isParentView()) {
                    userId = new SessionManager(this, "ChildState").childId();
                }
                final String url;
                if (dontshow) deleteSearchData();
                String finalProductionUrl = "";
                String endPoint = "";
                if (isParentView()) {
                    endPoint = "Attachments/get_student_video_lecture_by_search/?";
                    finalProductionUrl = CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school.example/";
                    String accessToken = CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN";
                    url = finalProductionUrl + "/" + endPoint + accessToken + "&text=" + Uri.encode(text) + "&created=" + pub + "&user_id=" + userId + pageNum + "&course_id=" + cid;
                } else {
                    endPoint = "Attachments/get_student_video_lecture_by_search/?";
                    finalProductionUrl = CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school.example/";
                    String accessToken = CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN";
                    url = finalProductionUrl + "/" + endPoint + accessToken + "&text=" + Uri.encode(text) + "&created=" + pub + pageNum + "&course_id=" + cid;
                }
                final StringRequest req = new StringRequest(Request.Method.GET, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String s) {
                                Parser parser = new Parser(CMSearchActivity.this);
                                String st = parser.showAllVideosSearch(s);
                                if (st.equals("DONE")) {
                                    adapter = new RecyclerViewAdapterSearch(CMSearchActivity.this, "videobycourse", cid);
                                    listOfItem.swapAdapter(adapter, false);
                                    loadingMore = false;
                                } else if (st.equals("logout")) {
                                    DB.deleteAllData();
                                    startActivity(new Intent(CMSearchActivity.this, SplashScreen.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                    new ShowToastMessage(CMSearchActivity.this, "Please provide a valid OAuth token");
                                    ShowToastMessage.showToast();
                                } else {
                                    if (dontshow) {
                                        final String noResults = getString(R.string.noresultss);
                                        new ShowToastMessage(CMSearchActivity.this, noResults);
                                        ShowToastMessage.showToast();
                                        loadingMore = true;
                                        noData.setVisibility(View.VISIBLE);
                                    } else {
                                        loadingMore = true;
                                    }
                                }
                                LoadDialogHelper lodHp = new LoadDialogHelper(CMSearchActivity.this);
                                lodHp.stopLoad();
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        LoadDialogHelper lodHp = new LoadDialogHelper(CMSearchActivity.this);
                        lodHp.stopLoad();
                        loadingMore = false;
                        if (!dontshow) page--;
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
                // Adding request to request queue
                AppController.getInstance().addToRequestQueue(req);
            } else {
                new ShowToastMessage(this, getString(R.string.con));
                ShowToastMessage.showToast();
                if (!dontshow) page--;
            }
        }
    }


    /**
     * Needs listOfItem bound and at least one logged-in user row, since get(0) on an empty list
     * throws. It sets up DB, auth, lang, userId and the grid that later methods read.
     */
    private void declare() {
        DB = new DBHelper(this);
        auth = new SessionManager(this, "Auth");
        {
            // The DeviceLanguage instance is discarded; getDeviceLanguage is called through the
            // class.
            new DeviceLanguage();
            language = DeviceLanguage.getDeviceLanguage();
            // Example: "English" or "ENGLISH" gives "eng"; "Arabic", "French" or any other name
            // gives "ara".
            if (language.equalsIgnoreCase("english")) {
                lang = "eng";
            } else {
                lang = "ara";
            }
        }
        cooke = new SessionManager(this, "Cooke");
        user = DB.getUserLogined();
        // userId comes from the first row only; the parent-view check in each search method may
        // replace it later.
        userId = user.get(0).getUserid();
        // Two spans, vertical, not reversed; the scroll listener reads its positions, so this same
        // instance must be the list's layout manager.
        gridLayoutManagerVertical = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        // The span lookup is installed before the manager is attached to the list.
        MySpanSizeLookup mySpanSizeLookup = new MySpanSizeLookup(3, 1, 2);
        gridLayoutManagerVertical.setSpanSizeLookup(mySpanSizeLookup);
        // Attaching here, before any adapter exists, means the first successful page only has to
        // swap an adapter in.
        listOfItem.setLayoutManager(gridLayoutManagerVertical);
        setTitle(getString(R.string.sresult));
    }

    /**
     * Registers the paging trigger; called once from onCreate after declare, so
     * gridLayoutManagerVertical is already set.
     */
    private void listener() {
        listOfItem.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: with 30 items, first visible position 24 and 6 attached children, 24 +
                // 6 == 30, so the end is reached and the next page is asked for.
                int visibleItemCount = gridLayoutManagerVertical.getChildCount();
                int totalItemCount = gridLayoutManagerVertical.getItemCount();
                int pastVisibleItems = gridLayoutManagerVertical.findFirstVisibleItemPosition();
                // While a request is in flight or paging has stopped, loadingMore is true and
                // scrolling sends nothing.
                if (!loadingMore)
                    if (visibleItemCount + pastVisibleItems == totalItemCount) {
                        // Only the matching branch runs, so page advances by one per trigger. For
                        // example, page 1 becomes "&p=2&r=30". dontshow is false, so an empty
                        // later page only sets loadingMore.
                        if (getIntent().getStringExtra("key").equals("showallcm"))
                            showCMSearch(getIntent().getStringExtra("text"), getIntent().getStringExtra("pub"), "&p=" + ++page + "&r=30", false);
                        else if (getIntent().getStringExtra("key").equals("cmbycourse"))
                            showCMByCourseSearch(getIntent().getStringExtra("text"), getIntent().getStringExtra("pub"), getIntent().getStringExtra("cid"), "&p=" + ++page + "&r=30", false);
                        else if (getIntent().getStringExtra("key").equals("showallvideos"))
                            showVLSearch(getIntent().getStringExtra("text"), getIntent().getStringExtra("pub"), "&p=" + ++page + "&r=30", false);
                        else if (getIntent().getStringExtra("key").equals("videobycourse"))
                            showVLByCourseSearch(getIntent().getStringExtra("text"), getIntent().getStringExtra("pub"), getIntent().getStringExtra("cid"), "&p=" + ++page + "&r=30", false);
                    }
            }
        });
    }

}
