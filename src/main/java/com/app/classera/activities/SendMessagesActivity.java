/*
 * Lets the user compose a message with a subject, body and priority flag and post it to the server
 * for the recipients marked as chosen in the local database. onCreate binds views, opens the
 * sessions and database, then wires the listeners; the recipient list and both layouts open
 * UsersRolesList for picking recipients. The send button validates input, reads the chosen
 * recipients, and queues a Volley POST whose response shows a toast and closes the screen.
 * Subject, body and priority are saved to the "draftMsgData" session on every destroy and put back
 * once on a later resume when a body was saved.
 */
package com.app.classera.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.classera.R;
import com.app.classera.adapting.UsersToSentAdapter;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.USERS_BY_ROLE;
import com.app.classera.database.oop.User;
import com.app.classera.serverside.connection.connectivity.Connection;
import com.app.classera.util.AppController;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.SessionManager;
import com.app.classera.util.ShowToastMessage;
import com.app.classera.util.Validation;
import com.app.classera.utilclass.CustomParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.lucasr.twowayview.TwoWayView;

public class SendMessagesActivity extends AppCompatActivity {

    @Bind(R.id.user_to_layout)
    LinearLayout usersListLayout;
    @Bind(R.id.user_to_layout_2)
    LinearLayout usersListLayou2t;
    @Bind(R.id.users_to_send)
    TwoWayView usersList;
    @Bind(R.id.subject_edit_txt)
    EditText subjectBox;
    @Bind(R.id.msg_edit_txt)
    EditText messageBox;

    ProgressDialog dialog;
    @Bind(R.id.priority_toggle)
    Switch priorityToggle;
    @Bind(R.id.send_btn)
    Button sendMessageButton;

    /**
     * Recipients chosen for sending, reloaded from the database on each send click and read again
     * by getParams when the request body is built.
     */
    private ArrayList<USERS_BY_ROLE> users;
    private SessionManager auth;
    private SessionManager cooke, mainURLAndAccessToken;
    private String lang;
    private String language;

    private DBHelper db;
    private ArrayList<User> user;
    private SessionManager selectedBefore;
    private SessionManager draftData;
    /**
     * Keeps the draft from being restored more than once per activity instance, so returning from
     * the recipient screen does not overwrite text typed since.
     */
    private boolean draftRestored;

    private DBHelper DB;
    private ArrayList<User> userArrayList;

    /**
     * True only when the "ParentView" session holds "3" under "ParentId".
     */
    public boolean isParentView() {
        SessionManager view = new SessionManager(this, "ParentView");
        if (view.getSessionByKey("ParentId").equals("3")) {
            return true;
        }
        return false;
    }
    JSONArray array;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compose_message);
        mainURLAndAccessToken = new SessionManager(this, "URLANDACCESS");
        // declare binds the views and sets draftData before listener and onResume use them.
        declare();
        listener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The draft is restored only when a saved body exists; a saved subject with an empty body
        // is ignored. Priority counts as on only for a stored "1", matching what onDestroy writes.
        if (!draftRestored && !draftData.getSessionByKey("msg").isEmpty()) {
            draftRestored = true;
            subjectBox.setText(draftData.getSessionByKey("subject"));
            messageBox.setText(draftData.getSessionByKey("msg"));
            if (draftData.getSessionByKey("prio").equalsIgnoreCase("1")) {
                priorityToggle.setChecked(true);
            } else {
                priorityToggle.setChecked(false);

            }
        }
        // A new adapter is set on every resume, which also runs on return from UsersRolesList
        // after recipients were picked.
        usersList.setAdapter(new UsersToSentAdapter(getInstance()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This runs on every destroy, including the finish() after an error. After a successful
        // send the boxes are cleared first, so the next compose screen starts empty.
        draftData.createSession("subject", subjectBox.getText().toString());
        draftData.createSession("msg", messageBox.getText().toString());
        if (priorityToggle.isChecked()) {
            draftData.createSession("prio", "1");
        } else {
            draftData.createSession("prio", "0");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void listener() {
        /* Open all Users Activity for selecting the receivers */
        usersList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(getInstance(), UsersRolesList.class));
            }
        });
        usersListLayou2t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getInstance(), UsersRolesList.class));
            }
        });
        usersListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getInstance(), UsersRolesList.class));
            }
        });

        /* User selecting the receivers and send message. */
        sendMessageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Only rows whose choiced column is '1' count as recipients.
                    users = DB.getUsersByRole("where choiced='1'");
                } catch (Exception ex) {
                }

                new Validation();
                // Checks run in the order subject, body, recipients, and the first failure stops
                // the send; a failed text check marks that box with the required-field message.
                if (!Validation.isValidateText(subjectBox.getText().toString())) {
                    subjectBox.setError(getString(R.string.rf));
                    return;
                }

                new Validation();
                if (!Validation.isValidateText(messageBox.getText().toString())) {
                    messageBox.setError(getString(R.string.rf));
                    return;
                }
                if (users.size() == 0) {
                    new ShowToastMessage(getInstance(), getString(R.string.selectatleaseone));
                    ShowToastMessage.showToast();
                    return;
                }
                // When Connection.isOnline is false the click ends here without any message.
                new Connection(getInstance());
                if (Connection.isOnline()) {

                    // With CustomParam.school set to CLASSERA the base URL and query string come
                    // from the "url" and "acc" session values, with "acc" appended as it is after
                    // the "?"; otherwise a fixed host is used with an access_token parameter.
                    StringRequest stringRequest = new StringRequest(Request.Method.POST,
                            (CustomParam.school == CustomParam.SCHOOL.CLASSERA?mainURLAndAccessToken.getSessionByKey("url"):"https://api.school-portal.example/")+"/Messages/send_message/?" + (CustomParam.school== CustomParam.SCHOOL.CLASSERA?mainURLAndAccessToken.getSessionByKey("acc"):"access_token=" + "YOUR_ACCESS_TOKEN"),
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    // A reply that is not JSON or lacks "message" falls to the
                                    // generic toast; the screen closes either way.
                                    try {
                                        JSONObject json = new JSONObject(response);
                                        new ShowToastMessage(getInstance(), json.getString("message"));
                                        ShowToastMessage.showToast();
                                    } catch (Exception ex) {
                                        new ShowToastMessage(getInstance(), getString(R.string.ta));
                                        ShowToastMessage.showToast();
                                    }
                                    subjectBox.setText("");
                                    messageBox.setText("");
                                    priorityToggle.setChecked(false);
                                    getInstance().finish();
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Finishes without clearing the boxes, so the typed subject and body
                            // stay saved as the draft.
                            getInstance().finish();
                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() {
                            // Volley calls this when it builds the body, so the values are read
                            // from the views at that moment.
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("title", subjectBox.getText().toString());
                            params.put("body", messageBox.getText().toString());
                            if (priorityToggle.isChecked()) {
                                params.put("priority", "1");
                            } else {
                                params.put("priority", "0");
                            }
                            // Recipients become indexed keys: with two chosen users of ids 7 and 9
                            // the body gets recipients_ids[0]=7 and recipients_ids[1]=9.
                            for (int i = 0; i < users.size(); i++) {
                                params.put("recipients_ids[" + i + "]", users.get(i).getId());
                            }
                            return params;
                        }

                        @Override
                        public Map<String, String> getHeaders() {
                            Map<String, String> head = new HashMap<String, String>();
                            // Authtoken comes from the "auth" key of the "Auth" session, and
                            // Cllang is "eng" or "ara" as set in declare.
                            head.put("Authtoken", auth.getSessionByKey("auth"));
                            head.put("Cllang", lang);
                            return head;
                        }
                    };
                    AppController.getInstance().addToRequestQueue(stringRequest);
                }
            }
        });

    }

    private void declare() {
        setTitle(getString(R.string.send_msg_activity));
        // Binding comes first because every following line that touches a view relies on the bound
        // fields.
        ButterKnife.bind(getInstance());
        usersList.setAdapter(new UsersToSentAdapter(getInstance()));
        // The second layout is shown only when the adapter starts with no recipients; otherwise it
        // is made invisible, which still keeps its space.
        if (usersList.getAdapter().getCount() == 0) {
            usersListLayou2t.setVisibility(View.VISIBLE);
        } else {
            usersListLayou2t.setVisibility(View.INVISIBLE);
        }
        auth = new SessionManager(getInstance(), "Auth");
        cooke = new SessionManager(getInstance(), "Cooke");

        DeviceLanguage language = new DeviceLanguage();
        this.language = language.getDeviceLanguage();
        // Any device language other than "english", compared case-insensitively, maps to "ara".
        if (this.language.equalsIgnoreCase("english")) {
            lang = "eng";
        } else {
            lang = "ara";
        }
        db = new DBHelper(getInstance());
        user = db.getUserLogined();
        selectedBefore = new SessionManager(getInstance(), "SBORE");
        selectedBefore.getSessionByKey("selected").equalsIgnoreCase("yes");
        // Created here in onCreate so onResume and onDestroy can use it.
        draftData = new SessionManager(getInstance(), "draftMsgData");

        /**
         * Database
         * */
        DB = new DBHelper(getInstance());
        // DB is the helper the send button queries for chosen recipients.
        userArrayList = DB.getUserLogined();
    }

    /**
     * Gives the anonymous listeners above a reference to the activity, where this would mean the
     * listener.
     */
    public SendMessagesActivity getInstance() {
        return this;
    }

}
