/*
 * Screen where a teacher posts course material, which can be a picked file, a YouTube link or a
 * Vimeo link, with a title, description, publish date and time, tags and target lectures. onCreate
 * binds the views and fills session and language state in declare. It then fetches the course's
 * lectures into the parallel lists lecTitle and lecId, wires the listeners, asks for storage read
 * permission and queries which actions the user is denied. Chosen lecture ids collect in
 * listOfSections and tags in tagsData. The publish button reads both and either posts a video link
 * through Volley or passes the picked file path to Upload.
 */
package com.app.classera.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.classera.R;
import com.app.classera.adapting.SectionsAdapter;
import com.app.classera.adapting.TagsAdapter;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.User;
import com.app.classera.serverside.connection.connectivity.Connection;
import com.app.classera.util.AppController;
import com.app.classera.util.CheckableLinearLayout;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.ExpandableHeightListView;
import com.app.classera.util.GridViewScrollable;
import com.app.classera.util.ImageFilePath;
import com.app.classera.util.ListInsideScroll;
import com.app.classera.util.SessionManager;
import com.app.classera.util.ShowToastMessage;
import com.app.classera.util.Upload;
import com.app.classera.utilclass.CustomParam;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * to upload any attachment here
 */
public class UploadAttachments extends AppCompatActivity {
    @Bind(R.id.description_upload)
    EditText descriptionUpload;
    /**
     * When checked, publishing takes the YouTube route. Checking it also shows the URL field.
     */
    @Bind(R.id.up1)
    AppCompatCheckBox up1;
    /**
     * When checked and up1 is not, publishing takes the Vimeo route. Like up1, it also shows the
     * URL field while checked.
     */
    @Bind(R.id.up2)
    AppCompatCheckBox up2;
    /**
     * Opens the system file chooser, but only after enable_button has run. It is hidden when the
     * server lists upload among the denied actions.
     */
    @Bind(R.id.up3)
    ImageView up3;
    @Bind(R.id.url_upload)
    EditText urlUpload;
    /**
     * Its text holds the picked date as yyyy-MM-dd. Until a date is picked the text equals the
     * publishdate string, and the publish checks treat that as no date.
     */
    @Bind(R.id.publish_date)
    Button publishDate;
    @Bind(R.id.allow_download)
    CheckBox allow_download;
    /**
     * Its text holds the picked time as HH:mm:00. While the text still equals the publish_time
     * string, the publish checks treat it as no time.
     */
    @Bind(R.id.publish_time)
    Button submissionTime;
    @Bind(R.id.tags_edit)
    EditText tagsEdit;
    @Bind(R.id.add_tags)
    Button addTags;
    /**
     * Shows tagsData. Tapping a tag removes it.
     */
    @Bind(R.id.list_of_tags)
    GridViewScrollable listOfTags;
    /**
     * Lists the lecture titles. Tapping a row toggles that lecture's id in listOfSections.
     */
    @Bind(R.id.list_of_sections)
    ExpandableHeightListView listView;
    @Bind(R.id.publish_button)
    Button publishButton;

    /**
     * Rebuilt from tagsData each time a tag is added or removed.
     */
    TagsAdapter adapter;
    @Bind(R.id.title_upload)
    EditText titleUpload;
    @Bind(R.id.show_list_lec)
    Button showListLec;
    /**
     * auth and sId supply the Authtoken and School-Token headers on the lecture request and on
     * both video uploads.
     */
    private SessionManager auth, sId, cooke;
    /**
     * lang is "eng" or "ara". It is sent as the Cllang header and decides which lecture title
     * field is shown.
     */
    private String language, lang;
    /**
     * mYear through mSec are refilled with the current date or time each time a picker opens, and
     * serve as that picker's starting value.
     */
    private int mSec;
    private int mHour;
    private int mMinute;
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * Tags in the order they were added. getTagsData joins them with commas.
     */
    private ArrayList<String> tagsData;
    /**
     * Ids of the chosen lectures. Opening the lecture dialog replaces it with a new empty list.
     */
    private ArrayList<String> listOfSections;
    private SessionManager schooldIdChat;
    private SessionManager chating;
    private String roleId;
    private SessionManager otherUsers;
    private ArrayList<User> user;
    private DBHelper db;
    private String selectedLecId;
    /**
     * lecId and lecTitle are parallel: index i in both holds the id and title of the same lecture.
     * A row or dialog position is therefore turned into an id with lecId.get(position).
     */
    private ArrayList<String> lecId;
    private ArrayList<String> lecTitle;
    /**
     * course_id and preparation_id come from the intent extras and are sent with every upload.
     */
    private String course_id;
    private String preparation_id;
    /**
     * Path of the file picked in the chooser. It stays null until a pick succeeds.
     */
    private String filePath;
    private String yvUrl;
    /**
     * The "URLANDACCESS" session. Its "url" key gives the base URL and its "acc" key the access
     * query part, both used when the school is CLASSERA.
     */
    private SessionManager mainURLAndAccessToken;

    /**
     * Called when the activity is first created.
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_attachments);
        // Binding comes first, because every listener set below is attached to a bound field.
        ButterKnife.bind(this);
        // Set before getTheTeacherLectures and managePervilges, because both build their URLs from
        // it.
        mainURLAndAccessToken = new SessionManager(UploadAttachments.this, "URLANDACCESS");
        // declare fills lang, auth, sId and the lists that the lecture request and its response
        // use, so it has to run before getTheTeacherLectures.
        declare();
        // The request reads course_id from the intent on its own, so it does not depend on the
        // assignment just below.
        getTheTeacherLectures();
        course_id = getIntent().getStringExtra("course_id");
        preparation_id = getIntent().getStringExtra("preparation_id");
        // Shows the URL field while up1 is checked and hides it when up1 is unchecked.
        up1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    urlUpload.setVisibility(View.VISIBLE);
                } else {
                    urlUpload.setVisibility(View.GONE);
                }
            }
        });
        up2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    urlUpload.setVisibility(View.VISIBLE);
                } else {
                    urlUpload.setVisibility(View.GONE);
                }
            }
        });
        // A view keeps a single click listener, so the one set on addTags further down replaces
        // this empty one.
        addTags.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        publishDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                // Starting the picker at today's date.
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog d = new DatePickerDialog(getInstance(),
                        R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // DatePicker months are zero-based, so 1 is added. The third month arrives
                        // as 2 and is passed on as 3.
                        setTheValueOfBtnDate(year, monthOfYear + 1, dayOfMonth);
                    }

                    private void setTheValueOfBtnDate(int year,
                                                      int monthOfYear, int dayOfMonth) {
                        // Reformats to zero-padded form: month 3 and day 5 build "...-3-5", which
                        // is parsed with yyyy-M-d and printed as "...-03-05".
                        publishDate.setText(formateDateFromstring("yyyy-M-d", "yyyy-MM-dd", String.valueOf(year) + "-" + String.valueOf(monthOfYear) + "-" + String.valueOf(dayOfMonth)));
                    }
                }, mYear, mMonth, mDay);
                // The minimum is now minus one second, so today stays selectable while earlier
                // days are blocked.
                d.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                d.show();
            }
        });
        addTags.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank input is ignored. A repeated tag is stored as a separate entry.
                if (!tagsEdit.getText().toString().isEmpty()) {
                    tagsData.add(tagsEdit.getText().toString());
                    tagsEdit.setText("");
                    // Turning focusable off and touch focus back on drops focus from the field but
                    // still lets a tap focus it again.
                    tagsEdit.setFocusable(false);
                    tagsEdit.setFocusableInTouchMode(true);
                    hideKeyboard();
                    adapter = new TagsAdapter(UploadAttachments.this, tagsData);
                    adapter.notifyDataSetChanged();
                    listOfTags.setAdapter(adapter);
                }
            }
        });
        listOfTags.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid's position matches the tagsData index, because the adapter is built
                // from that same list.
                tagsData.remove(position);
                adapter = new TagsAdapter(UploadAttachments.this, tagsData);
                adapter.notifyDataSetChanged();
                listOfTags.setAdapter(adapter);
            }
        });
        submissionTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                // Starting the picker at the current hour and minute.
                mHour = c.get(Calendar.HOUR_OF_DAY);
                mMinute = c.get(Calendar.MINUTE);
                mSec = c.get(Calendar.SECOND);
                // Launch Time Picker Dialog
                TimePickerDialog d = new TimePickerDialog(getInstance(),
                        R.style.DialogTheme,
                        new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay,
                                                  int minute) {
                                String ho, min;
                                // Hour and minute are padded to two digits and the seconds are
                                // always 00, so 9:05 becomes "09:05:00".
                                if (hourOfDay < 10) {
                                    ho = "0" + hourOfDay;
                                } else {
                                    ho = String.valueOf(hourOfDay);
                                }

                                if (minute < 10) {
                                    min = "0" + minute;
                                } else {
                                    min = String.valueOf(minute);
                                }
                                String time = ho + ":" + min + ":00";
                                submissionTime.setText(time);
                            }

                        }, mHour, mMinute, false);
                d.show();
            }
        });
        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // up1 wins over up2. The file route runs only when neither box is checked.
                if (up1.isChecked()) {
                    YouTubeCase();
                } else if (up2.isChecked()) {
                    ViemoCase();
                } else if (publishDate.getText().toString().equalsIgnoreCase(getString(R.string.publishdate))
                        || submissionTime.getText().toString().equalsIgnoreCase(getString(R.string.publish_time))
                        || titleUpload.getText().toString().isEmpty()
                        || listOfSections.size() == 0) {
                    Toast.makeText(UploadAttachments.this, getString(R.string.please_insert_all_data), Toast.LENGTH_SHORT).show();
                } else {
                    // The file route passes the path, the "Material" type, the combined date and
                    // time, and the chosen lectures and tags to Upload, which does the sending.
                    Upload upload = new Upload(UploadAttachments.this,
                            UploadAttachments.this, filePath,
                            titleUpload.getText().toString(), "Material",
                            descriptionUpload.getText().toString(), publishDate.getText().toString() + " " + submissionTime.getText().toString(),
                            "1", preparation_id, course_id, listOfSections, tagsData);
                    upload.upload();
                }
            }
        });
        showListLec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each opening starts from an empty list, discarding lectures chosen earlier in
                // the list view or in an earlier dialog.
                listOfSections = new ArrayList<>();
                final CharSequence[] items = lecTitle.toArray(new CharSequence[lecTitle.size()]);
                final int num = items.length;
                AlertDialog.Builder builder = new AlertDialog.Builder(UploadAttachments.this);
                builder.setTitle(getString(R.string.sharelectur));
                // new boolean[num] is all false, so every box starts unchecked.
                builder.setMultiChoiceItems(items, new boolean[num], new DialogInterface.OnMultiChoiceClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        if (isChecked) {
                            // which indexes the items built from lecTitle, so the same index in
                            // lecId gives that lecture's id.
                            listOfSections.add(lecId.get(which));
                        } else
                            listOfSections.remove(lecId.get(which));
                    }
                });

                // Set the positive/yes button click listener
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    // Choices were already applied as they were ticked, so both OK and Cancel only
                    // close the dialog and neither undoes them.
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

                // Set the negative/cancel button click listener
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
        uploadFromFileManager();
        managePervilges();
    }

    /**
     * True only when the "ParentId" value in the "ParentView" session is exactly "3".
     */
    public boolean isParentView() {
        SessionManager sesPar = new SessionManager(UploadAttachments.this, "ParentView");
        String res = sesPar.getSessionByKey("ParentId");
        if (res.equals("3")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Asks the server which actions this user is denied and hides the file button when upload is
     * one of them. A parse failure or a network error leaves the button visible. When offline,
     * only a toast is shown.
     */
    private void managePervilges() {
        // user.get(0) below needs at least one logged-in user row whenever this is not the parent
        // view.
        final ArrayList<User> user = new DBHelper(this).getUserLogined();
        SessionManager father_s = new SessionManager(UploadAttachments.this, "Father");
        final SessionManager schoolIDs = new SessionManager(UploadAttachments.this, "SID");
        final SessionManager otherusers = new SessionManager(UploadAttachments.this, "OTHERUSERS");
        final SessionManager auth_manag = new SessionManager(UploadAttachments.this, "Auth");
        String role_id = otherusers.getSessionByKey("users");
        final SessionManager schoolD = new SessionManager(UploadAttachments.this, "SCHOOLID");
        Connection connection = new Connection(this);
        if (Connection.isOnline()) {
            String url;
            String userID;
            // In the parent view the stored "fId" is sent as the user id. Otherwise the first
            // logged-in user's id is sent.
            if (isParentView()) {
                userID = father_s.getSessionByKey("fId");
            } else
                userID = user.get(0).getUserid();
            // The URL is the base plus "/dynamicRoles/get_user_actions/?", then the access part,
            // then the school_id, user_id and role_id parameters, and finally json=1.
            url = ((CustomParam.school == CustomParam.SCHOOL.CLASSERA) ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-platform.example/") + "/" + "dynamicRoles/get_user_actions/?" + ((CustomParam.school == CustomParam.SCHOOL.CLASSERA) ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN") + "&school_id=" + schoolD.getSessionByKey("schooldid") + "&user_id=" + userID + "&role_id=" + role_id + "&json=1";
            // the query string carries the access token, so only the path is logged
            Log.e("LIO ", url.substring(0, url.indexOf('?')));
            StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String res) {
                            Log.e("RESponse ", res);
                            try {
                                // Reads the array at attachments.deny. Any missing key throws and
                                // lands in the empty catch.
                                JSONArray jsonArr = new org.json.JSONObject(res).getJSONObject("attachments").getJSONArray("deny");
                                boolean isUploadDenied = false;
                                if (jsonArr.length() != 0) {
                                    // The scan stops at the first entry named "upload", compared
                                    // without regard to case.
                                    for (int i = 0; i < jsonArr.length(); i++) {
                                        JSONObject obj = jsonArr.getJSONObject(i);
                                        String actionName = obj.getString("name");
                                        if (actionName.equalsIgnoreCase("upload")) {
                                            isUploadDenied = true;
                                            break;
                                        }
                                    }
                                    if (isUploadDenied)
                                        up3.setVisibility(View.GONE);
                                }
                            } catch (Exception ex) {
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }
                    }

            ) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
                    // These are the same "Auth" and "SID" sessions as the fields auth and sId,
                    // opened here as locals.
                    headers.put("Authtoken", auth_manag.getSessionByKey("auth"));
                    headers.put("School-Token", schoolIDs.getSessionByKey("schoolId"));
                    return headers;
                }

            };
            AppController.getInstance().addToRequestQueue(stringRequest);
        } else {
            Toast.makeText(this, getString(R.string.con), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 100 must match the one used in uploadFromFileManager(). A refusal asks
        // again while the system still shows the prompt; a refusal for good, or a request cancelled
        // with no results, is not asked again and leaves the file chooser off.
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)//if true enabled the button
            enable_button();
        else if (grantResults.length > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE))//if false request the permission again
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
    }

    /**
     * Below Android M, permissions are granted at install time, so the chooser is enabled at once.
     * From M on it is enabled only if read storage is already granted. Otherwise a request with
     * code 100 is made, and its answer arrives in onRequestPermissionsResult.
     */
    private void uploadFromFileManager() {

        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M)                                               //check if the version of android is larger than marshmallow or not
                || ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)))     //check if the peruission is granted or not
            enable_button();

        else
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 100);     //permission.READ_EXTERNAL_STORAGE refer to the read permission from the manifest file
    }


    /**
     * Until this runs, up3 has no click listener, so tapping it does nothing.
     */
    private void enable_button() {
        up3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");

                // onActivityResult matches request code 2.
                startActivityForResult(intent, 2);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or another request code leaves filePath as it was.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            Uri selectedImage = data.getData();
            // The content Uri the chooser returns is resolved to a file path through
            // ImageFilePath.getPath.
            filePath = ImageFilePath.getPath(this.getApplicationContext(), selectedImage);
            Log.e("PATH => ", filePath);
        }
    }

    /**
     * Posts a YouTube link as a Video attachment. It needs the date, time, URL, title and at least
     * one lecture. On success it toasts the server's "success" text and closes the screen.
     */
    private void YouTubeCase() {
        if (publishDate.getText().toString().equalsIgnoreCase(getString(R.string.publishdate))
                || submissionTime.getText().toString().equalsIgnoreCase(getString(R.string.publish_time))
                || urlUpload.getText().toString().isEmpty()
                || titleUpload.getText().toString().isEmpty()
                || listOfSections.size() == 0) {
            Toast.makeText(this, getString(R.string.please_insert_all_data), Toast.LENGTH_SHORT).show();
        } else {
            Connection connection = new Connection(this);
            if (Connection.isOnline()) {
                // The URL is the base plus "/attachments/upload_attachment?" and the access part.
                // The same endpoint serves the Vimeo case.
                String url = ((CustomParam.school == CustomParam.SCHOOL.CLASSERA) ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-platform.example/") + "/" + "attachments/upload_attachment?" + ((CustomParam.school == CustomParam.SCHOOL.CLASSERA) ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN");
                StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String Response) {
                                Log.d("RES_UPLOAD YOY", Response);
                                try {
                                    JSONObject jsonObject = new JSONObject(Response);
                                    Toast.makeText(UploadAttachments.this, jsonObject.getString("success"), Toast.LENGTH_SHORT).show();
                                    finish();
                                } catch (Exception ex) {
                                }
                                // This finish runs even when the response is not JSON or lacks
                                // "success", so the screen closes after any successful HTTP
                                // response.
                                finish();
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // timeouts and lost connections come without a response
                                if (error.networkResponse == null) {
                                    return;
                                }
                                // When the error response has a body, it is decoded as UTF-8 and
                                // shown as a toast.
                                String body = "";
                                //get status code here
                                String statusCode = String.valueOf(error.networkResponse.statusCode);
                                //get response body and parse with appropriate encoding
                                if (error.networkResponse.data != null) {
                                    try {
                                        body = new String(error.networkResponse.data, "UTF-8");
                                        Toast.makeText(UploadAttachments.this, body, Toast.LENGTH_SHORT).show();

                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                ) {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("course_id", course_id);
                        params.put("title", titleUpload.getText().toString());
                        params.put("type", "Video");
                        try {
                            // Split on "/", a watch link gives the scheme, an empty part, the host
                            // and "watch?v=ID". Index 3 with "watch?v=" removed leaves ID, and a
                            // short host/ID link gives ID directly. Text with fewer than four
                            // segments, such as a bare ID, throws here, and the catch appends the
                            // whole text instead.
                            String res = urlUpload.getText().toString().split("/")[3].replace("watch?v=", "");
                            params.put("youtube_url", "https://www.youtube.com/watch?v=" + res);
                        } catch (Exception ex) {
                            params.put("youtube_url", "https://www.youtube.com/watch?v=" + urlUpload.getText().toString());
                        }
                        params.put("comments", descriptionUpload.getText().toString());
                        // Sent as "yyyy-MM-dd HH:mm:00", the button texts joined by a space.
                        params.put("publish_date", publishDate.getText().toString() + " " + submissionTime.getText().toString());
                        params.put("preparation_id", preparation_id);
                        params.put("tags", getTagsData());
                        // Each chosen lecture goes as its own form field: lectures[0], lectures[1]
                        // and so on, in the order chosen.
                        for (int i = 0; i < listOfSections.size(); i++) {
                            params.put("lectures[" + i + "]", listOfSections.get(i));
                        }
                        Log.d("resx ", params.toString());
                        return params;
                    }

                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> headers = new HashMap<String, String>();
                        headers.put("Authtoken", auth.getSessionByKey("auth"));
                        headers.put("Cllang", lang);
                        headers.put("School-Token", sId.getSessionByKey("schoolId"));
                        return headers;
                    }

                };
                AppController.getInstance().addToRequestQueue(stringRequest);
            } else {
                Toast.makeText(this, getString(R.string.con), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Posts a Vimeo link with the same checks, fields and headers as the YouTube case. The URL is
     * sent as typed, and a success response is only logged, so the screen stays open.
     */
    private void ViemoCase() {
        if (publishDate.getText().toString().equalsIgnoreCase(getString(R.string.publishdate))
                || submissionTime.getText().toString().equalsIgnoreCase(getString(R.string.publish_time))
                || urlUpload.getText().toString().isEmpty()
                || titleUpload.getText().toString().isEmpty()
                || listOfSections.size() == 0) {
            Toast.makeText(this, getString(R.string.please_insert_all_data), Toast.LENGTH_SHORT).show();
        } else {
            Connection connection = new Connection(this);
            if (Connection.isOnline()) {
                String url = ((CustomParam.school == CustomParam.SCHOOL.CLASSERA) ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-platform.example/") + "/" + "attachments/upload_attachment?" + ((CustomParam.school == CustomParam.SCHOOL.CLASSERA) ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN");
                StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String Response) {
                                Log.d("RES_UPLOAD YOY", Response);
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // timeouts and lost connections come without a response
                                if (error.networkResponse == null) {
                                    return;
                                }
                                String body = "";
                                //get status code here
                                String statusCode = String.valueOf(error.networkResponse.statusCode);
                                //get response body and parse with appropriate encoding
                                if (error.networkResponse.data != null) {
                                    try {
                                        body = new String(error.networkResponse.data, "UTF-8");
                                        Toast.makeText(UploadAttachments.this, body, Toast.LENGTH_SHORT).show();

                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                ) {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("course_id", course_id);
                        params.put("title", titleUpload.getText().toString());
                        params.put("type", "Video");
                        params.put("vimeo_url", urlUpload.getText().toString());
                        params.put("comments", descriptionUpload.getText().toString());
                        params.put("publish_date", publishDate.getText().toString() + " " + submissionTime.getText().toString());
                        params.put("preparation_id", preparation_id);
                        params.put("tags", getTagsData());
                        for (int i = 0; i < listOfSections.size(); i++) {
                            params.put("lectures[" + i + "]", listOfSections.get(i));
                        }
                        Log.d("resx ", params.toString());
                        return params;
                    }

                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> headers = new HashMap<String, String>();
                        headers.put("Authtoken", auth.getSessionByKey("auth"));
                        headers.put("Cllang", lang);
                        headers.put("School-Token", sId.getSessionByKey("schoolId"));
                        return headers;
                    }

                };
                AppController.getInstance().addToRequestQueue(stringRequest);
            } else {
                Toast.makeText(this, getString(R.string.con), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Joins the tags with commas and no trailing comma: ["math","exam"] gives "math,exam", and an
     * empty list gives "".
     */
    private String getTagsData() {
        String res = "";
        for (int i = 0; i < tagsData.size(); i++) {
            if (i == tagsData.size() - 1) {
                res = res + tagsData.get(i);
            } else {
                res = res + tagsData.get(i) + ",";
            }
        }
        Log.d("TAGS => ", res);
        return res;
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's state, so this hides the keyboard only when it is
        // showing at the time of the call.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    /**
     * Returns this activity, for inner classes that need the outer instance as a Context.
     */
    public UploadAttachments getInstance() {
        return UploadAttachments.this;
    }

    /**
     * Parses inputDate with inputFormat and prints it with outputFormat, both in the default
     * locale. If parsing fails the result is "".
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

    /**
     * Works for any element type. It keeps the first copy of each value in its original order, in
     * place: [a, b, a, c] becomes [a, b, c].
     */
    public static <T> void removeDuplicates(ArrayList<T> list) {

        int size = list.size();
        int out = 0;
        {
            Set<T> encountered = new HashSet<T>();
            for (int in = 0; in < size; in++) {
                T t = list.get(in);
                // add returns false for a value already seen, so only the first copy is kept. This
                // depends on the elements' equals and hashCode.
                boolean first = encountered.add(t);
                if (first) {
                    // Kept values are moved forward to slot out. For [a, b, a, c], out ends at 3.
                    list.set(out++, t);
                }
            }
        }
        // The leftover tail is removed from the end, so no elements shift: size 4 and out 3 remove
        // only index 3.
        while (out < size) {
            list.remove(--size);
        }
    }

    /**
     * Removes duplicate titles from lecTitle itself, then builds a dropdown adapter over it whose
     * rows pad their text 90 pixels on the left and carry the item as hint.
     */
    private ArrayAdapter<String> adaptingTheSpinner() {
        removeDuplicates(lecTitle);
        ArrayAdapter<String> adapter =
                new ArrayAdapter<String>(UploadAttachments.this.getInstance(),
                        android.R.layout.simple_spinner_dropdown_item, lecTitle) {
                    @Override
                    public int getCount() {
                        return super.getCount();
                    }

                    @Override
                    public View getView(int position, View convertView,
                                        ViewGroup parent) {

                        View v = super.getView(position, convertView, parent);
                        ((TextView) v.findViewById(android.R.id.text1)).setPadding(90, 0, 0, 0);
                        ((TextView) v.findViewById(android.R.id.text1)).setHint(getItem(position));
                        return v;
                    }
                };
        return adapter;
    }

    /**
     * Fetches the course's lectures and appends each one's id and localized title to lecId and
     * lecTitle, then shows the titles in listView. An error response leaves both lists empty and
     * sets no adapter. When offline, only a toast is shown.
     */
    private void getTheTeacherLectures() {
        Connection connection = new Connection(this.getInstance());
        if (Connection.isOnline()) {
            // The URL is the base plus "/teachers/get_teacher_lectures?", then the access part,
            // then the course_id taken from the intent.
            String url = ((CustomParam.school == CustomParam.SCHOOL.CLASSERA) ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-platform.example/") + "/" + "teachers/get_teacher_lectures?" + ((CustomParam.school == CustomParam.SCHOOL.CLASSERA) ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN") + "&course_id=" + getIntent().getStringExtra("course_id");

            StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String res) {
                            try {
                                Log.d("reS :", res);
                                JSONArray resultsDetails = new JSONArray(res);
                                for (int i = 0; i < resultsDetails.length(); i++) {
                                    // Each array element keeps its lecture data under
                                    // "LectureDetailsView".
                                    JSONObject jsonObject = resultsDetails.getJSONObject(i).getJSONObject("LectureDetailsView");
                                    String lid = jsonObject.getString("id");
                                    String title;
                                    // For English the title is level_title, falling back to
                                    // level_title_ara when it is empty or missing. For Arabic the
                                    // order is reversed.
                                    if (lang.equalsIgnoreCase("eng")) {
                                        try {
                                            if (jsonObject.getString("level_title").isEmpty()) {
                                                title = jsonObject.getString("level_title_ara");
                                            } else {
                                                title = jsonObject.getString("level_title");
                                            }
                                        } catch (Exception exAra) {
                                            title = jsonObject.getString("level_title_ara");
                                        }
                                    } else {
                                        try {
                                            if (jsonObject.getString("level_title_ara").isEmpty()) {
                                                title = jsonObject.getString("level_title");
                                            } else {
                                                title = jsonObject.getString("level_title_ara");
                                            }
                                        } catch (Exception exAra) {
                                            title = jsonObject.getString("level_title");
                                        }
                                    }
                                    Log.d("TItle=: ", title);
                                    // On a first fetch both lists start empty, so index i equals
                                    // their size and this appends. Adding to both lists together
                                    // keeps an id and its title at the same index.
                                    lecTitle.add(i, title);
                                    lecId.add(i, lid);
                                }

                            } catch (Exception ex) {
                                Log.d("ERR :", ex.getMessage().toString());
                            }
                            // The adapter is set even after a parse error, showing whatever
                            // lectures were read before it.
                            setTheAdapterForSpinner();
                        }

                        private void setTheAdapterForSpinner() {
                            ListInsideScroll.allowScrolling(listView);
                            listView.setAdapter(new SectionsAdapter(UploadAttachments.this, lecTitle, "no"));
                            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    try {
                                        // The row's CheckableLinearLayout is read from its tag
                                        // under R.id.layout_c. Any failure here is swallowed, and
                                        // the tap then has no effect.
                                        CheckableLinearLayout c = (CheckableLinearLayout) view.getTag(R.id.layout_c);
                                        // Checking a row adds its id and turns its background
                                        // blue. Unchecking removes the id and restores the plain
                                        // background.
                                        if (!c.isChecked()) {
                                            c.setChecked(true);
                                            listOfSections.add(lecId.get(position));
                                            c.setBackground(ContextCompat.getDrawable(UploadAttachments.this, R.drawable.ed_bna_blue));
                                        } else {
                                            listOfSections.remove(lecId.get(position));
                                            c.setChecked(false);
                                            c.setBackground(ContextCompat.getDrawable(UploadAttachments.this, R.drawable.ed_bna));
                                        }
                                    } catch (Exception x) {

                                    }
                                }
                            });
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }
                    }
            ) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Authtoken", auth.getSessionByKey("auth"));
                    headers.put("Cllang", lang);
                    headers.put("School-Token", sId.getSessionByKey("schoolId"));
                    return headers;
                }

            };
            AppController.getInstance().addToRequestQueue(stringRequest);
        } else {
            new ShowToastMessage(getInstance(), getString(R.string.con));
            ShowToastMessage.showToast();
        }
    }

    /**
     * Sets the title, then maps a device language of "english" to lang "eng" and any other
     * language to "ara". It also opens the Auth and SID sessions and creates the lecture, tag and
     * section lists that the listeners and responses add to.
     */
    private void declare() {
        db = new DBHelper(this.getInstance());
        setTitle(getString(R.string.upload_attachments));
        DeviceLanguage deviceLanguage = new DeviceLanguage();
        language = deviceLanguage.getDeviceLanguage();
        if (language.equalsIgnoreCase("english")) {
            lang = "eng";
        } else {
            lang = "ara";
        }
        user = db.getUserLogined();
        auth = new SessionManager(this.getInstance(), "Auth");
        cooke = new SessionManager(this.getInstance(), "Cooke");
        deviceLanguage = new DeviceLanguage();
        language = deviceLanguage.getDeviceLanguage();
        if (language.equalsIgnoreCase("english")) {
            lang = "eng";
        } else {
            lang = "ara";
        }
        sId = new SessionManager(this.getInstance(), "SID");
        otherUsers = new SessionManager(this, "OTHERUSERS");
        // roleId is the "users" value from the "OTHERUSERS" session. managePervilges reads the
        // same key on its own.
        roleId = otherUsers.getSessionByKey("users");
        lecId = new ArrayList<>();
        lecTitle = new ArrayList<>();
        tagsData = new ArrayList<>();
        listOfSections = new ArrayList<>();
    }
}
