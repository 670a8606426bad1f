/*
 * Shows one fill-in-the-blank exam question and keeps its answers both as local draft rows and as
 * key/value lists sent to the server. onCreateView loads the questions, the exam settings and the
 * current question's sub-questions from the database. It then shows as many of the six blanks as
 * the question's option count allows, wires the listeners and refills the blanks from saved
 * drafts. Saving a blank's dialog, or leaving the blank, replaces its draft row (father id "m1" to
 * "m6") and records the text under a key built from the matching sub-question's id. onDestroy
 * stores every visible blank and, depending on the exam settings, sends the collected answers.
 */
package com.app.classera.solve_exam.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.classera.R;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.ExamAndAssignmentSub;
import com.app.classera.database.oop.ExamAndAssignmentToSolve;
import com.app.classera.database.oop.ExamDraft;
import com.app.classera.database.oop.ExamSetting;
import com.app.classera.serverside.requests.ApiRequestsHelper;
import com.app.classera.solve_exam.ExamInfo;
import com.app.classera.solve_exam.MainExamAndAssignmentQuestionsActivity;
import com.app.classera.util.SessionManager;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class FillFragment extends Fragment {

    private DBHelper DB;
    /**
     * Host context, assigned only in onAttach and only when the host is
     * MainExamAndAssignmentQuestionsActivity. declare, the dialogs and the Back handler all use
     * it, so under any other host it stays null.
     */
    private Context instance;
    /**
     * Index into questions, read from the "pos" argument. Every draft call uses it to pick the
     * question id and type.
     */
    private int position;
    private ArrayList<ExamAndAssignmentToSolve> questions;
    @Bind(R.id.questiontitletxt) HtmlTextView questionTitle;
    @Bind(R.id.fil1) EditText blank1;
    @Bind(R.id.fil2) EditText blank2;
    @Bind(R.id.fil3) EditText blank3;
    @Bind(R.id.fil4) EditText blank4;
    @Bind(R.id.fil5) EditText blank5;
    @Bind(R.id.fil6) EditText blank6;
    @Bind(R.id.div1) ImageView div1;
    @Bind(R.id.div2) ImageView div2;
    @Bind(R.id.div3) ImageView div3;
    @Bind(R.id.div4) ImageView div4;
    @Bind(R.id.div5) ImageView div5;
    @Bind(R.id.div6) ImageView div6;
    /**
     * Assigned only in saveDrafting and passed on to the server request.
     */
    int questionNumber;
    private ArrayList<ExamDraft> draftTable;
    /**
     * Sub-questions of the current question. Entry i supplies the answer key for blank i+1, so a
     * blank's handler needs subQ to reach that index.
     */
    private ArrayList<ExamAndAssignmentSub> subQ;
    /**
     * Only the first row is read, for the submission id and for the conditions that decide whether
     * to send.
     */
    private ArrayList<ExamSetting> examSetting;
    /**
     * Parallel lists: keys.get(i) is "answer[<sub id>]" and values.get(i) is that blank's text.
     * putAnswer keeps the two lists the same length with no repeated key.
     */
    ArrayList keys = new ArrayList();
    ArrayList values = new ArrayList();
    /**
     * Inflated root, kept so that listener() can give it focus and catch Back on it.
     */
    private View fillInBlank;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be built through newInstance so that the arguments exist. A missing
        // "pos" falls back to question 0.
        position = getArguments().getInt("pos", 0);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
        // Hides the keyboard for this fragment's window, so the question opens without it.
        InputMethodManager imm =  (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fillInBlank = inflater.inflate(R.layout.custom_fill_in_blank, container, false);
        ButterKnife.bind(this, fillInBlank);
        declare();
        init();

        listener();
        showDraftAnswers();
        return fillInBlank;
    }


    /**
     * Deletes this question's draft row for one blank, leaving other questions' drafts alone.
     */
    private void deleteDraft(String fatherId) {
        DB.deleteExamDrafts("q_id=? AND father_id=?", questions.get(position).getQ_id(), fatherId);
    }

    /**
     * Replaces the value when the key is already present and appends both otherwise. For example,
     * with keys [answer[7]] and values [x], putAnswer("answer[7]", "y") gives values [y], while
     * putAnswer("answer[8]", "z") adds a second pair.
     */
    private void putAnswer(String key, String value) {
        int i = keys.indexOf(key);
        if (i >= 0) {
            values.set(i, value);
        } else {
            keys.add(key);
            values.add(value);
        }
    }

    private void listener(){
        // blank1 is made unfocusable and clickable, so a tap reaches the click handler below and
        // does not open the keyboard on the field.
        blank1.setFocusable(false);
        blank1.setClickable(true);
        blank1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final AlertDialog.Builder alert = new AlertDialog.Builder(instance);
                // The dialog's own EditText collects the text, and the blank shows it only after
                // Save is pressed.
                final EditText edittext = new EditText(instance);
                alert.setMessage(instance.getString(R.string.entr_ur_answer));
                alert.setView(edittext);

                alert.setPositiveButton(instance.getString(R.string.save), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        edittext.getText();
                        blank1.setText(edittext.getText());
                        // Deleting before saving keeps at most one draft row per father id for this question.
                        deleteDraft("m1");
                        DB.saveExamAnswersToDraft(questions.get(position).getQ_id(), examSetting.get(0).getSubmissionId(),
                                blank1.getText().toString(), "m1", questions.get(position).getType());
                        // Blank1 maps to sub-question 0. The same text goes to the draft row "m1"
                        // and to the answer lists.
                        putAnswer("answer[" + subQ.get(0).getId() + "]", blank1.getText().toString());
                    }
                });
                // Only the positive button has a handler, so dismissing the dialog leaves the
                // blank, its draft and the answer lists unchanged.
                alert.show();
            }
        });

        // When the field loses focus, its draft is saved and its answer replaces any entry with the
        // same key. The empty catch absorbs a missing sub-question or a database failure, so the
        // draft can be stored while no list entry is added.
        blank1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus){
                if (hasFocus){
                }else{
                    try {
                        deleteDraft("m1");
                        DB.saveExamAnswersToDraft(questions.get(position).getQ_id(), examSetting.get(0).getSubmissionId(),
                                blank1.getText().toString(), "m1", questions.get(position).getType());
                        putAnswer("answer[" + subQ.get(0).getId() + "]", blank1.getText().toString());
                    }catch (Exception e){}
                }
            }
        });

        // Same as blank1's focus handler, using father id "m2".
        blank2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus){
                if (hasFocus){
                }else{
                    try {
                        deleteDraft("m2");
                        DB.saveExamAnswersToDraft(questions.get(position).getQ_id(), examSetting.get(0).getSubmissionId(),
                                blank2.getText().toString(), "m2", questions.get(position).getType());
                        putAnswer("answer[" + subQ.get(1).getId() + "]", blank2.getText().toString());
                    }catch (Exception e){}
                }
            }
        });

        // Same dialog flow as blank1, with father id "m2" and sub-question 1. Blanks 3 to 6 repeat
        // this pattern, with the father id and sub-question index each shifted by one.
        blank2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final AlertDialog.Builder alert = new AlertDialog.Builder(instance);
                final EditText edittext = new EditText(instance);
                alert.setMessage(instance.getString(R.string.entr_ur_answer));
                alert.setView(edittext);

                alert.setPositiveButton(instance.getString(R.string.save), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        edittext.getText();
                        blank2.setText(edittext.getText());
                        deleteDraft("m2");
                        DB.saveExamAnswersToDraft(questions.get(position).getQ_id(), examSetting.get(0).getSubmissionId(),
                                blank2.getText().toString(), "m2", questions.get(position).getType());
                        putAnswer("answer[" + subQ.get(1).getId() + "]", blank2.getText().toString());
                    }
                });
                alert.show();
            }
        });

        // Same as blank1's focus handler, using father id "m3".
        blank3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus){
                if (hasFocus){
                }else{
                    try {
                        deleteDraft("m3");
                        DB.saveExamAnswersToDraft(questions.get(position).getQ_id(), examSetting.get(0).getSubmissionId(),
                                blank3.getText().toString(), "m3", questions.get(position).getType());
                        putAnswer("answer[" + subQ.get(2).getId() + "]", blank3.getText().toString());
                    }catch (Exception e){}
                }
            }
        });

        blank3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final AlertDialog.Builder alert = new AlertDialog.Builder(instance);
                final EditText edittext = new EditText(instance);
                alert.setMessage(instance.getString(R.string.entr_ur_answer));
                alert.setView(edittext);

                alert.setPositiveButton(instance.getString(R.string.save), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        edittext.getText();
                        blank3.setText(edittext.getText());
                        deleteDraft("m3");
                        DB.saveExamAnswersToDraft(questions.get(position).getQ_id(), examSetting.get(0).getSubmissionId(),
                                blank3.getText().toString(), "m3", questions.get(position).getType());
                        putAnswer("answer[" + subQ.get(2).getId() + "]", blank3.getText().toString());
                    }
                });
                alert.show();
            }
        });

        // Same as blank1's focus handler, using father id "m4".
        blank4.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus){
                if (hasFocus){
                }else{
                    try {
                        deleteDraft("m4");
                        DB.saveExamAnswersToDraft(questions.get(position).getQ_id(), examSetting.get(0).getSubmissionId(),
                                blank4.getText().toString(), "m4", questions.get(position).getType());
                        putAnswer("answer[" + subQ.get(3).getId() + "]", blank4.getText().toString());
                    }catch (Exception e){}
                }
            }
        });

        blank4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final AlertDialog.Builder alert = new AlertDialog.Builder(instance);
                final EditText edittext = new EditText(instance);
                alert.setMessage(instance.getString(R.string.entr_ur_answer));
                alert.setView(edittext);

                alert.setPositiveButton(instance.getString(R.string.save), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        edittext.getText();
                        blank4.setText(edittext.getText());
                        deleteDraft("m4");
                        DB.saveExamAnswersToDraft(questions.get(position).getQ_id(), examSetting.get(0).getSubmissionId(),
                                blank4.getText().toString(), "m4", questions.get(position).getType());
                        putAnswer("answer[" + subQ.get(3).getId() + "]", blank4.getText().toString());
                    }
                });
                alert.show();
            }
        });

        // Same as blank1's focus handler, using father id "m5".
        blank5.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus){
                if (hasFocus){
                }else{
                    try {
                        deleteDraft("m5");
                        DB.saveExamAnswersToDraft(questions.get(position).getQ_id(), examSetting.get(0).getSubmissionId(),
                                blank5.getText().toString(), "m5", questions.get(position).getType());
                        putAnswer("answer[" + subQ.get(4).getId() + "]", blank5.getText().toString());
                    }catch (Exception e){}
                }
            }
        });

        blank5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final AlertDialog.Builder alert = new AlertDialog.Builder(instance);
                final EditText edittext = new EditText(instance);
                alert.setMessage(instance.getString(R.string.entr_ur_answer));
                alert.setView(edittext);

                alert.setPositiveButton(instance.getString(R.string.save), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        edittext.getText();
                        blank5.setText(edittext.getText());
                        deleteDraft("m5");
                        DB.saveExamAnswersToDraft(questions.get(position).getQ_id(), examSetting.get(0).getSubmissionId(),
                                blank5.getText().toString(), "m5", questions.get(position).getType());
                        putAnswer("answer[" + subQ.get(4).getId() + "]", blank5.getText().toString());
                    }
                });
                alert.show();
            }
        });

        // Blank6 is visible only when the option count reaches 6, and Save then needs subQ to hold
        // six entries, since it reads index 5.
        blank6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final AlertDialog.Builder alert = new AlertDialog.Builder(instance);
                final EditText edittext = new EditText(instance);
                alert.setMessage(instance.getString(R.string.entr_ur_answer));
                alert.setView(edittext);

                alert.setPositiveButton(instance.getString(R.string.save), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        edittext.getText();
                        blank6.setText(edittext.getText());
                        deleteDraft("m6");
                        DB.saveExamAnswersToDraft(questions.get(position).getQ_id(), examSetting.get(0).getSubmissionId(),
                                blank6.getText().toString(), "m6", questions.get(position).getType());
                        putAnswer("answer[" + subQ.get(5).getId() + "]", blank6.getText().toString());
                    }
                });
                alert.show();
            }
        });

        // Same as blank1's focus handler, using father id "m6".
        blank6.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus){
                if (hasFocus){
                }else{
                    try {
                        deleteDraft("m6");
                        DB.saveExamAnswersToDraft(questions.get(position).getQ_id(), examSetting.get(0).getSubmissionId(),
                                blank6.getText().toString(), "m6", questions.get(position).getType());
                        putAnswer("answer[" + subQ.get(5).getId() + "]", blank6.getText().toString());
                    }catch (Exception e){}
                }
            }
        });
        // The root takes focus so that its key listener receives Back presses.
        fillInBlank.setFocusableInTouchMode(true);
        fillInBlank.requestFocus();
        fillInBlank.setOnKeyListener( new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                if( keyCode == KeyEvent.KEYCODE_BACK )
                {
                    // Only ACTION_DOWN opens ExamInfo. The matching ACTION_UP is consumed without
                    // any action, so one press opens one screen.
                    if (event.getAction() != KeyEvent.ACTION_DOWN) return true;
                    // The course id and the assignment id come from two separate SessionManager
                    // stores: "CID" under key "cid", and "AssignmentId" under key "asId".
                    startActivity(new Intent(instance, ExamInfo.class)
                            .putExtra("courseid", new SessionManager(instance, "CID").getSessionByKey("cid"))
                            .putExtra("id", new SessionManager(instance, "AssignmentId").getSessionByKey("asId")));
                    // Returning true consumes Back, so the system does not also handle it.
                    return true;
                }
                return false;
            }
        } );
    }

    private void init(){

        // The title is rendered as HTML, and HtmlHttpImageGetter loads its images.
        questionTitle.setHtml(questions.get(position).getText(), new HtmlHttpImageGetter(questionTitle));

        int x = 0;
        EditText edits[] = {blank1, blank2, blank3, blank4, blank5, blank6};
        ImageView divs[] = {div1, div2, div3, div4, div5, div6};

        // The options string must parse to an int from 0 to 6. Other text throws
        // NumberFormatException, and a value above 6 throws ArrayIndexOutOfBoundsException. For 3,
        // blanks and dividers 1 to 3 become visible, and blanks 4 to 6 keep their layout
        // visibility.
        for (int i = 0; i < Integer.parseInt(questions.get(position).getOptions()); i++) {

                edits[i].setVisibility(View.VISIBLE);
                divs[i].setVisibility(View.VISIBLE);
                // x is pre-incremented, so it always equals i+1 and the hints read "#1", "#2",
                // "#3".
                edits[i].setHint(""+ getString(R.string.blank) + "#" + ++x);
            }
    }

    /**
     * Loads all state through DBHelper with the host context: every question for an empty filter,
     * the exam settings, and the current question's sub-questions. It needs instance and position,
     * so it must run after onAttach and onCreate.
     */
    private void declare(){
        DB = new DBHelper(instance);
        questions = DB.getExamOrAssignmentToSolve("");
        examSetting = DB.getExamSetting();
        // The WHERE clause is built as text; for example, question id 42 gives WHERE
        // main_q_id='42'.
        subQ = DB.getSubQuestionsToSolve("WHERE main_q_id='" + questions.get(position).getQ_id() + "'");

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MainExamAndAssignmentQuestionsActivity)
            instance = context;
    }

    /**
     * Stores position under "pos", the key that onCreate reads. For example, newInstance(2) shows
     * the third question in the list.
     */
    public static FillFragment newInstance(int position) {

        Bundle args = new Bundle();
        args.putInt("pos", position);

        FillFragment fragment = new FillFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the drafts each time the fragment comes back to the front, overwriting the
        // blanks with the stored text.
        showDraftAnswers();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stores every visible blank when the fragment is destroyed and may send the answers to
        // the server.
        saveDrafting();
    }

    /**
     * Writes a fresh draft row for each visible blank and then sends a request in two cases. The
     * first is showResponse equal to "true" in any case together with questionTime "0". The second
     * is any questionTime other than "0". When showResponse is not "true" and questionTime is "0",
     * nothing is sent.
     */
    public void saveDrafting(){
        // Hidden blanks are skipped, so a three-blank question never writes rows "m4" to "m6".
        if (blank1.getVisibility() == View.VISIBLE){
            deleteDraft("m1");
            DB.saveExamAnswersToDraft(questions.get(position).getQ_id(), examSetting.get(0).getSubmissionId(),
                    blank1.getText().toString(), "m1", questions.get(position).getType());
        }
        if (blank2.getVisibility() == View.VISIBLE){
            deleteDraft("m2");
            DB.saveExamAnswersToDraft(questions.get(position).getQ_id(), examSetting.get(0).getSubmissionId(),
                    blank2.getText().toString(), "m2", questions.get(position).getType());
        }
        if (blank3.getVisibility() == View.VISIBLE){
            deleteDraft("m3");
            DB.saveExamAnswersToDraft(questions.get(position).getQ_id(), examSetting.get(0).getSubmissionId(),
                    blank3.getText().toString(), "m3", questions.get(position).getType());
        }
        if (blank4.getVisibility() == View.VISIBLE){
            deleteDraft("m4");
            DB.saveExamAnswersToDraft(questions.get(position).getQ_id(), examSetting.get(0).getSubmissionId(),
                    blank4.getText().toString(), "m4", questions.get(position).getType());
        }
        if (blank5.getVisibility() == View.VISIBLE){
            deleteDraft("m5");
            DB.saveExamAnswersToDraft(questions.get(position).getQ_id(), examSetting.get(0).getSubmissionId(),
                    blank5.getText().toString(), "m5", questions.get(position).getType());
        }
        if (blank6.getVisibility() == View.VISIBLE){
            deleteDraft("m6");
            DB.saveExamAnswersToDraft(questions.get(position).getQ_id(), examSetting.get(0).getSubmissionId(),
                    blank6.getText().toString(), "m6", questions.get(position).getType());
        }

        if (examSetting.get(0).getShowResponse().equalsIgnoreCase("true") && examSetting.get(0).getQuestionTime().equals("0")) {
            // The rows written above are read back, and get(0) below needs at least one of them.
            // With no visible blank and no earlier draft the list is empty.
            draftTable = DB.getTheExamDrafts("where q_id='" + questions.get(position).getQ_id() + "'");
            // Both branches give `questionNumber == position`. For example, with 5 questions and
            // position 4, `questionNumber` is 4.
            if ((questions.size() - 1) == position){
                questionNumber = questions.size() - 1;
            }else{
                questionNumber = position;
            }
            Log.d("ccc", questionNumber + "");
            ApiRequestsHelper request = new ApiRequestsHelper(getActivity());
            // keys and values hold only the answers recorded by dialogs or by focus loss. The
            // draft rows written above are not added to them.
            request.sendAnswersQuestionByQuestion(draftTable.get(0).getQ_id(), draftTable.get(0).getSubmissionId(), "X", keys, values, questionNumber);

        } else if(!examSetting.get(0).getQuestionTime().equals("0")){
            // Sends the same request as the branch above whenever questionTime is not "0",
            // whatever showResponse holds.
            draftTable = DB.getTheExamDrafts("where q_id='" + questions.get(position).getQ_id() + "'");
            if ((questions.size() - 1) == position){
                questionNumber = questions.size() - 1;
            }else{
                questionNumber = position;
            }
            Log.d("ccc", questionNumber + "");
            ApiRequestsHelper request = new ApiRequestsHelper(getActivity());
            request.sendAnswersQuestionByQuestion(draftTable.get(0).getQ_id(), draftTable.get(0).getSubmissionId(), "X", keys, values, questionNumber);
        }
    }

    /**
     * Reads this question's draft rows and puts each row's text into the blank named by its father
     * id, matched without regard to case.
     */
    public void showDraftAnswers(){
        draftTable = DB.getTheExamDrafts("where q_id='" + questions.get(position).getQ_id() + "'");
        // With no rows, the blanks keep their current text.
        if (!draftTable.isEmpty()){
            EditText edits[] = {blank1, blank2, blank3, blank4, blank5, blank6};
            for (int q = 0; q < draftTable.size(); q++) {
                // Ids other than "m1" to "m6" match no blank. When an id is repeated, the later
                // row's text wins because it is written last.
                String fatherId = draftTable.get(q).getFatherId();
                // Draft row q fills blank k+1 when its father id is "m" followed by k+1, whatever
                // the row's position.
                for (int k = 0; k < edits.length; k++) {
                    if (fatherId.equalsIgnoreCase("m" + (k + 1))) {
                        edits[k].setText(draftTable.get(q).getText());
                    }
                }
            }
        }
    }

    /**
     * Html.ImageGetter that decodes inline base64 data images at once. Other sources are fetched
     * in the background, and a placeholder is returned that gets filled later.
     */
    public class URLImageParser implements Html.ImageGetter {
        Context context;
        View container;

        public URLImageParser(View t, Context c) {
            this.context = c;
            this.container = t;
        }

        public Drawable getDrawable(String source) {
            // The regex removes everything from "data:image" through the last "base64", and the
            // remainder is decoded with Base64.DEFAULT.
            if (source.matches("data:image.*base64.*")) {
                byte[] encodeByte = Base64.decode(source.replaceAll("data:image.*base64", ""), Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
                Drawable d = new BitmapDrawable(context.getResources(), bitmap);
                // Bounds equal the bitmap's intrinsic size, so the text layout reserves that much
                // space.
                d.setBounds(0, 0, 0 + d.getIntrinsicWidth(), 0 + d.getIntrinsicHeight());
                return d;

            } else {
                // The placeholder starts with no inner drawable and empty bounds, so nothing shows
                // until the task finishes.
                URLDrawable urlDrawable = new URLDrawable();
                ImageGetterAsyncTask asyncTask = new ImageGetterAsyncTask(urlDrawable);
                asyncTask.execute(source);
                // set temporary (blank) drawable
                return urlDrawable;
            }
        }

        /**
         * Loads one URL on a background thread, then hands the result to its placeholder on the
         * main thread.
         */
        public class ImageGetterAsyncTask extends AsyncTask<String, Void, Drawable> {
            URLDrawable urlDrawable;

            public ImageGetterAsyncTask(URLDrawable d) {
                this.urlDrawable = d;
            }

            @Override
            protected Drawable doInBackground(String... params) {
                String source = params[0];
                return fetchDrawable(source);
            }

            @Override
            protected void onPostExecute(Drawable result) {
                // A failed fetch delivers null, and the exception that follows is swallowed, so
                // the placeholder stays blank.
                try {
                    urlDrawable.setBounds(0, 0, 0 + result.getIntrinsicWidth(), 0 + result.getIntrinsicHeight());
                    urlDrawable.drawable = result;
                    // Bounds and the inner drawable are set before invalidating, so the
                    // container's redraw shows the image at its intrinsic size.
                    URLImageParser.this.container.invalidate();
                } catch (Exception e) {
                }
            }

            /**
             * The stream is closed by try-with-resources. Any failure returns null: a bad URL,
             * content that is not an InputStream, or a stream that Drawable.createFromStream
             * cannot decode.
             */
            public Drawable fetchDrawable(String urlString) {
                try (InputStream is = (InputStream) new URL(urlString).getContent()) {
                    Drawable drawable = Drawable.createFromStream(is, "src");
                    drawable.setBounds(0, 0, 0 + drawable.getIntrinsicWidth(), 0 + drawable.getIntrinsicHeight());
                    return drawable;
                } catch (Exception e) {
                    return null;
                }
            }
        }

    }

    /**
     * Placeholder handed to Html before the image arrives. draw delegates to the inner drawable
     * once onPostExecute sets it.
     */
    public class URLDrawable extends BitmapDrawable {
        protected Drawable drawable;

        public void draw(Canvas canvas) {
            // draws the loaded image once it has been set
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }

}
