/*
 * Shows a student's payment records in a list. After onAttach stores the host MainActivity,
 * onCreateView inflates the layout, binds listOfItem, opens the sessions in declare and calls
 * getData, which sends a Volley GET request for the payments report. The response goes to
 * parsePayments, which fills four parallel string lists and hands them to an ExpensesAdapter in
 * showTheData. onResume installs a back-key handler that swaps in a home screen or a users screen,
 * chosen by the stored role id.
 */
package com.app.classera.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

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
import com.app.classera.adapting.ExpensesAdapter;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.User;
import com.app.classera.serverside.connection.connectivity.Connection;
import com.app.classera.util.AppController;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.SessionManager;
import com.app.classera.util.ShowToastMessage;
import com.app.classera.utilclass.CustomParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExpensesFragment extends Fragment   implements SwipeRefreshLayout.OnRefreshListener{
    MainActivity activity;
    private SessionManager sessionId;
    private String roleId;
    private SessionManager otherUsers;
    private ArrayList<User> users;
    private DBHelper DB;
    private SessionManager mainURLAndAccessToken;

    /**
     * These lists run in parallel: index i of each holds one field of the same payment, and
     * parsePayments fills them together.
     */
    ArrayList<String> paymentAmount;
    ArrayList<String> paymentDate;
    ArrayList<String> personName;
    ArrayList<String> memo;

    private String language;
    private   String lang;
    private View dialyAbs;
    private SessionManager auth;
    private SessionManager cooke;
    SessionManager childState;
    @Bind(R.id.list_all_item)
    ListView listOfItem;
    public ExpensesFragment() {

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dialyAbs=inflater.inflate(R.layout.fragment_dialy_absences, container, false);
        ButterKnife.bind(ExpensesFragment.this, dialyAbs);
        // This must run before getData, which reads the url and acc keys from this session when it
        // builds the request.
        mainURLAndAccessToken=new SessionManager(activity,"URLANDACCESS");

        declare();
        getData();
        return dialyAbs;
    }



    @Override
    public void onResume() {
        super.onResume();

        dialyAbs.setFocusableInTouchMode(true);
        dialyAbs.requestFocus();
        dialyAbs.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Only the key-down event replaces the fragment. The matching key-up is still
                    // consumed by returning true, so it does not reach other handlers.
                    if (event.getAction() != KeyEvent.ACTION_DOWN) return true;

                    // roleId comes from the "users" key of the OTHERUSERS session, read in
                    // declare. Role "6" or "3" returns to NewHomeFragment, and any other value
                    // goes to UsersCard.
                    if (roleId.equals("6") || roleId.equals("3") ) {

                        getFragmentManager().beginTransaction().replace(R.id.content, new NewHomeFragment()).commit();
                    }else {

                        getFragmentManager().beginTransaction().replace(R.id.content, new UsersCard()).commit();
                    }

                    return true;
                } else {

                    return false;
                }
            }
        });

    }


    /**
     * This depends on activity, so it can run only after onAttach. It also loads the logged-in
     * users from DBHelper, and the first of them supplies the student id in getData.
     */
    private void declare(){
        auth = new SessionManager(activity, "Auth");
        DeviceLanguage deviceLanguage=new DeviceLanguage();
        language=deviceLanguage.getDeviceLanguage();
        if (language.equalsIgnoreCase("english")){
            lang="eng";
        }else {
            lang="ara";
        }
        cooke = new SessionManager(activity, "Cooke");
        childState=new SessionManager(activity,"ChildState");
        DB = new DBHelper(activity);
        users = DB.getUserLogined();
        paymentAmount= new ArrayList<String>();
        paymentDate= new ArrayList<String>();
        personName= new ArrayList<String>();
        memo= new ArrayList<String>();


        otherUsers=new SessionManager(activity,"OTHERUSERS");
        roleId=otherUsers.getSessionByKey("users");

        activity.setTitle(activity.getResources().getString(R.string.expenses));

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (MainActivity) activity;
        setHasOptionsMenu(true);

    }

    private void parsePayments(String jsonString){


        try {
            // The lists are recreated on every call, so a refresh replaces the shown payments
            // instead of appending to them.
            paymentAmount= new ArrayList<String>();
            paymentDate= new ArrayList<String>();
            personName= new ArrayList<String>();
            memo= new ArrayList<String>();

            JSONArray jsonArray=new JSONArray(jsonString);

            for (int i=0;i<jsonArray.length();i++){
                // Each element must hold a TISStudentPayment object with PaymentAmount and a
                // Payment object with PaymentDate, PersonName and Memo. A missing key throws, the
                // catch below swallows it and showTheData is not reached, so the list keeps its
                // earlier adapter.
                JSONObject studentPayment = jsonArray.getJSONObject(i).getJSONObject("TISStudentPayment");

                JSONObject payment = jsonArray.getJSONObject(i).getJSONObject("Payment");

                // Example: two elements give lists of size two, with the first element's amount at
                // index 0 of paymentAmount and its date at index 0 of paymentDate.
                paymentAmount.add(i,studentPayment.getString("PaymentAmount"));
                paymentDate.add(i,payment.getString("PaymentDate"));
                personName.add(i,payment.getString("PersonName"));
                memo.add(i,payment.getString("Memo"));


            }


            showTheData();

        }catch (Exception e){

        }



    }

    private  void showTheData(){
        listOfItem.setAdapter(new ExpensesAdapter(activity,
                paymentAmount, paymentDate, personName,memo));

    }

    /**
     * Reads ParentId from the ParentView session; only the exact string "3" counts as the parent
     * view.
     */
    public boolean isParentView(){
        SessionManager sessionManager = new SessionManager(activity,"ParentView");
        String  parentState= sessionManager.getSessionByKey("ParentId");

        if (parentState.equals("3") ){
            return true;
        }else {
            return false;
        }

    }

    private void getData() {
        Connection connection=new Connection(activity);

        if (connection.isOnline()){

            String acc="access_token=" + "YOUR_ACCESS_TOKEN";
            String urlMain="https://api.lms.example/";

            String url="";

            // In parent view the report is requested for the child id in the ChildState session,
            // otherwise for the first logged-in user. For example, user id 42 ends the URL with
            // &student_user_id=42.
            if(isParentView()){

                // CustomParam.school picks where the base URL and the access-token query parameter
                // come from: the URLANDACCESS session for one setting, or the fixed strings above
                // for any other.
                url = (CustomParam.school==CustomParam.SCHOOL.CLASSERA?mainURLAndAccessToken.getSessionByKey("url"):urlMain)+
                        "/tis/payments_report_tis?" + (CustomParam.school==CustomParam.SCHOOL.CLASSERA?mainURLAndAccessToken.getSessionByKey("acc"):acc) + "&student_user_id="+childState.getSessionByKey("childId");
            }else{

                url = (CustomParam.school==CustomParam.SCHOOL.CLASSERA?mainURLAndAccessToken.getSessionByKey("url"):urlMain)+
                        "/tis/payments_report_tis?" + (CustomParam.school==CustomParam.SCHOOL.CLASSERA?mainURLAndAccessToken.getSessionByKey("acc"):acc)+ "&student_user_id="+users.get(0).getUserid();
            }

            StringRequest jsonReq = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Volley calls this listener on the main thread, so parsePayments can set the
                    // list adapter directly.
                    parsePayments(response);

                    Log.d("resx", response);

                }
            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Network or HTTP errors only show the connection toast, and the list
                            // is left as it was.
                            new ShowToastMessage(activity, activity.getString(R.string.con));
                            ShowToastMessage.showToast();
                        }
                    })
                    {
                        @Override
                        public Map<String, String> getHeaders() {
                            // No extra headers are sent, because the token travels in the query
                            // string.
                            Map<String, String> params = new HashMap<String, String>();
                            return params;
                        }
                    };
            AppController.getInstance().addToRequestQueue(jsonReq);


        }else {
            new ShowToastMessage(activity,getString(R.string.con));
            ShowToastMessage.showToast();

        }



    }


    @Override
    public void onRefresh() {
        // Repeats the whole fetch; the new response replaces the lists in parsePayments.
        getData();
    }
}
