/*
 * Shows one post, with its title, author, cover image, optional file and comments, and lets the
 * user add a comment or share a link to it. onCreate binds the views, reads the stored sessions
 * and the device language in declare, then calls getThePostDetails, which sends a GET for the post
 * id taken from the launching intent. When the response arrives it fills the text and image views,
 * rebuilds the comment list and wires the share and file buttons. Sending a comment POSTs it and,
 * on success, calls getThePostDetails again, so the list shown always comes from a new fetch. The
 * permission and download methods save the file under the post title.
 */
package com.app.classera.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.classera.R;
import com.app.classera.adapting.PostsCommentAdapter;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.AttachmentComments;
import com.app.classera.database.oop.AttachmentData;
import com.app.classera.database.oop.User;
import com.app.classera.database.proftoflio.EPortComments;
import com.app.classera.serverside.connection.connectivity.Connection;
import com.app.classera.util.AppController;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.ListInsideScroll;
import com.app.classera.util.SessionManager;
import com.app.classera.util.ShowToastMessage;
import com.app.classera.util.imageutil.ImageLoad;
import com.app.classera.utilclass.CustomParam;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PostsDetailsActivity extends AppCompatActivity {


    /**
     * Both requests send the same three headers: the auth session value, lang, and the school id
     * from sId.
     */
    private DBHelper DB;
    // Session Manager Class
    private SessionManager auth;
    private SessionManager schooldIdChat;
    private ArrayList<AttachmentData> data;
    private ArrayList<User> user;
    private String attachId;

    private String lang;
    private String language;
    private int newCommentsCount = 0;
    private boolean loadingMore = false;
    private int noOfPages = 1;
    // Session Manager Class
    private SessionManager cooke;
    private SessionManager sId;
    private SessionManager mainURLAndAccessToken;


    private String[] vUrl;
    private String kind = "";


    /**
     * ButterKnife fills these widgets in onCreate through the generated binder and matches them by
     * the id in each annotation.
     */
    @Bind(R.id.photo)
    ImageView photo;
    @Bind(R.id.middlebuttonattachment)
    Button middlebuttonattachment;
    @Bind(R.id.titleup)
    TextView titleup;
    @Bind(R.id.userimgattachment)
    ImageView userimgattachment;
    @Bind(R.id.postedbyattachment)
    TextView postedbyattachment;
    @Bind(R.id.briefattachment)
    TextView briefattachment;
    @Bind(R.id.bodyattachment)
    TextView bodyattachment;
    @Bind(R.id.user_img)
    ImageView userImg;
    @Bind(R.id.user_name_txt)
    TextView userNameTxt;
    @Bind(R.id.user_comment)
    EditText userComment;
    @Bind(R.id.submit_btn)
    Button submitBtn;
    @Bind(R.id.share_btn_post)
    Button shareBtn;
    @Bind(R.id.imageView2)
    ImageView imageView2;
    @Bind(R.id.commentattachmentcount)
    TextView commentattachmentcount;
    @Bind(R.id.list_attachment_comments)
    ListView listAttachmentComments;
    @Bind(R.id.parent_layout)
    LinearLayout parentLayout;


    private PostsCommentAdapter adapter;
    private ArrayList<AttachmentComments> commentsData;
    String cID;
    /**
     * Holds the post's file_url after a response whose value is not empty. It is null until then,
     * and both the file button and downloadAttachment read it.
     */
    private String fileURL;


    /**
     * A new list replaces this one at the start of every online fetch, and setCommentAdapter hands
     * it to a fresh adapter.
     */
    ArrayList<EPortComments> commmments;

    /**
     * The order of steps matters here. The layout must exist before views are bound, and the URL
     * session has to be created before getThePostDetails builds its URL. declare must also set
     * auth, lang and sId before any request asks for its headers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_posts_details);
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);

        ButterKnife.bind(this);
        mainURLAndAccessToken = new SessionManager(this, "URLANDACCESS");
        AppController.getInstance().trackScreenView("Attachment Details Activity");
        // Installs a process-wide in-memory cookie store, so cookies set by any response in this
        // process are kept and sent with later requests.
        CookieHandler.setDefault(new CookieManager());
        declare();
        getThePostDetails();
        setStausBarColor(getResources().getColor(R.color.colorPrimary));


        // A blank comment only shows a toast. Any other text is posted only when a connection is
        // reported.
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userComment.getText().toString().isEmpty())
                    Toast.makeText(PostsDetailsActivity.this, getString(R.string.cbe), Toast.LENGTH_SHORT).show();
                else {
                    new Connection(PostsDetailsActivity.this);
                    if (Connection.isOnline()) {

                        StringRequest request;
                        request = new StringRequest(Request.Method.POST, (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-portal.example/")+"/PublicProfiles/save_post_comment?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN"), new Response.Listener<String>() {
                            @Override
                            public void onResponse(String s) {

                                // Fetches the whole post again so the new comment shows up from
                                // the server's data. The field is cleared only after the request
                                // succeeds, so on failure the text stays in the box.
                                getThePostDetails();
                                userComment.setText("");

                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {

                            }
                        }) {
                            @Override
                            protected Map<String, String> getParams() {
                                // Volley calls this when it builds the request body, so the
                                // comment text is read at send time, which is before onResponse
                                // clears the field.
                                Map<String, String> params = new HashMap<>();

                                params.put("post_id", getIntent().getStringExtra("id"));

                                params.put("comment", userComment.getText().toString());


                                return params;
                            }

                            @Override
                            public Map<String, String> getHeaders() {
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("Authtoken", auth.getSessionByKey("auth"));
                                params.put("Cllang", lang);
                                params.put("School-Token", sId.getSessionByKey("schoolId"));

                                return params;
                            }
                        };

                        // Adding request to request queue
                        AppController.getInstance().addToRequestQueue(request);


                    } else
                        Toast.makeText(PostsDetailsActivity.this, getString(R.string.con), Toast.LENGTH_SHORT).show();
                }
                // Runs on every tap, including the blank-comment case, and does nothing when no
                // view has focus.
                hideSoftKeyboard();


            }
        });
    }

    /**
     * Does nothing but show a toast when offline, so the previous list and views stay as they are.
     */
    private void getThePostDetails() {
        new Connection(this);
        if (Connection.isOnline()) {
            commmments = new ArrayList<>();
            StringRequest request;
            // The URL is built the same way as in the comment request, with "&post_id=" and the
            // intent's id appended.
            request = new StringRequest(Request.Method.GET, (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-portal.example/") + "/PublicProfiles/view_post?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN") + "&post_id=" + getIntent().getStringExtra("id"), new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {

                    Log.d("REX ", s);
                    try {


                        // result holds the comments array and result.post holds the post fields,
                        // so the same response string is parsed twice to reach each of them.
                        JSONObject jsonObject = new JSONObject(s).getJSONObject("result");
                        JSONObject jsonObject2 = new JSONObject(s).getJSONObject("result").getJSONObject("post");
                        // Html.fromHtml renders the server's markup in the views, while setTitle
                        // gives the action bar the raw title string.
                        titleup.setText(Html.fromHtml(jsonObject2.getString("title")));
                        setTitle(jsonObject2.getString("title"));
                        briefattachment.setText(Html.fromHtml(jsonObject2.getString("brief")));
                        bodyattachment.setText(Html.fromHtml(jsonObject2.getString("details")));
                        postedbyattachment.setText(Html.fromHtml(jsonObject2.getString("name")));

                        userNameTxt.setText(Html.fromHtml(jsonObject2.getString("name")));

                        // Each ImageLoad constructor call comes right before its static load call,
                        // so every load works on the URL and view that were just given.
                        new ImageLoad(PostsDetailsActivity.this, jsonObject2.getString("avatar"), userImg);
                        ImageLoad.loadImageByUrlFull();

                        new ImageLoad(PostsDetailsActivity.this, jsonObject2.getString("avatar"), userimgattachment);
                        ImageLoad.loadImageByUrlFull();


                        photo.setVisibility(View.VISIBLE);
                        new ImageLoad(PostsDetailsActivity.this, jsonObject2.getString("cover"), photo);
                        ImageLoad.loadImageByUrlFull2();
                        // A missing "file_url" key throws and hides the button. An empty value
                        // leaves both the button and fileURL unchanged.
                        try {
                            if (!jsonObject2.getString("file_url").isEmpty()) {
                                middlebuttonattachment.setVisibility(View.VISIBLE);

                                fileURL = jsonObject2.getString("file_url");


                            }
                        } catch (Exception ex) {
                            middlebuttonattachment.setVisibility(View.GONE);
                        }

                        /// Comments
                        JSONArray jsonArray = jsonObject.getJSONArray("comments");
                        // Each comment copies four string fields, and a missing key throws and
                        // ends the loop. Comments already added stay in the list.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            EPortComments comments = new EPortComments();
                            JSONObject object = jsonArray.getJSONObject(i);
                            comments.setComment(object.getString("comment"));
                            comments.setName(object.getString("name"));
                            comments.setAvatar(object.getString("avatar"));
                            comments.setDate(object.getString("created"));

                            commmments.add(comments);
                        }


                    } catch (Exception e) {

                    }


                    // These run even when parsing fails, so the list shows whatever was parsed
                    // before the failure, and an empty list shows the empty-state label.
                    setCommentAdapter();
                    listyener();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {

                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Authtoken", auth.getSessionByKey("auth"));
                    params.put("Cllang", lang);
                    params.put("School-Token", sId.getSessionByKey("schoolId"));


                    return params;
                }
            };

            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(request);
        } else {

            Toast.makeText(this, getString(R.string.con), Toast.LENGTH_SHORT).show();
        }


    }


    /**
     * A new adapter is set on every refresh. The share listener is also set again here, so sharing
     * only works once a response has arrived.
     */
    private void setCommentAdapter() {

        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The shared text is a fixed address with the intent's post id appended; for an id
                // of 42 it ends in "/eportfolio_details/42".
                String shareBody = "https://me.school-portal.example/PublicProfiles/eportfolio_details/" + getIntent().getStringExtra("id");
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.share_link));
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.share_using)));
            }
        });
        // The label is shown only when there are no comments, and INVISIBLE keeps its space in the
        // layout when it is hidden.
        if (commmments.size() > 0)
            commentattachmentcount.setVisibility(View.INVISIBLE);
        else {
            commentattachmentcount.setVisibility(View.VISIBLE);

        }

        listAttachmentComments.setAdapter(new PostsCommentAdapter(this, commmments));
        ListInsideScroll.allowScrolling(listAttachmentComments);
    }


    /**
     * The file button reads fileURL when it is clicked, not when the listener is set, and opens it
     * with whatever app handles ACTION_VIEW for that URI.
     */
    private void listyener() {
        middlebuttonattachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fileURL)));
            }
        });
    }


    /**
     * Sets up the action bar and the session stores that the request headers read.
     */
    private void declare() {
        DB = new DBHelper(this);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setElevation(0);
        user = DB.getUserLogined();

        auth = new SessionManager(this, "Auth");

        DeviceLanguage dl = new DeviceLanguage();
        language = dl.getDeviceLanguage();

        // Any language other than "english" in any letter case maps to "ara", so "English" gives
        // "eng" and "french" gives "ara".
        if (language.equalsIgnoreCase("english")) {
            lang = "eng";
        } else {
            lang = "ara";
        }

        cooke = new SessionManager(this, "Cooke");
        sId = new SessionManager(this, "SID");
        schooldIdChat = new SessionManager(this, "SCHOOLID");


    }


    public void hideSoftKeyboard() {
        View v = this.getCurrentFocus();
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Copies the "id" and "kind" extras from the launching intent into attachId and kind.
     */
    private void getAttachId() {
        Intent i = getIntent();
        attachId = i.getStringExtra("id");
        kind = i.getStringExtra("kind");
    }

    /**
     * When permission is already granted the download starts at once. Otherwise the download waits
     * for onRequestPermissionsResult with request code 1.
     */
    public void requestPermission() {
        if (!isStoragePermissionGranted()) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            downloadAttachment(fileURL);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            // An empty grantResults, such as from a cancelled dialog, throws on index 0, and the
            // catch shows the same toast as a denial.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && requestCode == 1) {
                downloadAttachment(fileURL);
            } else {
                new ShowToastMessage(this, "Please Approve Permission");
                ShowToastMessage.showToast();
            }
        } catch (Exception ex) {
            new ShowToastMessage(this, "Please Approve Permission");
            ShowToastMessage.showToast();

        }
    }

    /**
     * checkSelfPermission needs API 23, which is what the annotation marks.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean isStoragePermissionGranted() {
        return checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The file is saved in the public Downloads folder, named after the title text on screen at
     * the time. The id that enqueue returns is not kept.
     */
    public void downloadAttachment(String url) {
        //Here we start download

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

        //tell download manager where should be file so anyone can access it
        request.allowScanningByMediaScanner();
        // The notification stays visible while the download runs and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, titleup.getText().toString());

        DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        manager.enqueue(request);
    }

    /**
     * Status bar colouring needs API 21, so older devices keep their default colour.
     */
    private void setStausBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(color);
        }
    }

}
