/*
 * Shows one attachment: its header, type-specific media or link, reactions, star rating and paged
 * comments. onCreate reads the id and kind extras, builds the DB, session and user state in
 * declare, and starts loading the attachment row into the local DB (or reuses the cached row when
 * offline). getType then styles the screen by the row's type and calls init. init fills the shared
 * header, wires the like and understand toggles, and starts comment paging. The rating bar stays
 * read-only unless the server reports no earlier rating, and one user change then posts a rating.
 * Shared mutable state is data (row 0 is the attachment), commentsData, and the paging pair
 * noOfPages and loadingMore.
 */
package com.app.classera.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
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
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.classera.R;
import com.app.classera.SplashScreen;
import com.app.classera.adapting.AttachmentCommentAdapter;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.AttachmentComments;
import com.app.classera.database.oop.AttachmentData;
import com.app.classera.database.oop.User;
import com.app.classera.serverside.connection.connectivity.Connection;
import com.app.classera.serverside.requests.ApiRequestsHelper;
import com.app.classera.util.AppController;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.ListInsideScroll;
import com.app.classera.util.SessionManager;
import com.app.classera.util.ShowToastMessage;
import com.app.classera.util.Validation;
import com.app.classera.util.audioutil.AudioPlayer;
import com.app.classera.util.imageutil.ImageLoad;
import com.app.classera.utilclass.CustomParam;
import com.app.classera.utilclass.CustomParam.SCHOOL;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AttachmentActivity extends AppCompatActivity {
    /**
     * Local database used both as the cache for the attachment row and comments and as the source
     * of the logged-in user.
     */
    private DBHelper DB;
    @Bind(R.id.bigiconattachment)
    ImageView biglogo;
    @Bind(R.id.likeattachment)
    ToggleButton likeicon;
    @Bind(R.id.understandattachment)
    ToggleButton understandicon;
    @Bind(R.id.user_img)
    ImageView userImageCommentSection;
    @Bind(R.id.user_name_txt)
    TextView userNameCommentSection;
    @Bind(R.id.user_comment)
    EditText commentBox;
    @Bind(R.id.submit_btn)
    Button submitButtonCommentSection;
    @Bind(R.id.userimgattachment)
    ImageView userCommentIcon;
    @Bind(R.id.photo)
    ImageView photoCase;
    @Bind(R.id.middlebuttonattachment)
    Button middleButton;
    @Bind(R.id.courseattachment)
    TextView courseName;
    @Bind(R.id.likecountattachment)
    TextView likeCount;
    @Bind(R.id.timeattachment)
    TextView time;
    @Bind(R.id.postedbyattachment)
    TextView postedby;
    @Bind(R.id.bodyattachment)
    TextView body;
    @Bind(R.id.commentattachmentcount)
    TextView commentsCount;
    @Bind(R.id.list_attachment_comments)
    ListView listOfAttachmentComments;
    @Bind(R.id.titleup)
    TextView titleUp;
    @Bind(R.id.attachmentmainlayout)
    RelativeLayout mainlayout;
    /**
     * Row 0 is taken as the logged-in user for names, images and every request's user id.
     */
    private ArrayList<User> user;
    /**
     * Refreshed from DB in getType and in the offline path. Row 0 is the attachment every other
     * method reads.
     */
    private ArrayList<AttachmentData> data;
    /**
     * Id from the intent. It keys the data load, rating check, reactions and comment requests.
     */
    private String attachId;
    private AttachmentCommentAdapter adapter;
    /**
     * Last read of the comment table. Submit reads the server comment count from its row 0.
     */
    private ArrayList<AttachmentComments> commentsData;
    /**
     * Video URL split on "v=". Index 1 is the video id passed on and used for the thumbnail.
     */
    private String[] vUrl;
    @Bind(R.id.progressBar)
    SeekBar seekbar;
    @Bind(R.id.play)
    ImageView playPauseButton;
    /**
     * The audio item's own player, made only for an audio item; back stops it and destroy frees it.
     */
    private AudioPlayer audio;
    private String language;
    private SessionManager auth;
    private SessionManager cooke;
    /**
     * Supplies the School-Token header value under key schoolId.
     */
    private SessionManager sId;
    private String lang;
    /**
     * Comment count sent with a locally inserted comment. It is recomputed on every submit from
     * commentsData.
     */
    private int newCommentsCount = 0;
    /**
     * Blocks further page requests once a page returns an unexpected result. A DONE result clears
     * it.
     */
    private boolean loadingMore = false;
    /**
     * Page number of the comments last requested, starting at 1.
     */
    private int noOfPages = 1;
    /**
     * List type the item came from. It picks which table updateLikeAndUnderStandinAllList writes
     * to.
     */
    private String kind = "";
    private String roleId;
    private SessionManager schooldIdChat;

    @Bind(R.id.parent_layout)
    View rootView;
    @Bind(R.id.rating_bar_c)
    RatingBar rating;
    /**
     * Session holding the base URL under key url and the access query under key acc.
     */
    private SessionManager mainURLAndAccessToken;
    String cID;

    /**
     * Order matters here: views are bound and the URL session is created before any request is
     * built, and attachId is read before declare and the two loads that send it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attachment);
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        ButterKnife.bind(AttachmentActivity.this);
        mainURLAndAccessToken = new SessionManager(AttachmentActivity.this,"URLANDACCESS");
        AppController.getInstance().trackScreenView("Attachment Details Activity");

        // Installs a new process-wide CookieManager as the default CookieHandler each time this
        // screen is created, replacing any earlier one.
        CookieHandler.setDefault( new CookieManager( ) );
        getAttachId();
        // declare must precede both requests, since they read DB, user, auth, sId and lang.
        declare();
        getAttachmentData();
        // Runs alongside the attachment load; neither waits for the other.
        checkStatusIfRatedBefore();

        // Locked until checkStatusIfRatedBefore finds no earlier rating.
        rating.setIsIndicator(true);
        rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rate, boolean fromUser) {
                // showing the stored average must not post a new rating
                if (!fromUser) {
                    return;
                }
                // The rating is sent as a whole number, e.g. 3.5 stars is posted as "3". Locking
                // again right away stops a second post while this one is in flight; the error path
                // of addRate unlocks it.
                addRate(""+(int)rate);
                rating.setIsIndicator(true);
            }
        });


    }
    /**
     * Asks the server whether this user already rated the attachment. If rated is "1", the bar
     * shows the average and stays locked; otherwise it becomes editable. A parse failure or
     * network error leaves the bar locked.
     */
    private  void  checkStatusIfRatedBefore(){
        new Connection(this);
        if (Connection.isOnline()) {
            // For one CustomParam.school value, the base URL and access query come from the
            // URLANDACCESS session; for any other value, a fixed base and token are used. The
            // query adds model=Attachment and model_id.
            StringRequest request = new StringRequest(Request.Method.GET,
                    (CustomParam.school== SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url"):"https://api.school-platform.example/")
                            + "/Ratings/has_rated/?" + (CustomParam.school== SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc"):"access_token=YOUR_ACCESS_TOKEN")
                            +"&model=Attachment&model_id="+attachId, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    parseRes(response);
                }

                private void parseRes(String response) {
                    Log.e("response",response);
                    try {
                        JSONObject object = new JSONObject(response);
                        if (object.getString("rated").equalsIgnoreCase("1")) {
                            // E.g. an average of "3.7" shows 3.7 stars. setRating reaches the
                            // change listener with fromUser false, so no rating is posted.
                            float r = Float.parseFloat(object.getString("average"));
                            rating.setRating(r);
                        } else {
                            // No earlier rating, so the user may now pick stars once.
                            rating.setIsIndicator(false);
                        }

                    } catch (Exception ignored) {
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> map = new HashMap<>();

                    map.put("Authtoken",auth.getSessionByKey("auth"));
                    map.put("Cllang",lang);
                    map.put("School-Token",sId.getSessionByKey("schoolId"));
                    return map;
                }
            };
            AppController.getInstance().addToRequestQueue(request);
        } else {
            Toast.makeText(AttachmentActivity.this,getString(R.string.con),Toast.LENGTH_SHORT).show();
        }



    }

    /**
     * Posts a rating for this attachment, with author_id taken from data row 0, so the attachment
     * row must be loaded by the time the request is sent. On success it re-runs the rated check,
     * which puts the bar back into display mode with the new average, and toasts newAverage.
     */
    public void addRate(final String value) {
        new Connection(this);
        if (Connection.isOnline()){
            StringRequest request = new StringRequest(
                    Request.Method.POST, (CustomParam.school== SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url"):"https://api.school-platform.example/") + "/Ratings/add_rating/?" + (CustomParam.school== SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc"):"access_token=YOUR_ACCESS_TOKEN"), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Re-queried first so the bar reflects the server state even if the response
                    // body below fails to parse.
                    checkStatusIfRatedBefore();
                    try {
                        JSONObject object = new JSONObject(response);
                        float average = Float.parseFloat(object.getString("newAverage"));
                        Toast.makeText(AttachmentActivity.this,getString(R.string.avg_rating)+" "+average,Toast.LENGTH_SHORT).show();

                    } catch (Exception ignored) {
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Unlocks the bar so the user can try again after a failed post.
                    rating.setIsIndicator(false);
                    Toast.makeText(AttachmentActivity.this,getString(R.string.con),Toast.LENGTH_SHORT).show();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    final Map<String, String> map = new HashMap<>();
                    map.put("model_id", attachId);
                    map.put("value", value);
                    map.put("model", "Attachment");
                    map.put("author_id",data.get(0).getUserId());

                    return map;
                }

                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> map = new HashMap<>();
                    map.put("Authtoken",auth.getSessionByKey("auth"));
                    map.put("Cllang",lang);
                    map.put("School-Token",sId.getSessionByKey("schoolId"));
                    return map;
                }
            };
            AppController.getInstance().addToRequestQueue(request);
        }else{
            Toast.makeText(AttachmentActivity.this,getString(R.string.con),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * When online, cached attachment rows are cleared and the request task refills DB. On "DONE",
     * getType reads the row back. On "logout", all local data is wiped and the app restarts at the
     * splash screen in a fresh task. Any other result only shows a toast. When offline, the screen
     * falls back to the row the last load left, if that load was of this attachment.
     */
    private void getAttachmentData() {

        new Connection(AttachmentActivity.this);
        if (Connection.isOnline()) {
            // Cleared before loading, so getType cannot read a row left by an earlier attachment
            // once the load finishes.
            DB.deleteAttachmentData();
            // The request is keyed by the logged-in user's id and this attachment id. Its task
            // writes the row into DB before reporting back.
            com.app.classera.serverside.requests.AttachmentData ad = new com.app.classera.serverside.requests.AttachmentData(AttachmentActivity.this, user.get(0).getUserid(), attachId);

            ad.asyncDone(new com.app.classera.serverside.requests.AttachmentData.asyncDoneLoading() {
                @Override
                public void onFinish(String output) {
                    // The task's result string decides the path. Only "DONE" means the row is in
                    // DB and getType can read it.
                    if(output.equals("DONE")){
                        getType();
                    }
                    else if (output.equals("logout")) {
                        DB.deleteAllData();
                        // The flags start the splash screen in a new task and clear the existing
                        // one, so back cannot return here.
                        startActivity(new Intent(AttachmentActivity.this, SplashScreen.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    }
                    else{
                        Toast.makeText(AttachmentActivity.this,"Theres No Details For This Attachment",Toast.LENGTH_LONG).show();
                    }

                }
            });
            // Runs on the thread-pool executor, so it does not queue behind other AsyncTasks on
            // the default serial executor.
            ad.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            data = DB.getAttachmentData();
            // The cached row is used only when its id equals attachId, e.g. after an earlier
            // online visit to this same item.
            if (data.size() != 0 && attachId.equals(data.get(0).getId())) {
                getType();
                new ShowToastMessage(AttachmentActivity.this, getResources().getString(R.string.urwoff) + " " + getResources().getString(R.string.con));
                ShowToastMessage.showToast();

            } else {
                new ShowToastMessage(AttachmentActivity.this, getResources().getString(R.string.con));
                ShowToastMessage.showToast();

            }
        }

    }

    /**
     * Creates DB, the action bar home button, the logged-in user, the comment composer, the
     * session managers and the language code. It must run after views are bound and before any
     * request, since requests read auth, sId, lang and user.
     */
    private void declare() {
        DB = new DBHelper(AttachmentActivity.this);
        AttachmentActivity.this.getSupportActionBar().setDisplayShowHomeEnabled(true);
        AttachmentActivity.this.getSupportActionBar().setHomeButtonEnabled(true);
        AttachmentActivity.this.getSupportActionBar().setElevation(0);
        user = DB.getUserLogined();
        adapter = new AttachmentCommentAdapter(AttachmentActivity.this);
        // Needs user, loaded above. auth is created afterwards, which is enough because auth is
        // only read when a request is later sent.
        setCommentSection();
        auth =new SessionManager(this,"Auth");
        new DeviceLanguage();
        language = DeviceLanguage.getDeviceLanguage();
        // Any device language other than "english" (any case) maps to "ara" for the Cllang header.
        if(language.equalsIgnoreCase("english")){
            lang="eng";
        }else{
            lang="ara";
        }

        cooke = new SessionManager(AttachmentActivity.this,"Cooke");
        sId = new SessionManager(AttachmentActivity.this,"SID");

        schooldIdChat = new SessionManager(AttachmentActivity.this, "SCHOOLID");
    }

    /**
     * Fills the composer with the user's name and round picture, and wires submit to store the
     * comment locally and send it.
     */
    private void setCommentSection() {
        commentBox.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While a finger is on the comment box, the parent stops intercepting touches so
                // the box can scroll its own text. On ACTION_UP the parent takes scrolling back.
                // Returning false lets the box handle the event as usual.
                if (v.getId() == R.id.user_comment)

                {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });

        userNameCommentSection.setText(user.get(0).getUsername());
        new ImageLoad(AttachmentActivity.this, user.get(0).getUser_img_url(), userImageCommentSection);
        ImageLoad.loadImageByUrlOval();
        submitButtonCommentSection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Validation();
                if (Validation.isValidateText(commentBox.getText().toString())) {

                    /////***INSERT TABLE||LIST VIEW WITH NEW COMMENT***/////////
                    try {

                        // Takes the server count from the first cached comment; any blank value,
                        // empty or null list, or unparseable text yields 0. E.g. "4" gives 4, and
                        // the new row gets "5".
                        newCommentsCount = Integer.parseInt(!commentsData.get(0).getCommentsCount().equals("")
                                && !commentsData.get(0).getCommentsCount().isEmpty() && !commentsData.get(0).getCommentsCount().equals(" ") ? commentsData.get(0).getCommentsCount() : "0");
                    }catch (Exception e){
                        newCommentsCount = 0;
                    }

                    // The local row carries the incremented count and status "Pending", so it is
                    // in the table before the server confirms.
                    DB.insertAttachmentComments(String.valueOf(++newCommentsCount), user.get(0).getUsername(), user.get(0).getUser_img_url(), user.get(0).getUserid(), commentBox.getText().toString(), "Pending");
                    // Sent through ApiRequestsHelper with the same endpoint choice as the other
                    // requests; this method does not wait for the result.
                    new ApiRequestsHelper(AttachmentActivity.this).
                            AddAttachmentComment(
                                    (CustomParam.school== SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url"):"https://api.school-platform.example/") + "/Attachments/add_attachment_comment/?" + (CustomParam.school== SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc"):"access_token=YOUR_ACCESS_TOKEN"),
                                    user.get(0).getUserid(),
                                    attachId,
                                    commentBox.getText().toString()
                            );

                    commentsData = DB.getAttachmentComments();

                        try {
                            // Strips words around the number in the current label and adds one,
                            // e.g. "4 Comments" becomes "4", then "5" plus the comm string. A
                            // label "NoComments" reduces to "0" and becomes 1. If no number
                            // remains, the label is cleared.
                            commentsCount.setText((Integer.parseInt(commentsCount.getText().toString().replace(" Comments", "").replace("No", "0").replace("Comment", "").replace("Comments", "").replace("NoComment", "").replace("s", "")) + 1) + " " + getResources().getString(R.string.comm));
                        } catch (Exception e) {
                            commentsCount.setText("");
                        }

                    // A fresh adapter is set on the list so the list is rebuilt after the insert.
                    adapter = new AttachmentCommentAdapter(AttachmentActivity.this);
                    adapter.notifyDataSetChanged();
                    listOfAttachmentComments.setAdapter(adapter);
                    commentBox.setText("");
                    hideSoftKeyboard();
                    // Attached only once a comment has been submitted. From then on, the
                    // keyboard's Done action hides the keyboard.
                    commentBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent e) {
                            if (actionId == EditorInfo.IME_ACTION_DONE) {
                                hideSoftKeyboard();

                                return true;
                            }
                            return false;
                        }
                    });

                    new ShowToastMessage(AttachmentActivity.this, getResources().getString(R.string.commse));
                    ShowToastMessage.showSnackBar(rootView);
                } else {
                    // Shown when Validation rejects the text, and nothing is stored or sent.
                    new ShowToastMessage(AttachmentActivity.this, getResources().getString(R.string.cbe));
                    ShowToastMessage.showToast();
                }
            }
        });


    }

    /**
     * Hides the keyboard for whichever view has focus. With no focused view it does nothing.
     */
    public void hideSoftKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The action-bar home button is handled as back. Any other item goes to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.onBackPressed();
                try {
                    audio.mediaPlayer.stop();
                } catch (Exception e) {
                    onBackPressed();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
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
     * getStringExtra returns null for a missing extra, so either field may be null when the caller
     * omits it.
     */
    private void getAttachId() {
        Intent intenT = getIntent();
        attachId = intenT.getStringExtra("id");
        kind = intenT.getStringExtra("kind");
    }

    /**
     * Reads row 0 of the cached attachment and styles the screen by its type. Each known type sets
     * the icon, buttons and colors and then calls init. With an unknown type, or no row, init is
     * not called. The middle-button listener at the end is set in every case.
     */
    private void getType() {
        // The sentinel "x" matches no case, so an empty table falls through to default.
        String type = "x";
        data = DB.getAttachmentData();

        try {
            type = data.get(0).getType();
        } catch (Exception e) {
        }
        switch (type) {
            case "BVideo":
            case "Video":
                biglogo.setPadding(0, 20, 0, 0);
                biglogo.setVisibility(View.VISIBLE);
                biglogo.setImageResource(R.drawable.play);
                // E.g. a URL ending "watch?v=abc123" splits into two parts, and vUrl[1] is
                // "abc123". A URL without "v=" gives one part, so reading vUrl[1] throws.
                vUrl = data.get(0).getUrl().split("v=");

                biglogo.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            // A URL with no id part lands in the catch and shows the removed-video
                            // toast.
                            startActivity(new Intent(AttachmentActivity.this, ShowVideoActivity.class)
                                    .putExtra("vId", vUrl[1]));
                        } catch (Exception e) {
                            Toast.makeText(AttachmentActivity.this, "Video Removed", Toast.LENGTH_LONG).show();
                        }
                    }
                });
                middleButton.setVisibility(View.INVISIBLE);
                photoCase.setVisibility(View.VISIBLE);
                try {
                    // When vUrl has no id part, the thumbnail is skipped and photoCase stays
                    // empty.
                    new ImageLoad(AttachmentActivity.this, "http://img.youtube.com/vi/" + vUrl[1] + "/0.jpg", photoCase);
                    ImageLoad.loadImageByUrl(390,300);
                } catch (Exception e) {
                }

                // A transparent action bar and layout let the photo area show through.
                setColor(getResources().getColor(android.R.color.transparent));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    setStausBarColor(getResources().getColor(R.color.colorPrimary));
                init();
                break;
            case "nonYT":

                biglogo.setVisibility(View.VISIBLE);
                biglogo.setImageResource(R.drawable.play);
                biglogo.setPadding(0, 20, 0, 0);
                biglogo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the whole URL and the title unsplit, unlike the video case above.
                        startActivity(new Intent(AttachmentActivity.this, ShowNonYoutubeVideo.class)
                                .putExtra("vId", data.get(0).getUrl())
                                .putExtra("title", data.get(0).getTitle()));

                    }
                });
                middleButton.setVisibility(View.INVISIBLE);
                photoCase.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.platinum)));
                mainlayout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.platinum)));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    setStausBarColor(getResources().getColor(R.color.colorPrimary));
                init();

                break;

            case "Bphoto":
                biglogo.setVisibility(View.INVISIBLE);
                middleButton.setVisibility(View.INVISIBLE);
                mainlayout.setBackgroundColor(Color.WHITE);
                photoCase.setVisibility(View.VISIBLE);
                new ImageLoad(AttachmentActivity.this, data.get(0).getUrl(), photoCase);
                ImageLoad.loadImageByUrl(390, 300);
                setColor(getResources().getColor(android.R.color.transparent));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    setStausBarColor(getResources().getColor(R.color.colorPrimary));
                init();
                break;
            // init runs before the player is made. The AudioPlayer then drives seekbar and
            // playPauseButton for the stored URL.
            case "Bmp3":
                biglogo.setVisibility(View.VISIBLE);
                biglogo.setImageResource(R.drawable.not);
                biglogo.getLayoutParams().height = 100;
                playPauseButton.setVisibility(View.VISIBLE);
                seekbar.setVisibility(View.VISIBLE);
                middleButton.setVisibility(View.INVISIBLE);
                mainlayout.setBackgroundColor(Color.WHITE);
                photoCase.setVisibility(View.INVISIBLE);
                setColor(getResources().getColor(R.color.audiocolor));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    setStausBarColor(getResources().getColor(R.color.audiostatusbarcolor));
                init();
                audio = new AudioPlayer(AttachmentActivity.this, data.get(0).getUrl(), seekbar, playPauseButton);
                break;
            // These three types share the document look. The middle button opens the URL through
            // the listener set at the end.
            case "Bdocument":
            case "Material":
            case "Scorm":
                biglogo.setVisibility(View.VISIBLE);
                middleButton.setVisibility(View.VISIBLE);
                biglogo.setImageResource(R.drawable.document);
                middleButton.setText("Download");
                setColor(getResources().getColor(R.color.documentcolor));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    setStausBarColor(getResources().getColor(R.color.documentcolorstatusbar));
                init();
                break;
            case "Bweb":
                biglogo.setVisibility(View.VISIBLE);
                middleButton.setVisibility(View.VISIBLE);
                biglogo.setImageResource(R.drawable.link);
                middleButton.setText("Visit Website");
                setColor(getResources().getColor(R.color.linkcolor));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    setStausBarColor(getResources().getColor(R.color.linkcolorstatusbar));
                init();
                break;
            case "Bpgm":
                biglogo.setVisibility(View.VISIBLE);
                middleButton.setVisibility(View.VISIBLE);
                biglogo.setImageResource(R.drawable.software);
                // The later INVISIBLE call wins, so software items show no middle button.
                middleButton.setVisibility(View.INVISIBLE);
                setColor(getResources().getColor(R.color.softwarecolor));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    setStausBarColor(getResources().getColor(R.color.softwarestatusbarcolor));
                init();
                break;
            case "Bflash":
            case "Bgame":
                biglogo.setVisibility(View.VISIBLE);
                middleButton.setVisibility(View.VISIBLE);
                biglogo.setImageResource(R.drawable.game);
                middleButton.setText("Download");
                setColor(getResources().getColor(R.color.gamecolor));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    setStausBarColor(getResources().getColor(R.color.gamecolorstatusbar));
                init();
                break;
            case "Bshows":
                biglogo.setVisibility(View.VISIBLE);
                middleButton.setVisibility(View.VISIBLE);
                biglogo.setImageResource(R.drawable.presentation);
                middleButton.setText("Download");
                setColor(getResources().getColor(R.color.presentationcolor));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    setStausBarColor(getResources().getColor(R.color.presentationcolor));
                init();
                break;
            default:
                break;
        }

        // Opens data row 0's URL with ACTION_VIEW, letting the system choose an app, e.g. a
        // browser for a web link.
        middleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.get(0).getUrl())));
            }
        });
    }

    /**
     * Starts a download at once when storage write permission is held. Otherwise it asks with
     * request code 1, and onRequestPermissionsResult continues from there.
     */
    public void requestPermission() {
        if (!isStoragePermissionGranted()) {
            ActivityCompat.requestPermissions(AttachmentActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            new ShowToastMessage(AttachmentActivity.this, getResources().getString(R.string.downstart));
            ShowToastMessage.showSnackBar(rootView);
            downloadAttachment(data.get(0).getUrl());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        try {
            // Only request code 1 with the first result granted starts the download. An empty
            // result array, as after a cancelled dialog, throws on the index and gets the same
            // approval prompt.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && requestCode == 1) {
                //resume tasks needing this permission
                new ShowToastMessage(AttachmentActivity.this, getResources().getString(R.string.downstart));
                ShowToastMessage.showSnackBar(rootView);
                downloadAttachment(data.get(0).getUrl());

            } else {
                new ShowToastMessage(AttachmentActivity.this, "Please Approve Permission");
                ShowToastMessage.showToast();
            }
        } catch (Exception e) {

            new ShowToastMessage(AttachmentActivity.this, "Please Approve Permission");
            ShowToastMessage.showToast();
        }
    }

    /**
     * checkSelfPermission on the activity exists from API level 23, which the annotation marks.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean isStoragePermissionGranted() {
        return checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Queues the URL with the system DownloadManager into the public Downloads folder, named by
     * the attachment's filename. The notification shows while running and stays after completion.
     */
    public void downloadAttachment(String Url) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(Url));
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, data.get(0).getFilename());
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
    }


    /**
     * Checks the version itself as well, so on older devices calls are no-ops.
     */
    private void setStausBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(color);
        }
    }

    /**
     * Copies the shown like count into the list table matching kind, so the source list shows it:
     * "cm" uses updateCourseMaterialLikeCount, "pop" and "lat" both use DigiLibLikeCount, and
     * anything else uses updateVideoLectureCount. Any exception, including a null kind, is
     * swallowed.
     */
    public void updateLikeAndUnderStandinAllList(){
        try {
            String id = attachId;
            if(kind.equalsIgnoreCase("cm")){
                DB.updateCourseMaterialLikeCount(id,likeCount.getText().toString());
            }else if(kind.equalsIgnoreCase("pop")){
                DB.DigiLibLikeCount(id,likeCount.getText().toString());
            }else if(kind.equalsIgnoreCase("lat")){
                DB.DigiLibLikeCount(id,likeCount.getText().toString());
            }else{
                DB.updateVideoLectureCount(id,likeCount.getText().toString());
            }
        }catch (Exception e){

        }
    }

    /**
     * Fills the shared header from data row 0, wires reactions and starts comment loading; every
     * known type branch of getType calls it once. The title comes from the intent's "title" extra
     * if it is non-empty, else from the attachment; a null extra throws into the catch.
     */
    private void init() {
        try {
            setTitle(getIntent().getStringExtra("title"));
            if (getIntent().getStringExtra("title").isEmpty()) {
                setTitle(data.get(0).getTitle());
            }
        } catch (Exception r) {
            setTitle(data.get(0).getTitle());
        }

        titleUp.setText(data.get(0).getTitle());
        likeicon.setVisibility(View.VISIBLE);
        understandicon.setVisibility(View.VISIBLE);
        // Only the string "true" counts as set. These states are applied before the listeners
        // below are attached, so showing the saved state sends no reaction.
        if (data.get(0).getIsLike().equals("true")) {
            likeicon.setChecked(true);
            likeicon.setBackgroundDrawable(getResources().getDrawable(R.drawable.like_active));
        } else {
            likeicon.setChecked(false);
            likeicon.setBackgroundDrawable(getResources().getDrawable(R.drawable.like));
        }
        if (data.get(0).getIsUnderstand().equals("true")) {
            understandicon.setChecked(true);
            understandicon.setBackgroundDrawable(getResources().getDrawable(R.drawable.understand_active));
        } else {
            understandicon.setChecked(false);
            understandicon.setBackgroundDrawable(getResources().getDrawable(R.drawable.understand));
        }

        likeicon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Reaction code "1" is sent both when checking and when unchecking.
                String like = "1";
                int count = 0;
                if (isChecked) {
                    // Setting the state the button already has does not fire this listener again.
                    likeicon.setChecked(true);

                    likeicon.setBackgroundDrawable(getResources().getDrawable(R.drawable.like_active));
                    new ApiRequestsHelper(AttachmentActivity.this).likeAndUnderstandRequest((CustomParam.school== SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url"):"https://api.school-platform.example/") + "/Attachments/add_reaction/?" + (CustomParam.school== SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc"):"access_token=YOUR_ACCESS_TOKEN"), user.get(0).getUserid(), attachId,like);

                    new ShowToastMessage(AttachmentActivity.this, getResources().getString(R.string.lik));
                    ShowToastMessage.showSnackBar(rootView);
                    // E.g. the label "7" becomes "8", and the source list table is then updated.
                    count = Integer.parseInt(likeCount.getText().toString()) + 1;
                    likeCount.setText(count + "");

                    updateLikeAndUnderStandinAllList();
                } else {
                    likeicon.setChecked(false);

                    likeicon.setBackgroundDrawable(getResources().getDrawable(R.drawable.like));
                    new ApiRequestsHelper(AttachmentActivity.this).likeAndUnderstandRequest((CustomParam.school== SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url"):"https://api.school-platform.example/") + "/Attachments/add_reaction/?" + (CustomParam.school== SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc"):"access_token=YOUR_ACCESS_TOKEN"), user.get(0).getUserid(), attachId, like);

                    new ShowToastMessage(AttachmentActivity.this, getResources().getString(R.string.unlik));
                    ShowToastMessage.showSnackBar(rootView);
                    count = Integer.parseInt(likeCount.getText().toString()) - 1;
                    // Clamped at zero, so "0" stays "0".
                    if (count < 0) {
                        count = 0;
                    }
                    likeCount.setText(count + "");
                    updateLikeAndUnderStandinAllList();
                }
            }

        });
        understandicon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reaction code "2" is sent both when checking and when unchecking.
                String understand = "2";
                if (isChecked) {
                    understandicon.setChecked(true);
                    understandicon.setBackgroundDrawable(getResources().getDrawable(R.drawable.understand_active));

                    new ApiRequestsHelper(AttachmentActivity.this).likeAndUnderstandRequest((CustomParam.school== SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url"):"https://api.school-platform.example/") + "/Attachments/add_reaction/?" + (CustomParam.school== SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc"):"access_token=YOUR_ACCESS_TOKEN"), user.get(0).getUserid(), attachId, understand);
                    new ShowToastMessage(AttachmentActivity.this, getResources().getString(R.string.under));
                    ShowToastMessage.showSnackBar(rootView);
                } else {
                    understandicon.setChecked(false);
                    understandicon.setBackgroundDrawable(getResources().getDrawable(R.drawable.understand));
                    new ApiRequestsHelper(AttachmentActivity.this).likeAndUnderstandRequest((CustomParam.school== SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url"):"https://api.school-platform.example/") + "/Attachments/add_reaction/?" + (CustomParam.school== SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc"):"access_token=YOUR_ACCESS_TOKEN"), user.get(0).getUserid(), attachId, understand);
                    new ShowToastMessage(AttachmentActivity.this, getResources().getString(R.string.ununder));
                    ShowToastMessage.showSnackBar(rootView);
                }
            }
        });

        new ImageLoad(AttachmentActivity.this, data.get(0).getUserImage(), userCommentIcon);
        ImageLoad.loadImageByUrlOval();
        courseName.setText(data.get(0).getCourse());
        // This runs after the listeners are attached, but changing the label text does not fire
        // them.
        likeCount.setText(data.get(0).getLikeCount());
        time.setText(data.get(0).getCreationDate());
        time.setTextSize(12);
        postedby.setText(getResources().getString(R.string.postedb) + "\n" + data.get(0).getUserName());

        new ListInsideScroll(); //scroll listview in scrollview
        ListInsideScroll.allowScrolling(listOfAttachmentComments); // scroll listview in scrollview
        // Cleared so page 1 replaces any comments cached for another attachment. noOfPages is
        // still 1 here.
        DB.deleteAttachmentComments();
        getComments(noOfPages,"first");

        // The paging listener is attached only after page 1 has been requested.
        loadMoreComments();
    }

    /**
     * When scrolling stops with the last item visible, it requests the next page, e.g. with 20
     * items and last visible position 19. loadingMore becomes true only when a page returns
     * neither "DONE" nor "logout", which stops paging after the first such page; "DONE" resets it.
     * noOfPages is incremented before the request and set back when offline.
     */
    private void loadMoreComments() {
        listOfAttachmentComments.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                if ( i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
                    if ((listOfAttachmentComments.getLastVisiblePosition()
                            - listOfAttachmentComments.getHeaderViewsCount()
                            - listOfAttachmentComments.getFooterViewsCount())
                            >= listOfAttachmentComments.getCount()-1){
                       if(!loadingMore) {
                           ++noOfPages;
                           getComments(noOfPages,"last");
                       }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
    }

    /**
     * Fetches one comment page in a task. last is "first" for init's page and "last" for pages
     * requested by scrolling. On DONE it reloads commentsData from DB, sets the count label and
     * sets a fresh adapter, and for later pages it then scrolls. On "logout" it wipes local data
     * and restarts at the splash screen.
     */
    private void getComments(int noOfPage, final String last) {
        new Connection(AttachmentActivity.this);
        if (Connection.isOnline()) {
            com.app.classera.serverside.requests.AttachmentComments at = new com.app.classera.serverside.requests.AttachmentComments(AttachmentActivity.this,user.get(0).getUserid(),attachId,noOfPage);
            at.asyncDone(new com.app.classera.serverside.requests.AttachmentComments.asyncDoneLoading() {
                @Override
                public void onFinish(String output) {
                    if(output.equals("DONE")){
                        commentsData = DB.getAttachmentComments();
                        try {
                            commentsCount.setText(commentsData.get(0).getCommentsCount()+" "+getResources().getString(R.string.comm));
                        } catch (Exception ex) {
                            // With an empty table, the label reads "No" followed by the comm
                            // string, which the submit parser reads as 0.
                            commentsCount.setText("No" + getResources().getString(R.string.comm));
                        }

                        // A new adapter resets the scroll position, hence the jump in
                        // loadLastItemAfterLoadMore for later pages.
                        listOfAttachmentComments.setAdapter(new AttachmentCommentAdapter(AttachmentActivity.this));
                        loadingMore = false;
                        if (last.equals("last")){
                            loadLastItemAfterLoadMore();
                        }
                    }
                    else if (output.equals("logout")) {
                        DB.deleteAllData();
                        startActivity(new Intent(AttachmentActivity.this, SplashScreen.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        new ShowToastMessage(AttachmentActivity.this,"Please provide a valid OAuth token");
                        ShowToastMessage.showToast();
                    } else {
                        loadingMore = true;
                    }
                }
            });
            at.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            // Undoes the scroll listener's increment so the same page is asked for next time. The
            // first page was never incremented, so it is left as is.
            if (last.equals("last")) noOfPages--;
            new ShowToastMessage(AttachmentActivity.this, getResources().getString(R.string.con));
            ShowToastMessage.showToast();
        }
    }

    /**
     * Waits 50 ms for the new adapter to lay out, then selects the middle item, e.g. 40 items
     * gives position 20.
     */
    private void loadLastItemAfterLoadMore() {
        listOfAttachmentComments.postDelayed(new Runnable() {
            @Override
            public void run() {
                listOfAttachmentComments.setSelection((listOfAttachmentComments.getAdapter().getCount()/2));
            }
        }, 50);
    }

    /**
     * Applies one color to both the action bar background and the main layout background.
     */
    private void setColor(int color) {
        AttachmentActivity.this.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(color));
        mainlayout.setBackgroundDrawable(new ColorDrawable(color));


    }
}
