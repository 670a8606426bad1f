/*
 * Feeds a ListView with rows that show each user's image and name, hiding the role text while
 * keeping its space. The row data comes in as parallel lists held by reference: names sets the row
 * count, and images is read at the same index. Each row view is tagged with its checkbox and
 * checkable container, keyed by their ids, so code that holds the row can reach them.
 */
package com.app.classera.classera_chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.app.classera.R;
import com.app.classera.util.CheckableLinearLayout;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.SessionManager;
import com.app.classera.util.imageutil.ImageLoad;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class DisabledUserLists extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    ArrayList<String> id;
    ArrayList<String> names;
    ArrayList<String> role_id;
    ArrayList<String> school_id;
    ArrayList<String> section_id;
    ArrayList<String> section_title;
    ArrayList<String> section_title_ara;
    ArrayList<String> level_id;
    ArrayList<String> images;
    /**
     * container and checkBox are overwritten on every getView call, so they hold the views of the
     * row built last.
     */
    CheckableLinearLayout container;
    private CheckBox checkBox;
    private SessionManager auth;
    private String lang, language;
    private SessionManager cooke, sId,otherUsers;
    private SessionManager father;

    public DisabledUserLists(Context context, ArrayList<String> id,
                       ArrayList<String> names,
                       ArrayList<String> role_id,
                       ArrayList<String> school_id,
                       ArrayList<String> section_id,
                       ArrayList<String> section_title,
                       ArrayList<String> section_title_ara,
                       ArrayList<String> level_id,
                       ArrayList<String> images

    ) {
        this.context = context;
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
        // auth session
        auth = new SessionManager(context, "Auth");
        // getting device language
        DeviceLanguage deviceLanguage = new DeviceLanguage();
        language = deviceLanguage.getDeviceLanguage();
        // checking for string language
        if (language.equalsIgnoreCase("english")) {
            // A device language of "english", in any letter case, gives "eng", and any other value
            // gives "ara".
            lang = "eng";
        } else {
            lang = "ara";
        }
        //creating sessions
        cooke = new SessionManager(context, "Cooke");
        sId = new SessionManager(context, "SID");

    }


    @Override
    public int getCount() {
        // The row count comes from names, so images must have at least as many entries.
        return names.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the index itself, boxed, not a user record.
        return i;
    }

    @Override
    public int getViewTypeCount() {
        // Matches getItemViewType, which returns the index, so every type stays below this count;
        // taking the max with 1 keeps an empty list valid, since ListView rejects a view type
        // count below 1.
        return Math.max(getCount(), 1);
    }

    @Override
    public int getItemViewType(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View v, ViewGroup viewGroup) {
        // A view is inflated only when none is passed in, and with one type per index, a view that
        // is passed in was built for this same index.
        if (v == null) {
            v = layoutInflater.inflate(R.layout.users_roles_layout_nw, viewGroup, false);

        }

        container = (CheckableLinearLayout) v.findViewById(R.id.layout_c);


        CircleImageView img = (CircleImageView) v.findViewById(R.id.user_img);
        TextView name = (TextView) v.findViewById(R.id.user_by_role_name);
        TextView role_name = (TextView) v.findViewById(R.id.user_by_role_role);
        checkBox = (CheckBox) v.findViewById(R.id.user_by_role_select);
        new ImageLoad(context, images.get(i), img);
        ImageLoad.loadImageByUrlFull();

        name.setText(names.get(i));
        // INVISIBLE rather than GONE, so the role line still takes its space.
        role_name.setVisibility(View.INVISIBLE);
        // setting key tag
        v.setTag(R.id.user_by_role_select, checkBox);
        v.setTag(R.id.layout_c, container);

        return v;
    }
}
