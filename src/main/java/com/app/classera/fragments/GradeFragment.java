/*
 * Shows grades as one tab per course. onCreateView binds the tab and pager views, sets a
 * process-wide CookieManager, loads the logged-in user in declare, records the page in the
 * whereiamnow session, installs a back-key handler and calls getGradesData. That method clears
 * stored grades and runs GradesAsync for the child or the user. On "DONE", init builds the pager
 * from courses read back through DBHelper; on "logout", all data is deleted and SplashScreen
 * starts in a fresh task.
 */
package com.app.classera.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.classera.MainActivity;
import com.app.classera.R;
import com.app.classera.SplashScreen;
import com.app.classera.adapting.ViewPagerAdapter;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.GradeCourses;
import com.app.classera.database.oop.User;
import com.app.classera.serverside.connection.connectivity.Connection;
import com.app.classera.serverside.requests.GradesAsync;
import com.app.classera.util.AppController;
import com.app.classera.util.SessionManager;
import com.app.classera.util.ShowToastMessage;
import com.google.android.material.tabs.TabLayout;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.ArrayList;

public class GradeFragment extends Fragment {


    /**
     * Set in onAttach. declare, getGradesData and the callbacks all need it, so none of them may
     * run before attachment.
     */
    public MainActivity activity;
    private View gradeView;
    @Bind(R.id.tabg)
    TabLayout tabLayout;
    @Bind(R.id.viewpagerg)
    ViewPager viewPager;
    private DBHelper DB;
    private ArrayList<GradeCourses> gradeTabs;
    private ArrayList<User> user;

    private GradesAsync async;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.gradeView = inflater.inflate(R.layout.fragment_grade, container, false);
        ButterKnife.bind(GradeFragment.this, gradeView);

            /*Set Cookie*/
        CookieHandler.setDefault(new CookieManager());
        declare();
        // Track Page
        AppController.getInstance().trackScreenView("Grade Fragment");

        setWhereIamNow();
        backButtonPressed();
        getGradesData();
        return gradeView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (MainActivity) activity;
        setHasOptionsMenu(true);

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        menu.clear();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    private void getGradesData(){
        // An async that exists and is not FINISHED means a fetch is still running, so no second
        // one starts.
        if (async != null && async.getStatus() != AsyncTask.Status.FINISHED) {
            return;
        }
        Connection connection = new Connection(activity);
        if (connection.isOnline()) {
            // Stored grades are deleted before the new fetch starts; init later reads courses back
            // from DBHelper.
            DB.deleteGrades();
            SessionManager sessionManager = new SessionManager(activity, "ParentView");
            if (sessionManager.isParentView()) {
                SessionManager childState = new SessionManager(activity, "ChildState");
                String childids=childState.childId();
                // Both branches pass the semester id of the first logged-in user; only the student
                // id differs.
                async = new GradesAsync(activity,childids, user.get(0).getSemId());
            } else{
                async = new GradesAsync(activity,user.get(0).getUserid(), user.get(0).getSemId());
            }
            async.asyncDone(new GradesAsync.asyncDoneLoading() {
                @Override
                public void onFinish(String outPut) {
                    // Any output other than "DONE" or "logout" is ignored, which leaves the pager
                    // unset.
                    if (outPut.equals("DONE")) {
                        init();
                    } else if (outPut.equals("logout")) {
                        try {
                            DB.deleteAllData();
                            // NEW_TASK together with CLEAR_TASK drops the existing activity stack,
                            // so SplashScreen starts alone. The catch repeats the cleanup through
                            // the fragment's own startActivity.
                            activity.startActivity(new Intent(activity, SplashScreen.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            new ShowToastMessage(activity, "Please provide a valid OAuth token");
                            ShowToastMessage.showToast();
                        } catch (Exception e) {
                            DB.deleteAllData();
                            startActivity(new Intent(activity, SplashScreen.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        }
                    }
                }
            });
            // The thread pool executor lets this task run alongside other AsyncTasks instead of
            // waiting on the serial executor.
            async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new ShowToastMessage(activity, getResources().getString(R.string.con));
            ShowToastMessage.showToast();
        }

    }

    /**
     * onResume also follows onCreateView on the first display, so getGradesData() is called from
     * both places; a fetch still in progress is not started again.
     */
    @Override
    public void onResume() {
        super.onResume();
        getGradesData();
        getActivity().invalidateOptionsMenu();
    }

    private void init() {
        try {

            // Runs only after GradesAsync reports DONE, so courses are read from DBHelper once the
            // fetch has finished.
            setupViewPager(viewPager);
            tabLayout.setupWithViewPager(viewPager);

            // Selecting a tab moves the pager to the same position. The positions match because
            // setupWithViewPager created the tabs from the adapter's pages.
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
        } catch (Exception av) {
        }

    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getFragmentManager());

        // Each course yields a tab titled with the course name, and its fragment gets the key
        // "gradecourseid" plus the course id. For example, id 17 gives "gradecourseid17", which
        // GradeTabFragment strips back to "17".
        gradeTabs = DB.getGradesCourses();
        for (int i = 0; i < gradeTabs.size(); i++) {
            GradeTabFragment gradeTab = new GradeTabFragment();
            String gradeTabid="gradecourseid"+gradeTabs.get(i).getId();
            adapter.addFragment(GradeTabFragment.newInstance(gradeTabid), gradeTabs.get(i).getCoursename());
        }
        viewPager.setAdapter(adapter);

    }

    private void declare() {
        DB = new DBHelper(activity);
        user = DB.getUserLogined();
        activity.setTitle(activity.getResources().getString(R.string.gra));
        // Replaces the action bar icon with a transparent system drawable.
        activity.getSupportActionBar().setIcon(android.R.drawable.screen_background_light_transparent);
    }

    /* Start Back Press */

    private void setWhereIamNow() {
        final SessionManager pageSession = new SessionManager(activity, "whereiamnow");
        // The session is cleared before f=grades is written, which records this screen as the
        // current page.
        pageSession.deleteSession();
        pageSession.createSession("f", "grades");
    }

    public void backButtonPressed() {
        gradeView.setFocusableInTouchMode(true);
        gradeView.requestFocus();
        gradeView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Only key-down performs the replace. Returning true for key-up consumes that
                    // event too, so one press causes one transaction.
                    if (event.getAction() != KeyEvent.ACTION_DOWN) return true;
                    getFragmentManager().beginTransaction().replace(R.id.content, new NewHomeFragment()).commit();
                    return true;
                } else {
                    return false;
                }
            }
        });

    }

    /* End Back Press */

}
