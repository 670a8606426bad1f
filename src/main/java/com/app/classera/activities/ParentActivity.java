/*
 * Shows a parent's children as a list, fetching them from the server into the local database and
 * then displaying what the database holds. onCreate binds the views, declare sets up the database,
 * auth session and language, and getChildrenList sends the request. getChildCount then builds the
 * adapter from the stored children. A swipe reruns the load, offline the stored copy is shown, the
 * menu offers a logout confirmation, and an invalid-session reply wipes all data and restarts at
 * SplashScreen.
 */
package com.app.classera.activities;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.classera.R;
import com.app.classera.SplashScreen;
import com.app.classera.adapting.ParentAdapter;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.Childs;
import com.app.classera.database.oop.User;
import com.app.classera.serverside.connection.connectivity.Connection;
import com.app.classera.serverside.parser.Parser;
import com.app.classera.serverside.requests.ApiRequestsHelper;
import com.app.classera.util.AppController;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.LoadDialogHelper;
import com.app.classera.util.SessionManager;
import com.app.classera.util.ShowToastMessage;
import com.app.classera.utilclass.CustomParam;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ParentActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    private DBHelper DB;
    @Bind(R.id.parent_child_list)
    ListView parentChildList;
    private ParentAdapter adapter;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout refresh;
    @Bind(R.id.nochild)
    TextView noChild;
    private ArrayList<User> user;
    private SessionManager auth;
    private String language;
    private String lang;

    private SessionManager cooke;

    private ArrayList<Childs> childData;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    private boolean isReceiverRegistered;

    /**
     * Holds the base url under key url and the access part under key acc, both used only when the
     * school setting is CLASSERA.
     */
    private SessionManager mainURLAndAccessToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_parent_child);
        ButterKnife.bind(this);
        mainURLAndAccessToken = new SessionManager(this, "URLANDACCESS");
        // Installs a process-wide java.net cookie store before any request is sent, replacing any
        // earlier default.
        CookieHandler.setDefault(new java.net.CookieManager());
        // declare must run before getChildrenList, because the request and its headers use DB,
        // auth and lang, which declare sets.
        declare();
        getChildrenList();

    }

    /**
     * Each call sends a new request, so a refresh repeats the whole load, including the loading
     * dialog.
     */
    private void getChildrenList() {
        Connection connection = new Connection(this);

        if (Connection.isOnline()) {
            // The stored children are cleared only once the server answers. If the request fails,
            // the stored copy is kept.
            new LoadDialogHelper(ParentActivity.this);
            LoadDialogHelper.loadDialog();
            // For CLASSERA the address is the stored url plus /users/parent_get_child/? plus the
            // stored acc; otherwise a fixed host and access part are used. The userId session's
            // uId is appended as user_id, so url X, acc a=1 and uId 7 give
            // X/users/parent_get_child/?a=1&user_id=7.
            StringRequest r = new StringRequest(Request.Method.GET,
                    (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.edu-portal.example/") + "/users/parent_get_child/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN") + "&user_id=" + new SessionManager(this, "userId").getSessionByKey("uId"), new Response.Listener<String>() {
                @Override
                public void onResponse(final String response) {
                    Log.e("CHILD => ", response);
                    DB.deleteChildData();

                    Parser parser = new Parser(ParentActivity.this);
                    // Only the exact strings DONE and logout are handled specially; any other
                    // result is treated as no children.
                    String parserString = parser.getChildList(response);

                    if (parserString.equals("DONE")) {

                        // The list is built from the database, not from the response string.
                        getChildCount();
                        refresh.setRefreshing(false);
                        // The loading dialog is closed in each response branch and in the error
                        // handler, while the swipe spinner is reset in all but the logout branch.
                        new LoadDialogHelper(ParentActivity.this).stopLoad();
                    } else if (parserString.equals("logout")) {
                        DB.deleteAllData();

                        // The new-task and clear-task flags start SplashScreen with an empty back
                        // stack.
                        Intent splashIntent = new Intent(ParentActivity.this, SplashScreen.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(splashIntent);

                        new ShowToastMessage(ParentActivity.this, "Please provide a valid OAuth token").showToast();
                        new LoadDialogHelper(ParentActivity.this).stopLoad();
                    }else {
                        Toast.makeText(ParentActivity.this, "DONE", Toast.LENGTH_LONG).show();
                        new LoadDialogHelper(ParentActivity.this).stopLoad();
                        refresh.setRefreshing(false);
                        noChild.setVisibility(View.VISIBLE);
                    }


                }
            }, new Response.ErrorListener() {
                // The loading dialog and the swipe spinner are closed, and the stored children are
                // shown if there are any.
                @Override
                public void onErrorResponse(VolleyError error) {
                    new LoadDialogHelper(ParentActivity.this).stopLoad();
                    refresh.setRefreshing(false);
                    getChildCount();
                    new ShowToastMessage(ParentActivity.this, getResources().getString(R.string.con)).showToast();
                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> params = new HashMap<>();
                    // Read at send time from the Auth session, which NoorLoginActivity fills after
                    // web sign-in.
                    params.put("Authtoken", auth.getSessionByKey("auth"));
                    params.put("Cllang", lang);
                    return params;
                }
            };
            AppController.getInstance().addToRequestQueue(r);
        } else {
            // With no network the database is read directly, and no request or loading dialog is
            // used.
            childData = DB.getChilds();

            // getChildCount reads the database a second time to build the adapter.
            if (childData.size() != 0) {
                getChildCount();
                new ShowToastMessage(this, getResources().getString(R.string.urwoff) + " " + getResources().getString(R.string.con)).showToast();
            } else {
                new ShowToastMessage(this, getResources().getString(R.string.con)).showToast();
            }

        }
    }

    /**
     * An empty result sets no adapter and leaves the list as it was.
     */
    private void getChildCount() {
        childData = DB.getChilds();
        Log.e("SIZEW OF CH", childData.size() + "");
        if (!childData.isEmpty()) {
            adapter = new ParentAdapter(ParentActivity.this, "activity");
            adapter.notifyDataSetChanged();
            parentChildList.setAdapter(adapter);
        }
    }

    /**
     * The dialog cannot be dismissed by back or outside taps; only the positive button calls
     * logout, and the other just closes the dialog.
     */
    private void showLogoutDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(getResources().getString(R.string.aus))
                .setTitle(getResources().getString(R.string.lg)).setCancelable(false).setPositiveButton(getResources().getString(R.string.oki), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                new ApiRequestsHelper(ParentActivity.this).logout();
            }
        }).setNegativeButton(getResources().getString(R.string.ignor), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.par_m, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_logg) {
            showLogoutDialog();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            // Runs after the normal back handling. When the launch intent has back set to exit,
            // the activity is also finished; with no such extra, getStringExtra returns null and
            // the resulting exception is swallowed.
            if (getIntent().getStringExtra("back").equalsIgnoreCase("exit"))
                finish();
        } catch (Exception e) {

        }
    }

    private void declare() {

        // Views must already be bound, since this step registers the refresh listener on the bound
        // layout.
        getSupportActionBar().setCustomView(R.layout.custom_action_bar);
        getSupportActionBar().setTitle(getResources().getString(R.string.clist));
        refresh.setOnRefreshListener(this);

        DB = new DBHelper(this);
        user = DB.getUserLogined();

        auth = new SessionManager(this, "Auth");
        new DeviceLanguage();
        language = DeviceLanguage.getDeviceLanguage();
        // A device language of english, ignoring case, sends eng in the Cllang header; anything
        // else sends ara.
        if (language.equalsIgnoreCase("english")) {
            lang = "eng";

        } else {
            lang = "ara";
        }

        cooke = new SessionManager(this, "Cooke");

    }

    @Override
    public void onRefresh() {
        getChildrenList();
    }
}
