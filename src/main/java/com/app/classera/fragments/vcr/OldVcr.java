/*
 * A fragment that lists virtual classroom entries fetched page by page from a server and shown
 * through a VCRAdapter. onAttach stores the host activity. onCreateView binds the list, runs
 * declare to set up sessions, the header language and empty lists, then asks getData for page 1.
 * Each Volley response goes to parseCoursesAbs, which appends to the shared ids, date and
 * course_title lists, and showTheData rebuilds the adapter over them. An idle scroll at the end of
 * the list asks for the next page. The requesting and loadingMore flags stop a second request
 * while one is in flight or after a failure.
 */
package com.app.classera.fragments.vcr;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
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
import com.app.classera.adapting.VCRAdapter;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.User;
import com.app.classera.serverside.connection.connectivity.Connection;
import com.app.classera.util.AppController;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.SessionManager;
import com.app.classera.util.ShowToastMessage;
import com.app.classera.utilclass.CustomParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OldVcr extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private View coursesAbs;

    /**
     * One-based page number sent as the p query parameter; it starts at 1 and only grows, by one
     * per end-of-list scroll made while online.
     */
    private int noOfPages = 1;
    /**
     * Set by the first failed request and never cleared here, so from then on scrolling to the end
     * asks for no more pages.
     */
    private boolean loadingMore = false;
    /**
     * True from the moment a request is queued until its success or error callback runs.
     */
    private boolean requesting = false;
    SessionManager childState;
    MainActivity activity;
    DBHelper DB;

    /**
     * ArrayList
     */
    ArrayList<String> ids;
    /**
     * ids, date and course_title grow together, one entry per parsed item, so one index names the
     * same entry in each list.
     */
    ArrayList<String> date;
    ArrayList<String> excused;
    ArrayList<String> course_title;
    ArrayList<String> timeslot_title;
    /**
     * Only the first row is read, for its semester id when the parent view is off.
     */
    ArrayList<User> userData;
    @Bind(R.id.list_all_item)
    ListView listOfItem;

    /**
     * Null until the first successful parse, which the scroll listener checks.
     */
    VCRAdapter adapter;

    /**
     * Header value set in declare: "eng" for English, "ara" for any other device language.
     */
    private String lang;
    private String language;


    /**
     * Sessions
     */
    private SessionManager auth;
    private SessionManager cooke;
    /**
     * Supplies the "url" and "acc" values that start the request URL when the school setting is
     * CLASSERA.
     */
    private SessionManager mainURLAndAccessToken;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        coursesAbs = inflater.inflate(R.layout.fragment_dialy_absences, container, false);
        ButterKnife.bind(this, coursesAbs);
        // Uses activity, already set because onAttach runs before onCreateView.
        mainURLAndAccessToken = new SessionManager(activity, "URLANDACCESS");
        // Must run before getData, which reads auth, childState, userData and lang set up here.
        declare();
        getData();

        listOfItem.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    // True once the last row is on screen. With 10 rows at positions 0 to 9, a
                    // last visible position of 9 meets 9 >= 10 - 1, so page 2 is requested. Before
                    // the first page is shown there is no adapter and nothing to page.
                    if (adapter != null && listOfItem.getLastVisiblePosition() - listOfItem.getHeaderViewsCount() -
                            listOfItem.getFooterViewsCount() >= (adapter.getCount() - 1)) {
                        // When offline the page number stays put and getData only shows the
                        // connection toast, so the same page is tried on the next scroll.
                        if (!loadingMore && !requesting) {
                            if (new Connection(activity).isOnline()) {
                                noOfPages = noOfPages + 1;
                            }
                            getData();
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        return coursesAbs;
    }

    /**
     * Calling this again would replace the lists and drop every row fetched so far.
     */
    private void declare() {
        auth = new SessionManager(activity, "Auth");
        DeviceLanguage dl = new DeviceLanguage();

        language = dl.getDeviceLanguage();
        if (language.equalsIgnoreCase("english")) {
            lang = "eng";
        } else {
            lang = "ara";
        }

        cooke = new SessionManager(activity, "Cooke");
        childState = new SessionManager(activity, "ChildState");

        DB = new DBHelper(activity);
        userData = DB.getUserLogined();

        ids = new ArrayList<>();
        date = new ArrayList<>();
        excused = new ArrayList<>();
        course_title = new ArrayList<>();
        timeslot_title = new ArrayList<>();

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host is any activity other than MainActivity.
        this.activity = (MainActivity) activity;
        setHasOptionsMenu(true);
    }

    /**
     * Expects a JSON array whose items each hold a "Vcr" object with "id", "starting_time" and
     * "title".
     */
    private void parseCoursesAbs(String response) {
        Log.d("VCR => ", response);
        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i).getJSONObject("Vcr");
                // add(...) appends, so each new page goes after earlier
                // rows. Page 1 A..J followed by page 2 K..T gives A..J, K..T.
                ids.add(jsonObject.getString("id"));
                String timeParts = jsonObject.getString("starting_time");
                String[] arrayParts = timeParts.split(" ");
                // Keeps the text before the first space, so "X Y" gives "X"; a value without a
                // space is kept whole.
                date.add(arrayParts[0]);
                course_title.add(jsonObject.getString("title"));
            }

            // An empty array still rebuilds the adapter, leaving the rows as they were.
            showTheData();


        } catch (Exception e) {
            // Any parse error, such as a body that is not an array or a missing key, ends up here;
            // rows added before the bad item stay in the lists but show only after a later
            // successful page.
            Toast.makeText(activity, activity.getString(R.string.nd), Toast.LENGTH_SHORT).show();
        }

    }

    private void showTheData() {

        // A new adapter is built over the same lists, so every page fetched so far is shown; the
        // list stays at the row it showed.
        int firstVisible = listOfItem.getFirstVisiblePosition();
        // UpComingVCR passes true here; this flag is the only adapter argument that differs
        // between the two fragments.
        adapter = new VCRAdapter(activity, ids, course_title, date, false);

        listOfItem.setAdapter(adapter);
        listOfItem.setSelection(firstVisible);

    }

    /**
     * True only when the stored ParentId is exactly "3"; getData then takes the semester id from
     * the ChildState session.
     */
    public boolean isParentView() {
        SessionManager userSelected = new SessionManager(activity, "ParentView");
        String parentId = userSelected.getSessionByKey("ParentId");
        if (parentId.equals("3")) {
            return true;
        } else {
            return false;
        }
    }

    private void getData() {
        Connection connect;
        connect = new Connection(activity);

        // When offline, a connection toast is shown and nothing is sent. The scroll listener only
        // advances noOfPages when online.
        if (connect.isOnline()) {
            boolean checkIfParent = isParentView();
            String url = "";
            if (checkIfParent) {
                // For CLASSERA the base URL and access part come from the URLANDACCESS session,
                // otherwise fixed values are used. With noOfPages 2 the query ends in "&p=2&r=10".
                url = (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school.example/") +
                        "Vcrs/student_get_smart_classrooms/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=ACCESS_TOKEN_PLACEHOLDER") +
                        "&semester_id=" + childState.getSessionByKey("childSEMID") + "&p=" + String.valueOf(noOfPages) + "&r=10";

            } else {
                // An empty userData list throws IndexOutOfBoundsException here.
                url = (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school.example/") +
                        "Vcrs/student_get_smart_classrooms/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=ACCESS_TOKEN_PLACEHOLDER") +
                        "&semester_id=" + userData.get(0).getSemId() + "&p=" + String.valueOf(noOfPages) + "&r=10";
            }

            // Only this fragment adds this parameter; UpComingVCR sends the same request without
            // it.
            url = url + "&old=1";
            StringRequest sr = new StringRequest(Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Cleared before parsing, so a parse failure does not block the next
                            // scroll request.
                            requesting = false;
                            parseCoursesAbs(response);
                            Log.d("resx2", response);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            requesting = false;
                            Toast.makeText(activity, activity.getString(R.string.nomoredata), Toast.LENGTH_SHORT).show();
                            // Every error, whatever its cause, is handled as the end of the data.
                            loadingMore = true;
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

            // Set before queuing, so a scroll that arrives before the response sees a request in
            // flight.
            requesting = true;
            AppController.getInstance().addToRequestQueue(sr);

        } else {
            ShowToastMessage showToastMessage = new ShowToastMessage(activity, getString(R.string.con));
            showToastMessage.showToast();
        }


    }

    @Override
    public void onRefresh() {
        // Asks for the current page again without changing noOfPages; its rows are appended like
        // any other page.
        getData();
    }


}
