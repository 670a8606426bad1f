/*
 * Shows a weekly study plan in a list that can be filtered by weekday. onCreateView inflates and
 * binds the layout, then runs declare, init, loadData and BackButtonPressed in that order. declare
 * reads the session stores and picks the language code. init wires the filter panel and the day
 * buttons. loadData sets the title and calls getData, which fetches the plan from the server.
 * Parser stores the response, and each filter installs a WeeklyAdapter built from the activity and
 * a day key. onAttach must already have stored the MainActivity in activity, because every helper
 * uses it as its context.
 */
package com.app.classera.fragments;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.classera.MainActivity;
import com.app.classera.R;
import com.app.classera.adapting.WeeklyAdapter;
import com.app.classera.database.DBHelper;
import com.app.classera.serverside.connection.connectivity.Connection;
import com.app.classera.serverside.parser.Parser;
import com.app.classera.util.AppController;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.SessionManager;
import com.app.classera.util.ShowToastMessage;
import com.app.classera.utilclass.CustomParam;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.HashMap;
import java.util.Map;

public class WeeklyStudyPlan extends Fragment{
    /**
     * These fields are filled by ButterKnife.bind in onCreateView and are null before that call.
     */
    @Bind(R.id.list_all_item)
    ListView listView;
    @Bind(R.id.filter_layout)
    RelativeLayout filterLayout;
    @Bind(R.id.fab_weekly)
    FloatingActionButton fab;
    /**
     * Each weekday has a row layout, a button and a text, and tapping either the row or its button
     * applies the same filter. The show-all trio works the same way.
     */
    @Bind(R.id.friday_layout)
    LinearLayout fir;
    @Bind(R.id.sat_layout)
    LinearLayout sat;
    @Bind(R.id.sun_layout)
    LinearLayout sun;
    @Bind(R.id.mon_layout)
    LinearLayout mon;
    @Bind(R.id.tue_layout)
    LinearLayout tue;
    @Bind(R.id.wed_layout)
    LinearLayout wed;
    @Bind(R.id.thurs_layout)
    LinearLayout thurs;
    @Bind(R.id.show_all_layout)
    LinearLayout showAllLayoyut;
    @Bind(R.id.fab_friday)
    FloatingActionButton firFab;
    @Bind(R.id.fab_sat)
    FloatingActionButton satFab;
    @Bind(R.id.fab_sun)
    FloatingActionButton sunFab;
    @Bind(R.id.fab_mon)
    FloatingActionButton monFab;
    @Bind(R.id.fab_tue)
    FloatingActionButton tueFab;
    @Bind(R.id.fab_wed)
    FloatingActionButton wedFab;
    @Bind(R.id.fab_thurs)
    FloatingActionButton thursFab;
    @Bind(R.id.show_all_fab)
    FloatingActionButton showAllFab;
    @Bind(R.id.txt_friday)
    TextView firTxt;
    @Bind(R.id.txt_sat)
    TextView satTxt;
    @Bind(R.id.txt_sun)
    TextView sunTxt;
    @Bind(R.id.txt_mon)
    TextView monTxt;
    @Bind(R.id.txt_tue)
    TextView tueTxt;
    @Bind(R.id.txt_wed)
    TextView wedTxt;
    @Bind(R.id.txt_thurs)
    TextView thursTxt;
    @Bind(R.id.show_all_txt)
    TextView showAllTxt;
    /**
     * The inflated root view, which onCreateView returns. BackButtonPressed attaches its key
     * listener to this view.
     */
    private View stdSchedule;
    private DBHelper DB;
    /**
     * Holds the "ChildState" store, whose "childId" is appended to the request URL in parent view.
     */
    private SessionManager childSessionState;
    private SessionManager auth;
    public MainActivity activity;
    private String language;
    /**
     * Holds "eng" or "ara", set in declare and sent as the Cllang header.
     */
    private String lang;
    private SessionManager cooke;
    /**
     * Holds the "url" and "acc" values that getData splices into the request URL when the school
     * is CLASSERA.
     */
    private SessionManager mainURLAndAccessToken;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to its
        // container.
        stdSchedule = inflater.inflate(R.layout.fragment_weekly, container, false);

        // The bind must come before declare, init and the rest, because they all use the bound
        // fields.
        ButterKnife.bind(this, stdSchedule);

        //Get the session manager that contains the main url and the access token
        mainURLAndAccessToken = new SessionManager(activity, "URLANDACCESS");
        /*
        * To store cookies from http requests
        */
        // Installs a new, empty process-wide cookie store every time the view is created. Cookies
        // held by any earlier default handler are therefore not carried over.
        CookieHandler.setDefault(new CookieManager());

        // declare must run before loadData, since getData uses auth, lang, DB and
        // childSessionState, which only declare sets.
        declare();
        init();
        loadData();
        BackButtonPressed();
        AppController.getInstance().trackScreenView("Student Schedule ");

        return stdSchedule;
    }

    /**
     * Both the main button and the panel itself flip the panel between VISIBLE and GONE, so a tap
     * on the open panel hides it again.
     */
    private void init() {
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filterLayout.getVisibility() == View.VISIBLE) {
                    filterLayout.setVisibility(View.GONE);
                } else {
                    filterLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        filterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filterLayout.getVisibility() == View.VISIBLE) {
                    filterLayout.setVisibility(View.GONE);
                } else {
                    filterLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        daysFilter();
    }

    /**
     * Registers sixteen listeners, one on each row and one on each button, for the eight filters.
     * A listener's body is the same for its row and its button. Each listener resets all
     * highlights, highlights its own pair, flips the panel and installs a new WeeklyAdapter with
     * its key. The key ("all" or an English weekday name) goes unchanged to WeeklyAdapter, so it
     * must match what that adapter expects.
     */
    private void daysFilter() {

        showAllLayoyut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*
                * 1st reset the values ( colors )
                * 2nd assign the value
                */
                resetTheFilters();
                changeTheColorToActive(showAllFab, showAllTxt);

                // This is the same toggle as the main button, so choosing a filter while the panel
                // is open also closes it.
                if (filterLayout.getVisibility() == View.VISIBLE) {
                    filterLayout.setVisibility(View.GONE);
                } else {
                    filterLayout.setVisibility(View.VISIBLE);
                }

                // A fresh adapter is built on every tap; no adapter is kept or reused between
                // filters.
                listView.setAdapter(new WeeklyAdapter(activity, "all"));

            }
        });

        showAllFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*
                * 1st reset the values ( colors )
                * 2nd assign the value
                */
                resetTheFilters();
                changeTheColorToActive(showAllFab, showAllTxt);

                if (filterLayout.getVisibility() == View.VISIBLE) {
                    filterLayout.setVisibility(View.GONE);
                } else {
                    filterLayout.setVisibility(View.VISIBLE);
                }

                listView.setAdapter(new WeeklyAdapter(activity, "all"));

            }
        });

        // Example: tapping the Friday row turns all eight pairs to colorPrimary, then turns firFab
        // and firTxt white, and lists the "Friday" key.
        fir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*
                * 1st reset the values ( colors )
                * 2nd assign the value
                */
                resetTheFilters();
                changeTheColorToActive(firFab, firTxt);

                if (filterLayout.getVisibility() == View.VISIBLE) {
                    filterLayout.setVisibility(View.GONE);
                } else {
                    filterLayout.setVisibility(View.VISIBLE);
                }

                listView.setAdapter(new WeeklyAdapter(activity,"Friday"));

            }
        });

        firFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               /*
                * 1st reset the values ( colors )
                * 2nd assign the value
                */
                resetTheFilters();
                changeTheColorToActive(firFab, firTxt);

                if (filterLayout.getVisibility() == View.VISIBLE) {
                    filterLayout.setVisibility(View.GONE);
                } else {
                    filterLayout.setVisibility(View.VISIBLE);
                }

                listView.setAdapter(new WeeklyAdapter(activity,"Friday"));

            }
        });

        sat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*
                * 1st reset the values ( colors )
                * 2nd assign the value
                */
                resetTheFilters();
                changeTheColorToActive(satFab, satTxt);

                if (filterLayout.getVisibility() == View.VISIBLE) {
                    filterLayout.setVisibility(View.GONE);
                } else {
                    filterLayout.setVisibility(View.VISIBLE);
                }

                listView.setAdapter(new WeeklyAdapter(activity, "Saturday"));

            }
        });

        satFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*
                * 1st reset the values ( colors )
                * 2nd assign the value
                */
                resetTheFilters();
                changeTheColorToActive(satFab, satTxt);

                if (filterLayout.getVisibility() == View.VISIBLE) {
                    filterLayout.setVisibility(View.GONE);
                } else {
                    filterLayout.setVisibility(View.VISIBLE);
                }

                listView.setAdapter(new WeeklyAdapter(activity, "Saturday"));

            }
        });

        sun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*
                * 1st reset the values ( colors )
                * 2nd assign the value
                */
                resetTheFilters();
                changeTheColorToActive(sunFab, sunTxt);

                if (filterLayout.getVisibility() == View.VISIBLE) {
                    filterLayout.setVisibility(View.GONE);
                } else {
                    filterLayout.setVisibility(View.VISIBLE);
                }

                listView.setAdapter(new WeeklyAdapter(activity, "Sunday"));

            }
        });

        sunFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*
                         * 1st reset the values ( colors )
                         * 2nd assign the value
                         */
                resetTheFilters();
                changeTheColorToActive(sunFab, sunTxt);

                if (filterLayout.getVisibility() == View.VISIBLE) {
                    filterLayout.setVisibility(View.GONE);
                } else {
                    filterLayout.setVisibility(View.VISIBLE);
                }

                listView.setAdapter(new WeeklyAdapter(activity, "Sunday"));

            }
        });

        mon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*
                * 1st reset the values ( colors )
                * 2nd assign the value
                */
                resetTheFilters();
                changeTheColorToActive(monFab, monTxt);

                if (filterLayout.getVisibility() == View.VISIBLE) {
                    filterLayout.setVisibility(View.GONE);
                } else {
                    filterLayout.setVisibility(View.VISIBLE);
                }

                listView.setAdapter(new WeeklyAdapter(activity, "Monday"));

            }
        });

        monFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*
                * 1st reset the values ( colors )
                * 2nd assign the value
                */
                resetTheFilters();
                changeTheColorToActive(monFab, monTxt);

                if (filterLayout.getVisibility() == View.VISIBLE) {
                    filterLayout.setVisibility(View.GONE);
                } else {
                    filterLayout.setVisibility(View.VISIBLE);
                }

                listView.setAdapter(new WeeklyAdapter(activity, "Monday"));

            }
        });

        tue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*
                * 1st reset the values ( colors )
                * 2nd assign the value
                */
                resetTheFilters();
                changeTheColorToActive(tueFab, tueTxt);

                if (filterLayout.getVisibility() == View.VISIBLE) {
                    filterLayout.setVisibility(View.GONE);
                } else {
                    filterLayout.setVisibility(View.VISIBLE);
                }
                listView.setAdapter(new WeeklyAdapter(activity, "Tuesday"));

            }
        });

        tueFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*
                         * 1st reset the values ( colors )
                         * 2nd assign the value
                         */
                resetTheFilters();
                changeTheColorToActive(tueFab, tueTxt);

                if (filterLayout.getVisibility() == View.VISIBLE) {
                    filterLayout.setVisibility(View.GONE);
                } else {
                    filterLayout.setVisibility(View.VISIBLE);
                }
                listView.setAdapter(new WeeklyAdapter(activity, "Tuesday"));

            }
        });

        wed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*
                * 1st reset the values ( colors )
                * 2nd assign the value
                */
                resetTheFilters();
                changeTheColorToActive(wedFab, wedTxt);

                if (filterLayout.getVisibility() == View.VISIBLE) {
                    filterLayout.setVisibility(View.GONE);
                } else {
                    filterLayout.setVisibility(View.VISIBLE);
                }
                listView.setAdapter(new WeeklyAdapter(activity, "Wednesday"));

            }
        });

        wedFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*
                * 1st reset the values ( colors )
                * 2nd assign the value
                */
                resetTheFilters();
                changeTheColorToActive(wedFab, wedTxt);

                if (filterLayout.getVisibility() == View.VISIBLE) {
                    filterLayout.setVisibility(View.GONE);
                } else {
                    filterLayout.setVisibility(View.VISIBLE);
                }
                listView.setAdapter(new WeeklyAdapter(activity, "Wednesday"));

            }
        });

        thurs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*
                * 1st reset the values ( colors )
                * 2nd assign the value
                */
                resetTheFilters();
                changeTheColorToActive(thursFab, thursTxt);

                if (filterLayout.getVisibility() == View.VISIBLE) {
                    filterLayout.setVisibility(View.GONE);
                } else {
                    filterLayout.setVisibility(View.VISIBLE);
                }
                listView.setAdapter(new WeeklyAdapter(activity, "Thursday"));

            }
        });

        thursFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*
                * 1st reset the values ( colors )
                * 2nd assign the value
                */
                resetTheFilters();
                changeTheColorToActive(thursFab, thursTxt);

                if (filterLayout.getVisibility() == View.VISIBLE) {
                    filterLayout.setVisibility(View.GONE);
                } else {
                    filterLayout.setVisibility(View.VISIBLE);
                }
                listView.setAdapter(new WeeklyAdapter(activity, "Thursday"));

            }
        });
    }

    /**
     * Covers all eight pairs, so exactly one pair is white after any filter tap. Until the first
     * tap, the colours are whatever the layout defines.
     */
    private void resetTheFilters() {
        changeTheColorToInActive(showAllFab,showAllTxt);
        changeTheColorToInActive(firFab,firTxt);
        changeTheColorToInActive(satFab,satTxt);
        changeTheColorToInActive(sunFab,sunTxt);
        changeTheColorToInActive(monFab,monTxt);
        changeTheColorToInActive(tueFab,tueTxt);
        changeTheColorToInActive(wedFab,wedTxt);
        changeTheColorToInActive(thursFab,thursTxt);
    }

    /**
     * White is the active look, for both the button tint and the label.
     */
    private void changeTheColorToActive(FloatingActionButton fab, TextView txt){
        fab.setBackgroundTintList(ColorStateList.valueOf(Color.WHITE));
        txt.setTextColor(Color.WHITE);
    }

    /**
     * colorPrimary is the inactive look and is resolved through activity, so activity has to be
     * set by onAttach before any filter runs.
     */
    private void changeTheColorToInActive(FloatingActionButton fab, TextView txt){
        fab.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(activity,R.color.colorPrimary)));
        txt.setTextColor(ContextCompat.getColor(activity,R.color.colorPrimary));
    }

    /**
     * Builds the session stores and DBHelper from activity and chooses the request language code.
     */
    private void declare() {
        auth = new SessionManager(activity, "Auth");


        // Any device language other than "english", ignoring case, gives "ara". For example,
        // "English" gives "eng" and "French" gives "ara".
        language = new DeviceLanguage().getDeviceLanguage();
        if(language.equalsIgnoreCase("english")){
            lang="eng";
        }else{
            lang="ara";
        }

        // The "Auth" store created above supplies the "auth" value for the Authtoken header in
        // getData.
        cooke=new SessionManager(activity,"Cooke");

        DB = new DBHelper(activity);

        //Store the current child id
        childSessionState = new SessionManager(activity, "ChildState");
    }

    /**
     * The root is made focusable and given focus so that its key listener receives the back key at
     * all.
     */
    public void BackButtonPressed() {

        stdSchedule.setFocusableInTouchMode(true);
        stdSchedule.requestFocus();
        stdSchedule.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                // A back press is consumed on both its down and up events, but only the down event
                // replaces R.id.content with a new NewHomeFragment, so one press navigates once.
                // Other keys return false and pass on to other handlers.
                if( keyCode == KeyEvent.KEYCODE_BACK )

                {
                    if (event.getAction() != KeyEvent.ACTION_DOWN) return true;
                    getFragmentManager().beginTransaction().replace(R.id.content, new NewHomeFragment()).commit();

                    return true;
                }
                return false;
            }
        } );
    }

    /**
     * The title and icon are set before the request, so they show even when offline or when the
     * request fails.
     */
    private void loadData() {
        activity.setTitle(activity.getResources().getString(R.string.wekly));
        activity.getSupportActionBar().setIcon(R.drawable.wekkk);
        getData();
    }

    /**
     * Reads "ParentId" from the "ParentView" store. Only the exact string "3" returns true; any
     * other value returns false.
     */
    public boolean isParentView(){

        String parent_term_id=new SessionManager(activity, "ParentView").getSessionByKey("ParentId");
        if(parent_term_id.equals("3")){
            /*
            * That's mean he is Parent :)
            */
            return true;
        }
        return false;
    }

    /**
     * Online, the stored weekly data is cleared first and then a GET request is queued whose
     * response Parser stores. Because clearing happens before the request, a failed request leaves
     * no stored weekly rows, and the error listener shows a toast. Offline, a toast is shown, the
     * stored tables are left as they were, and the list gets no adapter until a filter is tapped.
     */
    private void getData() {
        // A Connection is built with the activity before the static isOnline check is made.
        new Connection(activity);
        if(Connection.isOnline()) {
            /*
             * If there's internet connection
             * 1st delete the old data
             * 2nd store the new data
             */
            deletePrevData();
            String url;

            // The base is the session "url" when CustomParam.school is CLASSERA and a fixed base
            // otherwise. The path follows, then the access part. Example with url "U", acc "A" and
            // childId "7": "U/courses/get_weekly_study_plan/?A&student_user_id=7". Because acc
            // comes straight after "?", it must hold a whole key=value pair.
            if (isParentView()) {
                /*
                * To Send the http request to the server with parent child id
                */
                url = ((CustomParam.school == CustomParam.SCHOOL.CLASSERA) ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.learning-portal.example/") + "/courses/get_weekly_study_plan/?"
                        + ((CustomParam.school == CustomParam.SCHOOL.CLASSERA) ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN") + "&student_user_id=" + childSessionState.getSessionByKey("childId");
            } else {
                 /*
                * To Send the http request to the server without parent child id
                */
                url = ((CustomParam.school == CustomParam.SCHOOL.CLASSERA) ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.learning-portal.example/") + "/courses/get_weekly_study_plan/?"
                        + ((CustomParam.school == CustomParam.SCHOOL.CLASSERA) ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN");
            }

            // Request a string response from the provided URL
            final StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            // The list is shown only when parseWeekly returns "DONE", ignoring
                            // case, and it then shows "all". Any other result leaves the list
                            // unchanged even though the tables were already cleared, and the
                            // filter highlights are not touched.
                            if (new Parser(activity).parseWeekly(response).equalsIgnoreCase("DONE")) {
                                listView.setAdapter(new WeeklyAdapter(activity, "all"));
                            }
                        }
                    }, new Response.ErrorListener() {
                // Errors show a message, with no retry.
                @Override
                public void onErrorResponse(VolleyError error) {
                    new ShowToastMessage(activity, activity.getResources().getString(R.string.con));
                    ShowToastMessage.showToast();
                }
            }) {
                //This is for Headers If You Needed
                @Override
                public Map<String, String> getHeaders() {
                    // Both headers are rebuilt from the current session value and lang each time
                    // Volley asks for them.
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("Authtoken", auth.getSessionByKey("auth"));
                    params.put("Cllang", lang);
                    return params;
                }


            };
            // Add the request to the RequestQueue.
            AppController.getInstance().addToRequestQueue(stringRequest);
        }else {
            new ShowToastMessage(activity, getResources().getString(R.string.con));
            ShowToastMessage.showToast();
        }
    }

    /**
     * Runs the four weekly table calls on DBHelper. getData calls it only in the online branch,
     * before the request is queued.
     */
    private void deletePrevData() {
        DB.weekly_assignment_table();
        DB.weekly_standards_table();
        DB.weekly_table();
        DB.weekly_attachments_table();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast assumes the host is a MainActivity; any other activity type throws
        // ClassCastException here.
        this.activity = (MainActivity) activity;
        // setHasOptionsMenu makes the fragment take part in menu preparation, which is what routes
        // calls to onPrepareOptionsMenu.
        setHasOptionsMenu(true);

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Clearing the menu on every prepare removes all items while this fragment is shown,
        // including items the activity added.
        menu.clear();

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }
}
