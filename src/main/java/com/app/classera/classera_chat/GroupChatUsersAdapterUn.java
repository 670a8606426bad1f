/*
 * Shows chat groups in a RecyclerView, one row per entry of groups, with the group name and its
 * first letter in upper case as a text avatar. Tapping a row opens ChatBox for that group and
 * passes its thread id, name and creator id, together with the id, name and image lists given to
 * the constructor.
 */
package com.app.classera.classera_chat;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.classera.R;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GroupChatUsersAdapterUn extends RecyclerView.Adapter<GroupChatUsersAdapterUn.MyViewHolder> {

    private SessionManager otherUsers;
    private String roleId;
    private static final int PENDING_REMOVAL_TIMEOUT = 0;
    private Handler handler = new Handler(); // handler for running delayed runnables
    HashMap<String, Runnable> pendingRunnables = new HashMap<>(); // map of items to pending runnables

    private Context mContext;
    private List<String> itemsPendingRemoval;

    private ArrayList<String> id;
    private ArrayList<String> image;
    private ArrayList<String> name;
    private SessionManager auth;

    private SessionManager cooke;
    private SessionManager sId;
    private String language;
    private String lang;


    /**
     * The fields are filled by ButterKnife.bind in the constructor through the companion
     * ViewBinder.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.group_avatar)
        TextView groupAvatar;
        @Bind(R.id.user_chat_name)
        TextView userChatName;
        @Bind(R.id.role_section)
        LinearLayout role_section;
        @Bind(R.id.item_row)
        LinearLayout row;

        public MyViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);

        }
    }

     ArrayList <ChatGroup> groups;
     ArrayList<String> unreads;

    String cID;
    /**
     * ids, names and images are stored by reference and forwarded whole to ChatBox on every tap;
     * the row count comes from groups alone.
     */
    public GroupChatUsersAdapterUn(Context mContext, ArrayList <ChatGroup> groups, ArrayList<String> ids,ArrayList<String> names,ArrayList<String> images) {
        this.mContext = mContext;
        itemsPendingRemoval = new ArrayList<>();
        auth = new SessionManager(mContext, "Auth");
        new DeviceLanguage();
        language = DeviceLanguage.getDeviceLanguage();
        if (language.equalsIgnoreCase("english")) {
            lang = "eng";
        } else {
            lang = "ara";
        }

        cooke = new SessionManager(mContext, "Cooke");
        sId = new SessionManager(mContext, "SID");

        this.groups = groups;
        this.unreads = unreads;
        this.id = ids;
        this.image = images;
        this.name = names;


    }

    @Override
    public GroupChatUsersAdapterUn.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.grup_chat, parent, false);

        return new GroupChatUsersAdapterUn.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final GroupChatUsersAdapterUn.MyViewHolder holder, final int position) {
        // Exceptions are swallowed: a null groups entry leaves the name text as it was inflated.
        try {
            holder.userChatName.setText(groups.get(position).groupName);
        }catch (Exception e){}

        try {
            // A group name that is null, or empty after trimming, makes this throw, and the avatar
            // keeps its inflated text; "  maths" would show "M".
            holder.groupAvatar.setText(groups.get(position).getGroupName().trim().substring(0, 1).toUpperCase());
        }catch (Exception e){
        }

        // Only the row at position 0 keeps role_section. Because every position has its own view
        // type, a hidden section is never recycled into the first row.
        if (position > 0) {
            holder.role_section.setVisibility(View.GONE);

        }

        holder.row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the group at the bind-time position when the row is clicked; a fixed
                // avatar image URL and the three constructor lists go along as extras.
                mContext.startActivity(new Intent(mContext, ChatBox.class)
                        .putExtra("receiver_id",  groups.get(position).getThread_id())
                        .putExtra("from_img","https://www.yourfirstpatient.com/assets/default-user-avatar-thumbnail@2x-ad6390912469759cda3106088905fa5bfbadc41532fbaa28237209b1aa976fc9.png")
                        .putExtra("uName", groups.get(position).getGroupName())
                        .putExtra("creator_id", groups.get(position).getCreatorId())
                        .putExtra("ids",id)
                        .putExtra("names",name)
                        .putExtra("images",image));

            }
        });


    }




    @Override
    public int getItemCount() {
        return groups.size();
    }

    /**
     * One view type per position, so RecyclerView only reuses a holder for the same position.
     */
    @Override
    public int getItemViewType(int i) {

        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
}
