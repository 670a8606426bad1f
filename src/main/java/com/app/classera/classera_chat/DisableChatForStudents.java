/*
 * Lets a user pick students and block their chat for one, two or three hours. onCreate prepares
 * state in declare and fetches the section's chat users into nine parallel lists, one user per
 * index. It then fills the section spinner and asks the socket service which users are already
 * disabled, moving those into a second group shown when the switch is on. The spinner and the name
 * search copy matching users into their own parallel groups for display. Item clicks add or remove
 * ids in disabledUsers according to which group is filled, and the menu action posts the chosen
 * ids with a period.
 */
package com.app.classera.classera_chat;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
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
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.User;
import com.app.classera.serverside.connection.connectivity.Connection;
import com.app.classera.util.AppController;
import com.app.classera.util.CheckableLinearLayout;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.ExpandableHeightListView;
import com.app.classera.util.SessionManager;
import com.app.classera.utilclass.CustomParam;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class DisableChatForStudents extends AppCompatActivity {

    /**
     * Users the socket service reports as disabled. The list-users response moves them here from
     * the main lists, and the nine u lists, aligned by index, back the second list view shown when
     * the switch is on.
     */
    ArrayList<String> uid;
    ArrayList<String> unames;
    ArrayList<String> urole_id;
    ArrayList<String> uschool_id;
    ArrayList<String> usection_id;
    ArrayList<String> usection_title;
    ArrayList<String> usection_title_ara;
    ArrayList<String> ulevel_id;
    ArrayList<String> uimages;


    /**
     * Results of the last name search, aligned by index across the nine f lists. They are filled
     * on the search action and cleared when the switch is turned off, a section is picked or a new
     * search runs.
     */
    ArrayList<String> fid;
    ArrayList<String> fnames;
    ArrayList<String> frole_id;
    ArrayList<String> fschool_id;
    ArrayList<String> fsection_id;
    ArrayList<String> fsection_title;
    ArrayList<String> fsection_title_ara;
    ArrayList<String> flevel_id;
    ArrayList<String> fimages;


    /**
     * Results of the last section pick, aligned by index like the other groups. Every spinner
     * selection and search clears both nw and f before filling one of them, so at most one of the
     * two groups holds entries at a time.
     */
    ArrayList<String> nwid;
    ArrayList<String> nwnames;
    ArrayList<String> nwrole_id;
    ArrayList<String> nwschool_id;
    ArrayList<String> nwsection_id;
    ArrayList<String> nwsection_title;
    ArrayList<String> nwsection_title_ara;
    ArrayList<String> nwlevel_id;
    ArrayList<String> nwimages;


    /**
     * Full set of section users parsed from the server. Index k in each of these nine lists
     * describes the same user, so every add or remove must touch all of them together; missing
     * fields are stored as "x" to keep the lengths equal.
     */
    ArrayList<String> id;
    ArrayList<String> names;
    ArrayList<String> role_id;
    ArrayList<String> school_id;
    ArrayList<String> section_id;
    ArrayList<String> section_title;
    ArrayList<String> section_title_ara;
    ArrayList<String> level_id;
    ArrayList<String> images;
    ArrayList<String> idsss;

    /**
     * Ids the user has ticked. The same id can appear more than once here, and
     * disabledUsersRequest collapses the repeats before sending.
     */
    ArrayList<String> disabledUsers;


    private SessionManager auth;
    private String lang;
    private DBHelper DB;
    private SessionManager father;
    private ArrayList<User> user;

    private SessionManager sId;
    /**
     * Adapter currently set on the main list. It is replaced, not updated, each time the displayed
     * group changes.
     */
    DisabledUserLists adapter;
    @Bind(R.id.list_of_users_to_disable)
    ExpandableHeightListView listOfUsersToDisable;
    @Bind(R.id.list_of_users_to_disable_2)
    ExpandableHeightListView listOfUsersToDisable2;
    /**
     * Comma-joined ids built by disabledUsersRequest and read later, when Volley asks the request
     * for its body parameters.
     */
    String userss = "";

    private int noOfPages = 1;
    private boolean loadingMore = false;
    private String language;

    private SessionManager mainURLAndAccessToken;
    private SessionManager cooke;
    String cID;
    @Bind(R.id.show_disabled)
    Switch showDisabled;
    @Bind(R.id.sections_spinner)
    Spinner sectionsSpinner;
    @Bind(R.id.search_name_txt)
    EditText searchNameTxt;

    private SessionManager otherUsers;

    private String roleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.disable_chat);
        // Binds the annotated view fields through the generated binder; this must run before
        // listener(), or the views are still null.
        ButterKnife.bind(this);
        mainURLAndAccessToken = new SessionManager(this, "URLANDACCESS");

        // Installs a process-wide default cookie store, so cookies set by HTTP responses are kept
        // and resent by HttpURLConnection in this process.
        CookieHandler.setDefault(new CookieManager());
        // declare() creates the lists, the language code and the session managers that the request
        // headers, the parsing and the listeners all use, so it has to come before the fetch and
        // the listener setup.
        declare();
        AppController.getInstance().trackScreenView(" Chat Block Users ");

        getSupportActionBar().setElevation(0);

        // The fetch is asynchronous, so the listeners registered next are in place before the
        // response fills the lists and adapters.
        getTheSectionUsers();
        listener();
    }

    private void listener() {
        // Switching on shows the blocked users from the u lists in the second view. Switching off
        // restores the full main list and empties both filter groups, so later item clicks fall
        // back to the main id list.
        showDisabled.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    try {
                        listOfUsersToDisable2.setVisibility(View.VISIBLE);
                        listOfUsersToDisable.setVisibility(View.GONE);
                        // A new adapter is built on the u lists each time, so it shows users moved
                        // there by the socket response. Any failure is ignored, and the views keep
                        // the visibility just set.
                        DisabledUserListsTwo disabledAdapter = new DisabledUserListsTwo(DisableChatForStudents.this, uid, unames, urole_id, uschool_id, usection_id, usection_title, usection_title_ara, ulevel_id, uimages);
                        disabledAdapter.notifyDataSetChanged();
                        listOfUsersToDisable2.setAdapter(disabledAdapter);
                    } catch (Exception x) {
                    }

                } else {
                    listOfUsersToDisable.setVisibility(View.VISIBLE);
                    listOfUsersToDisable2.setVisibility(View.GONE);
                    clearLists(nwid, nwnames, nwrole_id, nwschool_id, nwsection_id, nwsection_title, nwsection_title_ara, nwlevel_id, nwimages);
                    clearLists(fid, fnames, frole_id, fschool_id, fsection_id, fsection_title, fsection_title_ara, flevel_id, fimages);
                    adapter = new DisabledUserLists(DisableChatForStudents.this, id, names, role_id, school_id, section_id, section_title, section_title_ara, level_id, images);
                    adapter.notifyDataSetChanged();
                    listOfUsersToDisable.setAdapter(adapter);
                }

            }
        });
        // Toggles the row's checkbox and mirrors that state in disabledUsers. The position is
        // looked up in whichever group backs the current adapter: nwid after a section pick, fid
        // after a search, otherwise the main id list.
        listOfUsersToDisable.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Rows carry their checkbox and layout as view tags. A missing tag or an
                    // out-of-range position throws, and the catch drops the click.
                    CheckBox checkBox = (CheckBox) view.getTag(R.id.user_by_role_select);
                    CheckableLinearLayout layout_c = (CheckableLinearLayout) view.getTag(R.id.layout_c);
                    if (checkBox.isChecked()) {
                        checkBox.setChecked(false);

                        // With both filter groups empty, this block and the next both use the main
                        // id list, so the id is removed twice here and added twice below. For
                        // example, clicking row 2 of the full list adds id.get(2) two times;
                        // ArrayList.remove(Object) drops one copy per call.
                        if (nwid.size() != 0) {
                            disabledUsers.remove(nwid.get(position));
                        } else if (fid.size() == 0) {
                            disabledUsers.remove(DisableChatForStudents.this.id.get(position));
                        }

                        if (fid.size() != 0) {
                            disabledUsers.remove(fid.get(position));
                        } else if (nwid.size() == 0) {
                            disabledUsers.remove(DisableChatForStudents.this.id.get(position));
                        }
                    } else {

                        if (nwid.size() != 0) {
                            disabledUsers.add(nwid.get(position));
                        } else if (fid.size() == 0) {
                            disabledUsers.add(DisableChatForStudents.this.id.get(position));
                        }

                        if (fid.size() != 0) {
                            disabledUsers.add(fid.get(position));
                        } else if (nwid.size() == 0) {
                            disabledUsers.add(DisableChatForStudents.this.id.get(position));
                        }
                        checkBox.setChecked(true);
                    }
                } catch (Exception e) {

                }
            }
        });
        // Position 0 is the R.string.all entry that removeDuplicateValues puts first, so it shows
        // the full main list. Any other position gathers the users whose section title equals the
        // chosen entry, ignoring case, using English or Arabic titles according to lang.
        sectionsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                // Both filter groups are emptied first, so item clicks read positions from the
                // group this selection fills.
                clearLists(nwid, nwnames, nwrole_id, nwschool_id, nwsection_id, nwsection_title, nwsection_title_ara, nwlevel_id, nwimages);
                clearLists(fid, fnames, frole_id, fschool_id, fsection_id, fsection_title, fsection_title_ara, flevel_id, fimages);
                if (position != 0) {
                    int q = 0;
                    if (lang.equalsIgnoreCase("eng")) {
                        for (int i = 0; i < section_title.size(); i++) {
                            if (section_title.get(i).toLowerCase().equalsIgnoreCase(item.toString().toLowerCase())) {
                                // Inserting at q keeps this selection's matches in source order.
                                nwid.add(q, DisableChatForStudents.this.id.get(i));
                                nwnames.add(q, names.get(i));
                                nwrole_id.add(q, role_id.get(i));
                                nwschool_id.add(q, school_id.get(i));
                                nwsection_id.add(q, section_id.get(i));
                                nwsection_title.add(q, section_title.get(i));
                                nwsection_title_ara.add(q, section_title_ara.get(i));
                                nwlevel_id.add(q, level_id.get(i));
                                nwimages.add(q, images.get(i));

                                q++;
                            }
                        }
                    } else {
                        // In this branch a title copy that throws is stored as "x", which keeps
                        // the nw lists the same length.
                        for (int i = 0; i < section_title_ara.size(); i++) {
                            if (section_title_ara.get(i).toLowerCase().equalsIgnoreCase(item.toString().toLowerCase())) {
                                nwid.add(q, DisableChatForStudents.this.id.get(i));
                                nwnames.add(q, names.get(i));
                                nwrole_id.add(q, role_id.get(i));
                                nwschool_id.add(q, school_id.get(i));
                                nwsection_id.add(q, section_id.get(i));

                                try {
                                    nwsection_title.add(q, section_title.get(i));
                                } catch (Exception v) {
                                    nwsection_title.add(q, "x");

                                }

                                try {
                                    nwsection_title_ara.add(q, section_title_ara.get(i));
                                } catch (Exception v) {
                                    nwsection_title_ara.add(q, "x");

                                }

                                nwlevel_id.add(q, level_id.get(i));
                                nwimages.add(q, images.get(i));

                                q++;
                            }
                        }
                    }
                    // The adapter is rebuilt on the nw lists even when nothing matched, which
                    // leaves the list empty.
                    adapter = new DisabledUserLists(DisableChatForStudents.this, nwid, nwnames, nwrole_id, nwschool_id, nwsection_id, nwsection_title, nwsection_title_ara, nwlevel_id, nwimages);
                    adapter.notifyDataSetChanged();
                    listOfUsersToDisable.setAdapter(adapter);
                } else {
                    adapter = new DisabledUserLists(DisableChatForStudents.this, DisableChatForStudents.this.id, names, role_id, school_id, section_id, section_title, section_title_ara, level_id, images);
                    adapter.notifyDataSetChanged();
                    listOfUsersToDisable.setAdapter(adapter);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {


            }
        });
        // On the keyboard's search action, copies every main-list user whose name contains the
        // typed text, ignoring case, into the f lists. For example, a query "AB" matches any name
        // containing "ab" anywhere. An empty query matches every user, since every string contains
        // the empty string.
        searchNameTxt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    int q = 0;
                    // Both filter groups are cleared, so item clicks use fid positions for this
                    // result.
                    clearLists(fid, fnames, frole_id, fschool_id, fsection_id, fsection_title, fsection_title_ara, flevel_id, fimages);
                    clearLists(nwid, nwnames, nwrole_id, nwschool_id, nwsection_id, nwsection_title, nwsection_title_ara, nwlevel_id, nwimages);

                    for (int i = 0; i < names.size(); i++) {
                        if (names.get(i).toLowerCase().contains(v.getText().toString().toLowerCase())) {
                            fid.add(q, id.get(i));
                            fnames.add(q, names.get(i));
                            frole_id.add(q, role_id.get(i));
                            fschool_id.add(q, school_id.get(i));
                            fsection_id.add(q, section_id.get(i));
                            try {
                                fsection_title.add(q, section_title.get(i));
                            } catch (Exception e) {
                                fsection_title.add(q, "x");

                            }

                            try {
                                fsection_title_ara.add(q, section_title_ara.get(i));
                            } catch (Exception e) {
                                fsection_title_ara.add(q, "x");
                            }

                            flevel_id.add(q, level_id.get(i));
                            fimages.add(q, images.get(i));

                            q++;
                        }
                    }
                    // If building or setting the adapter throws, the catch hides the keyboard, and
                    // the line after the catch hides it again either way.
                    try {
                        adapter = new DisabledUserLists(DisableChatForStudents.this, fid, fnames, frole_id, fschool_id, fsection_id, fsection_title, fsection_title_ara, flevel_id, fimages);
                        adapter.notifyDataSetChanged();
                        listOfUsersToDisable.setAdapter(adapter);
                    } catch (Exception d) {
                        hideSoftKeyboard();
                    }

                    hideSoftKeyboard();
                    // Only the search action is consumed; other actions return false, so their
                    // default handling still runs.
                    handled = true;
                }
                return handled;
            }
        });
    }

    /**
     * Hides the keyboard using the focused view's window token; with no focused view there is no
     * token to pass, so nothing happens.
     */
    public void hideSoftKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
        }
    }

    /**
     * Inflates the menu that holds the disable action.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.disable_menu, menu);
        return true;
    }

    /**
     * The disable action opens the period dialog only when at least one user is selected; with
     * none it still consumes the click and does nothing. The home item goes back, which closes
     * this screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.disable_click:
                if (disabledUsers.size() > 0) {
                    showDialogToSelectTime();
                }
                return true;

            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Offers three periods with the first preselected, which matches the default min of 60. Each
     * choice sets min to its period in minutes, e.g. the second item sets 120. The positive button
     * sends the current selection with that period; cancel only dismisses.
     */
    private void showDialogToSelectTime() {
        CharSequence periods[] = new CharSequence[]{
                "1 Hour", "2 Hours", "3 Hours"
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.disabled_for));
        builder.setSingleChoiceItems(periods, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        min = "60";
                        break;
                    case 1:
                        min = "120";
                        break;
                    case 2:
                        min = "180";
                        break;
                }
            }
        });
        builder.setPositiveButton(getString(R.string.disable), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                disabledUsersRequest(disabledUsers);
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Block period in minutes, sent as the period parameter. The dialog choice sets it, and it is
     * read when the request body is built.
     */
    String min = "60";

    /**
     * Deduplicates the selected ids, joins them with commas and posts them with status disable and
     * the chosen period. The source query value depends on CustomParam.school: one fixed value by
     * default and another for MOE. For CLASSERA it takes the session's zone_socket_source value,
     * keeping the default if reading that throws.
     */
    private void disabledUsersRequest(ArrayList<String> disabledUsers) {
        // removeDuplicates works in place and returns the same object, so the field list is
        // compacted too; e.g. ["12","7","12"] becomes ["12","7"].
        ArrayList<String> userIds = removeDuplicates(disabledUsers);
        userss = "";
        // The last id gets no trailing comma: ["12","7"] yields "12,7". The dialog that leads here
        // opens only when at least one id is selected.
        for (int l = 0; l < userIds.size(); l++) {
            if (l < userIds.size() - 1) {
                userss += userIds.get(l) + ",";
            } else {
                userss += userIds.get(l);
            }
        }
        String url = "https://socket.schoolchat.example/api/update-status/?source=me";
        if (CustomParam.school == CustomParam.SCHOOL.MOE) {
            url = "https://socket.schoolchat.example/api/update-status/?source=fg";
        } else {
            if (CustomParam.school == CustomParam.SCHOOL.CLASSERA) {
                try {
                    url = "https://socket.schoolchat.example/api/update-status/?source=" + mainURLAndAccessToken.getSessionByKey("zone_socket_source");
                } catch (Exception x) {
                }
            }
        }
        // A Connection is created with this context before the static online check. When offline,
        // no request is sent and a toast is shown instead.
        new Connection(this);
        if (Connection.isOnline()) {
            StringRequest strReq = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            // A successful response closes the screen; the response body is only
                            // logged.
                            finish();
                            Log.d("params 2 : ", response);
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    loadingMore = true;
                    Log.d("err", "re");
                    Toast.makeText(DisableChatForStudents.this, getString(R.string.con), Toast.LENGTH_SHORT).show();
                }
            }) {

                // Volley calls this when it builds the POST body, so userss and min are read at
                // send time rather than when the request object is created.
                @Override
                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<String, String>();
                    params.put("users_id", userss);
                    params.put("status", "disable");
                    params.put("period", min);
                    Log.d("params :", params.toString());
                    return params;
                }

                // Every request from this screen sends the same three headers: the auth token, the
                // language code set in declare, and the school token from the SID session.
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Authtoken", auth.getSessionByKey("auth"));
                    params.put("Cllang", lang);
                    params.put("School-Token", sId.getSessionByKey("schoolId"));
                    return params;
                }

            };

            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(strReq);
        } else {
            Toast.makeText(DisableChatForStudents.this, getString(R.string.con), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Calls finish after the default back handling, so the activity ends.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Returns true only when the ParentView session's ParentId value equals "3".
     * sendTheUserListToTheSocket uses it to choose whose id goes into the URL.
     */
    public boolean isParentView() {
        SessionManager parentView = new SessionManager(this, "ParentView");
        String parent_id_local = parentView.getSessionByKey("ParentId");
        if (parent_id_local.equals("3")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Posts every main-list id to the socket service's list-users endpoint. The reply is used to
     * move users whose status is disable out of the main lists into the u lists, and the main
     * adapter is then rebuilt so those users no longer appear there. It needs the main lists
     * already filled by getTheSectionUsers.
     */
    private void sendTheUserListToTheSocket() {
        // allData is the comma-joined id list and is only logged; the request body sends the ids
        // as indexed keys instead.
        String allData = "";
        for (int u = 0; u < id.size(); u++) {
            if (u < id.size() - 1) {
                allData += id.get(u) + ",";
            } else {
                allData += id.get(u);
            }
        }
        Log.d("allData ", allData);
        String userId = "";
        // In parent view the father session's fId is used; otherwise the id comes from the first
        // logged-in user in the local database, so that list must not be empty here.
        if (isParentView()) {
            userId = father.getSessionByKey("fId");
        } else {
            userId = user.get(0).getUserid();
        }

        // The same user id fills both path segments, and the source value is picked by school the
        // same way as in disabledUsersRequest.
        String url = "https://socket.schoolchat.example/api/list-users/" + userId + "/" + userId + "?source=me";
        if (CustomParam.school == CustomParam.SCHOOL.MOE) {
            url = "https://socket.schoolchat.example/api/list-users/" + userId + "/" + userId + "?source=fg";
        } else {
            if (CustomParam.school == CustomParam.SCHOOL.CLASSERA) {
                try {
                    url = "https://socket.schoolchat.example/api/list-users/" + userId + "/" + userId + "?source=" + mainURLAndAccessToken.getSessionByKey("zone_socket_source");
                } catch (Exception e) {
                }
            }
        }
        Log.d("url", url);
        Log.d("ids", allData);
        new Connection(this);
        if (Connection.isOnline()) {
            StringRequest strReq = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            Log.d("reg to socket :", response);
                            updateTheResponse(response);
                        }

                        // Expects an object with a users array whose entries carry user_id and
                        // status. Any parse failure or exception from the list operations ends
                        // processing with an error toast, and the main adapter is then left as it
                        // was.
                        private void updateTheResponse(String response) {
                            try {
                                JSONObject jo = new JSONObject(response);
                                JSONArray ja = jo.getJSONArray("users");
                                // position in the blocked-user lists, advanced once per disabled entry
                                int q = 0;
                                for (int i = 0; i < ja.length(); i++) {
                                    JSONObject jsonObject = ja.getJSONObject(i);
                                    String status = jsonObject.getString("status");
                                    // Entries with any other status are skipped and do not advance
                                    // q.
                                    if (status.equalsIgnoreCase("disable")) {

                                        // The matching user is inserted into the u lists at q and
                                        // removed from all nine main lists at index m, so both
                                        // groups stay aligned by index.
                                        for (int m = 0; m < id.size(); m++) {
                                            if (jsonObject.getString("user_id").equalsIgnoreCase(id.get(m))) {
                                                uid.add(q, id.get(m));
                                                unames.add(q, names.get(m));
                                                urole_id.add(q, role_id.get(m));
                                                uschool_id.add(q, school_id.get(m));
                                                usection_id.add(q, section_id.get(m));
                                                try {
                                                    usection_title.add(q, section_title.get(m));
                                                } catch (Exception e) {
                                                    try {
                                                        usection_title.add(q, "xx");
                                                    } catch (Exception f) {
                                                        Toast.makeText(DisableChatForStudents.this, "ERRRPOR", Toast.LENGTH_SHORT).show();
                                                        return;
                                                    }
                                                }
                                                try {
                                                    usection_title_ara.add(q, section_title_ara.get(m));
                                                } catch (Exception e) {
                                                    try {
                                                        usection_title_ara.add(q, "xx");
                                                    } catch (Exception f) {
                                                        Toast.makeText(DisableChatForStudents.this, "ERRRPOR", Toast.LENGTH_SHORT).show();
                                                        return;
                                                    }
                                                }
                                                try {
                                                    ulevel_id.add(q, level_id.get(m));
                                                    uimages.add(q, images.get(m));
                                                    id.remove(m);
                                                    names.remove(m);
                                                    role_id.remove(m);
                                                    school_id.remove(m);
                                                    section_id.remove(m);
                                                    section_title.remove(m);
                                                    section_title_ara.remove(m);
                                                    level_id.remove(m);
                                                    images.remove(m);
                                                } catch (Exception e) {
                                                    Toast.makeText(DisableChatForStudents.this, "ERRRPOR", Toast.LENGTH_SHORT).show();
                                                    return;
                                                }
                                            }
                                        }
                                        // q advances once per disabled entry, after its matching
                                        // user has been inserted.
                                        q++;

                                    }
                                }
                                startRemoving(idsss);
                            } catch (Exception e) {
                                Toast.makeText(DisableChatForStudents.this, "ERRRPOR", Toast.LENGTH_SHORT).show();
                            }
                        }

                        // Rebuilds the main adapter on the main lists, which by now no longer
                        // contain the users moved into the u lists.
                        private void startRemoving(ArrayList<String> idsss) {
                            adapter = new DisabledUserLists(DisableChatForStudents.this, id, names, role_id, school_id, section_id, section_title, section_title_ara, level_id, images);
                            adapter.notifyDataSetChanged();
                            listOfUsersToDisable.setAdapter(adapter);

                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Failures are only logged, so the main list keeps showing every user.
                    Log.d("err", "re");
                }
            }) {

                // Sends the ids as users_id[0], users_id[1] and so on, in list order; e.g. ids
                // ["4","9"] become users_id[0]=4 and users_id[1]=9.
                @Override
                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<String, String>();
                    for (int u = 0; u < id.size(); u++) {
                        params.put("users_id[" + u + "]", id.get(u));
                    }
                    Log.e("UIds ", params.toString());
                    return params;
                }

                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Authtoken", auth.getSessionByKey("auth"));
                    params.put("Cllang", lang);
                    params.put("School-Token", sId.getSessionByKey("schoolId"));
                    return params;
                }

            };

            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(strReq);
        } else {
            Toast.makeText(DisableChatForStudents.this, getString(R.string.con), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the section's chat users and parses them into the main lists. For CLASSERA the base
     * URL and the query string come from the URLANDACCESS session's url and acc values; otherwise
     * fixed defaults are used. A successful parse sets the main adapter, fills the spinner and
     * then queries the socket service, in that order, because the socket step needs the ids.
     */
    private void getTheSectionUsers() {
        String url = "https://api.schoolchat.example/";
        if (CustomParam.school == CustomParam.SCHOOL.CLASSERA) {
            url = mainURLAndAccessToken.getSessionByKey("url");
        }
        String acc = "access_token=YOUR_ACCESS_TOKEN";
        if (CustomParam.school == CustomParam.SCHOOL.CLASSERA) {
            acc = mainURLAndAccessToken.getSessionByKey("acc");

        }
        String reqUrl = url + "/ChatsUsers/get_chat_user_section/?" + acc + "";
        StringRequest strReq = new StringRequest(Request.Method.GET, reqUrl,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.d("users to disabled", response);
                        parseRes(response);
                    }

                    private void parseRes(String response) {
                        try {
                            // The response is a JSON array of objects, each holding a User object.
                            JSONArray ja = new JSONArray(response);
                            for (int i = 0; i < ja.length(); i++) {
                                JSONObject jsob = ja.getJSONObject(i).getJSONObject("User");
                                // A user without an id stops parsing. The method returns before
                                // setting the adapter, so users parsed so far stay in the lists
                                // unseen, the spinner is not filled and the socket query is not
                                // sent.
                                try {
                                    id.add(i, jsob.getString("id"));
                                } catch (Exception e) {
                                    return;
                                }
                                // Every other missing field is stored as "x", so all nine lists
                                // keep one entry per user; the name joins first_name and
                                // family_name with a space.
                                try {
                                    names.add(i, jsob.getString("first_name") + " " + jsob.getString("family_name"));
                                } catch (Exception e) {
                                    try {
                                        names.add(i, "x");
                                    } catch (Exception f) {
                                        return;
                                    }
                                }
                                try {
                                    role_id.add(i, jsob.getString("role_id"));
                                } catch (Exception e) {
                                    try {
                                        role_id.add(i, "x");
                                    } catch (Exception f) {
                                        return;
                                    }
                                }
                                try {
                                    school_id.add(i, jsob.getString("school_id"));
                                } catch (Exception e) {
                                    try {
                                        school_id.add(i, "x");
                                    } catch (Exception f) {
                                        return;
                                    }
                                }
                                try {
                                    section_id.add(i, jsob.getString("section_id"));
                                } catch (Exception e) {
                                    try {
                                        section_id.add(i, "x");
                                    }catch (Exception f){
                                        return;
                                    }

                                }
                                try {
                                    section_title.add(i, jsob.getString("section_title"));
                                } catch (Exception e) {
                                    try {
                                        section_title.add(i, "x");
                                    } catch (Exception x) {
                                        return;
                                    }
                                }
                                try {
                                    section_title_ara.add(i, jsob.getString("section_title_ara"));
                                } catch (Exception e) {
                                    try {
                                        section_title_ara.add(i, "x");
                                    } catch (Exception x) {
                                        return;
                                    }
                                }
                                try {
                                    level_id.add(i, jsob.getString("level_id"));
                                } catch (Exception d) {
                                    try {
                                        level_id.add(i, "x");
                                    } catch (Exception x) {
                                        return;
                                    }
                                }
                                try {
                                    // The image address is built from the user's school_id and id
                                    // under a fixed storage path; if either is missing, the entry
                                    // is "x".
                                    images.add(i, "https://s3.amazonaws.com/example-bucket/" + jsob.getString("school_id") + "/profilepic/thumb_200/" + jsob.getString("id") + ".jpg");
                                } catch (Exception e) {
                                    try {
                                        images.add(i, "x");
                                    } catch (Exception x) {
                                        return;
                                    }
                                }
                            }

                            adapter = new DisabledUserLists(DisableChatForStudents.this, id, names, role_id, school_id, section_id, section_title, section_title_ara, level_id, images);
                            adapter.notifyDataSetChanged();
                            listOfUsersToDisable.setAdapter(adapter);
                            // Spinner entries come from the section titles now held in the lists,
                            // so this call must follow parsing.
                            setTheAdapterForTheSpinner();
                            sendTheUserListToTheSocket();

                        } catch (Exception e) {
                        }
                    }
                }, new Response.ErrorListener() {

            // Network errors only set loadingMore, so the screen stays empty.
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingMore = true;
            }
        })
        {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authtoken", auth.getSessionByKey("auth"));
                params.put("Cllang", lang);
                params.put("School-Token", sId.getSessionByKey("schoolId"));
                return params;
            }

        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq);
    }


    /**
     * Fills the spinner from the English or Arabic titles, according to lang. A copy is passed
     * because removeDuplicates edits its argument in place; passing section_title itself would
     * drop entries and break the index alignment of the main lists.
     */
    private void setTheAdapterForTheSpinner() {
        if (lang.equalsIgnoreCase("eng")) {
            removeDuplicateValues(new ArrayList<String>(section_title));
        } else {
            removeDuplicateValues(new ArrayList<String>(section_title_ara));
        }
    }

    /**
     * Empties each given list in place; callers pass a whole group of nine so the group stays
     * aligned.
     */
    private void clearLists(ArrayList<String>... lists) {
        for (ArrayList<String> l : lists) {
            l.clear();
        }
    }

    /**
     * Builds the spinner entries: the R.string.all text first, then each title once in first-seen
     * order. For example, ["B","A","B"] gives [all, "B", "A"].
     */
    private void removeDuplicateValues(ArrayList<String> section_title) {
        ArrayList<String> entries = new ArrayList<>();
        entries.add(0, getString(R.string.all));
        ArrayList<String> uniqueTitles = removeDuplicates(section_title);
        int z = 1;
        for (int i = 0; i < uniqueTitles.size(); i++) {
            entries.add(z, uniqueTitles.get(i));
            z++;
        }
        ArrayAdapter<String> data = new ArrayAdapter<>(DisableChatForStudents.this, android.R.layout.simple_list_item_1, entries);
        sectionsSpinner.setAdapter(data);
    }

    /**
     * Removes repeated values in place, keeps first occurrences in their order and returns the
     * same list. For ["a","b","a","c"] the loop writes a, b and c to indexes 0 to 2, giving
     * [a,b,c,c] with j=3; the tail loop then removes index 3, leaving [a,b,c].
     */
    public ArrayList<String> removeDuplicates(ArrayList<String> lst) {
        int end = lst.size();

        Set<String> set = new HashSet<>();
        int i = 0;
        // First occurrences are moved to the front of the list in order
        int j = 0;
        while (i < end) {
            // Attempt to add every value from a lst to set
            String value = lst.get(i);
            if (set.add(value))
                lst.set(j++, value);  // return is false if value is duplicate
            i++;

        }
        // Removing from the end shifts no elements, so each removal is cheap.
        while (j < end) {
            lst.remove(--end);			 // remove duplicate entries
        }
        return lst;
    }

    /**
     * Must run before any request or listener. It sets lang, which the headers and the spinner
     * filter read, creates every list group and loads the logged-in user list that
     * sendTheUserListToTheSocket reads.
     */
    private void declare() {
        setTitle(getString(R.string.blocked_students));
        auth = new SessionManager(this, "Auth");
        DeviceLanguage dl = new DeviceLanguage();
        language = dl.getDeviceLanguage();
        // Any device language other than english, compared ignoring case, is treated as Arabic.
        if (language.equalsIgnoreCase("english")) {
            lang = "eng";
        } else {
            lang = "ara";
        }
        cooke = new SessionManager(this, "Cooke");
        sId = new SessionManager(this, "SID");
        id = new ArrayList<String>();
        names = new ArrayList<String>();
        role_id = new ArrayList<String>();
        school_id = new ArrayList<String>();
        section_id = new ArrayList<String>();
        section_title = new ArrayList<String>();
        section_title_ara = new ArrayList<String>();
        level_id = new ArrayList<String>();
        images = new ArrayList<String>();
        idsss = new ArrayList<String>();
        nwid = new ArrayList<String>();
        nwnames = new ArrayList<String>();
        nwrole_id = new ArrayList<String>();
        nwschool_id = new ArrayList<String>();
        nwsection_id = new ArrayList<String>();
        nwsection_title = new ArrayList<String>();
        nwsection_title_ara = new ArrayList<String>();
        nwlevel_id = new ArrayList<String>();
        nwimages = new ArrayList<String>();
        fid = new ArrayList<String>();
        fnames = new ArrayList<String>();
        frole_id = new ArrayList<String>();
        fschool_id = new ArrayList<String>();
        fsection_id = new ArrayList<String>();
        fsection_title = new ArrayList<String>();
        fsection_title_ara = new ArrayList<String>();
        flevel_id = new ArrayList<String>();
        fimages = new ArrayList<String>();
        uid = new ArrayList<String>();
        unames = new ArrayList<String>();
        urole_id = new ArrayList<String>();
        uschool_id = new ArrayList<String>();
        usection_id = new ArrayList<String>();
        usection_title = new ArrayList<String>();
        usection_title_ara = new ArrayList<String>();
        ulevel_id = new ArrayList<String>();
        uimages = new ArrayList<String>();
        father = new SessionManager(this, "Father");
        DB = new DBHelper(this);
        user = DB.getUserLogined();
        disabledUsers = new ArrayList<>();
    }
}
