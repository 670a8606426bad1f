/*
 * Shows one short-answer exam question and keeps the student's answer as a local draft. The
 * question index comes from the arguments, and onCreateView loads the questions and exam settings
 * from the database. It then renders the question HTML, restores any saved draft and lets the
 * student edit the answer through a dialog. onDestroy writes the answer back to the draft table
 * and, depending on the exam settings, also sends it to the server. The back key leads to the exam
 * info screen in a fresh task.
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
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.classera.R;
import com.app.classera.database.DBHelper;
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

public class ShortQFragment extends Fragment {
    private View shortQ;
    private DBHelper DB;
    private ArrayList<ExamAndAssignmentToSolve> questions;
    private ArrayList<ExamSetting> examSetting;
    private Context instance;
    /**
     * Index into questions, read from the "pos" argument in onCreate; every lookup of the current
     * question goes through it.
     */
    private int position;
    /**
     * Both branches in saveAnswers leave this equal to position: with 5 questions at position 4 it
     * is 5 - 1 = 4, otherwise it is position itself.
     */
    int questionNumber;
    private ArrayList<ExamDraft> draftTable;
    @Bind(R.id.questiontitletxt)
    HtmlTextView questionTitle;
    @Bind(R.id.shortanswerqtxt)
    EditText shortAnswerValue;
    @Bind(R.id.main_short_lay)
    LinearLayout mainLayout;

    /**
     * Keeps the index in the arguments bundle so it is still there when the fragment is recreated
     * and onCreate reads it back.
     */
    public static ShortQFragment newInstance(int num) {
        ShortQFragment fragm = new ShortQFragment();
        Bundle args = new Bundle();
        args.putInt("pos", num);
        fragm.setArguments(args);
        return fragm;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to the first question when no "pos" was stored.
        position = getArguments().getInt("pos", 0);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Renders the question again; questions and questionTitle were already set in
        // onCreateView, which runs before this callback.
        init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters here. Binding must come before init, which writes to questionTitle.
        // declare must come before init, listener and showDraftAnswers, since those read DB,
        // questions and examSetting. declare also uses instance, which onAttach set.
        shortQ = inflater.inflate(R.layout.fragment_shortq, container, false);
        ButterKnife.bind(this, shortQ);
        declare();
        init();
        listener();
        showDraftAnswers();
        // Tapping the answer field opens a dialog with its own EditText; only Save copies that
        // text into shortAnswerValue, so dismissing the dialog leaves the answer as it was.
        shortAnswerValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog.Builder alert = new AlertDialog.Builder(instance);
                final EditText edittext = new EditText(instance);
                alert.setMessage(instance.getString(R.string.entr_ur_answer));
                alert.setView(edittext);

                alert.setPositiveButton(instance.getString(R.string.save), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        edittext.getText();
                        shortAnswerValue.setText(edittext.getText());
                    }
                });

                alert.show();
            }
        });
        return shortQ;
    }

    private void listener() {
        // On the back key the screen switches to ExamInfo with the stored course id and assignment
        // id, clearing the task so the question screens are not left behind it.
        shortQ.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Only the down event starts ExamInfo; the matching up event is still consumed
                    // so one press opens it once.
                    if (event.getAction() != KeyEvent.ACTION_DOWN) return true;
                    SessionManager sessionManager = new SessionManager(instance, "CID");
                    SessionManager sessionManager2 = new SessionManager(instance, "AssignmentId");
                    startActivity(new Intent(instance, ExamInfo.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            .putExtra("courseid", sessionManager.getSessionByKey("cid"))
                            .putExtra("id", sessionManager2.getSessionByKey("asId")));
                    return true;
                }
                // Any other key goes on to normal handling.
                return false;
            }
        });
    }

    /**
     * Replaces the draft for the current question with the field's text, then sends it to the
     * server in two cases. The first is when responses are shown and the question time is "0". The
     * second is when the question time is anything other than "0". With time "0" and showResponse
     * not "true", only the local draft is kept.
     */
    public void saveAnswers() {
        // Deleting first keeps at most one draft row for this q_id. The new row holds the text, an
        // empty second text and the question type.
        DB.deleteExamDrafts("q_id='" + questions.get(position).getQ_id() + "'");
        DB.saveExamAnswersToDraft(questions.get(position).getQ_id(), examSetting.get(0).getSubmissionId(), shortAnswerValue.getText().toString(), "", questions.get(position).getType());
        if (examSetting.get(0).getShowResponse().equalsIgnoreCase("true") && examSetting.get(0).getQuestionTime().equals("0")) {
            if ((questions.size() - 1) == position)
                questionNumber = questions.size()-1;
            else
                questionNumber = position;
            // Reads back the row just saved to take the question and submission ids from it; the
            // text sent is read from the field again.
            draftTable = DB.getTheExamDrafts("where q_id='" + questions.get(position).getQ_id() + "'");
            new ApiRequestsHelper(getActivity()).sendAnswersQuestionByQuestion(draftTable.get(0).getQ_id(), draftTable.get(0).getSubmissionId(), shortAnswerValue.getText().toString(), null, null, questionNumber);
            Log.d("short","X");
        } else if(!examSetting.get(0).getQuestionTime().equals("0")){
            if ((questions.size() - 1) == position)
                questionNumber = questions.size()-1;
            else
                questionNumber = position;
            draftTable = DB.getTheExamDrafts("where q_id='" + questions.get(position).getQ_id() + "'");
            new ApiRequestsHelper(getActivity()).sendAnswersQuestionByQuestion(draftTable.get(0).getQ_id(), draftTable.get(0).getSubmissionId(), shortAnswerValue.getText().toString(), null, null, questionNumber);
            Log.d("short","X");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs whenever the fragment is destroyed, so the draft is saved without a save button; it
        // relies on DB, questions and the bound field set up in onCreateView.
        saveAnswers();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the draft each time the fragment comes back to the foreground, after
        // onCreateView already did so once.
        showDraftAnswers();
    }

    /**
     * Fills the answer field from the first draft row for this question; with no row, or an empty
     * text, the field keeps what it shows.
     */
    public void showDraftAnswers() {
        draftTable = DB.getTheExamDrafts("where q_id='" + questions.get(position).getQ_id() + "'");
        if (!draftTable.isEmpty()) {
            String textAnswer = draftTable.get(0).getText();
            if (!textAnswer.isEmpty()) {
                shortAnswerValue.setText(textAnswer);
            }
        }
    }

    private void init() {
        // Renders the stored question text as HTML, with HtmlHttpImageGetter fetching its images
        // for questionTitle.
        questionTitle.setHtml(questions.get(position).getText(), new HtmlHttpImageGetter(questionTitle));
    }

    private void declare() {
        DB = new DBHelper(instance);
        // position indexes this list, and every method reads examSetting.get(0), so both must
        // match the position given to newInstance and hold at least one row.
        questions = DB.getExamOrAssignmentToSolve("");
        examSetting = DB.getExamSetting();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // instance is set only for this host activity; the database helper, dialogs and intents
        // all take it as their context.
        if (context instanceof MainExamAndAssignmentQuestionsActivity) {
            instance = context;
        }
    }

    /**
     * Image getter for HTML text. Base64 data URIs are decoded at once; any other source gets an
     * empty URLDrawable that a background download fills in later.
     */
    public class URLImageParser implements Html.ImageGetter {
        Context context;
        View container;

        /***
         * Construct the URLImageParser which will execute AsyncTask and refresh the container
         */
        public URLImageParser(View t, Context c) {
            this.context = c;
            this.container = t;
        }

        public Drawable getDrawable(String source) {
            if (source.matches("data:image.*base64.*")) {
                // For "data:image/png;base64,AAAA" this leaves ",AAAA", the comma and the encoded
                // data, which are passed to Base64.decode.
                String base64Code = source.replaceAll("data:image.*base64", "");
                byte[] decodedString = Base64.decode(base64Code, Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                Drawable d = new BitmapDrawable(context.getResources(), bitmap);
                // Bounds of the bitmap's own size make the text layout reserve that space.
                d.setBounds(0, 0, 0 + d.getIntrinsicWidth(), 0 + d.getIntrinsicHeight());

                return d;
            } else {
                // Returned empty and zero-sized; it only takes space once onPostExecute sets its
                // bounds and invalidates the container.
                URLDrawable urlDrawable = new URLDrawable();
                ImageGetterAsyncTask asyncTask = new ImageGetterAsyncTask(urlDrawable);
                asyncTask.execute(source);
                return urlDrawable;
            }
        }

        /**
         * Downloads one image off the main thread and hands it to the URLDrawable given at
         * construction.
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
                // set the correct bound according to the loaded drawable
                try {
                    // A null result from a failed download throws here and is caught, so the
                    // placeholder stays empty and zero-sized.
                    urlDrawable.setBounds(0, 0, 0 + result.getIntrinsicWidth(), 0
                            + result.getIntrinsicHeight());
                    urlDrawable.drawable = result;
                    // Invalidating the container makes it redraw with the loaded image.
                    URLImageParser.this.container.invalidate();
                } catch (Exception e) {
                }
            }

            /***
             * Get the Drawable from URL
             */
            public Drawable fetchDrawable(String urlString) {
                // Any failure opening, reading or decoding the stream returns null;
                // try-with-resources closes the stream either way.
                try (InputStream is = (InputStream) new URL(urlString).getContent()) {
                    Drawable drawable = Drawable.createFromStream(is, "src");
                    drawable.setBounds(0, 0, 0 + drawable.getIntrinsicWidth(), 0
                            + drawable.getIntrinsicHeight());
                    return drawable;
                } catch (Exception e) {
                    return null;
                }
            }
        }
    }

    /**
     * Placeholder drawable that draws nothing until onPostExecute sets the inner drawable.
     */
    public class URLDrawable extends BitmapDrawable {
        // the loaded drawable, drawn once it is set
        protected Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }
}
