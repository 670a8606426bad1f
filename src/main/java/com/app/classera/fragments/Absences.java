/*
 * Shows absences as a two-page pager, course then daily, with a tab per page, then asks the server
 * which actions the current role may use and rebuilds the pager without any absence page the reply
 * denies. onCreateView binds the views, reads the role id from the session, hooks the back key and
 * builds the pager before the permission request starts, so the reply always finds an adapter to
 * filter. Volley delivers that reply later on the main thread, where it swaps the pager's adapter.
 * The pager state is kept in a field on pause and put back when this same instance creates its
 * view again.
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

/**
 * Shows course and daily absences as two tabs, then removes a tab and its page when the server's
 * role actions deny that absence type.
 */
public class Absences extends Fragment {
    /**
     * Filled by the generated binder from the inflated layout, so it is null until
     * ButterKnife.bind has run.
     */
    @Bind(R.id.tabs)
    TabLayout tabLayout;
    @Bind(R.id.viewpager)
    ViewPager viewPager;

    @Bind(R.id.aapbar)
    AppBarLayout mAppBarLayout;
    /**
     * Set in onAttach; every session, database helper and toast here is built from it, so it must
     * be set before onCreateView.
     */
    MainActivity activity;
    private SessionManager mainURLAndAccessToken, otherUsers;
    /**
     * Read in declare() from the OTHERUSERS session; the back-key handler compares it as text.
     */
    String roleId ;
    private View absencesView;
    /**
     * Saved in onPause and read back in onViewCreated; it is null on a fresh instance, so nothing
     * is restored then.
     */
    Parcelable state;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order below matters: views are bound before use, declare() sets roleId before the
        // back-key listener can read it, and the pager is built before managePervilges() can
        // remove pages from it.
        absencesView = inflater.inflate(R.layout.fragment_absences, container, false);
        ButterKnife.bind(this, absencesView);
        // Holds the base url and the access query text used to build the permission request.
        mainURLAndAccessToken = new SessionManager(activity, "URLANDACCESS");

        // Installs a new process-wide cookie handler each time the view is built, so cookies kept
        // by an earlier handler are no longer used by java.net connections.
        CookieHandler.setDefault(new CookieManager());
        declare();
        AppController.getInstance().trackScreenView("Mailbox Fragment");
        setWhereIamNow();
        BackButtonPressed();
        initThePageer();

        managePervilges();
        return absencesView;
    }

    /**
     * Returns true only when the ParentView session's ParentId equals "3"; managePervilges uses it
     * to choose whose id to send.
     */
    public boolean isParentView() {
        SessionManager parentView = new SessionManager(activity, "ParentView");
        String parent = parentView.getSessionByKey("ParentId");
        if (parent.equals("3"))
            return true;
        return false;
    }

    private void managePervilges() {
        DBHelper dbHelper = new DBHelper(activity);
        ArrayList<User> users = dbHelper.getUserLogined();
        SessionManager PARENT = new SessionManager(activity, "Father");

        SessionManager userid = new SessionManager(activity, "SID");
        SessionManager user = new SessionManager(activity, "OTHERUSERS");
        SessionManager newSessionManager = new SessionManager(activity, "Auth");
        // Read from the same OTHERUSERS key as roleId in declare(), so both hold the same role.
        String roleid = user.getSessionByKey("users");
        SessionManager schoolId = new SessionManager(activity, "SCHOOLID");

        new Connection(activity);
        if (Connection.isOnline()) {

            // In parent view the stored fId is sent; otherwise the first logged-in user row is
            // used, so that list must not be empty here.
            String id = "";
            if (isParentView())
                id = PARENT.getSessionByKey("fId");
            else
                id = users.get(0).getUserid();

            String url = "";
            if (CustomParam.school == CustomParam.SCHOOL.CLASSERA) {
                // The acc value is pasted in as raw query text right after '?', so it must already
                // be in name=value form.
                url = mainURLAndAccessToken.getSessionByKey("url") + "/dynamicRoles/get_user_actions/?" + mainURLAndAccessToken.getSessionByKey("acc") + "&school_id=" + schoolId.getSessionByKey("schooldid") +
                        "&user_id=" + id +
                        "&role_id=" + roleid +
                        "&json=1";
            } else {
                // Any other school setting uses a fixed host and token, with only the school, user
                // and role taken from the session.
                url = "https://api.school-portal.example/" + "/dynamicRoles/get_user_actions/?" + "access_token=YOUR_ACCESS_TOKEN" + "&school_id=" + schoolId.getSessionByKey("schooldid") +
                        "&user_id=" + id +
                        "&role_id=" + roleid +
                        "&json=1";
            }
            // Log only the endpoint, the query carries the access token
            Log.e("LIO ", url.substring(0, url.indexOf('?')));

            StringRequest str = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    parseRes(response);
                }

                private void parseRes(String responseData) {

                    // The whole reply is logged; only the absences.deny array is read from it.
                    Log.e("RESponse ", responseData);
                    // A missing key, a non-JSON reply or any other failure while filtering is
                    // caught and ignored, so both pages stay.
                    try {
                        JSONObject jsonObject = new JSONObject(responseData);
                        jsonObject = jsonObject.getJSONObject("absences");
                        JSONArray jsonArray = jsonObject.getJSONArray("deny");
                        // An empty deny list leaves the original two-page adapter in place.
                        if (jsonArray.length() != 0) {
                            boolean dailyAbsences = false, courseAbsence = false;
                            // Every denied absence type found is taken into account
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                String name = object.getString("name");
                                // Names match regardless of case; other names are ignored, and a
                                // repeated name just sets the same flag again.
                                if (name.equalsIgnoreCase("course_absence")) {
                                    courseAbsence = true;
                                } else if (name.equalsIgnoreCase("daily_absences")) {
                                    dailyAbsences = true;
                                }
                            }

                            // The pages start as [course, daily]. The pager takes a new adapter of
                            // the pages not denied, and the tabs follow it: denying course leaves
                            // [daily]; denying daily leaves [course]; denying both leaves none.
                            if (courseAbsence || dailyAbsences) {
                                // The page fragments and titles are reused from the current
                                // adapter; only the adapter that holds them is new.
                                ViewPagerAdapter shown = (ViewPagerAdapter) viewPager.getAdapter(), allowed = new ViewPagerAdapter(getChildFragmentManager());
                                // Indexes 0 and 1 are positions in the current adapter, so this
                                // check counts on it still being the course-then-daily one that
                                // setupViewPager built.
                                for (int i = 0; i < shown.getCount(); i++)
                                    if (!(i == 0 && courseAbsence) && !(i == 1 && dailyAbsences))
                                        allowed.addFragment(shown.getItem(i), shown.getPageTitle(i).toString());
                                viewPager.setAdapter(allowed);
                            }

                        }
                    } catch (Exception e) {

                    }
                }
            }, new Response.ErrorListener() {
                // A failed request changes nothing, so both pages stay visible.
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            }) {
                // Volley asks for headers when it sends the request, so the session values are
                // read at that time, not when the request is built.
                @Override
                public Map<String, String> getHeaders() {
                    HashMap<String, String> headers = new HashMap<String, String>();

                    headers.put("Authtoken", newSessionManager.getSessionByKey("auth"));
                    headers.put("School-Token", userid.getSessionByKey("schoolId"));

                    return headers;
                }
            };
            // Only queues the request; the pager is changed later, when the reply arrives.
            AppController.getInstance().addToRequestQueue(str);
        } else
            Toast.makeText(activity, getString(R.string.con), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host is not a MainActivity.
        this.activity = (MainActivity) activity;
        setHasOptionsMenu(true);
    }

    public static Absences newInstance(String name) {
        Absences fragment = new Absences();
        Bundle b = new Bundle();
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Needs the bound views, so it can only run after ButterKnife.bind.
     */
    public void initThePageer() {
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setOnTabSelectedListener(
                onTabSelectedListener(viewPager));
    }


    private TabLayout.OnTabSelectedListener onTabSelectedListener(final ViewPager viewPager) {
        return new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Keeps the pager on the page whose tab was picked; swipes move the tab through
                // the listener added in setupViewPager.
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

    public void BackButtonPressed() {
        // The root view must hold focus to receive key events, which is why it is made focusable
        // in touch mode and asks for focus.
        absencesView.setFocusableInTouchMode(true);
        absencesView.requestFocus();
        absencesView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // The back key's release and other actions are consumed too, so one press
                    // swaps the fragment only once, on its down event.
                    if (event.getAction() != KeyEvent.ACTION_DOWN) return true;
                    // Role ids "6" and "3" go back to the home fragment; any other role goes to
                    // the users card.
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
        SessionManager isWhereIam = new SessionManager(activity, "whereiamnow");
        // Deleting first drops any keys left from an earlier screen, leaving only the single
        // marker written next.
        isWhereIam.deleteSession();
        isWhereIam.createSession("f", "maailbox");
    }


    private void declare() {
        // Uses the activity's support action bar and the bound app bar, so both must exist before
        // this runs.
        activity.getSupportActionBar().setIcon(R.drawable.abss);
        // setElevation exists only from API 21, hence the version check; older devices keep the
        // default shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mAppBarLayout.setElevation(0.0f);
        }
        activity.setTitle(activity.getResources().getString(R.string.absens));
        otherUsers = new SessionManager(activity,"OTHERUSERS");
         roleId = otherUsers.getSessionByKey("users");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume shows the first page.
        viewPager.setCurrentItem(0);
    }
    @Override
    public void onPause() {
        // Taken before super.onPause so the pager's current state is kept while the fragment
        // instance lives.
        state = viewPager.onSaveInstanceState();
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Rebuilds the pager with the original two pages, then applies any saved state over it.
        initThePageer();
        if (state != null)
            viewPager.onRestoreInstanceState(state);
    }

    private void setupViewPager(ViewPager viewPager) {
        try {
            // The page order fixes the page indexes that managePervilges() removes: 0 is course and
            // 1 is daily.
            ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
            adapter.addFragment(new CoursesAbsences(), activity.getResources().getString(R.string.cabs));
            adapter.addFragment(new DialyAbsences(), activity.getResources().getString(R.string.dabsen));
            viewPager.setAdapter(adapter);
            // Swiping pages moves the selected tab to match.
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            onTabSelectedListener(viewPager);
        } catch (Exception e) {

        }
    }


    /**
     * Pages and titles sit in two parallel lists that addFragment keeps the same length, so a
     * position indexes both; child fragment managers make the pages children of this fragment.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Hands back the stored instance rather than a new one, which is what lets parseRes
            // move pages into a new adapter.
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
            return mFragmentTitleList.get(position);
        }
    }

}
