package com.app.classera.classera_chat;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.classera.MainActivity;
import com.app.classera.R;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.User;
import com.app.classera.fragments.Dashboard;
import com.app.classera.fragments.NewHomeFragment;
import com.app.classera.fragments.TeacherCourses;
import com.app.classera.fragments.UsersCard;
import com.app.classera.serverside.connection.connectivity.Connection;
import com.app.classera.util.AppController;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.SessionManager;
import com.app.classera.utilclass.CustomParam;

import io.socket.client.Socket;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatUsersList extends Fragment implements
        SwipeRefreshLayout.OnRefreshListener {
    private String lang;
    private SessionManager auth;
    private ProgressDialog dialog;
    private DBHelper DB;
    private String language;
    private SessionManager cooke;
    private SessionManager sId;
    private ArrayList<User> user;
    private SessionManager otherUsers;
    private View allFramentListView;
    String roleId;
    private SessionManager father;
    private String userId;
    private ArrayList<NwObj> objBean3;
    private ArrayList<NwObj> objBean2;
    private ArrayList<NwObj> chatThreads;
    private SessionManager chating;
    private int noOfPages = 1;
    private SessionManager mainURLAndAccessToken;

    private ArrayList<String> thId;
    private ArrayList<String> unthID;
    private ArrayList<String> fthId;
    private boolean loadingMore = false;

    @Bind(R.id.sections_or_students_search)
    EditText sectionsOrStudentsSearch;
    @Bind(R.id.linearLayout9)
    LinearLayout linearLayout9;
    @Bind(R.id.users_list)
    RecyclerView usersList;
    @Bind({R.id.users_list_unread})
    RecyclerView usersListUnread;
    @Bind({R.id.users_chat_group})
    RecyclerView users_chat_group;

    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout refreshLayout;

    @Bind(R.id.scroll_layout)
    NestedScrollView scroll_layout;

    private String key;
    String pageState = "0";
    boolean searable = false;
    int inc = 50;

    public Socket getSocket() {
        return mSocket;
    }



    private Socket mSocket;

    ArrayList<String> id;
    ArrayList<String> name;
    ArrayList<String> image;
    ArrayList<String> roleIds;
    ArrayList<String> schoolId;
    ArrayList<String> ununthreadId;
    ArrayList<String> ununread;
    ArrayList<String> statuss;
    ArrayList<String> nthreadId;
    ArrayList<String> funread;
    ArrayList<String> fid;
    ArrayList<String> fname;
    ArrayList<String> fimage;
    ArrayList<String> froleIds;
    ArrayList<String> fschoolId;
    ArrayList<String> fstatuss;
    ArrayList<String> fthreadId;
    ArrayList<String> unid;
    ArrayList<String> unname;
    ArrayList<String> unimage;
    ArrayList<String> unroleIds;
    ArrayList<String> unschoolId;
    ArrayList<String> unread;
    ArrayList<String> unstatuss;

    LinearLayoutManager linearLayoutManager;
    ChatUsersAdapterUn mAdapter;

    String groupName;
    String creatorId;
    String threadId;
    String uID;
    ArrayList<ChatGroup> groupsChatGroupArrayLit;

    ArrayList<UsersModle> contacts;
    public MainActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        allFramentListView = inflater.inflate(R.layout.fragment_chat_users_list, container, false);
        ButterKnife.bind(this, allFramentListView);

        mainURLAndAccessToken = new SessionManager(activity, "URLANDACCESS");
        CookieHandler.setDefault(new CookieManager());


        declare();
        BackButtonPressed();
        setWhereIamNow();
        AppController.getInstance().trackScreenView("Chat Fragment");
        usersList.setHasFixedSize(false);
        usersListUnread.setHasFixedSize(false);
        users_chat_group.setHasFixedSize(false);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        LinearLayoutManager llm1 = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        LinearLayoutManager llm2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        usersList.setLayoutManager(llm);
        usersListUnread.setLayoutManager(llm1);
        users_chat_group.setLayoutManager(llm2);
        usersList.setNestedScrollingEnabled(false);
        usersListUnread.setNestedScrollingEnabled(false);
        users_chat_group.setNestedScrollingEnabled(false);
        // The list lives inside a NestedScrollView, so it must not scroll by itself
        usersList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        scroll_layout.setNestedScrollingEnabled(false);
        getStatus();

        usersList.setItemAnimator(null);
        usersListUnread.setItemAnimator(null);
        users_chat_group.setItemAnimator(null);
        setSwipeForRecyclerView();
        listener();
        return allFramentListView;
    }


    public ArrayList<String> removeDuplicates(ArrayList<String> list) {
        int size = list.size();
        Set<String> tempSet = new HashSet<>();
        int j = 0;
        String current;

        for (int i = 0; i < size; i++) {
            current = list.get(i);
            if (tempSet.add(current)) {
                list.set(j++, current);
            }
        }

        while (j < size) {
            list.remove(--size);
        }
        return list;
    }

    public static <T> void removeDuplicates2(ArrayList<T> list) {
        int size = list.size();
        Set<T> tempSet = new HashSet<T>();
        int j = 0;
        T current;

        for (int i = 0; i < size; i++) {
            current = list.get(i);
            if (tempSet.add(current)) {
                list.set(j++, current);
            }
        }

        while (j < size) {
            list.remove(--size);
        }
    }

    private void listener() {
        scroll_layout.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                try {
                    View view = scroll_layout.getChildAt(0);

                    int diff = (view.getBottom() - (scroll_layout.getHeight() + scroll_layout
                            .getScrollY()));

                    // Reached the bottom: load 50 more users
                    if (diff <= 0 && !loadingMore) {
                        inc = inc + 50;
                        getUserListChat(inc);
                        scroll_layout.scrollTo(scroll_layout.getHeight() / 2, scroll_layout.getScrollY() / 2);
                    }
                } catch (Exception e) {
                }
            }
        });

        sectionsOrStudentsSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (v.getText().toString().isEmpty()) {
                        getStatus();
                        hideSoftKeyboard();

                    } else {
                        searable = true;
                        int nComp = 0;
                        fid.clear();
                        fname.clear();
                        fimage.clear();
                        froleIds.clear();
                        fschoolId.clear();
                        fstatuss.clear();
                        funread.clear();
                        for (int ix = 0; ix < name.size(); ix++) {
                            if (name.get(ix).toLowerCase().contains(v.getText().toString().toLowerCase())) {
                                fname.add(nComp, name.get(ix));

                                try {
                                    fimage.add(nComp, image.get(ix));

                                } catch (Exception e) {
                                    fimage.add(nComp, "");

                                }
                                froleIds.add(nComp, roleIds.get(ix));
                                fschoolId.add(nComp, schoolId.get(ix));
                                fid.add(nComp, id.get(ix));
                                fstatuss.add(nComp, statuss.get(ix));
                                funread.add(nComp, unread.get(ix));
                                Log.e("RESx", name.get(ix) + " " + id.get(ix));
                                nComp = nComp + 1;
                            }
                        }
                    }

                    linearLayoutManager = new LinearLayoutManager(activity);
                    usersList.setLayoutManager(linearLayoutManager);
                    usersList.setAdapter(new ChatUsersAdapterUn(activity, fid, fname, fimage, froleIds, fschoolId, fstatuss, funread, chatThreads));
                    usersList.setHasFixedSize(true);

                    hideSoftKeyboard();
                    sectionsOrStudentsSearch.setText("");
                    return true;
                }
                return false;
            }
        });
    }

    public void hideSoftKeyboard() {
        View focuseedView = activity.getCurrentFocus();
        if (focuseedView != null) {
            android.view.inputmethod.InputMethodManager inputmanger = (android.view.inputmethod.InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(focuseedView.getWindowToken(), 0);
        }
    }

    private void getStatus() {
        String uID;
        if (isParentView()) {
            uID = father.getSessionByKey("fId");
        } else {
            uID = user.get(0).getUserid();
        }
        Connection con = new Connection(activity);
        if (con.isOnline()) {
            showDoialog();
            StringRequest request = new StringRequest(Request.Method.GET, "https://socket.chat-service.example/api/list-users/" + uID + "/" + uID + "", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    parseRes(response);
                }

                private void parseRes(String response) {
                    try {

                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray jsonArray = jsonObject.getJSONArray("users");
                        JSONObject jsonObject12 = jsonArray.getJSONObject(0);
                        String status = jsonObject12.getString("status").toLowerCase();
                        if (!status.equalsIgnoreCase("disable")) {
                            getUserListChat(10);
                        } else {
                            usersList.setVisibility(View.GONE);
                            usersListUnread.setVisibility(View.GONE);
                            users_chat_group.setVisibility(View.GONE);
                            sectionsOrStudentsSearch.setVisibility(View.GONE);
                            stopDialog();
                            Toast.makeText(activity, activity.getString(R.string.u_cant_send_d), Toast.LENGTH_SHORT).show();
                        }
                        Log.d("staxs :", response);
                    } catch (Exception e) {
                        stopDialog();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d("err", "re");
                    stopDialog();
                    Log.d("staxs :", error.toString());
                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> params = new HashMap<>();
                    params.put("Authtoken", auth.getSessionByKey("auth"));
                    params.put("Cllang", lang);
                    params.put("School-Token", sId.getSessionByKey("schoolId"));
                    if (CustomParam.school == CustomParam.SCHOOL.MOE) {
                        params.put("source", "fg");
                    } else if (CustomParam.school == CustomParam.SCHOOL.CLASSERA) {
                        try {
                            params.put("source", mainURLAndAccessToken.getSessionByKey("zone_socket_source"));
                        } catch (Exception e) {
                            params.put("source", "me");
                        }
                    } else {
                        params.put("source", "me");
                    }
                    Log.e("HEaders ", params.keySet().toString());


                    return params;
                }
            };

            AppController.getInstance().addToRequestQueue(request);
        } else {
            Toast.makeText(activity, getString(R.string.con), Toast.LENGTH_SHORT).show();
        }
    }

    private void getUserListChat(final int inc) {
        Log.e("GET USER LIST ", "" + inc);
        id = new ArrayList<String>();
        name = new ArrayList<String>();
        image = new ArrayList<String>();
        roleIds = new ArrayList<String>();
        schoolId = new ArrayList<String>();
        statuss = new ArrayList<String>();
        fstatuss = new ArrayList<String>();
        unread = new ArrayList<String>();
        nthreadId = new ArrayList<>();
        ununthreadId = new ArrayList<>();
        fthreadId = new ArrayList<String>();
        chatThreads = new ArrayList<NwObj>();
        funread = new ArrayList<String>();
        fid = new ArrayList<String>();
        fname = new ArrayList<String>();
        fimage = new ArrayList<String>();
        froleIds = new ArrayList<String>();
        fschoolId = new ArrayList<String>();
        groupsChatGroupArrayLit = new ArrayList<ChatGroup>();

        unid = new ArrayList<String>();
        unname = new ArrayList<String>();
        unimage = new ArrayList<String>();
        unroleIds = new ArrayList<String>();
        unschoolId = new ArrayList<String>();
        unstatuss = new ArrayList<String>();
        ununread = new ArrayList<String>();
        Log.e("INC ", "" + inc);

        Connection con = new Connection(activity);
        if (con.isOnline()) {

            contacts = new ArrayList<UsersModle>();
            StringRequest request = new StringRequest(Request.Method.GET, (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.chat-service.example")
                    + "/ChatsUsers/chat_user_list/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN"), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    parseRes(response);
                }

                private void parseRes(String response) {
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        Log.e("GET 1", "" + inc);
                        Log.e("GET 1", "" + jsonArray.length());
                        if (jsonArray.length() > inc) {
                            for (int i = 0; i < (jsonArray.length() < 300 || inc > jsonArray.length() ? jsonArray.length() : inc); i++) {


                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                JSONObject jsonObject1 = jsonObject.getJSONObject("User");
                                Log.d("TEST0 ", jsonObject1.getString("id") + "   " + jsonObject1.getString("first_name") + " " + jsonObject1.getString("family_name"));
                                id.add(i, jsonObject1.getString("id"));
                                name.add(i, jsonObject1.getString("first_name") + " " + jsonObject1.getString("family_name"));
                                image.add(i, "https://s3.amazonaws.com/chat-media/" + jsonObject1.getString("school_id") + "/profilepic/thumb_200/" + jsonObject1.getString("id") + ".jpg");
                                roleIds.add(i, jsonObject1.getString("role_id"));
                                schoolId.add(i, jsonObject1.getString("school_id"));
                                statuss.add(i, "offline");
                                unread.add(i, "0");
                            }
                            removeDuplicates(id);
                            removeDuplicates(image);
                            Log.d("+++++++++++++++", "X ");
                            Log.d("" + id.size(), "X ");
                            Log.d("" + name.size(), "X ");
                            Log.d("" + image.size(), "X ");
                            Log.d("" + roleIds.size(), "X ");
                            Log.d("" + schoolId.size(), "X ");
                            Log.d("" + statuss.size(), "X ");
                            Log.d("" + unread.size(), "X ");
                            Log.d("+++++++++++++++++", "X ");

                            sendTheUserListToTheSocket(inc);
                            stopDialog();
                        } else {
                            // No more users to load
                            loadingMore = true;
                            stopDialog();
                        }
                    } catch (Exception e) {
                        stopDialog();
                        Log.d("staxs :", response);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d("err", "re");
                    Log.d("staxs :", error.toString());

                    stopDialog();
                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> params = new HashMap<>();
                    params.put("Authtoken", auth.getSessionByKey("auth"));
                    params.put("Cllang", lang);
                    params.put("School-Token", sId.getSessionByKey("schoolId"));

                    return params;
                }
            };
            AppController.getInstance().addToRequestQueue(request);
        } else {
            Toast.makeText(activity, activity.getString(R.string.con), Toast.LENGTH_SHORT).show();
        }
    }


    private void sendTheUserListToTheSocket(final int inc) {
        thId = new ArrayList<>();
        fthId = new ArrayList<>();
        unthID = new ArrayList<>();
        String uID;
        if (isParentView()) {
            uID = father.getSessionByKey("fId");
        } else {
            uID = user.get(0).getUserid();
        }
        Connection con = new Connection(activity);
        if (con.isOnline()) {
            StringRequest request = new StringRequest(Request.Method.POST,
                    "https://socket.chat-service.example/api/list-users/" + uID + "/" + uID + "", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d("reg to socket :", response);
                    updateTheResponse(response);
                }

                private void updateTheResponse(String response) {
                    Log.d("RESponse > ", response);
                    try {
                        String unreadCount;
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray jsonArray = jsonObject.getJSONArray("users");
                        for (int iss = 0; iss < jsonArray.length(); iss++) {
                            NwObj chatThread = new NwObj();

                            JSONObject jsonObj = jsonArray.getJSONObject(iss);

                            String uid = "0";
                            String sts = "offline";
                            String thadId = "22";

                            try {
                                uid = jsonObj.getString("user_id");
                            } catch (Exception w) {

                            }

                            try {
                                sts = jsonObj.getString("status").toLowerCase();
                            } catch (Exception w) {

                            }
                            try {
                                unreadCount = jsonObj.getString("unread");
                            } catch (Exception w) {
                                unreadCount = "0";
                            }

                            try {
                                thadId = jsonObj.getString("thread_id");
                            } catch (Exception w) {
                            }

                            chatThread.setId(uid);
                            chatThread.setThreadId(thadId);
                            chatThreads.add(chatThread);

                            int msgingCount = Integer.parseInt(unreadCount);

                            if (sts.equalsIgnoreCase("disable")) {

                                Log.d("HERE => ", "Disable");
                                for (int ID = 0; ID < id.size(); ID++) {
                                    if (uid.equalsIgnoreCase(id.get(ID))) {
                                        id.remove(ID);
                                        name.remove(ID);
                                        roleIds.remove(ID);
                                        image.remove(ID);
                                        schoolId.remove(ID);
                                        statuss.remove(ID);
                                        unread.remove(ID);
                                    }
                                }

                            } else if (sts.equalsIgnoreCase("offline")) {
                                Log.d("HERE => ", "OFF");
                                int C = 0;
                                for (int ID = 0; ID < id.size(); ID++) {
                                    if (uid.equalsIgnoreCase(id.get(ID))) {
                                        if (msgingCount > 0) {
                                            // Move the user into the unread lists
                                            statuss.set(ID, "offline");
                                            unread.set(ID, jsonObj.getString("unread"));
                                            unid.add(C, id.get(ID));
                                            unname.add(C, name.get(ID));
                                            unimage.add(C, image.get(ID));
                                            unroleIds.add(C, roleIds.get(ID));
                                            unschoolId.add(C, schoolId.get(ID));
                                            unstatuss.add(C, jsonObj.getString("status").toLowerCase());
                                            ununread.add(C, jsonObj.getString("unread"));
                                            id.remove(ID);
                                            name.remove(ID);
                                            roleIds.remove(ID);
                                            image.remove(ID);
                                            schoolId.remove(ID);
                                            statuss.remove(ID);
                                            unread.remove(ID);
                                            Log.d("C :", "" + C);
                                            C++;
                                        }
                                    }
                                }
                            } else {

                                Log.d("HERE => ", "Else");
                                int C = 0;

                                for (int ID = 0; ID < id.size(); ID++) {
                                    if (uid.equalsIgnoreCase(id.get(ID))) {
                                        statuss.set(ID, "online");
                                        if (msgingCount > 0) {
                                            // Move the user into the unread lists
                                            unread.set(ID, jsonObj.getString("unread"));
                                            unid.add(C, id.get(ID));
                                            unname.add(C, name.get(ID));
                                            unimage.add(C, image.get(ID));
                                            unroleIds.add(C, roleIds.get(ID));
                                            unschoolId.add(C, schoolId.get(ID));
                                            unstatuss.add(C, jsonObj.getString("status").toLowerCase());
                                            ununread.add(C, jsonObj.getString("unread"));
                                            id.remove(ID);
                                            name.remove(ID);
                                            roleIds.remove(ID);
                                            image.remove(ID);
                                            schoolId.remove(ID);
                                            statuss.remove(ID);
                                            unread.remove(ID);
                                            Log.d("C :", "" + C);
                                            C++;
                                        }
                                    }
                                }
                            }
                        }
                        linearLayoutManager = new LinearLayoutManager(activity);
                        usersList.setLayoutManager(linearLayoutManager);
                        mAdapter = new ChatUsersAdapterUn(activity, id, name, image, roleIds, schoolId, statuss, unread, chatThreads);
                        mAdapter.notifyDataSetChanged();
                        usersList.setAdapter(mAdapter);
                        usersListUnread.setLayoutManager(new LinearLayoutManager(activity));
                        usersListUnread.setAdapter(new ChatUsersAdapterUn(activity, unid, unname, unimage, unroleIds, unschoolId, unstatuss, ununread, chatThreads));
                        getGroupChat();
                    } catch (Exception e) {
                        Log.e("CATCH ", "1");
                        stopDialog();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse != null && networkResponse.data != null) {
                        Log.e("STATUS CODE ", "" + networkResponse.statusCode);
                    }
                    Log.e("CATCH ", "2");
                    stopDialog();
                }
            })
            {

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    for (int iP = 0; iP < id.size(); iP++) {
                        params.put("users_id[" + iP + "]", id.get(iP));
                    }
                    Log.e("UIds ", params.toString());
                    return params;
                }

                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> params = new HashMap<>();
                    params.put("Authtoken", auth.getSessionByKey("auth"));
                    params.put("Cllang", lang);
                    params.put("School-Token", sId.getSessionByKey("schoolId"));
                    if (CustomParam.school == CustomParam.SCHOOL.MOE) {
                        params.put("source", "fg");
                    } else if (CustomParam.school == CustomParam.SCHOOL.CLASSERA) {
                        try {
                            params.put("source", mainURLAndAccessToken.getSessionByKey("zone_socket_source"));
                        } catch (Exception e) {
                            params.put("source", "me");
                        }
                    } else {
                        params.put("source", "me");
                    }
                    Log.d("PARAMS =>? ", params.keySet().toString());

                    return params;
                }
            };

            request.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
            AppController.getInstance().addToRequestQueue(request);
        } else {
            Toast.makeText(activity, activity.getString(R.string.con), Toast.LENGTH_SHORT).show();
        }
    }

    private void getGroupChat() {
        String uId;
        if (isParentView()) {
            uId = father.getSessionByKey("fId");
        } else {
            uId = user.get(0).getUserid();
        }

        String groupsUrl = "";
        if (CustomParam.school == CustomParam.SCHOOL.MOE) {
            groupsUrl = "https://socket.chat-service.example/api/list-groups/" + uId + "?source=fg";
        } else if (CustomParam.school == CustomParam.SCHOOL.CLASSERA) {
            try {
                groupsUrl = "https://socket.chat-service.example/api/list-groups/" + uId + "?source=" + mainURLAndAccessToken.getSessionByKey("zone_socket_source");
            } catch (Exception e) {
                groupsUrl = "https://socket.chat-service.example/api/list-groups/" + uId + "?source=me";
            }
        } else {
            groupsUrl = "https://socket.chat-service.example/api/list-groups/" + uId + "?source=me";
        }


        new Connection(activity);
        if (Connection.isOnline()) {
            showDoialog();
            StringRequest request = new StringRequest(Request.Method.GET, groupsUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d("Groups=>", response);
                    parseRes(response);
                }

                private void parseRes(String response) {
                    try {
                        groupsChatGroupArrayLit = new ArrayList<ChatGroup>();
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray jsonArray = jsonObject.getJSONArray("groups");
                        Log.d("GROUPS =:", response);
                        for (int ii = 0; ii < jsonArray.length(); ii++) {
                            ChatGroup chatGroup = new ChatGroup();
                            JSONObject object = jsonArray.getJSONObject(ii);
                            try {
                                threadId = object.getString("id");
                            } catch (Exception e) {
                                threadId = "0";
                            }

                            try {
                                groupName = object.getString("name");
                            } catch (Exception e) {
                                groupName = "-";
                            }

                            try {
                                creatorId = object.getString("creator_id");
                            } catch (Exception e) {
                                creatorId = "0";
                            }

                            chatGroup.setCreatorId(creatorId);
                            chatGroup.setGroupName(groupName);
                            chatGroup.setThread_id(threadId);
                            groupsChatGroupArrayLit.add(chatGroup);
                        }
                    } catch (Exception e) {
                        stopDialog();
                    }
                    stopDialog();
                    try {
                        removeDuplicates2(groupsChatGroupArrayLit);
                        users_chat_group.setHasFixedSize(true);
                        users_chat_group.setLayoutManager(new LinearLayoutManager(activity));
                        users_chat_group.setAdapter(new GroupChatUsersAdapterUn(activity, groupsChatGroupArrayLit, id, name, image));
                    } catch (Exception e) {
                        stopDialog();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    stopDialog();
                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> params = new HashMap<>();
                    params.put("Authtoken", auth.getSessionByKey("auth"));
                    params.put("Cllang", lang);
                    params.put("School-Token", sId.getSessionByKey("schoolId"));
                    return params;
                }
            };
            AppController.getInstance().addToRequestQueue(request);
        } else {
            Toast.makeText(activity, getString(R.string.con), Toast.LENGTH_SHORT).show();
        }
    }

    private void endlessRec() {

    }


    private void setWhereIamNow() {
        SessionManager session__whereiamnow = new SessionManager(activity, "whereiamnow");
        session__whereiamnow.deleteSession();
        session__whereiamnow.createSession("f", "assessments");
    }

    private void declare() {
        chating = new SessionManager(activity, "CH");
        chating.deleteSession();


        declareDialog();
        refreshLayout.setOnRefreshListener(this);
        DB = new DBHelper(activity);
        user = DB.getUserLogined();
        auth = new SessionManager(activity, "Auth");
        language = new DeviceLanguage().getDeviceLanguage();
        if (language.equalsIgnoreCase("english"))
            lang = "eng";
        else
            lang = "ara";
        cooke = new SessionManager(activity, "Cooke");

        activity.setTitle(activity.getResources().getString(R.string.chat));
        activity.getSupportActionBar().setIcon(null);
        activity.getSupportActionBar().setElevation(0);
        sId = new SessionManager(activity, "SID");

        declareTheArrayLists();
        otherUsers = new SessionManager(activity, "OTHERUSERS");
        roleId = otherUsers.getSessionByKey("users");
        father = new SessionManager(activity, "Father");
        id = new ArrayList<String>();
        name = new ArrayList<String>();
        image = new ArrayList<String>();
        roleIds = new ArrayList<String>();
        schoolId = new ArrayList<String>();
        statuss = new ArrayList<String>();
        fstatuss = new ArrayList<String>();
        unread = new ArrayList<String>();
        nthreadId = new ArrayList<>();
        ununthreadId = new ArrayList<>();
        fthreadId = new ArrayList<String>();

        chatThreads = new ArrayList<NwObj>();
        objBean2 = new ArrayList<NwObj>();
        objBean3 = new ArrayList<NwObj>();


        funread = new ArrayList<String>();
        fid = new ArrayList<String>();
        fname = new ArrayList<String>();
        fimage = new ArrayList<String>();
        froleIds = new ArrayList<String>();
        fschoolId = new ArrayList<String>();
        groupsChatGroupArrayLit = new ArrayList<ChatGroup>();
        unid = new ArrayList<String>();
        unname = new ArrayList<String>();
        unimage = new ArrayList<String>();
        unroleIds = new ArrayList<String>();
        unschoolId = new ArrayList<String>();
        unstatuss = new ArrayList<String>();
        ununread = new ArrayList<String>();
    }

    private void declareTheArrayLists() {

    }

    private void declareDialog() {
        dialog = new ProgressDialog(activity);
        dialog.setTitle(activity.getString(R.string.lload));
        dialog.setCancelable(false);
    }

    private void showDoialog() {
        try {
            dialog.show();
            refreshLayout.setRefreshing(false);
        } catch (Exception w) {

        }
    }

    private void stopDialog() {
        try {
            dialog.dismiss();
        } catch (Exception w) {

        }
    }

    private void setSwipeForRecyclerView() {
        // A contact swiped aside is blocked and leaves the list (ChatUsersAdapterUn.pendingRemoval).
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                ((ChatUsersAdapterUn) usersList.getAdapter()).pendingRemoval(viewHolder.getAdapterPosition());
            }
        }).attachToRecyclerView(usersList);
    }

    @Override
    public void onResume() {
        super.onResume();
        allFramentListView.setFocusableInTouchMode(true);
        allFramentListView.requestFocus();
        allFramentListView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() != KeyEvent.ACTION_DOWN) return true;
                    if (roleId.equals("6") || roleId.equals("3")) {
                        getFragmentManager().beginTransaction().replace(R.id.content, new NewHomeFragment()).commit();
                    } else if (roleId.equals("4")) {
                        getFragmentManager().beginTransaction().replace(R.id.content, new TeacherCourses()).commit();
                    } else if (roleId.equals("2")) {
                        getFragmentManager().beginTransaction().replace(R.id.content, new Dashboard()).commit();
                    } else {
                        getFragmentManager().beginTransaction().replace(R.id.content, new UsersCard()).commit();
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    public void BackButtonPressed() {

    }

    public boolean isParentView() {
        SessionManager session = new SessionManager(activity, "ParentView");
        String isIt = session.getSessionByKey("ParentId");
        if (isIt.equals("3")) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (MainActivity) activity;
        setHasOptionsMenu(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        declareTheArrayLists();
        getStatus();
        id = new ArrayList<String>();
        name = new ArrayList<String>();
        image = new ArrayList<String>();
        roleIds = new ArrayList<String>();
        schoolId = new ArrayList<String>();
        statuss = new ArrayList<String>();
        fstatuss = new ArrayList<String>();
        unread = new ArrayList<String>();
        funread = new ArrayList<String>();
        fid = new ArrayList<String>();
        fname = new ArrayList<String>();
        fimage = new ArrayList<String>();
        froleIds = new ArrayList<String>();
        fschoolId = new ArrayList<String>();

        unid = new ArrayList<String>();
        unname = new ArrayList<String>();
        unimage = new ArrayList<String>();
        unroleIds = new ArrayList<String>();
        unschoolId = new ArrayList<String>();
        unstatuss = new ArrayList<String>();
        ununread = new ArrayList<String>();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.chat_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id != R.id.action_search) {
            return super.onOptionsItemSelected(item);
        }
        openSettings();
        return true;
    }

    private void openSettings() {
        startActivity(new Intent(activity, ChatSettings.class));
    }
}
