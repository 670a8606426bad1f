/*
 * Shows a student's daily absences in a list, loaded from one of two server endpoints depending on
 * CustomParam.school. After onAttach captures the MainActivity, onCreateView binds the list and
 * runs declare(), which builds the session stores and loads the logged-in user. It then calls
 * getDataByTIS() for the TIS school and getData() for any other school, and onRefresh makes the
 * same choice. Each request names either the child stored for parent view or the logged-in user.
 * The matching parser turns the response into parallel date, excused and comments lists,
 * showTheData() hands them to an AbsAdapter, and failures are logged and shown as a message.
 */
package com.app.classera.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.classera.MainActivity;
import com.app.classera.R;
import com.app.classera.adapting.AbsAdapter;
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

public class DialyAbsences extends Fragment implements SwipeRefreshLayout.OnRefreshListener {


    @Bind(R.id.list_all_item)
    ListView listOfItem;

    /**
     * Filled by either parser: index i of each list is one field of the i-th absence. Both
     * endpoints yield the same shape, so one showTheData serves both.
     */
    ArrayList<String> ids,
            date,
            excused,
            comments;

    MainActivity activity;
    private DBHelper DB;
    /**
     * users feeds the TIS URL and userData feeds the default URL; declare() fills each with its
     * own getUserLogined() call.
     */
    private ArrayList<User> users;
    SessionManager childState;


    private View dialyAbs;
    private SessionManager auth;
    private String language, lang;
    private SessionManager cooke;
    private SessionManager mainURLAndAccessToken;
    ArrayList<User> userData;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        //Inflate the layout
        dialyAbs = inflater.inflate(R.layout.fragment_dialy_absences, container, false);


        //Bind butter knife
        ButterKnife.bind(this, dialyAbs);

        // Created before the fetch because both URL builders read its "url" and "acc" keys for
        // CLASSERA; activity is already set by onAttach.
        mainURLAndAccessToken = new SessionManager(activity, "URLANDACCESS");

        declare();

        // The school setting picks the endpoint, the parser and the headers; onRefresh repeats
        // this test.
        if (CustomParam.school == CustomParam.SCHOOL.TIS) {

            getDataByTIS();

        } else {
            getData();
        }


        return dialyAbs;

    }


    /**
     * Fetches daily absences from the tis_student_absences endpoint for one student; unlike
     * getData, it sends no semester id.
     */
    private void getDataByTIS() {

        Connection connection = new Connection(activity);
        if (connection.isOnline()) {

            String url = "";

            boolean isParentView = isParentView();

            String URLPARAM = "access_token=YOUR_ACCESS_TOKEN";

            String URL = "https://api.schoolapp.example/";

            // Parent view uses the stored childId; otherwise it uses the first logged-in user's
            // id, which requires at least one stored user.
            if (isParentView) {

                // Both callers reach this method only when school is TIS, so these CLASSERA tests
                // select the fixed URL and URLPARAM.
                url = (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey(
                        "url") : URL) + "/tis/tis_student_absences?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey(
                        "acc") : URLPARAM) + "&student_user_id=" + childState.getSessionByKey("childId");

            } else {

                url = (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey(
                        "url") : URL) + "/tis/tis_student_absences?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey(
                        "acc") : URLPARAM) + "&student_user_id=" + users.get(0).getUserid();

            }

            StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    parseDialyAbsTIS(response);

                    Log.d("resx", response);

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    // The failure is logged along with the error and shown as the con message; the
                    // list is left unchanged.
                    Log.e("DialyAbsences", "TIS absences request failed", error);
                    new ShowToastMessage(activity, activity.getString(R.string.con));
                    ShowToastMessage.showToast();

                }
            }) {
                // Returns an empty map, so this request carries neither Authtoken nor Cllang.
                @Override
                public Map<String, String> getHeaders() {

                    Map<String, String> params = new HashMap<String, String>();
                    return params;
                }
            };

            AppController.getInstance().addToRequestQueue(stringRequest);


        } else {

            new ShowToastMessage(activity, getString(R.string.con));
            ShowToastMessage.showToast();

        }

    }

    /**
     * Expects an object that holds the array under tis_studentDayAbsences. For example,
     * {"tis_studentDayAbsences":[{"TIS_StudentAbsences":{"StudentsDayAbsentID":"7","AbsentDate":"d1","IsExcused":"1"}}]}
     * gives one row whose comment is "" because Reason is absent.
     */
    private void parseDialyAbsTIS(String response) {

        try {

            // New lists on each parse, so a refresh replaces the rows; on an empty list, add(i,
            // ...) appends in order.
            ids = new ArrayList<String>();
            date = new ArrayList<String>();
            excused = new ArrayList<String>();
            comments = new ArrayList<String>();

            JSONObject jsonObject = new JSONObject(response);

            JSONArray jsonArray = jsonObject.getJSONArray("tis_studentDayAbsences");
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject object = jsonArray.getJSONObject(i);
                JSONObject absence = object.getJSONObject("TIS_StudentAbsences");

                ids.add(i, absence.getString("StudentsDayAbsentID"));
                date.add(i, absence.getString("AbsentDate"));
                excused.add(i, absence.getString("IsExcused"));

                // Reason is optional: a missing key throws, and "" takes its place so all four
                // lists stay the same length.
                try {
                    comments.add(i, absence.getString("Reason"));
                } catch (Exception e) {
                    comments.add(i, "");
                }
            }


            // Runs only after every element has parsed, so any failure leaves the previous adapter
            // showing.
            showTheData();


        } catch (Exception ex) {

            // A body that is not an object, or a missing array, wrapper, ID, date or IsExcused
            // key, ends here.
            Log.e("DialyAbsences", "Could not parse TIS absences", ex);
            new ShowToastMessage(activity, activity.getString(R.string.nd));
            ShowToastMessage.showToast();

        }

    }


    private void declare() {

        auth = new SessionManager(activity, "Auth");

        DeviceLanguage deviceLanguage = new DeviceLanguage();
        language = deviceLanguage.getDeviceLanguage();
        // Any language other than "english" (ignoring case) maps to "ara"; only getData sends
        // lang, as the Cllang header.
        if (language.equalsIgnoreCase("english")) {
            lang = "eng";
        } else {
            lang = "ara";
        }

        cooke = new SessionManager(activity, "Cooke");

        childState = new SessionManager(activity, "ChildState");


        DB = new DBHelper(activity);
        // getDataByTIS reads users and getData reads userData, each at index 0.
        users = DB.getUserLogined();

        userData = DB.getUserLogined();

    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Requires a MainActivity host, since the cast throws otherwise; onCreateView, which runs
        // later, uses this field for every SessionManager and for the DBHelper.
        this.activity = (MainActivity) activity;
        setHasOptionsMenu(true);
    }

    /**
     * Parse the string to json Array
     */
    private void parseDialyAbs(String response) {


        try {


            ids = new ArrayList<String>();
            date = new ArrayList<String>();
            excused = new ArrayList<String>();
            comments = new ArrayList<String>();

            // The default endpoint returns a bare JSON array whose elements wrap their fields in
            // StudentAbsencesView; comments fills the third list and falls back to "" when the key
            // is absent.
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject object = jsonArray.getJSONObject(i);
                JSONObject absence = object.getJSONObject("StudentAbsencesView");

                ids.add(i, absence.getString("id"));
                date.add(i, absence.getString("date"));
                excused.add(i, absence.getString("excused"));

                try {
                    comments.add(i, absence.getString("comments"));
                } catch (Exception e) {
                    comments.add(i, "");
                }
            }


            showTheData();


        } catch (Exception ex) {

            // Covers a non-array body or a missing id, date or excused key.
            Log.e("DialyAbsences", "Could not parse daily absences", ex);
            new ShowToastMessage(activity, activity.getString(R.string.nd));
            ShowToastMessage.showToast();

        }


    }


    /**
     * Set the data to adapter and show on list view
     */
    private void showTheData() {
        // comments fills the adapter's third slot and true is passed last, where the course list
        // passes titles and false.
        AbsAdapter adapter = new AbsAdapter(activity, date, excused, comments, true);
        listOfItem.setAdapter(adapter);
    }


    public boolean isParentView() {

        SessionManager sessionManager = new SessionManager(activity, "ParentView");

        // True only when the stored ParentId is exactly "3".
        if (sessionManager.getSessionByKey("ParentId").equals("3")) {

            return true;


        }

        return false;

    }

    private void getData() {

        Connection connection = new Connection(activity);
        // When offline, no request is made; only the con message is shown.
        if (connection.isOnline()) {

            String url = "";

            boolean isParentView = isParentView();

            String URLPARAM = "access_token=YOUR_ACCESS_TOKEN";

            String URL = "https://api.schoolapp.example/";

            if (isParentView) {

                // Parent view adds the child's id and semester from childState, while own view
                // below uses the first logged-in user's ids. For CLASSERA the base URL and access
                // query come from URLANDACCESS, otherwise from the fixed values above.
                url = (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey(
                        "url") : URL) + "/Absences/get_daily_absences/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey(
                        "acc") : URLPARAM) + "&user_id=" + childState.getSessionByKey("childId") + "&semester_id=" + childState.getSessionByKey("childSEMID");

            } else {

                url = (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey(
                        "url") : URL) + "/Absences/get_daily_absences/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey(
                        "acc") : URLPARAM) + "&user_id=" + userData.get(0).getUserid() + "&semester_id=" + userData.get(0).getSemId();

            }

            StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    parseDialyAbs(response);

                    Log.d("resx", response);

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    // The error is logged and shown as the con message, and the list keeps its
                    // previous rows.
                    Log.e("DialyAbsences", "Daily absences request failed", error);
                    new ShowToastMessage(activity, activity.getString(R.string.con));
                    ShowToastMessage.showToast();

                }
            }) {
                // Authtoken comes from the Auth session and Cllang from declare(); both are read
                // when Volley asks for headers.
                @Override
                public Map<String, String> getHeaders() {

                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Authtoken", auth.getSessionByKey("auth"));
                    params.put("Cllang", lang);
                    return params;
                }
            };

            // Asynchronous: the list updates later, from the response listener.
            AppController.getInstance().addToRequestQueue(stringRequest);


        } else {

            new ShowToastMessage(activity, getString(R.string.con));
            ShowToastMessage.showToast();

        }

    }

    @Override
    public void onRefresh() {

        // Uses the same school test as onCreateView, so a refresh reloads from the endpoint used
        // at first.
        if (CustomParam.school == CustomParam.SCHOOL.TIS) {

            getDataByTIS();

        } else {
            getData();
        }

    }
}
