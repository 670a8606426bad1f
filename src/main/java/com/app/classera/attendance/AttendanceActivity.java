package com.app.classera.attendance;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.classera.R;
import com.app.classera.database.DBHelper;
import com.app.classera.serverside.connection.connectivity.Connection;
import com.app.classera.serverside.requests.MultiPartAsync;
import com.app.classera.util.AppController;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.SessionManager;
import com.app.classera.utilclass.CustomParam;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Attendance of one course (extra "cId"): pick the lecture (section) and its time slot, then mark
 * each student present, absent, late or excused; each mark is saved at once by the list adapter.
 * A time slot missing from today's list can be added from the "to add" spinner. "Scan faces"
 * sends a class photo and lists the students the server recognises in it, already marked.
 */
public class AttendanceActivity extends AppCompatActivity {

    private static final int SCAN_FACES = 31;

    @Bind(R.id.list_of_lectures)
    Spinner listOfLectures;
    @Bind(R.id.list_of_time_slots)
    Spinner listOfTimeSlots;
    @Bind(R.id.list_of_time_slots_to_add)
    Spinner listOfTimeSlotsToAdd;
    @Bind(R.id.list_all_stds_attendace)
    ListView listAllStdsAttendace;
    @Bind(R.id.scan_faces)
    Button scan_faces;
    @Bind(R.id.scan_more_faces)
    Button scan_more_faces;
    @Bind(R.id.scan_devices)
    Button scanDevices;

    private SessionManager auth, sId, mainURLAndAccessToken;
    private String lang;
    private String courseId;
    private String userId;

    private ArrayList<String> lectureIds;
    private ArrayList<String> timeSlotIds;
    private ArrayList<String> timeSlotToAddIds;
    private String lectureId = "";
    private String timeslotId = "";

    // One entry per student, index for index, as AttandanceAdapter reads them.
    private ArrayList<String> id, student_user_id, full_name, full_name_ara, profilepic, excused, type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance);
        ButterKnife.bind(this);
        declare();
        listeners();
        getLectures();
    }

    private void declare() {
        setTitle(getString(R.string.attendss));
        mainURLAndAccessToken = new SessionManager(this, "URLANDACCESS");
        auth = new SessionManager(this, "Auth");
        sId = new SessionManager(this, "SID");
        if (new DeviceLanguage().getDeviceLanguage().equalsIgnoreCase("english")) {
            lang = "eng";
        } else {
            lang = "ara";
        }
        courseId = getIntent().getStringExtra("cId");
        userId = new DBHelper(this).getUserLogined().get(0).getUserid();
        // More faces can only be added to a scan already made. Nothing in the app matches
        // student devices, so that scan is not offered.
        scan_more_faces.setVisibility(View.GONE);
        scanDevices.setVisibility(View.GONE);
    }

    private void listeners() {
        listOfLectures.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long rowId) {
                lectureId = lectureIds.get(position);
                getTimeSlots();
                getTimeSlotsToAdd();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        listOfTimeSlots.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long rowId) {
                timeslotId = timeSlotIds.get(position);
                getStudents();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        listOfTimeSlotsToAdd.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long rowId) {
                // Position 0 is the "add a time slot" label.
                if (position != 0) {
                    addTimeSlot(timeSlotToAddIds.get(position));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        View.OnClickListener scan = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timeslotId.isEmpty()) {
                    Toast.makeText(AttendanceActivity.this, getString(R.string.choose_time_slot), Toast.LENGTH_SHORT).show();
                    return;
                }
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), SCAN_FACES);
            }
        };
        scan_faces.setOnClickListener(scan);
        scan_more_faces.setOnClickListener(scan);
    }

    private String base() {
        return CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-portal.example/";
    }

    private String acc() {
        return CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN";
    }

    /**
     * Sends a GET with the usual headers; the listener gets the body.
     */
    private void get(String url, Response.Listener<String> listener) {
        new Connection(this);
        if (!Connection.isOnline()) {
            Toast.makeText(this, getString(R.string.con), Toast.LENGTH_SHORT).show();
            return;
        }
        StringRequest request = new StringRequest(Request.Method.GET, url, listener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Attendance", "ERROR");
                Toast.makeText(AttendanceActivity.this, getString(R.string.noresultss), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return headers();
            }
        };
        AppController.getInstance().addToRequestQueue(request);
    }

    private Map<String, String> headers() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authtoken", auth.getSessionByKey("auth"));
        headers.put("Cllang", lang);
        headers.put("School-Token", sId.getSessionByKey("schoolId"));
        return headers;
    }

    /**
     * The teacher's lectures (sections) of the course. English prefers level_title and falls back
     * to level_title_ara when it is empty; Arabic the other way round.
     */
    private void getLectures() {
        get(base() + "/teachers/get_teacher_lectures?" + acc() + "&course_id=" + courseId, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                lectureIds = new ArrayList<>();
                ArrayList<String> titles = new ArrayList<>();
                try {
                    JSONArray array = new JSONArray(response);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject lecture = array.getJSONObject(i).getJSONObject("LectureDetailsView");
                        String title = lecture.optString(lang.equals("eng") ? "level_title" : "level_title_ara");
                        if (title.isEmpty()) {
                            title = lecture.optString(lang.equals("eng") ? "level_title_ara" : "level_title");
                        }
                        lectureIds.add(lecture.getString("id"));
                        titles.add(title);
                    }
                } catch (Exception e) {
                    Log.d("Attendance", "lectures: " + e.getMessage());
                }
                if (lectureIds.isEmpty()) {
                    Toast.makeText(AttendanceActivity.this, getString(R.string.noresultss), Toast.LENGTH_SHORT).show();
                }
                listOfLectures.setAdapter(spinnerAdapter(titles));
            }
        });
    }

    /**
     * The time slots of the chosen lecture, as [{"Timeslot": {"id", "title"}}].
     */
    private void getTimeSlots() {
        timeslotId = "";
        clearStudents();
        get(base() + "/Absences/get_lectuer_timeslot/?" + acc() + "&lecture_id=" + lectureId, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                timeSlotIds = new ArrayList<>();
                ArrayList<String> titles = new ArrayList<>();
                readTimeSlots(response, timeSlotIds, titles);
                if (timeSlotIds.isEmpty()) {
                    Toast.makeText(AttendanceActivity.this, getString(R.string.no_time_slots), Toast.LENGTH_SHORT).show();
                }
                listOfTimeSlots.setAdapter(spinnerAdapter(titles));
            }
        });
    }

    /**
     * Time slots the teacher may add to the chosen lecture, same shape as the lecture's slots.
     */
    private void getTimeSlotsToAdd() {
        get(base() + "/Absences/return_timeslot_to_add/?" + acc() + "&lecture_id=" + lectureId, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                timeSlotToAddIds = new ArrayList<>();
                ArrayList<String> titles = new ArrayList<>();
                timeSlotToAddIds.add("");
                titles.add(getString(R.string.add_time_slot));
                readTimeSlots(response, timeSlotToAddIds, titles);
                listOfTimeSlotsToAdd.setAdapter(spinnerAdapter(titles));
            }
        });
    }

    private void readTimeSlots(String response, ArrayList<String> ids, ArrayList<String> titles) {
        try {
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                JSONObject slot = array.getJSONObject(i).getJSONObject("Timeslot");
                ids.add(slot.getString("id"));
                titles.add(slot.getString("title"));
            }
        } catch (Exception e) {
            Log.d("Attendance", "time slots: " + e.getMessage());
        }
    }

    /**
     * Adds the slot to the chosen lecture, then reloads both slot lists.
     */
    private void addTimeSlot(final String slotId) {
        new Connection(this);
        if (!Connection.isOnline()) {
            Toast.makeText(this, getString(R.string.con), Toast.LENGTH_SHORT).show();
            return;
        }
        StringRequest request = new StringRequest(Request.Method.POST, base() + "/Absences/teacher_add_timeslots/?" + acc(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                getTimeSlots();
                getTimeSlotsToAdd();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(AttendanceActivity.this, getString(R.string.noresultss), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("lecture_id", lectureId);
                params.put("timeslot_id", slotId);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                return headers();
            }
        };
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * The students of the lecture with their mark for the chosen time slot. An answer for a slot
     * that is no longer chosen is dropped, so the marks shown are always saved for the slot shown.
     */
    private void getStudents() {
        final String lecture = lectureId, slot = timeslotId;
        get(base() + "/Absences/get_student_attendance_list/?" + acc() + "&lecture_id=" + lecture + "&timeslot_id=" + slot, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (!lecture.equals(lectureId) || !slot.equals(timeslotId)) {
                    return;
                }
                readStudents(response);
                listAllStdsAttendace.setAdapter(new AttandanceAdapter(AttendanceActivity.this, id, student_user_id,
                        full_name, full_name_ara, profilepic, excused, type, lecture, slot));
            }
        });
    }

    /**
     * [{"StudentAttendanceView": {"id", "student_user_id", "full_name", "full_name_ara",
     * "profilepic", "excused" ("true"/"false"), "type" ("0" present, "1" absent, "3" late)}}].
     */
    private void readStudents(String response) {
        clearStudents();
        try {
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                JSONObject student = array.getJSONObject(i).getJSONObject("StudentAttendanceView");
                id.add(student.getString("id"));
                student_user_id.add(student.getString("student_user_id"));
                full_name.add(student.getString("full_name"));
                full_name_ara.add(student.getString("full_name_ara"));
                profilepic.add(student.getString("profilepic"));
                excused.add(student.getString("excused"));
                type.add(student.getString("type"));
            }
        } catch (Exception e) {
            Log.d("Attendance", "students: " + e.getMessage());
        }
        if (full_name.isEmpty()) {
            Toast.makeText(this, getString(R.string.noresultss), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts the student lists afresh and shows no students until new ones are read.
     */
    private void clearStudents() {
        id = new ArrayList<>();
        student_user_id = new ArrayList<>();
        full_name = new ArrayList<>();
        full_name_ara = new ArrayList<>();
        profilepic = new ArrayList<>();
        excused = new ArrayList<>();
        type = new ArrayList<>();
        listAllStdsAttendace.setAdapter(null);
    }

    private ArrayAdapter<String> spinnerAdapter(ArrayList<String> titles) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, titles);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != SCAN_FACES || resultCode != RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        // The camera hands back the picture itself; it is written to a file for the upload.
        Bitmap photo = (Bitmap) data.getExtras().get("data");
        try {
            File file = new File(getCacheDir(), "faces_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            uploadThePhoto(file.getAbsolutePath());
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.noresultss), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The photo is uploaded and its URL, {"url": "..."}, is given to the face recognition.
     */
    private void uploadThePhoto(String path) {
        MultiPartAsync upload = new MultiPartAsync(this, path);
        upload.asyncDone(new MultiPartAsync.asyncDoneLoading() {
            @Override
            public void onFinish(String myResult) {
                try {
                    findFaces(new JSONObject(myResult).getString("url"));
                } catch (Exception e) {
                    Toast.makeText(AttendanceActivity.this, getString(R.string.noresultss), Toast.LENGTH_SHORT).show();
                }
            }
        });
        upload.execute();
    }

    /**
     * The server marks the students it recognises on the photo present for this lecture and time
     * slot, and answers with the students as getStudents does. Further photos add to the same
     * scan.
     */
    private void findFaces(final String imageUrl) {
        final String lecture = lectureId, slot = timeslotId;
        new Connection(this);
        if (!Connection.isOnline()) {
            Toast.makeText(this, getString(R.string.con), Toast.LENGTH_SHORT).show();
            return;
        }
        StringRequest request = new StringRequest(Request.Method.POST, base() + "/UsersTags/get_lecture_participants?" + acc(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (!lecture.equals(lectureId) || !slot.equals(timeslotId)) {
                    return;
                }
                readStudents(response);
                listAllStdsAttendace.setAdapter(new AttandanceAdapter2(AttendanceActivity.this, id, student_user_id,
                        full_name, full_name_ara, profilepic, excused, type, lecture, slot, userId));
                scan_more_faces.setVisibility(View.VISIBLE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(AttendanceActivity.this, getString(R.string.noresultss), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("lecture_id", lecture);
                params.put("timeslot_id", slot);
                params.put("image_url", imageUrl);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                return headers();
            }
        };
        AppController.getInstance().addToRequestQueue(request);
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
