/*
 * Shows the posts of one discussion, picked by the 'discid' intent extra, as a paged list that can
 * be pulled to refresh and searched. onCreate binds the views, reads the session and user data,
 * loads page 1 through getData, and asks the server which post actions the user is denied; item
 * clicks are turned on only when neither 'view' nor 'article' is denied. getData asks for 20 posts
 * per page and hands the response to Parser. On success it sets a new AllListAdapter, which is
 * given no rows directly. Scrolling to the bottom requests the next page, pull-to-refresh reloads
 * page 1, and leaving the screen deletes the stored posts of type 'allposts' and the saved search
 * text.
 */
package com.app.classera.fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.classera.R;
import com.app.classera.SplashScreen;
import com.app.classera.activities.DiscDetails;
import com.app.classera.adapting.AllListAdapter;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.Disc;
import com.app.classera.database.oop.User;
import com.app.classera.search.PostsSerarch;
import com.app.classera.serverside.connection.connectivity.Connection;
import com.app.classera.serverside.parser.Parser;
import com.app.classera.serverside.requests.DiscussionPostsAsync;
import com.app.classera.util.AppController;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.LoadDialogHelper;
import com.app.classera.util.SessionManager;
import com.app.classera.util.ShowToastMessage;
import com.app.classera.utilclass.CustomParam;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DiscussionPosts extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener,
        AdapterView.OnItemClickListener {
    /**
     * These three fields are filled by ButterKnife.bind in onCreate, so nothing may touch them
     * before that call.
     */
    @Bind(R.id.list_all_posts)
    ListView listOfItem;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout refresh;
    @Bind(R.id.nodataa)
    TextView noData;
    private DBHelper DB;
    /**
     * Set from DB.getAllDiscPosts on the offline path and on item clicks; here only its size is
     * read.
     */
    private ArrayList<Disc> disc;
    /**
     * Null until a page of posts has loaded; the scroll listener checks this before it asks for
     * another page.
     */
    private AllListAdapter adapter;
    private DiscussionPostsAsync discsync;
    /**
     * The last page requested. It is raised before a load-more request and lowered again when that
     * request fails or the device is offline, so the next scroll asks for the same page.
     */
    private int noOfPages = 1;
    /**
     * lang is 'eng' or 'ara' and is sent in the Cllang header of every post request.
     */
    private String userId, lang, language;
    /**
     * Logged-in users from the database; the first entry's id is used when the screen is not in
     * parent view.
     */
    private ArrayList<User> user;
    /**
     * While true, scrolling to the end requests nothing more. It is set when a response holds no
     * posts and cleared whenever posts load.
     */
    private boolean loadingMore = false;
    private SessionManager auth, mainURLAndAccessToken, disctions, cookieSession, discSession;
    /**
     * key is the discussion id sent as post_id in every request; title becomes the screen title.
     */
    private String key, title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_discussion_posts);
        ButterKnife.bind(this);
        // Must exist before getTheId runs, because the URLs built in getData read its 'url' and
        // 'acc' entries.
        mainURLAndAccessToken = new SessionManager(this, "URLANDACCESS");

        // Replaces the process-wide default cookie handler with a new, empty CookieManager each
        // time this screen is created.
        CookieHandler.setDefault(new CookieManager());

        // declare must run before getTheId, because getData, reached through getTheId, uses DB,
        // user, auth and lang, which are set there.
        declare();
        AppController.getInstance().trackScreenView("Discussion Posts");

        getTheId();

        listOfItem.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // Paging happens only when scrolling comes to rest; onScroll below does nothing.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {

                    // True once the last real row is visible. For example, with 20 rows, the last
                    // visible position minus headers and footers reaches 19. Until a page of posts
                    // is shown there is no adapter and nothing to page.
                    if (adapter != null && listOfItem.getLastVisiblePosition() - listOfItem.getHeaderViewsCount() - listOfItem.getFooterViewsCount()
                            >= (adapter.getCount() - 1)) {
                        // Once a page has come back without posts, no further pages are requested.
                        if (loadingMore == false) {
                            // Example: after page 1, reaching the end asks for page 2, and 'last'
                            // makes the list jump back to its end once the new adapter is set.
                            noOfPages = noOfPages + 1;

                            getData("showdialog", noOfPages, "loadmore", "last");
                        }
                        //GEt Data from Server

                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }
        });

        // Item clicks stay off until this permission request answers and grants them.
        managePervilges();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.reportcard_menu, menu);
        return true;
    }

    /**
     * Reads the discussion id and title from the launching intent, then starts the first load.
     */
    private void getTheId() {
        try {
            Intent intent = getIntent();
            key = intent.getStringExtra("discid");
            title = intent.getStringExtra("title");
        } catch (Exception e) {
            // If reading the extras throws, 'x' is used as the discussion id.
            key = "x";
        }

        loadData();
    }

    private void declare() {
        DB = new DBHelper(this);
        user = DB.getUserLogined();
        refresh.setOnRefreshListener(this);
        noData.setVisibility(View.INVISIBLE);
        auth = new SessionManager(this, "Auth");
        language = new DeviceLanguage().getDeviceLanguage();
        // Any device language other than English maps to 'ara'.
        if (language.equalsIgnoreCase("english")) {
            lang = "eng";
        } else {
            lang = "ara";
        }
        cookieSession = new SessionManager(this, "Cooke");
        discSession = new SessionManager(this, "DiscussionPosts");
    }

    /**
     * Asks the dynamicRoles endpoint which actions on posts are denied to the current user, and
     * sets this activity as the item click listener unless 'view' or 'article' is among them. When
     * offline, a connection toast is shown and clicks stay off.
     */
    private void managePervilges() {

        DBHelper dBHelper = new DBHelper(DiscussionPosts.this);
        ArrayList allLogined = dBHelper.getUserLogined();
        final SessionManager fatherSSession = new SessionManager(
                DiscussionPosts.this, "Father");
        final SessionManager sId = new SessionManager(
                DiscussionPosts.this, "SID");
        SessionManager users = new SessionManager(DiscussionPosts.this, "OTHERUSERS");

        final SessionManager readAuthToken = new SessionManager(
                DiscussionPosts.this, "Auth");
        String roleId = users.getSessionByKey("users");
        SessionManager readSchoolid = new SessionManager(
                DiscussionPosts.this, "SCHOOLID");

        Connection connection = new Connection(DiscussionPosts.this);
        if (connection.isOnline()) {
            String userID = "";
            // In parent view the father's id from the session is sent; otherwise the id of the
            // first logged-in user is sent.
            if (isParentView()) {
                userID = fatherSSession.getSessionByKey("fId");
            } else {
                userID = ((User) allLogined.get(0)).getUserid();
            }
            // Only CLASSERA builds read the base URL and access token from the session; other
            // builds use fixed values.
            String url = CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-portal.example/";
            String accessToken = CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN";
            // accessToken is appended right after '?' as a whole query parameter, and the other
            // parameters follow with '&'.
            String all_url = url + "/dynamicRoles/get_user_actions/?" + accessToken +
                    "&school_id=" + readSchoolid.getSessionByKey("schooldid") + "&user_id=" +
                    userID + "&role_id=" + roleId + "&json=1";
            // Log only the endpoint, the query holds the access token
            Log.e("LIO ", all_url.substring(0, all_url.indexOf('?')));
            final StringRequest request = new StringRequest(Request.Method.GET, all_url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    parseRes(response);

                }

                private void parseRes(String response) {
                    Log.e("RESponse ", response);
                    // Starts as true, so a deny list that contains neither name still turns clicks
                    // on.
                    boolean granted = true;
                    try {
                        JSONObject root = new JSONObject(response);
                        JSONObject posts = root.getJSONObject("posts");
                        JSONArray deny = posts.getJSONArray("deny");
                        // Example: a deny list of [{name:'edit'}] leaves granted true and turns
                        // clicks on. [{name:'View'}] matches, ignoring case, stops the loop and
                        // leaves clicks off. An empty list turns clicks on directly.
                        if (deny.length() != 0) {
                            for (int i = 0; i < deny.length(); i++) {
                                JSONObject action = deny.getJSONObject(i);
                                String denyString = action.getString("name");

                                if (denyString.equalsIgnoreCase("view") || denyString.equalsIgnoreCase("article")) {

                                    granted = false;
                                    break;
                                }
                            }
                            if (granted == true) {
                                Log.e("RESponse ", "asf");
                                listOfItem.setOnItemClickListener(DiscussionPosts.this);
                            } else {
                                Log.e("RESponse ", "asf");
                            }

                        } else {
                            listOfItem.setOnItemClickListener(DiscussionPosts.this);
                        }
                    } catch (Exception e) {
                        try {
                            Log.e("X ", "1243");
                        } catch (Exception e1) {
                            Log.e("X ", "12432");
                        }
                    }
                }
            }, new Response.ErrorListener() {
                // Network errors are not handled, so clicks stay off.
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Authtoken", readAuthToken.getSessionByKey("auth"));
                    params.put("School-Token", sId.getSessionByKey("schoolId"));

                    return params;
                }
            };
            AppController.getInstance().addToRequestQueue(request);
        } else {
            Toast.makeText(DiscussionPosts.this, getString(R.string.con),
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void loadData() {
        getSupportActionBar().setIcon(R.drawable.dd);
        setTitle(title);
        getData("showdialog", 1, "", "first");
    }

    /**
     * True only when the stored ParentId is exactly "3".
     */
    public boolean isParentView() {
        SessionManager pSession = new SessionManager(DiscussionPosts.this, "ParentView");
        String id = pSession.getSessionByKey("ParentId");

        if (id.equals("3"))
            return true;
        else
            return false;
    }

    /**
     * showDia set to 'showdialog' shows a progress dialog, and 'dontshowdialog' marks a
     * pull-to-refresh. type set to 'loadmore' marks a next-page request. where set to 'last' moves
     * the list to its end after loading.
     */
    private void getData(final String showDia, int page, final String type, final String where) {
        Connection connection = new Connection(DiscussionPosts.this);
        if (connection.isOnline()) {
            if (showDia.equals("showdialog")) {
                new LoadDialogHelper(DiscussionPosts.this).loadDialog();
            }
            SessionManager sessionManager = new SessionManager(DiscussionPosts.this, "ParentView");
            // The child id is chosen through SessionManager.isParentView, while the URL below is
            // chosen through this class's isParentView, which compares ParentId with "3". These
            // are two separate checks.
            if (sessionManager.isParentView()) {
                SessionManager childSession = new SessionManager(DiscussionPosts.this, "ChildState");
                userId = childSession.childId();
            } else {
                userId = user.get(0).getUserid();
            }

            //Parent View
            String all_url = null;

            if (isParentView()) {
                String url = CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-portal.example/";
                String accessToken = CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN";
                // Example: page 2 of discussion 15 ends in &post_id=15&p=2&r=20, so r fixes 20
                // posts per page. Only the parent-view URL carries user_id.
                all_url = url + "/Discussions/get_discussion_post/?" + accessToken +
                        "&user_id=" + userId + "&post_id=" + key + "&p=" + String.valueOf(page) + "&r=20";
            } else {
                String url = CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-portal.example/";
                String accessToken = CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN";
                all_url = url + "/Discussions/get_discussion_post/?" + accessToken +
                        "&post_id=" + key + "&p=" + String.valueOf(page) + "&r=20";
            }
            // Log only the endpoint, the query holds the access token
            Log.e("LINs ", all_url.substring(0, all_url.indexOf('?')));
            final StringRequest request = new StringRequest(Request.Method.GET, all_url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // A pull-to-refresh drops the stored posts only now that the server has
                    // answered, so a refresh that fails keeps them.
                    if (showDia.equals("dontshowdialog")) {
                        DB.deleteDisc("type='allposts'");
                    }
                    Parser parser = new Parser(DiscussionPosts.this);

                    // allDiscPosts returns a status string. Any string that contains 'DONE' means
                    // posts were parsed, and exactly 'logout' means the token was rejected.
                    String all = parser.allDiscPosts(response);

                    if (all.contains("DONE")) {

                        // A new adapter is set on every success, which puts the list back at its
                        // top; this is why load-more passes 'last' to jump back down.
                        adapter = new AllListAdapter(DiscussionPosts.this, "discposts", "");

                        adapter.notifyDataSetChanged();
                        listOfItem.setAdapter(adapter);
                        refresh.setRefreshing(false);
                        loadingMore = false;

                        if(where.equals("last")){
                            loadLastItemAfterLoadMore();
                        }

                        new LoadDialogHelper(DiscussionPosts.this).stopLoad();

                    } else {
                        // Clears all local data and opens the splash screen as a new task, which
                        // removes this screen from the back stack.
                        if (all.equals("logout")) {
                            DB.deleteAllData();
                            startActivity(new Intent(DiscussionPosts.this, SplashScreen.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            new ShowToastMessage(DiscussionPosts.this, "Please provide a valid OAuth token");
                            ShowToastMessage.showToast();
                        } else {
                            // For load-more, an empty page only stops paging. The toast and the
                            // empty-state text are for first loads and refreshes.
                            if (!type.equals("loadmore")) {
                                new ShowToastMessage(DiscussionPosts.this, "There is no Discussion");
                                ShowToastMessage.showToast();
                                refresh.setRefreshing(false);
                                noData.setVisibility(View.VISIBLE);
                            }
                            // Stops the scroll listener from requesting more pages until a later
                            // load succeeds.
                            loadingMore = true;

                            new LoadDialogHelper(DiscussionPosts.this).stopLoad();
                        }
                    }

                    // Stops the dialog once more on every path, including the logout branch, which
                    // does not stop it itself.
                    new LoadDialogHelper(DiscussionPosts.this).stopLoad();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Takes back the page increment made by the scroll listener, so the next
                    // scroll asks for the same page. loadingMore is left as it was.
                    if (type.equals("loadmore")) {
                        noOfPages = noOfPages - 1;
                    }
                    refresh.setRefreshing(false);
                    new LoadDialogHelper(DiscussionPosts.this).stopLoad();
                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> params = new HashMap<String, String>();
                    // The auth token and language go in headers, not in the query string.
                    params.put("Authtoken", auth.getSessionByKey("auth"));
                    params.put("Cllang", lang);

                    return params;
                }
            };
            AppController.getInstance().addToRequestQueue(request);
        } else {
            // When offline, posts already stored in the database are shown. If none are stored,
            // only a connection message is shown.
            if (type.equals("loadmore")) {
                // Takes back the load-more increment, as the error handler does.
                noOfPages = noOfPages - 1;
            }
            refresh.setRefreshing(false);
            disc = DB.getAllDiscPosts();
            // The adapter is set only when the database still holds posts; otherwise the list
            // keeps what it showed before.
            if (disc.size() != 0) {
                adapter = new AllListAdapter(this, "discposts", "");
                adapter.notifyDataSetChanged();
                listOfItem.setAdapter(adapter);
                refresh.setRefreshing(false);
                loadingMore = false;
                new ShowToastMessage(this, getResources().getString(R.string.urwoff) + " " + getResources().getString(R.string.con));
                ShowToastMessage.showToast();
            } else {

                new ShowToastMessage(this, getResources().getString(R.string.con));
                ShowToastMessage.showToast();
            }
        }
    }

    /**
     * Moves the list to its end 50 ms after a load-more, so the selection is made once the new
     * adapter is attached. It selects position getCount(), one past the last row.
     */
    private void loadLastItemAfterLoadMore() {
        listOfItem.postDelayed(new Runnable() {

            @Override
            public void run() {
                listOfItem.setSelection(listOfItem.getAdapter().getCount());
            }
        }, 50);
    }

    /**
     * Opens DiscDetails with only the clicked position as 'pos', not the post itself. This
     * listener is set only when managePervilges grants it.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Log.e("WHY ", "HWEE");

        disc = DB.getAllDiscPosts();
        startActivity(new Intent(DiscussionPosts.this, DiscDetails.class).putExtra("pos", position));
    }

    @Override
    public void onRefresh() {
        Connection connection = new Connection(DiscussionPosts.this);
        if (connection.isOnline()) {
            // Page 1 is fetched again; the cached rows of type 'allposts' are cleared once it
            // answers. When offline, only the refresh indicator is stopped.
            noOfPages = 1;
            getData("dontshowdialog", 1, "", "");
        } else {
            refresh.setRefreshing(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_search:
                searchDialog();
                return true;
            case android.R.id.home:
                //delete disc
                DB.deleteDisc("type='allposts'");
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    /**
     * Shows a search prompt at the top right. An empty query reloads page 1. Any other query is
     * saved under 'text' and passed, with the discussion id, to PostsSerarch.
     */
    private void searchDialog() {
        final LinearLayout layout = new LinearLayout(DiscussionPosts.this);
        LayoutInflater.from(DiscussionPosts.this).inflate(
                R.layout.search_prompot, layout);
        final ImageView cancel = (ImageView) layout
                .findViewById(R.id.close_search);
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setPositiveButton(getResources().getString(R.string.search_title), null)
                .setNegativeButton(getResources().getString(R.string.ignor), null).setView(layout).create();

        // Without the dim flag, the list stays fully visible behind the prompt.
        dialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();

        wmlp.gravity = Gravity.TOP | Gravity.RIGHT;
        // The prompt is placed 110 pixels below the top edge.
        wmlp.y = 110; // y position

        dialog.show();

        // The listener is set after show(), because getButton returns null before the dialog is
        // shown. It also replaces the default close-on-click, so the dialog is dismissed only in
        // the branches below.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        EditText input = (EditText) layout
                                .findViewById(R.id.editTextDialogUserInput);
                        input.setHint(getString(R.string.sscrh));
                        input.setHintTextColor(Color.GRAY);
                        // Input that holds only whitespace counts as empty after the trim.
                        String query = input.getEditableText().toString().trim();

                        //Search Method
                        if (query.length() == 0) {
                            dialog.dismiss();
                            getData("showdialog", 1, "", "first");
                        } else {

                            // The query is saved so that the next prompt opens with it filled in.
                            discSession.createSession("text", query);
                            startActivity(new Intent(DiscussionPosts.this,
                                    PostsSerarch.class).putExtra("text", query)
                                    .putExtra("post_id", key));
                            dialog.dismiss();
                        }

                    }
                });

        EditText input = (EditText) layout
                .findViewById(R.id.editTextDialogUserInput);
        //Set the text if Search is already set
        discSession = new SessionManager(DiscussionPosts.this,
                "DiscussionPosts");

        // Fills the box with the last query saved for this screen; onBackPressed clears it.
        if (!discSession.getSessionByKey("text").isEmpty())
            input.setText(discSession.getSessionByKey("text"));

        //Close Dialog when press the X
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Runs a server-side text search within this discussion and shows the result the same way a
     * page load does. The stored 'allposts' rows are deleted before the request. where is appended
     * to the query as it is, so it must be empty or start with '&'.
     */
    private void getDataFromSearch(String text, String where) {
        SessionManager sessionManager = new SessionManager(DiscussionPosts.this, "ParentView");
        if (sessionManager.isParentView()) {
            SessionManager childSession = new SessionManager(DiscussionPosts.this, "ChildState");
            userId = childSession.childId();
        } else {
            userId = user.get(0).getUserid();
        }

        Connection connection = new Connection(DiscussionPosts.this);
        if (connection.isOnline()) {
            new LoadDialogHelper(DiscussionPosts.this).loadDialog();
            DB.deleteDisc("type='allposts'");
            //Parent View
            String all_url = null;
            if (isParentView()) {
                String url = CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-portal.example/";
                String accessToken = CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN";
                // As in getData, only the parent-view URL carries user_id.
                all_url = url + "/Discussions/search_discussion_post/?" + accessToken +
                        "&text=" + text + "&user_id=" + userId + where + "&post_id=" + key;
            } else {
                String url = CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-portal.example/";
                String accessToken = CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN";
                all_url = url + "/Discussions/search_discussion_post/?" + accessToken +
                        "&text=" + text + where + "&post_id=" + key;
            }
            final StringRequest request = new StringRequest(Request.Method.GET, all_url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Parser parser = new Parser(DiscussionPosts.this);
                    String result = parser.allDiscPosts(response);
                    if (result.contains("DONE")) {

                        adapter = new AllListAdapter(DiscussionPosts.this, "discposts", "");
                        adapter.notifyDataSetChanged();
                        listOfItem.setAdapter(adapter);
                        refresh.setRefreshing(false);
                        loadingMore = false;

                        new LoadDialogHelper(DiscussionPosts.this).stopLoad();
                    } else {
                        // Same logout handling as in getData: clear all data and restart at the
                        // splash screen.
                        if (result.equals("logout")) {
                            DB.deleteAllData();
                            startActivity(new Intent(DiscussionPosts.this, SplashScreen.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            ShowToastMessage toastMessage = new ShowToastMessage(DiscussionPosts.this, "Please provide a valid OAuth token");
                            toastMessage.showToast();
                        } else {
                            new ShowToastMessage(DiscussionPosts.this, "No Results");
                            ShowToastMessage.showToast();
                            // After an empty search result, scrolling requests no more pages.
                            loadingMore = true;
                            new LoadDialogHelper(DiscussionPosts.this).stopLoad();
                        }
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {

                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Authtoken", auth.getSessionByKey("auth"));
                    params.put("Cllang", lang);

                    return params;
                }
            };
            AppController.getInstance().addToRequestQueue(request);
        } else {
            new ShowToastMessage(DiscussionPosts.this, getString(R.string.con));
            ShowToastMessage.showToast();
        }
    }

    /**
     * After the activity starts finishing, the stored 'allposts' rows and the saved search text
     * are removed, so reopening the screen starts with an empty store and an empty search box.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        DB.deleteDisc("type='allposts'");
        discSession.deleteSession();
    }
}
