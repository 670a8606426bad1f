/*
 * Searches discussions for the text passed in the launching Intent and lists them, loading the
 * next page of thirty when the list comes to rest at its last row. onCreate binds the views, sets
 * up the database, session and language in declare, attaches the scroll listener, and asks for
 * page 1. getDataFromSearch picks the user id, builds the GET URL, sends it on the shared Volley
 * queue and, on success, gives the ListView a new adapter. page and loadingMore decide which page
 * comes next and when paging stops. Tapping a row reads the discussions from the database and
 * opens DiscussionPosts for the one at that position.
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
import com.app.classera.adapting.DiscsListAdapter;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.Disc;
import com.app.classera.database.oop.User;
import com.app.classera.fragments.DiscussionPosts;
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

/**
 * Acts as its own item-click listener, which declare registers on the list.
 */
public class DiscSerarch extends AppCompatActivity  implements AdapterView.OnItemClickListener {
    private SessionManager auth;
    private ArrayList<User> user;
    private DBHelper DB;
    private DiscsListAdapter adapter;
    @Bind(R.id.list_all_item) ListView listOfItem;
    private SessionManager cooke;
    private SessionManager mainURLAndAccessToken;
    private String userId;
    private String language;
    private String lang;
    private int noOfPages = 1;
    /**
     * Set true when a page returns no results, which stops the scroll listener from asking for
     * more; a successful page sets it back to false.
     */
    private boolean loadingMore = false;
    /**
     * Last page requested. The scroll listener pre-increments it, and it is stepped back by one
     * when a scroll request is offline or fails.
     */
    int page = 1;
    /**
     * Fixed at construction as "&p=1&r=30"; it does not change when page does.
     */
    private String pagenation = "&p="+page+"&r=30";
    private ArrayList<Disc> disc;
    @Bind(R.id.nodatat) TextView noData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        setContentView(R.layout.disc_search);
        ButterKnife.bind(this);
        // Created before the first search, which reads the base URL and token from this session.
        mainURLAndAccessToken=new SessionManager(DiscSerarch.this,"URLANDACCESS");
        declare();
        listener();
        // Page 1 with thirty rows; showMsg true clears the stored 'all' discussions and reports an
        // empty result to the user.
        getDataFromSearch(getIntent().getStringExtra("text"),"&p="+1+"&r=30",true);
    }
    private void listener() {
        listOfItem.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The end-of-list check runs only when scrolling comes to rest, not on every
                // scroll frame.
                if (scrollState == SCROLL_STATE_IDLE) {
                    // Example: 30 rows, no headers or footers, and last visible position 29. Since
                    // 29 >= 29, the next page is requested. Until results are shown there is no
                    // adapter and nothing to page.
                    if (adapter != null && listOfItem.getLastVisiblePosition() - listOfItem.getHeaderViewsCount() -
                            listOfItem.getFooterViewsCount() >= (adapter.getCount() - 1)) {
                        if (!loadingMore){
                            // Pre-increment: the first trigger moves page from 1 to 2.
                            getDataFromSearch(getIntent().getStringExtra("text"),"&p="+ ++page+"&r=30",false);
                              }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) { }
        });
    }
    /**
     * True only when the stored ParentId is exactly "3"; it decides whether user_id goes into the
     * URL.
     */
    public boolean isParentView(){
        SessionManager parentView = new SessionManager(this,"ParentView");
        String parentId = parentView.getSessionByKey("ParentId");
        if (parentId.equals("3")){
            return true;
        }else {
            return false;
        }
    }

    private void getDataFromSearch(String data,String pagginetion,boolean showMsg) {
        // userId is chosen again on each call: the selected child's id in a parent's view,
        // otherwise the first logged-in user loaded in declare.
        if (new SessionManager(this,"ParentView").isParentView()){
            SessionManager checkChild = new SessionManager(this,"ChildState");
            userId = checkChild.childId();
        } else {
            userId = user.get(0).getUserid();
        }

        Connection connection = new Connection(DiscSerarch.this);
        if (Connection.isOnline()) {
            LoadDialogHelper loadDialog = new LoadDialogHelper(DiscSerarch.this);
            LoadDialogHelper.loadDialog();
            // Rows with type 'all' are deleted before the first page is asked for; later pages are
            // added to them.
            if (showMsg) DB.deleteDisc("type='all'");

            // Both branches share the base URL, token and text; only the ParentId "3" case inserts
            // user_id before the page part. Example for a non-parent: text "group work" on page 2
            // ends the URL with &text=group%20work&p=2&r=30.
            StringRequest jsonOblect = new StringRequest(Request.Method.GET,
                    (isParentView())?

                            ((CustomParam.school == CustomParam.SCHOOL.CLASSERA)?
                            mainURLAndAccessToken.getSessionByKey("url"):"https://api.learning-platform.example/")+
                            "/Discussions/search_student_discussion/?"+((CustomParam.school==CustomParam.SCHOOL.CLASSERA)?mainURLAndAccessToken.getSessionByKey("acc"):"access_token=YOUR_ACCESS_TOKEN")+"&text="+Uri.encode(data)
                    +"&user_id="+userId+pagginetion:   ((CustomParam.school == CustomParam.SCHOOL.CLASSERA)?
                            mainURLAndAccessToken.getSessionByKey("url"):"https://api.learning-platform.example/")+
                            "/Discussions/search_student_discussion/?"+((CustomParam.school==CustomParam.SCHOOL.CLASSERA)?mainURLAndAccessToken.getSessionByKey("acc"):"access_token=YOUR_ACCESS_TOKEN")+"&text="+Uri.encode(data)
                            +pagginetion,
                    new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Parser parser = new Parser(DiscSerarch.this);
                    String result = parser.allDisc(response);
                    // On "DONE" a new adapter replaces the list's adapter, and loadingMore is
                    // reset so the next page can be requested.
                    if (result.equals("DONE")) {

                        adapter = new DiscsListAdapter(DiscSerarch.this, "disc", "");
                        adapter.notifyDataSetChanged();
                        listOfItem.setAdapter(adapter);
                        loadingMore = false;
                        LoadDialogHelper loadDialogHelper = new LoadDialogHelper(DiscSerarch.this);
                        loadDialogHelper.stopLoad();
                    }else if (result.equals("logout")) {
                        // The logout path wipes local data and restarts at SplashScreen with a
                        // cleared task stack. The load dialog is stopped first on this path.
                        LoadDialogHelper loadDialogHelper = new LoadDialogHelper(DiscSerarch.this);
                        loadDialogHelper.stopLoad();
                        DB.deleteAllData();
                        Intent intent = new Intent(DiscSerarch.this, SplashScreen.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        new ShowToastMessage(DiscSerarch.this,"Please provide a valid OAuth token");
                        ShowToastMessage.showToast();
                    }else {
                        // Any other result ends paging; only the first search shows the no-results
                        // toast and the no-data text.
                        if (showMsg) {
                            String message = getString(R.string.noresultss);
                            new ShowToastMessage(DiscSerarch.this,message);
                            ShowToastMessage.showToast();
                            loadingMore = true;
                            noData.setVisibility(View.VISIBLE);
                        }else {
                            loadingMore = true;
                        }
                        LoadDialogHelper loadDialogHelper = new LoadDialogHelper(DiscSerarch.this);
                        loadDialogHelper.stopLoad();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failure closes the dialog and steps a scroll's page back, to be asked
                    // for again; loadingMore is unchanged.
                    LoadDialogHelper loadDialog = new LoadDialogHelper(DiscSerarch.this);
                    loadDialog.stopLoad();
                    if (!showMsg) page--;
                }
            })
            {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> params = new HashMap<>();
                    params.put("Authtoken", auth.getSessionByKey("auth"));
                    params.put("Cllang",lang);
                    return params;
                }
            };

            // Queued on the app's shared Volley queue; the listeners above run when the response
            // or error arrives.
            AppController.getInstance().addToRequestQueue(jsonOblect);
        } else {
            // Offline: no dialog was opened, so none needs stopping; a scroll's page is stepped
            // back.
            new ShowToastMessage(DiscSerarch.this,getString(R.string.con));
            ShowToastMessage.showToast();
            if (!showMsg) page--;
        }
    }

    /**
     * Selects the row ten from the end after a 50 ms delay, giving the list time to lay out; with
     * 40 rows it selects position 30.
     */
    private void loadLastItemAfterLoadMore(){
        listOfItem.postDelayed(new Runnable() {
            @Override
            public void run() {
                listOfItem.setSelection(listOfItem.getAdapter().getCount() - 10);
            }
        },50);
    }

    /**
     * The clicked position indexes the list returned by DB.getAllDisc(), so rows must be shown in
     * the same order that call returns them.
     */
    @Override
    public void onItemClick(AdapterView<?> view, View view1, int i, long l) {
        disc = DB.getAllDisc();
        Intent openDisc = new Intent(DiscSerarch.this, DiscussionPosts.class);
        openDisc.putExtra("discid",disc.get(i).getId());
        openDisc.putExtra("title",disc.get(i).getTitle());
        startActivity(openDisc);
    }
    /**
     * Must follow ButterKnife.bind, since it sets the click listener on listOfItem, and precede
     * the first search, which reads user, auth and lang.
     */
    private void declare() {

        DB = new DBHelper(DiscSerarch.this);
        user = DB.getUserLogined();
        listOfItem.setOnItemClickListener(this);
        auth=new SessionManager(DiscSerarch.this,"Auth");
        DeviceLanguage language = new DeviceLanguage();
        this.language = language.getDeviceLanguage();

        // Any device language other than "english", compared ignoring case, is sent as "ara".
        if (this.language.equalsIgnoreCase("english")){
            lang = "eng";
        }else {
            lang = "ara";
        }
        cooke=new SessionManager(DiscSerarch.this,"Cooke");
        setTitle(this.getString(R.string.sresult));

    }

}
