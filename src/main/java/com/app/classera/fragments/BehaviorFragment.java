/*
 * Shows behavior records fetched from the server's Behaviors endpoint in a list. onAttach stores
 * the host MainActivity. onCreateView then binds the list, opens the session stores, sets the
 * language and user data in declare, and starts the request in getData. The Volley response goes
 * to parseBehaviors, which keeps records by parent or student visibility and fills BehaviorModle
 * objects, using "-" for absent values. showTheData then drops duplicates and hands the list to
 * the adapter. onResume installs a back-key handler that swaps in a home or users screen depending
 * on the stored role.
 */
package com.app.classera.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.classera.MainActivity;
import com.app.classera.R;
import com.app.classera.adapting.BehaviorAdapter;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.BehaviorModle;
import com.app.classera.database.oop.User;
import com.app.classera.serverside.connection.connectivity.Connection;
import com.app.classera.util.AppController;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.SessionManager;
import com.app.classera.util.ShowToastMessage;
import com.app.classera.utilclass.CustomParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BehaviorFragment extends Fragment {
    /**
     * Set in onAttach and used for every context, title and toast call, so it must be attached
     * before onCreateView runs.
     */
    MainActivity activity;

    private View behaviorView;

    /**
     * Package-private so the view binder can assign it; it becomes null again after unbind.
     */
    @Bind(R.id.list_all_item)
    ListView listOfItem;

    /**
     * auth supplies the Authtoken request header; cooke is opened in declare on the "Cooke" store.
     */
    private SessionManager cooke,auth;


    private SessionManager otherUsers;
    private SessionManager mainURLAndAccessToken;
    SessionManager childState;
    private DBHelper DB;
    private ArrayList<User> userData;
    /**
     * language holds the device language name; lang is the code sent as the Cllang header, either
     * "eng" or "ara".
     */
    private String language,lang;
    /**
     * Filled by parseBehaviors and passed to removeDuplicates, which edits this same list before
     * the adapter receives it.
     */
    List<BehaviorModle> behaviorModle = new ArrayList<>();
    /**
     * Role string read from the OTHERUSERS store; the back-key handler compares it with "6" and
     * "3".
     */
    String roleId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        behaviorView = inflater.inflate(R.layout.fragment_dialy_absences, container, false);
        // Binding must happen before getData so listOfItem is set by the time showTheData runs.
        ButterKnife.bind(this, behaviorView);
        // Opened before getData, which reads the base URL ("url") and the access-token query part
        // ("acc") from it.
        mainURLAndAccessToken = new SessionManager(activity, "URLANDACCESS");

        // declare must run first because getData reads DB, and the request headers read auth and
        // lang.
        declare();
        getData();
        return behaviorView;
    }

    private void declare() {
        auth = new SessionManager(activity, "Auth");

        DeviceLanguage deviceLanguage = new DeviceLanguage();
        language = deviceLanguage.getDeviceLanguage();
        // The match ignores case, so "English" also gives "eng"; any other language falls back to
        // "ara".
        if (language.equalsIgnoreCase("english")) {
            lang ="eng";
        } else {
            lang = "ara";
        }
        cooke = new SessionManager(activity, "Cooke");
        childState = new SessionManager(activity, "ChildState");

        activity.setTitle(activity.getResources().getString(R.string.behavior_nav));
        activity.getSupportActionBar().setIcon(R.drawable.behavior_head);


        otherUsers = new SessionManager(activity, "OTHERUSERS");
        // Read once here; the back-key handler in onResume relies on this stored value.
        roleId = otherUsers.getSessionByKey("users");
        DB = new DBHelper(activity);
        // Logged-in user rows; getData reloads this list in parent view and takes the first
        // entry's user id.
        userData = DB.getUserLogined();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be a MainActivity; any other host throws
        // ClassCastException.
        this.activity = (MainActivity) activity;

        setHasOptionsMenu(true);
    }

    /**
     * True only when the ParentView store's ParentId is exactly "3". It is read fresh on every
     * call, so parseBehaviors rereads it once per record.
     */
    public boolean isParentView(){
        SessionManager parentView = new SessionManager(activity,"ParentView");
        String parentId = parentView.getSessionByKey("ParentId");

        if(parentId.equals("3")){
            return true;
        }
        return false;
    }

    private void parseBehaviors(String response){
        try {

           // Expects a JSON array at the top level; an object or malformed text throws and lands
           // in the outer catch.
           JSONArray mainResponse = new JSONArray(response);
            for(int i=0;i<mainResponse.length();i++){
                BehaviorModle behavior = new BehaviorModle();
                JSONObject record = mainResponse.getJSONObject(i);

                // Each element must wrap its fields in a StudentBehavior object. A missing one
                // aborts the whole parse through the outer catch, leaving the records added so far
                // in the list but not shown.
                JSONObject data = record.getJSONObject("StudentBehavior");
                // Parent viewers keep only records whose show_to_guardian is "true" in any case;
                // everyone else keeps only records whose show_to_student is "true". A missing flag
                // here throws to the outer catch.
                if(isParentView()){
                    if(data.getString("show_to_guardian").equalsIgnoreCase("true")){
                        try{
                            // Every field follows this pattern: a value that reads as the text
                            // "null", which is how org.json returns JSON null, or a missing key
                            // that throws, is stored as "-".
                            behavior.setShow_to_guardian(data.getString("show_to_guardian").equalsIgnoreCase("null")?"-":data.getString("show_to_guardian"));
                        }catch (Exception e){
                            behavior.setShow_to_guardian("-");
                        }
                        try{
                            behavior.setBehavior_group_title(data.getString("behavior_group_title").equalsIgnoreCase("null")?"-":data.getString("behavior_group_title"));
                        }catch (Exception e){
                            behavior.setBehavior_group_title("-");
                        }
                        try{
                            behavior.setShow_to_student(data.getString("show_to_student").equalsIgnoreCase("null")?"-":data.getString("show_to_student"));

                        }catch (Exception e){
                            behavior.setShow_to_student("-");
                        }
                        try{
                            behavior.setDetails(data.getString("details").equalsIgnoreCase("null")?"-":data.getString("details"));

                        }catch (Exception e){
                            behavior.setDetails("-");
                        }

                        try{
                            behavior.setBehavior_title(data.getString("behavior_title").equalsIgnoreCase("null")?"-":data.getString("behavior_title"));

                        }catch (Exception e){
                            behavior.setBehavior_title("-");
                        }

                        try{
                            behavior.setBehavior_group_type(data.getString("behavior_group_type").equalsIgnoreCase("null")?"-":data.getString("behavior_group_type"));

                        }catch (Exception e){
                            behavior.setBehavior_group_type("-");
                        }

                        try{
                            behavior.setAction_title(data.getString("action_title").equalsIgnoreCase("null")?"-":data.getString("action_title"));

                        }catch (Exception e){
                            behavior.setAction_title("-");
                        }

                        try{
                            // The server's behavior_point value is stored through setAction_point.
                            behavior.setAction_point(data.getString("behavior_point").equalsIgnoreCase("null")?"-":data.getString("behavior_point"));

                        }catch (Exception e){
                            behavior.setAction_point("-");
                        }
                        try{
                            behavior.setTeacher_first_name(data.getString("teacher_first_name").equalsIgnoreCase("null")?"-":data.getString("teacher_first_name"));

                        }catch (Exception e){
                            behavior.setTeacher_first_name("-");
                        }
                        try{
                            behavior.setTeacher_family_name(data.getString("teacher_family_name").equalsIgnoreCase("null")?"-":data.getString("teacher_family_name"));

                        }catch (Exception e){
                            behavior.setTeacher_family_name("-");
                        }
                        try{
                            behavior.setCourse_title(data.getString("course_title").equalsIgnoreCase("null")?"-":data.getString("course_title"));

                        }catch (Exception e){
                            behavior.setCourse_title("-");
                        }

                        try{
                            behavior.setCourse_title_ara(data.getString("course_title_ara").equalsIgnoreCase("null")?"-":data.getString("course_title_ara"));

                        }catch (Exception e){
                            behavior.setCourse_title_ara("-");
                        }
                        try{
                            // Reads download_url inside the nested attachment_url object; a
                            // missing or non-object attachment_url throws and gives "-".
                            behavior.setAttachment_url((data.getJSONObject("attachment_url").getString("download_url")).equalsIgnoreCase("null")?"-":data.getJSONObject("attachment_url").getString("download_url"));

                        }catch (Exception e){
                            behavior.setAttachment_url("-");
                        }

                        try{
                            behavior.setDate(data.getString("date").equalsIgnoreCase("null")?"-":data.getString("date"));

                        }catch (Exception e){
                            behavior.setDate("-");
                        }

                        // Records that fail the guardian flag check are skipped entirely, not
                        // added as placeholders.
                        behaviorModle.add(behavior);
                    }
                }else if(data.getString("show_to_student").equalsIgnoreCase("true")){
                    try{
                        // Same field mapping and "-" fallback as the parent branch, including
                        // behavior_point going into the action point.
                        behavior.setShow_to_guardian(data.getString("show_to_guardian").equalsIgnoreCase("null")?"-":data.getString("show_to_guardian"));
                    }catch (Exception e){
                        behavior.setShow_to_guardian("-");
                    }
                    try{
                        behavior.setBehavior_group_title(data.getString("behavior_group_title").equalsIgnoreCase("null")?"-":data.getString("behavior_group_title"));
                    }catch (Exception e){
                        behavior.setBehavior_group_title("-");
                    }
                    try{
                        behavior.setShow_to_student(data.getString("show_to_student").equalsIgnoreCase("null")?"-":data.getString("show_to_student"));

                    }catch (Exception e){
                        behavior.setShow_to_student("-");
                    }
                    try{
                        behavior.setDetails(data.getString("details").equalsIgnoreCase("null")?"-":data.getString("details"));

                    }catch (Exception e){
                        behavior.setDetails("-");
                    }

                    try{
                        behavior.setBehavior_title(data.getString("behavior_title").equalsIgnoreCase("null")?"-":data.getString("behavior_title"));

                    }catch (Exception e){
                        behavior.setBehavior_title("-");
                    }

                    try{
                        behavior.setBehavior_group_type(data.getString("behavior_group_type").equalsIgnoreCase("null")?"-":data.getString("behavior_group_type"));

                    }catch (Exception e){
                        behavior.setBehavior_group_type("-");
                    }

                    try{
                        behavior.setAction_title(data.getString("action_title").equalsIgnoreCase("null")?"-":data.getString("action_title"));

                    }catch (Exception e){
                        behavior.setAction_title("-");
                    }

                    try{
                        behavior.setAction_point(data.getString("behavior_point").equalsIgnoreCase("null")?"-":data.getString("behavior_point"));

                    }catch (Exception e){
                        behavior.setAction_point("-");
                    }
                    try{
                        behavior.setTeacher_first_name(data.getString("teacher_first_name").equalsIgnoreCase("null")?"-":data.getString("teacher_first_name"));

                    }catch (Exception e){
                        behavior.setTeacher_first_name("-");
                    }
                    try{
                        behavior.setTeacher_family_name(data.getString("teacher_family_name").equalsIgnoreCase("null")?"-":data.getString("teacher_family_name"));

                    }catch (Exception e){
                        behavior.setTeacher_family_name("-");
                    }
                    try{
                        behavior.setCourse_title(data.getString("course_title").equalsIgnoreCase("null")?"-":data.getString("course_title"));

                    }catch (Exception e){
                        behavior.setCourse_title("-");
                    }

                    try{
                        behavior.setCourse_title_ara(data.getString("course_title_ara").equalsIgnoreCase("null")?"-":data.getString("course_title_ara"));

                    }catch (Exception e){
                        behavior.setCourse_title_ara("-");
                    }
                    try{
                        behavior.setAttachment_url((data.getJSONObject("attachment_url").getString("download_url")).equalsIgnoreCase("null")?"-":data.getJSONObject("attachment_url").getString("download_url"));

                    }catch (Exception e){
                        behavior.setAttachment_url("-");
                    }

                    try{
                        behavior.setDate(data.getString("date").equalsIgnoreCase("null")?"-":data.getString("date"));

                    }catch (Exception e){
                        behavior.setDate("-");
                    }

                    behaviorModle.add(behavior);
                }




            }

            // Reached only when every record parsed without an outer exception; with zero visible
            // records the adapter gets an empty list.
            showTheData();

        }
        catch (Exception e){
            // Any parse failure shows R.string.nd, and the list adapter is left unchanged.
            Toast toast = Toast.makeText(activity,activity.getString(R.string.nd),Toast.LENGTH_SHORT);
            toast.show();
        }


    }

    private void showTheData() {

        // The adapter receives the same list object as behaviorModle, after deduplication.
        listOfItem.setAdapter(new BehaviorAdapter(activity, removeDuplicates(behaviorModle)));
    }

    // Removes later entries that equal an earlier one, in place
    private List<BehaviorModle> removeDuplicates(List<BehaviorModle> list) {


        // Compares every pair using BehaviorModle.equals, keeping the first occurrence of each
        // value in its original order. Example: for [A, B, A, A] at i = 0, j = 2 removes an A. j
        // then steps back, so the shifted A now at index 2 is also checked and removed, leaving
        // [A, B].
        for (int i = 0; i < list.size(); i++) {


            for(int j = i + 1; j < list.size(); j++) {
                if (list.get(i).equals(list.get(j))) {
                    list.remove(j);
                    // Removal shifts later items left, so j is decremented to recheck the element
                    // that moved into position j.
                    j--;
                }
            }

        }

        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The view must be focusable and hold focus, or the key listener below never receives
        // events.
        behaviorView.setFocusableInTouchMode(true);
        behaviorView.requestFocus();
        behaviorView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Up and other actions are consumed without acting, so one back press triggers
                    // only one replacement, on its down event.
                    if (event.getAction() != KeyEvent.ACTION_DOWN) return true;

                    // Roles "6" and "3" go back to NewHomeFragment; any other role goes to
                    // UsersCard. Both replace the content container.
                    if(roleId.equals("6") || roleId.equals("3")){

                        FragmentManager fragmentManager = getFragmentManager();
                        fragmentManager.beginTransaction().replace(R.id.content, new NewHomeFragment()).commit();
                        return true;
                    }else
                    {
                        FragmentManager fragmentManager = getFragmentManager();
                        fragmentManager.beginTransaction().replace(R.id.content, new UsersCard()).commit();
                        return true;
                    }
                }
                // Other keys are not consumed and fall through to default handling.
                return false;
            }
        });
    }

    private void getData(){
        Connection connection = new Connection(activity);
        // When offline, no request is made and the list stays empty.
        if(connection.isOnline()) {

             String url = "";


             // Parent view adds the first logged-in user's user_id; otherwise only the
             // access-token query is sent. For one CustomParam.school setting the base URL and
             // token come from the URLANDACCESS store, and for the others fixed values are used.
             if(isParentView()){
                 // get(0) needs at least one logged-in user row, or it throws
                 // IndexOutOfBoundsException.
                 userData = DB.getUserLogined();
                 url= ((CustomParam.school== CustomParam.SCHOOL.CLASSERA) ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-portal.example/")
                         +"/Behaviors/get_student_behaviors/?"+((CustomParam.school== CustomParam.SCHOOL.CLASSERA) ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN" )+"&user_id="+userData.get(0).getUserid();
             }else{
                 url =((CustomParam.school== CustomParam.SCHOOL.CLASSERA) ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-portal.example/")
                         +"/Behaviors/get_student_behaviors/?"+((CustomParam.school== CustomParam.SCHOOL.CLASSERA) ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN" );
             }



            StringRequest stringRequest = new StringRequest(StringRequest.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {


                            // Volley delivers responses on the main thread, so parseBehaviors can
                            // update the list view directly.
                            parseBehaviors(response);

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Handle error
                            Toast toast = Toast.makeText(activity, activity.getString(R.string.nomoredata), Toast.LENGTH_SHORT);
                            toast.show();


                        }
                    }


            ){
                @Override
                public Map<String, String> getHeaders() {
                    HashMap<String, String> headers = new HashMap<String, String>();

                    // Built on each attempt, so a retry carries the current token and language.
                    headers.put("Authtoken",auth.getSessionByKey("auth"));
                    headers.put("Cllang",lang);
                    return headers;
                }
            };
            // Sets an initial timeout of 99999 ms, about 100 seconds, with Volley's default retry
            // count and backoff multiplier.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    99999,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            // Queued on the app-wide Volley queue, so the response arrives after onCreateView has
            // already returned the view.
            AppController.getInstance().addToRequestQueue(stringRequest);

        }else {
            ShowToastMessage toastMessage = new ShowToastMessage(activity, getString(R.string.con));
            toastMessage.showToast();
        }
    }
}
