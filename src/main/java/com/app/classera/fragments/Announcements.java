/*
 * Shows a school's announcements, with the newest in a card and the rest in a list, fetched from
 * the server with Volley, plus an add button for some roles. onAttach stores the host MainActivity
 * first. onCreateView then binds the views, runs declare to load session values, the language and
 * empty lists, and queues the list request whose response fills the card and the list. The click
 * listeners read the card's id and the lists filled by that response, fetch one announcement's
 * details and open them in a web view activity. The back key replaces the content container with a
 * screen chosen by the stored role id.
 */
package com.app.classera.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.classera.MainActivity;
import com.app.classera.R;
import com.app.classera.activities.AddAnnoucment;
import com.app.classera.activities.CustomWebViewActivity;
import com.app.classera.adapting.AnnouncemnetsAdapter;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.User;
import com.app.classera.serverside.connection.connectivity.Connection;
import com.app.classera.util.AppController;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.ExpandableHeightListView;
import com.app.classera.util.SessionManager;
import com.app.classera.util.dateutil.DateHelper;
import com.app.classera.utilclass.CustomParam;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Announcements extends Fragment {
    @Bind(R.id.imageView24)
    ImageView imageView24;
    @Bind(R.id.annouse_title)
    TextView annouseTitle;
    @Bind(R.id.aanouse_time)
    TextView aanouseTime;
    @Bind(R.id.annouse_body)
    TextView annouseBody;
    @Bind(R.id.list_of_annous)
    ExpandableHeightListView listOfAnnous;
    /**
     * Set in onAttach, so it is null until the fragment is attached. Every session, toast and
     * action bar call here depends on it.
     */
    public MainActivity activity;
    private View allFramentListView;
    private SessionManager mainURLAndAccessToken;
    @Bind(R.id.main_announce_layout)
    CardView main_announce_layout;
    /**
     * Id, title, details and start time of the first array element, which are shown in the card.
     * firstId stays null until a list response arrives.
     */
    String firstId;
    String titleA;
    String detais;
    String date;
    /**
     * Read in declare from the OTHERUSERS session's users key, and compared as a string for the
     * add button and for back navigation.
     */
    String roleId;
    private ArrayList<User> user;
    private DBHelper DB;
    /**
     * Parallel lists for array elements 1 onward, so index i holds element i+1. With three
     * announcements the list has two entries, and entry 0 is element 1. declare creates them and
     * the list response only appends to them.
     */
    ArrayList<String> firstIda;
    ArrayList<String> titleAa;
    ArrayList<String> detaisa;
    ArrayList<String> datea;
    private SessionManager cooke;
    private SessionManager otherUsers ;
    private  String lang,language,userId,key;
    private SessionManager auth,sidSession;
    private int noOfPages = 1;
    private boolean loadingMore = false;

    @Bind(R.id.fab_add_q)
    FloatingActionButton fabAddQ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        allFramentListView = inflater.inflate(R.layout.fragment_announcements, container, false);
        // Must come before listener and before any response callback, since both use the bound
        // views.
        ButterKnife.bind(this, allFramentListView);
        // When the school is CLASSERA, this session supplies the base url and the access query
        // string.
        mainURLAndAccessToken = new SessionManager(activity, "URLANDACCESS");
        // Installs a new process-wide default CookieManager each time the view is created,
        // replacing whatever default handler was set before.
        CookieHandler.setDefault(new CookieManager());
        // Must run before roleId is checked below and before queued requests build their headers,
        // because it sets roleId, lang, auth and sidSession.
        declare();
        // onResume runs later in the lifecycle and sets its own key listener on the same view. A
        // view holds one key listener, so the one set here is replaced.
        BackButtonPressed();
        setWhereIamNow();
        AppController.getInstance().trackScreenView("Announcements Fragment");
        getAnnouncments();

        listener();
        // Only roles 2, 8 and 18 get a visible add button with a click action. For any other role
        // the button keeps the visibility given in the layout.
        if(roleId.equalsIgnoreCase("2") || roleId.equalsIgnoreCase("8") || roleId.equalsIgnoreCase("18")){
            fabAddQ.setVisibility(View.VISIBLE);
            fabAddQ.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(activity, AddAnnoucment.class));
                }
            });
        }

        return allFramentListView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused to receive key events, including back.
        allFramentListView.setFocusableInTouchMode(true);
        allFramentListView.requestFocus();

        allFramentListView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // The key-up half of a back press is consumed without action, so the replace
                    // runs once per press.
                    if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) return true;

                    // Roles 6 and 3 return to NewHomeFragment, role 2 to Dashboard, and any other
                    // role to UsersCard.
                    if (roleId.equals("6") || roleId.equals("3")) {

                        getFragmentManager().beginTransaction().replace(R.id.content, new NewHomeFragment()).commit();

                    } else if (roleId.equals("2")) {

                        getFragmentManager().beginTransaction().replace(R.id.content, new Dashboard()).commit();

                    } else {

                        getFragmentManager().beginTransaction().replace(R.id.content, new UsersCard()).commit();

                    }
                    // handle back button
                    return true;

                }
                return false;
            }
        });
    }

    private void listener() {
        // A card click fetches the details of the announcement in firstId. A list row click does
        // the same with firstIda at the row position.
        main_announce_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Connection con = new Connection(activity);
                    if (Connection.isOnline()) {
                        // For CLASSERA the URL starts with the session url and acc values.
                        // Otherwise it uses a fixed host and a fixed access_token. Either way the
                        // details path and announcement_id follow.
                        StringRequest request = new StringRequest(Request.Method.GET, (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school.example/") + "/Announcements/get_announcement_details/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN") + "&announcement_id=" + firstId, new Response.Listener<String>() {
                            @Override
                            public void onResponse(String s) {
                                try {


                                    JSONObject response = new JSONObject(s);
                                    JSONObject dic = response.getJSONObject("Announcement");
                                    // A response without an Announcement object, or without its
                                    // title or details, throws into the catch below. It then shows
                                    // the no-announcement message instead of opening the web view.
                                    startActivity(new Intent(activity, CustomWebViewActivity.class).putExtra("name", dic.getString("title")).putExtra("data", dic.getString("details")));

                                } catch (Exception e) {
                                    Toast.makeText(activity, activity.getString(R.string.nonwannoucem), Toast.LENGTH_SHORT).show();
                                }

                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                Toast.makeText(activity, activity.getString(R.string.nonwannoucem), Toast.LENGTH_SHORT).show();
                            }
                        }) {
                            @Override
                            public Map<String, String> getHeaders() {
                                Map<String, String> postParam = new HashMap<String, String>();
                                postParam.put("Authtoken", auth.getSessionByKey("auth"));
                                postParam.put("Cllang", lang);
                                postParam.put("School-Token", sidSession.getSessionByKey("schoolId"));
                                return postParam;
                            }
                        };

                        AppController.getInstance().addToRequestQueue(request);
                    } else {
                        Toast.makeText(activity, activity.getString(R.string.con), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {

                }
            }
        });
        listOfAnnous.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    Connection con = new Connection(activity);
                    if (Connection.isOnline()) {
                        // Row position i indexes firstIda, the same list handed to the adapter in
                        // setAdapterForAnnous along with the titles, details and dates.
                        StringRequest request = new StringRequest(Request.Method.GET, (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school.example/") + "/Announcements/get_announcement_details/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN") + "&announcement_id=" + firstIda.get(i), new Response.Listener<String>() {
                            @Override
                            public void onResponse(String s) {
                                try {


                                    JSONObject response = new JSONObject(s);
                                    JSONObject dic = response.getJSONObject("Announcement");
                                    startActivity(new Intent(activity, CustomWebViewActivity.class).putExtra("name", dic.getString("title")).putExtra("data", dic.getString("details")));

                                } catch (Exception e) {
                                    Toast.makeText(activity, activity.getString(R.string.nonwannoucem), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                Toast.makeText(activity, activity.getString(R.string.nonwannoucem), Toast.LENGTH_SHORT).show();
                            }
                        }) {
                            @Override
                            public Map<String, String> getHeaders() {
                                Map<String, String> postParam = new HashMap<String, String>();
                                postParam.put("Authtoken", auth.getSessionByKey("auth"));
                                postParam.put("Cllang", lang);
                                postParam.put("School-Token", sidSession.getSessionByKey("schoolId"));
                                return postParam;
                            }
                        };
                        AppController.getInstance().addToRequestQueue(request);
                    } else {
                        Toast.makeText(activity, activity.getString(R.string.con), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Queues one GET for the full announcement list when online, otherwise shows the connection
     * message. No request is retried.
     */
    private void getAnnouncments() {

        Connection con = new Connection(activity);
        if (Connection.isOnline()) {


            StringRequest request = new StringRequest(Request.Method.GET, (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school.example/") + "/Announcements/get_all_announcement/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN"), new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    parseRes(s);
                    Log.d("re stds :", s);
                }

                private void parseRes(String s) {
                    try {
                        // The response must be a top-level JSON array whose elements each wrap
                        // their fields in an "Announcement" object. Any parse failure shows a
                        // message, and whatever was already filled in stays on screen.
                        JSONArray arry = new JSONArray(s);

                        // Example: for an array of three, element 0 fills the card, and elements 1
                        // and 2 become entries 0 and 1 of the lists. An empty array changes
                        // nothing and shows no message.
                        if(arry.length() > 0) {
                            JSONObject obj = arry.getJSONObject(0);
                            JSONObject dic = obj.getJSONObject("Announcement");
                            firstId = dic.getString("id");
                            titleA = dic.getString("title");
                            detais = dic.getString("details");
                            date = dic.getString("start");
                            // Html.fromHtml turns the HTML title into plain text without tags, and
                            // trim removes the surrounding whitespace.
                            annouseTitle.setText(Html.fromHtml(titleA).toString().trim());
                            // The raw start value goes through DateHelper, with the activity, for
                            // display.
                            aanouseTime.setText(new DateHelper(date, activity).DateFormated());
                            annouseBody.setText(Html.fromHtml(detais).toString().trim());

                        }

                        if(arry.length() > 1) {
                            Log.d("jer", "" + arry.length());
                            for (int i = 1; i < arry.length(); i++) {
                                JSONObject obj = arry.getJSONObject(i);
                                JSONObject dic = obj.getJSONObject("Announcement");
                                // Each element's id, title, details and start are appended in the
                                // same step, which keeps the four lists the same length and
                                // aligned by index.
                                firstIda.add(dic.getString("id"));
                                titleAa.add(dic.getString("title"));
                                detaisa.add(dic.getString("details"));
                                datea.add(dic.getString("start"));
                            }

                            // The adapter is set only when at least two announcements arrive. With
                            // one, the list is given no adapter.
                            setAdapterForAnnous();
                        }
                    } catch (Exception ex) {
                        Toast.makeText(activity, activity.getString(R.string.nonwannoucem), Toast.LENGTH_SHORT).show();
                    }
                }

                private void setAdapterForAnnous() {

                    listOfAnnous.setAdapter(new AnnouncemnetsAdapter(activity, titleAa, detaisa, datea, firstIda));
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    try {
                        // On a network or server error the card and its three text views are
                        // hidden, and the message is shown.
                        main_announce_layout.setVisibility(View.GONE);
                        annouseTitle.setVisibility(View.GONE);
                        aanouseTime.setVisibility(View.GONE);
                        annouseBody.setVisibility(View.GONE);

                        Toast.makeText(activity, activity.getString(R.string.nonwannoucem), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        Toast.makeText(activity, activity.getString(R.string.nonwannoucem), Toast.LENGTH_SHORT).show();
                    }
                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> postParam = new HashMap<String, String>();
                    postParam.put("Authtoken", auth.getSessionByKey("auth"));
                    postParam.put("Cllang", lang);
                    postParam.put("School-Token", sidSession.getSessionByKey("schoolId"));
                    return postParam;
                }
            };
            AppController.getInstance().addToRequestQueue(request);
        } else{
            Toast.makeText(activity, activity.getString(R.string.con), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Clears the whereiamnow session, then stores the single key f with the value assessments.
     */
    private void setWhereIamNow() {
        SessionManager where = new SessionManager(activity, "whereiamnow");
        where.deleteSession();
        where.createSession("f", "assessments");
    }

    /**
     * Loads the logged-in user, the session stores and the language, creates the four empty lists,
     * and sets the action bar title with no icon and no elevation. It needs activity to be set
     * already.
     */
    private void declare() {
        DB = new DBHelper(activity);
        user = DB.getUserLogined();
        auth = new SessionManager(activity, "Auth");
        new DeviceLanguage();
        language = DeviceLanguage.getDeviceLanguage();

        // Only a device language equal to english, ignoring case, maps to eng. Any other value
        // maps to ara.
        if (language.equalsIgnoreCase("english")) {
            lang = "eng";
        } else {
            lang = "ara";
        }
        cooke = new SessionManager(activity, "Cooke");
        activity.setTitle(activity.getResources().getString(R.string.announcements));
        activity.getSupportActionBar().setIcon(null);
        activity.getSupportActionBar().setElevation(0);
        sidSession = new SessionManager(activity, "SID");
        firstIda = new ArrayList<>();
        titleAa = new ArrayList<>();
        detaisa = new ArrayList<>();
        datea = new ArrayList<>();
        otherUsers = new SessionManager(activity, "OTHERUSERS");
        roleId = otherUsers.getSessionByKey("users");
    }
    /**
     * Sends the back key to NewHomeFragment for every role, until onResume installs the role-based
     * listener in its place.
     */
    public void BackButtonPressed(){
        allFramentListView.setFocusableInTouchMode(true);
        allFramentListView.requestFocus();

        allFramentListView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Consuming the key-up event as well keeps it from reaching any other handler.
                    if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) return true;

                    getFragmentManager().beginTransaction().replace(R.id.content, new NewHomeFragment()).commit();
                    // handle back button
                    return true;

                }
                return false;
            }
        });
    }

    /**
     * True only when the ParentView session's ParentId equals 3.
     */
    public boolean isParentView() {
        SessionManager parentView = new SessionManager(activity, "ParentView");
        if (parentView.getSessionByKey("ParentId").equals("3")) {
            return true;
        }
        return false;
    }

    /**
     * Queues the same list request, with the same URL and headers as getAnnouncments, when online,
     * or shows the connection message otherwise.
     */
    private void getTheDetails() {
        Connection con = new Connection(activity);
        if (Connection.isOnline()) {
            StringRequest request = new StringRequest(Request.Method.GET, (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school.example/") + "/Announcements/get_all_announcement/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN"),  new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {

                }
            })
            {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> postParam = new HashMap<String, String>();
                    postParam.put("Authtoken", auth.getSessionByKey("auth"));
                    postParam.put("Cllang", lang);
                    postParam.put("School-Token", sidSession.getSessionByKey("schoolId"));
                    return postParam;
                }
            };
            AppController.getInstance().addToRequestQueue(request);
        } else {
            Toast.makeText(activity, getString(R.string.con), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be a MainActivity, whose support action bar declare uses.
        this.activity = (MainActivity) activity;
        setHasOptionsMenu(true);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Clearing the menu removes every options item while this fragment is shown.
        menu.clear();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
}
