/*
 * Runs a three-step form that creates a new exam or homework assignment for a course, or edits an
 * existing one. onCreate binds the widgets, then declare sets the sessions, language and empty
 * lists, init fills the two spinners, and listener wires all handlers. When the "type" extra is
 * "edit", onCreate also fetches the assignment's details and pre-fills every step. Next and
 * Previous move a steps counter between 0 and 2, showing one step view and running that step's
 * validation; the stepOneValid and stepTwoValid flags then decide whether the create button is
 * enabled. Choosing sections or students loads that list over the network. Tapping rows adds or
 * removes ids in sectionsOrStudentsIdsValues, and those ids are posted with the other form values
 * as indexed section_ids or student_ids keys.
 */
package com.app.classera.fragments;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.classera.R;
import com.app.classera.activities.AssignmentQustionsLists;
import com.app.classera.adapting.SectionsAdapter;
import com.app.classera.adapting.SectionsOrStudentsAdapter;
import com.app.classera.serverside.connection.connectivity.Connection;
import com.app.classera.util.AppController;
import com.app.classera.util.CheckableLinearLayout;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.ExpandableHeightListView;
import com.app.classera.util.ListInsideScroll;
import com.app.classera.util.SessionManager;
import com.app.classera.util.dateutil.DateHelper;
import com.app.classera.utilclass.CustomParam;

import java.io.UnsupportedEncodingException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All form state lives in plain fields shared by the listeners and the network callbacks. These
 * include the lists filled by getLectures and getStudents, the selected-id list, the step counter
 * and the two validation flags. Volley delivers its callbacks on the main thread, so the listeners
 * and callbacks never run at the same time.
 */
public class CreateExamAndAssignment extends AppCompatActivity {

    @Bind(R.id.step_one_txt)
    TextView stepOneTxt;
    @Bind(R.id.step_one_div)
    ImageView stepOneDiv;
    @Bind(R.id.step_two_txt)
    TextView stepTwoTxt;
    @Bind(R.id.step_two_div)
    ImageView stepTwoDiv;
    @Bind(R.id.step_three_txt)
    TextView stepThreeTxt;
    /**
     * declare makes step1View the only visible container. Each branch of the Next and Previous
     * handlers then shows exactly one of the three containers and hides the other two.
     */
    @Bind(R.id.step1)
    View step1View;
    @Bind(R.id.step2)
    View step2View;
    @Bind(R.id.step3)
    View step3View;
    @Bind(R.id.btn_nxt)
    Button next;
    @Bind(R.id.btn_prev)
    Button prev;
    @Bind(R.id.layout_of_sections_list)
    LinearLayout layoutOfSectionsList;
    @Bind(R.id.spinner_to_choose_exam_or_assignment)
    Spinner typeSpinner;
    @Bind(R.id.title_step1)
    EditText title;
    @Bind(R.id.time_in_min)
    EditText timeInMin;
    @Bind(R.id.btn_create)
    Button createButton;
    ArrayList<Integer> nums;
    int count = 0;
    /**
     * Index of the step on screen, kept from 0 to 2. Next increments it and clamps at 2, Previous
     * decrements it and clamps at 0, and enableOrDisableTheButton enables the two buttons from it.
     */
    private int steps = 0;
    /**
     * The four date and time buttons hold their chosen value as their text. valideStepOne treats
     * text equal to the button's label resource as nothing chosen yet. The submit params join the
     * date text and the time text with one space.
     */
    @Bind(R.id.publish_date)
    Button publishDate;
    @Bind(R.id.publish_time)
    Button publishTime;
    @Bind(R.id.submission_time)
    Button submissionTime;
    @Bind(R.id.submission_date)
    Button submissionDate;
    /**
     * Each picker click fills these from the current Calendar just before its dialog opens, and
     * the dialog uses them as its starting value. They carry nothing from one dialog to the next.
     */
    private int mHour, mMinute, mSec, mDay, mMonth, mYear;
    /**
     * Position 0 means sections and position 1 means students everywhere in this class. The
     * position decides which list is loaded, whether search results replace the list, and whether
     * ids are posted as section_ids or student_ids.
     */
    @Bind(R.id.sections_or_students)
    Spinner sectionsOrStudents;
    /**
     * Row position is the index into sectionsOrStudentsIds. Whenever the adapter is replaced, that
     * id list must be replaced with one in the same row order.
     */
    @Bind(R.id.list_of_sections_or_students)
    ExpandableHeightListView listOfSectionsOrStudents;
    Parcelable state;

    /**
     * When checked, it copies every listed id into the selection and hides the list.
     * valideStepThree also reads its state when step two has not passed.
     */
    @Bind(R.id.flag_select_all_std)
    CheckBox flagSelectAllStd;
    @Bind(R.id.sections_or_students_search)
    EditText sectionsOrStudentsSearch;
    @Bind(R.id.show_custom_res)
    CheckBox showCustomRes;
    @Bind(R.id.show_custom_hint)
    CheckBox showCustomHint;
    @Bind(R.id.randomize_question)
    CheckBox randomizeQuestion;
    @Bind(R.id.show_correct_answer)
    CheckBox showCorrectAnswer;
    /**
     * When checked, it makes markEdit editable and required, and the mark param is sent. Its state
     * is also sent as distribute_mark_on_questions, "1" or "0".
     */
    @Bind(R.id.set_total_mark)
    CheckBox setTotalMark;
    @Bind(R.id.pp_edit)
    EditText passingPercentage;
    @Bind(R.id.comment_edit)
    EditText commentBox;
    @Bind(R.id.mark)
    EditText markEdit;
    private View cExamAndAssignment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setContentView must come before ButterKnife.bind, because the binder finds every field's
        // view in this layout. Everything after this point uses the bound fields.
        setContentView(R.layout.fragment_c_and_e_a);
        ButterKnife.bind(this);
        // This session must exist before any request is built. In one CustomParam.school setting,
        // every URL takes its base from the "url" key and its access-token query from the "acc"
        // key.
        mainURLAndAccessToken = new SessionManager(CreateExamAndAssignment.this, "URLANDACCESS");

        // Installs a new process-wide default cookie store each time this screen is created,
        // replacing any earlier default. Cookies from responses are then kept for later
        // HttpURLConnection requests.
        CookieHandler.setDefault(new CookieManager());

        // declare must run before listener and before any request. It creates the session managers
        // and lang used in headers, and the lists that the row, search and select-all handlers
        // read.
        declare();
        AppController.getInstance().trackScreenView("Create Exam And Assignment Fragment");

        init();
        listener();

        try {
            // courseId is set after listener has attached the audience spinner's handler. This
            // still works because the spinner reports its first selection only after layout, so
            // getLectures builds its URL with this value.
            courseId = getIntent().getStringExtra("cID");
        } catch (Exception ignored) {
        }
        try {
            // If the "type" extra is missing, equalsIgnoreCase throws a NullPointerException. The
            // empty outer catch swallows it, and the screen opens in create mode with no pre-fill.
            if (getIntent().getStringExtra("type").equalsIgnoreCase("edit")) {
                // The details are requested only when Connection reports the device online.
                // Otherwise a toast shows and the form stays empty.
                Connection connection = new Connection(CreateExamAndAssignment.this);
                if (connection.isOnline()) {
                    // Depending on CustomParam.school, the base URL and the access-token query
                    // come from the session or from fixed text. assignment_id is taken from the
                    // "id" extra.
                    StringRequest request = new StringRequest(Request.Method.GET,

                            (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.schoolportal.example/") + "/assignments/teacher_get_assignment_details?" +
                                    (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : ("access_token=YOUR_ACCESS_TOKEN")) +
                                    "&assignment_id=" + getIntent().getStringExtra("id"), new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            parseRes(response);
                            Log.d("details :", response);
                        }

                        // Pre-fills all three steps from the details JSON: publish_type sits at
                        // the top level, and the form values sit under assignment.Assignment. A
                        // missing key or a bad value ends the pre-fill silently, and the fields
                        // already set stay filled.
                        private void parseRes(String response) {
                            try {
                                // getString turns a number into text, so publish_type matches the
                                // comparison below whether the server sends 2 or "2".
                                String pt = new JSONObject(response).getString("publish_type");

                                JSONObject assignment = new JSONObject(response).getJSONObject("assignment");
                                JSONObject aassignment = assignment.getJSONObject("Assignment");

                                // Homework selects type position 1 and hides the time limit; any
                                // other type selects position 0 and shows it. When the type
                                // spinner reports the new position, its own listener applies the
                                // same visibility.
                                if (aassignment.getString("type").equalsIgnoreCase("Homework")) {
                                    typeSpinner.setSelection(1);
                                    timeInMin.setVisibility(View.GONE);
                                } else {
                                    typeSpinner.setSelection(0);
                                    timeInMin.setVisibility(View.VISIBLE);
                                }
                                title.setText(aassignment.getString("title"));

                                // Both datetimes must be "date time" with one space, for example
                                // in the form yyyy-MM-dd HH:mm:ss. The part before the space
                                // becomes the date button's text and the part after becomes the
                                // time button's text. With no space, indexing p[1] throws, and the
                                // rest of the pre-fill is skipped.
                                String[] p = aassignment.getString("publishing_datetime").split(" ");

                                String publish_date = p[0];
                                String publish_time = p[1];

                                publishTime.setText(publish_time);

                                publishDate.setText(publish_date);

                                String[] s = aassignment.getString("due_datetime").split(" ");

                                String submission_date = s[0];
                                String submission_time = s[1];

                                submissionTime.setText(submission_time);
                                submissionDate.setText(submission_date);
                                createButton.setText(getString(R.string.edi_assignment));
                                setTitle(getString(R.string.edi_assignment));

                                markEdit.setText(aassignment.getString("mark"));
                                // Each flag is compared with the text "true", ignoring case. Any
                                // other value, such as "1" or "false", leaves the checkbox
                                // unchecked.
                                if (aassignment.getString("random_questions").equalsIgnoreCase("true")) {
                                    randomizeQuestion.setChecked(true);
                                } else {
                                    randomizeQuestion.setChecked(false);
                                }

                                // Setting setTotalMark here also runs its change listener, which
                                // enables or disables markEdit to match the stored flag.
                                if (aassignment.getString("distribute_mark_on_questions").equalsIgnoreCase("true")) {
                                    setTotalMark.setChecked(true);
                                } else {
                                    setTotalMark.setChecked(false);
                                }

                                if (aassignment.getString("show_hints").equalsIgnoreCase("true")) {
                                    showCustomHint.setChecked(true);
                                } else {
                                    showCustomHint.setChecked(false);
                                }

                                if (aassignment.getString("view_answers").equalsIgnoreCase("true")) {
                                    showCorrectAnswer.setChecked(true);
                                } else {
                                    showCorrectAnswer.setChecked(false);
                                }

                                if (aassignment.getString("show_responses").equalsIgnoreCase("true")) {
                                    showCustomRes.setChecked(true);
                                } else {
                                    showCustomRes.setChecked(false);
                                }

                                // Copied as text, so whatever the server sends is resubmitted
                                // unchanged unless the user edits it.
                                passingPercentage.setText(aassignment.getString("training_course_passing_percentage"));

                                // publish type "2": published to sections, otherwise to students
                                if (pt.equalsIgnoreCase("2")) {
                                    // Choosing position 0 fires the audience spinner's listener.
                                    // In edit mode that listener keeps the selection and calls
                                    // getLectures, which sends no request because the type is
                                    // "edit", so this pre-filled list stays.
                                    sectionsOrStudents.setSelection(0);
                                    try {
                                        // Each section id is stored twice: in
                                        // sectionsOrStudentsIds for row lookups, and in
                                        // sectionsOrStudentsIdsValues as already selected, so an
                                        // unchanged edit resubmits the same sections. add at index
                                        // y appends only because both lists start empty here; in
                                        // edit mode nothing else fills them first.
                                        ArrayList<String> data = new ArrayList<>();
                                        JSONArray lecture = assignment.getJSONArray("Lecture");
                                        for (int y = 0; y < lecture.length(); y++) {
                                            JSONObject sections = lecture.getJSONObject(y);
                                            String sTitle = sections.getJSONObject("Section").getString("title");

                                            data.add(y, sTitle);
                                            String id = sections.getJSONObject("Section").getString("id");
                                            sectionsOrStudentsIds.add(y, id);
                                            sectionsOrStudentsIdsValues.add(y, id);
                                        }
                                        listOfSectionsOrStudents.setAdapter(new SectionsAdapter(CreateExamAndAssignment.this, data, "edit"));
                                        ListInsideScroll.allowScrolling(listOfSectionsOrStudents);
                                    } catch (Exception e) {
                                        // A failure while reading the sections only shows a short
                                        // toast. Steps one and three stay filled from the values
                                        // set above.
                                        Toast.makeText(CreateExamAndAssignment.this, "x1", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    sectionsOrStudents.setSelection(1);
                                    try {
                                        ArrayList<String> data = new ArrayList<>();
                                        ArrayList<String> dataImg = new ArrayList<>();
                                        // The students list comes from the Students array. Each
                                        // row label is first_name and family_name joined by a
                                        // space, and each image comes from avatar. As with
                                        // sections, every id is both listed and preselected.
                                        JSONArray lecture = assignment.getJSONArray("Students");
                                        for (int i = 0; i < lecture.length(); i++) {
                                            JSONObject students = lecture.getJSONObject(i);

                                            String sId = students.getJSONObject("User").getString("id");
                                            String sTitle = students.getJSONObject("User").getString("first_name") + " " + students.getJSONObject("User").getString("family_name");
                                            String imgUrl = students.getJSONObject("User").getString("avatar");

                                            data.add(i, sTitle);
                                            dataImg.add(i, imgUrl);
                                            sectionsOrStudentsIds.add(i, sId);
                                            sectionsOrStudentsIdsValues.add(i, sId);
                                        }
                                        listOfSectionsOrStudents.setAdapter(new SectionsOrStudentsAdapter(CreateExamAndAssignment.this, data, dataImg, "edit"));
                                        ListInsideScroll.allowScrolling(listOfSectionsOrStudents);
                                        listOfSectionsOrStudents.setEnabled(true);
                                    } catch (Exception e) {
                                        Toast.makeText(CreateExamAndAssignment.this, "x2", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(CreateExamAndAssignment.this, getString(R.string.con), Toast.LENGTH_SHORT).show();
                        }
                    }) {

                        /**
                         * Passing some request headers
                         * */
                        @Override
                        public Map<String, String> getHeaders() {
                            // Every request in this class sends the same three headers: the stored
                            // auth token, lang as set in declare ("eng" or "ara"), and the school
                            // id from the "SID" session. The headers are read when the request is
                            // sent, so they reflect the sessions at that moment.
                            Map<String, String> headers = new HashMap<String, String>();
                            String authToken = auth.getSessionByKey("auth");
                            headers.put("Authtoken", authToken);
                            headers.put("Cllang", lang);
                            headers.put("School-Token", sId.getSessionByKey("schoolId"));

                            return headers;
                        }

                    };
                    // Volley delivers onResponse and onErrorResponse on the main thread, so these
                    // callbacks can update widgets directly.
                    AppController.getInstance().addToRequestQueue(request);

                } else {
                    Toast.makeText(CreateExamAndAssignment.this, this.getString(R.string.con), Toast.LENGTH_SHORT).show();
                }
            }

        } catch (Exception ignored) {

        }


    }

    /**
     * The toolbar's home arrow goes through onBackPressed, so it closes the screen the same way as
     * the back key.
     */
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
        super.onBackPressed();
        finish();
    }

    /**
     * Removes repeated elements in place, keeping each first occurrence in its original order.
     * Any element type works. Example: [a, b, a, c, b] is compacted to [a, b, c, c, b] with
     * currentIndex 3, then the two tail entries are dropped, giving [a, b, c]. HashSet accepts one
     * null, so a single null survives.
     */
    public static <T> void removeDuplicates(final ArrayList<T> list) {
        final int size = list.size();
        final Set<T> added = new HashSet<>();
        int currentIndex = 0;
        T currentValue;
        for (int itemIndex = 0; itemIndex < size; itemIndex++) {
            currentValue = list.get(itemIndex);
            // HashSet.add returns false for a value already seen, so only first occurrences are
            // copied forward. currentIndex never passes itemIndex, so a slot is overwritten only
            // after it has been read.
            if (added.add(currentValue)) {
                list.set(currentIndex, currentValue);
                currentIndex++;
            }
        }

        // Removing from the end shifts no elements. Exactly size - currentIndex trailing slots are
        // dropped.
        for (int itemIndex = size; itemIndex > currentIndex; ) {
            list.remove(--itemIndex);
        }
    }


    /**
     * Loads the course's sections into the list and rebuilds every list that selection and search
     * depend on. It sends a request when the "type" extra is anything other than "edit". If the
     * extra is missing, equalsIgnoreCase throws and the catch sends the same request, so edit mode
     * is the only case that sends nothing.
     */
    private void getLectures() {
        try {
            if (!getIntent().getStringExtra("type").equalsIgnoreCase("edit")) {
                StringRequest request = new StringRequest(Request.Method.GET,


                        (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.schoolportal.example/") +
                                "Assignments/get_teacher_section/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : ("access_token=YOUR_ACCESS_TOKEN")) + "&course_id=" + courseId, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        parseRes(response);
                        Log.d("res lec :", response);
                    }

                    // Replaces all seven lists with new objects instead of clearing them, so
                    // anything still holding an old list keeps the old contents. The response must
                    // be a top-level JSON array of section objects, each with a section_id.
                    private void parseRes(String response) {

                        try {

                            sectionTitle = new ArrayList<>();
                            sectionId = new ArrayList<>();



                            listOfSectionsOrStudents.setExpanded(false);
                            stdId = new ArrayList<>();
                            stdName = new ArrayList<>();
                            stdImg = new ArrayList<>();

                            sectionsOrStudentsIds = new ArrayList<>();
                            sectionsOrStudentsNames = new ArrayList<>();
                            JSONArray sections = new JSONArray(response);
                            for (int i = 0; i < sections.length(); i++) {
                                JSONObject sectionsObj = sections.getJSONObject(i);
                                String sTitle = null;

                                String section_id = sectionsObj.getString("section_id");

                                // The title language follows lang. With "eng", title is used and
                                // title_ara is the fallback when title is empty or missing; any
                                // other lang reverses the order. For example, lang "ara" with
                                // title_ara "" and title "A" gives "A".
                                if (lang.equalsIgnoreCase("eng")) {
                                    try {
                                        sTitle = (sectionsObj.getString("title").isEmpty()) ? sectionsObj.getString("title_ara") : sectionsObj.getString("title");
                                    } catch (Exception e) {
                                        sTitle = sectionsObj.getString("title_ara");
                                    }

                                } else {
                                    try {
                                        sTitle = (sectionsObj.getString("title_ara").isEmpty()) ? sectionsObj.getString("title") : sectionsObj.getString("title_ara");
                                    } catch (Exception e) {
                                        sTitle = sectionsObj.getString("title");
                                    }
                                }


                                // i always equals the current size of each list, so add(i, ...)
                                // appends, and all four lists stay aligned row by row.
                                sectionTitle.add(i, sTitle);
                                sectionId.add(i, section_id);

                                sectionsOrStudentsNames.add(i, sTitle);
                                sectionsOrStudentsIds.add(i, sectionsObj.getString("section_id"));
                            }
                            ListInsideScroll.allowScrolling(listOfSectionsOrStudents);
                            // Every title is shown at its own position, so each row matches its
                            // entry in sectionsOrStudentsIds and sectionsOrStudentsNames.
                            listOfSectionsOrStudents.setAdapter(new SectionsAdapter(CreateExamAndAssignment.this, sectionTitle, "no"));
                        } catch (Exception ignore) {
                        }

                    }
                }, new Response.ErrorListener() {
                    // Errors are ignored, so the list that was on screen before stays, with its id
                    // lists unchanged.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {

                    /**
                     * Passing some request headers
                     * */
                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> headers = new HashMap<String, String>();
                        String authToken = auth.getSessionByKey("auth");
                        headers.put("Authtoken", authToken);
                        headers.put("Cllang", lang);
                        headers.put("School-Token", sId.getSessionByKey("schoolId"));

                        return headers;
                    }

                };
                AppController.getInstance().addToRequestQueue(request);
            }
        } catch (Exception e) {
            // Like the branch above, this copy shows every title at its own position.
            StringRequest request = new StringRequest(Request.Method.GET,

                    (CustomParam.school == CustomParam.SCHOOL.CLASSERA ?
                            mainURLAndAccessToken.getSessionByKey("url") : "https://api.schoolportal.example/") + "Assignments/get_teacher_section/?" +
                            (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN") + "&course_id=" + courseId, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    parseRes(response);
                    Log.d("res lec :", response);
                }

                private void parseRes(String response) {

                    try {

                        sectionTitle = new ArrayList<>();
                        sectionId = new ArrayList<>();



                        listOfSectionsOrStudents.setExpanded(false);
                        stdId = new ArrayList<>();
                        stdName = new ArrayList<>();
                        stdImg = new ArrayList<>();

                        sectionsOrStudentsIds = new ArrayList<>();
                        sectionsOrStudentsNames = new ArrayList<>();
                        // The lists above are replaced before parsing starts, so a parse failure
                        // leaves them empty while the adapter is not replaced.
                        JSONArray sections = new JSONArray(response);
                        for (int i = 0; i < sections.length(); i++) {
                            JSONObject sectionsObj = sections.getJSONObject(i);
                            String sTitle = null;

                            String section_id = sectionsObj.getString("section_id");

                            if (lang.equalsIgnoreCase("eng")) {
                                try {
                                    sTitle = (sectionsObj.getString("title").isEmpty()) ? sectionsObj.getString("title_ara") : sectionsObj.getString("title");
                                } catch (Exception e) {
                                    sTitle = sectionsObj.getString("title_ara");
                                }

                            } else {
                                try {
                                    sTitle = (sectionsObj.getString("title_ara").isEmpty()) ? sectionsObj.getString("title") : sectionsObj.getString("title_ara");
                                } catch (Exception e) {
                                    sTitle = sectionsObj.getString("title");
                                }
                            }


                            sectionTitle.add(i, sTitle);
                            sectionId.add(i, section_id);

                            sectionsOrStudentsNames.add(i, sTitle);
                            sectionsOrStudentsIds.add(i, sectionsObj.getString("section_id"));
                        }
                        ListInsideScroll.allowScrolling(listOfSectionsOrStudents);
                        listOfSectionsOrStudents.setAdapter(new SectionsAdapter(CreateExamAndAssignment.this, sectionTitle, "no"));
                    } catch (Exception ignore) {
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            }) {

                /**
                 * Passing some request headers
                 * */
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<String, String>();
                    String authToken = auth.getSessionByKey("auth");
                    headers.put("Authtoken", authToken);
                    headers.put("Cllang", lang);
                    headers.put("School-Token", sId.getSessionByKey("schoolId"));

                    return headers;
                }

            };
            AppController.getInstance().addToRequestQueue(request);
        }

    }

    /**
     * Loads the course's enrolled students for the students option. It fills stdName, stdId and
     * stdImg together with the shared row lists. Whether it sends a request follows the same
     * "type" rule as getLectures.
     */
    private void getStudents() {
        try {
            if (!getIntent().getStringExtra("type").equalsIgnoreCase("edit")) {
                StringRequest request = new StringRequest(Request.Method.GET,

                        (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.schoolportal.example/") + "Assignments/get_student_in_lecture/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN") + "&course_id=" + courseId, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        parseRes(response);
                        Log.d("re stds :", response);
                    }

                    private void parseRes(String response) {

                        try {
                            sectionTitle = new ArrayList<>();
                            sectionId = new ArrayList<>();



                            listOfSectionsOrStudents.setExpanded(false);
                            stdId = new ArrayList<>();
                            stdName = new ArrayList<>();
                            stdImg = new ArrayList<>();

                            sectionsOrStudentsIds = new ArrayList<>();
                            sectionsOrStudentsNames = new ArrayList<>();
                            JSONArray jArray = new JSONArray(response);
                            for (int i = 0; i < jArray.length(); i++) {
                                // Each array element must wrap its fields in a User object. Names
                                // are joined with no separator, so first_name "X" and family_name
                                // "Y" give "XY", while the edit pre-fill inserts a space.
                                JSONObject UserObj = jArray.getJSONObject(i).getJSONObject("User");
                                stdName.add(i, UserObj.getString("first_name") + UserObj.getString("family_name"));
                                stdId.add(i, UserObj.getString("id"));
                                // The image is read from image_url here, while the edit pre-fill
                                // reads avatar. A missing image_url ends the loop and the list is
                                // not shown.
                                stdImg.add(i, UserObj.getString("image_url"));

                                sectionsOrStudentsNames.add(i, UserObj.getString("first_name") + UserObj.getString("family_name"));
                                // These are the User ids, which are posted as student_ids[n] when
                                // this list's rows are selected.
                                sectionsOrStudentsIds.add(i, UserObj.getString("id"));
                            }
                            ListInsideScroll.allowScrolling(listOfSectionsOrStudents);
                            listOfSectionsOrStudents.setAdapter(new SectionsOrStudentsAdapter(CreateExamAndAssignment.this, stdName, stdImg, "no"));
                        } catch (Exception ignored) {
                        }

                    }
                }, new Response.ErrorListener() {
                    // Errors are ignored, leaving the previous list and its ids in place.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {

                    /**
                     * Passing some request headers
                     * */
                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> headers = new HashMap<String, String>();
                        String authToken = auth.getSessionByKey("auth");
                        headers.put("Authtoken", authToken);
                        headers.put("Cllang", lang);
                        headers.put("School-Token", sId.getSessionByKey("schoolId"));

                        return headers;
                    }

                };
                AppController.getInstance().addToRequestQueue(request);
            }
        } catch (Exception e) {
            // Fallback for a missing "type" extra, as in getLectures. It sends the same students
            // request.
            StringRequest request = new StringRequest(Request.Method.GET,

                    (CustomParam.school == CustomParam.SCHOOL.CLASSERA ?
                            mainURLAndAccessToken.getSessionByKey("url") : "https://api.schoolportal.example/") + "Assignments/get_student_in_lecture/?" +
                            (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN") + "&course_id=" + courseId, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    parseRes(response);
                    // the access token is left out of the logged URL
                    Log.e("BURL ", (CustomParam.school == CustomParam.SCHOOL.CLASSERA ?
                            mainURLAndAccessToken.getSessionByKey("url") : "https://api.schoolportal.example/") + "Assignments/get_student_in_lecture/?" +
                            "&course_id=" + courseId);
                    // Only the response body is logged at debug level. The URL logged above leaves
                    // out the access token.
                    Log.d("re stds :", response);
                }

                private void parseRes(String response) {

                    try {
                        sectionTitle = new ArrayList<>();
                        sectionId = new ArrayList<>();



                        listOfSectionsOrStudents.setExpanded(false);
                        stdId = new ArrayList<>();
                        stdName = new ArrayList<>();
                        stdImg = new ArrayList<>();

                        sectionsOrStudentsIds = new ArrayList<>();
                        sectionsOrStudentsNames = new ArrayList<>();
                        JSONArray jArray = new JSONArray(response);
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject UserObj = jArray.getJSONObject(i).getJSONObject("User");
                            stdName.add(i, UserObj.getString("first_name") + UserObj.getString("family_name"));
                            stdId.add(i, UserObj.getString("id"));
                            stdImg.add(i, UserObj.getString("image_url"));

                            sectionsOrStudentsNames.add(i, UserObj.getString("first_name") + UserObj.getString("family_name"));
                            sectionsOrStudentsIds.add(i, UserObj.getString("id"));
                        }
                        ListInsideScroll.allowScrolling(listOfSectionsOrStudents);
                        listOfSectionsOrStudents.setAdapter(new SectionsOrStudentsAdapter(CreateExamAndAssignment.this, stdName, stdImg, "no"));
                    } catch (Exception ignored) {
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            }) {

                /**
                 * Passing some request headers
                 * */
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<String, String>();
                    String authToken = auth.getSessionByKey("auth");
                    headers.put("Authtoken", authToken);
                    headers.put("Cllang", lang);
                    headers.put("School-Token", sId.getSessionByKey("schoolId"));

                    return headers;
                }

            };
            AppController.getInstance().addToRequestQueue(request);
        }
    }

    /**
     * Fills both spinners from string arrays. The position meanings used elsewhere follow the
     * order of these arrays: type 0 is sent as "Exam" and 1 as "Homework", and audience 0 means
     * sections and 1 means students.
     */
    private void init() {
        typeSpinner.setAdapter(new ArrayAdapter<>(CreateExamAndAssignment.this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.ex_or_assig)));
        sectionsOrStudents.setAdapter(new ArrayAdapter<>(CreateExamAndAssignment.this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.section_orstd)));
    }

    /**
     * Reformats inputDate from one SimpleDateFormat pattern to another in the default locale, and
     * returns "" when parsing fails. For example, with "yyyy-M-d" to "yyyy-MM-dd", month 3 and day
     * 5 come out as "03" and "05".
     */
    public static String formateDateFromstring(String inputFormat, String outputFormat, String inputDate) {


        SimpleDateFormat inputFormat2 = new SimpleDateFormat(inputFormat, Locale.getDefault());
        SimpleDateFormat outputFormat2 = new SimpleDateFormat(outputFormat, Locale.getDefault());
        java.lang.String date = "";


        try {
            date = outputFormat2.format(inputFormat2.parse(inputDate));


        } catch (ParseException e) {
        }
        return date;
    }

    /**
     * Creates nums and sectionsOrStudentsIdsValues, then attaches every handler on the form. It
     * must run after declare, because the search, select-all and row handlers read lists that
     * declare creates.
     */
    private void listener() {
        nums = new ArrayList<>();
        sectionsOrStudentsIdsValues = new ArrayList<>();

        try {
            // Each row's checked state lives in the CheckableLinearLayout stored as the row view's
            // tag under R.id.layout_c. A tap flips that state and adds or removes the id at the
            // same position in sectionsOrStudentsIds.
            listOfSectionsOrStudents.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {


                        // A missing tag throws before the state changes, and the catch swallows
                        // it. The same happens when position is past the end of
                        // sectionsOrStudentsIds: a checked row is left as it was, and an unchecked
                        // row is marked checked but its id is not added.
                        CheckableLinearLayout checkableLinearLayout = (CheckableLinearLayout) view.getTag(R.id.layout_c);

                        if (checkableLinearLayout.isChecked()) {


                            // remove(Object) drops only the first equal id. Deselecting a row
                            // therefore undoes one earlier add of that id.
                            sectionsOrStudentsIdsValues.remove(sectionsOrStudentsIds.get(position));

                            checkableLinearLayout.setChecked(false);
                            checkableLinearLayout.setBackground(ContextCompat.getDrawable(CreateExamAndAssignment.this, R.drawable.ed_bna));
                        } else {
                            checkableLinearLayout.setChecked(true);

                            sectionsOrStudentsIdsValues.add(sectionsOrStudentsIds.get(position));
                            checkableLinearLayout.setBackground(ContextCompat.getDrawable(CreateExamAndAssignment.this, R.drawable.ed_bna_blue));


                        }
                    } catch (Exception ignore) {
                    }

                }
            });
        } catch (Exception e) {
            listOfSectionsOrStudents.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {


                        CheckableLinearLayout checkableLinearLayout = (CheckableLinearLayout) view.getTag(R.id.layout_c);

                        if (!checkableLinearLayout.isChecked()) {


                            checkableLinearLayout.setChecked(true);

                            sectionsOrStudentsIdsValues.add(sectionsOrStudentsIds.get(position));
                            checkableLinearLayout.setBackground(ContextCompat.getDrawable(CreateExamAndAssignment.this, R.drawable.ed_bna_blue));

                        } else {

                            sectionsOrStudentsIdsValues.remove(sectionsOrStudentsIds.get(position));

                            checkableLinearLayout.setChecked(false);
                            checkableLinearLayout.setBackground(ContextCompat.getDrawable(CreateExamAndAssignment.this, R.drawable.ed_bna));

                        }
                    } catch (Exception ignore) {
                    }

                }
            });
        }

        // Changing the audience clears the selection in create mode but keeps it in edit mode, so
        // the pre-filled ids survive the spinner's callback for the pre-fill. It then empties the
        // search box, relabels select-all and loads the matching list. It also fires once for
        // position 0 after the first layout, which is how the section list first loads in create
        // mode.
        sectionsOrStudents.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Comparing from the literal side cannot throw on a missing "type" extra; a
                // missing extra counts as create mode.
                if (!"edit".equalsIgnoreCase(getIntent().getStringExtra("type")))
                    sectionsOrStudentsIdsValues.clear();
                switch (position) {
                    case 0:
                        sectionsOrStudentsSearch.setText("");
                        flagSelectAllStd.setText(getString(R.string.select_all_section));
                        getLectures();
                        break;
                    case 1:
                        sectionsOrStudentsSearch.setText("");
                        flagSelectAllStd.setText(getString(R.string.select_all_sstd));
                        getStudents();

                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        sectionsOrStudentsNamesV = new ArrayList<>();
        sectionsOrStudentsSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A section title matches when it contains the typed text, case-sensitively.
                // Typing "Sec" matches a title "Sec 1", while typing "sec" matches nothing.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    int c = 0;
                    // A new list is built on each search. The list an earlier adapter was given
                    // keeps the earlier results.
                    sectionsOrStudentsNamesV = new ArrayList<>();
                    ArrayList<String> sectionsOrStudentsIdsV = new ArrayList<>();
                    // Only sectionTitle and sectionId are searched. getStudents leaves them empty,
                    // so in students mode nothing matches. An empty search text matches every
                    // title, which brings back the full section list.
                    for (int i = 0; i < sectionTitle.size(); i++) {
                        if (sectionTitle.get(i).contains(v.getText().toString())) {

                            sectionsOrStudentsNamesV.add(c, sectionTitle.get(i));
                            sectionsOrStudentsIdsV.add(c, sectionId.get(i));
                            c++;

                        } else {
                            Log.d("search", "tt");

                            Log.d("search", v.getText().toString() + (i) + " " + sectionTitle.get(i));
                        }
                    }

                    if (sectionsOrStudents.getSelectedItemPosition() == 0) {
                        listOfSectionsOrStudents.setAdapter(new SectionsAdapter(CreateExamAndAssignment.this, sectionsOrStudentsNamesV, "noi"));
                        // From here on, row positions index the filtered ids, so a tap selects the
                        // right section. Ids selected before the search stay in
                        // sectionsOrStudentsIdsValues, and the rows shown after the search are new
                        // views.
                        sectionsOrStudentsIds = sectionsOrStudentsIdsV;

                    }

                    // Called only for the search action, which comes from the soft keyboard, so
                    // the toggle in hideKeyboard hides it.
                    hideKeyboard();
                    return true;
                }
                return false;
            }

        });

        next.setEnabled(true);


        // Each tap validates the step being left, advances steps (capped at 2), updates the
        // buttons and validates the step now shown. From step 0: valideStepOne runs, steps becomes
        // 1, step2View shows and valideStepTwo runs. From step 1: valideStepTwo runs, steps
        // becomes 2, step3View shows and valideStepThree sets up the create button.
        next.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (steps == 0) {

                    valideStepOne();
                    next.setEnabled(true);
                } else if (steps == 1) {


                    valideStepTwo();
                    next.setEnabled(true);
                } else {

                    next.setEnabled(false);
                    valideStepThree();
                }
                // The step advances whether or not validation passed. The results only matter
                // through the flags that valideStepThree reads.
                steps++;
                if (steps >= 2) {
                    steps = 2;
                }
                enableOrDisableTheButton();
                if (steps == 0) {
                    valideStepOne();
                    step1View.setVisibility(View.VISIBLE);
                    step2View.setVisibility(View.GONE);
                    step3View.setVisibility(View.GONE);
                } else if (steps == 1) {

                    step1View.setVisibility(View.GONE);
                    step2View.setVisibility(View.VISIBLE);
                    step3View.setVisibility(View.GONE);
                    valideStepTwo();

                } else if (steps == 2) {
                    step1View.setVisibility(View.GONE);
                    step2View.setVisibility(View.GONE);
                    step3View.setVisibility(View.VISIBLE);
                    valideStepThree();
                }
            }
        });

        // Moves back one step, never below 0, without running any validation. stepOneValid and
        // stepTwoValid keep their last values until Next validates again.
        prev.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                steps--;

                if (steps <= 0) {
                    steps = 0;
                }
                enableOrDisableTheButton();
                if (steps == 0) {
                    step1View.setVisibility(View.VISIBLE);
                    step2View.setVisibility(View.GONE);
                    step3View.setVisibility(View.GONE);
                } else if (steps == 1) {

                    step1View.setVisibility(View.GONE);
                    step2View.setVisibility(View.VISIBLE);
                    step3View.setVisibility(View.GONE);

                } else if (steps == 2) {
                    step1View.setVisibility(View.GONE);
                    step2View.setVisibility(View.VISIBLE);
                    step3View.setVisibility(View.GONE);
                }
            }
        });

        // Checking enables markEdit. Unchecking disables it, colours the create button and marks
        // step three done, but does not change whether the create button is enabled.
        setTotalMark.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    markEdit.setBackground(getResources().getDrawable(R.drawable.ed_bna));
                    markEdit.setEnabled(true);
                } else {
                    markEdit.setBackground(getResources().getDrawable(R.drawable.ed_ba_enabled));
                    markEdit.setEnabled(false);

                    createButton.setBackground(getResources().getDrawable(R.drawable.rounded_blue));
                    stepThreeTxt.setText("");
                    stepThreeTxt.setBackground(getResources().getDrawable(R.drawable.step_done));

                }
            }
        });

        // Checking replaces the selection with every id currently listed, so after a search only
        // the filtered ids are taken. Unchecking shows the list again but keeps the copied ids
        // selected.
        flagSelectAllStd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    sectionsOrStudentsIdsValues = new ArrayList<>();
                    for (int i = 0; i < sectionsOrStudentsIds.size(); i++) {
                        sectionsOrStudentsIdsValues.add(i, sectionsOrStudentsIds.get(i));
                    }
                    layoutOfSectionsList.setVisibility(View.INVISIBLE);

                } else {
                    layoutOfSectionsList.setVisibility(View.VISIBLE);
                }
            }
        });

        // The dialog opens at the current time in 12-hour mode (last argument false). The result
        // is stored as HH:mm:ss with the seconds fixed at "00".
        publishTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                mHour = c.get(Calendar.HOUR_OF_DAY);
                mMinute = c.get(Calendar.MINUTE);
                mSec = c.get(Calendar.SECOND);

                // Launch Time Picker Dialog
                TimePickerDialog timePickerDialog = new TimePickerDialog(CreateExamAndAssignment.this, R.style.DialogTheme,
                        new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay,
                                                  int minute) {

                                // Zero-pads to two digits: hour 9 and minute 5 give "09:05:00",
                                // while 14 and 30 give "14:30:00".
                                String sHour = (hourOfDay < 10) ? "0"
                                        + hourOfDay : String.valueOf(hourOfDay);
                                String sMinute = (minute < 10) ? "0" + minute
                                        : String.valueOf(minute);
                                String secs = "00";

                                publishTime.setText(sHour + ":" + sMinute + ":" + secs);
                            }
                        }, mHour, mMinute, false);
                timePickerDialog.show();
            }
        });
        // Same behaviour as the publish time picker, written to the submission time button.
        submissionTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                mHour = c.get(Calendar.HOUR_OF_DAY);
                mMinute = c.get(Calendar.MINUTE);
                mSec = c.get(Calendar.SECOND);

                // Launch Time Picker Dialog
                TimePickerDialog timePickerDialog = new TimePickerDialog(CreateExamAndAssignment.this, R.style.DialogTheme,
                        new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay,
                                                  int minute) {

                                String sHour = (hourOfDay < 10) ? "0"
                                        + hourOfDay : String.valueOf(hourOfDay);
                                String sMinute = (minute < 10) ? "0" + minute
                                        : String.valueOf(minute);
                                String secs = "00";

                                submissionTime.setText(sHour + ":" + sMinute + ":" + secs);

                            }
                        }, mHour, mMinute, false);
                timePickerDialog.show();
            }
        });

        // The dialog opens at today's date. Its result is written to the publish date button as
        // yyyy-MM-dd.
        publishDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();

                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(CreateExamAndAssignment.this,
                        R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {


                        // DatePicker months are 0-based, so month index 2 becomes 3 here, and
                        // formateDateFromstring pads it to "03".
                        setTheValueOfBtnDate(year, monthOfYear + 1, dayOfMonth);

                    }

                    private void setTheValueOfBtnDate(int year, int monthOfYear,
                                                      int dayOfMonth) {


                        publishDate.setText(formateDateFromstring("yyyy-M-d", "yyyy-MM-dd", year + "-" + monthOfYear + "-" + dayOfMonth));


                    }
                }, mYear, mMonth, mDay);

                datePickerDialog.show();
            }
        });
        // Same behaviour as the publish date picker, written to the submission date button.
        submissionDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();

                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(CreateExamAndAssignment.this,
                        R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {


                        setTheValueOfBtnDate(year, monthOfYear + 1, dayOfMonth);

                    }

                    private void setTheValueOfBtnDate(int year, int monthOfYear,
                                                      int dayOfMonth) {

                        submissionDate.setText(formateDateFromstring("yyyy-M-d", "yyyy-MM-dd", year + "-" + monthOfYear + "-" + dayOfMonth));
                    }
                }, mYear, mMonth, mDay);

                datePickerDialog.show();
            }
        });

        // The time limit starts hidden. The type spinner then reports position 0 after layout,
        // which shows it for the default exam type.
        timeInMin.setVisibility(View.GONE);
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        timeInMin.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        timeInMin.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * toggleSoftInput flips the keyboard's current state rather than always hiding it. Its single
     * caller runs while the keyboard is up.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    /**
     * Enables the create button only when both earlier steps passed. If a step failed and
     * select-all is unchecked, the button is disabled; if a step failed and select-all is checked,
     * the button keeps its previous state. It attaches the click handler on every run.
     */
    private void valideStepThree() {

        if (stepOneValid && stepTwoValid) {
            createButton.setBackground(getResources().getDrawable(R.drawable.rounded_blue));
            createButton.setEnabled(true);
            stepThreeTxt.setText("");
            stepThreeTxt.setBackground(getResources().getDrawable(R.drawable.step_done));
        } else if (!flagSelectAllStd.isChecked()) {
            stepThreeTxt.setText("");
            stepThreeTxt.setBackground(getResources().getDrawable(R.drawable.step_done));
            createButton.setEnabled(false);
        }

        // setOnClickListener replaces any earlier handler, so repeated visits to step three leave
        // exactly one.
        createButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // A mark is required only when setTotalMark is checked. Otherwise an empty
                // markEdit is allowed because no mark param is sent.
                if (markEdit.getText().toString().isEmpty() && setTotalMark.isChecked()) {
                    markEdit.setError(getString(R.string.rf));
                } else

                    try {

                        // Edit mode checks connectivity here before updating, while AddAssignment
                        // checks it itself. A missing "type" extra throws into the catch, which
                        // creates a new assignment.
                        if (getIntent().getStringExtra("type").equalsIgnoreCase("edit")) {
                            Connection connection = new Connection(CreateExamAndAssignment.this);
                            if (connection.isOnline()) {
                                EditAssignment();
                            } else {
                                Toast.makeText(CreateExamAndAssignment.this, CreateExamAndAssignment.this.getString((R.string.con)), Toast.LENGTH_SHORT).show();
                            }
                        } else
                            AddAssignment();
                    } catch (Exception e) {
                        AddAssignment();
                    }


            }
        });

    }


    /**
     * Posts the whole form to update the assignment named by the "id" extra. It closes the screen
     * on any successful response, whatever the body holds.
     */
    private void EditAssignment() {
        StringRequest request = new StringRequest(Request.Method.POST, (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.schoolportal.example/")
                + "/Assignments/teacher_edit_assignment/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN"), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    finish();
                } catch (Exception ignored) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failure with no HTTP response, such as a timeout or no connection, ends
                // silently. Otherwise the error body is decoded as UTF-8 and shown as a toast.
                if (error.networkResponse == null) {
                    return;
                }
                String statusCode = String.valueOf(error.networkResponse.statusCode);
                //here is the returned message as string.
                if (error.networkResponse.data != null) {
                    try {
                        String body = new String(error.networkResponse.data, "UTF-8");
                        Toast.makeText(CreateExamAndAssignment.this, body, Toast.LENGTH_SHORT).show();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }

        }) {



            @Override
            protected Map<String, String> getParams() {
                // cutoff_datetime and due_datetime both come from the submission date and time
                // joined by a space. Flags are sent as "1" or "0". mark is sent only when
                // setTotalMark is checked, and time_limit only for type position 0.
                Map<String, String> params = new HashMap<String, String>();
                params.put("id", getIntent().getStringExtra("id"));
                params.put("course_id", courseId);
                params.put("cutoff_datetime", submissionDate.getText().toString() + " " + submissionTime.getText().toString());
                params.put("distribute_mark_on_questions", setTotalMark.isChecked() ? "1" : "0");
                params.put("due_datetime", submissionDate.getText().toString() + " " + submissionTime.getText().toString());
                if (setTotalMark.isChecked())
                    params.put("mark", markEdit.getText().toString());
                params.put("publishing_datetime", publishDate.getText().toString() + " " + publishTime.getText().toString());
                params.put("random_questions", randomizeQuestion.isChecked() ? "1" : "0");
                params.put("show_hints", showCustomHint.isChecked() ? "1" : "0");
                params.put("show_responses", showCustomRes.isChecked() ? "1" : "0");
                if (typeSpinner.getSelectedItemPosition() == 0) {
                    params.put("time_limit", timeInMin.getText().toString());
                }
                params.put("title", title.getText().toString());
                params.put("training_course_passing_percentage", passingPercentage.getText().toString());
                if (typeSpinner.getSelectedItemPosition() == 0) {
                    params.put("type", "Exam");
                } else {
                    params.put("type", "Homework");
                }
                params.put("view_answers", showCorrectAnswer.isChecked() ? "1" : "0");


                // Each selected id gets its own indexed key. For example, selected ids 7 and 9 in
                // sections mode give section_ids[0]=7 and section_ids[1]=9 along with
                // publish_to_section=1.
                if (sectionsOrStudents.getSelectedItemPosition() == 0) {
                    params.put("publish_to_section", "1");
                    for (int x = 0; x < sectionsOrStudentsIdsValues.size(); x++)
                        params.put("section_ids[" + x + "]", sectionsOrStudentsIdsValues.get(x));
                } else {
                    params.put("publish_to_student", "1");
                    for (int x = 0; x < sectionsOrStudentsIdsValues.size(); x++)
                        params.put("student_ids[" + x + "]", sectionsOrStudentsIdsValues.get(x));
                }

                Log.d("resx ", params.toString());

                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                String authToken = auth.getSessionByKey("auth");
                headers.put("Authtoken", authToken);
                headers.put("Cllang", lang);
                headers.put("School-Token", sId.getSessionByKey("schoolId"));

                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Checks connectivity, then posts the same form fields as EditAssignment except id. On success
     * it opens AssignmentQustionsLists with the new assignment's title, id and three option flags
     * from the response's Assignment object, and this screen stays open beneath it.
     */
    private void AddAssignment() {
        Connection connection = new Connection(CreateExamAndAssignment.this);
        if (connection.isOnline()) {
            StringRequest request = new StringRequest(Request.Method.POST,
                    (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.schoolportal.example/")
                            + "/Assignments/teacher_create_assignment/?" +
                            (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN"), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        // A response without an Assignment object, or missing any of the five
                        // fields read below, skips navigation silently.
                        JSONObject jsonObject = new JSONObject(response).getJSONObject("Assignment");
                        startActivity(new Intent(CreateExamAndAssignment.this, AssignmentQustionsLists.class)
                                .putExtra("title", jsonObject.getString("title"))
                                .putExtra("id", jsonObject.getString("id"))
                                .putExtra("show_hints", jsonObject.getString("show_hints"))
                                .putExtra("distribute_mark_on_questions", jsonObject.getString("distribute_mark_on_questions"))
                                .putExtra("show_responses", jsonObject.getString("show_responses"))

                        );
                    } catch (Exception ignored) {
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (error.networkResponse == null) {
                        return;
                    }
                    String statusCode = String.valueOf(error.networkResponse.statusCode);
                    //here is the returned message as string.
                    if (error.networkResponse.data != null) {
                        try {
                            String body = new String(error.networkResponse.data, "UTF-8");
                            Toast.makeText(CreateExamAndAssignment.this, body, Toast.LENGTH_SHORT).show();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }) {

                // Built when Volley sends the request, so it captures the widget values at that
                // moment.
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();

                    params.put("course_id", courseId);
                    params.put("cutoff_datetime", submissionDate.getText().toString() + " " + submissionTime.getText().toString());
                    params.put("distribute_mark_on_questions", (setTotalMark.isChecked()) ? "1" : "0");
                    params.put("due_datetime", submissionDate.getText().toString() + " " + submissionTime.getText().toString());
                    if (setTotalMark.isChecked())
                        params.put("mark", markEdit.getText().toString());
                    params.put("publishing_datetime", publishDate.getText().toString() + " " + publishTime.getText().toString());
                    params.put("random_questions", (randomizeQuestion.isChecked()) ? "1" : "0");
                    params.put("show_hints", (showCustomHint.isChecked()) ? "1" : "0");
                    params.put("show_responses", (showCustomRes.isChecked()) ? "1" : "0");
                    if (typeSpinner.getSelectedItemPosition() == 0) {
                        params.put("time_limit", timeInMin.getText().toString());
                    }
                    params.put("title", title.getText().toString());
                    params.put("training_course_passing_percentage", passingPercentage.getText().toString());
                    if (typeSpinner.getSelectedItemPosition() == 0) {
                        params.put("type", "Exam");
                    } else {
                        params.put("type", "Homework");
                    }
                    params.put("view_answers", (showCorrectAnswer.isChecked()) ? "1" : "0");

                    if (sectionsOrStudents.getSelectedItemPosition() == 0) {
                        params.put("publish_to_section", "1");
                        for (int x = 0; x < sectionsOrStudentsIdsValues.size(); x++)
                            params.put("section_ids[" + x + "]", sectionsOrStudentsIdsValues.get(x));
                    } else {
                        params.put("publish_to_student", "1");
                        for (int x = 0; x < sectionsOrStudentsIdsValues.size(); x++)
                            params.put("student_ids[" + x + "]", sectionsOrStudentsIdsValues.get(x));
                    }
                    Log.d("resx ", params.toString());

                    return params;
                }

                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<String, String>();
                    String authToken = auth.getSessionByKey("auth");
                    headers.put("Authtoken", authToken);
                    headers.put("Cllang", lang);
                    headers.put("School-Token", sId.getSessionByKey("schoolId"));

                    return headers;
                }
            };
            AppController.getInstance().addToRequestQueue(request);
        } else {
            Toast.makeText(CreateExamAndAssignment.this, this.getString((R.string.con)), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Passes when at least one id is selected, whatever state select-all is in. On a pass it marks
     * step two done. On a failure it only clears the flag and leaves the step marker as it was.
     */
    private void valideStepTwo() {
        if (flagSelectAllStd.isChecked() && sectionsOrStudentsIdsValues.isEmpty()) {
            stepTwoValid = false;

        } else if (!flagSelectAllStd.isChecked() && sectionsOrStudentsIdsValues.isEmpty()) {
            stepTwoValid = false;

        } else {
            stepTwoTxt.setText("");
            stepTwoTxt.setBackground(getResources().getDrawable(R.drawable.step_done));
            stepTwoDiv.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            stepTwoValid = true;

        }


    }

    /**
     * When DateHelper.dateDiffBetweenTwoStrings returns true for the publish and submission
     * datetimes, the due_before_publish message shows and stepOneValid keeps its previous value.
     */
    private void valideStepOne() {

        if (DateHelper.dateDiffBetweenTwoStrings(publishDate.getText().toString() + " " + publishTime.getText().toString(), submissionDate.getText().toString() + " " + submissionTime.getText().toString())) {
            Toast.makeText(CreateExamAndAssignment.this, getString(R.string.due_before_publish), Toast.LENGTH_SHORT).show();
        } else {
            // Passes when the title is not empty and each of the four picker buttons no longer
            // shows its label resource, compared ignoring case. The time limit is not checked for
            // a pass, and both failure branches set the flag to false.
            if (!title.getText().toString().isEmpty()
                    && !(publishTime.getText().toString().equalsIgnoreCase(getString(R.string.publish_time)))
                    && !publishDate.getText().toString().equalsIgnoreCase(getString(R.string.publishdate))
                    && !submissionTime.getText().toString().equalsIgnoreCase(getString(R.string.submission_time))
                    && !submissionDate.getText().toString().equalsIgnoreCase(getString(R.string.submissiondate))) {

                stepOneTxt.setText("");
                stepOneTxt.setBackground(getResources().getDrawable(R.drawable.step_done));
                stepOneDiv.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                stepOneValid = true;
            } else {
                if (typeSpinner.getSelectedItemPosition() == 0 && timeInMin.getText().toString().isEmpty()) {
                    stepOneValid = false;
                }
                stepOneValid = false;
            }

        }


    }

    /**
     * Maps steps to button states: 0 enables only Next, 1 enables both, and 2 enables only
     * Previous.
     */
    private void enableOrDisableTheButton() {
        if (steps == 0) {
            prev.setEnabled(false);
            next.setEnabled(true);
        } else if (steps == 1) {
            prev.setEnabled(true);
            next.setEnabled(true);
        } else {
            prev.setEnabled(true);
            next.setEnabled(false);
        }
    }

    /**
     * Read from the "cID" extra in onCreate. It is sent as course_id with both list requests and
     * both submissions.
     */
    java.lang.String courseId;
    private java.lang.String roleId;

    private SessionManager auth;

    /**
     * Set to "eng" or "ara" in declare. It is sent as the Cllang header and picks which section
     * title field is shown first.
     */
    private java.lang.String lang;
    private SessionManager cooke;

    /**
     * Section titles and ids in matching order, as loaded by getLectures. Search reads them, and
     * getStudents replaces them with empty lists.
     */
    private ArrayList<java.lang.String> sectionTitle;
    private ArrayList<java.lang.String> sectionId;
    private java.lang.String language;

    /**
     * Student names, ids and image URLs in matching order, filled by getStudents.
     */
    private ArrayList<java.lang.String> stdName;
    private ArrayList<java.lang.String> stdId;
    private ArrayList<java.lang.String> stdImg;

    /**
     * The selected ids that get submitted. listener creates the list; row taps, select-all and the
     * edit pre-fill fill it; a change of audience in create mode clears it.
     */
    private ArrayList<java.lang.String> sectionsOrStudentsIdsValues;
    /**
     * Ids of the shown list by row position, paired by index with sectionsOrStudentsNames until a
     * search filters the list.
     */
    private ArrayList<java.lang.String> sectionsOrStudentsIds;
    private ArrayList<java.lang.String> sectionsOrStudentsNames;
    /**
     * Titles that matched the last search; they are shown in the list while the search result is
     * on screen.
     */
    ArrayList<java.lang.String> sectionsOrStudentsNamesV;
    boolean unusedFlag = false;
    private SessionManager mainURLAndAccessToken;
    private SessionManager otherUsers;
    /**
     * Supplies the School-Token header from its "schoolId" key.
     */
    private SessionManager sId;
    /**
     * valideStepOne and valideStepTwo set these, and valideStepThree reads both to decide whether
     * Create is enabled. Both start false, so Create stays unavailable until both steps have
     * passed.
     */
    private boolean stepOneValid;
    private boolean stepTwoValid;
    private boolean stepThreeValid;

    /**
     * Sets the starting screen state and the values every request needs: the title, button states
     * with only step one visible, the Auth and SID sessions used in headers, and lang. It also
     * creates the empty lists so the listeners and the edit pre-fill can use them before any list
     * is loaded.
     */
    private void declare() {

        setTitle(getResources().getString(R.string.create_ex));
        otherUsers = new SessionManager(CreateExamAndAssignment.this, "OTHERUSERS");

        roleId = otherUsers.getSessionByKey("users");
        next.setEnabled(true);
        prev.setEnabled(false);
        step2View.setVisibility(View.GONE);
        step3View.setVisibility(View.GONE);
        step1View.setVisibility(View.VISIBLE);
        auth = new SessionManager(CreateExamAndAssignment.this, "Auth");

        DeviceLanguage deviceLanguage = new DeviceLanguage();
        language = DeviceLanguage.getDeviceLanguage();
        // Only a device language of "english", ignoring case, gives "eng". Every other value gives
        // "ara".
        if (language.equalsIgnoreCase("english")) {
            lang = "eng";

        } else {
            lang = "ara";
        }


        cooke = new SessionManager(CreateExamAndAssignment.this, "Cooke");
        sId = new SessionManager(CreateExamAndAssignment.this, "SID");

        sectionTitle = new ArrayList<>();
        sectionId = new ArrayList<>();


        listOfSectionsOrStudents.setExpanded(false);
        stdId = new ArrayList<>();
        stdName = new ArrayList<>();
        stdImg = new ArrayList<>();

        sectionsOrStudentsIds = new ArrayList<>();
        sectionsOrStudentsNames = new ArrayList<>();
    }

}
