/*
 * Supplies one text-entry row per blank for the question at the given index in the full to-solve
 * list from DBHelper. The constructor reads that question's options field as the number of blanks.
 * Each getView call inflates or reuses a row and gives it a hint with its one-based number. It
 * then binds a single MutableWatcher to the row's EditText through the view's tag, so typing is
 * reported as a toast carrying the row index.
 */
package com.app.classera.solve_exam.adapters;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.app.classera.R;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.ExamAndAssignmentToSolve;
import com.app.classera.database.oop.ExamSetting;

import java.util.ArrayList;

public class FillBlankAdapter extends BaseAdapter {
    // Declare Variables
    private DBHelper DB;
    private Context context;
    private ArrayList<ExamAndAssignmentToSolve> questions;
    private int position;
    private LayoutInflater inflater;
    private EditText answersText;
    private LinearLayout layout;
    private ArrayList<ExamSetting> examSetting;
    private ImageView divider;
    private int itemNumber;
    private MutableWatcher watcher;

    public FillBlankAdapter(Context context, int position) {
        this.context = context;
        this.position = position;
        DB = new DBHelper(this.context);
        inflater = LayoutInflater.from(context);
        questions = DB.getExamOrAssignmentToSolve("");
        // The options field of a fill-in question must hold a plain integer. For options "3" the
        // list shows three blanks, and any non-numeric text makes parseInt throw
        // NumberFormatException out of the constructor.
        itemNumber = Integer.parseInt(questions.get(position).getOptions());
        examSetting = DB.getExamSetting();
    }

    @Override
    public int getCount() {
        return itemNumber;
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
            view = inflater.inflate(R.layout.custom_fill_in_blank, parent, false);
        }

        //Declare UI
        declare(view);

        // The hint is the blank label, a "#" and the one-based index, so row 0 ends in "#1" and
        // row 2 ends in "#3".
        answersText.setHint(context.getString(R.string.blank) + "#" + (position + 1));

        // The watcher is kept in the EditText's tag, so a recycled row reuses its one listener
        // instead of stacking another on every bind. Only its position is retargeted below.
        watcher = (MutableWatcher) answersText.getTag();
        if (watcher == null) {
            watcher = new MutableWatcher();
            answersText.addTextChangedListener(watcher);
            answersText.setTag(watcher);
        }
watcher.setActive(true);

watcher.setPosition(position);

        return view;
    }

    private void declare(View view) {
        answersText = (EditText) view.findViewById(R.id.fil1);
        answersText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        layout = (LinearLayout) view.findViewById(R.id.oplayout);
        divider = (ImageView) view.findViewById(R.id.div);

    }


    /**
     * TextWatcher whose row index can be reassigned when the EditText it watches is recycled to
     * show another blank.
     */
    class MutableWatcher implements TextWatcher {

        private int mPosition;
        private boolean mActive;

void setPosition(int pos)
{
    mPosition = pos;
}

void setActive (boolean flag)
{
    mActive = flag;
}


        private int prevPos = 0;

        @Override
        public void afterTextChanged(Editable entered) {
if (mActive) {
    // Joins the row index and the entered text with no separator, so row 1 with "cat" shows
    // "1cat".
    Toast.makeText(context, mPosition + entered.toString(), Toast.LENGTH_LONG).show();
}
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }
    }

}
