/*
 * Shows the details of one exam or assignment and lets the student start it. onCreate binds the
 * views, stores the assignment and course ids from the intent in sessions, and posts a request for
 * the assignment info. A DONE result from Parser leads to init, which reads the row back through
 * DBHelper and fills the labels. The start button either asks for a password or clears the stored
 * exam state before ApiRequestsHelper fetches the questions. examInfoArray is filled only after a
 * successful response, so the button depends on that order.
 */
package com.app.classera.solve_exam;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.classera.MainActivity;
import com.app.classera.R;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.Examinfo;
import com.app.classera.database.oop.User;
import com.app.classera.serverside.connection.connectivity.Connection;
import com.app.classera.serverside.parser.Parser;
import com.app.classera.serverside.requests.ApiRequestsHelper;
import com.app.classera.util.AppController;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.SessionManager;
import com.app.classera.util.ShowToastMessage;
import com.app.classera.utilclass.CustomParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ExamInfo extends AppCompatActivity {

    @Bind(R.id.ex_name)
    TextView examName;
    @Bind(R.id.teacher_n)
    TextView teacherName;
    @Bind(R.id.ex_create_date)
    TextView createDate;
    @Bind(R.id.ex_time_limit)
    TextView timeLimit;
    @Bind(R.id.ex_max_mark)
    TextView maxMark;
    @Bind(R.id.ex_due_date)
    TextView dueDate;
    @Bind(R.id.ex_submissions)
    TextView submissions;
    @Bind(R.id.ex_other_com)
    TextView otherComments;
    @Bind(R.id.ex_btn_start)
    Button startButton;
    @Bind(R.id.showanswers)
    Button showAnswers;
    @Bind(R.id.card_view)
   CardView card;

    /**
     * mainURLAndAccessToken is created in onCreate, while auth and cooke are created only inside
     * getTheInfo when the device is online.
     */
    private SessionManager mainURLAndAccessToken, auth, cooke;
    /**
     * lang is the header value derived from language in getTheInfo.
     */
    private String lang, language;


    private DBHelper DB;

    /**
     * Filled by DB.getExamInfo in init, and only index 0 is read. It stays null until a response
     * parses as DONE.
     */
    private ArrayList<Examinfo> examInfoArray;
    private ArrayList<User> user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_info);
        ButterKnife.bind(this);
        mainURLAndAccessToken = new SessionManager(this, "URLANDACCESS");
        DB = new DBHelper(this);
        // Logged-in user rows. The first element supplies the user id for the info and question
        // requests.
        user = DB.getUserLogined();
        getTheInfo();
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // examInfoArray may still be null or empty when the button is tapped, because the
                // info request completes asynchronously. The catch turns that case into the
                // no-information toast.
                try {
                    // The flag is compared as text: true in any case opens the password dialog,
                    // and anything else starts the exam with an empty password.
                    if (examInfoArray.get(0).getPassword().equalsIgnoreCase("true")) {

                        dialogPassword();

                    } else {
                        // Exam settings and solving rows from an earlier exam are removed before
                        // the new questions are requested.
                        DB.deleteExamSetting();
                        DB.deleteSolvingEx();

                        new ApiRequestsHelper(ExamInfo.this).
                                getQuestions(user.get(0).getUserid(), getIntent().getStringExtra("id"), "", examInfoArray.get(0).getTitle(), getIntent().getStringExtra("courseid"));
                    }
                } catch (Exception e) {
                    new ShowToastMessage(ExamInfo.this, "No Information Found");
                    ShowToastMessage.showToast();
                }

            }
        });

        // Runs on every creation and replaces earlier values, so the AssignmentId and CID sessions
        // hold this intent's id and courseid.
        saveTheRequirdForSubmitInShared();


    }

    /**
     * Each session is deleted before it is written, so only the current key remains. A missing
     * extra passes null to createSession.
     */
    private void saveTheRequirdForSubmitInShared() {
        SessionManager setSolvedAsId = new SessionManager(this, "AssignmentId");
        setSolvedAsId.deleteSession();
        setSolvedAsId.createSession("asId", getIntent().getStringExtra("id"));
        SessionManager setSolvedCId = new SessionManager(this, "CID");
        setSolvedCId.deleteSession();
        setSolvedCId.createSession("cid", getIntent().getStringExtra("courseid"));
    }

    private void dialogPassword() {
        final AlertDialog d;
        final LayoutInflater inflater = LayoutInflater.from(this);
        final LinearLayout layout = new LinearLayout(this);

        inflater.inflate(R.layout.prompts, layout);
        // Both buttons start with null listeners. The real positive-button handler is attached
        // after show, because getButton returns the button only once the dialog is shown.
        d = new AlertDialog.Builder(this)
                .setPositiveButton(getResources().getString(R.string.sta), null)

                .setNegativeButton(getResources().getString(R.string.ignor), null)
                .setView(layout)
                .create();

        d.show();
        // Replacing the button's click listener keeps the dialog open when the field is empty so
        // the error can be displayed. On success, d.dismiss closes it explicitly.
        d.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditText passwordInput = (EditText) layout.findViewById(R.id.editTextDialogUserInput);
                String password = passwordInput.getEditableText().toString().trim();
                // The input is trimmed first, so a password made only of spaces counts as empty.
                if (password.length() == 0) {
                    passwordInput.setError(getString(R.string.rf));
                    return;
                }

                // Same clearing as the no-password path, done before the request that carries the
                // typed password.
                DB.deleteExamSetting();
                DB.deleteSolvingEx();

                new ApiRequestsHelper(ExamInfo.this).
                        getQuestions(user.get(0).getUserid(), getIntent().getStringExtra("id"), password, examInfoArray.get(0).getTitle(), getIntent().getStringExtra("courseid"));


                d.dismiss();
            }
        });
    }

    /**
     * If the prep extra is missing, getStringExtra returns null and the call on it throws, so the
     * catch uses default back behavior. With prep present, a value of prep or a showing flag of
     * false simply closes the screen. Any other combination returns to MainActivity.
     */
    @Override
    public void onBackPressed() {
        try {
            if (getIntent().getStringExtra("prep").equalsIgnoreCase("prep")) {
                super.onBackPressed();
                Log.e("and ", "1");
                finish();
            } else {
                if (!getIntent().getBooleanExtra("showing", true)) {
                    super.onBackPressed();
                    Log.e("and ", "2");
                    finish();
                } else {
                    super.onBackPressed();
                    Log.e("and ", "3");
                    // NEW_TASK together with CLEAR_TASK removes the task's existing activities
                    // before MainActivity starts. The gotoexam extra carries ex to it.
                    startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).putExtra("gotoexam", "ex"));
                }
            }
        } catch (Exception e) {
            super.onBackPressed();
            Log.e("and ", "4");
        }
    }

    /**
     * True only when the ParentView session stores ParentId as 3. It decides whether user_id is
     * sent and whether init removes both buttons.
     */
    public boolean isParentView() {
        boolean view = false;

        SessionManager parent = new SessionManager(this, "ParentView");
        if (parent.getSessionByKey("ParentId").equals("3")) {
            view = true;
        }
        return view;
    }

    private void getTheInfo() {
        Connection connection = new Connection(this);
        // When offline, only the connection toast is shown and no request is sent, so the labels
        // keep their layout text.
        if (Connection.isOnline()) {
            auth = new SessionManager(this, "Auth");
            cooke = new SessionManager(this, "Cooke");
            DeviceLanguage deviceLanguage = new DeviceLanguage();
            language = DeviceLanguage.getDeviceLanguage();
            // A device language of English in any case gives eng; every other value, such as
            // Arabic, gives ara.
            if (language.equalsIgnoreCase("english")) {
                lang = "eng";
            } else {
                lang = "ara";
            }
            // Clears the stored exam info first, so rows from an earlier exam are not left in the
            // table that init reads.
            DB.deleteExamInfo();
            // When CustomParam.school matches that constant, the base URL and access-token query
            // come from the URLANDACCESS session; otherwise fixed strings are used.
            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    (CustomParam.school == CustomParam.SCHOOL.CLASSERA ?
                            mainURLAndAccessToken.getSessionByKey("url") : "https://api.edu-portal.example/")
                            + "/Assignments/student_assignment_info/?"
                            + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ?
                            mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN"),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("dd",response.toString());
                            Parser parser = new Parser(ExamInfo.this);
                            String parse = parser.parseExamInfo(response.toString());
                            // Parser returns DONE on success. Any other string is shown as the
                            // toast text, the card and button are hidden, and the activity closes.
                            if (parse.equalsIgnoreCase("DONE")) {
                                init();
                            } else {
                                card.setVisibility(View.GONE);
                                startButton.setVisibility(View.GONE);
                                new ShowToastMessage(ExamInfo.this, parse);
                                ShowToastMessage.showToast();
                                finish();
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        // Network errors show the connection message. The labels keep their layout
                        // text and examInfoArray stays unset.
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.e("ExamInfo", "assignment info request failed", error);
                            new ShowToastMessage(ExamInfo.this, getString(R.string.con));
                            ShowToastMessage.showToast();
                        }
                    }
            ) {

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> param = new HashMap<>();
                    // user_id is added only in parent view; assignment_id and course_id are always
                    // sent.
                    if (isParentView())
                        param.put("user_id", user.get(0).getUserid());
                    param.put("assignment_id", getIntent().getStringExtra("id"));
                    param.put("course_id", getIntent().getStringExtra("courseid"));

                    return param;
                }

                @Override
                public Map<String, String> getHeaders() {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    // auth is assigned in getTheInfo just before this request is queued, so it is
                    // set when the headers are built.
                    headers.put("Authtoken", auth.getSessionByKey("auth"));
                    headers.put("Cllang", lang);
                    return headers;
                }
            };
            AppController.getInstance().addToRequestQueue(stringRequest);

        } else {
            new ShowToastMessage(this, getString(R.string.con));
            ShowToastMessage.showToast();
        }
    }

    /**
     * Exam duration in minutes, as shown in the time-limit label.
     */
    int timeLimi = 0;

    private void init() {
        try {
            // Marking the notification is best effort: any exception is ignored so the info still
            // loads.
            new ApiRequestsHelper(ExamInfo.this).updateNotification(getIntent().getStringExtra("uuid"));
        } catch (Exception e) {

        }

        examInfoArray = DB.getExamInfo();
        // With showing false, both buttons are hidden. Otherwise a used-up attempt count shows the
        // answers button instead of start.
        if (!getIntent().getBooleanExtra("showing", true)) {
            startButton.setVisibility(View.INVISIBLE);
            showAnswers.setVisibility(View.INVISIBLE);
        } else {
            // Counts are compared as strings. For example, 3 of 3 hides start and shows answers,
            // while a maximum of 0 never does, even when the student count is also 0.
            if (examInfoArray.get(0).getStudent_submissions().equalsIgnoreCase(examInfoArray.get(0).getMax_submissions())
                    && !examInfoArray.get(0).getMax_submissions().equalsIgnoreCase("0")) {
                startButton.setVisibility(View.INVISIBLE);
                showAnswers.setVisibility(View.VISIBLE);
            } else {
                startButton.setVisibility(View.VISIBLE);
                showAnswers.setVisibility(View.INVISIBLE);
            }
        }

        setTitle(examInfoArray.get(0).getTitle());
        // Each label keeps its layout text as a caption and appends the value in bold through
        // Html.fromHtml.
        examName.setText(Html.fromHtml(examName.getText() + " <b>" + examInfoArray.get(0).getTitle() + "</b>"));
        teacherName.setText(Html.fromHtml(teacherName.getText() + " <b>" + examInfoArray.get(0).getTeacherName() + "</b>"));
        createDate.setText(Html.fromHtml(createDate.getText() + " <b>" + examInfoArray.get(0).getPublishDate() + "</b>"));
        try {
            // Integer division by 60, so 5400 seconds gives 90 and 5430 also gives 90. A null or
            // non-numeric duration throws and falls back to 0.
            timeLimi = Integer.parseInt(examInfoArray.get(0).getDuration()) / (60);
        } catch (Exception e) {
            timeLimi = 0;
        }
        timeLimit.setText(Html.fromHtml(timeLimit.getText() + " <b>" + timeLimi + "</b>"));
        maxMark.setText(Html.fromHtml(maxMark.getText() + " <b>" + examInfoArray.get(0).getMaxMark() + "</b>"));
        dueDate.setText(Html.fromHtml(dueDate.getText() + " <b>" + examInfoArray.get(0).getDueData() + "</b>"));
        // A submissions value of false shows the ttis string. A maximum of 0 shows unttis.
        // Otherwise the label shows count/max, such as 1/3.
        if (examInfoArray.get(0).getSubmissions().equalsIgnoreCase("false"))
            submissions.setText(Html.fromHtml(submissions.getText() + " <b>" + getString(R.string.ttis) + "</b>"));
        else {
            if (examInfoArray.get(0).getMax_submissions().equalsIgnoreCase("0"))
                submissions.setText(Html.fromHtml(submissions.getText() + " <b>" + getString(R.string.unttis) + "</b>"));
            else
                submissions.setText(Html.fromHtml(submissions.getText() + " <b>" + examInfoArray.get(0).getStudent_submissions() + "/" + examInfoArray.get(0).getMax_submissions() + "</b>"));
        }
        otherComments.setText(Html.fromHtml(otherComments.getText() + " <b>" + examInfoArray.get(0).getComments() + "</b>"));
        // Parent view overrides the earlier visibility choice and removes both buttons from the
        // layout.
        if (isParentView()) {
            startButton.setVisibility(View.GONE);
            showAnswers.setVisibility(View.GONE);
        }
    }


}
