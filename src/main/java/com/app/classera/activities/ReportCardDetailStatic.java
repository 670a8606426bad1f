/*
 * Shows one report card: onCreate reads the report id from the intent and sends a GET to the
 * student-report endpoint, and parseStaticReportResponse takes the title, header, footer and file
 * URL from the JSON reply. initView shows the file inline when it is an image; otherwise it offers
 * a download button that loads the URL in a WebView, whose download callback hands the file to
 * DownloadManager, asking for storage permission first on API 23 and above.
 */
package com.app.classera.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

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
import com.app.classera.util.imageutil.ImageLoad;
import com.app.classera.utilclass.CustomParam;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ReportCardDetailStatic extends AppCompatActivity {

    @Bind(R.id.header_repo) TextView headerText;
    @Bind(R.id.repo_img) ImageView repoImage;
    @Bind(R.id.fotter_repo) TextView fotterText;
    @Bind(R.id.repo_download) Button downloadRepo;
    /**
     * auth supplies the Authtoken header; mainURLAndAccessToken supplies the base URL and the
     * access part of the query string.
     */
    private SessionManager auth;
    private SessionManager mainURLAndAccessToken;
    private SessionManager cooke;
    /**
     * lang is the code sent in the Cllang header: "eng" when the device language is "english" in
     * any letter case, otherwise "ara".
     */
    private String language;
    private String lang;
    /**
     * Filled by parseStaticReportResponse. title later becomes the saved file name, and link is
     * set only when the report is not an image.
     */
    private String footer;
    private String header;
    private String link;
    private String title;
    private String report_card_url;
    private String reportCardId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_card_detail_static);
        ButterKnife.bind(this);
        mainURLAndAccessToken = new SessionManager(ReportCardDetailStatic.this, "URLANDACCESS");
        // Installs a fresh in-memory CookieManager as the process-wide default for java.net HTTP
        // connections; each onCreate replaces the previous store.
        CookieHandler.setDefault(new CookieManager());
        // declare() must run before getReportDetail(), because it creates auth and sets lang, and
        // the request's getHeaders() reads both.
        declare();
        AppController.getInstance().trackScreenView("Report Cards Details Activity");
        getReportId();
        getReportDetail();
    }

    /**
     * Only queues the Volley request; the response and error callbacks run later, so the views are
     * filled after this method returns.
     */
    private void getReportDetail() {
        new Connection(this);
        // When offline, no request is made and only the connection toast appears.
        if (Connection.isOnline()){
            // A parent session adds the child id from the ChildState store as user_id; other users
            // send only report_id.
            boolean parentView = new SessionManager(ReportCardDetailStatic.this ,
                    "ParentView").isParentView();
            String url = "";
            String urlParent = "";
            if (parentView){
                String childid = new SessionManager(ReportCardDetailStatic.this,
                        "ChildState").childId();
                // For the CLASSERA school the base URL and access part come from the session;
                // other schools use fixed values. The access part follows "?" directly, giving
                // base/Users/get_student_report/?<access>&report_id=<id>&user_id=<child>.
                urlParent = (CustomParam.school == CustomParam.SCHOOL.CLASSERA ) ?
                        mainURLAndAccessToken.getSessionByKey
                                ("url"): "https://api.school-portal.example/";
                url = urlParent + "/Users/get_student_report/?" +
                        ((CustomParam.school == CustomParam.SCHOOL.CLASSERA ) ?
                        mainURLAndAccessToken.getSessionByKey
                                ("acc"):"access_token=YOUR_ACCESS_TOKEN") +
                        "&report_id="+reportCardId+
                        "&user_id="+childid;
            } else {
                String urlAfterLogin = (CustomParam.school == CustomParam.SCHOOL.CLASSERA ) ?
                        mainURLAndAccessToken.getSessionByKey
                                ("url"): "https://api.school-portal.example/";
                        url = urlAfterLogin + "/Users/get_student_report/?" +
                        ((CustomParam.school == CustomParam.SCHOOL.CLASSERA ) ?
                                mainURLAndAccessToken.getSessionByKey
                                        ("acc"):"access_token=YOUR_ACCESS_TOKEN") +
                        "&report_id="+reportCardId;
            }
            StringRequest reportCardRequest = new StringRequest(Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            parseStaticReportResponse(response);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Any network or HTTP error ends in this toast, and the views stay empty.
                    new ShowToastMessage(ReportCardDetailStatic.this,
                            "Could not load the report, please try again");
                    ShowToastMessage.showToast();
                }
            }
            ){
                // Volley calls getHeaders when the request is sent, so auth and lang are read at
                // that time, not when the request is built.
                @Override
                public Map<String, String> getHeaders(){
                    Map<String, String> params = new HashMap<>();
                    params.put("Authtoken", auth.getSessionByKey("auth"));
                    params.put("Cllang", lang);
                    return params;
                }
            };
            AppController.getInstance().addToRequestQueue(reportCardRequest);
        } else {
            new ShowToastMessage(this,getResources().getString(R.string.con));
            ShowToastMessage.showToast();
        }
    }

    /**
     * All four keys are required, because getString throws when a key is missing. That exception,
     * or a body that cannot be parsed, shows the failure toast, and initView is not called.
     */
    private void parseStaticReportResponse(String response) {
        try {
            JSONObject object = new JSONObject(response);
            title = object.getString("report_title");
            header = object.getString("header");
            footer = object.getString("footer");
            report_card_url = object.getString("report_card_url");
            initView(header,footer,report_card_url);
        } catch (Exception e){
            new ShowToastMessage(this,
                    "Could not load the report, please try again");
            ShowToastMessage.showToast();
        }
    }

    private void initView(String header, String footer, String report_card_url) {
        headerText.setText(header);
        fotterText.setText(footer);
        // Images are shown inline; any other report file is offered as a download
        if (report_card_url.contains(".jpg") || report_card_url.contains(".jpeg") ||
                report_card_url.contains(".gif") || report_card_url.contains(".png")){
            repoImage.setVisibility(View.VISIBLE);
            downloadRepo.setVisibility(View.GONE);
            ImageLoad loadPhoto = new ImageLoad(this,report_card_url,repoImage);
            loadPhoto.loadImageByUrlFull();
        } else {
            // Kept in a field so that the click listener and the permission callback can download
            // the same URL later.
            link = report_card_url;
            repoImage.setVisibility(View.GONE);
            downloadRepo.setVisibility(View.VISIBLE);
            downloadRepo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each click creates a WebView that is never added to the layout. Loading link
                    // in it lets the DownloadListener receive the file when the server sends one.
                    WebView webView = new WebView(ReportCardDetailStatic.this);
                    webView.loadUrl(link);
                    webView.setDownloadListener(new DownloadListener() {
                        @Override
                        public void onDownloadStart(String url, String userAgent, String contentDisposition
                                , String mimetype, long contentLength) {
                            // On API 23 and above, the download goes through requestPermission,
                            // which shows its own toast; on older versions it starts at once.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                requestPermission();
                            }else{
                                downloadAttachment(link);
                                new ShowToastMessage(ReportCardDetailStatic.this,
                                        getResources().
                                                getString(R.string.downstart));
                                ShowToastMessage.showToast();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Starts the download at once when the permission is already held; otherwise asks for it with
     * request code 1, which onRequestPermissionsResult checks.
     */
    public void requestPermission() {
        if (!isStoragePermissionGranted()){
            ActivityCompat.requestPermissions(this,
                    new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
        } else {
            new ShowToastMessage(this,
                    getResources().
                            getString(R.string.downstart));
            ShowToastMessage.showToast();
            downloadAttachment(link);
        }

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            // A cancelled request can give an empty grantResults; reading grantResults[0] then
            // throws, and the catch shows the same approval toast.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && requestCode == 1){
                new ShowToastMessage(this,
                        getResources().
                                getString(R.string.downstart));
                ShowToastMessage.showToast();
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
    }

    /**
     * checkSelfPermission exists only from API 23; this class reaches it only through
     * requestPermission, which is called only on API 23 and above.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean isStoragePermissionGranted() {
        return checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Saves the file in the public Downloads folder under the report title, with a notification
     * shown while running and after completion. title is set by then, because the button appears
     * only after a successful parse.
     */
    public void downloadAttachment(String attachmentUrl) {
        DownloadManager.Request request = new
                DownloadManager.Request(Uri.parse(attachmentUrl));
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility
                (DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS
                , title);
        DownloadManager mgr =(DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);
        mgr.enqueue(request);
    }

    /**
     * getStringExtra returns null when "repoId" is absent; "0" is used only if reading the intent
     * throws.
     */
    private void getReportId() {
        try {
            reportCardId = getIntent().getStringExtra("repoId");
        }catch (Exception e){
            reportCardId = "0";
        }
    }

    private void declare() {
        getSupportActionBar().setBackgroundDrawable(new
                ColorDrawable(getResources().
                getColor(R.color.colorPrimary)));
        auth = new SessionManager(ReportCardDetailStatic.this , "Auth");
        DeviceLanguage language = new DeviceLanguage();
        this.language = language.getDeviceLanguage();
        if (this.language.equalsIgnoreCase("english")){
            lang = "eng";
        }else{
            lang = "ara";
        }
        cooke = new SessionManager(ReportCardDetailStatic.this , "Cooke");
        try {
            setTitle(getIntent().getStringExtra("title"));
        } catch (Exception e){
            setTitle("Static report");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar home arrow acts like Back, and returning true marks it handled; other
        // items go to the superclass.
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);

        }
        return true;
    }
}
