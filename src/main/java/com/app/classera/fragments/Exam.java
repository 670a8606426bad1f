/*
 * Shows a user's exams as tabs: one tab for all exams, then one tab per course read from the local
 * database. When the view is created, the fragment records the current screen, takes over the back
 * key and loads data. Online, it clears cached exam rows and runs ExamAsync, then rebuilds the
 * pager when the result is DONE. Offline, it builds the pager straight from the cached course
 * rows. onAttach must run first because every step uses the MainActivity it stores, and declare
 * must run before the load because it opens the database and reads the logged-in user.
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

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.classera.MainActivity;
import com.app.classera.R;
import com.app.classera.SplashScreen;
import com.app.classera.adapting.ViewPagerAdapter;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.Exams;
import com.app.classera.database.oop.User;
import com.app.classera.serverside.connection.connectivity.Connection;
import com.app.classera.serverside.requests.ExamAsync;
import com.app.classera.util.AppController;
import com.app.classera.util.SessionManager;
import com.app.classera.util.ShowToastMessage;
import com.google.android.material.tabs.TabLayout;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.ArrayList;

public class Exam extends Fragment {


    @Bind(R.id.tabst)
    TabLayout tabLayout;
    @Bind(R.id.viewpagert)
    ViewPager viewPager;
    /**
     * Set in onAttach and read by nearly every method, so it is null until the fragment is
     * attached.
     */
    public MainActivity activity;
    private View examView;
    private DBHelper DB;
    /**
     * Holds the cached "allcourses" rows, and each tab after the first is built from one of them.
     */
    private ArrayList<Exams> examArrayList;
    private ExamAsync examAsync;    boolean testCase;
    private ArrayList<User> user;
    private SessionManager mainURLAndAccessToken;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        examView = inflater.inflate(R.layout.fragment_exam, container, false);
        ButterKnife.bind(this, examView);
        mainURLAndAccessToken = new SessionManager(activity,"URLANDACCESS");
        // Installs a new, empty cookie manager as the process-wide default each time the view is
        // created, so cookies held by the earlier default are no longer used.
        CookieHandler.setDefault(new CookieManager());
        // Must come before getExammData, which reads the DB and user fields set here.
        declare();
        AppController.getInstance().trackScreenView("Exam Fragment");
        setWhereIamNow();
        BackButtonPressed();
        // Offline with cached rows, this builds the pager inside onCreateView, and onViewCreated
        // then builds it once more.
        getExammData();
        return examView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity is not a MainActivity.
        this.activity=(MainActivity) activity;
        setHasOptionsMenu(true);
    }


    /**
     * Makes the root view focusable and listens for keys, so the back key swaps in NewHomeFragment
     * instead of the default back handling.
     */
    public void BackButtonPressed(){
        examView.setFocusableInTouchMode(true);
        examView.requestFocus();
        examView.setOnKeyListener( new View.OnKeyListener(){
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event ){
                if( keyCode == KeyEvent.KEYCODE_BACK ){
                    // Key-up and any other non-down event is consumed without action, so the swap
                    // happens once per press, on key down.
                    if (event.getAction() != KeyEvent.ACTION_DOWN) return true;
                    getFragmentManager().beginTransaction().replace(R.id.content, new NewHomeFragment()).commit();
                    return true;
                }else{
                    // Every other key is left to default handling.
                    return false;
                }
            }
        } );
    }

    /**
     * Empties the "whereiamnow" session and stores the pair f/exam in it, so it holds only the
     * entry for this screen.
     */
    private void setWhereIamNow(){
        SessionManager sessionManager = new SessionManager(activity, "whereiamnow");
        sessionManager.deleteSession();
        sessionManager.createSession("f","exam");
    }



    private void declare(){
        activity.getSupportActionBar().setIcon(R.drawable.exams_nav);
        activity.getSupportActionBar().setElevation(0);
        activity.setTitle(activity.getResources().getString(R.string.exa));
        DB=new DBHelper(activity);
        // Later code reads only the first entry of this list, for the user and semester ids.
        user=DB.getUserLogined();
    }

    /**
     * Pager state from the last onPause. It is null until the first pause and lives on the
     * fragment, so it outlasts a rebuilt view.
     */
    Parcelable state;
    @Override
    public void onPause() {
        state = viewPager.onSaveInstanceState();
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
           // Builds tabs from whatever exam rows the database holds at this moment; when the
           // online load finishes, onFinish builds them again from the fresh rows.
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
        }catch (Exception e){
            // If building the pager throws, the whole data load is started again.
            getExammData();
        }
        // Applies the saved state to the adapter that was just set, bringing back the pager's
        // earlier position.
        if (state != null) {
            viewPager.onRestoreInstanceState(state);
        }
    }

    private void getExammData() {
        new Connection(activity);
        if (Connection.isOnline()){
            // The "showall" and "allcourses" rows are removed before the request, so the tabs show
            // only what this load returns.
            DB.deleteExams("type='showall' OR type='allcourses'");
            SessionManager sessionManager = new SessionManager(activity, "ParentView");
            // In parent view, exams are fetched for the child id kept in the "ChildState" session;
            // otherwise for the logged-in user. Both cases use the user's semester.
            if(sessionManager.isParentView()){
                examAsync = new ExamAsync(activity, new SessionManager(activity,"ChildState").childId(), user.get(0).getSemId(),"showdialog", "showall", "", "1");
            }else {
                examAsync = new ExamAsync(activity, user.get(0).getUserid(), user.get(0).getSemId(),"showdialog", "showall", "", "1");
            }
            examAsync.asyncDone(new ExamAsync.asyncDoneLoading() {
                @Override
                public void onFinish(final String result) {
                    Log.e("S sho ",result);
                    // Trims and ignores case, so " done\n" counts as DONE, while "logout" below
                    // must match exactly.
                    if (result.trim().equalsIgnoreCase("DONE")){
                        testCase=true;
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
                    }else if(result.equals("logout")){
                        try {
                            // Wipes local data and starts SplashScreen as the only activity of a
                            // fresh task, so back cannot return here. Any exception on this path
                            // is swallowed.
                            DB.deleteAllData();
                            Intent intent = new Intent(activity, SplashScreen.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            new ShowToastMessage(activity, "Please provide a valid OAuth token");
                            ShowToastMessage.showToast();
                        }catch (Exception e){}
                    }else{
                        // Any other result is an error message (the server's, or the parser's "ERROR" or
                        // "ERROR Try Again Please!"), shown once to the user.
                        new ShowToastMessage(activity, result);
                        ShowToastMessage.showToast();
                    }
                }
            });
            // On SERIAL_EXECUTOR this runs only after AsyncTasks queued there earlier, one at a
            // time.
            examAsync.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        }else {
            // Offline, only the cached per-course rows decide whether there is anything to show.
            examArrayList = DB.getExamsData("WHERE type='allcourses'");
            // With an empty cache, only the connection message is shown and no tabs are built.
            if (examArrayList.size() != 0) {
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
                // The offline notice is the two strings joined by one space.
                new ShowToastMessage(activity, getResources().getString(R.string.urwoff) + " " + getResources().getString(R.string.con));
                ShowToastMessage.showToast();
            } else {
                new ShowToastMessage(activity, getString(R.string.con));
                ShowToastMessage.showToast();
            }
        }
    }

    private void setupViewPager(ViewPager viewPager) {
        // A list that comes after the user has left this screen builds no pages.
        if (!isAdded()) return;
        // The child fragment manager makes the tab fragments belong to this fragment, not to the
        // activity.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        String sall = activity.getString(R.string.sall);
        // The first tab is always present, even when no course rows exist.
        adapter.addFragment(ExamTabFragment.newInstance("showallexam"), sall);

        // Rows are reread on every call, so the tabs follow the current cache.
        examArrayList = DB.getExamsData("WHERE type='allcourses'");
        for (int pos = 0; pos < examArrayList.size(); pos++) {
            // For rows with course ids 7 and 9 this gives three tabs, keyed showallexam,
            // examsbycourse7 and examsbycourse9, titled with the sall string and the two course
            // titles.
            adapter.addFragment(ExamTabFragment.newInstance("examsbycourse"+ examArrayList.get(pos).getCourseId()), examArrayList.get(pos).getCourseTitle());
        }
        // A new adapter replaces every page built by any earlier call.
        viewPager.setAdapter(adapter);
    }

}
