/*
 * A fragment that shows one list of exams or homeworks chosen by the string argument stored under
 * KEY. It loads further pages from the server when the list is scrolled to its end, and opens a
 * search dialog from the options menu. onCreateView binds the views, declare reads the logged-in
 * user and cached exams and homeworks from DBHelper, loadData picks the first display by key, and
 * LoadMore installs the scroll listener. Each server call runs ExamAsync or HomeworkAsync. A DONE
 * reply replaces the adapter, a logout reply clears the database and restarts at SplashScreen, and
 * any other reply stops paging. noOfPages, loadingMore and lastFirstVisible are shared by these
 * callbacks and are reset when the view or the fragment goes away.
 */
package com.app.classera.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.classera.MainActivity;
import com.app.classera.R;
import com.app.classera.SplashScreen;
import com.app.classera.adapting.AllListAdapter;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.Exams;
import com.app.classera.database.oop.Homeworks;
import com.app.classera.database.oop.User;
import com.app.classera.search.EXAndAssigSearchResult;
import com.app.classera.serverside.connection.connectivity.Connection;
import com.app.classera.serverside.requests.ExamAsync;
import com.app.classera.serverside.requests.HomeworkAsync;
import com.app.classera.util.SessionManager;
import com.app.classera.util.ShowToastMessage;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TabFragment extends Fragment {

    /**
     * Set by TabFragment$$ViewBinder through ButterKnife.bind in onCreateView, and set to null by
     * its unbind.
     */
    @Bind(R.id.listt)
    ListView listOfItem;
    /**
     * Shown in large centered text in place of the list whenever there is nothing to display.
     */
    @Bind(R.id.nodatat)
    TextView noData;
    private View viewAllFragmentView;
    /**
     * Last page requested. Each scroll-end load pre-increments it, so the first load-more asks for
     * page 2. When the device is offline it is rolled back to i - 1, so the count matches the
     * pages actually requested.
     */
    private int noOfPages = 1;
    /**
     * Argument name under which newInstance stores the list key; loadData, LoadMore and the search
     * dialog all depend on the value read back from it.
     */
    private static final String KEY = "whicharraymustget";
    /**
     * The exact values showallexam and showallhomeworks select a whole list. Keys containing
     * examsbycourse or homeworkssbycourse carry a course id, which is what remains after that text
     * is removed; for example examsbycourse12 gives course id 12.
     */
    private String key;
    /**
     * Starts false and becomes true only when a server reply is neither DONE nor logout. While it
     * is true, scroll-end loads are skipped, so paging stays stopped until a DONE reply or a view
     * or detach reset clears it.
     */
    private boolean loadingMore = false;
    /**
     * First visible position saved when a load-more begins; loadLastItemAfterLoadMore scrolls back
     * to it once the new adapter is set.
     */
    private int lastFirstVisible = 0;
    private AllListAdapter adapter;
    /**
     * Rows for the logged-in user; only element 0 is read, for the user id and the semester id.
     */
    private ArrayList<User> userData;
    private MainActivity activity;
    /**
     * Cached exams of type showall; their count decides whether the whole-exam key shows a list or
     * the no-data text, both on the first load and on scroll-end.
     */
    private ArrayList<Exams> showAllExam;
    /**
     * Cached homeworks of type all, checked the same way for the whole-homework key.
     */
    private ArrayList<Homeworks> homeworks;
    /**
     * Holds the last search's text, pub and due values. It is replaced each time searchDialog
     * opens, and deleteSession is called on it in onDestroyView and onDetach.
     */
    private SessionManager searchSession;
    private DBHelper DB;
    private ExamAsync examAsync;
    private HomeworkAsync homeworkAsync;

    /**
     * Resets paging so that a recreated view starts again from page 1 at the top with loading
     * enabled. Any exception from deleteSession is ignored so that the reset above still holds.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        noOfPages = 1;
        lastFirstVisible = 0;
        loadingMore = false;
        try {
            searchSession.deleteSession();
        } catch (Exception e) {

        }
    }

    /**
     * Same reset as onDestroyView except for lastFirstVisible, which onDestroyView already zeroes
     * when the view is torn down.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        noOfPages = 1;
        loadingMore = false;
        try {
            searchSession.deleteSession();
        } catch (Exception e) {

        }
    }

    @Override
    public void onAttach(Activity activity) {
        // The cast ties this fragment to MainActivity; attaching it to any other activity throws
        // ClassCastException.
        this.activity = (MainActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        viewAllFragmentView = inflater
                .inflate(R.layout.fragment_tab, container, false);
        ButterKnife.bind(this, viewAllFragmentView);
        // Installs a new java.net CookieManager as the process-wide default each time the view is
        // created, replacing any handler set before.
        CookieHandler.setDefault(new CookieManager());
        // Must run before loadData and LoadMore, because both read the DB, userData, showAllExam
        // and homeworks that it fills.
        declare();
        loadData();
        LoadMore();
        return viewAllFragmentView;
    }

    /**
     * The by-course keys fetch the next page regardless of cached data, while the whole-list keys
     * fetch only when their cache is non-empty.
     */
    private void LoadMore() {
        listOfItem.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Load the next page once the list is scrolled to its end
                {
                    // The check runs only when scrolling stops at the end; with 20 items and no
                    // headers or footers, last visible position 19 >= 19 triggers it.
                    if (scrollState == SCROLL_STATE_IDLE)
                        if ((listOfItem.getLastVisiblePosition() - listOfItem
                                .getHeaderViewsCount())
                                - listOfItem.getFooterViewsCount() >= (listOfItem
                                .getCount() - 1)) {
                            // loadingMore is cleared on DONE and set on a failed reply, not when a
                            // request starts, so each idle stop at the end of the list triggers a
                            // request until a failure occurs.
                            if (!loadingMore) {
                                // Saved before the request so the list can return to this spot
                                // after its adapter is replaced.
                                lastFirstVisible = listOfItem.getFirstVisiblePosition();
                                if (getArguments() != null) {
                                    key = getArguments().getString(KEY);
                                    if (key.equals("showallexam")) {
                                        if (showAllExam.size() > 0) {
                                            // Pre-increment: with noOfPages at 1, the first
                                            // load-more requests page 2 and leaves noOfPages at 2.
                                            getExammData(++noOfPages, "loadmore");
                                        } else {
                                            // With an empty cache no request is made and noOfPages
                                            // does not advance.
                                            dontShowResult();
                                        }
                                    } else if (key.contains("examsbycourse")) {
                                        showResultByCourseName(key, ++noOfPages, "loadmore");
                                    }
                                    //homework
                                    else if (key.equals("showallhomeworks")) {
                                        if (homeworks.size() > 0) {
                                            getHomeworkData(++noOfPages, "loadmore");
                                        } else {
                                            dontShowResult();
                                        }
                                    } else if (key.contains("homeworkssbycourse")) {
                                        showHomeworkResultByCourseName(key,
                                                ++noOfPages,
                                                "loadmore");
                                    }
                                }
                            }
                        }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * Whole-list keys show cached data without a network call, or the no-data text when the cache
     * is empty. By-course keys request page 1 from the server with an empty mode, so a failed
     * reply there shows the no-data text.
     */
    private void loadData() {
        if (getArguments() != null) {
            key = getArguments().getString(KEY);
            // Get All Exam
            if (key.equals("showallexam")) {
                if (showAllExam.size() > 0) {
                    showResult(key);
                } else {
                    dontShowResult();
                }
            } else if (key.contains("examsbycourse")) {
                showResultByCourseName(key, 1, "");
            }
            //homework
            else if (key.equals("showallhomeworks")) {
                if (homeworks.size() > 0) {
                    showResult(key);
                } else {
                    dontShowResult();
                }
            } else if (key.contains("homeworkssbycourse")) {
                showHomeworkResultByCourseName(key, 1, "");
            }
        }
    }

    // Request the given page of exams from the server.
    private void getExammData(final int i, final String load) {

        // first we must check if we has internet connection or not!
        Connection conn = new Connection(getActivity());
        // The load argument is not read in this method, so unlike getHomeworkData a failed reply
        // never swaps in the no-data text.
        if (conn.isOnline()) {
            // When connection is available then :
            // Get parent view if is true
            SessionManager parentView = new SessionManager(getActivity(), "ParentView");
            // This section if parent is true or not
            if (parentView.isParentView()) {
                // Get child id
                SessionManager childState = new SessionManager(getActivity(),
                        "ChildState");
                // Call ExamAsync and pass him child id instead of user id
                examAsync = new ExamAsync(getActivity(),
                        childState.childId(), userData.get(0).getSemId(),
                        "showdialog", "showall", "",
                        String.valueOf(i));
            } else {
                // If parent not selected:
                // Call ExamAsync and pass him the user id, semester id
                // and the page number
                examAsync = new ExamAsync(getActivity(), userData.get(0).getUserid(),
                        userData.get(0).getSemId(),
                        "showdialog",
                        "showall", "", String.valueOf(i));
            }

            // The callback is registered before execution. The reply strings DONE and logout
            // select success and forced sign-out; anything else counts as failure.
            examAsync.asyncDone(new ExamAsync.asyncDoneLoading() {

                @Override
                public void onFinish(String output) {
                    // On DONE a new adapter for key replaces the old one, paging is enabled again,
                    // and the list scrolls back to lastFirstVisible.
                    if (output.equals("DONE")) {

                        showResult(key);
                        loadingMore = false;
                        loadLastItemAfterLoadMore();
                    } else if (output.equals("logout")) {
                        // Delete all stored data.
                        DB.deleteAllData();
                        Intent intent = new Intent(activity,
                                SplashScreen.class);
                        // The clear-task and new-task flags leave SplashScreen as the only
                        // activity in the task, so Back cannot return to this screen.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        new ShowToastMessage(activity, "Please provide a valid OAuth token");
                        ShowToastMessage.showToast();
                    } else {
                        // Leaves loadingMore true, so scrolling requests no further pages until
                        // the view or fragment reset clears it.
                        loadingMore = true;
                    }

                }

            });

            // Runs on the shared thread pool and may overlap other tasks, while the by-course
            // requests queue on the serial executor.
            examAsync.executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            // Offline: nothing is sent and the counter drops back, so the next scroll-end asks for
            // the same page. For example, a missed request for page 3 leaves noOfPages at 2.
            noOfPages = i - 1;
            new ShowToastMessage(getActivity(), getString(R.string.con));
            ShowToastMessage.showToast();
        }
    }

    /**
     * After a new adapter is set the list is back at the top. This moves it back to the first
     * position visible when the last load-more began (0 on a first load) after 50 ms, once the
     * list has taken the new adapter. It falls back to 0 if that fails.
     */
    private void loadLastItemAfterLoadMore() {
        // postDelayed is called on the list view, so the Runnable later runs on the main thread.
        try {
            listOfItem.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        listOfItem.setSelection(lastFirstVisible);
                    } catch (Exception e) {
                        listOfItem.setSelection(0);
                    }
                }
            }, 50);
        } catch (Exception e) {
            listOfItem.setSelection(0);
        }

    }

    /**
     * Same flow as getExammData, but a failed first load shows the no-data
     * text.
     */
    private void getHomeworkData(final int i, final String loadmore) {

        // first we must check if we has internet connection or not!
        Connection conn = new Connection(getActivity());
        if (conn.isOnline()) {
            // When connection is available then :
            // Get parent view if is true
            SessionManager parentView = new SessionManager(getActivity(), "ParentView");
            // This section if parent is true or not
            if (parentView.isParentView()) {
                // Get child id
                SessionManager childState = new SessionManager(getActivity(), "ChildState");
                // Call HomeworkAsync and pass him child id instead of user id
                homeworkAsync = new HomeworkAsync(getActivity(),
                        childState.childId(), userData.get(0).getSemId(), "showdialog",
                        "showall", "", String.valueOf(i));
            } else {
                // If parent not selected:
                // Call HomeworkAsync and pass him the user id, semester id
                // and the page number
                homeworkAsync = new HomeworkAsync(getActivity(), userData.get(0)
                        .getUserid(), userData.get(0).getSemId(),
                        "showdialog", "showall", "",
                        String.valueOf(i));
            }

            homeworkAsync.asyncDone(new HomeworkAsync.asyncDoneLoading() {

                @Override
                public void onFinish(String output) {
                    if (output.equals("DONE")) {

                        showResult(key);
                        loadingMore = false;
                        loadLastItemAfterLoadMore();
                    } else if (output.equals("logout")) {
                        // Delete all stored data.
                        DB.deleteAllData();
                        Intent intent = new Intent(activity,
                                SplashScreen.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        new ShowToastMessage(activity, "Please provide a valid OAuth token");
                        ShowToastMessage.showToast();

                    } else {
                        // Only a first load (any mode other than loadmore) swaps the list for the
                        // no-data text; a failed later page keeps the rows already shown.
                        if (!loadmore.equals("loadmore")) {
                            listOfItem.setVisibility(View.INVISIBLE);
                            noData.setVisibility(View.VISIBLE);
                            noData.setTextSize(50f);
                            noData.setGravity(Gravity.CENTER);
                        }
                        loadingMore = true;
                    }
                }

            });

            homeworkAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            noOfPages = i - 1;
            new ShowToastMessage(getActivity(), getString(R.string.con));
            ShowToastMessage.showToast();
        }
    }

    /**
     * Requests page i of one course's homeworks, passing an empty semester id and the course id
     * taken from the key; for example homeworkssbycourse7 sends 7. Unlike getHomeworkData it
     * always sends the user id, even when ParentView is set.
     */
    private void showHomeworkResultByCourseName(final String key, final int i,
                                                final String loadmore) {

        Connection conn = new Connection(getActivity());
        if (conn.isOnline()) {
            // Call HomeworkAsync and pass him the user id, the key
            // and the course id taken from the key
            HomeworkAsync async = new HomeworkAsync(getActivity(), userData
                    .get(0).getUserid(), "", "showdialog", key, key.replace(
                    "homeworkssbycourse", ""),
                    String.valueOf(i));

            async.asyncDone(new HomeworkAsync.asyncDoneLoading() {

                @Override
                public void onFinish(String output) {
                    // On DONE the list gets a new AllListAdapter built for this course id, then
                    // scrolls back to lastFirstVisible.
                    if (output.equals("DONE")) {

                        // her we must show data in screen

                        adapter = new AllListAdapter(activity,
                                "homeworkssbycourse", key.replace(
                                "homeworkssbycourse", ""));
                        adapter.notifyDataSetChanged();
                        listOfItem.setAdapter(adapter);

                        loadingMore = false;
                        loadLastItemAfterLoadMore();

                    } else if (output.equals("logout")) {
                        // Delete all stored data.
                        DB.deleteAllData();
                        Intent intent = new Intent(activity,
                                SplashScreen.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        new ShowToastMessage(activity, "Please provide a valid OAuth token");
                        ShowToastMessage.showToast();
                    } else {
                        if (!loadmore.equals("loadmore")) {
                            listOfItem.setVisibility(View.INVISIBLE);
                            noData.setVisibility(View.VISIBLE);
                            noData.setTextSize(50f);
                            noData.setGravity(Gravity.CENTER);
                        }
                        loadingMore = true;
                    }
                }

            });

            // The serial executor queues course requests one after another instead of running them
            // in parallel.
            async.executeOnExecutor(
                    AsyncTask.SERIAL_EXECUTOR);
        } else {
            // The counter is rolled back only for load-more calls. On the first load i is 1 and
            // noOfPages is still 1, so a rollback would wrongly give 0.
            if (loadmore.equals("loadmore")) noOfPages = i - 1;
            new ShowToastMessage(getActivity(), getString(R.string.con));
            ShowToastMessage.showToast();
        }

    }

    // Show data in ui By course name
    private void showResultByCourseName(final String key, final int i,
                                        final String loadmore) {
        // Exam counterpart of showHomeworkResultByCourseName, with the same course-id extraction
        // using examsbycourse, the same reply handling and the same serial executor.
        Connection conn = new Connection(getActivity());
        if (conn.isOnline()) {
            // Call ExamAsync and pass him the user id, the key
            // and the course id taken from the key
            ExamAsync async = new ExamAsync(getActivity(), userData
                    .get(0).getUserid(), "", "showdialog", key, key.replace(
                    "examsbycourse", ""),
                    String.valueOf(i));

            async.asyncDone(new ExamAsync.asyncDoneLoading() {

                @Override
                public void onFinish(String output) {
                    // On DONE the adapter is rebuilt for the course id found in key, replacing any
                    // rows shown before.
                    if (output.equals("DONE")) {

                        // her we must show data in screen

                        adapter = new AllListAdapter(activity,
                                "examsbycourse", key.replace("examsbycourse",
                                ""));
                        adapter.notifyDataSetChanged();
                        listOfItem.setAdapter(adapter);

                        loadingMore = false;
                        loadLastItemAfterLoadMore();

                    } else if (output.equals("logout")) {
                        // Delete all stored data.
                        DB.deleteAllData();
                        Intent intent = new Intent(activity,
                                SplashScreen.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        new ShowToastMessage(activity, "Please provide a valid OAuth token");
                        ShowToastMessage.showToast();

                    } else {
                        if (!loadmore.equals("loadmore")) {
                            listOfItem.setVisibility(View.INVISIBLE);
                            noData.setVisibility(View.VISIBLE);
                            noData.setTextSize(50f);
                            noData.setGravity(Gravity.CENTER);
                        }
                        loadingMore = true;
                    }
                }

            });

            async.executeOnExecutor(
                    AsyncTask.SERIAL_EXECUTOR);
        } else {
            if (loadmore.equals("loadmore")) noOfPages = i - 1;
            new ShowToastMessage(getActivity(), getString(R.string.con));
            ShowToastMessage.showToast();
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears items added by the activity or other fragments first, so only assign_menu's items
        // remain.
        menu.clear();
        inflater.inflate(R.menu.assign_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not invoked for
        // this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.action_search_asso:
                searchDialog();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * Builds a search dialog with free text and two date fields, pinned at the top right without
     * dimming. Confirming with any value saves the values in searchSession and opens
     * EXAndAssigSearchResult. The result screen gets a key extra matching this fragment's key and,
     * for course keys, the course id under cid.
     */
    private void searchDialog() {

        LinearLayout layout = new LinearLayout(getActivity());

        // Inflated into a bare LinearLayout, which becomes the dialog's content view.
        LayoutInflater.from(getActivity()).inflate(R.layout.search_prompot_ex_asi, layout);
        ImageView closeButton = (ImageView) layout.findViewById(R.id.close_search);
        // The positive button gets a null listener here and a custom one after show, so the dialog
        // closes only when that handler dismisses it.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setPositiveButton(
                        getResources().getString(R.string.search_title),
                        null)
                .setNegativeButton(getResources().getString(R.string.ignor),
                        null).setView(layout).create();

        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        //noinspection ConstantConditions
        WindowManager.LayoutParams wlp = dialog.getWindow().getAttributes();

        // Pins the dialog to the top right, 110 pixels below the top edge.
        wlp.gravity = Gravity.TOP | Gravity.RIGHT;
        wlp.y = 110;
        // Must come before getButton below, because the dialog's buttons exist only once it has
        // been shown.
        dialog.show();
        final TextView dueDateObject = (TextView) layout.findViewById(R.id.due_dat_tx2);
        dueDateObject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
// calender class's instance and get current date , month and year from calender
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
                // date picker dialog
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), R.style.DialogTheme,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // set day of month , month and year value in the edit text
                                setTheValueOfBtnDate(year, (monthOfYear + 1), dayOfMonth);

                            }

                            private void setTheValueOfBtnDate(int year, int monthOfYear, int dayOfMonth) {
                                // Parsing with yyyy-M-d and printing with yyyy-MM-dd pads the
                                // month and day to two digits.
                                dueDateObject.setText(formateDateFromstring("yyyy-M-d", "yyyy-MM-dd", year + "-" + monthOfYear + "-" + dayOfMonth));
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });
        // Publish-date field, read later as pub; it works like the due-date field above.
        final TextView date = (TextView) layout.findViewById(R.id.dat_tx);
        date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
// calender class's instance and get current date , month and year from calender
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
// date picker dialog
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), R.style.DialogTheme,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // set day of month , month and year value in the edit text
                                setTheValueOfBtnDate(year, (monthOfYear + 1), dayOfMonth);

                            }

                            private void setTheValueOfBtnDate(int year, int monthOfYear, int dayOfMonth) {
                                date.setText(formateDateFromstring("yyyy-M-d", "yyyy-MM-dd", year + "-" + monthOfYear + "-" + dayOfMonth));
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });
        final Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText userInputDialogEditText = (EditText) layout
                        .findViewById(R.id.editTextDialogUserInput);
                userInputDialogEditText.setHint(getString(R.string.sscrh));
                // set the color of Hint
                userInputDialogEditText.setHintTextColor(Color.GRAY);
                // get Editable of EditText
                String text = userInputDialogEditText.getEditableText()
                        .toString().trim();
                // get the publish date
                String pub = date.getText().toString().trim();
                // get the due date
                String due = dueDateObject.getText().toString().trim();

                // With all three fields empty the dialog just closes, saving nothing and starting
                // no search.
                if (text.length() == 0 && pub.length() == 0 && due.length() == 0) {


                    try {
                        dialog.dismiss();
                    } catch (Exception e) {

                    }

                } else {
                    // create session

                    try {
                        dialog.dismiss();
                    } catch (Exception e) {

                    }
                    // Saved before the result screen opens, so reopening the dialog refills these
                    // fields.
                    searchSession.createSession("text", text);
                    searchSession.createSession("pub", pub);
                    searchSession.createSession("due", due);
                    // key is the field set in loadData or LoadMore. A key matching none of the
                    // four forms saves the search but opens no result screen.
                    if (key.equals("showallexam")) {

                        startActivity(new Intent(getActivity(),
                                EXAndAssigSearchResult.class).putExtra("text",
                                text).putExtra("pub", pub).putExtra(
                                "due", due).putExtra("key", "showallexam"));

                    } else if (key.contains("examsbycourse")) {

                        startActivity(new Intent(getActivity(),
                                EXAndAssigSearchResult.class).putExtra("text",
                                text).putExtra("pub", pub).putExtra(
                                "due", due)

                                .putExtra("cid", key.replace("examsbycourse", ""))
                                .putExtra("key", "examsbycourse"));
                    }
                    //homework
                    else if (key.equals("showallhomeworks")) {

                        startActivity(new Intent(getActivity(),
                                EXAndAssigSearchResult.class).putExtra("text",
                                text).putExtra("pub", pub).putExtra(
                                "due", due).putExtra("key", "showallhomeworks"));


                    } else if (key.contains("homeworkssbycourse")) {

                        startActivity(new Intent(getActivity(),
                                EXAndAssigSearchResult.class).putExtra("text",
                                text).putExtra("pub", pub).putExtra(
                                "due", due)
                                .putExtra("cid", key.replace("homeworkssbycourse", ""))
                                .putExtra("key", "homeworkssbycourse"));


                    }
                }

            }
        });


        // The last search is restored only if at least one of text, pub or due is non-empty; all
        // three are then copied back, including the empty ones.
        EditText searchTextInput = (EditText) layout.findViewById(R.id.editTextDialogUserInput);
        // Start Session
        searchSession = new SessionManager(getActivity(), "TabFragment");
        // Restore the last search values
        if (!searchSession.getSessionByKey("text").isEmpty() || !searchSession.getSessionByKey("pub").isEmpty() || !searchSession.getSessionByKey("due").isEmpty()) {

            searchTextInput.setText(searchSession.getSessionByKey("text"));
            date.setText(searchSession.getSessionByKey("pub"));
            dueDateObject.setText(searchSession.getSessionByKey("due"));
        }
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


    }


    /**
     * Reformats a date string from inputPattern to outputPattern in the default locale, and
     * returns an empty string when inputText does not parse. For example, with yyyy-M-d to
     * yyyy-MM-dd a month of 9 becomes 09.
     */
    public static String formateDateFromstring(String inputPattern, String outputPattern, String inputText) {
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.getDefault());
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern, Locale.getDefault());

        String outputText = "";
        try {
            Date date;
            date = inputFormat.parse(inputText);
            outputText = outputFormat.format(date);
        } catch (ParseException ignored) {
        }

        return outputText;
    }

    // Hide the list when there is no data to show
    private void dontShowResult() {
        // Hides the list and shows the no-data message.
        listOfItem.setVisibility(View.INVISIBLE);
        noData.setVisibility(View.VISIBLE);
        noData.setTextSize(50f);
        noData.setGravity(Gravity.CENTER);

    }

    /*
     * In this method :
     *
     * 1)Declare DB instance and reference.
     *
     * 2)Load the ArrayLists from the DB.
     *
     * 3)Declare the session.
     */
    private void declare() {

        // Getting DB reference :
        DB = new DBHelper(getActivity());

        // Get The User DATA From DB:
        userData = DB.getUserLogined();

        // Get All Exam Data from DB
        showAllExam = DB.getExamsData("WHERE type='showall'");

        // Get all Homeworks Data from DB
        homeworks = DB.getAllHomeworksData("WHERE type='all'");

        // Uses the same TabFragment session name as searchDialog, which builds its own
        // SessionManager each time it opens.
        searchSession = new SessionManager(getActivity(), "TabFragment");

    }

    // Creates a new TabFragment that shows the list specified by the key
    public static TabFragment newInstance(String key) {
        // The key goes in the arguments, which Android keeps when it recreates the fragment;
        // loadData and LoadMore read it back under KEY.
        TabFragment fragment = new TabFragment();
        Bundle args = new Bundle();
        args.putString(KEY, key);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets a new AllListAdapter for the key with an empty course id. Any exception is swallowed,
     * leaving the list as it was.
     */
    public void showResult(String key) {

        // show data in ui
        try {
            // set the adapter in list view
            listOfItem.setAdapter(new AllListAdapter(activity, key, ""));
        } catch (Exception e) {

        }

    }

}
