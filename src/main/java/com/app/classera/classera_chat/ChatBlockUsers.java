/*
 * Shows the chat users the signed-in user has blocked, and unblocks one when its row is swiped.
 * onCreate binds the list view and runs declare() to create the session stores, the language code
 * and six empty parallel lists. It then attaches the swipe handler and has getTheBlockUsers()
 * fetch the blocked users with a GET. The response fills the lists, which are handed to
 * ChatBlockUsersAdapter by reference, so the adapter's removals and reinsertions change these same
 * lists. declare() has to run first, because the request headers read auth, sId and lang, and
 * parsing writes into the lists.
 */
package com.app.classera.classera_chat;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

public class ChatBlockUsers extends AppCompatActivity {

    private int noOfPages = 1;
    /**
     * Set to true when the block-list request fails or its response can't be parsed.
     */
    private boolean loadingMore = false;

    /**
     * Each wraps a named session store: auth gives the Authtoken header, sId the School-Token
     * header, schooldIdChat the school id used in image paths, and mainURLAndAccessToken the base
     * URL and access token.
     */
    private SessionManager auth, cooke, schooldIdChat, mainURLAndAccessToken, sId;
    private String language, lang, roleId;
    DBHelper DB;
    private ArrayList<User> user;
    private SessionManager otherUsers;

    @Bind(R.id.messages)
    RecyclerView recyclerView;
    String cID;
    /**
     * Parallel lists in which index i of each one describes the same user; they start empty in
     * declare(), are filled from the response and are then shared with the adapter.
     */
    ArrayList<String> id;
    ArrayList<String> name;
    ArrayList<String> image;
    ArrayList<String> roleIds;
    ArrayList<String> schoolId;
    ArrayList<String> statuss;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_block_users);
        // Must follow setContentView, since the binder's required lookup of R.id.messages throws
        // if the layout isn't in place yet.
        ButterKnife.bind(this);
        // Installs a new CookieManager as the process-wide default cookie handler each time this
        // screen is created.
        CookieHandler.setDefault(new CookieManager());
        declare();

        AppController.getInstance().trackScreenView(" Chat Block Users ");

        getSupportActionBar().setElevation(0);

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setItemAnimator(null);

        // Must be set before getTheBlockUsers(), which reads "url" and "acc" from it to build the
        // request address.
        mainURLAndAccessToken = new SessionManager(this, "URLANDACCESS");

        setSwipeForRecyclerView();
        getTheBlockUsers();
    }


    /**
     * Sends nothing when offline and shows the con string instead. For the CLASSERA school setting
     * the URL wraps the session's url and acc values around the /ChatsUsers/get_block_users/ path;
     * otherwise a fixed host and token are used.
     */
    private void getTheBlockUsers() {
        StringRequest strReq = null;
        Connection connection = new Connection(ChatBlockUsers.this);
        if (connection.isOnline()) {

            strReq = new StringRequest(Request.Method.GET,
                    (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-portal.example/") + "/ChatsUsers/get_block_users/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN"),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            parseRes(response);
                        }

                        private void parseRes(String response) {
                            try {
                                // Expects a JSON array whose items each hold a User object with
                                // id, first_name, family_name and role_id; a missing key throws,
                                // so no adapter is set, though entries added before it stay in the
                                // lists.
                                JSONArray jsonArray = new JSONArray(response);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    JSONObject userDetails = jsonObject.getJSONObject("User");

                                    id.add(i, userDetails.getString("id"));
                                    // For example, first_name "A" and family_name "B" give the
                                    // name "A B".
                                    name.add(i, userDetails.getString("first_name") + " " + userDetails.getString("family_name"));
                                    // The thumbnail path combines the school id saved under the
                                    // key schooldid with the user id, ending in <id>.jpg.
                                    image.add(i, "https://s3.amazonaws.com/school-portal-assets/" + schooldIdChat.getSessionByKey("schooldid") + "/profilepic/thumb_200/" + userDetails.getString("id") + ".jpg");
                                    roleIds.add(i, userDetails.getString("role_id"));
                                    // Every user gets school id "0" and status "offline", so the
                                    // adapter shows the offline label on each row.
                                    schoolId.add(i, "0");
                                    statuss.add(i, "offline");
                                }

                                // Replaces the layout manager set in onCreate with a new vertical
                                // one before the adapter is attached.
                                recyclerView.setLayoutManager(new LinearLayoutManager(ChatBlockUsers.this));
                                recyclerView.setAdapter(new ChatBlockUsersAdapter(ChatBlockUsers.this, id, name, image,roleIds,schoolId,statuss));
                                recyclerView.setHasFixedSize(true);

                            } catch (Exception e) {
                                loadingMore = true;
                            }
                        }

                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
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
        } else
            Toast.makeText(this, getString(R.string.con), Toast.LENGTH_SHORT).show();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id != android.R.id.home)
            return super.onOptionsItemSelected(item);
        onBackPressed();

        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void getTheAssignmentList() {
        StringRequest strReq = new StringRequest(Request.Method.GET,
                (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-portal.example/") + "/SupportClaims/get_ticket_details/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN") + "&id=" + getIntent().getStringExtra("supportId"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                    }

                    private void parseRes(String response) {
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                loadingMore = true;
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
    }



    /**
     * Sets the title and the language code (a device language of english in any case gives eng,
     * anything else gives ara), then creates the session stores and the empty lists.
     */
    private void declare() {
        this.setTitle(getString(R.string.busa));
        auth = new SessionManager(this, "Auth");
        DeviceLanguage language = new DeviceLanguage();
        this.language = language.getDeviceLanguage();
        if (this.language.equalsIgnoreCase("english"))
            lang = "eng";
        else lang = "ara";

        DB = new DBHelper(this);
        user = DB.getUserLogined();

        cooke = new SessionManager(this, "Cooke");
        sId = new SessionManager(this, "SID");
        schooldIdChat = new SessionManager(this, "SCHOOLID");

        id = new ArrayList<>();
        name = new ArrayList<>();
        image = new ArrayList<>();
        roleIds = new ArrayList<>();
        schoolId = new ArrayList<>();
        statuss = new ArrayList<>();

    }

    private void setSwipeForRecyclerView() {
        // A blocked user swiped aside is unblocked and leaves the list (ChatBlockUsersAdapter.pendingRemoval).
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                ((ChatBlockUsersAdapter) recyclerView.getAdapter()).pendingRemoval(viewHolder.getAdapterPosition());
            }
        }).attachToRecyclerView(recyclerView);
    }
}
