/*
 * Runs a mailbox search chosen by the intent's key extra and pages its results into a list 30 rows
 * at a time. The keys "mailbox" and "mailbox,father" go to getDataFromSearchInbox with subject and
 * sender, and "sent" and "sent,father" go to getDataFromSearchOutbox with subject and date.
 * onCreate sends page 1, and the scroll listener sends later pages whenever the list comes to rest
 * on its last row. Each request shows a loading dialog and adds auth and language headers. A
 * response that parses as DONE gets a fresh adapter, a "logout" result wipes local data and
 * restarts at the splash screen, and any other result ends paging. The fields page and loadingMore
 * are shared by the scroll listener and the response handlers.
 */
package com.app.classera.search;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.classera.R;
import com.app.classera.SplashScreen;
import com.app.classera.adapting.MailBoxAdapterSearch;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.User;
import com.app.classera.serverside.connection.connectivity.Connection;
import com.app.classera.serverside.parser.Parser;
import com.app.classera.util.AppController;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.LoadDialogHelper;
import com.app.classera.util.SessionManager;
import com.app.classera.util.ShowToastMessage;
import com.app.classera.utilclass.CustomParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class InboxSearchActivity extends AppCompatActivity {

    /**
     * Cleared after each page that parses as DONE and set when a response has no rows or an
     * unknown result. It is never set while a request is in flight, and once set no later request
     * can clear it, so paging stops for the life of the activity.
     */
    boolean loadingMore = false;
    /**
     * Assigned by the generated binder in ButterKnife.bind, so it must not be private.
     */
    @Bind(R.id.list_items)
    ListView listOfData;
    @Bind(R.id.nodata)
    TextView noData;

    /**
     * The last page asked for, page 1 by the first request. Incremented just before each load-more
     * request and never reset, so later pages go 2, 3, 4 as the user keeps reaching the end; a
     * load-more that fails or finds the device offline steps it back, so that page is asked again.
     */
    int page = 1;
    private SessionManager auth;
    /**
     * Built once when the instance is created, so it always reads "&p=1&r=30"; the request methods
     * take their own parameter of the same name instead.
     */
    private String pagenation = "&p=" + page + "&r=" + 30;
    private MailBoxAdapterSearch adapter;
    /**
     * Logged-in user rows from the local database. When not in parent view the first entry's id is
     * sent, so the list must then be non-empty.
     */
    private ArrayList<User> user;
    private DBHelper DB;
    private String lang;
    private String userId;
    private String language;
    /**
     * Session holding "url" and "acc", which are read for the request base and token only under
     * the CLASSERA school setting.
     */
    private SessionManager mainURLAndAccessToken;
    private SessionManager cooke;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        setContentView(R.layout.inbox_search);
        // Has to follow setContentView, since views are looked up in the inflated layout, and
        // precede listener(), which dereferences listOfData.
        ButterKnife.bind(this);
        mainURLAndAccessToken = new SessionManager(this, "URLANDACCESS");
        // Must run before any request, because it sets DB, auth, lang and user, which the request
        // methods read.
        declare();
        int i = -1;

        // The intent must carry a key extra, since a switch on a null String throws
        // NullPointerException. An unknown key leaves i at -1, so no search is sent.
        switch (getIntent().getStringExtra("key")) {
            case "mailbox":
                i = 0;
                break;
            case "sent":
                i = 1;
                break;
            case "mailbox,father":
                i = 2;
                break;
            case "sent,father":
                i = 3;
                break;
        }
        switch (i) {
            case 0:
                // dontshow is true only for this first page: stored search rows are cleared first,
                // and an empty result shows the no-data text.
                getDataFromSearchInbox(getIntent().getStringExtra("subject"), getIntent().getStringExtra("sender"), "&p=1&r=30", getIntent().getStringExtra("key"), true);
                break;
            case 1:
                getDataFromSearchOutbox(getIntent().getStringExtra("subject"), getIntent().getStringExtra("date"), "&p=1&r=30", getIntent().getStringExtra("key"), true);
                break;
            case 2:
                getDataFromSearchInbox(getIntent().getStringExtra("subject"), getIntent().getStringExtra("sender"), "&p=1&r=30", getIntent().getStringExtra("key"), true);
                break;
            case 3:
                getDataFromSearchOutbox(getIntent().getStringExtra("subject"), getIntent().getStringExtra("date"), "&p=1&r=30", getIntent().getStringExtra("key"), true);
                break;
        }

        // Installed after the first request is queued; the response arrives later on the main
        // thread.
        listener();
    }

    /**
     * Listens only for scroll-state changes. A load-more fires when scrolling stops with the last
     * data row visible, the adapter exists and paging has not been ended.
     */
    private void listener() {

        listOfData.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // only load more once scrolling has stopped
                if (scrollState == SCROLL_STATE_IDLE) {

                    int lastInScreen = listOfData.getLastVisiblePosition() - listOfData.getHeaderViewsCount() - listOfData.getFooterViewsCount();
                    // True once the final row is on screen: 29 >= 30 - 1. Until results are shown
                    // there is no adapter and nothing to page.
                    if (adapter != null && lastInScreen >= adapter.getCount() - 1) {
                        if (!loadingMore) {
                            int i = -1;

                            switch (getIntent().getStringExtra("key")) {
                                case "mailbox":
                                    i = 0;
                                    break;
                                case "sent":
                                    i = 1;
                                    break;
                                case "mailbox,father":
                                    i = 2;
                                    break;
                                case "sent,father":
                                    i = 3;
                                    break;
                            }
                            switch (i) {
                                case 0:
                                    // page is bumped before the string is built, so the first
                                    // load-more sends "&p=2&r=30" and the next sends "&p=3&r=30".
                                    getDataFromSearchInbox(getIntent().getStringExtra("subject"), getIntent().getStringExtra("sender"), "&p=" + (++page) + "&r=" + 30, getIntent().getStringExtra("key"), false);
                                    break;
                                case 1:
                                    getDataFromSearchOutbox(getIntent().getStringExtra("subject"), getIntent().getStringExtra("date"), "&p=" + (++page) + "&r=" + 30, getIntent().getStringExtra("key"), false);
                                    break;
                                case 2:
                                    getDataFromSearchInbox(getIntent().getStringExtra("subject"), getIntent().getStringExtra("sender"), "&p=" + (++page) + "&r=" + 30, getIntent().getStringExtra("key"), false);
                                    break;
                                case 3:
                                    getDataFromSearchOutbox(getIntent().getStringExtra("subject"), getIntent().getStringExtra("date"), "&p=" + (++page) + "&r=" + 30, getIntent().getStringExtra("key"), false);
                                    break;
                            }
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });


    }

    /**
     * Sets up the database, auth session, header language, logged-in user and screen title.
     */
    private void declare() {

        DB = new DBHelper(this);
        auth = new SessionManager(this, "Auth");
        new DeviceLanguage();
        this.language = DeviceLanguage.getDeviceLanguage();
        // Any device language other than "english" (case ignored) sends "ara" in the Cllang
        // header.
        if (this.language.equalsIgnoreCase("english")) {
            this.lang = "eng";
        } else {
            this.lang = "ara";
        }

        cooke = new SessionManager(this, "Cooke");
        user = DB.getUserLogined();
        setTitle(getString(R.string.sresult));

    }

    /**
     * Only the ParentId value "3" counts. The result decides whether user_id is added to the
     * query, which is separate from the SessionManager.isParentView check that picks which id is
     * sent.
     */
    public boolean isParentView() {
        SessionManager sessionManager = new SessionManager(this, "ParentView");
        String parentView = sessionManager.getSessionByKey("ParentId");
        return parentView.equals("3");
    }

    /**
     * Sends one GET for an inbox search page. pagenation is appended last, key selects the
     * endpoint, parser and adapter, and dontshow marks the first page.
     */
    private void getDataFromSearchInbox(final String title, final String sender, String pagenation, final String key, final boolean dontshow) {

        // In parent view the selected child's id is used; otherwise the first logged-in user's id
        // is used.
        if (new SessionManager(this, "ParentView").isParentView()) {
            userId = new SessionManager(this, "ChildState").childId();
        } else {
            userId = user.get(0).getUserid();
        }

        int i = -1;
        switch (key) {
            case "mailbox":
                i = 0;
                break;
            case "sent":
                i = 1;
                break;
            case "mailbox,father":
                i = 2;
                break;
            case "sent,father":
                i = 3;
                break;
        }
        // For a school other than CLASSERA, a fixed base address and access query string replace
        // the session's "url" and "acc".
        String access = "access_token=YOUR_ACCESS_TOKEN";
        String apiUrl = "https://api.school.example/";
        String url = "";
        switch (i) {
            case 0:
                // Keys 0 and 2 share the inbox endpoint, and 1 and 3 share the outbox endpoint.
                // Callers pass only "mailbox" or "mailbox,father" here, so i is 0 or 2.
                url = (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : apiUrl) + "/Messages/search_inbox_messages/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : access);
                break;
            case 1:
                url = (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : apiUrl) + "/Messages/search_outbox_messages/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : access);
                break;
            case 2:
                url = (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : apiUrl) + "/Messages/search_inbox_messages/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : access);
                break;
            case 3:
                url = (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : apiUrl) + "/Messages/search_outbox_messages/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : access);
                break;
        }

        new Connection(this);
        // When offline, no request is made, loadingMore is left unchanged, a load-more's page is
        // stepped back, and only a connection toast is shown.
        if (Connection.isOnline()) {
            // The dialog is stopped at the end of every response branch and in the error listener.
            new LoadDialogHelper(this);
            LoadDialogHelper.loadDialog();
            // Runs before the first page only; each load-more adds its page to the stored rows.
            if (dontshow) DB.deleteMailboxSearch("");

            StringRequest stringRequest = null;
            // Uri.encode escapes each term, so a subject "exam week" is sent as
            // "&subject=exam%20week". In parent view "&user_id=" plus the id comes before the
            // paging suffix.
            stringRequest = new StringRequest(Request.Method.GET,
                    isParentView() ? url + "&subject=" + Uri.encode(title) + "&sender=" + Uri.encode(sender) + "&user_id=" + userId + pagenation : url + "&subject=" + Uri.encode(title) + "&sender=" + Uri.encode(sender) + pagenation,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            // Only the two inbox keys pick a parser. Any other key leaves done as
                            // "", which takes the no-results branch.
                            int i = -1;
                            switch (key) {
                                case "mailbox":
                                    i = 0;
                                    break;
                                case "mailbox,father":
                                    i = 1;
                                    break;
                            }
                            String done = "";
                            switch (i) {
                                case 0:
                                    new Parser(InboxSearchActivity.this);
                                    // The result is compared below against "DONE" and "logout";
                                    // any other string ends paging.
                                    done = Parser.inboxSearchParse(response, "inbox");
                                    break;
                                case 1:
                                    new Parser(InboxSearchActivity.this);
                                    done = Parser.inboxSearchParse(response, "inbox");
                                    break;
                            }

                            if (done.equals("DONE"))

                            {

                                // Plain "mailbox" is passed to the adapter as "inbox", while
                                // "mailbox,father" is passed as it stands.
                                if (key.equalsIgnoreCase("mailbox")) {
                                    adapter = new MailBoxAdapterSearch(InboxSearchActivity.this, "inbox");

                                } else {
                                    adapter = new MailBoxAdapterSearch(InboxSearchActivity.this, key);
                                }

                                adapter.notifyDataSetChanged();
                                // A new adapter replaces the old one on every success, which
                                // returns the list to its top; loadLastItemAfterLoadMore then
                                // moves it down again.
                                listOfData.setAdapter(adapter);
                                loadingMore = false;
                                loadLastItemAfterLoadMore();
                            } else if (done.equals("logout")) {
                                // All local data is deleted before the splash screen opens. The
                                // new-task and clear-task flags remove this activity from the back
                                // stack.
                                DB.deleteAllData();
                                startActivity(new Intent(InboxSearchActivity.this, SplashScreen.class)
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                new ShowToastMessage(InboxSearchActivity.this, "Please provide a valid OAuth token");
                                ShowToastMessage.showToast();

                            } else {
                                // A first search with no results shows a toast and the no-data
                                // text. A load-more with no results only stops further paging, and
                                // the rows already listed stay.
                                if (dontshow) {
                                    new ShowToastMessage(InboxSearchActivity.this, getString(R.string.noresultss));
                                    ShowToastMessage.showToast();

                                    loadingMore = true;
                                    noData.setVisibility(View.VISIBLE);
                                } else {
                                    loadingMore = true;
                                }
                            }
                            // Runs after every branch, including logout.
                            new LoadDialogHelper(InboxSearchActivity.this).stopLoad();

                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Hides the dialog and steps a load-more's page back. loadingMore is left
                    // unchanged, so the next idle scroll at the end asks for that page again.
                    new LoadDialogHelper(InboxSearchActivity.this).stopLoad();
                    if (!dontshow) page--;
                }
            }) {
                // Sent with every page: the stored auth token and the "eng" or "ara" language
                // code.
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> params = new HashMap<>();
                    params.put("Authtoken", auth.getSessionByKey("auth"));
                    params.put("Cllang", lang);
                    return params;
                }
            };

            // Queued on the shared application queue; both listeners run later on the main thread.
            AppController.getInstance().addToRequestQueue(stringRequest);
        } else {
            new ShowToastMessage(this, getString(R.string.con));
            ShowToastMessage.showToast();
            if (!dontshow) page--;

        }
    }

    /**
     * Same flow as getDataFromSearchInbox, but it sends subject as "title" with a date and parses
     * with the outbox parser.
     */
    private void getDataFromSearchOutbox(final String title, final String date, String pagenation, final String key, final boolean dontshow) {
        if (new SessionManager(this, "ParentView").isParentView()) {
            userId = new SessionManager(this, "ChildState").childId();
        } else {
            userId = user.get(0).getUserid();
        }

        int i = -1;
        switch (key) {
            case "mailbox":
                i = 0;
                break;
            case "sent":
                i = 1;
                break;
            case "mailbox,father":
                i = 2;
                break;
            case "sent,father":
                i = 3;
                break;
        }
        String access = "access_token=YOUR_ACCESS_TOKEN";
        String apiUrl = "https://api.school.example/";
        String url = "";
        // Callers pass only "sent" or "sent,father" here, so i is 1 or 3 and the outbox endpoint
        // is used.
        switch (i) {
            case 0:
                url = (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : apiUrl) + "/Messages/search_inbox_messages/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : access);
                break;
            case 1:
                url = (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : apiUrl) + "/Messages/search_outbox_messages/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : access);
                break;
            case 2:
                url = (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : apiUrl) + "/Messages/search_inbox_messages/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : access);
                break;
            case 3:
                url = (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : apiUrl) + "/Messages/search_outbox_messages/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : access);
                break;
        }

        new Connection(this);
        if (Connection.isOnline()) {
            new LoadDialogHelper(this);
            LoadDialogHelper.loadDialog();
            // As with inbox, stored search rows are cleared only before the first page.
            if (dontshow) DB.deleteMailboxSearch("");

            StringRequest stringRequest = null;
            // Example in parent view: base plus "&title=exam&date=" plus the encoded date, then
            // "&user_id=" plus the child id and "&p=1&r=30".
            stringRequest = new StringRequest(Request.Method.GET,
                    isParentView() ? url + "&title=" + Uri.encode(title) + "&date=" + Uri.encode(date) + "&user_id=" + userId + pagenation : url + "&title=" + Uri.encode(title) + "&date=" + Uri.encode(date) + pagenation,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            // Only the two sent keys pick the parser; any other key leaves done as
                            // "" and ends paging.
                            int i = -1;
                            switch (key) {
                                case "sent":
                                    i = 0;
                                    break;
                                case "sent,father":
                                    i = 1;
                                    break;
                            }
                            String done = "";
                            switch (i) {
                                case 0:
                                    Parser parser = new Parser(InboxSearchActivity.this);
                                    // Uses an instance method on a new Parser, whereas the inbox
                                    // path calls the static inboxSearchParse.
                                    done = parser.OutBoxSearchParse(response);
                                    break;
                                case 1:
                                    Parser parser1 = new Parser(InboxSearchActivity.this);
                                    done = parser1.OutBoxSearchParse(response);
                                    break;
                            }


                            if (done.equals("DONE")) {
                                // Callers never send "mailbox" here, so the adapter receives
                                // "sent" or "sent,father".
                                if (key.equalsIgnoreCase("mailbox")) {
                                    adapter = new MailBoxAdapterSearch(InboxSearchActivity.this, "inbox");

                                } else {
                                    adapter = new MailBoxAdapterSearch(InboxSearchActivity.this, key);
                                }

                                adapter.notifyDataSetChanged();
                                listOfData.setAdapter(adapter);
                                loadingMore = false;
                                loadLastItemAfterLoadMore();

                            } else if (done.equals("logout")) {
                                DB.deleteAllData();
                                startActivity(new Intent(InboxSearchActivity.this, SplashScreen.class)
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                new ShowToastMessage(InboxSearchActivity.this, "Please provide a valid OAuth token");
                                ShowToastMessage.showToast();

                            } else {

                                // A first search with no rows shows the toast and no-data text; a
                                // later page with none only sets loadingMore.
                                if (dontshow) {
                                    new ShowToastMessage(InboxSearchActivity.this, getString(R.string.noresultss));
                                    ShowToastMessage.showToast();
                                    loadingMore = true;
                                    noData.setVisibility(View.VISIBLE);
                                } else {
                                    loadingMore = true;
                                }

                            }

                            // Hides the dialog for all three outcomes.
                            new LoadDialogHelper(InboxSearchActivity.this).stopLoad();
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    new LoadDialogHelper(InboxSearchActivity.this).stopLoad();
                    // Steps page back for a failed load-more only. loadingMore stays as it was, so
                    // the next idle scroll at the end asks for the same page.
                    if (!dontshow) page--;

                }
            }) {
                // Same headers as the inbox request: auth token and language code.
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Authtoken", auth.getSessionByKey("auth"));
                    params.put("Cllang", lang);
                    return params;
                }
            };

            AppController.getInstance().addToRequestQueue(stringRequest);
        } else {
            new ShowToastMessage(this, getString(R.string.con));
            ShowToastMessage.showToast();
            // The first page uses a literal "&p=1", so only a load-more needs page stepped back.
            if (!dontshow) page--;

        }

    }
    /**
     * Scrolls the freshly set adapter so that row count minus 20 is at the top, keeping the user
     * near where the previous page ended.
     */
    private void loadLastItemAfterLoadMore() {

        try{

            // Posted with a 50 ms delay so it runs on the UI thread after the new adapter has been
            // attached.
            listOfData.postDelayed(new Runnable() {
                public void run() {
                    // Example: after page 2 the adapter holds 60 rows, so row 40 is selected;
                    // after page 1 with 30 rows, row 10 is selected.
                    listOfData.setSelection(listOfData.getAdapter().getCount() - 20);
                }
            }, 50); // time delay to set last selection.
        }catch(Exception e){
            // The catch covers only the posting of the runnable; the delayed run itself happens
            // outside this try.
            listOfData.setSelection(0);
        }
    }

}
