/*
 * Shows the user's portfolio posts in a swipeable list, loads them from the server, and lets the
 * user open, add, edit or delete a post. onCreateView binds the views, reads the session stores
 * into fields through declare, and then calls getPosts. getPosts queues a GET whose response
 * rebuilds eportArrayList and installs a fresh EPortAdapter, and item clicks and swipe actions
 * look up entries in that same list by position. Deleting queues a POST, and on success getPosts
 * runs again so the list matches the server. onAttach must run first, because every step uses the
 * stored MainActivity, and declare must run before any request, because the headers read auth,
 * lang and sidSession.
 */
package com.app.classera.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.classera.MainActivity;
import com.app.classera.R;
import com.app.classera.activities.AddPortfolio;
import com.app.classera.activities.PostsDetailsActivity;
import com.app.classera.adapting.EPortAdapter;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.User;
import com.app.classera.database.proftoflio.Eport;
import com.app.classera.serverside.connection.connectivity.Connection;
import com.app.classera.util.AppController;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.SessionManager;
import com.app.classera.utilclass.CustomParam;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class EPortfolio extends Fragment{

    /**
     * ButterKnife.bind fills this in onCreateView, and the field must not be private so the binder
     * can assign it.
     */
    @Bind(R.id.list_of_portfolio)
    SwipeMenuListView listOfAnnous;
    /**
     * Root of the inflated layout; the back-key listeners are set on it, so it must exist before
     * BackButtonPressed and onResume run.
     */
    private View allFramentListView;
    private DBHelper DB;

    private ArrayList<User> user;
    /**
     * Set in onAttach, which runs before onCreateView, so it is non-null in every method below.
     */
    public MainActivity activity;

    private SessionManager auth,
            mainURLAndAccessToken,
            otherUsers,
            cooke,
            sidSession;

    @Bind(R.id.fab_add_port)
    FloatingActionButton fabAddQ;

    /**
     * Each successful load replaces this with a new list, so positions from clicks and swipes
     * always index the most recently loaded entries.
     */
    ArrayList<Eport> eportArrayList;

    /**
     * lang is either "eng" or "ara" after declare and is sent as the Cllang header on every
     * request.
     */
    private String lang, key;

    private String userId;
    private String language;
    /**
     * Read from the OTHERUSERS store in declare and compared in the back-key handler installed by
     * onResume.
     */
    String roleId;

    private int noOfPages = 1;
    private boolean loadingMore = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        allFramentListView = inflater.inflate(R.layout.fragment_eportfolio, container, false);

        // Must come before anything touches listOfAnnous or fabAddQ, since both are null until
        // bound.
        ButterKnife.bind(this, allFramentListView);

        // getPosts and deleteTheItem read the "url" and "acc" values from this store to build
        // their request URLs.
        mainURLAndAccessToken = new SessionManager(activity, "URLANDACCESS");

        // Installs a new process-wide cookie manager each time the view is created, replacing any
        // manager set earlier.
        CookieHandler.setDefault(new CookieManager());


        // Must precede getPosts, because the request headers read auth, lang and sidSession, which
        // declare creates.
        declare();

        /** Back Botton id Pressed **/
        BackButtonPressed();

        /** Set where i am now **/
        setWhereIamNow();

        /**
         * Tracking section
         * **/
        AppController.getInstance().trackScreenView("EPortfolio Fragment");

        // onResume also calls getPosts right after this, so on first display two GETs are queued
        // and whichever response arrives last sets the adapter.
        getPosts();
        listener();

        /**
         * Swipe menu creator
         * **/
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            // The order of addMenuItem calls sets the index that onMenuItemClick receives: edit is
            // 0 and delete is 1.
            @Override
            public void create(SwipeMenu menu) {
                // create "edit" item
                SwipeMenuItem openItem = new SwipeMenuItem(activity);
                // set item background
                openItem.setBackground(new ColorDrawable(Color.rgb(0x00, 0xBC,
                        0xD4)));
                // set item width
                openItem.setWidth(200);
                // set item title
                openItem.setTitle(activity.getString(R.string.edt));
                // set item title fontsize
                openItem.setTitleSize(18);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);

                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        activity);
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xC6, 0x0B,
                        0x0B)));
                // set item width
                deleteItem.setWidth(200);
                // set item title
                deleteItem.setTitle(activity.getString(R.string.delete));
                // set item title fontsize
                deleteItem.setTitleSize(18);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };

        /**
         * set swipe menu on the list view
         * **/
        listOfAnnous.setMenuCreator(creator);

        /**
         * setOnMenuItemClickListener (new listener)
         */
        listOfAnnous.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // Cases follow the item order in the creator above; any other index does nothing.
                switch (index) {
                    case 0:

                        /**
                         * Edit the selected post
                         */
                        editThePost(position);
                        break;
                    // The dialog is not cancelable, so it can only be closed with one of its two
                    // buttons.
                    case 1:
                        /**
                         * Delete the selected post
                         * **/
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage(getResources().getString(R.string.aus))
                                .setTitle(getResources().getString(R.string.delete))
                                .setCancelable(false)
                                .setPositiveButton(getResources().getString(R.string.oki), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // position was captured when the swipe happened; the entry
                                        // is only read later, when the delete request builds its
                                        // body.
                                        deleteTheItem(position);
                                    }
                                })
                                .setNegativeButton(getResources().getString(R.string.ignor), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                        break;
                }
                return false;
            }
        });

        listOfAnnous.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
                // Passes the clicked entry's id as the "id" extra.
                startActivity(new Intent(activity, PostsDetailsActivity.class).putExtra("id", eportArrayList.get(position).getId()));
            }
        });

        return allFramentListView;
    }

    /**
     * Edit post
     * **/
    private void editThePost(int position) {
        // The "edit" extra set to "yes" plus the id distinguishes editing from the add button,
        // which opens AddPortfolio with no extras.
        startActivity(new Intent(activity, AddPortfolio.class).putExtra("edit", "yes").putExtra("id", eportArrayList.get(position).getId()));
    }

    /**
     * Delete post
     **/
    private void deleteTheItem(final int position) {
        String postURL;

        new Connection(activity);
        if (Connection.isOnline() == true) {

            // The base and access query come from the URLANDACCESS session for one school setting;
            // otherwise a fixed host and an access_token parameter are used. The path
            // /PublicProfiles/delete_post goes between them.
            postURL = (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.portal.example/") +
                    "/PublicProfiles/delete_post?" +
                    (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=" + "YOUR_ACCESS_TOKEN");

            // On success the response body is not inspected; the list is simply reloaded. Errors
            // show the same toast as being offline.
            StringRequest deleteRequest = new StringRequest(Request.Method.POST, postURL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            getPosts();
                        }
                    }
                    , new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(activity, activity.getString(R.string.con), Toast.LENGTH_SHORT).show();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    // Posting parameters to post url
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("post_id", eportArrayList.get(position).getId());
                    return params;
                }

                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Authtoken", auth.getSessionByKey("auth"));
                    params.put("Cllang", lang);
                    params.put("School-Token", sidSession.getSessionByKey("schoolId"));
                    return params;
                }
            };

            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(deleteRequest);
        } else {
            Toast.makeText(activity, activity.getString(R.string.con), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up posts added or edited in AddPortfolio once the user
        // returns here.
        getPosts();

        allFramentListView.setFocusableInTouchMode(true);
        allFramentListView.requestFocus();
        // Replaces the listener set by BackButtonPressed, so once the fragment has resumed, the
        // back key routes by roleId instead of always going home.
        allFramentListView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // The key release is consumed as well, so only the press replaces the fragment
                    // and the release goes no further.
                    if (event.getAction() != KeyEvent.ACTION_DOWN) return true;
                    // For example, roleId "2" opens Dashboard, "6" or "3" opens NewHomeFragment,
                    // and any other value opens UsersCard.
                    if (roleId.equals("6") || roleId.equals("3")) {
                        getFragmentManager().beginTransaction().replace(R.id.content, new NewHomeFragment()).commit();
                    } else if (roleId.equals("2")) {
                        getFragmentManager().beginTransaction().replace(R.id.content, new Dashboard()).commit();
                    } else {
                        getFragmentManager().beginTransaction().replace(R.id.content, new UsersCard()).commit();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void listener() {
        /** Add button click listener **/
        fabAddQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, AddPortfolio.class));
            }
        });
    }

    /**
     * getPosts()
     * **/
    private void getPosts() {
        String URLPROFILES;
        new Connection(activity);
        if (Connection.isOnline() == true) {

            // Asks for page 1 with r=500 in a single call; no further pages are ever requested.
            URLPROFILES = (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.portal.example/") +
                    "/PublicProfiles/get_portfolios?" +
                    (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=" + "YOUR_ACCESS_TOKEN") + "&p=" + "1" + "&r=500";
            StringRequest portfoliosRequest = new StringRequest(Request.Method.GET, URLPROFILES,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            JSONObject json;

                            // A new list is made per response, so entries from an earlier load
                            // never mix with the new ones.
                            eportArrayList = new ArrayList<>();

                            // Logs the full response body at error level.
                            Log.e("E ", response);

                            try {
                                json = new JSONObject(response);
                                JSONArray eportfoliosArray = json.getJSONArray("eportfolios");
                                Eport aEportfolio;
                                JSONObject portfolioObj;

                                for (int i = 0; i < eportfoliosArray.length(); i++) {
                                    aEportfolio = new Eport();
                                    // Each array element must wrap its fields in an "Eportfolio"
                                    // object; if one does not, the outer catch ends the loop and
                                    // the entries already parsed are kept.
                                    portfolioObj = eportfoliosArray.getJSONObject(i)
                                            .getJSONObject("Eportfolio");
                                    // Each field is read in its own try, so a missing field gets a
                                    // default without dropping the entry: the id becomes "0" and
                                    // the other fields become "-".
                                    try {
                                        aEportfolio.setId(portfolioObj.getString("id"));
                                    } catch (Exception e) {
                                        aEportfolio.setId("0");
                                    }
                                    try {
                                        // The brief field holds the post's "created" value.
                                        aEportfolio.setBrief(portfolioObj.getString("created"));
                                    } catch (Exception e) {
                                        aEportfolio.setBrief("-");
                                    }
                                    try {
                                        aEportfolio.setTitle(portfolioObj.getString("title"));
                                    } catch (Exception e) {
                                        aEportfolio.setTitle("-");
                                    }
                                    try {
                                        aEportfolio.setImage_url(portfolioObj.getString("image_url"));
                                    } catch (Exception e) {
                                        aEportfolio.setImage_url("-");
                                    }
                                    try {
                                        aEportfolio.setTotal_views(portfolioObj.getString("total_views"));
                                    } catch (Exception e) {
                                        aEportfolio.setTotal_views("-");
                                    }
                                    eportArrayList.add(aEportfolio);
                                }
                            } catch (Exception e) {

                            }
                            // Runs even after a parse failure, so the list shows whatever was
                            // parsed before the failure, or nothing.
                            setAdapting();
                        }

                        private void setAdapting() {
                            try {
                                // Any exception while creating or setting the adapter is ignored,
                                // leaving the previous adapter in place.
                                listOfAnnous.setAdapter(new EPortAdapter(activity, eportArrayList));
                            } catch (Exception e) {
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network and HTTP errors show the same toast as being offline.
                    Toast.makeText(activity, activity.getString(R.string.con), Toast.LENGTH_SHORT).show();
                }
            }) {
                /**
                 * Passing some request headers
                 * */
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Authtoken", auth.getSessionByKey("auth"));
                    params.put("Cllang", lang);
                    params.put("School-Token", sidSession.getSessionByKey("schoolId"));
                    return params;
                }
            };

            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(portfoliosRequest);
        } else {
            Toast.makeText(activity, activity.getString(R.string.con), Toast.LENGTH_SHORT).show();
        }
    }

    private void setWhereIamNow() {
        // The store is cleared before the "f" entry is written as "assessments".
        SessionManager iAmNowSession = new SessionManager(activity, "whereiamnow");
        iAmNowSession.deleteSession();
        iAmNowSession.createSession("f", "assessments");
    }

    private void declare() {
        DB = new DBHelper(activity);
        user = DB.getUserLogined();
        auth = new SessionManager(activity, "Auth");

        language = new DeviceLanguage().getDeviceLanguage();
        // For example, "English" in any letter case gives "eng"; every other device language gives
        // "ara".
        if (language.equalsIgnoreCase("english")) lang = "eng";
        else lang = "ara";

        cooke = new SessionManager(activity, "Cooke");

        activity.setTitle(activity.getResources().getString(R.string.eport_txt));
        // Expects the host activity to have a support action bar; the icon is removed and the
        // shadow flattened for this screen.
        activity.getSupportActionBar().setIcon(null);
        activity.getSupportActionBar().setElevation(0);

        sidSession = new SessionManager(activity, "SID");

        otherUsers = new SessionManager(activity, "OTHERUSERS");

        // Stays the raw stored string; the back handler compares it as text.
        roleId = otherUsers.getSessionByKey("users");
        eportArrayList = new ArrayList<>();
    }

    /**
     * The initial back handler always goes to NewHomeFragment; onResume later replaces it with the
     * role-based one.
     */
    public void BackButtonPressed() {
	    allFramentListView.setFocusableInTouchMode(true);
        allFramentListView.requestFocus();
        allFramentListView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Releases are consumed without action, so a single back press triggers only
                    // one replace.
                    if (event.getAction() != KeyEvent.ACTION_DOWN) return true;
                    getFragmentManager().beginTransaction().replace(R.id.content, new NewHomeFragment()).commit();
                    return true;
                }
                return false;
            }
        });
    }

    /***
     * Is parentView ?
     *
     * @return true if the stored parent id is "3"
     **/
    public boolean isParentView() {
        /**
         * Check is parent view?
         * **/
        SessionManager checkIsParent = new SessionManager(activity, "ParentView");
        if (checkIsParent.getSessionByKey("ParentId").equals("3"))
            return true;
        else return false;
    }

    /**
     * The host must be a MainActivity, or the cast fails; everything else in the fragment reads
     * activity, which is set here.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (MainActivity) activity;
        // Needed for onPrepareOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Clears every item, so the action bar shows no menu entries while this screen is
        // displayed.
        menu.clear();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Also set in onAttach; either call alone turns on the options-menu callback.
        setHasOptionsMenu(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
}
