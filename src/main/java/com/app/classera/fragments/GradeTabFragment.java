/*
 * Shows one course's grades in an expandable list. newInstance stores a key string in the
 * arguments. onCreateView binds the views, strips the "gradecourseid" prefix from that key and
 * gives the remaining course id to a ParentLevel adapter, then keeps at most one group expanded at
 * a time.
 */
package com.app.classera.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.classera.R;
import com.app.classera.adapting.ParentLevel;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.User;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.ArrayList;

public class GradeTabFragment extends  Fragment {

    private static final String KEY = "whicharraymustget";
    private View gradeTabInfo;
    @Bind(R.id.nodatagd)
    TextView noData;
    @Bind(R.id.gradelist)
    ExpandableListView expandableListView;
    private DBHelper DB;

    private String key;
    private ArrayList<User> userData;


    /**
     * -1 means no group has been expanded yet.
     */
    private int lastExpandedPosition=-1;
    public GradeTabFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.gradeTabInfo = inflater.inflate(R.layout.fragment_grade_tab, container, false);

        /*Set Cookie*/
        CookieHandler.setDefault(new CookieManager());


        ButterKnife.bind(GradeTabFragment.this, gradeTabInfo);
        declare();
        loadData();


        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                // Example: with group 0 open, expanding group 2 collapses 0 and records 2;
                // expanding the recorded group again collapses nothing.
                if (lastExpandedPosition != -1
                        && groupPosition != lastExpandedPosition) {
                    expandableListView.collapseGroup(lastExpandedPosition);
                }
                lastExpandedPosition = groupPosition;
            }
        });
        return gradeTabInfo;
    }

    private void declare() {
        DB=new DBHelper(getActivity());
    }

    private void loadData() {
        // Without arguments, as with the bare constructor, no adapter is set and the list shows
        // nothing.
        if ((this.getArguments() != null)) {
            key = this.getArguments().getString(KEY);
            showData(key.replace("gradecourseid",""));
        }
    }

    private void showData(String key) {

        expandableListView.setAdapter(new ParentLevel(getActivity(),key));
    }

    /**
     * Use this instead of the constructor so that loadData finds the key in the arguments.
     */
    public static GradeTabFragment newInstance(String arg) {
        GradeTabFragment fragmentGradeTab = new GradeTabFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY, arg);
        fragmentGradeTab.setArguments(bundle);
        return fragmentGradeTab;
    }


}
