/*
 * Fetches a month of events for the signed-in user from the server, lists them beside a list of
 * their days, and copies them into the device calendar with reminders. onCreate reads session
 * values and the role, sets the add button by role, requests the current month, attaches listeners
 * and selects the current month in the spinner; later spinner choices request other months. Each
 * response is parsed into six parallel lists indexed by event, which feed both adapters and then
 * the calendar sync. The caled flag allows one request at a time, and on API 23 and above the sync
 * waits for calendar permissions.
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
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class CalendarParentActivity extends AppCompatActivity {

    /**
     * Parallel per-event lists filled by parseResponse: index i of title, description, start,
     * eventId, creator_id and end always describes the same event.
     */
    private ArrayList<String> title;
    private ArrayList<String> description;
    private ArrayList<String> start;
    private ArrayList<String> eventId;
    private ArrayList<String> creator_id;
    private ArrayList<String> end;
    /**
     * Supplies the Authtoken header value sent with every events request.
     */
    private SessionManager auth;
    private String language;
    private SessionManager mainURLAndAccessToken;
    /**
     * Sent as the Cllang header: "eng" when the device language is English, otherwise "ara".
     */
    private String lang;
    private SessionManager cooke;
    private SessionManager otherUsers;
    /**
     * True while an events request is in flight; getData returns without doing anything while it
     * is set.
     */
    boolean caled = false;
    @Bind(R.id.list_of_calendar_days)
    ExpandableHeightListView listOfDays;
    @Bind(R.id.list_of_calendar_content)
    ExpandableHeightListView listOfContents;
    @Bind(R.id.button_add_event)
    Button addEvent;

    /**
     * Read from the OTHERUSERS session in declare; init compares it with fixed role strings, so
     * declare must run before init.
     */
    String roleId;
    @Bind(R.id.count_cal)
    TextView count;
    @Bind(R.id.spinner_of_months)
    Spinner monthSpinner;
    /**
     * Number of loaded events that share a day with an earlier event, set in parseResponse.
     */
    private int elfrg;
    @Bind(R.id.shadow_view)
    View shadowView;
    ArrayList<String> days;
    int mLastFirstVisibleItem ;
    int mLastVisibleItemCount ;
    boolean dontuseit=false;
    /**
     * Copy of every event's start string, one per event, taken before removeDuplicates shortens
     * start in place; the day-click scroll and the calendar delete and insert code index it by
     * event.
     */
    String[] startTimes;


    boolean syncOrNot=false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_details);
        ButterKnife.bind(this);
        // Created before getData builds its first URL, because that URL reads the url and acc
        // values from this session.
        mainURLAndAccessToken = new SessionManager(CalendarParentActivity.this, "URLANDACCESS");

        setTitle(getString(R.string.calendar));
        getSupportActionBar().setElevation(0);

        // declare must come before init, since init reads the roleId that declare loads.
        declare();
        init();
        // Requests the current month: the base URL and access query come from the session for the
        // CLASSERA school and are fixed for other schools; end and start bound the query to the
        // current month's last and first days.
        getData((CustomParam.school== CustomParam.SCHOOL.CLASSERA? mainURLAndAccessToken.getSessionByKey("url") :"https://api.edu-portal.example/") +"/events/get_user_event_list?"+(CustomParam.school== CustomParam.SCHOOL.CLASSERA? mainURLAndAccessToken.getSessionByKey("acc") :"access_token=YOUR_ACCESS_TOKEN") +"&end="+DateHelper.getLastDayForMonth()+ "&start="+DateHelper.getFirstDayForMonth());



        listener();

        // If selecting the month triggers the spinner listener while the first request is still
        // pending, caled makes that getData call return without sending a second request.
        setTheDefaultMonth();


    }

    /**
     * Roles 2, 4, 8, 9 and 11 show the add button and the shadow view; the other listed roles hide
     * the button and leave the shadow as the layout sets it. Any role not listed keeps the layout
     * defaults, and a null roleId would throw here.
     */
    private void init() {
        if(roleId.equals("2")){
            //add event btn
            addEvent.setVisibility(View.VISIBLE);
            shadowView.setVisibility(View.VISIBLE);

        }
        else if(roleId.equals("4")){
            //add event btn
            addEvent.setVisibility(View.VISIBLE);
            shadowView.setVisibility(View.VISIBLE);

        }
        else if(roleId.equals("5")){
            //add event btn
            addEvent.setVisibility(View.GONE);

        }
        else if(roleId.equals("7")){
            //add event btn
            addEvent.setVisibility(View.GONE);

        }
        else if(roleId.equals("8")){
            //add event btn
            addEvent.setVisibility(View.VISIBLE);
            shadowView.setVisibility(View.VISIBLE);

        }
        else if(roleId.equals("9")){
            //add event btn
            addEvent.setVisibility(View.VISIBLE);
            shadowView.setVisibility(View.VISIBLE);

        }
        else if(roleId.equals("10")){
            //add event btn
            addEvent.setVisibility(View.GONE);

        }
        else if(roleId.equals("11")){
            //add event btn
            addEvent.setVisibility(View.VISIBLE);
            shadowView.setVisibility(View.VISIBLE);

        }
        else if(roleId.equals("12")){
            //add event btn
            addEvent.setVisibility(View.GONE);

        }
        else if(roleId.equals("13")){
            //add event btn
            addEvent.setVisibility(View.GONE);

        }
        else if(roleId.equals("14")){
            //add event btn
            addEvent.setVisibility(View.GONE);

        }
        else if(roleId.equals("15")){
            //add event btn
            addEvent.setVisibility(View.GONE);

        }
        else if(roleId.equals("6")){
            //add event btn
            addEvent.setVisibility(View.GONE);

        }
    }

    /**
     * Takes the month field of the last-day string, split on "-" at index 1, so it expects a
     * two-digit month in the middle, as in year-03-31, which selects position 2. Any other value
     * leaves the spinner unchanged. Position p matches month p + 1 in the spinner listener.
     */
    private void setTheDefaultMonth() {
        String selectedId = DateHelper.getLastDayForMonth().split("-")[1];
        switch (selectedId) {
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

    private void declare() {
        auth = new SessionManager(CalendarParentActivity.this, "Auth");

        DeviceLanguage deviceLanguage = new DeviceLanguage();
        language = deviceLanguage.getDeviceLanguage();
        // The match ignores case, so "English" and "english" both give "eng"; any other language
        // gives "ara".
        if (language.equalsIgnoreCase("english")) {
            lang = "eng";
        } else {
            lang = "ara";
        }
        cooke = new SessionManager(CalendarParentActivity.this, "Cooke");

        // The lists start empty so they are never null before the first response arrives.
        title = new ArrayList<>();
        description = new ArrayList<>();
        start = new ArrayList<>();
        creator_id = new ArrayList<>();
        eventId = new ArrayList<>();
        end = new ArrayList<>();
        otherUsers = new SessionManager(CalendarParentActivity.this, "OTHERUSERS");
        roleId = otherUsers.getSessionByKey("users");
        DBHelper mydb = new DBHelper(CalendarParentActivity.this);

        mydb.deleteUsersByRole();
    }

    /**
     * A call made while online sends a request and sets caled until the response or error arrives;
     * calls made meanwhile return at once. An offline call shows a toast and leaves caled false.
     */
    private void getData(String url) {

        if (!caled) {

            Connection con = new Connection(this);
            if (con.isOnline()) {
                caled = true;

                StringRequest volleyStringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        caled = false;
                        parseResponse(response);

                    }
                }, new Response.ErrorListener() {
                    // A failed request shows the "error" toast and clears caled, so a later call
                    // can try again.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        caled = false;
                        Toast.makeText(CalendarParentActivity.this,"error",Toast.LENGTH_SHORT).show();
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
                AppController.getInstance().addToRequestQueue(volleyStringRequest);

            } else {
                new ShowToastMessage(this, getString(R.string.con));
                ShowToastMessage.showToast();
            }

        }

    }
    /**
     * Each response replaces the six lists with new objects instead of clearing them, so adapters
     * built from an earlier response keep their own lists.
     */
    private void parseResponse(String data) {
        title = new ArrayList<>();
        description = new ArrayList<>();
        start = new ArrayList<>();
        creator_id = new ArrayList<>();
        eventId = new ArrayList<>();
        end = new ArrayList<>();
            try {
                JSONArray jsonArray = new JSONArray(data);

                // Shows the array length: 5 events show 5.
                count.setText(""+ jsonArray.length());
                for (int i = 0; i <  jsonArray.length(); i++) {
                    // Each array element must hold an "Event" object with title, start, end,
                    // creator_id and id; a missing one throws, the outer catch shows the "error"
                    // toast, and the adapters are not updated for this response.
                    JSONObject jsonObject =jsonArray.getJSONObject(i).getJSONObject("Event");
                    String titles = jsonObject.getString("title");
                    // description alone is optional: when it is absent the "-" default stays, and
                    // it is later written to the device calendar as "-".
                    String descriptions =  "-";
                    try{
                        descriptions =  jsonObject.getString("description");
                    }catch (Exception e){

                    }

                    String starts=jsonObject.getString("start");
                    String ends=jsonObject.getString("end");
                    String creatorIds =jsonObject.getString("creator_id");
                    String eventIds =jsonObject.getString("id");
                    // Adding at index i appends, since each list has exactly i items at this
                    // point.
                    title.add(i, titles);
                    description.add(i, descriptions);
                    start.add(i, starts);
                    creator_id.add(i, creatorIds);
                    eventId.add(i, eventIds);
                    end.add(i, ends);

                }
                // Copied here because removeDuplicates below edits start in place, and later code
                // needs one start string per event.
                startTimes=new String[start.size()];

                for(int i=0;i<start.size();i++) {
                    startTimes[i] = start.get(i);

                }



//list view contents
                listOfContents.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                listOfContents.setAdapter(new ListDaysContentsAdapting(CalendarParentActivity.this,title,description,start,end,creator_id,eventId,startTimes));
                listOfContents.clearFocus();
//listview of days

                listOfDays.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                // This call shortens start itself to one entry per day, keeping the first event of
                // each day. From here on start is indexed by day, while startTimes stays indexed
                // by event.
                listOfDays.setAdapter(new ListDaysAdapting(CalendarParentActivity.this,removeDuplicates(start)));

                listOfDays.clearFocus();
                // Checks the row for today's date, or row 0 when no loaded day is today.
                listOfDays.setItemChecked(setTheDefaultItemForTheListOfDays(removeDuplicates(start)),true);




                // The list is already deduplicated, so this second call removes nothing and the
                // difference counts the dropped events: starts on days A, A, B give 3 − 2 = 1.
                elfrg=startTimes.length-removeDuplicates(start).size();






                listOfDays.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                        dontuseit=true;
                        // Row 0 is always the first event's day, and that event sits at index 0,
                        // so the contents scroll straight to 0.
                        if(position==0) {
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    listOfContents.smoothScrollToPosition(0);
                                }
                            });
                        }
                        else{
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    // start now holds one entry per day, so start.get(position)
                                    // gives the clicked day. The loop finds that day's first event
                                    // in startTimes: for days A, A, B, clicking row 1 (day B)
                                    // scrolls the contents to index 2.
                                    String day = start.get(position).split(" ")[0];
                                    int target = 0;
                                    for (int i = 0; i < startTimes.length; i++) {
                                        if (startTimes[i].split(" ")[0].equals(day)) {
                                            target = i;
                                            break;
                                        }
                                    }
                                    listOfContents.smoothScrollToPosition(target);
                                }
                            });
                        }
                    }
                });
                // Runs after every successfully parsed response, so each month viewed is synced to
                // the device calendar.
                syncCalendar();
            }catch (Exception e){
                Toast.makeText(CalendarParentActivity.this,"error",Toast.LENGTH_SHORT).show();
            }

    }






    /**
     * Below API 23 calendar permissions are granted at install, so the data is written without a
     * runtime check.
     */
    private void syncCalendar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isStoragePermissionGranted()) {
                writeTheCalendarData();
            } else {
                requestPermission();
            }
        } else {
            writeTheCalendarData();
        }
    }

    /**
     * Asks for both calendar permissions with request code 1; the answer arrives in
     * onRequestPermissionsResult, which does the write if the permission is granted.
     */
    public void requestPermission() {
        if (!isStoragePermissionGranted()) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.READ_CALENDAR,
                    Manifest.permission.WRITE_CALENDAR
            }, 1);
        }else{
            writeTheCalendarData();

        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public boolean isStoragePermissionGranted()
    {
        // Both READ_CALENDAR and WRITE_CALENDAR must be granted; it returns false if either one is
        // missing.
        if (checkSelfPermission(Manifest.permission.READ_CALENDAR)
                == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.WRITE_CALENDAR)
                == PackageManager.PERMISSION_GRANTED)
            return true;
        else
            return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            // Only the first result, READ_CALENDAR in the requested order, is checked. An empty
            // grantResults array from a cancelled request throws, and the catch shows the same
            // toast.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                    requestCode == 1) {

                writeTheCalendarData();

            } else {
                new ShowToastMessage(CalendarParentActivity.this, "Please Approve Permission");
                ShowToastMessage.showToast();
            }
        } catch (Exception ex) {
            new ShowToastMessage(CalendarParentActivity.this, "Please Approve Permission");
            ShowToastMessage.showToast();
        }
    }

    private void writeTheCalendarData() {
        addReminderInCalendar();
    }

    /**
     * Returns the index of the first entry whose date part, the text before the first space,
     * equals today's date ignoring case; if none matches it returns 0.
     */
    private int setTheDefaultItemForTheListOfDays(ArrayList<String> start) {
        for (int i = 0; i < start.size(); i++) {
            if (start.get(i).split(" ")[0].equalsIgnoreCase(DateHelper.getTheCurrentDate())) {
                return i;
            }
        }
        return 0;
    }

    private void DeleteCalendarEntry() {
        try {
            // Each pass deletes the events in calendar 1 whose title and start time match one of
            // the loaded events. Errors are swallowed.
            for (int i = 0; i < creator_id.size(); i++) {
                // Parsed with the same pattern and the device's default time zone that
                // addReminderInCalendar uses for DTSTART, so the millisecond value matches events
                // inserted by an earlier sync. Since the try wraps the whole loop, one parse
                // failure stops the remaining deletes.
                long dtstart = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(startTimes[i]).getTime();
                int rowsAffected = getContentResolver().delete(Uri.parse("content://com.android.calendar/events"), "calendar_id=? AND title=? AND dtstart=? ", new String[]{String.valueOf(1), title.get(i), String.valueOf(dtstart)});
                Log.d("row delted ", rowsAffected+"");

            }
        }catch (Exception e){

        }
    }

    private void addReminderInCalendar() {
        // Removing matching events from calendar 1 first keeps repeated syncs from inserting the
        // same events twice.
        DeleteCalendarEntry();
        Calendar cal = Calendar.getInstance();
        // getCalendarUriBase(true) ends in a slash, so appending "events" gives the events table
        // URI.
        Uri EVENTS_URI = Uri.parse(getCalendarUriBase(true) + "events");
        ContentResolver cr = getContentResolver();
        TimeZone timeZone = TimeZone.getDefault();

        for (int i = 0; i < title.size(); i++) {
            ContentValues values = new ContentValues();
            values.put( CalendarContract.Events.CALENDAR_ID, 1 );
            values.put( CalendarContract.Events.TITLE, title.get(i) );
            // A description is written only when it is non-empty and not the text "null";
            // otherwise the event is inserted without one.
            if(!description.get(i).isEmpty()){
                if(!description.get(i).equalsIgnoreCase("null"))
                    if(!description.get(i).equalsIgnoreCase(null))
            values.put( CalendarContract.Events.DESCRIPTION, description.get(i));}


            values.put(CalendarContract.Events.ALL_DAY, 0);


            try {
                // A start string that fails to parse leaves DTSTART out, and the insert is still
                // attempted with the other values.
                long timeInMilliseconds = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(startTimes[i]).getTime();
                values.put(CalendarContract.Events.DTSTART,timeInMilliseconds);
                Log.d("starting ", ""+timeInMilliseconds);

            } catch (Exception e) {
                Log.d("starting ", "error");
            }



            try {

                // end.get(i) is used directly because the end list is never deduplicated and stays
                // indexed by event.
                long timeInMilliseconds = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(end.get(i)).getTime();
                Log.d("ending ", ""+timeInMilliseconds);
                values.put(CalendarContract.Events.DTEND, timeInMilliseconds);

            } catch (Exception e) {
                Log.d("ending ", "error");
            }






            values.put( CalendarContract.Events.EVENT_TIMEZONE, timeZone.getID() );
            // Marks the event as having an alarm to match the reminder row added after the insert.
            values.put(CalendarContract.Events.HAS_ALARM,1);

            // If this returns null, the event is skipped and the rest of the events are still
            // written.
            Uri eventUri = cr.insert( EVENTS_URI, values );
            if (eventUri == null)
                continue;




            Uri REMINDERS_URI = Uri.parse( getCalendarUriBase( true ) + "reminders" );
            values = new ContentValues();
            // The last path segment of the returned event URI is the new event's id, which links
            // the reminder to it.
            values.put( CalendarContract.Reminders.EVENT_ID, Long.parseLong( eventUri.getLastPathSegment() ) );
            values.put( CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT );
            // The alert fires 10 minutes before the event's start.
            values.put( CalendarContract.Reminders.MINUTES, 10 );

            Uri uri = cr.insert( REMINDERS_URI, values );

        }
    }

    private String getCalendarUriBase(boolean eventUri) {
        Uri calendarURI = null;
        try {
            // API 7 (ECLAIR_MR1) and below use the older calendar authority; later versions use
            // com.android.calendar. The true form returns the base ending in a slash, the false
            // form the calendars table.
            if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.ECLAIR_MR1) {
                calendarURI = (eventUri) ? Uri.parse("content://calendar/") : Uri.parse("content://calendar/calendars");
            } else {
                calendarURI = (eventUri) ? Uri.parse("content://com.android.calendar/") : Uri.parse("content://com.android.calendar/calendars");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return calendarURI.toString();
    }

    private int setTheDefaultItemForTheListOfDaysItem(int pos, String[] daysList) {
        for (int i = 0; i < daysList.length; i++) {
            if (removeDuplicates(start).get(pos).equalsIgnoreCase(daysList[pos])) {
                return i;
            }
        }
        return 0;
    }





    /**
     * Edits the given list in place and returns the same list. For each element it removes every
     * later element with the same date part, the text before the first space, keeping the first
     * one; j-- re-checks the index the next element shifted into. Example: [A 10:00, A 14:00, B
     * 09:00] becomes [A 10:00, B 09:00].
     */
    public ArrayList<String> removeDuplicates(ArrayList<String> inputList) {
        for (int i = 0; i < inputList.size(); i++) {

            // Store the first String value in i
            String currentElement = inputList.get(i);

            // Compare the date part of currentElement
            // with all following elements
            for (int j = i + 1; j < inputList.size(); j++) {

                // remove the element if both fall on the same day

                if (currentElement.split(" ")[0].equals(inputList.get(j).split(" ")[0])) {
                    inputList.remove(j);

                    // decrement the j counter to adjust
                    // with change in the list.
                    j--;
                }
            }
        }

        return inputList;
    }

    private void listener() {
        addEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "type" extra set to "add" opens the event editor for a new event.
                startActivity(new Intent(CalendarParentActivity.this, AddEditEvent.class).putExtra("type","add"));

            }
        });

        monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                syncOrNot=true;
                // Position p asks for month p + 1, using DateHelper's first and last day of that
                // month as the start and end. While a request is pending, getData ignores the
                // choice.
                switch (position){
                    case 0:
                        getData((CustomParam.school== CustomParam.SCHOOL.CLASSERA? mainURLAndAccessToken.getSessionByKey("url") :"https://api.edu-portal.example/") +"/events/get_user_event_list?"+(CustomParam.school== CustomParam.SCHOOL.CLASSERA? mainURLAndAccessToken.getSessionByKey("acc") :"access_token=YOUR_ACCESS_TOKEN")    +"&end="+DateHelper.getLastDayOfSpecficMonth(1)+ "&start="+DateHelper.getFirstDayOfSpecficMonth(1));
                        break;
                    case 1:
                        getData((CustomParam.school== CustomParam.SCHOOL.CLASSERA? mainURLAndAccessToken.getSessionByKey("url") :"https://api.edu-portal.example/") +"/events/get_user_event_list?"+(CustomParam.school== CustomParam.SCHOOL.CLASSERA? mainURLAndAccessToken.getSessionByKey("acc") :"access_token=YOUR_ACCESS_TOKEN") +"&end="+DateHelper.getLastDayOfSpecficMonth(2)+ "&start="+DateHelper.getFirstDayOfSpecficMonth(2));
                        break;
                    case 2:
                        getData((CustomParam.school== CustomParam.SCHOOL.CLASSERA? mainURLAndAccessToken.getSessionByKey("url") :"https://api.edu-portal.example/") +"/events/get_user_event_list?"+(CustomParam.school== CustomParam.SCHOOL.CLASSERA? mainURLAndAccessToken.getSessionByKey("acc") :"access_token=YOUR_ACCESS_TOKEN") +"&end="+DateHelper.getLastDayOfSpecficMonth(3)+ "&start="+DateHelper.getFirstDayOfSpecficMonth(3));
                        break;
                    case 3:
                        getData((CustomParam.school== CustomParam.SCHOOL.CLASSERA? mainURLAndAccessToken.getSessionByKey("url") :"https://api.edu-portal.example/") +"/events/get_user_event_list?"+(CustomParam.school== CustomParam.SCHOOL.CLASSERA? mainURLAndAccessToken.getSessionByKey("acc") :"access_token=YOUR_ACCESS_TOKEN") +"&end="+DateHelper.getLastDayOfSpecficMonth(4)+ "&start="+DateHelper.getFirstDayOfSpecficMonth(4));
                        break;
                    case 4:
                        getData((CustomParam.school== CustomParam.SCHOOL.CLASSERA? mainURLAndAccessToken.getSessionByKey("url") :"https://api.edu-portal.example/") +"/events/get_user_event_list?"+(CustomParam.school== CustomParam.SCHOOL.CLASSERA? mainURLAndAccessToken.getSessionByKey("acc") :"access_token=YOUR_ACCESS_TOKEN") +"&end="+DateHelper.getLastDayOfSpecficMonth(5)+ "&start="+DateHelper.getFirstDayOfSpecficMonth(5));
                        break;
                    case 5:
                        getData((CustomParam.school== CustomParam.SCHOOL.CLASSERA? mainURLAndAccessToken.getSessionByKey("url") :"https://api.edu-portal.example/") +"/events/get_user_event_list?"+(CustomParam.school== CustomParam.SCHOOL.CLASSERA? mainURLAndAccessToken.getSessionByKey("acc") :"access_token=YOUR_ACCESS_TOKEN") +"&end="+DateHelper.getLastDayOfSpecficMonth(6)+ "&start="+DateHelper.getFirstDayOfSpecficMonth(6));
                        break;
                    case 6:
                        getData((CustomParam.school== CustomParam.SCHOOL.CLASSERA? mainURLAndAccessToken.getSessionByKey("url") :"https://api.edu-portal.example/") +"/events/get_user_event_list?"+(CustomParam.school== CustomParam.SCHOOL.CLASSERA? mainURLAndAccessToken.getSessionByKey("acc") :"access_token=YOUR_ACCESS_TOKEN") +"&end="+DateHelper.getLastDayOfSpecficMonth(7)+ "&start="+DateHelper.getFirstDayOfSpecficMonth(7));
                        break;
                    case 7:
                        getData((CustomParam.school== CustomParam.SCHOOL.CLASSERA? mainURLAndAccessToken.getSessionByKey("url") :"https://api.edu-portal.example/") +"/events/get_user_event_list?"+(CustomParam.school== CustomParam.SCHOOL.CLASSERA? mainURLAndAccessToken.getSessionByKey("acc") :"access_token=YOUR_ACCESS_TOKEN") +"&end="+DateHelper.getLastDayOfSpecficMonth(8)+ "&start="+DateHelper.getFirstDayOfSpecficMonth(8));
                        break;
                    case 8:
                        getData((CustomParam.school== CustomParam.SCHOOL.CLASSERA? mainURLAndAccessToken.getSessionByKey("url") :"https://api.edu-portal.example/") +"/events/get_user_event_list?"+(CustomParam.school== CustomParam.SCHOOL.CLASSERA? mainURLAndAccessToken.getSessionByKey("acc") :"access_token=YOUR_ACCESS_TOKEN") +"&end="+DateHelper.getLastDayOfSpecficMonth(9)+ "&start="+DateHelper.getFirstDayOfSpecficMonth(9));
                        break;
                    case 9:
                        getData((CustomParam.school== CustomParam.SCHOOL.CLASSERA? mainURLAndAccessToken.getSessionByKey("url") :"https://api.edu-portal.example/") +"/events/get_user_event_list?"+(CustomParam.school== CustomParam.SCHOOL.CLASSERA? mainURLAndAccessToken.getSessionByKey("acc") :"access_token=YOUR_ACCESS_TOKEN") +"&end="+DateHelper.getLastDayOfSpecficMonth(10)+ "&start="+DateHelper.getFirstDayOfSpecficMonth(10));
                        break;
                    case 10:
                        getData((CustomParam.school== CustomParam.SCHOOL.CLASSERA? mainURLAndAccessToken.getSessionByKey("url") :"https://api.edu-portal.example/") +"/events/get_user_event_list?"+(CustomParam.school== CustomParam.SCHOOL.CLASSERA? mainURLAndAccessToken.getSessionByKey("acc") :"access_token=YOUR_ACCESS_TOKEN") +"&end="+DateHelper.getLastDayOfSpecficMonth(11)+ "&start="+DateHelper.getFirstDayOfSpecficMonth(11));
                        break;
                    case 11:
                        getData((CustomParam.school== CustomParam.SCHOOL.CLASSERA? mainURLAndAccessToken.getSessionByKey("url") :"https://api.edu-portal.example/") +"/events/get_user_event_list?"+(CustomParam.school== CustomParam.SCHOOL.CLASSERA? mainURLAndAccessToken.getSessionByKey("acc") :"access_token=YOUR_ACCESS_TOKEN") +"&end="+DateHelper.getLastDayOfSpecficMonth(12)+ "&start="+DateHelper.getFirstDayOfSpecficMonth(12));
                        break;

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super has already finished this activity; MainActivity then starts in a new task that
        // replaces the existing one, so Back does not return here.
        startActivity(new Intent(CalendarParentActivity.this,MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The action bar's home (up) button behaves exactly like Back.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
