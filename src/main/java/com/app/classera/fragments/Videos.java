/*
 * Shows video lectures as tabs over a pager, with one tab for all videos and one tab per cached
 * course. On creation the fragment records itself as the current screen, hooks the back key and
 * calls getVideosData. When online, getVideosData clears cached rows, fetches anew and rebuilds
 * the tabs once the request reports DONE; when offline, it builds them straight from the local
 * database. onViewCreated also builds the tabs from whatever is cached, and initTheCount puts the
 * count of new videos on the first tab. The pager position is saved in onPause and restored when
 * the view is rebuilt.
 */
package com.app.classera.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.app.classera.serverside.requests.VideosAsync;
import com.app.classera.util.AppController;
import com.app.classera.util.SessionManager;
import com.app.classera.util.ShowToastMessage;
import com.google.android.material.tabs.TabLayout;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.ArrayList;

public class Videos extends Fragment {
    @Bind(R.id.tabsv)
    TabLayout tabLayout;

    @Bind(R.id.viewpagerv)
    ViewPager viewPager;

    /**
     * Rows for the logged-in user. getVideosData reads index 0 for the ids and the semester, so at
     * least one row must exist.
     */
    private ArrayList<User> user;
    private View videoView;

    private DBHelper DB;
    public MainActivity activity;

    private ArrayList<com.app.classera.database.oop.Videos> videoArrayList;
    private VideosAsync videosAsync;
    /**
     * Rows of type 'new', whose first row's count labels the first tab. It is filled at the end of
     * onCreateView, before onViewCreated reads it.
     */
    private ArrayList<com.app.classera.database.oop.Videos> videosNEW;

    /**
     * Pager state saved in onPause. It lives in the instance, so it is restored only when the same
     * fragment rebuilds its view.
     */
    Parcelable state;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        videoView = inflater.inflate(R.layout.fragment_videos, container, false);
        ButterKnife.bind(this, videoView);
        // Installs a fresh in-memory cookie store as the process-wide default before this screen
        // starts its request.
        CookieHandler.setDefault(new CookieManager());
        // declare needs activity, which onAttach sets before this runs. It must also precede
        // getVideosData, which uses DB and user.
        declare();

        //tracking screen
        AppController.getInstance().trackScreenView("Video Lecture Fragment");
        setWhereIamNow();
        BackButtonPressed();
        getVideosData();
        videosNEW = DB.getVideos("WHERE type='new'");
        return videoView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException unless the host is a MainActivity, and declare and
        // the requests rely on this field.
        this.activity = (MainActivity) activity;
    }


    public void BackButtonPressed() {
        // The root view must be focusable and focused to receive key events at all, or the
        // listener below never fires.
        videoView.setFocusableInTouchMode(true);
        videoView.requestFocus();
        videoView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Both the down and up events of back are consumed so the activity never
                    // handles them. Only the down event swaps in the home fragment, so one press
                    // navigates once.
                    if (event.getAction() != KeyEvent.ACTION_DOWN) return true;
                    getFragmentManager().beginTransaction().replace(R.id.content, new NewHomeFragment()).commit();
                    return true;
                }
                return false;
            }
        });
    }
    private void setWhereIamNow() {
        // Deletes the 'whereiamnow' session and recreates it with f=videos, so this screen is
        // recorded as the current one.
        SessionManager manager = new SessionManager(activity, "whereiamnow");
        manager.deleteSession();
        manager.createSession("f", "videos");
    }

    private void declare() {
        activity.getSupportActionBar().setIcon(R.drawable.vv);
        activity.getSupportActionBar().setElevation(0);
        activity.setTitle(activity.getResources().getString(R.string.videoa));
        DB = new DBHelper(activity);

        user = DB.getUserLogined();
    }

    @Override
    public void onPause() {
        state = viewPager.onSaveInstanceState();
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            // Builds the tabs from cached rows first, so they can appear before any request
            // finishes.
            setupViewPager(viewPager);

            videoArrayList = DB.getAllVideos("WHERE type='vcourses'");
            tabLayout.setupWithViewPager(viewPager);
            // If there are no 'new' rows, get(0) throws, and the catch starts getVideosData again
            // instead of labelling the tab.
            initTheCount(videosNEW.get(0).getCountnew());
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
        }catch (Exception e){
            getVideosData();
        }


        // Restored after the adapter is set so the saved page index applies to the new pages. It
        // is null on the first showing.
        if (state != null)
            viewPager.onRestoreInstanceState(state);


    }

    private void getVideosData() {
        {

            Connection connection = new Connection(activity);
            if (connection.isOnline()) {
                // Clears the 'all' and 'vcourses' rows before fetching, so the rebuilt tabs
                // reflect only the new response; 'new' rows stay.
                DB.deleteVideos("type='all' OR type='vcourses'");
                SessionManager manager = new SessionManager(activity, "ParentView");
                // In parent view the request uses the selected child's id from the ChildState
                // session instead of the user's own id. The semester still comes from the
                // logged-in user.
                if (manager.isParentView()) {
                    SessionManager sessionManager = new SessionManager(activity, "ChildState");
                    videosAsync = new VideosAsync(activity, sessionManager.childId(), user.get(0).getSemId(), "showdialog", "showall", "", 1);
                } else {
                    videosAsync = new VideosAsync(activity, user.get(0).getUserid(), user.get(0).getSemId(), "showdialog", "showall", "", 1);
                }

                videosAsync.asyncDone(new VideosAsync.asyncDoneLoading() {
                    @Override
                    public void onFinish(String s) {
                        if (s.equals("DONE")) {
                            setupViewPager(viewPager);

                            videoArrayList = DB.getAllVideos("WHERE type='vcourses'");
                            tabLayout.setupWithViewPager(viewPager);
                            try {
                                // A missing 'new' row falls back to a count of "0", which hides
                                // the badge.
                                initTheCount(videosNEW.get(0).getCountnew());

                            }catch (Exception e){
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

                        } else if (s.equals("logout")) {
                            // A 'logout' result wipes all local data and restarts at the splash
                            // screen in a cleared new task, so back cannot return here.
                            DB.deleteAllData();
                            activity.startActivity(new Intent(activity, SplashScreen.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            new ShowToastMessage(activity, "Please provide a valid OAuth token");
                            ShowToastMessage.showToast();


                        }
                    }
                });

                // Runs on the shared thread pool rather than the serial AsyncTask executor.
                videosAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                videoArrayList = DB.getAllVideos("WHERE type='vcourses'");
                // With cached courses, the tabs come from the cache and the toast adds the offline
                // notice. With none, only the connection message shows and the pager is left
                // unchanged.
                if (videoArrayList.size() != 0) {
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
    }

    /**
     * Gives tab 0 a custom view that keeps its title and shows s as a badge. For example, s "3"
     * shows 3, while "0" in any letter case makes the badge invisible but keeps its space.
     */
    private void initTheCount(String s) {
        Log.e("COUN ",s);
        TabLayout.Tab tab=tabLayout.getTabAt(0);
        LayoutInflater li = LayoutInflater.from(activity);
        RelativeLayout custom_view = (RelativeLayout) li.inflate(R.layout.tab_layout, tabLayout, false);
        TextView custom_title = (TextView) custom_view.findViewById(R.id.tab_title);
        TextView custom_count = (TextView) custom_view.findViewById(R.id.tabcount);
        custom_title.setText(tab.getText());
        if (s.equalsIgnoreCase("0")){
            custom_count.setVisibility(View.INVISIBLE);
        }else {
            custom_count.setText(s);
        }
        tab.setCustomView(custom_view);

    }

    /**
     * Adds the all-videos page first, then one page per 'vcourses' row keyed by course id. For
     * course ids 5 and 9 the pages are showallvideos, videobycourse5 and videobycourse9, and tab
     * positions match page indexes.
     */
    private void setupViewPager(ViewPager viewPage) {
        try {
            ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
            adapter.addFragment(new VideosTabFragment().newInstance("showallvideos"), activity.getString(R.string.sall));
            videoArrayList = DB.getAllVideos("WHERE type='vcourses'");
            for (int i = 0; i < videoArrayList.size(); i++) {
                adapter.addFragment(new VideosTabFragment().newInstance("videobycourse" + videoArrayList.get(i).getCourseid()), videoArrayList.get(i).getCoursetitle());
            }


            // If anything above throws, the exception is swallowed and the pager keeps its
            // previous adapter.
            viewPage.setAdapter(adapter);
        } catch (Exception e) {


        }
    }
}
