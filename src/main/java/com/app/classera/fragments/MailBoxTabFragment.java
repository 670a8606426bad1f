/*
 * Shows one mailbox folder in a list, picked by the key given to newInstance: inbox, sent, trash,
 * draft or archive, with parent-view variants of inbox and sent. onCreateView binds the views,
 * declare() loads the cached folder rows and sessions, loadData() shows either a MailBoxAdapter
 * list or a no-data text, and managePervilges() asks the server for denied actions so it can hide
 * the compose button. Pull-to-refresh and scrolling to the end call getUserMessages(), which
 * empties the local mailbox table, runs MailBoxAsync for one page and rebuilds the adapter when it
 * reports DONE. The search menu opens dialogs that save their last query in sessions and start
 * InboxSearchActivity.
 */
package com.app.classera.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.classera.MainActivity;
import com.app.classera.R;
import com.app.classera.SplashScreen;
import com.app.classera.activities.SendMessagesActivity;
import com.app.classera.adapting.MailBoxAdapter;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.MailBox;
import com.app.classera.database.oop.User;
import com.app.classera.search.InboxSearchActivity;
import com.app.classera.serverside.connection.connectivity.Connection;
import com.app.classera.serverside.requests.MailBoxAsync;
import com.app.classera.util.AppController;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.SessionManager;
import com.app.classera.util.ShowToastMessage;
import com.app.classera.utilclass.CustomParam;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MailBoxTabFragment extends Fragment implements
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Bundle argument name under which newInstance stores the folder key; loadData reads it back
     * into key.
     */
    private static final String KEY = "whicharraymustget";

    private SessionManager auth, cooke;

    private String userId;

    /**
     * Created in declare() and used by listener() and getUserMessages(), so both depend on
     * declare() running first.
     */
    private DBHelper DB;

    private String lang;

    private String language;
    /**
     * Task for the latest fetch; each getUserMessages call replaces it with a new one.
     */
    private MailBoxAsync mailBox;

    /**
     * Cached rows per folder, loaded in declare(); loadData only checks their sizes to choose
     * between the list and the no-data text, and the lists are not passed to the adapter.
     */
    private ArrayList<MailBox> inboxMessages;
    private ArrayList<MailBox> sentMessages;
    private ArrayList<MailBox> trashMessages;
    private ArrayList<MailBox> draftMessages;
    private ArrayList<MailBox> archiveMessage;

    /**
     * Set in onAttach by casting the host, so the fragment can only attach to a MainActivity; any
     * other host makes the cast throw ClassCastException.
     */
    public MainActivity activity;

    private ArrayList<User> userData;

    /**
     * Folder key from the arguments, set only in loadData when arguments exist; the switches in
     * loadData, onRefresh, the scroll listener and the search menu all branch on it, and each
     * ignores values it has no case for.
     */
    private String key;

    @Bind(R.id.list_items)
    ListView listOfItem;

    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout refresh;

    @Bind(R.id.nodata)
    TextView noData;
    /**
     * Replaced with a new MailBoxAdapter on each show, refresh or fetch; it stays null until one
     * of those builds it.
     */
    private MailBoxAdapter adapter;

    @Bind(R.id.fab_mail)
    FloatingActionButton fab;
    /**
     * Holds the base URL under url and the access query pair under acc, both read by
     * managePervilges.
     */
    private SessionManager mainURLAndAccessToken;

    /**
     * Inbox search keeps subject and sender, outbox search keeps subject and date, so the dialogs
     * can prefill them; onDestroyView and onDetach delete both.
     */
    private SessionManager inboxSearchSession;

    private SessionManager outboxSearchSession;

    TextView dating;
    TextView txt2;

    private View viewAllFragmentView;
    /**
     * noOfInboxPages is the page counter for the inbox keys and noOfPages for the sent keys. Both
     * start at 1 and grow by one per load-more. Only noOfPages is reset to 1 when the view or the
     * activity goes away.
     */
    private int noOfInboxPages = 1, noOfPages = 1;
    /**
     * Scroll position saved in onPause: index is the first visible row and top is its pixel offset
     * from the list's top padding; onResume restores them with setSelectionFromTop.
     */
    int index;
    int top;
    /**
     * While true the scroll listener requests no more pages: it becomes true after a fetch that
     * returns neither DONE nor logout, or offline with cached inbox rows, and false after a DONE
     * or on teardown.
     */
    boolean loadingMore = false;
    private ArrayList<User> user;

    @Override
    public void onDestroyView() {
        // Child views are removed from the refresh layout before the superclass tears the view
        // down.
        refresh.removeAllViews();
        super.onDestroyView();
        noOfPages = 1;
        loadingMore = false;
        // Any exception from deleting the search sessions is swallowed, so teardown still
        // finishes.
        try {
            inboxSearchSession.deleteSession();
            outboxSearchSession.deleteSession();
        } catch (Exception e){

        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Same resets as onDestroyView, applied when the fragment leaves its activity.
        noOfPages = 1;
        loadingMore = false;
        try {
            inboxSearchSession.deleteSession();
            outboxSearchSession.deleteSession();
        } catch (Exception e){

        }
    }

    @Override
    public void onAttach(Activity activity) {
        this.activity = (MainActivity) activity;
        super.onAttach(activity);

    }

    @Override
    public void onPause() {

        // Saves the scroll position; with no child rows the offset falls back to 0. Example: first
        // visible row 12 whose top is at -30 px with 8 px padding gives index 12 and top -38.
        index = listOfItem.getFirstVisiblePosition();
        View v = listOfItem.getChildAt(0);
        top = (v == null) ? 0 : v.getTop() - listOfItem.getPaddingTop();
        super.onPause();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: the views must be bound before declare() sets the refresh listener, and
        // declare() must load the cached lists before loadData() checks their sizes and uses the
        // list and button.
        viewAllFragmentView = inflater.inflate(R.layout.fragment_alltab, container, false);
        ButterKnife.bind(this, viewAllFragmentView);
        mainURLAndAccessToken = new SessionManager(activity, "URLANDACCESS");
        // Installs a new in-memory cookie store as the process-wide default handler each time the
        // view is created.
        CookieHandler.setDefault(new CookieManager());
        //initialize the views
        declare();
        // check the container , set the data in it
        loadData();
        listener();

        // Requests the next page when scrolling stops with the last real row in view. Example: 20
        // adapter rows, no header or footer, last visible position 19 gives 19 >= 19, so a load
        // runs if loadingMore is false.
        listOfItem.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    if (listOfItem.getLastVisiblePosition() - listOfItem.getHeaderViewsCount() -
                            listOfItem.getFooterViewsCount() >= (adapter.getCount() - 1) && !loadingMore) {
                        //You are at the end of the list so add in new data
                        switch (key) {
                            // The inbox and sent keys, including their parent-view variants,
                            // advance their own page counter and request that page with a progress
                            // dialog; trash, draft and archive request page 1 without one.
                            case "mailbox":
                                noOfInboxPages++;
                                // loadmore keeps the rows already on screen if the fetch fails,
                                // and last makes a successful fetch move the selection to the
                                // middle of the rebuilt list.
                                getUserMessages("type='inbox' AND type='sent' AND type='trash' AND type='draft' AND type='archive'", "showdialog", "all", "inbox", noOfInboxPages, "loadmore", "last");
                                break;
                            case "mailbox,father":
                                noOfInboxPages++;
                                getUserMessages("type='inbox' AND type='sent' AND type='trash' AND type='draft' AND type='archive'", "showdialog", "all", "inbox", noOfInboxPages, "loadmore", "last");
                                break;
                            case "trash":
                                getUserMessages("type='inbox' AND type='sent' AND type='trash' AND type='draft' AND type='archive'", "dontshowdialog", "all", key, 1, "loadmore", "last");
                                break;
                            case "sent":
                                noOfPages++;
                                getUserMessages("type='inbox' AND type='sent' AND type='trash' AND type='draft' AND type='archive'", "showdialog", "all", "sent", noOfPages, "loadmore", "last");
                                break;
                            case "sent,father":
                                noOfPages++;
                                getUserMessages("type='inbox' AND type='sent' AND type='trash' AND type='draft' AND type='archive'", "showdialog", "all", "sent", noOfPages, "loadmore", "last");
                                break;
                            case "draft":
                                getUserMessages("type='inbox' AND type='sent' AND type='trash' AND type='draft' AND type='archive'", "dontshowdialog", "all", "draft", 1, "loadmore", "last");
                                break;
                            case "archive":
                                getUserMessages("type='inbox' AND type='sent' AND type='trash' AND type='draft' AND type='archive'", "dontshowdialog", "all", key, 1, "loadmore", "last");
                                break;
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        // Runs after the views are bound, so the deny-list response can hide the floating button.
        managePervilges();

        return viewAllFragmentView;
    }

    /**
     * Returns true only when the ParentView session stores 3 under ParentId; any other stored
     * value gives false.
     */
    public boolean isParentView() {
        SessionManager fatherView = new SessionManager(activity, "ParentView");
        if (fatherView.getSessionByKey("ParentId").equals("3")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Asks the server which mail actions the user is denied and hides the compose button if
     * compose is among them. The user id is the Father session's fId in parent view and otherwise
     * the first logged-in user row; the role is the OTHERUSERS session's users value.
     */
    private void managePervilges() {
        final DBHelper DB = new DBHelper(activity);
        ArrayList<User> userLogined = DB.getUserLogined();
        final SessionManager fatherSession = new SessionManager(activity, "Father");
        String userID = "";
        SessionManager schoolId = new SessionManager(activity, "SCHOOLID");
        SessionManager sId = new SessionManager(activity, "SID");
        SessionManager otherUsersSession = new SessionManager(activity, "OTHERUSERS");
        final SessionManager auth = new SessionManager(activity, "Auth");
        String userType = otherUsersSession.getSessionByKey("users");

        Connection connection = new Connection(activity);
        // Offline, no request is sent and only a connection toast appears; the compose button
        // keeps its current visibility.
        if (connection.isOnline()) {
            if (isParentView()) {
                userID = fatherSession.getSessionByKey("fId");
            } else {
                userID = userLogined.get(0).getUserid();
            }
            String url = "";
            // In the branch chosen by CustomParam.school the base URL and the access pair come
            // from the stored session; otherwise fixed values are used.
            if (CustomParam.school == CustomParam.SCHOOL.CLASSERA) {
                url = mainURLAndAccessToken.getSessionByKey("url") + "/dynamicRoles/get_user_actions/?";
            } else {
                url = "https://api.school.example/" + "/dynamicRoles/get_user_actions/?";
            }
            // the stored access value already carries its "access_token=" prefix
            String access = "";
            if (CustomParam.school == CustomParam.SCHOOL.CLASSERA) {
                access = mainURLAndAccessToken.getSessionByKey("acc");
            } else {
                access = "access_token=YOUR_ACCESS_TOKEN";
            }
            // Query order: access pair, then school_id, user_id, role_id and json=1, with each
            // value appended as stored.
            url = url + access + "&school_id=" + schoolId.getSessionByKey("schooldid") + "&user_id=" + userID + "&role_id=" + userType + "&json=1";
            // Volley delivers the response on the main thread, so parseRes can change the button's
            // visibility directly.
            StringRequest priv = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    parseRes(response);
                }

                private void parseRes(String response) {
                    // Expects an object whose messages member holds a deny array of objects with a
                    // name; the loop stops at the first name equal to compose ignoring case.
                    // Example: deny [{name: reply}, {name: Compose}] hides the button; an empty
                    // array or any parse error leaves it unchanged.
                    int i = 0;
                    Log.e("RESponse ", response);

                    try {
                        JSONObject res = new JSONObject(response);
                        JSONObject master = res.getJSONObject("messages");
                        JSONArray privi = master.getJSONArray("deny");
                        if (privi.length() != 0) {
                            boolean proPageVisible = false;
                            for (i = 0; i < privi.length(); i++) {
                                JSONObject pri = privi.getJSONObject(i);
                                if (pri.getString("name").equalsIgnoreCase("compose")) {
                                    proPageVisible = true;
                                    break;
                                }
                            }
                            if (proPageVisible) {
                                fab.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception ex) {

                    }
                }
            }, new Response.ErrorListener() {
                // Request errors are ignored, so the button keeps the visibility loadData gave it.
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            }) {
                // The request sends the Auth session's auth value and the SID session's schoolId
                // as headers; Volley calls this when it sends the request.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    //Login Auth
                    Map<String, String> headersSys = new HashMap<String, String>();
                    headersSys.put("Authtoken", auth.getSessionByKey("auth"));
                    headersSys.put("School-Token", sId.getSessionByKey("schoolId"));
                    return headersSys;
                }
            };
            AppController.getInstance().addToRequestQueue(priv);

        } else {
            Toast.makeText(activity, getString(R.string.con), Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Each time the view is created it deletes the SBORE and draftMsgData sessions and the rows
     * removed by DB.deleteUsersByRole, then makes the floating button open SendMessagesActivity.
     */
    private void listener() {
        SessionManager sessionForBackOfSend = new SessionManager(getActivity(), "SBORE");
        SessionManager sessionForDraft = new SessionManager(getActivity(), "draftMsgData");
        sessionForBackOfSend.deleteSession();
        sessionForDraft.deleteSession();
        try {
            // A failure here is ignored so the button listener is still set.
            DB.deleteUsersByRole();
        } catch (Exception e) {
        }
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SendMessagesActivity.class));
            }
        });
    }

    private void loadData() {
        // Hidden until a branch below shows it; showResult and dontShowResult both make it
        // visible, so only missing arguments or a key with no case leave it hidden.
        fab.setVisibility(View.INVISIBLE);
        if (getArguments() != null) {
            key = getArguments().getString(KEY);
            // Both inbox keys check inboxMessages and both sent keys check sentMessages; plain
            // mailbox is passed to the adapter as inbox, every other key as itself.
            switch (key) {
                case "mailbox":
                    if (inboxMessages.size() > 0) {
                        showResult("inbox");
                    } else {
                        dontShowResult();
                    }
                    break;
                case "mailbox,father":
                    if (inboxMessages.size() > 0) {
                        showResult("mailbox,father");
                    } else {
                        dontShowResult();
                    }
                    break;

                case "sent":
                    if (sentMessages.size() > 0) {
                        showResult(key);
                    } else {
                        dontShowResult();
                    }
                    break;
                case "sent,father":
                    if (sentMessages.size() > 0) {
                        showResult(key);
                    } else {
                        dontShowResult();
                    }
                    break;
                case "trash":
                    if (trashMessages.size() > 0) {
                        showResult(key);
                    } else {
                        dontShowResult();
                    }
                    break;
                case "archive":
                    if (archiveMessage.size() > 0) {
                        showResult(key);
                    } else {
                        dontShowResult();
                    }
                    break;
                case "draft":
                    if (draftMessages.size() > 0) {
                        showResult(key);
                    } else {
                        dontShowResult();
                    }
                    break;
            }
        }
    }

    /**
     * Hides the list and shows the no-data text large and centred; the compose button stays
     * available even when the folder is empty.
     */
    private void dontShowResult() {
        listOfItem.setVisibility(View.INVISIBLE);
        noData.setVisibility(View.VISIBLE);
        noData.setTextSize(50);
        noData.setGravity(Gravity.CENTER);
        fab.setVisibility(View.VISIBLE);
    }

    /**
     * Registers this fragment as the refresh listener, loads the logged-in user and each folder's
     * cached rows, and creates the sessions that search and teardown use.
     */
    private void declare() {
        refresh.setOnRefreshListener(this);
        DB = new DBHelper(getActivity());
        userData = DB.getUserLogined();
        inboxMessages = DB.getMessagesByType("WHERE type='inbox'");
        sentMessages = DB.getMessagesByType("WHERE type='sent'");
        trashMessages = DB.getMessagesByType("WHERE type='trash'");
        draftMessages = DB.getMessagesByType("WHERE type='draft'");
        archiveMessage = DB.getMessagesByType("WHERE type='archive'");
        auth = new SessionManager(activity, "Auth");
        // Get the device language
        DeviceLanguage dl = new DeviceLanguage();
        language = dl.getDeviceLanguage();
        // Set the language
        if (language.equalsIgnoreCase("english")) {
            lang = "eng";
        } else {
            lang = "ara";
        }
        cooke = new SessionManager(activity, "Cooke");
        user = DB.getUserLogined();
        inboxSearchSession = new SessionManager(getActivity(), "MailBoxTabFragment1");
        outboxSearchSession = new SessionManager(getActivity(), "MailBoxTabFragment2");

    }

    /**
     * The key travels in the arguments Bundle, so it survives the framework re-creating the
     * fragment and loadData can read it back.
     */
    public static MailBoxTabFragment newInstance(String key) {
        MailBoxTabFragment fragment = new MailBoxTabFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY, key);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The button is shown before the adapter is built, so it stays visible even if building fails;
     * any exception leaves the list's previous adapter in place.
     */
    public void showResult(String key) {
        fab.setVisibility(View.VISIBLE);
        try {
            adapter = new MailBoxAdapter(getActivity(), key);
            adapter.notifyDataSetChanged();
            listOfItem.setAdapter(adapter);
        } catch (Exception e) {

        }
    }

    /**
     * Posting with a 50 ms delay lets setSelection run after the list has taken the new adapter;
     * integer division picks the middle row, e.g. 41 rows give row 20.
     */
    private void loadLastItemAfterLoadMore() {
        listOfItem.postDelayed(new Runnable() {
            public void run() {
                listOfItem.setSelection(listOfItem.getAdapter().getCount() / 2);
            }
        }, 50L);
    }

    /**
     * Fetches one page for the current user and rebuilds the list. dialog, msgRole and the page
     * number as text go to MailBoxAsync; keyAdapter picks the adapter's folder; loadMore decides
     * whether a failure blanks the list; type2 equal to last moves the selection after success.
     */
    private void getUserMessages(String type, String dialog, String msgRole, final String keyAdapter, final int pageNumber, final String loadMore, final String type2) {

        Connection connection = new Connection(getActivity());
        if (connection.isOnline()) {
            // The local mailbox table is emptied before the fetch starts, so until the task
            // finishes the database holds none of the earlier rows.
            DB.deleteMailbox();

            // Any key containing father fetches for the Father session's fId; other keys fetch for
            // the first logged-in user.
            if (key.contains("father")) {
                SessionManager fatherSession = new SessionManager(activity, "Father");
                String fId = fatherSession.getSessionByKey("fId");
                mailBox = new MailBoxAsync(getActivity(), fId, String.valueOf(pageNumber), dialog, msgRole);
            } else {
                mailBox = new MailBoxAsync(getActivity(), userData.get(0).getUserid(), String.valueOf(pageNumber), dialog, msgRole);
            }

            // DONE rebuilds the list and clears the refreshing indicator and loadingMore; logout
            // wipes the database and restarts at SplashScreen; any other result stops further
            // load-more.
            mailBox.asyncDone(new MailBoxAsync.asyncDoneLoading() {
                @Override
                public void onFinish(String result) {
                    if (result.equals("DONE")) {
                        try {
                            adapter = new MailBoxAdapter(getActivity(), keyAdapter);
                            listOfItem.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            refresh.setRefreshing(false);
                            loadingMore = false;
                            if (type2.equals("last")) {
                                loadLastItemAfterLoadMore();
                            }
                        } catch (Exception e) {

                        }

                    } else {
                        if (result.equals("logout")) {
                            DB.deleteAllData();
                            // NEW_TASK with CLEAR_TASK drops the existing back stack, so back does
                            // not return to the mailbox.
                            activity.startActivity(new Intent(activity, SplashScreen.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            new ShowToastMessage(activity, "Please provide a valid OAuth token");
                            ShowToastMessage.showToast();
                        } else {
                            // A failed refresh stops the indicator and shows the no-data text; a
                            // failed load-more leaves the rows already on screen untouched.
                            if (!loadMore.equals("loadmore")) {
                                refresh.setRefreshing(false);
                                listOfItem.setVisibility(View.INVISIBLE);
                                noData.setVisibility(View.VISIBLE);
                                noData.setTextSize(50);
                                noData.setGravity(Gravity.CENTER);
                            }
                            loadingMore = true;
                        }
                    }
                }
            });

            // Running on the thread pool executor keeps this task from waiting behind other
            // AsyncTasks on the default serial executor.
            mailBox.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            // Offline, the cached inbox rows are checked for every key; with rows the adapter is
            // rebuilt from keyAdapter and load-more is blocked, otherwise only the connection
            // toast is shown.
            inboxMessages = DB.getMessagesByType("WHERE type='inbox'");
            if (inboxMessages.size() != 0) {
                adapter = new MailBoxAdapter(getActivity(), keyAdapter);
                adapter.notifyDataSetChanged();
                listOfItem.setAdapter(adapter);
                refresh.setRefreshing(false);
                loadingMore = true;
                new ShowToastMessage(getActivity(), getResources().getString(R.string.urwoff) + " " + getResources().getString(R.string.con));
                ShowToastMessage.showToast();
            } else {
                refresh.setRefreshing(false);
                new ShowToastMessage(getActivity(), getString(R.string.con));
                ShowToastMessage.showToast();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Connection connection = new Connection(getActivity());
        // Online, the list is rebuilt from the cache, the position saved in onPause is restored
        // and the deny list is fetched again, so the compose button can change each time the
        // screen returns.
        if (connection.isOnline()) {
            loadData();
            listOfItem.setSelectionFromTop(index, top);
            managePervilges();
        } else {
            new ShowToastMessage(getActivity(), getString(R.string.con));
            ShowToastMessage.showToast();
        }
        // The adapter is still null when dontShowResult was the only branch taken, so this call is
        // guarded.
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception e) {

        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh asks for page 1 without a dialog and with notloadmore, so a failure
        // blanks the list; the page counters keep their values.
        switch (key) {
            case "mailbox":
                getUserMessages("type='inbox' AND type='sent' AND type='trash' AND type='draft' AND type='archive'", "dontshowdialog", "all", "inbox", 1, "notloadmore", "first");
                break;
            case "draft":
                getUserMessages("type='inbox' AND type='sent' AND type='trash' AND type='draft' AND type='archive'", "dontshowdialog", "all", "draft", 1, "notloadmore", "first");
                break;
            case "trash":
                getUserMessages("type='inbox' AND type='sent' AND type='trash' AND type='draft' AND type='archive'", "dontshowdialog", "all", key, 1, "notloadmore", "first");
                break;
            case "archive":
                getUserMessages("type='inbox' AND type='sent' AND type='trash' AND type='draft' AND type='archive'", "dontshowdialog", "all", key, 1, "notloadmore", "first");
                break;
            case "sent":
                getUserMessages("type='inbox' AND type='sent' AND type='trash' AND type='draft' AND type='archive'", "dontshowdialog", "all", "sent", 1, "notloadmore", "first");
                break;
            case "mailbox,father":
                getUserMessages("type='inbox' AND type='sent' AND type='trash' AND type='draft' AND type='archive'", "dontshowdialog", "all", "mailbox,father", 1, "notloadmore", "first");
                break;
            case "sent,father":
                getUserMessages("type='inbox' AND type='sent' AND type='trash' AND type='draft' AND type='archive'", "dontshowdialog", "all", "sent", 1, "notloadmore", "first");
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes whatever items the menu already held, so only the mailbox menu shows.
        menu.clear();
        inflater.inflate(R.menu.mailbox_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the framework does not call onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_search) {
            // Both inbox keys open the inbox dialog and both sent keys the outbox dialog; for
            // trash, draft and archive nothing opens, but the item is still reported as handled.
            switch (key) {
                case "mailbox":
                   searchDialog();
                    break;
                case "mailbox,father":
                    searchDialog();
                    break;
                case "sent":
                    searchOutBoxDialog();
                    break;
                case "sent,father":
                    searchOutBoxDialog();
                    break;
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows a subject and date search dialog at the top right without dimming; a non-empty search
     * saves both values in the outbox session and starts InboxSearchActivity with subject, date
     * and key.
     */
    private void searchOutBoxDialog() {
        LinearLayout linearLayoutProcess = new LinearLayout(getActivity());
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View promptView = layoutInflater.inflate(R.layout.search_prompot_outbox, linearLayoutProcess);

        ImageView closeSearch = (ImageView) promptView.findViewById(R.id.close_search);

        // The positive button gets a null listener here; its real click handler is attached after
        // show(), since getButton only returns the button once the dialog is shown.
        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).setPositiveButton(getResources().getString(R.string.search_title), null).setNegativeButton(getResources().getString(R.string.ignor), null).setView(promptView).create();
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams parms = alertDialog.getWindow().getAttributes();
        parms.gravity = Gravity.TOP | Gravity.RIGHT;
        // With TOP gravity, y is a 110 px offset down from the top edge.
        parms.y = 110;
        alertDialog.show();
        final TextView dateObject = (TextView) promptView.findViewById(R.id.dat_tx);

        dateObject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today's date, and setMaxDate blocks any day after now.
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(
                        getActivity(), R.style.DialogTheme,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view,
                                                  int year, int monthOfYear,
                                                  int dayOfMonth) {

                                // DatePicker months start at 0, so one is added before formatting.
                                setTheValueOfBtnDate(year, (monthOfYear + 1), dayOfMonth);

                            }

                            private void setTheValueOfBtnDate(int year, int monthOfYear, int dayOfMonth) {

                                final String OLD_FORMAT = "yyyy-M-d";
                                final String NEW_FORMAT = "yyyy-MM-dd";
                                final String paddedDate;
                                final String unpaddedDate;
                                // Example: a month of 3 and a day of 7 are written as 3 and 7 here
                                // and become 03 and 07 in the yyyy-MM-dd text.
                                unpaddedDate = year + "-" + monthOfYear + "-" + dayOfMonth;
                                paddedDate = formateDateFromstring(OLD_FORMAT, NEW_FORMAT, unpaddedDate);
                                dateObject.setText(paddedDate);
                            }

                        }, mYear, mMonth, mDay);
                        datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                        datePickerDialog.show();

            }
        });

        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EditText subjectInput = (EditText) promptView.findViewById(R.id.editTextDialogUserInput);
                subjectInput.setHint(getString(R.string.sscrh));
                subjectInput.setHintTextColor(Color.GRAY);

                String subjectText = subjectInput.getEditableText().toString().trim();

                String date = dateObject.getText().toString().trim();

                // With both fields empty the dialog just closes, so no search runs and the saved
                // session keeps its earlier values.
                if (subjectText.length() == 0 && date.length() == 0) {

                    alertDialog.dismiss();
                } else {
                    alertDialog.dismiss();

                    // Saved before the search starts so the next dialog opens with the same query.
                    outboxSearchSession.createSession("subject", subjectText);
                    outboxSearchSession.createSession("date", date);
                    startActivity(new Intent(getActivity(), InboxSearchActivity.class)
                            .putExtra("subject", subjectText)
                            .putExtra("date", date).putExtra("key", key));

                }

            }
        });

        EditText subjectInput = (EditText) promptView.findViewById(R.id.editTextDialogUserInput);
        outboxSearchSession = new SessionManager(getActivity(), "MailBoxTabFragment2");
        // Prefills both fields from the saved outbox search when either value is non-empty.
        if (!(outboxSearchSession.getSessionByKey("subject").isEmpty()) ||
                !(outboxSearchSession.getSessionByKey("date").isEmpty())) {
            subjectInput.setText(outboxSearchSession.getSessionByKey("subject"));
            dateObject.setText(outboxSearchSession.getSessionByKey("date"));
        }

        closeSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

    }


   /**
    * Converts a date string from one SimpleDateFormat pattern to another in the default locale;
    * input that cannot be parsed gives an empty string. Example: yyyy-M-d to yyyy-MM-dd turns a
    * month of 3 into 03.
    */
   public static String formateDateFromstring(String inputFormat, String outputFormat, String inputDate) {

        Date parsed = null;
        String outputDate = "";

        SimpleDateFormat df_input = new SimpleDateFormat(inputFormat, Locale.getDefault());
        SimpleDateFormat df_output = new SimpleDateFormat(outputFormat, Locale.getDefault());

        try {
            parsed = df_input.parse(inputDate);
            outputDate = df_output.format(parsed);

        } catch (ParseException e) {

        }


        return outputDate;

    }

    /**
     * Same placement and buttons as searchOutBoxDialog, but it asks for subject and sender and
     * uses the inbox session.
     */
    private void searchDialog() {
        LinearLayout linearLayoutProcess = new LinearLayout(getActivity());
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View promptView = layoutInflater.inflate(R.layout.search_prompot_mailbox, linearLayoutProcess);

        ImageView closeSearch = (ImageView) promptView.findViewById(R.id.close_search);

        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).setPositiveButton(getResources().getString(R.string.search_title), null).setNegativeButton(getResources().getString(R.string.ignor), null).setView(promptView).create();

        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams parms = alertDialog.getWindow().getAttributes();
        parms.gravity = Gravity.TOP | Gravity.RIGHT;
        parms.y = 110;
        alertDialog.show();
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EditText subjectInput = (EditText) promptView.findViewById(R.id.editTextDialogUserInput);
                subjectInput.setHint(getString(R.string.sscrh));
                subjectInput.setHintTextColor(Color.GRAY);
                EditText senderInput = (EditText) promptView.findViewById(R.id.editTextDialogUserInput2);
                senderInput.setHint(getString(R.string.sscrh));
                senderInput.setHintTextColor(Color.GRAY);

                String subjectText = subjectInput.getEditableText().toString().trim();
                String senderText = senderInput.getEditableText().toString().trim();

                // Empty subject and sender only close the dialog; otherwise both are saved to the
                // inbox session for the next prefill and passed with the key to
                // InboxSearchActivity.
                if (subjectText.length() == 0 && senderText.length() == 0) {
                    alertDialog.dismiss();
                } else {

                    inboxSearchSession.createSession("subject", subjectText);
                    inboxSearchSession.createSession("sender", senderText);
                    startActivity(new Intent(getActivity(), InboxSearchActivity.class)
                            .putExtra("subject", subjectText)
                            .putExtra("sender", senderText).putExtra("key", key));

                }
                alertDialog.dismiss();
            }
        });


        EditText subjectInput = (EditText) promptView.findViewById(R.id.editTextDialogUserInput);
        EditText senderInput = (EditText) promptView.findViewById(R.id.editTextDialogUserInput2);
        inboxSearchSession = new SessionManager(getActivity(), "MailBoxTabFragment1");
        // Prefills subject and sender from the saved inbox search when either value is non-empty.
        if (!(inboxSearchSession.getSessionByKey("subject").isEmpty()) || !(inboxSearchSession.getSessionByKey("sender").isEmpty())) {
            subjectInput.setText(inboxSearchSession.getSessionByKey("subject"));
            senderInput.setText(inboxSearchSession.getSessionByKey("sender"));
        }

        // The close icon dismisses the dialog without searching or changing the saved session.
        closeSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }
}
