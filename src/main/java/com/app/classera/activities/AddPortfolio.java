/*
 * Screen for creating a portfolio post, or for loading an existing post into the same form and
 * resubmitting it when launched with an "edit" extra of "yes". onCreate binds the views, builds
 * the session stores and lists in declare(), requests the user's courses and wires the listeners.
 * Spinner listeners turn selections into string ids held in fields, and choosing a course fetches
 * its lessons into a second spinner. File pickers write local paths into filePath and filePath2
 * through onActivityResult. On submit, validation gates handing all collected values to
 * UploadPort, and every server request sends the same three headers from the session stores.
 */
package com.app.classera.activities;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.classera.R;
import com.app.classera.serverside.connection.connectivity.Connection;
import com.app.classera.util.AppController;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.ImageFilePath;
import com.app.classera.util.SessionManager;
import com.app.classera.util.UploadPort;
import com.app.classera.util.imageutil.ImageLoad;
import com.app.classera.utilclass.CustomParam;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Form state lives in fields shared by the listeners, the network callbacks and the two submit
 * handlers.
 */
public class AddPortfolio extends AppCompatActivity {


    @Bind(R.id.port_title)
    EditText portTitle;
    @Bind(R.id.port_post)
    EditText portPost;
    @Bind(R.id.port_details)
    EditText portDetails;
    @Bind(R.id.attachmment_upload_btn)
    Button attachmmentUploadBtn;
    @Bind(R.id.cover_upload_btn)
    Button coverUploadBtn;
    @Bind(R.id.publish_time)
    Button publishTime;
    @Bind(R.id.publish_date)
    Button publishDate;
    @Bind(R.id.courses)
    Spinner courses;
    @Bind(R.id.type)
    Spinner type;
    @Bind(R.id.sharing_level)
    Spinner sharingLevel;
    @Bind(R.id.add_btn)
    Button addBtn;
    /**
     * Session store named "Auth". Its "auth" key supplies the Authtoken header of every request.
     */
    private SessionManager auth;
    /**
     * Session store "SID". Its "schoolId" key is sent as the School-Token header.
     */
    private SessionManager sId;
    /**
     * language holds the device language as DeviceLanguage reports it. lang is the header value
     * derived from it in declare(): "eng" for English and "ara" for anything else.
     */
    private String language;
    private String lang;
    private SessionManager cooke;
    /**
     * Local path of the chosen cover file (request code 2). It stays null until a pick succeeds,
     * and the add path refuses to submit while it is null or empty.
     */
    private String filePath;
    /**
     * Local path of the chosen attachment (request code 3). It is passed to UploadPort as it
     * stands, including when it is still null.
     */
    private String filePath2;
    /**
     * Current date and time, captured each time a picker opens and used as the picker's starting
     * value.
     */
    private int mYear, mMonth, mDay;
    private int mHour, mMinute, mSec;
    /**
     * Course id sent on submit. The course spinner sets it to the courseIds entry at the selected
     * position, so the placeholder row yields "0".
     */
    String courseId;
    String cID;
    /**
     * Session store "URLANDACCESS": "url" is the API base and "acc" is the access query string.
     * Both are read only when CustomParam.school is CLASSERA.
     */
    private SessionManager mainURLAndAccessToken;
    private SessionManager otherUsers;
    /**
     * Role code from the "OTHERUSERS" store. "6" and "3" select the student course endpoint and
     * its response shape; any other value selects the teacher ones.
     */
    private String roleId;
    /**
     * Five parallel lists indexed by course spinner position. Index 0 is the placeholder row, and
     * index i + 1 holds element i of the course response.
     */
    ArrayList<String> courseTitles;
    ArrayList<String> courseImages;
    ArrayList<String> teacherId;
    ArrayList<String> lectureId;
    ArrayList<String> courseIds;


    /**
     * Sharing and type ids sent on submit. They are written by the spinner listeners or by the
     * edit-mode load, and stay null until one of those runs.
     */
    String sharingId;
    String typeId;

    @Bind(R.id.attach_value)
    TextView attachValue;
    @Bind(R.id.cover_value)
    TextView coverValue;
    @Bind(R.id.edit_btn)
    Button editButton;
    String teacherid;
    /**
     * Lesson id sent on submit. It is "x" until the lessons spinner reports a selection.
     */
    private String lessonId = "x";
    /**
     * Titles and ids of the selected course's lessons, kept parallel so that one lessons spinner
     * position indexes both. Both lists are cleared and refilled on each lesson response.
     */
    ArrayList<String> pNames;
    ArrayList<String> pId;
    @Bind(R.id.lessons)
    Spinner lessons;

    @Bind(R.id.cover_image)
    CircleImageView coverImage;

    /**
     * ButterKnife.bind must come first so the view fields are set. declare() must then run before
     * getTheCourses() and listeners(), since both read roleId, lang, the session stores and the
     * lists it creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_add_port);
        ButterKnife.bind(this);
        mainURLAndAccessToken=new SessionManager(this,"URLANDACCESS");
        // Installs a process-wide CookieManager as the default cookie handler for java.net
        // connections.
        CookieHandler.setDefault(new CookieManager());
        declare();
        getTheCourses();
        AppController.getInstance().trackScreenView("Add Post to Portfolio.");
        listeners();
        // Wires the file pickers now when storage permission is granted or not needed, else once it is granted.
        uploadFromFileManager();
        // A missing "edit" extra makes equalsIgnoreCase throw. The catch below absorbs that, so
        // the screen simply stays in add mode.
        try {
            if (getIntent().getStringExtra("edit").equalsIgnoreCase("yes")) {
                // Edit mode swaps the add button for the edit button. The add button's listener
                // stays wired but is hidden.
                addBtn.setVisibility(View.GONE);
                editButton.setVisibility(View.VISIBLE);
                Connection connection = new Connection(AddPortfolio.this);
                if (connection.isOnline()) {
                    StringRequest r;
                    // Fetches the post named by the "id" extra. For CLASSERA the base URL and
                    // access query come from the session store; otherwise fixed values are used.
                    r = new StringRequest(Request.Method.GET, (CustomParam.school == CustomParam.SCHOOL.CLASSERA?mainURLAndAccessToken.getSessionByKey("url") + "/PublicProfiles/view_post?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA?mainURLAndAccessToken.getSessionByKey("acc"):"access_token=YOUR_ACCESS_TOKEN") + "&post_id=" +
                            getIntent().getStringExtra("id"):"https://api.school-platform.example/" + "/PublicProfiles/view_post?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA?mainURLAndAccessToken.getSessionByKey("acc"):"access_token=YOUR_ACCESS_TOKEN") + "&post_id=" +
                            getIntent().getStringExtra("id")), new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("REX ", response);
                            try {
                                // Expects result.post in the response. Any missing key or parse
                                // failure falls into the empty catch, leaving the form filled only
                                // up to the step that failed.
                                JSONObject jResponse = new JSONObject(response).getJSONObject("result").getJSONObject("post");
                                // Title, brief and details arrive as HTML and are rendered to
                                // styled text, so tags are not shown literally.
                                portTitle.setText(Html.fromHtml(jResponse.getString("title")));
                                portPost.setText(Html.fromHtml(jResponse.getString("brief")));
                                portDetails.setText(Html.fromHtml(jResponse.getString("details")));
                                // An existing cover is shown as the preview and the upload button
                                // is hidden. Tapping the preview still opens the picker once
                                // enable_button has run.
                                coverImage.setVisibility(View.VISIBLE);
                                coverUploadBtn.setVisibility(View.GONE);
                                ImageLoad load = new ImageLoad(AddPortfolio.this, jResponse.getString("cover"), coverImage);
                                load.loadImageByUrlFull2();
                                // The server's sharing_status and type_id are used directly as
                                // spinner positions, matching the listeners that map position n to
                                // id "n". sharingId and typeId are also set here directly, so they
                                // hold the loaded values even before any listener callback.
                                sharingLevel.setSelection(jResponse.getInt("sharing_status"));
                                sharingId = String.valueOf(jResponse.getInt("sharing_status"));
                                type.setSelection(jResponse.getInt("type_id"));
                                typeId = String.valueOf(jResponse.getInt("type_id"));
                                // Selects the course whose id matches course_id. The loop sees
                                // only what the course list response has already put in courseIds,
                                // so it matches nothing while that list is still empty.
                                for (int i = 0; i < courseIds.size(); i++) {
                                    Log.d("CID =>", jResponse.getString("course_id") + " <=> " + courseIds.get(i));
                                    if (courseIds.get(i).equalsIgnoreCase(jResponse.getString("course_id"))) {
                                        Log.d("CID =>", courseIds.get(i) + " H " + jResponse.getString("course_id"));
                                        courses.setSelection(i);
                                    }
                                }
                                // The date is split on spaces into a date part and a time part;
                                // for example, "D T" gives "D" and "T". A value without a space
                                // throws at index 1, which the catch swallows after the date
                                // button has already been set.
                                publishDate.setText(jResponse.getString("date").split(" ")[0]);
                                publishTime.setText(jResponse.getString("date").split(" ")[1]);
                            } catch (Exception e) {
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }
                    }) {
                        @Override
                        public Map<String, String> getHeaders() {
                            Map<String, String> headers = new HashMap<String, String>();
                            // These are the same three headers as the other requests: auth token,
                            // language code and school token.
                            headers.put("Authtoken", auth.getSessionByKey("auth"));
                            headers.put("Cllang", lang);
                            headers.put("School-Token", sId.getSessionByKey("schoolId"));
                            return headers;
                        }
                    };
                    AppController.getInstance().addToRequestQueue(r);

                } else {
                    // When offline, only a toast is shown. The form stays empty, but the edit
                    // button is still wired below.
                    Toast.makeText(AddPortfolio.this, this.getString(R.string.con), Toast.LENGTH_SHORT).show();
                }
                editButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Edit validation does not require a cover file, unlike add. filePath and
                        // filePath2 may be null here and are passed on as they are.
                        if (validateDataTrueDoYourRequestEdit()) {
                            String title = portTitle.getText().toString();
                            String brief = portPost.getText().toString();
                            String details = portDetails.getText().toString();
                            String portImage = filePath;
                            String attachment = filePath2;
                            String date = publishDate.getText().toString() + " " + publishTime.getText().toString();
                            String courseID = courseId;
                            String sharingLevelS = sharingId;
                            String typeIds = typeId;
                            // The post id comes from the intent, where the add path passes an
                            // empty string.
                            String postId = getIntent().getStringExtra("id");
                            UploadPort uploadPort = new UploadPort(AddPortfolio.this, AddPortfolio.this, title, brief, details, portImage, attachment, date, courseID, sharingLevelS, typeIds, postId, lessonId);
                            uploadPort.upload();
                        }
                        // Runs whether or not validation passed.
                        hideKeyboard();
                    }
                });
            }
        }catch (Exception ex){
            //do nothing here
        }

    }

    /**
     * Returns true only when title, brief and details are non-empty, the date and time buttons no
     * longer show their placeholder resource text, and type and sharing level are past position 0.
     * Otherwise it shows a toast and returns false. Course and files are not checked.
     */
    private boolean validateDataTrueDoYourRequestEdit() {
        if (!portTitle.getText().toString().isEmpty() &&
                !portPost.getText().toString().isEmpty() &&
                !portDetails.getText().toString().isEmpty() &&
                !publishDate.getText().toString().equalsIgnoreCase(AddPortfolio.this.getString(R.string.date))
                && !publishTime.getText().toString().equalsIgnoreCase(AddPortfolio.this.getString(R.string.time)) &&
                type.getSelectedItemPosition() != 0 &&
                sharingLevel.getSelectedItemPosition() != 0
        ) {
            return true;
        } else {
            Toast.makeText(AddPortfolio.this, AddPortfolio.this.getString(R.string.add_all_required_field), Toast.LENGTH_SHORT).show();
            return false;
        }
    }


    /**
     * The permission check applies only on API 23 and above. Below that, the pickers are wired at
     * once.
     */
    private void uploadFromFileManager() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE"};//permission is automatically granted on sdk<23 upon installation
            // Request code 100. enable_button() runs from the else branch or once this request is granted.
            requestPermissions(permissions, 100);
        } else {
            this.enable_button();
        }
    }

    private void enable_button() {
        coverImage.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setType("*/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        startActivityForResult(intent, 2);
                    }
                }
        );
        coverUploadBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setType("*/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        startActivityForResult(intent, 2);
                    }
                }
        );
        attachmmentUploadBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setType("*/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        startActivityForResult(intent, 3);
                    }
                }
        );
    }

    /**
     * Only the first result is checked, which matches the single permission requested. A denial
     * leaves the pickers without listeners for this activity instance.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            enable_button();
        }
    }

    /**
     * Hides the soft keyboard using the window token of the activity's decor view.
     */
    private void hideKeyboard() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Parses inputDate with inputFormat and formats it with outputFormat, both in the default
     * locale. It returns "" when parsing fails. Going from "yyyy-M-d" to "yyyy-MM-dd", month 3 and
     * day 5 come out as "03" and "05".
     */
    public static String formateDateFromstring(String inputFormat, String outputFormat, String inputDate) {
        Date parsed = null;
        String outputDate = "";
        SimpleDateFormat df_input = new SimpleDateFormat(inputFormat, java.util.Locale.getDefault());
        SimpleDateFormat df_output = new SimpleDateFormat(outputFormat, java.util.Locale.getDefault());
        try {
            parsed = df_input.parse(inputDate);
            outputDate = df_output.format(parsed);
        } catch (ParseException e) {
        }
        return outputDate;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only RESULT_OK picks are used, so a cancelled pick leaves the previous path in place.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                Uri uri = data.getData();
                // The path ImageFilePath returns for the content Uri is what UploadPort receives
                // on submit, not the Uri itself.
                filePath = ImageFilePath.getPath(getApplicationContext(), uri);
                Log.e("PATH => ", String.valueOf(filePath));
                coverValue.setVisibility(View.GONE);
                coverUploadBtn.setVisibility(View.GONE);
                try {
                    coverImage.setVisibility(View.VISIBLE);
                    // Loads the preview straight from the local file. Any failure is swallowed and
                    // leaves the preview visible.
                    Picasso.get().load(new File(filePath)).into(coverImage);
                }catch (Exception ex){
                    //do nothing here
                }
            }
        } else if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                Uri uri = data.getData();
                filePath2 = ImageFilePath.getPath(getApplicationContext(), uri);
                Log.e("PATH => ", String.valueOf(filePath2));
                // The attachment has no preview, so its path is shown as text instead.
                attachValue.setText(filePath2);
            }
        }
    }

    /**
     * Wires all spinner, button and picker listeners. It depends on declare() having created the
     * lists and on the views being bound.
     */
    private void listeners() {

        // Position 0 is the placeholder and matches no case, so sharingId keeps its previous
        // value. Positions 1 to 3 become ids "1" to "3".
        sharingLevel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                switch (pos) {
                    case 1:
                        sharingId = "1";
                        break;
                    case 2:
                        sharingId = "2";
                        break;
                    case 3:
                        sharingId = "3";
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        // Types follow the same scheme: positions 1 to 4 map to ids "1" to "4", and position 0
        // leaves typeId unchanged.
        type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                switch (pos) {
                    case 1:
                        typeId = "1";
                        break;
                    case 2:
                        typeId = "2";
                        break;
                    case 3:
                        typeId = "3";
                        break;
                    case 4:
                        typeId = "4";
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        lessons.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // pId and the spinner adapter share the same order, so a position maps straight to
                // a lesson id.
                lessonId = pId.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        courses.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                // The placeholder row at position 0 fetches nothing and leaves the lessons spinner
                // as it was.
                if (position != 0) {
                    // The course id and teacher id come from the same position in the parallel
                    // lists filled by getTheCourses.
                    String url = (CustomParam.school == CustomParam.SCHOOL.CLASSERA?mainURLAndAccessToken.getSessionByKey("url"):"https://api.school-platform.example/") + "/courses/browse_content?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA?mainURLAndAccessToken.getSessionByKey("acc"):"access_token=YOUR_ACCESS_TOKEN") + "&course_id=" + courseIds.get(position) + "&tid=" + teacherId.get(position);
                    Connection connection = new Connection(AddPortfolio.this);
                    if (connection.isOnline()) {
                        StringRequest r = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Log.d("REX ", response);
                                try {
                                    JSONObject object = new JSONObject(response);
                                    // Each top-level key except "0" holds one lesson under
                                    // "preparation". Keys are read in the JSONObject's iteration
                                    // order, and lIdCoiter counts only the kept ones, so
                                    // add(index, …) appends.
                                    Iterator<String> listOfKeysToGetCourses = object.keys();
                                    int lIdCoiter = 0;
                                    // Clearing first drops the previous course's lessons. The new
                                    // adapter below wraps these same list objects.
                                    pNames.clear();
                                    pId.clear();
                                    while (listOfKeysToGetCourses.hasNext()) {
                                        String key = listOfKeysToGetCourses.next();
                                        Log.e("TEST =? ", key);
                                        if (!key.equalsIgnoreCase("0")) {
                                            pNames.add(lIdCoiter, object.getJSONObject(key).getJSONObject("preparation").getString("title"));
                                            pId.add(lIdCoiter, object.getJSONObject(key).getJSONObject("preparation").getString("id"));
                                            lIdCoiter++;
                                        }
                                    }
                                    lessons.setVisibility(View.VISIBLE);
                                    ArrayAdapter<String> arrayAdapter1 = new ArrayAdapter<String>(AddPortfolio.this, android.R.layout.simple_spinner_item, pNames);
                                    lessons.setAdapter(arrayAdapter1);
                                } catch (Exception e) {
                                    Log.e("ERR ", e.getMessage());
                                    // A parse failure, or an entry missing "preparation", hides
                                    // the lessons spinner. pNames and pId may still hold the
                                    // entries read before the failure.
                                    lessons.setVisibility(View.GONE);
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Network errors also hide the spinner, and lessonId keeps
                                // whatever it last held.
                                lessons.setVisibility(View.GONE);
                            }
                        }) {
                            @Override
                            public Map<String, String> getHeaders() {
                                Map<String, String> headers = new HashMap<String, String>();
                                headers.put("Authtoken", auth.getSessionByKey("auth"));
                                headers.put("Cllang", lang);
                                headers.put("School-Token", sId.getSessionByKey("schoolId"));
                                return headers;
                            }
                        };
                        AppController.getInstance().addToRequestQueue(r);
                    } else {
                        Toast.makeText(AddPortfolio.this, AddPortfolio.this.getString(R.string.con), Toast.LENGTH_SHORT).show();
                    }
                }
                // Runs for every position including 0, so choosing the placeholder sets courseId
                // to "0".
                courseId = courseIds.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        addBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Add validation also requires a cover path in filePath.
                        if (validateDataTrueDoYourRequest()) {
                            String title = portTitle.getText().toString();
                            String brief = portPost.getText().toString();
                            String details = portDetails.getText().toString();
                            String portImage = filePath;
                            String attachment = filePath2;
                            String date = publishDate.getText().toString() + " " + publishTime.getText().toString();
                            String courseID = courseId;
                            String sharingLevelS = sharingId;
                            String typeIds = typeId;
                            // Passes an empty post id, where the edit button passes the intent's
                            // id.
                            UploadPort uploadPort = new UploadPort(AddPortfolio.this, AddPortfolio.this, title, brief, details, portImage, attachment, date, courseID, sharingLevelS, typeIds, "", lessonId);
                            uploadPort.upload();
                        }


                        // Runs whether or not the submission went ahead.
                        hideKeyboard();
                    }
                }
        );

        publishDate.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Process to get Current Date
                        final Calendar c = Calendar.getInstance();
                        // Today's date is read again on every tap, so the dialog always opens on
                        // the current date rather than on the last choice.
                        mYear = c.get(Calendar.YEAR);
                        mMonth = c.get(Calendar.MONTH);
                        mDay = c.get(Calendar.DAY_OF_MONTH);

                        // Launch Date Picker Dialog
                        DatePickerDialog dpd = new DatePickerDialog(AddPortfolio.this, R.style.DialogTheme,
                                new DatePickerDialog.OnDateSetListener() {

                                    // DatePicker months are zero-based, so month index 2 is passed
                                    // on as 3.
                                    @Override
                                    public void onDateSet(DatePicker view, int year,
                                                          int monthOfYear, int dayOfMonth) {
                                        // Display Selected date in textbox
                                        setTheValueOfBtnDate(year, (monthOfYear + 1), dayOfMonth);

                                    }

                                    private void setTheValueOfBtnDate(int year, int i, int dayOfMonth) {
                                        // Builds "year-month-day" without padding and then
                                        // reformats it, so year Y, month 3 and day 5 become
                                        // "Y-03-05".
                                        publishDate.setText(AddPortfolio.formateDateFromstring("yyyy-M-d", "yyyy-MM-dd", year + "-" + i + "-" + dayOfMonth));
                                    }
                                }, mYear, mMonth, mDay);
                        dpd.show();

                    }
                }
        );

        publishTime.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Process to get Current Time
                        final Calendar c = Calendar.getInstance();
                        // Current time is used as the dialog's starting hour and minute.
                        mHour = c.get(Calendar.HOUR_OF_DAY);
                        mMinute = c.get(Calendar.MINUTE);
                        mSec = c.get(Calendar.SECOND);
                        TimePickerDialog tpd = new TimePickerDialog(AddPortfolio.this, R.style.DialogTheme,
                                new TimePickerDialog.OnTimeSetListener() {
                                    @Override
                                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                        // Pads hour and minute to two digits, so hour 9 and minute
                                        // 5 give "09:05". hourOfDay is 0–23 even though the dialog
                                        // below shows a 12-hour clock (false).
                                        String time = "";
                                        // Display Selected time in textbox

                                        if (hourOfDay < 10) {
                                            time = "0" + hourOfDay;
                                        } else {
                                            time = String.valueOf(hourOfDay);
                                        }
                                        if (minute < 10) {
                                            time += ":0" + minute;
                                        } else {
                                            time += ":" + minute;
                                        }

                                        setTimeToValue(time);
                                    }

                                    private void setTimeToValue(String time) {
                                        // Seconds are always ":00", so "09:05" becomes "09:05:00".
                                        // On submit this is joined to the date with a space.
                                        publishTime.setText(time + ":00");
                                    }
                                }, mHour, mMinute, false);
                        tpd.show();
                    }
                }
        );

    }


    /**
     * Fetches the user's courses once and fills the five parallel lists and the course spinner.
     * Nothing is retried when offline or on error.
     */
    private void getTheCourses() {
        Connection connection = new Connection(AddPortfolio.this);
        if (connection.isOnline()) {
            String url;
            // Roles "6" and "3" use the student endpoint. Every other role uses the teacher
            // endpoint, whose response parseRes reads in a different shape.
            if (roleId.equalsIgnoreCase("6") || roleId.equalsIgnoreCase("3")) {
                url = (CustomParam.school == CustomParam.SCHOOL.CLASSERA?mainURLAndAccessToken.getSessionByKey("url"):"https://api.school-platform.example/") + "/courses/get_student_courses?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA?mainURLAndAccessToken.getSessionByKey("acc"):"access_token=YOUR_ACCESS_TOKEN");
            } else
                url = (CustomParam.school == CustomParam.SCHOOL.CLASSERA?mainURLAndAccessToken.getSessionByKey("url"):"https://api.school-platform.example/") + "/Teachers/get_teacher_courses?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA?mainURLAndAccessToken.getSessionByKey("acc"):"access_token=YOUR_ACCESS_TOKEN");
            StringRequest r = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    parseRes(response);
                    Log.d("re stds :", response);
                }

                private void parseRes(String response) {
                    // roleId "6" and "3", answered by the student-courses endpoint, read the
                    // Course/Lecture/Teacher shape. Every other role reads the LectureDetailsView
                    // shape.
                    if (roleId.equalsIgnoreCase("6") || roleId.equalsIgnoreCase("3")) {
                        try {
                            // Starts at 1 because index 0 is reserved for the placeholder row.
                            int cIdIterator = 1;
                            // An empty array adds no rows, not even the placeholder, so the
                            // spinner is given an empty list.
                            JSONArray array = new JSONArray(response);
                            for (int j = 0; j < array.length(); j++) {
                                // Index 0 of all five lists holds the placeholder row (id "0",
                                // title R.string.cours), which the listeners treat as "nothing
                                // chosen"; array element j follows at j + 1.
                                if (j == 0) {
                                    courseIds.add(j, "0");
                                    courseImages.add(j, "0");
                                    courseTitles.add(j, getString(R.string.cours));
                                    lectureId.add(j, "0");
                                    teacherId.add(j, "0");
                                }
                                // cIdIterator always equals j + 1, so add(index, …) appends, and
                                // all five lists keep the same length.
                                courseIds.add(cIdIterator, array.getJSONObject(j).getJSONObject("Course").getString("id"));
                                // replaceAll collapses each run of whitespace in the icon URL into
                                // a single space.
                                courseImages.add(cIdIterator, array.getJSONObject(j).getJSONObject("Course").getString("icon").replaceAll("\\s+", " "));
                                courseTitles.add(cIdIterator, array.getJSONObject(j).getJSONObject("Course").getString("title"));
                                lectureId.add(cIdIterator, array.getJSONObject(j).getJSONObject("Lecture").getString("id"));
                                teacherId.add(cIdIterator, array.getJSONObject(j).getJSONObject("Teacher").getString("user_id"));
                                cIdIterator++;
                            }
                            // If parsing fails after some rows were added, those rows stay in the
                            // lists but no adapter is set, because setTheAdapter is skipped.
                            setTheAdapter();
                        } catch (Exception e) {
                            Toast.makeText(AddPortfolio.this, "Could not load courses", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        try {
                            int cIdCoiter = 1;
                            JSONArray array = new JSONArray(response);
                            for (int j = 0; j < array.length(); j++) {
                                // In this shape, each element's fields sit under
                                // LectureDetailsView rather than separate Course, Lecture and
                                // Teacher objects.
                                JSONObject coursesObjects = array.getJSONObject(j).getJSONObject("LectureDetailsView");
                                if (j == 0) {
                                    courseIds.add(j, "0");
                                    courseImages.add(j, "0");
                                    courseTitles.add(j, getString(R.string.cours));
                                    lectureId.add(j, "0");
                                    teacherId.add(j, "0");
                                }
                                courseIds.add(cIdCoiter, coursesObjects.getString("course_id"));
                                courseImages.add(cIdCoiter, coursesObjects.getString("icon_url").replaceAll("\\s+", " "));
                                courseTitles.add(cIdCoiter, coursesObjects.getString("course_title"));
                                lectureId.add(cIdCoiter, coursesObjects.getString("lecture_id"));
                                teacherId.add(cIdCoiter, coursesObjects.getString("lecture_id"));
                                cIdCoiter++;
                            }
                            setTheAdapter();
                        } catch (Exception e) {
                            Toast.makeText(AddPortfolio.this, "Could not load courses", Toast.LENGTH_SHORT).show();
                        }
                    }

                }

                // The adapter wraps courseTitles itself, so its positions are the same indexes the
                // course listener uses in the other lists.
                private void setTheAdapter() {
                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(AddPortfolio.this, android.R.layout.simple_spinner_item, courseTitles);
                    courses.setAdapter(arrayAdapter);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failed request shows the connection toast and leaves the course spinner
                    // empty.
                    Toast.makeText(AddPortfolio.this, AddPortfolio.this.getString(R.string.con), Toast.LENGTH_SHORT).show();
                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Authtoken", auth.getSessionByKey("auth"));
                    headers.put("Cllang", lang);
                    headers.put("School-Token", sId.getSessionByKey("schoolId"));
                    return headers;
                }
            };
            AppController.getInstance().addToRequestQueue(r);
        } else {
            Toast.makeText(AddPortfolio.this, this.getString(R.string.con), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * The toolbar home item acts as the back button.
     */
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

    /**
     * Calls finish() after super.onBackPressed(), so the activity closes either way.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Creates the session stores and empty lists used by later calls. roleId is read here and must
     * be set before getTheCourses runs.
     */
    private void declare() {
        setTitle(getString(R.string.create_por));
        auth = new SessionManager(this, "Auth");
        DeviceLanguage lan = new DeviceLanguage();
        language = lan.getDeviceLanguage();
        // Any language other than "english" (ignoring case) sends "ara".
        if (language.equalsIgnoreCase("english")) {
            lang = "eng";
        } else
            lang = "ara";
        cooke = new SessionManager(this, "Cooke");
        sId = new SessionManager(this, "SID");
        courseIds = new ArrayList<>();
        courseTitles = new ArrayList<>();
        courseImages = new ArrayList<>();
        teacherId = new ArrayList<>();
        lectureId = new ArrayList<>();
        pNames = new ArrayList<String>();
        pId = new ArrayList<String>();
        otherUsers = new SessionManager(this, "OTHERUSERS");
        roleId = otherUsers.getSessionByKey("users");
    }

    /**
     * Runs the same checks as the edit validation plus a non-empty cover path, so a post cannot be
     * added without a picked cover.
     */
    private boolean validateDataTrueDoYourRequest() {
        if (!portTitle.getText().toString().isEmpty() &&
                !portPost.getText().toString().isEmpty() &&
                !portDetails.getText().toString().isEmpty() &&
                !publishDate.getText().toString().equalsIgnoreCase(this.getString(R.string.date))
                && !publishTime.getText().toString().equalsIgnoreCase(this.getString(R.string.time)) &&
                type.getSelectedItemPosition() != 0 &&
                sharingLevel.getSelectedItemPosition() != 0
                && filePath != null && !filePath.isEmpty()
        ) {
            return true;
        } else {
            Toast.makeText(AddPortfolio.this, this.getString(R.string.add_all_required_field), Toast.LENGTH_SHORT).show();
            return false;
        }
    }


}
