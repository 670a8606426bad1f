/*
 * Shows one multiple-answer exam question. It loads the questions and exam settings from the local
 * database, renders the question HTML, and lists the options through Gen2Adapter. A user may
 * select up to numberOfTries options. Each selection is highlighted, saved as a local draft and,
 * depending on the settings, sent to the server. Selecting at the limit deselects instead. The
 * answers list and count are shared by the click handler and by draft restore, which runs on view
 * creation and again on every resume. declare must run before anything that reads questions or DB.
 * The back key leaves for ExamInfo, and an inner image getter can render HTML images inline or
 * after a background download.
 */
package com.app.classera.solve_exam.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.classera.R;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.ExamAndAssignmentToSolve;
import com.app.classera.database.oop.ExamDraft;
import com.app.classera.database.oop.ExamSetting;
import com.app.classera.serverside.connection.connectivity.Connection;
import com.app.classera.serverside.requests.ApiRequestsHelper;
import com.app.classera.solve_exam.ExamInfo;
import com.app.classera.solve_exam.MainExamAndAssignmentQuestionsActivity;
import com.app.classera.solve_exam.adapters.Gen2Adapter;
import com.app.classera.util.JustifyListViewHeight;
import com.app.classera.util.SessionManager;
import com.app.classera.util.ShowToastMessage;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class MCQMC2Fragment extends Fragment {
    /**
     * Root view inflated in onCreateView; it carries the key listener and takes focus so that back
     * presses reach that listener.
     */
    private View mcq;
    /**
     * Set in onAttach only when the host is MainExamAndAssignmentQuestionsActivity; otherwise it
     * stays null for the database helper, the adapter and the drawables.
     */
    private Context instance;
    /**
     * Index of this question in questions, read from the "pos" argument. Inside onItemClick it is
     * shadowed by the row position, hence MCQMC2Fragment.this.position there.
     */
    private int position;

    private ArrayList<ExamAndAssignmentToSolve> questions;
    private DBHelper DB;
    /**
     * Only element 0 is read, for the show-response flag, the question time and the submission id.
     */
    private ArrayList<ExamSetting> examSetting;
    private ArrayList<ExamDraft> draftTable;
    @Bind(R.id.listoftrueandfalse)
    ListView listOfTrueAndFalseOptions;

    @Bind(R.id.questiontitletxt)
    HtmlTextView questionTitle;
    /**
     * Number of options selected, restored drafts included. When it equals numberOfTries, further
     * clicks deselect instead of select.
     */
    int count = 0;

    @Bind(R.id.no_of_tries)
    TextView no_of_tries;

    /**
     * Maximum number of options that may be selected, parsed in onCreateView from the question's
     * correct-answer response; it stays 0 if that value cannot be parsed.
     */
    int numberOfTries;
    /**
     * Selected options as 1-based number strings, newest first. A number is added only when
     * absent, so each appears at most once, matching count.
     */
    ArrayList<String> answers = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 0 when the bundle lacks "pos"; newInstance always sets it.
        position = getArguments().getInt("pos", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mcq = inflater.inflate(R.layout.fragment_2cq, container, false);
        ButterKnife.bind(this, mcq);
        // Must come first: init, the adapter setup and showTheDraft all read questions or DB.
        declare();
        init();

        // The highlight code reads each row's number badge from the row's tag under R.id.numofq.
        listOfTrueAndFalseOptions.setAdapter(new Gen2Adapter(instance, position));
        JustifyListViewHeight justifyListViewHeight = new JustifyListViewHeight(listOfTrueAndFalseOptions);
        justifyListViewHeight.justifying();
        listener();
        // Drafts are restored before numberOfTries is parsed, so count may already include
        // restored selections when the limit becomes known.
        showTheDraft();

        try {
            // Any failure here, such as a non-numeric value, is swallowed, leaving numberOfTries
            // at 0 and the label unchanged.
            numberOfTries = Integer.parseInt(questions.get(position).getCorrect_answer_response());
            no_of_tries.setText(numberOfTries + " Answers");
        } catch (Exception ignore) {

        }


        return mcq;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides any soft keyboard still open, using this fragment's window token.
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores again on every resume; showDrafting skips options already in answers, so count
        // is not raised twice for the same draft.
        showTheDraft();
    }

    public void showTheDraft() {
        // Any exception, such as a non-numeric draft text, silently stops the remaining restores
        // for this call.
        try {
            // Drafts are looked up by question id alone; each row's text holds a 1-based option
            // number.
            draftTable = DB.getTheExamDrafts("where q_id='" + questions.get(position).getQ_id() + "' ");
            if (!draftTable.isEmpty()) {
                for (int i = 0; i < draftTable.size(); i++) {
                    String draftAnswer = draftTable.get(i).getText();
                    // Empty texts are skipped because showDrafting parses the text as an integer.
                    if (!draftAnswer.isEmpty()) {
                        showDrafting(draftAnswer);
                    }
                }
            }
        } catch (Exception ignore) {

        }
    }

    private void showDrafting(String draftAnswer) {
        // Converts the 1-based draft number to a row index; for example, "3" becomes 2.
        int radioBtnToCheck = Integer.parseInt(draftAnswer) - 1;
        Log.d("WHA>T =>","" + radioBtnToCheck);

        // Scrolls the list so the restored option is in view.
        listOfTrueAndFalseOptions.setSelection(radioBtnToCheck);


        // Restoring a draft highlights the row and records the option once in answers and count.
        View v1 = listOfTrueAndFalseOptions.getAdapter().getView(radioBtnToCheck, listOfTrueAndFalseOptions.getChildAt(radioBtnToCheck), listOfTrueAndFalseOptions);
        // Highlight the option the user picked in an earlier draft
        TextView checkBoxTrue = (TextView) v1.getTag(R.id.numofq);
        checkBoxTrue.setBackground(ContextCompat.getDrawable(instance, R.drawable.circlehighlight));
        checkBoxTrue.setTextColor(Color.WHITE);
        v1.setBackground(ContextCompat.getDrawable(instance, R.drawable.optionhightlite));
        if (!answers.contains("" + (radioBtnToCheck + 1))) {
            answers.add(0, "" + (radioBtnToCheck + 1));
            count++;
        }
    }


    private void listener() {
        listOfTrueAndFalseOptions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // All allowed answers are used: a click on a chosen option deselects it
                if (count == numberOfTries) {
                    // Scans for the clicked option's number; at the limit, a click on an option
                    // not in answers changes nothing.
                    for (int i = 0; i < answers.size(); i++) {
                        String answer = answers.get(i);

                        if (answer.equalsIgnoreCase("" + (position + 1))) {
                            parent.getChildAt(position).setBackgroundColor(Color.TRANSPARENT);
                            TextView check = (TextView) parent.getChildAt(position).getTag(R.id.numofq);
                            check.setBackground(ContextCompat.getDrawable(instance, R.drawable.circle_notfication_icon));
                            check.setTextColor(Color.parseColor("#4895AF"));
                            // Removing at i skips the next element, which does not matter because
                            // the number occurs only once.
                            answers.remove(i);

                            count--;
                            // Here position is the clicked row, so the draft's text is the 1-based
                            // option, and the outer index supplies the question id. Only the local
                            // draft is deleted; no server request is made on deselect.
                            DB.deleteExamDrafts(" type='msa' AND q_id='" + questions.get(MCQMC2Fragment.this.position).getQ_id() + "' AND text='" + (position + 1) + "' ");
                        }
                    }
                } else {
                    // Below the limit, a repeat click on a chosen option is ignored rather than
                    // toggled off.
                    if (answers.contains("" + (position + 1))) {
                        return;
                    }

                    if (answers.size() == 0) {
                        answers.add(0, (position + 1) + "");
                    } else {
                        answers.add(0, (position + 1) + "");
                    }

                    TextView check = (TextView) view.getTag(R.id.numofq);
                    check.setBackground(ContextCompat.getDrawable(instance, R.drawable.circlehighlight));
                    check.setTextColor(Color.WHITE);
                    view.setBackground(ContextCompat.getDrawable(instance, R.drawable.optionhightlite));

                    new Connection(instance);

                    if (Connection.isOnline()) {
                        // The draft goes to the server only when responses are hidden or the
                        // question time is not "0"; otherwise the selection stays local.
                        if (examSetting.get(0).getShowResponse().equalsIgnoreCase("false")
                                || !examSetting.get(0).getQuestionTime().equals("0")) {
                            new ApiRequestsHelper(instance).sendDraftData(questions.get(MCQMC2Fragment.this.position).getQ_id(),
                                    examSetting.get(0).getSubmissionId(), ("" + (position + 1)));
                        }
                    } else {
                        // When offline, a toast tells the user, but the local draft below is still
                        // saved.
                        new ShowToastMessage(instance,
                                getString(R.string.con));
                        ShowToastMessage.showToast();
                    }

                    //Save The Drafting to show it to him later no matter the questions status
                    DB.saveExamAnswersToDraft(questions.get(MCQMC2Fragment.this.position).getQ_id(),
                            examSetting.get(0).getSubmissionId(),
                            ("" + (position + 1)), "", questions.get(MCQMC2Fragment.this.position).getType()
                    );
                    // Counted only after the local draft is written. Below the limit, every click
                    // on an unselected option reaches here.
                    count++;
                }
            }
        });
        mcq.setFocusableInTouchMode(true);
        // Without focus the root view's key listener would not receive the back key.
        mcq.requestFocus();
        mcq.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Only ACTION_DOWN navigates; other actions of the back key, such as
                    // ACTION_UP, are still consumed so nothing else handles them.
                    if (event.getAction() != KeyEvent.ACTION_DOWN) return true;

                    // Leaves for ExamInfo, clearing the task and passing the course and assignment
                    // ids kept in the "CID" and "AssignmentId" sessions.
                    startActivity(new Intent(instance, ExamInfo.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            .putExtra("courseid",
                                    new SessionManager(instance, "CID").getSessionByKey("cid"))
                            .putExtra("id",
                                    new SessionManager(instance, "AssignmentId").getSessionByKey("asId"))
                    );
                    return true;
                }
                return false;
            }
        });
    }

    private void init() {
        // HtmlHttpImageGetter loads images referenced in the question HTML into this view.
        questionTitle.setHtml(questions.get(position).getText(), new HtmlHttpImageGetter(questionTitle));
    }

    private void declare() {
        DB = new DBHelper(instance);
        questions = DB.getExamOrAssignmentToSolve("");
        examSetting = DB.getExamSetting();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MainExamAndAssignmentQuestionsActivity) {
            instance = context;
        }
    }


    /**
     * Passing the index through arguments lets it survive fragment re-creation; onCreate reads it
     * back.
     */
    public static MCQMC2Fragment newInstance(int pos) {
        MCQMC2Fragment fragment = new MCQMC2Fragment();
        Bundle args = new Bundle();
        args.putInt("pos", pos);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Html.ImageGetter that always returns a drawable immediately: decoded at once for base64 data
     * URIs, otherwise an empty URLDrawable filled in later by a background download.
     */
    public class URLImageParser implements Html.ImageGetter {
        Context c;
        View container;

        /***
         * Construct the URLImageParser which will execute AsyncTask and refresh the container
         * @param _container
         * @param _c
         */
        public URLImageParser(View _container, Context _c) {
            this.c = _c;
            this.container = _container;
        }

        @Override
        public Drawable getDrawable(String source) {

            // Data URIs are decoded on the calling thread; the greedy pattern strips everything up
            // to the last "base64" before decoding.
            if (source.matches("data:image.*base64.*")) {
                byte[] data = Base64.decode(source.replaceAll("data:image.*base64", ""), Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                Drawable d = new BitmapDrawable(c.getResources(), bitmap);
                // Bounds from the bitmap's intrinsic size let the text layout reserve space for
                // it.
                d.setBounds(0, 0, 0 + d.getIntrinsicWidth(), 0 + d.getIntrinsicHeight());

                return d;
            }

            // The placeholder has no bounds, so it takes no space until onPostExecute sets them.
            URLDrawable urlDrawable = new URLDrawable();

            // get the actual source
            ImageGetterAsyncTask asyncTask = new ImageGetterAsyncTask(urlDrawable);

            asyncTask.execute(source);

            // return reference to URLDrawable where We will change with actual image from
            // the src tag
            return urlDrawable;
        }

        public class ImageGetterAsyncTask extends AsyncTask<String, Void, Drawable> {
            URLDrawable urlDrawable;

            public ImageGetterAsyncTask(URLDrawable d) {
                this.urlDrawable = d;
            }

            @Override
            protected Drawable doInBackground(String... params) {
                String source = params[0];
                // Runs off the main thread and returns null on any failure.
                return fetchDrawable(source);
            }

            @Override
            protected void onPostExecute(Drawable result) {
                // set the correct bound according to the result from HTTP call
                try {
                    // A null result throws here and the exception is swallowed, leaving the
                    // placeholder empty and unsized.
                    urlDrawable.setBounds(0, 0, 0 + result.getIntrinsicWidth(), 0 + result.getIntrinsicHeight());

                    // change the reference of the current drawable to the result
                    // from the HTTP call
                    urlDrawable.drawable = result;

                    // redraw the image by invalidating the container
                    URLImageParser.this.container.invalidate();
                } catch (Exception ignore) {

                }
            }

            public Drawable fetchDrawable(String urlString) {
                try {
                    Drawable drawable = null;
                    // getContent is cast to InputStream, and the stream is closed after decoding;
                    // a different content type or any I/O error returns null.
                    try (InputStream is = (InputStream) new URL(urlString).getContent()) {
                        drawable = Drawable.createFromStream(is, "src");
                    } catch (Exception e) {
                        return null;
                    }
                    // Bounds from the intrinsic size are what onPostExecute copies onto the
                    // placeholder.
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
     * Placeholder handed to the text before the download finishes; it draws nothing until
     * onPostExecute sets drawable.
     */
    public class URLDrawable extends BitmapDrawable {
        // the drawable that you need to set, you could set the initial drawing
        // with the loading image if you need to
        protected Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            // override the draw to facilitate refresh function later
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }
}
