/*
 * Lets the user record a behaviour entry for the student whose id arrives in the launching Intent,
 * and post it to the school server. onCreate binds the views and opens the session stores, then
 * fetches the behaviour groups. Picking a group loads that group's behaviours into the second
 * spinner, and picking a behaviour loads its actions into the third. Each spinner keeps a parallel
 * pair of id and title lists, where row 0 is a placeholder. The chosen behaviour, the chosen
 * action and the id returned by an attachment upload are kept in fields and read when the submit
 * button posts the form. Every request carries the same three headers, built from session values
 * and the device language.
 */
package com.app.classera.activities;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.app.classera.R;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.User;
import com.app.classera.serverside.connection.connectivity.Connection;
import com.app.classera.util.AppController;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.ImageFilePath;
import com.app.classera.util.SessionManager;
import com.app.classera.util.VolleyMultipartRequest;
import com.app.classera.utilclass.CustomParam;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BehaviorActivity extends AppCompatActivity {
    /**
     * These fields are package-visible so that the view binder in the same package can assign them
     * in bind and clear them in unbind.
     */
    @Bind(R.id.choose_behavior_groups)
    Spinner chooseBehaviorGroups;
    @Bind(R.id.choose_behavior_from_groups)
    Spinner chooseBehaviorFromGroups;
    @Bind(R.id.choose_actions)
    Spinner chooseActions;
    @Bind(R.id.behav_date)
    Button behavDate;
    @Bind(R.id.behav_details)
    EditText behavDetails;
    @Bind(R.id.show_to_parent)
    CheckBox showToParent;
    @Bind(R.id.show_to_std)
    CheckBox showToStd;
    @Bind(R.id.uplod_attach)
    Button uplodAttach;
    @Bind(R.id.submit_behav)
    Button submitBehav;
    @Bind(R.id.att_name)
    TextView att_name;
    /**
     * Holds the path resolved from the last picked file; getByteData reads it again to find the
     * MIME type of the upload.
     */
    String filePath;
    private SessionManager schooldIdChat;
    /**
     * When CustomParam.school is CLASSERA, this store's "url" value is the base of every request
     * URL and its "acc" value is the query text placed after '?'.
     */
    private SessionManager mainURLAndAccessToken;
    private SessionManager sId;
    /**
     * Set in declare to "eng" or "ara" and sent as the Cllang header.
     */
    private String lang;
    private String language;
    private SessionManager auth;
    private String roleId;
    private SessionManager otherUsers;
    /**
     * Created by the first upload only, and stopped in onDestroy; every other request goes to the
     * app-wide queue.
     */
    private RequestQueue rQueue;
    private SessionManager cooke;
    /**
     * Parallel lists: row i of the groups spinner shows titles[i] and stands for id[i], with row 0
     * the placeholder whose id is "0".
     */
    private ArrayList<String> id;
    private ArrayList<String> titles;

    /**
     * Same layout for the second spinner; both lists are cleared and refilled each time a group is
     * picked.
     */
    ArrayList<String> idFromGroup;
    private ArrayList<String> titleFromGroup;

    /**
     * Same layout for the actions spinner, rebuilt each time a behaviour is picked.
     */
    ArrayList<String> idActions;
    private ArrayList<String> titlesActions;
    /**
     * Sent as behavior_id; it stays "" until a behaviour row other than the placeholder is picked.
     */
    String behaviorFromGroupId = "";
    /**
     * null means no action is chosen, and submit then leaves action_id out.
     */
    String actionId;
    /**
     * Rows of logged-in users from DBHelper; submit reads only the first one, so get(0) needs at
     * least one row.
     */
    private ArrayList<User> userArrayList;
    private DBHelper DB;
    /**
     * Refreshed to today on each click of the date button and used as the dialog's starting date;
     * mMonth is zero-based, as Calendar gives it.
     */
    int mYear, mMonth, mDay;
    private int mHour, mMinute, mSec;
    /**
     * "" means no attachment; only the upload reply sets it to an id.
     */
    private String attachmentId = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views are bound first, and declare must run before getBehaviorGroups,
        // because the request reads the session stores and its reply fills lists that declare
        // creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_behavior_add);
        ButterKnife.bind(this);
        declare();
        getBehaviorGroups();
        listeners();
        uploadFromFileManager();
    }

    @Override
    protected void onDestroy() {
        // Only the upload queue belongs to this screen. It exists only if a file was uploaded, and
        // stopping it halts its dispatchers; requests on the app-wide queue are not touched here.
        if (rQueue != null) {
            rQueue.stop();
        }
        super.onDestroy();
    }


    /**
     * Parses inputDate with inputFormat and writes it out with outputFormat, both in the default
     * locale. If the input does not parse, the exception is swallowed and "" is returned.
     */
    public static String formateDateFromstring(String inputFormat, String outputFormat, String inputDate) {
        Date parsed = null;
        String outputDate = "";
        SimpleDateFormat df_input = new SimpleDateFormat(inputFormat, Locale.getDefault());
        SimpleDateFormat df_output = new SimpleDateFormat(outputFormat, Locale.getDefault());

        try {
            parsed = df_input.parse(inputDate);
            outputDate = df_output.format(parsed);

        } catch (ParseException e) {

        }
        return outputDate;
    }

    private void listeners() {
        behavDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Get Current Date
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                // The dialog opens on today's date, and the chosen date replaces the button's
                // text, which submit later sends as date.
                DatePickerDialog datePickerDialog = new DatePickerDialog(BehaviorActivity.this, R.style.DialogTheme,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // DatePicker gives zero-based months, so 1 is added: 0 becomes 1
                                // for January.
                                setTheValueOfBtnDate(year, (monthOfYear + 1), dayOfMonth);
                            }

                            private void setTheValueOfBtnDate(int year, int month, int day) {

                                // The date is built unpadded and then padded by reformatting:
                                // month 3 and day 5 give "yyyy-3-5", which comes out with
                                // "-03-05".
                                behavDate.setText(formateDateFromstring("yyyy-M-d", "yyyy-MM-dd", year + "-" + month + "-" + day));

                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });
        // The button's current text is sent as date whatever it holds, and behavior_id (the
        // second spinner's behaviour) is sent whether or not one was chosen.
        submitBehav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Offline, nothing is sent and the R.string.con toast appears; the form keeps its
                // values.
                Connection connection = new Connection(BehaviorActivity.this);
                if (connection.isOnline()) {
                    // For a CLASSERA school, the URL uses the stored base and "acc" query;
                    // otherwise it uses a fixed base and a fixed token query. Every request in
                    // this class builds its URL the same way.
                    StringRequest request = new StringRequest(Request.Method.POST,
                            (CustomParam.school == CustomParam.SCHOOL.CLASSERA ?
                                    mainURLAndAccessToken.getSessionByKey("url")
                                    : "https://api.school-platform.example/")
                                    + "/behaviors/add_student_behavior?"
                                    + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ?
                                    mainURLAndAccessToken.getSessionByKey("acc")
                                    : "access_token=YOUR_ACCESS_TOKEN"),
                            response -> {
                                // The reply is only logged; the screen stays open, its fields keep
                                // their values, and nothing is checked for success.
                                try {
                                    Log.e("RESBEHA ", response.toString());
                                } catch (Exception e) {

                                }
                            },
                            error -> Toast.makeText(BehaviorActivity.this, getString(R.string.ndf),
                                    Toast.LENGTH_SHORT).show()
                    ) {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            // Volley calls this when it builds the form body after the request is
                            // queued, so the values reflect the widgets at that moment.
                            Map<String, String> params = new HashMap<>();
                            // student comes from the Intent's "stdId" extra, and student_id from
                            // the first logged-in user row.
                            params.put("student", getIntent().getStringExtra("stdId"));
                            params.put("student_id", userArrayList.get(0).getUserid());
                            params.put("behavior_id", behaviorFromGroupId);
                            // The action goes only once one is chosen in the third spinner.
                            if (actionId != null) {
                                params.put("action_id", actionId);
                            }
                            params.put("date", behavDate.getText().toString());
                            // semester_id and year_id each sit in their own try, so a failure
                            // while reading one drops only that key and the request still goes.
                            try {
                                params.put("semester_id", userArrayList.get(0).getSemId());
                            } catch (Exception e) {
                                Log.e("semester_id ", "not found");
                            }
                            try {
                                params.put("year_id", userArrayList.get(0).getYearId());
                            } catch (Exception e) {
                                Log.e("Year ID ", "not found");
                            }

                            // A ticked box adds the key with the value "1"; an unticked box adds
                            // no key at all rather than "0".
                            if (showToParent.isChecked()) {
                                params.put("show_to_guardian", "1");
                            }
                            if (showToStd.isChecked()) {
                                params.put("show_to_student", "1");
                            }
                            // An attachment is sent only once an upload reply has set its id, and
                            // details only when the text is not empty.
                            if (!attachmentId.isEmpty()) {
                                params.put("attachment_id", attachmentId);
                            }

                            if (!behavDetails.getText().toString().isEmpty()) {
                                params.put("details", behavDetails.getText().toString());
                            }
                            Log.e("Params ", params.toString());
                            return params;
                        }

                        @Override
                        public Map<String, String> getHeaders() {
                            // Authtoken comes from the "Auth" store's "auth" key, and School-Token
                            // from the "SID" store's "schoolId" key; the other requests send the
                            // same three headers.
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("Authtoken", auth.getSessionByKey("auth"));
                            params.put("Cllang", lang);
                            params.put("School-Token", sId.getSessionByKey("schoolId"));
                            return params;
                        }
                    };
                    AppController.getInstance().addToRequestQueue(request);
                } else {
                    Toast.makeText(BehaviorActivity.this, getString(R.string.con), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void uploadFromFileManager() {
        // On API 23 and above without read permission, it asks for it with request code 100 but
        // still enables the button straight away; every branch ends in enableButton.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
                enableButton();
                return;
            }
            enableButton();
        } else
            enableButton();
    }

    public void enableButton() {
        // Opens the system picker for content of any type; request code 3 is the one
        // onActivityResult checks.
        uplodAttach.setOnClickListener(v -> {
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.setType("*/*");
            startActivityForResult(i, 3);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The upload starts as soon as a file is picked, before the form is submitted. Picking
        // again clears attachmentId and sets it once the new reply arrives.
        if (requestCode == 3 && resultCode == RESULT_OK) {
            // ImageFilePath turns the returned content URI into a file path, which is shown in
            // att_name and stored in filePath before the upload starts.
            Uri selectedImageUri = data.getData();
            filePath = ImageFilePath.getPath(getApplicationContext(), selectedImageUri);
            Log.e("PATH => ", filePath);
            att_name.setText(filePath);
            uploadImage(filePath);
        }
    }

    private void uploadImage(String path) {
        // Clearing the id first means a submit sent while the upload is still running carries no
        // attachment_id, rather than the one from an earlier file.
        attachmentId = "";
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST,
                (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-platform.example/") + "/behaviors/upload_behavior_attachment?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN"),
                response -> {
                    Log.d("ressssssoo", new String(response.data));
                    try {
                        // The reply body is read as JSON text, and its attachment_id becomes the
                        // id that submit sends.
                        JSONObject j = new JSONObject(new String(response.data));
                        // If the reply lacks attachment_id or is not JSON, attachmentId stays
                        // empty.
                        attachmentId = j.getString("attachment_id");
                    } catch (Exception e) {

                    }
                },
                error -> {
                    // The toast shows Volley's error message; the response body is logged only
                    // when a network response exists.
                    Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    // no response body when the request never reached the server
                    if (error.networkResponse != null) {
                        String statusCode = String.valueOf(error.networkResponse.statusCode);
                        try {
                            Log.e("BODX ", new String(error.networkResponse.data, "UTF-8"));
                        } catch (UnsupportedEncodingException e) {
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // content_type carries the file extension, not a MIME type: "notes.PDF" gives
                // "pdf", and a path with no dot gives null.
                params.put("content_type", getExt(path));
                return params;
            }

            @Override
            protected Map<String, VolleyMultipartRequest.DataPart> getByteData() {
                Map<String, VolleyMultipartRequest.DataPart> params = new HashMap<>();
                long imagename = System.currentTimeMillis();
                // The part name is the current millis followed directly by the extension, with no
                // dot between them: 1234 and "pdf" give "1234pdf". The bytes are read whole from
                // path, and the MIME type comes from filePath's extension.
                params.put("file", new VolleyMultipartRequest.DataPart(imagename + getExt(path),
                        getFileDataFromDrawable(path), getMimeType(filePath)));
                Log.e("Par ", params.toString());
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
        // The first argument is the initial timeout in milliseconds, set to 0; the retry count and
        // backoff multiplier keep Volley's defaults.
        volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Uploads share one queue of their own, separate from the app-wide queue the other
        // requests use.
        if (rQueue == null) {
            rQueue = Volley.newRequestQueue(this);
        }
        rQueue.add(volleyMultipartRequest);
    }

    /**
     * Returns the text after the last '.', in lower case. The dot must sit past index 0, so "x"
     * and ".env" both give null, and "/a/my.dir/file" gives "dir/file".
     */
    public String getExt(String url) {
        int i = url.lastIndexOf(".");
        if (i > 0) {
            return url.substring(i + 1).toLowerCase();
        } else {
            return null;
        }
    }

    /**
     * MimeTypeMap takes the extension from the path and then looks up its MIME type; an unknown
     * extension yields null.
     */
    private String getMimeType(String path) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    /**
     * The buffer is sized from File.length(), which is 0 for a missing file, cast to int, and
     * filled by one read call. If opening or reading fails, the stack trace is printed and the
     * buffer is returned as it stands, zero-filled where nothing was read.
     */
    public byte[] getFileDataFromDrawable(String path) {
        File file = new File(path);
        byte[] bytes = new byte[(int) file.length()];
        FileInputStream fis;
        BufferedInputStream bis;
        try {
            fis = new FileInputStream(file);
            bis = new BufferedInputStream(fis);
            bis.read(bytes, 0, bytes.length);
            bis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * It is called once from onCreate, so id and titles start empty and are not cleared. The query
     * also carries the Intent's "type" extra and the "schooldid" value of the SCHOOLID store.
     */
    private void getBehaviorGroups() {
        Connection connection = new Connection(BehaviorActivity.this);
        if (connection.isOnline()) {
            StringRequest request = new StringRequest(Request.Method.GET,
                    (CustomParam.school == CustomParam.SCHOOL.CLASSERA ?
                            mainURLAndAccessToken.getSessionByKey("url")
                            : "https://api.school-platform.example/")
                            + "/behaviors/get_behavior_groups?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ?
                            mainURLAndAccessToken.getSessionByKey("acc")
                            : "access_token=YOUR_ACCESS_TOKEN")
                            + "&type=" + getIntent().getStringExtra("type") + "&school_id=" + schooldIdChat.getSessionByKey("schooldid"),
                    response -> {
                        try {
                            Log.e("REBEHAV ", response);
                            JSONObject res = new JSONObject(response);
                            // If success is false, or the JSON does not parse, the groups spinner
                            // stays without an adapter and nothing is shown to the user.
                            if (res.getBoolean("success")) {
                                JSONArray msg = res.getJSONArray("message");
                                // index 0 is the spinner's placeholder entry
                                id.add(0, "0");
                                titles.add(0, getString(R.string.behavior_group));
                                // Each message item wraps a BehaviorGroup object, and item i
                                // becomes spinner row i + 1 in both lists.
                                for (int i = 0; i < msg.length(); i++) {
                                    JSONObject g = msg.getJSONObject(i);
                                    JSONObject bg = g.getJSONObject("BehaviorGroup");
                                    id.add(i + 1, bg.getString("id"));
                                    titles.add(i + 1, bg.getString("title"));
                                }
                                chooseBehaviorGroups.setAdapter(new ArrayAdapter(BehaviorActivity.this,
                                        android.R.layout.simple_list_item_1, titles));
                                // The listener is attached only after the adapter is set, so every
                                // row index it receives has an entry in id.
                                listenerGroups();
                            }
                        } catch (Exception e) {

                        }
                    },
                    error -> Toast.makeText(BehaviorActivity.this, getString(R.string.ndf),
                            Toast.LENGTH_SHORT).show()
            ) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Authtoken", auth.getSessionByKey("auth"));
                    params.put("Cllang", lang);
                    params.put("School-Token", sId.getSessionByKey("schoolId"));
                    return params;
                }
            };
            AppController.getInstance().addToRequestQueue(request);
        } else {
            Toast.makeText(BehaviorActivity.this, getString(R.string.con), Toast.LENGTH_SHORT).show();
        }
    }

    private void listenerGroups() {
        chooseBehaviorGroups.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Row 0 is the placeholder, so the selection a spinner reports right after its
                // adapter is set sends no request; each real pick fetches that group's behaviours.
                if (i != 0) {
                    getBehaviorFromGroups(id.get(i));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Loads the behaviours of group id, passed as the "&id=" query value, into the second spinner.
     */
    private void getBehaviorFromGroups(String id) {
        Connection connection = new Connection(BehaviorActivity.this);
        if (connection.isOnline()) {
            StringRequest request = new StringRequest(Request.Method.GET,
                    (CustomParam.school == CustomParam.SCHOOL.CLASSERA ?
                            mainURLAndAccessToken.getSessionByKey("url")
                            : "https://api.school-platform.example/")
                            + "/behaviors/get_behavior_from_group?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ?
                            mainURLAndAccessToken.getSessionByKey("acc")
                            : "access_token=YOUR_ACCESS_TOKEN") + "&id=" + id,
                    response -> {
                        try {
                            Log.e("FROM GROUP ", response);
                            JSONObject res = new JSONObject(response);
                            if (res.getBoolean("success")) {
                                JSONArray msg = res.getJSONArray("message");
                                // Clearing first keeps the rows of an earlier group from mixing
                                // with the new ones; the placeholder is added back at row 0.
                                idFromGroup.clear();
                                titleFromGroup.clear();
                                idFromGroup.add(0, "0");
                                titleFromGroup.add(0, getString(R.string.behavior_from_group));
                                for (int i = 0; i < msg.length(); i++) {
                                    JSONObject g = msg.getJSONObject(i);
                                    // Items here wrap a Behavior object, not a BehaviorGroup.
                                    JSONObject bg = g.getJSONObject("Behavior");
                                    idFromGroup.add(i + 1, bg.getString("id"));
                                    titleFromGroup.add(i + 1, bg.getString("title"));
                                }
                                // The spinner is made visible only on a successful reply; each
                                // reply replaces both its adapter and its listener.
                                chooseBehaviorFromGroups.setVisibility(View.VISIBLE);
                                chooseBehaviorFromGroups.setAdapter(new ArrayAdapter(BehaviorActivity.this,
                                        android.R.layout.simple_list_item_1, titleFromGroup));
                                chooseBehaviorFromGroups.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                        if (i != 0) {
                                            // The picked behaviour is kept for submit, and its
                                            // actions are then fetched into the third spinner.
                                            behaviorFromGroupId = idFromGroup.get(i);
                                            // An action chosen for another behaviour is not kept.
                                            actionId = null;
                                            getActions(idFromGroup.get(i));
                                        }
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> adapterView) {

                                    }
                                });
                            }
                        } catch (Exception e) {

                        }
                    },
                    error -> Toast.makeText(BehaviorActivity.this, getString(R.string.ndf),
                            Toast.LENGTH_SHORT).show()
            ) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Authtoken", auth.getSessionByKey("auth"));
                    params.put("Cllang", lang);
                    params.put("School-Token", sId.getSessionByKey("schoolId"));
                    return params;
                }
            };
            AppController.getInstance().addToRequestQueue(request);
        } else {
            Toast.makeText(BehaviorActivity.this, getString(R.string.con), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests the same get_behavior_from_group path with the behaviour's id, and reads each
     * item's BehaviorGroup object into the action lists.
     */
    final void getActions(String id) {
        Connection connection = new Connection(BehaviorActivity.this);
        if (connection.isOnline()) {
            StringRequest request = new StringRequest(Request.Method.GET,
                    (CustomParam.school == CustomParam.SCHOOL.CLASSERA ?
                            mainURLAndAccessToken.getSessionByKey("url")
                            : "https://api.school-platform.example/")
                            + "/behaviors/get_behavior_from_group?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ?
                            mainURLAndAccessToken.getSessionByKey("acc")
                            : "access_token=YOUR_ACCESS_TOKEN") + "&id=" + id,
                    response -> {
                        try {
                            Log.e("ACTIONS ", response);
                            JSONObject res = new JSONObject(response);
                            if (res.getBoolean("success")) {
                                JSONArray msg = res.getJSONArray("message");
                                idActions.clear();
                                titlesActions.clear();
                                idActions.add(0, "0");
                                titlesActions.add(0, getString(R.string.select_actions));
                                for (int i = 0; i < msg.length(); i++) {
                                    JSONObject g = msg.getJSONObject(i);
                                    JSONObject bg = g.getJSONObject("BehaviorGroup");
                                    idActions.add(i + 1, bg.getString("id"));
                                    titlesActions.add(i + 1, bg.getString("title"));
                                }
                                // With no actions, the spinner is hidden, since it would hold only
                                // the placeholder; actionId stays null because it was cleared
                                // before this fetch.
                                if (msg.length() == 0) {
                                    chooseActions.setVisibility(View.GONE);
                                } else {
                                    chooseActions.setVisibility(View.VISIBLE);
                                }
                                chooseActions.setAdapter(new ArrayAdapter(BehaviorActivity.this,
                                        android.R.layout.simple_list_item_1, titlesActions));
                                chooseActions.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                        // Going back to the placeholder row leaves actionId at the
                                        // last action picked.
                                        if (i != 0) {
                                            actionId = idActions.get(i);
                                        }
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> adapterView) {

                                    }
                                });
                            }
                        } catch (Exception e) {

                        }
                    },
                    error -> Toast.makeText(BehaviorActivity.this, getString(R.string.ndf),
                            Toast.LENGTH_SHORT).show()
            ) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Authtoken", auth.getSessionByKey("auth"));
                    params.put("Cllang", lang);
                    params.put("School-Token", sId.getSessionByKey("schoolId"));
                    return params;
                }
            };
            AppController.getInstance().addToRequestQueue(request);
        } else {
            Toast.makeText(BehaviorActivity.this, getString(R.string.con), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Loads the logged-in users, opens the session stores, picks the language code and sets up the
     * toolbar with a back arrow. It also creates the six spinner lists that the request replies
     * fill.
     */
    private void declare() {
        DB = new DBHelper(this);
        userArrayList = DB.getUserLogined();
        mainURLAndAccessToken = new SessionManager(this, "URLANDACCESS");
        auth = new SessionManager(this, "Auth");
        DeviceLanguage deviceLanguage = new DeviceLanguage();
        language = DeviceLanguage.getDeviceLanguage();
        // Any name other than "english", in any letter case, maps to "ara": "English" gives "eng"
        // and "Arabic" gives "ara".
        if (language.equalsIgnoreCase("english"))
            lang = "eng";
        else lang = "ara";
        cooke = new SessionManager(this, "Cooke");

        sId = new SessionManager(this, "SID");
        otherUsers = new SessionManager(this, "OTHERUSERS");
        roleId = otherUsers.getSessionByKey("users");
        Toolbar appBar = findViewById(R.id.my_toolbar);
        appBar.setTitle(R.string.add_behavior);
        appBar.setTitleTextColor(getResources().getColor(R.color.white));
        appBar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        // The three getSupportActionBar calls below rely on this toolbar having been set as the
        // action bar first.
        setSupportActionBar(appBar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        schooldIdChat = new SessionManager(this, "SCHOOLID");
        id = new ArrayList<>();
        titles = new ArrayList<>();
        idFromGroup = new ArrayList<>();
        titleFromGroup = new ArrayList<>();
        idActions = new ArrayList<>();
        titlesActions = new ArrayList<>();
    }
}
