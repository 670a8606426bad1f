/*
 * Shows one row per student with a photo, a name and four status buttons (present, absent, late,
 * excused), and posts each tap to the add_attendance endpoint with Volley. The type and excused
 * lists are the shared state: getView reads them to choose the highlighted button, and a tap
 * writes the new status into them at once while keeping the old pair in previousStatus. A reply
 * without an error text highlights the chosen button and redraws the list. A refusal, a network
 * error or an offline device goes through restoreStatus, which puts the old pair back. roleId
 * chooses the request body: for "12" or "9" an otherType helper sends the id list entry, and for
 * any other role the click listener sends lecture, timeslot and student_user_id.
 */
package com.app.classera.attendance;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.classera.R;
import com.app.classera.serverside.connection.connectivity.Connection;
import com.app.classera.util.AppController;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.SessionManager;
import com.app.classera.util.imageutil.ImageLoad;
import com.app.classera.utilclass.CustomParam;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds parallel lists indexed by row position. Every list needs at least full_name.size()
 * entries, because getCount uses that size and getView and the click listeners read each list at
 * the same index.
 */
public class AttandanceAdapter extends BaseAdapter {
    private Context context;
    private SessionManager cooke;
    private SessionManager auth;
    /**
     * Replaced on every getView call. The four *Case methods and every reply listener style the
     * buttons of whichever holder this field refers to when they run, not a holder tied to the
     * tapped position.
     */
    ViewHolder holder;
    ArrayList<String> full_name;
    ArrayList<String> full_name_ara;
    ArrayList<String> student_user_id;
    ArrayList<String> profilepic;
    ArrayList<String> excused;
    ArrayList<String> type;
    ArrayList<String> id;
    /**
     * Maps a row position to the {type, excused} pair it had before the latest tap on it. A second
     * tap on the same row before the first reply replaces the saved pair. restoreStatus removes
     * the entry, and a successful reply leaves it in place until the next tap overwrites it.
     */
    private final Map<Integer, String[]> previousStatus = new HashMap<>();

    /**
     * Sent only in the request body built for roles other than "12" and "9"; the otherType helpers
     * do not use these two ids.
     */
    private String lectureId;
    private String timeslotId;

    private SessionManager sId;

    /**
     * lang is always either "eng" or "ara". It chooses which name list is shown first and is sent
     * as the Cllang header on every request.
     */
    private String language;
    private String lang;

    private SessionManager otherUsers;
    private String roleId;

    private LayoutInflater layoutInflater;

    /**
     * Supplies the "url" and "acc" session values that form the endpoint address when
     * CustomParam.school equals the enum value the request code compares it with.
     */
    private SessionManager mainURLAndAccessToken;


    /**
     * Stores the caller's lists without copying them, so the set calls a tap makes on type and
     * excused also change the caller's lists. Session values other than roleId are read later,
     * when each request is sent.
     */
    public AttandanceAdapter(Context context, ArrayList<String> id, ArrayList<String> student_user_id, ArrayList<String> full_name, ArrayList<String> full_name_ara, ArrayList<String> profilepic, ArrayList<String> excused, ArrayList<String> type, String lectureId, String timeslotId
    ) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.id = id;
        this.student_user_id = student_user_id;
        this.full_name = full_name;
        this.full_name_ara = full_name_ara;
        this.profilepic = profilepic;
        this.excused = excused;
        this.type = type;
        this.auth = new SessionManager(context, "Auth");

        //get device language
        new DeviceLanguage();
        language = DeviceLanguage.getDeviceLanguage();
        // Any device language other than english, in any letter case, gives "ara". Example:
        // "English" gives "eng", and "french" gives "ara".
        if (language.equalsIgnoreCase("english")) {
            lang = "eng";
        } else {
            lang = "ara";
        }

        cooke = new SessionManager(context, "Cooke");
        sId = new SessionManager(context, "SID");
        this.timeslotId = timeslotId;
        this.lectureId = lectureId;

        otherUsers = new SessionManager(context, "OTHERUSERS");
        // Read once, at construction. The click listeners compare this stored value, so a later
        // change to the OTHERUSERS session is not seen by this adapter.
        roleId = otherUsers.getSessionByKey("users");

        mainURLAndAccessToken = new SessionManager(context, "URLANDACCESS");
    }

    @Override
    public int getCount() {
        // The row count comes from full_name alone. If another list is shorter, getView's get call
        // for the missing index throws IndexOutOfBoundsException.
        return full_name.size();
    }

    public Object getItem(int position) {
        // Returns the boxed position itself, not the student data at that position.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Paired with getItemViewType() returning the position: every row is its own view type, so a
     * recycled convertView only ever comes back to the same position. Example: a list of 30
     * students reports 30 types; an empty list still reports 1.
     */
    @Override
    public int getViewTypeCount() {
        return Math.max(1, full_name.size());
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        // When a convertView is passed in, it already belongs to this same position, because each
        // position is its own view type. Only the first call for a row inflates the layout.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.custom_att_v, parent, false);
        }

        // Builds a new holder on every call, which binds this row's views and replaces the holder
        // field. From here until the next getView call, the *Case methods and any reply listener
        // that runs act on this row.
        holder = new ViewHolder(convertView);

        // The constructor receives the picture URL and the target view, and the load is then
        // started through the static loadImageByUrlFull call, which takes no arguments.
        new ImageLoad(context, profilepic.get(position), holder.userAbsImg);
        ImageLoad.loadImageByUrlFull();

        // The literal text "null" marks a missing name, and the other language's name is used in
        // its place. Example: with lang "eng", full_name "null" and full_name_ara holding a name,
        // the Arabic name is shown.
        if (lang.equalsIgnoreCase("eng")) {
            if (full_name.get(position).equalsIgnoreCase("null")) {
                holder.stdAbsName.setText(full_name_ara.get(position));
            } else {
                holder.stdAbsName.setText(full_name.get(position));
            }
        } else {
            if (full_name_ara.get(position).equalsIgnoreCase("null")) {
                holder.stdAbsName.setText(full_name.get(position));
            } else {
                holder.stdAbsName.setText(full_name_ara.get(position));
            }
        }

        // Maps the stored pair to a highlight. type "1" with "false" is absent, "3" with "false"
        // is late, and "1" with "true" is excused. Every other pair draws as present. Example:
        // type "0" is present, and so is type "3" with excused "true".
        if (type.get(position).equalsIgnoreCase("1") && excused.get(position).equalsIgnoreCase("false")) {
            absentCase();
        } else if (type.get(position).equalsIgnoreCase("3") && excused.get(position).equalsIgnoreCase("false")) {
            lateCase();
        } else if (type.get(position).equalsIgnoreCase("1") && excused.get(position).equalsIgnoreCase("true")) {
            excusedCase();
        } else {
            presentCase();
        }
        holder.presentBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The lists change before any network call. When the device is offline or the
                // request fails or is refused, the earlier values come back and the teacher is
                // told why. Only the immediate highlight waits for a successful response.
                previousStatus.put(position, new String[]{type.get(position), excused.get(position)});
                // Present is stored as type "0" with excused "false", which falls into the present
                // branch in getView.
                type.set(position, "0");
                excused.set(position, "false");

                // Roles "12" and "9" take the same path. The helper posts student_id from the id
                // list with the codes passed in, while every other role posts the body built
                // below.
                if (roleId.equals("12")) {
                    otherTypePresent(position, "0", "0");
                } else if (roleId.equals("9")) {
                    otherTypePresent(position, "0", "0");
                } else {
                    new Connection(context);
                    // Connectivity is checked once, before the request is queued; a connection
                    // lost later shows up in onErrorResponse instead. The address is the session
                    // "url" plus /Absences/add_attendance/? plus the session "acc" value when
                    // CustomParam.school matches, and fixed text otherwise.
                    if (Connection.isOnline()) {
                        //add student attendance: type ==> 0 means present
                        StringRequest attendance = new StringRequest(Request.Method.POST,
                                (CustomParam.school == CustomParam.SCHOOL.CLASSERA? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-portal.example/") + "/Absences/add_attendance/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN"),
                                new com.android.volley.Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        // Volley delivers responses on the main thread, so the
                                        // views can be touched here. A reply with an "error" text
                                        // is a refusal; any other successful reply counts as saved.
                                        if (refused(position, response)) {
                                            // Returning here skips the highlight. refused has
                                            // already put the old pair back, redrawn the list and
                                            // shown the server's text.
                                            return;
                                        }
                                        presentCase();
                                        // The redraw runs getView again for visible rows, and
                                        // getView reads the lists. The click already stored "0"
                                        // for this row, so it also draws as present from the data.
                                        notifyDataSetChanged();
                                    }
                                }
                                ,
                                new com.android.volley.Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        // On failure a log line is written, the lists get back
                                        // the status from before the click and the teacher is told.
                                        Log.d("xxx", "ERROR");
                                        // R.string.con is the message shown for both a failed
                                        // request and an offline device.
                                        restoreStatus(position, context.getString(R.string.con));
                                    }
                                }
                        ) {
                            @Override
                            protected Map<String, String> getParams() {
                                // Volley asks for the body when it sends the request, so
                                // student_user_id is read at that moment. The server receives type
                                // 0 with excused 0, while the lists hold excused as the text
                                // "false".
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("lecture_id", lectureId);
                                params.put("timeslot_id", timeslotId);
                                params.put("student_user_id", student_user_id.get(position));
                                params.put("type", "0");
                                params.put("excused", "0");
                                return params;
                            }

                            @Override
                            public Map<String, String> getHeaders() {
                                Map<String, String> headers = new HashMap<>();
                                // The header values are read from the sessions each time Volley
                                // asks for headers, not when the row was drawn.
                                headers.put("Authtoken", auth.getSessionByKey("auth"));
                                headers.put("Cllang", lang);
                                headers.put("School-Token", sId.getSessionByKey("schoolId"));
                                return headers;
                            }
                        };
                        // The reply is not stored in Volley's cache, so every tap is answered by
                        // the server.
                        attendance.setShouldCache(false);
                        // With the default backoff multiplier of 1, each timeout retry doubles the
                        // timeout: 20 s, then 40 s, then 80 s, and so on, for up to 11 tries. A
                        // server that never answers keeps the row waiting a long time before
                        // onErrorResponse runs.
                        attendance.setRetryPolicy(new DefaultRetryPolicy(
                                (int) TimeUnit.SECONDS.toMillis(20),
                                10,
                                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        // Uses the app-wide queue. The listeners run later on the main thread, by
                        // which time getView may already have run for other rows.
                        AppController.getInstance().addToRequestQueue(attendance);
                    } else {
                        // Offline: no request is queued, no highlight changes and the lists get
                        // back the status from before the click.
                        restoreStatus(position, context.getString(R.string.con));
                    }
                }
            }
        });

        holder.absentBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Saves the current pair first, because the lists are changed before any reply
                // arrives.
                previousStatus.put(position, new String[]{type.get(position), excused.get(position)});
                // Absent is stored as type "1" with excused "false", the pair that getView maps to
                // absentCase.
                type.set(position, "1");
                excused.set(position, "false");
                // For roles "12" and "9" the absent codes "1" and "0" go to otherTypeAbsent, which
                // sends them with the id list entry.
                if (roleId.equals("12")) {
                    otherTypeAbsent(position, "1", "0");
                } else if (roleId.equals("9")) {
                    otherTypeAbsent(position, "1", "0");
                } else {
                    new Connection(context);
                    // Uses the same address, headers and retry settings as the present request;
                    // only the type in the body differs.
                    if (Connection.isOnline()) {
                        StringRequest attendance = new StringRequest(Request.Method.POST,
                                (CustomParam.school == CustomParam.SCHOOL.CLASSERA? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-portal.example/") + "/Absences/add_attendance/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN"),
                                new com.android.volley.Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        // A reply with a non-empty "error" text stops here with
                                        // the earlier status restored.
                                        if (refused(position, response)) {
                                            return;
                                        }
                                        // The highlight changes only after a reply that was not
                                        // refused.
                                        absentCase();
                                        Log.d("xxx", "DONE");
                                        notifyDataSetChanged();
                                    }
                                }
                                ,
                                new com.android.volley.Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        Log.d("xxx", "ERROR");
                                        // Puts back the pair saved at the start of this tap and
                                        // shows the connection message.
                                        restoreStatus(position, context.getString(R.string.con));
                                    }
                                }
                        ) {
                            @Override
                            protected Map<String, String> getParams() {
                                // The server receives type 1 with excused 0 for absent.
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("lecture_id", lectureId);
                                params.put("timeslot_id", timeslotId);
                                params.put("student_user_id", student_user_id.get(position));
                                params.put("type", "1");
                                params.put("excused", "0");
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
                        attendance.setShouldCache(false);
                        attendance.setRetryPolicy(new DefaultRetryPolicy(
                                (int) TimeUnit.SECONDS.toMillis(20),
                                10,
                                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        // Queued on the same app-wide queue as the present request, with the same
                        // caching and retry settings.
                        AppController.getInstance().addToRequestQueue(attendance);
                    } else {
                        // No request is queued, so the earlier pair returns at once.
                        restoreStatus(position, context.getString(R.string.con));
                    }
                }
            }
        });

        holder.lateBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The late tap also saves the current pair before overwriting it.
                previousStatus.put(position, new String[]{type.get(position), excused.get(position)});
                // Late is stored as type "3" with excused "false". In getView, a type "3" row
                // whose excused value is "true" would draw as present instead.
                type.set(position, "3");
                excused.set(position, "false");
                // For roles "12" and "9", the codes "3" and "0" go to otherTypeLate.
                if (roleId.equals("12")) {
                    otherTypeLate(position, "3", "0");
                } else if (roleId.equals("9")) {
                    otherTypeLate(position, "3", "0");
                } else {
                    new Connection(context);
                    if (Connection.isOnline()) {
                        StringRequest attendance = new StringRequest(Request.Method.POST,
                                (CustomParam.school == CustomParam.SCHOOL.CLASSERA? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-portal.example/") + "/Absences/add_attendance/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN"),
                                new com.android.volley.Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        // A refusal restores the earlier pair before this return.
                                        if (refused(position, response)) {
                                            return;
                                        }
                                        // Highlights late on the current holder once the server
                                        // accepts the change.
                                        lateCase();
                                        Log.d("xxx", "DONE");
                                        notifyDataSetChanged();
                                    }
                                }
                                ,
                                new com.android.volley.Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        Log.d("xxx", "ERROR");
                                        // On error, the status from before this tap comes back and
                                        // the connection message is shown.
                                        restoreStatus(position, context.getString(R.string.con));
                                    }
                                }
                        ) {
                            @Override
                            protected Map<String, String> getParams() {
                                // The server receives type 3 with excused 0 for late.
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("lecture_id", lectureId);
                                params.put("timeslot_id", timeslotId);
                                params.put("student_user_id", student_user_id.get(position));
                                params.put("type", "3");
                                params.put("excused", "0");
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
                        attendance.setShouldCache(false);
                        attendance.setRetryPolicy(new DefaultRetryPolicy(
                                (int) TimeUnit.SECONDS.toMillis(20),
                                10,
                                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        // The same retry settings apply, so a late request can wait through
                        // several doubling timeouts.
                        AppController.getInstance().addToRequestQueue(attendance);
                    } else {
                        // Offline: the earlier pair comes back without any request being sent.
                        restoreStatus(position, context.getString(R.string.con));
                    }
                }
            }
        });

        holder.excusedBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The excused tap saves the current pair before the lists change.
                previousStatus.put(position, new String[]{type.get(position), excused.get(position)});
                // Excused reuses type "1" and differs from absent only by excused "true" here and
                // "1" in the request body.
                type.set(position, "1");
                excused.set(position, "true");
                // For roles "12" and "9", the codes "1" and "1" go to otherTypeExcuse.
                if (roleId.equals("12")) {
                    otherTypeExcuse(position, "1", "1");
                } else if (roleId.equals("9")) {
                    otherTypeExcuse(position, "1", "1");
                } else {
                    new Connection(context);
                    if (Connection.isOnline()) {
                        StringRequest attendance = new StringRequest(Request.Method.POST,
                                (CustomParam.school == CustomParam.SCHOOL.CLASSERA? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-portal.example/") + "/Absences/add_attendance/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN"),
                                new com.android.volley.Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        // A refused excuse leaves the row showing the status it
                                        // had before this tap.
                                        if (refused(position, response)) {
                                            return;
                                        }
                                        // The excused highlight appears only after a reply that
                                        // was not refused.
                                        excusedCase();
                                        Log.d("xxx", "DONE");
                                        notifyDataSetChanged();
                                    }
                                }
                                ,
                                new com.android.volley.Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        Log.d("xxx", "ERROR");
                                        // The failed request restores the saved pair and shows the
                                        // connection message.
                                        restoreStatus(position, context.getString(R.string.con));
                                    }
                                }
                        ) {
                            @Override
                            protected Map<String, String> getParams() {
                                // The server receives type 1 with excused 1 for excused, which is
                                // how it tells this apart from absent.
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("lecture_id", lectureId);
                                params.put("timeslot_id", timeslotId);
                                params.put("student_user_id", student_user_id.get(position));
                                params.put("type", "1");
                                params.put("excused", "1");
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
                        attendance.setShouldCache(false);
                        attendance.setRetryPolicy(new DefaultRetryPolicy(
                                (int) TimeUnit.SECONDS.toMillis(20),
                                10,
                                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        // Queued like the other three status requests, with the same caching and
                        // retry settings.
                        AppController.getInstance().addToRequestQueue(attendance);
                    } else {
                        // Without a connection, the earlier status returns at once.
                        restoreStatus(position, context.getString(R.string.con));
                    }
                }
            }
        });
        // Returns the given view when one was passed in, now bound and styled for this position.
        return convertView;
    }

    /**
     * Posts an excused status for roles "12" and "9". The body holds student_id from the id list
     * plus the type and excused codes passed in, and no lecture or timeslot. The reply handling
     * matches the default path: a refusal or error restores the earlier pair, and a reply without
     * an error text highlights excused.
     */
    private void otherTypeExcuse(final int position, final String type1, final String excused1) {
        new Connection(context);
        // Like the click listeners, this checks connectivity once, before queuing.
        if (Connection.isOnline()) {
            StringRequest attendance = new StringRequest(Request.Method.POST,
                    (CustomParam.school == CustomParam.SCHOOL.CLASSERA? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-portal.example/") + "/Absences/add_attendance/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN"),
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            if (refused(position, response)) {
                                return;
                            }
                            // Highlights excused whatever codes were passed in, so callers pass
                            // "1" and "1" to keep server and screen in agreement.
                            excusedCase();
                            notifyDataSetChanged();
                            Log.d("xxx", "DONE");
                        }
                    }
                    ,
                    new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.d("xxx", "ERROR");
                            restoreStatus(position, context.getString(R.string.con));
                        }
                    }
            ) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    // The id list, not student_user_id, identifies the student on this path.
                    params.put("student_id", id.get(position));
                    params.put("type", type1);
                    params.put("excused", excused1);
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
            attendance.setShouldCache(false);
            // Same timeout and retry numbers as the default path: 20 s at first, doubling on each
            // of up to 10 retries.
            attendance.setRetryPolicy(new DefaultRetryPolicy(
                    (int) TimeUnit.SECONDS.toMillis(20),
                    10,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            AppController.getInstance().addToRequestQueue(attendance);
        } else {
            // Offline, the pair saved by the click listener comes back.
            restoreStatus(position, context.getString(R.string.con));
        }
    }

    /**
     * Posts a late status for roles "12" and "9". Callers pass "3" and "0", and the body carries
     * student_id from the id list with those codes.
     */
    private void otherTypeLate(final int position, final String type1, final String excused1) {
        new Connection(context);
        if (Connection.isOnline()) {
            StringRequest attendance = new StringRequest(Request.Method.POST,
                    (CustomParam.school == CustomParam.SCHOOL.CLASSERA? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-portal.example/") + "/Absences/add_attendance/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN"),
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // A refused late status restores the earlier pair, redraws and shows
                            // the server's text.
                            if (refused(position, response)) {
                                return;
                            }
                            // The late highlight is applied no matter which codes were passed in.
                            lateCase();
                            notifyDataSetChanged();
                            Log.d("xxx", "DONE");
                        }
                    }
                    ,
                    new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.d("xxx", "ERROR");
                            restoreStatus(position, context.getString(R.string.con));
                        }
                    }
            ) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    // The body holds only student_id, type and excused; lecture and timeslot are
                    // not sent.
                    params.put("student_id", id.get(position));
                    params.put("type", type1);
                    params.put("excused", excused1);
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
            attendance.setShouldCache(false);
            attendance.setRetryPolicy(new DefaultRetryPolicy(
                    (int) TimeUnit.SECONDS.toMillis(20),
                    10,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            AppController.getInstance().addToRequestQueue(attendance);
        } else {
            // Offline, no request is made and the earlier pair returns.
            restoreStatus(position, context.getString(R.string.con));
        }
    }

    /**
     * Posts an absent status for roles "12" and "9". Callers pass "1" and "0", and the body
     * carries student_id from the id list.
     */
    private void otherTypeAbsent(final int position, final String type1, final String excused1) {
        new Connection(context);
        if (Connection.isOnline()) {
            StringRequest attendance = new StringRequest(Request.Method.POST,
                    (CustomParam.school == CustomParam.SCHOOL.CLASSERA? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-portal.example/") + "/Absences/add_attendance/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN"),
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            if (refused(position, response)) {
                                return;
                            }
                            // Highlights absent only once the reply carries no error text.
                            absentCase();
                            Log.d("xxx", "DONE");
                            notifyDataSetChanged();
                        }
                    }
                    ,
                    new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.d("xxx", "ERROR");
                            restoreStatus(position, context.getString(R.string.con));
                        }
                    }
            ) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    // The type and excused codes come from the caller, not from the lists.
                    params.put("student_id", id.get(position));
                    params.put("type", type1);
                    params.put("excused", excused1);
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
            attendance.setShouldCache(false);
            attendance.setRetryPolicy(new DefaultRetryPolicy(
                    (int) TimeUnit.SECONDS.toMillis(20),
                    10,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            AppController.getInstance().addToRequestQueue(attendance);
        } else {
            // Offline, the pair saved by the absent click comes back with the connection message.
            restoreStatus(position, context.getString(R.string.con));
        }
    }

    /**
     * Posts a present status for roles "12" and "9". Callers pass "0" and "0", and the reply
     * handling matches the other three helpers.
     */
    private void otherTypePresent(final int position, final String type1, final String excused1) {
        new Connection(context);
        if (Connection.isOnline()) {
            //add student attendance: type ==> 0 means present
            StringRequest attendance = new StringRequest(Request.Method.POST,
                    (CustomParam.school == CustomParam.SCHOOL.CLASSERA? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-portal.example/") + "/Absences/add_attendance/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN"),
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            if (refused(position, response)) {
                                return;
                            }
                            // The present highlight appears only once the server has not refused.
                            presentCase();
                            notifyDataSetChanged();
                        }
                    }
                    ,
                    new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.d("xxx", "ERROR");
                            restoreStatus(position, context.getString(R.string.con));
                        }
                    }
            ) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    // Like the other helpers, the body identifies the student by the id list entry
                    // at this position.
                    params.put("student_id", id.get(position));
                    params.put("type", type1);
                    params.put("excused", excused1);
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
            attendance.setShouldCache(false);
            attendance.setRetryPolicy(new DefaultRetryPolicy(
                    (int) TimeUnit.SECONDS.toMillis(20),
                    10,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            AppController.getInstance().addToRequestQueue(attendance);
        } else {
            // Without a connection, the earlier status returns and the connection message is
            // shown.
            restoreStatus(position, context.getString(R.string.con));
        }
    }

    /**
     * Puts back the type and excused values saved before the last tap at this position, and shows
     * why the status was not saved.
     */
    private void restoreStatus(int position, String message) {
        // remove both reads and clears the saved pair. A second call for the same position then
        // finds null and only shows the message.
        String[] previous = previousStatus.remove(position);
        if (previous != null) {
            type.set(position, previous[0]);
            excused.set(position, previous[1]);
            // Redraws so getView styles the row from the restored pair rather than the tapped
            // status.
            notifyDataSetChanged();
        }
        // The message is shown even when no earlier pair was saved.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * A reply with an "error" text is the server refusing the status: the earlier one is put back
     * and the text is shown.
     */
    private boolean refused(int position, String response) {
        // A reply that is not a JSON object throws JSONException and counts as accepted, so a
        // plain-text or empty body leaves the new status in place.
        try {
            // optString gives an empty string when the key is missing. Example: {"error":"Closed"}
            // restores the row, shows "Closed" and returns true, while {"status":"ok"} returns
            // false.
            String refusal = new JSONObject(response).optString("error");
            if (!refusal.isEmpty()) {
                restoreStatus(position, refusal);
                return true;
            }
        } catch (JSONException ignore) {
        }
        return false;
    }

    /**
     * Styles the buttons of the holder field: present gets its own drawable, and the other three
     * get the default drawable and #444444 text. The highlighted button's text color is left as it
     * is, and the same holds in the other three *Case methods.
     */
    private void presentCase() {

        // change color when clicked
        holder.presentBtn.setBackground(ContextCompat.getDrawable(context, R.drawable.present_rounded));
        holder.absentBtn.setBackground(ContextCompat.getDrawable(context, R.drawable.att_default_rounded));
        holder.lateBtn.setBackground(ContextCompat.getDrawable(context, R.drawable.att_default_rounded));
        holder.excusedBtn.setBackground(ContextCompat.getDrawable(context, R.drawable.att_default_rounded));
        holder.absentBtn.setTextColor(Color.parseColor("#444444"));
        holder.lateBtn.setTextColor(Color.parseColor("#444444"));
        holder.excusedBtn.setTextColor(Color.parseColor("#444444"));
    }

    /**
     * Gives excused its drawable and resets present, absent and late to the default look.
     */
    private void excusedCase() {
        holder.excusedBtn.setBackground(ContextCompat.getDrawable(context, R.drawable.excus_rounded));
        holder.absentBtn.setBackground(ContextCompat.getDrawable(context, R.drawable.att_default_rounded));
        holder.lateBtn.setBackground(ContextCompat.getDrawable(context, R.drawable.att_default_rounded));
        holder.presentBtn.setBackground(ContextCompat.getDrawable(context, R.drawable.att_default_rounded));
        holder.absentBtn.setTextColor(Color.parseColor("#444444"));
        holder.lateBtn.setTextColor(Color.parseColor("#444444"));
        holder.presentBtn.setTextColor(Color.parseColor("#444444"));
    }

    /**
     * Gives late its drawable and resets present, absent and excused to the default look.
     */
    private void lateCase() {
        holder.lateBtn.setBackground(ContextCompat.getDrawable(context, R.drawable.late_rounded));
        holder.absentBtn.setBackground(ContextCompat.getDrawable(context, R.drawable.att_default_rounded));
        holder.excusedBtn.setBackground(ContextCompat.getDrawable(context, R.drawable.att_default_rounded));
        holder.presentBtn.setBackground(ContextCompat.getDrawable(context, R.drawable.att_default_rounded));
        holder.absentBtn.setTextColor(Color.parseColor("#444444"));
        holder.excusedBtn.setTextColor(Color.parseColor("#444444"));
        holder.presentBtn.setTextColor(Color.parseColor("#444444"));
    }

    /**
     * Gives absent its drawable and resets present, late and excused to the default look.
     */
    private void absentCase() {
        holder.absentBtn.setBackground(ContextCompat.getDrawable(context, R.drawable.absent_rounded));
        holder.lateBtn.setBackground(ContextCompat.getDrawable(context, R.drawable.att_default_rounded));
        holder.excusedBtn.setBackground(ContextCompat.getDrawable(context, R.drawable.att_default_rounded));
        holder.presentBtn.setBackground(ContextCompat.getDrawable(context, R.drawable.att_default_rounded));
        holder.lateBtn.setTextColor(Color.parseColor("#444444"));
        holder.excusedBtn.setTextColor(Color.parseColor("#444444"));
        holder.presentBtn.setTextColor(Color.parseColor("#444444"));
    }

    /**
     * The fields are package-private and non-final because the binder assigns them directly and
     * unbind sets them to null.
     */
    static class ViewHolder {
        @Bind(R.id.std_abs_name)
        TextView stdAbsName;
        @Bind(R.id.present_btn)
        TextView presentBtn;
        @Bind(R.id.absent_btn)
        TextView absentBtn;
        @Bind(R.id.late_btn)
        TextView lateBtn;
        @Bind(R.id.excused_btn)
        TextView excusedBtn;
        @Bind(R.id.user_abs_img)
        CircleImageView userAbsImg;
        @Bind(R.id.mm_card)
        CardView mm_card;

        ViewHolder(View view) {
            // Fills all seven fields, and throws if the view lacks any of the bound ids.
            ButterKnife.bind(this, view);
        }
    }

}
