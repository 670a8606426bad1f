/*
 * Downloads a report card PDF without displaying it. onCreate builds the download link from the
 * session's base URL and access part plus the rid and sid intent extras, and adds the child's id
 * for a parent session. When online, init loads the auth session and hands the link to
 * DownloadManager, asking for storage permission first on API 23 and above. Offline, the activity
 * stays open with the connection message shown.
 */
package com.app.classera.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.classera.R;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.User;
import com.app.classera.serverside.connection.connectivity.Connection;
import com.app.classera.util.SessionManager;
import com.app.classera.util.ShowToastMessage;
import com.app.classera.utilclass.CustomParam;

import java.util.ArrayList;

public class ReportCardWV extends AppCompatActivity {

    /**
     * conn becomes visible only when the device is offline at startup.
     */
    @Bind(R.id.public_profile_url_web) WebView web;
    private String url;
    /**
     * Created in init(); downloadAttachment reads it for the Authtoken header, and init always
     * runs before any download.
     */
    private SessionManager auth;
    private DBHelper DB;
    private SessionManager childId;
    private SessionManager cooke;
    private SessionManager mainURLAndAccessToken;
    @Bind(R.id.txtcon) TextView conn;
    String link;
    private ArrayList<User> userInfo;
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_public_profile);
        ButterKnife.bind(this);
        mainURLAndAccessToken = new SessionManager(this
                , "URLANDACCESS");
        childId = new SessionManager(this , "ChildState");
        // Parent example:
        // base/ReportCards/student_download_pdf_from_mobile/?<access>&rid=<rid>&semester=<sid>&user_id=<childId>;
        // other users get the same URL without user_id. A missing extra is appended as the text
        // "null".
        if (isParentView()){
            link = ((CustomParam.school == CustomParam.SCHOOL.CLASSERA ) ?
                    mainURLAndAccessToken.getSessionByKey
                            ("url"): "https://api.school-portal.example/") +
                    "/ReportCards/student_download_pdf_from_mobile/?" +
                    ((CustomParam.school == CustomParam.SCHOOL.CLASSERA) ?
                            mainURLAndAccessToken.getSessionByKey
                                    ("acc"): "access_token=YOUR_ACCESS_TOKEN") +
        "&rid=" + getIntent().getStringExtra("rid") + "&semester=" +
                    getIntent().getStringExtra("sid")+"&user_id="+
                    childId.getSessionByKey("childId");
        } else {
            link = ((CustomParam.school == CustomParam.SCHOOL.CLASSERA ) ?
                    mainURLAndAccessToken.getSessionByKey
                            ("url"): "https://api.school-portal.example/") +
                    "/ReportCards/student_download_pdf_from_mobile/?" +
                    ((CustomParam.school == CustomParam.SCHOOL.CLASSERA) ?
                            mainURLAndAccessToken.getSessionByKey
                                    ("acc"): "access_token=YOUR_ACCESS_TOKEN") +
        "&rid=" + getIntent().getStringExtra("rid") + "&semester=" +
                    getIntent().getStringExtra("sid");
        }
        // Offline, init never runs, so no download is attempted and the activity stays on screen.
        new Connection(this);
        if (Connection.isOnline()){
            init();
        }else {
            conn.setVisibility(View.VISIBLE);
            new ShowToastMessage(this, getResources().getString(R.string.con));
            ShowToastMessage.showToast();
        }
    }

    /**
     * True only when the ParentView store holds "3" under ParentId; any other value builds the
     * link without user_id.
     */
    public boolean isParentView() {
        SessionManager user_type = new SessionManager(ReportCardWV.this, "ParentView");
        if (user_type.getSessionByKey("ParentId").equals("3")) {
            return true;
        }else {
            return false;
        }
    }

    /**
     * Finishes only when it starts the download itself; after a permission request,
     * onRequestPermissionsResult finishes instead.
     */
    public void requestPermission() {
        if (!isStoragePermissionGranted()){
            ActivityCompat.requestPermissions(this,
                    new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
        } else {
            downloadAttachment(link);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            // An empty grantResults from a cancelled request throws here and is handled like a
            // denial.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && requestCode == 1){
                downloadAttachment(link);
            } else {
                new ShowToastMessage(this,
                        "Please Approve Permission");
                ShowToastMessage.showToast();
            }
        }catch (Exception e){
            new ShowToastMessage(this,
                    "Please Approve Permission");
            ShowToastMessage.showToast();
        }
        // Runs after a grant, a denial or a cancellation alike, so the activity closes once the
        // dialog is answered.
        finish();
    }

    @TargetApi(Build.VERSION_CODES.M)
    public boolean isStoragePermissionGranted() {
        return checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Every report is saved as report-card.pdf in the public Downloads folder, and DownloadManager
     * sends the Authtoken header with the request.
     */
    public void downloadAttachment(String attachmentUrl) {
        DownloadManager.Request request = new
                DownloadManager.Request(Uri.parse(attachmentUrl));
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility
                (DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS
                , "report-card.pdf");
        request.addRequestHeader("Authtoken" , auth.getSessionByKey("auth"));
        DownloadManager mgr =(DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);
        mgr.enqueue(request);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);

        }
        return true;
    }

    /**
     * Returning false lets the WebView load each navigation itself; the page callbacks only call
     * through to WebViewClient.
     */
    private class publicProfileWeb extends WebViewClient{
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

    /**
     * auth must be created here, before either download path, because downloadAttachment reads it.
     */
    private void init() {
        DB = new DBHelper(ReportCardWV.this);
        userInfo = DB.getUserLogined();
        auth = new SessionManager(this,"Auth");
        // API 23 and above goes through the runtime permission check; on older versions storage
        // access is granted at install time, so the download starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            requestPermission();
        } else {
            downloadAttachment(link);
            finish();
        }
        // The activity closes right after the download is started, or once the permission result
        // arrives. An enqueued download keeps running in DownloadManager.
    }
}
