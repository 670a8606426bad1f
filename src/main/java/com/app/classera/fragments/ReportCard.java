/*
 * Shows report cards as a refreshable list, for the logged-in user or, in parent view, for a
 * child. It fetches the list with Volley when the device is online and falls back to rows cached
 * in the local database when it is not. onCreateView binds the views and prepares the sessions,
 * the database and the language. It then starts two requests: the list request in getData and a
 * permissions request in managePervilges, which decides whether list taps are handled at all.
 * Fetched data is stored locally by Parser, and onItemClick reads cards back from the database to
 * open either a details screen or a PDF URL.
 */
package com.app.classera.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Browser;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.app.classera.activities.ReportCardDetailStatic;
import com.app.classera.adapting.AllListAdapter;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.ReportCards;
import com.app.classera.database.oop.User;
import com.app.classera.serverside.connection.connectivity.Connection;
import com.app.classera.serverside.parser.Parser;
import com.app.classera.serverside.requests.ReportCardsAsync;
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

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as its own swipe listener, registered in declare, and as its own item-click listener,
 * which only managePervilges registers.
 */
public class ReportCard extends Fragment implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {

    @Bind(R.id.listallreportcards)
    ListView listOfItem;
    @Bind(R.id.nodataa)
    TextView noData;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout refresh;
    /**
     * Set in onAttach. Every session, database, toast and request in this class uses it, so the
     * fragment must be attached before onCreateView runs.
     */
    public MainActivity activity;
    private View reportCardView;
    private AllListAdapter adapter;
    private ArrayList<ReportCards> reportCard;
    /**
     * auth supplies the Authtoken header. mainURLAndAccessToken supplies the base URL and the
     * access-token query part when CustomParam.school selects the session-based branch; otherwise
     * fixed strings are used.
     */
    private SessionManager auth, cooke, mainURLAndAccessToken;
    /**
     * lang is the Cllang header value, either eng or ara. userId is overwritten every time a list
     * request or a PDF URL is built.
     */
    private String lang, language, userId;
    private DBHelper DB;
    /**
     * Holds the logged-in user rows loaded in declare. Only the first entry is read, for the user
     * id and semester id, so an empty result throws.
     */
    private ArrayList<User> user;
    private ReportCardsAsync reportCardsAsync;

    @Override
    public View onCreateView(LayoutInflater

                                     inflater, ViewGroup container, Bundle savedInstanceState) {
        reportCardView = inflater.inflate(R.layout.fragment_report_card, container, false);
        // Fills listOfItem, noData and refresh. declare and every later step touch these views, so
        // this call must come first.
        ButterKnife.bind(this, reportCardView);
        mainURLAndAccessToken = new SessionManager(activity, "URLANDACCESS");
        // Installs a new process-wide default cookie manager each time the view is created,
        // replacing any earlier one.
        CookieHandler.setDefault(new CookieManager());
        // declare must run before loadData, because getData needs DB, user, auth and lang to be
        // set.
        declare();
        AppController.getInstance().trackScreenView("Report Card Fragment");
        // The list request here and the permissions request in managePervilges run independently,
        // so their responses may arrive in either order.
        loadData();
        BackButtonPressed();
        setWhereIamNow();

        managePervilges();
        return reportCardView;
    }


    /**
     * Returns true only when the ParentView session stores ParentId as the string "3". getData and
     * onItemClick choose userId with SessionManager.isParentView() but choose the URL shape with
     * this method, which is a separate check.
     */
    public boolean isParentView() {
        SessionManager sessionManager = new SessionManager(activity, "ParentView");
        if (sessionManager.getSessionByKey("ParentId").equals("3")) {
            return true;
        } else
            return false;
    }


    /**
     * Asks the server which report-card actions the user's role is denied and attaches the
     * item-click listener based on the answer. The user id is the fId from the Father session in
     * parent view, otherwise the logged-in user's id; the role comes from the OTHERUSERS session.
     */
    private void managePervilges() {
        DBHelper dbHelper = new DBHelper(activity);
        ArrayList<User> user = dbHelper.getUserLogined();
        SessionManager fatherSes = new SessionManager(activity, "Father");
        final SessionManager sid = new SessionManager(activity, "SID");
        SessionManager otherUsers = new SessionManager(activity, "OTHERUSERS");
        final SessionManager auth_ = new SessionManager(activity, "Auth");
        String role = otherUsers.getSessionByKey("users");
        String userIdd;
        SessionManager schoolId = new SessionManager(activity, "SCHOOLID");
        Connection connection = new Connection(activity);
        if (connection.isOnline()) {
            if (isParentView())
                userIdd = fatherSes.getSessionByKey("fId");
            else
                userIdd = user.get(0).getUserid();

            String url = (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.learning-portal.example/") +
                    "/dynamicRoles/get_user_actions/?"
                    + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN")
                    + "&school_id=" + schoolId.getSessionByKey("schooldid") + "&user_id=" + userIdd + "&role_id="
                    + role + "&json=1";

            // The query string carries the access token, so only the part before it is logged
            Log.e("LIO ", url.substring(0, url.indexOf('?')));
            StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    parseRes(response);
                }

                private void parseRes(String response) {

                    Log.e("RESponse ", response);
                    try {
                        // Expects a body shaped like {"reportcards":{"deny":[{"name":...}]}}. A
                        // missing key or a parse error falls into the empty catch, and then no
                        // click listener is attached.
                        JSONObject jO = new JSONObject(response);
                        JSONObject reportcard = jO.getJSONObject("reportcards");
                        JSONArray deny = reportcard.getJSONArray("deny");
                        // An empty deny list skips this block, so no listener is attached in that
                        // case either. For example, deny [{"name":"print"}] attaches it, but
                        // [{"name":"Details"}] does not, because the match ignores case.
                        if (!(deny.length() == 0)) {
                            boolean isFound = false;
                            for (int i = 0; i < deny.length(); i++) {
                                if (deny.getJSONObject(i).getString("name").equalsIgnoreCase("details")) {
                                    isFound = true;
                                    break;
                                }
                            }
                            // Item clicks open details only when that action is not denied
                            if (!isFound)
                                listOfItem.setOnItemClickListener(ReportCard.this);
                        }
                    } catch (Exception e) {

                    }
                }
            }, new Response.ErrorListener() {
                // Failures are ignored, so after a network error list taps stay unhandled.
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            }) {
                // Unlike getData, this request sends the school token taken from the SID session
                // and sends no Cllang header.
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> params = new HashMap<>();
                    params.put("Authtoken", auth_.getSessionByKey("auth"));
                    params.put("School-Token", sid.getSessionByKey("schoolId"));
                    return params;
                }
            };

            AppController.getInstance().addToRequestQueue(stringRequest);
        } else {
            // When offline, only a toast is shown and no listener is attached.
            Toast.makeText(activity, getString(R.string.con), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Leaves the whereiamnow session holding the single pair f=reportcards, deleting it first so
     * no older key survives.
     */
    private void setWhereIamNow() {
        SessionManager whereiamnow = new SessionManager(activity, "whereiamnow");
        whereiamnow.deleteSession();
        whereiamnow.createSession("f", "reportcards");
    }


    /**
     * Prepares the state that getData reads: the database and the user rows, the Auth session and
     * the lang header value.
     */
    private void declare() {
        DB = new DBHelper(activity);
        user = DB.getUserLogined();
        refresh.setOnRefreshListener(this);
        noData.setVisibility(View.INVISIBLE);
        auth = new SessionManager(activity, "Auth");
        DeviceLanguage deviceLanguage = new DeviceLanguage();
        language = DeviceLanguage.getDeviceLanguage();
        // Any device language other than english (case-insensitive) sends ara.
        if (language.equalsIgnoreCase("english"))
            lang = "eng";
        else
            lang = "ara";
        cooke = new SessionManager(activity, "Cooke");
    }

    /**
     * Takes focus so the root view receives key events, then handles Back itself.
     */
    public void BackButtonPressed() {
        reportCardView.setFocusableInTouchMode(true);
        reportCardView.requestFocus();
        reportCardView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Only the key-down event triggers the swap. The key-up is consumed without
                    // action, so one press replaces the fragment once.
                    if (event.getAction() != KeyEvent.ACTION_DOWN) return true;
                    // Back always goes to NewHomeFragment in the content container instead of
                    // popping the fragment back stack.
                    getFragmentManager().beginTransaction().replace(R.id.content, new NewHomeFragment()).commit();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Sets the title and the action-bar icon. The first load passes "showdialog" so that a loading
     * dialog covers it.
     */
    private void loadData() {
        activity.setTitle(activity.getResources().getString(R.string.repa));
        activity.getSupportActionBar().setIcon(R.drawable.rr);
        getData("showdialog");
    }

    /**
     * Pass "showdialog" to open and later close the loading dialog. Any other value, such as the
     * swipe-refresh value, relies on the refresh spinner instead.
     */
    private void getData(final String ref) {
        Connection connection = new Connection(activity);
        if (connection.isOnline()) {
            if (ref.equals("showdialog")) {
                new LoadDialogHelper(activity);
                LoadDialogHelper.loadDialog();
            }
            String url;
            if (new SessionManager(activity, "ParentView").isParentView())
                userId = new SessionManager(activity, "ChildState").childId();
            else
                userId = user.get(0).getUserid();

            // Both URL shapes take the semester from the first user row, and the parent-view shape
            // also adds user_id. For example, in parent view the URL ends
            // "&user_id=<child>&semester_id=<sem>".
            if (isParentView()) {
                url = (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.learning-portal.example/") +
                        "/Users/get_student_reports_list/?"
                        + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN") +
                        "&user_id=" + userId
                        + "&semester_id=" + user.get(0).getSemId();
            } else {
                url = (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.learning-portal.example/") +
                        "/Users/get_student_reports_list/?"
                        + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN") +
                        "&semester_id=" + user.get(0).getSemId();
            }

            // The query string carries the access token, so only the part before it is logged
            Log.e("ReportCard LINK ", url.substring(0, url.indexOf('?')));
            StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Cached type='all' rows are deleted before parsing, so the old rows are gone
                    // even when the result is not DONE.
                    DB.deleteReportCards("type='all'");
                    Parser parser = new Parser(activity);
                    String result = Parser.allReportCards(response);
                    // allReportCards returns DONE on success, logout for an invalid token, and
                    // anything else when there is nothing to show.
                    if (result.equals("DONE")) {
                        adapter = new AllListAdapter(activity, "reportcard", "");
                        adapter.notifyDataSetChanged();
                        listOfItem.setAdapter(adapter);
                        noData.setVisibility(View.GONE);
                        refresh.setRefreshing(false);
                        if (ref.equals("showdialog")) {
                            new LoadDialogHelper(activity).stopLoad();
                        }
                    } else if (result.equals("logout")) {
                        // On logout, all local data is wiped and the app restarts at SplashScreen
                        // in a fresh task, so the back button cannot return here.
                        DB.deleteAllData();
                        activity.startActivity(new Intent(activity, SplashScreen.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        new ShowToastMessage(activity, "Please provide a valid OAuth token");
                        ShowToastMessage.showToast();
                    } else {
                        // Any result other than DONE or logout shows the noData text and stops the
                        // spinners.
                        new ShowToastMessage(activity, "There is no Reportcard");
                        ShowToastMessage.showToast();
                        refresh.setRefreshing(false);
                        noData.setVisibility(View.VISIBLE);
                        if (ref.equals("showdialog")) {
                            new LoadDialogHelper(activity).stopLoad();
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network error the spinner and the dialog stop, and no message is shown.
                    refresh.setRefreshing(false);
                    if (ref.equals("showdialog")) {
                        new LoadDialogHelper(activity).stopLoad();
                    }
                }
            }) {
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
            // When offline, the list is filled from rows cached by the last successful fetch. With
            // none cached, only the connection toast appears and noData keeps its current
            // visibility.
            refresh.setRefreshing(false);
            reportCard = DB.getReportCards("WHERE type='all'");
            if (reportCard.size() != 0) {
                adapter = new AllListAdapter(activity, "reportcard", "");
                adapter.notifyDataSetChanged();
                listOfItem.setAdapter(adapter);
                noData.setVisibility(View.GONE);
                refresh.setRefreshing(false);
                new ShowToastMessage(activity, getResources().getString(R.string.urwoff) + " " + getResources().getString(R.string.con));
                ShowToastMessage.showToast();
            } else {
                new ShowToastMessage(activity, getResources().getString(R.string.con));
                ShowToastMessage.showToast();
            }
        }
    }

    @Override
    public void onRefresh() {
        // A swipe reloads without the dialog, since the refresh spinner is already visible.
        getData("dontshowdialog");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes a list read fresh with WHERE type='all', so this relies on that query
        // returning rows in the order they are shown.
        reportCard = DB.getReportCards("WHERE type='all'");
        // Cards whose type is "1" open ReportCardDetailStatic with their title and id. Every other
        // type is downloaded as a PDF.
        if (reportCard.get(position).getType().equalsIgnoreCase("1")) {
            startActivity(new Intent(activity, ReportCardDetailStatic.class).putExtra("title", reportCard.get(position).getTitle()).putExtra("repoId", reportCard.get(position).getId()));
        } else {
            Toast.makeText(activity, getString(R.string.downstart), Toast.LENGTH_SHORT).show();
            String url;
            if (new SessionManager(activity, "ParentView").isParentView())
                userId = new SessionManager(activity, "ChildState").childId();
            else
                userId = user.get(0).getUserid();

            // The PDF URL carries the semester id and, in parent view, the user id, but not the
            // tapped card's id.
            if (isParentView()) {
                url = (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.learning-portal.example/") +
                        "/ReportCards/student_download_pdf_from_mobile/?"
                        + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN") +
                        "&user_id=" + userId
                        + "&semester_id=" + user.get(0).getSemId();
            } else {
                url = (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.learning-portal.example/") +
                        "/ReportCards/student_download_pdf_from_mobile/?"
                        + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN") +
                        "&semester_id=" + user.get(0).getSemId();
            }

            // The PDF is opened in the browser, passing the auth token as a request header
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            Bundle headers = new Bundle();
            headers.putString("Authtoken", auth.getSessionByKey("auth"));
            intent.putExtra(Browser.EXTRA_HEADERS, headers);
            startActivity(intent);

        }
    }

    /**
     * Casting the host to MainActivity throws if the fragment is attached to any other activity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (MainActivity) activity;
    }

    /**
     * Clearing the menu removes any items the host added, so this screen shows no options.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        menu.clear();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onPrepareOptionsMenu would not run for this fragment, and the menu
        // would not be cleared.
        setHasOptionsMenu(true);
    }
}
