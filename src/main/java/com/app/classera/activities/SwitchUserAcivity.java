/*
 * Lists the roles a user can switch to at the current school. onCreate sets up the toolbar, opens
 * the session stores through declare, and, when online, resets the id and title lists and sends a
 * GET for the user's roles. When the reply flags multiple roles, each role's id and title are
 * added in step and passed to SwitchUsersROlesAdapter; otherwise the list stays blank. Being
 * offline and a failed request both show the connection toast.
 */
package com.app.classera.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.classera.R;
import com.app.classera.adapting.SwitchUsersROlesAdapter;
import com.app.classera.serverside.connection.connectivity.Connection;
import com.app.classera.util.AppController;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.SessionManager;
import com.app.classera.utilclass.CustomParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SwitchUserAcivity extends AppCompatActivity {

    @Bind(R.id.list_of_roles_switch)
    ListView users_roles_switch;

    /**
     * Parallel lists: index i of id and title describe the same role. refreshArrays must create
     * them before a response adds to them.
     */
    private ArrayList<String> title, id;
    private String roleId, lang, language;
    private SessionManager auth, mainURLAndAccessToken, cooke, sId, schooldIdChat, otherUsers;
    String cID;

    /**
     * Returns true for every item, so none reaches the superclass handler; only home triggers back
     * navigation.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_user_acivity);
        ButterKnife.bind(this);
        Toolbar myToolbar = (Toolbar) findViewById(R.id.my_toolbar);
        myToolbar.setTitle(R.string.switch_user);
        myToolbar.setTitleTextColor(getResources().getColor(R.color.white));
        myToolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        setSupportActionBar(myToolbar);
        // Called after setSupportActionBar so the returned action bar is the toolbar set just
        // above.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // declare must run before the request, because the URL and headers read its session stores
        // and lang.
        declare();
        Connection connection = new Connection(SwitchUserAcivity.this);
        if (connection.isOnline()) {
            refreshArrays();
            // The URL joins the base URL, the get_user_roles path, the access-token query and
            // school_id, taken from the SCHOOLID session key schooldid. Fixed base and token
            // values are used when the school is not CLASSERA.
            StringRequest jsonReq = new StringRequest(Request.Method.GET, (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.edu-portal.example/") + "/users/get_user_roles?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN") + "&school_id=" + schooldIdChat.getSessionByKey("schooldid"),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("RSSx=>", response);
                            try {
                                JSONObject jsonObj = new JSONObject(response);
                                // getBoolean throws if the key is missing, which lands in the
                                // catch; a false value leaves the ListView without an adapter.
                                if (jsonObj.getBoolean("having_multiple_roles")) {
                                    JSONArray jsonArray = jsonObj.getJSONArray("roles");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        final String id = jsonObject.getString("role_id");
                                        String title = jsonObject.getString("title");
                                        // add(i, …) with i equal to the current size appends,
                                        // which keeps id and title aligned as long as both lists
                                        // start empty.
                                        SwitchUserAcivity.this.id.add(i, id);
                                        SwitchUserAcivity.this.title.add(i, title);
                                    }
                                    // Here id and title are the fields; the loop's local id is out
                                    // of scope after the loop.
                                    users_roles_switch.setAdapter(new SwitchUsersROlesAdapter(SwitchUserAcivity.this, id, title));
                                }
                            } catch (Exception e) {
                                // A malformed reply is only logged. Roles parsed before the
                                // failure stay in the lists, but no adapter is set.
                                Log.e("RSSx=>", "Failed to parse user roles", e);
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("RSSx=>", "User roles request failed", error);
                    Toast.makeText(SwitchUserAcivity.this, getString(R.string.con), Toast.LENGTH_SHORT).show();
                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<>();
                        headers.put("Authtoken", auth.getSessionByKey("auth"));
                        headers.put("Cllang", lang);
                    // School-Token carries the SID session's schoolId unless it is empty or the
                    // word null in any letter case; then an empty header is sent.
                    if (!sId.getSessionByKey("schoolId").isEmpty() && !sId.getSessionByKey("schoolId").equalsIgnoreCase(null) && !sId.getSessionByKey("schoolId").equalsIgnoreCase("null")) {
                        headers.put("School-Token", sId.getSessionByKey("schoolId"));
                    } else {
                        headers.put("School-Token", "");
                    }
                    // Only the header names are logged, not their values.
                    Log.e("Headers: ", headers.keySet().toString());
                    return headers;
                }
            };
            AppController.getInstance().addToRequestQueue(jsonReq);
        } else {
            Toast.makeText(SwitchUserAcivity.this, getString(R.string.con), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Each call creates new lists, so a repeated request fills from index 0 again.
     */
    private void refreshArrays() {
        id = new ArrayList<>();
        title = new ArrayList<>();
    }


    private void declare() {
        mainURLAndAccessToken = new SessionManager(SwitchUserAcivity.this, "URLANDACCESS");
        auth = new SessionManager(SwitchUserAcivity.this, "Auth");
        DeviceLanguage devicelang = new DeviceLanguage();
        language = devicelang.getDeviceLanguage();
        // "eng" for English in any letter case and "ara" for every other language, sent as the
        // Cllang header.
        if (language.equalsIgnoreCase("english")) {
            lang = "eng";
        } else {
            lang = "ara";
        }
        cooke = new SessionManager(SwitchUserAcivity.this, "Cooke");
        sId = new SessionManager(SwitchUserAcivity.this, "SID");
        schooldIdChat = new SessionManager(SwitchUserAcivity.this, "SCHOOLID");
    }
}
