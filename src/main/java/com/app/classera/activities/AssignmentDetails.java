/*
 * Shows one assignment's settings to a teacher and lists either the sections or the students it
 * was published to. onCreate inflates the layout, binds the views and loads the session stores and
 * language code in declare. getTheDetails then sends one GET request whose listener fills each
 * text view from the JSON reply and picks a list adapter by the reply's publish type. The request
 * headers read auth, sId and lang, so declare must finish before the request goes out.
 */
package com.app.classera.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.classera.R;
import com.app.classera.adapting.SectionsAdapter;
import com.app.classera.adapting.SectionsOrStudentsAdapter;
import com.app.classera.fragments.TeacherAssignmentLists;
import com.app.classera.serverside.connection.connectivity.Connection;
import com.app.classera.util.AppController;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.ExpandableHeightListView;
import com.app.classera.util.ListInsideScroll;
import com.app.classera.util.SessionManager;
import com.app.classera.utilclass.CustomParam;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads extras from its launching Intent: id selects the assignment, title becomes the screen
 * title, and move together with cId decide where back navigation goes.
 */
public class AssignmentDetails extends AppCompatActivity {

    ArrayList<String> assignmentId, assignmentTitle, assignmentType, assignmentPublishingDatetime, assignmentDueDatetime;

    /**
     * Language code sent in the Cllang header, either eng or ara, set in declare.
     */
    private String lang;

    @Bind(R.id.assignment_title_txt)
    TextView assignmentTitleTxt;

    @Bind(R.id.publishing_datetime_txt)
    TextView publishingDatetimeTxt;

    @Bind(R.id.due_datetime_txt)
    TextView dueDatetimeTxt;

    @Bind(R.id.cutoff_datetime_txt)
    TextView cutoffDatetimeTxt;

    @Bind(R.id.mark_txt)
    TextView markTxt;

    @Bind(R.id.max_submissions_allowed_txt)
    TextView maxSubmissionsAllowedTxt;

    @Bind(R.id.question_by_question_txt)
    TextView questionByQuestionTxt;

    @Bind(R.id.random_answers_txt)
    TextView randomAnswersTxt;

    @Bind(R.id.random_questions_txt)
    TextView randomQuestionsTxt;

    @Bind(R.id.distribute_mark_on_questions_txt)
    TextView distributeMarkOnQuestionsTxt;

    @Bind(R.id.show_hints_txt)
    TextView showHintsTxt;

    @Bind(R.id.view_answers_txt)
    TextView viewAnswersTxt;

    @Bind(R.id.comments_txt)
    TextView commentsTxt;

    @Bind(R.id.accept_submission_attachment_txt)
    TextView acceptSubmissionAttachmentTxt;

    @Bind(R.id.allow_multiple_submissions_txt)
    TextView allowMultipleSubmissionsTxt;

    @Bind(R.id.assignment_password_txt)
    TextView assignmentPasswordTxt;

    @Bind(R.id.training_course_passing_percentage_txt)
    TextView trainingCoursePassingPercentageTxt;

    @Bind(R.id.multi_publish_datetime_txt)
    TextView multiPublishDatetimeTxt;

    /**
     * Holds one row per section or per student, depending on the reply; its adapter is set only
     * once the matching array has been read in full.
     */
    @Bind(R.id.list_s_or_stfd)
    ExpandableHeightListView listView;

    @Bind(R.id.s_or_std_or_label)
    TextView labelOfSOrStd;

    /**
     * Each SessionManager is opened with a store name; auth, sId and mainURLAndAccessToken supply
     * the token, the school id, and the request base with its access fragment.
     */
    private SessionManager auth, cooke, sId, mainURLAndAccessToken, otherUsers;

    private String roleId, language;

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.fragment_assignment_details);

        // Binding must follow setContentView, since the binder looks up every annotated id in the
        // inflated layout and fails on any it cannot find.
        ButterKnife.bind(this);

        // Created before getTheDetails, which reads the url and acc keys from this store while
        // building the request address.
        mainURLAndAccessToken = new SessionManager(this, "URLANDACCESS");

        // Installs a new process-wide CookieManager as the default handler each time this screen
        // is created, replacing any handler set before.
        CookieHandler.setDefault(new CookieManager());

        //init all.
        declare();

        AppController.getInstance().trackScreenView("Assignment Details");

        // Runs last because the request headers read auth, sId and lang, which declare has just
        // set.
        getTheDetails();
    }

    /**
     * Sends the request only when Connection reports the device online. Otherwise it shows the con
     * message and does nothing more, leaving the views as the layout defines them.
     */
    private void getTheDetails() {
        Connection connection = new Connection(this);
        if (connection.isOnline()) {
            StringRequest request;
            // The address is built as base, fixed path, a question mark, the access fragment taken
            // as is, then assignment_id set to the id extra. For the CLASSERA school, both base
            // and access fragment come from the session; for any other school, a fixed host and a
            // fixed access_token parameter are used. The session's acc value must therefore
            // already hold its own key and equals sign.
            request = new StringRequest(Request.Method.GET,
                    ((CustomParam.school == CustomParam.SCHOOL.CLASSERA) ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-portal.example/")
                            + "/assignments/teacher_get_assignment_details?"
                            + ((CustomParam.school == CustomParam.SCHOOL.CLASSERA) ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN")
                            + "&assignment_id=" + getIntent().getStringExtra("id"),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            parseRes(response);
                        }

                        // A missing key or a non-JSON body throws into the outer catch, which
                        // shows the load failure message. Text views set before the failing key
                        // keep their new values.
                        private void parseRes(String response) {
                            try {
                                // The body is parsed twice, once for the top-level publish_type
                                // and once for the assignment object, and both keys must be
                                // present.
                                String publishingLevel = new JSONObject(response).getString("publish_type");

                                JSONObject assignments = new JSONObject(response).getJSONObject("assignment");

                                // The nested Assignment object carries the settings shown below;
                                // its parent also holds the Lecture or Students array read further
                                // down.
                                JSONObject assignment = assignments.getJSONObject("Assignment");

                                // Each setting is shown as the text getString returns, so numbers
                                // and booleans appear as their JSON text. Each view is
                                // left-aligned after its text is set.
                                assignmentTitleTxt.setText(assignment.getString("title"));
                                assignmentTitleTxt.setGravity(Gravity.LEFT);

                                publishingDatetimeTxt.setText(assignment.getString("publishing_datetime"));
                                publishingDatetimeTxt.setGravity(Gravity.LEFT);

                                dueDatetimeTxt.setText(assignment.getString("due_datetime"));
                                dueDatetimeTxt.setGravity(Gravity.LEFT);

                                cutoffDatetimeTxt.setText(assignment.getString("cutoff_datetime"));
                                cutoffDatetimeTxt.setGravity(Gravity.LEFT);

                                markTxt.setText(assignment.getString("mark"));
                                markTxt.setGravity(Gravity.LEFT);

                                maxSubmissionsAllowedTxt.setText(assignment.getString("max_submissions_allowed"));
                                maxSubmissionsAllowedTxt.setGravity(Gravity.LEFT);

                                questionByQuestionTxt.setText(assignment.getString("question_by_question"));
                                questionByQuestionTxt.setGravity(Gravity.LEFT);

                                randomAnswersTxt.setText(assignment.getString("random_answers"));
                                randomAnswersTxt.setGravity(Gravity.LEFT);

                                randomQuestionsTxt.setText(assignment.getString("random_questions"));
                                randomQuestionsTxt.setGravity(Gravity.LEFT);

                                distributeMarkOnQuestionsTxt.setText(assignment.getString("distribute_mark_on_questions"));
                                distributeMarkOnQuestionsTxt.setGravity(Gravity.LEFT);

                                showHintsTxt.setText(assignment.getString("show_hints"));
                                showHintsTxt.setGravity(Gravity.LEFT);

                                viewAnswersTxt.setText(assignment.getString("view_answers"));
                                viewAnswersTxt.setGravity(Gravity.LEFT);

                                commentsTxt.setText(assignment.getString("comments"));
                                commentsTxt.setGravity(Gravity.LEFT);

                                acceptSubmissionAttachmentTxt.setText(assignment.getString("accept_submission_attachment"));
                                acceptSubmissionAttachmentTxt.setGravity(Gravity.LEFT);

                                allowMultipleSubmissionsTxt.setText(assignment.getString("allow_multiple_submissions"));
                                allowMultipleSubmissionsTxt.setGravity(Gravity.LEFT);

                                assignmentPasswordTxt.setText(assignment.getString("assignment_password"));
                                assignmentPasswordTxt.setGravity(Gravity.LEFT);

                                trainingCoursePassingPercentageTxt.setText(assignment.getString("training_course_passing_percentage"));
                                trainingCoursePassingPercentageTxt.setGravity(Gravity.LEFT);

                                multiPublishDatetimeTxt.setText(assignment.getString("multi_publish_datetime"));
                                multiPublishDatetimeTxt.setGravity(Gravity.LEFT);


                                // Only a publish_type of 2 selects the sections list; any other
                                // value, including an empty one, falls through to the students
                                // list.
                                if (publishingLevel.equalsIgnoreCase("2")) {

                                    labelOfSOrStd.setText(getString(R.string.ss_list));

                                    // This inner catch keeps a bad Lecture array from undoing the
                                    // text already filled in: it shows a short x1 toast and sets
                                    // no adapter.
                                    try {
                                        ArrayList<String> sectionsArr = new ArrayList<>();
                                        JSONArray sections = assignments.getJSONArray("Lecture");
                                        for (int i2 = 0; i2 < sections.length(); i2++) {
                                            JSONObject section = sections.getJSONObject(i2);

                                            String title = section.getJSONObject("Section").getString("title");
                                            String id = section.getJSONObject("Section").getString("id");

                                            // Adding at index i2 is the same as appending, because
                                            // the list already holds exactly i2 entries at that
                                            // point.
                                            sectionsArr.add(i2, title);
                                        }

                                        listView.setAdapter(new SectionsAdapter(AssignmentDetails.this, sectionsArr, "noi"));

                                        ListInsideScroll.allowScrolling(listView);
                                    } catch (Exception e) {
                                        Toast.makeText(AssignmentDetails.this, "x1", Toast.LENGTH_SHORT).show();
                                    }

                                } else {

                                    labelOfSOrStd.setText(getString(R.string.sts_list));


                                    try {
                                        ArrayList<String> studentNames = new ArrayList<>(),
                                                studentsAvatar = new ArrayList<>();

                                        // Every entry needs a User object with first_name,
                                        // family_name and avatar. A missing key in any entry
                                        // aborts the whole list and shows x2.
                                        JSONArray students = assignments.getJSONArray("Students");
                                        for (int i2 = 0; i2 < students.length(); i2++) {
                                            JSONObject student = students.getJSONObject(i2);

                                            // The full name joins the two name parts with one
                                            // space, so first_name A and family_name B give A B.
                                            String fullName = student.getJSONObject("User").getString("first_name")
                                                    + " " + student.getJSONObject("User").getString("family_name"),
                                                    avatar = student.getJSONObject("User").getString("avatar");

                                            // Names and avatars are added at the same index, so the
                                            // adapter can pair them by position.
                                            studentNames.add(i2, fullName);
                                            studentsAvatar.add(i2, avatar);
                                        }

                                        listView.setAdapter(new SectionsOrStudentsAdapter(AssignmentDetails.this, studentNames, studentsAvatar, "noi"));

                                        ListInsideScroll.allowScrolling(listView);

                                        // Only the students branch enables the list explicitly;
                                        // the sections branch leaves its enabled state as the
                                        // layout set it.
                                        listView.setEnabled(true);

                                    } catch (Exception e) {
                                        Toast.makeText(AssignmentDetails.this, "x2", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } catch (Exception e) {
                                Toast.makeText(AssignmentDetails.this, "Could not load assignment details", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, new Response.ErrorListener() {
                // Any Volley failure, such as a timeout or an HTTP error status, shows the same
                // message as a parse failure.
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(AssignmentDetails.this, "Could not load assignment details", Toast.LENGTH_SHORT).show();
                }
            }) {
                // Volley calls this when it performs the request, so auth, lang and sId must
                // already be set; declare sets all three during onCreate.
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Authtoken", auth.getSessionByKey("auth"));
                    params.put("Cllang", lang);
                    params.put("School-Token", sId.getSessionByKey("schoolId"));
                    return params;
                }
            };

            // Queued on the shared queue from AppController. Volley delivers the reply or error to
            // the listeners above on the main thread, which is why they can update the views
            // directly.
            AppController.getInstance().addToRequestQueue(request);
        } else {
            Toast.makeText(this, getString(R.string.con), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // The toolbar's home button goes through onBackPressed, so it follows the same move
            // rule as the system back key.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first and normally finishes this activity; the code after
        // it only decides whether to also start the list screen.
        super.onBackPressed();

        try {
            // A missing move extra makes getStringExtra return null. The resulting exception is
            // caught below, and the screen just finishes.
            if (getIntent().getStringExtra("move").equalsIgnoreCase("move")) {
                // When move equals move, TeacherAssignmentLists starts with the same cId and its
                // own move extra. NEW_TASK with CLEAR_TASK discards the existing task, so that
                // list becomes the only screen in it.
                startActivity(new Intent(this, TeacherAssignmentLists.class)
                        .putExtra("cId", getIntent().getStringExtra("cId"))
                        .putExtra("move", "move")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            } else {
                finish();
            }
        } catch (Exception e) {
            finish();
        }
    }

    private void declare() {
        setTitle(getIntent().getStringExtra("title"));

        auth = new SessionManager(this, "Auth");

        new DeviceLanguage();
        language = DeviceLanguage.getDeviceLanguage();

        // Only the device language english, in any letter case, maps to eng; every other value
        // maps to ara.
        if (language.equalsIgnoreCase("english")) lang = "eng";
        else lang = "ara";

        cooke = new SessionManager(this, "Cooke");

        sId = new SessionManager(this, "SID");

        assignmentId = new ArrayList<>();

        assignmentTitle = new ArrayList<>();

        assignmentType = new ArrayList<>();

        assignmentPublishingDatetime = new ArrayList<>();

        assignmentDueDatetime = new ArrayList<>();
    }
}
