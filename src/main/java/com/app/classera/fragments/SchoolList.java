/*
 * Shows the current user's schools, fetched from the server, in a list that can be searched and
 * refreshed by pulling down; picking a school requests a token for it, stores the token and the
 * school name in the "SID" session and restarts MainActivity in a fresh task. onAttach must run
 * first, since onCreateView and every request use the stored activity, and declare must run before
 * getData because the request headers read the auth session and lang. The names in title and the
 * ids in ids are parallel lists, while results and resultsIds hold what the list currently shows,
 * so a click position maps to a school id.
 */
package com.app.classera.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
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
import com.app.classera.serverside.connection.connectivity.Connection;
import com.app.classera.util.AppController;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.ExpandableHeightListView;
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

public class SchoolList extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    View schoolView;
    @Bind(R.id.list_of_schools)
    ExpandableHeightListView listOfSchools;
    MainActivity activity;
    @Bind(R.id.search_schools)
    EditText searchBox;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout refresh;
    private SessionManager auth;
    private SessionManager cooke;
    private SessionManager sidSession;
    private String lang;
    private String language;
    /**
     * School ids aligned index for index with title; both lists are rebuilt together by each
     * successful load.
     */
    ArrayList<String> ids;
    ArrayList<String> title;
    String roleId;
    private SessionManager otherUsers;
    private SessionManager mainURLAndAccessToken;
    /**
     * Names currently on screen and their ids at the same positions; these must be replaced
     * whenever the adapter is, or a click would pick the wrong id.
     */
    ArrayList<String> results;
    ArrayList<String> resultsIds;

    public SchoolList() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        schoolView = inflater.inflate(R.layout.fragment_school_list, container, false);
        ButterKnife.bind(this, schoolView);
        // Supplies the "url" and "acc" values that both request URLs are built from in the
        // CLASSERA build.
        mainURLAndAccessToken = new SessionManager(activity, "URLANDACCESS");

        // Installs a new process-wide default cookie manager each time the view is created,
        // replacing any earlier one.
        CookieHandler.setDefault(new CookieManager());
        // Must precede getData: it sets lang, the auth session and roleId, which the requests and
        // the back handler read.
        declare();
        AppController.getInstance().trackScreenView("SchoolList Fragment");

        // Handle the back key
        BackButtonPressed();
        // Request the list of schools from the server
        getData();
        listener();
        return schoolView;
    }

    private void listener() {
        searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Since && binds tighter than ||, this accepts a search or done action, or else an
                // Enter key press in its down phase.
                if (
                        (actionId == EditorInfo.IME_ACTION_SEARCH ||
                                actionId == EditorInfo.IME_ACTION_DONE ||
                                event.getAction() == KeyEvent.ACTION_DOWN &&
                                        event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                    // The query is read before the box is cleared, so the filter keeps the typed
                    // text.
                    String filter = v.getText().toString();
                    // clear the search box
                    searchBox.setText("");
                    // hide the key board after search
                    InputMethodManager in = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                    in.hideSoftInputFromWindow(schoolView.getWindowToken(), 0);
                    // getSearchFromArrayList also rebuilds results and resultsIds, so after a
                    // search, positions refer to the filtered list.
                    listOfSchools.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, getSearchFromArrayList(title, filter)));

                    return true;
                }

                return false;
            }
        });

        // Request a token for the chosen school and restart the main screen with it
        listOfSchools.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The position indexes the list as shown, which is why the aligned results and
                // resultsIds are used rather than title and ids.
                final String schoolName = results.get(position);
                final String schoolUserId = resultsIds.get(position);

                new Connection(activity);
                if (Connection.isOnline()) {

                    // In the CLASSERA build the base URL and query string come from the
                    // URLANDACCESS session; otherwise a fixed host and an access_token parameter
                    // are used.
                    StringRequest sr = new StringRequest(Request.Method.POST, (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-platform.example/") + "/users/generate_jws_for_user_school/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=" + "YOUR_ACCESS_TOKEN"), new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {

                            parseResponse(response);

                            Log.d("token xa | ", "token response received");
                        }

                        private void parseResponse(String response) {

                            // Any parse failure, including a missing "token" field, ends here with
                            // a message and no navigation.
                            try {
                                JSONObject object = new JSONObject(response);
                                String token = object.getString("token");
                                // Earlier SID values are cleared first, so only the new token and
                                // name remain.
                                sidSession.deleteSession();
                                sidSession.createSession("schoolId", token);
                                sidSession.createSession("schoolName", schoolName);

                                Intent intent = new Intent(activity, MainActivity.class);
                                // Clearing the task finishes the existing activities, so
                                // MainActivity starts over with the new school session.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            } catch (Exception e) {
                                Toast.makeText(activity, activity.getString(R.string.nosc), Toast.LENGTH_SHORT).show();
                            }
                        }
                    },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    Toast.makeText(activity, activity.getString(R.string.nosc), Toast.LENGTH_SHORT).show();

                                }
                            }) {


                        /**
                         * Passing the request parameters
                         * */
                        @Override
                        protected Map<String, String> getParams() {

                            Map<String, String> params = new HashMap<String, String>();
                            // The POST body carries the id taken from the displayed, possibly
                            // filtered, list.
                            params.put("school_user_id", schoolUserId);
                            return params;
                        }

                        @Override
                        public Map<String, String> getHeaders() {
                            HashMap<String, String> headers = new HashMap<String, String>();

                            // Authtoken comes from the "Auth" session and Cllang is either "eng"
                            // or "ara", as set in declare.
                            headers.put("Authtoken", auth.getSessionByKey("auth"));
                            headers.put("Cllang", lang);

                            return headers;
                        }

                    };
                    // Queue the request
                    AppController.getInstance().addToRequestQueue(sr);
                } else {
                    new ShowToastMessage(activity, getString(R.string.con));
                    ShowToastMessage.showToast();
                }
            }

        });
    }

    // Method to get the search box results
    private ArrayList<String> getSearchFromArrayList(ArrayList<String> data, String filterPart) {

        // Both lists are replaced rather than appended to, so each search starts from the full
        // title list.
        results = new ArrayList<>();
        resultsIds = new ArrayList<>();
        int count = 0;

        // Example: with data ["Alpha School", "Beta"] and filter "SCHOOL", only index 0 matches in
        // lowercase, giving results ["Alpha School"] and resultsIds [ids.get(0)]; an empty filter
        // matches every entry. Since count always equals the current size, add(count, ...)
        // appends.
        for (int i = 0; i < data.size(); i++)
            if (data.get(i).toLowerCase().contains(filterPart.toLowerCase())) {
                results.add(count, data.get(i));
                resultsIds.add(count, ids.get(i));

                count++;
            }
        return results;
    }

    // Method to load and display the list of the user's schools
    private void getData() {
        new Connection(activity);
        // Offline, a toast is shown and no request is sent, so the list keeps whatever it showed
        // before.
        if (Connection.isOnline()) {
            StringRequest strReq = new StringRequest(Request.Method.GET, (CustomParam.school == CustomParam.SCHOOL.CLASSERA ?  mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-platform.example/") + "/users/get_user_schools/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=" + "YOUR_ACCESS_TOKEN"), new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {

                    parseResponse(response);

                }

                private void parseResponse(String response) {

                    // Lists are reset before parsing; a failure partway restores the previous
                    // lists, and the adapter is not updated.
                    final ArrayList<String> oldTitle = title;
                    final ArrayList<String> oldIds = ids;
                    title = new ArrayList<String>();
                    ids = new ArrayList<String>();

                    try {
                        JSONArray arr = new JSONArray(response);

                        for (int i = 0; i < arr.length(); i++) {

                            JSONObject item = arr.getJSONObject(i);
                            // An entry without a "School" object throws, which sends the whole
                            // parse to the catch block.
                            JSONObject school = item.getJSONObject("School");

                            // For English, english_name is preferred unless it is empty or the
                            // text "null", falling back to name; for other languages name is
                            // preferred and english_name is the fallback.
                            if (lang.equalsIgnoreCase("eng")) {

                                if (!school.getString("english_name").isEmpty() && !school.getString("english_name").equalsIgnoreCase("null") && !school.getString("english_name").equalsIgnoreCase(null)) {
                                    // Each pass adds exactly one entry, so index i equals the
                                    // current size and this appends, keeping title aligned with
                                    // ids.
                                    title.add(i, school.getString("english_name"));
                                } else {
                                    title.add(i, school.getString("name"));
                                }

                            } else {

                                if (!school.getString("name").isEmpty() && !school.getString("name").equalsIgnoreCase("null") && !school.getString("english_name").equalsIgnoreCase(null)) {
                                    title.add(i, school.getString("name"));
                                } else {
                                    title.add(i, school.getString("english_name"));
                                }

                            }

                            ids.add(i, school.getString("id"));
                        }
                        // The shown lists become the same objects as title and ids, so clicks on
                        // the unfiltered list resolve directly until a search replaces them.
                        listOfSchools.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, title));
                        results = title;
                        resultsIds = ids;
                    } catch (Exception e) {
                        // Without an earlier load, empty lists are used so that a later search
                        // does not iterate over null.
                        title = oldTitle != null ? oldTitle : new ArrayList<String>();
                        ids = oldIds != null ? oldIds : new ArrayList<String>();
                        Toast.makeText(activity, activity.getString(R.string.nosc), Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(activity, activity.getString(R.string.nosc), Toast.LENGTH_SHORT).show();
                }
            }) {


                @Override
                public Map<String, String> getHeaders() {
                    HashMap<String, String> headers = new HashMap<String, String>();

                    headers.put("Authtoken", auth.getSessionByKey("auth"));
                    headers.put("Cllang", lang);

                    return headers;
                }

            };
            // Queue the request
            AppController.getInstance().addToRequestQueue(strReq);
        } else {
            new ShowToastMessage(activity, getString(R.string.con));
            ShowToastMessage.showToast();
        }
    }

    @Override
    public void onAttach(Activity act) {
        super.onAttach(act);
        // The host must be a MainActivity, or this cast fails; the stored reference is used by
        // onCreateView and every callback.
        activity = (MainActivity) act;
        setHasOptionsMenu(true);
    }

    public static SchoolList newInstance(String text) {

        // The returned fragment gets an empty arguments bundle.
        SchoolList f = new SchoolList();
        Bundle b = new Bundle();
        f.setArguments(b);
        return f;
    }

    // Go back to the home screen or the users list when back is pressed
    public void BackButtonPressed() {

        // The root view must be focusable and focused to receive key events through the listener
        // set below.
        schoolView.setFocusableInTouchMode(true);
        schoolView.requestFocus();
        schoolView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Events other than the down press are consumed but ignored, so a single back
                    // press replaces the fragment once.
                    if (event.getAction() != KeyEvent.ACTION_DOWN) return true;

                    // roleId comes from the OTHERUSERS session's "users" key; "6" or "3" goes to
                    // the home fragment, and any other value goes to the users list.
                    if (roleId.equals("6") || roleId.equals("3")) {
                        getFragmentManager().beginTransaction().replace(R.id.content, new NewHomeFragment()).commit();
                    } else {

                        getFragmentManager().beginTransaction().replace(R.id.content, new UsersCard()).commit();
                    }
                    return true;
                }
                return false;
            }
        });

    }

    // Initializing data
    private void declare() {
        // This relies on onAttach having stored the activity and on that activity having a support
        // action bar.
        activity.getSupportActionBar().setIcon(R.drawable.ic_schools_2);
        activity.setTitle(activity.getResources().getString(R.string.schol_list));

        otherUsers = new SessionManager(activity, "OTHERUSERS");
        roleId = otherUsers.getSessionByKey("users");

        auth = new SessionManager(getActivity(), "Auth");
        sidSession = new SessionManager(activity, "SID");

        new DeviceLanguage();
        language = DeviceLanguage.getDeviceLanguage();

        // Any language other than "english" maps to "ara".
        if (language.equalsIgnoreCase("english")) {
            lang = "eng";
        } else {
            lang = "ara";
        }

        cooke = new SessionManager(getActivity(), "Cooke");
        // pull to refresh
        refresh.setOnRefreshListener(this);

    }

    @Override
    public void onRefresh() {
        // getData only queues the request, so the spinner is hidden right away, and the list
        // changes later, when the response arrives.
        getData();
        // clearing the edit text after pulling to refresh

        searchBox.setText("");
        refresh.setRefreshing(false);
    }
}
