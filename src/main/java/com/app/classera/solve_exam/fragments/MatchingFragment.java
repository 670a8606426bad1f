package com.app.classera.solve_exam.fragments;

import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.app.classera.R;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.ExamAndAssignmentToSolve;
import com.app.classera.database.oop.ExamDraft;
import com.app.classera.solve_exam.ExamInfo;
import com.app.classera.solve_exam.MainExamAndAssignmentQuestionsActivity;
import com.app.classera.solve_exam.adapters.MatchingQAdapter;
import com.app.classera.util.JustifyListViewHeight;
import com.app.classera.util.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * Shows one matching question: its text, then one row per sub-question with a spinner of the
 * items to match. MatchingQAdapter stores each row's choice as a draft (father id = row index,
 * type "matching"); the exam screen sends those drafts with the answers. Coming back to the
 * question puts the drafted choices back on the spinners.
 */
public class MatchingFragment extends Fragment {

    private View matchingView;
    private HtmlTextView questionTitle;
    private ListView listOfMatching;

    private int position;
    private Context instance;
    private DBHelper DB;
    private ArrayList<ExamAndAssignmentToSolve> questions;
    private ArrayList<ExamDraft> draftTable;

    public MatchingFragment() {

    }

    /**
     * i is an index into the question list stored for the exam, not a question id.
     */
    public static MatchingFragment newInstance(int i) {
        MatchingFragment frag = new MatchingFragment();
        Bundle args = new Bundle();
        args.putInt("pos", i);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MainExamAndAssignmentQuestionsActivity) {
            instance = context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = getArguments().getInt("pos", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        matchingView = inflater.inflate(R.layout.fragment_matching, container, false);
        questionTitle = (HtmlTextView) matchingView.findViewById(R.id.questiontitletxt);
        listOfMatching = (ListView) matchingView.findViewById(R.id.listofmatching);

        declare();
        init();
        listOfMatching.setAdapter(new MatchingQAdapter(instance, position));
        new JustifyListViewHeight(listOfMatching).justifying();
        listener();
        showTheDraft();
        return matchingView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        showTheDraft();
    }

    /**
     * Puts each drafted item back on its row's spinner. The drafts are read now: once a spinner is
     * laid out it reports its current item and the adapter saves that as the row's draft, so the
     * values must be taken before that. The rows exist only after the list's next layout, so the
     * spinners are set then.
     */
    public void showTheDraft() {
        draftTable = DB.getTheExamDrafts("where q_id=" + DatabaseUtils.sqlEscapeString(String.valueOf(questions.get(position).getQ_id())));
        if (draftTable.isEmpty()) {
            return;
        }
        final HashMap<String, String> drafted = new HashMap<>();
        for (int d = 0; d < draftTable.size(); d++) {
            drafted.put(draftTable.get(d).getFatherId(), draftTable.get(d).getText());
        }
        listOfMatching.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                listOfMatching.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                for (int child = 0; child < listOfMatching.getChildCount(); child++) {
                    // The drafts are keyed by the row's position in the adapter.
                    int row = listOfMatching.getFirstVisiblePosition() + child;
                    String text = drafted.get(String.valueOf(row));
                    if (text == null || text.isEmpty()) {
                        continue;
                    }
                    Spinner spinner = (Spinner) listOfMatching.getChildAt(child).getTag(R.id.matchingop);
                    int index = ((ArrayAdapter<String>) spinner.getAdapter()).getPosition(text);
                    if (index >= 0) {
                        spinner.setSelection(index);
                    }
                }
            }
        });
        listOfMatching.requestLayout();
    }

    private void listener() {
        matchingView.setFocusableInTouchMode(true);
        matchingView.requestFocus();
        matchingView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() != KeyEvent.ACTION_DOWN) return true;
                    // Back leaves the exam for its info screen, as on the other question pages.
                    startActivity(new Intent(instance, ExamInfo.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            .putExtra("courseid", new SessionManager(instance, "CID").getSessionByKey("cid"))
                            .putExtra("id", new SessionManager(instance, "AssignmentId").getSessionByKey("asId")));
                    return true;
                }
                return false;
            }
        });
    }

    private void init() {
        questionTitle.setHtml(questions.get(position).getText(), new HtmlHttpImageGetter(questionTitle));
    }

    private void declare() {
        DB = new DBHelper(instance);
        questions = DB.getExamOrAssignmentToSolve("");
    }
}
