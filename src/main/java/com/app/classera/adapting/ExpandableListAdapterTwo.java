/*
 * Shows an expandable list of headers, each with its own list of child strings, and renders both
 * as HTML. Children are found by using the header text at a group position as the key into the
 * child map. The header list and the map keys must therefore match exactly. The constructor also
 * keeps the course id and reads the users value of the OTHERUSERS session into roleId.
 */
package com.app.classera.adapting;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.app.classera.R;
import com.app.classera.database.bc.Attachment;
import com.app.classera.database.bc.Exam;
import com.app.classera.database.bc.HomeWorks;
import com.app.classera.util.SessionManager;

import java.util.HashMap;
import java.util.List;

public class ExpandableListAdapterTwo extends BaseExpandableListAdapter {

    private Context _context;
    private List<String> _listDataHeader; // header titles
    // child data in format of header title, child title
    private HashMap<String, List<String>> _listDataChild;
    private List<String> video;
    private List<String> material;
    private List<String> homework;
    private List<String> exams;
    private List<String> lib;
    private List<Exam> _exam;
    private List<HomeWorks> _homeworks;
    private String courseId;
    private List<Attachment> videos;
    private List<Attachment> others;
    private SessionManager cooke;
    private SessionManager auth;
    private SessionManager schooldIdChat;
    private SessionManager otherUsers;
    private SessionManager chating;
    private List<Attachment> materialss;
    String roleId;

    public ExpandableListAdapterTwo(Context context, String couseId, List<String> listDataHeader,
                                    HashMap<String, List<String>> listChildData
    ) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
        // Reads the value stored under the key users in the OTHERUSERS session.
        otherUsers = new SessionManager(_context, "OTHERUSERS");
        roleId = otherUsers.getSessionByKey("users");
        this.video = video;
        this.material = material;
        this.homework = homework;
        this.exams = exams;
        this.lib = lib;
        this._exam = _exam;
        this._homeworks = _homeworks;
        this.courseId = couseId;
        this.videos = videos;
        this.others = others;
        this.materialss = materialss;

    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Finds the child list by the header's text. A header with no entry in the map makes the
        // map lookup return null, and this call then throws.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final String childText = (String) getChild(groupPosition, childPosition);
        // Inflates only when there is no view to reuse; a reused child row just gets its text
        // replaced.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With a null parent, the layout parameters set on the row layout's root are not
            // applied.
            convertView = infalInflater.inflate(R.layout.child_expa_2, null);
        }
        TextView descText = convertView.findViewById(R.id.title_pre_content);
        // childText is parsed as HTML, so tags in it change the formatting instead of showing as
        // text.
        descText.setText(Html.fromHtml(childText));
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A header with no entry in the map, or a group position out of range, gives 0 children
        // instead of an exception.
        try {
            return this._listDataChild.get(this._listDataHeader.get(groupPosition)).size();
        } catch (Exception ignoed) {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        final String headerTitle = (String) getGroup(groupPosition);

        // Header rows are reused the same way as child rows; only the title text is replaced.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.header_expa_2, null);

        }
        TextView lblListHeader = convertView.findViewById(R.id.prep_title);
        // Header titles are parsed as HTML too, so they may carry formatting tags.
        lblListHeader.setText(Html.fromHtml(headerTitle));

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
