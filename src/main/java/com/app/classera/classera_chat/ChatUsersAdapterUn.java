/*
 * Shows chat contacts in a RecyclerView, one row per user, from parallel string lists (ids, names,
 * images, role ids, school ids, statuses, unread counts) that share indexes and are held by
 * reference from the caller. Binding fills each row's image, name, unread badge, role and online
 * status, and a tap on a row finds the user's thread in chatThreads and opens ChatBox. Removal
 * goes from pendingRemoval to a handler-posted remove, which calls blockUser before dropping the
 * row from every list. blockUser posts a block request, and when the user is not blocked, putBack
 * reinserts the saved row through the handler and shows why.
 */
package com.app.classera.classera_chat;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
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

public class ChatUsersAdapterUn extends RecyclerView.Adapter<ChatUsersAdapterUn.MyViewHolder>
{
    /*
     * Views container
     * */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * The fields are package-private because the generated binder in this package assigns them
         * directly.
         */
        @Bind(R.id.user_img)
        CircleImageView userImg;
        @Bind(R.id.user_chat_name)
        TextView userChatName;
        @Bind(R.id.user_chat_status)
        TextView userChatStatus;
        @Bind(R.id.count_of_the_unread_msgs_txt)
        TextView countOfTheUnreadMsgsTxt;
        @Bind(R.id.item_row)
        LinearLayout row;
        @Bind(R.id.role_txt)
        TextView roleTxt;
        @Bind(R.id.role_section)
        LinearLayout roleSection;
        @Bind(R.id.on_off_circle)
        ImageView onOffCircle;

        public MyViewHolder(View view) {
            super(view);
            // Binds the annotated fields from the inflated row, so a missing id fails here, when
            // the holder is created.
            ButterKnife.bind(this, view);
        }
    }

    private Context mContext;
    /**
     * Ids of users queued for removal: an id is added in pendingRemoval and dropped in remove, and
     * isPendingRemoval reports on this list.
     */
    private List<String> itemsPendingRemoval;
    private SessionManager auth;
    private String lang, language, roleId;
    private SessionManager cooke, sId,otherUsers;
    private SessionManager mainURLAndAccessToken;

    // get users ids .
    ArrayList<String> ids;
    /**
     * image, roleIds, name, schoolId, statuss and unreads are read at the same index as ids, so
     * any insert or removal must touch all of them at the same index.
     */
    ArrayList<String> image;
    ArrayList<String> roleIds;
    ArrayList<String> name;
    ArrayList<String> schoolId;
    ArrayList<String> statuss;
    ArrayList<String> unreads;
    ArrayList<String> threadId;
    /**
     * Thread records matched against ids through getId when a row is tapped; this list is not
     * indexed like the others, and neither remove nor putBack changes it.
     */
    ArrayList<NwObj> chatThreads;
    String  cID ;

    /*
    handler for delayed removal
     */
    private static final int PENDING_REMOVAL_TIMEOUT = 0;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the adapter; both the delayed removal and putBack go through it and run in the order they
     * were posted.
     */
    private Handler handler = new Handler();
    /**
     * Maps each pending id to its scheduled removal Runnable.
     */
    HashMap<String, Runnable> pendingRunnables = new HashMap<>();

    //constructor
    public ChatUsersAdapterUn(Context c , ArrayList<String> id ,
                              ArrayList<String> name ,
                              ArrayList<String> image ,
                              ArrayList<String> role ,
                              ArrayList<String> schoolId,
                              ArrayList<String> status,
                              ArrayList<String> count,
                              ArrayList<NwObj> chatThreads

    )
    {
        // Stores the caller's lists themselves, so rows removed or reinserted here also change the
        // caller's lists, and the caller must keep them the same length.
        this.mContext = c;
        itemsPendingRemoval = new ArrayList<>();
        // auth session
        auth = new SessionManager(mContext, "Auth");
        // getting device language
        DeviceLanguage deviceLanguage = new DeviceLanguage();
        language = deviceLanguage.getDeviceLanguage();
        // checking for string language
        if (language.equalsIgnoreCase("english")) {
            // Example: a device language of "English" gives "eng", and any other value, such as
            // "Arabic", gives "ara"; the result is sent as the Cllang header of the block request.
            lang = "eng";
        } else {
            lang = "ara";
        }
        //creating sessions
        cooke = new SessionManager(mContext, "Cooke");
        sId = new SessionManager(mContext, "SID");
        // Supplies the base url under "url" and the access query under "acc" when the block
        // request is built.
        mainURLAndAccessToken = new SessionManager(mContext, "URLANDACCESS");
        // updating users lists
        this.ids = id;
        this.name = name;
        this.image = image;
        this.roleIds = role;
        this.schoolId = schoolId;
        this.statuss = status;
        this.unreads = count;
        // updating chats data object
        this.chatThreads = chatThreads;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates without attaching (false), because RecyclerView adds the row view to its parent
        // itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.users_list_row_un, parent, false);

        return new MyViewHolder(itemView);
    }

    /**
     * To determine if the item is pending for removal
     */
    public boolean isPendingRemoval(int position) {
        // True only between pendingRemoval and remove for this user's id.
        final String item = ids.get(position);
        return itemsPendingRemoval.contains(item);
    }

    /**
     * Pending removeal of item
     */
    public void pendingRemoval(int position) {
        final String item = ids.get(position);

        // A second call for an id that is already pending does nothing, so one user cannot get two
        // removals scheduled.
        if (!itemsPendingRemoval.contains(item)) {
            // remove  from adapter after time out
            Runnable pendingRemovalRunnable = new Runnable() {
                @Override
                public void run() {
                    // Looks the index up when the runnable runs, not when it is posted, since rows
                    // may shift in between.
                    remove(ids.indexOf(item));
                }
            };
            itemsPendingRemoval.add(item);
            // With a timeout of 0, the removal runs on the handler's next turn, after the current
            // call has returned.
            handler.postDelayed(pendingRemovalRunnable, PENDING_REMOVAL_TIMEOUT);
            pendingRunnables.put(item, pendingRemovalRunnable);
        }
    }

    /**
     * Blocks the user and removes the name from the adapter
     */
    public void remove(int position) {
        // The id is read first because blockUser, called next, must copy this row before the lists
        // lose it.
        final String item = ids.get(position);

        if (itemsPendingRemoval.contains(item)) {
            itemsPendingRemoval.remove(item);
        }
        if (ids.contains(item)) {
               // Must stay before the list removals: blockUser copies the row at position, and any
               // putBack it triggers is posted to the handler, so the reinsertion lands only after
               // this method has finished.
               blockUser(position);
            // updating lists
            ids.remove(position);
            // The same index is removed from all seven lists to keep them aligned, while
            // chatThreads is left as it is.
            name.remove(position);
            image.remove(position);
            roleIds.remove(position);
            schoolId.remove(position);
            statuss.remove(position);
            unreads.remove(position);
            // Tells RecyclerView that only this slot is gone, so it can animate the later rows
            // moving up.
            notifyItemRemoved(position);
        }
    }

    /*
    Return if the user is logged as Parent or teacher or student
    true => Parent
    false=> other (teacher or student)
     */
    public boolean isParentView() {
        //parents view
        if (new SessionManager(mContext, "ParentView").getSessionByKey("ParentId").equals("3")) {
            // True only when the ParentView session holds "3" under ParentId; any other value
            // gives false.
            return true;
        } else {
            return false;
        }
    }

    /*
    BLOCK USER METHOD
     */
    private void blockUser(final int position) {
        // Copied into finals here because the callbacks run later, when index position may hold
        // another user or none.
        final String blockedId = ids.get(position);
        // the user's row, which remove() takes out now: it comes back if the user is not blocked
        final String[] row = {name.get(position), image.get(position), roleIds.get(position), schoolId.get(position), statuss.get(position), unreads.get(position)};

        Connection connection = new Connection(mContext);
        // An offline device skips the request and gets the row back with the connection message,
        // through putBack's post.
        if (connection.isOnline()) {

            // For CLASSERA the base url and access query come from the URLANDACCESS session; other
            // schools use a fixed base and a fixed query string.
            StringRequest blockRequest = new StringRequest(Request.Method.POST, (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school.example/")
                    + "/ChatsUsers/block_users/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=ACCESS_TOKEN_PLACEHOLDER"), new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d("ress", response);
                    // A body that is not a JSON object throws here and is ignored, so the row
                    // stays removed.
                    try {
                        // A non-empty error field means the server refused: its text becomes the
                        // toast and the row comes back, while a missing or empty field leaves the
                        // row removed.
                        String refusal = new JSONObject(response).optString("error");
                        if (!refusal.isEmpty()) {
                            putBack(position, blockedId, row, refusal);
                        }
                    } catch (JSONException ignore) {
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Any Volley failure, such as a timeout or an error status, brings the row
                    // back with the connection message.
                    putBack(position, blockedId, row, mContext.getString(R.string.con));
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    // Sent as the form body of the POST, with the blocked user's id as the only
                    // field.
                    Map<String, String> map = new HashMap<>();
                    map.put("user_block_id", blockedId);
                    return map;
                }

                @Override
                public Map<String, String> getHeaders() {
                    // The auth token, language code and school token are read from their sessions
                    // each time the request is sent.
                    Map<String, String> params = new HashMap<>();
                    params.put("Authtoken", auth.getSessionByKey("auth"));
                    params.put("Cllang", lang);
                    params.put("School-Token", sId.getSessionByKey("schoolId"));
                    return params;
                }
            };
            // Queued on the app-wide Volley queue, so the callbacks arrive after remove has
            // already dropped the row.
            AppController.getInstance().addToRequestQueue(blockRequest);
        } else {
            putBack(position, blockedId, row, mContext.getString(R.string.con));
        }
    }

    /*
    Puts the row of a user who was not blocked back in the lists, once remove() is done, and says why
     */
    private void putBack(final int position, final String blockedId, final String[] row, final String message) {
        // Posted rather than run directly so that, in the offline case where blockUser calls this
        // at once, the insert still waits until remove has taken the row out.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Clamps the index if the list shrank while the request was out. Example: a row
                // taken from position 5, with ids down to 4 entries by the time the reply comes,
                // goes back at min(5, 4) = 4, the end.
                int at = Math.min(position, ids.size());
                // Inserts into all seven lists at the same index, using the values in the order
                // blockUser saved them: name, image, role, school, status, unread count.
                ids.add(at, blockedId);
                name.add(at, row[0]);
                image.add(at, row[1]);
                roleIds.add(at, row[2]);
                schoolId.add(at, row[3]);
                statuss.add(at, row[4]);
                unreads.add(at, row[5]);
                notifyItemInserted(at);
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position)
    {
        // Starts loading this row's image url into the circle view on every bind.
        ImageLoad imageLoad = new ImageLoad(mContext, image.get(position), holder.userImg);
        imageLoad.loadImageByUrlFull();
        // setting users names
        try {
            // Wrapped so that a name list shorter than ids leaves the name unset instead of
            // failing the bind.
            holder.userChatName.setText(name.get(position));
        } catch (Exception e) {
        }
        //checking if there new messages or not
        try {
            // A count of "0" hides the badge and any other value is shown as it is, while a
            // missing or null entry hides it through the catch.
            if (unreads.get(position).equalsIgnoreCase("0")) {
                holder.countOfTheUnreadMsgsTxt.setVisibility(View.GONE);
            } else {
                holder.countOfTheUnreadMsgsTxt.setText(unreads.get(position));
            }
        } catch (Exception e) {
            holder.countOfTheUnreadMsgsTxt.setVisibility(View.GONE);
        }
        //go to chat click event
        holder.row.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                try {
                    Log.d("XX " ,ids.get(position) +" "+name.get(position));
                    // Scans every thread, and each one whose id matches this row's user id opens
                    // ChatBox with that thread's id as receiver_id; a user with no matching thread
                    // opens nothing.
                    for (int i = 0 ; i<chatThreads.size();i++) {
                        Log.e("ID's" , chatThreads.get(i).getId());
                        // matching ids
                        if (ids.get(position).equalsIgnoreCase(chatThreads.get(i).getId())) {
                            // go to chat
                            goToChatBox(chatThreads.get(i).getThreadId());
                        }else {
                            Log.e("NO" , "NO");
                        }

                    }
                } catch (Exception e) {
                }

            }
            private void goToChatBox(String receiverId)
            {
                // Sends the whole id, name and image lists along with this user's own values, and
                // sets "onc" to "no".
                mContext.startActivity(new Intent(mContext, ChatBox.class)
                        .putExtra("receiver_id", receiverId)
                        .putExtra("user_id", ids.get(position))
                        .putExtra("from_img", image.get(position))
                        .putExtra("uName", name.get(position))
                        .putExtra("ids",ids)
                        .putExtra("names", name)
                        .putExtra("images", image)
                        .putExtra("onc", "no"));
            }
        });
        /**
         * Assgin the role and the user status
         */
        try {
            // Maps the role id to a label: ids 2 to 15 also fill the status line through
            // setTheRoleName, ids 16 to 19 and 21 set only the label, and any other id, such as
            // 20, leaves both as they were.
            if (roleIds.get(position).equalsIgnoreCase("3")) {
                holder.roleTxt.setText(mContext.getString(R.string.guardian));
                setTheRoleName(holder,position,mContext.getString(R.string.guardian));
            } else if (roleIds.get(position).equals("2")) {
                holder.roleTxt.setText(mContext.getString(R.string.schooladmin));
                setTheRoleName(holder,position,mContext.getString(R.string.schooladmin));
            } else if (roleIds.get(position).equals("4")) {
                holder.roleTxt.setText(mContext.getString(R.string.teacher));
                setTheRoleName(holder,position,mContext.getString(R.string.teacher));
            } else if (roleIds.get(position).equals("5")) {
                holder.roleTxt.setText(mContext.getString(R.string.otherstaff));
                setTheRoleName(holder,position,mContext.getString(R.string.otherstaff));
            } else if (roleIds.get(position).equals("7")) {
                holder.roleTxt.setText(mContext.getString(R.string.accountant));
                setTheRoleName(holder,position,mContext.getString(R.string.accountant));
            } else if (roleIds.get(position).equals("8")) {
                holder.roleTxt.setText(mContext.getString(R.string.manager));
                setTheRoleName(holder,position,mContext.getString(R.string.manager));
            } else if (roleIds.get(position).equals("9")) {
                holder.roleTxt.setText(mContext.getString(R.string.adviser));
                setTheRoleName(holder,position,mContext.getString(R.string.adviser));
            } else if (roleIds.get(position).equals("10")) {
                holder.roleTxt.setText(mContext.getString(R.string.financialadmin));
                setTheRoleName(holder,position,mContext.getString(R.string.financialadmin));
            } else if (roleIds.get(position).equals("11")) {
                holder.roleTxt.setText(mContext.getString(R.string.teachersupervisor));
                setTheRoleName(holder,position,mContext.getString(R.string.teachersupervisor));
            } else if (roleIds.get(position).equals("12")) {
                holder.roleTxt.setText(mContext.getString(R.string.floorsupervisor));
                setTheRoleName(holder,position,mContext.getString(R.string.floorsupervisor));
            } else if (roleIds.get(position).equals("13")) {
                holder.roleTxt.setText(mContext.getString(R.string.kagancoach));
                setTheRoleName(holder,position,mContext.getString(R.string.kagancoach));
            } else if (roleIds.get(position).equals("14")) {
                holder.roleTxt.setText(mContext.getString(R.string.admissionofficer));
                setTheRoleName(holder,position,mContext.getString(R.string.admissionofficer));
            } else if (roleIds.get(position).equals("15")) {
                holder.roleTxt.setText(mContext.getString(R.string.successpartner));
                setTheRoleName(holder,position,mContext.getString(R.string.successpartner));
            } else if (roleIds.get(position).equals("6")) {
                holder.roleTxt.setText(mContext.getString(R.string.student));
                setTheRoleName(holder,position,mContext.getString(R.string.student));
            } else if (roleIds.get(position).equals("16")) {
                holder.roleTxt.setText(mContext.getString(R.string.activity_offecres));
            } else if (roleIds.get(position).equals("17")) {
                holder.roleTxt.setText(mContext.getString(R.string.employees));
            } else if (roleIds.get(position).equals("18")) {
                holder.roleTxt.setText(mContext.getString(R.string.school_leaders));
            } else if (roleIds.get(position).equals("19")) {
                holder.roleTxt.setText(mContext.getString(R.string.doso));
            }  else if(roleIds.get(position).equals("21")){
                holder.roleTxt.setText(mContext.getString(R.string.personal_driver));
            }
        }catch (Exception e)
        {
            // Any exception here, such as a missing or null role entry, hides the whole role
            // section.
            holder.roleSection.setVisibility(View.GONE);
        }

    }
    /*
    SET ROLE METHOD
     */
    private void setTheRoleName(final MyViewHolder holder , final int position , String roleName)
    {
        try {
            // Only a status of "offline", in any letter case, shows as offline, and any other
            // value, including an empty one, shows as online. Example: "Offline" with the teacher
            // role gives the offline text, " | ", the teacher label and the offline circle.
            if (statuss.get(position).equalsIgnoreCase("offline")) {
                holder.userChatStatus.setText(mContext.getString(R.string.offline_status) + " | " + roleName);
                holder.onOffCircle.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.offline_circle));
            } else {
                holder.userChatStatus.setText(mContext.getString(R.string.online_status) + " | " + roleName);
                holder.onOffCircle.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.online_circle));
            }
        } catch (Exception e) {
            // A missing or null status falls back to offline.
            holder.userChatStatus.setText(mContext.getString(R.string.offline_status) + " | " + roleName);
            holder.onOffCircle.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.offline_circle));
        }

    }
    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when rows are removed or put back.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only reused for the same position.
        return position;
    }
    @Override
    public int getItemCount() {
        // ids sets the row count, so every other list needs at least this many entries.
        return ids.size();
    }
}
