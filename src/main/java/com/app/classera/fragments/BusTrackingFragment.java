/*
 * Shows a bus tracking page in a WebView for the logged-in user or, in parent view, for the
 * selected child. onCreate binds the views and runs declare to prepare the web view, sessions and
 * language header. When online, it then asks the server for the tracking links with a Volley GET.
 * The reply goes to parserRepsone, which picks the morning or evening link by the current time of
 * day and loads it, or shows a message in noData instead. The two buttons reload whichever link
 * was last stored. publicProfileWeb keeps navigation inside the web view and injects the
 * style2.css asset after each page.
 */
package com.app.classera.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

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
import com.app.classera.util.ShowToastMessage;
import com.app.classera.utilclass.CustomParam;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Controller for the page that shows bus tracking for the student.
 */
public class BusTrackingFragment extends AppCompatActivity {
    private String url;

    //Vars for header
    private SessionManager auth, mainURLAndAccessToken;
    private SessionManager cooke;
    private DBHelper DB;
    private String language;
    private String lang;

    //Vars to handle pages
    private View busTrackingView;

    //Vars To calling Views
    @Bind(R.id.bus_tacker_web_view)
    WebView web;
    @Bind(R.id.no_buses)
    TextView noData;
    @Bind(R.id.morning_bus)
    Button morningBus;
    @Bind(R.id.evening_bus)
    Button eveningBus;

    /**
     * Rows from DBHelper.getUserLogined; outside parent view the first entry supplies the user id
     * for the request.
     */
    private ArrayList<User> userInfo;

    String roleId;
    private SessionManager otherUsers;

    /**
     * Assigned only inside parserRepsone: morningLink in the morning window, eveningLink in either
     * evening window; the buttons load whatever value is held when clicked.
     */
    String morningLink, eveningLink;

    /**
     * ChildState session that parserRepsone reads for the childSCHOOLDID and childLEVEL keys that
     * open the early evening window.
     */
    SessionManager childStateSession;

    /**
     * {@inheritDoc}
     *
     * @param savedInstanceState if the activity is being re-initialized after
     *                           previously being shut down then this Bundle contains the data it most
     *                           recently supplied in {@link #onSaveInstanceState}.  <b><i>Note:</i></b>
     *                           Otherwise it is null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_bus_tracking_hus);
        // Binding must come before declare, which configures web straight away.
        ButterKnife.bind(this);

        /**
         * Calling local method in oop sequential.
         * @link {@link #declare()}
         */
        declare();
        // Holds the server base under key url and the access query under key acc; read below only
        // when CustomParam.school is CLASSERA.
        mainURLAndAccessToken = new SessionManager(BusTrackingFragment.this, "URLANDACCESS");
        Connection con = new Connection(getInstance());
        if (con.isOnline()) {
            // In parent view the link is requested for the child stored in the ChildState session,
            // otherwise for the first logged-in user row.
            boolean parentView = (new SessionManager(getInstance(), "ParentView")).isParentView();
            String defaultAccessToken = "access_token=YOUR_ACCESS_TOKEN";
            String defaultUrl = "https://api.school.example/";
            String url = null;
            String childId;
            if (parentView) {
                childId = new SessionManager(getInstance(), "ChildState").childId();
                // For CLASSERA the base and access query come from the URLANDACCESS session, for
                // any other school from the fixed defaults, giving base +
                // /users/pioneer_get_bus_tracking_link?user_id=<id>&<access>.
                url = (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey(
                        "url") : defaultUrl) + "/users/pioneer_get_bus_tracking_link?" + "user_id=" + childId + "&" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : defaultAccessToken);
            } else {
                url = (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey(
                        "url") : defaultUrl) + "/users/pioneer_get_bus_tracking_link?" + "user_id=" + userInfo.get(0).getUserid() + "&" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : defaultAccessToken);
            }
            StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("rx", response);
                            parserRepsone(response);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Any network or HTTP failure hides the web view and shows the bus
                            // error text in its place.
                            web.setVisibility(View.GONE);
                            noData.setVisibility(View.VISIBLE);
                            noData.setText(getString(R.string.bus_error));
                        }
                    }
            ) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Authtoken", auth.getSessionByKey("auth"));
                    headers.put("Cllang", lang);
                    return headers;
                }
            };
// Adding request to request queue
            AppController.getInstance().addToRequestQueue(stringRequest);
        } else {
            // Offline only a connection toast is shown and no link is fetched; the buttons below
            // are still wired.
            new ShowToastMessage(getInstance(), getString(R.string.con));
            ShowToastMessage.showToast();
        }
        // Overview mode and wide viewport scale the page to the screen width before the stored
        // link is loaded.
        morningBus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                web.getSettings().setLoadWithOverviewMode(true);
                web.getSettings().setUseWideViewPort(true);
                web.loadUrl(morningLink);

            }
        });
        eveningBus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                web.getSettings().setLoadWithOverviewMode(true);
                web.getSettings().setUseWideViewPort(true);
                web.loadUrl(eveningLink);

            }
        });
    }

    /**
     * Parses the JSON reply and loads the link for the current time window. The time is formatted
     * as hhmm with an AM/PM marker, parsed back and reformatted as HHmm, giving a 24-hour
     * four-digit value compared as an integer; at 2:45 PM, 0245 PM becomes 1445.
     */
    private void parserRepsone(String response) {
        try {
            Log.d("links:", response);
            // The web view is shown first; every branch below that cannot load a link hides it
            // again.
            web.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);
            JSONObject jsonObject = new JSONObject(response);
            long time = new Date().getTime();
            SimpleDateFormat format = new SimpleDateFormat("hhmm aa");
            String parsedTime = format.format(time);
            SimpleDateFormat sdf = new SimpleDateFormat("HHmm");
            Date date = format.parse(parsedTime);
            String strDate = sdf.format(date);
            Log.d("NOW TIME->", strDate.toString());

            // Morning window 05:30 to 08:00 inclusive; 07:15 gives 715 and falls in it. A missing
            // morning_link key lands in the inner catch and shows the school hours message, not
            // the bus error.
            if ((Integer.parseInt(strDate) >= 530) && (Integer.parseInt(strDate) <= 800)) {
                try {
                    morningLink = jsonObject.getString("morning_link");
                    web.getSettings().setLoadWithOverviewMode(true);
                    web.getSettings().setUseWideViewPort(true);
                    web.loadUrl(morningLink);
                } catch (Exception e) {
                    web.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                    noData.setText(getString(R.string.u_can_see_buses_during_school_hours));
                }
            } else if ((Integer.parseInt(strDate) >= 1230) && (Integer.parseInt(strDate) <= 1330
                    && (childStateSession.getSessionByKey("childSCHOOLDID").equalsIgnoreCase("535") ||
                    childStateSession.getSessionByKey("childSCHOOLDID").equalsIgnoreCase("548") ||
                    childStateSession.getSessionByKey("childLEVEL").toLowerCase().contains("kg")))) {
                try {
                    eveningLink = jsonObject.getString("evening_link");
                    web.getSettings().setLoadWithOverviewMode(true);
                    web.getSettings().setUseWideViewPort(true);
                    web.loadUrl(eveningLink);
                } catch (Exception e) {
                    web.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                    noData.setText(getString(R.string.u_can_see_buses_during_school_hours));
                }
            } else if ((Integer.parseInt(strDate) >= 1330) && (Integer.parseInt(strDate) <= 1500)) {
                try {
                    eveningLink = jsonObject.getString("evening_link");
                    web.getSettings().setLoadWithOverviewMode(true);
                    web.getSettings().setUseWideViewPort(true);
                    web.loadUrl(eveningLink);
                } catch (Exception e) {
                    web.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                    noData.setText(getString(R.string.u_can_see_buses_during_school_hours));
                }
            } else {
                web.setVisibility(View.GONE);
                noData.setVisibility(View.VISIBLE);
                noData.setText(getString(R.string.u_can_see_buses_during_school_hours));
            }
        } catch (Exception e) {
            web.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
            noData.setText(getString(R.string.bus_error));
        }
    }

    /**
     * This method is responsible to initialization all vars in this page and all works
     * inside {@link View} before the {@link View} will be drawing in it
     */
    //This methods to define all viewModel in fragment
    private void declare() {
        // Sets the title, loads the user rows, prepares the web view and builds the sessions that
        // onCreate, the request headers and parserRepsone read later.
        setTitle(getString(R.string.bust));

        /**
         * Open the database and load the logged-in user
         * @see {@link DBHelper} This to open db connection
         */
        DB = new DBHelper(getInstance());
        userInfo = DB.getUserLogined();

        otherUsers = new SessionManager(getInstance(), "OTHERUSERS");
        roleId = otherUsers.getSessionByKey("users");

        // JavaScript must stay on for injectCSS, which runs its code through a javascript: URL.
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new publicProfileWeb());
        // Cache, history and all stored cookies are cleared so each opening starts without data
        // from earlier pages; a failure to remove cookies is ignored.
        web.clearCache(true);
        web.clearHistory();
        try {
            CookieManager.getInstance().removeAllCookie();
        } catch (Exception ignore) {

        }
        /**
         * This to put the info to header
         * @see {@link SessionManager} to handle with system information
         */
        auth = new SessionManager(getInstance(), "Auth");
        DeviceLanguage deviceLanguage = new DeviceLanguage();
        language = deviceLanguage.getDeviceLanguage();
        // Any device language other than english maps to ara, so Cllang only ever carries eng or
        // ara.
        if (language.equalsIgnoreCase("english"))
            lang = "eng";
        else
            lang = "ara";

        cooke = new SessionManager(getInstance(), "Cooke");

        childStateSession = new SessionManager(getInstance(), "ChildState");
    }

    /**
     * This method injects the style2.css asset into the page loaded in the web view
     */
    private void injectCSS() {
        // Reads the asset into a buffer sized by available() and Base64 encodes it with NO_WRAP,
        // so the text has no line breaks and fits inside one single-quoted JavaScript string.
        try {
            InputStream myInputStream = getAssets().open("style2.css");
            byte[] cssStyle = new byte[myInputStream.available()];
            myInputStream.read(cssStyle);
            myInputStream.close();
            String encoded = Base64.encodeToString(cssStyle, Base64.NO_WRAP);
            String parent = "var parent = document.getElementsByTagName('head').item(0);";
            String styleTag = "var style = document.createElement('style');";
            String tyleType = "style.type = 'text/css';";
            String jsString =
                    "window.atob('" + encoded + "')";
            String source = "style.innerHTML = " + jsString + ";";
            String addStyle = "parent.appendChild(style)";
            // The script decodes the CSS with window.atob, puts it in a new style element and
            // appends it to the page head.
            web.loadUrl("javascript:(function() {" + parent + styleTag + tyleType + source + addStyle + "})()");

        } catch (Exception e) {
            // On failure the stack trace is printed and the page stays without the extra style.
            e.printStackTrace();
        }
    }

    /**
     * This class keeps navigation inside the web view and injects the css when a page finishes
     */
    private class publicProfileWeb extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL in this same view and returning true keeps every link inside the web
            // view instead of handing it to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs after each finished page, so the style is applied again after every navigation.
            injectCSS();
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // The action bar home button behaves like back.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns this activity as the Context passed to sessions, the database helper and the
     * connection check.
     */
    private BusTrackingFragment getInstance() {
        return this;
    }
}
