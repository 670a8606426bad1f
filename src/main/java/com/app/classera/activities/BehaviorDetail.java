/*
 * Shows one behavior record, picked from a list passed in the intent, and lets the user open or
 * download its attachment. onCreate reads the list and index, fills the text views, and wires the
 * download button when an attachment address is present. Image addresses open in an outside
 * viewer. Other addresses load in an off-screen WebView, whose download listener hands the file to
 * the system download manager. On Android 6 and later this happens only after the storage
 * permission is checked or requested, and the permission result handler finishes any download that
 * had to wait, using the same record index.
 */
package com.app.classera.activities;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.classera.R;
import com.app.classera.database.oop.BehaviorModle;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.SessionManager;
import com.app.classera.util.ShowToastMessage;

import java.util.List;
import java.util.Random;

public class BehaviorDetail extends AppCompatActivity {
    @Bind(R.id.course_value)
    TextView courseValue;
    @Bind(R.id.behavior_value)
    TextView behaviorValue;
    @Bind(R.id.details_value)
    TextView detailsValue;
    @Bind(R.id.points_value)
    TextView pointsValue;
    @Bind(R.id.action_value)
    TextView actionValue;
    @Bind(R.id.register_value)
    TextView registerValue;
    @Bind(R.id.date_value)
    TextView dateValue;
    @Bind(R.id.download_btn)
    Button downloadBtn;
    private SessionManager mainURLAndAccessToken;
    /**
     * This list and the index below are read once in onCreate, then reused by the click, download
     * and permission callbacks.
     */
    List<BehaviorModle> behaviorModle;
    /**
     * Language code derived from the device language.
     */
    private String lang, language;
    int pos;
    /**
     * Holds at most one WebView: a new one is created on each button tap, and the previous one is
     * destroyed before it and in onDestroy.
     */
    private WebView myWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_behavior);
        ButterKnife.bind(this);

        mainURLAndAccessToken = new SessionManager(this, "URLANDACCESS");


        DeviceLanguage deviceLanguage = new DeviceLanguage();
        language = deviceLanguage.getDeviceLanguage();
        // Any device language other than english maps to ara, which makes the Arabic course title
        // preferred below.
        if (language.equalsIgnoreCase("english"))
            lang = "eng";
        else
            lang = "ara";

        try {
            // The list comes from the arary extra and the index from pos, which defaults to 0. A
            // missing list or an out-of-range index throws, and the outer catch then leaves every
            // field below unset.
            behaviorModle = (List<BehaviorModle>) getIntent().getSerializableExtra("arary");
            pos = getIntent().getIntExtra("pos", 0);

            setTitle(behaviorModle.get(pos).getBehavior_group_title());

            // The button is made visible only when the attachment address is something other than
            // -, null or empty text. A null address throws here, and the outer catch skips the
            // rest of onCreate.
            if (!behaviorModle.get(pos).getAttachment_url().equalsIgnoreCase("-") &&
                    !behaviorModle.get(pos).getAttachment_url().equalsIgnoreCase("null") &&
                    !behaviorModle.get(pos).getAttachment_url().equalsIgnoreCase(null) &&
                    !behaviorModle.get(pos).getAttachment_url().equalsIgnoreCase("")) {
                downloadBtn.setVisibility(View.VISIBLE);
                downloadBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (myWebView != null) {
                            myWebView.destroy();
                        }
                        myWebView = new WebView(BehaviorDetail.this);
                        // Addresses containing .jpg, .jpeg, .gif or .png anywhere open with
                        // ACTION_VIEW and never reach the download listener. Any other address is
                        // loaded so that the server's response can trigger onDownloadStart.
                        if (behaviorModle.get(pos).getAttachment_url().contains(".jpg") ||
                                behaviorModle.get(pos).getAttachment_url().contains(".jpeg") ||
                                behaviorModle.get(pos).getAttachment_url().contains(".gif") ||
                                behaviorModle.get(pos).getAttachment_url().contains(".png")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(behaviorModle.get(pos).getAttachment_url()));
                            startActivity(intent);
                        } else {
                            myWebView.loadUrl(behaviorModle.get(pos).getAttachment_url());
                        }
                        myWebView.setDownloadListener(new DownloadListener() {
                            @Override
                            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                                Random r = new Random();
                                // The number in the file name is 1 to 50. For example, nextInt(50)
                                // returning 6 gives 7, saved as behavior-7 on Android 6 and later
                                // or as 7-behavior before it. The download always uses the
                                // record's attachment address, not the url argument.
                                int i1 = r.nextInt(50) + 1;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    requestPermission(behaviorModle.get(pos).getAttachment_url(), "behavior-" + i1);
                                } else {
                                    downloadAttachment(behaviorModle.get(pos).getAttachment_url(), i1 + "-behavior");

                                    new ShowToastMessage(BehaviorDetail.this, getResources().getString(R.string.downstart));
                                    ShowToastMessage.showToast();
                                }
                            }
                        });
                    }
                });
            }

            try {
                if (lang.equalsIgnoreCase("eng")) {
                    if (behaviorModle.get(pos).getCourse_title().equalsIgnoreCase("-")) {
                        courseValue.setText(behaviorModle.get(pos).getCourse_title_ara().equalsIgnoreCase("null") ? "-" : behaviorModle.get(pos).getCourse_title_ara());
                    } else {
                        courseValue.setText(behaviorModle.get(pos).getCourse_title().equalsIgnoreCase("null") ? "-" : behaviorModle.get(pos).getCourse_title());

                    }

                } else {
                    if (behaviorModle.get(pos).getCourse_title_ara().equalsIgnoreCase("-")) {
                        courseValue.setText(behaviorModle.get(pos).getCourse_title().equalsIgnoreCase("null") ? "-" : behaviorModle.get(pos).getCourse_title());
                    } else {
                        courseValue.setText(behaviorModle.get(pos).getCourse_title_ara().equalsIgnoreCase("null") ? "-" : behaviorModle.get(pos).getCourse_title_ara());

                    }
                }

            } catch (Exception e) {
                courseValue.setText("-");
            }
            behaviorValue.setText(behaviorModle.get(pos).getBehavior_title());
            detailsValue.setText(behaviorModle.get(pos).getDetails());
            pointsValue.setText(behaviorModle.get(pos).getAction_point());
            actionValue.setText(behaviorModle.get(pos).getAction_title());
            registerValue.setText(behaviorModle.get(pos).getTeacher_first_name() + " " + behaviorModle.get(pos).getTeacher_family_name());
            dateValue.setText(behaviorModle.get(pos).getDate());
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the last WebView created by a tap, if any, before the activity is torn down.
        if (myWebView != null) {
            myWebView.destroy();
            myWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Asking for the permission of downloading files.
     */
    public void requestPermission(String url, String name) {
        // When permission is missing, this only asks for it and returns. The download then happens
        // in onRequestPermissionsResult, which builds its own file name, so the name passed here
        // is not used on that path.
        if (!isStoragePermissionGranted()) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_WRITE_STORAGE);
        } else {
            new ShowToastMessage(this, getResources().getString(R.string.downstart));
            ShowToastMessage.showToast();
            downloadAttachment(url, name);
        }
    }

    /**
     * Request code that onRequestPermissionsResult checks to recognise this request.
     */
    private final static int MY_PERMISSIONS_REQUEST_WRITE_STORAGE = 1;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            // A cancelled dialog can give an empty grantResults, which throws here and shows the
            // same approval message as a denial. On approval, the file is named behavior, a space,
            // and a new number from 1 to 50.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && requestCode == MY_PERMISSIONS_REQUEST_WRITE_STORAGE) {
                Random r = new Random();
                int i1 = r.nextInt(50) + 1;
                new ShowToastMessage(this, getResources().getString(R.string.downstart));
                ShowToastMessage.showToast();
                downloadAttachment(behaviorModle.get(pos).getAttachment_url(), "behavior " + i1);

            } else {
                new ShowToastMessage(this, "Please Approve Permission");
                ShowToastMessage.showToast();
            }
        } catch (Exception e) {
            new ShowToastMessage(this, "Please Approve Permission");
            ShowToastMessage.showToast();
        }
    }

    /**
     * Checks whether the permission to write to external storage is granted.
     */
    public boolean isStoragePermissionGranted() {
        // Returns false below Android 6, where the permission is granted at install time. The one
        // caller in this class runs only on Android 6 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * A function to download the file that stored in the back-end server to the user's phone.
     *
     * @param url  address of the file to download
     * @param name file name in the downloads directory
     */
    public void downloadAttachment(String url, String name) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // Saves the file under the given name in the public Downloads folder, marks it for media
        // scanning, and shows a notification during the download and after it completes.
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
        DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        dm.enqueue(request);
    }
}
