/*
 * Runs an exam or assignment one question at a time. declare loads the settings and questions from
 * the local database and session stores, init and listeners wire the question strip, progress
 * donut and navigation buttons, and loadTheTimer arms a countdown. The shared index count selects
 * the question. Previous, next, strip taps and timer expiry all change it, reload the matching
 * fragment through loadFragmentsByType and save it with saveTheLastQuestionPos. With question time
 * "0" and show-response not "true" the exam is freely navigable and no countdown is started;
 * otherwise going back and the strip are disabled, a timer runs, and nextExam sends the current
 * answer through getTheDraftData before advancing. submitExam gathers the stored drafts into
 * numbered answer fields and posts them in one request.
 */
package com.app.classera.solve_exam;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.classera.R;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.ExamAndAssignmentSub;
import com.app.classera.database.oop.ExamAndAssignmentToSolve;
import com.app.classera.database.oop.ExamDraft;
import com.app.classera.database.oop.ExamSetting;
import com.app.classera.serverside.connection.connectivity.Connection;
import com.app.classera.serverside.requests.ApiRequestsHelper;
import com.app.classera.solve_exam.fragments.FillFragment;
import com.app.classera.solve_exam.fragments.HotSoptFragment;
import com.app.classera.solve_exam.fragments.MCQFragment;
import com.app.classera.solve_exam.fragments.MCQMC2Fragment;
import com.app.classera.solve_exam.fragments.MatchingFragment;
import com.app.classera.solve_exam.fragments.ShortQFragment;
import com.app.classera.solve_exam.fragments.TFFragment;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.SessionManager;
import com.app.classera.util.ShowToastMessage;
import com.github.lzyzsd.circleprogress.DonutProgress;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.lucasr.twowayview.TwoWayView;

public class MainExamAndAssignmentQuestionsActivity extends AppCompatActivity {

    @Bind(R.id.lvItems)
    TwoWayView examItemsNo;

    @Bind(R.id.nxtbtn)
    Button next;
    @Bind(R.id.submit_btn_finish)
    Button finishExa;
    @Bind(R.id.pervbtn)
    Button pervious;
    @Bind(R.id.donut_progress)
    DonutProgress progressExamQuestions;
    @Bind(R.id.txtPos)
    TextView textView;
    @Bind(R.id.timerexam)
    TextView timerToShow;
    @Bind(R.id.ProgressBar)
    ProgressBar bar;

    @Bind(R.id.pervImage)
    ImageButton pervImage;
    @Bind(R.id.nextImage)
    ImageButton nextImage;

    /**
     * Index of the question on screen, read by the timer, the hint toast and submission. Handlers
     * move it by one or jump to a tapped position, then bring it back between 0 and
     * questions.size() - 1.
     */
    private int count = 0;
    private int newCount;
    /**
     * Question index passed with an answer in getTheDraftData; onCreate also uses it for the
     * restored position.
     */
    private int clampedCount;
    /**
     * Length of the current countdown in seconds, taken from the exam's time left or the
     * per-question time. onFinish also uses it as the bar's final value.
     */
    private int max;
    /**
     * Countdown for the current question or exam. It is cancelled before every restart and in
     * onDestroy.
     */
    private CountDownTimer timer;
    /**
     * Store cleared on every start in declare and marked whenever a short-answer question is
     * shown.
     */
    private SessionManager shortExam;
    /**
     * Store holding the last shown question index, keyed by submission id.
     */
    private SessionManager sessionManager;
    /**
     * Store keeping the submission id under "subid", which submitExam's fallback reads back.
     */
    private SessionManager submissionids;
    private DBHelper DB;
    private String examTitle;
    /**
     * Setting rows from the local database, of which only element 0 is read. An empty list makes
     * those reads throw.
     */
    private ArrayList<ExamSetting> examSetting;
    /**
     * Questions in display order. An index here matches count, the strip position and the argument
     * to each fragment's newInstance.
     */
    private ArrayList<ExamAndAssignmentToSolve> questions;
    /**
     * Player for the warning beep. stopBeep releases and nulls it, and playBeep builds a new one
     * when it is null.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Device language name. "english" picks one pair of arrow drawables, and any other value picks
     * the mirrored pair.
     */
    private String language;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_exam_and_assignment_questions);
        ButterKnife.bind(this);

        // Needs a theme with an action bar, because getSupportActionBar() is null otherwise.
        getSupportActionBar().setElevation(0);
        // Must run first, since init, listeners and loadTheTimer all read the lists and stores
        // that declare fills.
        declare();

        // With no setting row, get(0) throws and a fixed title is used instead.
        try {
            setTitle(examSetting.get(0).getTitle());
        } catch (Exception ex) {
            setTitle("Classera");
        }

        init();
        listeners();
        // Runs while count is still 0, before the resume step below changes it.
        loadTheTimer();

        try {
            // Free mode starts at question 0. Every other mode resumes at the index stored under
            // "lq" in the LASTQFROMSERVER store. A value that does not parse throws into the empty
            // catch, and no fragment is loaded.
            if (examSetting.get(0).getQuestionTime().equals("0") && !examSetting.get(0).getShowResponse().equalsIgnoreCase("true")) {
                loadFragmentsByType(count);
            } else {
                SessionManager lastQ = new SessionManager(this, "LASTQFROMSERVER");
                count = Integer.parseInt(lastQ.getSessionByKey("lq"));

                // count is limited to the last index. With 5 questions and "lq" = "7", the donut
                // shows 4 and the label "5/5".
                if (count > questions.size() - 1) {
                    clampedCount = questions.size() - 1;
                } else {
                    clampedCount = count;
                }
                count = clampedCount;

                progressExamQuestions.setProgress(clampedCount);
                textView.setText((count + 1) + "/" + questions.size());

                // Landing on the last question swaps the next controls for the finish button.
                if (count >= questions.size() - 1) {
                    finishExa.setVisibility(View.VISIBLE);
                    next.setVisibility(View.GONE);
                    nextImage.setVisibility(View.GONE);
                }

                loadFragmentsByType(count);
            }
        } catch (Exception ex) {

        }

        // On the first question the previous button is disabled and shows the disabled arrow.
        if (count <= 0) {
            pervious.setBackgroundColor(Color.TRANSPARENT);
            pervious.setEnabled(false);
            if (language.equalsIgnoreCase("english")) {
                pervImage.setBackground(getResources().getDrawable(R.drawable.arrowrightdisabled));
                nextImage.setBackground(getResources().getDrawable(R.drawable.arrowleft));
            } else {
                pervImage.setBackground(getResources().getDrawable(R.drawable.arrowleftdisabled));
                nextImage.setBackground(getResources().getDrawable(R.drawable.arrowright));
            }
        }

        try {
            // Copies the submission id into the "subiD" store, where submitExam's fallback finds
            // it.
            submissionids.createSession("subid", examSetting.get(0).getSubmissionId());
        } catch (Exception ex) {
        }
        // Marks the strip item of the current question. The single choice mode set in init
        // unchecks any other item.
        examItemsNo.setItemChecked(count, true);

    }

    /**
     * Stores the index under the submission id in the LastQ store. Without a setting row the empty
     * catch skips the save.
     */
    private void saveTheLastQuestionPos(int count) {
        try {
            sessionManager.createSessionInt(examSetting.get(0).getSubmissionId(), count);
        } catch (Exception ex) {

        }
    }

    /**
     * Shows the fragment for questions[index] chosen by its type string, passing only the index to
     * newInstance. An unknown type leaves the current fragment in place, and a bad index is
     * swallowed by the catch. showHints then reads count rather than index; every caller passes
     * count.
     */
    private void loadFragmentsByType(int index) {
        try {
            switch (questions.get(index).getType()) {
                case "tfq":
                    TFFragment tfFragment = new TFFragment();
                    loadFragments(TFFragment.newInstance(index));
                    hideTheKeyboard();
                    break;
                case "mcq":
                    MCQFragment mcqFragment = new MCQFragment();
                    loadFragments(MCQFragment.newInstance(index));
                    hideTheKeyboard();
                    break;
                case "short":
                    // Marks the shortExam store when a short-answer question is shown. declare
                    // clears this store on every start.
                    shortExam.createSession("short", "short");
                    ShortQFragment shortQFragment = new ShortQFragment();
                    loadFragments(ShortQFragment.newInstance(index));
                    hideTheKeyboard();
                    break;
                case "matching":
                    MatchingFragment matchingFragment = new MatchingFragment();
                    loadFragments(MatchingFragment.newInstance(index));
                    hideTheKeyboard();
                    break;
                case "hotspot":
                    HotSoptFragment hotSoptFragment = new HotSoptFragment();
                    loadFragments(HotSoptFragment.newInstance(index));
                    hideTheKeyboard();
                    break;
                case "fillblank":
                    FillFragment fillFragment = new FillFragment();
                    loadFragments(FillFragment.newInstance(index));
                    hideTheKeyboard();
                    break;
                case "msa":
                    MCQMC2Fragment mcqMC2Fragment = new MCQMC2Fragment();
                    loadFragments(MCQMC2Fragment.newInstance(index));
                    hideTheKeyboard();
                    break;
            }
            showHints();
        } catch (Exception ex) {

        }
    }

    private void hideTheKeyboard() {
        // Asks the window to keep the soft keyboard hidden when the new fragment appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            loadFragmentsByType(count);
        } else {
            loadFragmentsByType(count);
        }

    }

    /**
     * Sets up the time bar, the previous button and the strip for the current mode, then starts a
     * CountDownTimer of max seconds when a timed mode applies. Free mode enables going back and
     * the strip and starts no timer. When a question time is set, max is question 0's remaining
     * time at count 0 and the full question time otherwise. Any missing setting or unparsable
     * number lands in the catch, which asks the user to reopen the exam.
     */
    private void loadTheTimer() {
        try {
            // Each start resets the bar to green; onTick later turns it orange and then red.
            bar.setProgressDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.greenprogress, null));
            if (examSetting.get(0).getQuestionTime().equals("0") && !examSetting.get(0).getShowResponse().equalsIgnoreCase("true")) {
                bar.setVisibility(View.INVISIBLE);
                max = Integer.parseInt(examSetting.get(0).getTimeLeft());
                pervious.setEnabled(true);
                if (language.equalsIgnoreCase("english")) {
                    pervImage.setBackground(getResources().getDrawable(R.drawable.arrowright));
                    nextImage.setBackground(getResources().getDrawable(R.drawable.arrowleft));
                } else {
                    pervImage.setBackground(getResources().getDrawable(R.drawable.arrowleft));
                    nextImage.setBackground(getResources().getDrawable(R.drawable.arrowright));
                }

                examItemsNo.setEnabled(true);
            } else {
                pervious.setEnabled(false);
                examItemsNo.setEnabled(false);

                if (language.equalsIgnoreCase("english")) {
                    pervImage.setBackground(getResources().getDrawable(R.drawable.arrowrightdisabled));
                    nextImage.setBackground(getResources().getDrawable(R.drawable.arrowleft));
                } else {
                    pervImage.setBackground(getResources().getDrawable(R.drawable.arrowleftdisabled));
                    nextImage.setBackground(getResources().getDrawable(R.drawable.arrowright));
                }
                max = Integer.parseInt(examSetting.get(0).getTimeLeft());
            }

            // Example: question time "60" at count 2 gives max 60, bar max 60 and progress 0. At
            // count 0, with question 0 showing "45" left, max is 45 and the bar starts at 60 - 45
            // = 15 of 60.
            if (!examSetting.get(0).getQuestionTime().equals("0")) {
                bar.setVisibility(View.VISIBLE);
                if (count == 0) {
                    max = Integer.parseInt(questions.get(0).getQuestion_time_left());
                } else {
                    max = Integer.parseInt(examSetting.get(0).getQuestionTime());
                }
            }

            // Milliseconds for the timer. The long cast keeps max * 1000 from overflowing int for
            // large values.
            final long maxCount = (long) max * 1000;
            if (count == 0) {
                bar.setMax(Integer.parseInt(examSetting.get(0).getQuestionTime()));
                bar.setProgress(Integer.parseInt(examSetting.get(0).getQuestionTime()) - Integer.parseInt(questions.get(0).getQuestion_time_left()));
            } else {
                bar.setMax(max);
                bar.setProgress(0);
            }

            // A timer runs whenever a question time is set or responses are shown, so free mode
            // gets none.
            if (!examSetting.get(0).getQuestionTime().equals("0") || examSetting.get(0).getShowResponse().equalsIgnoreCase("true")) {
                timer = new CountDownTimer(maxCount, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The bar moves one step per tick of one second, so its units are seconds.
                        bar.setProgress(bar.getProgress() + 1);
                        // The thresholds are fractions of the whole run. With 60 s, the bar turns
                        // orange from 30 s left and red from 12 s left, and from then on every
                        // tick also beeps.
                        if (millisUntilFinished <= maxCount * 0.2) {
                            playBeep();
                            bar.setProgressDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.redprogress, null));
                        } else if (millisUntilFinished <= maxCount / 2) {
                            bar.setProgressDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.orangeprogress, null));
                        }


                        // Shows hours, minutes within the hour and seconds within the minute. For
                        // example, 3,725,000 ms shows 01:02:05.
                        String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))
                        );
                        timerToShow.setText(hms);
                    }

                    @Override
                    public void onFinish() {
                        bar.setProgress(max);
                        bar.setProgressDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.redprogress, null));

                        if (!examSetting.get(0).getQuestionTime().equals("0")) {
                            if (count == questions.size() - 1) {
                                submitExam();
                            } else {
                                nextExam();
                            }
                        } else {
                            submitExam();
                        }
                    }
                }.start();
            }
        } catch (Exception ex) {
            new ShowToastMessage(getInstance(), "Re Open The Exam");
            ShowToastMessage.showToast();
        }
    }

    /**
     * Plays the bundled alert.mp3 once on a reused player. reset clears the previous source so
     * setDataSource can be called again, and a call during playback restarts the sound. Any
     * failure is only logged.
     */
    public void playBeep() {
        try {
            AssetFileDescriptor afd = getAssets().openFd("alert.mp3");
            if (mediaPlayer == null)
                mediaPlayer = new MediaPlayer();
            mediaPlayer.reset();
            mediaPlayer.setDataSource(afd.getFileDescriptor(),
                    afd.getStartOffset(), afd.getLength());
            afd.close();
            mediaPlayer.prepare();
            mediaPlayer.setLooping(false);
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops and releases the player and nulls it, so the next playBeep builds a fresh one. When
     * mediaPlayer is already null, the resulting NullPointerException is caught and logged.
     */
    public void stopBeep() {
        try {
            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.reset();
            }
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown so its callbacks cannot touch views or submit after the activity
        // is destroyed.
        if (timer != null) timer.cancel();
        super.onDestroy();
    }

    /**
     * Replaces whatever fragment is in framecontent. commitAllowingStateLoss lets this run from
     * timer callbacks after the state has been saved, though the change can be lost if that state
     * is restored.
     */
    private void loadFragments(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.framecontent, fragment);
        transaction.commitAllowingStateLoss();

    }

    /**
     * Shared lists that submitExam clears and fills in its show-response branch. The other branch
     * and getTheDraftData declare local lists with these names.
     */
    ArrayList keys = new ArrayList();
    ArrayList values = new ArrayList();

    /**
     * Draft rows last read from the local database, reused by getTheDraftData and submitExam.
     */
    private ArrayList<ExamDraft> draftTable;
    private ArrayList<ExamDraft> draftTable2;
    /**
     * Sub-questions (blanks or matching rows) of the question being sent.
     */
    private ArrayList<ExamAndAssignmentSub> subQ;

    /**
     * Sends the stored draft for questions[testCount], choosing the request by how many draft rows
     * that question has. No row sends an empty text, and one row sends its text unless it is a
     * short answer. Several rows, for any type but fillblank, send one answer[id] field per row.
     * testCount travels with each request.
     */
    public void getTheDraftData(int testCount) {
        draftTable = DB.getTheExamDrafts("where q_id='" + questions.get(testCount).getQ_id() + "'");
        // With no draft the question is still reported, with empty text and no sub-answers.
        if (draftTable.size() == 0) {
            if (questions.size() - 1 == testCount) {
                clampedCount = questions.size() - 1;
            } else {
                clampedCount = testCount;
            }
            ApiRequestsHelper apiRequestsHelper = new ApiRequestsHelper(getInstance());
            apiRequestsHelper.sendAnswersQuestionByQuestion(questions.get(testCount).getQ_id(), examSetting.get(0).getSubmissionId(), "", null, null, clampedCount);
        } else if (draftTable.size() == 1) {
            // A single short-answer draft is only logged here, not sent.
            if (!draftTable.get(0).getType().equalsIgnoreCase("short")) {
                if (questions.size() - 1 == testCount) {
                    clampedCount = questions.size() - 1;
                } else {
                    clampedCount = testCount;
                }
                ApiRequestsHelper apiRequestsHelper2 = new ApiRequestsHelper(getInstance());
                apiRequestsHelper2.sendAnswersQuestionByQuestion(draftTable.get(0).getQ_id(), draftTable.get(0).getSubmissionId(), draftTable.get(0).getText(), null, null, clampedCount);
            } else {
                Log.d("short", "X");
            }

        } else {
            // Two or more rows: fillblank drafts send nothing from here, while other types send
            // keyed pairs.
            if (!draftTable.get(0).getType().equalsIgnoreCase("fillblank")) {
                // Looks up sub-questions by count, the same value every caller passes as
                // testCount.
                subQ = DB.getSubQuestionsToSolve("WHERE main_q_id='" + questions.get(count).getQ_id() + "'");
                ArrayList keys = new ArrayList();
                ArrayList values = new ArrayList();
                try {
                    // Each draft is paired with the sub-question of its row, the draft's father
                    // id, whatever order the rows were answered in. A father id that is no row
                    // makes parseInt or get throw, the catch logs it and nothing is sent.
                    for (int i = 0; i < draftTable.size(); i++) {
                        keys.add(i, "answer[" + subQ.get(Integer.parseInt(draftTable.get(i).getFatherId())).getId() + "]");
                        values.add(i, draftTable.get(i).getText());
                    }
                    if (questions.size() - 1 == testCount) {
                        clampedCount = questions.size() - 1;
                    } else {
                        clampedCount = testCount;
                    }
                    ApiRequestsHelper apiRequestsHelper = new ApiRequestsHelper(getInstance());
                    // Posts the pairs under the first draft's question and submission ids.
                    apiRequestsHelper.sendAnswersQuestionByQuestion(draftTable.get(0).getQ_id(), draftTable.get(0).getSubmissionId(), "X", keys, values, clampedCount);
                } catch (Exception ex) {
                    Log.d("ss", ex.getMessage());
                }

            }
        }

    }

    /**
     * Wires the previous, next and finish buttons. A one-question exam is handled first by loading
     * its only question and showing finish in place of next.
     */
    private void listeners() {
        if (questions.size() == 1) {
            next.setTextColor(Color.RED);
            next.setText(getString(R.string.submitex));
            next.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            loadFragmentsByType(count);
            finishExa.setVisibility(View.VISIBLE);
            next.setVisibility(View.GONE);
            nextImage.setVisibility(View.GONE);
        }
        pervious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the first question count briefly becomes -1. The label is updated only for a
                // valid index, and count is then reset to 0 before the reload.
                count--;
                if (count >= 0 && count < questions.size()) {
                    progressExamQuestions.setProgress(count);
                    textView.setText((count + 1) + "/" + questions.size());
                }

                if (count < 0) {
                    count = 0;
                    loadFragmentsByType(count);
                } else {
                    loadFragmentsByType(count);
                }

                finishExa.setVisibility(View.GONE);
                next.setVisibility(View.VISIBLE);
                nextImage.setVisibility(View.VISIBLE);
                next.setText(getString(R.string.nxt));
                next.setTextColor(Color.WHITE);
                if (language.equalsIgnoreCase("english")) {
                    nextImage.setBackground(getResources().getDrawable(R.drawable.arrowleft));
                } else {
                    nextImage.setBackground(getResources().getDrawable(R.drawable.arrowright));
                }
                // Saves the new position so a restart can resume here.
                saveTheLastQuestionPos(count);
                // Previous is disabled at index 0 and enabled for any index above it.
                if (count <= 0) {
                    pervious.setBackgroundColor(Color.TRANSPARENT);
                    pervious.setEnabled(false);
                    if (language.equalsIgnoreCase("english")) {
                        pervImage.setBackground(getResources().getDrawable(R.drawable.arrowrightdisabled));
                        nextImage.setBackground(getResources().getDrawable(R.drawable.arrowleft));
                    } else {
                        pervImage.setBackground(getResources().getDrawable(R.drawable.arrowleftdisabled));
                        nextImage.setBackground(getResources().getDrawable(R.drawable.arrowright));
                    }
                } else {
                    pervious.setEnabled(true);
                    if (language.equalsIgnoreCase("english")) {
                        pervImage.setBackground(getResources().getDrawable(R.drawable.arrowright));
                        nextImage.setBackground(getResources().getDrawable(R.drawable.arrowleft));
                    } else {
                        pervImage.setBackground(getResources().getDrawable(R.drawable.arrowleft));
                        nextImage.setBackground(getResources().getDrawable(R.drawable.arrowright));
                    }
                }

                examItemsNo.setItemChecked(count, true);
                Log.d("Count=> ", "" + count);


            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextExam();
            }

        });

        finishExa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // In show-response mode without a question time, the current draft is sent
                    // first. Every path, including a failed settings read, ends in the
                    // confirmation dialog.
                    if (examSetting.get(0).getShowResponse().equalsIgnoreCase("true") && examSetting.get(0).getQuestionTime().equals("0")) {
                        getTheDraftData(count);
                        loadSubmitDialog();
                    } else if (!examSetting.get(0).getQuestionTime().equals("0")) {
                        loadSubmitDialog();
                    } else {
                        loadSubmitDialog();
                    }
                } catch (Exception ex) {
                    loadSubmitDialog();
                }


            }

        });
    }

    /**
     * Sends the current answer in the modes that need it, then increments count and restarts the
     * per-question timer. It updates the strip, donut and label, and swaps next for finish on the
     * last question. count is capped at questions.size() - 1, so a call on the last question
     * reloads it instead of moving past it.
     */
    public void nextExam() {
        // Silences a beep still sounding from the previous countdown.
        stopBeep();
        try {
            if (examSetting.get(0).getShowResponse().equalsIgnoreCase("true") && examSetting.get(0).getQuestionTime().equals("0")) {
                // In show-response mode, short and fillblank answers are not sent from here, while
                // every other type is sent through getTheDraftData.
                if (questions.get(count).getType().equalsIgnoreCase("short") || questions.get(count).getType().equalsIgnoreCase("fillblank")) {
                    CountDownTimer countDownTimer = new CountDownTimer(1000, 1000) {
                        @Override
                        public void onTick(long l) {

                        }

                        @Override
                        public void onFinish() {
                            if (count >= questions.size() - 1) {
                                newCount = questions.size() - 1;
                            } else {
                                newCount = count - 1;
                            }
                        }
                    }.start();
                } else {
                    getTheDraftData(count);
                }
            } else if (!examSetting.get(0).getQuestionTime().equals("0")) {
                getTheDraftData(count);
            } else {
                // Free mode sends nothing and only refreshes the previous controls.
                if (count < 0) {
                    pervious.setBackgroundColor(Color.TRANSPARENT);
                    pervious.setEnabled(false);
                    if (language.equalsIgnoreCase("english")) {
                        pervImage.setBackground(getResources().getDrawable(R.drawable.arrowrightdisabled));
                        nextImage.setBackground(getResources().getDrawable(R.drawable.arrowleft));
                    } else {
                        pervImage.setBackground(getResources().getDrawable(R.drawable.arrowleftdisabled));
                        nextImage.setBackground(getResources().getDrawable(R.drawable.arrowright));
                    }
                } else {
                    pervious.setEnabled(true);
                    if (language.equalsIgnoreCase("english")) {
                        pervImage.setBackground(getResources().getDrawable(R.drawable.arrowright));
                        nextImage.setBackground(getResources().getDrawable(R.drawable.arrowleft));
                    } else {
                        pervImage.setBackground(getResources().getDrawable(R.drawable.arrowleft));
                        nextImage.setBackground(getResources().getDrawable(R.drawable.arrowright));
                    }
                }
            }
        } catch (Exception ex) {
            // If a settings read throws, the draft is still sent as a fallback.
            getTheDraftData(count);
        }
        count++;
        // Per-question mode cancels the old countdown before starting one for the new question, so
        // two timers never run together.
        if (!examSetting.get(0).getQuestionTime().equals("0")) {
            if (timer != null) timer.cancel();
            loadTheTimer();
        }
        // Only a valid index updates the strip, donut and label.
        if (count >= 0 && count < questions.size()) {
            try {
                examItemsNo.setItemChecked(count, true);
                progressExamQuestions.setProgress(count);
                textView.setText((count + 1) + "/" + questions.size());
            } catch (Exception ex) {
            }
        } else {
            next.setBackgroundColor(Color.TRANSPARENT);
            nextImage.setBackground(getResources().getDrawable(R.drawable.arrowleftdisabled));
            nextImage.setVisibility(View.VISIBLE);
        }

        // Example: with 5 questions, next from index 3 gives 4, the last, and shows finish. From
        // index 4 it gives 5, which is capped back to 4.
        if (count >= questions.size() - 1) {
            count = questions.size() - 1;
            next.setTextColor(Color.RED);
            next.setText(getString(R.string.submitex));
            next.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            loadFragmentsByType(count);
            finishExa.setVisibility(View.VISIBLE);
            next.setVisibility(View.GONE);
            nextImage.setVisibility(View.GONE);
        } else {
            next.setText(getString(R.string.nxt));
            next.setTextColor(Color.WHITE);
            if (language.equalsIgnoreCase("english")) {
                nextImage.setBackground(getResources().getDrawable(R.drawable.arrowleft));
            } else {
                nextImage.setBackground(getResources().getDrawable(R.drawable.arrowright));
            }
            loadFragmentsByType(count);
            finishExa.setVisibility(View.GONE);
            next.setVisibility(View.VISIBLE);
            nextImage.setVisibility(View.VISIBLE);
        }
        Log.d("Count=> ", "" + count);
        // Stores the new position for a later resume.
        saveTheLastQuestionPos(count);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        try {
            if (examSetting.get(0).getShowHints().equalsIgnoreCase("true")) {

                menuInflater.inflate(R.menu.exam_menu, menu);
            } else {
                menuInflater.inflate(R.menu.exam_menu_without_hints, menu);

            }
        } catch (Exception ex) {
            menuInflater.inflate(R.menu.exam_menu_without_hints, menu);

        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        switch (id) {
            case R.id.subex:
                loadSubmitDialog();
                return true;
            case R.id.shhints:
                showHints();
                return true;
            case R.id.ex_in:
                SessionManager sessionManager = new SessionManager(getInstance(), "AssignmentId");
                SessionManager sessionManagerCourseId = new SessionManager(getInstance(), "CID");
                startActivity(new Intent(getInstance(), ExamInfo.class).putExtra("id", sessionManager.getSessionByKey("asId")).putExtra("courseid", sessionManagerCourseId.getSessionByKey("cid")).putExtra("showing", false));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Toasts the current question's hint only when it is non-empty, not the literal "null", and
     * hints are not set to "false". Exceptions raised here while loading a fragment are absorbed
     * by loadFragmentsByType's catch.
     */
    public void showHints() {
        if (!questions.get(count).getQuestion_hint().isEmpty() && !questions.get(count).getQuestion_hint().equals(null) && !questions.get(count).getQuestion_hint().equals("null") && !questions.get(count).getQuestion_hint().equals("") && !examSetting.get(0).getShowHints().equals("false")) {
            new ShowToastMessage(getInstance(), questions.get(count).getQuestion_hint());
            ShowToastMessage.showToast();

        }
    }

    // Asks the user to confirm before the exam is submitted
    private void loadSubmitDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getInstance());
        alertDialogBuilder.setMessage(getString(R.string.submitdialogmsg))
                .setPositiveButton(getString(R.string.y), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Yes stops the beep and stores "send" under "sson" in the SendSaveOrNot
                        // store before submitting.
                        stopBeep();
                        SessionManager sessionManager = new SessionManager(getInstance(), "SendSaveOrNot");
                        sessionManager.createSession("sson", "send");
                        submitExam();
                    }
                })
                .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Every draft row of the msa question being packed, each giving one text[j] entry.
     */
    private ArrayList<ExamDraft> msaAnswers;

    /**
     * The draft text of sub-question j of a blanks or matching question: a blank's draft has
     * father id "m" + (j + 1), a match's the row index j. No draft gives "".
     */
    private String subDraftText(ExamDraft main, int j) {
        // Example: the third blank (j = 2) looks up father id "m3", and the third matching row
        // looks up "2". Only the first matching draft is used.
        String fatherId = main.getType().equalsIgnoreCase("fillblank") ? "m" + (j + 1) : "" + j;
        ArrayList<ExamDraft> drafts = DB.getTheExamDrafts("where q_id=? AND father_id=?", main.getQ_id(), fatherId);
        return drafts.isEmpty() ? "" : drafts.get(0).getText();
    }

    /**
     * Posts all drafts for this submission as parallel answers[n][text] / answers[n][question_id]
     * fields, n counting the answers: a blanks or matching question gives one per sub-question,
     * with the draft of that blank or row. msa questions post answers[n][text][j] for each stored
     * choice. When offline, a toast is shown and nothing is sent.
     */
    public void submitExam() {
        Connection connection = new Connection(this);
        // When offline, the timer and beep keep running and only a toast is shown.
        if (connection.isOnline()) {
            stopBeep();
            // Cancelling here keeps onFinish from submitting a second time.
            if (timer != null) timer.cancel();

            if (examSetting.get(0).getShowResponse().equalsIgnoreCase("true") && examSetting.get(0).getQuestionTime().equals("0")) {
                try {
                    keys.clear();
                    values.clear();
                    // Grouping by q_id gives one row per question. The sub-question and msa rows
                    // are then fetched again per question.
                    draftTable = DB.getTheExamDrafts("where submissionId='" + examSetting.get(0).getSubmissionId() + "' group by q_id");
                    // n counts answers rather than draft rows, because one blanks or matching row
                    // expands to one answer per sub-question.
                    int n = 0;
                    for (int i = 0; i < draftTable.size(); i++) {
                        if (draftTable.get(i).getType().equalsIgnoreCase("fillblank") || draftTable.get(i).getType().equalsIgnoreCase("matching")) {
                            subQ = DB.getSubQuestionsToSolve("WHERE main_q_id='" + draftTable.get(i).getQ_id() + "'");
                            for (int j = 0; j < subQ.size(); j++) {
                                // Each key and its value are inserted at the same position i in
                                // both lists, so every name stays paired with its value. List
                                // order is not answer order, since the keys carry n.
                                keys.add(i, "answers[" + n + "][text]");
                                values.add(i, subDraftText(draftTable.get(i), j));

                                keys.add(i, "answers[" + n + "][question_id]");
                                values.add(i, subQ.get(j).getId());
                                n++;
                            }

                        } else if (draftTable.get(i).getType().equalsIgnoreCase("msa")) {
                            // The question_id and all the text[j] entries share one n, so a whole
                            // msa question counts as a single answer.
                            keys.add(i, "answers[" + n + "][question_id]");
                            values.add(i, draftTable.get(i).getQ_id());
                            msaAnswers = DB.getTheExamDrafts("where q_id='" + draftTable.get(i).getQ_id() + "'");
                            for (int j = 0; j < msaAnswers.size(); j++) {
                                keys.add(i, "answers[" + n + "][text][" + j + "]");
                                values.add(i, msaAnswers.get(j).getText());

                            }
                            n++;
                        } else {
                            // Every other type sends the grouped row's own text as one answer.
                            keys.add(i, "answers[" + n + "][text]");
                            values.add(i, draftTable.get(i).getText());

                            keys.add(i, "answers[" + n + "][question_id]");
                            values.add(i, draftTable.get(i).getQ_id());
                            n++;

                            Log.d("Answer", draftTable.get(i).getText());
                        }
                    }
                    ApiRequestsHelper apiRequestsHelper2 = new ApiRequestsHelper(getInstance());
                    // Sends the first grouped draft's submission id along with the setting's id.
                    // An empty draft list makes get(0) throw into the catch.
                    apiRequestsHelper2.submitExam(draftTable.get(0).getSubmissionId(), keys, values, examSetting.get(0).getSubmissionId());
                } catch (Exception ex) {
                    new ShowToastMessage(getInstance(), "Re Open The Exam");
                    ShowToastMessage.showToast();
                }
            } else {
                try {
                    // Packs the answers the same way into fresh local lists, for every mode except
                    // show-response without a question time.
                    draftTable = DB.getTheExamDrafts("where submissionId='" + examSetting.get(0).getSubmissionId() + "' group by q_id");
                    ArrayList keys = new ArrayList();
                    ArrayList values = new ArrayList();
                    int n = 0;
                    for (int i = 0; i < draftTable.size(); i++) {
                        if (draftTable.get(i).getType().equalsIgnoreCase("fillblank") || draftTable.get(i).getType().equalsIgnoreCase("matching")) {
                            subQ = DB.getSubQuestionsToSolve("WHERE main_q_id='" + draftTable.get(i).getQ_id() + "'");
                            for (int j = 0; j < subQ.size(); j++) {
                                keys.add(i, "answers[" + n + "][text]");
                                values.add(i, subDraftText(draftTable.get(i), j));

                                keys.add(i, "answers[" + n + "][question_id]");
                                values.add(i, subQ.get(j).getId());
                                n++;
                            }

                        } else if (draftTable.get(i).getType().equalsIgnoreCase("msa")) {
                            keys.add(i, "answers[" + n + "][question_id]");
                            values.add(i, draftTable.get(i).getQ_id());
                            msaAnswers = DB.getTheExamDrafts("where q_id='" + draftTable.get(i).getQ_id() + "'");
                            for (int j = 0; j < msaAnswers.size(); j++) {
                                keys.add(i, "answers[" + n + "][text][" + j + "]");
                                values.add(i, msaAnswers.get(j).getText());

                            }
                            n++;
                        } else {
                            keys.add(i, "answers[" + n + "][text]");
                            values.add(i, draftTable.get(i).getText());

                            keys.add(i, "answers[" + n + "][question_id]");
                            values.add(i, draftTable.get(i).getQ_id());
                            n++;
                        }
                    }
                    ApiRequestsHelper apiRequestsHelper2 = new ApiRequestsHelper(getInstance());
                    apiRequestsHelper2.submitExam(draftTable.get(0).getSubmissionId(), keys, values, examSetting.get(0).getSubmissionId());

                } catch (Exception ex) {
                    // On failure it rereads the settings and drafts, then submits with null key
                    // and value lists under the id that onCreate saved in the "subiD" store.
                    // Errors in this retry are ignored.
                    try {
                        Log.d("error in sub", "ERROR");

                        examSetting = DB.getExamSetting();
                        draftTable = DB.getTheExamDrafts("where submissionId='" + examSetting.get(0).getSubmissionId() + "'");
                        ApiRequestsHelper apiRequestsHelper2 = new ApiRequestsHelper(getInstance());
                        apiRequestsHelper2.submitExam(new SessionManager(getInstance(), "subiD").getSessionByKey("subid"), null, null, new SessionManager(getInstance(), "subiD").getSessionByKey("subid"));

                    } catch (Exception ex2) {

                    }
                }
            }
        } else {
            new ShowToastMessage(this, getString(R.string.con));
            ShowToastMessage.showToast();
        }
    }

    private void clearPrevColorsInListItems() {
        for (int itemView = 0; itemView < examItemsNo.getChildCount(); itemView++) {
            examItemsNo.getChildAt(itemView).setBackgroundColor(Color.TRANSPARENT);
            ((TextView) examItemsNo.getChildAt(itemView)).setTextColor(ContextCompat.getColor(getInstance(), R.color.colorPrimary));
        }
    }

    private void changeitLastQuestion(int position) {
        clearPrevColorsInListItems();
        View newPosition = examItemsNo.getChildAt(position);
        TextView textView = (TextView) examItemsNo.getChildAt(position).getTag(R.id.no_of_items_in_exams);
        textView.setTextColor(Color.WHITE);
        newPosition.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_primary));
    }

    /**
     * Loads the state the rest of the activity reads: settings and questions from DBHelper, the
     * session stores, a player and the device language. The shortExam store is cleared on every
     * start.
     */
    private void declare() {
        DB = new DBHelper(this);
        examSetting = DB.getExamSetting();
        questions = DB.getExamOrAssignmentToSolve("");
        sessionManager = new SessionManager(getInstance(), "LastQ");
        submissionids = new SessionManager(getInstance(), "subiD");
        mediaPlayer = new MediaPlayer();
        shortExam = new SessionManager(this, "shortExam");
        shortExam.deleteSession();
        DeviceLanguage deviceLanguage = new DeviceLanguage();
        language = deviceLanguage.getDeviceLanguage();
    }

    /**
     * Returns the activity itself, for use as a Context inside anonymous listeners, where this
     * refers to the listener.
     */
    private MainExamAndAssignmentQuestionsActivity getInstance() {
        return this;
    }

    /**
     * Prepares the strip and progress for questions.size() entries, in single choice mode so only
     * one item is checked. Example: 5 questions give a donut range of 0 to 4 and the label 1/5.
     */
    private void init() {
        examItemsNo.setChoiceMode(TwoWayView.ChoiceMode.SINGLE);
        examItemsNo.setAdapter(new ExamItemAdapter(this, questions.size()));
        setTheAdapterForTheExamItems();
        progressExamQuestions.setMax(questions.size() - 1);
        progressExamQuestions.setProgress(0);
        textView.setText("1/" + questions.size());
        timerToShow.setShadowLayer(1.5f, +1.0f, +1.0f, Color.BLACK);

    }

    /**
     * A tap on a strip item jumps straight to that question. It sets count, updates the strip,
     * donut and label, shows finish on the last question, reloads the fragment and saves the
     * position. loadTheTimer disables the strip in the timed modes.
     */
    private void setTheAdapterForTheExamItems() {
        examItemsNo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                count = position;
                Log.d("COUNT =>", "" + count);
                examItemsNo.setItemChecked(count, true);
                progressExamQuestions.setProgress(count);
                textView.setText((count + 1) + "/" + questions.size());
                // Reaching the last item shows finish instead of next.
                if (count >= questions.size() - 1) {
                    count = questions.size() - 1;
                    next.setTextColor(Color.RED);
                    next.setText(getString(R.string.submitex));
                    loadFragmentsByType(count);
                    next.setVisibility(View.GONE);
                    nextImage.setVisibility(View.GONE);
                    finishExa.setVisibility(View.VISIBLE);
                } else {
                    next.setText(getString(R.string.nxt));
                    next.setTextColor(Color.WHITE);
                    if (language.equalsIgnoreCase("english")) {
                        nextImage.setBackground(getResources().getDrawable(R.drawable.arrowleft));
                    } else {
                        nextImage.setBackground(getResources().getDrawable(R.drawable.arrowright));
                    }
                    loadFragmentsByType(count);
                    finishExa.setVisibility(View.GONE);
                    next.setVisibility(View.VISIBLE);
                    nextImage.setVisibility(View.VISIBLE);
                }
                saveTheLastQuestionPos(count);
                // Tap positions are 0 or more, so this enables previous and shows the active
                // arrows.
                if (count < 0) {
                    pervious.setBackgroundColor(Color.TRANSPARENT);
                    pervious.setEnabled(false);
                    if (language.equalsIgnoreCase("english")) {
                        pervImage.setBackground(getResources().getDrawable(R.drawable.arrowrightdisabled));
                        nextImage.setBackground(getResources().getDrawable(R.drawable.arrowleft));
                    } else {
                        pervImage.setBackground(getResources().getDrawable(R.drawable.arrowleftdisabled));
                        nextImage.setBackground(getResources().getDrawable(R.drawable.arrowright));
                    }
                } else {
                    pervious.setEnabled(true);
                    if (language.equalsIgnoreCase("english")) {
                        pervImage.setBackground(getResources().getDrawable(R.drawable.arrowright));
                        nextImage.setBackground(getResources().getDrawable(R.drawable.arrowleft));
                    } else {
                        pervImage.setBackground(getResources().getDrawable(R.drawable.arrowleft));
                        nextImage.setBackground(getResources().getDrawable(R.drawable.arrowright));
                    }
                }
            }
        });
    }

}
