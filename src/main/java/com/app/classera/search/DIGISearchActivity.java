/*
 * Shows digital-library search results in a two-column grid and loads further pages as the user
 * scrolls to the end. onCreate binds the views, reads the database, session and language in
 * declare, attaches the scroll listener, and asks for page 1 with five rows using the filters from
 * the launching Intent. showDIGIearch builds a GET URL from a base URL and token, appends each
 * non-empty filter, and sends it on the shared Volley queue with auth and language headers. The
 * response listener swaps in a new adapter when the parser reports results. loadAllowed,
 * loadingMore and page work together so that one request runs at a time, a failed page is asked
 * for again, and paging stops once a page comes back with no results.
 */
package com.app.classera.search;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.classera.R;
import com.app.classera.SplashScreen;
import com.app.classera.adapting.RecyclerViewDigilibAdapter;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.User;
import com.app.classera.serverside.connection.connectivity.Connection;
import com.app.classera.serverside.parser.Parser;
import com.app.classera.util.AppController;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.LoadDialogHelper;
import com.app.classera.util.MySpanSizeLookup;
import com.app.classera.util.SessionManager;
import com.app.classera.util.ShowToastMessage;
import com.app.classera.utilclass.CustomParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DIGISearchActivity extends AppCompatActivity {
    private SessionManager auth;
    private ArrayList<User> user;
    private DBHelper DB;
    /**
     * A new instance replaces this one after every successful page.
     */
    RecyclerViewDigilibAdapter adapter;
    @Bind(R.id.recycler_view_list) RecyclerView listOfItem;
    private SessionManager cooke;
    private SessionManager mainURLAndAccessToken;
    private String userId;
    // Cleared while a search is running; calls made meanwhile do nothing
    private boolean loadAllowed = true;
    @Bind(R.id.nodatat) TextView noData;
    private GridLayoutManager gridLayoutManagerVertical;
    private String language;
    private String lang;
    /**
     * Set true when a response has no results, which stops the scroll listener from paging
     * further; a successful page sets it back to false.
     */
    boolean loadingMore = false;
    /**
     * Last page number requested. The scroll listener raises it before each request, and it drops
     * by one when a scroll request can't be sent or fails, so the same page is asked for next
     * time.
     */
    int page = 1;
    private String link;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        setContentView(R.layout.cmvl_search_activity);
        // Binding must come before declare, which sets the layout manager on listOfItem.
        ButterKnife.bind(this);
        declare();
        // Created before the first search because showDIGIearch reads the base URL and token from
        // this session.
        mainURLAndAccessToken=new SessionManager(DIGISearchActivity.this,"URLANDACCESS");
        listener();
        // The first request asks for page 1 with five rows and passes showmsg as true, so old
        // search rows are cleared and an empty result is reported to the user.
        showDIGIearch(getIntent().getStringExtra("title"), getIntent().getStringExtra("teacher"),
                getIntent().getStringExtra("school"),getIntent().getStringExtra("course"),
                getIntent().getStringExtra("attach_tag"),getIntent().getStringExtra("level"),
               getIntent().getStringExtra("type"),"&p="+1+"&r="+5,true);
    }
    /**
     * True only when the stored ParentId is exactly "3"; showDIGIearch uses it to decide whether
     * user_id goes into the search URL.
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
    /**
     * Every filter argument must be non-null because each is tested with isEmpty(). Empty filters
     * are left out of the query. When offline, only a toast is shown and a scroll's page is stepped
     * back.
     */
    private void showDIGIearch(String title, String teacher, String school,String course,String attachedtage,String levelll,String type,String pagginetion,boolean showmsg) {
        if (loadAllowed) {
            // Cleared before any other step so that a scroll event arriving while this request
            // runs returns at once; the success, error and offline paths each set it back to true.
            loadAllowed = false;
            Connection connection = new Connection(this);
            if (Connection.isOnline()) {
                LoadDialogHelper loadDialog = new LoadDialogHelper(this);
                LoadDialogHelper.loadDialog();
                SessionManager shouldCheckChildView =
                        new SessionManager(DIGISearchActivity.this, "ParentView");
                // In a parent's view, userId is replaced by the chosen child's id, so the user_id
                // sent below names the child.
                if (shouldCheckChildView.isParentView()) {
                    SessionManager checkChild = new SessionManager(this, "ChildState");
                    userId = checkChild.childId();
                }
                // Only a new search (showmsg true) clears stored rows of type 'search'; scroll
                // pages leave earlier rows in place.
                if (showmsg) deleteSearchData();

                // user_id is added only when isParentView finds ParentId "3", a separate test from
                // the session check above that picked the id. The base URL and token come from the
                // "URLANDACCESS" session when the school is CLASSERA, and fixed values otherwise.
                // Example: base B, token query T, userId 42, first page gives
                // B/DigitalLibraries/get_library_by_search/?T&user_id=42&p=1&r=5.
                if (isParentView()){
                    link = ((CustomParam.school == CustomParam.SCHOOL.CLASSERA)?mainURLAndAccessToken.getSessionByKey("url"):"https://api.learning-platform.example/")+"/DigitalLibraries/get_library_by_search/?"+((CustomParam.school==CustomParam.SCHOOL.CLASSERA)?mainURLAndAccessToken.getSessionByKey("acc"):"access_token=YOUR_ACCESS_TOKEN")+"&user_id="+userId+pagginetion;
                }else {
                    link = ((CustomParam.school == CustomParam.SCHOOL.CLASSERA)?mainURLAndAccessToken.getSessionByKey("url"):"https://api.learning-platform.example/")+"/DigitalLibraries/get_library_by_search/?"+((CustomParam.school==CustomParam.SCHOOL.CLASSERA)?mainURLAndAccessToken.getSessionByKey("acc"):"access_token=YOUR_ACCESS_TOKEN")+pagginetion;
                }
                // Each non-empty filter is appended in a fixed order and URI-encoded; a title of
                // "math 1" adds "&title=math%201".
                if (!title.isEmpty()){
                    link+="&title=" + Uri.encode(title);
                }
                if (!teacher.isEmpty()){
                    link+="&teacher=" + Uri.encode(teacher);
                }
                if (!school.isEmpty()){
                    link+="&school=" + Uri.encode(school);
                }
                if (!course.isEmpty()){
                    link+="&course=" + Uri.encode(course);
                }
                if (!attachedtage.isEmpty()){
                    link+="&attach_tag=" + Uri.encode(attachedtage);
                }
                if (!levelll.isEmpty()){
                    link+="&level=" + Uri.encode(levelll);
                }
                if (!type.isEmpty()){
                    link+="&type=" + Uri.encode(type);
                }
                StringRequest jsonOblect = new StringRequest(Request.Method.GET, link, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Parser parser = new Parser(DIGISearchActivity.this);
                        String result = parser.showDigiSearch(response);
                        // Parser result "DONE" means results were found; a new adapter is swapped
                        // in rather than the old one being notified, and loadingMore is reset so
                        // scrolling can ask for the next page.
                        if (result.equals("DONE")) {
                            adapter = new RecyclerViewDigilibAdapter(DIGISearchActivity.this, "searchdigi", "");
                            listOfItem.swapAdapter(adapter, false);
                            loadingMore = false;
                        } else if (result.equals("logout")) {
                            DB.deleteAllData();
                            Intent intent = new Intent(DIGISearchActivity.this, SplashScreen.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            new ShowToastMessage(DIGISearchActivity.this, "Please provide a valid OAuth token");
                            ShowToastMessage.showToast();
                        } else {
                            // Any other result ends paging; only the first request shows the
                            // no-results toast and the no-data text, so an empty later page passes
                            // silently.
                            if (showmsg) {
                                String message = getString(R.string.noresultss);
                                new ShowToastMessage(DIGISearchActivity.this,message);
                                ShowToastMessage.showToast();
                                loadingMore = true;
                                noData.setVisibility(View.VISIBLE);
                            } else {
                                loadingMore = true;
                            }
                        }
                        // Reached after each of the three outcomes above, so the dialog closes and
                        // the next search is allowed whatever the parser returned.
                        LoadDialogHelper loadDialogHelper = new LoadDialogHelper(DIGISearchActivity.this);
                        loadDialogHelper.stopLoad();
                        loadAllowed = true;
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failure closes the dialog and allows the next search; loadingMore keeps
                        // its previous value, and a scroll's page is stepped back to be asked again.
                        LoadDialogHelper loadDialog = new LoadDialogHelper(DIGISearchActivity.this);
                        loadDialog.stopLoad();
                        loadAllowed = true;
                        if (!showmsg) page--;
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> params = new HashMap<>();
                        params.put("Authtoken", auth.getSessionByKey("auth"));
                        params.put("Cllang",lang);
                        return params;
                    }
                };
                // The request runs on the app's shared Volley queue; this method returns before
                // any response arrives, and the listeners above run later.
                AppController.getInstance().addToRequestQueue(jsonOblect);
            } else {
                new ShowToastMessage(DIGISearchActivity.this, getString(R.string.con));
                ShowToastMessage.showToast();
                // No request or dialog was started, so the flag is restored here to let a later
                // scroll try again.
                loadAllowed = true;
                if (!showmsg) page--;
            }
        }
    }

    /**
     * Passes "type='search'" as the condition, removing the rows a previous search left behind.
     */
    private void deleteSearchData() {
        DB.deleteDigiLib("type='search'");
    }

    /**
     * Must run after ButterKnife.bind, since it configures listOfItem, and before the first
     * search, which needs DB, auth and lang. user.get(0) throws IndexOutOfBoundsException if no
     * logged-in user is stored.
     */
    private void declare() {
        DB = new DBHelper(DIGISearchActivity.this);
        auth=new SessionManager(DIGISearchActivity.this,"Auth");
        DeviceLanguage language = new DeviceLanguage();
        this.language = language.getDeviceLanguage();

        // Any device language other than "english", compared ignoring case, is sent as "ara".
        if (this.language.equalsIgnoreCase("english")){
            lang = "eng";
        }else {
            lang = "ara";
        }
        cooke=new SessionManager(DIGISearchActivity.this,"Cooke");
        user = DB.getUserLogined();
        userId = user.get(0).getUserid();

        // Vertical grid of two spans; the span each item takes comes from MySpanSizeLookup.
        gridLayoutManagerVertical = new GridLayoutManager(this,2,GridLayoutManager.VERTICAL,false);
        gridLayoutManagerVertical.setSpanSizeLookup(new MySpanSizeLookup(3,1,2));
        listOfItem.setLayoutManager(gridLayoutManagerVertical);
        setTitle(this.getString(R.string.sresult));

    }
    private void listener(){
        // onScrolled fires repeatedly while the list moves, so the flag checks below keep it from
        // sending more than one request at a time.
        listOfItem.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                    int visibleItemCount = gridLayoutManagerVertical.getChildCount();
                    int totalItemCount = gridLayoutManagerVertical.getItemCount();
                    int pastVisiblesItems = gridLayoutManagerVertical.findFirstVisibleItemPosition();

                    if (!loadingMore && loadAllowed) {
                        // The end is reached when visible children plus the first visible position
                        // equal the item count: 10 items, first visible 6 and 4 on screen gives 4
                        // + 6 = 10, so the next page is requested. An empty list gives 0 + (-1),
                        // since findFirstVisibleItemPosition returns NO_POSITION, so nothing
                        // loads.
                        if ((visibleItemCount + pastVisiblesItems) == totalItemCount) {
                            // Pre-increment: page goes from 1 to 2 on the first trigger, which
                            // sends "&p=2&r=5".
                            showDIGIearch(getIntent().getStringExtra("title"), getIntent().getStringExtra("teacher"), getIntent().getStringExtra("school"),getIntent().getStringExtra("course"),getIntent().getStringExtra("attach_tag"),getIntent().getStringExtra("level"),
                                    getIntent().getStringExtra("type"),
                                    "&p="+ ++page+"&r="+5,false);
                        }

                }
            }
        });

    }

}
