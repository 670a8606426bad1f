/*
 * Lists a fixed array of user names, one row each, showing the full name next to its initials. The
 * constructor keeps the array given to it. getView inflates or reuses multi_user_layout, looks up
 * both text views, and fills them from the name at that position. isProbablyArabic is a standalone
 * static test on a string.
 */
package com.app.classera.adapting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.classera.R;

public class MultiUsersAdapter extends BaseAdapter {

    /**
     * Layout.
     */
    LayoutInflater layoutInflater;
    /**
     * Text user names.
     */
    TextView userName;
    /**
     * Text first and last initials.
     */
    TextView firstLast;
    /**
     * String Users.
     */
    String[] usersNmae;
    /**
     * Context.
     */
    private Context context;

    /**
     * Constructor.
     * @param context context.
     * @param values user names.
     */
    public MultiUsersAdapter(final Context context, final String[] values) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.usersNmae = values;
    }

    @Override
    public int getCount() {
        return usersNmae.length;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same single layout type.
        return 0;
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
            convertView = layoutInflater.inflate(R.layout.multi_user_layout, parent, false);
        }
        userName = (TextView) convertView.findViewById(R.id.user_mutli_names);
        firstLast = (TextView) convertView.findViewById(R.id.first_last);
        try {
            // The initials are the first character of the whole name and the first character of
            // its second space-separated word, so "Sara Ali" gives "S A". A name with no space
            // makes split return one element, and a double space gives an empty second word.
            // Either case throws, and the catch shows only the first character, so "Sara" gives
            // "S".
            char c = usersNmae[position].charAt( 0 );
            // LastName
            char l = usersNmae[position].split( " " )[1].charAt( 0 );

            firstLast.setText( c + " " + l );
        } catch (Exception e) {
            firstLast.setText( String.valueOf( usersNmae[position].charAt( 0 ) ) );
        }
        userName.setText(usersNmae[position]);
        return convertView;
    }

    public static boolean isProbablyArabic(String s) {
        // Steps through the string by code point, so a surrogate pair moves i on by two. It
        // returns true at the first code point from 0x0600 to 0x06E0, and false for an empty
        // string.
        for (int i = 0; i < s.length();) {
            int c = s.codePointAt(i);
            if (c >= 0x0600 && c <= 0x06E0)
                return true;
            i += Character.charCount(c);
        }
        return false;
    }
}
