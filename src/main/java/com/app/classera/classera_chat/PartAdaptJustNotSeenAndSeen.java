/*
 * Lists chat participants, one users_list_row per ParticepentsData entry, showing avatar and name.
 * Each entry's type is inspected only to write a log line. The constructor keeps the caller's list
 * and picks a language code. onCreateViewHolder inflates and binds a row, and onBindViewHolder
 * fills it. This adapter never changes the visibility of the role or seen sections, so they stay
 * as the layout defines them.
 */
package com.app.classera.classera_chat;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.classera.R;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.SessionManager;
import com.app.classera.util.imageutil.ImageLoad;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PartAdaptJustNotSeenAndSeen extends RecyclerView.Adapter<PartAdaptJustNotSeenAndSeen.MyViewHolder> {
    private Context mContext;
    private ArrayList<ParticepentsData> participants;
    private SessionManager auth;
    private String language;
    private String lang;
    private String roleId;
    private ArrayList<NwObj> th;
    private SessionManager cooke;
    private SessionManager sId;
    private List<String> itemsPendingRemoval;
    private static final int PENDING_REMOVAL_TIMEOUT = 0;
    private Handler handler = new Handler();
    HashMap<String, Runnable> pendingRunnables = new HashMap<>();
    private SessionManager otherUsers;

    /**
     * Holder for a row. All ten annotated fields are bound by ButterKnife in the constructor
     * before the adapter binds data.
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
        @Bind(R.id.on_off_circle)
        ImageView onOffCircle;
        @Bind(R.id.item_row)
        LinearLayout row;
        @Bind(R.id.arrow_go)
        ImageView arrow_go;
        @Bind(R.id.seen_section)
        LinearLayout seenSection;
        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public PartAdaptJustNotSeenAndSeen(Context c, ArrayList<ParticepentsData> participants) {
        this.mContext = c;
        itemsPendingRemoval = new ArrayList<>();
        auth = new SessionManager(mContext, "Auth");
        DeviceLanguage deviceLanguage = new DeviceLanguage();
        language = deviceLanguage.getDeviceLanguage();
        // Gives "eng" only for a device language that equals "english" regardless of case. Every
        // other language, for example "French", gives "ara".
        if (language.equalsIgnoreCase("english")) {
            lang = "eng";
        } else {
            lang = "ara";
        }
        cooke = new SessionManager(mContext, "Cooke");
        sId = new SessionManager(mContext, "SID");
        this.participants = participants;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int i) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.users_list_row, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * Reads "ParentId" from a newly created "ParentView" session store on each call. The result is
     * true only for the exact string "3".
     */
    public boolean isParentView() {
        if (new SessionManager(mContext, "ParentView").getSessionByKey("ParentId").equals("3")) {
            return true;
        }
        return false;
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The argument-free static load depends on the constructor call directly above, which
        // receives this row's image URL and view. The constructor must run first.
        new ImageLoad(mContext, participants.get(position).getImage(), holder.userImg);
        ImageLoad.loadImageByUrlFull();

        try {holder.userChatName.setText(participants.get(position).getName());
        } catch (Exception e ){}
            // The comparison ignores case, so "NoSeen" and "noseen" both count as not seen, and
            // any other type is logged as seen. If getType or the comparison throws, the row gets
            // no log line and binding still continues.
            try {if (participants.get(position).getType().equalsIgnoreCase("noseen")) {
                    Log.e("NO seen",""+participants.get(position).getName());
                }else{
                    Log.e("Seen",""+participants.get(position).getName());

                }
            } catch (Exception e ){}

        // These four views are hidden for every entry, whatever its seen type.
        holder.userChatStatus.setVisibility(View.GONE);
        holder.countOfTheUnreadMsgsTxt.setVisibility(View.GONE);
        holder.onOffCircle.setVisibility(View.GONE);
        holder.arrow_go.setVisibility(View.GONE);


    }



    @Override
    public int getItemCount() {
        return participants.size();
    }

    /**
     * Each id is the position, so ids move when entries earlier in the list are added or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position is a distinct view type, so a holder is only ever recycled back into the
     * position it was made for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
