/*
 * Activity that shows the vcr_fragment layout, binds its list, and sets up session stores and the
 * logged-in user in declare. getTheBlockUsers checks connectivity and builds a GET to the Vcrs
 * smart-classrooms endpoint. For CLASSERA builds it takes the base URL and access part from
 * session values, and fixed strings otherwise. It adds auth, language and school-token headers and
 * queues the request on the app-wide Volley queue. The home button and back key both finish the
 * activity.
 */
package com.app.classera.classera_chat;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ListView;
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

public class VcrFragment extends AppCompatActivity {



    @Bind(R.id.vcr_list)
    ListView vcrList;

    private String language;
    private ArrayList<User> user;
    private SessionManager auth;
    private boolean loadingMore = false;
    private int noOfPages = 1;
    private String lang;
    private SessionManager cooke;
    private SessionManager sId;
    private SessionManager mainURLAndAccessToken;
    private SessionManager otherUsers;
    private String roleId;
    private SessionManager schooldIdChat;
    String cID;
    DBHelper DB;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vcr_fragment);
        ButterKnife.bind(this);
        // Installs a new, empty CookieManager as the JVM-wide default each time the activity is
        // created, so cookies held by the previous default are no longer used.
        CookieHandler.setDefault(new CookieManager());
        // Must run before getTheBlockUsers, whose URL and headers read the sessions and lang set
        // here.
        declare();
        AppController.getInstance().trackScreenView(" VCR ");

        // Setting zero elevation removes the shadow under the action bar.
        getSupportActionBar().setElevation(0);
    }

    private void getTheBlockUsers() {
        Connection connection = new Connection(this);
        if (connection.isOnline()) {
            StringRequest strReq = new StringRequest(Request.Method.GET,
                    (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.lms.example")
                            + "/Vcrs/student_get_smart_classrooms/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN"), new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    parseRes(response);
                }

                private void parseRes(String response) {
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Errors only set loadingMore and write a debug log; nothing is shown to the
                    // user.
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

            AppController.getInstance().addToRequestQueue(strReq);
        } else {
            // When offline, no request is queued and only a short toast appears.
            Toast.makeText(this, getString(R.string.con), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish is called after the default back handling so the activity is closed either way.
        finish();
    }


    /**
     * Declare all the global variables
     */
    private void declare() {
        // Creates the session stores and the database helper, and reads the logged-in user list
        // from the database.
        setTitle(getString(R.string.busa));
        auth = new SessionManager(this, "Auth");
        new DeviceLanguage();
        language = DeviceLanguage.getDeviceLanguage();
        // Same mapping as the chat adapter: only "english", with case ignored, gives "eng", and
        // any other language gives "ara".
        if (language.equalsIgnoreCase("english"))
            lang = "eng";
        else
            lang = "ara";


        DB = new DBHelper(this);
        user = DB.getUserLogined();
        cooke = new SessionManager(this, "Cooke");
        sId = new SessionManager(this, "SID");
        mainURLAndAccessToken = new SessionManager(this, "URLANDACCESS");
        schooldIdChat = new SessionManager(this, "SCHOOLID");


    }

}
