/*
 * Shows search results for course material or video lectures in a two-column grid, choosing one of
 * four request methods from the intent's "key" extra. onCreate binds the views, runs declare to
 * set up the database, sessions, language and layout manager, attaches the scroll listener, and
 * then asks for page 1 with dontshow true; the scroll listener asks for later pages with dontshow
 * false. Each request method builds a GET URL, queues it on the shared Volley queue with Authtoken
 * and Cllang headers, and hands the response to Parser. On "DONE" a fresh
 * RecyclerViewAdapterSearch is swapped in, while the shared fields loadingMore and page steer the
 * paging across all four methods and the listener.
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

public class VLSearchActivity extends AppCompatActivity {

    /**
     * Session named "Auth"; each request's getHeaders reads its "auth" key when the request is
     * sent, for the Authtoken header.
     */
    private SessionManager                   auth;
    private DBHelper DB;
    /**
     * Two-column vertical grid set on listOfItem in declare; the scroll listener reads its counts
     * to find the end of the list.
     */
    private GridLayoutManager                gridLayoutManagerVertical;
    /**
     * Starts as the first logged-in user's id; a request made in parent view replaces it with the
     * ChildState child id, and the replacement stays for later requests.
     */
    private String userId;
    private ArrayList<User> user;
    private String                           language;
    /**
     * Sent as the Cllang header: "eng" when the device language is English, otherwise "ara".
     */
    private String lang;
    private SessionManager cooke;
    /**
     * While false, reaching the end of the list asks for another page. It is set to true while a
     * request is pending; a "DONE" response or a network error sets it back to false, and any other
     * non-logout result leaves it true and stops paging.
     */
    boolean loadingMore = false;
    /**
     * Raised with ++page before each scroll request, so the first scroll load sends p=2. A scroll
     * request that fails, or finds the device offline, lowers it again, so the next scroll asks for
     * that page again.
     */
    int page = 1;
    private String pagenation = "&p=" + page + "&r=30";
    /**
     * Filled by ButterKnife.bind in onCreate through the view binder; both view fields are null
     * until then.
     */
    @Bind(R.id.recycler_view_list)
    RecyclerView              listOfItem;
    @Bind(R.id.nodatat)
    TextView noData;
    /**
     * Replaced by a new instance on each "DONE" response.
     */
    private RecyclerViewAdapterSearch                      adapter;
    /**
     * Session named "URLANDACCESS"; when the school is CLASSERA its "url" and "acc" keys give the
     * host and access query of every request URL.
     */
    private SessionManager mainURLAndAccessToken;
    /**
     * Cleared on the first call of showVLSearch; while false, later first-page calls return
     * without sending a request, and scroll calls still run. vlByCourseSearchStarted works the
     * same way for showVLByCourseSearch.
     */
    private boolean vlSearchStarted = true;
    boolean vlByCourseSearchStarted = true;
    /**
     * Checked and cleared only in onCreate; showCMSearch itself has no guard, so its scroll calls
     * always go through. cmByCourseSearchStarted does the same for showCMByCourseSearch.
     */
    boolean cmSearchStarted = true;
    boolean cmByCourseSearchStarted = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        setContentView(R.layout.cmvl_search_activity);
        // Binding must come before declare, which sets the layout manager on listOfItem.
        ButterKnife.bind(this);
        // declare creates gridLayoutManagerVertical, which the listener reads on every scroll, so
        // it has to run first.
        declare();
        // Must be set before any request method runs, since each reads url and acc from this
        // session when the school is CLASSERA.
        mainURLAndAccessToken = new SessionManager(this, "URLANDACCESS");
        listener();
        // The "key" extra must be present; showallcm, cmbycourse, showallvideos or videobycourse
        // picks the search, and any other value sends no request. The "text" and "pub" extras fill
        // the query, and the by-course keys also pass "cid" as the course id.
        if (getIntent().getStringExtra("key").equals("showallcm")) {
            if (cmSearchStarted) {
                cmSearchStarted = false;
                // The first page is always "&p=1&r=30" with dontshow true, which clears the stored
                // search rows and lets an empty result show the no-data text.
                showCMSearch(getIntent().getStringExtra("text"), getIntent().getStringExtra("pub"), "&p="+1  + "&r=" + 30, true);
            }
        } else if (getIntent().getStringExtra("key").equals("cmbycourse")) {
            if (cmByCourseSearchStarted) {
                cmByCourseSearchStarted = false;
                showCMByCourseSearch(getIntent().getStringExtra("text"), getIntent().getStringExtra("pub"), getIntent().getStringExtra("cid"), "&p=" + 1 + "&r=" + 30, true);
            }
        } else if (getIntent().getStringExtra("key").equals("showallvideos")) {
            // showVLSearch and showVLByCourseSearch test their own started flags, so no flag is
            // checked here.
            showVLSearch(getIntent().getStringExtra("text"),getIntent().getStringExtra("pub"),"&p="+1  + "&r=" + 30, true);
        } else if (getIntent().getStringExtra("key").equals("videobycourse")) {
            showVLByCourseSearch(getIntent().getStringExtra("text"),getIntent().getStringExtra("pub"),getIntent().getStringExtra("cid"),"&p="+1 + "&r=" + 30, true);
        }

    }

    /**
     * True only when the "ParentView" session's ParentId is "3". This decides whether user_id goes
     * into the URL; the request methods pick the child id through SessionManager.isParentView,
     * which is a separate check.
     */
    public boolean isParentView() {
        SessionManager sp = new SessionManager(this, "ParentView");
        if (sp.getSessionByKey("ParentId").equals("3"))
            return true;
        return false;
    }
    /**
     * Requests one page of course material matching text. pagenationn is the "&p=..&r=30" suffix;
     * dontshow is true for the first page sent from onCreate and false for pages asked for by
     * scrolling.
     */
    private void showCMSearch(final String text, final String created, String pagenationn, final boolean dontshow) {
        new Connection(this);
        if (Connection.isOnline()) {
            new LoadDialogHelper(this).loadDialog();
            // Set before the request is queued so onScrolled starts no second request while this
            // one is pending.
            loadingMore = true;
            if (new SessionManager(this, "ParentView").isParentView()) {
                userId = new SessionManager(this, "ChildState").childId();
            }
            // Runs before the first page only; scroll pages are added to the rows stored by the
            // earlier responses.
            if (dontshow) deleteSearchData();

            String url;
            // CLASSERA takes its base URL and access query from the "URLANDACCESS" session; other
            // schools use the fixed host. text is URL-encoded and created goes into the query as
            // given. Example: text "math", created "1", page "&p=1&r=30" gives
            // ".../get_student_material_by_search/?<acc>&text=math&created=1&user_id=<id>&p=1&r=30".
            if (isParentView()) {
                url = (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.edu-portal.example/") + "/Attachments/get_student_material_by_search/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN") + "&text=" + Uri.encode(text) + "&created=" + created + "&user_id=" + userId + pagenationn;
            } else {
                // Outside parent view the URL carries no user_id.
                url = (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.edu-portal.example/") + "/Attachments/get_student_material_by_search/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN") + "&text=" + Uri.encode(text) + "&created=" + created + pagenationn;
            }
            StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // The parser returns a status string: "DONE" and "logout" are matched by name,
                    // and any other value is handled as an empty page.
                    String parse = new Parser(VLSearchActivity.this).showAllCMSearch(response);
                    if (parse.equals("DONE")) {
                        // A new adapter, over every page stored so far, takes the old one's place.
                        adapter = new RecyclerViewAdapterSearch(VLSearchActivity.this, "showallcm", "");
                        // Passing false to swapAdapter does not remove and recycle the existing
                        // views first.
                        listOfItem.swapAdapter(adapter, false);
                        loadingMore = false;
                    } else if (parse.equals("logout")) {
                        DB.deleteAllData();
                        Intent intent = new Intent(VLSearchActivity.this, SplashScreen.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        new ShowToastMessage(VLSearchActivity.this, "Please provide a valid OAuth token");
                        ShowToastMessage.showToast();
                    } else if (dontshow) {
                        String noresult = getString(R.string.noresultss);
                        new ShowToastMessage(VLSearchActivity.this, noresult);
                        ShowToastMessage.showToast();
                        loadingMore = true;
                        noData.setVisibility(View.VISIBLE);
                    } else {
                        loadingMore = true;
                    }
                    // The loading dialog is closed after every parsed response, the logout branch
                    // included.
                    new LoadDialogHelper(VLSearchActivity.this).stopLoad();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network error the dialog closes and loadingMore is cleared, so a later
                    // scroll can request the same page again.
                    loadingMore = false;
                    if (!dontshow) page--;
                    new LoadDialogHelper(VLSearchActivity.this).stopLoad();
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
            // The method returns as soon as the request is queued on the app-wide AppController
            // queue; the response and error handlers run later.
            AppController.getInstance().addToRequestQueue(stringRequest);
        } else {
            // Offline: a toast only. No dialog is shown, the search data stay untouched, and a
            // scroll's page is stepped back.
            new ShowToastMessage(this, getString(R.string.con));
            ShowToastMessage.showToast();
            if (!dontshow) page--;
        }
    }
    /**
     * Same flow as showCMSearch, against the same endpoint and parser, with "&course_id=" and cId
     * appended after the paging suffix; cId is also handed to the adapter.
     */
    private void showCMByCourseSearch(final String text, final String created, final String cId, String pagenationn, final boolean dontshow) {
        new Connection(this);
        if (Connection.isOnline()) {
            new LoadDialogHelper(this).loadDialog();
            loadingMore = true;
            if (new SessionManager(this, "ParentView").isParentView()) {
                userId = new SessionManager(this, "ChildState").childId();
            }
            // Clears both stored result sets, as showCMSearch does.
            if (dontshow) deleteSearchData();

            String url;
            if (isParentView()) {
                url = (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.edu-portal.example/") + "/Attachments/get_student_material_by_search/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN") + "&text=" + Uri.encode(text) + "&created=" + created + "&user_id=" + userId + pagenationn + "&course_id=" + cId;
            } else {
                // Example: text "math", created "1", cId "12" and page "&p=1&r=30" end the query
                // with "&text=math&created=1&p=1&r=30&course_id=12".
                url = (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.edu-portal.example/") + "/Attachments/get_student_material_by_search/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN") + "&text=" + Uri.encode(text) + "&created=" + created + pagenationn + "&course_id=" + cId;
            }
            StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    String parse = new Parser(VLSearchActivity.this).showAllCMSearch(response);
                    if (parse.equals("DONE")) {
                        adapter = new RecyclerViewAdapterSearch(VLSearchActivity.this, "cmbycourse", cId);
                        listOfItem.swapAdapter(adapter, false);
                        loadingMore = false;
                    } else if (parse.equals("logout")) {
                        DB.deleteAllData();
                        Intent intent = new Intent(VLSearchActivity.this, SplashScreen.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        new ShowToastMessage(VLSearchActivity.this, "Please provide a valid OAuth token");
                        ShowToastMessage.showToast();
                    } else if (dontshow) {
                        String noresult = getString(R.string.noresultss);
                        new ShowToastMessage(VLSearchActivity.this, noresult);
                        ShowToastMessage.showToast();
                        loadingMore = true;
                        noData.setVisibility(View.VISIBLE);
                    } else {
                        loadingMore = true;
                    }
                    new LoadDialogHelper(VLSearchActivity.this).stopLoad();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    loadingMore = false;
                    if (!dontshow) page--;
                    new LoadDialogHelper(VLSearchActivity.this).stopLoad();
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
            AppController.getInstance().addToRequestQueue(stringRequest);
        } else {
            new ShowToastMessage(this, getString(R.string.con));
            ShowToastMessage.showToast();
            if (!dontshow) page--;
        }
    }

    /**
     * Video lecture search. The vlSearchStarted guard wraps the whole body of a first-page call;
     * scroll calls (dontshow false) always run.
     */
    private void showVLSearch(final String text, final String created, String pagenationn,final boolean dontshow) {
        // Example: onCreate's call passes because vlSearchStarted is still true; a second
        // first-page call then returns at once, while any scroll call with dontshow false passes.
        if (vlSearchStarted || !dontshow) {
            // Also cleared on scroll calls, where it changes nothing because their check does not
            // depend on it.
            vlSearchStarted = false;
            new Connection(this);
            if (Connection.isOnline()) {
                new LoadDialogHelper(this).loadDialog();
                loadingMore = true;
                if (new SessionManager(this, "ParentView").isParentView()) {
                    userId = new SessionManager(this, "ChildState").childId();
                }
                if (dontshow) deleteSearchData();

                String url;
                if (isParentView()) {
                    // Video lectures come from get_student_video_lecture_by_search, with the same
                    // query shape as the course material search.
                    url = (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.edu-portal.example/") + "/Attachments/get_student_video_lecture_by_search/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN") + "&text=" + Uri.encode(text) + "&created=" + created + "&user_id=" + userId + pagenationn;
                } else {
                    url = (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.edu-portal.example/") + "/Attachments/get_student_video_lecture_by_search/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN") + "&text=" + Uri.encode(text) + "&created=" + created + pagenationn;
                }
                StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Video responses are parsed by showAllVideosSearch, which returns the
                        // same "DONE" and "logout" status strings handled below.
                        String parse = new Parser(VLSearchActivity.this).showAllVideosSearch(response);
                        if (parse.equals("DONE")) {
                            adapter = new RecyclerViewAdapterSearch(VLSearchActivity.this, "showallvideos", "");
                            listOfItem.swapAdapter(adapter, false);
                            loadingMore = false;
                        } else if (parse.equals("logout")) {
                            DB.deleteAllData();
                            Intent intent = new Intent(VLSearchActivity.this, SplashScreen.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            new ShowToastMessage(VLSearchActivity.this,"Please provide a valid OAuth token");
                            ShowToastMessage.showToast();
                        }
                        else if (dontshow) {
                            String noresult = getString(R.string.noresultss);
                            new ShowToastMessage(VLSearchActivity.this, noresult);
                            ShowToastMessage.showToast();
                            loadingMore = true;
                            noData.setVisibility(View.VISIBLE);
                        } else
                            loadingMore = true;
                        new LoadDialogHelper(VLSearchActivity.this).stopLoad();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loadingMore = false;
                        if (!dontshow) page--;
                        new LoadDialogHelper(VLSearchActivity.this).stopLoad();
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
                AppController.getInstance().addToRequestQueue(stringRequest);
            } else {
                new ShowToastMessage(this, getString(R.string.con));
                ShowToastMessage.showToast();
                if (!dontshow) page--;
            }
        }
    }
    /**
     * Clears both the video and the course material search rows whichever search is running,
     * passing an empty string to each delete; first-page requests call it so the new adapter does
     * not show rows left from an earlier search.
     */
    private void deleteSearchData() {
        DB.deleteVideosSearch("");
        DB.deletecourseMaterialSearch("");
    }
    /**
     * Video lecture search limited to one course: the guard of showVLSearch, using
     * vlByCourseSearchStarted, combined with the course_id suffix of showCMByCourseSearch.
     */
    private void showVLByCourseSearch(final String text, final String created, final String cId, String pagenationn, final boolean dontshow) {
        if (vlByCourseSearchStarted || !dontshow) {
            vlByCourseSearchStarted = false;
            new Connection(this);
            if (Connection.isOnline()) {
                new LoadDialogHelper(this).loadDialog();
                loadingMore = true;
                if (new SessionManager(this, "ParentView").isParentView()) {
                    userId = new SessionManager(this, "ChildState").childId();
                }
                if (dontshow) deleteSearchData();

                String url;
                if (isParentView()) {
                    url = (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.edu-portal.example/") + "/Attachments/get_student_video_lecture_by_search/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN") + "&text=" + Uri.encode(text) + "&created=" + created + "&user_id=" + userId + pagenationn + "&course_id=" + cId;
                } else {
                    url = (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.edu-portal.example/") + "/Attachments/get_student_video_lecture_by_search/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN") + "&text=" + Uri.encode(text) + "&created=" + created + pagenationn + "&course_id=" + cId;
                }
                StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        String parse = new Parser(VLSearchActivity.this).showAllVideosSearch(response);
                        if (parse.equals("DONE")) {
                            adapter = new RecyclerViewAdapterSearch(VLSearchActivity.this, "videobycourse", cId);
                            listOfItem.swapAdapter(adapter, false);
                            loadingMore = false;
                        } else if (parse.equals("logout")) {
                            DB.deleteAllData();
                            Intent intent = new Intent(VLSearchActivity.this, SplashScreen.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            new ShowToastMessage(VLSearchActivity.this,"Please provide a valid OAuth token");
                            ShowToastMessage.showToast();
                        }
                        else if (dontshow) {
                            String noresult = getString(R.string.noresultss);
                            new ShowToastMessage(VLSearchActivity.this, noresult);
                            ShowToastMessage.showToast();
                            loadingMore = true;
                            noData.setVisibility(View.VISIBLE);
                        } else
                            loadingMore = true;
                        new LoadDialogHelper(VLSearchActivity.this).stopLoad();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loadingMore = false;
                        if (!dontshow) page--;
                        new LoadDialogHelper(VLSearchActivity.this).stopLoad();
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
                AppController.getInstance().addToRequestQueue(stringRequest);
            } else {
                new ShowToastMessage(this, getString(R.string.con));
                ShowToastMessage.showToast();
                if (!dontshow) page--;
            }

        }
    }
    /**
     * Sets up the shared state every request needs; it runs after ButterKnife.bind and before
     * listener.
     */
    private void declare() {
        DB = new DBHelper(this);
        auth = new SessionManager(this, "Auth");
        language = new DeviceLanguage().getDeviceLanguage();
        if (language.equalsIgnoreCase("english"))
            lang = "eng";
        else lang = "ara";
        cooke = new SessionManager(this, "Cooke");
        user = DB.getUserLogined();
        // Requires at least one logged-in user row from getUserLogined, since get(0) throws on an
        // empty list.
        userId = user.get(0).getUserid();
        gridLayoutManagerVertical = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        gridLayoutManagerVertical.setSpanSizeLookup(new MySpanSizeLookup(3, 1, 2));
        listOfItem.setLayoutManager(gridLayoutManagerVertical);
        setTitle(getString(R.string.sresult));

    }
    /**
     * Asks for the next page when the end of the list comes into view, for whichever search the
     * "key" extra chose.
     */
    private void listener(){
        listOfItem.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int childCount = gridLayoutManagerVertical.getChildCount();
                int itemCount = gridLayoutManagerVertical.getItemCount();
                int firstVisibleItem = gridLayoutManagerVertical.findFirstVisibleItemPosition();
                // loadingMore blocks a new page while one is pending or after paging has stopped.
                if (!loadingMore) {
                    // End-of-list test: with 30 items, 6 children laid out and the first visible
                    // at 24, 6 + 24 equals 30 and a page is requested. On an empty list
                    // findFirstVisibleItemPosition gives -1, so 0 + -1 never equals 0 and no
                    // request starts.
                    if ((childCount + firstVisibleItem) == itemCount) {
                        if (getIntent().getStringExtra("key").equals("showallcm")) {
                            // ++page runs while the suffix string is built, before the call, and
                            // each branch reads the same extras as the matching branch in
                            // onCreate.
                            showCMSearch(getIntent().getStringExtra("text"), getIntent().getStringExtra("pub"), "&p=" + ++page + "&r=" + 30, false);
                        } else if (getIntent().getStringExtra("key").equals("cmbycourse")) {
                            showCMByCourseSearch(getIntent().getStringExtra("text"), getIntent().getStringExtra("pub"), getIntent().getStringExtra("cid"), "&p=" + ++page + "&r=" + 30, false);
                        }
                        else if (getIntent().getStringExtra("key").equals("showallvideos")){
                            // Video scroll pages reach showVLSearch with dontshow false, which
                            // passes its started guard however often they arrive.
                            showVLSearch(getIntent().getStringExtra("text"),getIntent().getStringExtra("pub"),"&p=" + ++page + "&r=" + 30,false);
                        }
                        else if (getIntent().getStringExtra("key").equals("videobycourse")) {
                            showVLByCourseSearch(getIntent().getStringExtra("text"),getIntent().getStringExtra("pub"),getIntent().getStringExtra("cid"),"&p=" + ++page + "&r=" + 30, false);
                        }
                    }
                }

            }
        });
    }
}
