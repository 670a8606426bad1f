package com.app.classera.activities;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.classera.R;
import com.app.classera.adapting.UsersToSentAdapter;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.USERS_BY_ROLE;
import com.app.classera.serverside.connection.connectivity.Connection;
import com.app.classera.util.AppController;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.ExpandableHeightListView;
import com.app.classera.util.SessionManager;
import com.app.classera.util.dateutil.DateHelper;
import com.app.classera.utilclass.CustomParam;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Adds a school calendar event (extra "type" = "add"), or edits one the user created ("type" =
 * "edit", with the event's eId, title, desc, dateStart, dateSEnd, timeStart and timeEnd as the
 * calendar row sends them; deleting is done from the calendar row's menu). Invited users are
 * picked by role on UsersInvitedList, which marks them in the local users-by-role table. After a
 * save the calendar is opened again, so it shows the change.
 */
public class AddEditEvent extends AppCompatActivity {

    EditText eventTitle;
    EditText eventDesc;
    Button startDate;
    Button startTime;
    Button endDate;
    Button endTime;
    Button inviteUsers;
    ExpandableHeightListView invitedUsers;
    Button saveEvent;

    private boolean editing;
    private String eventId;
    private String lang;
    private SessionManager auth, sId, mainURLAndAccessToken;
    private DBHelper DB;
    private ArrayList<USERS_BY_ROLE> users;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_edit_event);
        mainURLAndAccessToken = new SessionManager(this, "URLANDACCESS");
        eventTitle = (EditText) findViewById(R.id.event_title);
        eventDesc = (EditText) findViewById(R.id.event_desc);
        startDate = (Button) findViewById(R.id.start_date);
        startTime = (Button) findViewById(R.id.start_time);
        endDate = (Button) findViewById(R.id.end_date);
        endTime = (Button) findViewById(R.id.end_time);
        inviteUsers = (Button) findViewById(R.id.invite_users_btn);
        invitedUsers = (ExpandableHeightListView) findViewById(R.id.invited_users_list);
        saveEvent = (Button) findViewById(R.id.save_event_btn);

        declare();
        fillTheFields();
        listeners();
        AppController.getInstance().trackScreenView("Add Edit Event");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilt on every resume, so the users ticked on UsersInvitedList show on return.
        invitedUsers.setAdapter(new UsersToSentAdapter(this));
    }

    private void declare() {
        auth = new SessionManager(this, "Auth");
        sId = new SessionManager(this, "SID");
        if (new DeviceLanguage().getDeviceLanguage().equalsIgnoreCase("english")) {
            lang = "eng";
        } else {
            lang = "ara";
        }
        DB = new DBHelper(this);
        // The invitation picker starts from an empty choice for every event.
        DB.deleteUsersByRole();
        invitedUsers.setExpanded(true);
        editing = "edit".equalsIgnoreCase(getIntent().getStringExtra("type"));
        eventId = getIntent().getStringExtra("eId");
    }

    private void fillTheFields() {
        if (editing) {
            setTitle(getString(R.string.edit_event));
            eventTitle.setText(getIntent().getStringExtra("title"));
            String desc = getIntent().getStringExtra("desc");
            // The calendar keeps a missing description as the text "null".
            eventDesc.setText(desc == null || desc.equalsIgnoreCase("null") ? "" : desc);
            startDate.setText(getIntent().getStringExtra("dateStart"));
            startTime.setText(getIntent().getStringExtra("timeStart"));
            endDate.setText(getIntent().getStringExtra("dateSEnd"));
            endTime.setText(getIntent().getStringExtra("timeEnd"));
        } else {
            setTitle(getString(R.string.add_event));
            startDate.setText(getString(R.string.start_date));
            startTime.setText(getString(R.string.start_time));
            endDate.setText(getString(R.string.end_date));
            endTime.setText(getString(R.string.end_time));
        }
    }

    private void listeners() {
        startDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate(startDate);
            }
        });
        endDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate(endDate);
            }
        });
        startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickTime(startTime);
            }
        });
        endTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickTime(endTime);
            }
        });
        inviteUsers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AddEditEvent.this, UsersInvitedList.class));
            }
        });
        saveEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                users = DB.getUsersByRole("where choiced='1'");
                if (validateDataTrueDoYourRequest()) {
                    sendEvent();
                }
            }
        });
    }

    /**
     * Opens on today's date and writes the pick as "yyyy-MM-dd".
     */
    private void pickDate(final Button target) {
        Calendar c = Calendar.getInstance();
        new DatePickerDialog(this, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // DatePicker months are 0-based.
                target.setText(DateHelper.formateDateFromstring("yyyy-M-d", "yyyy-MM-dd",
                        year + "-" + (month + 1) + "-" + day));
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Opens on the current time and writes the pick as "HH:mm:00".
     */
    private void pickTime(final Button target) {
        Calendar c = Calendar.getInstance();
        new TimePickerDialog(this, R.style.DialogTheme, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hour, int minute) {
                target.setText((hour < 10 ? "0" + hour : String.valueOf(hour)) + ":"
                        + (minute < 10 ? "0" + minute : String.valueOf(minute)) + ":00");
            }
        }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), false).show();
    }

    private String start() {
        return startDate.getText().toString() + " " + startTime.getText().toString();
    }

    private String end() {
        return endDate.getText().toString() + " " + endTime.getText().toString();
    }

    private boolean validateDataTrueDoYourRequest() {
        // A button still showing its label means no value was picked.
        if (eventTitle.getText().toString().trim().isEmpty()
                || startDate.getText().toString().equalsIgnoreCase(getString(R.string.start_date))
                || startTime.getText().toString().equalsIgnoreCase(getString(R.string.start_time))
                || endDate.getText().toString().equalsIgnoreCase(getString(R.string.end_date))
                || endTime.getText().toString().equalsIgnoreCase(getString(R.string.end_time))) {
            Toast.makeText(this, getString(R.string.add_all_required_field), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (DateHelper.dateDiffBetweenTwoStrings(start(), end())) {
            Toast.makeText(this, getString(R.string.end_before_start), Toast.LENGTH_SHORT).show();
            return false;
        }
        // A new event needs someone to invite; an edited one keeps its invitations unless new
        // users are picked.
        if (!editing && users.isEmpty()) {
            Toast.makeText(this, getString(R.string.please_select_at_last_one_user), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private String base() {
        return CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-portal.example/";
    }

    private String acc() {
        return CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN";
    }

    /**
     * Posts the event to add_event, or with its event_id to edit_event. The invited users go as
     * indexed keys users[0], users[1], ...
     */
    private void sendEvent() {
        new Connection(this);
        if (!Connection.isOnline()) {
            Toast.makeText(this, getString(R.string.con), Toast.LENGTH_SHORT).show();
            return;
        }
        String url = base() + (editing ? "/events/edit_event?" : "/events/add_event?") + acc();
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Event saved", response);
                Toast.makeText(AddEditEvent.this, getString(R.string.event_saved), Toast.LENGTH_SHORT).show();
                backToTheCalendar();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showTheError(error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                if (editing) {
                    params.put("event_id", eventId);
                }
                params.put("title", eventTitle.getText().toString());
                params.put("description", eventDesc.getText().toString());
                params.put("start", start());
                params.put("end", end());
                for (int i = 0; i < users.size(); i++) {
                    params.put("users[" + i + "]", users.get(i).getId());
                }
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authtoken", auth.getSessionByKey("auth"));
                headers.put("Cllang", lang);
                headers.put("School-Token", sId.getSessionByKey("schoolId"));
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * A 400 carries the reason in errors.start[0]; a 401 means the school session is no longer
     * valid, so it is dropped.
     */
    private void showTheError(VolleyError error) {
        if (error.networkResponse == null || error.networkResponse.data == null) {
            Toast.makeText(this, getString(R.string.con), Toast.LENGTH_SHORT).show();
            return;
        }
        String statusCode = String.valueOf(error.networkResponse.statusCode);
        try {
            String body = new String(error.networkResponse.data, "UTF-8");
            Log.d("error", body);
            if (statusCode.equalsIgnoreCase("400")) {
                JSONArray array = new JSONObject(body).getJSONObject("errors").getJSONArray("start");
                Toast.makeText(this, array.getString(0), Toast.LENGTH_SHORT).show();
            } else if (statusCode.equalsIgnoreCase("401")) {
                sId.deleteSession();
                Toast.makeText(this, "The school session invalid", Toast.LENGTH_SHORT).show();
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            Toast.makeText(this, "The event could not be saved", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The calendar loads its month when it starts, so it is started afresh in a cleared task.
     */
    private void backToTheCalendar() {
        startActivity(new Intent(this, CalendarActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
