/*
 * Shows a student's per-course absences in a list, fetched from a server for one semester. The
 * host activity is captured in onAttach. Then onCreateView inflates the layout, binds the list,
 * builds the session stores and loads the logged-in user in declare(), and starts the request in
 * getData(). The URL names either the child chosen in parent view or the logged-in user, and the
 * request carries auth and language headers. The response is parsed into parallel lists that an
 * AbsAdapter turns into rows, and onRefresh repeats the request.
 */
package com.app.classera.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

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

public class CoursesAbsences extends Fragment implements SwipeRefreshLayout.OnRefreshListener {


    @Bind(R.id.list_all_item)
    ListView listOfItem;
    /**
     * Session store "ChildState", which supplies childId and childSEMID for the parent-view URL.
     */
    SessionManager childState;


    /**
     * Parallel lists: index i of each holds one field of the i-th absence in the last parsed
     * response, and every parse rebuilds them.
     */
    ArrayList<String>
            ids,
            date,
            excused,
            course_title,
            timeslot_title;

    MainActivity activity;
    DBHelper DB;


    private View coursesAbs;
    ArrayList<User> userData;
    private SessionManager auth;
    private String language;
    private String lang;
    private SessionManager cooke;
    /**
     * Session store "URLANDACCESS"; for the CLASSERA school it supplies the base URL under "url"
     * and the access query under "acc".
     */
    private SessionManager mainURLAndAccessToken;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        //Inflate the layout
        coursesAbs = inflater.inflate(R.layout.fragment_dialy_absences, container, false);


        //Bind butter knife
        ButterKnife.bind(this, coursesAbs);

        // Created before declare() and getData() because getData reads it while composing the URL;
        // it uses the activity set in onAttach, which runs before onCreateView.
        mainURLAndAccessToken = new SessionManager(activity, "URLANDACCESS");

        // Must run before getData(), which reads auth, lang, childState and userData while
        // building the request.
        declare();

        getData();

        return coursesAbs;

    }


    private void declare() {

        // Holds the token that getHeaders sends as Authtoken.
        auth = new SessionManager(activity, "Auth");

        DeviceLanguage deviceLanguage = new DeviceLanguage();
        language = deviceLanguage.getDeviceLanguage();
        // Only a device language of "english" (in any case) gives "eng"; every other value falls
        // back to "ara", which is sent as the Cllang header.
        if (language.equalsIgnoreCase("english")) {
            lang = "eng";
        } else {
            lang = "ara";
        }

        cooke = new SessionManager(activity, "Cooke");

        childState = new SessionManager(activity, "ChildState");

        DB = new DBHelper(activity);

        // Outside parent view, getData reads element 0, so at least one stored logged-in user is
        // required there.
        userData = DB.getUserLogined();

    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be a MainActivity and throws ClassCastException otherwise;
        // onCreateView later passes this field to every SessionManager and to the DBHelper.
        this.activity = (MainActivity) activity;
        setHasOptionsMenu(true);
    }

    /**
     * Parse the string to json Array
     */
    private void parseCoursesAbs(String response) {


        try {


            // Fresh lists on each call, so a refresh replaces the rows rather than appending to
            // them; because the lists start empty, add(i, ...) simply appends in order.
            ids = new ArrayList<String>();
            date = new ArrayList<String>();
            excused = new ArrayList<String>();
            course_title = new ArrayList<String>();
            timeslot_title = new ArrayList<String>();

            // The body must be a JSON array. For example,
            // [{"StudentAbsencesView":{"id":"5","date":"d1","excused":"0","course_title":"Math"}}]
            // gives one row whose timeslot_title is "".
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject object = jsonArray.getJSONObject(i);
                JSONObject absence = object.getJSONObject("StudentAbsencesView");

                ids.add(i, absence.getString("id"));
                date.add(i, absence.getString("date"));
                excused.add(i, absence.getString("excused"));
                course_title.add(i, absence.getString("course_title"));

                // timeslot_title is optional: getString throws when the key is absent, and the
                // empty string keeps all five lists the same length.
                try {
                    timeslot_title.add(i, absence.getString("timeslot_title"));
                } catch (Exception e) {
                    timeslot_title.add(i, "");
                }
            }


            // Reached only after every element has parsed, so a failed parse leaves the current
            // adapter in place.
            showTheData();


        } catch (Exception ex) {

            // A non-array body or a missing id, date, excused or course_title key ends here and
            // shows the nd message.
            Toast.makeText(activity, activity.getString(R.string.nd), Toast.LENGTH_SHORT).show();


        }


    }


    /**
     * Set the data to adapter and show on list view
     */
    private void showTheData() {
        // Only date, excused and course_title reach the adapter; false is passed last, where the
        // daily list passes true.
        AbsAdapter adapter = new AbsAdapter(activity, date, excused, course_title, false);
        listOfItem.setAdapter(adapter);
    }


    public boolean isParentView() {

        SessionManager sessionManager = new SessionManager(activity, "ParentView");

        // True only when the stored ParentId is exactly the string "3"; any other string counts as
        // the user's own view.
        if (sessionManager.getSessionByKey("ParentId").equals("3")) {

            return true;


        }

        return false;

    }


    private void getData() {

        Connection connection = new Connection(activity);
        // When offline, no request is made and the con message is shown instead.
        if (connection.isOnline()) {

            String url = "";

            boolean isParentView = isParentView();

            String URLPARAM = "access_token=YOUR_ACCESS_TOKEN";

            String URL = "https://api.schoolapp.example/";

            if (isParentView) {

                // Parent view names the child and semester stored in childState. For CLASSERA the
                // base URL and access query come from the URLANDACCESS session; otherwise they
                // come from the fixed URL and URLPARAM above.
                url = (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey(
                        "url") : URL) + "/Absences/get_courses_absences/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey(
                        "acc") : URLPARAM) + "&user_id=" + childState.getSessionByKey("childId") + "&semester_id=" + childState.getSessionByKey("childSEMID");

            } else {

                // Own view takes the user id and semester id from the first logged-in user record.
                url = (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey(
                        "url") : URL) + "/Absences/get_courses_absences/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey(
                        "acc") : URLPARAM) + "&user_id=" + userData.get(0).getUserid() + "&semester_id=" + userData.get(0).getSemId();

            }

            StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    // Parsing and the list update happen in this listener, so the list changes
                    // only once the response arrives.
                    parseCoursesAbs(response);

                    Log.d("resx", response);

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    // Network or HTTP errors show the con message, and the list keeps whatever it
                    // showed before.
                    Toast.makeText(activity, activity.getString(R.string.con), Toast.LENGTH_SHORT).show();

                }
            }) {
                // Sends the token from the Auth session and the language code chosen in declare();
                // both are read when Volley asks for headers, not when the request is created.
                @Override
                public Map<String, String> getHeaders() {

                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Authtoken", auth.getSessionByKey("auth"));
                    params.put("Cllang", lang);
                    return params;
                }
            };

            // Queued on the shared Volley queue, so getData returns at once.
            AppController.getInstance().addToRequestQueue(stringRequest);


        } else {

            new ShowToastMessage(activity, getString(R.string.con));
            ShowToastMessage.showToast();

        }

    }

    @Override
    public void onRefresh() {

        // Repeats the same request, and the parser rebuilds the lists from the new response.
        getData();

    }
}
