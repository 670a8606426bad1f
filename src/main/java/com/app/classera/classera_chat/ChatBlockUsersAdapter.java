/*
 * Turns the blocked-users lists into rows and unblocks a user when their row is swiped.
 * pendingRemoval marks the user id as pending and posts a runnable on the handler with no delay.
 * That runnable finds the user's current index and calls remove, which has unBlockUser save the
 * row and send the POST, then deletes the entry from all six lists. If the server answers with an
 * error, the request fails or the device is offline, putBack posts the saved row back in. The six
 * lists are the activity's own objects, so both classes see every change.
 */
package com.app.classera.classera_chat;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.classera.R;
import com.app.classera.serverside.connection.connectivity.Connection;
import com.app.classera.util.AppController;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.SessionManager;
import com.app.classera.util.imageutil.ImageLoad;
import com.app.classera.utilclass.CustomParam;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatBlockUsersAdapter extends RecyclerView.Adapter<ChatBlockUsersAdapter.MyViewHolder> {


    private SessionManager auth, cooke, mainURLAndAccessToken, sId;
    private String language, lang, roleId;

    /**
     * With a delay of zero the removal still waits for the handler's next turn, which comes after
     * onSwiped has returned.
     */
    private static final int PENDING_REMOVAL_TIMEOUT = 0;

    private Handler handler = new Handler(); // handler for running delayed runnables
    HashMap<String, Runnable> pendingRunnables = new HashMap<>(); // map of items to pending runnables
    /**
     * Index i in each list is one user; remove and putBack change all six together, so
     * getItemCount, which reads name, matches the others.
     */
    ArrayList<String> id;
    ArrayList<String> name;
    ArrayList<String> image;
    ArrayList<String> roleIds;
    ArrayList<String> schoolId;
    ArrayList<String> statuss;
    String cID;
    private Context mContext;
    ArrayList<String> dataLisst;
    /**
     * Ids of users whose removal runnable has been posted but hasn't run yet.
     */
    private List<String> itemsPendingRemoval;

    private SessionManager otherUsers;

    /**
     * Keeps the given lists themselves rather than copies; the language rule matches the
     * activity's: english in any case gives eng, anything else gives ara.
     */
    public ChatBlockUsersAdapter(Context context, ArrayList<String> id, ArrayList<String> name, ArrayList<String> image, ArrayList<String> roleIds, ArrayList<String> schoolId, ArrayList<String> statuss) {
        this.mContext = context;
        itemsPendingRemoval = new ArrayList<>();
        auth = new SessionManager(mContext, "Auth");
        DeviceLanguage language = new DeviceLanguage();
        this.language = language.getDeviceLanguage();
        if (this.language.equalsIgnoreCase("english"))
            lang = "eng";
        else lang = "ara";

        cooke = new SessionManager(mContext, "Cooke");
        sId = new SessionManager(mContext, "SID");

        this.id = id;
        this.name = name;
        this.image = image;
        this.roleIds = roleIds;
        this.schoolId = schoolId;
        this.statuss = statuss;
        mainURLAndAccessToken = new SessionManager(mContext, "URLANDACCESS");
    }


    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.users_blockk_list_row, parent, false);

        return new MyViewHolder(itemView);
    }


    /**
     * Pending state is keyed by user id, so two users with the same full name each have their own
     * entry.
     */
    public boolean isPendingRemoval(int position) {
        final String itemId = id.get(position);
        return itemsPendingRemoval.contains(itemId);
    }

    /**
     * Queues a removal unless that user is already pending. The runnable looks up the index again
     * when it runs, because positions can shift before then.
     */
    public void pendingRemoval(int position) {
        final String itemId = id.get(position);
        if (!itemsPendingRemoval.contains(itemId)) {
            // let's create, store and post a runnable to remove the item
            Runnable pendingRemovalRunnable = new Runnable() {
                @Override
                public void run() {
                    remove(id.indexOf(itemId));
                }
            };
            // Marking the id before posting turns a second swipe on the same row, made before the
            // runnable runs, into a no-op.
            itemsPendingRemoval.add(itemId);
            handler.postDelayed(pendingRemovalRunnable, PENDING_REMOVAL_TIMEOUT);
            pendingRunnables.put(itemId, pendingRemovalRunnable);
        }

    }

    /**
     * Sends the unblock request, then removes the user's entry from every list.
     */
    public void remove(int position) {
        final String itemId = id.get(position);
        // Clearing the mark lets a row that putBack restores be swiped again later.
        if (itemsPendingRemoval.contains(itemId)) {
            itemsPendingRemoval.remove(itemId);
        }
        if (id.contains(itemId)) {
            // Must come before the list removals, because unBlockUser reads this position's
            // entries to save the row.
            unBlockUser(position);
            id.remove(position);
            name.remove(position);
            image.remove(position);
            roleIds.remove(position);
            schoolId.remove(position);
            statuss.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * POSTs the form field user_block_id to unblock_users, and only when online. When the server
     * refuses, the request fails or the device is offline, the user's row comes back (putBack).
     */
    private void unBlockUser(final int position) {
        final String blockedId = id.get(position);
        // the user's row, which remove() takes out now
        final String[] row = {name.get(position), image.get(position), roleIds.get(position), schoolId.get(position), statuss.get(position)};
        StringRequest strReq = null;
        Connection connection = new Connection(this.mContext);
        if (connection.isOnline()) {
            strReq = new StringRequest(Request.Method.POST, (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-portal.example/") + "/ChatsUsers/unblock_users/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN"),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("unblock ", response);
                            try {
                                // optString gives an empty string when there is no error key, so
                                // any such reply counts as success; a reply that isn't a JSON
                                // object is ignored and the row stays removed.
                                String refusal = new JSONObject(response).optString("error");
                                if (!refusal.isEmpty()) {
                                    putBack(position, blockedId, row, refusal);
                                }
                            } catch (JSONException ignore) {
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    putBack(position, blockedId, row, mContext.getString(R.string.con));
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("user_block_id", blockedId);

                    return params;
                }


                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<>();
                    // Same three headers as the block-list request in ChatBlockUsers.
                    headers.put("Authtoken", auth.getSessionByKey("auth"));
                    headers.put("Cllang", lang);
                    headers.put("School-Token", sId.getSessionByKey("schoolId"));
                    return headers;
                }

            };
            AppController.getInstance().addToRequestQueue(strReq);
        } else
            putBack(position, blockedId, row, mContext.getString(R.string.con));
    }

    /**
     * Puts the row of a user who was not unblocked back in the lists, once remove() is done, and
     * says why.
     */
    private void putBack(final int position, final String blockedId, final String[] row, final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Clamps the index in case the lists shrank meanwhile: a saved position of 5 with
                // only 3 users left inserts at 3, the end.
                int at = Math.min(position, id.size());
                id.add(at, blockedId);
                name.add(at, row[0]);
                image.add(at, row[1]);
                roleIds.add(at, row[2]);
                schoolId.add(at, row[3]);
                statuss.add(at, row[4]);
                notifyItemInserted(at);
                // The message is either the server's error text or the con string.
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // ImageLoad is given the row's image path and the holder's image view; loadImageByUrlFull
        // is then called through the class itself.
        ImageLoad imageLoad = new ImageLoad(mContext, image.get(position), holder.userImg);
        ImageLoad.loadImageByUrlFull();


        holder.userChatName.setText(name.get(position));

        // Any status other than offline, in any case, shows the online label; rows built by
        // ChatBlockUsers are always offline.
        if (statuss.get(position).equalsIgnoreCase("offline"))
            holder.userChatStatus.setText(mContext.getString(R.string.offline_status));
        else
            holder.userChatStatus.setText(mContext.getString(R.string.online_status));

        // The unread-count badge is hidden on every row.
        holder.countOfTheUnreadMsgsTxt.setVisibility(View.GONE);

    }

    @Override
    public int getItemCount() {
        return name.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView only reuses a holder for the same
        // position; onCreateViewHolder inflates the same layout whatever the type.
        return position;
    }

    /**
     * Its view fields are filled by ChatBlockUsersAdapter$MyViewHolder$$ViewBinder when the
     * constructor calls ButterKnife.bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.role_txt)
        TextView roleTxt;
        @Bind(R.id.role_section)
        LinearLayout roleSection;
        @Bind(R.id.user_img)
        CircleImageView userImg;
        @Bind(R.id.user_chat_name)
        TextView userChatName;
        @Bind(R.id.user_chat_status)
        TextView userChatStatus;
        @Bind(R.id.count_of_the_unread_msgs_txt)
        TextView countOfTheUnreadMsgsTxt;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
