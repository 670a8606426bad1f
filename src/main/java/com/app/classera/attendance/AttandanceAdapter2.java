/*
 * Backs an attendance list in which each student row shows a photo, a name in the device language
 * and four status buttons for present, absent, late and excused. The status of each row lives in
 * the caller's type and excused lists: getView reads them to paint the buttons, and a tap writes
 * the new pair into them before a POST to /Absences/add_attendance/ is queued. When the session's
 * stored role is "12" or "9", taps go through the otherType methods, which send the student id
 * instead of the lecture, timeslot and student user ids. A refused, failed or offline request
 * calls restoreStatus, which takes the saved pair from previousStatus, puts it back and redraws
 * the list.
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

import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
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
 * Rows are indexed by position into parallel lists handed in by the caller; the row count comes
 * from id alone, so every other list needs at least as many entries or filling that row stops at
 * the first short list.
 */
public class AttandanceAdapter2 extends BaseAdapter {
    private Context context;
    /**
     * Student ids, sent as student_id by the otherType methods; its size is the row count.
     */
    ArrayList<String> id;
    /**
     * English names; an entry holding the literal text "null" makes the row fall back to
     * full_name_ara.
     */
    ArrayList<String> full_name;
    /**
     * Arabic names, with the same "null" fallback to full_name.
     */
    ArrayList<String> full_name_ara;
    /**
     * Photo URL per row, handed to ImageLoad in getView.
     */
    ArrayList<String> profilepic;
    private LayoutInflater layoutInflater;
    /**
     * Points at the holder that getView built most recently; presentCase, absentCase, lateCase and
     * excusedCase paint whichever row this is at the moment they run.
     */
    ViewHolder holder;
    /**
     * Session stores opened by name in the constructor; auth and sId supply the Authtoken and
     * School-Token headers of every request.
     */
    private SessionManager auth, cooke, sId;
    private SessionManager mainURLAndAccessToken;
    /**
     * lang is either "eng" or "ara"; it picks which name list a row shows and goes out as the
     * Cllang header, while lectureId and timeslotId go into the body of the regular request.
     */
    private String lang, timeslotId, lectureId, userIDD;
    private String language;
    /**
     * Read once from the OTHERUSERS session under key "users"; the values "12" and "9" route taps
     * to the otherType methods.
     */
    private String roleId;
    private SessionManager otherUsers;
    /**
     * Per-row ids sent as student_user_id in the regular request built inside getView.
     */
    ArrayList<String> student_user_id;
    /**
     * Per-row "true" or "false" text read by getView; the requests send "1" or "0" for the same
     * meaning.
     */
    ArrayList<String> excused;
    /**
     * Per-row status code as text, read together with excused by getView; both lists are the
     * caller's own objects, so taps change them for the caller as well.
     */
    ArrayList<String> type;
    /**
     * Keeps the type and excused pair from before the latest tap at each position; a second tap at
     * the same position before the first answer replaces the saved pair with the first tap's
     * values, so a later restore goes back only one tap.
     */
    private final Map<Integer, String[]> previousStatus = new HashMap<>();





    /**
     * @param context           The context of the calling object.
     * @param full_name         The names of all the students.
     */
    public AttandanceAdapter2(Context context, ArrayList<String> id, ArrayList<String> student_user_id, ArrayList<String> full_name, ArrayList<String> full_name_ara, ArrayList<String> profilepic, ArrayList<String> excused, ArrayList<String> type, String lectureId, String timeslotId, String userIDD) {
        // Stores references to the caller's lists rather than copies, so edits made on either side
        // show up in both.
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.id = id;
        this.student_user_id = student_user_id;
        this.full_name = full_name;
        this.full_name_ara = full_name_ara;
        this.profilepic = profilepic;
        this.excused = excused;
        this.type = type;
        auth = new SessionManager(context, "Auth");
        new DeviceLanguage();
        language = DeviceLanguage.getDeviceLanguage();

        // Only "english", in any letter case, gives "eng"; every other language value gives "ara".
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
        // roleId is read only here, so a role stored in the session later is seen only by adapters
        // built afterwards.
        roleId = otherUsers.getSessionByKey("users");
        this.userIDD = userIDD;
        // Holds the base URL under "url" and the access-token query under "acc"; both are read for
        // each request when CustomParam.school is CLASSERA.
        mainURLAndAccessToken = new SessionManager(context, "URLANDACCESS");

    }

    /**
     * Follows the size of id only.
     */
    @Override
    public int getCount() {
        return id.size();
    }

    /**
     * Returns the position itself rather than row data, so row contents must be read from the
     * lists directly.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    /**
     * The position doubles as the row id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position is its own view type, so a recycled view handed to getView was last used for
     * this same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Grows with the list, is never below 1, and must stay paired with getItemViewType, which
        // returns values from 0 to getCount() - 1.
        return Math.max(1, getCount());
    }

    /**
     * Fills one row: binds a holder, loads the photo, picks the name, paints the buttons from type
     * and excused, then attaches fresh click listeners that capture this position for their lists
     * and requests.
     */
    @Override
    public View getView(final int position, View view, ViewGroup parent) {


        // Instantiate the custom layout file only if it has not been created yet by Android
        if (view == null) {
            // attachToRoot is false because the list adds the row to parent itself.
            view = layoutInflater.inflate(R.layout.custom_att_v, parent, false);
        }

        // Create a ViewHolder and bind the views to the holder
        holder = new ViewHolder(view);

        // Any exception from here on, such as an index past the end of a shorter list, is caught
        // and ignored, and the view is returned with whatever was filled before it.
        try {

            // The ImageLoad constructor receives the photo URL and the image view; the static call
            // after it takes no arguments.
            new ImageLoad(context, profilepic.get(position), holder.userAbsImg);
            ImageLoad.loadImageByUrlFull();
            // Shows the name in the device language and falls back to the other list when that
            // entry is the text "null"; with lang "eng", full_name "null" and a name in
            // full_name_ara, the Arabic name is shown.
            if (lang.equalsIgnoreCase("eng")) {
                ArrayList<String> name = full_name;
                if (full_name.get(position).equalsIgnoreCase("null")) {
                    name = full_name_ara;
                }
                holder.stdAbsName.setText(name.get(position));
            }else{
                ArrayList<String> name = full_name_ara;
                if (full_name_ara.get(position).equalsIgnoreCase("null")) {
                    name = full_name;
                }
                holder.stdAbsName.setText(name.get(position));
            }


            // Maps the pair to a highlighted button: type "1" with excused "false" is absent, "3"
            // with "false" is late, "1" with "true" is excused, and any other pair, such as
            // "0"/"false" or "3"/"true", falls through to present; comparisons ignore case, so
            // "True" matches too.
            if (type.get(position).equalsIgnoreCase("1") && excused.get(position).equalsIgnoreCase("false")) {
                absentCase();
            }else if (type.get(position).equalsIgnoreCase("3") && excused.get(position).equalsIgnoreCase("false")) {
                lateCase();
            }else if (type.get(position).equalsIgnoreCase("1") && excused.get(position).equalsIgnoreCase("true")) {
                excusedCase();
            }else{
                presentCase();
            }

            // Logs the status code of each row every time it is drawn.
            Log.d("TYPES ", type.get(position));


            // ==================================== PRESENT BTN setOnClick Listener ====================================*/
            holder.presentBtn.setOnClickListener(new View.OnClickListener() {
                // Present writes type "0" and excused "false", a pair that getView paints as
                // present.
                @Override
                public void onClick(View v) {

                    // The lists change before any request goes out, so the next redraw shows the
                    // tapped state. They stay changed if the request succeeds; when the device is
                    // offline or the request fails or is refused, the earlier values come back.
                    previousStatus.put(position, new String[]{type.get(position), excused.get(position)});
                    type.set(position, "0");
                    excused.set(position, "false");

                    // Both role values call otherTypePresent with type "0" and excused "0"; every
                    // other role sends the regular request below.
                    if (roleId.equals("12")) {
                        otherTypePresent(position, "0", "0");
                    }else if (roleId.equals("9")) {
                        otherTypePresent(position, "0", "0");
                    }else {

                        // Online state is checked once, before queueing; an offline tap never
                        // reaches the queue.
                        Connection connection = new Connection(context);
                        boolean isOnline = Connection.isOnline();
                        if (isOnline) {
                            // For the CLASSERA school setting the base URL and the access-token
                            // query come from the URLANDACCESS session, otherwise fixed values are
                            // used; either way the path /Absences/add_attendance/? is joined
                            // between them.
                            StringRequest stringRequest = new StringRequest(StringRequest.Method.POST, (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school.example/") + "/Absences/add_attendance/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN"), new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    // A response with an "error" text is a refusal. Any other
                                    // successful response repaints the row and refreshes the list.
                                    if (refused(position, response)) {
                                        return;
                                    }
                                    // presentCase paints through the holder field, which refers to
                                    // the row getView built last; notifyDataSetChanged then
                                    // redraws every row from the lists, which already hold this
                                    // tap's values.
                                    presentCase();
                                    notifyDataSetChanged();
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError volleyError) {
                                    // Errors are logged, the lists get back the values from
                                    // before the tap and the teacher is told.
                                    Log.d("xxx", "ERROR");
                                    restoreStatus(position, context.getString(R.string.con));
                                }
                            }) {
                                // Form body for the regular request: the lecture and timeslot
                                // given to the constructor plus this row's student_user_id, built
                                // when Volley prepares the request.
                                @Override
                                protected Map<String, String> getParams() {
                                    Map<String, String> params = new HashMap<>();


                                    params.put("lecture_id", lectureId);
                                    params.put("timeslot_id", timeslotId);
                                    params.put("student_user_id", student_user_id.get(position));
                                    params.put("type", "0");
                                    // Excused goes out as "0" here while the list holds "false".
                                    params.put("excused", "0");

                                    return params;
                                }

                                // Headers are read from the sessions when the request is built,
                                // not when the listener was attached.
                                @Override
                                public Map<String, String> getHeaders() {

                                    Map<String, String> params = new HashMap<>();
                                    params.put("Authtoken", auth.getSessionByKey("auth"));
                                    params.put("Cllang", lang);
                                    params.put("School-Token", sId.getSessionByKey("schoolId"));

                                    return params;
                                }
                            };

                            // Responses are not cached, so each tap reaches the server.
                            stringRequest.setShouldCache(false);
                            // The timeout starts at 20000 ms with up to 10 retries; with Volley's
                            // default multiplier of 1, each retry doubles it (20 s, 40 s, 80 s and
                            // so on), and one POST may be sent up to 11 times.
                            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                                    (int) TimeUnit.SECONDS.toMillis(20),
                                    10,
                                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                            // Queued on the shared AppController queue; the listeners above run
                            // once it finishes.
                            AppController.getInstance().addToRequestQueue(stringRequest);

                        } else {
                            // When offline, no request is queued, the lists get back the
                            // earlier values and a toast is shown.
                            restoreStatus(position, context.getString(R.string.con));
                        }
                    }
                }
            });
            // ==================================== PRESENT BTN setOnClick Listener ====================================*/

            // ==================================== ABSENT BTN setOnClick Listener ====================================*/
            holder.absentBtn.setOnClickListener(new View.OnClickListener() {
                // Absent writes type "1" and excused "false", the pair getView paints as absent.
                @Override
                public void onClick(View v) {

                    // Saves the pair as it was before this tap, for restoreStatus.
                    previousStatus.put(position, new String[]{type.get(position), excused.get(position)});
                    type.set(position, "1");
                    excused.set(position, "false");

                    // Both role values hand the tap to otherTypeAbsent with "1" and "0".
                    if (roleId.equals("12")) {
                        otherTypeAbsent(position, "1", "0");
                    }else if (roleId.equals("9")) {
                        otherTypeAbsent(position, "1", "0");
                    }else {

                        Connection connection = new Connection(context);
                        boolean isOnline = Connection.isOnline();
                        if (isOnline) {
                            // Same endpoint and URL choice as the present request; only the body
                            // differs.
                            StringRequest stringRequest = new StringRequest(StringRequest.Method.POST, (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school.example/") + "/Absences/add_attendance/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN"), new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    // A JSON answer with an "error" text ends the callback here
                                    // after the earlier pair is put back.
                                    if (refused(position, response)) {
                                        return;
                                    }

                                    // Paints absent through the holder field, then redraws all
                                    // rows from the lists.
                                    absentCase();
                                    Log.d("xxx", "DONE");
                                    notifyDataSetChanged();
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError volleyError) {
                                    Log.d("xxx", "ERROR");
                                    // On a network or server error the pre-tap pair returns and
                                    // the R.string.con text is shown.
                                    restoreStatus(position, context.getString(R.string.con));
                                }
                            }) {
                                // Body matches the present request except for type "1".
                                @Override
                                protected Map<String, String> getParams() {
                                    Map<String, String> params = new HashMap<>();


                                    params.put("lecture_id", lectureId);
                                    params.put("timeslot_id", timeslotId);
                                    params.put("student_user_id", student_user_id.get(position));
                                    params.put("type", "1");
                                    params.put("excused", "0");

                                    return params;
                                }

                                @Override
                                public Map<String, String> getHeaders() {

                                    Map<String, String> params = new HashMap<>();
                                    params.put("Authtoken", auth.getSessionByKey("auth"));
                                    params.put("Cllang", lang);
                                    params.put("School-Token", sId.getSessionByKey("schoolId"));

                                    return params;
                                }
                            };

                            // No caching and the same 20-second doubling timeout with 10 retries
                            // as the other requests.
                            stringRequest.setShouldCache(false);
                            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                                    (int) TimeUnit.SECONDS.toMillis(20),
                                    10,
                                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                            AppController.getInstance().addToRequestQueue(stringRequest);

                        } else {
                            // Offline: the absent values written above are undone at once and a
                            // toast appears.
                            restoreStatus(position, context.getString(R.string.con));
                        }
                    }
                }
            });
            // ==================================== ABSENT BTN setOnClick Listener ====================================*/


            // ==================================== LATE BTN setOnClick Listener ====================================*/
            holder.lateBtn.setOnClickListener(new View.OnClickListener() {
                // Late writes type "3" and excused "false", which getView maps to lateCase.
                @Override
                public void onClick(View v) {
                    // The previous pair is saved before the lists change, as in the other
                    // listeners.
                    previousStatus.put(position, new String[]{type.get(position), excused.get(position)});
                    type.set(position, "3");
                    excused.set(position, "false");

                    // Both role values go to otherTypeLate with "3" and "0".
                    if (roleId.equals("12")) {
                        otherTypeLate(position, "3", "0");
                    }else if (roleId.equals("9")) {
                        otherTypeLate(position, "3", "0");
                    }else {

                        Connection connection = new Connection(context);
                        boolean isOnline = Connection.isOnline();
                        if (isOnline) {
                            // Same add_attendance endpoint as the other buttons.
                            StringRequest stringRequest = new StringRequest(StringRequest.Method.POST, (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school.example/") + "/Absences/add_attendance/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN"), new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    // Refusal is checked before painting; on refusal the lists
                                    // return to the saved pair and the server's text is toasted.
                                    if (refused(position, response)) {
                                        return;
                                    }

                                    // Paints late on the holder field's row, then redraws every
                                    // row.
                                    lateCase();
                                    Log.d("xxx", "DONE");
                                    notifyDataSetChanged();
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError volleyError) {
                                    Log.d("xxx", "ERROR");
                                    // Failure puts back the pre-tap pair.
                                    restoreStatus(position, context.getString(R.string.con));
                                }
                            }) {
                                @Override
                                protected Map<String, String> getParams() {
                                    Map<String, String> params = new HashMap<>();


                                    params.put("lecture_id", lectureId);
                                    params.put("timeslot_id", timeslotId);
                                    params.put("student_user_id", student_user_id.get(position));
                                    // Type "3" with excused "0" is the late status.
                                    params.put("type", "3");
                                    params.put("excused", "0");

                                    return params;
                                }

                                @Override
                                public Map<String, String> getHeaders() {

                                    Map<String, String> params = new HashMap<>();
                                    params.put("Authtoken", auth.getSessionByKey("auth"));
                                    params.put("Cllang", lang);
                                    params.put("School-Token", sId.getSessionByKey("schoolId"));

                                    return params;
                                }
                            };

                            stringRequest.setShouldCache(false);
                            // Same retry policy as the other requests.
                            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                                    (int) TimeUnit.SECONDS.toMillis(20),
                                    10,
                                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                            AppController.getInstance().addToRequestQueue(stringRequest);

                        } else {
                            // Offline: no request, the pair is restored and a toast appears.
                            restoreStatus(position, context.getString(R.string.con));
                        }
                    }
                }
            });
            // ==================================== LATE BTN setOnClick Listener ====================================*/


            // ==================================== EXCUSED BTN setOnClick Listener ====================================*/
            holder.excusedBtn.setOnClickListener(new View.OnClickListener() {
                // Excused is the only button that writes excused "true"; it keeps type "1", so
                // getView tells it apart from absent by that flag alone.
                @Override
                public void onClick(View v) {

                    // Saves the previous pair, so a failed excuse can go back to, for example,
                    // absent.
                    previousStatus.put(position, new String[]{type.get(position), excused.get(position)});
                    type.set(position, "1");
                    excused.set(position, "true");

                    if (roleId.equals("12")) {
                        // Both role values call otherTypeExcuse with "1" and "1".
                        otherTypeExcuse(position, "1", "1");
                    }else if (roleId.equals("9")) {
                        otherTypeExcuse(position, "1", "1");
                    }else {
                        Connection connection = new Connection(context);
                        boolean isOnline = Connection.isOnline();
                        if (isOnline) {
                            // Same endpoint and URL choice as the other three buttons.
                            StringRequest stringRequest = new StringRequest(StringRequest.Method.POST, (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school.example/") + "/Absences/add_attendance/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN"), new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    if (refused(position, response)) {
                                        return;
                                    }

                                    // Paints excused through the holder field, then redraws all
                                    // rows.
                                    excusedCase();
                                    Log.d("xxx", "DONE");
                                    notifyDataSetChanged();
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError volleyError) {
                                    Log.d("xxx", "ERROR");
                                    // Failure puts back the saved pair and toasts the R.string.con
                                    // text.
                                    restoreStatus(position, context.getString(R.string.con));
                                }
                            }) {
                                @Override
                                protected Map<String, String> getParams() {
                                    Map<String, String> params = new HashMap<>();


                                    params.put("lecture_id", lectureId);
                                    params.put("timeslot_id", timeslotId);
                                    params.put("student_user_id", student_user_id.get(position));
                                    params.put("type", "1");
                                    // Excused is sent as "1", matching the list's "true".
                                    params.put("excused", "1");

                                    return params;
                                }

                                @Override
                                public Map<String, String> getHeaders() {

                                    Map<String, String> params = new HashMap<>();
                                    params.put("Authtoken", auth.getSessionByKey("auth"));
                                    params.put("Cllang", lang);
                                    params.put("School-Token", sId.getSessionByKey("schoolId"));

                                    return params;
                                }
                            };

                            stringRequest.setShouldCache(false);
                            // Same 20-second doubling retry policy.
                            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                                    (int) TimeUnit.SECONDS.toMillis(20),
                                    10,
                                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                            AppController.getInstance().addToRequestQueue(stringRequest);

                        } else {
                            // Offline path restores at once without a request.
                            restoreStatus(position, context.getString(R.string.con));
                        }
                    }
                }
            });
            // ==================================== EXCUSED BTN setOnClick Listener ====================================*/


        }catch (Exception e){

        }

        // The view is returned even when filling stopped part way.
        return view;
    }

    /**
     * Sends one status for the two special roles: the body carries this row's id as student_id
     * plus the given type and excused codes, with no lecture or timeslot; the caller has already
     * changed the lists, so success only repaints and failure restores.
     */
    private void otherTypeExcuse(final int position, final String type, final String excused) {

        Connection connection = new Connection(context);
        boolean isOnline = connection.isOnline();
        if (isOnline) {
            // URL built the same way as in the listeners inside getView.
            StringRequest stringRequest = new StringRequest(
                    StringRequest.Method.POST, (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school.example/") + "/Absences/add_attendance/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN"),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // A JSON "error" text undoes the tap and ends the callback.
                            if (refused(position, response)) {
                                return;
                            }

                            // Paints excused on the row the holder field refers to, then redraws
                            // all rows from the lists.
                            excusedCase();
                            notifyDataSetChanged();
                            Log.d("xxx", "DONE");

                        }

                    },
                    new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError volleyError) {

                            Log.d("xxx", "ERROR");
                            // Any Volley error restores the saved pair and shows the R.string.con
                            // text.
                            restoreStatus(position, context.getString(R.string.con));

                        }
                    }
            ) {

                @Override
                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<>();
                    // id supplies student_id here, while the regular requests use student_user_id;
                    // type and excused are the codes passed in, "1" and "1" from the excused
                    // button.
                    params.put("student_id", id.get(position));
                    params.put("type", type);
                    params.put("excused", excused);

                    return params;
                }

                @Override
                public Map<String, String> getHeaders() {

                    Map<String, String> params = new HashMap<>();
                    params.put("Authtoken", auth.getSessionByKey("auth"));
                    params.put("Cllang", lang);
                    params.put("School-Token", sId.getSessionByKey("schoolId"));

                    return params;
                }
            };

            // No caching; 20-second starting timeout, 10 retries, default backoff.
            stringRequest.setShouldCache(false);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    (int) TimeUnit.SECONDS.toMillis(20),
                    10,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            // Handed to the shared queue; the callbacks run when it completes.
            AppController.getInstance().addToRequestQueue(stringRequest);

        } else {
            // Offline: the saved pair returns without any request.
            restoreStatus(position, context.getString(R.string.con));
        }
    }

    /**
     * Late for the special roles: same request shape as otherTypeExcuse, called with type "3" and
     * excused "0".
     */
    private void otherTypeLate(final int position, final String type, final String excused) {

        Connection connection = new Connection(context);
        boolean isOnline = connection.isOnline();
        if (isOnline) {
            // Same URL construction as the other requests.
            StringRequest stringRequest = new StringRequest(
                    StringRequest.Method.POST, (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school.example/") + "/Absences/add_attendance/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN"),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            if (refused(position, response)) {
                                return;
                            }

                            // Paints late through the holder field, then redraws.
                            lateCase();
                            notifyDataSetChanged();
                            Log.d("xxx", "DONE");

                        }

                    },
                    new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError volleyError) {

                            Log.d("xxx", "ERROR");
                            // Failure restores the pre-tap values.
                            restoreStatus(position, context.getString(R.string.con));

                        }
                    }
            ) {

                @Override
                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<>();
                    // Posts this row's student_id with the codes passed in.
                    params.put("student_id", id.get(position));
                    params.put("type", type);
                    params.put("excused", excused);

                    return params;
                }

                @Override
                public Map<String, String> getHeaders() {

                    Map<String, String> params = new HashMap<>();
                    params.put("Authtoken", auth.getSessionByKey("auth"));
                    params.put("Cllang", lang);
                    params.put("School-Token", sId.getSessionByKey("schoolId"));

                    return params;
                }
            };

            stringRequest.setShouldCache(false);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    (int) TimeUnit.SECONDS.toMillis(20),
                    10,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            AppController.getInstance().addToRequestQueue(stringRequest);

        } else {
            // Offline: restores the saved pair and toasts.
            restoreStatus(position, context.getString(R.string.con));
        }
    }

    /**
     * Absent for the special roles, called with "1" and "0"; the body again holds only student_id,
     * type and excused.
     */
    private void otherTypeAbsent(final int position, final String type, final String excused) {

        Connection connection = new Connection(context);
        boolean isOnline = connection.isOnline();
        if (isOnline) {
            StringRequest stringRequest = new StringRequest(
                    StringRequest.Method.POST, (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school.example/") + "/Absences/add_attendance/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN"),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            if (refused(position, response)) {
                                return;
                            }

                            // Paints absent through the holder field and redraws.
                            absentCase();
                            Log.d("xxx", "DONE");
                            notifyDataSetChanged();
                        }

                    },
                    new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError volleyError) {

                            Log.d("xxx", "ERROR");
                            restoreStatus(position, context.getString(R.string.con));

                        }
                    }
            ) {

                @Override
                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<>();
                    // Student id comes from id, not from student_user_id.
                    params.put("student_id", id.get(position));
                    params.put("type", type);
                    params.put("excused", excused);

                    return params;
                }

                @Override
                public Map<String, String> getHeaders() {

                    Map<String, String> params = new HashMap<>();
                    params.put("Authtoken", auth.getSessionByKey("auth"));
                    params.put("Cllang", lang);
                    params.put("School-Token", sId.getSessionByKey("schoolId"));

                    return params;
                }
            };

            stringRequest.setShouldCache(false);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    (int) TimeUnit.SECONDS.toMillis(20),
                    10,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            AppController.getInstance().addToRequestQueue(stringRequest);

        } else {
            // Offline: restores the saved pair and toasts.
            restoreStatus(position, context.getString(R.string.con));
        }
    }

    /**
     * Present for the special roles, called with "0" and "0"; apart from the painting it matches
     * the three methods above.
     */
    private void otherTypePresent(final int position, final String type, final String excused) {

        Connection connection = new Connection(context);
        boolean isOnline = connection.isOnline();
        if (isOnline) {
            StringRequest stringRequest = new StringRequest(
                    StringRequest.Method.POST, (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school.example/") + "/Absences/add_attendance/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN"),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            if (refused(position, response)) {
                                return;
                            }

                            // Paints present and redraws; unlike its siblings, nothing is logged
                            // on success.
                            presentCase();
                            notifyDataSetChanged();

                        }

                    },
                    new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError volleyError) {

                            Log.d("xxx", "ERROR");
                            restoreStatus(position, context.getString(R.string.con));

                        }
                    }
            ) {

                @Override
                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<>();
                    // student_id with type "0" and excused "0".
                    params.put("student_id", id.get(position));
                    params.put("type", type);
                    params.put("excused", excused);

                    return params;
                }

                @Override
                public Map<String, String> getHeaders() {

                    Map<String, String> params = new HashMap<>();
                    params.put("Authtoken", auth.getSessionByKey("auth"));
                    params.put("Cllang", lang);
                    params.put("School-Token", sId.getSessionByKey("schoolId"));

                    return params;
                }
            };

            stringRequest.setShouldCache(false);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    (int) TimeUnit.SECONDS.toMillis(20),
                    10,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            AppController.getInstance().addToRequestQueue(stringRequest);

        } else {
            // Offline: restores the saved pair and toasts.
            restoreStatus(position, context.getString(R.string.con));
        }
    }

    /**
     * Puts back the type and excused values saved before the last tap at this position, and shows
     * why the status was not saved.
     */
    private void restoreStatus(int position, String message) {
        // remove both reads and clears the entry, so a second failure for the same tap finds
        // nothing and only shows its message; tapping absent on a present row saves {"0","false"},
        // and a failure writes "0" and "false" back.
        String[] previous = previousStatus.remove(position);
        // With nothing saved, the lists are left as they are.
        if (previous != null) {
            type.set(position, previous[0]);
            excused.set(position, previous[1]);
            // Redraws so getView repaints the row from the restored pair.
            notifyDataSetChanged();
        }
        // The message is shown whether or not anything was restored.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * A response with an "error" text is the server refusing the status: the earlier one is put
     * back and the text is shown.
     */
    private boolean refused(int position, String response) {
        // A body that is not a JSON object throws JSONException and counts as accepted.
        try {
            // optString gives empty text when "error" is absent, so only a non-empty value is a
            // refusal; {"error":"Not allowed"} restores the row and toasts "Not allowed".
            String refusal = new JSONObject(response).optString("error");
            if (!refusal.isEmpty()) {
                restoreStatus(position, refusal);
                return true;
            }
        } catch (JSONException ignore) {
        }
        // Reached for accepted bodies and for bodies that fail to parse.
        return false;
    }

    /**
     * Highlights the present button and resets the other three to the default background and
     * #444444 text; the present button's own text colour is left unchanged.
     */
    private void presentCase() {

        holder.presentBtn.setBackground(ContextCompat.getDrawable(context, R.drawable.present_rounded));
        holder.absentBtn.setBackground(ContextCompat.getDrawable(context, R.drawable.att_default_rounded));
        holder.lateBtn.setBackground(ContextCompat.getDrawable(context, R.drawable.att_default_rounded));
        holder.excusedBtn.setBackground(ContextCompat.getDrawable(context, R.drawable.att_default_rounded));
        holder.absentBtn.setTextColor(Color.parseColor("#444444"));
        holder.lateBtn.setTextColor(Color.parseColor("#444444"));
        holder.excusedBtn.setTextColor(Color.parseColor("#444444"));
    }

    /**
     * Highlights excused and resets the other three the same way; the excused button's text colour
     * is not changed.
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
     * Highlights late with the same reset of the other three buttons.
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
     * Highlights absent with the same reset of the other three buttons.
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


   static class ViewHolder {
        @Bind(R.id.user_abs_img)
        CircleImageView userAbsImg;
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

        ViewHolder(View v) {
            // Runs the matching ViewBinder, which throws when any bound id is missing from the row
            // layout.
            ButterKnife.bind(this, v);

        }
    }


}
