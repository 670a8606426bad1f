/*
 * Lets a user write an announcement with a title, details, start and end date and time, and target
 * roles, then posts it to the announcements API. The date and time buttons open pickers that write
 * formatted text back into the buttons' own labels. Those labels are the values sent later, so the
 * button text also serves as the form state. onCreate binds the views, reads the auth token,
 * school token and language in declare, fills the role list and installs the listeners. A click on
 * the add button runs validation and then request, which sends a Volley POST and closes the screen
 * on success.
 */
package com.app.classera.activities;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.classera.BuildConfig;
import com.app.classera.R;
import com.app.classera.adapting.AnnoucRolesAdapter;
import com.app.classera.serverside.connection.connectivity.Connection;
import com.app.classera.util.AppController;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.ExpandableHeightListView;
import com.app.classera.util.SessionManager;
import com.app.classera.util.dateutil.DateHelper;
import com.app.classera.utilclass.CustomParam;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AddAnnoucment extends AppCompatActivity {
    @Bind(R.id.announce_title)
    EditText announceTitle;
    @Bind(R.id.announce_details)
    EditText announceDetails;
    @Bind(R.id.start_date)
    Button startDate;
    @Bind(R.id.start_time)
    Button startTime;
    @Bind(R.id.end_date)
    Button endDate;
    @Bind(R.id.end_time)
    Button endTime;
    @Bind(R.id.list_of_roles)
    ExpandableHeightListView listOfRoles;
    @Bind(R.id.add_btn)
    Button addBtn;
    /**
     * Parallel arrays loaded from resources: roles holds the labels and roles_id holds the
     * matching ids, and both are given to the adapter together.
     */
    private String[] roles;
    private String[] roles_id;
    AnnoucRolesAdapter adapter;
    private String language, lang;
    private SessionManager cooke, auth, otherUsers, sId;
    /**
     * Seed values for the pickers, refreshed from the current clock on each click so that every
     * picker opens at the present moment.
     */
    private int mYear, mMonth, mDay, mHour, mMinute, mSec;
    private String roleId;
    private int noOfPages = 1;
    private boolean loadingMore = false;
    private SessionManager mainURLAndAccessToken;

    String cID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_add_aanou);
        ButterKnife.bind(this);
        //get the main url and access token
        mainURLAndAccessToken = new SessionManager(this, "URLANDACCESS");
        // Installs a new process-wide default cookie manager each time this screen is created,
        // replacing any earlier one.
        CookieHandler.setDefault(new CookieManager());
        // declare must run before any request, because it sets auth, sId, lang and rolesIds, all
        // of which request uses.
        declare();
        /**
         * Track the screen view
         */
        AppController.getInstance().trackScreenView("Add Announcement");

        listRolesUtil();

        listeners();
    }

    private void listRolesUtil() {
        roles = getResources().getStringArray(R.array.roles);
        roles_id = getResources().getStringArray(R.array.roles_id);
        // The adapter keeps the checked state of the roles; validation and getParams both read it
        // through getRolesChecked.
        adapter = new AnnoucRolesAdapter(this, roles, roles_id);
        listOfRoles.setAdapter(adapter);
    }

    /**
     * Reformat a date string from one pattern to another
     *
     * @param dateToBeFormated date in the input format
     * @return the date in the output format, or an empty string if it can't be parsed
     */
    public static String formateDateFromstring(String inputFormat, String outputFormat, String dateToBeFormated) {

        // Both formatters use the device's default locale, so the parsed and printed text follows
        // that locale.
        SimpleDateFormat inputFormatSimple = new SimpleDateFormat(inputFormat, Locale.getDefault());
        SimpleDateFormat outputFormatSimple = new SimpleDateFormat(outputFormat, Locale.getDefault());
        String date = "";

        try {
            // A "yyyy-M-d" value with month 3 and day 7 comes out with "03" and "07"; on a
            // ParseException the empty string is returned, which leaves the button blank.
            date = outputFormatSimple.format(inputFormatSimple.parse(dateToBeFormated));
        } catch (ParseException e) {
        }

        return date;

    }

    private void listeners() {

        startDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh Calendar on each click makes the picker open at today's date.
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog d = new DatePickerDialog(AddAnnoucment.this, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // DatePicker months are zero-based, so adding 1 turns index 0 into month 1
                        // before the text is formatted.
                        setTheValueOfBtnDate(year, month + 1, day);
                    }

                    private void setTheValueOfBtnDate(int year, int month, int day) {
                        // For month 1 and day 5 the text is built as year-1-5 and then reformatted
                        // with two-digit month and day, giving year-01-05.
                        startDate.setText(
                                formateDateFromstring("yyyy-M-d",
                                        "yyyy-MM-dd", year + "-" + month + "-"
                                        + day));
                    }
                }, mYear, mMonth, mDay);

                d.show();

            }

        });

        endDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog d = new DatePickerDialog(AddAnnoucment.this, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // Same zero-based month correction as the start date picker.
                        setTheValueOfBtnDate(year, month + 1, day);
                    }

                    private void setTheValueOfBtnDate(int year, int month, int day) {
                        endDate.setText(
                                formateDateFromstring("yyyy-M-d","yyyy-MM-dd", year + "-" + month + "-"
                                        + day));
                    }
                }, mYear, mMonth, mDay);

                d.show();

            }

        });

        startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                // HOUR_OF_DAY gives 0 to 23; the last argument, false, shows a 12-hour clock, yet
                // onTimeSet still receives the hour in the 0 to 23 range.
                mHour = c.get(Calendar.HOUR_OF_DAY);
                mMinute = c.get(Calendar.MINUTE);
                mSec = c.get(Calendar.SECOND);

                TimePickerDialog d = new TimePickerDialog(AddAnnoucment.this, R.style.DialogTheme, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hour, int minute) {
                        // Pads the hour and minute to two digits and adds fixed seconds: hour 9,
                        // minute 5 gives "09:05:00", and hour 14, minute 30 gives "14:30:00".
                        String time = (hour < 10 ? "0" + hour : String.valueOf(hour))
                                + ":" + (minute < 10 ? "0" + minute : String
                                .valueOf(minute)) + ":00";
                        startTime.setText(time);
                    }
                }, mHour, mMinute, false);
                d.show();

            }

        });

        endTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                mHour = c.get(Calendar.HOUR_OF_DAY);
                mMinute = c.get(Calendar.MINUTE);
                mSec = c.get(Calendar.SECOND);

                TimePickerDialog d = new TimePickerDialog(AddAnnoucment.this,R.style.DialogTheme, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hour, int minute) {
                        // Same padding as the start time, so both times are sent as HH:mm:00.
                        String time = (hour < 10 ? "0" + hour : String.valueOf(hour))
                                + ":" + (minute < 10 ? "0" + minute : String
                                .valueOf(minute)) + ":00";
                        endTime.setText(time);
                    }
                }, mHour, mMinute, false);
                d.show();

            }

        });
    }

    /**
     * Send the new announcement to the API
     *
     */
    private void request() {
        new Connection(this);
        if (Connection.isOnline()) {

            // The base URL and the token query are chosen by school: CLASSERA takes the "url" and
            // "acc" session values, and every other school uses the BuildConfig constants
            // directly.
            StringRequest req = new StringRequest(Request.Method.POST, ((CustomParam.school == CustomParam.SCHOOL.CLASSERA) ? mainURLAndAccessToken.getSessionByKey("url") : BuildConfig.MAIN_URL) + "/Announcements/add_new_announcement/?" + ((CustomParam.school == CustomParam.SCHOOL.CLASSERA) ? mainURLAndAccessToken.getSessionByKey("acc") : BuildConfig.ACCESS_TOKEN), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // The response body is only logged and not checked; any response Volley treats
                    // as a success adds the toast and closes the screen.
                    Log.d("RSSx=>", response);
                    Toast.makeText(AddAnnoucment.this, getString(R.string.annou_added), Toast.LENGTH_SHORT).show();
                    AddAnnoucment.this.finish();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("RSSx=>", String.valueOf(error));
                    // The activity stays open on error, so the filled-in form remains and the user
                    // can try again.
                    Toast.makeText(AddAnnoucment.this, getString(R.string.con), Toast.LENGTH_SHORT).show();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    // Volley calls getParams when it builds the form-encoded body, so the field
                    // values are read at that point and not when request() runs.
                    Map<String, String> params = new HashMap<>();
                    params.put("title", announceTitle.getText().toString());
                    params.put("details", announceDetails.getText().toString());
                    // The start is sent as the date label, a space, then the time label, for
                    // example "yyyy-MM-dd 09:05:00"; the end is built the same way.
                    params.put("start", startDate.getText().toString() + " " + startTime.getText().toString());
                    params.put("end", endDate.getText().toString() + " " + endTime.getText().toString());

                    // Replaces the field with the roles currently checked in the adapter each time
                    // the body is built.
                    rolesIds = adapter.getRolesChecked();

                    // Indexed keys so every checked role is sent, not only the last one
                    for (int i = 0; i < rolesIds.size(); i++) {
                        // Two checked roles produce roles[0] and roles[1]; validation ensures the
                        // list is never empty here.
                        params.put("roles[" + i + "]", rolesIds.get(i));
                    }
                    Log.d("pParams=>", params.toString());
                    return params;
                }

                @Override
                public Map<String, String> getHeaders() {
                    HashMap<String, String> headers = new HashMap<>();
                    // All three header values come from the session stores and the language set up
                    // in declare; Cllang is either "eng" or "ara".
                    headers.put("Authtoken", auth.getSessionByKey("auth"));
                    headers.put("Cllang", lang);
                    headers.put("School-Token", sId.getSessionByKey("schoolId"));
                    return headers;
                }
            };
            // The request runs asynchronously, so request returns at once and the result arrives
            // in the listeners above.
            AppController.getInstance().addToRequestQueue(req);
        } else {
            // When offline, nothing is sent and the form stays as it was.
            Toast.makeText(AddAnnoucment.this,
                    getString(R.string.con),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Action bar Handle
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action bar's home arrow is handled the same way as the Back key.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        // Calls the default Back handling first and then finish, so the screen closes either way.
        super.onBackPressed();
        AddAnnoucment.this.finish();
    }

    /**
     * Set to an empty list in declare and replaced in getParams with the roles currently checked.
     */
    ArrayList<String> rolesIds;

    private void declare() {
        setTitle(getString(R.string.add_announcement));

        //Get the authentocation from the session
        auth = new SessionManager(AddAnnoucment.this, "Auth");

        //Get the language of the device and set it to string
        language = new DeviceLanguage().getDeviceLanguage();
        // Any device language other than english maps to "ara".
        if (language.equalsIgnoreCase("english")) lang = "eng";
        else lang = "ara";

        cooke = new SessionManager(AddAnnoucment.this, "Cooke");
        //Get the school id from the session

        sId = new SessionManager(AddAnnoucment.this, "SID");

        rolesIds = new ArrayList<>();
    }

    /**
     * The generated binder also wires this method to the add button through its debouncing
     * listener.
     */
    @OnClick(R.id.add_btn)
    public void onViewClicked() {
        // The POST is sent only after every validation check passes.
        if (validateDataTrueDoYourRequest()) {
            request();
        }
    }

    private boolean validateDataTrueDoYourRequest() {
        // Passes start and end to DateHelper as "date time" strings; a true result is reported as
        // an end before the start. This check runs before the placeholder check below, so it also
        // receives label text from pickers that were never used.
        if (DateHelper.dateDiffBetweenTwoStrings(startDate.getText().toString() + " " + startTime.getText().toString(),
                endDate.getText().toString() + " " + endTime.getText().toString())) {
            Toast.makeText(this, getString(R.string.end_before_start), Toast.LENGTH_SHORT).show();
            return false;
        }

        // A button that was never picked still shows its resource label, such as the start_date
        // string, so a case-insensitive match means no value was chosen.
        if (announceTitle.getText().toString().isEmpty()
                || announceDetails.getText().toString().isEmpty()
                || startDate.getText().toString().equalsIgnoreCase(getString(R.string.start_date))
                || startTime.getText().toString().equalsIgnoreCase(getString(R.string.start_time))
                || endTime.getText().toString().equalsIgnoreCase(getString(R.string.end_time))
                || endDate.getText().toString().equalsIgnoreCase(getString(R.string.end_date))) {
            Toast.makeText(this, getString(R.string.add_all_required_field), Toast.LENGTH_SHORT).show();
            return false;
        }

        // At least one role must be checked; getParams sends the list that comes from this same
        // adapter call.
        if (adapter.getRolesChecked().size() == 0 || adapter.getRolesChecked().isEmpty()) {
            Toast.makeText(this, getString(R.string.please_select_at_last_one_user), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }


}
