/*
 * Lets the user pick people by role and marks each pick as selected in the local database through
 * DBHelper. onCreate first sets the layout, then declare binds the views and prepares the sessions
 * and language code. showData then fetches users grouped by role id, caches them with
 * DB.insertUsersByRole and fills the role spinner. listener then wires role choice, row taps,
 * search and the done button. rolesIds lines up index for index with the role spinner, with slot 0
 * reserved for the "Select role" entry, and users holds the records that row taps index by
 * position. getSchools, getUserRoles and getRoles send their own requests to the same base URL,
 * each carrying the auth token and language as headers.
 */
package com.app.classera.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.classera.R;
import com.app.classera.adapting.UsersRoleListAdapter;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.USERS_BY_ROLE;
import com.app.classera.database.oop.User;
import com.app.classera.serverside.connection.connectivity.Connection;
import com.app.classera.serverside.parser.Parser;
import com.app.classera.util.AppController;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.ExpandableHeightListView;
import com.app.classera.util.SessionManager;
import com.app.classera.util.ShowToastMessage;
import com.app.classera.utilclass.CustomParam;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UsersInvitedList extends AppCompatActivity {


    /**
     * Parsed from rolesIds at the chosen spinner position.
     */
    int selectedRoleId;
    CheckBox selectUser;

    private String lang;
    private String language;


    @Bind(R.id.users_roles)
    Spinner usersRoles;
    @Bind(R.id.users_roles_schools)
    Spinner usersRolesSchools;
    @Bind(R.id.list_of_users_role)
    ExpandableHeightListView listOfUsersRoles;
    @Bind(R.id.done_btn)
    Button doneButton;
    @Bind(R.id.search_edit_txt)
    EditText searchBox;

    private SessionManager auth;
    private SessionManager cooke;
    private SessionManager schoolSession;
    private SessionManager mainURLAndAccessToken;
    private DBHelper DB;
    /**
     * Stays 0 until a role other than position 0 is picked, and search filtering is skipped while
     * it is 0.
     */
    private int searchRoleId;

    /**
     * Slot 0 holds the school-list heading and "0", so a fetched school c sits at index c + 1.
     */
    ArrayList<String> schoolsNames;
    ArrayList<String> schoolsIds;

    /**
     * Slot 0 holds "Choose" and 0, so a fetched role c sits at index c + 1.
     */
    ArrayList<String> usersNames;
    ArrayList<Integer> usersIds;

    /**
     * Slot 0 is "", matching "Select role" at spinner position 0, so spinner position n reads
     * rolesIds.get(n).
     */
    ArrayList<String> rolesIds;


    private DBHelper db;
    private SessionManager selectedBefore;
    ProgressDialog dialog;

    /**
     * Records for the role currently shown, so the tap handler reads users.get(position) for the
     * tapped row.
     */
    private ArrayList<User> user;
    private ArrayList<USERS_BY_ROLE> users;
    private int pos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before declare, because ButterKnife.bind in declare looks the
        // views up in it.
        setContentView(R.layout.activity_users_roles);

        // Must exist before showData builds its URL from the "url" and "acc" keys of this session.
        mainURLAndAccessToken = new SessionManager(UsersInvitedList.this, "URLANDACCESS");
        // Creates DB, auth, lang and schoolSession, which showData's request headers and the
        // listeners all read, so it runs before both.
        declare();
        // Users Roles
        showData();

        // Runs last because it attaches listeners to the views that declare bound.
        listener();
    }

    /**
     * Only queues the request. Users are cached and the spinner is filled later in onResponse, and
     * only when the response parses.
     */
    private void showData() {
        StringRequest request;
        rolesIds = new ArrayList<>();
        rolesIds.add(0, "");

        Connection connection = new Connection(getInstance());
        // Offline, nothing is requested or cached, and only the connection message is shown.
        if (connection.isOnline()) {
            // When CustomParam.school is CLASSERA, the base URL and access-token query come from
            // the URLANDACCESS session. Otherwise a fixed base URL and token are used. Every
            // request in this class makes the same choice.
            request = new StringRequest(Request.Method.GET, (CustomParam.school == CustomParam
                    .SCHOOL.CLASSERA ?
                    mainURLAndAccessToken.getSessionByKey("url") : "https://api.edu-platform.example/") +
                    "/events/list_users?" +
                    (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken
                            .getSessionByKey("acc") : "access_token=ACCESS_TOKEN_PLACEHOLDER"),

                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {

                                // Expects an object whose keys are role ids and whose values are
                                // arrays of entries, each holding a "User" object.
                                JSONObject rolesObject = new JSONObject(response);

                                // counter puts each role id right after slot 0, in the order
                                // keys() yields them. For example, keys "4" then "6" give rolesIds
                                // ["", "4", "6"].
                                int counter = 1;
                                for (Iterator<String> iterator = rolesObject.keys();
                                     iterator.hasNext(); ) {
                                    String roleId = iterator.next();

                                    rolesIds.add(counter, roleId);
                                    JSONArray array = rolesObject.getJSONArray(roleId);
                                    for (int r = 0; r < array.length(); r++) {
                                        JSONObject jsonObject = array.getJSONObject(r);

                                        JSONObject object = jsonObject.getJSONObject("User");

                                        String id = object.getString("id");
                                        // Runs of whitespace collapse to one space so that split
                                        // yields one element per word. For example, "Ann  Lee
                                        // Smith" becomes "Ann Lee Smith", which splits into three
                                        // words.
                                        String fullName = object.getString("full_name").replaceAll("\\s+", " ");
                                        String[] split = fullName.split(" ");

                                        String userRoleId = object.getString("role_id");

                                        // The short name is the first two words ("Ann Lee" in the
                                        // example above). A one-word name is used whole.
                                        DB.insertUsersByRole(id, split.length > 1 ? split[0] + " " + split[1] : fullName, fullName, userRoleId, "", "0");
                                    }

                                    counter++;
                                }

                                // Reached only when every role parsed. A JSON error skips it and
                                // shows the toast instead, while users inserted before the error
                                // stay in the database.
                                fillTheUsersSpinner();

                            } catch (Exception e) {
                                Log.e("error", "Could not load users", e);
                                Toast.makeText(UsersInvitedList.this, "Could not load users", Toast.LENGTH_SHORT).show();
                            }
                        }

                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Only responses that carry a body are handled in detail. Timeouts and
                    // connection failures show the connection message.
                    if (error.networkResponse != null && error.networkResponse.data != null) {
                        try {

                            // The status is kept as text and compared with equalsIgnoreCase below.
                            String statusCode = String.valueOf(error.networkResponse.statusCode);
                            Log.d("error", statusCode);
                            String body = new String(error.networkResponse.data, "UTF-8");

                            try {
                                // A 400 body must hold errors.start as an array, and its first
                                // message is shown. Any other shape falls into the inner catch and
                                // shows the generic message. Status codes other than 400 and 401
                                // show nothing and are only logged.
                                if (statusCode.equalsIgnoreCase("400")) {
                                    JSONObject jsonObject = new JSONObject(body);
                                    JSONObject object = jsonObject.getJSONObject("errors");
                                    JSONArray array = object.getJSONArray("start");
                                    String theError = array.getString(0).toString();
                                    Toast.makeText(getInstance(), theError, Toast.LENGTH_SHORT).show();
                                } else if (statusCode.equalsIgnoreCase("401")) {
                                    // Deletes the SID session that supplies the School-Token
                                    // header for later requests.
                                    schoolSession.deleteSession();
                                    Toast.makeText(getInstance(), "The school session invalid", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                Toast.makeText(getInstance(), "Could not load users", Toast.LENGTH_SHORT).show();
                            }

                            Log.d("error", body);


                        } catch (UnsupportedEncodingException e1) {
                            // Couldn't properly decode data to string
                            e1.printStackTrace();
                        }
                    } else {
                        // No response body, so the connection message is shown.
                        new ShowToastMessage(getInstance(), getString(R.string.con));
                        ShowToastMessage.showToast();
                    }
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Authtoken", auth.getSessionByKey("auth"));
                    params.put("Cllang", lang);
                    params.put("School-Token", schoolSession.getSessionByKey("schoolId"));
                    return params;
                }
            };
            // Volley delivers the response on the main thread, which lets the listeners touch
            // views directly.
            AppController.getInstance().addToRequestQueue(request);
        } else {
            new ShowToastMessage(getInstance(), getString(R.string.con));
            ShowToastMessage.showToast();
        }
    }

    /**
     * Builds the labels index for index with rolesIds, so the selection listener can read the role
     * id at the chosen spinner position.
     */
    private void fillTheUsersSpinner() {
        Log.d("size xx| ", rolesIds.size() + "");
        // Same length as rolesIds. Slot 0 gets the fixed prompt, and the loop fills slots 1
        // onward.
        String[] s = new String[rolesIds.size()];
        s[0] = "Select role";
        for (int b = 1; b < rolesIds.size(); b++) {
            // Maps each role id from the response to its label. Ids without a case here are
            // shown as the id itself.
            switch (rolesIds.get(b)) {
                case "2":
                    s[b] = "School Admin";
                    break;
                case "3":
                    s[b] = "Parent";
                    break;
                case "4":
                    s[b] = "Teacher";
                    break;
                case "5":
                    s[b] = "Other Staff";
                    break;
                case "6":
                    s[b] = "Student";
                    break;
                case "7":
                    s[b] = "Accountant";
                    break;
                case "8":
                    s[b] = "Managers";
                    break;
                case "9":
                    s[b] = "Adviser";
                    break;
                case "10":
                    s[b] = "Financial Admin";
                    break;
                case "11":
                    s[b] = "Teacher supervisor";
                    break;
                case "12":
                    s[b] = "Floor adviser";
                    break;
                case "13":
                    s[b] = "Kagan coach";
                    break;
                case "14":
                    s[b] = "Admission Officer";
                    break;
                case "15":
                    s[b] = "Success Partner";
                    break;
                default:
                    s[b] = rolesIds.get(b);
                    break;
            }
        }
        // clean drops only entries equal to "null". With none present, the array keeps its length
        // and order.
        usersRoles.setAdapter(new ArrayAdapter<String>(getInstance(), android.R.layout.simple_list_item_1, clean(s)));
    }

    // Moves every entry that is not "null" to the end of the array, keeping their order, and returns that part.
    public static String[] clean(final String[] v) {
        String s1 = "null";
        int len = v.length;
        int old = len;
        // Walks from the end, so a write at old never overwrites an entry still to be read: old
        // only moves down after a kept entry and never drops below index. For example,
        // ["a","null","b"] keeps "b" at 2, moves "a" to 1, ends with old = 1 and returns
        // ["a","b"].
        for (int index = len - 1; index >= 0; index--) {
            String s = v[index];
            // Each entry is compared with equals, so the array must hold no null references. The
            // input array is rewritten in place.
            if (!s.equals(s1)) {
                --old;
                v[old] = s;
            }
        }

        return Arrays.copyOfRange(v, old, len);
    }

    /**
     * Starts the school-based flow: getSchools, whose response handling calls getUserRoles when
     * there is at most one school.
     */
    private void init() {
        getSchools();
    }

    /**
     * s is a school id, or "x" to ask for roles with no school_id parameter.
     */
    private void getUserRoles(String s) {
        usersNames = new ArrayList<>();
        usersIds = new ArrayList<>();
        String URL;
        usersNames.add(0, "Choose");
        usersIds.add(0, 0);
        // Dismissed in both the response and the error listener.
        dialog = new ProgressDialog(UsersInvitedList.this);
        dialog.setMessage(getString(R.string.lload));
        dialog.show();
        if (s.equalsIgnoreCase("x")) {
            URL = (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken
                    .getSessionByKey("url") : "https://api.edu-platform.example/") + "/Messages/get_message_role/?" +
                    (CustomParam.school == CustomParam.SCHOOL.CLASSERA ?
                            mainURLAndAccessToken.getSessionByKey("acc") : "access_token=ACCESS_TOKEN_PLACEHOLDER");
        } else {
            URL = (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken
                    .getSessionByKey("url") : "https://api.edu-platform.example/") + "/Messages/get_message_role/?" +
                    (CustomParam.school == CustomParam.SCHOOL.CLASSERA ?
                            mainURLAndAccessToken.getSessionByKey("acc") : "access_token=ACCESS_TOKEN_PLACEHOLDER") +
                    "&school_id=" + s;
        }

        Connection connection = new Connection(getInstance());
        if (connection.isOnline()) {
            StringRequest request = new StringRequest(Request.Method.GET, URL,

                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                // Expects an array of entries, each holding a "Role" object with
                                // "title" and "id". Entry c lands at c + 1, behind slot 0.
                                JSONArray jsonArray = new JSONArray(response);
                                for (int c = 0; c < jsonArray.length(); c++) {
                                    JSONObject role_object = jsonArray.getJSONObject(c).getJSONObject("Role");
                                    usersNames.add(c + 1, role_object.getString("title"));
                                    usersIds.add(c + 1, role_object.getInt("id"));
                                }

                                dialog.dismiss();
                                setTheAdapterForSpinner();

                            } catch (Exception e) {
                                // Shown when the response does not parse as that array.
                                new ShowToastMessage(UsersInvitedList.this, "You Cann't Send A Message.");
                                ShowToastMessage.showToast();
                            }
                        }

                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    dialog.dismiss();
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // Unlike showData, this request sends only the auth token and language, with
                    // no school header.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Authtoken", auth.getSessionByKey("auth"));
                    params.put("Cllang", lang);
                    return params;
                }
            };
            AppController.getInstance().addToRequestQueue(request);
        } else {
            new ShowToastMessage(getInstance(), getString(R.string.con));
            ShowToastMessage.showToast();
        }
    }

    /**
     * Loads the schools of the current user into schoolsNames and schoolsIds, then hands them to
     * setTheAdapterForTheSchools.
     */
    private void getSchools() {
        schoolsNames = new ArrayList<>();
        schoolsIds = new ArrayList<>();

        schoolsNames.add(0, getString(R.string.schols));
        schoolsIds.add(0, "0");
        dialog = new ProgressDialog(UsersInvitedList.this);
        dialog.setMessage(getString(R.string.lload));
        dialog.show();
        Connection connection = new Connection(getInstance());
        if (connection.isOnline()) {
            StringRequest request = new StringRequest(Request.Method.GET, (CustomParam.school == CustomParam
                    .SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.edu-platform.example/") +
                    "/Messages/get_schools_list_user/?" +
                    (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken
                            .getSessionByKey("acc") : "access_token=ACCESS_TOKEN_PLACEHOLDER"),

                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                // Expects an array of entries, each holding a "SchoolsUsersView"
                                // object with "school_name" and "school_id".
                                JSONArray jsonArray = new JSONArray(response);
                                for (int c = 0; c < jsonArray.length(); c++) {
                                    JSONObject school_object = jsonArray.getJSONObject(c).getJSONObject("SchoolsUsersView");
                                    schoolsNames.add(c + 1, school_object.getString("school_name"));
                                    schoolsIds.add(c + 1, school_object.getString("school_id"));
                                }

                            } catch (Exception e) {
                            }
                            dialog.dismiss();
                            setTheAdapterForTheSchools();
                        }

                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    dialog.dismiss();
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Authtoken", auth.getSessionByKey("auth"));
                    params.put("Cllang", lang);
                    return params;
                }
            };
            AppController.getInstance().addToRequestQueue(request);
        } else {
            new ShowToastMessage(getInstance(), getString(R.string.con));
            ShowToastMessage.showToast();
        }
    }

    private void setTheAdapterForTheSchools() {
        // Sizes 1 and 2 mean zero or one school besides the heading in slot 0. The school spinner
        // is hidden and roles are requested with "x", without a school_id. For example, one school
        // gives size 2, so the spinner is hidden.
        if (schoolsNames.size() == 1 || schoolsNames.size() == 2) {
            usersRolesSchools.setVisibility(View.GONE);
            getUserRoles("x");
        } else {
            // With two or more schools, the spinner is shown with the heading as its first entry.
            usersRolesSchools.setVisibility(View.VISIBLE);
            ArrayAdapter<String> adapter =
                    new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, schoolsNames);

            // Specify the layout to use when the list of choices appears
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // Apply the adapter to the spinner
            usersRolesSchools.setAdapter(adapter);
        }
    }

    /**
     * Fills the role spinner from usersNames, which starts with "Choose" at position 0.
     */
    private void setTheAdapterForSpinner() {
        ArrayAdapter<String> adapter =
                new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, usersNames);

        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        usersRoles.setAdapter(adapter);

        // Passes an empty condition, so users holds the unfiltered query result until a role is
        // chosen.
        users = DB.getUsersByRole("");
    }

    private void listener() {
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selections are already written to the database on each tap, so this button only
                // leaves the screen.
                onBackPressed();
            }
        });

        usersRoles.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the prompt entry, so choosing it changes nothing and the previous
                // list stays.
                if (position != 0) {
                    // A role id that is not numeric would throw NumberFormatException here.
                    selectedRoleId = Integer.parseInt(rolesIds.get(position));
                    // A nonzero value turns on search filtering in the text watcher.
                    searchRoleId = selectedRoleId;
                    listOfUsersRoles.setAdapter(new UsersRoleListAdapter(getInstance(), Integer.parseInt(rolesIds.get(position)), ""));
                    // Reloads users with the same role filter given to the adapter, so a row tap
                    // reads the matching record.
                    users = DB.getUsersByRole("where role_id='" + Integer.parseInt(rolesIds.get(position)) + "'");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        listOfUsersRoles.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Asks the adapter for the row's view, passing the visible child at that position
                // as the view to reuse, and reads the CheckBox that the row stores under the
                // user_by_role_select tag.
                View v = listOfUsersRoles.getAdapter().getView(position, listOfUsersRoles.getChildAt(position), listOfUsersRoles);
                selectUser = (CheckBox) v.getTag(R.id.user_by_role_select);
                // First matches the checkbox to the stored flag, then flips it: "1" becomes "0",
                // and any other value becomes "1". The new value is written to DB and to the
                // in-memory record so that both agree.
                if (users.get(position).getSelect().equalsIgnoreCase("1")) {
                    selectUser.setChecked(true);
                } else {
                    selectUser.setChecked(false);
                }
                if (users.get(position).getSelect().equalsIgnoreCase("1")) {
                    DB.updateSelectedUser(users.get(position).getId(), "0");
                    users.get(position).setSelect("0");
                    selectUser.setChecked(false);
                } else {
                    DB.updateSelectedUser(users.get(position).getId(), "1");
                    users.get(position).setSelect("1");
                    selectUser.setChecked(true);
                }

            }
        });

        // Filtering runs on every change to the text, and each run replaces both users and the
        // list adapter.
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs only while searchRoleId is nonzero. searchRoleId is passed as the
                // role, and the text becomes a prefix match, so "Al" gives "first_name like 'Al%'".
                if (searchRoleId != 0) {
                    // Single quotes are doubled so the search text stays inside the SQL string literal
                    users = DB.getUsersByRole("where role_id=? AND first_name like ?", String.valueOf(searchRoleId), s + "%");
                    listOfUsersRoles.setAdapter(new UsersRoleListAdapter(getInstance(), searchRoleId, "AND first_name like '" + s.toString().replace("'", "''") + "%'"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Shows the users of role_id from the local table, and fetches from the server only when none
     * are cached or isUpdate is true. isOnline set to true clears the cached users by role before
     * the request. An empty school_id leaves out the school_id parameter.
     */
    private void getRoles(int role_id, boolean isOnline, String school_id, boolean isUpdate) {


        users = DB.getUsersByRole("where role_id='" + role_id + "'");
        // The cached rows read here also serve as users when no fetch is needed.
        if (users.isEmpty() || isUpdate == true) {
            Connection connection = new Connection(getInstance());
            if (connection.isOnline()) {
                if (isOnline == true) {
                    db.deleteUsersByRole();
                }
                String URL;
                if (school_id.equalsIgnoreCase("")) {
                    URL = (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken
                            .getSessionByKey("url") : "https://api.edu-platform.example/") + "/Messages/get_user_by_role/?" +
                            (CustomParam.school == CustomParam.SCHOOL.CLASSERA ?
                                    mainURLAndAccessToken.getSessionByKey("acc") : "access_token=ACCESS_TOKEN_PLACEHOLDER") +
                            "&to_role_ids=" + role_id;
                } else {
                    URL = (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken
                            .getSessionByKey("url") : "https://api.edu-platform.example/") + "/Messages/get_user_by_role/?" +
                            (CustomParam.school == CustomParam.SCHOOL.CLASSERA ?
                                    mainURLAndAccessToken.getSessionByKey("acc") : "access_token=ACCESS_TOKEN_PLACEHOLDER") +
                            "&to_role_ids=" + role_id + "&school_id=" + school_id;
                }

                // A POST whose parameters are all in the URL query, with no request body.
                StringRequest request = new StringRequest(Request.Method.POST,
                        URL,

                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Parser parse = new Parser(getInstance());
                                // The list changes only when parseUsersByRole returns "DONE". Any
                                // other result leaves it as it was.
                                String parserString = parse.parseUsersByRole(role_id + "", response, school_id);

                                if (parserString.equalsIgnoreCase("DONE")) {
                                    // Single quotes are doubled so the school id stays inside the SQL string literal
                                    String schoolIdLiteral = school_id.replace("'", "''");
                                    // Filters the reloaded rows by role and by image_url equal to
                                    // school_id, with the same clause given to the adapter.
                                    users = DB.getUsersByRole("where role_id='" + role_id + "' AND image_url='" + schoolIdLiteral + "'");
                                    listOfUsersRoles.setAdapter(new UsersRoleListAdapter(getInstance(), role_id, "AND image_url='" + schoolIdLiteral + "'"));
                                }
                            }

                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("Authtoken", auth.getSessionByKey("auth"));
                        params.put("Cllang", lang);
                        // This request names the school header School_token, while showData sends
                        // School-Token.
                        params.put("School_token", schoolSession.getSessionByKey("schoolId"));
                        return params;
                    }
                };
                AppController.getInstance().addToRequestQueue(request);

            } else {
                new ShowToastMessage(getInstance(), getString(R.string.con));
                ShowToastMessage.showToast();
            }
        } else {
            // Cached rows exist and no update was asked for, so the adapter gets no extra clause.
            listOfUsersRoles.setAdapter(new UsersRoleListAdapter(getInstance(), role_id, ""));
        }
    }

    private void declare() {
        DB = new DBHelper(getInstance());
        setTitle(getString(R.string.select_users));
        ButterKnife.bind(getInstance());

        selectedBefore = new SessionManager(getInstance(), "SBORE");
        // Stores "selected" as "yes" in the SBORE session each time the screen is created.
        selectedBefore.createSession("selected", "yes");

        DeviceLanguage deviceLanguage = new DeviceLanguage();
        language = deviceLanguage.getDeviceLanguage();
        // Any device language other than english sends "ara" as the Cllang header.
        if (language.equalsIgnoreCase("english")) {
            lang = "eng";
        } else {
            lang = "ara";
        }

        user = DB.getUserLogined();

        auth = new SessionManager(getInstance(), "Auth");
        cooke = new SessionManager(getInstance(), "Cooke");


        DeviceLanguage dl = new DeviceLanguage();
        language = dl.getDeviceLanguage();

        if (language.equalsIgnoreCase("english")) {
            lang = "eng";
        } else {
            lang = "ara";
        }

        listOfUsersRoles.setExpanded(true);

        // Supplies the school id that the request headers read, and that a 401 in showData
        // deletes.
        schoolSession = new SessionManager(getInstance(), "SID");


    }

    /**
     * Returns the activity itself, so anonymous listeners can pass it as a Context where a bare
     * this would mean the listener object.
     */
    public UsersInvitedList getInstance() {
        return this;
    }
}
