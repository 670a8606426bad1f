/*
 * Shows a card image inside MainActivity, for the logged-in user or, in parent view, for the user
 * stored as the father id. onCreateView reads sessions and the user database, builds the
 * get_user_classera_card URL and calls getImage. getImage POSTs that URL and passes the reply to
 * Parser.myCardRes. A "logout" result clears the database and restarts at SplashScreen, an error
 * or empty result shows the no-card text, and any other result is fetched as an image URL on a
 * background task and slid into view. onResume sets a back-key handler that swaps in a home
 * fragment chosen by the stored role id.
 */
package com.app.classera.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.classera.MainActivity;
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

public class UsersCard extends Fragment{
    @Bind(R.id.student_card_img)
    ImageView studentCard;

    @Bind(R.id.no_card)
    TextView noCardText;
    private SessionManager auth;
    private SessionManager cooke;
    private String language, lang;
    private SessionManager otherUsers;
    private View usersCardView;
    private DBHelper DB;
    private ArrayList<User> myData;
    @Bind(R.id.sahdow_layout)
    LinearLayout shadowLayout;
    /**
     * Read once in onCreateView from the OTHERUSERS session's "users" key, and used by the
     * back-key handler.
     */
    String roleId;
    private SessionManager mainURLAndAccessToken;
    SessionManager fatherId;

    public UsersCard() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment manager adds the view itself.
        usersCardView = inflater.inflate(R.layout.user_card, container, false);
        // Binding must come before getImage, whose callbacks use shadowLayout, studentCard and
        // noCardText.
        ButterKnife.bind(this, usersCardView);
        getActivity().setTitle(getString(R.string.mycards));
        // The casts here and below need the host to be MainActivity; any other host throws
        // ClassCastException.
        mainURLAndAccessToken = new SessionManager((MainActivity) this.getActivity(), "URLANDACCESS");

        ((MainActivity) getActivity()).getSupportActionBar().setIcon(null);
        ((MainActivity) getActivity()).getSupportActionBar().setElevation(0);
        DB = new DBHelper(getActivity());
        auth = new SessionManager(getActivity(), "Auth");
        cooke = new SessionManager(getActivity(), "Cooke");
        DeviceLanguage dv = new DeviceLanguage();
        language = dv.getDeviceLanguage();
        if (language.equalsIgnoreCase("english")) {
            lang = "eng";
        } else {
            lang = "ara";
        }
        otherUsers = new SessionManager(getActivity(), "OTHERUSERS");
        roleId = otherUsers.getSessionByKey("users");
        // Only the first entry is read below, so at least one logged-in user must exist or get(0)
        // throws.
        myData = DB.getUserLogined();
        // In parent view the card requested is for the Father session's fId; otherwise it is for
        // the first logged-in user's id. Either way the access query comes from the URLANDACCESS
        // session when the school is CLASSERA, and from the fixed host and access_token otherwise.
        if(isParentView()){
            fatherId = new SessionManager(getActivity(), "Father");
            getImage((CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url"):
                    "https://api.school.example/")+"/Users/get_user_classera_card/?"+(CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc"):
                    "access_token=YOUR_ACCESS_TOKEN")+"&user_id="+fatherId.getSessionByKey("fId"), myData.get(0).getUserid());

        }else {
            getImage((CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url"):
                    "https://api.school.example/")+"/Users/get_user_classera_card/?"+(CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc"):
                    "access_token=YOUR_ACCESS_TOKEN")+"&user_id="+myData.get(0).getUserid(), myData.get(0).getUserid());

        }

        return usersCardView;

    }
    public boolean isParentView() {
        boolean output;
        SessionManager parentIs = new SessionManager(getActivity(), "ParentView");
        // True only when the ParentView session's ParentId is exactly "3".
        if (parentIs.getSessionByKey("ParentId").equals("3")) {
            output = true;
        } else {
            output = false;
        }
        return output;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view takes focus so that its key listener receives the back key; the listener
        // is set again on each resume.
        usersCardView.setFocusableInTouchMode(true);
        usersCardView.requestFocus();
        usersCardView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Every back event other than the press itself is consumed, so navigation
                    // happens once per press and the release never reaches the activity.
                    if (event.getAction() != KeyEvent.ACTION_DOWN) return true;
                    // Example: roleId "4" replaces R.id.content with TeacherCourses. A role other
                    // than 6, 3, 2 or 4 returns false, which leaves the back key to the default
                    // handling.
                    if (roleId.equals("6")  || roleId.equals("3")
                    ) {
                        getFragmentManager().beginTransaction().replace(R.id.content, new NewHomeFragment()).commit();
                    } else if (roleId.equals("2")) {
                        getFragmentManager().beginTransaction().replace(R.id.content, new Dashboard()).commit();
                    } else if (roleId.equals("4")) {
                            getFragmentManager().beginTransaction().replace(R.id.content, new TeacherCourses()).commit();
                    } else {
                        return false;
                    }

                    return true;
                }
                return false;
            }

        });
    }

    private void getImage(String url, final String userid) {
        final Connection isConnection = new Connection(getActivity());
        // When offline, only a toast is shown and no request is made.
        if (isConnection.isOnline()) {
            // The card container stays hidden until a bitmap is ready.
            shadowLayout.setVisibility(View.INVISIBLE);
            // The user id travels in the URL query, since getParams adds no body fields.
            StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    final String result = Parser.myCardRes(response);
                    // Checks run in order: "logout" first, then "ERROR", then an empty or "null"
                    // text; anything else is taken as the image URL.
                    if (result.equals("logout")) {
                        // Clears all local data before restarting at SplashScreen in a new task
                        // that replaces the current one.
                        DB.deleteAllData();
                        startActivity(new Intent(getActivity(), SplashScreen.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    } else if (result.equals("ERROR")) {
                        showErrorText();
                    } else if (result.isEmpty() || result.equals("null") || result.equalsIgnoreCase("null") || result.equals(null)) {
                        showErrorText();
                    } else {
                        try {
                            // SERIAL_EXECUTOR runs these downloads one at a time in submission
                            // order. bmp is written in doInBackground and read in onPostExecute,
                            // which AsyncTask runs afterwards on the main thread.
                            new AsyncTask<Void, Void, Void>() {
                                Bitmap bmp;

                                @Override
                                protected Void doInBackground(Void... params) {
                                    try {
                                        // A result that is not a valid URL throws here and is
                                        // swallowed below, which also leaves bmp null;
                                        // try-with-resources closes the stream even when decoding
                                        // fails.
                                        URL url = new URL(result);
                                        // A failed download or decode leaves bmp null, and the
                                        // error text is then shown.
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
                                    // Any exception while showing the card is swallowed, leaving
                                    // the layout as it was.
                                    try {
                                        if (bmp != null) {
                                            // Made visible before animating so that the slide can
                                            // be seen.
                                            shadowLayout.setVisibility(View.VISIBLE);
                                            studentCard.setImageBitmap(bmp);
                                            Animation slideIn = AnimationUtils.loadAnimation(getActivity(), R.anim.right_in);
                                            shadowLayout.startAnimation(slideIn);
                                            // Moves the card from 800 to 1000 pixels right over
                                            // 1000 ms and holds it there. The listener then slides
                                            // it from 1000 back to 0 over another 1000 ms, so it
                                            // ends in place after about 2 seconds.
                                            Animation slide = new TranslateAnimation(800, 1000, 0, 0);
                                            slide.setDuration(1000);
                                            slide.setFillAfter(true);
                                            shadowLayout.startAnimation(slide);
                                            slide.setAnimationListener(new Animation.AnimationListener() {
                                                @Override
                                                public void onAnimationStart(Animation animation) {
                                                }

                                                @Override
                                                public void onAnimationEnd(Animation animation) {
                                                    Animation slide = new TranslateAnimation(1000, 0, 0, 0);
                                                    slide.setDuration(1000);
                                                    slide.setFillAfter(true);
                                                    shadowLayout.startAnimation(slide);
                                                }

                                                @Override
                                                public void onAnimationRepeat(Animation animation) {
                                                }
                                            });
                                        } else {
                                            showErrorText();
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            }.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
                        } catch (Exception e) {
                            // A failure to start the task shows the no-card text.
                            showErrorText();
                        }

                    }
                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Volley errors are logged under the tag "dd" and shown as the no-card text.
                    Log.d("dd", error.toString());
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
                    // Only Authtoken and Cllang are sent; this request has no School-Token header.
                    headers.put("Authtoken", auth.getSessionByKey("auth"));
                    headers.put("Cllang", lang);
                    return headers;
                }
            };
            AppController.getInstance().addToRequestQueue(request);
        }else {
            // The constructor receives the message before the static showToast is called.
            new ShowToastMessage(getActivity(), getResources().getString(R.string.con));
            ShowToastMessage.showToast();
        }
    }





    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears the menu passed in, so this screen shows no option items; super is called after
        // the clear.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu above is never called for this fragment.
        setHasOptionsMenu(true);
    }
    private void showErrorText(){
        // getString throws IllegalStateException once the fragment is detached from its context,
        // as when a reply arrives after leaving the screen, and the catch drops that case.
        try {
            noCardText.setVisibility(View.VISIBLE);
            noCardText.setText(getString(R.string.cstate));

        }catch (Exception e){}
    }
}
