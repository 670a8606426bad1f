/*
 * Shows one digital-library attachment, read from the local database by the "id" intent extra, and
 * styles the screen by its attachment type. The user can like it, mark it understood, download,
 * play or view it, and read or post comments. onCreate binds the views, then getAttachId reads the
 * extras, declare loads the logged-in user and wires the comment box, and getType picks the
 * per-type layout and calls init. init fills the header, wires the reaction toggles, clears the
 * stored comments and fetches page 1; scrolling to the end fetches further pages. Comments, counts
 * and reaction flags go both to DBHelper and, through ApiRequestsHelper, to the server, and most
 * handlers read row 0 of data, user and commentsData.
 */
package com.app.classera.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.classera.R;
import com.app.classera.SplashScreen;
import com.app.classera.adapting.AttachmentCommentAdapter;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.AttachmentComments;
import com.app.classera.database.oop.DigiLib;
import com.app.classera.database.oop.User;
import com.app.classera.serverside.connection.connectivity.Connection;
import com.app.classera.serverside.requests.ApiRequestsHelper;
import com.app.classera.util.AppController;
import com.app.classera.util.ListInsideScroll;
import com.app.classera.util.SessionManager;
import com.app.classera.util.ShowToastMessage;
import com.app.classera.util.Validation;
import com.app.classera.util.audioutil.AudioPlayer;
import com.app.classera.util.imageutil.ImageLoad;
import com.app.classera.utilclass.CustomParam;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.ArrayList;

public class DigitalLibraryDestailsActivity extends AppCompatActivity {

    /**
     * Id from the "id" extra. It is used in the database lookup, in reaction and comment requests,
     * and in local like and understand updates.
     */
    private String attachId;
    /**
     * Counter stored with a locally inserted pending comment: one more than the count held on the
     * first stored comment row, or 1 when that count can't be read.
     */
    private int newCommentsCount = 0;
    /**
     * True while a comment page request is running, so the scroll listener starts no second one.
     * It stays true after any response other than "DONE" or "logout", which stops further paging.
     */
    private boolean loadingMore = false;
    /**
     * Number of the most recently requested comment page. It starts at 1, the scroll listener
     * raises it, and getComments lowers it again when a load-more finds no connection.
     */
    private int noOfPages = 1;
    /**
     * Value of the "kind" extra; it is only compared with "pop" in
     * updateLikeAndUnderStandinAllList.
     */
    private String kind = "";
    /**
     * Logged-in user rows. Index 0 supplies the name, image and id for comments and reactions, so
     * the list must hold at least one row before setCommentSection runs.
     */
    private ArrayList<User> user;
    private DBHelper DB;
    private SessionManager mainURLAndAccessToken;
    /**
     * Library rows matching attachId. For every recognised type, getType and init read row 0.
     */
    private ArrayList<DigiLib> data;
    private AttachmentCommentAdapter adapter;
    /**
     * Comment rows last read back from the database. It stays null until the first page arrives or
     * a comment is posted.
     */
    private ArrayList<AttachmentComments> commentsData;
    /**
     * The views below are filled by the matching ViewBinder during ButterKnife.bind in onCreate,
     * so none of them may be touched before that call.
     */
    @Bind({R.id.bigiconattachment})
    ImageView biglogo;
    @Bind({R.id.likeattachment})
    ToggleButton likeicon;
    @Bind({R.id.understandattachment})
    ToggleButton understandicon;
    @Bind({R.id.userimgattachment})
    ImageView userCommentIcon;
    @Bind({R.id.photo})
    ImageView photoCase;
    @Bind({R.id.middlebuttonattachment})
    Button middleButton;
    @Bind({R.id.courseattachment})
    TextView courseName;
    @Bind({R.id.likecountattachment})
    TextView likeCount;
    @Bind({R.id.timeattachment})
    TextView time;
    @Bind({R.id.postedbyattachment})
    TextView postedby;
    @Bind({R.id.bodyattachment})
    TextView body;
    @Bind({R.id.commentattachmentcount})
    TextView commentsCount;
    @Bind({R.id.list_attachment_comments})
    ListView listOfAttachmentComments;
    @Bind({R.id.titleup})
    TextView titleUp;
    @Bind({R.id.attachmentmainlayout})
    RelativeLayout mainlayout;
    @Bind({R.id.progressBar})
    SeekBar seekbar;
    @Bind({R.id.play})
    ImageView playPauseButton;
    /**
     * The audio item's own player, made only for an audio item; back stops it and destroy frees it.
     */
    private AudioPlayer audio;
    @Bind({R.id.user_name_txt})
    TextView userNameCommentSection;
    @Bind({R.id.user_img})
    ImageView userImageCommentSection;
    @Bind({R.id.user_comment})
    EditText commentBox;
    @Bind({R.id.submit_btn})
    Button submitButtonCommentSection;
    /**
     * Parent layout, used as the anchor for every snackbar shown on this screen.
     */
    @Bind(R.id.parent_layout)
    View rootView;
    /**
     * Attachment url split on "v="; element 1 is the video id passed to ShowVideoActivity and used
     * for the thumbnail.
     */
    private String[] vUrl;


    /**
     * Order matters. The content view must exist before ButterKnife.bind, the session before any
     * request URL is built, the extras before getType's lookup, and declare's DB before getType.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attachment_digi);
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        ButterKnife.bind(this);
        mainURLAndAccessToken = new SessionManager(DigitalLibraryDestailsActivity.this, "URLANDACCESS");
        AppController.getInstance().trackScreenView("Digital library Attachment Details Activity");
        // Installs a process-wide default cookie store, so java.net HTTP connections keep cookies
        // between requests.
        CookieHandler.setDefault(new CookieManager());
        getAttachId();
        declare();
        getType();

    }

    /**
     * declare must run before getType, because getType queries DB. It loads user before
     * setCommentSection, which reads user.get(0). The home button enabled here is handled in
     * onOptionsItemSelected.
     */
    private void declare() {

        DB = new DBHelper(this);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setElevation(0);

        user = DB.getUserLogined();
        adapter = new AttachmentCommentAdapter(DigitalLibraryDestailsActivity.this);
        setCommentSection();
    }

    private void setCommentSection() {

        // let the comment box scroll inside the outer scroll container
        commentBox.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (view.getId() == R.id.user_comment) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    // Interception is allowed again on finger up, so the outer container scrolls
                    // normally. Returning false leaves the EditText its own touch handling, such
                    // as cursor placement.
                    if ((motionEvent.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });


        userNameCommentSection.setText(user.get(0).getUsername());
        // The constructor result is discarded and the static call takes no arguments, so the load
        // works from state the constructor just set; keep the two calls together and in this
        // order.
        new ImageLoad(DigitalLibraryDestailsActivity.this, user.get(0).getUser_img_url(), userImageCommentSection);
        ImageLoad.loadImageByUrlOval();


        submitButtonCommentSection.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                new Validation();
                if (Validation.isValidateText(commentBox.getText().toString())) {

                    try {
                        // Parses the count on the first stored comment row. A blank or
                        // single-space value, a null or empty list, or a non-number all end at 0
                        // through the guard or the catch. For example, "4" gives 4, and the
                        // pending row below is inserted with 5.
                        newCommentsCount = Integer.parseInt(!commentsData.get(0).getCommentsCount().equals("") && !commentsData.get(0).getCommentsCount().isEmpty() && !commentsData.get(0).getCommentsCount().equals(" ") ?
                                commentsData.get(0).getCommentsCount() : "0");

                    } catch (Exception e) {
                        newCommentsCount = 0;
                    }
                    // store the comment locally as pending
                    DB.insertAttachmentComments(String.valueOf(++newCommentsCount), user.get(0).getUsername(), user.get(0).getUser_img_url(), user.get(0).getUserid(), commentBox.getText().toString(), "Pending");


                    // send the comment to the server
                    new ApiRequestsHelper(DigitalLibraryDestailsActivity.this).AddAttachmentComment((CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-portal.example/") + "/Attachments/add_attachment_comment/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN"), user.get(0).getUserid(), attachId, commentBox.getText().toString());

                    // refresh the comment list and counter
                    commentsData = DB.getAttachmentComments();
                    // Turns the visible label back into a number by stripping words. For example,
                    // "3 Comments" becomes "3", and "NoComments" becomes "0Comments", then "0s",
                    // then "0". The + 1 is added as an integer before the string join, because
                    // evaluation runs left to right, so 3 shows as "4" plus the comm string. The
                    // label must hold these English words, or the parse throws.
                    commentsCount.setText(Integer.parseInt(commentsCount.getText().toString().replace(" Comments", "").replace("No", "0").replace("Comment", "").replace("Comments", "").replace("NoComment", "").replace("s", "")) + 1 + " " + getResources().getString(R.string.comm));
                    adapter = new AttachmentCommentAdapter(DigitalLibraryDestailsActivity.this);
                    adapter.notifyDataSetChanged();
                    listOfAttachmentComments.setAdapter(adapter);
                    commentBox.setText("");
                    hideSoftKeyboard();
                    // Registered only after a comment is sent. From then on, the Done action hides
                    // the keyboard and consumes the event, and other actions return false and keep
                    // the default handling.
                    commentBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                            switch (actionId) {


                                case EditorInfo.IME_ACTION_DONE:

                                    hideSoftKeyboard();
                                    return true;

                            }
                            return false;
                        }
                    });


                    // ShowToastMessage follows the same pattern as ImageLoad: the constructor sets
                    // the message and a static call shows it. Here it shows as a snackbar on
                    // rootView.
                    new ShowToastMessage(DigitalLibraryDestailsActivity.this, getResources().getString(R.string.commse));
                    ShowToastMessage.showSnackBar(rootView);

                } else {
                    new ShowToastMessage(DigitalLibraryDestailsActivity.this, getResources().getString(R.string.cbe));
                    ShowToastMessage.showToast();
                }


            }
        });
    }

    //hide Keyboard
    public void hideSoftKeyboard() {
        // Uses the focused view's window token to close the keyboard. When nothing has focus, the
        // keyboard is left as it is.
        View view = DigitalLibraryDestailsActivity.this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Home is routed to back handling, and the player is stopped. audio is set only for Bmp3
     * items, so for other types the stop throws, the catch runs, and true is still returned. Other
     * items fall through to the default handling.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();

                try {
                    audio.mediaPlayer.stop();
                    return true;
                } catch (Exception e) {
                    onBackPressed();
                    return true;
                }


        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        // Default back handling runs first, and playback is stopped after it. The catch covers the
        // null player of every non-audio item.
        super.onBackPressed();
        try {
            audio.mediaPlayer.stop();
        } catch (Exception e) {
            super.onBackPressed();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (audio != null) audio.release();
    }


    /**
     * Either extra may be missing and read as null. A null id reaches getType's query as the word
     * null.
     */
    private void getAttachId() {
        Intent intent = this.getIntent();
        attachId = intent.getStringExtra("id");
        kind = intent.getStringExtra("kind");


    }

    private void getType() {


        // Single quotes are doubled so the id stays inside the quoted SQL literal; for example,
        // 7'a becomes 7''a. A null id gives the condition WHERE id='null'.
        String safeId = attachId == null ? null : attachId.replace("'", "''");
        data = DB.getDigiLibByCond("WHERE id='" + safeId + "'");


        // "x" matches no case. When no row is found, the catch keeps it, no layout is set up and
        // init never runs; only the middle button handler below is attached.
        String type = "x";
        try {
            type = data.get(0).getAttachment_type();
        } catch (Exception e) {

        }


        // Each case sets the icon, button text, colours and visible views, then calls init. The
        // strings must match the stored attachment type exactly, case included.
        switch (type) {


            case "Scorm":
            case "Bdocument":
            case "Material":

                biglogo.setVisibility(View.VISIBLE);
                middleButton.setVisibility(View.VISIBLE);
                biglogo.setImageResource(R.drawable.document);
                middleButton.setText("Download");
                setColor(getResources().getColor(R.color.documentcolor));
                setStausBarColor(getResources().getColor(R.color.documentcolorstatusbar));

                init();
                break;


            case "Bmp3":

                biglogo.setVisibility(View.VISIBLE);
                biglogo.setImageResource(R.drawable.not);
                // Height is set in pixels, not dp. It takes effect because the first layout pass
                // has not happened yet during onCreate.
                biglogo.getLayoutParams().height = 100;
                playPauseButton.setVisibility(View.VISIBLE);
                seekbar.setVisibility(View.VISIBLE);
                middleButton.setVisibility(View.INVISIBLE);
                mainlayout.setBackgroundColor(Color.WHITE);
                photoCase.setVisibility(View.INVISIBLE);

                setColor(getResources().getColor(R.color.audiocolor));
                setStausBarColor(getResources().getColor(R.color.audiostatusbarcolor));
                init();

                // Created after init. The player is given the url, seek bar and play button, and
                // onBackPressed and onDestroy later stop and free it.
                audio = new AudioPlayer(DigitalLibraryDestailsActivity.this, data.get(0).getAtt_url(), seekbar, playPauseButton);

                break;


            case "Bpgm":

                biglogo.setVisibility(View.VISIBLE);
                middleButton.setVisibility(View.VISIBLE);
                biglogo.setImageResource(R.drawable.software);
                // Set visible and then invisible, so software items end with no middle button.
                middleButton.setVisibility(View.INVISIBLE);
                setColor(getResources().getColor(R.color.softwarecolor));
                setStausBarColor(getResources().getColor(R.color.softwarestatusbarcolor));

                init();

                break;


            case "BVideo":
            case "Video":


                biglogo.setPadding(0, 20, 0, 0);
                biglogo.setVisibility(View.VISIBLE);
                biglogo.setImageResource(R.drawable.play);
                // the video id follows "v=" in the attachment url
                vUrl = data.get(0).getAtt_url().split("v=");
                biglogo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no "v=" in the url, vUrl has one element, so index 1 throws here
                        // and the user sees "Video Removed".
                        try{
                            startActivity(new Intent(DigitalLibraryDestailsActivity.this, ShowVideoActivity.class).putExtra("vId", vUrl[1]));
                        }catch (Exception e){
                            Toast.makeText(DigitalLibraryDestailsActivity.this,"Video Removed",Toast.LENGTH_LONG).show();
                        }



                    }
                });
                middleButton.setVisibility(View.INVISIBLE);

                photoCase.setVisibility(View.VISIBLE);
                try {
                    // The thumbnail address is built from vUrl[1]. When that index is missing, the
                    // catch leaves photoCase empty.
                    ImageLoad imageLoad = new ImageLoad(DigitalLibraryDestailsActivity.this, "http://img.youtube.com/vi/" + vUrl[1] + "/0.jpg", photoCase);
                    ImageLoad.loadImageByUrl(390, 300);
                } catch (Exception e) {

                }

                // A transparent bar and background let the video thumbnail show. The status bar
                // uses the primary colour.
                setColor(getResources().getColor(android.R.color.transparent));
                setStausBarColor(getResources().getColor(R.color.colorPrimary));
                init();

                break;


            case "Bflash":
            case "Bgame":

                biglogo.setVisibility(View.VISIBLE);
                middleButton.setVisibility(View.VISIBLE);
                biglogo.setImageResource(R.drawable.game);
                middleButton.setText("Download");
                setColor(getResources().getColor(R.color.gamecolor));
                setStausBarColor(getResources().getColor(R.color.gamecolorstatusbar));

                init();

                break;


            case "Bphoto":

                biglogo.setVisibility(View.INVISIBLE);
                middleButton.setVisibility(View.INVISIBLE);
                mainlayout.setBackgroundColor(Color.WHITE);
                photoCase.setVisibility(View.VISIBLE);
                // Photos show the attachment url itself as the picture at 390 by 300, and both the
                // icon and the middle button are hidden.
                ImageLoad image = new ImageLoad(DigitalLibraryDestailsActivity.this,
                        data.get(0).getAtt_url(), photoCase);
                ImageLoad.loadImageByUrl(390, 300);
                setColor(getResources().getColor(android.R.color.transparent));
                setStausBarColor(getResources().getColor(R.color.colorPrimary));
                init();

                break;


            case "Bshows":

                biglogo.setVisibility(View.VISIBLE);
                middleButton.setVisibility(View.VISIBLE);
                biglogo.setImageResource(R.drawable.presentation);
                middleButton.setText("Download");
                setColor(getResources().getColor(R.color.presentationcolor));
                setStausBarColor(getResources().getColor(R.color.presentationcolor));

                init();

                break;


            case "Bweb":

                biglogo.setVisibility(View.VISIBLE);
                middleButton.setVisibility(View.VISIBLE);
                biglogo.setImageResource(R.drawable.link);
                // Only this type labels the button for visiting. Its handler below opens the url
                // instead of downloading it.
                middleButton.setText("Visit Website");
                setColor(getResources().getColor(R.color.linkcolor));
                setStausBarColor(getResources().getColor(R.color.linkcolorstatusbar));
                init();

                break;


            case "nonYT":

                biglogo.setVisibility(View.VISIBLE);
                biglogo.setImageResource(R.drawable.play);
                biglogo.setPadding(0, 20, 0, 0);
                biglogo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Not-YouTube videos pass the full url and the title to
                        // ShowNonYoutubeVideo, unlike the split id used for YouTube.
                        startActivity(new Intent(DigitalLibraryDestailsActivity.this, ShowNonYoutubeVideo.class).putExtra("vId", data.get(0).getAtt_url()).putExtra("title", data.get(0).getAttachment()));

                    }
                });
                middleButton.setVisibility(View.INVISIBLE);

                // setColor is not called here. Only the photo area and the main layout turn
                // platinum, and the action bar keeps its previous colour.
                photoCase.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.platinum)));
                mainlayout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.platinum)));
                setStausBarColor(getResources().getColor(R.color.colorPrimary));
                init();
                break;
        }

        // Attached for every type, even when the button is hidden, and read from data row 0 when
        // clicked.
        middleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A web link is opened as a page rather than downloaded.
                if ("Bweb".equals(data.get(0).getAttachment_type())) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.get(0).getAtt_url())));
                    return;
                }

                // Other types load the url in an off-screen WebView that is never added to the
                // screen. A download starts only if the WebView reports the url as one through
                // onDownloadStart, and then the attachment url is queued, not the reported one.
                WebView view = new WebView(DigitalLibraryDestailsActivity.this);
                view.loadUrl(data.get(0).getAtt_url());

                view.setDownloadListener(new DownloadListener() {
                    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {


                        // From Android 6, storage writing is a runtime permission, so
                        // requestPermission checks for it or asks. Older versions download at
                        // once.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestPermission();
                        } else {
                            downloadAttachment(data.get(0).getAtt_url());
                            new ShowToastMessage(DigitalLibraryDestailsActivity.this, getResources().getString(R.string.downstart));
                            ShowToastMessage.showSnackBar(rootView);
                        }


                    }
                });


            }
        });


    }

    /**
     * When access is already granted, the download starts now. Otherwise Android is asked with
     * request code 1, and the download continues in onRequestPermissionsResult.
     */
    public void requestPermission() {


        if (!isStoragePermissionGranted()) {

            ActivityCompat.requestPermissions(DigitalLibraryDestailsActivity.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        } else {
            new ShowToastMessage(DigitalLibraryDestailsActivity.this, getResources().getString(R.string.downstart));
            ShowToastMessage.showSnackBar(rootView);
            downloadAttachment(data.get(0).getAtt_url());
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        try {
            // Downloads only when the code is 1 and the first result is granted. An empty
            // grantResults, as when the dialog is cancelled, throws on index 0 and ends in the
            // same toast as a denial.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && requestCode == 1) {
                new ShowToastMessage(DigitalLibraryDestailsActivity.this, getResources().getString(R.string.downstart));
                ShowToastMessage.showSnackBar(rootView);
                downloadAttachment(data.get(0).getAtt_url());
            } else {
                new ShowToastMessage(DigitalLibraryDestailsActivity.this, "Please Approve Permission");
                ShowToastMessage.showToast();
            }
        } catch (Exception e) {
            new ShowToastMessage(DigitalLibraryDestailsActivity.this, "Please Approve Permission");
            ShowToastMessage.showToast();
        }

    }

    @TargetApi(Build.VERSION_CODES.M)
    public boolean isStoragePermissionGranted() {
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {

            return false;
        }


    }


    /**
     * Queues the url with the system DownloadManager into the public Downloads folder, named after
     * row 0's original file name. The notification remains after completion, and the media scanner
     * indexes the file. The transfer runs in the system service, not in this activity.
     */
    public void downloadAttachment(String url) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, data.get(0).getOriginal_filename());
        DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        dm.enqueue(request);
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setStausBarColor(int color) {
        // Status bar colour can only be set from Lollipop on; older versions keep their default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Window window = this.getWindow();
            window.setStatusBarColor(color);
        }

    }

    /**
     * Copies the like count now shown on screen into the local row for attachId. The toggle
     * handlers call it after changing the label, so the stored number matches what is displayed.
     */
    public void updateLikeAndUnderStandinAllList() {
        if ("pop".equalsIgnoreCase(kind)) {
            DB.DigiLibLikeCount(attachId, likeCount.getText().toString());
        } else {
            DB.DigiLibLikeCount(attachId, likeCount.getText().toString());
        }
    }

    private void init() {

        //ActionBar
        setTitle(data.get(0).getAttachment());
        //Title
        titleUp.setText(data.get(0).getAttachment());

        likeicon.setVisibility(View.VISIBLE);
        understandicon.setVisibility(View.VISIBLE);


        // show the current like and understand state
        if (data.get(0).getI_likes().equals("true")) {
            // Only the exact text "true" shows the item as liked, and the flag must not be null.
            likeicon.setChecked(true);
            likeicon.setBackgroundDrawable(getResources().getDrawable(R.drawable.like_active));
        } else {
            likeicon.setChecked(false);
            likeicon.setBackgroundDrawable(getResources().getDrawable(R.drawable.like));
        }


        if (data.get(0).getI_understand().equals("true")) {
            understandicon.setChecked(true);
            understandicon.setBackgroundDrawable(getResources().getDrawable(R.drawable.understand_active));
        } else {
            understandicon.setChecked(false);
            understandicon.setBackgroundDrawable(getResources().getDrawable(R.drawable.understand));
        }

        // like
        likeicon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Attached after the initial setChecked calls, so restoring the stored state sends
            // nothing. The setChecked inside changes nothing, because the state already matches,
            // and it does not fire again. The request uses the session "url" and "acc" values or
            // fixed strings, depending on CustomParam.school, and reaction code "1".
            public void onCheckedChanged(CompoundButton likeicon, boolean isChecked) {
                if (isChecked) {
                    likeicon.setChecked(true);

                    likeicon.setBackgroundDrawable(getResources().getDrawable(R.drawable.like_active));


                    new ApiRequestsHelper(DigitalLibraryDestailsActivity.this).likeAndUnderstandRequest((CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-portal.example/") + "/Attachments/add_reaction/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN"), user.get(0).getUserid(), attachId, "1");

                    new ShowToastMessage(DigitalLibraryDestailsActivity.this, getResources().getString(R.string.lik));
                    ShowToastMessage.showSnackBar(rootView);


                    // The label must hold a plain integer; for example, 4 becomes 5. The leading
                    // plus sign has no effect.
                    int count = +Integer.parseInt(likeCount.getText().toString()) + 1;
                    likeCount.setText("" + count);


                    // Runs after the label changes so the stored count matches the displayed one.
                    // The like flag itself is saved next.
                    updateLikeAndUnderStandinAllList();


                    DB.updateLikeinDig(attachId, "true");


                } else {
                    likeicon.setChecked(false);


                    likeicon.setBackgroundDrawable(getResources().getDrawable(R.drawable.like));

                    new ApiRequestsHelper(DigitalLibraryDestailsActivity.this).likeAndUnderstandRequest((CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-portal.example/") + "/Attachments/add_reaction/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN"), user.get(0).getUserid(), attachId, "1");

                    new ShowToastMessage(DigitalLibraryDestailsActivity.this, getResources().getString(R.string.unlik));
                    ShowToastMessage.showSnackBar(rootView);

                    int count = Integer.parseInt(likeCount.getText().toString()) - 1;

                    // Clamped so that unliking at 0 still shows 0, not -1.
                    if (count < 0) count = 0;
                    likeCount.setText("" + count);
                    updateLikeAndUnderStandinAllList();
                    DB.updateLikeinDig(attachId, "false");

                }


            }
        });


        // understand
        understandicon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Works like the like toggle but sends reaction code "2" and keeps no count; only the
            // understood flag is stored.
            public void onCheckedChanged(CompoundButton understandicon, boolean isChecked) {
                if (isChecked) {
                    understandicon.setChecked(true);


                    understandicon.setBackgroundDrawable(getResources().getDrawable(R.drawable.understand_active));
                    new ApiRequestsHelper(DigitalLibraryDestailsActivity.this).likeAndUnderstandRequest((CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-portal.example/") + "/Attachments/add_reaction/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN"), user.get(0).getUserid(), attachId, "2");

                    new ShowToastMessage(DigitalLibraryDestailsActivity.this, getResources().getString(R.string.under));
                    ShowToastMessage.showSnackBar(rootView);

                    DB.updateUnderstandinDig(attachId, "true");

                } else {
                    understandicon.setChecked(false);


                    understandicon.setBackgroundDrawable(getResources().getDrawable(R.drawable.understand));
                    new ApiRequestsHelper(DigitalLibraryDestailsActivity.this).likeAndUnderstandRequest((CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-portal.example/") + "/Attachments/add_reaction/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN"), user.get(0).getUserid(), attachId, "2");

                    new ShowToastMessage(DigitalLibraryDestailsActivity.this, getResources().getString(R.string.ununder));
                    ShowToastMessage.showSnackBar(rootView);

                    DB.updateUnderstandinDig(attachId, "false");
                }


            }
        });


        new ImageLoad(DigitalLibraryDestailsActivity.this, data.get(0).getImage_url(), userCommentIcon);
        ImageLoad.loadImageByUrlOval();
        courseName.setText(data.get(0).getCourse_title());
        // Setting the count text does not fire the toggle listeners, because they react only to
        // check changes.
        likeCount.setText(data.get(0).getLike_count());
        time.setText(data.get(0).getCreated());
        time.setTextSize(12);
        postedby.setText(getResources().getString(R.string.postedb) + "\n" + data.get(0).getTeacher_full_name());
        // Lets the comment list scroll inside the outer scrolling layout.
        new ListInsideScroll().allowScrolling(listOfAttachmentComments);
        // Stored comment rows are cleared before page 1 is fetched, because each page is read back
        // from the database, not from the response.
        DB.deleteAttachmentComments();
        getComments(noOfPages, "first");


        loadMoreComments();


    }

    private void loadMoreComments() {

        // load the next page once the list is scrolled to its end
        listOfAttachmentComments.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // Checked only when scrolling stops. With 20 rows and no headers or footers,
                    // last visible position 19 is at least 19, so the next page is requested.
                    // loadingMore blocks a second request while one is running.
                    if ((listOfAttachmentComments.getLastVisiblePosition() - listOfAttachmentComments.getHeaderViewsCount() - listOfAttachmentComments.getFooterViewsCount()) >= (listOfAttachmentComments.getCount() - 1) && !loadingMore) {
                        // Raised before the request. getComments lowers it again when a load-more
                        // finds no connection.
                        noOfPages++;
                        getComments(noOfPages, "last");
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });


    }

    private void getComments(int noOfPages, final String str) {

        // Connection follows the constructor-then-static pattern: isOnline reads the context the
        // constructor just set.
        new Connection(DigitalLibraryDestailsActivity.this);
        // When offline nothing is requested, and a load-more sets the page counter back.
        if (Connection.isOnline()) {

            // The request carries the user id, attachment id and page number. Its callback runs
            // later, on finish.
            com.app.classera.serverside.requests.AttachmentComments requestComment = new com.app.classera.serverside.requests.AttachmentComments(this, user.get(0).getUserid(), attachId, noOfPages);
            requestComment.asyncDone(new com.app.classera.serverside.requests.AttachmentComments.asyncDoneLoading() {
                @Override
                public void onFinish(String output) {
                    // "DONE" means the rows are in the database, so they are read back from there
                    // rather than from output.
                    if (output.equals("DONE")) {


                        commentsData = DB.getAttachmentComments();
                        try {
                            // The total comes from the first stored row. An empty list throws and
                            // shows "No" with the comm string instead.
                            commentsCount.setText(commentsData.get(0).getCommentsCount() + " " + getResources().getString(R.string.comm));
                        } catch (Exception e) {
                            commentsCount.setText("No" + getResources().getString(R.string.comm));
                        }
                        // A new adapter resets the list to the top, so after a load-more,
                        // loadLastItemAfterLoadMore moves it back down.
                        listOfAttachmentComments.setAdapter(new AttachmentCommentAdapter(DigitalLibraryDestailsActivity.this));
                        loadingMore = false;
                        if (str.equals("last")) {
                            loadLastItemAfterLoadMore();
                        }
                    } else if (output.equals("logout")) {

                        // clean database and return splash
                        DB.deleteAllData();
                        // NEW_TASK with CLEAR_TASK drops this activity and the rest of the back
                        // stack, so back can't return to the cleared data.
                        startActivity(new Intent(DigitalLibraryDestailsActivity.this, SplashScreen.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

                        new ShowToastMessage(DigitalLibraryDestailsActivity.this, "Please provide a valid OAuth token");
                        ShowToastMessage.showToast();
                    } else {
                        // stop further paging
                        loadingMore = true;
                    }


                }
            });
            // Set after the callback is registered but before the task starts, so the scroll
            // listener cannot start a second page while this one runs. The thread-pool executor
            // runs the task alongside other AsyncTasks instead of on the serial queue.
            loadingMore = true;
            requestComment.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


        } else {

            // this. is needed because the parameter of the same name hides the field. The page
            // number is undone, so the next scroll retries the same page.
            if (str.equals("last")) this.noOfPages--;
            new ShowToastMessage(DigitalLibraryDestailsActivity.this, getResources().getString(R.string.con));
            ShowToastMessage.showToast();

        }
    }

    private void loadLastItemAfterLoadMore() {
        listOfAttachmentComments.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Jumps to the middle of the reloaded list; for example, 40 rows select row 20.
                // Posting with a 50 ms delay makes it run on the UI thread after the current
                // callback has set the new adapter.
                listOfAttachmentComments.setSelection(listOfAttachmentComments.getAdapter().getCount() / 2);
            }
        }, 50);
    }

    /**
     * Colours the action bar and the main layout together, so both match the attachment type.
     */
    private void setColor(int color) {
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(color));
        mainlayout.setBackgroundDrawable(new ColorDrawable(color));
    }
}
