/*
 * Lets the user compose a reply to a mail message and posts it to the server. onCreate reads the
 * recipient, title and ids from the launching intent, loads the logged-in user and language, fills
 * the sender and recipient header, and wires the reply button. A click checks the text and the
 * connection, picks the sender from the parent session or the stored user, and sends a form POST
 * through the shared Volley queue. On a success status the screen opens the sent message's details
 * and closes itself; any other outcome shows a snackbar and leaves the screen open.
 */
package com.app.classera.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.classera.R;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.User;
import com.app.classera.serverside.connection.connectivity.Connection;
import com.app.classera.util.AppController;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.SessionManager;
import com.app.classera.util.ShowToastMessage;
import com.app.classera.util.Validation;
import com.app.classera.util.imageutil.ImageLoad;
import com.app.classera.utilclass.CustomParam;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ReplayMessageActivity extends AppCompatActivity {


    @Bind(R.id.user_img_rep_act)
    ImageView userImage;
    @Bind(R.id.username_rep_act)
    TextView userName;
    @Bind(R.id.rep_txt)
    EditText replayTextBox;
    @Bind(R.id.replay_btn)
    Button replay;

    @Bind(R.id.imgfrom)
    ImageView imageFrom;
    @Bind(R.id.username_rep_act_frm)
    TextView fromUser;
    @Bind(R.id.rep_title)
    TextView titleReplyText;
    @Bind(R.id.rootrep)
    RelativeLayout rootLayout;


    /**
     * Message id, recipient name, recipient image, title and recipient id all come from intent
     * extras in getTheMessageId. title must be non-null before init runs, because init calls
     * contains on it.
     */
    private String msgId;
    private String toImageUrl;
    private String toName;
    private String title;
    private String recId;

    /**
     * Id of the newly sent reply, taken from the server response and passed on to the details
     * screen.
     */
    private String detailsId;
    private SessionManager auth;
    /**
     * Session holding the base url and the access-token query used for the reply request when the
     * school is CLASSERA.
     */
    private SessionManager mainURLAndAccessToken;
    DBHelper DB;
    /**
     * Users read from the local database; index 0 is treated as the logged-in user, so non-parent
     * accounts need at least one entry.
     */
    ArrayList<User> userArrayList;
    private String language;
    /**
     * Language code sent in the Cllang header, either "eng" or "ara".
     */
    private String lang;
    private SessionManager cooke;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replay_message);
        ButterKnife.bind(this);
        // Created before the listeners are set, since the click handler reads its url and acc
        // values.
        mainURLAndAccessToken = new SessionManager(this, "URLANDACCESS");
        // Installs a fresh cookie manager as the process-wide default handler each time this
        // screen is created.
        CookieHandler.setDefault(new CookieManager());
        // Order matters here. declare loads userArrayList and lang, and getTheMessageId fills the
        // names and title. init and the click handler both rely on these values.
        declare();
        AppController.getInstance().trackScreenView("Replay Message Details Activity");
        getTheMessageId();
        init();
        listeners();
    }

    // A parent account is active when both father sessions hold values.
    public boolean isFather() {
        return !new SessionManager(this, "Father").getSessionByKey("fId").isEmpty()&&!new SessionManager(this, "FatherRep").getSessionByKey("fathe").isEmpty();
    }

    private void listeners() {
        replay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Text that Validation rejects shows the rf message instead of sending.
                if (Validation.isValidateText(replayTextBox.getText().toString())) {
                    hideSoftKeyboard();

                    Connection connection=new Connection(ReplayMessageActivity.this);
                    // When offline, the typed text stays in place, the con message is shown and
                    // nothing is queued.
                    if (connection.isOnline()){

                        // Both branches build the same url. For CLASSERA it is the stored url,
                        // then /Messages/reply_message/?, then the stored acc query; any other
                        // school uses a fixed host. Only the sender id differs: the parent
                        // session's fId or the first stored user's id.
                        if (isFather()) {
                            replyMessage((CustomParam.school==CustomParam.SCHOOL.CLASSERA?mainURLAndAccessToken.getSessionByKey("url"):"https://api.app-server.example/") + "/Messages/reply_message/?" + (CustomParam.school==CustomParam.SCHOOL.CLASSERA?mainURLAndAccessToken.getSessionByKey("acc"):"access_token=YOUR_ACCESS_TOKEN"),
                                    new SessionManager(ReplayMessageActivity.this, "Father").getSessionByKey("fId"), msgId, recId, title, replayTextBox.getText().toString());
                        }else {
                            replyMessage((CustomParam.school==CustomParam.SCHOOL.CLASSERA?mainURLAndAccessToken.getSessionByKey("url"):"https://api.app-server.example/") + "/Messages/reply_message/?" + (CustomParam.school==CustomParam.SCHOOL.CLASSERA?mainURLAndAccessToken.getSessionByKey("acc"):"access_token=YOUR_ACCESS_TOKEN"),
                                    userArrayList.get(0).getUserid(), msgId, recId, title, replayTextBox.getText().toString());
                        }

                    }
                    else {
                        new ShowToastMessage(ReplayMessageActivity.this,
                                ReplayMessageActivity.this.getResources().getString(R.string.con));
                        ShowToastMessage.showToast();
                    }
                } else {
                    new ShowToastMessage(ReplayMessageActivity.this,
                            ReplayMessageActivity.this.getResources().getString(R.string.rf));
                    ShowToastMessage.showToast();
                }
            }
        });
    }

    /**
     * Sends the reply as a form-encoded POST. The form carries the message id, recipient id, title
     * and body, and the headers carry the auth token and language code. Volley calls both
     * listeners on the main thread.
     */
    private void replyMessage(String url, final String senderId, final String msgId, final String recId, final String title, final String text) {

        StringRequest request = new StringRequest(Request.Method.POST,url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    final JSONObject json = new JSONObject(response.toString());
                    // Only the status text "Success replay message", in any letter case, counts as
                    // success; any other status is shown to the user as received.
                    if (json.getString("status").equalsIgnoreCase("Success replay message")) {
                        detailsId = json.getString("message_id");
                        new ShowToastMessage(ReplayMessageActivity.this,
                                json.getString("status"));
                        ShowToastMessage.showSnackBar(rootLayout);
                      // The worker thread waits 200 ms after the snackbar appears, then opens
                      // MailBoxDetails for the new message id marked as a sent item. The finally
                      // block closes this screen whether or not that start succeeded.
                      new Thread(){
                        @Override
                        public void run() {
                            try {
                                sleep(200);
                                startActivity(new Intent(ReplayMessageActivity.this, MailBoxDetails.class)
                                        .putExtra("msgId",detailsId).putExtra("cond","notnew").putExtra("type","sentx").putExtra("ty","sentx"));

                            }catch (Exception e){
                                e.printStackTrace();
                            }finally {
                                ReplayMessageActivity.this.finish();

                            }
                        }
                        }.start();

                    } else {
                        new ShowToastMessage(ReplayMessageActivity.this,
                                json.getString("status"));
                        ShowToastMessage.showSnackBar(rootLayout);

                    }

                } catch (Exception e) {
                    // A body that is not JSON, or lacks status or message_id, lands here and shows
                    // the same text as a network failure.
                    new ShowToastMessage(ReplayMessageActivity.this,
                            "Message Can't Be Send");
                    ShowToastMessage.showSnackBar(rootLayout);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                new ShowToastMessage(ReplayMessageActivity.this,
                        "Message Can't Be Send");
                ShowToastMessage.showSnackBar(rootLayout);

            }
        }) {

            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                params.put("message_id", msgId);
                params.put("recipient_id", recId);
                params.put("message_title", title);
                params.put("message_body", text);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> heads = new HashMap<String, String>();
                // Authtoken comes from the Auth session's auth key and is read when Volley builds
                // the request.
                heads.put("Authtoken", auth.getSessionByKey("auth"));
                heads.put("Cllang", lang);
                return heads;
            }

        };
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Fills the header with the sender and the recipient. The sender is the parent session's name
     * and image or the first stored user's, and the recipient comes from the intent. Each label is
     * its string resource followed by a line break and the name.
     */
    private void init() {
        if (isFather()) {
           fromUser.setText(getResources().getString(R.string.msgfrm)+"\n"+new SessionManager(this,"Father").getSessionByKey("fathname"));
            userName.setText(getResources().getString(R.string.msgto)+"\n"+toName);

            new ImageLoad(this,new SessionManager(this,"Father").getSessionByKey("fimg"),imageFrom);
            ImageLoad.loadImageByUrlOval();

            new ImageLoad(this,toImageUrl,userImage);
            ImageLoad.loadImageByUrlOval();

            // The reply title gets a "RE: " prefix unless it already contains one anywhere. "Exam"
            // becomes "RE: Exam", while "RE: Exam" and "Fwd RE: Exam" stay as they are.
            titleReplyText.setText(title.contains("RE: ")?title:"RE: "+title );
            setTitle(title.contains("RE: ")?title:"RE: "+title);

        }else {
           fromUser.setText(getResources().getString(R.string.msgfrm)+"\n"+userArrayList.get(0).getUsername());
            userName.setText(getResources().getString(R.string.msgto)+"\n"+toName);

            new ImageLoad(this,userArrayList.get(0).getUser_img_url(),imageFrom);
            ImageLoad.loadImageByUrlOval();

            new ImageLoad(this,toImageUrl,userImage);
            ImageLoad.loadImageByUrlOval();

            titleReplyText.setText(title.contains("RE: ")?title:"RE: "+title );
            setTitle(title.contains("RE: ")?title:"RE: "+title);

        }
    }

    /**
     * Reads the five extras. If reading throws, msgId falls back to "0" and the others to empty
     * strings. An extra that is merely absent comes back as null and never reaches the catch.
     */
    private void getTheMessageId() {
        try {
            msgId = getIntent().getStringExtra("msgId");
            toName = getIntent().getStringExtra("toname");
            toImageUrl = getIntent().getStringExtra("toimgurl");
            title = getIntent().getStringExtra("title");
            recId = getIntent().getStringExtra("recId");

        } catch (Exception e) {
            msgId = "0";
            toName = "";
            toImageUrl = "";
            title = "";
            recId = "";

        }
    }


    private void declare() {
        DB = new DBHelper(this);
        userArrayList = DB.getUserLogined();
        auth = new SessionManager(this, "Auth");
        DeviceLanguage d = new DeviceLanguage();
        language = d.getDeviceLanguage();
        // Any device language other than "english", ignoring case, maps to "ara": "English" gives
        // "eng" and "French" gives "ara".
        if (language.equalsIgnoreCase("english")) {
            lang = "eng";
        } else {
            lang = "ara";
        }
        cooke = new SessionManager(this, "Cooke");
    }


    /**
     * The action-bar home button behaves like Back; other items go to the default handling.
     */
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
     * Hides the keyboard using the focused view's window token, and does nothing when no view has
     * focus.
     */
    public void hideSoftKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
