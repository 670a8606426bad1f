/*
 * Opens an assignment page of the school's web site inside a WebView, authenticated by the session
 * token in the query string. onCreate binds the views, opens the session stores through declare
 * and builds the url from the "assignment_id" extra. It then loads that url and installs a client
 * that hides parts of the site's layout after each page finishes.
 */
package com.app.classera.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.classera.R;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.SessionManager;
import com.app.classera.utilclass.CustomParam;

public class ExamAssignmentWebViewActivity extends AppCompatActivity {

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
        ButterKnife.bind(this);
        mainURLAndAccessToken = new SessionManager(this, "URLANDACCESS");
        declare();
        setTitle(getIntent().getStringExtra("title"));
        String urlString = "";
        // Classera builds take the host from the stored zone_web_url; if reading it throws, a
        // fixed host is used, and other schools always use that fixed host.
        if (CustomParam.school == CustomParam.SCHOOL.CLASSERA) {
            try {
                urlString = "https://" + mainURLAndAccessToken.getSessionByKey("zone_web_url") + "/courses/redirect_from_mobile?assignment_id=" + getIntent().getStringExtra("assignment_id") + "&authtoken=" + auth.getSessionByKey("auth");
            } catch (Exception e) {
                urlString = "https://v9.edu-portal.example/courses/redirect_from_mobile?assignment_id=" + getIntent().getStringExtra("assignment_id") + "&authtoken=" + auth.getSessionByKey("auth");

            }
        } else {
            urlString = "https://v9.edu-portal.example/courses/redirect_from_mobile?assignment_id=" + getIntent().getStringExtra("assignment_id") + "&authtoken=" + auth.getSessionByKey("auth");
        }

        // The chrome client overrides nothing, so default WebChromeClient behaviour applies.
        web.setWebChromeClient(new publicProfileWeb());
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setUseWideViewPort(true);
        web.clearCache(true);
        web.clearHistory();
        web.loadUrl(urlString);
        // Runs on every finished page load, so the same elements are hidden again on each page the
        // user moves to.
        web.setWebViewClient(new WebViewClient(){
            // Hide the site's navigation elements once the page has loaded
            @Override
            public void onPageFinished(WebView view, String url) {
                // Each lookup takes element 0 of its class, so a page lacking one of these classes
                // stops the script at that line and the later elements stay visible.
                web.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('navbar')[0].style.display=\"none\"; " +
                        "document.getElementsByClassName('page-breadcrumbs')[0].style.display=\"none\"; " +
                        "document.getElementsByClassName('col-lg-12 col-sm-12 col-xs-12')[0].style.display=\"none\";})()");
            }
        });


    }

    /**
     * Opens the session stores, with auth supplying the token used in the url; lang becomes "eng"
     * for an English device and "ara" otherwise.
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
     * Applies the same WebView settings as onCreate without loading any url.
     */
    private void init() {

        web.setWebChromeClient(new publicProfileWeb());

        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setUseWideViewPort(true);
        web.clearCache(true);
        web.clearHistory();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home in the action bar acts as back.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class publicProfileWeb extends WebChromeClient {
    }
}
