/*
 * Builds one row per sub-question of a matching question, each with a spinner listing the
 * question's match choices. The constructor strips parentheses from the options, splits them on
 * percent signs, and combines them with emptyChoice for the spinner. It also loads the
 * sub-questions and drafts for the question id. Choosing an item replaces the draft saved for that
 * row, keyed by question id and row index. On each bind the drafts are mapped to positions in
 * itemsToShow, and the one for the row is reselected.
 */
package com.app.classera.solve_exam.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.classera.R;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.ExamAndAssignmentSub;
import com.app.classera.database.oop.ExamAndAssignmentToSolve;
import com.app.classera.database.oop.ExamDraft;
import com.app.classera.database.oop.ExamSetting;
import com.app.classera.util.ArrayUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class MatchingQAdapter extends BaseAdapter {
    private final String qId;
    private ArrayList<ExamDraft> draftTable;
    // Declare Variables
    private DBHelper DB;
    private Context context;
    private ArrayList<ExamAndAssignmentToSolve> questions;
    private int position;
    private LayoutInflater inflater;
    private TextView numberOfOption, optionText;

    private LinearLayout layout;
    private ImageView divider;
    private String[] items;
    private Spinner matchingOptions;
    private String[] emptyChoice = {""}, itemsToShow;
    private String[] sub;
    private int itemNumber;
    private ArrayList<ExamSetting> examSetting;

    private ArrayList<ExamAndAssignmentSub> subQ;

    public MatchingQAdapter(Context context, int position) {
        this.context = context;
        this.position = position;
        DB = new DBHelper(this.context);
        inflater = LayoutInflater.from(context);
        questions = DB.getExamOrAssignmentToSolve("");

        //Getting items
        items = questions.get(position).getOptions().replace("(", "").replace(")", "").split("(%)");
        //Merging them together
        itemsToShow = ArrayUtil.connectTwoArrayTogther(emptyChoice, items);

        // The row count comes from these sub-questions, not from the number of choices.
        subQ = DB.getSubQuestionsToSolve("WHERE main_q_id='" + questions.get(position).getQ_id() + "'");

        itemNumber = items.length;

        examSetting = DB.getExamSetting();
        // Captured in a final field so the selection listener can key its drafts by it.
        qId = questions.get(position).getQ_id();


        // Drafts are read once, so mapping and reselection work from this snapshot while later
        // choices go only to the database.
        draftTable = DB.getTheExamDrafts("where q_id='" + questions.get(position).getQ_id() + "'");
    }

    @Override
    public int getCount() {
        return subQ.size();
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
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.custom_matching, parent, false);
        }

        //Declare UI
        declare(view);

        //Set num
        numberOfOption.setText("" + (position + 1));
        //set text from db
        optionText.setText(subQ.get(position).getText().replace("(", "").replace(")", ""));

        // A fresh ArrayAdapter and listener are attached on every bind, so a recycled spinner
        // always writes drafts for the row it currently shows.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, itemsToShow);
        matchingOptions.setAdapter(adapter); // Set the adapter to the spinner

        matchingOptions.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int itemPosition, long id) {
                // The chosen text itself is stored as the draft, and mapDraftIndexes later finds
                // it again only by exact match against itemsToShow.
                String selectedItemText = (String) parent.getItemAtPosition(itemPosition);

                // The row's earlier draft is deleted by question id and father_id equal to the row
                // index. The new choice is then saved with that same index.
                DB.deleteExamDrafts("q_id=? AND father_id=?", qId, "" + position);

                //save the chosen match as a draft for this row

                DB.saveExamAnswersToDraft(qId, examSetting.get(0).getSubmissionId(), selectedItemText, position + "", "matching");


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        selectDraftedItem(matchingOptions, position);


        return view;
    }

    /**
     * Applies the index built by mapDraftIndexes for this row's draft (father id equal to the row
     * index) to this spinner.
     */
    private void selectDraftedItem(Spinner matchingOptions, int position) {

// no drafts mapped yet
if (arrayOfIndeses == null)
{
    return;
}
for(int i=0;i<arrayOfIndeses.length;i++)
{
    // arrayOfIndeses runs parallel to draftTable, so entry i is applied only when draft i's father
    // id equals this row's index as a string.
    if (draftTable.get(i).getFatherId().equals("" + position)) matchingOptions.setSelection(arrayOfIndeses[i]);
}





    }
   int[] arrayOfIndeses;
    /**
     * Maps draft texts to their index in itemsToShow. A text not found in itemsToShow gives -1.
     */
    public void mapDraftIndexes()
    {



        String[] tx=new String[draftTable.size()];
        String[] arraOp=items;
        arrayOfIndeses=new int[draftTable.size()];
        for (int f=0; f < draftTable.size(); f++) {


            tx[f]=draftTable.get(f).getText();



            // If itemsToShow were ["", "Paris", "Rome"], a draft reading "Rome" would map to 2.
            arrayOfIndeses[f]=Arrays.asList(itemsToShow).indexOf((draftTable.get(f).getText()));


        }



    }


    private void declare(View view) {
        numberOfOption = (TextView) view.findViewById(R.id.numofq);
        optionText = view.findViewById(R.id.optiontxt);
        matchingOptions = view.findViewById(R.id.matchingop);

        layout = (LinearLayout) view.findViewById(R.id.oplayout);
        divider = (ImageView) view.findViewById(R.id.div);

        view.setTag(R.id.matchingop,matchingOptions);

        // The mapping is rebuilt on each bind while drafts exist; with no drafts it stays null,
        // which selectDraftedItem checks for.
        if (!draftTable.isEmpty())
            mapDraftIndexes();
    }
}
