/*
 * Shows a list of strings as chat rows, putting each string in the name view with a fixed unread
 * count of "1". Rows leave in two steps: pendingRemoval marks an item and posts a zero-delay
 * runnable on the adapter's Handler; that runnable later finds the item's current index and calls
 * remove, which clears the mark and notifies the RecyclerView. The constructor keeps the caller's
 * list itself, so removals also change the caller's list.
 */
package com.app.classera.classera_chat;

import android.content.Context;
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

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChatStdsUsersAdapter extends RecyclerView.Adapter<ChatStdsUsersAdapter.MyViewHolder> {
    ArrayList<String> dataLisst;
    private Context mContext;
    private static final int PENDING_REMOVAL_TIMEOUT = 0;

    /**
     * new Handler() uses the looper of the thread that builds the adapter, so removal runnables
     * run on that thread.
     */
    private Handler handler = new Handler(); // handler for running delayed runnables
    HashMap<String, Runnable> pendingRunnables = new HashMap<>();
    private List<String> itemsPendingRemoval;

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    public ChatStdsUsersAdapter(Context mContext, ArrayList<String> dataLisst) {
        this.mContext = mContext;
        this.dataLisst = dataLisst;
        itemsPendingRemoval = new ArrayList<>();


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.users_stds_list_row, parent, false);

        return new MyViewHolder(row);
    }

    public boolean isPendingRemoval(int position) {
        // Matching is by string equality, so two equal entries share one pending mark.
        String data = dataLisst.get(position);
        return itemsPendingRemoval.contains(data);
    }

    public void pendingRemoval(int position) {
        final String item = dataLisst.get(position);
        // An item that is already pending is skipped, so repeated calls post only one runnable.
        if (!itemsPendingRemoval.contains(item)) {
            Runnable pendingRemovalRunnable = new Runnable() {
                @Override
                public void run() {
                    // The index is looked up when the runnable runs instead of being captured now,
                    // because earlier removals may have shifted the item; indexOf returns the
                    // first equal entry.
                    remove(dataLisst.indexOf(item));
                }
            };
            itemsPendingRemoval.add(item);
            handler.postDelayed(pendingRemovalRunnable, PENDING_REMOVAL_TIMEOUT);
            pendingRunnables.put(item, pendingRemovalRunnable);
        }
    }

    public void remove(int position) {
        String data = dataLisst.get(position);
        if (itemsPendingRemoval.contains(data)) {
            // Clearing the mark lets a later pendingRemoval of an equal string be accepted again.
            itemsPendingRemoval.remove(data);
        }
        if (dataLisst.contains(data)) {
            dataLisst.remove(position);
            notifyItemRemoved(position);
        }

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.countOfTheUnreadMsgsTxt.setText("1");
        holder.userChatName.setText(dataLisst.get(position));

    }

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

    @Override
    public int getItemCount() {

        return dataLisst.size();
    }
}
