/*
 * Backs a list of disabled users, one row per index of the parallel id, names and images lists,
 * each row showing a ticked checkbox, the user's picture and name. Tapping a row posts a
 * zero-delay runnable that finds the user's current index by id and calls remove, which asks for
 * confirmation in a dialog that back presses and outside touches cannot dismiss. Confirming sends
 * a Volley form POST that sets that user's status to online, with auth token, language code and
 * school token headers read from the session stores opened in the constructor. Only a successful
 * response deletes the user from the lists and refreshes the view.
 */
package com.app.classera.classera_chat;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.classera.R;
import com.app.classera.serverside.connection.connectivity.Connection;
import com.app.classera.util.AppController;
import com.app.classera.util.CheckableLinearLayout;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.SessionManager;
import com.app.classera.util.imageutil.ImageLoad;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DisabledUserListsTwo extends BaseAdapter {
    /**
     * Both fields are reassigned on every getView call, so they refer to the views of the most
     * recently bound row, not to any particular user.
     */
    CheckableLinearLayout container;
    private CheckBox checkBox;
    /**
     * Zero delay still goes through the handler's queue, so the runnable runs after the current
     * click handling returns rather than inside it.
     */
    private static final int PENDING_REMOVAL_TIMEOUT = 0;
    /**
     * Bound to the looper of the thread that builds the adapter; the posted runnables show
     * dialogs, so that must be the main thread.
     */
    private Handler handler = new Handler(); // handler for running delayed runnables
    HashMap<String, Runnable> pendingRunnables = new HashMap<>(); // map of items to pending runnables
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * User ids that were tapped but not yet handed to remove; a second tap on the same user is
     * ignored while its id is here.
     */
    private List<String> itemsPendingRemoval;

    /**
     * Parallel lists: index i in each one describes the same user, and getCount uses the size of
     * names.
     */
    ArrayList<String> id;
    ArrayList<String> names;
    ArrayList<String> role_id;
    ArrayList<String> school_id;
    ArrayList<String> section_id;
    ArrayList<String> section_title;
    ArrayList<String> section_title_ara;
    ArrayList<String> level_id;
    ArrayList<String> images;
    private SessionManager father;
    private SessionManager otherUsers;

    private SessionManager auth;
    private SessionManager sId;
    private SessionManager cooke;
    private String language;
    private String lang;


    /**
     * The lists are kept by reference, so rows removed later also disappear from the caller's
     * lists.
     */
    public DisabledUserListsTwo(Context context, ArrayList<String> id, ArrayList<String> names, ArrayList<String> role_id, ArrayList<String> school_id, ArrayList<String> section_id, ArrayList<String> section_title, ArrayList<String> section_title_ara, ArrayList<String> level_id, ArrayList<String> images){

        this.context = context;
        itemsPendingRemoval = new ArrayList<>();
        layoutInflater = LayoutInflater.from(context);

        this.id = id;
        this.names = names;
        this.role_id = role_id;
        this.school_id = school_id;
        this.section_id = section_id;
        this.section_title = section_title;
        this.section_title_ara = section_title_ara;
        this.level_id = level_id;
        this.images = images;

        auth = new SessionManager(context, "Auth");
        new DeviceLanguage();
        language = DeviceLanguage.getDeviceLanguage();
        // Any device language other than english, compared case-insensitively, maps to "ara"; the
        // result is sent as the Cllang header.
        if (language.equalsIgnoreCase("english")) {
            lang = "eng";
        } else {
            lang = "ara";
        }

        cooke = new SessionManager(context, "Cooke");
        // sId supplies the School-Token header and auth supplies Authtoken when a request is sent.
        sId = new SessionManager(context, "SID");




    }

    @Override
    public int getCount() {

        return names.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the user's data; callers must read the lists directly.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int i) {

        // Each position is its own view type, so getView only receives a recycled view that was
        // built for the same position.
        return i;
    }

    @Override
    public int getViewTypeCount() {
        // The type count must be at least one, so an empty list still reports 1; with three users
        // it reports 3.
        return Math.max(getCount(), 1);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.users_roles_layout_nw, parent, false);
        }

        container = (CheckableLinearLayout) convertView.findViewById(R.id.layout_c);
        CircleImageView userImg = convertView.findViewById(R.id.user_img);
        final TextView userName = convertView.findViewById(R.id.user_by_role_name);
        final TextView userSection = convertView.findViewById(R.id.user_by_role_role);
        checkBox = convertView.findViewById(R.id.user_by_role_select);

        // Every row is shown ticked; this adapter never reads the checkbox state back.
        checkBox.setChecked(true);

        ImageLoad imageLoad = new ImageLoad(context, images.get(position), userImg);
        imageLoad.loadImageByUrlFull();
        userName.setText(names.get(position));
        // INVISIBLE hides the section text but keeps its space in the layout.
        userSection.setVisibility(View.INVISIBLE);


        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the one captured at bind time; pendingRemoval turns it into a user
                // id straight away.
                pendingRemoval(position);
            }
        });


        return convertView;    }

    /**
     * Keyed by user id rather than position: the runnable looks the id up again when it runs, so it
     * still finds the row if earlier rows were removed.
     */
    public void pendingRemoval(int position) {
        final String userId = id.get(position);
        if (!itemsPendingRemoval.contains(userId)) {
            itemsPendingRemoval.add(userId);
            // let's create, store and post a runnable to remove the item
            Runnable pendingRemovalRunnable = new Runnable() {
                @Override
                public void run() {
                    // indexOf finds where the user sits now, which may differ from the tapped
                    // position once other rows have gone.
                    remove(id.indexOf(userId));
                }
            };
            handler.postDelayed(pendingRemovalRunnable, PENDING_REMOVAL_TIMEOUT);
            pendingRunnables.put(userId, pendingRemovalRunnable);
        }
    }

    /**
     * Clears the pending mark before the dialog opens, so cancelling lets the same row be tapped
     * and scheduled again.
     */
    public void remove(final int position) {
        final String item = id.get(position);
        if (itemsPendingRemoval.contains(item)) {
            itemsPendingRemoval.remove(item);
        }
        if (id.contains(item)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(context.getResources().getString(R.string.enabling))
                    .setTitle(context.getResources().getString(R.string.aus))
                    .setCancelable(false)
                    .setPositiveButton(context.getResources().getString(R.string.oki),
                            new DialogInterface.OnClickListener() {
                                // Inside both listeners the int parameter named id shadows the
                                // list field of the same name.
                                public void onClick(DialogInterface dialog, int id) {
                                    // Uses the user id captured before the dialog opened, so the
                                    // request targets that user even if rows shift in the
                                    // meantime.
                                    enableStudentAgain(item);

                                }
                            })
                    .setNegativeButton(context.getResources().getString(R.string.ignor),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }


    /**
     * The request is only queued; the row is removed once the server accepts it.
     */
    private void enableStudentAgain(String userId) {
        unBlockUser(userId);
    }

    private void unBlockUser(final String userId) {
        Connection connection =new Connection(context);
        // Connectivity is checked twice in a row; if either check fails, the R.string.con toast is
        // shown and nothing is sent.
        boolean connected = connection.isOnline();
        if (connected){
            connection =new Connection(context);
            connected = connection.isOnline();
            if (connected){

                // Form POST that sets the user's status to online. Success removes the row;
                // failure is only logged and the row stays.
                StringRequest stringRequest = new StringRequest(Request.Method.POST,
                        "https://socket.chatservice.example/api/update-status/",
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Log.d("un disable", response);
                                // Look the id up again so it belongs to the confirmed row.
                                int index = id.indexOf(userId);
                                // index is -1 when the id is already gone, for example after a
                                // second confirmed request for the same user, and then nothing
                                // changes.
                                if (index >= 0) {
                                    names.remove(index);
                                    // keep the parallel lists aligned with names
                                    id.remove(index);
                                    images.remove(index);
                                    notifyDataSetChanged();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.d("err", "re");

                            }}) {
                    @Override
                    protected Map<String, String> getParams() {
                        // Volley form-encodes these as the POST body; users_id carries the tapped
                        // user's id.
                        Map<String, String> params = new HashMap<>();
                        params.put("users_id", userId);
                        params.put("status", "online");
                        Log.d("params :", params.toString());
                        return params;
                    }

                    @Override
                    public Map<String, String> getHeaders() {
                        // Called when the request is sent, so the values reflect the session
                        // stores at that moment, not at adapter creation.
                        Map<String, String> headers = new HashMap<>();
                        headers.put("Authtoken", auth.getSessionByKey("auth"));
                        headers.put("Cllang", lang);
                        headers.put("School-Token", sId.getSessionByKey("schoolId"));
                        return headers;
                    }

                };

                // Added to the app-wide queue; Volley delivers the listener callbacks on the main
                // thread, where changing the lists is allowed.
                AppController.getInstance().addToRequestQueue(stringRequest);
            }
            else {
                Toast.makeText(context, context.getString(R.string.con), Toast.LENGTH_SHORT).show();

            }
        }
        else {
            Toast.makeText(context, context.getString(R.string.con), Toast.LENGTH_SHORT).show();

        }


    }
}
