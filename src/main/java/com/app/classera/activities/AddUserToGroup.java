/*
 * Lets the user add the person passed in the intent extra "id" to a chat group, either by creating
 * a new group with a typed name or by choosing one of the user's existing groups. onCreate first
 * prepares session stores and the user data in declare, then fetches the group list into a spinner
 * with getGroupChat, then wires the listeners. The spinner callback keeps selectedGroupId and
 * selectedGroupName in step with the choice. The save button posts either a create-group or an
 * add-participants request, and both close the screen on success. Every request sends the same
 * three headers: auth token, language code and school token.
 */
package com.app.classera.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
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
import com.app.classera.classera_chat.ChatGroup;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.User;
import com.app.classera.serverside.connection.connectivity.Connection;
import com.app.classera.util.AppController;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.SessionManager;
import com.app.classera.utilclass.CustomParam;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddUserToGroup extends AppCompatActivity {

    /**
     * Filled by the generated binder in onCreate. A non-blank name typed here takes priority over
     * the spinner choice when saving.
     */
    @Bind(R.id.create_new_group_edit) EditText createNewGroupEdit;
    @Bind(R.id.choose_group) Spinner chooseGroup;
    @Bind(R.id.or_label) TextView orLabel;
    @Bind(R.id.choose_label) TextView chooseLabel;
    @Bind(R.id.save_group) Button saveGroup;

    private DBHelper DB;
    /**
     * Rows for the logged-in user from the database. Only the first row is read, for its user id,
     * so the list must not be empty outside parent view.
     */
    private ArrayList<User> user;
    /**
     * lang is "eng" or "ara", set in declare. selectedGroupId stays null until the spinner reports
     * a selection, and the save button checks it before adding to an existing group.
     */
    private String language, lang,
            cID, uID,
            roleId, selectedGroupId, selectedGroupName;
    private SessionManager cooke, auth, sId, mainURLAndAccessToken, father,otherUsers;
    /**
     * Scratch values reused for each entry while the group list response is parsed.
     */
    String threadId,groupName;
    /**
     * Groups in server order. Spinner position i maps to element i, so this list and the adapter's
     * names must stay aligned.
     */
    ArrayList<ChatGroup> groupsChatGroupArrayLit;
    /**
     * True only between setting the spinner adapter and the first selection callback after it, so
     * that automatic callback does not clear a group name the user has already typed.
     */
    private boolean skipAdapterSelection;
    private String[] roles,roles_id;
    private ArrayList<String> rolesIds;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_add_group);
        // Views must be bound before declare, getGroupChat or listener touch them.
        ButterKnife.bind(this);
        mainURLAndAccessToken = new SessionManager(this, "URLANDACCESS");
        // Installs a new process-wide default cookie handler before any request is queued.
        CookieHandler.setDefault(new CookieManager());
        // Must run before getGroupChat, which reads user, father, auth, sId and lang.
        declare();
        AppController.getInstance().trackScreenView("Add Announcement");
        getGroupChat();
        // The group request is only queued at this point. Volley delivers its response later on
        // the main thread, so this listener is in place before the adapter is set.
        listener();
    }

    private void listener() {
        chooseGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The first callback after setAdapter is the spinner's automatic selection of
                // position 0, and it leaves any typed name alone. Later picks by the user clear
                // the name, so saving adds to the picked group instead of creating a new one.
                if (skipAdapterSelection) {
                    skipAdapterSelection = false;
                } else {
                    createNewGroupEdit.setText("");
                }
                // The automatic callback also records group 0, so selectedGroupId is set whenever
                // the list loaded with at least one group.
                selectedGroupId = groupsChatGroupArrayLit.get(i).getThread_id();
                selectedGroupName = groupsChatGroupArrayLit.get(i).getGroupName();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        saveGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A whitespace-only name counts as empty and falls through to the existing-group
                // path. The name that is sent is the untrimmed text.
                if (!createNewGroupEdit.getText().toString().trim().isEmpty()){    // this means you have to create a new group chat

                    Connection con = new Connection(AddUserToGroup.this);

                    if (con.isOnline()) {
                        StringRequest strRequest = new StringRequest(Request.Method.POST,
                                "https://socket.edu-portal.example/api/create-group",
                                new Response.Listener<String>() {
                                    public void onResponse(String response) {
                                        Log.d("RSSx=>", response);
                                        Toast.makeText(AddUserToGroup.this,getString(R.string.saved), Toast.LENGTH_SHORT).show();
                                        finish();
                                    }
                                },
                                new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        // Every Volley failure, including a timeout or no
                                        // response, shows this same message and keeps the screen
                                        // open.
                                        Toast.makeText(AddUserToGroup.this, "You dont have permission to add.", Toast.LENGTH_SHORT).show();

                                    }
                                }) {
                            @Override
                            protected Map<String, String> getParams() {
                                // Volley calls getParams when it builds the form body, so the
                                // name, creator and participant are read at send time, not at
                                // click time.
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("name", createNewGroupEdit.getText().toString());
                                params.put("creator_id", uID);
                                // participants[] carries the single id from the launching intent's
                                // "id" extra.
                                params.put("participants[]", getIntent().getStringExtra("id"));
                                return params;
                            }
                            @Override
                            public Map<String, String> getHeaders() {
                                Map<String, String> headers = new HashMap<>();
                                // Header values are read from the session stores each time Volley
                                // builds the request.
                                headers.put("Authtoken", auth.getSessionByKey("auth"));
                                headers.put("Cllang", lang);
                                headers.put("School-Token", sId.getSessionByKey("schoolId"));

                                return headers;
                            }


                        };
                        AppController.getInstance().addToRequestQueue(strRequest);
                    } else {
                        Toast.makeText(AddUserToGroup.this, getString(R.string.con), Toast.LENGTH_SHORT).show();
                    }
                }else {
                    // Null means no group was ever selected, as when the list was empty, the
                    // request failed or the device was offline at start.
                    if (selectedGroupId == null) {
                        Toast.makeText(AddUserToGroup.this, "Please choose a group or enter a group name.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Connection con = new Connection(AddUserToGroup.this);

                    if (con.isOnline()) {

                        StringRequest strRequest = new StringRequest(Request.Method.POST,
                                "https://socket.edu-portal.example/api/add-participants",
                                new Response.Listener<String>() {
                                    public void onResponse(String response) {
                                        Log.d("RSSx=>", response);
                                        Toast.makeText(AddUserToGroup.this,getString(R.string.saved), Toast.LENGTH_SHORT).show();
                                        finish();
                                    }
                                },
                                new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        Toast.makeText(AddUserToGroup.this, "You dont have permission to add.", Toast.LENGTH_SHORT).show();

                                    }
                                }) {
                            @Override
                            protected Map<String, String> getParams() {
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("participants[]", getIntent().getStringExtra("id"));
                                params.put("creator_id", uID);
                                // thread_id is the id stored for the spinner's group, which is "0"
                                // when the server entry had no "id".
                                params.put("thread_id", selectedGroupId);

                                return params;
                            }
                            @Override
                            public Map<String, String> getHeaders() {
                                Map<String, String> headers = new HashMap<>();
                                headers.put("Authtoken", auth.getSessionByKey("auth"));
                                headers.put("Cllang", lang);
                                headers.put("School-Token", sId.getSessionByKey("schoolId"));

                                return headers;
                            }
                        };
                        AppController.getInstance().addToRequestQueue(strRequest);
                    } else {
                        Toast.makeText(AddUserToGroup.this, getString(R.string.con), Toast.LENGTH_SHORT).show();
                    }

                }

            }
        });

    }

    /**
     * Reads "ParentId" from the "ParentView" session and returns true only when it equals the
     * string "3"; any other value gives false.
     */
    public boolean isParentView() {
        SessionManager sessionMangerLogin;
        sessionMangerLogin = new SessionManager(this, "ParentView");
        String parentView = sessionMangerLogin.getSessionByKey("ParentId");
        if (parentView.equals("3")) {
            return true;
        }
        else {
            return false;
        }
    }
    private void getGroupChat() {



        // In parent view the id comes from the "fId" entry of the Father session. Otherwise it
        // comes from the first logged-in user row.
        if (isParentView()){
            uID = father.getSessionByKey("fId");
        }else {
            uID =  user.get(0).getUserid();
        }
        String url;
        // MOE builds request source=fg and other builds request source=me. For uID "42" the path
        // ends list-groups/42?source=me.
        if (CustomParam.school == CustomParam.SCHOOL.MOE)
            url = "https://socket.edu-portal.example/api/list-groups/" + uID +"?source=fg";
        else
            url = "https://socket.edu-portal.example/api/list-groups/" + uID +"?source=me";
        Connection con = new Connection(AddUserToGroup.this);
        if (con.isOnline()) {
            // The list is created only when online. Offline it stays null, no adapter is attached
            // and the spinner never reports a selection.
            groupsChatGroupArrayLit = new ArrayList<>();

            StringRequest sr = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    Log.d("Groups=>", response);

                    parseRes(response);
                }

                private void parseRes(String response) {


                    try {
                        JSONObject mainObject = new JSONObject(response);
                        JSONArray mainArr = mainObject.getJSONArray("groups");
                        // An empty group list hides the spinner and its labels and returns before
                        // any adapter is set, so creating a group by name is the only path left.
                        if (mainArr.length() == 0){
                            chooseGroup.setVisibility(View.GONE);
                            orLabel.setVisibility(View.GONE);
                            chooseLabel.setVisibility(View.GONE);
                            return;
                        }
                        Log.d("GROUPS =:",response);

                            // Each element becomes one ChatGroup. A missing "id" becomes "0" and a
                            // missing "name" becomes "-", so one incomplete entry does not drop
                            // the rest.
                            for (int i = 0; i < mainArr.length(); i++) {
                                ChatGroup model = new ChatGroup();
                                JSONObject c = mainArr.getJSONObject(i);
                                try {
                                    threadId = c.getString("id");
                                } catch (Exception e) {

                                    threadId = "0";
                                }
                                try {
                                    groupName = c.getString("name");

                                } catch (Exception e) {
                                    groupName = "-";
                                }
                                model.setGroupName(groupName);
                                model.setThread_id(threadId);

                                groupsChatGroupArrayLit.add(model);
                            }

                        // Reached only if parsing succeeded. Any JSON failure, such as a missing
                        // "groups" key, hides the same views as a failed request.
                        setAdapterForTheSpinner();
                    } catch (Exception e) {
                        Log.e("Groups=>", "Could not parse group list", e);
                        chooseGroup.setVisibility(View.GONE);
                        orLabel.setVisibility(View.GONE);
                        chooseLabel.setVisibility(View.GONE);
                    }
                }
                private void setAdapterForTheSpinner(){
                    ArrayList<String> names = new ArrayList<>();
                    // Adding at index i keeps the names in the same order as
                    // groupsChatGroupArrayLit, so spinner positions match list positions.
                    for (int i=0;i<groupsChatGroupArrayLit.size();i++){
                        names.add(i,groupsChatGroupArrayLit.get(i).getGroupName());
                    }

                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(AddUserToGroup.this,
                            android.R.layout.simple_spinner_item, names);
                    // Set just before setAdapter so that the selection callback triggered by the
                    // new adapter skips clearing the name field.
                    skipAdapterSelection = true;
                    chooseGroup.setAdapter(adapter);

                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    loadingMore = true;

                    // A failed request hides the same three views as an empty list, leaving only
                    // the new-name path.
                    chooseGroup.setVisibility(View.GONE);
                    orLabel.setVisibility(View.GONE);
                    chooseLabel.setVisibility(View.GONE);
                }
            }) {

                public Map<String, String> getHeaders() {

                    Map<String, String> headers = new HashMap<>();
                    headers.put("Authtoken", auth.getSessionByKey("auth"));
                    headers.put("Cllang", lang);
                    headers.put("School-Token", sId.getSessionByKey("schoolId"));

                    return headers;
                }
            };
            AppController.getInstance().addToRequestQueue(sr);
        } else {
            Toast.makeText(this, getString(R.string.con), Toast.LENGTH_SHORT).show();
        }
    }

    private int noOfPages = 1;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's home arrow is handled as a back press.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private boolean loadingMore = false;
    /**
     * Creates the database helper and the session stores that the requests read; onCreate calls it
     * before getGroupChat.
     */
    private void declare() {
        DB = new DBHelper(this);
        user = DB.getUserLogined();
        setTitle(getString(R.string.create_group));

        auth = new SessionManager(this, "Auth");
        DeviceLanguage dl = new DeviceLanguage();
        language = dl.getDeviceLanguage();
        // Any device language other than "english", compared ignoring case, maps to "ara". For
        // example, "English" gives "eng".
        if (language.equalsIgnoreCase("english"))
            lang = "eng";
        else
            lang = "ara";

        cooke = new SessionManager(this, "Cooke");
        sId = new SessionManager(this, "SID");
        otherUsers = new SessionManager(this,"OTHERUSERS");
        roleId = otherUsers.getSessionByKey("users");
        father = new SessionManager(this, "Father");
        rolesIds=new ArrayList<>();
    }
}
