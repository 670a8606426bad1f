/*
 * Lists the students of one lecture and, when the user taps a student, lets them choose a positive
 * or negative behavior and then opens BehaviorActivity with that student's id and a type code.
 * onCreate binds the views, then declare prepares the session stores, the language code and the
 * toolbar, then getStudents fetches the students with a GET request. The response fills parallel
 * lists that share one index per student and are given to the list adapter. The tap handler is
 * attached only after a successful parse.
 */
package com.app.classera.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.classera.R;
import com.app.classera.adapting.AddBehavStdListAdapter;
import com.app.classera.serverside.connection.connectivity.Connection;
import com.app.classera.util.AppController;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.SessionManager;
import com.app.classera.utilclass.CustomParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddBehavior extends AppCompatActivity {

    /**
     * Each SessionManager is opened in declare on its own named store; the request URL and headers
     * read their keys from these stores.
     */
    private SessionManager mainURLAndAccessToken, auth, cooke, sId;
    @Bind(R.id.list_std_beh)
    ListView listStdBeh;

    /**
     * Parallel per-student lists: the entries at index i in every filled list describe the same
     * student, in server order.
     */
    ArrayList<String> student_user_id, full_name, full_name_ara, profilepic, excused, type, cognitivePersonIds;
    private String language;
    /**
     * lang is either "eng" or "ara" and is sent as the Cllang header; roleId is read from the
     * OTHERUSERS store.
     */
    private String lang, roleId;
    private SessionManager otherUsers
            ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        // Binding must run before getStudents, because the response handler writes into
        // listStdBeh.
        ButterKnife.bind(this);

        //initialize and declare objects
        declare();

        //get students
        getStudents();
    }

    /**
     * The tap handler reads student_user_id at the tapped position, so it relies on the adapter
     * showing rows in the same order as the lists it was given. The position is made final so the
     * dialog callback can still use it after this method returns.
     */
    private void actions() {
        listStdBeh.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {

                AlertDialog.Builder builder = new AlertDialog.Builder(AddBehavior.this);
                builder.setTitle(getString(R.string.add_behavor));

                ArrayList<String> types = new ArrayList<>();
                // The row order matters: index 0 (positive) becomes type "1" and index 1
                // (negative) becomes type "2" in the dialog callback below.
                types.add(0, getString(R.string.posit_behavior));
                types.add(1, getString(R.string.negative_behavior));


                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(AddBehavior.this,
                        android.R.layout.simple_list_item_1, types);


                builder.setNegativeButton(getString(R.string.ignor), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                    }
                });

                // which is the index of the tapped dialog row. For example, tapping the negative
                // row gives which = 1, so BehaviorActivity receives type "2" and the tapped
                // student's id as stdId.
                builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        switch (which) {
                            case 0:
                                startActivity(new Intent(AddBehavior.this, BehaviorActivity.class).
                                        putExtra("stdId", student_user_id.get(i)).putExtra("type", "1"));
                                break;
                            case 1:
                                startActivity(new Intent(AddBehavior.this, BehaviorActivity.class).
                                        putExtra("stdId", student_user_id.get(i)).putExtra("type", "2"));
                                break;
                        }
                    }
                });
                builder.show();
            }
        });
    }

    /**
     * Must run before getStudents, because the request URL and headers read mainURLAndAccessToken,
     * auth, sId and lang.
     */
    private void declare() {
        mainURLAndAccessToken = new SessionManager(AddBehavior.this, "URLANDACCESS");
        auth = new SessionManager(AddBehavior.this, "Auth");
        language = new DeviceLanguage().getDeviceLanguage();
        // Only a device language equal to "english" (ignoring case) gives "eng"; every other value
        // gives "ara".
        if (language.equalsIgnoreCase("english")) {
            lang = "eng";
        } else {
            lang = "ara";
        }
        cooke = new SessionManager(AddBehavior.this, "Cooke");
        sId = new SessionManager(AddBehavior.this, "SID");
        otherUsers = new SessionManager(AddBehavior.this, "OTHERUSERS");
        roleId = otherUsers.getSessionByKey("users");
        Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        toolbar.setTitle(R.string.add_behavior);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        setSupportActionBar(toolbar);

        // The support action bar exists here because setSupportActionBar was just called with the
        // toolbar.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Reads the lectureId extra for both the log and the request's lecture_id parameter. Each call
     * replaces all lists with new empty ones, so a second call does not append to the students
     * from an earlier one.
     */
    public void getStudents() {

        Log.e("LIDX ", getIntent().getStringExtra("lectureId"));

        student_user_id = new ArrayList<>();
        full_name = new ArrayList<>();
        full_name_ara = new ArrayList<>();
        profilepic = new ArrayList<>();
        excused = new ArrayList<>();
        type = new ArrayList<>();
        cognitivePersonIds = new ArrayList<>();
        // When the device is offline, only the con toast is shown and no request is queued.
        new Connection(this);
        if (Connection.isOnline()) {
            // the CLASSERA build takes server and token from the session, other builds use fixed ones
            StringRequest request = new StringRequest(Request.Method.GET,
                    (CustomParam.school == CustomParam.SCHOOL.CLASSERA
                            ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.schoolportal.example/")
                  + "/behaviors/get_students_by_lecture_id?"
                  + (CustomParam.school == CustomParam.SCHOOL.CLASSERA
                            ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN")
                  + "&lecture_id=" + getIntent().getStringExtra("lectureId"),
                    new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    Log.e("STD DATA", response);

                    try {

                        // The body must be a JSON array whose objects each hold a User object with
                        // first_name, family_name, name_ara, id and image_url. A non-array body or
                        // any missing key throws and ends in the ndf toast, leaving the adapter
                        // and the tap handler unset.
                        JSONArray jsonArray = new JSONArray(response);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject principle = jsonArray.getJSONObject(i);

                            JSONObject stdData = principle.getJSONObject("User");
                            // For example, first_name "Sara" and family_name "Ali" give the
                            // display name "Sara Ali".
                            String fullName = stdData.getString("first_name") + " " + stdData.getString("family_name");
                            String name_ara = stdData.getString("name_ara");
                            String id = stdData.getString("id");
                            String profile_pic = stdData.getString("image_url");

                            // Index i always equals the current size of each list here, so add(i,
                            // ...) appends in server order.
                            full_name_ara.add(i, name_ara);
                            full_name.add(i, fullName);
                            student_user_id.add(i, id);
                            profilepic.add(i, profile_pic);
                        }

                        // An empty array still installs an empty adapter and attaches the tap
                        // handler.
                        listStdBeh.setAdapter(new AddBehavStdListAdapter(AddBehavior.this, student_user_id, full_name
                                , full_name_ara, profilepic));
                        actions();
                    } catch (Exception e) {
                        Toast.makeText(AddBehavior.this, getString(R.string.ndf), Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Any network or HTTP error ends here with a fixed English message instead of
                    // a string resource.
                    Toast.makeText(AddBehavior.this, "No Students Found!", Toast.LENGTH_SHORT).show();
                }
            }) {
                // Volley calls this when it sends the request, so the session values are read at
                // that moment.
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Authtoken", auth.getSessionByKey("auth"));
                    headers.put("Cllang", lang);
                    headers.put("School-Token", sId.getSessionByKey("schoolId"));
                    return headers;
                }
            };
            // The request runs on the app's shared Volley queue, and Volley delivers both
            // callbacks on the main thread, so they can touch views.
            AppController.getInstance().addToRequestQueue(request);
        } else {
            Toast.makeText(this, getString(R.string.con), Toast.LENGTH_SHORT).show();
        }
    }
}
