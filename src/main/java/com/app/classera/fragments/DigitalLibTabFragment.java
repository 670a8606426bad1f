package com.app.classera.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.classera.MainActivity;
import com.app.classera.R;
import com.app.classera.adapting.RecyclerViewDigilibAdapter;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.User;
import com.app.classera.search.DIGISearchActivity;
import com.app.classera.serverside.connection.connectivity.Connection;
import com.app.classera.serverside.parser.Parser;
import com.app.classera.util.AppController;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.MySpanSizeLookup;
import com.app.classera.util.SessionManager;
import com.app.classera.util.ShowToastMessage;
import com.app.classera.utilclass.CustomParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A tab page of DigitalLibrary, a grid of library items. "popular" shows the items ranked by the
 * server (DigitalLibrary stores the first page before it builds the tabs, as kind "pop");
 * "latest" fetches the newest items itself (stored as kind "lat"). Scrolling to the end asks for
 * the next page of the same list. The menu opens the library search.
 */
public class DigitalLibTabFragment extends Fragment {
    private static final String KEY = "whichlistmustget";
    /**
     * Items asked for per page, as DigitalLibrary asks for its first page.
     */
    private static final int LIMIT = 10;

    private MainActivity activity;
    private DBHelper DB;
    private ArrayList<User> userData;
    private SessionManager auth;
    private SessionManager mainURLAndAccessToken;
    private String lang;
    private String key;
    private RecyclerViewDigilibAdapter adapter;
    private GridLayoutManager gridLayoutManagerVertical;
    private View viewAllFragmentView;
    RecyclerView listOfItem;
    TextView noData;

    /**
     * The next page to ask for. The popular list starts at 2, since page 1 came with DigitalLibrary.
     */
    private int noOfPages = 1;
    /**
     * While true, scrolling sends no page requests: a request is running or the last page came
     * back empty.
     */
    boolean loadingMore = false;

    @Override
    public void onAttach(Activity activity) {
        this.activity = (MainActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewAllFragmentView = inflater.inflate(R.layout.fragment_digi_tab, container, false);
        listOfItem = (RecyclerView) viewAllFragmentView.findViewById(R.id.recycler_view_list);
        noData = (TextView) viewAllFragmentView.findViewById(R.id.nodatat);
        declare();
        loadData();
        lazyLoad();
        return viewAllFragmentView;
    }

    private void declare() {
        DB = new DBHelper(getActivity());
        userData = DB.getUserLogined();
        auth = new SessionManager(getActivity(), "Auth");
        mainURLAndAccessToken = new SessionManager(getActivity(), "URLANDACCESS");
        if (new DeviceLanguage().getDeviceLanguage().equalsIgnoreCase("english")) {
            lang = "eng";
        } else {
            lang = "ara";
        }
        listOfItem.setHasFixedSize(true);
        gridLayoutManagerVertical = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        gridLayoutManagerVertical.setSpanSizeLookup(new MySpanSizeLookup(3, 1, 2));
        listOfItem.setLayoutManager(gridLayoutManagerVertical);
    }

    private void loadData() {
        if (getArguments() == null) {
            return;
        }
        key = getArguments().getString(KEY);
        if (key.equals("popular")) {
            int stored = DB.getDigiLibByCond("WHERE type='pop'").size();
            noOfPages = Math.max(2, (stored + LIMIT - 1) / LIMIT + 1);
            if (stored > 0) {
                showResult();
            } else {
                dontShowResult();
            }
        } else if (key.equals("latest")) {
            noOfPages = 1;
            getDigitalLib(noOfPages++);
        }
    }

    private void lazyLoad() {
        listOfItem.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = gridLayoutManagerVertical.getChildCount();
                int totalItemCount = gridLayoutManagerVertical.getItemCount();
                int pastVisiblesItems = gridLayoutManagerVertical.findFirstVisibleItemPosition();
                if (!loadingMore && (visibleItemCount + pastVisiblesItems) == totalItemCount) {
                    getDigitalLib(noOfPages++);
                }
            }
        });
    }

    /**
     * The kind this tab stores its rows under.
     */
    private String kind() {
        return key.equals("popular") ? "pop" : "lat";
    }

    /**
     * Asks for one page of this tab's list, stores it and shows the whole list again. The popular
     * list is asked for by rank; in parent view the selected child's library is asked for.
     */
    private void getDigitalLib(final int page) {
        new Connection(getActivity());
        if (!Connection.isOnline()) {
            new ShowToastMessage(getActivity(), getString(R.string.con));
            ShowToastMessage.showToast();
            noOfPages = page;
            return;
        }
        loadingMore = true;
        String url = (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.lms.example/")
                + "/DigitalLibraries/get_library_by_search/?"
                + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN")
                + "&p=" + page + "&r=" + LIMIT
                + (key.equals("popular") ? "&rank=rank" : "");
        if (new SessionManager(getActivity(), "ParentView").isParentView()) {
            url += "&user_id=" + new SessionManager(getActivity(), "ChildState").childId();
        }
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A first page replaces the stored list; a page that an earlier view of this tab
                // asked for lands the same way, so rows are never doubled.
                if (page == 1) {
                    DB.deleteDigiLib("type='" + kind() + "'");
                }
                int rowsBefore = DB.getDigiLibByCond("WHERE type='" + kind() + "'").size();
                String result = new Parser(activity).parseDigiLib(response, kind());
                int rows = DB.getDigiLibByCond("WHERE type='" + kind() + "'").size();
                if (result.equals("DONE") && rows > rowsBefore) {
                    showResult();
                    loadingMore = false;
                    if (page > 1) {
                        loadLastItemAfterLoadMore(rowsBefore);
                    }
                } else if (rows == 0) {
                    // Nothing to show at all.
                    dontShowResult();
                }
                // Otherwise the last page has been reached: loadingMore stays true.
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The same page is asked for again on the next scroll to the end.
                noOfPages = page;
                loadingMore = false;
                if (DB.getDigiLibByCond("WHERE type='" + kind() + "'").isEmpty()) {
                    dontShowResult();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authtoken", auth.getSessionByKey("auth"));
                headers.put("Cllang", lang);
                return headers;
            }
        };
        Log.d("DIGI TAB", url.split("\\?")[0] + " p=" + page);
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * A new adapter puts the grid back at the top, so it is moved to the first item of the new
     * page.
     */
    private void loadLastItemAfterLoadMore(final int firstNew) {
        listOfItem.postDelayed(new Runnable() {
            @Override
            public void run() {
                gridLayoutManagerVertical.scrollToPosition(firstNew);
            }
        }, 10);
    }

    /**
     * The adapter reads this tab's stored rows itself.
     */
    public void showResult() {
        listOfItem.setVisibility(View.VISIBLE);
        noData.setVisibility(View.GONE);
        adapter = new RecyclerViewDigilibAdapter(activity, key, "");
        listOfItem.setAdapter(adapter);
    }

    private void dontShowResult() {
        listOfItem.setVisibility(View.INVISIBLE);
        noData.setVisibility(View.VISIBLE);
        noData.setTextSize(50f);
        noData.setGravity(Gravity.CENTER);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.digi_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search_digi) {
            searchDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Search form: title, teacher, school, course, tag, level and type. Empty fields are left out
     * of the search; with every field empty the dialog just closes.
     */
    private void searchDialog() {
        final LinearLayout layout = new LinearLayout(getActivity());
        LayoutInflater.from(getActivity()).inflate(R.layout.search_prompot_digi, layout);
        final EditText title = (EditText) layout.findViewById(R.id.digi_search_title);
        final EditText teacher = (EditText) layout.findViewById(R.id.digi_search_teacher);
        final EditText school = (EditText) layout.findViewById(R.id.digi_search_school);
        final EditText course = (EditText) layout.findViewById(R.id.digi_search_course);
        final EditText tag = (EditText) layout.findViewById(R.id.digi_search_tag);
        final EditText level = (EditText) layout.findViewById(R.id.digi_search_level);
        final EditText type = (EditText) layout.findViewById(R.id.digi_search_type);

        final AlertDialog d = new AlertDialog.Builder(getActivity())
                .setView(layout)
                .setPositiveButton(getString(R.string.search_title), null)
                .setNegativeButton(getString(R.string.ignor), null)
                .create();
        d.show();
        d.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                d.dismiss();
                String all = title.getText().toString().trim() + teacher.getText().toString().trim()
                        + school.getText().toString().trim() + course.getText().toString().trim()
                        + tag.getText().toString().trim() + level.getText().toString().trim()
                        + type.getText().toString().trim();
                if (all.isEmpty()) {
                    return;
                }
                startActivity(new Intent(getActivity(), DIGISearchActivity.class)
                        .putExtra("title", title.getText().toString().trim())
                        .putExtra("teacher", teacher.getText().toString().trim())
                        .putExtra("school", school.getText().toString().trim())
                        .putExtra("course", course.getText().toString().trim())
                        .putExtra("attach_tag", tag.getText().toString().trim())
                        .putExtra("level", level.getText().toString().trim())
                        .putExtra("type", type.getText().toString().trim()));
            }
        });
    }

    /**
     * The tag ("popular" or "latest") picks the list this page shows.
     */
    public static DigitalLibTabFragment newInstance(String tag) {
        DigitalLibTabFragment fragment = new DigitalLibTabFragment();
        Bundle args = new Bundle();
        args.putString(KEY, tag);
        fragment.setArguments(args);
        return fragment;
    }
}
