/*
 * Shows one true/false question as a list of options and records the chosen one. onCreateView
 * loads questions and exam settings, renders the question HTML and fills the list through
 * GenAdapter for this position. It then sizes the list and restores the saved choice. A tap
 * highlights the row, stores its one-based index as the local draft and, depending on connectivity
 * and the exam settings, sends it to the server. The back key leads to the exam info screen in a
 * fresh task.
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
import com.app.classera.solve_exam.adapters.GenAdapter;
import com.app.classera.util.JustifyListViewHeight;
import com.app.classera.util.SessionManager;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class TFFragment extends Fragment {
    private View trueAndFalseView;
    private DBHelper DB;
    private ArrayList<ExamAndAssignmentToSolve> questions;
    private ArrayList<ExamSetting> examSetting;
    private Context instance;
    /**
     * Index into questions from the "pos" argument; the adapter is given the same index.
     */
    private int position;
    @Bind(R.id.questiontitletxt)
    HtmlTextView questionTitle;
    @Bind(R.id.listoftrueandfalse)
    ListView listOfTrueAndFalseOptions;
    private ArrayList<ExamDraft> draftTable;

    /**
     * Keeps the index in the arguments bundle so onCreate can read it back after recreation.
     */
    public static TFFragment newInstance(int num) {
        TFFragment trueAndFalse = new TFFragment();
        Bundle args = new Bundle();
        args.putInt("pos", num);
        trueAndFalse.setArguments(args);
        return trueAndFalse;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to the first question when no "pos" was stored.
        position = getArguments().getInt("pos", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        trueAndFalseView = inflater.inflate(R.layout.fragment_tf, container, false);
        ButterKnife.bind(this, trueAndFalseView);
        // declare must run before init, the adapter, listener and showTheDraft, since they read
        // DB, questions and examSetting; instance comes from onAttach.
        declare();
        init();
        listOfTrueAndFalseOptions.setAdapter(new GenAdapter(instance, position));
        new JustifyListViewHeight(listOfTrueAndFalseOptions).justifying();
        listener();
        showTheDraft();
        return trueAndFalseView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Hides the soft keyboard when this question's screen is ready; getView is set here
        // because onCreateView has already returned.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    private void listener() {
        listOfTrueAndFalseOptions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                // Each row must carry its number TextView as a tag under R.id.numofq, since both
                // this loop and showTheDraft read it from there.
                TextView numberOfQ = (TextView) view.getTag(R.id.numofq);
                // Resets every visible row and its number badge before highlighting the tapped
                // one, so only one row looks chosen; getChildAt covers only rows on screen.
                for (int i = 0; i < parent.getChildCount(); i++) {
                    parent.getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
                    TextView Num = (TextView) parent.getChildAt(i).getTag(R.id.numofq);
                    Num.setBackground(ContextCompat.getDrawable(instance, R.drawable.circle_notfication_icon));
                    Num.setTextColor(Color.parseColor("#4895AF"));
                }
                numberOfQ.setBackground(ContextCompat.getDrawable(instance, R.drawable.circlehighlight));
                numberOfQ.setTextColor(Color.WHITE);

                view.setBackground(ContextCompat.getDrawable(instance, R.drawable.optionhightlite));
                new Connection(instance);
                // Online, the choice is sent only when responses are hidden or the question is
                // timed; offline, sendDraftData is called every time.
                if (Connection.isOnline()) {
                    if (examSetting.get(0).getShowResponse().equalsIgnoreCase("false") || !examSetting.get(0).getQuestionTime().equals("0")) {
                        // The choice is sent one-based: a tap on row 0 sends "1", row 1 sends "2".
                        new ApiRequestsHelper(instance).sendDraftData(questions.get(position).getQ_id(), examSetting.get(0).getSubmissionId(), (index + 1) + "");
                    }
                } else {
                    new ApiRequestsHelper(instance).sendDraftData(questions.get(position).getQ_id(), examSetting.get(0).getSubmissionId(), (index + 1) + "");
                }
                // Replaces any earlier draft so one row per q_id holds the latest choice.
                DB.deleteExamDrafts("q_id='" + questions.get(position).getQ_id() + "'");
                DB.saveExamAnswersToDraft(questions.get(position).getQ_id(), examSetting.get(0).getSubmissionId(), (index + 1) + "", "", questions.get(position).getType());
            }
        });
        // The root view needs focus for its key listener to get the back key.
        trueAndFalseView.setFocusableInTouchMode(true);
        trueAndFalseView.requestFocus();
        trueAndFalseView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Only the down event opens ExamInfo; the up event is consumed so one press
                    // acts once.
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

    private void init() {
        // Renders the question text as HTML, with HtmlHttpImageGetter fetching its images for
        // questionTitle.
        questionTitle.setHtml(questions.get(position).getText(), new HtmlHttpImageGetter(questionTitle));
    }

    private void declare() {
        DB = new DBHelper(instance);
        // position indexes this list, and examSetting.get(0) is read on every tap, so both must
        // match the positions given to newInstance and hold at least one row.
        questions = DB.getExamOrAssignmentToSolve("");
        examSetting = DB.getExamSetting();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the highlight each time the fragment returns, after onCreateView already did so
        // once.
        showTheDraft();
    }

    public void showTheDraft() {
        // The draft text is the one-based option number, so "2" gives num 1. The list is scrolled
        // there and that row is highlighted. With no draft row or empty text, nothing changes.
        draftTable = DB.getTheExamDrafts("where q_id='" + questions.get(position).getQ_id() + "'");
        if (!draftTable.isEmpty()) {
            String draft = draftTable.get(0).getText();
            if (!draft.isEmpty()) {
                int num = Integer.parseInt(draft) - 1;
                listOfTrueAndFalseOptions.setSelection(num);
                // Asks the adapter for the row at num, passing the current child at that index as
                // the view to reuse; the view it returns is the one highlighted.
                View view = listOfTrueAndFalseOptions.getAdapter().getView(num, listOfTrueAndFalseOptions.getChildAt(num), listOfTrueAndFalseOptions);
                TextView numberOfQ = (TextView) view.getTag(R.id.numofq);
                numberOfQ.setBackground(ContextCompat.getDrawable(instance, R.drawable.circlehighlight));
                numberOfQ.setTextColor(Color.WHITE);

                view.setBackground(ContextCompat.getDrawable(instance, R.drawable.optionhightlite));
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // instance is set only for this host activity; the database, adapter and drawables all use
        // it as their context.
        if (context instanceof MainExamAndAssignmentQuestionsActivity) {
            instance = context;
        }
    }

    /**
     * Image getter for HTML text. Base64 data URIs are decoded at once; other sources get an empty
     * URLDrawable filled after a background download.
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
                // Strips through "base64", leaving the comma and encoded data for Base64.decode.
                String base64Code = source.replaceAll("data:image.*base64", "");
                byte[] decodedString = Base64.decode(base64Code, Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                Drawable d = new BitmapDrawable(context.getResources(), bitmap);
                d.setBounds(0, 0, 0 + d.getIntrinsicWidth(), 0 + d.getIntrinsicHeight());

                return d;
            } else {
                // Stays zero-sized until onPostExecute sets bounds and redraws the container.
                URLDrawable urlDrawable = new URLDrawable();
                ImageGetterAsyncTask asyncTask = new ImageGetterAsyncTask(urlDrawable);
                asyncTask.execute(source);
                return urlDrawable;
            }
        }

        /**
         * Downloads one image off the main thread into the given URLDrawable.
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
                try {
                    // A null result throws here and is caught, leaving the placeholder empty.
                    urlDrawable.setBounds(0, 0, 0 + result.getIntrinsicWidth(), 0
                            + result.getIntrinsicHeight());
                    urlDrawable.drawable = result;
                    URLImageParser.this.container.invalidate();
                } catch (Exception e) {
                }
            }

            /***
             * Get the Drawable from URL
             */
            public Drawable fetchDrawable(String urlString) {
                // Any failure returns null; the stream is closed either way.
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
     * Draws nothing until the downloaded drawable is set.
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
