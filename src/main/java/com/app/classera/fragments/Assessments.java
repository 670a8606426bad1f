/*
 * Shows a paged list of assessments for the logged-in user, or for a selected child in parent
 * view. onCreateView binds the views, runs declare to read the user and session settings, and then
 * loadData requests page 1. Scrolling to the bottom asks for the next page, and pull-to-refresh
 * starts again at page 1. Every online request goes through getData: a Volley response is handed
 * to Parser, and on success the list adapter is rebuilt. Offline, rows already in DBHelper are
 * shown instead. The fields noOfPages and loadingMore are shared by the scroll listener and the
 * response callbacks, and onAttach must set activity before any view work runs.
 */
package com.app.classera.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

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
import com.app.classera.SplashScreen;
import com.app.classera.activities.AssessmentsDetails;
import com.app.classera.adapting.AllListAdapter;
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

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Assessments extends Fragment
        implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Page number last requested. It goes up before a load-more request and back down when that
     * request fails or cannot be sent, so the next scroll asks for the same page again.
     */
    private int noOfPages = 1;
    /**
     * Set true after a response that yields no rows, which stops the scroll listener from asking
     * for more pages. It is reset to false by the next successful load, such as a refresh.
     */
    private boolean loadingMore = false;
    @Bind(R.id.list_all_item)
    ListView listOfItem;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout refresh;
    @Bind(R.id.nodataa)
    TextView noData;

    /**
     * Stays null until the first successful or offline load that has rows; the scroll listener
     * checks it before paging.
     */
    private AllListAdapter adapter;

    private DBHelper DB;

    private ArrayList<User> user;
    private ArrayList<com.app.classera.database.oop.Assessments> assessments;

    /**
     * lang is "eng" or "ara" and is sent as the Cllang header. userId is rewritten on every online
     * request.
     */
    private String userId, lang, language;
    /**
     * Set in onAttach; every helper and session store in this class is built from it.
     */
    public MainActivity activity;

    private String key;

    /**
     * auth supplies the Authtoken header; mainURLAndAccessToken supplies the "url" base and the
     * "acc" query part.
     */
    private SessionManager auth, cooke, mainURLAndAccessToken;
    private View allFramentListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because BackButtonPressed installs its key listener on this root view.
        allFramentListView = inflater.inflate(R.layout.fragment_assessments, container, false);

        ButterKnife.bind(this, allFramentListView);

        // get global url and access token
        mainURLAndAccessToken = new SessionManager(activity, "URLANDACCESS");
        // set cookie
        // setDefault is process-wide, so every HttpURLConnection in the app now shares this new,
        // empty cookie store.
        CookieHandler.setDefault(new CookieManager());

        // declare must run before loadData, because getData reads user, auth and lang, and uses
        // the listeners that declare installs.
        declare();
        loadData();
        BackButtonPressed();

        setWhereIamNow();

        AppController.getInstance().trackScreenView("Assessments Fragment");

        listOfItem.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // Fires when scrolling stops at the last row, e.g. 20 rows, no headers, last
                // visible position 19: 19 >= 19. Until rows are shown there is no adapter and
                // nothing to page.
                if (i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && adapter != null
                        && (listOfItem.getLastVisiblePosition() - listOfItem.getHeaderViewsCount() -
                        listOfItem.getFooterViewsCount()) >= (adapter.getCount() - 1) && !loadingMore) {
                    //its loadmore time
                    noOfPages++;
                    // "last" tells the response handler to scroll to the end once the new adapter
                    // is set, since the list is rebuilt in full rather than appended to.
                    getData("showdialog", noOfPages, "loadmore", "last");

                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
        return allFramentListView;
    }

    /**
     * Save some data in shared preferences .
     */
    private void setWhereIamNow() {
        // The store is cleared and then written with the single key "f" set to "assessments".
        SessionManager where = new SessionManager(activity, "whereiamnow");
        where.deleteSession();
        where.createSession("f", "assessments");
    }

    /**
     * Declare Data .
     */
    private void declare() {

        DB = new DBHelper(activity);
        user = DB.getUserLogined();

        // On item a list clicked event
        listOfItem.setOnItemClickListener(this);

        // add refresh listener to SwipeRefreshLayout
        refresh.setOnRefreshListener(this);

        //set visiability
        noData.setVisibility(View.INVISIBLE);

        // get authentication
        auth = new SessionManager(activity, "Auth");
        // Any device language other than English maps to Arabic; for example, "french" gives
        // "ara".
        language = new DeviceLanguage().getDeviceLanguage();
        if (language.equalsIgnoreCase("english"))
            lang = "eng";
        else
            lang = "ara";

        cooke = new SessionManager(activity, "Cooke");

    }

    public void BackButtonPressed() {

        // The root view must be focusable and hold focus to receive key events at all; without
        // this the back key never reaches onKey.
        allFramentListView.setFocusableInTouchMode(true);
        /**
         * On click back Button pressed .
         */
        allFramentListView.requestFocus();
        allFramentListView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Only ACTION_DOWN replaces the fragment, so one press commits one
                    // transaction. The matching key-up is still consumed.
                    if (event.getAction() != KeyEvent.ACTION_DOWN) return true;
                    // Puts NewHomeFragment into the content container instead of popping a back
                    // stack.
                    getFragmentManager().beginTransaction()
                            .replace(R.id.content, new NewHomeFragment())
                            .commit();

                    return true;
                }
                // Keys other than back are not consumed.
                return false;
            }
        });
    }

    /**
     * Load Data From Server To ListView .
     */
    private void loadData() {
        activity.setTitle(activity.getResources().getString(R.string.assessment));
        activity.getSupportActionBar().setIcon(R.drawable.asses);
        // Page 1 with the dialog shown, not a load-more call, and no jump to the end afterwards.
        getData("showdialog", 1, "","first");
    }
    /**
     * Check if user is a parent.
     *
     * @return boolean.
     */
    public boolean isParentView() {
        SessionManager parent = new SessionManager(activity, "ParentView");
        String value = parent.getSessionByKey("ParentId");
        // True only when the stored ParentId is exactly "3".
        return value.equals("3");
    }

    /**
     * Get data from server and insert in database.
     */
    private void getData(final String type,int page,
                         final String loaded,final String last) {

        // type "showdialog" shows a loading dialog. "dontshowdialog" (used by refresh) shows none
        // and clears the stored rows once an answer arrives. loaded "loadmore" marks a paging
        // call, and last "last" scrolls to the end after a success.
        Connection cd = new Connection(activity);

        // if there is a connection
        if (Connection.isOnline()) {

            if(type.equals("showdialog")) {
                new LoadDialogHelper(activity);
                LoadDialogHelper.loadDialog();
            }

            SessionManager parent = new SessionManager(activity, "ParentView");
            // check val;ue if true(this user is a parent)
            if (parent.isParentView()) {
                // userId = child id by sqlite
                userId = new SessionManager(activity,"ChildState").childId();
            } else {
                // userId = logined user
                userId = user.get(0).getUserid();
            }

            String reqParm;
            if(isParentView()){
                // With isParentView() true, page 2 gives "&user_id=U&semester_id=S&p=2&r=20",
                // which asks for 20 rows per page. Without it, user_id is left out.
                reqParm = "&user_id=" + userId + "&semester_id=" + user.get(0).getSemId() + "&p=" + String.valueOf(page) + "&r=20";
            }else{
                reqParm = "&semester_id=" + user.get(0).getSemId() + "&p=" + String.valueOf(page) + "&r=20";
            }

            // The base comes from the session's "url" for CLASSERA and from a fixed host
            // otherwise. reqParm starts with "&", so the access part placed before it must be a
            // complete query pair.
            String url = (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url"):"https://api.school.example/")+ "/Assessments/get_assessments/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc"):"access_token=YOUR_ACCESS_TOKEN") + reqParm;

            StringRequest strReq = new StringRequest(Request.Method.GET, url,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            // A pull-to-refresh drops the stored rows only now that the server has
                            // answered, so a refresh that fails keeps them.
                            if (type.equals("dontshowdialog")) {
                                DB.deleteAssessments("type='all'");
                            }
                            // The result string picks the branch: "DONE", "logout", or anything
                            // else, which is treated as no data.
                            String done = new Parser(activity).getAllAssessments(response);

                            if (done.equals("DONE")) {
                                // A new adapter replaces the old one on every success, so the list
                                // is rebuilt rather than extended.
                                adapter = new AllListAdapter(activity, "assessments", "");
                                adapter.notifyDataSetChanged();
                                listOfItem.setAdapter(adapter);
                                refresh.setRefreshing(false);
                                loadingMore = false;
                                if(last.equals("last")){
                                    //load last loadmore
                                    loadLastItemAfterLoadMore();
                                }
                                new LoadDialogHelper(activity).stopLoad();
                            } else if (done.equals("logout")) {
                                DB.deleteAllData();
                                // The splash screen starts as a new task and the old task is
                                // cleared, after all local data has been deleted.
                                activity.startActivity(new Intent(activity, SplashScreen.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

                                new ShowToastMessage(
                                        activity,
                                        "Please provide a valid OAuth token");
                                ShowToastMessage.showToast();
                            } else {
                                // An empty load-more answer ends paging quietly; an empty first
                                // load or refresh shows the toast and the empty-state text.
                                if (!loaded.equals("loadmore")) {
                                    new ShowToastMessage(
                                            activity,
                                            "There is no assessment");
                                    ShowToastMessage.showToast();
                                    refresh.setRefreshing(false);
                                    noData.setVisibility(View.VISIBLE);
                                }
                                //termnate loading when no item loaded
                                loadingMore = true;
                                new LoadDialogHelper(activity).stopLoad();
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A network error closes the dialog and stops the refresh spinner; loadingMore
                    // keeps its value, and a failed load-more page is asked for again next time.
                    refresh.setRefreshing(false);
                    // loadingMore keeps its value here.
                    new LoadDialogHelper(activity).stopLoad();
                    if (loaded.equals("loadmore")) {
                        noOfPages--;
                    }

                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    // Sent with every request: the stored auth token and the language code.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Authtoken", auth.getSessionByKey("auth"));
                    params.put("Cllang", lang);
                    return params;
                }
            };
            // Volley runs the request asynchronously and delivers both listeners on the main
            // thread.
            AppController.getInstance().addToRequestQueue(strReq);
        } else {

            // Offline path: the page increment is undone and rows stored under type "all" are
            // shown if any exist.
            if (loaded.equals("loadmore")) {
                noOfPages--;
            }
            refresh.setRefreshing(false);
            // Used only to decide whether there are stored rows to show.
            assessments = DB.getAssessmentsData("all", "");
            if (assessments.size() != 0) {
                adapter = new AllListAdapter(activity, "assessments", "");
                adapter.notifyDataSetChanged();
                listOfItem.setAdapter(adapter);
                refresh.setRefreshing(false);
                // The toast combines two strings when stored rows are shown; with no rows only the
                // second string is shown.
                new ShowToastMessage(activity, getResources()
                        .getString(R.string.urwoff) + " " + getResources().getString(R.string.con));
                ShowToastMessage.showToast();
            } else {
                new ShowToastMessage(activity, getResources()
                        .getString(R.string.con));
                ShowToastMessage.showToast();
            }
        }

    }

    private void loadLastItemAfterLoadMore() {
        // Runs 500 ms later, after the adapter swap has had time to lay out.
        listOfItem.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The selection index equals the row count, one past the last index, so the list
                // lands at its end.
                listOfItem.setSelection(listOfItem.getAdapter().getCount());
            }
        }, 500);
    }

    @Override
    public void onRefresh() {
        // check if there is a connection
        Connection cd = new Connection(activity);
        // Offline, nothing is fetched.
        if (cd.isOnline()) {

            // Resets paging so that scrolling after a refresh continues from page 2.
            noOfPages = 1;

            // call this function to get data from server
            getData("dontshowdialog",1, "","first");

        } else {
            refresh.setRefreshing(false);
            new ShowToastMessage(activity, getResources().getString(R.string.con));
            ShowToastMessage.showToast();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parentView, View itemView, int position, long id) {
        // get data from database
        assessments = DB.getAssessmentsData("all", "");

        // send data to activity to show if there is a newer data
        Intent assessments = new Intent(activity, AssessmentsDetails.class).putExtra(
                "type", "all").putExtra("pos", position);
        startActivity(assessments);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host is not a MainActivity.
        this.activity = (MainActivity) activity;
        setHasOptionsMenu(true);


    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Removes every item from the options menu while this fragment is shown.
        menu.clear();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

    }
}
