/*
 * Builds a statistics dashboard screen. onCreateView inflates and binds the layout, reads session
 * values, then fires Volley GET requests whose callbacks fill a stats list, a role-share ring
 * chart, three column charts and a live line graph. Every request picks its base URL and token the
 * same way and sends an Authtoken header, so declare must run first. The two management_charts
 * requests are chained, because the grouped chart needs both results. A Handler loop refreshes the
 * live graph until a failed request or onDestroyView stops it, and a final permissions request
 * hides navigation buttons the server denies.
 */
package com.app.classera.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.classera.MainActivity;
import com.app.classera.R;
import com.app.classera.adapting.DataCountAdapter;
import com.app.classera.classera_chat.UserSettings;
import com.app.classera.database.DBHelper;
import com.app.classera.database.dashboard.DataCont;
import com.app.classera.database.oop.User;
import com.app.classera.serverside.connection.connectivity.Connection;
import com.app.classera.util.AppController;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.ExpandableHeightListView;
import com.app.classera.util.SessionManager;
import com.app.classera.util.ShowToastMessage;
import com.app.classera.util.dateutil.DateHelper;
import com.app.classera.utilclass.CustomParam;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;
import com.txusballesteros.widgets.FitChart;
import com.txusballesteros.widgets.FitChartValue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.view.ColumnChartView;

import org.json.JSONArray;
import org.json.JSONObject;

public class Dashboard extends Fragment {
    /**
     * Set in onAttach. Used as the Context for sessions, connectivity checks and toasts, and as
     * the host whose loadFragments swaps the screen.
     */
    MainActivity activity;
    @Bind(R.id.tabstd)
    LinearLayout stdLayout;
    @Bind(R.id.profile_check)
    CheckBox profile_check;

    @Bind(R.id.courses_nw_check)
    CheckBox courses_nw_check;
    @Bind(R.id.home_check)
    CheckBox home_check;
    @Bind(R.id.dl_check)
    CheckBox dl_check;
    @Bind(R.id.setting_check)
    CheckBox setting_check;
    private View dashboardView;
    /**
     * Model for the weekly absences chart, rebuilt on each successful loadFirstChart call.
     */
    private ColumnChartData dataChart;
    /**
     * Either "eng" or "ara", chosen in declare from the device language and sent as the Cllang
     * header on most requests.
     */
    private String lang;
    private SessionManager auth;
    private String language;
    private SessionManager cooke, childState;
    /**
     * mainURLAndAccessToken holds the base URL under "url" and the token query text under "acc".
     * It is created in onCreateView before declare, and every request URL reads it.
     */
    private SessionManager father, mainURLAndAccessToken;
    DBHelper DB;
    ArrayList<User> userData;
    private SessionManager sId;

    private SessionManager otherUsers;
    /**
     * Read in declare from the OTHERUSERS session's "users" key. The value "2" turns on the button
     * bar in tabsCases and changes what dl_check stands for in managePervilges.
     */
    private String roleId;
    private static final int DEFAULT_DATA = 0;
    private static final int SUBCOLUMNS_DATA = 1;
    private static final int STACKED_DATA = 2;
    private static final int NEGATIVE_SUBCOLUMNS_DATA = 3;
    private static final int NEGATIVE_STACKED_DATA = 4;

    private int noOfPages = 1;
    private boolean loadingMore = false;
    /**
     * Fixed flags read by loadFirstChart: axes are built and value labels stay off. When hasAxes
     * is false, the chart's axes are set to null instead.
     */
    private boolean hasAxes = true;
    private boolean hasAxesNames = true;
    private boolean hasLabels = false;
    private boolean hasLabelForSelected = false;
    private int dataType = DEFAULT_DATA;

    @Bind(R.id.list_of_statsics)
    ExpandableHeightListView listOfStatsics;
    @Bind(R.id.online_chart)
    FitChart onlineChart;
    //For second chart  dataChart2
    @Bind(R.id.atw)
    ColumnChartView chartView;
    /**
     * Model for the grouped current-versus-previous percentages chart, built inside
     * secondRequest's response.
     */
    private ColumnChartData dataChart2;
    @Bind(R.id.sapw)
    ColumnChartView chartView2;
    private static final int DEFAULT_DATA2 = 0;
    private static final int SUBCOLUMNS_DATA2 = 1;
    private static final int STACKED_DATA2 = 2;

    private static final int NEGATIVE_SUBCOLUMNS_DATA2 = 3;
    private static final int NEGATIVE_STACKED_DATA2 = 4;
    /**
     * Same role as the first chart's flags, read only by secondRequest.
     */
    private boolean hasAxes2 = true;
    private boolean hasAxesNames2 = true;
    private boolean hasLabels2 = false;
    private boolean hasLabelForSelected2 = false;
    private int dataType2 = DEFAULT_DATA2;

    //For third chart
    @Bind(R.id.tasrn)
    ColumnChartView chartView3;
    /**
     * Model for the visitors-per-school chart, built in loadCharts.
     */
    private ColumnChartData dataChart3;
    private static final int DEFAULT_DATA3 = 0;
    private static final int SUBCOLUMNS_DATA3 = 1;
    private static final int STACKED_DATA3 = 2;
    private static final int NEGATIVE_SUBCOLUMNS_DATA3 = 3;
    private static final int NEGATIVE_STACKED_DATA3 = 4;
    private boolean hasAxes3 = true;
    private boolean hasAxesNames3 = true;
    private boolean hasLabels3 = false;
    private boolean hasLabelForSelected3 = false;
    private int dataType3 = DEFAULT_DATA3;

    /**
     * Three percentages each, in the order student logins, participation, overall logins.
     * currentValues covers the last seven days and prevValues the seven before. Both are replaced
     * with empty lists at the start of generateDefaultData2.
     */
    ArrayList<Integer> currentValues, prevValues;
    //Dates
    String currentDate, prev7Days, prev14Days;
    @Bind(R.id.online_counts)
    TextView onlineCounter;
    /**
     * handler and runnableCode drive the repeating live-graph refresh. They are created in
     * generateData and cleared both by setVolleyRequest's error listener and by onDestroyView.
     */
    Handler handler;
    Runnable runnableCode;

    /**
     * Line graph whose single series is replaced on every successful poll.
     */
    @Bind(R.id.pvps)
    GraphView chart3;

    /**
     * Starts the live graph. One request goes out at once, then the posted runnable sends another
     * straight away and re-posts itself every 2000 ms, so two requests leave at start. A Handler
     * built with no arguments binds to the calling thread's looper, which is the main thread here.
     */
    private void generateData() {
        setVolleyRequest();

        handler = new Handler();
        runnableCode = new Runnable() {
            @Override
            public void run() {
                // Refresh the live activity graph every two seconds
                setVolleyRequest();

                // Rescheduling happens whether or not the last request succeeded. Only removing
                // the callbacks stops the loop.
                handler.postDelayed(runnableCode, 2000);

            }
        };

        handler.post(runnableCode);


    }

    /**
     * True only when the ParentView session's ParentId equals "3" exactly. The comparison is
     * case-sensitive, and a new SessionManager is built on every call.
     */
    public boolean isParentView() {
        Boolean paerentknow = false;
        SessionManager sessionManager = new SessionManager(activity, "ParentView");
        if (sessionManager.getSessionByKey("ParentId").equals("3"))
            paerentknow = true;
        return paerentknow;
    }

    /**
     * Asks the server which actions the current user may not perform and hides the matching
     * buttons. Auth, SID and OTHERUSERS sessions are built locally here, and the header method
     * below captures these local copies rather than the fragment's fields. Offline, it shows a
     * plain Toast and sends nothing.
     */
    private void managePervilges() {


        ArrayList<User> loggedInUsers = new DBHelper(activity).getUserLogined();
        SessionManager father = new SessionManager(activity, "Father"), sId = new SessionManager(activity, "SID"), user = new SessionManager(activity, "OTHERUSERS");
        String uaccess = user.getSessionByKey("users");
        String school = new SessionManager(activity, "SCHOOLID").getSessionByKey("schooldid");

        SessionManager auth = new SessionManager(activity, "Auth");

        Connection c = new Connection(activity);

        if (c.isOnline()) {

            // In parent view the father's fId is used. Otherwise get(0) requires at least one
            // logged-in user row in the database.
            String userId = isParentView() ? father.getSessionByKey("fId") : loggedInUsers.get(0).getUserid();

            // Depending on CustomParam.school, the base URL and token query come either from the
            // URLANDACCESS session or from fixed strings. The request also carries the school id,
            // user id and role id, plus json=1.
            String url = ((CustomParam.school == CustomParam.SCHOOL.CLASSERA) ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school.example/")
                    + "/dynamicRoles/get_user_actions/?" + ((CustomParam.school == CustomParam.SCHOOL.CLASSERA) ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN") + "&school_id=" + school + "&user_id=" + userId + "&role_id=" + uaccess + "&json=1";
            StringRequest request = new StringRequest(Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response1) {

                            Log.e("RESponse ", response1);
                            // Each permission section is re-parsed from the raw string inside its
                            // own try block. A missing section or a bad entry therefore skips only
                            // that section, and the others still apply.
                            try {
                                JSONObject response = new JSONObject(response1);
                                try {
                                    JSONArray deny = response.getJSONObject("classeralibrary").getJSONArray("deny");

                                    // An empty deny list, or one without "index", leaves the
                                    // library button alone. Name matching is case-insensitive.
                                    // For role "2" dl_check is the support button instead.
                                    if (deny.length() != 0) {

                                        boolean denied = false;

                                        // The scan stops at the first matching action name, so
                                        // duplicates in the deny list have no further effect.
                                        for (int i = 0; i < deny.length(); i++) {

                                            JSONObject action = deny.getJSONObject(i);

                                            if (action.getString("name").equalsIgnoreCase("index")) {

                                                denied = true;

                                                break;
                                            }

                                        }


                                        if (denied && !roleId.equalsIgnoreCase("2")) {

                                            dl_check.setVisibility(View.GONE);

                                        }
                                    }


                                } catch (Exception ff) {
                                }


                            } catch (Exception e) {


                            }


                            try {
                                JSONObject response = new JSONObject(response1);
                                try {
                                    // A denied view_profile action in the users section hides the
                                    // profile button.
                                    JSONArray deny = response.getJSONObject("users").getJSONArray("deny");

                                    if (deny.length() != 0) {

                                        boolean denied = false;

                                        for (int i = 0; i < deny.length(); i++) {

                                            JSONObject action = deny.getJSONObject(i);

                                            if (action.getString("name").equalsIgnoreCase("view_profile")) {

                                                denied = true;

                                                break;
                                            }

                                        }


                                        if (denied) {


                                            profile_check.setVisibility(View.GONE);

                                        }
                                    }


                                } catch (Exception ff) {
                                }


                            } catch (Exception e) {


                            }


                            try {
                                JSONObject response = new JSONObject(response1);
                                try {
                                    // dl_check, the support button for role "2", is hidden when
                                    // the supportclaims "View" action is denied.
                                    JSONArray deny = response.getJSONObject("supportclaims").getJSONArray("deny");

                                    if (deny.length() != 0) {

                                        boolean denied = false;

                                        for (int i = 0; i < deny.length(); i++) {

                                            JSONObject action = deny.getJSONObject(i);

                                            if (action.getString("name").equalsIgnoreCase("View")) {

                                                denied = true;

                                                break;
                                            }

                                        }


                                        // Unlike the library check above, this one ignores roleId,
                                        // so for any role a denied View action hides dl_check. For
                                        // roles other than "2", dl_check can therefore be hidden
                                        // by either the library or the support section.
                                        if (denied) {


                                            dl_check.setVisibility(View.GONE);

                                        }
                                    }


                                } catch (Exception ff) {
                                }


                            } catch (Exception e) {


                            }


                            try {
                                JSONObject response = new JSONObject(response1);
                                try {
                                    JSONArray deny = response.getJSONObject("messages").getJSONArray("deny");

                                    if (deny.length() != 0) {

                                        boolean denied = false;

                                        for (int i = 0; i < deny.length(); i++) {

                                            JSONObject action = deny.getJSONObject(i);

                                            // Either index or view denied in the messages section
                                            // hides courses_nw_check, the button that opens the
                                            // mailbox in tabsCases.
                                            if (action.getString("name").equalsIgnoreCase("index") || action.getString("name").equalsIgnoreCase("view")) {

                                                denied = true;

                                                break;
                                            }

                                        }


                                        if (denied) {


                                            courses_nw_check.setVisibility(View.GONE);

                                        }
                                    }


                                } catch (Exception ff) {
                                }


                            } catch (Exception e) {


                            }


                            try {
                                JSONObject response = new JSONObject(response1);
                                try {
                                    // The courses section reads its deny list in the same way and
                                    // refers to the same courses_nw_check button as messages.
                                    JSONArray deny = response.getJSONObject("courses").getJSONArray("deny");

                                    if (deny.length() != 0) {

                                        boolean denied = false;

                                        for (int i = 0; i < deny.length(); i++) {

                                            JSONObject action = deny.getJSONObject(i);

                                            if (action.getString("name").equalsIgnoreCase("browse_content")) {


                                                break;
                                            }

                                        }


                                        if (denied) {

                                            courses_nw_check.setVisibility(View.GONE);

                                        }
                                    }


                                } catch (Exception ff) {
                                }


                            } catch (Exception e) {


                            }


                        }


                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {



                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    // Only this request sends School-Token, taken from the SID session's schoolId
                    // key. It sends no Cllang header.
                    Map<String, String> heads = new HashMap<String, String>();
                    heads.put("Authtoken", auth.getSessionByKey("auth"));
                    heads.put("School-Token", sId.getSessionByKey("schoolId"));


                    return heads;
                }
            };


            // Volley delivers the response on the main thread, which is what lets these listeners
            // change view visibility directly.
            AppController.getInstance().addToRequestQueue(request);

        } else {

            Toast.makeText(activity, getString(R.string.con), Toast.LENGTH_SHORT).show();



        }

    }

    /**
     * Fetches per-minute visit counts and redraws the line graph. It is called once directly by
     * generateData and then every two seconds by the runnable.
     */
    private void setVolleyRequest() {
        Connection c = new Connection(activity);

        if (c.isOnline()) {
             String url = ((CustomParam.school == CustomParam.SCHOOL.CLASSERA) ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school.example/")
                    + "/users/activities_in_a_single_second?" + ((CustomParam.school == CustomParam.SCHOOL.CLASSERA) ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN");
            StringRequest request = new StringRequest(Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response1) {
                             Log.d("hey ", response1);


                            try {
                                // The old series is removed before parsing. A response that fails
                                // to parse therefore leaves the graph empty until the next good
                                // poll.
                                chart3.removeAllSeries();
                                JSONObject root = new JSONObject(response1);

                                // Reads the array under key "0", which must hold at least 30
                                // numeric entries. Entry i becomes point (i, value), so
                                // ["3","5",…] gives (0,3) and (1,5). Entries past index 29 are
                                // ignored, and fewer than 30 throws, which the catch below
                                // handles.
                                JSONArray arry = root.getJSONObject("0").getJSONArray("visits_in_a_single_minute");

                                LineGraphSeries<DataPoint> series = new LineGraphSeries<>(new DataPoint[]{
                                        new DataPoint(0, Double.parseDouble(arry.get(0).toString())),
                                        new DataPoint(1, Double.parseDouble(arry.get(1).toString())),
                                        new DataPoint(2, Double.parseDouble(arry.get(2).toString())),
                                        new DataPoint(3, Double.parseDouble(arry.get(3).toString())),
                                        new DataPoint(4, Double.parseDouble(arry.get(4).toString())),
                                        new DataPoint(5, Double.parseDouble(arry.get(5).toString())),
                                        new DataPoint(6, Double.parseDouble(arry.get(6).toString())),
                                        new DataPoint(7, Double.parseDouble(arry.get(7).toString())),
                                        new DataPoint(8, Double.parseDouble(arry.get(8).toString())),
                                        new DataPoint(9, Double.parseDouble(arry.get(9).toString())),
                                        new DataPoint(10, Double.parseDouble(arry.get(10).toString())),
                                        new DataPoint(11, Double.parseDouble(arry.get(11).toString())),
                                        new DataPoint(12, Double.parseDouble(arry.get(12).toString())),
                                        new DataPoint(13, Double.parseDouble(arry.get(13).toString())),
                                        new DataPoint(14, Double.parseDouble(arry.get(14).toString())),
                                        new DataPoint(15, Double.parseDouble(arry.get(15).toString())),
                                        new DataPoint(16, Double.parseDouble(arry.get(16).toString())),
                                        new DataPoint(17, Double.parseDouble(arry.get(17).toString())),
                                        new DataPoint(18, Double.parseDouble(arry.get(18).toString())),
                                        new DataPoint(19, Double.parseDouble(arry.get(19).toString())),
                                        new DataPoint(20, Double.parseDouble(arry.get(20).toString())),
                                        new DataPoint(21, Double.parseDouble(arry.get(21).toString())),
                                        new DataPoint(22, Double.parseDouble(arry.get(22).toString())),
                                        new DataPoint(23, Double.parseDouble(arry.get(23).toString())),
                                        new DataPoint(24, Double.parseDouble(arry.get(24).toString())),
                                        new DataPoint(25, Double.parseDouble(arry.get(25).toString())),
                                        new DataPoint(26, Double.parseDouble(arry.get(26).toString())),
                                        new DataPoint(27, Double.parseDouble(arry.get(27).toString())),
                                        new DataPoint(28, Double.parseDouble(arry.get(28).toString())),
                                        new DataPoint(29, Double.parseDouble(arry.get(29).toString()))
                                });


                                chart3.addSeries(series);


                            } catch (Exception ff) {
                                Log.d("hey ", "XXXX");
                            }


                        }


                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    try {

                        // Any failed poll stops the refresh loop for good. It starts again only
                        // when a new view runs generateData.
                        handler.removeCallbacksAndMessages(null);
                        handler.removeCallbacks(runnableCode);

                    } catch (Exception ff) {


                    }


                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> heads = new HashMap<String, String>();
                    // Sends no School-Token. The Cllang value comes from lang, which declare sets
                    // before generateData runs.
                    heads.put("Authtoken", auth.getSessionByKey("auth"));
                    heads.put("Cllang", lang);


                    return heads;
                }
            };

            AppController.getInstance().addToRequestQueue(request);


        } else {
            // While offline no request is sent, but the runnable keeps rescheduling, so this
            // message repeats every two seconds.
            new ShowToastMessage(activity, getString(R.string.con));
            ShowToastMessage.showToast();

        }
    }


    /**
     * Loads the week's absence counts and passes the seven values to loadFirstChart. Offline or on
     * error, the absences chart is not filled.
     */
    private void generateDefaultData() {

        Connection c = new Connection(activity);

        if (c.isOnline()) {
            StringRequest request = new StringRequest(Request.Method.GET,
                    ((CustomParam.school == CustomParam.SCHOOL.CLASSERA) ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school.example/")
                            + "/users/get_dashboard_total_absences?" + ((CustomParam.school == CustomParam.SCHOOL.CLASSERA) ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN"),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response1) {


                            try {

                                ArrayList<Integer> data = new ArrayList<>();
                                JSONObject response = new JSONObject(response1);
                                JSONObject absences = response.getJSONObject("absences");
                                // The server keys are laid into slots 0 to 6 in the order day3,
                                // day2, day1, day0, day6, day5, day4, matching the SUN to SAT
                                // labels in loadFirstChart. For example, day0's count lands in
                                // slot 3, the WED column. A missing key or a non-integer value
                                // throws, and no chart is drawn.
                                data.add(0, Integer.parseInt(absences.getString("day3")));//SUN
                                data.add(1, Integer.parseInt(absences.getString("day2")));//MON
                                data.add(2, Integer.parseInt(absences.getString("day1")));//Tue
                                data.add(3, Integer.parseInt(absences.getString("day0")));//wed
                                data.add(4, Integer.parseInt(absences.getString("day6")));//thu
                                data.add(5, Integer.parseInt(absences.getString("day5")));//fri
                                data.add(6, Integer.parseInt(absences.getString("day4")));//sat
                                loadFirstChart(data);
                            } catch (Exception e) {


                            }

                        }


                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {



                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> heads = new HashMap<String, String>();
                    heads.put("Authtoken", auth.getSessionByKey("auth"));
                    heads.put("Cllang", lang);


                    return heads;
                }
            };

            AppController.getInstance().addToRequestQueue(request);


        } else {


            new ShowToastMessage(activity, getString(R.string.con));
            ShowToastMessage.showToast();


        }


    }


    /**
     * Builds seven single-value columns, one per weekday slot, all in the same colour. nums needs
     * at least seven entries, otherwise get throws, the catch swallows it and chartView keeps its
     * previous data.
     */
    private void loadFirstChart(ArrayList<Integer> nums) {
        try {

            List<Column> columns = new ArrayList<Column>();
            List<SubcolumnValue> values;
            for (int i = 0; i < 7; ++i) {
                values = new ArrayList<SubcolumnValue>();
                values.add(new SubcolumnValue(nums.get(i), Color.parseColor("#00BCD4")));
                Column column = new Column(values);
                column.setHasLabels(hasLabels);
                column.setHasLabelsOnlyForSelected(hasLabelForSelected);
                columns.add(column);
            }
            dataChart = new ColumnChartData(columns);
            if (hasAxes) {
                Axis axisX = new Axis();
                Axis axisY = new Axis().setHasLines(true);

                List<AxisValue> values2 = new ArrayList<>();

                axisX = new Axis();
                // Axis value i labels column i, so this label order must stay aligned with the
                // slot order built in generateDefaultData.
                values2.add(new AxisValue(0).setLabel("SUN"));
                values2.add(new AxisValue(1).setLabel("MON"));
                values2.add(new AxisValue(2).setLabel("TUE"));
                values2.add(new AxisValue(3).setLabel("WED"));
                values2.add(new AxisValue(4).setLabel("THU"));
                values2.add(new AxisValue(5).setLabel("FRI"));
                values2.add(new AxisValue(6).setLabel("SAT"));

                axisX.setValues(values2);
                dataChart.setAxisXBottom(axisX);
                dataChart.setAxisYLeft(axisY);
            } else {
                dataChart.setAxisXBottom(null);
                dataChart.setAxisYLeft(null);
            }


            // Only reached when every column and axis was built, so the chart never receives
            // partial data.
            chartView.setColumnChartData(dataChart);


        } catch (Exception ff) {


        }


    }

    /**
     * Only role "2" gets the button bar. In that case stdLayout is made visible, and each of the
     * five check buttons gets its starting icon and a listener. For any other role this method
     * changes nothing.
     */
    private void tabsCases() {

        if (roleId.equalsIgnoreCase("2")) {
            stdLayout.setVisibility(View.VISIBLE);

            profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
            // Every listener sets all five backgrounds so that only the pressed button shows its
            // checked icon, and then loads a new fragment. The fragment load happens on both check
            // and uncheck.
            profile_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon_checked));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.mail_nw));
                        home_check.setBackground(getResources().getDrawable(R.drawable.noti_nw));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.support_nw));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));
                    } else {

                        // On uncheck, the profile icon stays in its checked form while dl_check
                        // switches to the dig_lib icon instead of support_nw.
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon_checked));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.mail_nw));
                        home_check.setBackground(getResources().getDrawable(R.drawable.noti_nw));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.dig_lib));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));
                    }

                    //Load the profile
                    activity.loadFragments(new ProfileFragment());

                }
            });


            // courses_nw_check starts with the mail icon and, in this role, opens MailBox. It is
            // the same button managePervilges hides for denied message actions.
            courses_nw_check.setBackground(getResources().getDrawable(R.drawable.mail_nw));
            courses_nw_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.mail_nw_checked));
                        home_check.setBackground(getResources().getDrawable(R.drawable.noti_nw));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.support_nw));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));
                    } else {

                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.mail_nw_checked));
                        home_check.setBackground(getResources().getDrawable(R.drawable.noti_nw));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.support_nw));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));
                    }

                    //Load the mailbox
                    activity.loadFragments(new MailBox());

                }
            });

            home_check.setBackground(getResources().getDrawable(R.drawable.home_blue));

            // Home starts with home_blue, marking the dashboard as the current screen. Toggling it
            // builds a fresh Dashboard, whose onCreateView repeats every request.
            home_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.mail_nw));
                        home_check.setBackground(getResources().getDrawable(R.drawable.home_blue));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.support_nw));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));
                    } else {

                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.mail_nw));
                        home_check.setBackground(getResources().getDrawable(R.drawable.noti_nw_checked));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.dig_lib));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));
                    }

                    //Reload the dashboard
                    activity.loadFragments(new Dashboard());

                }
            });

            dl_check.setBackground(getResources().getDrawable(R.drawable.support_nw));


            // In this role dl_check acts as the support button and opens TicketingSystem. That is
            // why managePervilges exempts role "2" from the library check.
            dl_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.courses_nw));
                        home_check.setBackground(getResources().getDrawable(R.drawable.noti_nw));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.support_nw_checked));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));
                    } else {

                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.courses_nw));
                        home_check.setBackground(getResources().getDrawable(R.drawable.noti_nw));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.support_nw_checked));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));
                    }

                    //Load the ticketing system
                    activity.loadFragments(new TicketingSystem());

                }
            });

            setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));
            // Opens UserSettings. On uncheck, dl_check again shows dig_lib.
            setting_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.courses_nw));
                        home_check.setBackground(getResources().getDrawable(R.drawable.noti_nw));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.support_nw));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw_checked));
                    } else {

                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.courses_nw));
                        home_check.setBackground(getResources().getDrawable(R.drawable.noti_nw));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.dig_lib));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw_checked));
                    }
                    activity.loadFragments(new UserSettings());

                }
            });


        }


    }

    /**
     * Order matters here. ButterKnife must fill the views before anything touches them, and
     * mainURLAndAccessToken must exist before any URL is built. declare must also set auth, lang,
     * roleId and sId before tabsCases and the requests read them. The responses arrive
     * asynchronously, and managePervilges, queued last, may hide buttons that tabsCases just set
     * up.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        dashboardView = inflater.inflate(R.layout.fragment_dash_board, container, false);
        ButterKnife.bind(this, dashboardView);
        mainURLAndAccessToken = new SessionManager(activity, "URLANDACCESS");

        declare();

        tabsCases();

        getCurrentStat();


        generateDefaultData();

        getOnlines();

        generateDefaultData2();

        generateData();

        generateDefaultData3();

        managePervilges();


        return dashboardView;
    }

    /**
     * Fetches management percentages for the last seven days. From its response it starts
     * secondRequest for the seven days before that.
     */
    private void generateDefaultData2() {
        currentValues = new ArrayList<>();
        prevValues = new ArrayList<>();
        currentDate = DateHelper.getCleanDateT(DateHelper.getTheCurrentDate());
        // prev7Days and prev14Days are today minus 7 days and today minus 14 days. The current
        // date comes from DateHelper's own cleaning of today's date.
        prev7Days = DateHelper.getCalculatedDate("yyyy/MM/dd", -7);
        prev14Days = DateHelper.getCalculatedDate("yyyy/MM/dd", -14);
        Log.d("Current ", currentDate);
        Log.d("prev7Days ", prev7Days);
        Log.d("prev14Days ", prev14Days);

        Connection c = new Connection(activity);

        if (c.isOnline()) {
            // The query covers prev7Days to today and always asks for lang=ara, whatever the lang
            // field sent as Cllang says.
            StringRequest request = new StringRequest(Request.Method.GET,
                    ((CustomParam.school == CustomParam.SCHOOL.CLASSERA) ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school.example/")
                            + "/reports/management_charts?" + ((CustomParam.school == CustomParam.SCHOOL.CLASSERA) ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN") + "&lang=ara&start=" + prev7Days + "&end=" + currentDate,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response1) {

                            try {
                                JSONObject response = new JSONObject(response1);
                                JSONArray jsonArray = response.getJSONArray("data");
                                JSONObject data = jsonArray.getJSONObject(0);

                                // Each value is the text before the first "%", trimmed and parsed
                                // as an int, so "45 %" gives 45. A decimal such as "45.5%" makes
                                // parseInt fail, the remaining values are skipped and the list
                                // stays short.
                                currentValues.add(0, Integer.parseInt(data.getString("students_logins_percent").split("%")[0].trim()));
                                currentValues.add(1, Integer.parseInt(data.getString("students_participation_percent").split("%")[0].trim()));
                                currentValues.add(2, Integer.parseInt(data.getString("overall_logins_percent").split("%")[0].trim()));


                            } catch (Exception e) {
                                Log.d("t7kehash ", "XXXXXXXXXXX");
                            }

                            // Called outside the try, so the previous-week request still runs
                            // after a parse failure. An HTTP error instead reaches the empty error
                            // listener, and secondRequest is never called.
                            secondRequest(prev7Days, prev14Days);
                        }


                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {



                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> heads = new HashMap<String, String>();
                    heads.put("Authtoken", auth.getSessionByKey("auth"));
                    heads.put("Cllang", lang);


                    return heads;
                }
            };

            // Offline, only the toast appears, and neither this chart request nor secondRequest is
            // sent.
            AppController.getInstance().addToRequestQueue(request);


        } else {


            new ShowToastMessage(activity, getString(R.string.con));
            ShowToastMessage.showToast();


        }


    }

    /**
     * The range's end comes first and its start second, the reverse of the usual order.
     * generateDefaultData2 passes prev7Days then prev14Days, giving the range prev14Days to
     * prev7Days.
     */
    private void secondRequest(String end, String start) {

        Connection c = new Connection(activity);

        if (c.isOnline()) {
            StringRequest request = new StringRequest(Request.Method.GET,
                    ((CustomParam.school == CustomParam.SCHOOL.CLASSERA) ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school.example/")
                            + "/reports/management_charts?" + ((CustomParam.school == CustomParam.SCHOOL.CLASSERA) ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN") + "&lang=ara&start=" + start + "&end=" + end,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response1) {

                            try {
                                JSONObject response = new JSONObject(response1);
                                JSONArray jsonArray = response.getJSONArray("data");
                                JSONObject data = jsonArray.getJSONObject(0);
                                // Parsed the same way as currentValues above, into prevValues.
                                prevValues.add(0, Integer.parseInt(data.getString("students_logins_percent").split("%")[0].trim()));
                                prevValues.add(1, Integer.parseInt(data.getString("students_participation_percent").split("%")[0].trim()));
                                prevValues.add(2, Integer.parseInt(data.getString("overall_logins_percent").split("%")[0].trim()));

                            } catch (Exception e) {
                                Log.d("t7kehash ", "XXXXXXXXXXX");
                            }


                            // Runs even if either parse failed. A short list makes get throw,
                            // which the catch below handles, and chartView2 is not updated.
                            try {
                                List<Column> columns = new ArrayList<Column>();
                                List<SubcolumnValue> values;


                                // One column: each current rate followed by the previous week's rate
                                values = new ArrayList<SubcolumnValue>();
                                values.add(new SubcolumnValue(currentValues.get(0), Color.parseColor("#8cb3c6")));
                                values.add(new SubcolumnValue(prevValues.get(0), Color.parseColor("#d7d7d7")));
                                values.add(new SubcolumnValue(currentValues.get(1), Color.parseColor("#8cb3c6")));
                                values.add(new SubcolumnValue(prevValues.get(1), Color.parseColor("#d7d7d7")));
                                values.add(new SubcolumnValue(currentValues.get(2), Color.parseColor("#8cb3c6")));
                                values.add(new SubcolumnValue(prevValues.get(2), Color.parseColor("#d7d7d7")));

                                // All six values sit in one Column as subcolumns. With current 60,
                                // 40, 70 and previous 50, 45, 65, the order is 60, 50, 40, 45, 70,
                                // 65.
                                Column column = new Column(values);
                                column.setHasLabels(hasLabels2);
                                column.setHasLabelsOnlyForSelected(hasLabelForSelected2);
                                columns.add(column);


                                dataChart2 = new ColumnChartData(columns);
                                if (hasAxes2) {
                                    Axis axisX = new Axis();
                                    Axis axisY = new Axis().setHasLines(true);

                                    List<AxisValue> values2 = new ArrayList<>();

                                    axisX = new Axis();
                                    // Six blank labels, one per subcolumn, keep the x-axis present
                                    // but without text.
                                    values2.add(new AxisValue(0).setLabel(" "));
                                    values2.add(new AxisValue(1).setLabel(" "));
                                    values2.add(new AxisValue(2).setLabel(" "));
                                    values2.add(new AxisValue(3).setLabel(" "));
                                    values2.add(new AxisValue(4).setLabel(" "));
                                    values2.add(new AxisValue(5).setLabel(" "));

                                    axisX.setValues(values2);
                                    dataChart2.setAxisXBottom(axisX);
                                    dataChart2.setAxisYLeft(axisY);
                                } else {
                                    dataChart2.setAxisXBottom(null);
                                    dataChart2.setAxisYLeft(null);
                                }


                                // Assigned only after both value lists had three entries each.
                                chartView2.setColumnChartData(dataChart2);


                            } catch (Exception ff) {


                            }


                        }


                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {



                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> heads = new HashMap<String, String>();
                    heads.put("Authtoken", auth.getSessionByKey("auth"));
                    heads.put("Cllang", lang);


                    return heads;
                }
            };

            AppController.getInstance().addToRequestQueue(request);


        } else {


            new ShowToastMessage(activity, getString(R.string.con));
            ShowToastMessage.showToast();


        }


    }

    private void loadFirstChart2(ArrayList<Integer> nums, ArrayList<Integer> aftermm) {


    }


    /**
     * Fetches visitor counts per school and draws them through loadCharts. Errors and parse
     * failures leave chartView3 unchanged.
     */
    private void generateDefaultData3() {


        Connection c = new Connection(activity);

        if (c.isOnline()) {
            StringRequest request = new StringRequest(Request.Method.GET,
                    ((CustomParam.school == CustomParam.SCHOOL.CLASSERA) ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school.example/")
                            + "/users/visitors_per_school?" + ((CustomParam.school == CustomParam.SCHOOL.CLASSERA) ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN"),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response1) {

                            Log.d("rrrrrrr: ", response1);

                            ArrayList<Integer> data = new ArrayList<>();

                            try {
                                JSONObject response = new JSONObject(response1);

                                JSONObject visitors_per_school = response.getJSONObject("visitors_per_school");
                                // Counts are appended in the order the keys() iterator yields
                                // them. The key names are dropped, so only position identifies
                                // each school. A non-integer value makes getInt throw, and nothing
                                // is drawn.
                                Iterator<String> keys = visitors_per_school.keys();
                                int start = 0;
                                while (keys.hasNext()) {
                                    String key = keys.next();
                                    data.add(start, visitors_per_school.getInt(key));
                                    start++;
                                }


                                loadCharts(data);

                            } catch (Exception ff) {
                            }


                        }


                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {



                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> heads = new HashMap<String, String>();
                    heads.put("Authtoken", auth.getSessionByKey("auth"));
                    heads.put("Cllang", lang);


                    return heads;
                }
            };

            AppController.getInstance().addToRequestQueue(request);


        } else {


            new ShowToastMessage(activity, getString(R.string.con));
            ShowToastMessage.showToast();


        }


    }

    /**
     * Puts every count into a single column as subcolumns, so an empty list gives a column with no
     * values. The x-axis always carries six blank labels, whatever the number of counts.
     */
    private void loadCharts(ArrayList<Integer> counts) {
        try {
            List<Column> columns = new ArrayList<Column>();
            List<SubcolumnValue> values;
            values = new ArrayList<SubcolumnValue>();

            for (int i = 0; i < counts.size(); i++) {

                values.add(new SubcolumnValue(counts.get(i), Color.parseColor("#00BCD4")));


            }

            Column column = new Column(values);
            column.setHasLabels(hasLabels3);
            column.setHasLabelsOnlyForSelected(hasLabelForSelected3);
            columns.add(column);

            dataChart3 = new ColumnChartData(columns);
            if (hasAxes3) {
                Axis axisX = new Axis();
                Axis axisY = new Axis().setHasLines(true);

                List<AxisValue> values2 = new ArrayList<>();

                axisX = new Axis();


                values2.add(new AxisValue(0).setLabel(" "));
                values2.add(new AxisValue(1).setLabel(" "));
                values2.add(new AxisValue(2).setLabel(" "));
                values2.add(new AxisValue(3).setLabel(" "));
                values2.add(new AxisValue(4).setLabel(" "));
                values2.add(new AxisValue(5).setLabel(" "));

                axisX.setValues(values2);
                dataChart3.setAxisXBottom(axisX);
                dataChart3.setAxisYLeft(axisY);
            } else {
                dataChart3.setAxisXBottom(null);
                dataChart3.setAxisYLeft(null);
            }

            // Reached only if every step above succeeded, since any exception skips it.
            chartView3.setColumnChartData(dataChart3);
        } catch (Exception xx) {


        }


    }


    /**
     * Fetches visit counts for eight roles. Each role becomes a share of the ring chart, and the
     * overall total is shown in the centre counter.
     */
    private void getOnlines() {
        Connection c = new Connection(activity);

        if (c.isOnline()) {
            StringRequest request = new StringRequest(Request.Method.GET,
                    ((CustomParam.school == CustomParam.SCHOOL.CLASSERA) ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school.example/")
                            + "/users/visits_by_role?" + ((CustomParam.school == CustomParam.SCHOOL.CLASSERA) ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN"),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response1) {


                            try {
                                JSONObject root = new JSONObject(response1);
                                JSONObject visits_by_role = root.getJSONObject("visits_by_role");

                                Collection<FitChartValue> values = new ArrayList<>();
                                // All eight keys must be present and numeric. A missing one throws
                                // before the chart or the counter is touched.
                                float total = Float.parseFloat(visits_by_role.getString("Students"))
                                        + Float.parseFloat(visits_by_role.getString("Teachers"))
                                        + Float.parseFloat(visits_by_role.getString("Parents"))
                                        + Float.parseFloat(visits_by_role.getString("Supervisors"))
                                        + Float.parseFloat(visits_by_role.getString("KaganCoaches"))
                                        + Float.parseFloat(visits_by_role.getString("Advisers"))
                                        + Float.parseFloat(visits_by_role.getString("Managers"))
                                        + Float.parseFloat(visits_by_role.getString("Admins"));


                                // Each slice is its count divided by the total, times 100, so the
                                // slices add up to 100 and fit the 0 to 100 range set below. For
                                // example, Students 30 and Teachers 10 with the rest at 0 gives a
                                // total of 40 and slices of 75 and 25.
                                values.add(new FitChartValue(Float.parseFloat(visits_by_role.getString("Students")) / total * 100, getResources().getColor(R.color.std_color)));
                                values.add(new FitChartValue(Float.parseFloat(visits_by_role.getString("Teachers")) / total * 100, getResources().getColor(R.color.teacher_color)));
                                values.add(new FitChartValue(Float.parseFloat(visits_by_role.getString("Parents")) / total * 100, getResources().getColor(R.color.gardin_color)));
                                values.add(new FitChartValue(Float.parseFloat(visits_by_role.getString("Supervisors")) / total * 100, getResources().getColor(R.color.super_color)));
                                values.add(new FitChartValue(Float.parseFloat(visits_by_role.getString("KaganCoaches")) / total * 100, getResources().getColor(R.color.kagan_color)));
                                values.add(new FitChartValue(Float.parseFloat(visits_by_role.getString("Advisers")) / total * 100, getResources().getColor(R.color.adviser_color)));
                                values.add(new FitChartValue(Float.parseFloat(visits_by_role.getString("Managers")) / total * 100, getResources().getColor(R.color.manager_color)));
                                values.add(new FitChartValue(Float.parseFloat(visits_by_role.getString("Admins")) / total * 100, getResources().getColor(R.color.admin_color)));


                                // The float total becomes text such as "40.0". The part before the
                                // dot is both tested below and shown in the counter.
                                String totalText = String.valueOf(total);

                                // Shift the counter left when it has two or more digits
                                if (Integer.parseInt(totalText.split("\\.")[0]) > 9) {

                                    // A total of 40 gets a left margin of 30, while a single digit
                                    // such as 7 gets 120. The margins are raw pixel values, not
                                    // scaled for screen density.
                                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                                    params.setMargins(30, 50, 0, 0);
                                    onlineCounter.setLayoutParams(params);


                                } else {
                                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                                    params.setMargins(120, 50, 0, 0);
                                    onlineCounter.setLayoutParams(params);
                                }

                                onlineCounter.setText(totalText.split("\\.")[0]);
                                onlineChart.setMinValue(0.0f);
                                onlineChart.setMaxValue(100f);
                                // The values are set after the range, so every slice is drawn
                                // against 0 to 100.
                                onlineChart.setValues(values);

                            } catch (Exception ff) {
                            }

                        }


                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {



                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> heads = new HashMap<String, String>();
                    heads.put("Authtoken", auth.getSessionByKey("auth"));
                    heads.put("Cllang", lang);


                    return heads;
                }
            };

            AppController.getInstance().addToRequestQueue(request);


        } else {


            new ShowToastMessage(activity, getString(R.string.con));
            ShowToastMessage.showToast();


        }


    }


    /**
     * Sets up a flat, transparent action bar and reads the session values that tabsCases and every
     * request rely on. It needs activity attached and the views bound, since it touches
     * listOfStatsics.
     */
    private void declare() {
        activity.getSupportActionBar().setIcon(null);

        activity.getSupportActionBar().setElevation(0);
        activity.getSupportActionBar().setBackgroundDrawable(
                new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        auth = new SessionManager(activity, "Auth");


        new DeviceLanguage();


        language = DeviceLanguage.getDeviceLanguage();
        // Only a device language of "english", in any case, gives "eng". Every other value gives
        // "ara".
        if (language.equalsIgnoreCase("english")) {
            lang = "eng";
        } else {
            lang = "ara";
        }


        cooke = new SessionManager(activity, "Cooke");
        childState = new SessionManager(activity, "ChildState");
        DB = new DBHelper(activity);
        userData = DB.getUserLogined();


        otherUsers = new SessionManager(activity, "OTHERUSERS");
        // roleId is read before tabsCases and managePervilges compare it with "2".
        roleId = otherUsers.getSessionByKey("users");

        listOfStatsics.setExpanded(true);
        activity.setTitle(getString(R.string.dash_board));

        // The SID session created here is kept on the fragment. managePervilges reads its own
        // local SID session instead.
        sId = new SessionManager(activity, "SID");

    }

    /**
     * Casts the host to MainActivity, so attaching this fragment to any other activity throws
     * ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (MainActivity) activity;

        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing the menu removes every item, leaving the dashboard screen with no options-menu
        // entries.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setup the options Menu
        setHasOptionsMenu(true);

    }


    /**
     * Fetches the current counts and semester totals for eight categories into a DataCont and
     * shows them in the stats list.
     */
    private void getCurrentStat() {

        Connection c = new Connection(activity);

        if (c.isOnline()) {
            StringRequest request = new StringRequest(Request.Method.GET,
                    ((CustomParam.school == CustomParam.SCHOOL.CLASSERA) ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school.example/")
                            + "/users/get_dashboard_data_count?" + ((CustomParam.school == CustomParam.SCHOOL.CLASSERA) ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN"),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response1) {


                            DataCont data = new DataCont();


                            try {

                                JSONObject response = new JSONObject(response1);
                                response = response.getJSONObject("dashboardData");
                                data.setNumber_of_messages(response.getString("number_of_messages"));
                                // Every total comes from the first object of the first array in
                                // semester_stats, and the lookup is repeated for each field.
                                data.setTotal_messages(response.getJSONArray("semester_stats").getJSONArray(0).getJSONObject(0).getString("total_messages"));


                                data.setNumber_of_questions(response.getString("number_of_questions"));
                                data.setTotal_questions(response.getJSONArray("semester_stats").getJSONArray(0).getJSONObject(0).getString("total_questions"));

                                data.setNumber_of_answers(response.getString("number_of_answers"));
                                data.setTotal_question_answers(response.getJSONArray("semester_stats").getJSONArray(0).getJSONObject(0).getString("total_question_answers"));

                                data.setNumber_of_files(response.getString("number_of_files"));
                                data.setTotal_attachments(response.getJSONArray("semester_stats").getJSONArray(0).getJSONObject(0).getString("total_attachments"));

                                data.setNumber_of_assignments(response.getString("number_of_assignments"));
                                data.setTotal_assignments(response.getJSONArray("semester_stats").getJSONArray(0).getJSONObject(0).getString("total_assignments"));

                                data.setNumber_of_submissions(response.getString("number_of_submissions"));
                                data.setTotal_submissions(response.getJSONArray("semester_stats").getJSONArray(0).getJSONObject(0).getString("total_submissions"));


                                data.setNumber_of_vcrs(response.getString("number_of_vcrs"));
                                data.setTotal_vcrs(response.getJSONArray("semester_stats").getJSONArray(0).getJSONObject(0).getString("total_vcrs"));


                                data.setNumber_of_preparations(response.getString("number_of_preparations"));
                                data.setTotal_preparations(response.getJSONArray("semester_stats").getJSONArray(0).getJSONObject(0).getString("total_preparations"));
                            } catch (Exception ff) {


                            }

                            // Runs even after a parse failure. The list then shows the fields set
                            // before the failing key, and the later fields are left unset.
                            setAdapter(data);


                        }


                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {



                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> heads = new HashMap<String, String>();
                    heads.put("Authtoken", auth.getSessionByKey("auth"));
                    heads.put("Cllang", lang);


                    return heads;
                }
            };

            AppController.getInstance().addToRequestQueue(request);


        } else {


            new ShowToastMessage(activity, getString(R.string.con));
            ShowToastMessage.showToast();


        }


    }

    /**
     * Pairs the data_stats string array with the parsed counts through DataCountAdapter. Any
     * failure leaves the list without a new adapter.
     */
    private void setAdapter(DataCont data) {
        try {
            String[] counts = activity.getResources().getStringArray(R.array.data_stats);
            listOfStatsics.setAdapter(new DataCountAdapter(activity, counts, data));
        } catch (Exception ff) {


        }

    }


    /**
     * Stops the live-graph loop when the view goes away. removeCallbacksAndMessages(null) already
     * clears every pending post, and the second call removes runnableCode on its own.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacksAndMessages(null);
        handler.removeCallbacks(runnableCode);
    }
}
