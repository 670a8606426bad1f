/*
 * Shows one list of videos or course material in a two-column grid, chosen by the tag given to
 * newInstance, and pages in more rows as the user scrolls. onCreateView binds the views, declare
 * reads the user and cached rows from DBHelper, and loadData either shows the cached list or
 * starts a course-specific request. The scroll listener asks for the next page while loadingMore
 * is false, and each request's onFinish rebuilds the adapter and sets loadingMore again. The
 * search menu item opens a dialog whose input is kept in a session and sent to a search activity
 * picked from newKey.
 */
package com.app.classera.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.classera.MainActivity;
import com.app.classera.R;
import com.app.classera.SplashScreen;
import com.app.classera.adapting.RecyclerViewAdapter;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.CourseMaterial;
import com.app.classera.database.oop.User;
import com.app.classera.database.oop.Videos;
import com.app.classera.search.CMSearchActivity;
import com.app.classera.search.VLSearchActivity;
import com.app.classera.serverside.connection.connectivity.Connection;
import com.app.classera.serverside.requests.CourseMaterialAsync;
import com.app.classera.serverside.requests.VideosAsync;
import com.app.classera.util.MySpanSizeLookup;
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

public class VideosTabFragment extends Fragment {
    /**
     * Argument bundle key under which newInstance stores the tag and loadData reads it back.
     */
    private static final String KEY = "whicharraymustget";
    private GridLayoutManager gridLayoutManagerVertical;
    private ArrayList<Videos> videos;
    private ArrayList<CourseMaterial> courses;
    private CourseMaterialAsync cmAsync;
    private ArrayList<User> userData;
    private VideosAsync videosAsync;
    private MainActivity activity;
    private DBHelper DB;
    /**
     * List kind read from the arguments: exactly "showallvideos" or "showallcm", or a string
     * containing "videobycourse" or "cmbycourse" followed by a course id.
     */
    private String key;
    private SessionManager sessionManager;
    private RecyclerViewAdapter adapter;
    private View viewAllFragmentView;
    @Bind(R.id.recycler_view_list)
    RecyclerView listOfItem;
    @Bind(R.id.nodatat)
    TextView noData;

    /**
     * Routes the search dialog: "vd" or "cm" for the full lists, or "vdc"/"cmc" plus the course
     * id, so "videobycourse42" gives "vdc42".
     */
    private String newKey;
    /**
     * Next page number the scroll listener will request; it is passed and then incremented, so 1
     * is sent and 2 is stored.
     */
    private int noOfPages = 1;
    /**
     * While true, reaching the end of the list starts no new request; each onFinish sets it, and
     * the lifecycle methods reset it to false.
     */
    boolean loadingMore = false;



    /**
     * Resetting the paging state and deleting the search session lets a recreated view start again
     * from page 1 with empty search fields; a failure while deleting is ignored.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        noOfPages = 1;
        loadingMore = false;
        try {
            sessionManager.deleteSession();
        } catch (Exception e) {
        }

    }

    /**
     * The cast needs the host to be a MainActivity, otherwise a ClassCastException is thrown; the
     * stored activity later builds adapters, starts the splash screen and shows toasts.
     */
    @Override
    public void onAttach(Activity activity) {
        this.activity = (MainActivity) activity;
        super.onAttach(activity);
    }

    /**
     * The order matters: bind fills listOfItem and noData, declare then uses listOfItem and fills
     * the data fields, and only after that can loadData and lazyLoad run.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewAllFragmentView = inflater.inflate(R.layout.v_andc_fragment_tab, container, false);
        ButterKnife.bind(this, viewAllFragmentView);
        // Installs a new process-wide default cookie handler for java.net connections each time
        // the view is created, replacing any earlier one.
        CookieHandler.setDefault(new CookieManager());
        declare();
        loadData(1, "");
        lazyLoad();
        return viewAllFragmentView;
    }

    /**
     * The listener fires on every scroll, so loadingMore is the only thing that keeps one
     * end-of-list position from starting several requests.
     */
    private void lazyLoad() {
        listOfItem.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = gridLayoutManagerVertical.getChildCount();
                    int totalItemCount =  gridLayoutManagerVertical.getItemCount();
                int pastVisiblesItems =  gridLayoutManagerVertical.findFirstVisibleItemPosition();
                if (!loadingMore) {
                    // The last item is visible when the first visible position plus the visible
                    // count equals the total, e.g. 16 + 4 == 20.
                    if ((visibleItemCount + pastVisiblesItems) == totalItemCount){
                        // Exact keys are checked before the contains checks, and noOfPages++ sends
                        // the current page and then advances the counter.
                        if (key.equals("showallcm")) {
                            getCourseMaterialAll(noOfPages++);
                        } else if (key.equals("showallvideos")) {
                            getVideosData(noOfPages++);
                        } else if (key.contains("videobycourse")) {
                            showVideoResultByCourseName(key, noOfPages++, "loadmore");
                        } else if (key.contains("cmbycourse")) {
                            showCMResultByCourseName(key, noOfPages++, "loadmore");
                        }
                    }

                }
            }
        });

    }

    /**
     * Fetches one page of all videos for the logged-in user, or for the selected child in parent
     * view; it needs at least one row in userData.
     */
    private void getVideosData(final int NO_OF_PAGE) {
        newKey = "vd";
        Connection connection = new Connection(getActivity());
        if (connection.isOnline()) {
            {
                // In parent view the request uses the child id stored in the "ChildState" session
                // in place of the logged-in user's id.
                if (new SessionManager(getActivity(), "ParentView").isParentView()) {
                    videosAsync = new VideosAsync(getActivity(), new SessionManager(getActivity(), "ChildState").childId(), userData.get(0).getSemId(),
                            "showdialog", "showall", "", NO_OF_PAGE);
                } else {
                    videosAsync = new VideosAsync(getActivity(), userData.get(0).getUserid(), userData.get(0).getSemId(), "showdialog", "showall", "", NO_OF_PAGE);
                }
                videosAsync.asyncDone(new VideosAsync.asyncDoneLoading() {
                    @Override
                    public void onFinish(String data) {
                        // The list is rebuilt before the result is checked, so it is rebuilt on
                        // every outcome, including logout.
                        showResult(key);
                        if (data.equals("DONE")) {
                            loadingMore = false;
                            loadLastItemAfterLoadMore();
                        } else if (data.equals("logout")) {
                            DB.deleteAllData();
                            activity.startActivity(new Intent(activity, SplashScreen.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            new ShowToastMessage(activity, "Please provide a valid OAuth token");
                            ShowToastMessage.showToast();
                        } else {
                            // Any other result sets loadingMore, so scrolling stops asking for
                            // pages until onResume or a lifecycle reset clears it.
                            loadingMore = true;
                        }
                        loadLastItemAfterLoadMore();
                    }
                });
                // The thread-pool executor lets this request run alongside other AsyncTasks
                // instead of queuing behind them.
                videosAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                Log.d("NO OF PAGES", " " + NO_OF_PAGE);

            }
        } else {
            showResult(key);
            new ShowToastMessage(getActivity(), getString(R.string.con));
            ShowToastMessage.showToast();
        }
    }

    /**
     * Scrolls 10 ms later, once the new adapter has been laid out, to ten items before the end:
     * with 40 items it goes to position 30.
     */
    private void loadLastItemAfterLoadMore() {
        listOfItem.postDelayed(new Runnable() {
            @Override
            public void run() {
                listOfItem.scrollToPosition(listOfItem.getAdapter().getItemCount() - 10);
                gridLayoutManagerVertical.scrollToPosition(listOfItem.getAdapter().getItemCount() - 10);
            }
        }, 10);
    }

    /**
     * Same flow as getVideosData but for course material, setting newKey to "cm" so a search opens
     * CMSearchActivity.
     */
    private void getCourseMaterialAll(final int NO_OF_PAGE) {
        newKey = "cm";
        Connection connection = new Connection(getActivity());
        if (connection.isOnline()) {
            if (new SessionManager(getActivity(), "ParentView").isParentView()) {
                cmAsync = new CourseMaterialAsync(getActivity(), new SessionManager(getActivity(), "ChildState").childId(), userData.get(0).getSemId(),
                        "showdialog", "showall", "", NO_OF_PAGE);
            } else {
                cmAsync = new CourseMaterialAsync(getActivity(), userData.get(0).getUserid(), userData.get(0).getSemId(), "showdialog", "showall", "", NO_OF_PAGE);
            }
            cmAsync.asyncDone(new CourseMaterialAsync.asyncDoneLoading() {
                @Override
                public void onFinish(String data) {
                    // Only a "DONE" result refreshes the list. It also sets loadingMore to false,
                    // so scrolling can ask for the next page. Other results leave the list as it
                    // is and stop paging, as for the videos.
                    if (data.equals("DONE")) {
                        showResult(key);
                        loadingMore = false;
                        loadLastItemAfterLoadMore();
                    } else if (data.equals("logout")) {
                        DB.deleteAllData();
                        activity.startActivity(new Intent(activity, SplashScreen.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        new ShowToastMessage(activity, "Please provide a valid OAuth token");
                        ShowToastMessage.showToast();

                    } else {
                        loadingMore = true;
                    }
                }
            });
            cmAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            showResult(key);
            new ShowToastMessage(getActivity(), getString(R.string.con));
            ShowToastMessage.showToast();
        }
    }

    /**
     * Does nothing when no arguments were set; for the two full-list keys it only shows the cached
     * rows read in declare and makes no request.
     */
    private void loadData(int pages, String data) {
        if (getArguments() != null) {
            key = getArguments().getString(KEY);
            if (key.equals("showallvideos")) {
                newKey = "vd";
                // An empty cached list shows the no-data text in place of the grid.
                if (videos.size() > 0) {
                    showResult(key);
                } else {
                    dontShowResult();
                }
            } else if (key.contains("videobycourse")) {
                showVideoResultByCourseName(key, pages, data);

            } else if (key.equals("showallcm")) {
                newKey = "cm";
                if (courses.size() > 0) {
                    showResult(key);
                } else {
                    dontShowResult();
                }

            } else if (key.contains("cmbycourse")) {
                showCMResultByCourseName(key, pages, data);
            }
        }
    }

    /**
     * Fetches videos for the course id that follows "videobycourse" in key; data decides whether a
     * failed fetch shows the no-data text.
     */
    private void showVideoResultByCourseName(final String key, int page, String data) {
        newKey = "vdc" + key.replace("videobycourse", "");
        Connection connection = new Connection(getActivity());
        if (connection.isOnline()) {
            {
                // Before the request, removes the stored video rows of type allbycourseid for this
                // course.
                DB.deleteVideos("courseid='" + key.replace("videobycourse", "") + "' AND type='" + "allbycourseid" + "'");
                VideosAsync videosAsync = new VideosAsync(getActivity(), userData.get(0).getUserid(), "", "showdialog", key, key
                        .replace("videobycourse", ""), page);
                videosAsync.asyncDone(new VideosAsync.asyncDoneLoading() {
                    @Override
                    public void onFinish(String data2) {
                        Log.d("SS :", data2);
                        // On success a new course-specific adapter replaces the old one, and
                        // loadingMore becomes true, so scrolling requests no further page for this
                        // list.
                        if (data2.equals("DONE")) {
                            adapter = new RecyclerViewAdapter(activity, "videobycourse", key.replace("videobycourse", ""));
                            adapter.notifyDataSetChanged();
                            listOfItem.setAdapter(adapter);
                            loadingMore = true;
                            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
                        } else if (data2.equals("logout")) {
                            DB.deleteAllData();
                            activity.startActivity(new Intent(activity, SplashScreen.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            new ShowToastMessage(activity, "Please provide a valid OAuth token");
                            ShowToastMessage.showToast();

                        } else {
                            // On a first load a failure hides the grid and shows the no-data text;
                            // on a "loadmore" call the rows already shown stay visible.
                            if (!data.equals("loadmore")) {
                                listOfItem.setVisibility(View.INVISIBLE);
                                noData.setVisibility(View.VISIBLE);
                                noData.setTextSize(50f);
                                noData.setGravity(Gravity.CENTER);
                            }
                            loadingMore = true;
                        }
                    }
                });
                // The serial executor queues this request behind other AsyncTasks that use it;
                // offline only the connection toast appears and the list is left as it is.
                videosAsync.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
            }
        } else {
            new ShowToastMessage(getActivity(), getString(R.string.con));
            ShowToastMessage.showToast();
        }

    }

    /**
     * Course-material version of showVideoResultByCourseName, reading the course id after
     * "cmbycourse" and setting newKey to "cmc" plus that id.
     */
    private void showCMResultByCourseName(final String key, int page, final String data) {
        newKey = "cmc" + key.replace("cmbycourse", "");
        Connection connection = new Connection(getActivity());
        if (connection.isOnline()) {
            {
                // Removes the stored material rows of type allbycourseid for this course before
                // the request.
                DB.deletecourseMaterial("courseid='" + key.replace("cmbycourse", "") + "' AND type='" + "allbycourseid" + "'");
                CourseMaterialAsync courseMaterialAsync;
                courseMaterialAsync = new CourseMaterialAsync(getActivity(), userData.get(0).getUserid(), "", "showdialog", key,
                        key.replace("cmbycourse", ""),page);
                courseMaterialAsync.asyncDone(new CourseMaterialAsync.asyncDoneLoading() {
                    @Override
                    public void onFinish(String data2) {
                        // Success, logout and failure are handled as in
                        // showVideoResultByCourseName, and every branch except logout sets
                        // loadingMore to true.
                        if (data2.equals("DONE")) {
                            adapter = new RecyclerViewAdapter(activity, "cmbycourse", key.replace("cmbycourse", ""));
                            adapter.notifyDataSetChanged();
                            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
                            listOfItem.setAdapter(adapter);
                            loadingMore = true;
                        } else if (data2.equals("logout")) {
                            DB.deleteAllData();
                            activity.startActivity(new Intent(activity, SplashScreen.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            new ShowToastMessage(activity, "Please provide a valid OAuth token");
                            ShowToastMessage.showToast();
                        } else {
                            if (!data.equals("loadmore")) {
                                listOfItem.setVisibility(View.INVISIBLE);
                                noData.setVisibility(View.VISIBLE);
                                noData.setTextSize(50f);
                                noData.setGravity(Gravity.CENTER);
                            }
                            loadingMore = true;
                        }
                    }
                });
                courseMaterialAsync.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
            }
        } else {

            new ShowToastMessage(getActivity(), getString(R.string.con));
            ShowToastMessage.showToast();
        }
    }

    /**
     * Clearing first drops any items already in the menu, so only video_menu's items are shown
     * while this fragment is active.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.video_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Without setHasOptionsMenu(true) the fragment's menu callbacks are not called.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(true);
    }

    /**
     * Returns true only for the search item; other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_search_vl:
                searchDialog();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;

    }

    /**
     * Builds a search prompt with a text field and a date field, placed at the top right without
     * dimming the screen behind it.
     */
    private void searchDialog() {
        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(getActivity());
        LinearLayout layout = new LinearLayout(getActivity());
        layoutInflaterAndroid.inflate(R.layout.search_prompot_cm_vl, layout);
        ImageView closeButton = (ImageView) layout.findViewById(R.id.close_search);
        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(getActivity())
                .setPositiveButton(getResources().getString(R.string.search_title),
                        null)
                .setNegativeButton(getResources().getString(R.string.ignor),
                        null);
        alertDialogBuilderUserInput.setView(layout);
        // The positive button's own listener is attached after show(), because AlertDialog creates
        // its buttons only when shown; that listener replaces the builder's null one, so the
        // dialog closes only where the code calls dismiss.
        final AlertDialog d = alertDialogBuilderUserInput.create();
        // do not dim the screen behind the dialog
        d.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams wmlp = d.getWindow().getAttributes();
        wmlp.gravity = Gravity.TOP | Gravity.RIGHT; // place at the top right
        wmlp.y = 110;   // offset down from the top
        d.show();
        final TextView dateObject = (TextView) layout.findViewById(R.id.dat_tx);
        dateObject.setOnClickListener( // date text view.
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) { // show date dialog.
                        final Calendar c = Calendar.getInstance();
                        int mYear = c.get(Calendar.YEAR);
                        int mMonth = c.get(Calendar.MONTH);
                        int mDay = c.get(Calendar.DAY_OF_MONTH);
                        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), R.style.DialogTheme,
                                new DatePickerDialog.OnDateSetListener() {
                                    @Override
                                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                        // DatePickerDialog reports months from 0, so 1 is added
                                        // before formatting.
                                        setTheValueOfBtnDate(year, monthOfYear + 1, dayOfMonth);
                                    }

                                    // Rebuilds the date with zero padding: a month of 3 and a day
                                    // of 5 come out as "03" and "05".
                                    private void setTheValueOfBtnDate(int year, int monthOfYear, int dayOfMonth) {
                                        dateObject.setText(formateDateFromstring("yyyy-M-d",
                                                "yyyy-MM-dd", (year + "-" + monthOfYear + "-" + dayOfMonth)));
                                    }
                                }, mYear, mMonth, mDay);
                        datePickerDialog.show();
                    }
                });

        d.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditText input = (EditText) layout.findViewById(R.id.editTextDialogUserInput);
                input.setHint(getString(R.string.sscrh));
                input.setHintTextColor(Color.GRAY);
                String text = input.getEditableText().toString().trim();
                String date = dateObject.getText().toString().trim();
                // With both fields empty the dialog just closes and nothing is stored or started.
                if (text.length() == 0 && date.length() == 0) {
                    d.dismiss();
                } else {
                    d.dismiss();
                    Log.d("newK", newKey);
                    // Text and date are saved in the session so the next dialog opens prefilled;
                    // onDestroyView clears them.
                    sessionManager.createSession("text", text);
                    sessionManager.createSession("pub", date);
                    // Video lists open the video search, course-material lists the material search.
                    if (newKey.equals("vd")) {
                        startActivity(new Intent(getActivity(), VLSearchActivity.class).putExtra("text", text)
                                .putExtra("pub", date).putExtra("key", "showallvideos"));
                    } else if (newKey.contains("vdc")) {
                        startActivity(new Intent(getActivity(), VLSearchActivity.class).putExtra("text", text)
                                .putExtra("pub", date).putExtra("cid", newKey.replace("vdc", "")).putExtra("key", "videobycourse"));
                    } else if (newKey.equals("cm")) {
                        startActivity(new Intent(getActivity(), CMSearchActivity.class).putExtra("text", text)
                                .putExtra("pub", date).putExtra("key", "showallcm"));
                    } else if (newKey.contains("cmc")) {
                        startActivity(new Intent(getActivity(), CMSearchActivity.class).putExtra("text", text)
                                .putExtra("pub", date).putExtra("cid", newKey.replace("cmc", "")).putExtra("key", "cmbycourse"));
                    }
                }
            }
        });
        // A new session object replaces the field; the positive button's listener reads the field
        // only when clicked, so it uses this one.
        final EditText text = (EditText) layout.findViewById(R.id.editTextDialogUserInput);
        sessionManager = new SessionManager(getActivity(), "VideosTabFragment");
        // Prefills both fields when either saved value is non-empty.
        if (!sessionManager.getSessionByKey("text").isEmpty() || !sessionManager.getSessionByKey("pub").isEmpty()) {
            text.setText(sessionManager.getSessionByKey("text"));
            dateObject.setText(sessionManager.getSessionByKey("pub"));
        }
        closeButton.setOnClickListener( // close button dismisses the dialog.
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        d.dismiss();
                    }
                });
    }

    /**
     * Reparses a date string from one pattern into another; if parsing fails it returns an empty
     * string instead of throwing.
     */
    public static String formateDateFromstring(String inputPattern, String outputPattern, String inputDate) {
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.getDefault());
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern, Locale.getDefault());
        Date date = null;
        String str = "";
        try {
            date = inputFormat.parse(inputDate);
            str = outputFormat.format(date);
        } catch (ParseException e) {
        }
        return str;
    }


    /**
     * INVISIBLE keeps the grid's space in the layout while the no-data text is shown large and
     * centred.
     */
    private void dontShowResult() {
        listOfItem.setVisibility(View.INVISIBLE);
        noData.setVisibility(View.VISIBLE);
        noData.setTextSize(50f);
        noData.setGravity(Gravity.CENTER);
    }

    /**
     * Needs listOfItem to be bound already; fills the DB handle, the user rows and the cached
     * "all" videos and course material that loadData checks.
     */
    private void declare() {
        DB = new DBHelper(getActivity());
        userData = DB.getUserLogined();
        videos = DB.getAllVideos("WHERE type='all'");
        courses = DB.getAllCM("WHERE type='all'");
        listOfItem.setHasFixedSize(true);
        // Two columns, with row spans decided by MySpanSizeLookup.
        gridLayoutManagerVertical = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        gridLayoutManagerVertical.setSpanSizeLookup(new MySpanSizeLookup(3, 1, 2));
        listOfItem.setLayoutManager(gridLayoutManagerVertical);
        sessionManager = new SessionManager(getActivity(), "VideosTabFragment");

    }

    /**
     * Each resume restarts paging from page 1 and reloads, so on first display loadData runs both
     * here and from onCreateView.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadingMore = false;
        noOfPages = 1;
        loadData(1, "");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        loadingMore = false;
        noOfPages = 1;
    }

    /**
     * The tag becomes key and selects which list the fragment shows.
     */
    public static VideosTabFragment newInstance(String tag) {
        VideosTabFragment fragment = new VideosTabFragment();
        Bundle args = new Bundle();
        args.putString(KEY, tag);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a new adapter for the given key with no course id and installs it, so the grid
     * reflects whatever the adapter reads at that moment.
     */
    public void showResult(String keyi) { // here show the result.
        adapter = new RecyclerViewAdapter(activity, keyi, "");
        listOfItem.setAdapter(adapter);
    }

    /**
     * Resets paging and deletes cached rows with the given filters; any exception, for example
     * when DB was never created, is ignored.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            loadingMore = false;
            noOfPages = 1;
            DB.deletecourseMaterial("type='" + "all" + "'" + " AND type='" + "cmcourses" + "'");
            DB.deleteVideos("type='" + "all" + "'" + " AND type='" + "vcourses" + "'");
        } catch (Exception e) {
        }
    }
}
