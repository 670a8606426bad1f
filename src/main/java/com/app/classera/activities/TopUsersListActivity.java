/*
 * Shows the signed-in user's name, photo, score and score title in a card, and fills four list
 * views with leaderboards fetched from the server. onCreate binds the views, builds session and
 * database helpers in declare and reads the logged-in user's id. It then queues one Volley GET for
 * the profile and four for the rankings. Each ranking callback parses its own JSON shape into
 * TopTenModel rows, wraps them in a TopTenUsersAdapter and stretches its list to full height.
 * Every request builds its base URL and access-token query by the same rule on CustomParam.school,
 * and a toast replaces the request when the device is offline.
 */
package com.app.classera.activities;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.classera.R;
import com.app.classera.adapting.TopTenUsersAdapter;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.User;
import com.app.classera.database.topten.TopTenModel;
import com.app.classera.serverside.connection.connectivity.Connection;
import com.app.classera.util.AppController;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.SessionManager;
import com.app.classera.util.ShowToastMessage;
import com.app.classera.util.imageutil.ImageLoad;
import com.app.classera.utilclass.CustomParam;

import de.hdodenhof.circleimageview.CircleImageView;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopUsersListActivity extends AppCompatActivity {


    /**
     * ButterKnife.bind in onCreate assigns these annotated fields by id, so they must stay
     * non-private for the binder to reach them.
     */
    @Bind(R.id.list_of_top_ten_level)
    ListView list_of_top_ten_level;

    @Bind(R.id.list_of_top_ten_schools)
    ListView list_of_top_ten_schools;

    @Bind(R.id.list_of_top_ten_school_group)
    ListView list_of_top_ten_school_group;

    @Bind(R.id.list_of_top_ten)
    ListView list_of_top_ten;

    @Bind(R.id.card_view)
    CardView reportCard;

    @Bind(R.id.score_val)
    TextView scoreVal;

    @Bind(R.id.scoretitle_val)
    TextView scoretitleVal;

    @Bind(R.id.user_name)
    TextView user_name;
    @Bind(R.id.user_img)
    CircleImageView user_img;

    /**
     * Shared by all four ranking callbacks. Each callback replaces it with a fresh list before
     * parsing, so after several responses it holds only the latest one's rows, while each list
     * view keeps the list that was given to its own adapter.
     */
    ArrayList<TopTenModel> topTenModelArrayList;
    /**
     * lang holds "eng" or "ara", derived from language in declare and sent as the Cllang header of
     * the ranking requests.
     */
    private String language,lang;
    private DBHelper DB;
    private ArrayList<User> userArrayList;
    private SessionManager auth;
    private SessionManager cooke;
    /**
     * Its "schoolId" value is sent as the School-Token header of every ranking request.
     */
    private SessionManager sId;
    private ArrayList<User> userInfo;
    private String userId;
    /**
     * Supplies the "url" base and the "acc" access-token query when CustomParam.school equals the
     * constant tested in each request.
     */
    private SessionManager mainURLAndAccessToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_users);
        ButterKnife.bind(this);
        // Created before declare and before any request, because every URL built below reads it.
        mainURLAndAccessToken = new SessionManager(this , "URLANDACCESS");
        // Installs an in-memory CookieManager as the process-wide default handler, so cookies set
        // by one response are replayed on later java.net connections that go through that default.
        CookieHandler.setDefault(new CookieManager());
        // declare must run before usersGetData and the requests: it creates DB, which supplies the
        // user id, and the auth, sId and lang values that the request headers read.
        declare();
        AppController.getInstance().trackScreenView("Top 10 users Activity");
        setTitle(R.string.most_active_users);
        // Sets userId, which showData puts into its query string, so it has to come first.
        usersGetData();
        showData();
        // The four ranking requests run asynchronously and independently. Their responses may
        // arrive in any order, and each response writes only to its own list view.
        getTopTenUsers();
        getTopTenUsersLevel();
        getTopTenUsersSchools();
        getTopTenUsersSchoolGroup();

    }


    private void usersGetData(){
        userInfo = DB.getUserLogined();
        // Takes the first row from getUserLogined as the current user. An empty list makes get(0)
        // throw, and onCreate fails with it.
        userId = userInfo.get(0).getUserid();
    }

    private void showData() {
        Connection connection = new Connection(TopUsersListActivity.this);
        if (connection.isOnline()) {
            // With U as the stored url, A as the stored acc query and userId 42, the request goes
            // to U/users/get_user_info/?A&user_id=42.
            StringRequest jsObjRequest = new StringRequest(Request.Method.GET,
                    (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.lms-host.example/")+"/users/get_user_info/?" +
                            (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN")+"&user_id="+userId,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject mainobj = new JSONObject(response);
                                // Each field has its own try, so a missing or malformed key leaves
                                // only that view unchanged while the others still fill.
                                try{
                                user_name.setText(mainobj.getString("first_name")+ " "+mainobj.getString("family_name"));}catch (Exception e){

                                }

                                // Trace: a user_score of 87.6 floors to 87.0, String.valueOf
                                // renders that as "87.0", and splitting on the literal dot keeps
                                // "87".
                                try{
                                    // Show the score as a whole number, without the decimal part
                                    scoreVal.setText(String.valueOf(Math.floor(mainobj.getJSONObject("score_info").getDouble("user_score"))).split("\\.")[0]);


                                }catch (Exception e){

                                }
                                try{

                                    // class_title is read from the same score_info object that
                                    // held user_score.
                                    scoretitleVal.setText(mainobj.getJSONObject("score_info").getString("class_title"));
                                }catch (Exception e){

                                }
                                // image_url is read outside any inner try. A missing key jumps to
                                // the outer catch and skips the image load, after the text fields
                                // have already been set.
                                new ImageLoad(TopUsersListActivity.this,mainobj.getString("image_url"),user_img);
                                ImageLoad.loadImageByUrlFull();

                            } catch (Exception e) {

                            }
                        }
                    }, new Response.ErrorListener() {
                // Network failures are ignored here, so the card keeps whatever the layout shows.
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            }) {
                // The profile request sends only Authtoken. The ranking requests also send Cllang
                // and School-Token.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Authtoken", auth.getSessionByKey("auth"));
                    return headers;
                }
            };
            // Queued on the shared AppController queue. The listeners run later, after onCreate
            // has returned.
            AppController.getInstance().addToRequestQueue(jsObjRequest);
        } else {
            new ShowToastMessage(TopUsersListActivity.this, getString(R.string.con));
            ShowToastMessage.showToast();
        }
    }

    // Sets the list height to the sum of its rows so it can be shown without its own scrolling
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // A list that has no adapter yet keeps its current height.
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {

            return;
        }

        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Passing null offers the adapter no recycled row, so it builds one for each position.
            // Measuring with UNSPECIFIED gives each row its natural height, whatever the list's
            // width.
            view = listAdapter.getView(i, null, listView);
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // The divider total counts the gaps between rows, one fewer than the rows. For example, 3
        // rows of 100px with a 2px divider give 300 + 2*2 = 304. With no rows the height is held
        // at 0.
        params.height = Math.max(0, totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1)));
        listView.setLayoutParams(params);
        // The new height takes effect on the next layout pass, which requestLayout schedules.
        listView.requestLayout();

    }

    /**
     * Loads the leaderboard for the user's school group into list_of_top_ten_school_group.
     */
    private void getTopTenUsersSchoolGroup() {
        Connection connection = new Connection(TopUsersListActivity.this);
        if (connection.isOnline()) {

            StringRequest jsObjRequest = new StringRequest(Request.Method.GET, (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.lms-host.example/")+"/scores/top_scores_students_schoolgroup?" + ( CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN" ), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.e ("RES x" , response);

                    topTenModelArrayList = new ArrayList<TopTenModel>();
                    try {
                        // Expects an object whose "topSchoolGroupScores" array holds the entry
                        // array at index 0. Each entry must carry User, School and LatestScore
                        // objects, or the whole response ends in the catch.
                        JSONArray mainobj = new JSONObject(response).getJSONArray("topSchoolGroupScores").getJSONArray(0);

                        for(int i=0; i < mainobj.length(); i++)
                        {
                            TopTenModel topTenModel = new TopTenModel();
                            JSONObject users = mainobj.getJSONObject(i).getJSONObject("User");
                            JSONObject schools = mainobj.getJSONObject(i).getJSONObject("School");
                            JSONObject latestScore = mainobj.getJSONObject(i).getJSONObject("LatestScore");
                            topTenModel.setName(users.getString("full_name"));
                            // No photo field is read from this response, so the image column gets
                            // "-".
                            topTenModel.setImage("-");
                            topTenModel.setScore(latestScore.getString("score"));
                            topTenModel.setSchool(schools.getString("name"));

                            // Inserting at index i into a list that has grown to size i appends,
                            // so row order follows the JSON array.
                            topTenModelArrayList.add(i , topTenModel);
                        }
                        TopTenUsersAdapter topTenUsersAdapter = new TopTenUsersAdapter(TopUsersListActivity.this,topTenModelArrayList);
                        topTenUsersAdapter.notifyDataSetChanged();
                        // The adapter is set before the height is computed, since
                        // setListViewHeightBasedOnChildren reads its rows through getAdapter.
                        list_of_top_ten_school_group.setAdapter(topTenUsersAdapter);
                        setListViewHeightBasedOnChildren(list_of_top_ten_school_group);

                    }catch (Exception e){

                        // On any parse error the list keeps its previous adapter, and rows parsed
                        // before the failure are not shown.
                        Log.e ("RES x" , "Err");

                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failed request shows the nostds toast and leaves the list as it was.
                    Toast.makeText(TopUsersListActivity.this,getString(R.string.nostds), Toast.LENGTH_SHORT).show();
                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    // The headers are built when the request is sent. They carry the Authtoken,
                    // the Cllang code ("eng" or "ara") and the School-Token from the SID session,
                    // all set in declare.
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Authtoken", auth.getSessionByKey("auth"));
                    headers.put("Cllang", lang);
                    headers.put("School-Token", sId.getSessionByKey("schoolId"));
                    return headers;
                }
            };
            AppController.getInstance().addToRequestQueue(jsObjRequest);
        } else {
            Toast.makeText(TopUsersListActivity.this, getString(R.string.con), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the leaderboard for the user's school into list_of_top_ten_schools, using the same
     * headers and error handling as the school-group request.
     */
    private void getTopTenUsersSchools() {
        Connection connection = new Connection(TopUsersListActivity.this);
        if (connection.isOnline()) {

            StringRequest jsObjRequest = new StringRequest(Request.Method.GET, (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.lms-host.example/")+"/scores/top_scores_students_school?" + ( CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN" ), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    Log.e ("RES x" , response);

                    topTenModelArrayList = new ArrayList<TopTenModel>();
                    try {
                        // Reads the entry array at index 0 of "topScores". Entries here need only
                        // User and LatestScore, because no School object is read.
                        JSONArray mainobj = new JSONObject(response).getJSONArray("topScores").getJSONArray(0);

                        for(int i=0; i < mainobj.length(); i++)
                        {
                            TopTenModel topTenModel = new TopTenModel();
                            JSONObject users = mainobj.getJSONObject(i).getJSONObject("User");
                            JSONObject latestScore = mainobj.getJSONObject(i).getJSONObject("LatestScore");
                            topTenModel.setName(users.getString("full_name"));
                            topTenModel.setImage("-");
                            topTenModel.setScore(latestScore.getString("score"));
                            // Without a school field read, the school column is filled with "-".
                            topTenModel.setSchool("-");

                            topTenModelArrayList.add(i , topTenModel);
                        }
                        TopTenUsersAdapter topTenUsersAdapter = new TopTenUsersAdapter(TopUsersListActivity.this,topTenModelArrayList);
                        topTenUsersAdapter.notifyDataSetChanged();
                        list_of_top_ten_schools.setAdapter(topTenUsersAdapter);
                        setListViewHeightBasedOnChildren(list_of_top_ten_schools);

                    }catch (Exception e){

                        Log.e ("RES x" , "Err");

                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(TopUsersListActivity.this,getString(R.string.nostds), Toast.LENGTH_SHORT).show();
                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Authtoken", auth.getSessionByKey("auth"));
                    headers.put("Cllang", lang);
                    headers.put("School-Token", sId.getSessionByKey("schoolId"));
                    return headers;
                }
            };
            AppController.getInstance().addToRequestQueue(jsObjRequest);
        } else {
            Toast.makeText(TopUsersListActivity.this, getString(R.string.con), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the level leaderboard into list_of_top_ten_level.
     */
    private void getTopTenUsersLevel() {
        Connection connection = new Connection(TopUsersListActivity.this);
        if (connection.isOnline()) {

            StringRequest jsObjRequest = new StringRequest(Request.Method.GET, (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.lms-host.example/")+"/scores/students_top_scores_level?" + ( CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN" ), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    Log.e ("RES x" , response);

                    topTenModelArrayList = new ArrayList<TopTenModel>();
                    try {
                        // "usersScores" is a flat array whose objects hold name, avatar, score and
                        // school_name strings directly, with no nested User or LatestScore
                        // objects.
                        JSONArray mainobj = new JSONObject(response).getJSONArray("usersScores");

                        for(int i=0; i < mainobj.length(); i++)
                        {
                            TopTenModel topTenModel = new TopTenModel();
                            JSONObject users = mainobj.getJSONObject(i);
                            topTenModel.setName(users.getString("name"));
                            // The avatar string from the response becomes the row image, unlike
                            // the school and school-group lists, which use "-".
                            topTenModel.setImage(users.getString("avatar"));
                            topTenModel.setScore(users.getString("score"));
                            topTenModel.setSchool(users.getString("school_name"));

                            topTenModelArrayList.add(i , topTenModel);
                        }

                        TopTenUsersAdapter topTenUsersAdapter = new TopTenUsersAdapter(TopUsersListActivity.this,topTenModelArrayList);
                        topTenUsersAdapter.notifyDataSetChanged();
                        list_of_top_ten_level.setAdapter(topTenUsersAdapter);
                        setListViewHeightBasedOnChildren(list_of_top_ten_level);

                    }catch (Exception e){

                        Log.e ("RES x" , "Err");

                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(TopUsersListActivity.this,getString(R.string.nostds), Toast.LENGTH_SHORT).show();
                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Authtoken", auth.getSessionByKey("auth"));
                    headers.put("Cllang", lang);
                    headers.put("School-Token", sId.getSessionByKey("schoolId"));
                    return headers;
                }
            };
            AppController.getInstance().addToRequestQueue(jsObjRequest);
        } else {
            Toast.makeText(TopUsersListActivity.this, getString(R.string.con), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the overall leaderboard into list_of_top_ten.
     */
    private void getTopTenUsers() {
        Connection connection = new Connection(TopUsersListActivity.this);
        if (connection.isOnline()) {

            StringRequest jsObjRequest = new StringRequest(Request.Method.GET, (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.lms-host.example/")+"/Scores/students_top_scores?" + ( CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN" ), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    Log.e ("RES x" , response);

                    topTenModelArrayList = new ArrayList<TopTenModel>();
                    try {
                        // The whole body is parsed as a JSON array, not an object. Each element
                        // carries User, School and LatestScore, and a body that is an object ends
                        // in the catch.
                        JSONArray mainobj = new JSONArray(response);

                        for(int i=0; i < mainobj.length(); i++)
                        {
                            TopTenModel topTenModel = new TopTenModel();
                            JSONObject users = mainobj.getJSONObject(i).getJSONObject("User");
                            JSONObject schools = mainobj.getJSONObject(i).getJSONObject("School");
                            JSONObject latestScore = mainobj.getJSONObject(i).getJSONObject("LatestScore");
                            topTenModel.setName(users.getString("full_name"));
                            // photo_filename is passed to the model as the image value, as the
                            // response gives it.
                            topTenModel.setImage(users.getString("photo_filename"));
                            topTenModel.setScore(latestScore.getString("score"));
                            topTenModel.setSchool(schools.getString("name"));

                            topTenModelArrayList.add(i , topTenModel);
                        }
                        TopTenUsersAdapter topTenUsersAdapter = new TopTenUsersAdapter(TopUsersListActivity.this,topTenModelArrayList);
                        topTenUsersAdapter.notifyDataSetChanged();
                        list_of_top_ten.setAdapter(topTenUsersAdapter);
                        setListViewHeightBasedOnChildren(list_of_top_ten);

                    }catch (Exception e){

                        Log.e ("RES x" , "Err");

                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(TopUsersListActivity.this,getString(R.string.nostds), Toast.LENGTH_SHORT).show();
                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Authtoken", auth.getSessionByKey("auth"));
                    headers.put("Cllang", lang);
                    headers.put("School-Token", sId.getSessionByKey("schoolId"));
                    return headers;
                }
            };
            AppController.getInstance().addToRequestQueue(jsObjRequest);
        } else {
            Toast.makeText(TopUsersListActivity.this, getString(R.string.con), Toast.LENGTH_SHORT).show();
        }
    }

    private void declare() {

        // Colours the action bar with colorPrimary before any data arrives.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));

        // DB must exist before usersGetData calls getUserLogined.
        DB = new DBHelper(TopUsersListActivity.this);
        userArrayList = DB.getUserLogined();
        auth = new SessionManager(TopUsersListActivity.this, "Auth");

        new DeviceLanguage();
        language = DeviceLanguage.getDeviceLanguage();
        // The comparison ignores case, and every value other than "english" maps to "ara": for
        // example, "English" gives "eng" and "french" gives "ara".
        if (language.equalsIgnoreCase("english")) {
            lang = "eng";
        } else {
            lang = "ara";
        }

        sId = new SessionManager(TopUsersListActivity.this, "SID");
        cooke = new SessionManager(TopUsersListActivity.this, "Cooke");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // The action-bar home button takes the same path as the back key.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

}
