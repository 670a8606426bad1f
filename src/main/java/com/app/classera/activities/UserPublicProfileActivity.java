/*
 * Shows a user's public profile page in a WebView, but only when the device is online; otherwise
 * it shows a text notice and a toast. init picks the profile id from the parent session or from
 * the logged-in user in the local database, then loads the page. The inner WebViewClient keeps
 * every navigation on the profile page and, after each page finishes, runs a script that trims it.
 * The client reads userInfo, so it relies on init having filled it.
 */
package com.app.classera.activities;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.classera.R;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.User;
import com.app.classera.serverside.connection.connectivity.Connection;
import com.app.classera.util.AppController;
import com.app.classera.util.SessionManager;
import com.app.classera.util.ShowToastMessage;

import java.util.ArrayList;

public class UserPublicProfileActivity extends AppCompatActivity {
    private String url;
    private DBHelper DB;
    private ArrayList<User> userInfo;
    @Bind(R.id.public_profile_url_web)
    WebView web;
    @Bind(R.id.txtcon)
    TextView conn;
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_public_profile);
        ButterKnife.bind(this);
        AppController.getInstance().trackScreenView("Public Profile Activity");
        Connection connection = new Connection(UserPublicProfileActivity.this);
        // When offline, init never runs, so no page is loaded and DB, userInfo and url stay null.
        if (connection.isOnline()) {
            init();
        } else {
            conn.setVisibility(View.VISIBLE);
            new ShowToastMessage(this, getResources().getString(R.string.con));
            ShowToastMessage.showToast();
        }

    }

    private void init() {
        DB = new DBHelper(this);
        userInfo = DB.getUserLogined();
        // In parent view the URL ends with fId from the Father session; otherwise it ends with the
        // user id of the first row from getUserLogined, so that list must not be empty.
        if (new SessionManager(this, "ParentView").isParentView() == true) {
            url = "https://me.school-portal.example/PublicProfiles/index/" + new SessionManager(this, "Father").getSessionByKey("fId");
        } else {
            url = "https://me.school-portal.example/PublicProfiles/index/" + userInfo.get(0).getUserid();

        }
        // The client is set and JavaScript enabled before loadUrl, so the onPageFinished script
        // already runs on the first page.
        web.setWebViewClient(new publicProfileWeb());
        web.getSettings().setJavaScriptEnabled(true);
        web.clearCache(true);
        web.clearHistory();
        web.loadUrl(url);
        // Cookies are cleared after the load has started, and a failure here is ignored without
        // stopping the page.
        try {
            CookieManager.getInstance().removeAllCookie();
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private class publicProfileWeb extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        /**
         * Every navigation leads back to the profile URL. If the requested URL equals it,
         * returning false lets the WebView load it; any other link loads the profile URL instead
         * and returns true to cancel the original. In parent view the id here comes from childId
         * in the ChildState session, not from the Father session used in init.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String target;
            if (new SessionManager(UserPublicProfileActivity.this, "ParentView").isParentView() == true) {
                target = "https://me.school-portal.example/PublicProfiles/index/" + new SessionManager(UserPublicProfileActivity.this, "ChildState").childId();

            } else {
                target = "https://me.school-portal.example/PublicProfiles/index/" + userInfo.get(0).getUserid();
            }
            if (target.equals(url)) {
                return false;
            }
            view.loadUrl(target);
            web.loadUrl("javascript: void(0)");
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hide the page's navigation and sidebar and disable its links
            web.loadUrl("javascript: function removed(){var x = document.getElementsByClassName('navbar-inner');x[0].style.display='none'; document.getElementById('sidebar').style.visibility = 'hidden';$('a').attr('href',  'javascript:;'); var z = document.getElementsByClassName('thank-you');z[0].style.lineHeight='73px'; }removed();");
        }
    }
}
