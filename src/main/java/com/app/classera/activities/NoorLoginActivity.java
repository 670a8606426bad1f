/*
 * Runs a web sign-in inside a WebView and turns its result into an app session. init loads the
 * sign-in page. When a page on the sign-in host navigates away and its address carries
 * auth_token=, the WebViewClient stores the token and calls getUserInformation. On success that
 * calls noti, which opens ParentActivity or MainActivity depending on isParentView. The token
 * field and lang, set in declare, feed the Authtoken and Cllang headers of both requests, and an
 * invalid-token reply wipes the database and restarts at SplashScreen.
 */
package com.app.classera.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.classera.MainActivity;
import com.app.classera.R;
import com.app.classera.SplashScreen;
import com.app.classera.database.DBHelper;
import com.app.classera.serverside.connection.connectivity.Connection;
import com.app.classera.serverside.parser.Parser;
import com.app.classera.util.AppController;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.SessionManager;

import java.util.HashMap;
import java.util.Map;

public class NoorLoginActivity extends AppCompatActivity {
    /**
     * Loaded first by init and also used by isLoginHost, whose check compares a page's host
     * against this URL's host.
     */
    private static final String LOGIN_URL = "https://saml.edu-portal.example/request.php?mobile_app=1";
    DBHelper db;
    @Bind(R.id.public_profile_url_web)
    WebView web;
    private String language;
    private String lang;
    private SessionManager sId;
    SessionManager authTokenx;
    /**
     * Written by the WebViewClient from the page address and read by the header maps of both
     * requests; shouldOverrideUrlLoading sets it before it calls getUserInformation, so the first
     * request already carries it.
     */
    String token;
    private SessionManager auth;
    private SessionManager cooke;
    String cID;
    private SessionManager otherUsers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_public_profile);
        // Binding must come before init, which configures the web field that bind fills; declare
        // also runs before init, so lang, db and authTokenx exist before any page callback can use
        // them.
        ButterKnife.bind(this);
        AppController.getInstance().trackScreenView("Noor Logiin Activity");
        declare();
        init();
    }

    private void declare() {
        db = new DBHelper(this);
        new DeviceLanguage();
        language = DeviceLanguage.getDeviceLanguage();
        // Any device language other than english, compared ignoring case, selects Arabic; lang
        // becomes the Cllang header value.
        if (language.equalsIgnoreCase("english")) {
            lang = "eng";

        } else {
            lang = "ara";

        }
        cooke = new SessionManager(this, "Cooke");
        sId = new SessionManager(this, "SID");
        // This is the same "Auth" session that ParentActivity reads its Authtoken header from,
        // under the key auth.
        authTokenx = new SessionManager(this, "Auth");

    }

    /**
     * Fetches the signed-in user's record with the stored token. A parser reply containing DONE
     * leads to the notification request, the exact invalid-token message resets the app, and
     * anything else closes this screen with a toast; when offline nothing is sent.
     */
    public void getUserInformation(final String requestURL) {

        Connection c = new Connection(NoorLoginActivity.this);
        if (Connection.isOnline()) {
            StringRequest s = new StringRequest(Request.Method.GET, requestURL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Parser parser = new Parser(NoorLoginActivity.this);
                            String response_from_parser = parser.getUserInfo(response.toString());
                            if (response_from_parser.contains("DONE")) {
                                String url = "https://api.edu-portal.example//users/get_user_notification?access_token=YOUR_ACCESS_TOKEN";
                                if (isParentView()) {
                                    // For the parent view the user id is the parser reply with
                                    // DONE removed; for example a reply of DONE42 gives
                                    // &user_id=42.
                                    url = "https://api.edu-portal.example//users/get_user_notification?access_token=YOUR_ACCESS_TOKEN" + "&user_id=" + response_from_parser.replace("DONE", "");
                                }
                                noti(url);
                            } else {
                                if (response_from_parser.equals("Please provide a valid OAuth token")) {
                                    // All stored data is cleared, then SplashScreen starts with
                                    // the new-task and clear-task flags, so back cannot return
                                    // here.
                                    db.deleteAllData();

                                    Intent splashIntent = new Intent(NoorLoginActivity.this, SplashScreen.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(splashIntent);
                                } else {
                                    finish();
                                    Toast.makeText(NoorLoginActivity.this, "User Not found", Toast.LENGTH_SHORT).show();
                                }

                            }
                        }
                    },
                    new Response.ErrorListener() {
                        // On failure a message is shown and the login page stays on screen.
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(NoorLoginActivity.this, "Request failed, please try again", Toast.LENGTH_SHORT).show();
                        }

                    }) {
                @Override
                public Map<String, String> getHeaders() {
                    // Built each time the request is sent, so the header carries whatever token
                    // holds at that moment.
                    Map<String, String> params = new HashMap<>();
                    params.put("Authtoken", token);
                    params.put("Cllang", lang);
                    return params;
                }
            };
            AppController.getInstance().addToRequestQueue(s);
        } else {
            Toast.makeText(NoorLoginActivity.this, "no connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * True only when the ParentView session's ParentId value is exactly the string 3; this result
     * picks both the user_id suffix and the home screen.
     */
    public boolean isParentView() {
        SessionManager s = new SessionManager(this, "ParentView");
        if (s.getSessionByKey("ParentId").equals("3")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Fetches notifications and then leaves the sign-in flow. Only the exact invalid-token reply
     * resets the app; DONE, any other reply and a network error all open the home screen for the
     * current view.
     */
    public void noti(final String url) {
        StringRequest s = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The WebView is stopped first so it loads nothing more while the next
                        // activity starts.
                        web.stopLoading();
                        Parser parser = new Parser(NoorLoginActivity.this);
                        String response_from_parser = parser.getHomeNotificationParser(response.toString());
                        if (response_from_parser.equals("DONE")) {
                            if (isParentView()) {
                                Intent mainMenu = new Intent(NoorLoginActivity.this, ParentActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(mainMenu);
                            } else {
                                Intent mainMenu = new Intent(NoorLoginActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(mainMenu);
                            }

                        } else if (response_from_parser.equals("Please provide a valid OAuth token")) {
                            db.deleteAllData();

                            Intent splashIntent = new Intent(NoorLoginActivity.this, SplashScreen.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(splashIntent);
                        } else {
                            if (isParentView()) {
                                Intent mainMenu = new Intent(NoorLoginActivity.this, ParentActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(mainMenu);
                            } else {
                                Intent mainMenu = new Intent(NoorLoginActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(mainMenu);
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Even a failed request moves on to the home screen, so a network error
                        // here does not hold the user on the sign-in page.
                        startActivity(new Intent(NoorLoginActivity.this, isParentView() ? ParentActivity.class : MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("Authtoken", token);
                params.put("Cllang", lang);
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(s);
    }

    private void init() {
        // The client is set before loadUrl so the first navigations already pass through the token
        // check.
        web.setWebViewClient(new publicProfileWeb());
        web.getSettings().setJavaScriptEnabled(true);
        web.clearCache(true);
        web.clearHistory();
        // Cookies are removed after the load call; any exception from the cookie manager is
        // swallowed and the page load goes ahead.
        web.loadUrl(LOGIN_URL);
        try {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();

        } catch (Exception e) {

        }

    }


    /**
     * Watches navigations so the token can be picked up from the sign-in page's address.
     */
    private class publicProfileWeb extends WebViewClient {


        /**
         * Runs when the WebView is about to leave a page. If that page is on the sign-in host over
         * https, the text after the first auth_token= becomes the token, is saved to the Auth
         * session and the user request is sent. Each path returns the default WebViewClient
         * result, so the WebView still loads the new url itself.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The token is read from the page currently shown, not from the requested url
            String currentUrl = view.getUrl();

            try {
                Uri uri = Uri.parse(currentUrl);
                if (!isLoginHost(uri)) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                String x = uri.toString();
                // Example: an address ending ?auth_token=abc gives abc. With no auth_token= in the
                // address, split yields one element, index 1 throws, and the empty catch lets the
                // navigation go on with nothing stored.
                x = x.split("auth_token=")[1];
                token = x;


                // Each qualifying navigation replaces any earlier token and sends a fresh user
                // request.
                authTokenx.deleteSession();
                authTokenx.createSession("auth", token);

                getUserInformation("https://api.edu-portal.example//users/get_user_info/?access_token=YOUR_ACCESS_TOKEN");
            } catch (Exception e) {

            }


            return super.shouldOverrideUrlLoading(view, url);
        }

        /**
         * True when the scheme is https and the host matches the login URL's host, both compared
         * ignoring case; an address without a host gives false.
         */
        private boolean isLoginHost(Uri uri) {
            Uri loginUri = Uri.parse(LOGIN_URL);
            return "https".equalsIgnoreCase(uri.getScheme())
                    && loginUri.getHost().equalsIgnoreCase(uri.getHost());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap fav) {
            super.onPageStarted(view, url, fav);

        }

        @Override
        public void onPageFinished(WebView view, String url) {

            super.onPageFinished(view, url);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's up button behaves like the back key.
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
