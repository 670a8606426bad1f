/*
 * Shows HTML in a WebView, either an announcement fetched from the server or markup passed in the
 * intent. onCreate binds the views, opens the session stores through declare, and then picks a
 * path from the "tyxx" extra. The value "annouc" starts a Volley GET whose response is rendered. A
 * missing extra throws, and the catch falls back to init, which renders the "data" extra directly.
 * Both paths put a stylesheet link in front of the HTML and load it with the assets folder as
 * base. When offline, only a toast is shown, plus the conn label on the fallback path.
 */
package com.app.classera.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import com.app.classera.serverside.connection.connectivity.Connection;
import com.app.classera.util.AppController;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.SessionManager;
import com.app.classera.util.ShowToastMessage;
import com.app.classera.utilclass.CustomParam;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CustomWebViewActivity extends AppCompatActivity {

    private SessionManager auth;
    private SessionManager cooke;
    private SessionManager sId;
    private String lang;
    private String language;
    @Bind(R.id.public_profile_url_web)
    WebView web;
    private String url;
    private SessionManager otherUsers;
    String roleId;
    String htmlData;
    @Bind(R.id.txtcon)
    TextView conn;
    private SessionManager mainURLAndAccessToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_public_profile);
        // Must run before anything touches web or conn, because it fills both fields from the
        // layout just set.
        ButterKnife.bind(this);
        mainURLAndAccessToken = new SessionManager(this, "URLANDACCESS");
        // Sets auth, sId and lang, which getHeaders reads when the queued request is sent.
        declare();
        AppController.getInstance().trackScreenView("SP WebView Activity");
        setTitle(getIntent().getStringExtra("name"));
        try {
            // A null "tyxx" extra makes this throw NullPointerException, which sends control to
            // the catch block and the inline-HTML path; any value other than "annouc" loads
            // nothing here.
            if (getIntent().getStringExtra("tyxx").equalsIgnoreCase("annouc")) {
                Connection con = new Connection(this);
                if (Connection.isOnline()) {
                    StringRequest req = null;
                    // Classera builds use the stored base url and access-token query, while other
                    // schools use a fixed host and token string; the announcement id comes from
                    // the "data" extra.
                    req = new StringRequest(Request.Method.GET,
                            (CustomParam.school == CustomParam.SCHOOL.CLASSERA ?
                                    mainURLAndAccessToken.getSessionByKey("url") : "https://api.edu-portal.example/") + "/Announcements/get_announcement_details/?" +
                                    (CustomParam.school == CustomParam.SCHOOL.CLASSERA ?
                                            mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN") + "&announcement_id=" +
                                    getIntent().getStringExtra("data"),
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        // The HTML body is read from Announcement.details; a body
                                        // that is not JSON or lacks that key throws and shows the
                                        // no-results toast instead.
                                        JSONObject jsonObject1 = jsonObject.getJSONObject("Announcement");

                                        web.setWebViewClient(new publicProfileWeb());
                                        web.getSettings().setJavaScriptEnabled(true);
                                        web.getSettings().setUseWideViewPort(true);
                                        web.getSettings().setAllowFileAccess(false);
                                        web.getSettings().setAllowFileAccessFromFileURLs(false);
                                        web.getSettings().setAllowUniversalAccessFromFileURLs(false);
                                        web.clearCache(true);
                                        web.clearHistory();
                                        htmlData = "<link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\" />" + jsonObject1.getString("details");
                                        // Using the assets folder as base lets the relative
                                        // style.css link resolve to the stylesheet bundled with
                                        // the app.
                                        web.loadDataWithBaseURL("file:///android_asset/", htmlData, "text/html", "UTF-8", null);

                                        try {
                                            // Cookies are cleared after loading, and any failure
                                            // of this call is swallowed so it cannot trigger the
                                            // no-results toast.
                                            CookieManager.getInstance().removeAllCookie();
                                        } catch (Exception ignored) {

                                        }
                                    } catch (Exception e) {
                                        Toast.makeText(CustomWebViewActivity.this, getString(R.string.noresultss), Toast.LENGTH_SHORT).show();
                                    }
                                }

                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Any Volley failure, such as an HTTP error status or a timeout, ends
                            // in the connection toast.
                            Toast.makeText(CustomWebViewActivity.this, getString(R.string.con), Toast.LENGTH_SHORT).show();
                        }
                    }) {
                        @Override
                        public Map<String, String> getHeaders() {
                            Map<String, String> params = new HashMap<>();
                            // Each request carries the session auth token, the language code
                            // chosen in declare and the stored school id.
                            params.put("Authtoken", auth.getSessionByKey("auth"));
                            params.put("Cllang", lang);
                            params.put("School-Token", sId.getSessionByKey("schoolId"));
                            return params;
                        }
                    };
                    AppController.getInstance().addToRequestQueue(req);

                } else {
                    Toast.makeText(this, getString(R.string.con), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception ex) {
            // Reached when the announcement branch throws before queuing, for example when "tyxx"
            // is absent; the page is then built from the "data" extra itself.
            Connection con = new Connection(this);
            if (Connection.isOnline()) {
                init();


            } else {
                // Unlike the announcement path, this offline case also reveals the conn label.
                conn.setVisibility(View.VISIBLE);
                new ShowToastMessage(this, getResources().getString(R.string.con));
                ShowToastMessage.showToast();
            }

        }


    }

    /**
     * Opens the session stores used for the headers and sets lang to "eng" when the device
     * language equals "english" in any letter case, otherwise to "ara": "English" gives "eng" and
     * "French" gives "ara".
     */
    private void declare() {
        auth = new SessionManager(this, "Auth");
        new DeviceLanguage();
        language = DeviceLanguage.getDeviceLanguage();
        if (language.equalsIgnoreCase("english")) {
            lang = "eng";
        } else {
            lang = "ara";
        }
        cooke = new SessionManager(this, "Cooke");
        sId = new SessionManager(this, "SID");
        otherUsers = new SessionManager(this, "OTHERUSERS");
        roleId = otherUsers.getSessionByKey("users");
    }

    /**
     * Uses the same WebView setup as the announcement path, with JavaScript on and file access
     * off, but takes the HTML straight from the "data" extra.
     */
    private void init() {
        web.setWebViewClient(new publicProfileWeb());
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setUseWideViewPort(true);
        web.getSettings().setAllowFileAccess(false);
        web.getSettings().setAllowFileAccessFromFileURLs(false);
        web.getSettings().setAllowUniversalAccessFromFileURLs(false);
        web.clearCache(true);
        web.clearHistory();
        htmlData = "<link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\" />" + getIntent().getStringExtra("data");
        web.loadDataWithBaseURL("file:///android_asset/", htmlData, "text/html", "UTF-8", null);

        try {
            CookieManager.getInstance().removeAllCookie();
        } catch (Exception ignored) {

        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action-bar home button behaves like system back.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returning false from shouldOverrideUrlLoading lets this WebView load clicked links itself,
     * so navigation stays in the view; the two page callbacks only defer to the base class.
     */
    @SuppressWarnings("deprecation")
    private class publicProfileWeb extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }
    }
}
