/*
 * Fetches the questions of one assignment from the server and shows them in a list, with a button
 * that opens the screen for adding a question. onCreate binds the views and runs declare to set up
 * the session stores and language code, then sends the request. onResume sends the request again
 * each time the screen comes back to the front. The response is parsed into five parallel lists,
 * one entry per question, and these feed a single adapter. The intent extras id, title, move and
 * cId drive the URL, the title bar, the adapter and the target of the back button.
 */
package com.app.classera.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.classera.R;
import com.app.classera.adapting.ListQuestionsAdapting;
import com.app.classera.util.AppController;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.SessionManager;
import com.app.classera.utilclass.CustomParam;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows the list of questions of a certain assignment.
 */

public class AssignmentQustionsLists extends AppCompatActivity {

    /**
     * List view to put the list of questions inside.
     */
    @Bind(R.id.list_of_t_q)
    ListView listOfTQ;
    /**
     * Float button to add questions.
     */
    @Bind(R.id.fab_add_q)
    FloatingActionButton fabAddQ;
    /**
     * Data about if the user is loading 'showing more' data or not.
     */
    private boolean loadingMore;
    /**
     * The class Array list as an ArrayList.
     */
    ArrayList<String> qId, qTitle, qType, qMark, qAnswer;
    /**
     * Language string to send in the headers.
     */
    private String lang, language;
    /**
     * Integer to hold the number of pages.
     */
    private int noOfPages = 1;
    /**
     * SessionManager instance to save the URL.
     */
    private SessionManager mainURLAndAccessToken;
    /**
     * SessionManager instance to save the Cooke.
     */
    private SessionManager cooke;
    /**
     * SessionManager instance to save the Authentication data.
     */
    private SessionManager auth;
    String cID;
    private SessionManager otherUsers, sId;
    private String roleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_t_assign_question);
        // Must run before any use of fabAddQ or listOfTQ, because it fills both fields from the
        // layout set on the line above.
        ButterKnife.bind(this);

        mainURLAndAccessToken = new SessionManager(this, "URLANDACCESS");
        // Installs a new in-memory cookie store as the process-wide default, replacing any earlier
        // default handler, each time this activity is created.
        CookieHandler.setDefault(new CookieManager());

        // declare must come before getTheAssignmentList, because the request headers read auth,
        // sId and lang, which declare sets.
        declare();

        AppController.getInstance().trackScreenView("Teacher Assignment Lists Fragment");

        getTheAssignmentList();

        // Passes this screen's assignment id and its three settings extras on unchanged; an extra
        // absent here arrives as null there.
        fabAddQ.setOnClickListener(v -> startActivity(new Intent(AssignmentQustionsLists.this, AddQuestionsActivity.class)
                .putExtra("id", getIntent().getStringExtra("id"))
                .putExtra("show_hints", getIntent().getStringExtra("show_hints"))
                .putExtra("distribute_mark_on_questions", getIntent().getStringExtra("distribute_mark_on_questions"))
                .putExtra("show_responses", getIntent().getStringExtra("show_responses"))));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first. When the extra move equals move, AssignmentDetails
        // is then started as the root of a fresh task; otherwise finish is called. A missing move
        // extra makes getStringExtra return null, and the exception that follows also leads to
        // finish.
        super.onBackPressed();
        try {
            if (getIntent().getStringExtra("move").equalsIgnoreCase("move"))
                startActivity(new Intent(AssignmentQustionsLists.this, AssignmentDetails.class)
                        .putExtra("cId", getIntent().getStringExtra("cId"))
                        .putExtra("move", "move")
                        .putExtra("title", getIntent().getStringExtra("title"))
                        .putExtra("id", getIntent().getStringExtra("id"))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            else
                finish();
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first launch right after onCreate and again on every return to this screen, so
        // the list is rebuilt from the server each time.
        getTheAssignmentList();
    }

    /**
     * Getting list of questions from the back-end server.
     */
    private void getTheAssignmentList() {
        // For the CLASSERA school the base URL and the access token query come from the
        // URLANDACCESS session; for any other school both are fixed text. The id extra is appended
        // last, so a missing extra sends assignment_id=null.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, ((CustomParam.school == CustomParam.SCHOOL.CLASSERA ?
                mainURLAndAccessToken.getSessionByKey("url") :
                "https://api.lms.example/") +
                "/Questions/teacher_question_list?" +
                (CustomParam.school == CustomParam.SCHOOL.CLASSERA ?
                        mainURLAndAccessToken.getSessionByKey("acc") :
                        "access_token=YOUR_ACCESS_TOKEN") + "&assignment_id=" + getIntent().getStringExtra("id")), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                parseRes(response);
                Log.d("re stds :", response);
            }

            private void parseRes(String response) {
                try {
                    // The five lists are recreated on every response, so the adapter never mixes
                    // in questions from an earlier fetch. If parsing fails partway, the lists keep
                    // the items read so far, but no adapter is set from them.
                    qId = new ArrayList<>();
                    qTitle = new ArrayList<>();
                    qType = new ArrayList<>();
                    qMark = new ArrayList<>();
                    qAnswer = new ArrayList<>();
                    JSONArray jsonArray = new JSONArray(response);
                    int i = 0;
                    while (i < jsonArray.length()) {
                        // Each array element must wrap its fields in a QuestionsView object; a
                        // missing object or key throws and jumps to the catch below. Because i
                        // always equals the current list size, add(i, ...) appends, so index i
                        // means the same question in every list. For example, a first element with
                        // id 5 and mark 10 puts 5 at qId[0] and 10 at qMark[0].
                        JSONObject jsonObject = jsonArray.getJSONObject(i).getJSONObject("QuestionsView");
                        qId.add(i, jsonObject.getString("id"));
                        qTitle.add(i, jsonObject.getString("text"));
                        qType.add(i, jsonObject.getString("type"));
                        qMark.add(i, jsonObject.getString("mark"));
                        qAnswer.add(i, jsonObject.getString("correct_answer_text"));
                        i++;
                    }
                    setTheAdapter();
                } catch (Exception e) {
                    Log.e("re stds :", "Could not read the question list", e);
                    // A body that is not a JSON array, or any element lacking one of the five
                    // fields, ends here with the no-questions message.
                    Toast.makeText(AssignmentQustionsLists.this, getString(R.string.no_q), Toast.LENGTH_SHORT).show();
                }
            }

            private void setTheAdapter() {
                // Builds a new adapter on each successful response, replacing the old one, and
                // also passes it the assignment id and title extras.
                listOfTQ.setAdapter(new ListQuestionsAdapting(AssignmentQustionsLists.this, qId, qTitle, qType, qMark, getIntent().getStringExtra("id"), getIntent().getStringExtra("title"), qAnswer));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP errors set loadingMore and show the same no-questions message as
                // a parse failure, leaving the current list as it was.
                loadingMore = true;
                Toast.makeText(AssignmentQustionsLists.this, getString(R.string.no_q), Toast.LENGTH_SHORT).show();
            }
        }) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                // Volley calls this when the request is sent, so auth, sId and lang must already
                // be set by declare.
                params.put("Authtoken", auth.getSessionByKey("auth"));
                params.put("Cllang", lang);
                params.put("School-Token", sId.getSessionByKey("schoolId"));
                return params;
            }
        };

        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    private void declare() {
        setTitle(getIntent().getStringExtra("title"));
        auth = new SessionManager(this, "Auth");
        DeviceLanguage deviceLanguage = new DeviceLanguage();
        language = deviceLanguage.getDeviceLanguage();
        if (language.equalsIgnoreCase("english"))
            lang = "eng";
        else
            lang = "ara";
        cooke = new SessionManager(this, "Cooke");
        sId = new SessionManager(this, "SID");

    }

}
