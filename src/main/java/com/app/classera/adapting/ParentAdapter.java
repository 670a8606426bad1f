/*
 * Fills a list with the children loaded from the local database when the adapter is built, one row
 * per child. Each row shows the child's name, level and school, a rounded score, an avatar and a
 * score-colour circle. getView inflates or reuses the row, binds the adapter's own view fields to
 * it, fills text and image through init, then picks the circle drawable. Those fields are shared
 * by all rows and rebound on every getView call, so they only refer to the row currently being
 * filled. Tapping a row stores the child's identifiers in the ChildState session, updates user
 * data for that child and starts MainActivity.
 */
package com.app.classera.adapting;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.classera.MainActivity;
import com.app.classera.R;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.Childs;
import com.app.classera.util.SessionManager;
import com.app.classera.util.imageutil.ImageLoad;

import java.util.ArrayList;

public class ParentAdapter extends BaseAdapter {

    @Bind(R.id.child_name)
    TextView name;
    @Bind(R.id.bigimgpa)
    ImageView bigImage;
    @Bind(R.id.child_level)
    TextView levelName;
    @Bind(R.id.child_score)
    TextView score;
    @Bind(R.id.browsebtn)
    Button browse;
    @Bind(R.id.child_img)
    ImageView childImage;
    @Bind(R.id.bc)
    RelativeLayout bcLayout;
    @Bind(R.id.score_img_child)
    ImageView scoreImgChild;
    @Bind(R.id.score_circle_for_user)
    ImageView scoreImg;
    private Context context;
    private LayoutInflater layoutInflater;
    private DBHelper DB;
    private ArrayList<Childs> childData;
    private GradientDrawable background;
    private String key;
    private String finalScore;

    public ParentAdapter(Context context, String lKey) {
        this.context = context;
        DB = new DBHelper(context);
        // The list is read only here, so rows added to the database later appear only in a newly
        // built adapter.
        childData = DB.getChilds();
        key = lKey;
        layoutInflater = LayoutInflater.from(context);


    }


    @Override
    public int getCount() {
        return childData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the Childs object; a caller that needs the child must
        // index childData.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.child_items_layout, parent, false);
        }
        // Binding must come before init and the switches below, since both write through the
        // fields this call sets.
        ButterKnife.bind(this, convertView);

        init(position, convertView);
        String scoreColor = childData.get(position).getScoreColor();
        Log.e("SCORE ", "" + String.valueOf(childData.get(position)));
        // Colour names map to indexes: Green 0, Diamond 1, Golden 2, Platinum 3, Silver 4. Any
        // other name leaves -1, which the second switch sends to its default, the green circle.
        // For example, "Golden" gives 2 and then circle_gold.
        int colorIndex = -1;
        switch (scoreColor) {
            case "Silver":
                colorIndex = 4;
                break;

            case "Diamond":
                colorIndex = 1;
                break;

            case "Green":
                colorIndex = 0;
                break;

            case "Platinum":
                colorIndex = 3;
                break;
            case "Golden":
                colorIndex = 2;
                break;

        }

        switch (colorIndex) {

            case 0:
                scoreImg.setImageResource(R.drawable.circle_green);
                break;

            case 1:
                scoreImg.setImageResource(R.drawable.circle_diamond);
                break;

            case 2:
                scoreImg.setImageResource(R.drawable.circle_gold);
                break;

            case 3:
                scoreImg.setImageResource(R.drawable.circle_plat);
                break;

            case 4:
                scoreImg.setImageResource(R.drawable.circle_silver);
                break;

            default:
                scoreImg.setImageResource(R.drawable.circle_green);
                break;
        }


        return convertView;

    }


    private void init(final int pos, View convertView) {
        name.setText(childData.get(pos).getName());

        levelName.setText(childData.get(pos).getLevel() + "\n" + childData.get(pos).getSchoolName());
        try {
            // Scores are stored as text: "87.6" parses to 87.6, rounds to 88 and shows as "88".
            // Any parse failure, such as an empty or non-numeric value, shows "0".
            finalScore = String.valueOf(Math.round(Double.parseDouble(childData.get(pos).getScore())));
        } catch (Exception e) {
            finalScore = "0";
        }
        score.setText(context.getString(R.string.score) + finalScore);

        new ImageLoad(context, childData.get(pos).getChildImage(), childImage);
        // This static call takes no arguments, so it must run right after the constructor above,
        // which is the call given the image URL and the target view.
        ImageLoad.loadImageByUrlOval();


        // A listener is attached on every getView call, replacing the one set for whatever
        // position this recycled row showed before. pos is captured, so a tap acts on the child
        // now displayed.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SessionManager session = new SessionManager(context, "ChildState");
                // The ChildState session goes through deleteSession before this child's id,
                // semester id, school id and level are written. The database is then updated for
                // the same child id before MainActivity opens.
                session.deleteSession();
                session.createSession("childId", childData.get(pos).getId());
                session.createSession("childSEMID", childData.get(pos).getSemId());
                session.createSession("childSCHOOLDID", childData.get(pos).getSchoolId());
                session.createSession("childLEVEL", childData.get(pos).getLevel());
                DB.updateUserData(childData.get(pos).getId());
                context.startActivity(new Intent(context, MainActivity.class));
            }
        });


    }
}
