/*
 * Shows one multiple-choice exam question and saves the option the student picks as a draft. When
 * its view is created, it loads the questions and exam settings from the local database, renders
 * the question HTML at the index passed through newInstance, fills the option list through
 * GenAdapter, and re-highlights any saved draft, which it also does on every resume. A tap
 * highlights the chosen row, may send the 1-based choice to the server, and replaces the
 * question's local draft with it. The back key opens ExamInfo in a cleared task. The nested image
 * getter and drawable load inline base64 or remote images at a fixed 50 by 50 size.
 */
package com.app.classera.solve_exam.fragments;

import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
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

import androidx.annotation.Nullable;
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
import com.app.classera.util.ShowToastMessage;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class MCQFragment extends Fragment {


    public MCQFragment() {

    }

    /**
     * The index i is kept in the arguments under "pos" so it survives re-creation, and onCreate
     * reads it back as the question index into the list loaded by declare.
     */
    public static MCQFragment newInstance(int i) {

        MCQFragment frag = new MCQFragment();
        Bundle args = new Bundle();
        args.putInt("pos", i);
        frag.setArguments(args);
        return frag;

    }

    private View mcq;

    @Bind(R.id.listoftrueandfalse)
    ListView listOfTrueAndFalseOptions;

    @Bind(R.id.questiontitletxt)
    HtmlTextView questionTitle;

    private int position;
    private Context instance;
    private ArrayList<ExamAndAssignmentToSolve> questions;
    private DBHelper DB;
    private ArrayList<ExamSetting> examSetting;
    private ArrayList<ExamDraft> draftTable;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // instance is assigned only when the host is MainExamAndAssignmentQuestionsActivity, and
        // every later use of instance (database, adapter, drawables, intents) relies on that.
        if (context instanceof MainExamAndAssignmentQuestionsActivity) {
            instance = context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        position = args.getInt("pos", 0);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mcq = inflater.inflate(R.layout.fragment_tf,
                container, false);
        ButterKnife.bind(this, mcq);


        // The order matters: declare loads questions and settings before init reads
        // questions.get(position), and the adapter must be set before showTheDraft asks it for row
        // views.
        declare();
        init();
        listOfTrueAndFalseOptions.setAdapter(new GenAdapter(instance, position));
        new JustifyListViewHeight(listOfTrueAndFalseOptions).justifying();
        listener();
        showTheDraft();


        return mcq;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView is non-null here because onCreateView returned mcq, so the keyboard is hidden
        // for this fragment's window.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);


    }

    @Override
    public void onResume() {
        super.onResume();
        // On first display the highlight is applied twice, once from onCreateView and again here,
        // so returning to the fragment also restores it.
        showTheDraft();
    }

    //this method is used to highlight the drafted option of this question
    public void showTheDraft() {
        // Only the first matching draft row is used; the click handler deletes before saving, so
        // each question keeps a single draft.
        draftTable = DB.getTheExamDrafts("where q_id=" + DatabaseUtils.sqlEscapeString(String.valueOf(questions.get(position).getQ_id())));
        if (!draftTable.isEmpty()) {
            String draftAnswer = draftTable.get(0).getText();
            if (!draftAnswer.isEmpty()) {
                // Drafts hold the 1-based option number, so a saved "3" selects and highlights row
                // index 2; an empty text leaves the list unhighlighted.
                int optionPos = Integer.parseInt(draftAnswer) - 1;
                listOfTrueAndFalseOptions.setSelection(optionPos);
                // The child at optionPos is passed as the recycled view so the adapter can style
                // the row already on screen rather than a new detached one.
                View vi = listOfTrueAndFalseOptions.getAdapter().getView(optionPos, listOfTrueAndFalseOptions.getChildAt(optionPos), listOfTrueAndFalseOptions);
                TextView numois=(TextView)vi.getTag(R.id.numofq);
                numois.setBackground(ContextCompat.getDrawable(instance, R.drawable.circlehighlight));
                numois.setTextColor(Color.WHITE);
                vi.setBackground(ContextCompat.getDrawable(instance,R.drawable.optionhightlite));
            }
        }
    }

    private void listener() {
        listOfTrueAndFalseOptions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, long id) {
                TextView numois=(TextView)view.getTag(R.id.numofq);
                // Only the currently visible children are reset to the plain circle and colour
                // before the tapped row is highlighted.
                for (int q = 0; q < parent.getChildCount(); q++) {
                    parent.getChildAt(q).setBackgroundColor(Color.TRANSPARENT);
                    TextView num=(TextView)parent.getChildAt(q).getTag(R.id.numofq);
                    num.setBackground(ContextCompat.getDrawable(instance,R.drawable.circle_notfication_icon));
                    num.setTextColor(Color.parseColor("#4895AF"));
                }
                numois.setBackground(ContextCompat.getDrawable(instance, R.drawable.circlehighlight));
                numois.setTextColor(Color.WHITE);
                view.setBackground(ContextCompat.getDrawable(instance,R.drawable.optionhightlite));

                new Connection(instance);
                //the draft is sent when online, unless responses are shown and the question is not timed
                if (Connection.isOnline()) {
                   // When showResponse is not "false" and questionTime is "0", nothing is sent; in
                   // every other case, for example showResponse "false", the choice goes to the
                   // server.
                   if(! examSetting.get(0).getShowResponse().equalsIgnoreCase("false")&& examSetting.get(0).getQuestionTime().equals("0")){

                   }else {
                       ApiRequestsHelper apiRequestsHelper = new ApiRequestsHelper(instance);
                       // The choice is sent 1-based, so tapping the third row sends "3".
                       apiRequestsHelper.sendDraftData(questions.get(MCQFragment.this.position).getQ_id(), examSetting.get(0).getSubmissionId(), ""+(position + 1));
                   }

                } else {//this mean the connection is not available
                    new ShowToastMessage(instance, getString(R.string.con));
                    ShowToastMessage.showToast();
                }
                //this will delete the old draft for this question
                DB.deleteExamDrafts("q_id=" + DatabaseUtils.sqlEscapeString(String.valueOf(questions.get(MCQFragment.this.position).getQ_id())));
                //this will save the draft for this question in it
                DB.saveExamAnswersToDraft(questions.get(MCQFragment.this.position).getQ_id(), examSetting.get(0).getSubmissionId(), (position + 1) + "", "", questions.get(MCQFragment.this.position).getType());

            }
        });
        // The root view must be focusable and focused, or it will not receive the back key events
        // handled below.
        mcq.setFocusableInTouchMode(true);
        mcq.requestFocus();
        mcq.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Only ACTION_DOWN starts ExamInfo; other back key actions are consumed, so
                    // the back press is handled only once.
                    if (event.getAction() != KeyEvent.ACTION_DOWN) return true;

                    // The course id and assignment id are read from their session stores, so
                    // ExamInfo reopens for the same course and assignment.
                    startActivity(new Intent(instance, ExamInfo.class).
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).
                            putExtra("courseid", new SessionManager(instance, "CID").getSessionByKey("cid")).
                            putExtra("id", new SessionManager(instance, "AssignmentId").getSessionByKey("asId")));
                    return true;
                }
                return false;
            }
        });

    }

    private void init() {
        // HtmlHttpImageGetter lets image tags in the question HTML load over HTTP into
        // questionTitle.
        questionTitle.setHtml(questions.get(position).getText(),
                new HtmlHttpImageGetter(questionTitle));
    }


    private void declare() {
        DB = new DBHelper(instance);
        // An empty filter is passed, and the fragment's position indexes into the list it returns.
        questions = DB.getExamOrAssignmentToSolve("");
        examSetting = DB.getExamSetting();
    }


    /**
     * Image getter for Html that decodes data URIs inline and fetches any other source in the
     * background, redrawing container once the image arrives.
     */
    public class URLImageParser implements Html.ImageGetter {
        Context context;
        View container;

        /***
         * Construct the URLImageParser which will execute AsyncTask and refresh the container
         *
         * @param t the view to redraw once an image is loaded
         * @param c the context used for resources
         */
        public URLImageParser(View t, Context c) {
            this.context = c;
            this.container = t;
        }

        @Override
        public Drawable getDrawable(String source) {

            // matches must cover the whole source, so only strings containing both "data:image"
            // and "base64" are decoded here, and everything up to the last "base64" is stripped
            // first.
            if (source.matches("data:image.*base64.*")) {
                String base64EncodedString = source.replaceAll("data:image.*base64", "");
                byte[] decodedSting = Base64.decode(base64EncodedString, Base64.DEFAULT);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedSting, 0, decodedSting.length);
                BitmapDrawable d = new BitmapDrawable(context.getResources(), decodedByte);
                d.setBounds(0, 0, 50, 50);
                return d;
            } else {
                // A placeholder is returned at once, and the async task later fills in its inner
                // drawable.
                URLDrawable urlDrawable = new URLDrawable();

                ImageGetterAsyncTask asyncTask = new ImageGetterAsyncTask(urlDrawable);

                asyncTask.execute(source);

                // return reference to URLDrawable which will asynchronously load the image specified in the src tag
                return urlDrawable;

            }
        }


        /***
         * Async Task to make http call
         */
        public class ImageGetterAsyncTask extends AsyncTask<String, Void, Drawable> {
            URLDrawable urlDrawable;

            public ImageGetterAsyncTask(URLDrawable d) {
                this.urlDrawable = d;
            }

            @Override
            protected Drawable doInBackground(String... params) {
                // This runs on a background thread, so the network fetch stays off the UI thread.
                String source = params[0];
                return fetchDrawable(source);
            }

            @Override
            protected void onPostExecute(Drawable result) {
                // onPostExecute runs on the UI thread; any exception while updating the
                // placeholder is caught and ignored.
                try {
                    // set fixed bounds for the loaded image
                    urlDrawable.setBounds(0, 0, 50, 50);

                    // change the reference of the current drawable to the result from the HTTP call
                    urlDrawable.drawable = result;

                    // redraw the image by invalidating the container
                    URLImageParser.this.container.invalidate();
                }catch (Exception e){

                }
            }

            /***
             * Get the Drawable from URL
             *
             * @param urlString the image address
             */
            public Drawable fetchDrawable(String urlString) {
                // try-with-resources closes the stream, and any failure, including a non-stream
                // content type, makes the method return null.
                try (InputStream is = (InputStream) new URL(urlString).getContent()) {
                    Drawable drawable = Drawable.createFromStream(is, "src");
                    drawable.setBounds(0, 0, 50, 50);
                    return drawable;
                } catch (Exception e) {
                    return null;
                }
            }
        }
    }

    /**
     * Draws nothing until drawable is set, so a failed fetch that leaves it null still draws
     * safely as blank.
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
