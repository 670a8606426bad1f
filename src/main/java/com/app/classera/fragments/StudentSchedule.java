/*
 * Shows a student's weekly timetable as a list that switches between five day buttons, Sunday
 * through Thursday. When the view is created, the fragment binds its views, reads session values
 * and sends one Volley GET for the schedule, adding a child id when the parent view is active. The
 * JSON reply is split into a list of time slots and four parallel arrays per day. Those arrays are
 * shared by showTheData, which styles and disables the buttons, and by listener, which wires the
 * clicks and opens the first day that has entries. The back key swaps in NewHomeFragment.
 */
package com.app.classera.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.classera.MainActivity;
import com.app.classera.R;
import com.app.classera.adapting.StudentScheduleAdapter;
import com.app.classera.serverside.connection.connectivity.Connection;
import com.app.classera.util.AppController;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.JustifyListViewHeight;
import com.app.classera.util.SessionManager;
import com.app.classera.util.ShowToastMessage;
import com.app.classera.utilclass.CustomParam;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class StudentSchedule extends Fragment {
    /**
     * Root of the inflated layout; BackButtonPressed attaches the key listener to it, so it must
     * be set before that call.
     */
    private View scheduleView;

    /**
     * Each day button carries its own state: showTheData disables a day without entries, and later
     * code reads isEnabled as meaning the day has data.
     */
    @Bind(R.id.sun_btn)
    Button sunday;

    @Bind(R.id.mon_btn)
    Button monday;

    @Bind(R.id.tue_btn)
    Button tuesday;

    @Bind(R.id.wed_btn)
    Button wensday;

    @Bind(R.id.thu_btn)
    Button thursday;

    /**
     * Shows the selected day's slots through a StudentScheduleAdapter that is rebuilt on every day
     * switch.
     */
    @Bind(R.id.list_all_item)
    ListView listView;

    /**
     * Set in onAttach from the host activity, which must be a MainActivity; the session stores,
     * toasts and action bar here all go through it.
     */
    public MainActivity activity;


    private SessionManager auth;
    /**
     * language holds the device language name, and lang holds the short code sent in the Cllang
     * header.
     */
    private String language, lang;
    private SessionManager mainURLAndAccessToken;
    private SessionManager cooke;

    /**
     * Parallel lists filled from element 1 of the response: position i of each holds the id and
     * the title of the same time slot.
     */
    ArrayList<String> timeSlotsid, timeSlotTitle;

    /**
     * ChildState session whose childId is sent as user_id when the parent view is active.
     */
    private SessionManager childState;


    /**
     * Four parallel arrays per day, sized to that day's entry count; index j in each belongs to
     * the same entry, and an entry that failed to parse is null in all four.
     */
    String[] sundayTimeSlotId, sundayCourseTitle, sundayFrom, sundayTo;
    String[] mondayTimeSlotId, mondayCourseTitle, mondayFrom, mondayTo;
    String[] tusdayTimeSlotId, tusdayCourseTitle, tusdayFrom, tusdayTo;
    String[] wensdayTimeSlotId, wensdayCourseTitle, wensdayFrom, wensdayTo;
    String[] thursdayTimeSlotId, thursdayCourseTitle, thursdayFrom, thursdayTo;
    /**
     * Lets listener() auto-select only the first enabled day in Sunday-to-Thursday order; it
     * starts false for each instance and is only ever set to true.
     */
    boolean isDone = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        scheduleView = inflater.inflate(R.layout.fragment_schedule, container, false);

        // Fills the @Bind fields from scheduleView; declare() needs listView already bound before
        // it builds the height helper.
        ButterKnife.bind(this, scheduleView);

        // Holds the server base url and the access-token query string that getData reads.
        mainURLAndAccessToken = new SessionManager(activity, "URLANDACCESS");

        // Installs a fresh JVM-wide default cookie store, replacing whichever one was there, each
        // time this view is created.
        CookieHandler.setDefault(new CookieManager());

        // declare() must run before loadData(): getData reads lang, auth and childState, and the
        // response parser fills the lists that declare() creates.
        declare();
        loadData();
        BackButtonPressed();
        AppController.getInstance().trackScreenView("Student Schedule ");

        return scheduleView;
    }


    private void declare() {

        // Auth session; its "auth" value becomes the Authtoken header.
        auth = new SessionManager(activity, "Auth");


        new DeviceLanguage();
        this.language = DeviceLanguage.getDeviceLanguage();


        // Any device language other than "english" (in any case) falls back to the Arabic code, so
        // only two values ever reach the header.
        if (this.language.equalsIgnoreCase("english")) {
            lang = "eng";
        } else {
            lang = "ara";
        }


        cooke = new SessionManager(activity, "Cooke");
        // Created fresh on every view creation, so the add(k, ...) calls in parseTheResponse start
        // at index 0 of an empty list.
        timeSlotsid = new ArrayList<>();
        timeSlotTitle = new ArrayList<>();


        // here to justify listview height
        JustifyListViewHeight justifyListViewHeight = new JustifyListViewHeight(listView);
        justifyListViewHeight.justifying();


        childState = new SessionManager(activity, "ChildState");

    }

    /**
     * Makes the root view focusable and focused so it receives hardware key events; without focus
     * the listener would never fire.
     */
    public void BackButtonPressed() {
        scheduleView.setFocusableInTouchMode(true);
        scheduleView.requestFocus();
        scheduleView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // The key-up half of a back press is consumed with no action, so the fragment
                    // is replaced once per press, on key-down only.
                    if (event.getAction() != KeyEvent.ACTION_DOWN) return true;
                    getFragmentManager().beginTransaction().replace(R.id.content, new NewHomeFragment()).commit();
                    // Returning true stops the activity from also handling back; every other key
                    // returns false and passes through.
                    return true;
                } else
                    return false;
            }
        });
    }


    /**
     * Must run after onAttach, since it uses activity for the title and action-bar icon before
     * starting the request.
     */
    private void loadData() {

        // set the title and icon of the action bar

        activity.setTitle(activity.getResources().getString(R.string.schedule));
        activity.getSupportActionBar().setIcon(R.drawable.schh_bar);


        getData();


    }

    /**
     * True only when the "ParentView" session stores "3" under ParentId; getData then adds the
     * selected child's id to the request.
     */
    public boolean isParentView() {

        SessionManager sessionManager = new SessionManager(activity, "ParentView");
        String ParentId = sessionManager.getSessionByKey("ParentId");
        if (ParentId.equals("3")) {
            return true;
        }
        return false;
    }

    private void getData() {

        // When offline, only the connection toast is shown and no request is sent, so
        // parseTheResponse never runs and the buttons keep their layout styling.
        Connection checkOnline = new Connection(activity);

        if (checkOnline.isOnline()) {

            boolean state = isParentView();


            String url = "";
            // A CLASSERA build takes the base url and token query from the URLANDACCESS session,
            // while any other build uses a fixed host and token query. Both share the endpoint
            // path, and only the parent view appends user_id from the ChildState session.
            if (state) {

                url = (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-portal.example/") + "/Timeslots/get_student_schedule/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN") + "&user_id=" + childState.getSessionByKey("childId");
            } else {

                url = (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-portal.example/") + "/Timeslots/get_student_schedule/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN");
            }


            StringRequest myReq = new StringRequest(Request.Method.GET,
                    url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Runs on success with the raw body; all parsing and UI updates follow
                            // from here.
                            parseTheResponse(response);
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Any network or HTTP failure shows the same connection message as being
                    // offline, and nothing is retried.
                    new ShowToastMessage(activity, activity.getResources().getString(R.string.con));
                    ShowToastMessage.showToast();
                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Authtoken", auth.getSessionByKey("auth"));
                    headers.put("Cllang", lang);


                    return headers;
                }
            };
            // Queued on the app-wide request queue; the call returns at once, and the reply
            // arrives through the listeners above.
            AppController.getInstance().addToRequestQueue(myReq);
        } else {

            new ShowToastMessage(activity, getResources().getString(R.string.con));
            ShowToastMessage.showToast();
        }


    }

    /**
     * Remove all duplicate values in the same arraylist
     *
     * @param arrayList
     */
    public static <T> void removeDuplicates(ArrayList<T> arrayList) {
        // Compacts first occurrences to the front in their original order, then trims the tail.
        // Example: [a, b, a, c] becomes [a, b, c, c] with out = 3, and one removal from the end
        // leaves [a, b, c]; removing from the end avoids shifting elements.
        int size = arrayList.size();
        int out = 0;
        {
            Set<T> encountered = new HashSet<T>();
            for (int in = 0; in < size; in++) {
                T t = arrayList.get(in);
                // HashSet.add returns false for a value already seen, which relies on T having
                // consistent equals and hashCode.
                boolean first = encountered.add(t);
                if (first) {
                    arrayList.set(out++, t);
                }
            }
        }
        while (out < size) {
            arrayList.remove(--size);
        }
    }


    /**
     * Reads a top-level JSON array in which element 1 holds the time slots and elements 3, 5, 7, 9
     * and 11 hold the Sunday to Thursday entries. A structural error, such as a missing index or a
     * body that is not an array, jumps to the outer catch, which only logs, so showTheData is
     * skipped and no click listeners are attached.
     */
    private void parseTheResponse(String response) {

        try {
            JSONArray jsonArray = new JSONArray(response);


            String timeId1, timeTitle1;

            JSONObject jsonObject;

            //Timeslot
            JSONArray jsonArray1 = jsonArray.getJSONArray(1);
            // Each element has the shape {"Timeslot": {"id": ..., "title": ...}}; the id and title
            // go in at the same index k, which keeps the two lists aligned.
            for (int k = 0; k < jsonArray1.length(); k++) {
                JSONObject object = jsonArray1.getJSONObject(k);
                JSONObject jsonObject2 = object.getJSONObject("Timeslot");
                timeTitle1 = jsonObject2.getString("title");
                timeId1 = jsonObject2.getString("id");
                timeSlotsid.add(k, timeId1);
                timeSlotTitle.add(k, timeTitle1);
            }

            JSONArray jsonArray2 = jsonArray.getJSONArray(3);
            // Arrays are sized up front, so a slot that fails leaves its index null rather than
            // shrinking the array; cleanInputs removes those gaps later.
            sundayCourseTitle = new String[jsonArray2.length()];
            sundayFrom = new String[jsonArray2.length()];
            sundayTo = new String[jsonArray2.length()];
            sundayTimeSlotId = new String[jsonArray2.length()];
            for (int j = 0; j < jsonArray2.length(); j++) {
                // All four values are read before any is stored, so a missing key leaves that
                // entry null in all four arrays, and the arrays stay aligned after cleaning.
                try {
                    jsonObject = jsonArray2.getJSONObject(j);
                    JSONObject jsonObject1 = jsonObject.getJSONObject("slot");
                    String courseTitle = jsonObject1.getString("course_title");
                    String timeSlotId = jsonObject1.getString("timeslot_id");
                    String from = jsonObject1.getString("From");
                    String to = jsonObject1.getString("To");

                    sundayCourseTitle[j] = courseTitle;
                    sundayFrom[j] = from;
                    sundayTo[j] = to;
                    sundayTimeSlotId[j] = timeSlotId;


                } catch (Exception e) {

                }


            }

            // Same layout as the Sunday block, from element 5; if this or a later day's array is
            // missing, the days parsed before keep their data, but none of it is shown.
            JSONArray jsonArray3 = jsonArray.getJSONArray(5);
            mondayCourseTitle = new String[jsonArray3.length()];
            mondayFrom = new String[jsonArray3.length()];
            mondayTo = new String[jsonArray3.length()];
            mondayTimeSlotId = new String[jsonArray3.length()];
            for (int j = 0; j < jsonArray3.length(); j++) {

                try {
                    jsonObject = jsonArray3.getJSONObject(j);
                    JSONObject jsonObject1 = jsonObject.getJSONObject("slot");
                    String courseTitle = jsonObject1.getString("course_title");
                    String timeSlotId = jsonObject1.getString("timeslot_id");
                    String from = jsonObject1.getString("From");
                    String to = jsonObject1.getString("To");

                    mondayCourseTitle[j] = courseTitle;
                    mondayFrom[j] = from;
                    mondayTo[j] = to;
                    mondayTimeSlotId[j] = timeSlotId;
                } catch (Exception e) {
                }
            }
            // Tuesday entries from element 7, read the same way.
            JSONArray jsonArray4 = jsonArray.getJSONArray(7);
            tusdayCourseTitle = new String[jsonArray4.length()];
            tusdayFrom = new String[jsonArray4.length()];
            tusdayTo = new String[jsonArray4.length()];
            tusdayTimeSlotId = new String[jsonArray4.length()];
            for (int j = 0; j < jsonArray4.length(); j++) {
                try {
                    jsonObject = jsonArray4.getJSONObject(j);
                    JSONObject jsonObject1 = jsonObject.getJSONObject("slot");
                    String courseTitle = jsonObject1.getString("course_title");
                    String timeSlotId = jsonObject1.getString("timeslot_id");
                    String from = jsonObject1.getString("From");
                    String to = jsonObject1.getString("To");

                    tusdayCourseTitle[j] = courseTitle;
                    tusdayFrom[j] = from;
                    tusdayTo[j] = to;
                    tusdayTimeSlotId[j] = timeSlotId;
                } catch (Exception e) {

                }
            }
            // Wednesday entries from element 9.
            JSONArray jsonArray5 = jsonArray.getJSONArray(9);
            wensdayCourseTitle = new String[jsonArray5.length()];
            wensdayFrom = new String[jsonArray5.length()];
            wensdayTo = new String[jsonArray5.length()];
            wensdayTimeSlotId = new String[jsonArray5.length()];
            for (int j = 0; j < jsonArray5.length(); j++) {
                try {
                    jsonObject = jsonArray5.getJSONObject(j);
                    JSONObject jsonObject1 = jsonObject.getJSONObject("slot");
                    String courseTitle = jsonObject1.getString("course_title");
                    String timeSlotId = jsonObject1.getString("timeslot_id");
                    String from = jsonObject1.getString("From");
                    String to = jsonObject1.getString("To");

                    wensdayCourseTitle[j] = courseTitle;
                    wensdayFrom[j] = from;
                    wensdayTo[j] = to;
                    wensdayTimeSlotId[j] = timeSlotId;
                } catch (Exception ignored) {
                }
            }

            // Thursday entries from element 11, the last day this screen reads.
            JSONArray jsonArray6 = jsonArray.getJSONArray(11);
            thursdayCourseTitle = new String[jsonArray6.length()];
            thursdayFrom = new String[jsonArray6.length()];
            thursdayTo = new String[jsonArray6.length()];
            thursdayTimeSlotId = new String[jsonArray6.length()];
            for (int j = 0; j < jsonArray6.length(); j++) {
                try {
                    jsonObject = jsonArray6.getJSONObject(j);
                    JSONObject jsonObject1 = jsonObject.getJSONObject("slot");
                    String courseTitle = jsonObject1.getString("course_title");
                    String timeSlotId = jsonObject1.getString("timeslot_id");
                    String from = jsonObject1.getString("From");
                    String to = jsonObject1.getString("To");

                    thursdayCourseTitle[j] = courseTitle;
                    thursdayFrom[j] = from;
                    thursdayTo[j] = to;
                    thursdayTimeSlotId[j] = timeSlotId;
                } catch (Exception ignored) {
                }
            }

            // Reached only when all five day arrays parsed, so every day array is non-null for
            // showTheData and the listeners.
            showTheData();
        } catch (Exception e) {
            Log.d("xxszv", e.getMessage());
        }
    }

    /**
     * Look for a day with no entries; disabling the button blocks its click listener, and
     * inActivePervButton and the auto-select in listener both skip it.
     */
    private void changeButtonToDefault(Button button) {
        button.setBackgroundColor(Color.WHITE);
        button.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
        button.setEnabled(false);
    }

    /**
     * Unselected look for a day that has entries; the button stays enabled and clickable.
     */
    private void changeButtonToHasData(Button button) {
        button.setBackgroundColor(Color.WHITE);
        button.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
    }


    /**
     * A day counts as empty when its title array is zero-length or all null, for example when
     * every entry failed to parse. Buttons must be styled before listener() runs, because listener
     * reads isEnabled to pick the day to open.
     */
    private void showTheData() {
        if (isEmpty(sundayCourseTitle)) {

            changeButtonToDefault(sunday);

        } else {


            changeButtonToHasData(sunday);


        }
        if (isEmpty(mondayCourseTitle)) {

            changeButtonToDefault(monday);

        } else {

            changeButtonToHasData(monday);

        }
        if (isEmpty(tusdayCourseTitle)) {
            changeButtonToDefault(tuesday);

        } else {

            changeButtonToHasData(tuesday);


        }
        if (isEmpty(wensdayCourseTitle)) {

            changeButtonToDefault(wensday);

        } else {
            changeButtonToHasData(wensday);
        }
        if (isEmpty(thursdayCourseTitle)) {

            changeButtonToDefault(thursday);


        } else {
            changeButtonToHasData(thursday);
        }


        listener();


    }

    /**
     * Selected look: primary background with white text.
     */
    private void activeButton(Button button) {
        button.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        button.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
    }

    private void inActiveButton(Button button) {
        button.setBackgroundColor(Color.WHITE);
        button.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
    }

    /**
     * Resets every enabled day to the unselected look before a new one is highlighted, so at most
     * one button looks selected; disabled days keep their empty-day look.
     */
    private void inActivePervButton() {
        if (sunday.isEnabled())
            changeButtonToHasData(sunday);


        if (monday.isEnabled())
            changeButtonToHasData(monday);

        if (tuesday.isEnabled())
            changeButtonToHasData(tuesday);

        if (wensday.isEnabled())
            changeButtonToHasData(wensday);

        if (thursday.isEnabled())
            changeButtonToHasData(thursday);

    }

    /**
     * Each click resets the buttons, highlights its own day and builds a new adapter from that
     * day's arrays, replacing the list contents.
     */
    private void listener() {


        sunday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inActivePervButton();
                activeButton(sunday);

                // Slot titles come from matching ids by position, while the id, course, To and
                // From arrays pass through cleanInputs, which drops the same failed indices from
                // each.
                listView.setAdapter(new StudentScheduleAdapter(getActivity(), getListOfTimeSlotsTitles(timeSlotsid, timeSlotTitle, sundayTimeSlotId), cleanInputs(sundayTimeSlotId), cleanInputs(sundayCourseTitle), cleanInputs(sundayTo), cleanInputs(sundayFrom)));


            }
        });
        monday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inActivePervButton();
                activeButton(monday);

                listView.setAdapter(new StudentScheduleAdapter(getActivity(), getListOfTimeSlotsTitles(timeSlotsid, timeSlotTitle, mondayTimeSlotId), cleanInputs(mondayTimeSlotId), cleanInputs(mondayCourseTitle), cleanInputs(mondayTo), cleanInputs(mondayFrom)));


            }
        });
        tuesday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inActivePervButton();
                activeButton(tuesday);


                listView.setAdapter(new StudentScheduleAdapter(getActivity(), getListOfTimeSlotsTitles(timeSlotsid, timeSlotTitle, tusdayTimeSlotId), cleanInputs(tusdayTimeSlotId), cleanInputs(tusdayCourseTitle), cleanInputs(tusdayTo), cleanInputs(tusdayFrom)));


            }
        });
        wensday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inActivePervButton();
                activeButton(wensday);
                listView.setAdapter(new StudentScheduleAdapter(getActivity(), getListOfTimeSlotsTitles(timeSlotsid, timeSlotTitle, wensdayTimeSlotId), cleanInputs(wensdayTimeSlotId), cleanInputs(wensdayCourseTitle), cleanInputs(wensdayTo), cleanInputs(wensdayFrom)));


            }
        });
        thursday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inActivePervButton();
                activeButton(thursday);


                listView.setAdapter(new StudentScheduleAdapter(getActivity(), getListOfTimeSlotsTitles(timeSlotsid, timeSlotTitle, thursdayTimeSlotId), cleanInputs(thursdayTimeSlotId), cleanInputs(thursdayCourseTitle), cleanInputs(thursdayTo), cleanInputs(thursdayFrom)));


            }
        });

        // Opens the first enabled day in Sunday-to-Thursday order without a click; if every day is
        // empty, no adapter is set and the list stays empty.
        if (sunday.isEnabled()) {
            isDone = true;
            inActivePervButton();
            activeButton(sunday);

            listView.setAdapter(new StudentScheduleAdapter(getActivity(), getListOfTimeSlotsTitles(timeSlotsid, timeSlotTitle, sundayTimeSlotId), cleanInputs(sundayTimeSlotId), cleanInputs(sundayCourseTitle), cleanInputs(sundayTo), cleanInputs(sundayFrom)));
        }


        // Once an earlier block has set isDone, this day and every later one are skipped.
        if (!isDone && monday.isEnabled()) {
            isDone = true;
            inActivePervButton();
            activeButton(monday);

            listView.setAdapter(new StudentScheduleAdapter(getActivity(), getListOfTimeSlotsTitles(timeSlotsid, timeSlotTitle, mondayTimeSlotId), cleanInputs(mondayTimeSlotId), cleanInputs(mondayCourseTitle), cleanInputs(mondayTo), cleanInputs(mondayFrom)));
        }


        if (!isDone && tuesday.isEnabled()) {
            isDone = true;
            inActivePervButton();
            activeButton(tuesday);


            listView.setAdapter(new StudentScheduleAdapter(getActivity(), getListOfTimeSlotsTitles(timeSlotsid, timeSlotTitle, tusdayTimeSlotId), cleanInputs(tusdayTimeSlotId), cleanInputs(tusdayCourseTitle), cleanInputs(tusdayTo), cleanInputs(tusdayFrom)));

        }


        if (!isDone && wensday.isEnabled()) {
            isDone = true;
            inActivePervButton();
            activeButton(wensday);

            listView.setAdapter(new StudentScheduleAdapter(getActivity(), getListOfTimeSlotsTitles(timeSlotsid, timeSlotTitle, wensdayTimeSlotId), cleanInputs(wensdayTimeSlotId), cleanInputs(wensdayCourseTitle), cleanInputs(wensdayTo), cleanInputs(wensdayFrom)));
        }
        if (!isDone && thursday.isEnabled()) {
            isDone = true;
            inActivePervButton();
            activeButton(thursday);


            listView.setAdapter(new StudentScheduleAdapter(getActivity(), getListOfTimeSlotsTitles(timeSlotsid, timeSlotTitle, thursdayTimeSlotId), cleanInputs(thursdayTimeSlotId), cleanInputs(thursdayCourseTitle), cleanInputs(thursdayTo), cleanInputs(thursdayFrom)));

        }


    }

    /**
     * Works in two passes: it counts the non-null entries, then copies them in order into an array
     * of exactly that size. Example: [a, null, b] gives count 2 and returns [a, b]; an all-null or
     * empty input returns an empty array.
     */
    public static String[] cleanInputs(String[] oldArray) {
        int count = 0;
        for (int i = 0; i < oldArray.length; i++)
            if (oldArray[i] != null) count++;

        String[] newArray = new String[count];
        for (int i = 0, j = 0; i < oldArray.length; i++)
            if (oldArray[i] != null) newArray[j++] = oldArray[i];

        return newArray;


    }

    // titles of the time slots whose id matches the day's slot at the same position
    private ArrayList<String> getListOfTimeSlotsTitles(ArrayList<String> timesIds, ArrayList<String> titles, String[] has) {

        // Example: ids [1, 2, 3] with has [1, 3] keep only the first title, because position 0
        // matches, position 1 compares 2 with 3, and position 2 is past the end of has. A null
        // entry in has never matches, since equalsIgnoreCase returns false for null. k always
        // equals the list size, so add(k, ...) appends.
        ArrayList<String> newData = new ArrayList<>();
        int k = 0;
        for (int i = 0; i < timesIds.size(); i++) {
            if (i < has.length && timesIds.get(i).equalsIgnoreCase(has[i])) {
                newData.add(k, titles.get(i));
                k++;
            }
        }
        return newData;
    }

    /**
     * Returns true for a zero-length array or one whose entries are all null; a single non-null
     * entry is enough to return false.
     */
    private boolean isEmpty(String[] myStrings) {

        for (int i = 0; i < myStrings.length; i++) {
            if (myStrings[i] != null) {
                return false;
            }
        }
        return true;
    }

    // collects the non-null values; the insert position only advances once the list is non-empty
    private ArrayList<String> getTheCorrectArray(String[] myStrings) {
        // Example: [a, b, c] gives [b, c, a]. First a goes in at 0 with k staying 0, then b is
        // inserted at 0 ahead of it and k becomes 1, then c goes in at 1, so the first value ends
        // up last.
        ArrayList<String> validString = new ArrayList<>();
        int k = 0;

        for (int i = 0; i < myStrings.length; i++) {
            if (myStrings[i] != null) {
                int next = validString.size() == 0 ? k : k + 1;
                validString.add(k, myStrings[i]);
                k = next;
            }
        }

        return validString;
    }


    /**
     * Runs before onCreateView, so activity is set when the view is built; the cast requires the
     * host to be a MainActivity, and setHasOptionsMenu lets the menu callbacks reach this
     * fragment.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (MainActivity) activity;
        setHasOptionsMenu(true);
    }

    /**
     * Removes every item the host put in the options menu while this fragment is shown.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        menu.clear();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }


}
