/*
 * Shows one exam or assignment: a header with publish date, due date and total mark, then its
 * questions one at a time. onCreate reads the id and type from the intent, binds views, opens the
 * database and calls getData. getData either fetches fresh data and reads it back from the
 * database or, when offline, uses the stored rows. showResults builds the question labels, shows
 * question 0 and wires the fab to a picker dialog. Swipes and picker taps both move the shared
 * counter and call showQuestionByNum, which picks a layout by question type.
 */
package com.app.classera.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.classera.R;
import com.app.classera.SplashScreen;
import com.app.classera.adapting.SubQuestionsAdapter;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.ExamAndAssinment;
import com.app.classera.database.oop.User;
import com.app.classera.serverside.connection.connectivity.Connection;
import com.app.classera.serverside.requests.ExamAndAssignmentDetailAsync;
import com.app.classera.util.AppController;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.ListInsideScroll;
import com.app.classera.util.SessionManager;
import com.app.classera.util.ShowToastMessage;
import com.app.classera.util.SimpleGestureFilter;
import com.app.classera.util.Sscroll;

import java.io.InputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.URL;
import java.util.ArrayList;

/**
 * Implementing SimpleGestureListener lets the SimpleGestureFilter created in onCreate call onSwipe
 * and onDoubleTap on this activity.
 */
public class ExamAndAssignmentDetails extends AppCompatActivity implements SimpleGestureFilter.SimpleGestureListener {

    @Bind(R.id.scroll)
    Sscroll scroll;
    @Bind(R.id.publishdatetxt)
    TextView publishDate;
    @Bind(R.id.duedatetxt)
    TextView dueDate;
    @Bind(R.id.totalmarktxt)
    TextView totalMark;
    @Bind(R.id.titleofquestiontxt)
    TextView titleOfQuestion;
    /**
     * The fab is a TextView. It shows the current position as "n/total", and tapping it opens the
     * question picker dialog.
     */
    @Bind(R.id.cfab)
    TextView fab;
    @Bind(R.id.uranswer)
    TextView yourAnswerLabel;
    @Bind(R.id.btn_wrong_and_correct)
    Button correctOrWrongAnswerIcon;
    @Bind(R.id.std_answer)
    TextView correctOrWongUserAnswer;
    @Bind(R.id.btn_wrong_and_correctcd)
    Button recT;
    @Bind(R.id.c_answer)
    TextView correctAnswer;
    @Bind(R.id.correctansweronlylayout)
    LinearLayout correctLayout;
    @Bind(R.id.imgquestion)
    ImageView imgQuestion;
    @Bind(R.id.imganswer)
    ImageView imgAnswer;
    @Bind(R.id.piclayout)
    RelativeLayout imgQLayout;
    @Bind(R.id.c1)
    LinearLayout choice1;
    @Bind(R.id.c2)
    LinearLayout choice2;
    @Bind(R.id.c3)
    LinearLayout choice3;
    @Bind(R.id.c4)
    LinearLayout choice4;
    @Bind(R.id.c5)
    LinearLayout choice5;
    @Bind(R.id.c6)
    LinearLayout choice6;
    @Bind(R.id.btn_ch_1)
    TextView questionChoiceText1;
    @Bind(R.id.btn_ch_2)
    TextView questionChoiceText2;
    @Bind(R.id.btn_ch_3)
    TextView questionChoiceText3;
    @Bind(R.id.btn_ch_4)
    TextView questionChoiceText4;
    @Bind(R.id.btn_ch_5)
    TextView questionChoiceText5;
    @Bind(R.id.btn_ch_6)
    TextView questionChoiceText6;
    @Bind(R.id.btn_no_1)
    Button btnNoOne;
    /**
     * circle marks the student's click on a hotspot image and rectangle marks the accepted area.
     * Both are moved and sized in code.
     */
    @Bind(R.id.vc)
    View circle;
    @Bind(R.id.vr)
    View rectangle;
    @Bind(R.id.asd)
    LinearLayout img;
    @Bind(R.id.matchingandfillblank)
    LinearLayout matchAndFillLayout;
    @Bind(R.id.othertypes)
    LinearLayout otherTypesLayout;
    @Bind(R.id.subquestionslist)
    ListView listOfSubQuestions;


    /**
     * Loaded in declare and played by the scroll listeners set in listener.
     */
    private Animation fabOpen;
    private Animation fabClose;
    /**
     * Read from the launching intent and passed unchanged to the detail request.
     */
    private String id;
    private String type;
    /**
     * Header rows read from the database; only the first element is ever used.
     */
    private ArrayList<ExamAndAssinment> header;
    private DBHelper DB;
    private ArrayList<User> user;
    /**
     * Loaded in showResults and indexed by counter and by showQuestionByNum's position, both
     * 0-based.
     */
    private ArrayList<ExamAndAssinment> questions;
    private Button noOfChoicesBtn;
    /**
     * Filled with 0 to n-1 in showResults.
     */
    int[] noOfQuestion;
    /**
     * Labels "Question 1" to "Question n" shown in the picker dialog.
     */
    private String[] arrayOfQuestioNo;
    /**
     * Question picker created in setUpFabThings. The fab opens it and a tap on a CustomAdapt row
     * dismisses it.
     */
    private Dialog dialog;
    /**
     * Index of the question shown, whether reached by swiping or picked from the list dialog.
     */
    int counter = 0;
    private SessionManager mainURLAndAccessToken;
    private SimpleGestureFilter detector;


    /**
     * Order matters here. The views must be bound before declare hides the choice rows.
     * getIdAndType and declare must both run before getData, which needs id, type, DB and the
     * logged-in user list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_and_assignment_details);
        ButterKnife.bind(this);
        mainURLAndAccessToken = new SessionManager(this, "URLANDACCESS");
        // Installs a process-wide in-memory cookie store. java.net connections opened later, such
        // as the URL streams used for images here, share it.
        CookieHandler.setDefault(new CookieManager());
        getIdAndType();
        AppController.getInstance().trackScreenView("Exam Or Assignment Details Activity");
        declare();
        getData();
        listener();
        detector = new SimpleGestureFilter(this, this);
    }

    /**
     * Every touch goes to the gesture filter first and is then dispatched normally. Swipes are
     * therefore detected even when they start on the scroll view or a button. The filter's return
     * value is ignored.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        this.detector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Both branches keep counter equal to the index shown. Any exception, such as questions still
     * being null before data has loaded, is swallowed.
     */
    @Override
    public void onSwipe(int direction) {
        switch (direction) {

            // direction 4: go back one question
            case 4:
                try {
                    // At the first question, a back swipe re-shows question 0 instead of making
                    // counter negative.
                    if (counter == 0) {
                        showQuestionByNum(0);
                    } else
                        showQuestionByNum(--counter);
                } catch (Exception e) {

                }
                break;
            // direction 3: go forward one question
            case 3:
                try {
                    // Trace with 3 questions at counter 2: counter becomes 3 and
                    // showQuestionByNum(3) sets the fab to 3/3. It then stops inside its own catch
                    // at questions.get(3), so question 3 stays on screen. Further forward swipes
                    // repeat this, and one back swipe returns counter to 2.
                    if (counter == questions.size() && counter <= questions.size()) {
                        showQuestionByNum(questions.size());
                    } else
                        showQuestionByNum(++counter);
                } catch (Exception e) {

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDoubleTap() {
    }


    /**
     * Hides the fab with the close animation when the scroll view reaches its bottom and restores
     * it at the top. The animations come from declare, which runs earlier in onCreate.
     */
    private void listener() {
        scroll.setOnBottomReachedListener(new Sscroll.OnBottomReachedListener() {

            @Override
            public void onBottomReached() {
                // When bottom of scrollview is reached
                fab.startAnimation(fabClose);
                fab.setVisibility(View.INVISIBLE);
            }
        });

        scroll.setOnTopReachedListener(new Sscroll.OnTopReachedListener() {

            @Override
            public void onTopReached() {
                // When top of scrollview is reached
                fab.startAnimation(fabOpen);
                fab.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Online, the detail tables are emptied before the request, so what getHeader returns later
     * comes only from rows stored after that point. The outcome string picks the screen. DONE
     * shows the header and questions. "logout" wipes all data and restarts at SplashScreen.
     * WEBNOTHERE or any other value replaces the layout with nodatalayout. Offline, rows kept from
     * an earlier load are shown with a warning toast, or only a toast is shown when there are
     * none.
     */
    private void getData() {
        new Connection(this);
        if (Connection.isOnline()) {

            DB.deleteExamAndAssignmentDetailTables();

            // user.get(0) needs at least one row from getUserLogined. With none it throws out of
            // getData and onCreate.
            ExamAndAssignmentDetailAsync e = new ExamAndAssignmentDetailAsync(this, user.get(0).getUserid(), id, type);
            Log.d("yy", type);
            e.asyncDone(new ExamAndAssignmentDetailAsync.asyncDoneLoading() {
                @Override
                public void onFinish(String output) {
                    // The try covers an empty header list, where get(0) throws. The catch then
                    // leaves the screen without header or questions.
                    if (output.equals("DONE")) {
                        header = DB.getHeader();
                        try {
                            showHeaders(header.get(0));
                            showResults();
                        } catch (Exception e) {

                        }
                    } else if (output.equalsIgnoreCase("WEBNOTHERE"))
                        setContentView(R.layout.nodatalayout);
                    else if (output.equals("logout")) {
                        DB.deleteAllData();
                        Intent intent = new Intent(ExamAndAssignmentDetails.this, SplashScreen.class);
                        // NEW_TASK together with CLEAR_TASK removes this activity and the rest of
                        // its task, so Back cannot return here after the data is wiped.
                        startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        new ShowToastMessage(ExamAndAssignmentDetails.this, "Please provide a valid OAuth token");
                        ShowToastMessage.showToast();
                    } else {
                        setContentView(R.layout.nodatalayout);


                    }
                }
            });
            // THREAD_POOL_EXECUTOR runs the request apart from the serial queue that the image
            // tasks use.
            e.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


        } else {

            header = DB.getHeader();
            // An empty list means nothing is stored for offline display, so only the connection
            // toast is shown.
            if (header.size() != 0) {

                new ShowToastMessage(ExamAndAssignmentDetails.this, getResources().getString(R.string.urwoff) + " " + getResources().getString(R.string.con));
                ShowToastMessage.showToast();
                // header is read again before use; the first read only chose the branch.
                header = DB.getHeader();
                showHeaders(header.get(0));
                showResults();

            } else {
                new ShowToastMessage(ExamAndAssignmentDetails.this, getResources().getString(R.string.con));
                ShowToastMessage.showToast();

            }
        }


    }

    /**
     * Must run after header is loaded, because the title comes from header.get(0). For example, 3
     * questions give indexes 0, 1, 2 and labels Question 1 to Question 3. With no questions,
     * showQuestionByNum(0) fails inside its own catch and the picker list is empty.
     */
    private void showResults() {
        setTitle(header.get(0).getTitle());
        questions = DB.getQuestions();
        noOfQuestion = new int[questions.size()];
        arrayOfQuestioNo = new String[questions.size()];
        for (int i = 0; i < questions.size(); i++) {
            noOfQuestion[i] = i;
            arrayOfQuestioNo[i] = "Question " + (i + 1);
        }

        showQuestionByNum(0);
        setUpFabThings();
    }

    /**
     * A new dialog and list are built on each call and kept in the dialog field, which the fab
     * click and the CustomAdapt rows both use.
     */
    private void setUpFabThings() {
        ListView list = new ListView(this);
        CustomAdapt adapter = new CustomAdapt(this, arrayOfQuestioNo);
        list.setAdapter(adapter);
        dialog = new Dialog(this);
        dialog.setTitle("Questions");
        list.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        dialog.setContentView(list);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.show();

            }
        });
    }

    /**
     * Fills the shared widgets for the question at position and reveals only the layout its type
     * needs. The whole body sits in one try with an empty catch. An index past the list, null
     * fields or malformed data therefore stop partway and leave the rest of the screen as the
     * previous question set it. Types outside the six cases keep the previous question's layout
     * under the new title.
     */
    public void showQuestionByNum(int position) {
        try {

            // Position equal to the list size is reached by a forward swipe past the end. For 5
            // questions, position 5 shows "5/5" and position 2 shows "3/5".
            if (position == questions.size())
                fab.setText(questions.size() + "/" + questions.size());

            else
                fab.setText((position + 1) + "/" + questions.size());
            // Question text is HTML. URLImageParser supplies its images and invalidates
            // titleOfQuestion when a remote image arrives.
            titleOfQuestion.setText(Html.fromHtml(questions.get(position).getText(), new URLImageParser(titleOfQuestion, this), null));
            correctOrWongUserAnswer.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            recT.setVisibility(View.INVISIBLE);
            correctOrWrongAnswerIcon.setVisibility(View.VISIBLE);
            btnNoOne.setVisibility(View.VISIBLE);
            // The resets just above undo changes that some cases make, so each question starts
            // from the same answer drawable, recT, icon and number button state.
            switch (questions.get(position).getType()) {

                // showChoices fills and reveals the choice rows and sets the student's and correct
                // answer texts.
                case "mcq":
                    otherTypesLayout.setVisibility(View.VISIBLE);
                    matchAndFillLayout.setVisibility(View.GONE);
                    img.setVisibility(View.GONE);
                    imgAnswer.setVisibility(View.GONE);
                    imgQuestion.setVisibility(View.GONE);
                    imgQLayout.setVisibility(View.GONE);
                    showChoices(position);
                    break;

                // showChoices runs first and sets the answer texts. The rows are then forced to
                // exactly two and their texts rewritten from the first two choices.
                case "tfq":
                    imgQLayout.setVisibility(View.GONE);
                    matchAndFillLayout.setVisibility(View.GONE);
                    otherTypesLayout.setVisibility(View.VISIBLE);
                    showChoices(position);
                    img.setVisibility(View.GONE);
                    imgAnswer.setVisibility(View.GONE);
                    imgQuestion.setVisibility(View.GONE);
                    imgQLayout.setVisibility(View.GONE);
                    choice1.setVisibility(View.VISIBLE);
                    choice2.setVisibility(View.VISIBLE);
                    questionChoiceText1.setVisibility(View.VISIBLE);
                    questionChoiceText2.setVisibility(View.VISIBLE);
                    choice3.setVisibility(View.GONE);
                    choice4.setVisibility(View.GONE);
                    choice5.setVisibility(View.GONE);
                    choice6.setVisibility(View.GONE);
                    // Splitting on % and stripping parentheses turns "(True)%(False)" into "True"
                    // and "False". Fewer than two pieces throw at tfq[1], which
                    // showQuestionByNum's catch absorbs.
                    String[] tfq = questions.get(position).getAllChoices().split("(%)");
                    questionChoiceText1.setText(Html.fromHtml(tfq[0].replace("(", "").replace(")", ""), new URLImageParser(questionChoiceText1, this), null));
                    questionChoiceText2.setText(Html.fromHtml(tfq[1].replace("(", "").replace(")", ""), new URLImageParser(questionChoiceText2, this), null));
                    break;

                // Shows the attached image with circle at the student's point and rectangle over
                // the accepted area. Both overlays are scaled from bitmap coordinates to a 360 by
                // 200 dp frame.
                case "hotspot":
                    otherTypesLayout.setVisibility(View.VISIBLE);
                    matchAndFillLayout.setVisibility(View.GONE);
                    choice1.setVisibility(View.GONE);
                    choice2.setVisibility(View.GONE);
                    choice3.setVisibility(View.GONE);
                    choice4.setVisibility(View.GONE);
                    choice5.setVisibility(View.GONE);
                    choice6.setVisibility(View.GONE);
                    img.setVisibility(View.VISIBLE);
                    imgAnswer.setVisibility(View.VISIBLE);
                    imgQuestion.setVisibility(View.VISIBLE);
                    imgQLayout.setVisibility(View.VISIBLE);
                    // The image is fetched off the main thread on SERIAL_EXECUTOR. The anonymous
                    // task captures position, so a later swipe does not change which question it
                    // reads.
                    new AsyncTask<Void, Void, Void>() {
                        Bitmap bmp = null;
                        // This ProgressDialog shadows the activity's dialog field, so every
                        // dismiss inside the task closes only the progress dialog, not the
                        // question picker.
                        ProgressDialog dialog = new ProgressDialog(ExamAndAssignmentDetails.this);

                        @Override
                        protected Void doInBackground(Void... voids) {
                            try {
                                // The attachment value is split on commas and element 1 is used as
                                // the image URL. With fewer than two entries, or a failed
                                // download, bmp stays null.
                                String[] imagesStringArray = questions.get(position).getAttachmnetId().split(",");
                                URL url = new URL(imagesStringArray[1]);
                                try (InputStream in = url.openStream()) {
                                    bmp = BitmapFactory.decodeStream(in);
                                }
                            } catch (Exception e) {

                            }
                            return null;
                        }

                        @Override
                        protected void onPreExecute() {
                            super.onPreExecute();

                            dialog.setCancelable(false);
                            dialog.setMessage("Drawing..");
                            dialog.show();
                        }

                        @Override
                        protected void onPostExecute(Void resultVoid) {
                            // Without a bitmap there is nothing to scale against, so neither
                            // overlay is placed.
                            if (bmp == null) {
                                dialog.dismiss();
                                return;
                            }
                            double xScale;
                            double yScale;
                            try {
                                imgQuestion.setVisibility(View.VISIBLE);
                                Drawable drawable = new BitmapDrawable(bmp);
                                img.setBackgroundDrawable(drawable);
                                int width = bmp.getWidth();
                                // The scale factors map bitmap coordinates onto 360 by 200 dp. For
                                // example, a 720 by 400 bitmap gives 0.5 on both axes.
                                xScale = 360 / (double) width;
                                int height = bmp.getHeight();
                                yScale = 200 / (double) height;
                            } catch (Exception e) {
                                new ShowToastMessage(ExamAndAssignmentDetails.this, "Wrong Answer");
                                ShowToastMessage.showToast();
                                dialog.dismiss();
                                return;
                            }
                            try {

                                // The student answer has the form "(x),(y)" in bitmap coordinates.
                                // "(100),(80)" at scale 0.5 puts the circle at 50 dp and 40 dp,
                                // converted to pixels. A malformed answer leaves the circle where
                                // it was.
                                String[] answer = questions.get(position).getStudentAnswer().split(",");
                                double x = Double.valueOf(answer[0].replace("(", "").replace(")", ""));
                                double y = Double.valueOf(answer[1].replace("(", "").replace(")", ""));
                                circle.setX(convertToPx((int) (x * xScale)));
                                circle.setY(convertToPx((int) (y * yScale)));


                            } catch (Exception e) {

                            }

                            try {
                                // area given as x1, y1, x2, y2 in image coordinates
                                String[] rect = questions.get(position).getAllChoices().split("(%)");
                                double x1 = Double.valueOf(rect[0].replace("(", "").replace(")", ""));
                                double y1 = Double.valueOf(rect[1].replace("(", "").replace(")", ""));
                                double x2 = Double.valueOf(rect[2].replace("(", "").replace(")", ""));
                                double y2 = Double.valueOf(rect[3].replace("(", "").replace(")", ""));
                                // With x1 = 100, x2 = 300 and xScale = 0.5, finalX1 is 50 dp and
                                // the width is 100 dp. The width and height are converted to
                                // pixels before being written to the layout params.
                                int finalX1 = (int) (x1 * xScale);
                                int rectWidth = convertToPx((int) ((x2 - x1) * xScale));
                                int rectHeight = convertToPx((int) ((y2 - y1) * yScale));
                                rectangle.getLayoutParams().width = rectWidth;
                                rectangle.getLayoutParams().height = rectHeight;
                                rectangle.setY(convertToPx((int) (y1 * yScale)));
                                String deviceLanguage = DeviceLanguage.getDeviceLanguage();
                                // For any language other than English, the rectangle moves a
                                // further 25 dp left. At density 2, finalX1 = 50 gives 100 px
                                // minus 50 px, so it lands at 50 px.
                                if (deviceLanguage.equalsIgnoreCase("english")) {
                                    rectangle.setX(convertToPx(finalX1));
                                } else {
                                    rectangle.setX(convertToPx(finalX1) - convertToPx(25));
                                }

                            } catch (Exception e) {
                                new ShowToastMessage(ExamAndAssignmentDetails.this, "Wrong Answer");
                                ShowToastMessage.showToast();
                                dialog.dismiss();
                            }
                            // Closes the progress dialog on the normal path. When the corner
                            // parsing fails, the catch above has already called dismiss once.
                            dialog.dismiss();
                        }
                    }.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
                    // This block runs as soon as the task is started, not after the image loads.
                    // The result texts and icons therefore appear while the progress dialog is
                    // still up.
                    if (questions.get(position).getResult().equals("correct")) {

                        correctAnswer.setVisibility(View.INVISIBLE);
                        correctLayout.setVisibility(View.INVISIBLE);
                        correctOrWrongAnswerIcon.setVisibility(View.INVISIBLE);
                        correctOrWongUserAnswer.setText(getResources().getString(R.string.rc));
                        correctOrWongUserAnswer.setGravity(Gravity.CENTER);
                        Drawable drawable1 = getResources().getDrawable(R.drawable.circle);
                        String deviceLanguage = DeviceLanguage.getDeviceLanguage();
                        if (deviceLanguage.equalsIgnoreCase("english")) {
                            correctOrWongUserAnswer.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, null, null);
                        } else {
                            correctOrWongUserAnswer.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable1, null);
                        }

                        recT.setVisibility(View.VISIBLE);
                    } else {

                        // The wrong branch differs from the correct one by showing correctLayout
                        // with the bb string and adding right padding. In both branches the circle
                        // drawable goes on the left for English and on the right otherwise.
                        correctAnswer.setVisibility(View.VISIBLE);
                        correctLayout.setVisibility(View.VISIBLE);
                        Drawable drawable1 = getResources().getDrawable(R.drawable.circle);
                        correctAnswer.setText(getResources().getString(R.string.bb));
                        correctAnswer.setGravity(Gravity.CENTER);
                        correctOrWrongAnswerIcon.setVisibility(View.INVISIBLE);
                        correctOrWongUserAnswer.setText(getResources().getString(R.string.rc));
                        correctOrWongUserAnswer.setGravity(Gravity.CENTER);
                        // The reset at the top of showQuestionByNum does not undo this padding, so
                        // it stays for later questions.
                        correctOrWongUserAnswer.setPadding(0, 0, 20, 0);
                        String deviceLanguage = DeviceLanguage.getDeviceLanguage();
                        if (deviceLanguage.equalsIgnoreCase("english")) {
                            correctOrWongUserAnswer.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, null, null);
                        } else {
                            correctOrWongUserAnswer.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable1, null);
                        }
                        recT.setVisibility(View.VISIBLE);
                    }
                    break;

                // Uses one row holding the student's answer as HTML and hides the number button. A
                // correct result shows the correct icon. Otherwise the correct answer is shown
                // too.
                case "short":
                    otherTypesLayout.setVisibility(View.VISIBLE);
                    matchAndFillLayout.setVisibility(View.GONE);
                    img.setVisibility(View.GONE);
                    imgAnswer.setVisibility(View.GONE);
                    imgQuestion.setVisibility(View.GONE);
                    imgQLayout.setVisibility(View.GONE);
                    choice1.setVisibility(View.VISIBLE);
                    choice2.setVisibility(View.GONE);
                    questionChoiceText1.setVisibility(View.VISIBLE);
                    questionChoiceText2.setVisibility(View.VISIBLE);
                    choice3.setVisibility(View.GONE);
                    choice4.setVisibility(View.GONE);
                    choice5.setVisibility(View.GONE);
                    choice6.setVisibility(View.GONE);
                    btnNoOne.setVisibility(View.GONE);
                    questionChoiceText1.setText(Html.fromHtml(questions.get(position).getStudentAnswer(), new URLImageParser(questionChoiceText1, this), null));
                    questionChoiceText2.setVisibility(View.GONE);
                    if (questions.get(position).getResult().equals("correct")) {

                        correctAnswer.setVisibility(View.INVISIBLE);
                        correctLayout.setVisibility(View.INVISIBLE);
                        correctOrWrongAnswerIcon.setBackgroundResource(R.drawable.correct_ic);
                        correctOrWongUserAnswer.setText(Html.fromHtml(questions.get(position).getStudentAnswer(), new URLImageParser(correctOrWongUserAnswer, this), null));
                    } else {

                        correctAnswer.setVisibility(View.VISIBLE);
                        correctLayout.setVisibility(View.VISIBLE);
                        // This text is rendered with no image getter, unlike the other fields, so
                        // any img tags in the correct answer get no loaded image.
                        correctAnswer.setText(Html.fromHtml(questions.get(position).getCorrectAnswer()));
                        correctOrWrongAnswerIcon.setBackgroundResource(R.drawable.wrong_ic);
                        correctOrWongUserAnswer.setText(Html.fromHtml(questions.get(position).getStudentAnswer(), new URLImageParser(correctOrWongUserAnswer, this), null));
                    }
                    break;

                // Both matching and fillblank hide the choice area and give the sub-question list
                // a SubQuestionsAdapter built from the question's id and type. allowScrolling is
                // called before the adapter is set.
                case "matching":
                    otherTypesLayout.setVisibility(View.GONE);
                    matchAndFillLayout.setVisibility(View.VISIBLE);
                    SubQuestionsAdapter adapter = new SubQuestionsAdapter(this, questions.get(position).getId(), questions.get(position).getType());
                    new ListInsideScroll();
                    ListInsideScroll.allowScrolling(listOfSubQuestions);
                    listOfSubQuestions.setAdapter(adapter);
                    break;

                case "fillblank":
                    otherTypesLayout.setVisibility(View.GONE);
                    matchAndFillLayout.setVisibility(View.VISIBLE);
                    SubQuestionsAdapter adapter1 = new SubQuestionsAdapter(this, questions.get(position).getId(), questions.get(position).getType());
                    new ListInsideScroll();
                    ListInsideScroll.allowScrolling(listOfSubQuestions);
                    listOfSubQuestions.setAdapter(adapter1);
                    break;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Converts dp to pixels rounded to nearest. At density 2.0, 10 dp gives 20.5, cast to 20. At
     * density 1.5, 10 dp gives 15.5, cast to 15.
     */
    public int convertToPx(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5F);
    }

    /**
     * Splits the choices on %, fills up to six rows, and records the texts of the student's and
     * the correct choice by their 1-based numbers. With "(A)%(B)%(C)", student answer "3" and
     * correct answer "1", stdAnswerChoices becomes "(C)" and correctAnswerChoices "(A)". An empty
     * answer counts as choice 1. A non-number, or a number past the list, throws out to
     * showQuestionByNum's catch.
     */
    private void showChoices(int position) {

        String[] allChoices = questions.get(position).getAllChoices().split("(%)");
        TextView[] arrayTextView = {questionChoiceText1, questionChoiceText2, questionChoiceText3,
                questionChoiceText4, questionChoiceText5, questionChoiceText6};
        LinearLayout[] arrayOfLayout = {choice1, choice2, choice3, choice4, choice5, choice6};
        String correctAnswerChoices = "";
        String stdAnswerChoices = "";

        for (int i = 0; i < allChoices.length; i++) {
            // Only six rows exist, so choices after the sixth are ignored.
            if (i == 6)
                break;
            arrayTextView[i].setVisibility(View.VISIBLE);
            // A comma is added after the base64 prefix, and every parenthesis is removed,
            // including any inside the choice text itself.
            arrayTextView[i].setText(Html.fromHtml(allChoices[i].replace("data:image/png;base64", "data:image/png;base64,").replace("(", "").replace(")", ""), new URLImageParser(arrayTextView[i], this), null));
            // A choice matching the student's pick is not also tested against the correct answer.
            // When the student chose the correct one, correctAnswerChoices stays empty, and that
            // layout is hidden on the correct path anyway.
            if (allChoices[i].equals(allChoices[Integer.parseInt(questions.get(position).getStudentAnswer().equals("") ? "1" : questions.get(position).getStudentAnswer()) - 1])) {
                stdAnswerChoices = allChoices[i];
            } else if (allChoices[i].equals(allChoices[Integer.parseInt(questions.get(position).getCorrectAnswer().equals("") ? "1" : questions.get(position).getCorrectAnswer()) - 1])) {
                correctAnswerChoices = allChoices[i];

            }
        }

        // Rows beyond the number of choices are emptied and hidden. With six or more choices this
        // loop does nothing.
        for (int i = allChoices.length; i < arrayTextView.length; i++) {
            arrayTextView[i].setText("");
            arrayOfLayout[i].setVisibility(View.GONE);
        }

        if (questions.get(position).getResult().equals("correct")) {
            correctAnswer.setVisibility(View.INVISIBLE);
            correctLayout.setVisibility(View.INVISIBLE);
            correctOrWrongAnswerIcon.setBackgroundResource(R.drawable.correct_ic);
            correctOrWongUserAnswer.setText(Html.fromHtml(stdAnswerChoices.replace("(", "").replace(")", ""), new URLImageParser(correctOrWongUserAnswer, this), null));
        } else {

            correctAnswer.setVisibility(View.VISIBLE);
            correctLayout.setVisibility(View.VISIBLE);
            correctAnswer.setText(Html.fromHtml(correctAnswerChoices.replace("(", "").replace(")", ""), new URLImageParser(correctAnswer, this), null));
            correctOrWrongAnswerIcon.setBackgroundResource(R.drawable.wrong_ic);
            correctOrWongUserAnswer.setText(Html.fromHtml(stdAnswerChoices.replace("(", "").replace(")", ""), new URLImageParser(correctOrWongUserAnswer, this), null));
        }

        // Runs after the texts are set, so it can reveal rows based on their current content.
        showAndHide();
    }

    /**
     * Makes a choice row visible whenever its text view holds text. Rows emptied by showChoices
     * keep the GONE state set there.
     */
    private void showAndHide() {
        if (!questionChoiceText1.getText().toString().isEmpty() || questionChoiceText1.equals("") || questionChoiceText1.equals(null))
            choice1.setVisibility(View.VISIBLE);
        if (!questionChoiceText2.getText().toString().isEmpty() || questionChoiceText2.equals("") || questionChoiceText2.equals(null))
            choice2.setVisibility(View.VISIBLE);
        if (!questionChoiceText3.getText().toString().isEmpty() || questionChoiceText3.equals("") || questionChoiceText3.equals(null))
            choice3.setVisibility(View.VISIBLE);
        if (!questionChoiceText4.getText().toString().isEmpty() || questionChoiceText4.equals("") || questionChoiceText4.equals(null))
            choice4.setVisibility(View.VISIBLE);
        if (!questionChoiceText5.getText().toString().isEmpty() || questionChoiceText5.equals("") || questionChoiceText5.equals(null))
            choice5.setVisibility(View.VISIBLE);
        if (!questionChoiceText6.getText().toString().isEmpty() || questionChoiceText6.equals("") || questionChoiceText6.equals(null))
            choice6.setVisibility(View.VISIBLE);
    }

    /**
     * Maps a 1-based choice number given as text to the current text of that row, so "2" returns
     * questionChoiceText2's text. Any other value, such as "7", returns "". It reads the rows as
     * they are now, so it depends on showChoices having run for the question in view.
     */
    public String getTheCorrectAnswer(String correctAnswer) {
        switch (correctAnswer) {
            case "1": {
                return questionChoiceText1.getText().toString();
            }
            case "2": {
                return questionChoiceText2.getText().toString();
            }
            case "3": {
                return questionChoiceText3.getText().toString();
            }
            case "4": {
                return questionChoiceText4.getText().toString();
            }
            case "5": {
                return questionChoiceText5.getText().toString();
            }
            case "6": {
                return questionChoiceText6.getText().toString();

            }
            default:
                return "";
        }
    }

    /**
     * Joins each localized label with the matching value from the header row, separated by a
     * space.
     */
    private void showHeaders(ExamAndAssinment examAndAssinment) {
        publishDate.setText(getResources().getString(R.string.pd) + " " + examAndAssinment.getPublishDate());
        dueDate.setText(getResources().getString(R.string.dd) + " " + examAndAssinment.getDueTime());
        totalMark.setText(getResources().getString(R.string.fmark) + " " + examAndAssinment.getTotalMark());
    }

    /**
     * id and type are read once here and passed unchanged to the request in getData.
     */
    private void getIdAndType() {
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        type = intent.getStringExtra("type");
    }

    /**
     * Hides every choice row and text so none shows before a question is rendered. It also opens
     * the database and loads the logged-in user that getData needs, so it must follow
     * ButterKnife.bind and precede getData.
     */
    private void declare() {
        fabOpen = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_open);
        fabClose = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_close);
        choice1.setVisibility(View.GONE);
        choice2.setVisibility(View.GONE);
        choice3.setVisibility(View.GONE);
        choice4.setVisibility(View.GONE);
        choice5.setVisibility(View.GONE);
        choice6.setVisibility(View.GONE);
        questionChoiceText1.setVisibility(View.GONE);
        questionChoiceText2.setVisibility(View.GONE);
        questionChoiceText3.setVisibility(View.GONE);
        questionChoiceText4.setVisibility(View.GONE);
        questionChoiceText5.setVisibility(View.GONE);
        questionChoiceText6.setVisibility(View.GONE);
        DB = new DBHelper(this);
        user = DB.getUserLogined();
    }

    /**
     * The toolbar's home button behaves like Back. All other items go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Lists the question labels in the picker dialog. A row tap sets counter before showing that
     * question, so swipes continue from the picked one.
     */
    public class CustomAdapt extends BaseAdapter {
        private LayoutInflater layoutInflater;

        private Context context;

        private String[] array;


        public CustomAdapt(Context context, String[] array) {
            this.context = context;
            this.array = array;
            layoutInflater = LayoutInflater.from(context);

        }

        @Override
        public int getCount() {
            return array.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the label.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A row is inflated only when no recycled view is given. The click listener is
            // replaced on every call, so a reused row carries its new position.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.custom_question_items, parent, false);

            }
            TextView textSpinner = (TextView) convertView.findViewById(R.id.qq_item);
            textSpinner.setText(array[position] + "                                                                                                                                                                                                                                                                                      ");
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    counter = position;
                    showQuestionByNum(position);
                    dialog.dismiss();
                }
            });
            return convertView;
        }
    }

    /**
     * Image getter for Html.fromHtml. An inline data URI is decoded at once. Any other source gets
     * an empty URLDrawable that a background task fills in, and then the container view is
     * invalidated.
     */
    public class URLImageParser implements Html.ImageGetter {
        Context context;
        View container;

        /***
         * Construct the URLImageParser for the given container
         *
         * @param t view to refresh once a remote image has loaded
         * @param c context used for resources
         */
        public URLImageParser(View t, Context c) {
            this.context = c;
            this.container = t;
        }

        public Drawable getDrawable(String source) {

            // The greedy regex removes everything from "data:image" up to the last "base64" in the
            // source, and the remainder is Base64-decoded. The drawable is sized to its intrinsic
            // dimensions.
            if (source.matches("data:image.*base64.*")) {
                byte[] decodedString = Base64.decode(source.replaceAll("data:image.*base64", ""), Base64.DEFAULT);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

                Drawable d = new BitmapDrawable(context.getResources(), decodedByte);
                d.setBounds(0, 0, 0 + d.getIntrinsicWidth(), 0
                        + d.getIntrinsicHeight());
                return d;
            } else {
                URLDrawable urlDrawable = new URLDrawable();

                // load the remote image in the background
                ImageGetterAsyncTask asyncTask =
                        new ImageGetterAsyncTask(urlDrawable);

                // execute() runs on AsyncTask's default serial executor, the same queue as the
                // hotspot task, so these downloads run one after another.
                asyncTask.execute(source);

                // return reference to URLDrawable which is filled with the actual image
                // from the src tag once loaded
                return urlDrawable;
            }
        }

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

            /**
             * result is null when fetchDrawable fails. Reading its size then throws, and the catch
             * leaves the placeholder without an inner drawable, which URLDrawable.draw skips.
             */
            @Override
            protected void onPostExecute(Drawable result) {
                // set the correct bound according to the result from HTTP call
                try {
                    urlDrawable.setBounds(0, 0, 0 + result.getIntrinsicWidth(), 0
                            + result.getIntrinsicHeight());
                    // change the reference of the current drawable to the result
                    // from the HTTP call
                    urlDrawable.drawable = result;

                    // redraw the image by invalidating the container
                    URLImageParser.this.container.invalidate();
                } catch (Exception e) {

                }
            }

            /***
             * Get the Drawable from URL
             */
            public Drawable fetchDrawable(String urlString) {
                // Returns null on any failure, including a bad URL, a stream that cannot be read,
                // or data that createFromStream cannot decode, which makes setBounds throw.
                try {
                    URL url = new URL(urlString);
                    try (InputStream is = (InputStream) url.getContent()) {
                        Drawable drawable = Drawable.createFromStream(is, "src");
                        drawable.setBounds(0, 0, 0 + drawable.getIntrinsicWidth(), 0
                                + drawable.getIntrinsicHeight());
                        return drawable;
                    }
                } catch (Exception e) {
                    return null;
                }
            }
        }
    }

    /**
     * Placeholder handed to Html while an image loads. Its own bounds decide the space the text
     * gives it, which is why onPostExecute sets those bounds together with the inner drawable.
     */
    public class URLDrawable extends BitmapDrawable {
        protected Drawable drawable;

        /**
         * Draws nothing until onPostExecute sets drawable, then delegates each draw to it.
         */
        @Override
        public void draw(Canvas canvas) {
            // override the draw to facilitate refresh function later
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }
}
