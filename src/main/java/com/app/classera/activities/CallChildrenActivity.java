/*
 * Lists the signed-in parent's children, or a driver's students when the stored role is "21", and
 * lets the user place or cancel a call request for one of them. onCreate has to run declare before
 * getChildrenList, because the fetch reads the role, the auth session, the language code and the
 * database handle that declare sets. The list is fetched from the server and parsed, and the
 * children are then read back from the local database into childData, which the row click handler
 * indexes by position. Tapping a row swaps the list for a calling panel and posts the call. The
 * cancel button, or a HelloWorldEvent posted on the EventBus, swaps back.
 */
package com.app.classera.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.classera.R;
import com.app.classera.SplashScreen;
import com.app.classera.adapting.CallChildAdapter;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.Childs;
import com.app.classera.database.oop.User;
import com.app.classera.serverside.connection.connectivity.Connection;
import com.app.classera.serverside.parser.Parser;
import com.app.classera.util.AppController;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.LoadDialogHelper;
import com.app.classera.util.SessionManager;
import com.app.classera.util.ShowToastMessage;
import com.app.classera.util.imageutil.ImageLoad;
import com.app.classera.utilclass.CustomParam;

import de.hdodenhof.circleimageview.CircleImageView;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements OnRefreshListener only so that the swipe gesture can be stopped; see onRefresh.
 */
public class CallChildrenActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener{

    @Bind(R.id.parent_child_list)
    ListView parentChildList;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout refresh;
    @Bind(R.id.nochild)
    TextView noChild;
    /**
     * Logged-in user rows, loaded from the database in declare.
     */
    private ArrayList<User> user;
    @Bind(R.id.main_laout)
    RelativeLayout mainLayout;
    @Bind(R.id.sec_laout)
    RelativeLayout secLayout;
    @Bind(R.id.cancl_call_label)
    TextView cancl_call_label;
    @Bind(R.id.cancl_call_btn)
    Button cancl_call_btn;
    private CallChildAdapter adapter;
    /**
     * Children as read from the local database. List positions from the click handler are used
     * directly as indexes into it, and getChildCount reloads it each time it builds an adapter.
     */
    private ArrayList<Childs> childData;
    /**
     * Session whose "auth" key supplies the Authtoken header on all four requests in this
     * activity.
     */
    private SessionManager auth;
    /**
     * Language code sent in the Cllang header: "eng" when the device language is English,
     * otherwise "ara".
     */
    private String lang;
    private SessionManager schooldIdChat;
    private SessionManager cooke;
    private DBHelper DB;
    private SessionManager chating;
    private SessionManager otherUsers;
    /**
     * Ids of children whose call request got a response. An id is removed again when its cancel
     * request gets a response.
     */
    private ArrayList<String> userList;
    /**
     * Index at which the next called child id is inserted into userList. It is incremented after
     * each successful insert.
     */
    int count = 0;
    View contextView;
    /**
     * Supplies the School-Token header, which only the call and cancel requests send.
     */
    private SessionManager sId;
    /**
     * Holds the base URL under "url" and the access-token query string under "acc". Request URLs
     * use these when CustomParam.school selects the session-stored server.
     */
    private SessionManager mainURLAndAccessToken;
    /**
     * Value of the "users" key in the OTHERUSERS session, set in declare. getChildrenList reads it
     * first thing, so declare has to run before it.
     */
    String roleId;
    private String language;

    @Bind(R.id.call_u_img)
    CircleImageView call_u_img;

    /**
     * Registering here and unregistering in onStop means onEvent receives HelloWorldEvent only
     * while the activity is between onStart and onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_parent_child);
        ButterKnife.bind(this);
        // Created before getChildrenList, which builds its request URL from this session.
        mainURLAndAccessToken = new SessionManager(this, "URLANDACCESS");
        // Installs a new in-memory CookieManager as the process-wide default for java.net
        // connections. It replaces any earlier default each time this activity is created.
        CookieHandler.setDefault(new CookieManager());
        // Has to come before getChildrenList, because it sets DB, auth, lang and roleId, which the
        // fetch and its callbacks read.
        declare();
        AppController.getInstance().trackScreenView("Call Children  Activity");
        getChildrenList();
        contextView = findViewById(R.id.main_j);
        // Each tap shows the calling panel, rebinds the cancel button to the tapped position,
        // starts the pulsing photo and posts the call request for that child.
        parentChildList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                secLayout.setVisibility(View.VISIBLE);
                mainLayout.setVisibility(View.INVISIBLE);
                // A new listener replaces the previous one on every tap, so cancel always targets
                // the most recently tapped position.
                cancl_call_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The panel switches back to the list at once, before the cancel request
                        // finishes. The error listener below reopens the calling panel if that
                        // request fails.
                        cancelCall(childData.get(position).getId());
                        secLayout.setVisibility(View.INVISIBLE);
                        mainLayout.setVisibility(View.VISIBLE);
                    }

                    // Posts the child's id as user_id to the cancel endpoint, with the same three
                    // headers as the call request. When offline it only shows the connection toast
                    // and sends nothing, although onClick has already hidden the panel.
                    private void cancelCall(final String id) {
                        new Connection(CallChildrenActivity.this);
                        if (Connection.isOnline()) {
                            StringRequest stringRequest;
                            stringRequest = new StringRequest(Request.Method.POST, ((CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-app.example/") + "/" + "Users/cancel_calls_requests/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN")), new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    Log.e("Response Cancel Call", response);
                                    // Runs on any successful HTTP response without looking at the
                                    // body.
                                    userList.remove(childData.get(position).getId());
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    Log.d("xxx", "ERROR");
                                    secLayout.setVisibility(View.VISIBLE);
                                    mainLayout.setVisibility(View.INVISIBLE);
                                }
                            }) {
                                @Override
                                protected Map<String, String> getParams() {
                                    Map<String, String> params = new HashMap<String, String>();

                                    params.put("user_id", id);
                                    Log.e("US ", id);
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
                            AppController.getInstance().addToRequestQueue(stringRequest);
                        } else {
                            Toast.makeText(CallChildrenActivity.this, getString(R.string.con), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // Fills the calling label and the child's photo before the call request is sent.
                cancl_call_label.setText(getString(R.string.calling) + "... " + childData.get(position).getName());
                new ImageLoad(CallChildrenActivity.this, childData.get(position).getChildImage(), call_u_img);
                ImageLoad.loadImageByUrlFull();
                // Each half lasts 1000 ms, and fillAfter holds the photo at the end scale of that
                // half until the other half starts.
                final Animation animShake = AnimationUtils.loadAnimation(CallChildrenActivity.this, R.anim.zoom_out);
                animShake.setFillEnabled(true);
                animShake.setFillAfter(true);
                animShake.setDuration(1000);
                call_u_img.startAnimation(animShake);
                final Animation animShake2 = AnimationUtils.loadAnimation(CallChildrenActivity.this, R.anim.zoom_in);
                animShake2.setFillEnabled(true);
                animShake2.setFillAfter(true);
                animShake2.setDuration(1000);
                // Alternate zoom out and zoom in while the call is pending
                animShake.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        call_u_img.startAnimation(animShake2);
                        // The same listener is set on animShake2 each time animShake ends. It
                        // restarts animShake, which closes the out/in loop.
                        animShake2.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                call_u_img.startAnimation(animShake);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                // Child views are indexed relative to the first visible row
                final ImageView icon = (ImageView) parent.getChildAt(position - parent.getFirstVisiblePosition()).getTag(R.id.call_icon);
                // new Connection(this) runs only for its effect before the static isOnline check,
                // which itself takes no context.
                new Connection(CallChildrenActivity.this);
                if (Connection.isOnline()) {
                    StringRequest stringRequest;
                    // Posts the tapped child's id with the Authtoken, Cllang and School-Token
                    // headers. The URL comes from the session "url" and "acc" values or from the
                    // fixed host and token string, depending on CustomParam.school.
                    stringRequest = new StringRequest(Request.Method.POST, ((CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-app.example/") + "/" + "Users/parent_call_child/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN")), new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.e("Response Call", response);
                            // If the errors array starts with "already_called", a toast is shown
                            // and control falls through to mark the row. Any other first error
                            // closes the panel and returns. A body with no errors array, or an
                            // empty one, throws here, is ignored and also falls through. For
                            // example, {"errors":["already_called"]} and {"ok":1} both reach the
                            // icon update, while {"errors":["x"]} does not.
                            try {
                                JSONObject jsonResponse = new JSONObject(response);
                                JSONArray jArray = jsonResponse.getJSONArray("errors");
                                if (jArray.getString(0).equalsIgnoreCase("already_called")) {
                                    String s = getResources().getString(R.string.erro_call_child, childData.get(position).getName());
                                    Toast.makeText(CallChildrenActivity.this, s, Toast.LENGTH_SHORT).show();
                                } else {
                                    secLayout.setVisibility(View.INVISIBLE);
                                    mainLayout.setVisibility(View.VISIBLE);
                                    return;
                                }
                            } catch (Exception e) {

                            }
                            Log.e("resS", response);
                            // Marks the tapped row with the call icon.
                            icon.setImageDrawable(ContextCompat.getDrawable(CallChildrenActivity.this, R.drawable.ic_call));
                            try {
                                // Inserting at count keeps ids in call order. Any exception from
                                // the insert is caught, so the handler still completes.
                                userList.add(count, childData.get(position).getId());
                                count++;
                            } catch (Exception e) {
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.d("xxx", "ERROR");
                            Log.e("Response Call", "ERROR");
                            // A failed call request returns to the list without changing the row
                            // icon or userList.
                            secLayout.setVisibility(View.INVISIBLE);
                            mainLayout.setVisibility(View.VISIBLE);

                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<String, String>();
                            // Volley calls getParams when it builds the body, so the id is read
                            // from childData as it is at that moment.
                            params.put("user_id", childData.get(position).getId());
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
                    AppController.getInstance().addToRequestQueue(stringRequest);
                } else {
                    Toast.makeText(CallChildrenActivity.this, getString(R.string.con), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The two branches differ only in the endpoint and the parser method. Online, each shows the
     * load dialog and GETs the list with the Authtoken and Cllang headers, without School-Token. A
     * parser result of "DONE" rebuilds the list, "logout" wipes the database and restarts at
     * SplashScreen, and anything else shows the no-children text. Offline, cached children are
     * shown with an offline notice when there are any.
     */
    private void getChildrenList() {
        // Role 21 loads the driver's students instead of the parent's children
        if (roleId.equalsIgnoreCase("21")) {
            new Connection(this);
            if (Connection.isOnline()) {
                // Cached children are deleted only once a response arrives, so a failed request
                // keeps the cache.
                new LoadDialogHelper(this);
                LoadDialogHelper.loadDialog();
                StringRequest stringRequest;
                // The user id comes from the "uId" key of the "userId" session and is appended to
                // the query string.
                stringRequest = new StringRequest(Request.Method.GET, ((CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-app.example/") + "/" + "studentsdrivers/personal_driver_students?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN") + "&user_id=" + new SessionManager(CallChildrenActivity.this, "userId").getSessionByKey("uId") + ""), new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        DB.deleteChildData();
                        String msg = new Parser(CallChildrenActivity.this).getChildListForDriver(response);
                        if (msg.equals("DONE")) {
                            getChildCount();
                            refresh.setRefreshing(false);
                            new LoadDialogHelper(CallChildrenActivity.this).stopLoad();
                        } else if (msg.equals("logout")) {
                            DB.deleteAllData();
                            // NEW_TASK together with CLEAR_TASK drops this activity and the rest
                            // of the task, so back navigation cannot return to the list after the
                            // token is rejected.
                            startActivity(new Intent(CallChildrenActivity.this, SplashScreen.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            new ShowToastMessage(CallChildrenActivity.this, "Please provide a valid OAuth token");
                            ShowToastMessage.showToast();
                            new LoadDialogHelper(CallChildrenActivity.this).stopLoad();
                        } else {
                            new LoadDialogHelper(CallChildrenActivity.this).stopLoad();
                            refresh.setRefreshing(false);
                            // Any result other than "DONE" or "logout" shows the no-children text
                            // and leaves the current adapter in place.
                            noChild.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network error only hides the load dialog and the refresh spinner;
                        // noChild stays as it was.
                        new LoadDialogHelper(CallChildrenActivity.this).stopLoad();
                        refresh.setRefreshing(false);
                    }
                }) {

                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("Authtoken", auth.getSessionByKey("auth"));
                        params.put("Cllang", lang);
                        return params;
                    }
                };
                AppController.getInstance().addToRequestQueue(stringRequest);
            } else {
                // Offline, the list comes only from the cache. getChildCount reads it again to
                // build the adapter.
                childData = DB.getChilds();
                if (childData.size() != 0) {
                    getChildCount();
                    // The offline notice joins two strings with a space. With no cached children,
                    // only the connection message is shown and no adapter is set.
                    new ShowToastMessage(CallChildrenActivity.this, getResources().getString(R.string.urwoff) + " " + getResources().getString(R.string.con));
                    ShowToastMessage.showToast();
                } else {
                    new ShowToastMessage(CallChildrenActivity.this, getResources().getString(R.string.con));
                    ShowToastMessage.showToast();
                }
            }
        } else {
            // Every role other than "21" takes this branch. It calls users/parent_get_child and
            // parses with getChildList.
            new Connection(this);
            if (Connection.isOnline()) {
                new LoadDialogHelper(this);
                LoadDialogHelper.loadDialog();
                StringRequest stringRequest;
                stringRequest = new StringRequest(Request.Method.GET, ((CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-app.example/") + "/" + "users/parent_get_child/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN") + "&user_id=" + new SessionManager(CallChildrenActivity.this, "userId").getSessionByKey("uId") + ""), new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        DB.deleteChildData();
                        String msg = new Parser(CallChildrenActivity.this).getChildList(response);
                        if (msg.equals("DONE")) {
                            getChildCount();
                            refresh.setRefreshing(false);
                            new LoadDialogHelper(CallChildrenActivity.this).stopLoad();
                        } else if (msg.equals("logout")) {
                            DB.deleteAllData();
                            startActivity(new Intent(CallChildrenActivity.this, SplashScreen.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            new ShowToastMessage(CallChildrenActivity.this, "Please provide a valid OAuth token");
                            ShowToastMessage.showToast();
                            new LoadDialogHelper(CallChildrenActivity.this).stopLoad();
                        } else {
                            new LoadDialogHelper(CallChildrenActivity.this).stopLoad();
                            refresh.setRefreshing(false);
                            noChild.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        new LoadDialogHelper(CallChildrenActivity.this).stopLoad();
                        refresh.setRefreshing(false);
                    }
                }) {

                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("Authtoken", auth.getSessionByKey("auth"));
                        params.put("Cllang", lang);
                        return params;
                    }
                };
                AppController.getInstance().addToRequestQueue(stringRequest);
            } else {
                childData = DB.getChilds();
                if (childData.size() != 0) {
                    getChildCount();
                    new ShowToastMessage(CallChildrenActivity.this, getResources().getString(R.string.urwoff) + " " + getResources().getString(R.string.con));
                    ShowToastMessage.showToast();
                } else {
                    new ShowToastMessage(CallChildrenActivity.this, getResources().getString(R.string.con));
                    ShowToastMessage.showToast();
                }
            }
        }

    }

    /**
     * Reloads childData from the database and builds a new adapter only when there is at least one
     * child. With none, any earlier adapter stays and nothing else changes. The adapter receives
     * only the context and the "activity" string, while the click handler looks children up in
     * childData by position.
     */
    private void getChildCount() {
        childData = DB.getChilds();
        if (!childData.isEmpty()) {
            adapter = new CallChildAdapter(this, "activity");
            adapter.notifyDataSetChanged();
            parentChildList.setAdapter(adapter);
        }
    }

    /**
     * Sets up the action bar, the refresh listener, and the session and database handles that the
     * fetch and click handlers read. mainURLAndAccessToken is the exception, since onCreate
     * creates it before this call.
     */
    private void declare() {
        getSupportActionBar().setCustomView(R.layout.custom_action_bar);
        getSupportActionBar().setTitle(getResources().getString(R.string.call_child));
        refresh.setOnRefreshListener(this);

        DB = new DBHelper(CallChildrenActivity.this);
        user = DB.getUserLogined();
        auth = new SessionManager(this, "Auth");
        language = new DeviceLanguage().getDeviceLanguage();
        if (language.equalsIgnoreCase("english")) {
            lang = "eng";
        } else {
            lang = "ara";
        }
        cooke = new SessionManager(CallChildrenActivity.this, "Cooke");
        sId = new SessionManager(CallChildrenActivity.this, "SID");
        userList = new ArrayList<>();
        otherUsers = new SessionManager(CallChildrenActivity.this, "OTHERUSERS");
        // The value "21" selects the driver's student list in getChildrenList.
        roleId = otherUsers.getSessionByKey("users");

    }

    /**
     * Only stops the spinner. A swipe does not fetch the list again; that happens once, from
     * onCreate.
     */
    @Override
    public void onRefresh() {
        refresh.setRefreshing(false);
    }

    /**
     * Delivered on the main thread because it changes view visibility. It returns to the list and
     * shows the call-canceled toast whatever the event carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HelloWorldEvent event) {
        Log.e("SHOW ", "SHOW b");
        secLayout.setVisibility(View.INVISIBLE);
        mainLayout.setVisibility(View.VISIBLE);
        Toast.makeText(this, getString(R.string.call_canceled), Toast.LENGTH_LONG).show();
    }

    /**
     * Event type for the subscription above. Its message is stored, but onEvent does not read it.
     */
    public static class HelloWorldEvent {
        private final String message;

        public HelloWorldEvent(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }
}
