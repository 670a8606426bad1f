/*
 * Shows the signed-in user's card image, fetched from the server. onCreate opens the session
 * stores and picks a language code, then builds the card endpoint URL (adding a user_id in parent
 * view) and hands it to getImage. getImage posts a Volley request and branches on the parsed
 * reply: logout, error, or an image URL. An image URL is downloaded and decoded off the main
 * thread, then shown with a sliding animation. Every failure path ends in showErrorText, which
 * reveals the no-card message.
 */
package com.app.classera.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.classera.R;
import com.app.classera.SplashScreen;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.User;
import com.app.classera.serverside.connection.connectivity.Connection;
import com.app.classera.serverside.parser.Parser;
import com.app.classera.util.AppController;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.SessionManager;
import com.app.classera.util.ShowToastMessage;
import com.app.classera.utilclass.CustomParam;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class StudentCard extends AppCompatActivity {

    @Bind(R.id.student_card_img)
    ImageView studentCard;
    @Bind(R.id.no_card)
    TextView noCardText;
    @Bind(R.id.sahdow_layout)
    LinearLayout shadowLayout;
    private DBHelper DB;
    private ArrayList<User> myData;
    /**
     * Session stores opened by name: URLANDACCESS supplies the base URL and access-token query,
     * and Auth supplies the Authtoken header value.
     */
    private SessionManager auth, mainURLAndAccessToken, cooke;
    SessionManager fatherId;
    /**
     * language is the device language name; lang is the code sent as the Cllang header, "eng" for
     * English in any letter case and "ara" for every other language.
     */
    private String language, lang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.std_card);
        // Binding must follow setContentView, because the required views are looked up in the
        // inflated std_card layout.
        ButterKnife.bind(this);
        mainURLAndAccessToken = new SessionManager(StudentCard.this, "URLANDACCESS");
        setTitle(getString(R.string.mycards));
        DB = new DBHelper(this);
        auth = new SessionManager(StudentCard.this, "Auth");
        cooke = new SessionManager(StudentCard.this, "Cooke");
        DeviceLanguage devicelang = new DeviceLanguage();
        language = devicelang.getDeviceLanguage();
        if (language.equalsIgnoreCase("english")) {
            lang = "eng";
        } else {
            lang = "ara";
        }
        // get user data
        myData = DB.getUserLogined();
        // get(0) on this list needs at least one logged-in user row; an empty list throws
        // IndexOutOfBoundsException in either branch.
        if (isParentView()) {
            // father Id
            fatherId = new SessionManager(this, "Father");
            // Parent view asks for the card of the user stored under fId in the Father session.
            // For the CLASSERA school, the base URL and access-token query come from the session;
            // otherwise fixed ones are used. Example: url U, acc "access_token=A" and fId 7 give
            // U/Users/get_user_classera_card/?access_token=A&user_id=7.
            getImage((CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.edu-portal.example/") + "/Users/get_user_classera_card/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN") + "&user_id=" + fatherId.getSessionByKey("fId"), myData.get(0).getUserid());
        } else {
            // Own view: the same endpoint and token query, without a user_id parameter.
            getImage((CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.edu-portal.example/") + "/Users/get_user_classera_card/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN"), myData.get(0).getUserid());
        }
    }

    /**
     * Returns true only when the ParentView session holds exactly "3" under ParentId; any other
     * stored value gives false.
     */
    public boolean isParentView() {
        SessionManager parentType = new SessionManager(StudentCard.this, "ParentView");
        String id = parentType.getSessionByKey("ParentId");
        boolean isParentView;
        if (id.equals("3")) {
            isParentView = true;
        } else {
            isParentView = false;
        }
        return isParentView;
    }

    /**
     * Offline, this only shows the connection toast. Online, it queues a POST that carries only
     * headers and the URL query.
     */
    private void getImage(String url, final String id) {
        Connection connection = new Connection(StudentCard.this);
        if (connection.isOnline()) {
            // INVISIBLE rather than GONE keeps the layout's space while loading. It becomes
            // visible only in onPostExecute, after a bitmap decodes.
            shadowLayout.setVisibility(View.INVISIBLE);
            StringRequest jsonReq = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("resCard => ", response);
                            // The code branches on three outcomes: "logout", "ERROR", and anything
                            // else, which is treated as the card image URL.
                            String result = Parser.myCardRes(response);
                            if (result.equals("logout")) {
                                // Logout wipes local data and restarts at SplashScreen; NEW_TASK
                                // with CLEAR_TASK removes this activity and the rest of its task.
                                DB.deleteAllData();
                                Intent intent = new Intent(StudentCard.this, SplashScreen.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            } else if (result.equals("ERROR")) {
                                showErrorText();
                            } else {
                                // Empty text, or the word null in any letter case, counts as
                                // having no card.
                                if (!result.isEmpty() && !result.equals("null") && !result.equalsIgnoreCase("null") && !result.equals(null)) {
                                    try {
                                        // URL.openStream must not run on the main thread, so the
                                        // download goes to an AsyncTask. The serial executor runs
                                        // it one at a time with other serially queued tasks.
                                        new AsyncTask<Void, Void, Void>() {
                                            Bitmap bmp;

                                            @Override
                                            protected Void doInBackground(Void... voids) {
                                                try {
                                                    URL url = new URL(result);
                                                    // Any failure here (bad URL, network error,
                                                    // undecodable data) leaves bmp null. onPostExecute
                                                    // then shows the error text.
                                                    try (InputStream in = url.openStream()) {
                                                        bmp = BitmapFactory.decodeStream(in);
                                                    }
                                                } catch (Exception e) {
                                                }
                                                return null;
                                            }

                                            @Override
                                            protected void onPreExecute() {
                                                super.onPreExecute();
                                            }

                                            @Override
                                            protected void onPostExecute(Void aVoid) {
                                                // A null bitmap means the URL, download or decode
                                                // failed, and that is shown the same way as having
                                                // no card.
                                                if (bmp != null) {
                                                    // show layout
                                                    shadowLayout.setVisibility(View.VISIBLE);
                                                    studentCard.setImageBitmap(bmp);
                                                    Animation slide_in = AnimationUtils.loadAnimation(StudentCard.this, R.anim.right_in);
                                                    shadowLayout.startAnimation(slide_in);
                                                    //card animation
                                                    TranslateAnimation animate = new TranslateAnimation(800, 1000, 0, 0);
                                                    animate.setDuration(1000);
                                                    animate.setFillAfter(true);
                                                    shadowLayout.startAnimation(animate);
                                                    animate.setAnimationListener(new Animation.AnimationListener() {
                                                        @Override
                                                        public void onAnimationStart(Animation arg0) {
                                                        }

                                                        @Override
                                                        public void onAnimationRepeat(Animation arg0) {
                                                        }

                                                        @Override
                                                        public void onAnimationEnd(Animation arg0) {
                                                            // Ending at offset 0 leaves the card resting at its
                                                            // layout position after two seconds in total.
                                                            TranslateAnimation animate = new TranslateAnimation(1000, 0, 0, 0);
                                                            animate.setDuration(1000);
                                                            animate.setFillAfter(true);
                                                            shadowLayout.startAnimation(animate);
                                                        }
                                                    });
                                                } else {
                                                    showErrorText();
                                                }
                                            }
                                        }.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
                                    } catch (Exception e) {
                                        // Reached only if creating or starting the task throws;
                                        // exceptions inside doInBackground are swallowed there and
                                        // surface as a null bitmap.
                                        showErrorText();
                                    }
                                } else {
                                    showErrorText();
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError e) {
                    // Network and HTTP failures end here and show the same message as a missing
                    // card.
                    Log.d("dd", e.toString());
                    showErrorText();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    return params;
                }

                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<>();
                    // Authtoken comes from the Auth session, and Cllang is the language code
                    // chosen in onCreate.
                    headers.put("Authtoken", auth.getSessionByKey("auth"));
                    headers.put("Cllang", lang);
                    return headers;
                }
            };
            // Volley delivers both listeners on the main thread, which is why they can touch views
            // directly.
            AppController.getInstance().addToRequestQueue(jsonReq);
        } else {
            // The message is built by the constructor and then shown through the static showToast
            // call.
            ShowToastMessage toast = new ShowToastMessage(StudentCard.this, getResources().getString(R.string.con));
            ShowToastMessage.showToast();
        }
    }

    /**
     * Shared error display for a parser "ERROR", an empty or "null" result, a Volley error, an
     * exception while starting the download, and a download or decode that gives no bitmap.
     */
    private void showErrorText() {
        // Only the message is revealed; on every path that calls this, the card layout is still
        // invisible from getImage.
        noCardText.setVisibility(View.VISIBLE);
        noCardText.setText(getString(R.string.cstate));
    }
}
