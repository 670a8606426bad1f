/*
 * Shows a RecyclerView with one inflated card per entry in the role list it was given; the item
 * count follows that list. Binding a card fills none of its views. Instead, every onBindViewHolder
 * call replaces the OTHERUSERS session with the key users set to the string "3". A click listener
 * can be stored and read back, but the holder's onClick has an empty body.
 */
package com.app.classera.adapting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.classera.R;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.CourseMaterial;
import com.app.classera.database.oop.Videos;
import com.app.classera.util.SessionManager;

import java.util.ArrayList;

public class SwitchUserAdapter extends RecyclerView.Adapter<SwitchUserAdapter.ItemHolder> {
    private Context context;
    private LayoutInflater layoutInflater;
    private int size;
    private OnItemClickListener onItemClickListener;

    private ArrayList<String> swUsersRoles;
    private ArrayList<CourseMaterial> courseMaterialsNEW;
    private ArrayList<Videos> videosNEW;
    private String courseId;

    private SessionManager otherUsers;
    private String[] vUrl;
    private DBHelper DB;
    private String key;

    public SwitchUserAdapter(Context context, ArrayList<String> swUsersRoles, String courseId) {
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.courseId = courseId;
        this.swUsersRoles = swUsersRoles;

        // This is the same OTHERUSERS preference name that SwitchUsersROlesAdapter writes the
        // chosen role ID to.
        otherUsers = new SessionManager(context, "OTHERUSERS");
    }

    @Override
    public int getItemViewType(int i) {
        // Returning the position as the view type puts each position in its own recycling pool, so
        // a card is only reused for the same position.
        return i;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The cast requires a CardView at the root of layout_switch_user; any other root throws
        // ClassCastException.
        CardView cardView = (CardView) layoutInflater.inflate(R.layout.layout_switch_user, parent, false);
        return new ItemHolder(cardView, this);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {

        // Runs on every bind, including rebinds while scrolling, so the session is rewritten each
        // time a card is shown.
        otherUsers.deleteSession();
        otherUsers.createSession("users", "3");
    }

    @Override
    public int getItemCount() {
        return swUsersRoles.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public OnItemClickListener getOnItemClickListener() {
        return this.onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(ItemHolder holder, int position);

    }

    public static class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * The adapter argument is accepted but not kept, and the card gets no click listener.
         */
        public ItemHolder(CardView cardView, SwitchUserAdapter adapter) {
            super(cardView);
        }

        @Override
        public void onClick(View v) {


        }
    }
}
