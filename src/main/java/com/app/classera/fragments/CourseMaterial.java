/*
 * Shows course material in tabs: a first page listing all material and one page for each course
 * stored in the database under type cmcourses. onAttach keeps the host MainActivity, which
 * onCreateView uses for the sessions, user rows and header language before calling
 * getCourseMaterialAll. When online, that method clears the cached rows and requests the material
 * list with Volley. Once the parser reports DONE, it rebuilds the pager and the count badge on the
 * first tab. Offline, it builds the pager from whatever rows remain. onViewCreated also builds the
 * pager from the database and restores the pager state saved in onPause.
 */
package com.app.classera.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.classera.MainActivity;
import com.app.classera.R;
import com.app.classera.SplashScreen;
import com.app.classera.adapting.ViewPagerAdapter;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.User;
import com.app.classera.serverside.connection.connectivity.Connection;
import com.app.classera.serverside.parser.Parser;
import com.app.classera.util.AppController;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.LoadDialogHelper;
import com.app.classera.util.SessionManager;
import com.app.classera.util.ShowToastMessage;
import com.app.classera.utilclass.CustomParam;
import com.google.android.material.tabs.TabLayout;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * {@link Fragment} responsible to handle the layout and the data
 * which shown to the user.
 */
public class CourseMaterial extends Fragment {


    //Vars for header
    private SessionManager auth;
    private SessionManager cooke;
    private DBHelper DB;
    /**
     * Logged-in user rows; the first row supplies the semester id for every request and the user
     * id outside parent view.
     */
    private ArrayList<User> user;
    private String language;
    private String lang;

    //Vars to handle pages
    private View courseMaterialView;


    //Vars To calling Views
    @Bind(R.id.tabsc)
    TabLayout tabLayout;
    @Bind(R.id.viewpagerc)
    ViewPager viewPager;

    /**
     * Course rows of type cmcourses, reloaded by each setupViewPager call; the first entry gives
     * the tab badge count.
     */
    private ArrayList<com.app.classera.database.oop.CourseMaterial> courses;
    private String userId;


    /**
     * Set in onAttach and must be non-null before onCreateView, which uses it for every session
     * and for the action bar.
     */
    public MainActivity activity;
    private SessionManager mainURLAndAccessToken;
    /**
     * Pager state saved in onPause and restored in onViewCreated when the view is built again.
     */
    Parcelable state;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
          /*
         * This to create and return the view for the first time.
         */
        courseMaterialView = inflater.inflate(R.layout.fragment_course_material, container, false);
        // Binding comes first because the calls below use tabLayout and viewPager.
        ButterKnife.bind(this, courseMaterialView);
        mainURLAndAccessToken = new SessionManager(activity, "URLANDACCESS");

        /***
         * Calling local method in oop sequential.
         * @link {@link #declare()}
         */
        declare();

        AppController.getInstance().trackScreenView("CourseMaterial Fragment");
        //to enable cookies for network requests
        // Replaces the process-wide default cookie handler; each new view gets an empty cookie
        // store.
        CookieHandler.setDefault(new CookieManager());

        // Marks this screen as current and installs back handling before the load starts.
        setWhereIamNow();
        BackButtonPressed();

        getCourseMaterialAll();

        return courseMaterialView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException unless the host is a MainActivity.
        this.activity = (MainActivity) activity;
    }

    public void BackButtonPressed() {
        // Focus in touch mode lets the root view receive key events, which the listener needs to
        // see the back key.
        courseMaterialView.setFocusableInTouchMode(true);
        courseMaterialView.requestFocus();
        courseMaterialView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Only ACTION_DOWN switches screens; the matching up event is also consumed so
                    // nothing else handles that press.
                    if (event.getAction() != KeyEvent.ACTION_DOWN) return true;
                    // handle back button
                    FragmentManager manager = getFragmentManager();
                    // Replaces the content container with a new home fragment rather than popping
                    // the back stack.
                    manager.beginTransaction().replace(R.id.content, new NewHomeFragment()).commit();
                    return true;

                }
                // Other keys pass through unhandled.
                return false;
            }
        });
    }

    private void setWhereIamNow() {
        // Clears the whereiamnow session and records key f as coursematerial.
        SessionManager where = new SessionManager(activity, "whereiamnow");
        where.deleteSession();
        where.createSession("f", "coursematerial");
    }

    private void declare() {
        // getSupportActionBar is used directly, so the host must have an action bar.
        activity.getSupportActionBar().setIcon(R.drawable.co);
        activity.getSupportActionBar().setElevation(0);
        activity.setTitle(activity.getResources().getString(R.string.cma));
        /**
         * Open the database and load the logged-in user
         * @see {@link DBHelper} This to open db connection
         */
        DB = new DBHelper(activity);
        user = DB.getUserLogined();

        /**
         * This to put the info to header
         * @see {@link SessionManager} to handle with system information
         */
        auth = new SessionManager(activity, "Auth");
        DeviceLanguage deviceLanguage = new DeviceLanguage();
        language = deviceLanguage.getDeviceLanguage();
        // Any device language other than english maps to ara, so Cllang only ever carries eng or
        // ara.
        if (language.equalsIgnoreCase("english"))
            lang = "eng";
        else
            lang = "ara";
        cooke = new SessionManager(activity, "Cooke");
    }

    @Override
    public void onPause() {
        // Saved here so that a rebuilt view can return to the same page.
        state = viewPager.onSaveInstanceState();
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // Builds the pager from rows already in the database; if this throws, the whole load
            // starts again through getCourseMaterialAll.
            setupViewPager(viewPager);
            tabLayout.setupWithViewPager(viewPager);
            try {
                // With no course rows get(0) throws, and the badge is set from 0, which hides it.
                initTheCount(courses.get(0).getCountall());
            } catch (Exception ignore) {
                initTheCount("0");
            }
            // These handlers are empty; the listener set after a successful load or in offline
            // mode is the one that moves the pager to the chosen tab.
            tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

        } catch (Exception e) {
            getCourseMaterialAll();
        }

        // Only non-null after onPause has run for an earlier view of this fragment.
        if (state != null) {
            viewPager.onRestoreInstanceState(state);
        }
    }

    /**
     * True only when the ParentView session's ParentId is the string 3. This picks the URL form in
     * getCourseMaterialAll, while the user id there comes from SessionManager.isParentView.
     */
    public boolean isParentView() {
        if ((new SessionManager(activity, "ParentView"))
                .getSessionByKey("ParentId")
                .equals("3")) {
            return true;
        } else
            return false;
    }


    private void getCourseMaterialAll() {

        Connection con = new Connection(activity);
        if (con.isOnline()) {

            // The dialog is shown through the static loadDialog after the helper is built with the
            // activity.
            new LoadDialogHelper(activity);
            LoadDialogHelper.loadDialog();
            // Removes cached rows of type all and cmcourses before fetching, so until the reply is
            // handled only rows of other types remain.
            DB.deletecourseMaterial("type='all' OR type='cmcourses'");
            // The child stored in ChildState in parent view, otherwise the first logged-in user.
            if ((new SessionManager(activity, "ParentView")).isParentView()) {
                userId = (new SessionManager(activity, "ChildState")).childId();
            } else {
                userId = user.get(0).getUserid();
            }
            boolean parentView = isParentView();
            String defaultAccessToken = "access_token=YOUR_ACCESS_TOKEN";
            String defaultUrl = "https://api.school.example/";
            String url;
            // The parent form adds user_id; both forms carry semester_id from the first user row
            // and the fixed values p=1 and r=20.
            if (parentView) {
                url = (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey(
                        "url") : defaultUrl) + "/Attachments/get_student_material_list/?"
                        + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : defaultAccessToken)
                        + "&user_id=" + userId + "&semester_id=" + user.get(0).getSemId() + "&p=" + String.valueOf(1) + "&r=" + 20;
            } else {
                url = (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey(
                        "url") : defaultUrl) + "/Attachments/get_student_material_list/?"
                        + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : defaultAccessToken)
                        + "&semester_id=" + user.get(0).getSemId() + "&p=" + String.valueOf(1) + "&r=" + 20;
            }
            StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            Parser parser = new Parser(activity);
                            // showAllCM returns DONE, logout or another value; only DONE rebuilds
                            // the tabs.
                            String parse = parser.showAllCM(response);
                            if (parse.equals("DONE")) {
                                setupViewPager(viewPager);
                                tabLayout.setupWithViewPager(viewPager);
                                try {
                                    // This path reads getCountnew for the badge, while
                                    // onViewCreated reads getCountall.
                                    initTheCount(courses.get(0).getCountnew());
                                } catch (Exception e) {
                                    initTheCount("0");
                                }
                                tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                                    @Override
                                    public void onTabSelected(TabLayout.Tab tab) {
                                        viewPager.setCurrentItem(tab.getPosition());
                                    }

                                    @Override
                                    public void onTabUnselected(TabLayout.Tab tab) {

                                    }

                                    @Override
                                    public void onTabReselected(TabLayout.Tab tab) {

                                    }
                                });
                                new LoadDialogHelper(activity).stopLoad();
                            } else if (parse.equals("logout")) {
                                // A logout reply wipes local data and restarts at SplashScreen
                                // with the task cleared, so back cannot return here.
                                DB.deleteAllData();

                                Intent i = new Intent(activity, SplashScreen.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(i);
                                new ShowToastMessage(activity, "Please provide a valid OAuth token");
                                ShowToastMessage.showToast();
                            } else {
                                new LoadDialogHelper(activity).stopLoad();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A failed request only closes the loading dialog; the tabs built
                            // earlier stay as they are.
                            new LoadDialogHelper(activity).stopLoad();

                        }
                    }
            ) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Authtoken", auth.getSessionByKey("auth"));
                    headers.put("Cllang", lang);
                    return headers;
                }
            };
            AppController.getInstance().addToRequestQueue(stringRequest);

            // The dialog is also stopped right after queuing, without waiting for either callback.
            new LoadDialogHelper(activity).stopLoad();
        } else {
            // Offline, only cached course rows can fill the tabs; with none, just the connection
            // toast appears.
            courses = DB.getAllCM("WHERE type='cmcourses'");
            if (courses.size() == 0) {
                new ShowToastMessage(activity, getString(R.string.con));
                ShowToastMessage.showToast();
            } else {
                setupViewPager(viewPager);
                tabLayout.setupWithViewPager(viewPager);
                tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        viewPager.setCurrentItem(tab.getPosition());
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });
                // Cached rows exist, so the tabs are shown with an offline notice; no badge is set
                // on this path.
                new ShowToastMessage(activity, getResources().getString(R.string.urwoff) + " " + getResources().getString(R.string.con));
                ShowToastMessage.showToast();
            }
        }
    }

    /**
     * Replaces tab 0 with a tab_layout view that copies its title and shows countall in the badge.
     * A value of 0 makes the badge INVISIBLE, so it still takes its space; for example, 5 shows 5
     * beside the all title.
     */
    private void initTheCount(String countall) {
        TabLayout.Tab allTab = tabLayout.getTabAt(0);
        LayoutInflater inflater = LayoutInflater.from(activity);

        RelativeLayout tab = (RelativeLayout) inflater.inflate(R.layout.tab_layout, tabLayout, false);
        TextView tabTextView = (TextView) tab.findViewById(R.id.tab_title);
        final TextView count = (TextView) tab.findViewById(R.id.tabcount);
        tabTextView.setText(allTab.getText());
        if (countall.equalsIgnoreCase("0")) {
            count.setVisibility(View.INVISIBLE);
        } else {
            count.setText(countall);
        }
        allTab.setCustomView(tab);
    }

    /**
     * This methods to auto filled the  items in {@link ViewPager}
     *
     * @param viewPager {@link ViewPager} this is the object from ViewPager
     */
    private void setupViewPager(ViewPager viewPager) {
        // A list that comes after the user has left this screen builds no pages.
        if (!isAdded()) return;
        // Each call makes a new adapter on the child fragment manager, replacing the old one; the
        // first page is the showallcm list titled with the sall string.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        final String all = this.activity.getString(R.string.sall);
        new VideoAndCourseTabFragment();
        adapter.addFragment(VideoAndCourseTabFragment.newInstance("showallcm"), all);

        // Refreshing courses here is what initTheCount reads afterwards; a course with id 7 gets a
        // page from cmbycourse7, titled with its course title.
        courses = DB.getAllCM("WHERE type='cmcourses'");
        for (int i = 0; i < courses.size(); i++) {
            new VideoAndCourseTabFragment();
            adapter.addFragment(VideoAndCourseTabFragment.newInstance("cmbycourse" + courses.get(i).getCourseid()), courses.get(i).getCoursetitle());
        }

        // Setting the adapter rebuilds every page, and tabLayout must be set up with the pager
        // again to show the new titles.
        viewPager.setAdapter(adapter);
    }
}
