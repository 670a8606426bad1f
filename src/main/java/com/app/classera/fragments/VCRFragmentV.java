/*
 * Shows the virtual-classroom screen as a tab bar over a swipeable pager holding an upcoming page
 * and an old page, then trims those pages by what the server denies. onCreateView inflates and
 * binds the layout, sets the action bar from session data, records the current screen, installs a
 * back-key handler and builds the pager before managePervilges sends its request. If a page is
 * denied, the response swaps in a smaller adapter. Role and user data come from named
 * SessionManager stores and the DBHelper login table, and the inner ViewPagerAdapter keeps pages
 * and titles in step.
 */
package com.app.classera.fragments;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.classera.MainActivity;
import com.app.classera.R;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.User;
import com.app.classera.fragments.vcr.OldVcr;
import com.app.classera.fragments.vcr.UpComingVCR;
import com.app.classera.serverside.connection.connectivity.Connection;
import com.app.classera.util.AppController;
import com.app.classera.util.SessionManager;
import com.app.classera.utilclass.CustomParam;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class VCRFragmentV extends Fragment {

    @Bind(R.id.tabs)
    TabLayout tabLayout;

    @Bind(R.id.viewpager)
    ViewPager viewPager;

    @Bind(R.id.aapbar)
    AppBarLayout mAppBarLayout;


    private View teacherCoursesView;
    /**
     * Set in onAttach, which runs before onCreateView, so every session store and resource lookup
     * below can use it.
     */
    MainActivity activity;
    private SessionManager cooke, sId, auth, mainURLAndAccessToken, otherUsers;
    private String roleId, lang, language;
    //for state manage pager
    Parcelable state;
    ArrayList<String> courseIds, courseTitles, courseImages;
    String stay;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        teacherCoursesView = inflater.inflate(R.layout.fragment_vcr, container, false);
        ButterKnife.bind(this, teacherCoursesView);
        // When CustomParam.school selects it, request URLs take their base and access-token query
        // from this store.
        mainURLAndAccessToken = new SessionManager(activity, "URLANDACCESS");
        // Installs a new process-wide default cookie handler each time the view is created,
        // replacing any earlier one.
        CookieHandler.setDefault(new CookieManager());
        // Order matters: declare() needs the bound app bar and sets roleId, which the back-key
        // listener reads, and the pages must exist before managePervilges() can remove any.
        declare();
        AppController.getInstance().trackScreenView("VCR Fragment");
        setWhereIamNow();
        BackButtonPressed();
        initThePageer();
        managePervilges();
        return teacherCoursesView;
    }

    private void getTheCourses() {
        // The base URL and access-token query come either from the stored session or from fixed
        // values, depending on CustomParam.school, and wrap the smart-classrooms path.
        String url = (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.learning-portal.example/") +
                "Vcrs/student_get_smart_classrooms/?" +
                (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN");

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                parseRes(response);
                Log.d("re stds :", response);
            }

            private void parseRes(String response) {
                try {
                    // The body only has to parse as a JSON array for setTheAdapter to run; any
                    // other body skips it.
                    JSONArray array = new JSONArray(response);
                    setTheAdapter();
                } catch (Exception e) {
                }
            }

            private void setTheAdapter() {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                // Volley asks for headers when it sends the request, so the session values are
                // read then rather than when the request is built.
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authtoken", auth.getSessionByKey("auth"));
                params.put("Cllang", lang);
                params.put("School-Token", sId.getSessionByKey("schoolId"));
                return params;
            }
        };
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Because of this cast, the fragment can only be attached to a MainActivity; any other
        // host throws ClassCastException here.
        this.activity = (MainActivity) activity;
        setHasOptionsMenu(true);
    }

    public static VCRFragmentV newInstance(String tytle) {
        VCRFragmentV fragment = new VCRFragmentV();
        // The fragment is returned with an empty argument bundle.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public void initThePageer() {
        setupViewPager(viewPager);
        // setupWithViewPager builds one tab per adapter page from getPageTitle, so the adapter has
        // to be set first, as setupViewPager does.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setOnTabSelectedListener(onTabSelectedListener(viewPager));

    }

    private TabLayout.OnTabSelectedListener onTabSelectedListener(final ViewPager viewPager) {
        return new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tapping a tab moves the pager to the same index; the page change listener added
                // in setupViewPager covers the other direction.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
    }

    //handle back button and go to home
    public void BackButtonPressed() {
        // The root view must hold focus to receive key events, so it is made focusable and focused
        // before the listener is attached.
        teacherCoursesView.setFocusableInTouchMode(true);
        teacherCoursesView.requestFocus();
        teacherCoursesView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // The key-up half of a press is consumed without acting, so each press
                    // replaces the fragment once, on key down.
                    if (event.getAction() != KeyEvent.ACTION_DOWN) return true;
                    // Role ids 6 and 3 go to NewHomeFragment and any other role goes to UsersCard;
                    // roleId is set by declare, which must run before a key arrives.
                    if (roleId.equals("6") || roleId.equals("3")) {
                        getFragmentManager().beginTransaction().replace(R.id.content, new NewHomeFragment()).commit();
                    } else {
                        getFragmentManager().beginTransaction().replace(R.id.content, new UsersCard()).commit();
                    }
                    return true;
                }
                return false;
            }
        });

    }

    private void setWhereIamNow() {
        SessionManager sessionManager = new SessionManager(activity, "whereiamnow");
        // Clearing the store first leaves only the key written next.
        sessionManager.deleteSession();
        sessionManager.createSession("f", "maailbox");
    }

    private void declare() {
        activity.getSupportActionBar().setIcon(R.drawable.vcr_header_icon);
        // setElevation exists from Lollipop on; zero elevation takes the shadow off the app bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mAppBarLayout.setElevation(0);
        }
        activity.setTitle(activity.getResources().getString(R.string.vcr_t));
        otherUsers = new SessionManager(activity, "OTHERUSERS");
        // roleId is read once here, and the back-key listener keeps using this value even if the
        // session changes later.
        roleId = otherUsers.getSessionByKey("users");
    }

    public boolean isParentView() {
        SessionManager sessionManager = new SessionManager(activity, "ParentView");
        String string = sessionManager.getSessionByKey("ParentId");
        // Only a stored ParentId of exactly "3" counts as parent view.
        if (string.equals("3")) {
            return true;
        }
        return false;
    }

    private void managePervilges() {
        DBHelper helper = new DBHelper(activity);
        ArrayList<User> userLogined = helper.getUserLogined();
        SessionManager fatherSession = new SessionManager(activity, "Father");
        // These local stores shadow the fields of the same names, so the request headers below
        // read these instances.
        SessionManager sId = new SessionManager(activity, "SID");
        SessionManager otherUsers = new SessionManager(activity, "OTHERUSERS");
        SessionManager auth = new SessionManager(activity, "Auth");
        final String userRole = otherUsers.getSessionByKey("users");
        SessionManager schoolId = new SessionManager(activity, "SCHOOLID");
        new Connection(activity);
        // When offline, no request is sent, a toast appears and both pages stay.
        if (Connection.isOnline()) {
            String userId = "";
            // In parent view the user id comes from the Father store. Otherwise the first
            // logged-in user from the database is used, so that table must hold at least one row.
            if (isParentView()) {
                userId = fatherSession.getSessionByKey("fId");
            } else {
                userId = userLogined.get(0).getUserid();
            }
            // The query carries the school, user and role ids plus json=1; the school id is read
            // from SCHOOLID under the key schooldid.
            String url = (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.learning-portal.example/") +
                    "/dynamicRoles/get_user_actions/?" +
                    (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN") +
                    "&school_id=" + schoolId.getSessionByKey("schooldid") + "&user_id=" + userId + "&role_id=" + userRole + "&json=1";

            StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    parseRes(response);
                }

                private void parseRes(String response) {
                    Log.e("RESponse ", response);
                    try {
                        // Expects an object whose vcrs member holds a deny array of objects that
                        // each have a name. Any missing member throws before the pager is touched.
                        JSONObject object = new JSONObject(response);
                        JSONObject vcrs = object.getJSONObject("vcrs");
                        JSONArray array = vcrs.getJSONArray("deny");
                        boolean removeOld = false, launchRe = false;
                        if (array.length() != 0) {
                            // Every matching name counts, so both tabs go when both are denied.
                            for (int i = 0; i < array.length(); i++) {
                                String permession = array.getJSONObject(i).getString("name");
                                // Old, view_recording and webex_get_recoding, in any letter case,
                                // remove the old page; launch removes the upcoming page; other
                                // names change nothing. Example: deny
                                // [{name:"LAUNCH"},{name:"foo"}] gives launchRe true and removeOld
                                // false.
                                if (permession.equalsIgnoreCase("old") ||
                                        permession.equalsIgnoreCase("view_recording") ||
                                        permession.equalsIgnoreCase("webex_get_recoding")) {
                                    removeOld = true;
                                } else if (permession.equalsIgnoreCase("launch")) {
                                    launchRe = true;
                                }
                            }
                            if (removeOld || launchRe) {
                                // Index 1 is the old VCR page and index 0 the upcoming one,
                                // following the addFragment order in setupViewPager. The pager
                                // takes a new adapter of the pages not denied, and the tabs
                                // follow it.
                                ViewPagerAdapter shown = (ViewPagerAdapter) viewPager.getAdapter(), allowed = new ViewPagerAdapter(getFragmentManager());
                                for (int i = 0; i < shown.getCount(); i++) {
                                    // With launchRe true and removeOld false, index 0 is skipped
                                    // and index 1 kept, so the new adapter holds only the old page
                                    // under its original title. Kept pages are the same fragment
                                    // instances the old adapter held.
                                    if (!(i == 1 && removeOld) && !(i == 0 && launchRe)) {
                                        allowed.addFragment(shown.getItem(i), shown.getPageTitle(i).toString());
                                    }
                                }
                                viewPager.setAdapter(allowed);
                            }
                        }
                    } catch (Exception ex) {

                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Authtoken", auth.getSessionByKey("auth"));
                    params.put("Cllang", lang);
                    params.put("School-Token", sId.getSessionByKey("schoolId"));
                    return params;
                }
            };

            AppController.getInstance().addToRequestQueue(stringRequest);
        } else {
            Toast.makeText(activity, getString(R.string.con), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume brings the pager back to the first page.
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onPause() {
        //save state scroll
        state = viewPager.onSaveInstanceState();
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated runs after onCreateView returns, so the pager gets a fresh two-page
        // adapter again before any saved scroll state is restored.
        initThePageer();
        // state stays null until onPause sets it, so the restore only applies when this fragment
        // instance outlives its view.
        if (state != null) {
            viewPager.onRestoreInstanceState(state);
        }

    }

    private void setupViewPager(ViewPager viewPager) {
        try {
            ViewPagerAdapter adapter = new ViewPagerAdapter(getFragmentManager());
            // This order fixes the indexes that managePervilges relies on: the upcoming page is at
            // 0 and the old page at 1.
            adapter.addFragment(new UpComingVCR(), activity.getResources().getString(R.string.up_coming_vcr));
            adapter.addFragment(new OldVcr(), activity.getResources().getString(R.string.old_vcr));
            viewPager.setAdapter(adapter);
            // Swipes update the selected tab through this listener.
            viewPager.addOnPageChangeListener(
                    new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            onTabSelectedListener(viewPager);
        } catch (Exception e) {

        }
    }

    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * addFragment is the only writer of both lists, so they stay the same length and position
         * i maps to one page and its title.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance that was added, not a new one; a position past the end throws
            // IndexOutOfBoundsException.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are returned as stored, so tabs show the strings passed to addFragment.
            return mFragmentTitleList.get(position);
        }
    }

}
