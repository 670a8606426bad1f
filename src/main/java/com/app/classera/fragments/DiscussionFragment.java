/*
 * Shows the user's discussions as a paged list fetched 20 rows at a time from the server, falls
 * back to discussions cached in the local database when offline, and offers pull-to-refresh, a
 * search dialog and a back key that returns to the home fragment. onAttach keeps the host
 * MainActivity, and onCreateView binds the views, prepares sessions and settings in declare, then
 * has loadData request page 1 through getData; onResume calls loadData again. getData sends a
 * Volley GET, passes the reply to Parser.allDisc and, on "DONE", installs a fresh
 * DiscsListAdapter. The scroll listener, getData and its callbacks share noOfPages and loadingMore
 * to fetch later pages and to stop once a reply is neither "DONE" nor "logout".
 */
package com.app.classera.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.classera.MainActivity;
import com.app.classera.R;
import com.app.classera.SplashScreen;
import com.app.classera.adapting.DiscsListAdapter;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.Disc;
import com.app.classera.database.oop.User;
import com.app.classera.search.DiscSerarch;
import com.app.classera.serverside.connection.connectivity.Connection;
import com.app.classera.serverside.parser.Parser;
import com.app.classera.serverside.requests.DiscussionAsync;
import com.app.classera.util.AppController;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.LoadDialogHelper;
import com.app.classera.util.SessionManager;
import com.app.classera.util.ShowToastMessage;
import com.app.classera.utilclass.CustomParam;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Registers itself as the refresh listener for the swipe layout and as the row click listener for
 * the list, both in declare.
 */
public class DiscussionFragment extends Fragment implements
        SwipeRefreshLayout.OnRefreshListener,
        AdapterView.OnItemClickListener {
    private DBHelper DB;
    private View allDisctView;
    /**
     * discussionSession keeps the last search text under "text", mainURLAndAccessToken supplies
     * the "url" and "acc" values for requests, and auth holds the token sent as the Authtoken
     * header.
     */
    private SessionManager discussionSession, mainURLAndAccessToken, auth, cooke, disctions;
    /**
     * lang is "eng" or "ara" and is sent as the Cllang header on every request.
     */
    private String userId, lang, language;
    private ArrayList<User> user;
    public MainActivity activity;
    private ArrayList<Disc> disc;
    private DiscussionAsync discsync;
    private DiscsListAdapter adapter;
    @Bind(R.id.list_all_item)
    ListView listOfItem;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout refresh;
    @Bind(R.id.nodataa)
    TextView noData;
    /**
     * One-based number of the last page requested; reset to 1 whenever page 1 is requested and
     * moved back by one when a load-more request fails.
     */
    private int noOfPages = 1;
    /**
     * Set to true only when a reply is neither "DONE" nor "logout", which blocks the scroll
     * listener from asking for further pages; set back to false whenever a page is shown.
     */
    private boolean loadingMore = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        allDisctView = inflater.inflate(R.layout.fragment_discussion, container, false);
        ButterKnife.bind(this, allDisctView);
        // Must exist before loadData runs, because getData reads "url" and "acc" from it.
        mainURLAndAccessToken = new SessionManager(activity, "URLANDACCESS");
        // Installs a new process-wide default java.net cookie handler each time the view is
        // created, replacing any earlier one.
        CookieHandler.setDefault(new CookieManager());
        // declare must run before loadData because getData relies on DB, user, auth and lang,
        // which declare sets up.
        declare();
        loadData();
        BackButtonPressed();
        setWhereIamNow();
        AppController.getInstance().trackScreenView("Discussion Fragment");
        listOfItem.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires once the list stops at its last row. Example: with 20 rows and no header
                // or footer, a last visible position of 19 meets 19 and requests page 2. Until
                // boards are shown there is no adapter and nothing to page.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && adapter != null
                        && listOfItem.getLastVisiblePosition() - listOfItem.getHeaderViewsCount() -
                        listOfItem.getFooterViewsCount() >= (adapter.getCount() - 1)
                        && !loadingMore) {

                    // The counter advances before the request is sent, and the error listener
                    // undoes it. Example: if page 2 fails, noOfPages returns to 1, so the next
                    // scroll to the end asks for page 2 again.
                    noOfPages = noOfPages + 1;
                    // "loadmore" keeps an empty reply silent, and "last" makes the rebuilt list
                    // jump back near the rows the user had reached.
                    getData("showdialog", noOfPages, "loadmore", "last");
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        return allDisctView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {

            // Clearing this session drops the remembered search text, so the next dialog opens
            // empty. Any exception here is ignored so that teardown continues.
            discussionSession.deleteSession();
        } catch (Exception ex) {

        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {

            discussionSession.deleteSession();
        } catch (Exception ex) {

        }
    }

    private void setWhereIamNow() {
        // Replaces whatever the "whereiamnow" session held with the single entry f = "disc".
        SessionManager whereiamnow = new SessionManager(activity, "whereiamnow");
        whereiamnow.deleteSession();
        whereiamnow.createSession("f", "disc");
    }

    private void declare() {
        DB = new DBHelper(activity);
        // getData reads user.get(0) for the semester id, so at least one logged-in user row must
        // exist when data is requested.
        user = DB.getUserLogined();
        listOfItem.setOnItemClickListener(this);
        refresh.setOnRefreshListener(this);
        noData.setVisibility(View.INVISIBLE);
        auth = new SessionManager(activity, "Auth");
        DeviceLanguage deviceLanguage = new DeviceLanguage();
        // Any device language other than "english" (ignoring case) is treated as Arabic.
        language = DeviceLanguage.getDeviceLanguage();
        if (language.equalsIgnoreCase("english")) {
            lang = "eng";
        } else {
            lang = "ara";
        }

        cooke = new SessionManager(activity, "Cooke");
        discussionSession = new SessionManager(activity, "DiscussionFragment");
    }

    /**
     * handles the back key by going back to the home page
     */
    public void BackButtonPressed() {
        // An OnKeyListener only receives keys while its view has focus, so the root view is made
        // focusable and focused first; otherwise the back key would go to the activity.
        allDisctView.setFocusableInTouchMode(true);
        allDisctView.requestFocus();
        allDisctView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // The fragment is replaced on ACTION_DOWN only. The matching ACTION_UP is
                    // still consumed so the activity never sees the key.
                    if (event.getAction() != KeyEvent.ACTION_DOWN) return true;
                    getFragmentManager()
                            .beginTransaction()
                            .replace(R.id.content, new NewHomeFragment())
                            .commit();
                    // Cached discussions of type "all" are dropped once the user leaves this list.
                    DB.deleteDisc("type='all'");
                    return true;
                }
                return false;
            }
        });
    }

    private void loadData() {
        activity.setTitle(activity.getResources().getString(R.string.disca));
        activity.getSupportActionBar().setIcon(R.drawable.dd);
        // The first call always requests page 1, which also resets noOfPages.
        getData("showdialog", 1, "", "first");
    }

    public boolean isParentView() {
        // True only when the stored ParentId is the string "3". getData uses this check to decide
        // whether user_id goes into the URL, while the userId value itself is chosen by
        // SessionManager.isParentView().
        String parentId = new SessionManager(activity, "ParentView").getSessionByKey("ParentId");
        if (parentId.equals("3")) return true;
        else
            return false;
    }

    /**
     * get data from the internet about the person account a list of discs
     */
    private void getData(String type, int pageNumber, final String loadmore, final String last) {
        // Requesting page 1 restarts paging, so a refresh or resume starts counting from 1 again.
        if (pageNumber == 1) {
            noOfPages = 1;
        }
        Connection connection = new Connection(activity);
        if (connection.isOnline()) {
            if (type.equals("showdialog")) {
            }
            // In parent view the selected child's id is used, otherwise the logged-in user's id.
            if (new SessionManager(activity, "ParentView").isParentView()) {
                userId = new SessionManager(activity, "ChildState").childId();
            } else {
                userId = user.get(0).getUserid();
            }
            // The base URL and the access-token query part come from the URLANDACCESS session or
            // from fixed values, depending on CustomParam.school.
            String serverUrl = (CustomParam.school == CustomParam.SCHOOL.CLASSERA) ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school.example/";
            String acc = (CustomParam.school == CustomParam.SCHOOL.CLASSERA) ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN";
            // Example: semester 5, page 2, outside parent view gives serverUrl +
            // "/Discussions/get_student_discussions/?" + acc + "&semester_id=5&p=2&r=20". In
            // parent view, "&user_id=" plus the id comes before semester_id. r=20 is the page
            // size.
            String url = (isParentView()
                    ? serverUrl + "/Discussions/get_student_discussions" + "/?" + acc + "&user_id="
                    + userId + "&semester_id=" + user.get(0).getSemId() + "&p=" + String.valueOf(pageNumber) + "&r=20" : serverUrl + "/Discussions/get_student_discussions" + "/?" + acc
                    + "&semester_id=" + user.get(0).getSemId() + "&p=" + String.valueOf(pageNumber) + "&r=20");

            StringRequest getAllDiscs = new StringRequest(Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Cached discussions of type "all" are removed once the server has
                            // answered, so a request that fails keeps them.
                            DB.deleteDisc("type='all'");
                            Parser parser = new Parser(activity);
                            // allDisc returns a status string. "DONE" shows the list, "logout"
                            // ends the session, and any other value counts as no discussions.
                            String allDiscs = parser.allDisc(response);
                            if (allDiscs.equals("DONE")) {
                                // A new adapter replaces the previous one for every successful
                                // page, so the list is rebuilt from the start each time. This is
                                // why load-more replies then reposition it.
                                adapter = new DiscsListAdapter(activity, "disc", "");
                                adapter.notifyDataSetChanged();
                                listOfItem.setAdapter(adapter);
                                refresh.setRefreshing(false);
                                loadingMore = false;
                                noData.setVisibility(View.INVISIBLE);
                                if (last.equals("last")) {
                                    loadLastItemAfterLoadMore();
                                }
                            } else {
                                //there is no discsForCourses
                                if (allDiscs.equals("logout")) {
                                    // A "logout" reply wipes all local data and restarts at the
                                    // splash screen in a new, cleared task.
                                    DB.deleteAllData();
                                    activity.startActivity(new Intent(activity, SplashScreen.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                    new ShowToastMessage(activity, "Please provide a valid OAuth token");
                                    ShowToastMessage.showToast();
                                } else {
                                    // An empty reply to a page-1 request tells the user and shows
                                    // the no-data label. An empty load-more reply stays silent,
                                    // and in both cases loadingMore stops further paging.
                                    if (!loadmore.equals("loadmore")) {
                                        new ShowToastMessage(activity, "There is no Discussion");
                                        ShowToastMessage.showToast();
                                        refresh.setRefreshing(false);
                                        noData.setVisibility(View.VISIBLE);
                                    }
                                    loadingMore = true;
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A failure always stops the refresh spinner. For load-more it also
                            // rolls back the page counter so the same page can be asked for again.
                            refresh.setRefreshing(false);
                            if (loadmore.equals("loadmore")) {
                                noOfPages = noOfPages - 1;
                            }
                            new ShowToastMessage(activity, activity.getResources().getString(R.string.con));
                            ShowToastMessage.showToast();
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() {
                    // Volley calls this when it sends the request. The request carries the stored
                    // auth token and the language code.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Authtoken", auth.getSessionByKey("auth"));
                    params.put("Cllang", lang);
                    return params;
                }
            };
            // Volley delivers onResponse and onErrorResponse on the main thread, so the callbacks
            // above may touch the views directly.
            AppController.getInstance().addToRequestQueue(getAllDiscs);
        } else {
            refresh.setRefreshing(false);
            // Offline, cached discussions are shown instead. They survive because the online path
            // deletes them only after a server reply arrives.
            disc = DB.getAllDisc();
            if (disc.size() != 0) {
                adapter = new DiscsListAdapter(activity, "disc", "");
                adapter.notifyDataSetChanged();
                listOfItem.setAdapter(adapter);
                refresh.setRefreshing(false);
                loadingMore = false;
                new ShowToastMessage(activity, getResources().getString(R.string.urwoff) + " " + getResources().getString(R.string.con));
                ShowToastMessage.showToast();
            } else {
                new ShowToastMessage(activity, getResources().getString(R.string.con));
                ShowToastMessage.showToast();
            }
        }
    }

    private void loadLastItemAfterLoadMore() {
        // The 50 ms delay lets the list lay out the new adapter before selecting. Example: 40 rows
        // after page 2 selects row 30, ten rows above the end.
        listOfItem.postDelayed(new Runnable() {
            @Override
            public void run() {
                listOfItem.setSelection(
                        listOfItem.getAdapter().getCount() - 10);
            }
        }, 50);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The tapped position is used as an index into the discussions read back from the
            // database. Any exception stops the activity from opening without any message.
            disc = DB.getAllDisc();
            startActivity(new Intent(activity, DiscussionPosts.class)
                    .putExtra("discid", disc.get(position).getId())
                    .putExtra("title", disc.get(position).getTitle())
            );
        } catch (Exception e) {

        }
    }

    @Override
    public void onRefresh() {
        Connection connection = new Connection(activity);
        // Online, this reloads from page 1. Offline, it only stops the spinner and warns, unlike
        // getData's own offline path, which shows cached rows.
        if (connection.isOnline()) {
            getData("dontshowdialog", 1, "", "first");
        } else {
            refresh.setRefreshing(false);
            new ShowToastMessage(activity, getResources().getString(R.string.con));
            ShowToastMessage.showToast();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be a MainActivity; any other host throws
        // ClassCastException here.
        this.activity = (MainActivity) activity;
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Items added by the activity or other fragments are removed first, so only discs_menu is
        // shown.
        menu.clear();
        inflater.inflate(R.menu.discs_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean flage = false;

        switch (id) {
            // Only the search item is handled here. Every other item goes to the default handling.
            case R.id.action_search_disc:
                searchDialog();
                flage = true;
                break;
            default:
                flage = super.onOptionsItemSelected(item);
                break;
        }
        return flage;
    }

    private void searchDialog() {
        final LinearLayout view = new LinearLayout(getActivity());
        LayoutInflater.from(getActivity()).inflate(R.layout.search_prompot, view);
        ImageView closeSearchView = (ImageView) view.findViewById(R.id.close_search);
        AlertDialog alertD = new AlertDialog.Builder(getActivity())
                .setPositiveButton(getResources().getString(R.string.search_title), null) //Set to null. We override the onclick
                .setNegativeButton(getResources().getString(R.string.ignor), null).setView(view)
                .create();
        // The dialog is left undimmed and its window attributes are set to the top-right corner,
        // 110 pixels down.
        alertD.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);//clearflags to remove dimbehind from window
        WindowManager.LayoutParams wlp = alertD.getWindow().getAttributes();
        wlp.gravity = Gravity.TOP | Gravity.RIGHT;
        wlp.y = 110;
        alertD.show();
        // getButton returns a button only once the dialog is shown. Setting the listener on the
        // button directly replaces the builder's default, which would dismiss the dialog on every
        // click.
        Button searchOkBtn = alertD.getButton(AlertDialog.BUTTON_POSITIVE);
        searchOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText textHit = (EditText) view.findViewById(R.id.editTextDialogUserInput);
                textHit.setHint(getString(R.string.sscrh));
                textHit.setHintTextColor(Color.GRAY);
                String searchedtext = textHit.getEditableText().toString().trim();
                // An empty query closes the dialog and reloads page 1 of the full list. Otherwise
                // the search activity opens with the text, and the text is stored so the next
                // dialog is pre-filled.
                if (searchedtext.length() == 0) {
                    alertD.dismiss();
                    getData("showdialog", 1, "", "first");
                } else {
                    startActivity(new Intent(getActivity(), DiscSerarch.class)
                            .putExtra("text", searchedtext)
                    );
                    discussionSession.createSession("text", searchedtext);
                    alertD.dismiss();
                }
            }
        });
        final EditText searchEditText = (EditText) view.findViewById(R.id.editTextDialogUserInput);
        // The session is recreated under the same "DiscussionFragment" name, so it reads what
        // onClick stored and what onDestroyView and onDetach clear.
        discussionSession = new SessionManager(getActivity(), "DiscussionFragment");
        if (!discussionSession.getSessionByKey("text").isEmpty()) {
            String text = discussionSession.getSessionByKey("text");
            searchEditText.setText(text);
        }
        closeSearchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertD.dismiss();
            }
        });

    }

    private void getDataFromSearch(String text, String url) {

        if (new SessionManager(activity, "ParentView").isParentView()) {
            userId = new SessionManager(activity, "ChildState").childId();
        } else {
            userId = user.get(0).getUserid();
        }
        Connection connection = new Connection(getActivity());
        if (connection.isOnline()) {
            DB.deleteDisc("type='all'");
            String serverUrl = (CustomParam.school == CustomParam.SCHOOL.CLASSERA) ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school.example/";
            String acc = (CustomParam.school == CustomParam.SCHOOL.CLASSERA) ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN";
            String url2 = (isParentView())
                    ? serverUrl + "/Discussions/search_student_discussion" + "/?" + acc + "&text=" + text + "&user_id=" + userId + url : serverUrl + "/Discussions/search_student_discussion" + "/?" + acc + "&text=" + text + url;

            StringRequest getAllDiscsSearch = new StringRequest(Request.Method.GET, url2,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Parser parser = new Parser(activity);
                            String allDiscs = parser.allDisc(response);
                            if (allDiscs.equals("DONE")) {
                                adapter = new DiscsListAdapter(activity, "disc", "");
                                adapter.notifyDataSetChanged();
                                listOfItem.setAdapter(adapter);
                                refresh.setRefreshing(false);
                                loadingMore = false;
                                new LoadDialogHelper(activity).stopLoad();

                            } else {
                                //there is no discsForCourses
                                if (allDiscs.equals("logout")) {
                                    DB.deleteAllData();
                                    startActivity(new Intent(activity, SplashScreen.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                    new ShowToastMessage(activity, "Please provide a valid OAuth token");
                                    ShowToastMessage.showToast();
                                } else {
                                    new ShowToastMessage(getActivity(), "No Results");
                                    ShowToastMessage.showToast();
                                    loadingMore = true;
                                    new LoadDialogHelper(activity).stopLoad();
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Authtoken", auth.getSessionByKey("auth"));
                    params.put("Cllang", lang);
                    return params;
                }
            };
            AppController.getInstance().addToRequestQueue(getAllDiscsSearch);
        } else {
            new ShowToastMessage(getActivity(), getString(R.string.con));
            ShowToastMessage.showToast();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // loadData also runs here, so the first display requests page 1 twice (once from
        // onCreateView and once on resume), and every return to the fragment restarts paging at
        // page 1.
        loadData();
    }
}
