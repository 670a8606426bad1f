/*
 * Shows one discussion post with its comments and lets the user add a comment. onCreate takes the
 * list position and post id from the intent and reads the logged-in user and session values. It
 * then sends a details request and a request for the first 30 comments; Parser handles each
 * response, and init and DiscDetailCommentsAdapter read the screen back from the local database.
 * Stopping a scroll at the list end asks for the next page, tracked by noOfPages and loadingMore.
 * A posted comment is counted and shown locally at once, then page 1 is fetched again.
 */
package com.app.classera.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.classera.R;
import com.app.classera.SplashScreen;
import com.app.classera.adapting.DiscDetailCommentsAdapter;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.DisDetails;
import com.app.classera.database.oop.Disc;
import com.app.classera.database.oop.DiscCommentsDetail;
import com.app.classera.database.oop.User;
import com.app.classera.serverside.connection.connectivity.Connection;
import com.app.classera.serverside.parser.Parser;
import com.app.classera.util.AppController;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.ListInsideScroll;
import com.app.classera.util.LoadDialogHelper;
import com.app.classera.util.SessionManager;
import com.app.classera.util.ShowToastMessage;
import com.app.classera.util.Validation;
import com.app.classera.util.imageutil.ImageLoad;
import com.app.classera.utilclass.CustomParam;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DiscDetails extends AppCompatActivity{
    @Bind(R.id.titletxt)
    TextView title;
    @Bind(R.id.postedby)
    TextView posted;
    @Bind(R.id.bodytxtdisc)
    TextView body;
    @Bind(R.id.ccount)
    TextView countcomments;
    @Bind(R.id.userimgdiscdetail)
    ImageView userImage;
    @Bind(R.id.list_disc_comments)
    ListView list;
    @Bind(R.id.rootv)
    LinearLayout rooView;
    /**
     * Position of the post in the cached post list, from the "pos" extra; it is also the key for
     * cached detail rows in init and in the offline branch of getComments.
     */
    private int id;
    /**
     * Server id of the post, sent as post_id in every request; it comes from the "idnoti" extra or
     * from disc at position id (see declare).
     */
    String discIdDynamic;
    @Bind(R.id.date_disc)
    TextView date;
    private SessionManager cooke;
    private String lang;
    private String language;
    private SessionManager auth;
    private DiscDetailCommentsAdapter adapter;
    private ArrayList<DisDetails> data;
    private ArrayList<DiscCommentsDetail> comments;
    private DBHelper DB;
    @Bind(R.id.user_name_txt)
    TextView userNameCommentSection;
    @Bind(R.id.user_img)
    ImageView userImageCommentSection;
    @Bind(R.id.user_comment)
    EditText commentBox;
    @Bind(R.id.submit_btn)
    Button submitButtonCommentSection;

    private ArrayList<User> user;
    private ArrayList<Disc> disc;
    /**
     * Last requested comment page. It starts at 1 to match the first request, is raised by the
     * scroll listener, is lowered again when offline, and is reset to 1 after a posted comment.
     */
    private int noOfPages = 1;
    /**
     * While true, the scroll listener requests no further pages; only the comment response handler
     * changes it, setting it true after a non-DONE parse result and false after DONE.
     */
    private boolean loadingMore = false;
    /**
     * Session holding the base URL under "url" and the access-token query under "acc".
     */
    private SessionManager mainURLAndAccessToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disc_details);
        ButterKnife.bind(this);
        // Created first because every request URL below is built from this session.
        mainURLAndAccessToken = new SessionManager(DiscDetails.this, "URLANDACCESS");
        AppController.getInstance().trackScreenView("Discussion Details Activity");
        // Installs a process-wide default cookie manager for java.net HTTP connections before any
        // request is queued.
        CookieHandler.setDefault(new CookieManager());
        // The order matters: getDiscId sets id, declare uses id to resolve discIdDynamic and loads
        // the user, auth and lang, and getDiscDetailData's URLs and headers then read all of
        // these.
        getDiscId();
        declare();
        getDiscDetailData();
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // Passes when scrolling stops with the last row visible. For example, with 30
                    // rows, no headers or footers and last visible position 29, the test is 29 >=
                    // 29, so page 2 is requested.
                    if (list.getLastVisiblePosition() - list.getHeaderViewsCount() -list.getFooterViewsCount() >= (list.getCount() - 1)) {
                        // The page number is raised before the request is sent; an offline attempt
                        // lowers it again inside getComments.
                        if(!loadingMore){
                            noOfPages++;
                            getComments(noOfPages, "last");
                        }
                    }
                }
            }
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        commentBox.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.user_comment) {
                    // Stops the enclosing scroll container from taking over gestures that start in
                    // the comment box, so the box can scroll its own text; the hold is released on
                    // ACTION_UP.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                // Returning false leaves the EditText's own touch handling, such as focus and
                // cursor placement, in place.
                return false;
            }
        });
    }
    /**
     * True only when the "ParentId" value in the "ParentView" session is exactly "3"; in that case
     * requests carry the first logged-in user's id as user_id.
     */
    public boolean isParentView() {
        SessionManager parent = new SessionManager(DiscDetails.this, "ParentView");
        String value = parent.getSessionByKey("ParentId");
        if (value.equals("3")) {
            return true;
        } else {
            return false;
        }
    }
    private void loadLastItemAfterLoadMore(){
        // The 50 ms delay lets the list lay out the freshly set adapter before moving. With 60
        // rows, for example, it selects position 50, near where the previous page ended, instead
        // of the top where a new adapter starts.
        list.postDelayed(new Runnable() {
            @Override
            public void run() {
                list.setSelection(list.getAdapter().getCount()-10);
            }
        }, 50);
    }
    /**
     * Fetches page p of 30 comments and redraws the list from a new adapter. Scroll loads pass
     * last as "last", which repositions the list afterwards and undoes the page increment when
     * offline; "first" and "" do neither.
     */
    private void getComments(int p, final String last) {
        Connection connection = new Connection(DiscDetails.this);
        if (connection.isOnline()) {
            // Page 1 is the list anew, so it replaces the stored comments.
            if (p == 1) DB.deletediscCommentsDetail();

            String URL = null;
            if (isParentView()) {
                String pid = String.valueOf(user.get(0).getUserid());
                // For the school type tested here, the base URL and token query come from the
                // session; otherwise fixed literals are used. p selects the page and r=30 sets the
                // page size.
                URL = (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-portal.example/") + "/Discussions/get_discussion_comment/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN") + "&user_id=" + pid + "&post_id=" + discIdDynamic + "&p=" + String.valueOf(p) + "&r=30";

            } else {
                URL = (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-portal.example/") + "/Discussions/get_discussion_comment/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN") + "&&post_id=" + discIdDynamic + "&p=" + String.valueOf(p)+"&r=30";

            }
            StringRequest stringRequest = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    Parser parser = new Parser(DiscDetails.this);
                    String message = parser.discCommentsDetail(response, discIdDynamic);
                    // A DONE result refreshes the post header via init, closes the loading dialog
                    // and re-enables paging.
                    if(message.equals("DONE")){
                        init();

                        new LoadDialogHelper(DiscDetails.this).stopLoad();
                        list.setAdapter(new DiscDetailCommentsAdapter(DiscDetails.this,discIdDynamic,countcomments,0));
                        loadingMore = false;
                        if(last.equals("last")){
                            loadLastItemAfterLoadMore();
                        }

                    }
                    else if(message.equals("logout")){
                        // Wipes all local data and restarts at SplashScreen in a new task, which
                        // clears this activity from the back stack.
                        DiscDetails.this.DB.deleteAllData();
                        startActivity(new Intent(DiscDetails.this, SplashScreen.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        new ShowToastMessage(DiscDetails.this, "Please provide a valid OAuth token");
                        ShowToastMessage.showToast();
                    }
                    else{
                        // Any other result still redraws from stored comments, but it sets
                        // loadingMore, so later scroll-to-end events request nothing.
                        list.setAdapter(new DiscDetailCommentsAdapter(DiscDetails.this,discIdDynamic,countcomments,0));
                        loadingMore = true;
                        if(last.equals("last")){
                            loadLastItemAfterLoadMore();
                        }
                    }
                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failed request only closes the dialog; loadingMore and noOfPages are left
                    // as they are.
                    new LoadDialogHelper(DiscDetails.this).stopLoad();
                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> params = new HashMap<String, String>();
                    // Uses the same two headers as every request here: the stored auth token and
                    // the "eng" or "ara" code set in declare.
                    params.put("Authtoken", auth.getSessionByKey("auth"));
                    params.put("Cllang", lang);
                    return params;
                }
            };
            AppController.getInstance().addToRequestQueue(stringRequest);
        } else {
            // Undoes the scroll listener's increment so the next attempt asks for the same page.
            // For example, with page 2 shown, scrolling makes it 3, and being offline brings it
            // back to 2.
            if (last.equals("last")) noOfPages--;
            // Cached detail rows for id decide the outcome: stored comments are shown with an
            // offline notice, or only a connection notice appears.
            data = DB.getDiscDetail(String.valueOf(id));
            if (data.size() != 0) {
                new ShowToastMessage(DiscDetails.this,getResources().getString(R.string.urwoff)+" "+getResources().getString(R.string.con));
                ShowToastMessage.showToast();
                list.setAdapter(new DiscDetailCommentsAdapter(DiscDetails.this,discIdDynamic,countcomments,0));
            } else {
                new ShowToastMessage(DiscDetails.this,getResources().getString(R.string.con));
                ShowToastMessage.showToast();
            }
        }
    }
    /**
     * Fills the header from the first cached detail row for id; with no rows the screen stays
     * unchanged. Both response handlers call it, so it can run twice per load.
     */
    private void init(){
        data = DB.getDiscDetail(String.valueOf(id));
        if(data.size()!=0) {
            // Empty text and the literal "null" both become "", so the header never shows the word
            // null.
            String maint = data.get(0).getTitle().isEmpty()?"":data.get(0).getTitle().equals("null")?"":data.get(0).getTitle().equals(null)?"":data.get(0).getTitle().equals("")?"":data.get(0).getTitle();
            title.setText(maint);
            try {
                // The window title prefers the "titleDisc" extra. An empty extra falls back to the
                // stored title, and a missing one makes isEmpty throw on null, which the catch
                // turns into the same fallback.
                setTitle(getIntent().getStringExtra("titleDisc"));
                if(getIntent().getStringExtra("titleDisc").isEmpty()){
                    setTitle(data.get(0).getTitle().isEmpty()?"":data.get(0).getTitle().equals("null")?"":data.get(0).getTitle().equals(null)?"":data.get(0).getTitle().equals("")?"":data.get(0).getTitle());
                }
            }catch (Exception e){
                setTitle(data.get(0).getTitle().isEmpty()?"":data.get(0).getTitle().equals("null")?"":data.get(0).getTitle().equals(null)?"":data.get(0).getTitle().equals("")?"":data.get(0).getTitle());
            }
            posted.setText(getResources().getString(R.string.postedb) + "\n" + data.get(0).getName());
            body.setText(data.get(0).getBody());
            date.setText(data.get(0).getCreated());
            // The avatar URL and target view are handed to ImageLoad here, and the static call
            // below then loads it, the same way the user image is loaded in setCommentSection.
            new ImageLoad(DiscDetails.this, data.get(0).getImageUrl(), userImage);
            ImageLoad.loadImageByUrlOval();
            list.setAdapter(new DiscDetailCommentsAdapter(DiscDetails.this,discIdDynamic,countcomments,0));
        }
    }
    /**
     * When online, it clears cached detail and comments so nothing stale shows, then starts the
     * details request and the page-1 comment request together; their responses can arrive in
     * either order. When offline, it only shows a connection notice and displays nothing from the
     * cache.
     */
    private void getDiscDetailData(){
        Connection connection=new Connection(DiscDetails.this);
        if(connection.isOnline()) {
            DB.deletediscDetail();
            DB.deletediscCommentsDetail();
            loadDetails();
            getComments(1,"first");
        }else {
            new ShowToastMessage(DiscDetails.this, getResources().getString(R.string.con));
            ShowToastMessage.showToast();
        }
    }
    private void loadDetails(){
        Connection connection = new Connection(DiscDetails.this);
        if (connection.isOnline()) {
            try {
                // The dialog opened here is closed by whichever handler runs; exceptions from
                // showing it are ignored.
                new LoadDialogHelper(DiscDetails.this).loadDialog();
            } catch (Exception e) {

            }

            String URL = null;
            if (isParentView()) {
                String pid = String.valueOf(user.get(0).getUserid());
                // As in the comment URL, user_id is added only for parent view.
                URL = (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-portal.example/") + "/Discussions/get_discussion_details/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN") + "&user_id=" + pid + "&post_id=" + discIdDynamic;

            } else {
                URL = (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-portal.example/") + "/Discussions/get_discussion_details/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN") + "&post_id=" + discIdDynamic;

            }
            StringRequest stringRequest = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Parser parser = new Parser(DiscDetails.this);
                    String msg = parser.discDetail(response, discIdDynamic);
                    /*
                     * the parser returns DONE on success
                     */
                    if (msg.contains("DONE")) {
                        init();

                        new LoadDialogHelper(DiscDetails.this).stopLoad();

                    } else if (msg.equals("logout")) {
                        DiscDetails.this.DB.deleteAllData();
                        startActivity(new Intent(DiscDetails.this, SplashScreen.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        new ShowToastMessage(DiscDetails.this, "Please provide a valid OAuth token");
                        ShowToastMessage.showToast();
                    } else {
                        // Other results only close the dialog and leave the header unfilled.
                        try {
                            new LoadDialogHelper(DiscDetails.this).stopLoad();
                        } catch (Exception e) {

                        }
                    }
                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        new LoadDialogHelper(DiscDetails.this).stopLoad();
                    } catch (Exception e) {

                    }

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

            AppController.getInstance().addToRequestQueue(stringRequest);
        } else {
            new ShowToastMessage(DiscDetails.this, getString(R.string.con));
            ShowToastMessage.showToast();
        }
    }

    /**
     * Loads what the header and requests need: the DB, the logged-in user list, the cached posts,
     * the session stores, the language code and the post id. user.get(0) is read throughout, so at
     * least one user row is expected. It must run after ButterKnife.bind and getDiscId.
     */
    private void declare() {
        DB = new DBHelper(this);
        user = DB.getUserLogined();
        comments = DB.getDiscCommentsDetail(String.valueOf(id));
        disc = DB.getAllDiscPosts();
        new ListInsideScroll();
        ListInsideScroll.allowScrolling(list);
        setCommentSection();
        auth = new SessionManager(DiscDetails.this, "Auth");

        language = new DeviceLanguage().getDeviceLanguage();
        // Any device language other than english, compared without regard to case, maps to "ara".
        if (language.equalsIgnoreCase("english")) {
            lang = "eng";
        } else {
            lang = "ara";
        }
        cooke = new SessionManager(this, "Cooke");
try {
    // A non-empty "idnoti" extra wins. An empty one falls back to the post at position id, and a
    // missing one throws on isEmpty and takes the same fallback in the catch.
    if(getIntent().getStringExtra("idnoti").isEmpty()) {
        discIdDynamic = disc.get(id).getId();
    }else {
        discIdDynamic = getIntent().getStringExtra("idnoti");
    }
}catch (Exception e){
    discIdDynamic = disc.get(id).getId();
}
    }

    /**
     * Shows the current user's name and avatar above the comment box and wires the submit button
     * that posts the comment.
     */
    private void setCommentSection() {
        userNameCommentSection.setText(user.get(0).getUsername());
        new ImageLoad(DiscDetails.this, user.get(0).getUser_img_url(), userImageCommentSection);
        ImageLoad.loadImageByUrlOval();
        submitButtonCommentSection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Validation validation = new Validation();
                // Text that fails isValidateText is never sent; the cbe message is shown instead.
                if (validation.isValidateText(commentBox.getText().toString())) {
                    try {
                        Connection connection = new Connection(DiscDetails.this);
                        if (connection.isOnline()) {
                            // Only the token query goes in the URL; post_id, text and, for parent
                            // view, user_id are sent as form fields from getParams.
                            String URL = (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-portal.example/") + "/Discussions/add_discussion_comment/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN");
                            StringRequest stringRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    Log.d("dd", response.toString());
                                    // This exact plain-text body means the token was refused, so
                                    // the user is sent back to the splash screen.
                                    if(response.toString().equals("Please provide a valid OAuth token")){
                                        startActivity(new Intent(DiscDetails.this, SplashScreen.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

                                    }else{
                                        try {
                                            JSONObject jso = new JSONObject(response);

                                            // Two known error_message values, matched without
                                            // regard to case, clear the box and show a matching
                                            // notice.
                                            if(jso.getString("error_message").equalsIgnoreCase("You've reached the maximum number of replies")){
                                                commentBox.setText("");
                                                Toast.makeText(DiscDetails.this, getString(R.string.reached), Toast.LENGTH_SHORT).show();
                                            }
                                            else if(jso.getString("error_message").equalsIgnoreCase("You are not authorized to make this action")){
                                                commentBox.setText("");
                                                Toast.makeText(DiscDetails.this, getString(R.string.notauth), Toast.LENGTH_SHORT).show();
                                            }
                                            else{
                                                // Any other value counts as success. showC must run
                                                // before the box is cleared, because it stores the
                                                // box text as the pending comment. Page 1 is then
                                                // reloaded with "", so the list is not repositioned.
                                                showC();
                                                commentBox.setText("");
                                                noOfPages = 1;
                                                getComments(1, "");
                                            }
                                        }catch (Exception e){
                                            // A body that is not JSON, or that has no
                                            // error_message, lands here and is also handled as
                                            // success.
                                            showC();
                                            commentBox.setText("");
                                            noOfPages = 1;
                                            getComments(1, "");
                                        }
                                    }
                                }

                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    Log.d("dd", error.toString());
                                    commentBox.setText("");
                                }
                            }) {
                                @Override
                                protected Map<String, String> getParams() {
                                    Map<String, String> params = new HashMap<>();
                                    if (isParentView()) {
                                        params.put("user_id", user.get(0).getUserid());
                                    }
                                    params.put("post_id", discIdDynamic);
                                    params.put("text", commentBox.getText().toString());
                                    return params;
                                }

                                @Override
                                public Map<String, String> getHeaders() {
                                    Map<String, String> params = new HashMap<>();
                                    params.put("Authtoken", auth.getSessionByKey("auth"));
                                    params.put("Cllang", lang);
                                    return params;

                                }

                            };
                            AppController.getInstance().addToRequestQueue(stringRequest);
                        } else {
                            Toast.makeText(DiscDetails.this, getString(R.string.con), Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e){

                    }

                } else {
                    String text = getResources().getString(R.string.cbe);
                    new ShowToastMessage(DiscDetails.this, text);
                    ShowToastMessage.showToast();
                }
            }

            // Raises the displayed comment count by one and shows the new comment straight away as
            // a local pending row, before the server list returns.
            private void showC() {
                int i = 0;
                try {
                    // Strips the label words to reach the number: "5 Comments" becomes "5" and
                    // gives 6, and "No Comments" becomes "No", then "0", and gives 1. Text that
                    // still is not a number leaves i at 0 with no increment.
                    i = Integer.parseInt(countcomments.getText().toString().replace(" Comments", "").replace("No", "0").replace("Comments", "").replace("NoComment", "").replace("s", ""));
                    i++;
                } catch (Exception e) {


                }

                // Stored under discIdDynamic and marked "Pendingdisc"; the page-1 reload that
                // follows clears stored comments and refills them from the server.
                DiscDetails.this.DB.insertDiscCommentsDetails(discIdDynamic, String.valueOf(i), user.get(0).getUsername(), user.get(0).getUser_img_url(), "Pendingdisc", commentBox.getText().toString());
                comments = DiscDetails.this.DB.getDiscCommentsDetail(discIdDynamic);
                countcomments.setText(i + " " + DiscDetails.this.getResources().getString(R.string.comm));
                // This adapter receives the new count i, whereas the other call sites pass 0.
                adapter = new DiscDetailCommentsAdapter(DiscDetails.this, discIdDynamic,countcomments,i);
                adapter.notifyDataSetChanged();
                list.setAdapter(adapter);
                // Shown once the server has accepted the comment.
                new ShowToastMessage(DiscDetails.this, "Comments Sent");
                ShowToastMessage.showSnackBar(rooView);
                commentBox.setText("");
                hideSoftKeyboard();
                // Set again on every successful post, replacing the previous listener; the Done
                // key then only hides the keyboard and consumes the action.
                commentBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        switch (actionId) {
                            case EditorInfo.IME_ACTION_DONE:
                                hideSoftKeyboard();
                                return true;
                        }
                        return false;
                    }
                });
            }


        });
    }
    /**
     * Hides the soft keyboard using the focused view's window token; with no focused view it does
     * nothing.
     */
    public void hideSoftKeyboard() {
        View view=getCurrentFocus();
        if(view!=null){
            ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    private void getDiscId(){
        try {
            // A missing "pos" extra gives 0, which selects the first cached post.
            id = getIntent().getIntExtra("pos", 0);
        }catch (Exception e){

        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action-bar home button behaves like Back; the local id here hides the field of the
        // same name.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
