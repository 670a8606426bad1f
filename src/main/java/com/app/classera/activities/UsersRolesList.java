/*
 * Lets the user pick a school, then a role, then mark users of that role as selected, with each
 * choice saved in the local database. onCreate sets up state and listeners, then fetches the
 * schools. The size of that list decides whether the school spinner is shown, and the chosen
 * school, or none, drives the role request that fills the role spinner. Picking a role calls
 * getRoles, which shows cached users or fetches and stores them. Each list keeps a placeholder at
 * index 0, so spinner positions match the parallel id lists.
 */
package com.app.classera.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UsersRolesList extends AppCompatActivity {
    @Bind(R.id.users_roles)
    Spinner usersRoles;
    @Bind(R.id.users_roles_schools)
    Spinner usersRolesSchools;
    ArrayList<String> usersNames;
    private SessionManager cooke;
    private SessionManager auth;
    private DBHelper db;
    @Bind(R.id.list_of_users_role)
    ExpandableHeightListView listOfUsersRoles;
    CheckBox selectUser;
    private ArrayList<User> user;
    private DBHelper DB;
    private String language;
    /**
     * Id of the role last picked in the role spinner. It stays 0 until a role is picked, and the
     * search box ignores typing while it is 0.
     */
    private int searchRoleId;
    /**
     * School id passed to the last getRoles call, and reused by the search box. It is empty when
     * the school list holds only its placeholder.
     */
    private String prevSchool = "";
    @Bind(R.id.done_btn)
    Button doneButton;
    @Bind(R.id.search_edit_txt)
    EditText searchBox;

    ArrayList<String> schoolsNames;
    ArrayList<String> schoolsIds;
    private ArrayList<USERS_BY_ROLE> users;
    /**
     * Parallel to usersNames: index 0 holds 0 for the Choose placeholder, and later indexes hold
     * role ids.
     */
    private ArrayList<Integer> usersIds;
    private int pos;
    private SessionManager selectedBefore;
    ProgressDialog dialog;
    private String lang;
    private SessionManager mainURLAndAccessToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_users_roles);
        // declare must run first, because it binds the views and sets the auth session and lang
        // that the request headers read. The URL session is created before init because getSchools
        // builds its URL from it.
        declare();
        mainURLAndAccessToken = new SessionManager(getInstance(), "URLANDACCESS");
        listener();
        init();

    }

    private void init() {
        getSchools();
    }


    /**
     * Id "x" means no school, so the role request is sent without school_id. Both lists are
     * rebuilt on each call, so picking another school replaces the earlier roles.
     */
    private void getUserRoles(String id) {
        String url;
        usersNames = new ArrayList<>();
        usersIds = new ArrayList<>();
        usersNames.add(0, "Choose");
        usersIds.add(0, 0);

        dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.lload));
        dialog.show();
        if (id.equalsIgnoreCase("x")) {
            // For the CLASSERA build, the base URL and the access-token query come from the
            // URLANDACCESS session; other builds use a fixed base URL and token parameter.
            url = new StringBuilder().append(CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-portal.example/").append("/Messages/get_message_role/?").append(CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN").toString();
        } else {
            // Same request with a school filter: for school id 12 the query ends in &school_id=12.
            url = new StringBuilder().append(CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-portal.example/").append("/Messages/get_message_role/?").append(CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN").append("&school_id=").append(id).toString();

        }
        Connection connection = new Connection(getInstance());
        if (connection.isOnline()) {
            StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    try {
                        JSONArray data = new JSONArray(response);
                        // Each element's Role object adds its title and id at i + 1, after the
                        // placeholder, so spinner position p maps to usersIds.get(p).
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject role = data.getJSONObject(i).getJSONObject("Role");
                            usersNames.add(i + 1, role.getString("title"));
                            usersIds.add(i + 1, role.getInt("id"));
                        }
                        dialog.dismiss();
                        setTheAdapterForSpinner();
                    } catch (Exception e) {
                        dialog.dismiss();
                        new ShowToastMessage(UsersRolesList.this, "You Cann't Send A Message.");
                        ShowToastMessage.showToast();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A network error only dismisses the dialog, with no message and no spinner
                    // update.
                    dialog.dismiss();
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Authtoken", auth.getSessionByKey("auth"));
                    headers.put("Cllang", lang);
                    return headers;
                }
            };

            AppController.getInstance().addToRequestQueue(request);
        } else {

            dialog.dismiss();
            new ShowToastMessage(getInstance(), getString(R.string.con));
            ShowToastMessage.showToast();
        }


    }


    /**
     * Index 0 of the school lists is a title placeholder with id "0", and schools from the
     * response follow from index 1.
     */
    private void getSchools() {
        schoolsNames = new ArrayList<>();
        schoolsIds = new ArrayList<>();
        schoolsNames.add(0, getString(R.string.schols));
        schoolsIds.add(0, "0");
        dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.lload));
        dialog.show();
        Connection connection = new Connection(getInstance());
        if (connection.isOnline()) {
            StringRequest request = new StringRequest(Request.Method.GET, new StringBuilder().append(CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-portal.example/").append("/Messages/get_schools_list_user/?").append(CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN").toString(), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONArray data = new JSONArray(response);
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject school = data.getJSONObject(i).getJSONObject("SchoolsUsersView");
                            schoolsNames.add(i + 1, school.getString("school_name"));
                            schoolsIds.add(i + 1, school.getString("school_id"));
                        }
                    } catch (Exception e) {
                    }
                    // Parse errors are swallowed above, and the adapter is still set with whatever
                    // rows were added. Example: an empty array leaves one entry, so the school
                    // spinner is hidden and roles load without a school.
                    dialog.dismiss();
                    setTheAdapterForTheSchools();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network error setTheAdapterForTheSchools is not called, so no roles are
                    // requested.
                    dialog.dismiss();
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Authtoken", auth.getSessionByKey("auth"));
                    headers.put("Cllang", lang);
                    return headers;
                }
            };
            AppController.getInstance().addToRequestQueue(request);
        } else {

            dialog.dismiss();
            new ShowToastMessage(getInstance(), getString(R.string.con));
            ShowToastMessage.showToast();
        }
    }

    private void setTheAdapterForTheSchools() {
        // With at most one school the school picker is hidden and roles are loaded directly
        if (schoolsNames.size() == 1 || schoolsNames.size() == 2) {
            usersRolesSchools.setVisibility(View.GONE);
            // Id "x" requests roles without a school filter, even when exactly one school was
            // returned.
            getUserRoles("x");
        } else {
            usersRolesSchools.setVisibility(View.VISIBLE);
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, schoolsNames);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            usersRolesSchools.setAdapter(dataAdapter);
        }

        // The listener is attached whether the spinner is shown or hidden. Position 0 is the
        // placeholder and is ignored, so an initial selection of it sends no request. Any other
        // position requests roles for the school id at that position.
        usersRolesSchools.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    if (schoolsNames.size() == 2) {
                        if (position != 0) {
                            getUserRoles(schoolsIds.get(position));
                        }
                    } else {
                        if (position != 0) {
                            getUserRoles(schoolsIds.get(position));
                        }
                    }

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Called after each roles response, it gives the role spinner a new adapter over usersNames,
     * with the placeholder first.
     */
    private void setTheAdapterForSpinner() {
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, usersNames);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        usersRoles.setAdapter(dataAdapter);
    }


    private void listener() {
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        usersRoles.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder. searchRoleId keeps the role id, not the position,
                // for the search box.
                if (position != 0) {
                    searchRoleId = usersIds.get(position);
                    // The school passed to getRoles depends on the size of the school list. Size 1
                    // (no schools) passes "", size 2 (one school) passes the id at index 1, and
                    // larger lists pass the id at the school spinner's current position. In that
                    // last case forceRefresh is true only when usersIds has a single entry.
                    if (schoolsNames.size() == 1) {
                        getRoles(usersIds.get(position), false, "", false);

                    } else {
                        if (schoolsNames.size() == 2) {
                            getRoles(usersIds.get(position), false, schoolsIds.get(1), false);
                        } else {
                            if (usersIds.size() == 1) {
                                getRoles(usersIds.get(position), false, schoolsIds.get(usersRolesSchools.getSelectedItemPosition()), true);

                            } else {
                                getRoles(usersIds.get(position), false, schoolsIds.get(usersRolesSchools.getSelectedItemPosition()), false);
                            }

                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        listOfUsersRoles.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row view comes from the adapter, reusing the child at the same index, and
                // its CheckBox is read from the tag stored under user_by_role_select. users must
                // match the list the adapter shows, and getRoles and the search box set both from
                // the same query.
                View v = listOfUsersRoles.getAdapter().getView(position, listOfUsersRoles.getChildAt(position), listOfUsersRoles);
                selectUser = (CheckBox) v.getTag(R.id.user_by_role_select);
                // The CheckBox is first matched to the stored state, so the toggle below starts
                // from what the database holds.
                if (users.get(position).getSelect().equalsIgnoreCase("1")) {
                    selectUser.setChecked(true);
                } else {
                    selectUser.setChecked(false);
                }
                // Toggle the stored selection state of the clicked user
                if (users.get(position).getSelect().equalsIgnoreCase("1")) {
                    // The database row and the in-memory entry are both updated, so the next click
                    // and later queries agree. Example: a user with select "1" is written as "0"
                    // and unchecked.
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
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Searching does nothing until a role is picked, which is when searchRoleId is
                // no longer 0.
                if (!(searchRoleId == 0)) {
                    // A prefix match on the first names of the chosen school's users of this role:
                    // typing O'Ne lists the names that start with O'Ne.
                    String where = "AND image_url=? AND first_name like ?";
                    // The role id is concatenated into the SQL text, while the school id and the
                    // pattern are passed as arguments. prevSchool limits the search to the school
                    // of the last listing.
                    users = DB.getUsersByRole("where role_id='" + searchRoleId + "' " + where, prevSchool, s + "%");
                    listOfUsersRoles.setAdapter(new UsersRoleListAdapter(getInstance(), searchRoleId, where, prevSchool, s + "%"));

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
     * The role id is used in the local query and as to_role_ids. Cached users of the school are
     * shown unless forceRefresh is set. Otherwise they are fetched from the server when online.
     */
    private void getRoles(int roleId, final boolean force, final String school_id, boolean forceRefresh) {
        // Stored first, so later searches filter within this school.
        prevSchool = school_id;
        // The school id is matched against the image_url column, here and in every other user
        // query in this class.
        users = DB.getUsersByRole("where role_id=? AND image_url=?", String.valueOf(roleId), school_id);
        if ((!users.isEmpty()) && (!forceRefresh)) {
            this.listOfUsersRoles.setAdapter(new UsersRoleListAdapter(getInstance(), roleId, "AND image_url=?", school_id));
        } else {
            Connection connection = new Connection(getInstance());
            // If forceRefresh is set and the device is offline, cached users are not shown and
            // only a toast appears.
            if (connection.isOnline()) {
                // force clears cached users by role through db before the fetch, and every call in
                // this class passes false.
                if (force) {
                    db.deleteUsersByRole();
                }
                String url;
                // An empty school id, used when there are no schools, leaves school_id out of the
                // request.
                if (school_id.equalsIgnoreCase("")) {
                    url = new StringBuilder().append(CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-portal.example/").append("/Messages/get_user_by_role/?").append(CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN").append("&to_role_ids=").append(roleId).toString();
                } else {
                    url = new StringBuilder().append(CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-portal.example/").append("/Messages/get_user_by_role/?").append(CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN").append("&to_role_ids=").append(roleId).append("&school_id=").append(school_id).toString();
                }
                StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Parser stores the response under this role and school, and the list is
                        // reloaded from the database only when it returns "DONE"; otherwise the
                        // screen stays unchanged.
                        if (new Parser(getInstance()).parseUsersByRole(roleId + "", response, school_id).equalsIgnoreCase("DONE")) {
                            // The school id goes into SQL literals here, so each single quote is
                            // doubled: a'b becomes a''b.
                            String schoolIdLiteral = school_id.replace("'", "''");
                            users = DB.getUsersByRole("where role_id='" + roleId + "' AND image_url='" + schoolIdLiteral + "'");
                            listOfUsersRoles.setAdapter(new UsersRoleListAdapter(getInstance(), roleId, "AND image_url='" + schoolIdLiteral + "'"));

                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> headers = new HashMap<String, String>();
                        headers.put("Authtoken", auth.getSessionByKey("auth"));
                        headers.put("Cllang", lang);
                        return headers;
                    }
                };
                AppController.getInstance().addToRequestQueue(request);
            } else {
                new ShowToastMessage(getInstance(), getString(R.string.con));
                ShowToastMessage.showToast();
            }
        }
    }


    /**
     * ButterKnife.bind runs before any view is touched, and setExpanded(true) at the end needs the
     * bound list. lang is eng for an English device language and ara for any other. db loads the
     * logged-in user and clears cached users, while DB runs the queries and selection updates.
     */
    private void declare() {
        this.setTitle(getString(R.string.send_msg_activity));
        ButterKnife.bind(getInstance());
        selectedBefore = new SessionManager(getInstance(), "SBORE");
        // Writes selected=yes to the SBORE session each time the screen is created.
        selectedBefore.createSession("selected", "yes");
        language = new DeviceLanguage().getDeviceLanguage();
        if (language.equalsIgnoreCase("english")) {
            lang = "eng";
        } else {
            lang = "ara";
        }
        db = new DBHelper(getInstance());
        user = db.getUserLogined();
        DB = new DBHelper(getInstance());
        auth = new SessionManager(getInstance(), "Auth");
        cooke = new SessionManager(getInstance(), "Cooke");
        language = new DeviceLanguage().getDeviceLanguage();
        if (language.equalsIgnoreCase("english")) {
            lang = "eng";
        } else {
            lang = "ara";
        }
        listOfUsersRoles.setExpanded(true);
    }

    /**
     * Returns the activity itself, for code inside anonymous classes that needs it as a Context.
     */
    public UsersRolesList getInstance() {
        return this;
    }
}
