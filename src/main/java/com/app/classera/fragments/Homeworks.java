/*
 * Shows homework in tabs: an "all" tab first, then one tab for each course row stored locally
 * under type hcourses. When online, it clears the cached rows and starts a HomeworkAsync for
 * either the selected child or the logged-in user, then rebuilds the tabs once the request reports
 * DONE. A logout reply wipes the local data and restarts at the splash screen. When offline, the
 * tabs come from whatever course rows remain, and the pager's page is saved in onPause and
 * restored in onViewCreated.
 */
package com.app.classera.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.classera.MainActivity;
import com.app.classera.R;
import com.app.classera.SplashScreen;
import com.app.classera.adapting.ViewPagerAdapter;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.User;
import com.app.classera.serverside.connection.connectivity.Connection;
import com.app.classera.serverside.requests.HomeworkAsync;
import com.app.classera.util.AppController;
import com.app.classera.util.SessionManager;
import com.app.classera.util.ShowToastMessage;
import com.google.android.material.tabs.TabLayout;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.ArrayList;

/**
 * This is the homework fragment
 */

public class Homeworks extends Fragment {

    /**
     * Set in onAttach, which runs before onCreateView. declare, the session helpers and every
     * toast rely on it.
     */
    public MainActivity             activity;
    private View                    homeworkView;
    private ArrayList<User>         user;
    private HomeworkAsync           homeworkAsync;
    private ArrayList<com.app.classera.database.oop.Homeworks> homeworks;
    private DBHelper                DB;
    /**
     * Pager state captured in onPause and reapplied in onViewCreated when the view is built again.
     */
    Parcelable                      state;

    @Bind(R.id.tabsh)
    TabLayout tabLayout;

    @Bind(R.id.viewpagerh)
    ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        homeworkView = inflater.inflate(R.layout.fragment_homeworks, container, false);
        ButterKnife.bind(this, homeworkView);
        // Installs a new process-wide default cookie store each time the view is created,
        // replacing any earlier one.
        CookieHandler.setDefault(new CookieManager());
        // Must run before getHomeworkData, which needs DB and user.
        declare();
        setWhereIamNow();
        AppController.getInstance().trackScreenView("Homeworks Fragment");
        BackButtonPressed();
        getHomeworkData();
        return homeworkView;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        activity = (MainActivity) context;
        setHasOptionsMenu(true);
    }

    /**
     * The root view must hold focus for its key listener to see the back key. Only back is
     * consumed: the ACTION_DOWN event swaps in the home fragment, and other actions are swallowed
     * so the swap happens once per press.
     */
    public void BackButtonPressed(){
        homeworkView.setFocusableInTouchMode(true);
        homeworkView.requestFocus();
        homeworkView.setOnKeyListener( new View.OnKeyListener(){
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event ) {
                if( keyCode == KeyEvent.KEYCODE_BACK ) {
                    if (event.getAction() != KeyEvent.ACTION_DOWN) return true;
                    getFragmentManager().beginTransaction().replace(R.id.content, new NewHomeFragment()).commit();
                    return true;
                }
                return false;
            }
        } );
    }

    private void setWhereIamNow () {
        // Records homework as the current screen, deleting the previous entry first.
        SessionManager session = new SessionManager(activity, "whereiamnow");
        session.deleteSession();
        session.createSession("f", "homework");
    }

    private void declare(){
        activity.getSupportActionBar().setIcon(R.drawable.hh);
        activity.getSupportActionBar().setElevation(0);
        activity.setTitle(activity.getResources().getString(R.string.homea));
        DB = new DBHelper(activity);
        // getHomeworkData reads element 0, so at least one logged-in user must be stored.
        user = DB.getUserLogined();
    }

    private void getHomeworkData () {

        Connection connection = new Connection(activity);
        if (connection.isOnline()) {
            // Removes the cached "all" and course rows before the request is started.
            DB.deleteHomeworks("type='all' OR type='hcourses'");
            SessionManager sessionManager = new SessionManager(activity, "ParentView");
            if (sessionManager.isParentView()) {
                // In the parent view the request uses the child id from the ChildState session;
                // otherwise it uses the logged-in user's id. Both use the stored user's semester
                // id.
                homeworkAsync = new HomeworkAsync(activity, new SessionManager(activity, "ChildState").childId(), user.get(0).getSemId(), "showdialog", "showall", "", "1");
            } else {
                homeworkAsync = new HomeworkAsync(activity, user.get(0).getUserid(), user.get(0).getSemId(), "showdialog", "showall", "", "1");
            }
            homeworkAsync.asyncDone(new HomeworkAsync.asyncDoneLoading() {
                @Override
                public void onFinish(String response) {
                    // DONE builds the tabs from the database; any reply other than DONE or logout
                    // shows the no-homework toast.
                    if (response.equals("DONE")) {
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
                    } else if (response.equals("logout")) {
                        DB.deleteAllData();
                        // Clearing the task keeps back navigation from returning to this screen
                        // after the wipe.
                        activity.startActivity(new Intent(activity, SplashScreen.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        new ShowToastMessage(activity, "Please provide a valid OAuth token");
                        ShowToastMessage.showToast();
                    } else {
                        Toast.makeText(activity, activity.getString(R.string.nohomews), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Runs on the thread pool so it does not wait behind other AsyncTasks on the default
            // serial executor.
            homeworkAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            // Offline, the tabs depend on course rows left by an earlier online load. With rows
            // present, the toast says the data is offline; with none, it only reports the missing
            // connection.
            homeworks = DB.getAllHomeworksData("WHERE type='hcourses'");
            if (homeworks.size() != 0) {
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
                new ShowToastMessage(activity, getResources().getString(R.string.urwoff) + " " + getResources().getString(R.string.con));
                ShowToastMessage.showToast();
            } else {
                new ShowToastMessage(activity, getString(R.string.con));
                ShowToastMessage.showToast();
            }
        }
    }

    @Override
    public void onPause() {
        // Save ViewPager state @ onPause
        state = viewPager.onSaveInstanceState();
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Builds the tabs from the database as soon as the view exists, so cached courses show
        // before the async reply arrives; an exception during this setup starts the data load
        // again.
        try {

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

        } catch (Exception e) {
            getHomeworkData();
        }
        // Restored after the adapter is set, so the saved page index applies to the rebuilt tabs.
        if (state != null) {
            viewPager.onRestoreInstanceState(state);
        }
    }

    private void setupViewPager(ViewPager viewPager) {
        try {
            ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
            // The first tab always lists all homework, followed by one tab per hcourses row, keyed
            // by course id and titled with the course title; two stored courses give three tabs.
            adapter.addFragment(new TabFragment().newInstance("showallhomeworks"), activity.getString(R.string.sall));
            homeworks = DB.getAllHomeworksData("WHERE type='hcourses'");
            for (int i = 0; i < homeworks.size(); i++) {
                adapter.addFragment(new TabFragment().newInstance("homeworkssbycourse" + homeworks.get(i).getCourseId()), homeworks.get(i).getCourseTitle());
            }
            viewPager.setAdapter(adapter);
        } catch (Exception e) {

        }
    }
}
