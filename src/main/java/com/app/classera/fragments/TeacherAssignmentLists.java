/*
 * Shows a teacher's assignments for one course as a paged list, and its floating button opens the
 * create screen. Each resume resets paging to page 1 and fetches it, and reaching the bottom of
 * the list once scrolling stops fetches the page held in noOfPages. getTheAssignmentList sends a
 * GET with headers taken from sessions. It parses the "list" array into eight parallel string
 * lists and hands them to a new ListAssignmentsAdapting. noOfPages and loadingMore are the shared
 * paging state: a filled page advances noOfPages, while errors and empty later pages set
 * loadingMore to stop further scroll fetches.
 */
package com.app.classera.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.classera.MainActivity;
import com.app.classera.R;
import com.app.classera.adapting.ListAssignmentsAdapting;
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

public class TeacherAssignmentLists extends AppCompatActivity{

    /**
     * Parallel lists indexed by row, so entry x of each describes the same assignment; they are
     * rebuilt from scratch on every response and passed to the adapter together in a fixed
     * argument order.
     */
    ArrayList<String> assignmentId;
    ArrayList<String> assignmentTitle;
    ArrayList<String> assignmentType;
    ArrayList<String> assignmentPublishingDatetime;
    ArrayList<String> assignmentDueDatetime;
    ArrayList<String> show_responses;
    ArrayList<String> show_hints;
    ArrayList<String> distribute_mark_on_questions;
    private String language, lang;
    private SessionManager auth;
    private SessionManager cooke;
    private SessionManager otherUsers;
    private View teacherAssignmentListView;

    //pagination
    private int noOfPages = 1;
    /**
     * Once true, reaching the bottom of the list no longer asks for another page. It is set by a
     * parse failure, a network error or an empty later page and is cleared in onResume and onDestroy.
     */
    private boolean loadingMore = false;

    @Bind(R.id.list_of_t_assignment)
    ListView listOfTAssignment;
    @Bind(R.id.fab_add_assignment)
    FloatingActionButton fabAddAssignmnet;


    /**
     * Course id from the launching intent's "cId" extra; it is null when the extra is absent, and
     * then appears as course_id=null in the request URL.
     */
    String cID;

    private String roleId;
    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate on first start too, so this is where page 1 is first loaded; coming
        // back from the create screen also reloads page 1 and re-enables scroll paging.
        noOfPages =1;
        loadingMore = false;
        getTheAssignmentList();
    }
    private SessionManager mainURLAndAccessToken;
    private SessionManager sidSession;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_t_assign);
        ButterKnife.bind(this);
        // Installs a new, empty CookieManager as the JVM-wide default cookie handler each time
        // this activity is created.
        CookieHandler.setDefault(new CookieManager());
        // declare must run before any request, because getHeaders reads auth, lang and sidSession,
        // which only declare sets.
        declare();
        AppController.getInstance().trackScreenView("Teacher Assignment Lists Fragment");
        // Set here, before onResume builds the first URL from this session's url and acc entries.
        mainURLAndAccessToken = new SessionManager(this, "URLANDACCESS");

        try {
            cID = getIntent().getStringExtra("cId");
        }catch (Exception e){}
        listOfTAssignment.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                if(i==SCROLL_STATE_IDLE){

                    // Bottom test: the last visible position, less the header and footer counts,
                    // is at or past the final index. Example: with 30 rows and no headers or
                    // footers, a last visible position of 29 gives 29 >= 29, so the next page is
                    // fetched.
                    if(listOfTAssignment.getLastVisiblePosition()-listOfTAssignment.getHeaderViewsCount()-
                            listOfTAssignment.getFooterViewsCount() >=(listOfTAssignment.getCount()-1)){
                        //now your listview has hit the bottom

                        if (!loadingMore){
                            // Uses the current noOfPages, which points one past the last page that
                            // returned rows.
                            getTheAssignmentList();
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });

        fabAddAssignmnet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads "cId" from the intent again rather than using cID, and forwards it under
                // the key "cID".
                startActivity(new Intent(TeacherAssignmentLists.this,
                        CreateExamAndAssignment.class)
                        .putExtra("cID", getIntent().getStringExtra("cId")));
            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar home button takes the same path as the back key.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs before the check below, whichever branch is then taken.
        super.onBackPressed();
        try {
            // A "move" extra equal to "move" in any case opens MainActivity in a fresh task with
            // "move" set to "courses". With no extra, getStringExtra returns null,
            // equalsIgnoreCase throws, and the catch only finishes.
            if (getIntent().getStringExtra("move").equalsIgnoreCase("move")) {
                startActivity(new Intent(this,MainActivity.class)
                        .putExtra("move", "courses")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            } else {
                this.finish();
            }
        }catch (Exception e){
            this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paging state is reset here as well as in onResume.
        noOfPages =1;
        loadingMore = false;
    }

    private void getTheAssignmentList() {
       // Captures the page this request asks for, so the response advances paging from that page
       // rather than from whatever noOfPages holds when it arrives.
       final int requestedPage = noOfPages;
       // With the CLASSERA school, the base URL and the access-token query come from the
       // URLANDACCESS session; any other school uses the fixed host and access_token shown. r is
       // always 30. Example: noOfPages 2 ends the URL with &course_id=<cID>&p=2&r=30.
       final StringRequest request = new StringRequest(Request.Method.GET,
                (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url"):
                        "https://api.school.example/")+"/assignments/get_teacher_assignment_list?"+(CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc"):
                        "access_token=YOUR_ACCESS_TOKEN")+"&course_id=" + cID + "&p=" + noOfPages + "&r=30",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String re) {
                        // parseRes catches its own exceptions, so the raw response is logged after
                        // it even when parsing fails.
                        parseRes(re);
                        Log.d("re stds :", re);
                    }

                    private void parseRes(String re) {
                        try {
                            // Expects an object whose "list" array holds objects that each wrap an
                            // "Assignment" object. A missing "list", "Assignment", id, title,
                            // type, publishing_datetime or due_datetime throws into the catch
                            // below.
                            JSONObject obj = new JSONObject(re);
                            JSONArray assignments = obj.getJSONArray("list");
                            // The fields are replaced before the length check, so an empty page
                            // also swaps them for empty lists while the adapter already set stays
                            // on screen.
                            assignmentId = new ArrayList<>();
                            assignmentTitle = new ArrayList<>();
                            assignmentType = new ArrayList<>();
                            assignmentPublishingDatetime = new ArrayList<>();
                            assignmentDueDatetime = new ArrayList<>();
                            show_responses = new ArrayList<>();
                            show_hints = new ArrayList<>();
                            distribute_mark_on_questions = new ArrayList<>();
                            if (assignments.length() > 0) {
                                for (int x = 0; x < assignments.length(); x++) {

                                    JSONObject assignment = assignments.getJSONObject(x).getJSONObject("Assignment");
                                    // Index x always equals the current size here, so add(x, ...)
                                    // appends.
                                    assignmentId.add(x, assignment.getString("id"));
                                    assignmentTitle.add(x, assignment.getString("title"));
                                    assignmentType.add(x, assignment.getString("type"));
                                    assignmentPublishingDatetime.add(x, assignment.getString("publishing_datetime"));
                                    assignmentDueDatetime.add(x, assignment.getString("due_datetime"));
                                    // A missing show_responses, show_hints or
                                    // distribute_mark_on_questions falls back to "false", so
                                    // each list always holds one entry per row.
                                    try {
                                        show_responses.add(x, assignment.getString("show_responses"));
                                    } catch (Exception e) {
                                        show_responses.add(x, "false");
                                    }
                                    try {
                                        show_hints.add(x, assignment.getString("show_hints"));
                                    } catch (Exception e) {
                                        show_hints.add(x, "false");
                                    }
                                    try {
                                        distribute_mark_on_questions.add(x,assignment.getString("distribute_mark_on_questions"));
                                    }catch (Exception e){
                                        distribute_mark_on_questions.add(x,"false");
                                    }
                                }
                                // noOfPages advances only after a non-empty page. An empty later
                                // page stops scroll paging until the next resume. Each page
                                // replaces the list, and the new adapter shows it from its first row.
                                setTheAdapter();
                                // Example: page 2 returns rows, so noOfPages becomes 3 and the
                                // next bottom scroll asks for p=3.
                                noOfPages = requestedPage + 1;

                            } else {

                                // An empty page 1 only shows the toast and leaves loadingMore
                                // false, so each later bottom scroll asks for page 1 again.
                                if (requestedPage > 1) {
                                    loadingMore = true;
                                } else {
                                    Toast.makeText(TeacherAssignmentLists.this, "No Assignmnets for this course.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception e) {
                            // Any parse failure disables scroll paging until the next resume.
                            loadingMore = true;
                            // A parse error shows the same toast as an empty first page.
                            Toast.makeText(TeacherAssignmentLists.this, "No Assignmnets for this course.", Toast.LENGTH_SHORT).show();
                        }

                    }

                    private void setTheAdapter() {

                        // A new adapter is built for every filled page; cID sits between the
                        // publishing and due date lists in the argument order.
                        listOfTAssignment.setAdapter(new ListAssignmentsAdapting(TeacherAssignmentLists.this,
                                assignmentId,
                                assignmentTitle,
                                assignmentType,
                                assignmentPublishingDatetime, cID, assignmentDueDatetime, show_responses, show_hints,distribute_mark_on_questions));

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network failure shows no message, and the rows already listed stay as
                        // they were.
                        loadingMore = true;
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                // Volley calls this when sending. Authtoken comes from the Auth session, Cllang is
                // the "eng" or "ara" set by declare, and School-Token is the SID session's
                // schoolId.
                headers.put("Authtoken", auth.getSessionByKey("auth"));
                headers.put("Cllang", lang);
                headers.put("School-Token", sidSession.getSessionByKey("schoolId"));
                return headers;
            }
        };
        // The request joins the app-wide Volley queue; both listeners run on the main thread,
        // where they touch the views and the paging fields.
        AppController.getInstance().addToRequestQueue(request);
    }

    private void declare() {
        setTitle(getResources().getString(R.string.tassign));
        auth = new SessionManager(this, "Auth");
        DeviceLanguage dv = new DeviceLanguage();
        language = dv.getDeviceLanguage();
        // Only a device language of "english", in any case, maps to "eng"; every other value maps
        // to "ara".
        if (language.equalsIgnoreCase("english")) {
            lang = "eng";
        } else {
            lang = "ara";
        }
        cooke = new SessionManager(this, "Cooke");
        // Supplies the School-Token header value.
        sidSession = new SessionManager(TeacherAssignmentLists.this, "SID");
    }
}
