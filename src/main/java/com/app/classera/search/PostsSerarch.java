/*
 * Shows the discussion posts that match a search text from the launching intent, loading them page
 * by page from the server. onCreate binds the views and runs declare() before asking for page 1,
 * because getDataFromSearch reads the user list, the Auth session and lang that declare() sets.
 * Each Volley response goes to Parser.allDisc, whose result decides whether the adapter is
 * rebuilt, the user is logged out or paging stops. The scroll listener and both request callbacks
 * share page and loadingMore, and an item click uses the row at the same position in
 * DB.getAllDisc().
 */
package com.app.classera.search;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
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
import com.app.classera.activities.DiscDetails;
import com.app.classera.adapting.AllListAdapter;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.Disc;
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

public class PostsSerarch extends AppCompatActivity implements AdapterView.OnItemClickListener {

    private ArrayList<Disc> disc;
    private DBHelper DB;
    private ArrayList<User> user;
    private String language;
    private AllListAdapter adapter;

    @Bind(R.id.list_all_item) ListView listOfItem;
    private SessionManager mainURLAndAccessToken;
    private SessionManager auth;
    private String lang;
    private SessionManager cooke;
    private String userId;
    @Bind(R.id.nodatat)
    TextView noData;
    private int noOfPages = 1;
    /**
     * Blocks further page requests once a response other than DONE arrives; only a DONE response
     * clears it again.
     */
    private boolean loadingMore = false;
    int page = 1;
    /**
     * Built once at construction while page is 1, so it holds "&p=1&r=30"; getDataFromSearch has a
     * parameter of the same name, which hides this field.
     */
    private String pagenation = "&p=" + page + "&r=30";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        setContentView(R.layout.disc_search);
        ButterKnife.bind(this);
        mainURLAndAccessToken = new SessionManager(PostsSerarch.this,"URLANDACCESS");
        declare();
        listener();
        // visible is true only for this first request, which clears old rows, shows the no-data
        // label when nothing is found and never moves page back.
        getDataFromSearch(getIntent().getStringExtra("text"), "&p=" + 1 + "&r=30",true);

    }

    private void listener() {
        listOfItem.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // Another page is requested only when scrolling stops with the last visible
                    // data row, not counting header and footer rows, at the last adapter item, and
                    // no earlier page came back empty. Until results are shown there is no adapter
                    // and nothing to page.
                    if (adapter != null && listOfItem.getLastVisiblePosition() -  listOfItem.getHeaderViewsCount() - listOfItem.getFooterViewsCount() >= (adapter.getCount() - 1) && !loadingMore) {
                        // page is advanced before the request, so from page 1 the url ends in
                        // "&p=2&r=30"; a failed or unsent request moves it back.
                        page++;
                        getDataFromSearch(getIntent().getStringExtra("text"), "&p=" + page + "&r=30",false);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //Nothing need to be implemented...
            }
        });
    }

    public boolean isParentView()
    {
        // True only when the ParentView session stores "3" under ParentId; getDataFromSearch uses
        // this check to add user_id to the url, while its userId choice uses the session's own
        // isParentView.
        if (new SessionManager(PostsSerarch.this, "ParentView").getSessionByKey("ParentId").equals("3"))
        {
            return true;
        }else
        {
            return false;

        }
    }
    private void getDataFromSearch(String searchText, final String pagenation, final boolean visible) {
        // Decides whose id goes into userId: the child from the ChildState session in parent view,
        // otherwise the first logged-in user, so the user list from declare() must not be empty
        // here.
        if(new SessionManager(this,"ParentView").isParentView()) {
            userId = new SessionManager(this, "ChildState").childId();
        }else {
            userId = user.get(0).getUserid();
        }
        Connection isNetworkConnectionAvailable = new Connection(this);

        if (isNetworkConnectionAvailable.isOnline()) {
            new LoadDialogHelper(this);
            LoadDialogHelper.loadDialog();

            // Stored discussions of type 'all' are removed before the first page, so rows from an
            // earlier search are not kept alongside the new result; later pages are added to them.
            if (visible) DB.deleteDisc("type='all'");

            // Parent view also sends the user id of the selected child
            String url = isParentView()
                    ? (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school.example/") + "/Discussions/search_discussion_post/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN") + "&text=" + Uri.encode(searchText) + "&user_id=" + userId + "&post_id=" + getIntent().getStringExtra("post_id") + pagenation
                    : (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school.example/") + "/Discussions/search_discussion_post/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN") + "&text=" + Uri.encode(searchText) + "&post_id=" + getIntent().getStringExtra("post_id") + pagenation;

            // The url above takes its base URL and access token from the URLANDACCESS session or
            // from fixed values, depending on CustomParam.school; the search text is URI-encoded
            // and the paging parameters come last. The GET callbacks run after this method has
            // returned.
            StringRequest getData = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String server_response) {
                    Parser pars = new Parser(PostsSerarch.this);
                    String result = pars.allDisc(server_response);
                    // On DONE a new adapter of kind "disc" is built and set, and loadingMore is
                    // cleared so that scrolling can ask for another page.
                    if (result.equals("DONE")) {
                        adapter = new AllListAdapter(PostsSerarch.this, "disc", "");
                        adapter.notifyDataSetChanged();
                        listOfItem.setAdapter(adapter);
                        loadingMore = false;
                        new LoadDialogHelper(PostsSerarch.this).stopLoad();

                    } else if (result.equals("logout")) {
                        new LoadDialogHelper(PostsSerarch.this).stopLoad();
                        // A logout result wipes all local data and starts SplashScreen in a fresh
                        // task with the back stack cleared, so the user does not come back to this
                        // screen.
                        DB.deleteAllData();
                        startActivity(new Intent(PostsSerarch.this, SplashScreen.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        new ShowToastMessage(PostsSerarch.this, "Please provide a valid OAuth token");
                        ShowToastMessage.showToast();
                    } else {

                            new ShowToastMessage(PostsSerarch.this, getString(R.string.noresultss));
                            ShowToastMessage.showToast();
                        // Any other result ends paging by setting loadingMore; only on the first
                        // page is the no-data label shown as well.
                        if(visible) {
                            new ShowToastMessage(PostsSerarch.this, getString(R.string.noresultss));
                            ShowToastMessage.showToast();
                            loadingMore = true;
                            noData.setVisibility(View.VISIBLE);
                        }else{
                            loadingMore = true;
                        }
                        new LoadDialogHelper(PostsSerarch.this).stopLoad();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError voleyErrors) {
                    if (!visible) {
                        // Same rollback as in the offline branch below, so page again names the
                        // last page that loaded.
                        page--;
                    }
                    new LoadDialogHelper(PostsSerarch.this).stopLoad();
                    new ShowToastMessage(PostsSerarch.this, getString(R.string.con));
                    ShowToastMessage.showToast();
                }
            }) {
                @Override
                public Map<String, String> getHeaders() {

                    // Sent with every request: the Auth session token and the language code chosen
                    // in declare().
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Authtoken", auth.getSessionByKey("auth"));
                    headers.put("Cllang", lang);
                    return headers;
                }
            };

            AppController.getInstance().addToRequestQueue(getData);
        } else {
            new ShowToastMessage(PostsSerarch.this, getString(R.string.con));
            ShowToastMessage.showToast();
            // A load-more that could not be sent rolls page back, so the next idle scroll at the
            // end asks for the same page again; for example, page 3 goes back to 2 and the retry
            // asks for 3.
            if (!visible) {
                page--;
            }
        }
    }

    private void loadLastItemAfterLoadMore() {
        listOfItem.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Scroll near the end of the list...
                listOfItem.setSelection(listOfItem.getAdapter().getCount() - 10);
            }
        }, 50L);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list is read again from the database on each click and indexed by the clicked
        // position; that row's id goes to DiscDetails as "idnoti".
        disc = DB.getAllDisc();
        startActivity(new Intent(this, DiscDetails.class).putExtra("idnoti", disc.get(position).getId()));
    }

    private void declare() {

        // create the database object and instantiate it
        DB = new DBHelper(this);
        user = DB.getUserLogined();
        listOfItem.setOnItemClickListener(this);
        auth = new SessionManager(this, "Auth");
        DeviceLanguage deviceLanguage = new DeviceLanguage();
        language = deviceLanguage.getDeviceLanguage();
        // "english" in any letter case gives "eng"; every other device language gives "ara", and
        // the Cllang header sends this value.
        if (language.equalsIgnoreCase("english")) {
            lang = "eng";
        } else {
            lang = "ara";
        }
        cooke = new SessionManager(this, "Cooke");
        setTitle(getString(R.string.sresult));
    }
}
