/*
 * Lets the user switch their chat presence between online and offline, shows how many users they
 * have blocked, and links to the block-list screens. onCreate binds the views, builds the session
 * stores in declare(), then attaches the switch listener, which posts the new status for the
 * current user id. getStatus reads the stored status to set the switch, and getCOunt fills the
 * blocked count and runs again on every onResume. Every request carries the same three headers
 * built from the Auth and SID stores and the language code, so declare() must run before any
 * request is built.
 */
package com.app.classera.classera_chat;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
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

public class ChatSettings extends AppCompatActivity {
    private DBHelper DB;
    private ArrayList<User> user;
    private SessionManager auth, father, cooke, sId, mainURLAndAccessToken , otherUsers;
    private String language, roleId, lang;
    /**
     * uID is rewritten on each toggle and read later, when Volley asks the request for its body
     * params.
     */
    String uID, cID;
    @Bind(R.id.online_txt)
    TextView onlineTxt;
    @Bind(R.id.cound_blocked_users)
    TextView coundBlockedUsers;
    @Bind(R.id.online_offline_switch)
    Switch onlineOfflineSwitch;
    @Bind (R.id.block_users_layout)
    LinearLayout blockUsersLayout;

    @Bind (R.id.block_std_layout)
    LinearLayout blockStudentsLayout;

    private int noOfPages = 1;
    private boolean loadingMore = false;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_settings);
        ButterKnife.bind(this);
        // Created before declare() because the toggle handler, getStatus and getCOunt read the
        // zone_socket_source, url and acc keys from this store.
        mainURLAndAccessToken = new SessionManager(ChatSettings.this, "URLANDACCESS");

        // Installs a fresh CookieManager as the process-wide default each time the screen is
        // created, replacing the previous default handler and the cookies it held.
        CookieHandler.setDefault(new CookieManager());
        // Must come before listener() and the requests below, which read user, father, auth, sId,
        // lang and otherUsers.
        declare();
        AppController.getInstance().trackScreenView(" Chat Settings ");
        listener();

        // Set before the listener is attached, so this initial state posts nothing; the status
        // from getStatus replaces it later.
        onlineOfflineSwitch.setChecked(true);
        onlineTxt.setText(getString(R.string.online_status));

        onlineOfflineSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Default only; every branch below overwrites it.
                String url = "https://socket.chat-platform.example/api/update-status/?source=fg";


                if (isChecked) {
                    // The label changes before the connectivity check, so without a connection the
                    // switch and text show the new state even though nothing is sent.
                    onlineTxt.setText(getString(R.string.online_status));


                    // Parents post under the id from the Father store; everyone else uses the
                    // first logged-in user row, so an empty user list throws here.
                    if (isParentView()){
                        uID = father.getSessionByKey("fId");
                    }else{
                        uID = user.get(0).getUserid();
                    }

                    // The source query value depends on the school constant: a fixed value for
                    // MOE, the stored zone_socket_source for CLASSERA, and a fixed fallback for
                    // any other school.
                    if (CustomParam.school == CustomParam.SCHOOL.MOE){
                        url = "https://socket.chat-platform.example/api/update-status/?source=fg";

                    }else if (CustomParam.school == CustomParam.SCHOOL.CLASSERA){
                        // If reading zone_socket_source throws, the request falls back to the same
                        // URL as the final else branch.
                        try {
                            url = "https://socket.chat-platform.example/api/update-status/?source="
                                    + mainURLAndAccessToken.getSessionByKey("zone_socket_source");

                        }catch (Exception e){
                            url = "https://socket.chat-platform.example/api/update-status/?source=me";

                        }      } else{
                        url = "https://socket.chat-platform.example/api/update-status/?source=me";

                    }
                    Connection conn = new Connection(ChatSettings.this);
                    if (conn.isOnline()) {
                        // POST with form params from getParams; the response body is ignored, so a
                        // rejected update still leaves the switch showing the new state.
                        StringRequest jsonReq = new StringRequest(
                                Request.Method.POST, url,

                                new Response.Listener<String>() {

                                    @Override
                                    public void onResponse(String response) {
                                    }

                                }, new Response.ErrorListener() {

                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        loadingMore = true;

                                        Log.d("err", "re");
                                    }
                                }) {
                            @Override
                            protected Map<String, String> getParams() {

                                Map<String, String> params = new HashMap<>();
                                // uID is read from the field when Volley builds the body, not
                                // captured when the switch changed.
                                params.put("users_id", uID);
                                params.put("status", "online");

                                return params;
                            }

                            @Override
                            public Map<String, String> getHeaders() {
                                Map<String, String> headers = new HashMap<>();

                                // These three headers are the same for every request on this
                                // screen: the auth token, the eng or ara code from declare(), and
                                // the school token.
                                headers.put("Authtoken", auth.getSessionByKey("auth"));
                                headers.put("Cllang", lang);
                                headers.put("School-Token", sId.getSessionByKey("schoolId"));

                                return headers;
                            }
                        };
                        // Adding request to request queue
                        AppController.getInstance().addToRequestQueue(jsonReq);
                    } else
                        Toast.makeText(ChatSettings.this, getString(R.string.con), Toast.LENGTH_SHORT).show();

                } else {
                    // Matches the online branch except for this label and the status value
                    // "offline" sent in the params.
                    onlineTxt.setText(getString(R.string.offline_status));

                    if (isParentView()){
                        uID = father.getSessionByKey("fId");
                    }else{
                        uID = user.get(0).getUserid();
                    }

                    if (CustomParam.school == CustomParam.SCHOOL.MOE){
                        url = "https://socket.chat-platform.example/api/update-status/?source=fg";

                    }else if (CustomParam.school == CustomParam.SCHOOL.CLASSERA){
                        try {
                            url = "https://socket.chat-platform.example/api/update-status/?source="
                                    + mainURLAndAccessToken.getSessionByKey("zone_socket_source");
                        }catch (Exception e){
                            url = "https://socket.chat-platform.example/api/update-status/?source=me";
                        }
                       } else{
                        url = "https://socket.chat-platform.example/api/update-status/?source=me";

                    }
                    Connection conn = new Connection(ChatSettings.this);
                    if (conn.isOnline()) {
                        StringRequest jsonReq = new StringRequest(
                                Request.Method.POST, url,

                                new Response.Listener<String>() {

                                    @Override
                                    public void onResponse(String response) {
                                    }

                                }, new Response.ErrorListener() {

                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        loadingMore = true;

                                        Log.d("err", "re");
                                    }
                                }) {
                            @Override
                            protected Map<String, String> getParams() {

                                Map<String, String> params = new HashMap<>();
                                params.put("users_id", uID);
                                params.put("status", "offline");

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
                        // Adding request to request queue
                        AppController.getInstance().addToRequestQueue(jsonReq);
                    } else
                        Toast.makeText(ChatSettings.this, getString(R.string.con), Toast.LENGTH_SHORT).show();

                }

            }
        });
        // The students block option appears only when the stored "users" value equals "4",
        // ignoring case. Otherwise the layout keeps the visibility given in the layout file and
        // gets no click handler.
        if(otherUsers.getSessionByKey("users").equalsIgnoreCase("4")){
            blockStudentsLayout.setVisibility(View.VISIBLE);
            blockStudentsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(ChatSettings.this ,DisableChatForStudents.class));

                }
            });
        }


        // onResume also calls getCOunt right after onCreate, so the count is requested twice on
        // first launch.
        getCOunt();

        // Runs after the switch listener is attached. When the server status differs from the
        // initial checked state, setChecked in the response fires that listener, which posts the
        // status back.
        getStatus();

    }



    /**
     * True only when the ParentView store's ParentId value equals "3"; this decides whether ids
     * come from the Father store.
     */
    public boolean isParentView() {
        SessionManager ParentView = new SessionManager(ChatSettings.this, "ParentView");
        if (ParentView.getSessionByKey("ParentId").equals("3")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * url first holds the user id, which is then placed twice in the list-users path; for id 42
     * under MOE the path ends in list-users/42/42?source=fg.
     */
    private void getStatus() {
        String url;
        if (isParentView()){
            url = father.getSessionByKey("fId");

        }else{
            url = user.get(0).getUserid();

        }

        if (CustomParam.school == CustomParam.SCHOOL.MOE){
            url = "https://socket.chat-platform.example/api/list-users/" + url + "/" + url + "?source=fg";

        }else if (CustomParam.school == CustomParam.SCHOOL.CLASSERA){
            try {
                url = "https://socket.chat-platform.example/api/list-users/" + url + "/" + url + "?source="
                        + mainURLAndAccessToken.getSessionByKey("zone_socket_source");
            }catch (Exception e){
                url = "https://socket.chat-platform.example/api/list-users/" + url + "/" + url + "?source=me";
            }
         } else{
            url = "https://socket.chat-platform.example/api/list-users/" + url + "/" + url + "?source=me";

        }
        Connection conn = new Connection(ChatSettings.this);
        if (conn.isOnline()) {
            StringRequest jsonReq = new StringRequest(
                    Request.Method.GET, url,

                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            parseRes(response);

                        }

                        // Expects a JSON object whose users array has at least one entry. Only the
                        // first entry's status counts, and any value other than offline, ignoring
                        // case, turns the switch on.
                        private void parseRes(String response) {
                            try {
                                JSONObject object = new JSONObject(response);
                              JSONArray users = object.getJSONArray("users");
                                JSONObject object1  = users.getJSONObject(0);
                                   String status =  object1.getString("status").toLowerCase();

                            if (status.equalsIgnoreCase("offline")){
                                onlineOfflineSwitch.setChecked(false);
                                onlineTxt.setText(getString(R.string.offline_status));

                            }else{
                                onlineOfflineSwitch.setChecked(true);
                                onlineTxt.setText(getString(R.string.online_status));

                            }
                            } catch (Exception e) {
                                // A malformed body or an empty users array ends up here and leaves
                                // the switch and label as they were.
                                loadingMore = true;

                            }
                        }

                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    loadingMore = true;

                    Log.d("err", "re");
                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<>();

                    headers.put("Authtoken", auth.getSessionByKey("auth"));
                    headers.put("Cllang", lang);
                    headers.put("School-Token", sId.getSessionByKey("schoolId"));

                    return headers;
                }
            };
            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(jsonReq);
        } else{
            Toast.makeText(ChatSettings.this, getString(R.string.con), Toast.LENGTH_SHORT).show();

        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the blocked count each time the screen comes back to the front, for example
        // after ChatBlockUsers closes.
        getCOunt();
    }

    private void getCOunt() {
        // For the CLASSERA constant, both the base address and the query string come from the
        // URLANDACCESS store (keys url and acc); any other school uses a fixed base and a fixed
        // token query.
        String url = (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.chat-platform.example/")
                + "/ChatsUsers/get_block_users/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN");
        Connection conn = new Connection(ChatSettings.this);
        if (conn.isOnline()) {
            StringRequest jsonReq = new StringRequest(
                    Request.Method.GET, url,

                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            parseRes(response);

                        }

                        private void parseRes(String response) {
                            try {
                                // The body must be a JSON array, and the count shown is its
                                // length. An empty array shows 0, and a body that is not an array
                                // leaves the previous text.
                                JSONArray jsonArray = new JSONArray(response) ;
                                coundBlockedUsers.setText(jsonArray.length()+"");
                               Log.d("block_users" , response);

                            } catch (Exception e) {
                                loadingMore = true;

                            }
                        }

                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    loadingMore = true;

                    Log.d("err", "re");
                    // On a network or server error the count is blanked rather than left showing
                    // an old value.
                    coundBlockedUsers.setText("");
                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<>();

                    headers.put("Authtoken", auth.getSessionByKey("auth"));
                    headers.put("Cllang", lang);
                    headers.put("School-Token", sId.getSessionByKey("schoolId"));

                    return headers;
                }
            };
            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(jsonReq);
        } else{
            Toast.makeText(ChatSettings.this, getString(R.string.con), Toast.LENGTH_SHORT).show();

        }
    }

    private void listener() {
        // Only the general block-list entry is wired here; the students entry is wired, when
        // allowed, in onCreate.
        blockUsersLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ChatSettings.this , ChatBlockUsers.class));

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Home/Up button behaves like the back button
        int id = item.getItemId();

        // The toolbar Up arrow goes through onBackPressed, so both paths close the screen the same
        // way.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    /**
     * @name declare()
     * @details this is a function to initialize all the objects and variables being used
     */
    private void declare() {

        DB = new DBHelper(this);
        // Loads the logged-in user rows once; the toggle handler and getStatus read index 0 of
        // this list.
        user = DB.getUserLogined();
        setTitle(getString(R.string.action_settings));
        auth = new SessionManager(this, "Auth");
        DeviceLanguage dl = new DeviceLanguage();
        language = dl.getDeviceLanguage();
        // Only an english device language maps to eng; every other language, not just Arabic,
        // sends ara.
        if (language.equalsIgnoreCase("english")) {
            lang = "eng";
        } else {
            lang = "ara";
        }
        // The remaining stores are opened by name: father supplies parents' ids, sId the school
        // token, and otherUsers the value that gates the students block option.
        father = new SessionManager(this, "Father");
        cooke = new SessionManager(this, "Cooke");
        sId = new SessionManager(ChatSettings.this, "SID");
        otherUsers = new SessionManager(ChatSettings.this , "OTHERUSERS");
    }

}
