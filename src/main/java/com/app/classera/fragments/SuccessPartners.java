/*
 * Shows a pull-to-refresh list of success partners fetched from the server. onAttach stores the
 * hosting MainActivity, which every later step uses. onCreateView then binds the views and reads
 * session and language settings in declare. It also sets the title, starts the GET request,
 * installs a back-key handler and records the current screen. The Volley response is parsed into
 * parallel per-field lists that are handed to an adapter for the list, while an unparsable
 * response shows the no-data label instead. A swipe repeats the request when the device is online.
 */
package com.app.classera.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.app.classera.adapting.AllListAdapter;
import com.app.classera.adapting.SPAdapter;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.User;
import com.app.classera.serverside.connection.connectivity.Connection;
import com.app.classera.util.AppController;
import com.app.classera.util.DeviceLanguage;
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

public class SuccessPartners extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set in onAttach by casting the host; the session, database and action-bar calls below all
     * depend on it.
     */
    public MainActivity activity;
    private SessionManager auth;
    private String key;
    private String lang;
    private SessionManager mainURLAndAccessToken;
    @Bind(R.id.list_all_item)
    ListView listOfItem;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout refresh;
    @Bind(R.id.nodataa)
    TextView noData;
    private SessionManager cooke;
    private SessionManager otherUsers;
    private String language;
    private View spView;
    /**
     * Scratch values for the partner being parsed; each loop pass overwrites them before copying
     * them into the lists.
     */
    private String name_engS;
    private String name_araS;
    private String countryS;
    private String cityS;
    private String phoneS;
    private String address_engS;
    private String address_araS;
    private String emailS;
    private String websiteS;
    private String location_mapS;
    private String basic_offer_engS;
    private String basic_offer_araS;
    private String detailed_offer_engS;
    private String detailed_offer_araS;
    private String logoS;
    private ArrayList<com.app.classera.database.oop.Assessments> assessments;
    private ArrayList<User> user;
    private DBHelper DB;
    private AllListAdapter adapter;
    private int noOfPages = 1;
    private boolean loadingMore = false;
    /**
     * Created in declare and then only appended to by parseTheSucess, except address and
     * address_ara, which parseTheSucess replaces with new lists on each call; the adapter receives
     * these lists directly.
     */
    ArrayList<String> country;
    ArrayList<String> city;
    ArrayList<String> phone;
    ArrayList<String> email;
    ArrayList<String> website;
    ArrayList<String> address;
    ArrayList<String> address_ara;
    ArrayList<String> location_map;
    ArrayList<String> detailed_offer_eng;
    ArrayList<String> detailed_offer_ara;

    /**
     * Read from the OTHERUSERS session under key users; the back-key handler picks its destination
     * fragment by this string.
     */
    String roleId;

    private String userId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        spView = inflater.inflate(R.layout.fragment_sp, container, false);
        // Binding has to happen before declare, which calls methods on refresh and noData.
        ButterKnife.bind(this, spView);
        // session holding the base url and the access token
        mainURLAndAccessToken = new SessionManager(activity, "URLANDACCESS");
        // Installs a new cookie manager as the process-wide default handler, replacing any earlier
        // one, every time the view is created.
        CookieHandler.setDefault(new java.net.CookieManager());
        // declare must run before loadData, because the request headers read auth and lang, and
        // the response handler appends to the lists created there.
        declare();
        loadData();
        BackButtonPressed();
        setWhereIamNow();
        AppController.getInstance().trackScreenView("sucess partners");
        return spView;
    }

    private void setWhereIamNow() {
        // Deleting first drops whatever the previous screen stored, so the session afterwards
        // holds only the pair f / spView for this screen.
        SessionManager iamNow = new SessionManager(activity, "whereiamnow");
        iamNow.deleteSession();
        iamNow.createSession("f", "spView");
    }

    private void declare() {
        DB = new DBHelper(activity);
        user = DB.getUserLogined();
        refresh.setOnRefreshListener(this);
        noData.setVisibility(View.INVISIBLE);
        auth = new SessionManager(activity, "Auth");
        language = new DeviceLanguage().getDeviceLanguage();
        // Any device language other than english, including an unrecognised one, selects ara; the
        // chosen code is sent as the Cllang header.
        if (language.equalsIgnoreCase("english")) {
            lang = "eng";
        } else {
            lang = "ara";
        }
        cooke = new SessionManager(activity, "Cooke");
        otherUsers=new SessionManager(activity,"OTHERUSERS");
        roleId=otherUsers.getSessionByKey("users");

        country=new ArrayList<>();
        city=new ArrayList<>();
        phone=new ArrayList<>();
        address=new ArrayList<>();
        address_ara=new ArrayList<>();
        email=new ArrayList<>();
        website=new ArrayList<>();
        location_map=new ArrayList<>();
        detailed_offer_eng=new ArrayList<>();
        detailed_offer_ara=new ArrayList<>();
    }


    public void BackButtonPressed() {
        // The root view must be focusable and hold focus to receive key events; without this the
        // listener below never sees the back key.
        spView.setFocusableInTouchMode(true);
        spView.requestFocus();
        spView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if( keyCode == KeyEvent.KEYCODE_BACK ) {
                    // A back press arrives as ACTION_DOWN followed by ACTION_UP. Only the down
                    // event navigates, and the up event is still consumed so it does not reach
                    // default handling.
                    if (event.getAction() != KeyEvent.ACTION_DOWN) return true;
                    // The comparison is on the stored string: 6 or 3 opens NewHomeFragment, 4
                    // TeacherCourses, 2 Dashboard, and any other value falls through to UsersCard.
                    if(roleId.equals("6") || roleId.equals("3"))
                    {
                        getFragmentManager().beginTransaction().replace(R.id.content, new NewHomeFragment()).commit();
                    }
                    else if(roleId.equals("4"))
                    {
                        getFragmentManager().beginTransaction().replace(R.id.content, new TeacherCourses()).commit();
                    }
                    else if(roleId.equals("2"))
                    {
                        getFragmentManager().beginTransaction().replace(R.id.content, new Dashboard()).commit();
                    }
                    else
                    {
                        getFragmentManager().beginTransaction().replace(R.id.content, new UsersCard()).commit();
                    }



                    return true;
                }
                // Keys other than back are not consumed and continue to normal handling.
                return false;
            }
        });
    }

    private void loadData() {
        activity.setTitle(activity.getResources().getString(R.string.sp_name));
        // The action bar belongs to the activity, so the cleared icon and zero elevation stay in
        // effect after leaving this screen.
        activity.getSupportActionBar().setIcon(null);
        activity.getSupportActionBar().setElevation(0);

        getData();
    }

    /**
     * Expects an object whose successPartners array holds items, each wrapping a SuccessPartner
     * object. A missing field becomes an empty string, or - for logo, so every list still gets one
     * entry per partner. A malformed top level or item jumps to the catch at the end. Example: a
     * partner without email adds "" to email and its real values to the other lists.
     */
    private void parseTheSucess(String response) {

        // The name, basic offer and logo lists are local and newly created on every call, unlike
        // the field-level lists.
        ArrayList<String> name_eng = null;
        ArrayList<String> name_ara = null;
        ArrayList<String> basic_offer_eng=null;
        ArrayList<String> basic_offer_ara=null;
        ArrayList<String> logo=null;

        try {
            name_eng = new ArrayList<String>();
            name_ara = new ArrayList<String>();
            address = new ArrayList<String>();
            address_ara = new ArrayList<String>();
            basic_offer_eng=new ArrayList<String>();
            basic_offer_ara=new ArrayList<String>();
            logo=new ArrayList<String>();
            // A missing successPartners key or SuccessPartner wrapper throws here or in the loop
            // and ends the whole parse in the outer catch.
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("successPartners");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject successPartners = jsonArray.getJSONObject(i).getJSONObject("SuccessPartner");
                try {
                    name_engS = successPartners.getString("name_eng");
                } catch (Exception d) {
                    name_engS = "";
                }
                try {
                    name_araS = successPartners.getString("name_ara");
                } catch (Exception d) {
                    name_araS = "";
                }
                try {
                    countryS = successPartners.getString("country");
                } catch (Exception d) {
                    countryS = "";
                }
                try {
                    cityS = successPartners.getString("city");
                } catch (Exception d) {
                    cityS = "";
                }
                try {
                    phoneS = successPartners.getString("phone");
                } catch (Exception d) {
                    phoneS = "";
                }
                try {
                    address_engS = successPartners.getString("address_eng");
                } catch (Exception d) {
                    address_engS = "";
                }
                try {
                    address_araS = successPartners.getString("address_ara");
                } catch (Exception d) {
                    address_araS = "";
                }
                try {
                    emailS = successPartners.getString("email");
                } catch (Exception d) {
                    emailS = "";
                }
                try {
                    websiteS = successPartners.getString("website");
                } catch (Exception d) {
                    websiteS = "";
                }
                try {
                    location_mapS = successPartners.getString("location_map");
                } catch (Exception d) {
                    location_mapS = "";
                }
                try {
                    basic_offer_engS = successPartners.getString("basic_offer_eng");
                } catch (Exception d) {
                    basic_offer_engS = "";
                }
                try {
                    basic_offer_araS = successPartners.getString("basic_offer_ara");
                } catch (Exception d) {
                    basic_offer_araS = "";
                }
                try{
                    detailed_offer_engS=successPartners.getString("detailed_offer_eng");
                }catch (Exception d){
                    detailed_offer_engS="";
                }
                try{
                    detailed_offer_araS=successPartners.getString("detailed_offer_ara");
                }catch (Exception d){
                    detailed_offer_araS="";
                }
                try{
                    logoS=successPartners.getString("logo");
                }catch (Exception d){
                    logoS="-";
                }
                // Each of the fifteen lists receives this partner's value at position i, so the
                // adapter reads partner i by the same index in each.
                name_eng.add(i, name_engS);
                address.add(i,address_engS);
                address_ara.add(i,address_araS);
                name_ara.add(i, name_araS);
                logo.add(i,logoS);
                basic_offer_eng.add(i, basic_offer_engS);
                basic_offer_ara.add(i, basic_offer_araS);
                country.add(i, countryS);
                city.add(i, cityS);
                phone.add(i,phoneS);
                email.add(i,emailS);
                website.add(i,websiteS);
                location_map.add(i,location_mapS);
                this.detailed_offer_eng.add(i,detailed_offer_engS);
                this.detailed_offer_ara.add(i,detailed_offer_araS);


            }
            // A new adapter replaces the previous one after every successful parse. Several
            // arguments are string lists of the same type, so their order must match SPAdapter's
            // constructor or fields get swapped without any compile error.
            SPAdapter adapter = new SPAdapter(getActivity(), name_eng, name_ara, country,city,phone,address,address_ara,email,website,location_map,this.detailed_offer_eng,this.detailed_offer_ara,logo,basic_offer_eng,basic_offer_ara);
            listOfItem.setAdapter(adapter);
            noData.setVisibility(View.INVISIBLE);
        } catch (Exception d) {
            // The previous adapter, if any, stays in place, and only the label changes.
            noData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Without a connection, no request is made and only a toast is shown.
     */
    private void getData() {
        Connection conn = new Connection(activity);
        if (conn.isOnline()) {
            // In the CLASSERA build the base URL and the query part come from the URLANDACCESS
            // session, and in other builds they are fixed values. The stored acc value is appended
            // directly after the ?, so it must already be in key=value form.
            StringRequest req = new StringRequest(Request.Method.GET, (CustomParam.school == CustomParam.SCHOOL.CLASSERA ?
                    (mainURLAndAccessToken.getSessionByKey("url"))
                    : "https://api.example/") + "/SuccessPartners/get_all_spartner/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ?
                    (mainURLAndAccessToken.getSessionByKey("acc"))
                    : "access_token=YOUR_ACCESS_TOKEN")
                    , new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Volley delivers responses on the main thread, so parsing can touch the list
                    // and label directly before the spinner stops.
                    parseTheSucess(response);
                    refresh.setRefreshing(false);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // An error only stops the spinner; the list keeps its current content and no
                    // message is shown.
                    refresh.setRefreshing(false);
                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("Authtoken", SuccessPartners.this.auth.getSessionByKey("auth"));
                    headers.put("Cllang", lang);
                    return headers;
                }

            };
            // The request runs asynchronously, so this method returns before any response arrives.
            AppController.getInstance().addToRequestQueue(req);
        } else {
            new ShowToastMessage(activity, getResources().getString(R.string.con));
            ShowToastMessage.showToast();
        }
    }


    /**
     * Called after a pull, when the spinner is already showing. The offline branch must therefore
     * stop the spinner here, while the online path leaves that to the request callbacks.
     */
    public void onRefresh() {

        Connection conn = new Connection(activity);
        if (conn.isOnline()) {
            getData();
        } else {
            refresh.setRefreshing(false);
            new ShowToastMessage(activity, getResources().getString(R.string.con));
            ShowToastMessage.showToast();
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast ties this fragment to MainActivity; attaching it to any other activity throws
        // ClassCastException.
        this.activity = (MainActivity) activity;
        this.setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing removes items added before this call, so this screen shows an empty options
        // menu.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);


    }
}
