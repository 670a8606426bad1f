/*
 * Shows one assessment's details for the logged-in user: a list, plus full mark, student mark and
 * percentage taken from the first cached detail row. onCreate sets up sessions and the user id,
 * resolves the assessment id from the intent, and then starts two independent loads. A Volley
 * request only decides whether percentages are hidden, and an AsyncTask refreshes the detail rows
 * and then calls init. Because the two can finish in either order, the hide flag is applied when
 * init builds the adapter and also by the status callback when the adapter already exists.
 * Offline, cached rows are shown and no status request is sent.
 */
package com.app.classera.activities;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.classera.R;
import com.app.classera.SplashScreen;
import com.app.classera.adapting.AssessmentsAdapter;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.AssessmentDetail;
import com.app.classera.database.oop.Assessments;
import com.app.classera.database.oop.User;
import com.app.classera.serverside.connection.connectivity.Connection;
import com.app.classera.serverside.requests.AssessmentDetailsAsync;
import com.app.classera.util.AppController;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.ListInsideScroll;
import com.app.classera.util.SessionManager;
import com.app.classera.util.ShowToastMessage;
import com.app.classera.utilclass.CustomParam;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AssessmentsDetails extends AppCompatActivity {
    private DBHelper DB;
    @Bind(R.id.list_detail_assessment)
    ListView list;
    private String lang, language, assessmentId, userId,
            cID;
    @Bind(R.id.nodatasd)
    TextView noData;
    @Bind(R.id.group_of_assessments)
    LinearLayout groupOfAssessments;
    @Bind(R.id.fullmark)
    TextView fullMark;
    @Bind(R.id.studentmark)
    TextView studentMark;
    @Bind(R.id.percentage)
    TextView percentage;

    private ArrayList<AssessmentDetail> assessmentData;
    /**
     * All stored assessments, indexed by the intent's "pos" when the screen is not opened with
     * type "new".
     */
    private ArrayList<Assessments> assesment;
    private ArrayList<User> user;
    private AssessmentsAdapter adapter;
    private SessionManager cooke, auth, sId, mainURLAndAccessToken,otherUsers;
    private String roleId;
    /**
     * False until the status response says "true". Read whenever the adapter is built.
     */
    boolean hide_percentage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assessments_details);
        ButterKnife.bind(this);
        mainURLAndAccessToken = new SessionManager(this, "URLANDACCESS");
        AppController.getInstance().trackScreenView("Assessments Details");
        CookieHandler.setDefault(new CookieManager());
        // declare sets DB and userId, which getAssessmentsId and both loads depend on, so this
        // order must hold.
        declare();
        getAssessmentsId();
        // Runs alongside getAssessmenDetail. Its response hides the summary group, sets
        // hide_percentage and rebuilds the adapter if it already exists.
        statusForAssessments();
        getAssessmenDetail();
    }

    private void statusForAssessments() {
        Connection con = new Connection(this);
        if (con.isOnline()) {
            // CLASSERA builds use the base url and the access-token query stored in the
            // URLANDACCESS session, and other builds use a fixed host and query. The user and
            // assessment ids are appended as query parameters.
            StringRequest sr = new StringRequest(Request.Method.GET,
                    (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.edu-portal.example/") +
                            "/Assessments/get_assessment_detail/?" +(CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN")+ "&user_id=" + userId
                            + "&assessment_id=" + assessmentId,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String check_status = jsonObject.getString("hide_percentage");
                                // Only the string "true", ignoring case, hides the summary group.
                                // A missing key throws and is swallowed, which leaves the flag
                                // false and the summary visible.
                                if (check_status.equalsIgnoreCase("true")) {

                                    hide_percentage = true;
                                    groupOfAssessments.setVisibility(View.GONE);
                                }else {
                                   hide_percentage = false;
                                }
                                // When init has not run yet nothing is built here, because init
                                // reads hide_percentage itself when it creates the adapter.
                                if (adapter != null) {
                                    adapter = new AssessmentsAdapter(AssessmentsDetails.this, hide_percentage);
                                    list.setAdapter(adapter);
                                }
                            } catch (Exception e) {


                            }
                        }
                    },
                    new Response.ErrorListener() {
                        // A failed status request leaves hide_percentage false and the summary
                        // visible.
                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    }) {

                public Map<String, String> getHeaders() {

                    Map<String, String> headers = new HashMap<>();
                    headers.put("Authtoken", auth.getSessionByKey("auth"));
                    headers.put("Cllang", lang);
                    headers.put("School-Token", sId.getSessionByKey("schoolId"));

                    return headers;
                }
            };
            AppController.getInstance().addToRequestQueue(sr);
        }
    }

    private void getAssessmenDetail() {
        Connection con = new Connection(this);
        if(con.isOnline()) {
            DB.deleteAssessmentsDetail();
            AssessmentDetailsAsync exe = new AssessmentDetailsAsync(this,
                    userId, assessmentId);
            exe.asyncDone(new AssessmentDetailsAsync.asyncDoneLoading() {
                @Override
                public void onFinish(String result) {
                    // "DONE" leads to init and "logout" leads to a full sign-out. Any other result
                    // string shows the no-data label and builds no adapter.
                    if (result.equals("DONE"))
                        init();
                    else if (result.equals("logout")) {
                        DB.deleteAllData();
                        // The splash screen opens in a new task that clears the back stack, so
                        // this screen cannot be returned to after the local data is wiped.
                        startActivity(new Intent(AssessmentsDetails.this, SplashScreen.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        new ShowToastMessage(AssessmentsDetails.this,
                                "Please provide a valid OAuth token");
                        ShowToastMessage.showToast();
                    }
                    else
                        noData.setVisibility(View.VISIBLE);
                }
            });
            // The thread-pool executor lets this task run without waiting behind other AsyncTasks
            // on the default serial executor.
            exe.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }else {
            assessmentData = DB.getAssessmentDetail();
            // Offline with cached rows, those rows are shown with an offline notice. With none,
            // only the connection message appears and no adapter is set.
            if(assessmentData.size()!=0) {
                init();
                new ShowToastMessage(this, getResources().getString(R.string.urwoff) + " " + getResources().getString(R.string.con));
                ShowToastMessage.showToast();
            }else {
                new ShowToastMessage(this, getResources().getString(R.string.con));
                ShowToastMessage.showToast();
            }
        }
    }

    private void init() {
        // Requires at least one detail row, since every summary value comes from row 0.
        adapter = new AssessmentsAdapter(this,hide_percentage);
        list.setAdapter(adapter);

        assessmentData = DB.getAssessmentDetail();
        fullMark.setText(getResources().getString(R.string.fmark)+assessmentData.get(0).getFullmark());
        studentMark.setText(getResources().getString(R.string.smark)+assessmentData.get(0).getStudentMark());
        percentage.setText(getResources().getString(R.string.perce)+assessmentData.get(0).getPercentage()+"%");

        // The percentage text is parsed as a double. For example, "48.5" is below 50 and shows in
        // the bad color, while "50" shows in the good color. Text that is not a number throws
        // NumberFormatException.
        if (Double.valueOf(assessmentData.get(0).getPercentage())<50){
            percentage.setTextColor(getResources().getColor(R.color.bad));
        }else {
            percentage.setTextColor(getResources().getColor(R.color.good));
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void declare() {
        setTitle(getResources().getString(R.string.asre));
        ColorDrawable colorDrawable
                = new ColorDrawable(getResources().getColor(R.color.colorPrimary));
        getSupportActionBar().setBackgroundDrawable(colorDrawable);
        DB = new DBHelper(this);
        user = DB.getUserLogined();
        // Requires at least one logged-in user row.
        userId = user.get(0).getUserid();
        ListInsideScroll.allowScrolling(list);

        auth = new SessionManager(this, "Auth");
        DeviceLanguage dl = new DeviceLanguage();
        language = dl.getDeviceLanguage();
        // Any device language other than "english", compared ignoring case, maps to "ara".
        if (language.equalsIgnoreCase("english"))
            lang = "eng";
        else
            lang = "ara";

        cooke = new SessionManager(this, "Cooke");
        sId = new SessionManager(this, "SID");
    }

    private void getAssessmentsId() {
        Intent i = getIntent();
        // pos defaults to 0. With type "old" and pos 2, the id is that of the third stored
        // assessment. The "type" extra must be present, because equals is called on it.
        int pos = i.getIntExtra("pos", 0);
        assesment = DB.getAssessmentsData("all", "");
        if (i.getStringExtra("type").equals("new"))
            assessmentId = i.getStringExtra("id");
        else
            assessmentId = assesment.get(pos).getId();

    }
}
