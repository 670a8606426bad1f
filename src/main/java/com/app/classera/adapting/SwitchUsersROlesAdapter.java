/*
 * Lists the roles a user can switch to and performs the switch on tap. Rows come from parallel id
 * and title lists, and getView shows the title and attaches a click listener. When online, that
 * listener POSTs the row's role ID to the users/generate_jws_for_user_role endpoint. A JSON
 * response carrying a token replaces the Auth session token, stores the role ID in the OTHERUSERS
 * session, and restarts the app at SplashScreen in a fresh task.
 */
package com.app.classera.adapting;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.classera.R;
import com.app.classera.SplashScreen;
import com.app.classera.serverside.connection.connectivity.Connection;
import com.app.classera.util.AppController;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.SessionManager;
import com.app.classera.utilclass.CustomParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * <h>SwitchUsersROlesAdapter</h>
 * SwitchUsersROlesAdapter is an Adapter for Switch Users Roles
 */
public class SwitchUsersROlesAdapter extends BaseAdapter {


    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Indexed by position alongside title, so title needs at least as many entries as id.
     */
    private ArrayList<String> id;
    private ArrayList<String> title;

    /**
     * Overwritten by every getView call, so it only refers to the most recently built row.
     */
    private ViewHolder holder;

    private SessionManager auth, otherUsers, mainURLAndAccessToken, schooldIdChat;


    private String language;
    private String lang;

    public SwitchUsersROlesAdapter(Context context, ArrayList<String> id, ArrayList<String> title) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.id = id;
        auth = new SessionManager(context, "Auth");
        this.title = title;

        // Only a device language equal to "english", ignoring case, maps to eng; every other value
        // maps to ara. The result is sent in the Cllang header.
        language = new DeviceLanguage().getDeviceLanguage();
        if (language.equalsIgnoreCase("english")) {
            lang = "eng";
        } else {
            lang = "ara";
        }

        schooldIdChat = new SessionManager(context, "SCHOOLID");
        otherUsers = new SessionManager(context, "OTHERUSERS");
        mainURLAndAccessToken = new SessionManager(context, "URLANDACCESS");
    }

    @Override
    public int getCount() {
        return id.size();
    }

    /**
     * Row count doubles as view type count (never less than one), and getItemViewType returns the
     * position, so rows are only reused for the same position.
     */
    @Override
    public int getViewTypeCount() {
        // For example, 3 roles give view types 0 to 2, and an empty list still reports 1.
        return Math.max(1, getCount());
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        View viewRow = convertView;
        if (viewRow == null)
            viewRow = layoutInflater.inflate(R.layout.custom_role_ite, viewGroup, false);


        // A new holder is bound on every call, reused rows included, so its fields always point at
        // this row's views.
        holder = new ViewHolder(viewRow);
        //Associated to Holder

        holder.role_title.setText(title.get(position));
        // Replaces any listener a reused row had; the anonymous class captures the final position
        // to pick the role ID at click time.
        viewRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                new Connection(context);
                // When offline, no request is sent and only the R.string.con toast appears.
                if (Connection.isOnline()) {
                    // The URL is a base, then the endpoint path, then a query. Depending on
                    // CustomParam.school, the base and query come from the url and acc keys of the
                    // URLANDACCESS session, or from fixed strings.
                    StringRequest strReq = new StringRequest(Request.Method.POST,
                            (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url")
                                    : "https://api.lms-platform.example/") + "/users/generate_jws_for_user_role?"
                                    + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN"), new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {

                            Log.d("RSSx=>", "role token response received");


                            try {
                                // JSONObject and getString throw if the body is not a JSON object
                                // or lacks token; the catch then ends the handler with no session
                                // change and no restart.
                                JSONObject json = new JSONObject(response);
                                String token = json.getString("token");


                                // Both sessions are written before startActivity, so the restarted
                                // flow starts with the new token and role.
                                auth.deleteSession();
                                auth.createSession("auth", token);

                                otherUsers.deleteSession();
                                otherUsers.createSession("users", id.get(position));


                                // NEW_TASK with CLEAR_TASK removes the current task's activities
                                // and makes SplashScreen the root. NEW_TASK also allows starting
                                // from a context that is not an Activity.
                                context.startActivity(new Intent(context, SplashScreen.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            } catch (Exception e) {

                            }


                        }
                    }, new Response.ErrorListener() {

                        // Network and HTTP failures arrive here and produce no visible feedback.
                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }


                    }) {


                        @Override
                        protected Map<String, String> getParams() {

                            // The form body holds a single parameter, user_role, set to the id
                            // entry at this row's position.
                            Map<String, String> params = new HashMap<String, String>();


                            params.put("user_role", id.get(position));

                            return params;

                        }

                        @Override
                        public Map<String, String> getHeaders() {

                            Map<String, String> headers = new HashMap<String, String>();

                            // The Auth token is read when the request is built, so the token from
                            // before the switch authorises it.
                            headers.put("Authtoken", auth.getSessionByKey("auth"));
                            headers.put("Cllang", lang);


                            return headers;
                        }


                    };

                    // Queued on the shared Volley queue; Volley runs the listeners on the main
                    // thread when the request finishes.
                    AppController.getInstance().addToRequestQueue(strReq);
                } else {
                    Toast.makeText(context, context.getString(R.string.con), Toast.LENGTH_SHORT).show();
                }


            }
        });


        return viewRow;
    }


    static class ViewHolder {
        @Bind(R.id.role_title)
        TextView role_title;
        @Bind(R.id.role_img)
        ImageView role_img;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
