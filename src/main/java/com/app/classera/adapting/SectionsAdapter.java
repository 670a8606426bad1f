/*
 * Shows a list of titles in checkable rows. When the flag is "edit" (any case), every row is
 * checked and drawn with a blue drawable. Otherwise rows are unchecked and alternate light grey
 * and white. Each row stores its checkable layout as a tag keyed by R.id.layout_c, so code that
 * holds the row can reach that layout later.
 */
package com.app.classera.adapting;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.app.classera.R;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.Weekly;
import com.app.classera.util.CheckableLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class SectionsAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * titles supplies both the row count and each row's text.
     */
    ArrayList<String>  titles, im;
    private TextView title;
    private ImageView u_imag;
    private CheckableLinearLayout layout_c;
    private DBHelper DB;
    private ArrayList<Weekly> dates;
    /**
     * The mode is fixed at construction and compared case-insensitively with "edit".
     */
    String  flag;

    public SectionsAdapter(Context context, ArrayList<String> titles, String flag) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.titles = titles;
        this.flag = flag;

    }

    @Override
    public int getCount() {
        return titles.size();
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
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup p) {
        // There is only one view type, so rows are recycled. Both branches below set the
        // background and the checked state, which fully restyles a reused row.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.custom_s_o_s, p, false);
        }
        declare(view);
        title.setText(titles.get(position));
        if (flag.equalsIgnoreCase("edit")){
            layout_c.setBackground(ContextCompat.getDrawable(context,R.drawable.ed_bna_blue));
            layout_c.setChecked(true);
        } else {
            layout_c.setChecked(false);
            // Even positions are grey (#f6f6f6) and odd positions are white. For example, row 0 is
            // grey and row 1 is white.
            if (position % 2 == 0) {
                layout_c.setBackgroundColor(Color.parseColor("#f6f6f6"));
            } else {
                layout_c.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        }

        // Keying the tag by id keeps it apart from the view's plain tag.
        view.setTag(R.id.layout_c, layout_c);
        return view;
    }

    private void declare(View view) {
        title = view.findViewById(R.id.tit);
        // The cast requires R.id.u_imag to be a CircleImageView in the layout.
        u_imag = (CircleImageView) view.findViewById(R.id.u_imag);
        layout_c = view.findViewById(R.id.layout_c);
    }
}
