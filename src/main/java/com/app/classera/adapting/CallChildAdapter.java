/*
 * Lists the children stored in the local database as call rows, each with the child's photo, a
 * message built from the first word of the name, and a phone icon chosen by the child's level. The
 * children are read once in the constructor, so later database changes show only in a new adapter.
 * getView binds the adapter's own view fields to the current row with ButterKnife and then fills
 * them in init. Those fields therefore always point at the most recently bound row, and init must
 * run straight after the bind.
 */
package com.app.classera.adapting;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.classera.R;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.Childs;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.SessionManager;
import com.app.classera.util.imageutil.ImageLoad;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class CallChildAdapter extends BaseAdapter {
    int your_item_pos = -1;
    @Bind(R.id.child_name)
    TextView name;
    @Bind(R.id.child_img)
    CircleImageView childImage;
    @Bind(R.id.bc)
    RelativeLayout bcLayout;
    @Bind(R.id.call_icon)
    ImageView callIcon;
    private Context context;
    private DBHelper DB;
    private ArrayList<Childs> childData;
    private String key, roleId;
    private LayoutInflater layoutInflater;
    private SessionManager auth;

    private String language, lang;
    private SessionManager cooke;
    private SessionManager sId;
    private String finalScore;
    private SessionManager otherUsers;
    private GradientDrawable background;

    public CallChildAdapter(Context context, String key) {
        this.context = context;
        DB = new DBHelper(context);
        childData = DB.getChilds();
        this.key = key;
        layoutInflater = LayoutInflater.from(context);
        auth = new SessionManager(context, "Auth");

        // Any device language other than one matching "english" (case ignored) maps to "ara".
        language = new DeviceLanguage().getDeviceLanguage();
        if (language.equalsIgnoreCase("english")) {
            lang = "eng";
        } else {
            lang = "ara";
        }
        cooke = new SessionManager(context, "Cooke");
        sId = new SessionManager(context, "SID");

    }

    @Override
    public int getCount() {
        return childData.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.child_items_layout_call, parent, false);
            // On first inflation, the layout's own phone drawable is saved on the icon under the
            // call_icon key. A recycled row that showed another icon can then be put back to this
            // default later.
            ImageView freshIcon = (ImageView) convertView.findViewById(R.id.call_icon);
            freshIcon.setTag(R.id.call_icon, freshIcon.getDrawable());
        }
        // Rebinds name, childImage, bcLayout and callIcon to this row's views; without this, init
        // would write into whichever row was bound before.
        ButterKnife.bind(this, convertView);
        init(position, convertView);
        convertView.setTag(R.id.call_icon, callIcon);
        convertView.setTag(R.id.child_name, name);

        return convertView;
    }

    private void init(int position, View convertView) {
        // Level "1" shows the has_been_dis text with the ic_phone_dismissed icon, and "3" shows
        // the has_left_the_school text with the ic_phone_left icon, both shaking. split(" ")[0]
        // keeps only the first word, so "First Last" shows as "First". A null level throws here.
        if (childData.get(position).getLevel().equalsIgnoreCase("1")) {
            new ImageLoad(context, childData.get(position).getChildImage(), childImage).loadImageByUrlFull();

            name.setText(Html.fromHtml("<b>" + childData.get(position).getName().split(" ")[0] + "</b>" + " " + context.getString(R.string.has_been_dis)));
            callIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_phone_dismissed_24dp));
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_shake);
            callIcon.startAnimation(animation);

        } else if (childData.get(position).getLevel().equalsIgnoreCase("3")) {
            new ImageLoad(context, childData.get(position).getChildImage(), childImage).loadImageByUrlFull();

            name.setText(Html.fromHtml("<b>" + childData.get(position).getName().split(" ")[0] + "</b>" + " " + context.getString(R.string.has_left_the_school)));
            callIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_phone_left_24dp));
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_shake);
            callIcon.startAnimation(animation);
        } else {
            // Any other level restores the saved default icon and clears a shake that may be left
            // over from a recycled row.
            name.setText(Html.fromHtml(context.getString(R.string.req_child) + " <b>" + childData.get(position).getName().split(" ")[0] + "</b>" + " "));
            callIcon.clearAnimation();
            callIcon.setImageDrawable((Drawable) callIcon.getTag(R.id.call_icon));
            new ImageLoad(context, childData.get(position).getChildImage(), childImage).loadImageByUrlFull();
        }
    }
}
