/*
 * Shows a paged list of exams or homeworks, either all of them or those of one course, chosen by a
 * key string passed in the fragment arguments. When the view is created, it reads the logged-in
 * user and the cached exam and homework rows from the local database. It then fills the list from
 * that cache or from a page-1 server request, and attaches a scroll listener that asks for the
 * next page once the list is scrolled to its end. Each request callback either rebuilds the
 * adapter and restores the scroll position, logs out by clearing the database and restarting at
 * the splash screen, or stops further paging. A search menu item opens a dialog whose text and two
 * dates are kept in a session and passed to a search results activity.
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

/**
 * it's not for showing exam only, we use it to show homework and exam.
 */
public class ExamTabFragment extends Fragment {
    /**
     * constant key id vairbale
     */
    private static final String KEY = "whicharraymustget";

    /**
     * current page number requested from the endpoint
     */
    private int noOfPages = 1;

    /**
     * Root view inflated in onCreateView; ButterKnife binds listOfItem and noData from it right
     * after inflation.
     */
    private View viewAllFragmentView;
    /**
     * Left non-private because the view binder assigns these fields directly; its unbind sets both
     * to null again.
     */
    @Bind(R.id.listt)
    ListView listOfItem;
    @Bind(R.id.nodatat)
    TextView noData;

    // database instance variable
    private DBHelper DB;
    // array of user data + show all exams
    private ArrayList<User> userData;
    /**
     * Cached rows loaded once in declare. They only decide whether the all-exams view shows the
     * list or the empty text; the list itself is built by AllListAdapter from the key.
     */
    private ArrayList<Exams> showAllExam;
    /**
     * Same role as showAllExam, for the all-homeworks key.
     */
    private ArrayList<Homeworks> homeworks;

    // Session main
    private SessionManager sessionManager;
    // make sure you call asyncTask after connection is happened
    private ExamAsync examAsync;
    /**
     * Kept in a field like examAsync; the by-course methods create local tasks instead.
     */
    private HomeworkAsync homeworkAsync;
    // make control for loadmore
    private boolean loadingMore = false;
    /**
     * First visible row captured when a load-more starts; loadLastItemAfterLoadMore scrolls back
     * to it after the adapter is replaced. Reset to 0 in onDestroyView.
     */
    private int lastFirstVisible = 0;
    /**
     * Host activity set in onAttach; the request callbacks use it as the adapter context, for the
     * logout restart and for toasts.
     */
    private MainActivity activity;
    // the key will be  from getarge method
    private String key;
    /**
     * Only the by-course paths store their adapter here; showResult sets an adapter without
     * keeping it.
     */
    private AllListAdapter adapter;

    /**
     * Resets the paging state so a recreated view starts again from page 1 with load-more enabled,
     * and deletes the ExamTabFragment session, which drops any saved search text and dates. The
     * catch absorbs failures such as sessionManager still being null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        noOfPages = 1;
        lastFirstVisible = 0;
        loadingMore = false;
        try {
            sessionManager.deleteSession();
        } catch (Exception err) {
        }
    }

    /**
     * Same reset as onDestroyView, apart from lastFirstVisible; the catch also covers a detach
     * before declare ever set sessionManager.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            noOfPages = 1;
            loadingMore = false;
            sessionManager.deleteSession();
        } catch (Exception err) {
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // The host must be a MainActivity; any other activity makes this cast throw
        // ClassCastException.
        this.activity = (MainActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewAllFragmentView = inflater.inflate(R.layout.fragment_tab, container, false);
        ButterKnife.bind(this, viewAllFragmentView);

        // Installs a fresh CookieManager as the process-wide default each time the view is
        // created, so cookies held by the previous default handler are no longer seen by code that
        // uses java.net's default cookie handling.
        CookieHandler.setDefault(new CookieManager());

        // declare must run first: loadData and the scroll listener read userData, showAllExam,
        // homeworks and sessionManager, which it sets.
        declare();
        loadData();
        LoadMore();
        return viewAllFragmentView;

    }

    /**
     * loads the next page when the list is scrolled to its end,
     * based on the key from the arguments
     */
    private void LoadMore() {
        listOfItem.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires only when scrolling stops with the last row in view. Example: with 20
                // items and no headers or footers, a last visible position of 19 gives 19 >= 19
                // and a request. loadingMore blocks requests after a server call returns anything
                // other than DONE, and stays set until a later DONE or a view reset.
                if (scrollState == SCROLL_STATE_IDLE &&
                        listOfItem.getLastVisiblePosition() - listOfItem.getHeaderViewsCount()
                                - listOfItem.getFooterViewsCount() >= listOfItem.getCount() - 1 && !loadingMore && getArguments() != null) {
                    // Saved before the request so the list can come back to this row after the new
                    // adapter is set.
                    lastFirstVisible = listOfItem.getFirstVisiblePosition();
                    key = getArguments().getString(KEY);
                    // Keys are checked in this order: the two exact all-list keys with equals, and
                    // the by-course keys with contains, since they carry a course id suffix such
                    // as examsbycourse7.
                    if (key.equals("showallexam")) {
                        // With no cached all-exams rows, the empty text is shown and no page is
                        // requested. ++noOfPages raises the shared page counter before the
                        // request, so from page 1 the next scroll asks for page 2.
                        if (showAllExam.size() > 0)
                            getExammData(++noOfPages, "loadmore");
                        else
                            dontShowResult();
                    } else if (key.contains("examsbycourse")) {
                        // By-course pages are requested whatever the local cache holds.
                        showResultByCourseName(key, ++noOfPages, "loadmore");
                    } else if (key.equals("showallhomeworks"))
                        if (homeworks.size() > 0)
                            getHomeworkData(++noOfPages, "loadmore");
                        else dontShowResult();
                    else if (key.contains("homeworkssbycourse"))
                        showHomeworkResultByCourseName(key, ++noOfPages, "loadmore");
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * start the program with key from geetAarg
     */
    private void loadData() {
        //get the array is must be showen
        if (getArguments() != null) {
            // define key
            key = getArguments().getString(KEY);
            // The all-lists first render straight from the local cache without a server call, and
            // fall back to the empty text when the cache is empty; the by-course lists always
            // fetch page 1 from the server.
            if (key.equals("showallexam")) {
                if (showAllExam.size() > 0)
                    showResult(key);
                else
                    dontShowResult();
            } else if (key.contains("examsbycourse")) {
                // Page 1 matches the starting value of noOfPages, so the first scroll to the end
                // then asks for page 2.
                showResultByCourseName(key, 1, "");
            } else if (key.equals("showallhomeworks"))
                if (homeworks.size() > 0)
                    showResult(key);
                else dontShowResult();
            else if (key.contains("homeworkssbycourse"))
                showHomeworkResultByCourseName(key, 1, "");
        }
    }

    /**
     * @param pageNum its page number
     * @param loaded  determine if this will go to loadmore or not
     */
    private void getExammData(final int pageNum, final String loaded) {
        new Connection(getActivity());
        if (Connection.isOnline()) {
            SessionManager sessionManager = new SessionManager(getActivity(), "ParentView");
            // In parent view, the request is made for the child id stored in the ChildState
            // session; otherwise for the logged-in user's id. Both read the semester from the
            // first user row, so userData must hold at least one row.
            if (sessionManager.isParentView())
                //get exam so can get the pagenumber base on the endpoint
                examAsync = new ExamAsync(getActivity(),
                        new SessionManager(getActivity(), "ChildState").childId(),
                        userData.get(0).getSemId(), "showdialog", "showall",
                        "", String.valueOf(pageNum));
            else
                //get exam so can get the pagenumber base on the endpoint
                examAsync = new ExamAsync(getActivity(), userData.get(0).getUserid(),
                        userData.get(0).getSemId(), "showdialog", "showall", "",
                        String.valueOf(pageNum));
            // On DONE, the adapter is rebuilt from the key, paging is re-enabled and the saved
            // scroll position is restored. On logout, every local table is cleared and the app
            // restarts at the splash screen in a new task, clearing the existing one. Any other
            // result sets loadingMore, which stops further load-more requests.
            examAsync.asyncDone(new ExamAsync.asyncDoneLoading() {
                @Override
                public void onFinish(String result) {
                    if (result.equals("DONE")) {
                        showResult(key);
                        loadingMore = false;
                        loadLastItemAfterLoadMore();
                    } else if (result.equals("logout")) {
                        DB.deleteAllData();
                        activity.startActivity(new Intent(activity, SplashScreen.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                        Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        new ShowToastMessage(activity, "Please provide a valid OAuth token");
                        ShowToastMessage.showToast();
                    } else
                        loadingMore = true;
                }
            });
            // run exam asycn method
            examAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            // Offline, the counter is rolled back so the next scroll retries the same page: at
            // noOfPages 2 a scroll makes it 3, and this returns it to 2.
            noOfPages = pageNum - 1;
            new ShowToastMessage(getActivity(), getString(R.string.con));
            ShowToastMessage.showToast();
        }
    }

    // load the last iteme after loadmore function method
    private void loadLastItemAfterLoadMore() {
        try {
            // The 50 ms delay lets the newly set adapter lay out before selecting. It goes back to
            // the first row shown when the last load-more began (0 on a first load). If anything
            // throws, the selection falls back to the top.
            listOfItem.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        listOfItem.setSelection(lastFirstVisible);
                    } catch (Exception err) {
                        listOfItem.setSelection(0);
                    }
                }
            }, 50);
        } catch (Exception err) {
            listOfItem.setSelection(0);
        }
    }

    /**
     * @param pageNum its page number if this will laod more result
     * @param loaded  determine if this will go to loadmore or not
     */
    private void getHomeworkData(final int pageNum, final String loaded) {
        new Connection(getActivity());
        if (Connection.isOnline()) {
            SessionManager sessionManager = new SessionManager(getActivity(), "ParentView");
            // Same request as getExammData but for homeworks, with the same parent-view choice
            // between the child id and the user id.
            if (sessionManager.isParentView())
                //get homework so can get the pagenumber base on the endpoint
                homeworkAsync = new HomeworkAsync(getActivity(),
                        new SessionManager(getActivity(), "ChildState").childId(),
                        userData.get(0).getSemId(), "showdialog", "showall",
                        "", String.valueOf(pageNum));
            else
                //get homework so can get the pagenumber base on the endpoint
                homeworkAsync = new HomeworkAsync(getActivity(), userData.get(0).getUserid(),
                        userData.get(0).getSemId(), "showdialog", "showall", "",
                        String.valueOf(pageNum));
            homeworkAsync.asyncDone(new HomeworkAsync.asyncDoneLoading() {
                @Override
                public void onFinish(String result) {
                    if (result.equals("DONE")) {
                        showResult(key);
                        loadingMore = false;
                        loadLastItemAfterLoadMore();
                    } else if (result.equals("logout")) {
                        DB.deleteAllData();
                        activity.startActivity(new Intent(activity, SplashScreen.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                        Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        new ShowToastMessage(activity, "Please provide a valid OAuth token");
                        ShowToastMessage.showToast();
                    } else {
                        // Unlike the exam version, a non-DONE result also hides the list and shows
                        // the empty text when loaded is not loadmore; on load-more the rows
                        // already shown stay visible.
                        if (!loaded.equals("loadmore")) {
                            listOfItem.setVisibility(View.INVISIBLE);
                            noData.setVisibility(View.VISIBLE);
                            noData.setTextSize(50);
                            noData.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                        }
                        loadingMore = true;
                    }
                }
            });
            // run homework asycn method
            homeworkAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            // Rolls the page counter back as in getExammData, so the next scroll repeats this
            // page.
            noOfPages = pageNum - 1;
            new ShowToastMessage(getActivity(), getString(R.string.con));
            ShowToastMessage.showToast();
        }
    }

    /**
     * @param key    key holding the course id
     * @param pageNum its page number
     * @param loaded determine if this will go to loadmore or not
     */
    private void showHomeworkResultByCourseName(final String key, final int pageNum, final String loaded) {
        new Connection(getActivity());
        // The full key goes as the request type and the key with its prefix removed as the course
        // id: homeworkssbycourse7 gives 7. The logged-in user's id is used even in parent view,
        // the semester is empty, and the task runs on the serial executor, unlike the all-list
        // requests on the thread pool.
        if (Connection.isOnline()) {
            //connect it with server side
            HomeworkAsync homeworkAsync = new HomeworkAsync(getActivity(),
                    userData.get(0).getUserid(), "", "showdialog", key,
                    key.replace("homeworkssbycourse", ""), String.valueOf(pageNum));
            // asyce method function check
            homeworkAsync.asyncDone(new HomeworkAsync.asyncDoneLoading() {
                @Override
                public void onFinish(String result) {
                    if (result.equals("DONE")) {
                        // Each successful page replaces the adapter with a new one for the course
                        // rather than appending to it; loadLastItemAfterLoadMore then scrolls back
                        // to the row saved when the scroll began.
                        adapter = new AllListAdapter(activity, "homeworkssbycourse",
                                key.replace("homeworkssbycourse", ""));
                        adapter.notifyDataSetChanged();
                        listOfItem.setAdapter(adapter);
                        loadingMore = false;
                        loadLastItemAfterLoadMore();
                    } else if (result.equals("logout")) {
                        DB.deleteAllData();
                        activity.startActivity(new Intent(activity, SplashScreen.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                        Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        new ShowToastMessage(activity, "Please provide a valid OAuth token");
                        ShowToastMessage.showToast();
                    } else {
                        if (!loaded.equals("loadmore")) {
                            listOfItem.setVisibility(View.INVISIBLE);
                            noData.setVisibility(View.VISIBLE);
                            noData.setTextSize(50);
                            noData.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                        }
                        loadingMore = true;
                    }
                }
            });
            // run connction
            homeworkAsync.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        } else {
            // Only a load-more call has advanced noOfPages, so only then is it rolled back; the
            // first load passed a literal 1.
            if (loaded.equals("loadmore")) noOfPages = pageNum - 1;
            new ShowToastMessage(getActivity(), getString(R.string.con));
            ShowToastMessage.showToast();
        }
    }

    /**
     * @param key    key holding the course id
     * @param pageNum its page number
     * @param loaded determine if this will go to loadmore or not
     */
    private void showResultByCourseName(final String key, final int pageNum, final String loaded) {
        new Connection(getActivity());
        // Mirrors showHomeworkResultByCourseName for exams: examsbycourse7 gives course id 7, with
        // the user's own id, an empty semester and the serial executor.
        if (Connection.isOnline()) {
            //connect it with server side
            ExamAsync examAsync = new ExamAsync(getActivity(), userData.get(0).getUserid(),
                    "", "showdialog", key, key.replace("examsbycourse", ""),
                    String.valueOf(pageNum));
            // asyce method function check
            examAsync.asyncDone(new ExamAsync.asyncDoneLoading() {
                @Override
                public void onFinish(String result) {
                    if (result.equals("DONE")) {
                        // As with homeworks, the whole adapter is replaced per page, and the
                        // scroll position is restored afterward.
                        adapter = new AllListAdapter(activity, "examsbycourse",
                                key.replace("examsbycourse", ""));
                        adapter.notifyDataSetChanged();
                        listOfItem.setAdapter(adapter);
                        loadingMore = false;
                        loadLastItemAfterLoadMore();
                    } else if (result.equals("logout")) {
                        DB.deleteAllData();
                        activity.startActivity(new Intent(activity, SplashScreen.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                        Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        new ShowToastMessage(activity, "Please provide a valid OAuth token");
                        ShowToastMessage.showToast();
                    } else {
                        if (!loaded.equals("loadmore")) {
                            listOfItem.setVisibility(View.INVISIBLE);
                            noData.setVisibility(View.VISIBLE);
                            noData.setTextSize(50);
                            noData.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                        }
                        loadingMore = true;
                    }
                }
            });
            // run connction
            examAsync.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        } else {
            // Same rollback rule as the homework version: only a load-more call moved the counter.
            if (loaded.equals("loadmore")) noOfPages = pageNum - 1;
            new ShowToastMessage(getActivity(), getString(R.string.con));
            ShowToastMessage.showToast();
        }
    }

    /**
     * search menu options for exams
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first removes items already in the menu, so the exam search menu replaces them
        // instead of being added alongside.
        menu.clear();
        inflater.inflate(R.menu.exams_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setHasOptionsMenu(true) below is what makes the framework call onCreateOptionsMenu and
        // onOptionsItemSelected for this fragment.
        super.onCreate(savedInstanceState);
        // show the menu
        this.setHasOptionsMenu(true);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true consumes the search item; every other item goes to the superclass.
        if (item.getItemId() == R.id.action_search_exams) {
            searchDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * dislog with dtae picker to search item
     */
    private void searchDialog() {
        // The search layout is inflated into a plain LinearLayout, which then serves as the
        // dialog's view, so its fields are all found through linearLayout.
        final LinearLayout linearLayout = new LinearLayout(getActivity());
        LayoutInflater.from(getActivity()).inflate(R.layout.search_prompot_ex_asi, linearLayout);
        ImageView closeImg = (ImageView) linearLayout.findViewById(R.id.close_search);
        // Both buttons are built with null listeners. The positive one gets its real listener
        // after show, because getButton returns null before the dialog is shown.
        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setPositiveButton(getResources().getString(R.string.search_title), null)
                .setNegativeButton(getResources().getString(R.string.ignor), null)
                .setView(linearLayout)
                .create();
        // Removes the background dimming and places the dialog at the top-right corner, 110 pixels
        // down.
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams wmlp = alertDialog.getWindow().getAttributes();
        wmlp.gravity = Gravity.TOP | Gravity.RIGHT;
        wmlp.y = 110;

        alertDialog.show();
        final TextView dueDateObject = (TextView) linearLayout.findViewById(R.id.due_dat_tx2);
        dueDateObject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today's date. Calendar.MONTH is zero-based and the picker
                // takes it that way, which is why onDateSet adds 1.
                final Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int monrt = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);
                new DatePickerDialog(getActivity(), R.style.DialogTheme,
                        new DatePickerDialog.OnDateSetListener() {
                            private void setTheValueOfBtnDate(int y, int m, int d) {
                                // Example: picking day 5 of the third month gives m=3 and the
                                // string year-3-5, which the M and d patterns parse and yyyy-MM-dd
                                // writes back as year-03-05.
                                String date = formateDateFromstring("yyyy-M-d", "yyyy-MM-dd", y + "" + "-" + m + "-" + d);
                                dueDateObject.setText(date);
                            }

                            @Override
                            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                                setTheValueOfBtnDate(year, month + 1, dayOfMonth);
                            }
                        }, year, monrt, day).show();
            }
        });
        // Same picker as the due date, writing the publish date shown in dateObject.
        final TextView dateObject = (TextView) linearLayout.findViewById(R.id.dat_tx);
        dateObject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int monrt = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);
                new DatePickerDialog(getActivity(), R.style.DialogTheme,
                        new DatePickerDialog.OnDateSetListener() {
                            private void setTheValueOfBtnDate(int y, int m, int d) {
                                String date = formateDateFromstring("yyyy-M-d", "yyyy-MM-dd", y + "" + "-" + m + "-" + d);
                                dateObject.setText(date);
                            }

                            @Override
                            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                                setTheValueOfBtnDate(year, month + 1, dayOfMonth);
                            }
                        }, year, monrt, day).show();
            }
        });
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                EditText editText = (EditText) linearLayout.findViewById(R.id.editTextDialogUserInput);
                editText.setHint(getString(R.string.sscrh));
                editText.setHintTextColor(Color.GRAY);
                // Fields are read when the button is pressed, so the values come from the dialog
                // as edited, including any prefill from the session.
                String nameOfItem = editText.getEditableText().toString().trim();
                String dateOfItemeP = dateObject.getText().toString().trim();
                String dateOfItemeD = dueDateObject.getText().toString().trim();
                // A search runs when at least one of the name, publish date or due date is
                // non-empty; with all three empty, the dialog just closes.
                if (nameOfItem.length() != 0 || dateOfItemeP.length() != 0 || dateOfItemeD.length() != 0) {
                    alertDialog.dismiss();
                    // Saving the three values makes the next searchDialog prefill them, until
                    // onDestroyView or onDetach deletes the session.
                    sessionManager.createSession("text", nameOfItem);
                    sessionManager.createSession("pub", dateOfItemeP);
                    sessionManager.createSession("due", dateOfItemeD);

                    // Each key starts the same results activity with the three values and its own
                    // key; the by-course keys also pass the course id taken from the key suffix.
                    if (key.equals("showallexam"))
                        startActivity(new Intent(getActivity(), EXAndAssigSearchResult.class)
                                .putExtra("text", nameOfItem)
                                .putExtra("pub", dateOfItemeP)
                                .putExtra("due", dateOfItemeD)
                                .putExtra("key", "showallexam"));

                    else if (key.contains("examsbycourse"))
                        startActivity(new Intent(getActivity(), EXAndAssigSearchResult.class)
                                .putExtra("text", nameOfItem)
                                .putExtra("pub", dateOfItemeP)
                                .putExtra("due", dateOfItemeD)
                                .putExtra("cid", key.replace("examsbycourse", ""))
                                .putExtra("key", "examsbycourse"));

                    else if (key.equals("showallhomeworks"))
                        startActivity(new Intent(getActivity(), EXAndAssigSearchResult.class)
                                .putExtra("text", nameOfItem)
                                .putExtra("pub", dateOfItemeP)
                                .putExtra("due", dateOfItemeD)
                                .putExtra("key", "showallhomeworks"));

                    else if (key.contains("homeworkssbycourse"))
                        startActivity(new Intent(getActivity(), EXAndAssigSearchResult.class)
                                .putExtra("text", nameOfItem)
                                .putExtra("pub", dateOfItemeP)
                                .putExtra("due", dateOfItemeD)
                                .putExtra("cid", key.replace("homeworkssbycourse", ""))
                                .putExtra("key", "homeworkssbycourse"));
                } else alertDialog.dismiss();
            }
        });
        EditText editText = (EditText) linearLayout.findViewById(R.id.editTextDialogUserInput);
        // Reassigns the field to a new manager with the same session name that declare used; the
        // positive button reads this field when pressed, after this line has run.
        sessionManager = new SessionManager(getActivity(), "ExamTabFragment");

        // If any saved value is non-empty, all three fields are set, empty ones included.
        if (!sessionManager.getSessionByKey("text").isEmpty()
                || !sessionManager.getSessionByKey("pub").isEmpty() || !sessionManager.getSessionByKey("due").isEmpty()) {
            editText.setText(sessionManager.getSessionByKey("text"));
            dateObject.setText(sessionManager.getSessionByKey("pub"));
            dueDateObject.setText(sessionManager.getSessionByKey("due"));
        }
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close image dismisses without searching or saving anything.
                alertDialog.dismiss();
            }
        });
    }

    /**
     * converts a date string from one format to another
     *
     * @param dateFormat    old formating
     * @param dateFormatNeu new date formating
     * @param dateString    value od date
     * @return return new date as stirng type new formating type, empty if it can't be parsed
     */
    public static String formateDateFromstring(String dateFormat, String
            dateFormatNeu, String dateString) {
        // Both formats use the default locale. A ParseException leaves date as the empty string,
        // so callers get empty text rather than an exception.
        SimpleDateFormat dateFormatA = new SimpleDateFormat(dateFormat, Locale.getDefault());
        SimpleDateFormat dateFormatNew = new SimpleDateFormat(dateFormatNeu, Locale.getDefault());
        String date = "";
        try {
            Date d = dateFormatA.parse(dateString);
            date = dateFormatNew.format(d);
        } catch (ParseException err) {
        }
        return date;
    }

    // dont show results
    private void dontShowResult() {
        // The list is hidden and the empty-state text is shown. INVISIBLE keeps the list's layout space.
        listOfItem.setVisibility(View.INVISIBLE);
        noData.setVisibility(View.VISIBLE);
        noData.setTextSize(50);
        noData.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
    }

    /**
     * delcare the main variable and get the data from databse
     */
    private void declare() {
        // The WHERE fragments are passed to the helper queries: exams of type showall and
        // homeworks of type all. userData is the logged-in user list whose first row the request
        // methods read.
        DB = new DBHelper(getActivity());
        userData = DB.getUserLogined();
        showAllExam = DB.getExamsData("WHERE type='showall'");
        homeworks = DB.getAllHomeworksData("WHERE type='all'");
        sessionManager = new SessionManager(getActivity(), "ExamTabFragment");
    }

    /**
     * @param whichArrayMustGet sned which array you want to show it
     * @return new fragment holding the value
     */
    public static ExamTabFragment newInstance(String whichArrayMustGet) {
        // The string is stored under KEY and read back in loadData, the scroll listener and
        // searchDialog; the values handled are showallexam, showallhomeworks, or examsbycourse or
        // homeworkssbycourse followed by a course id.
        ExamTabFragment allExamTabFragment = new ExamTabFragment();
        Bundle args = new Bundle();
        args.putString(KEY, whichArrayMustGet);
        allExamTabFragment.setArguments(args);
        return allExamTabFragment;
    }

    /**
     * @param key send which array you want to show it
     */
    public void showResult(String key) {
        // set result base on the key
        listOfItem.setAdapter(new AllListAdapter(activity, key, ""));
    }

}
