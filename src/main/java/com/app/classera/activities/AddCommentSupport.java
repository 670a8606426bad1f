/*
 * Sends a typed comment for a support ticket to the server. onCreate binds the views, opens the
 * URL store, installs a default cookie manager, runs declare for the title, session stores and
 * language code, records a screen view, and wires the send button. On a click, empty text shows a
 * field error. Otherwise, when online, the text is POSTed with the ticket id from the tId extra,
 * and the screen closes only after a successful reply. A failed request or no connection shows the
 * con toast and keeps the screen open with the typed text.
 */
package com.app.classera.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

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
import com.app.classera.utilclass.CustomParam;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.HashMap;
import java.util.Map;

public class AddCommentSupport extends AppCompatActivity{
    @Bind(R.id.editText)
    EditText editText;
    @Bind(R.id.button3)
    Button button3;
    private SessionManager cooke, auth, sId, mainURLAndAccessToken, otherUsers;
    private String roleId, language, lang;
    private int noOfPages = 1;
    private boolean loadingMore = false;
    String cID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_add_comment);
        ButterKnife.bind(this);
        mainURLAndAccessToken = new SessionManager(this, "URLANDACCESS");
        // This sets the default cookie handler for the whole process, so later HttpURLConnection
        // traffic anywhere in the app stores and resends cookies.
        CookieHandler.setDefault(new CookieManager());
        // Must run before any click, because the request headers read auth, sId and lang.
        declare();
        AppController.getInstance().trackScreenView("Support Details ");
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // TextUtils.isEmpty is true only for zero-length text, so a comment made only of
                // spaces is still sent.
                if (!TextUtils.isEmpty(editText.getText().toString())) {

                    new Connection(AddCommentSupport.this);
                    if (Connection.isOnline()) {
                        // the CLASSERA build takes server and token from the session, other builds use fixed ones
                        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                                (CustomParam.school == CustomParam.SCHOOL.CLASSERA
                                        ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.schoolportal.example/")
                                + "/SupportClaims/add_comment?"
                                + (CustomParam.school == CustomParam.SCHOOL.CLASSERA
                                        ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN"),
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        Toast.makeText(AddCommentSupport.this, getString(R.string.cadded), Toast.LENGTH_SHORT).show();
                                        // The screen closes only after the server has answered; a
                                        // failure leaves it open.
                                        finish();
                                    }
                                }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Toast.makeText(AddCommentSupport.this, AddCommentSupport.this.getString(R.string.con), Toast.LENGTH_SHORT).show();
                            }
                        }) {
                            // For a POST, Volley form-encodes these pairs into the body when the
                            // request is sent, so body holds the text at send time.
                            @Override
                            protected Map<String, String> getParams() {
                                Map<String, String> mParams = new HashMap<String, String>();
                                mParams.put("type", "1");
                                // The ticket id comes from the tId extra of the starting intent;
                                // type is always "1".
                                mParams.put("ticket_id", getIntent().getStringExtra("tId"));
                                mParams.put("body", editText.getText().toString());
                                return mParams;
                            }

                            @Override
                            public Map<String, String> getHeaders() {
                                Map<String, String> headers = new HashMap<String, String>();
                                headers.put("Authtoken", auth.getSessionByKey("auth"));
                                headers.put("Cllang", lang);
                                headers.put("School-Token", sId.getSessionByKey("schoolId"));
                                return headers;
                            }
                        };
                        AppController.getInstance().addToRequestQueue(stringRequest);
                    } else {
                        Toast.makeText(AddCommentSupport.this, AddCommentSupport.this.getString(R.string.con), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    editText.setError(getString(R.string.rf));
                }
            }
        });
    }

    /**
     * The toolbar's home (up) arrow is handled the same way as the back key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Take appropriate action for each action item click
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Chooses the lang code the same way as elsewhere: only "english" (ignoring case) maps to
     * "eng", and any other language maps to "ara". The title comes from the starting intent's
     * title extra.
     */
    private void declare() {
        setTitle(getIntent().getStringExtra("title"));
        auth = new SessionManager(this, "Auth");
        language = new DeviceLanguage().getDeviceLanguage();
        if (language.equalsIgnoreCase("english")) {
            lang = "eng";
        } else {
            lang = "ara";
        }
        cooke = new SessionManager(this, "Cooke");
        sId = new SessionManager(this, "SID");
        setTitle(getIntent().getStringExtra("title"));
    }
}
