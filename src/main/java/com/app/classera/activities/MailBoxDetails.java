/*
 * Shows a single mailbox message. It reads the message id and type from the launching intent, then
 * loads the message: online it clears the stored detail rows and attachments, fetches fresh ones
 * with MailBoxDetailAsync and fills the views when the task reports "DONE"; offline it shows
 * whatever detail row is already stored. The loaded list is shared state, and init, the reply
 * listener and the attachment handlers all read its first element, so they run only after it is
 * filled. Image-like attachments open in a viewer and others go through DownloadManager, with a
 * storage permission request on API 23 and above. downloadLink and downloadFileName carry a
 * pending download across the permission callback.
 */
package com.app.classera.activities;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.classera.MainActivity;
import com.app.classera.R;
import com.app.classera.SplashScreen;
import com.app.classera.adapting.MultiUsersAdapter;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.MailBox;
import com.app.classera.database.oop.MailBoxAttachemnts;
import com.app.classera.serverside.connection.connectivity.Connection;
import com.app.classera.serverside.requests.ApiRequestsHelper;
import com.app.classera.serverside.requests.MailBoxDetailAsync;
import com.app.classera.util.AppController;
import com.app.classera.util.SessionManager;
import com.app.classera.util.ShowToastMessage;
import com.app.classera.util.imageutil.ImageLoad;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.ArrayList;

public class MailBoxDetails extends AppCompatActivity {
    /**
     * Rows read back from the local store for the detail type; only index 0 is used, so it must be
     * non-empty before init runs or reply is tapped.
     */
    private ArrayList<MailBox> mailbox;
    /**
     * Filled from the extras "msgId", "cond", "type" and "father"; messageId and type are passed
     * to the detail request and type also decides whether reply stays visible.
     */
    private String messageId, key, type, father;
    /**
     * Loaded from the database in init; both attachment click paths index into this list.
     */
    private ArrayList<MailBoxAttachemnts> attachments;
    private DBHelper DB;
    @Bind(R.id.nametxt)
    TextView fromName;
    @Bind(R.id.titletxt)
    TextView title;
    @Bind(R.id.bodytxt)
    TextView body;
    @Bind(R.id.datetxt)
    TextView date;
    @Bind(R.id.userimg)
    ImageView userImage;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.rep_img)
    ImageView replyMessage;
    @Bind(R.id.multi_users)
    ListView multiUsers;
    @Bind(R.id.mail_attachment_btn)
    Button attachmentDownload;
    /**
     * Pending download: set by downloadMethod and by requestPermission, and read when the
     * permission result arrives.
     */
    String downloadLink, downloadFileName;
    /**
     * Parallel lists rebuilt each time the multi-attachment dialog opens, where position i holds
     * the url and file name of attachment i.
     */
    ArrayList<String> urls, names;
    @Bind(R.id.body_web_view)
    WebView bodyWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views must be inflated before ButterKnife binds them, extras must be
        // read before the fetch uses messageId and type, and declare must create DB before
        // getTheDetails touches it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_box_details);
        ButterKnife.bind(this);
        // Installs a process-wide default cookie handler for java.net connections.
        CookieHandler.setDefault(new CookieManager());

        getMessageId();
        AppController.getInstance().trackScreenView("Messages Details Activity");

        declare();

        getTheDetails();

        // Hides reply for sent messages. A null type or missing "ty" extra throws here; the
        // exception is swallowed and the button stays visible.
        try {
            if (type.equals("sent") || getIntent().getStringExtra("ty").equalsIgnoreCase("sentx")) {
                replyMessage.setVisibility(ImageView.INVISIBLE);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Reply opens ReplayMessageActivity prefilled from the first stored row, with the sender as
     * recipient. It is attached only on the online "DONE" path, so offline the button does
     * nothing.
     */
    private void setAListener() {
        replyMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(MailBoxDetails.this, ReplayMessageActivity.class)
                        .putExtra("msgId", messageId)
                        .putExtra("toname", mailbox.get(0).getFullname())
                        .putExtra("toimgurl", mailbox.get(0).getSenderphtoto())
                        .putExtra("title", mailbox.get(0).getTitle())
                        .putExtra("recId", mailbox.get(0).getSenderid())
                );
            }
        });
    }

    private void getTheDetails() {
        new Connection(this);
        // When online, old detail rows and attachments are deleted before the fetch, so what init
        // reads back afterwards belongs only to this message.
        if (Connection.isOnline()) {
            DB.deleteMailbox("type='detail'");
            DB.deleteMailBoxAttachemnt();
            MailBoxDetailAsync asy = new MailBoxDetailAsync(MailBoxDetails.this, messageId, type);
            asy.asyncDone(new MailBoxDetailAsync.asyncDoneLoading() {
                @Override
                public void onFinish(String done) {
                    Log.d("MD S: ", done);
                    // "DONE" means the task has stored the detail, which is then read back by
                    // type; statuses other than "DONE" and "logout" are only logged.
                    if (done.equals("DONE")) {
                        mailbox = DB.getMessagesByType("WHERE type='detail'");
                        init();
                        setAListener();
                    } else if (done.equals("logout")) {
                        // On "logout" all local data is wiped and the splash screen starts in a
                        // fresh task, clearing this activity's back stack.
                        DB.deleteAllData();
                        startActivity(new Intent(MailBoxDetails.this, SplashScreen.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        new ShowToastMessage(MailBoxDetails.this, "Please provide a valid OAuth token");
                        ShowToastMessage.showToast();
                    }
                }
            });

            // Runs on the serial executor, so it queues behind any other AsyncTask on that same
            // executor.
            asy.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Void[0]);
        } else {
            // Offline, a detail row left over from an earlier load is shown with an offline
            // notice; with none, only a connection message appears and the views stay empty.
            mailbox = DB.getMessagesByType("WHERE type='detail'");
            if (mailbox.size() != 0) {
                init();
                new ShowToastMessage(MailBoxDetails.this, getResources().getString(R.string.urwoff) + " " + getResources().getString(R.string.con));
                ShowToastMessage.showToast();
            } else {
                new ShowToastMessage(MailBoxDetails.this, getResources().getString(R.string.con));
                ShowToastMessage.showToast();
            }
        }
    }

    /**
     * Fills the views from mailbox index 0 and sets up attachment handling, so it must not run on
     * an empty list.
     */
    private void init() {

        // A sender photo value of "multi" marks a message with several participants, whose full
        // name holds a comma-separated list: "A,B,C" gives three list rows and hides the single
        // name field.
        if (mailbox.get(0).getSenderphtoto().equalsIgnoreCase("multi")) {

            multiUsers.setVisibility(ListView.VISIBLE);

            fromName.setVisibility(TextView.GONE);

            String fullname = mailbox.get(0).getFullname();
            String[] names = fullname.split(",");
            multiUsers.setAdapter(new MultiUsersAdapter(MailBoxDetails.this, names));
        } else {

            multiUsers.setVisibility(ListView.GONE);

            fromName.setVisibility(TextView.VISIBLE);
            fromName.setText(mailbox.get(0).getFullname());
        }

        fromName.setMovementMethod(new ScrollingMovementMethod());
        title.setText(mailbox.get(0).getTitle());
        setTitle(mailbox.get(0).getTitle());
        getSupportActionBar().setElevation(1);

        // Strips markup for the plain text view: complete tags first, then a "<" running to a line
        // end, then any text up to a leftover ">", then two entities. Example: "<p>Hi&nbsp;&amp;
        // bye</p>" loses both tags, giving "Hi&nbsp;&amp; bye", then "Hi &amp; bye", then "Hi &
        // bye".
        String bodyText = mailbox.get(0).getBody().replaceAll("<(.*?)\\>", "")  // Remove HTML tag
                .replaceAll("<(.*?)\\n", "")  // Remove HTML tag
                .replaceAll("(.*?)\\>", "") // Remove Partial HTML tag
                .replaceAll("&nbsp;", " ") // Replace non-breaking space entity
                .replaceAll("&amp;", "&"); // Replace ampersand entity
        body.setText(bodyText);

        // Only the text before the first space of the created value is shown; a value with no
        // space is shown whole.
        String splitd[] = mailbox.get(0).getCreated().split(" ");

        date.setText(splitd[0]);

        // Multi-participant messages get a fixed group icon instead of loading a sender photo.
        if (mailbox.get(0).getSenderphtoto().equalsIgnoreCase("multi")) {
            userImage.setImageResource(R.drawable.icon_m_ids);
        } else {
            new ImageLoad(MailBoxDetails.this, mailbox.get(0).getSenderphtoto(), userImage);
            ImageLoad.loadImageByUrlOval();
        }
        // On the online path this table was cleared before the fetch, so these are this message's
        // attachments; the button appears only when there is at least one.
        attachments = DB.getAttachemntsInMailBox();

        if (!attachments.isEmpty()) {
            attachmentDownload.setVisibility(Button.VISIBLE);
        } else {
            attachmentDownload.setVisibility(Button.GONE);
        }

        // The web view gets the raw HTML body, while the text view above shows the stripped
        // version.
        String htmlpagebody = mailbox.get(0).getBody();
        Log.d("BODY ", htmlpagebody);

        // JavaScript and file access are turned off for the rendered message body.
        bodyWebView.getSettings().setJavaScriptEnabled(false);
        bodyWebView.setWebChromeClient(new WebChromeClient());

        bodyWebView.getSettings().setAllowFileAccess(false);
        bodyWebView.getSettings().setLoadsImagesAutomatically(true);

        bodyWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        bodyWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        bodyWebView.getSettings().setMediaPlaybackRequiresUserGesture(true);

        bodyWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        bodyWebView.getSettings().setPluginState(WebSettings.PluginState.ON);

        bodyWebView.loadDataWithBaseURL("app:htmlPage24", htmlpagebody, "text/html", "UTF-8", null);

        // Exactly one attachment is handled directly, while zero or several lead to the chooser
        // dialog.
        attachmentDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (attachments.size() == 1) {
                    WebView webView = new WebView(MailBoxDetails.this);
                    // The match is by substring, so ".png" anywhere in the url counts. Image-like
                    // urls open through an ACTION_VIEW intent, and others are loaded in an
                    // off-screen WebView whose download listener starts the download.
                    if (attachments.get(0).getUrl().contains(".jpg") ||
                            attachments.get(0).getUrl().contains(".jpeg") ||
                            attachments.get(0).getUrl().contains(".gif") ||
                            attachments.get(0).getUrl().contains(".png")) {
                        String url = attachments.get(0).getUrl();
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    } else {
                        webView.loadUrl(attachments.get(0).getUrl());
                    }
                    webView.setDownloadListener(new DownloadListener() {
                        @Override
                        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                            // On API 23 and above the storage permission is checked or requested
                            // first; on older versions it is granted at install, so the download
                            // starts at once.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                requestPermission(attachments.get(0).getUrl(), attachments.get(0).getFileName());
                            } else {
                                downloadAttachment(attachments.get(0).getUrl(), attachments.get(0).getFileName());
                                new ShowToastMessage(MailBoxDetails.this, getResources().getString(R.string.downstart));
                                ShowToastMessage.showToast();
                            }
                        }
                    });
                } else {
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(MailBoxDetails.this);
                    builder.setTitle(MailBoxDetails.this.getString(R.string.download));
                    urls = new ArrayList<>();
                    names = new ArrayList<>();
                    // Builds the url and name lists in step, so dialog row positions match
                    // attachment indexes.
                    for (int i = 0; i < attachments.size(); i++) {
                        urls.add(i, attachments.get(i).getUrl());
                        names.add(i, attachments.get(i).getFileName());
                    }
                    ArrayAdapter items = new ArrayAdapter<String>(MailBoxDetails.this, android.R.layout.simple_list_item_1, names);
                    builder.setNegativeButton(MailBoxDetails.this.getString(R.string.ignor), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setAdapter(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int item) {
                            // The tapped row's position indexes straight into attachments, which
                            // works because names was filled in the same order.
                            downloadMethod(attachments.get(item).getUrl(), attachments.get(item).getFileName());
                        }

                    });
                    builder.show();
                }
            }
        });
    }

    /**
     * Does for a chosen attachment what the single-attachment path does. It first stores url and
     * name in fields, so both the listener and a later permission result download the chosen file.
     */
    private void downloadMethod(String stringURL, String fileName) {

        downloadLink = stringURL;
        downloadFileName = fileName;

        WebView webView = new WebView(MailBoxDetails.this);
        if (stringURL.contains(".jpg") ||
                stringURL.contains(".jpeg") ||
                stringURL.contains(".gif") ||
                stringURL.contains(".png")) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(stringURL));
            startActivity(i);
        } else {
            webView.loadUrl(stringURL);
        }

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermission(downloadLink, downloadFileName);
                } else {
                    downloadAttachment(downloadLink, downloadFileName);
                    new ShowToastMessage(MailBoxDetails.this, getResources().getString(R.string.downstart));
                    ShowToastMessage.showToast();
                }
            }
        });
    }

    public void requestPermission(String url, String fileName) {
        // When permission is missing, the pending download is stored and the permission is
        // requested with request code 1, which onRequestPermissionsResult checks. When it is
        // already granted, the download starts right away.
        if (!isStoragePermissionGranted()) {
            // Remember the pending download so it can start once permission is granted
            downloadLink = url;
            downloadFileName = fileName;
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        } else {
            new ShowToastMessage(MailBoxDetails.this, getResources().getString(R.string.downstart));
            ShowToastMessage.showToast();
            downloadAttachment(url, fileName);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        try {
            // Index 0 is the single storage permission requested. An empty result array, as when
            // the request is cancelled, throws and is caught, showing the same approval prompt.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && requestCode == 1) {
                new ShowToastMessage(MailBoxDetails.this, getResources().getString(R.string.downstart));
                ShowToastMessage.showToast();
                downloadAttachment(downloadLink, downloadFileName);
            } else {
                new ShowToastMessage(MailBoxDetails.this, "Please Approve Permission");
                ShowToastMessage.showToast();
            }
        } catch (Exception e) {
            new ShowToastMessage(MailBoxDetails.this, "Please Approve Permission");
            ShowToastMessage.showToast();
        }
    }


    /**
     * checkSelfPermission needs API 23, and each caller checks the version before calling this.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean isStoragePermissionGranted() {
        return (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }


    /**
     * Hands the transfer to the system DownloadManager, saving into the public Downloads folder
     * under filename with a notification shown during and after the download. The transfer then
     * runs outside this activity.
     */
    public void downloadAttachment(String url, String filename) {
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);
        DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        dm.enqueue(request);
    }

    /**
     * getStringExtra gives null for a missing extra rather than throwing. Only an exception sets
     * messageId to "0", and it then skips the notification update.
     */
    private void getMessageId() {

        try {
            Intent intentt = getIntent();
            messageId = intentt.getStringExtra("msgId");
            key = intentt.getStringExtra("cond");
            type = intentt.getStringExtra("type");
            father = intentt.getStringExtra("father");
        } catch (Exception e) {
            messageId = "0";
            return;
        }
        try {
            // Passes the "uuid" extra to updateNotification; any failure there is ignored so the
            // screen still opens.
            ApiRequestsHelper api = new ApiRequestsHelper(this);
            api.updateNotification(getIntent().getStringExtra("uuid"));
        } catch (Exception e) {
        }
    }

    private void declare() {
        // The toolbar must be the action bar before init calls getSupportActionBar and setTitle.
        setSupportActionBar(toolbar);

        DB = new DBHelper(this);

    }

    @Override
    public void onBackPressed() {
        // The default handling runs first and finishes this screen, and another screen is then
        // launched. When the push flag is "yes", the main or parent screen opens and the push
        // session is deleted, so later back presses take the other branch. Otherwise MainActivity
        // opens with "msgBack" set to "backToList". An exception, such as a missing session value,
        // falls back to the main or parent screen.
        super.onBackPressed();
        try {
            SessionManager pushSession = new SessionManager(MailBoxDetails.this, "IsPush");
            String isPush = pushSession.getSessionByKey("push");
            if (isPush.equalsIgnoreCase("yes")) {
                if (!isParentView()) {
                    startActivity(new Intent(MailBoxDetails.this, MainActivity.class));
                } else {
                    startActivity(new Intent(MailBoxDetails.this, ParentActivity.class));
                }
                pushSession.deleteSession();
            } else {
                if (!isParentView()) {
                    startActivity(new Intent(MailBoxDetails.this, MainActivity.class).putExtra("msgBack", "backToList"));
                } else {
                    startActivity(new Intent(MailBoxDetails.this, MainActivity.class).putExtra("msgBack", "backToList"));
                }
            }
        } catch (Exception ee) {
            if (!isParentView()) {
                startActivity(new Intent(MailBoxDetails.this, MainActivity.class));
            } else {
                startActivity(new Intent(MailBoxDetails.this, ParentActivity.class));
            }
        }
    }

    /**
     * True only when the stored "ParentId" session value equals "3"; any other value gives false.
     */
    public boolean isParentView() {
        SessionManager sessionManager = new SessionManager(this, "ParentView");
        String ParentId = sessionManager.getSessionByKey("ParentId");
        boolean isParentView = false;
        if (ParentId.equals("3")) {
            isParentView = true;
        }
        return isParentView;
    }


    /**
     * Loads each navigated url in the same view and registers a "login" JavaScript object whose
     * performClick only logs, while page start and finish are printed to standard output.
     */
    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            view.addJavascriptInterface(new Object() {
                @JavascriptInterface
                public void performClick() throws Exception {
                    Log.d("LOGIN::", "Clicked");
                }
            }, "login");
            return true;
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            System.out.println("started");
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            System.out.println("ends");
            super.onPageFinished(view, url);
        }
    }

}
