/*
 * Lists the sub-questions loaded from the database for one id and type, one row each, showing a
 * label, the student's answer, the correct answer and a correct or wrong icon. The list is read
 * once in the constructor, and each getView call inflates a new row and binds it to the adapter's
 * own fields before filling them.
 */
package com.app.classera.adapting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.classera.R;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.SubQuestions;

import java.util.ArrayList;

public class SubQuestionsAdapter extends BaseAdapter {
    private Context context;
    private String id, type;
    private DBHelper DB;
    private ArrayList<SubQuestions> questionsList;
    @Bind(R.id.blanks_text)
    TextView blankText;
    @Bind(R.id.std_answer)
    Button studnetAns;
    @Bind(R.id.ans_img)
    Button cImg;
    @Bind(R.id.c_answer)
    Button correctAns;
    private LayoutInflater inflater;

    public SubQuestionsAdapter(Context context, String id, String type) {
        this.context = context;
        this.id = id;
        this.type = type;
        DB = new DBHelper(context);
        // Loaded once here, so later database changes are not seen until a new adapter is built.
        questionsList = DB.getSubQuestions(id, type);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return questionsList.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // The passed view is replaced by a freshly inflated row on every call, so rows are never
        // recycled.
        view = inflater.inflate(R.layout.sub_questions_items, viewGroup, false);
        // Binding onto the adapter itself means the four fields point at this row only until the
        // next getView call, so they are filled right away.
        ButterKnife.bind(this, view);
        if (questionsList.get(position).getType().equalsIgnoreCase("fillblank")) {
            // Fill-in-the-blank items are numbered from 1: position 2 reads as the blank label
            // followed by " 3".
            blankText.setText(context.getResources().getString(R.string.blank) + " " + (position + 1));
        } else {
            blankText.setText(questionsList.get(position).getText());
        }

        // Any result other than "correct", ignoring case, shows the wrong icon.
        if (questionsList.get(position).getResult().equalsIgnoreCase("correct")) {
            cImg.setBackgroundResource(R.drawable.correct_ic);
        } else {
            cImg.setBackgroundResource(R.drawable.wrong_ic);

        }
        studnetAns.setText(questionsList.get(position).getStudentAnswer());
        correctAns.setText(questionsList.get(position).getCorrectAnswer());
        return view;
    }
}
