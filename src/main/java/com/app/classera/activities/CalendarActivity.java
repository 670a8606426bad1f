/*
 * Shows one month of server events, either for the signed-in user or, in parent view, for the
 * selected child, and copies them into the device calendar with reminders. onCreate binds views,
 * reads session state in declare(), sets button visibility from the role in init(), and then
 * fetches the current month. Other months are fetched when the month spinner changes. Each
 * successful response goes to parseResponse, which rebuilds the parallel per-event lists, fills a
 * day list and an event list, and calls syncCalendar. Once permission is held, that step deletes
 * earlier copies of the events and inserts them again with a ten-minute alert.
 */
package com.app.classera.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CalendarContract;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.classera.MainActivity;
import com.app.classera.R;
import com.app.classera.adapting.ListDaysAdapting;
import com.app.classera.adapting.ListDaysContentsAdapting;
import com.app.classera.database.DBHelper;
import com.app.classera.serverside.connection.connectivity.Connection;
import com.app.classera.util.AppController;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.ExpandableHeightListView;
import com.app.classera.util.SessionManager;
import com.app.classera.util.ShowToastMessage;
import com.app.classera.util.dateutil.DateHelper;
import com.app.classera.utilclass.CustomParam;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class CalendarActivity extends AppCompatActivity {
    @Bind(R.id.list_of_calendar_days)
    ExpandableHeightListView listOfDays;
    @Bind(R.id.list_of_calendar_content)
    ExpandableHeightListView listOfContents;
    @Bind(R.id.button_add_event)
    Button addEvent;
    @Bind(R.id.count_cal)
    TextView count;
    @Bind(R.id.spinner_of_months)
    Spinner monthSpinner;
    @Bind(R.id.shadow_view)
    View shadowView;
    /**
     * title, description, start, end, creator_id and eventId are parallel lists. Index i in each
     * describes the same event, in response order, until removeDuplicates shortens start.
     */
    private ArrayList<String> title;
    private ArrayList<String> creator_id;
    private ArrayList<String> eventId;
    private ArrayList<String> description;
    private ArrayList<String> start;
    private ArrayList<String> end;
    /**
     * auth supplies the Authtoken request header; otherUsers supplies roleId in declare().
     */
    private SessionManager auth,otherUsers;
    /**
     * Sent as the Cllang header: eng for an English device language, ara for any other.
     */
    private String lang;
    /**
     * One start string per event, kept beside start because start is later cut down to one entry
     * per day. Calendar writes and list scrolling read this array.
     */
    String[] startDates;
    ArrayList<String> days;
    private String language;
    private SessionManager cooke;
    int mLastFirstVisibleItem;
    int mLastVisibleItemCount;
    String roleId;
    /**
     * Session store read for the base URL (key url) and the access query pair (key acc) when
     * CustomParam.school is CLASSERA.
     */
    private SessionManager mainURLAndAccessToken;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_details);
        // Binding must happen before init(), which changes the visibility of bound views, and
        // before any response handler touches the lists.
        ButterKnife.bind(this);
        mainURLAndAccessToken = new SessionManager(this,"URLANDACCESS");

        setTitle(getString(R.string.calendar));
        getSupportActionBar().setElevation(0);
        // declare() runs first because it sets roleId, which init() reads.
        declare();
        init();

        // These two strings are used only when CustomParam.school is not CLASSERA; otherwise the
        // base URL and access query come from the URLANDACCESS session.
        String accessToken = "access_token=YOUR_ACCESS_TOKEN";
        String baseUrl = "https://api.school-portal.example/";
        // Both branches request the current month, from its first day to its last. The parent view
        // also appends the child id from the ChildState session as user_id.
        if(isParentView())
            getData((CustomParam.school==CustomParam.SCHOOL.CLASSERA?mainURLAndAccessToken.getSessionByKey("url"):baseUrl)+"/events/get_user_event_list?" + (CustomParam.school==CustomParam.SCHOOL.CLASSERA?mainURLAndAccessToken.getSessionByKey("acc"):accessToken) + "&end=" + DateHelper.getLastDayForMonth() + "&start=" + DateHelper.getFirstDayForMonth()+"&user_id="+new SessionManager(this,"ChildState").childId());
        else
            getData((CustomParam.school==CustomParam.SCHOOL.CLASSERA?mainURLAndAccessToken.getSessionByKey("url"):baseUrl)+"/events/get_user_event_list?" + (CustomParam.school==CustomParam.SCHOOL.CLASSERA?mainURLAndAccessToken.getSessionByKey("acc"):accessToken) + "&end=" + DateHelper.getLastDayForMonth() + "&start=" + DateHelper.getFirstDayForMonth());

        // Listeners are attached before setTheDefaultMonth(), so the selection made there can
        // reach onItemSelected and request that month through the spinner path as well.
        listener();

        setTheDefaultMonth();


    }
    /**
     * True only when the ParentView session stores ParentId as the text 3; any other value
     * requests the signed-in user's own events.
     */
    public boolean isParentView()
    {
        if(new SessionManager(this,"ParentView").getSessionByKey("ParentId").equals("3"))
        {
            return true;
        }
        return false;
    }
    /**
     * Sets add-button visibility from roleId, which declare() fills. Roles 2, 4, 8, 9 and 11 show
     * both the add button and the shadow view. Roles 5, 6, 7, 10, 12, 13, 14 and 15 hide the
     * button and leave the shadow as the layout set it. Any other id changes nothing.
     */
    private void init() {


        if(roleId.equals("2"))
        {
            addEvent.setVisibility(View.VISIBLE);
            shadowView.setVisibility(View.VISIBLE);
        }

        else if(roleId.equals("4"))
        {
            addEvent.setVisibility(View.VISIBLE);
            shadowView.setVisibility(View.VISIBLE);
        }

        else if(roleId.equals("5"))
        {
            addEvent.setVisibility(View.GONE);
        }

        else if(roleId.equals("7"))
        {
            addEvent.setVisibility(View.GONE);
        }
        else if(roleId.equals("8"))
        {
            addEvent.setVisibility(View.VISIBLE);
            shadowView.setVisibility(View.VISIBLE);
        }
        else if(roleId.equals("9"))
        {
            addEvent.setVisibility(View.VISIBLE);
            shadowView.setVisibility(View.VISIBLE);
        }
        else if(roleId.equals("10"))
        {
            addEvent.setVisibility(View.GONE);
        }
        else if(roleId.equals("11"))
        {
            addEvent.setVisibility(View.VISIBLE);
            shadowView.setVisibility(View.VISIBLE);
        }
        else if(roleId.equals("12"))
        {
            addEvent.setVisibility(View.GONE);
        }
        else if(roleId.equals("13"))
        {
            addEvent.setVisibility(View.GONE);
        }
        else if(roleId.equals("14"))
        {
            addEvent.setVisibility(View.GONE);
        }
        else if(roleId.equals("15"))
        {
            addEvent.setVisibility(View.GONE);
        }
        else if(roleId.equals("6"))
        {
            addEvent.setVisibility(View.GONE);
        }


    }

    /**
     * Moves the spinner to the current month. The month field of the last-day string maps 01 to
     * position 0 and so on up to 12 at position 11. A field outside 01 to 12 leaves the selection
     * unchanged.
     */
    private void setTheDefaultMonth() {
        // Index 1 assumes a year-month-day layout split on '-'; for example, a month field of 03
        // selects position 2.
        String selectedMonth = DateHelper.getLastDayForMonth().split("-")[1];
        switch (selectedMonth) {
            case "01":
                monthSpinner.setSelection(0);
                break;
            case "02":
                monthSpinner.setSelection(1);
                break;
            case "03":
                monthSpinner.setSelection(2);
                break;
            case "04":
                monthSpinner.setSelection(3);
                break;
            case "05":
                monthSpinner.setSelection(4);
                break;
            case "06":
                monthSpinner.setSelection(5);
                break;
            case "07":
                monthSpinner.setSelection(6);
                break;
            case "08":
                monthSpinner.setSelection(7);
                break;
            case "09":
                monthSpinner.setSelection(8);
                break;
            case "10":
                monthSpinner.setSelection(9);
                break;
            case "11":
                monthSpinner.setSelection(10);
                break;
            case "12":
                monthSpinner.setSelection(11);
                break;
        }
    }

    /**
     * Reads session state and resets the per-event lists. It must run before init(), which needs
     * roleId, and before getData(), whose headers use auth and lang.
     */
    private void declare() {
        auth = new SessionManager(this, "Auth");
        DeviceLanguage deviceLanguage = new DeviceLanguage();
        language = deviceLanguage.getDeviceLanguage();
        // Only a device language of english, in any letter case, maps to eng; every other language
        // sends ara.
        if (language.equalsIgnoreCase("english"))
            lang = "eng";
        else
            lang = "ara";
        cooke = new SessionManager(this, "Cooke");

        title = new ArrayList<>();
        description = new ArrayList<>();
        start = new ArrayList<>();
        creator_id = new ArrayList<>();
        eventId = new ArrayList<>();
        end = new ArrayList<>();
        otherUsers= new SessionManager(this,"OTHERUSERS");
        roleId=otherUsers.getSessionByKey("users");
        DBHelper dbHelper=new DBHelper(this);
        // Runs every time this screen is created, before any events are fetched.
        dbHelper.deleteUsersByRole();
    }

    boolean caled=false;

    /**
     * Queues an asynchronous GET for url on the shared Volley queue, or shows the connection
     * message when offline. Volley delivers the response callbacks on the main thread, so the
     * views and lists are touched only from there.
     */
    private void getData(String url) {

        // the query string carries the access token, so only the path is logged
        Log.e("Link CAL ", url.split("\\?")[0]);
        Connection connection = new Connection(this);
        if (Connection.isOnline()) {
            caled=true;
            StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.e("Rees Cal ", response);
                    // A successful reply first makes both lists visible again, since an earlier
                    // failure may have hidden them, and then hands the body to parseResponse.
                    listOfDays.setVisibility(View.VISIBLE);
                    listOfContents.setVisibility(View.VISIBLE);
                    parseResponse(response);

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On any network or server error both lists are hidden and the no-results
                    // message is shown. The per-event lists keep their previous contents.
                    listOfDays.setVisibility(View.INVISIBLE);
                    listOfContents.setVisibility(View.INVISIBLE);
                    Toast.makeText(CalendarActivity.this, getString(R.string.noresultss), Toast.LENGTH_SHORT).show();
                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    // Every request carries the stored auth token and the language code chosen in
                    // declare().
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Authtoken", auth.getSessionByKey("auth"));
                    params.put("Cllang", lang);

                    return params;

                }
            };
            AppController.getInstance().addToRequestQueue(stringRequest);
        }
        else
        {
            // The constructor receives the context and text; the static showToast call that
            // follows displays them.
            new ShowToastMessage(this, getString(R.string.con));
            ShowToastMessage.showToast();
        }
    }

    int elfrg;

    /**
     * Expects a JSON array whose items each hold an Event object with title, start, end,
     * creator_id and id. description is optional. A non-array body or a missing required field
     * jumps to the catch, which shows a short error toast and skips the adapters and the calendar
     * sync.
     */
    private void parseResponse(String response) {
        // Each response gets fresh lists, so a new month's data replaces the previous month's
        // instead of adding to it.
        title = new ArrayList<>();
        description = new ArrayList<>();
        start = new ArrayList<>();
        creator_id = new ArrayList<>();
        eventId = new ArrayList<>();
        end = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(response);

            // Shows the number of events; an empty array shows 0.
            count.setText(jsonArray.length() > 0 ? jsonArray.length() + "" : 0 + "");

            for (int j = 0; j < jsonArray.length(); j++) {

                JSONObject jsonObjectErr = jsonArray.getJSONObject(j);
                JSONObject jsonObject = jsonObjectErr.getJSONObject("Event");

                String title_ = jsonObject.getString("title");
                String des = "-";
                // A missing description keeps the - default. With org.json, a JSON null here
                // yields the text null, which addReminderInCalendar filters out.
                try {
                    des = jsonObject.getString("description");
                } catch (Exception e) {
                }
                String start_ = jsonObject.getString("start");
                String end_ = jsonObject.getString("end");
                String creator_id_ = jsonObject.getString("creator_id");
                String id = jsonObject.getString("id");

                // The lists are new and filled in order, so adding at index j appends; all six
                // lists stay the same length.
                title.add(j, title_);
                description.add(j, des);
                start.add(j, start_);
                creator_id.add(j, creator_id_);
                eventId.add(j, id);
                end.add(j, end_);
            }

            // Copied before removeDuplicates runs below, because that call shortens start in
            // place; startDates keeps one start per event.
            startDates = new String[start.size()];

            for (int i = 0; i < start.size(); i++) {
                startDates[i] = start.get(i);
            }
            // Single-choice mode lets one row stay checked, as setItemChecked does for the day
            // list below.
            listOfContents.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            listOfContents.setAdapter(new ListDaysContentsAdapting(CalendarActivity.this,
                    title,
                    description,
                    start,
                    end,
                    creator_id,
                    eventId,
                    startDates


            ));
            listOfContents.clearFocus();

            listOfDays.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            // removeDuplicates edits start itself and returns it, so from here on start holds one
            // entry per calendar day, with the first occurrence kept. The day adapter receives
            // that shortened list.
            listOfDays.setAdapter(new ListDaysAdapting(CalendarActivity.this, removeDuplicates(start)));
            listOfDays.clearFocus();

            // This second removeDuplicates call finds nothing more to remove. The checked row is
            // today's day if it has events, otherwise row 0.
            listOfDays.setItemChecked(setTheDefaultItemForTheListOfDays(removeDuplicates(start)), true);

            elfrg = startDates.length - removeDuplicates(start).size();
            listOfDays.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                // Day position 0 scrolls the event list to row 0, and any other day scrolls to
                // that day's first event.
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                    dontuseit = true;
                    if (position == 0) {
                        // Posting the scroll defers it to a later pass of the main loop, after the
                        // click has been handled.
                        Handler handler = new Handler();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listOfContents.smoothScrollToPosition(0);

                            }
                        });

                    } else {

                        Handler handler = new Handler();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Example: events whose start days are A, A, B, C give day rows A,
                                // B, C; tapping row 2 looks up day C and scrolls to event index 3.
                                listOfContents.smoothScrollToPosition(firstEventIndexForDay(position));

                            }
                        });
                    }
                }
            });

            // Runs after every successful parse, so each month the user views is also written to
            // the device calendar.
            syncCalendar();

        } catch (Exception e) {
            Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Before Android 6.0, calendar permission is granted at install, so the data is written
     * directly. From 6.0 on, it is written only when both permissions are already held; otherwise
     * the request is made and onRequestPermissionsResult continues the flow.
     */
    private void syncCalendar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !isStoragePermissionGranted()) {
            requestPermission();
        } else {
            writeTheCalendarData();
        }
    }

    /**
     * Request code 1 is the code onRequestPermissionsResult checks. syncCalendar calls this only
     * after its SDK check, which matters because isStoragePermissionGranted uses an API 23 call.
     */
    public void requestPermission() {

        if (!isStoragePermissionGranted()) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR},
                    1);
        } else {
            writeTheCalendarData();
        }
    }

    /**
     * Checks whether the calendar read and write permissions are granted.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean isStoragePermissionGranted() {
        // checkSelfPermission exists only from API 23, so this must run only on Android 6.0 or
        // later; both permissions must be granted for true.
        return checkSelfPermission(Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Callback when the calendar permission request is answered.
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        try {

            // Only the first result, READ_CALENDAR in the requested order, is checked. A cancelled
            // request can return an empty grantResults array; indexing it throws, and the catch
            // shows the same message.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && requestCode == 1) {
                writeTheCalendarData();
            } else {
                new ShowToastMessage(this, "Please Approve Permission");
                ShowToastMessage.showToast();
            }
        } catch (Exception e) {
            new ShowToastMessage(this, "Please Approve Permission");
            ShowToastMessage.showToast();
        }
    }

    /**
     * Single entry point for writing, used by both the direct path in syncCalendar and the
     * permission callback.
     */
    private void writeTheCalendarData() {
        addReminderInCalendar();
    }


    /**
     * Returns the index of the first day row whose date part (the text before the first space)
     * matches DateHelper.getTheCurrentDate(), ignoring case, or 0 when today has no events. Both
     * strings must use the same date format to match.
     */
    private int setTheDefaultItemForTheListOfDays(ArrayList<String> removeDuplicates) {

        for (int i = 0; i < removeDuplicates.size(); i++) {
            if (removeDuplicates.get(i).split(" ")[0].equalsIgnoreCase(DateHelper.getTheCurrentDate()))
                return i;
        }
        return 0;
    }

    /**
     * Removes earlier copies of this response's events from calendar 1, matched by title and start
     * time. An empty creator_id list deletes nothing. Failures are ignored.
     */
    private void DeleteCalendarEntry() {
        // The catch wraps the whole loop, so one start string that fails to parse stops the
        // deletion of every later event.
        try {
            for (int i = 0; i < creator_id.size(); i++) {
                // Parsing uses the default time zone, just as addReminderInCalendar does when it
                // computes DTSTART, so these millisecond values match the rows inserted earlier.
                long dtstart = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(startDates[i]).getTime();
                // This path equals the events URI that getCalendarUriBase builds on Android 2.2
                // and later.
                int  rowaffected = getContentResolver().delete(Uri.parse("content://com.android.calendar/events"), "calendar_id=? AND title=? AND dtstart=?",
                        new String[]{String.valueOf(1), title.get(i), String.valueOf(dtstart)});
                Log.d("row delted ", rowaffected + "");
            }
        }
        catch (Exception e)
        {}

    }

    /**
     * Deletes earlier copies first, so viewing the same month again replaces its events instead of
     * duplicating them. Then, for each event, it inserts a row into calendar 1 and, when that
     * insert returns a URI, adds an alert reminder linked to the new event id.
     */
    private void addReminderInCalendar() {
        DeleteCalendarEntry();
        Calendar cal = Calendar.getInstance();
        //1 For primary account calendar
        Integer ACCOUNT_CALENDAR = 1;
        //Give you the content base for calendar
        Uri EVENTS_URI = Uri.parse(getCalendarUriBase(true) + "events");
        //for adding content value to the corresponding calendra id.
        ContentResolver cr = getContentResolver();
        //Good to take the Default time zone.
        TimeZone timeZone = TimeZone.getDefault();

        SimpleDateFormat sdf;
        long dtstart, dtend;

        for (int i = 0; i < title.size(); i++) {
            //Providing the value to the corresponding key
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Events.CALENDAR_ID, ACCOUNT_CALENDAR);
            values.put(CalendarContract.Events.TITLE, title.get(i));
            // Skips empty descriptions and the text null that org.json gives for a JSON null; the
            // - default set in parseResponse is still written.
            if (!description.get(i).isEmpty() && !description.get(i).equalsIgnoreCase("null") && !description.get(i).equalsIgnoreCase(null))
                values.put(CalendarContract.Events.DESCRIPTION, description.get(i));
            values.put(CalendarContract.Events.ALL_DAY, 0);

            try {
                //Get the dtstart and convert it as UTC mills
                sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // startDates[i] is parsed in the device's default time zone, the same zone stored
                // in EVENT_TIMEZONE. If parsing fails, this row is inserted without DTSTART.
                Date date = sdf.parse(startDates[i]);
                dtstart = date.getTime();
                values.put(CalendarContract.Events.DTSTART, dtstart);
                Log.d("starting ", dtstart + "");
            } catch (Exception e) {
                Log.d("starting ", "error");
            }

            try {
                //Get the dtend and convert it as UTC mills
                sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // If the end string fails to parse, this row is inserted without DTEND.
                Date date = sdf.parse(end.get(i));
                dtend = date.getTime();
                Log.d("ending ", dtend + "");
                values.put(CalendarContract.Events.DTEND, dtend);
            } catch (Exception e) {
                Log.d("ending ", "error");
            }

            values.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone.getID());
            // HAS_ALARM reuses the value 1 to mark the event as having a reminder, which is added
            // below.
            values.put(CalendarContract.Events.HAS_ALARM, ACCOUNT_CALENDAR);

            Uri uri_ = cr.insert(EVENTS_URI, values);
            // Without a URI there is no event id to attach a reminder to, so this event gets no
            // reminder.
            if (uri_ == null)
                continue;

            Uri DEFAULT_EVENT_URI = Uri.parse(getCalendarUriBase(true) + "reminders");

            ContentValues valuess = new ContentValues();
            // The new event's id is the last path segment of the URI returned by the insert.
            valuess.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(uri_.getLastPathSegment()));

            valuess.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            // The alert fires 10 minutes before DTSTART.
            valuess.put(CalendarContract.Reminders.MINUTES, 10);
            cr.insert(DEFAULT_EVENT_URI, valuess);
        }
    }

    private String getCalendarUriBase(boolean eventUri) {
        Uri calendarURI = null;
        try {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ECLAIR_MR1) {//2.1 and below
                calendarURI = (eventUri) ? Uri.parse(
                        "content://calendar/") : Uri.parse(
                        "content://calendar/calendars");
            } else {//2.2 and above
                calendarURI = (eventUri) ? Uri.parse(
                        "content://com.android.calendar/") : Uri.parse(
                        "content://com.android.calendar/calendars");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return calendarURI.toString();
    }


    /**
     * Relies on start already holding one entry per day, so position is a day-list row. Returns
     * the first index in startDates with that row's date part, or 0 when none matches.
     */
    private int firstEventIndexForDay(int position) {
        String day = start.get(position).split(" ")[0];
        for (int i = 0; i < startDates.length; i++) {
            if (startDates[i].split(" ")[0].equals(day))
                return i;
        }
        return 0;
    }

    private int setTheDefaultItemForTheListOfDaysItem(int position, String[] startDates) {

        for (int i = 0; i < startDates.length; i++) {

            if (removeDuplicates(start).get(position).equalsIgnoreCase(startDates[position])) {
                return i;
            }
        }

        return 0;
    }


    boolean dontuseit = false;

    /**
     * Keeps the first entry for each date part (the text before the first space) and removes later
     * ones from al itself, returning the same list. For example, A 08:00, A 10:00, B 09:00 becomes
     * A 08:00, B 09:00. The work grows with the square of the list size.
     */
    public ArrayList<String> removeDuplicates(ArrayList<String> al) {
        for (int i = 0; i < al.size(); i++) {
            for (int j = i + 1; j < al.size(); j++) {
                if (al.get(i).split(" ")[0].equals(al.get(j).split(" ")[0])) {
                    al.remove(j);
                    // Stepping j back re-checks the element that shifted into the removed slot.
                    j--;
                }
            }
        }
        return al;
    }

    boolean syncOrNot = false;

    /**
     * Attaches the handlers for the add-event button and the month spinner.
     */
    private void listener() {

        addEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CalendarActivity.this, AddEditEvent.class).putExtra("type", "add"));
            }
        });


        // Spinner position p requests month p + 1, from DateHelper's first day to its last day of
        // that month. The URL, the parent-view user_id and the school rules are the same as in
        // onCreate.
        monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                syncOrNot = true;
                String accessToken = "access_token=YOUR_ACCESS_TOKEN";
                String baseUrl = "https://api.school-portal.example/";

                // The cases differ only in the month number passed to DateHelper, with position 0
                // meaning month 1; positions outside 0 to 11 request nothing.
                switch (position) {
                    case 0:
                        if(isParentView())
                            getData((CustomParam.school==CustomParam.SCHOOL.CLASSERA?mainURLAndAccessToken.getSessionByKey("url"):baseUrl)+"/events/get_user_event_list?" + (CustomParam.school==CustomParam.SCHOOL.CLASSERA?mainURLAndAccessToken.getSessionByKey("acc"):accessToken) + "&end=" + DateHelper.getLastDayOfSpecficMonth(1) + "&start=" + DateHelper.getFirstDayOfSpecficMonth(1)+"&user_id="+new SessionManager(CalendarActivity.this,"ChildState").childId());
                        else
                            getData((CustomParam.school==CustomParam.SCHOOL.CLASSERA?mainURLAndAccessToken.getSessionByKey("url"):baseUrl)+"/events/get_user_event_list?" + (CustomParam.school==CustomParam.SCHOOL.CLASSERA?mainURLAndAccessToken.getSessionByKey("acc"):accessToken) + "&end=" + DateHelper.getLastDayOfSpecficMonth(1) + "&start=" + DateHelper.getFirstDayOfSpecficMonth(1));
                        break;
                    case 1:
                        if(isParentView())
                            getData((CustomParam.school==CustomParam.SCHOOL.CLASSERA?mainURLAndAccessToken.getSessionByKey("url"):baseUrl)+"/events/get_user_event_list?" + (CustomParam.school==CustomParam.SCHOOL.CLASSERA?mainURLAndAccessToken.getSessionByKey("acc"):accessToken) + "&end=" + DateHelper.getLastDayOfSpecficMonth(2) + "&start=" + DateHelper.getFirstDayOfSpecficMonth(2)+"&user_id="+new SessionManager(CalendarActivity.this,"ChildState").childId());
                        else
                            getData((CustomParam.school==CustomParam.SCHOOL.CLASSERA?mainURLAndAccessToken.getSessionByKey("url"):baseUrl)+"/events/get_user_event_list?" + (CustomParam.school==CustomParam.SCHOOL.CLASSERA?mainURLAndAccessToken.getSessionByKey("acc"):accessToken) + "&end=" + DateHelper.getLastDayOfSpecficMonth(2) + "&start=" + DateHelper.getFirstDayOfSpecficMonth(2));

                        break;
                    case 2:
                        if(isParentView())
                            getData((CustomParam.school==CustomParam.SCHOOL.CLASSERA?mainURLAndAccessToken.getSessionByKey("url"):baseUrl)+"/events/get_user_event_list?" + (CustomParam.school==CustomParam.SCHOOL.CLASSERA?mainURLAndAccessToken.getSessionByKey("acc"):accessToken) + "&end=" + DateHelper.getLastDayOfSpecficMonth(3) + "&start=" + DateHelper.getFirstDayOfSpecficMonth(3)+"&user_id="+new SessionManager(CalendarActivity.this,"ChildState").childId());
                        else
                            getData((CustomParam.school==CustomParam.SCHOOL.CLASSERA?mainURLAndAccessToken.getSessionByKey("url"):baseUrl)+"/events/get_user_event_list?" + (CustomParam.school==CustomParam.SCHOOL.CLASSERA?mainURLAndAccessToken.getSessionByKey("acc"):accessToken) + "&end=" + DateHelper.getLastDayOfSpecficMonth(3) + "&start=" + DateHelper.getFirstDayOfSpecficMonth(3));

                        break;
                    case 3:
                        if(isParentView())
                            getData((CustomParam.school==CustomParam.SCHOOL.CLASSERA?mainURLAndAccessToken.getSessionByKey("url"):baseUrl)+"/events/get_user_event_list?" + (CustomParam.school==CustomParam.SCHOOL.CLASSERA?mainURLAndAccessToken.getSessionByKey("acc"):accessToken) + "&end=" + DateHelper.getLastDayOfSpecficMonth(4) + "&start=" + DateHelper.getFirstDayOfSpecficMonth(4)+"&user_id="+new SessionManager(CalendarActivity.this,"ChildState").childId());
                        else
                            getData((CustomParam.school==CustomParam.SCHOOL.CLASSERA?mainURLAndAccessToken.getSessionByKey("url"):baseUrl)+"/events/get_user_event_list?" + (CustomParam.school==CustomParam.SCHOOL.CLASSERA?mainURLAndAccessToken.getSessionByKey("acc"):accessToken) + "&end=" + DateHelper.getLastDayOfSpecficMonth(4) + "&start=" + DateHelper.getFirstDayOfSpecficMonth(4));

                        break;
                    case 4:
                        if(isParentView())
                            getData((CustomParam.school==CustomParam.SCHOOL.CLASSERA?mainURLAndAccessToken.getSessionByKey("url"):baseUrl)+"/events/get_user_event_list?" + (CustomParam.school==CustomParam.SCHOOL.CLASSERA?mainURLAndAccessToken.getSessionByKey("acc"):accessToken) + "&end=" + DateHelper.getLastDayOfSpecficMonth(5) + "&start=" + DateHelper.getFirstDayOfSpecficMonth(5)+"&user_id="+new SessionManager(CalendarActivity.this,"ChildState").childId());
                        else
                            getData((CustomParam.school==CustomParam.SCHOOL.CLASSERA?mainURLAndAccessToken.getSessionByKey("url"):baseUrl)+"/events/get_user_event_list?" + (CustomParam.school==CustomParam.SCHOOL.CLASSERA?mainURLAndAccessToken.getSessionByKey("acc"):accessToken) + "&end=" + DateHelper.getLastDayOfSpecficMonth(5) + "&start=" + DateHelper.getFirstDayOfSpecficMonth(5));

                        break;
                    case 5:
                        if(isParentView())
                            getData((CustomParam.school==CustomParam.SCHOOL.CLASSERA?mainURLAndAccessToken.getSessionByKey("url"):baseUrl)+"/events/get_user_event_list?" + (CustomParam.school==CustomParam.SCHOOL.CLASSERA?mainURLAndAccessToken.getSessionByKey("acc"):accessToken) + "&end=" + DateHelper.getLastDayOfSpecficMonth(6) + "&start=" + DateHelper.getFirstDayOfSpecficMonth(6)+"&user_id="+new SessionManager(CalendarActivity.this,"ChildState").childId());
                        else
                            getData((CustomParam.school==CustomParam.SCHOOL.CLASSERA?mainURLAndAccessToken.getSessionByKey("url"):baseUrl)+"/events/get_user_event_list?" + (CustomParam.school==CustomParam.SCHOOL.CLASSERA?mainURLAndAccessToken.getSessionByKey("acc"):accessToken) + "&end=" + DateHelper.getLastDayOfSpecficMonth(6) + "&start=" + DateHelper.getFirstDayOfSpecficMonth(6));

                        break;
                    case 6:
                        if(isParentView())
                            getData((CustomParam.school==CustomParam.SCHOOL.CLASSERA?mainURLAndAccessToken.getSessionByKey("url"):baseUrl)+"/events/get_user_event_list?" + (CustomParam.school==CustomParam.SCHOOL.CLASSERA?mainURLAndAccessToken.getSessionByKey("acc"):accessToken) + "&end=" + DateHelper.getLastDayOfSpecficMonth(7) + "&start=" + DateHelper.getFirstDayOfSpecficMonth(7)+"&user_id="+new SessionManager(CalendarActivity.this,"ChildState").childId());
                        else
                            getData((CustomParam.school==CustomParam.SCHOOL.CLASSERA?mainURLAndAccessToken.getSessionByKey("url"):baseUrl)+"/events/get_user_event_list?" + (CustomParam.school==CustomParam.SCHOOL.CLASSERA?mainURLAndAccessToken.getSessionByKey("acc"):accessToken) + "&end=" + DateHelper.getLastDayOfSpecficMonth(7) + "&start=" + DateHelper.getFirstDayOfSpecficMonth(7));

                        break;
                    case 7:
                        if(isParentView())
                            getData((CustomParam.school==CustomParam.SCHOOL.CLASSERA?mainURLAndAccessToken.getSessionByKey("url"):baseUrl)+"/events/get_user_event_list?" + (CustomParam.school==CustomParam.SCHOOL.CLASSERA?mainURLAndAccessToken.getSessionByKey("acc"):accessToken) + "&end=" + DateHelper.getLastDayOfSpecficMonth(8) + "&start=" + DateHelper.getFirstDayOfSpecficMonth(8)+"&user_id="+new SessionManager(CalendarActivity.this,"ChildState").childId());
                        else
                            getData((CustomParam.school==CustomParam.SCHOOL.CLASSERA?mainURLAndAccessToken.getSessionByKey("url"):baseUrl)+"/events/get_user_event_list?" + (CustomParam.school==CustomParam.SCHOOL.CLASSERA?mainURLAndAccessToken.getSessionByKey("acc"):accessToken) + "&end=" + DateHelper.getLastDayOfSpecficMonth(8) + "&start=" + DateHelper.getFirstDayOfSpecficMonth(8));

                        break;
                    case 8:
                        if(isParentView())
                            getData((CustomParam.school==CustomParam.SCHOOL.CLASSERA?mainURLAndAccessToken.getSessionByKey("url"):baseUrl)+"/events/get_user_event_list?" + (CustomParam.school==CustomParam.SCHOOL.CLASSERA?mainURLAndAccessToken.getSessionByKey("acc"):accessToken) + "&end=" + DateHelper.getLastDayOfSpecficMonth(9) + "&start=" + DateHelper.getFirstDayOfSpecficMonth(9)+"&user_id="+new SessionManager(CalendarActivity.this,"ChildState").childId());
                        else
                            getData((CustomParam.school==CustomParam.SCHOOL.CLASSERA?mainURLAndAccessToken.getSessionByKey("url"):baseUrl)+"/events/get_user_event_list?" + (CustomParam.school==CustomParam.SCHOOL.CLASSERA?mainURLAndAccessToken.getSessionByKey("acc"):accessToken) + "&end=" + DateHelper.getLastDayOfSpecficMonth(9) + "&start=" + DateHelper.getFirstDayOfSpecficMonth(9));

                        break;
                    case 9:
                        if(isParentView())
                            getData((CustomParam.school==CustomParam.SCHOOL.CLASSERA?mainURLAndAccessToken.getSessionByKey("url"):baseUrl)+"/events/get_user_event_list?" + (CustomParam.school==CustomParam.SCHOOL.CLASSERA?mainURLAndAccessToken.getSessionByKey("acc"):accessToken) + "&end=" + DateHelper.getLastDayOfSpecficMonth(10) + "&start=" + DateHelper.getFirstDayOfSpecficMonth(10)+"&user_id="+new SessionManager(CalendarActivity.this,"ChildState").childId());
                        else
                            getData((CustomParam.school==CustomParam.SCHOOL.CLASSERA?mainURLAndAccessToken.getSessionByKey("url"):baseUrl)+"/events/get_user_event_list?" + (CustomParam.school==CustomParam.SCHOOL.CLASSERA?mainURLAndAccessToken.getSessionByKey("acc"):accessToken) + "&end=" + DateHelper.getLastDayOfSpecficMonth(10) + "&start=" + DateHelper.getFirstDayOfSpecficMonth(10));

                        break;
                    case 10:
                        if(isParentView())
                            getData((CustomParam.school==CustomParam.SCHOOL.CLASSERA?mainURLAndAccessToken.getSessionByKey("url"):baseUrl)+"/events/get_user_event_list?" + (CustomParam.school==CustomParam.SCHOOL.CLASSERA?mainURLAndAccessToken.getSessionByKey("acc"):accessToken) + "&end=" + DateHelper.getLastDayOfSpecficMonth(11) + "&start=" + DateHelper.getFirstDayOfSpecficMonth(11)+"&user_id="+new SessionManager(CalendarActivity.this,"ChildState").childId());
                        else
                            getData((CustomParam.school==CustomParam.SCHOOL.CLASSERA?mainURLAndAccessToken.getSessionByKey("url"):baseUrl)+"/events/get_user_event_list?" + (CustomParam.school==CustomParam.SCHOOL.CLASSERA?mainURLAndAccessToken.getSessionByKey("acc"):accessToken) + "&end=" + DateHelper.getLastDayOfSpecficMonth(11) + "&start=" + DateHelper.getFirstDayOfSpecficMonth(11));

                        break;
                    case 11:
                        if(isParentView())
                            getData((CustomParam.school==CustomParam.SCHOOL.CLASSERA?mainURLAndAccessToken.getSessionByKey("url"):baseUrl)+"/events/get_user_event_list?" + (CustomParam.school==CustomParam.SCHOOL.CLASSERA?mainURLAndAccessToken.getSessionByKey("acc"):accessToken) + "&end=" + DateHelper.getLastDayOfSpecficMonth(12) + "&start=" + DateHelper.getFirstDayOfSpecficMonth(12)+"&user_id="+new SessionManager(CalendarActivity.this,"ChildState").childId());
                        else
                        getData((CustomParam.school==CustomParam.SCHOOL.CLASSERA?mainURLAndAccessToken.getSessionByKey("url"):baseUrl)+"/events/get_user_event_list?" + (CustomParam.school==CustomParam.SCHOOL.CLASSERA?mainURLAndAccessToken.getSessionByKey("acc"):accessToken) + "&end=" + DateHelper.getLastDayOfSpecficMonth(12) + "&start=" + DateHelper.getFirstDayOfSpecficMonth(12));

                        break;

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
    /**
     * super finishes this screen. MainActivity is then started with NEW_TASK and CLEAR_TASK, which
     * clears the task so MainActivity becomes its only activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's home button follows the same path as the back key.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
