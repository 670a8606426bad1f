/*
 * Shows a student's exam result. It fetches the score from the server, hands the response to the
 * parser and then fills the bound labels, the percentage and the buttons from the first row
 * DBHelper returns. onCreate opens the session stores in declare, starts the score request in
 * getTheInfo and wires the show-answers button; init runs only when the parser reports DONE. A
 * separate GET asks whether the item was already rated: if not, the rating bar becomes editable,
 * and a user change posts the value through addRate, which then repeats the status check. When the
 * launch intent carries a non-empty score extra, showDiag also shows an alert and an animated
 * custom dialog.
 */
package com.app.classera.solve_exam;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.classera.MainActivity;
import com.app.classera.R;
import com.app.classera.activities.ExamAndAssignmentDetails;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.ScoreExam;
import com.app.classera.serverside.connection.connectivity.Connection;
import com.app.classera.serverside.parser.Parser;
import com.app.classera.util.AppController;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.SessionManager;
import com.app.classera.util.ShowToastMessage;
import com.app.classera.utilclass.CustomParam;
import com.plattysoft.leonids.ParticleSystem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ScoreActivity extends AppCompatActivity {
    @Bind(R.id.ex_name_score)
    TextView examName;
    @Bind(R.id.score_full_mark)
    TextView fullMark;
    @Bind(R.id.score_submark)
    TextView submissionMark;
    @Bind(R.id.score_m_per)
    TextView markPercentage;
    @Bind(R.id.sho_answer)
    Button showAnswers;
    @Bind(R.id.retake_ex)
    Button reTakeExam;
    @Bind(R.id.rating_bar_c)
    RatingBar rating;

    @Bind(R.id.some_type_txt)
    TextView some_type_txt;

    @Bind(R.id.poinmts)
    TextView poinmts;
    /**
     * Local store read by init; getTheInfo clears the exam score and sub-question tables before
     * each score request.
     */
    private DBHelper DB;
    /**
     * auth supplies the Authtoken header, sId the School-Token header, and shortExam decides
     * whether some_type_txt is shown.
     */
    private SessionManager auth, cooke, sId, schooldIdChat, shortExam;
    String cID;
    /**
     * lang is the Cllang header value: "eng" when the device language equals "english" ignoring
     * case, otherwise "ara".
     */
    private String lang, roleId, language;
    /**
     * Filled in init from the local table; only element 0 is read.
     */
    private ArrayList<ScoreExam> scoreData;
    /**
     * Submission mark as a percentage of the max mark, or 0.0 when either mark does not parse or
     * the result is NaN.
     */
    private double per;
    private SessionManager mainURLAndAccessToken;
    /**
     * Set from the score response's teacher_id field and sent as author_id by addRate; it stays
     * null until a score response containing that field arrives.
     */
    String teacher_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score);
        // Binding has to follow setContentView so that the bound ids exist in the inflated layout.
        ButterKnife.bind(this);
        // Created before getTheInfo and checkStatusIfRatedBefore because both build their request
        // URLs from its "url" and "acc" values.
        mainURLAndAccessToken = new SessionManager(this, "URLANDACCESS");

        // declare has to run before getTheInfo, which calls methods on DB, and before any request
        // builds headers from auth, sId and lang.
        declare();
        getTheInfo();
        listener();
        // The bar starts read-only; only a has_rated response whose rated value is not "1" unlocks
        // it.
        rating.setIsIndicator(true);
        rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // b is the from-user flag, so the setRating call made from a has_rated response
                // does not post a rating.
                if (!b) {
                    return;
                }
                // The float is truncated to an int, so 3.5 stars is sent as "3". The bar is locked
                // again right away and unlocks only if a later status check reports not rated.
                addRate("" + (int) v);
                rating.setIsIndicator(true);
            }
        });
        checkStatusIfRatedBefore();

        try {

            // If reading or comparing the shortExam value throws, the catch hides the label, just
            // as a value other than "short" does.
            if (shortExam.getSessionByKey("short").equalsIgnoreCase("short")) {
                some_type_txt.setVisibility(View.VISIBLE);
            } else {
                some_type_txt.setVisibility(View.GONE);

            }

        } catch (Exception e) {
            some_type_txt.setVisibility(View.GONE);

        }

        try {
            // A missing score extra makes isEmpty throw on null; the empty catch then skips the
            // dialog, just as an empty string does.
            String score = getIntent().getStringExtra("score");
            if (!score.isEmpty()) {
                showDiag();
            }

        } catch (Exception e) {

        }

    }

    /**
     * Asks whether the item with model "Attachment" and the assignment_id extra as model_id has
     * been rated. The base URL and access-token query come from the URLANDACCESS session or from
     * fixed strings, depending on CustomParam.school. When offline, only a toast is shown and the
     * bar stays read-only.
     */
    private void checkStatusIfRatedBefore() {
        Connection connection = new Connection(this);
        if (connection.isOnline()) {
            StringRequest request = new StringRequest(Request.Method.GET, (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school.example/") + "/Ratings/has_rated/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=ACCESS_TOKEN_PLACEHOLDER") + "&model=Attachment&model_id=" + getIntent().getStringExtra("assignment_id"), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    parseRes(response);
                }

                private void parseRes(String response) {
                    Log.e("response", response);
                    try {
                        JSONObject o = new JSONObject(response);
                        // A rated value of "1" shows the server average, so "3.7" sets 3.7 stars
                        // and the bar stays read-only. Any other value unlocks the bar. A parse
                        // failure is swallowed and leaves the bar as it was.
                        if (o.getString("rated").equalsIgnoreCase("1")) {
                            float avg = Float.parseFloat(o.getString("average"));
                            rating.setRating(avg);
                        } else {
                            rating.setIsIndicator(false);
                        }

                    } catch (Exception e) {

                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A network failure is only logged, so the bar stays read-only.
                    Log.d("err", "re");
                }
            }) {
                // The same three headers are sent by addRate; the score request in getTheInfo
                // sends only Authtoken and Cllang.
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> pars = new HashMap<String, String>();
                    pars.put("Authtoken", auth.getSessionByKey("auth"));
                    pars.put("Cllang", lang);
                    pars.put("School-Token", sId.getSessionByKey("schoolId"));
                    return pars;
                }
            };
            AppController.getInstance().addToRequestQueue(request);
        } else {
            Toast.makeText(this, getString(R.string.con), Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Writes the score into the poinmts label, shows a plain alert and then a custom dialog with a
     * circular reveal and star bursts.
     */
    private void showDiag() {

        String message = getString(R.string.score_hasl) + ": " + getIntent().getStringExtra("score") + " " + getString(R.string.ponts);
        poinmts.setText(getString(R.string.ponts) + ": " + getIntent().getStringExtra("score"));
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
                .setCancelable(true);
        AlertDialog alert = builder.create();

        // Clearing FLAG_DIM_BEHIND stops the alert from darkening the screen behind it.
        alert.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        alert.show();

        // The inflated view is kept so that revealShow can find R.id.dialog inside it for both the
        // reveal and the hide.
        final View dialogView = View.inflate(this, R.layout.dialog, null);
        final Dialog dialog = new Dialog(this, R.style.MyAlertDialogStyle);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);

        final TextView scoreTXT = dialog.findViewById(R.id.km_score_hasl);
        // Appends to the layout's existing label text, for example the label, then ": 12 " and the
        // ponts string.
        scoreTXT.setText(scoreTXT.getText().toString() + ": " + getIntent().getStringExtra("score") + " " + getString(R.string.ponts));
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {

                // The reveal starts only once the dialog is showing, and revealShow takes the
                // radius from the view's current width and height. A null dialog is enough here
                // because the show branch never dismisses.
                revealShow(dialogView, true, null);

            }
        });

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {

                if (i == KeyEvent.KEYCODE_BACK) {
                    // Key-up events for back are consumed without action. Only the key-down starts
                    // the hide, so one press runs the animation once.
                    if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) return true;

                    revealShow(dialogView, false, dialog);
                    // Returning true stops the default back handling, so the dialog is dismissed
                    // at the end of the hide animation rather than at once.
                    return true;
                }

                return false;
            }
        });
        dialog.show();

        // Five bursts with identical settings differ only in drawable: primary, pink, white,
        // primary, pink. Each is fired once from scoreTXT with the same scale, speed, rotation and
        // fade settings.
        ParticleSystem ps = new ParticleSystem(this, 100, R.drawable.star_primary, 100000);
        ps.setScaleRange(0.7f, 1.3f);
        ps.setSpeedRange(0.1f, 0.25f);
        ps.setRotationSpeedRange(90, 180);
        ps.setFadeOut(20, new AccelerateInterpolator());
        ps.oneShot(scoreTXT, 1000);

        ParticleSystem ps2 = new ParticleSystem(this, 100, R.drawable.star_pink, 100000);
        ps2.setScaleRange(0.7f, 1.3f);
        ps2.setSpeedRange(0.1f, 0.25f);
        ps2.setRotationSpeedRange(90, 180);
        ps2.setFadeOut(20, new AccelerateInterpolator());
        ps2.oneShot(scoreTXT, 1000);

        ParticleSystem ps3 = new ParticleSystem(this, 100, R.drawable.star_white, 100000);
        ps3.setScaleRange(0.7f, 1.3f);
        ps3.setSpeedRange(0.1f, 0.25f);
        ps3.setRotationSpeedRange(90, 180);
        ps3.setFadeOut(20, new AccelerateInterpolator());
        ps3.oneShot(scoreTXT, 1000);

        ParticleSystem ps4 = new ParticleSystem(this, 100, R.drawable.star_primary, 100000);
        ps4.setScaleRange(0.7f, 1.3f);
        ps4.setSpeedRange(0.1f, 0.25f);
        ps4.setRotationSpeedRange(90, 180);
        ps4.setFadeOut(20, new AccelerateInterpolator());
        ps4.oneShot(scoreTXT, 1000);

        ParticleSystem ps5 = new ParticleSystem(this, 100, R.drawable.star_pink, 100000);
        ps5.setScaleRange(0.7f, 1.3f);
        ps5.setSpeedRange(0.1f, 0.25f);
        ps5.setRotationSpeedRange(90, 180);
        ps5.setFadeOut(20, new AccelerateInterpolator());
        ps5.oneShot(scoreTXT, 1000);

    }

    // Circular reveal (or hide, then dismiss) of the score dialog, centred below the full-mark label
    private void revealShow(View dialogView, boolean b, final Dialog dialog) {
        Animator anim=null;

        final View view = dialogView.findViewById(R.id.dialog);

        int w = view.getWidth();
        int h = view.getHeight();

        // The diagonal bounds the distance from any point inside the view to its farthest corner,
        // so a 300 by 400 view gives 500 and the circle covers it fully.
        int endRadius = (int) Math.hypot(w, h);

        // The centre is the horizontal middle of fullMark and 56 pixels below its bottom edge. It
        // uses fullMark's coordinates within its own parent but is applied to the dialog's view.
        int cx = (int) (fullMark.getX() + (fullMark.getWidth() / 2));
        int cy = (int) (fullMark.getY()) + fullMark.getHeight() + 56;


        // true grows the circle from 0 to endRadius after making the view visible. false shrinks
        // it to 0 and then dismisses the given dialog, so the hide call must pass a non-null
        // dialog.
        if(b){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                 anim = ViewAnimationUtils.createCircularReveal(view, cx, cy, 0, endRadius);
              view.setVisibility(View.VISIBLE);
              // Both directions run for 700 ms.
              anim.setDuration(700);
              anim.start();
        }else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                 anim =
                        ViewAnimationUtils.createCircularReveal(view, cx, cy, endRadius, 0);


            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    // Dismissal waits for the end of the animation, so the shrink stays visible
                    // until the circle reaches radius 0.
                    dialog.dismiss();

                    view.setVisibility(View.INVISIBLE);
                }
            });
            anim.setDuration(700);
            anim.start();

        }


    }

    /**
     * Posts the rating value with model "Attachment", the assignment_id extra as model_id and
     * teacher_id as author_id, using the same headers as the status check. A network error is only
     * logged.
     */
    public void addRate(final String value) {
        Connection connection = new Connection(this);
        if (connection.isOnline()) {
            StringRequest request = new StringRequest(Request.Method.POST, (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school.example/") + "/Ratings/add_rating/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=ACCESS_TOKEN_PLACEHOLDER"), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // The status check runs before the reply is parsed, so the bar reloads the
                    // server state even when newAverage cannot be read and no toast appears.
                    checkStatusIfRatedBefore();

                    try {
                        JSONObject o = new JSONObject(response);
                        float avg = Float.parseFloat(o.getString("newAverage"));
                        Toast.makeText(ScoreActivity.this, getString(R.string.avg_rating) + " " + avg, Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {

                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d("err", "re");
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> pars = new HashMap<String, String>();
                    pars.put("model_id", getIntent().getStringExtra("assignment_id"));
                    pars.put("value", value);
                    pars.put("model", "Attachment");
                    pars.put("author_id", teacher_id);

                    return pars;
                }

                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> pars = new HashMap<String, String>();
                    pars.put("Authtoken", auth.getSessionByKey("auth"));
                    pars.put("Cllang", lang);
                    pars.put("School-Token", sId.getSessionByKey("schoolId"));
                    return pars;
                }
            };
            AppController.getInstance().addToRequestQueue(request);
        } else {
            Toast.makeText(this, getString(R.string.con), Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Decides whether getTheInfo sends an explicit user_id. It is true only when the ParentView
     * session's ParentId equals "3" exactly, case-sensitive.
     */
    public boolean isParentView() {
        SessionManager s = new SessionManager(this, "ParentView");
        if (s.getSessionByKey("ParentId").equals("3")) {
            return true;
        } else {
            return false;

        }


    }

    /**
     * Opens DB and the session stores and derives lang. getTheInfo and every request header depend
     * on these fields, so this must run first.
     */
    private void declare() {
        DB = new DBHelper(this);
        auth = new SessionManager(this, "Auth");
        new DeviceLanguage();
        language = DeviceLanguage.getDeviceLanguage();
        if (language.equalsIgnoreCase("english")) {
            this.lang = "eng";
        } else {
            this.lang = "ara";

        }
        cooke = new SessionManager(this, "Cooke");
        sId = new SessionManager(this, "SID");
        schooldIdChat = new SessionManager(this, "SCHOOLID");
        shortExam = new SessionManager(this, "shortExam");

    }

    private void listener() {

        showAnswers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the details screen for the same assignment_id extra and passes the type
                // stored in the TYPE session.
                startActivity(new Intent(ScoreActivity.this, ExamAndAssignmentDetails.class).putExtra("id", getIntent().getStringExtra("assignment_id")).putExtra("type", new SessionManager(ScoreActivity.this, "TYPE").getSessionByKey("type")));

            }
        });
    }


    /**
     * When offline, this only shows a toast. When online, it recomputes auth, cooke and lang,
     * clears the previous attempt's local data, then POSTs assignment_id, plus user_id in parent
     * view.
     */
    private void getTheInfo() {
        Connection connection = new Connection(this);
        if (connection.isOnline()) {
            auth = new SessionManager(this, "Auth");
            cooke = new SessionManager(this, "Cooke");
            new DeviceLanguage();
            language = DeviceLanguage.getDeviceLanguage();
            if (language.equalsIgnoreCase("english")) {
                this.lang = "eng";
            } else {
                this.lang = "ara";
            }
            // Old rows are removed before the request, so the getTheExamScore("") call in init
            // does not pick up a score left from an earlier exam.
            DB.deleteExamScore("");
            DB.deleteSubQSolveExam();
            // These four session stores are cleared here together with the sub-question table.
            new SessionManager(this, "LastQ").deleteSession();
            new SessionManager(this, "subiD").deleteSession();
            new SessionManager(this, "LASTQFROMSERVER").deleteSession();
            new SessionManager(this, "SendSaveOrNot").deleteSession();

            StringRequest request = new StringRequest(Request.Method.POST, (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school.example/") + "/Assignments/student_exam_score/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=ACCESS_TOKEN_PLACEHOLDER"),new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d("dd", response.toString());

                    try {
                        JSONObject ds = new JSONObject(response);
                        // teacher_id is read from the raw JSON on its own. A missing key or bad
                        // JSON leaves it unchanged, and the parser still runs.
                        teacher_id = ds.getString("teacher_id");
                    } catch (Exception e) {

                    }
                    String result = new Parser(ScoreActivity.this).parseScoreData(response.toString());
                    // Only the result "DONE" leads to init. Any other result shows "No Information
                    // Found" and leaves the labels at their layout text.
                    if (result.equalsIgnoreCase("DONE")) {
                        init();
                    } else {
                        new ShowToastMessage(ScoreActivity.this, "No Information Found");
                        ShowToastMessage.showToast();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network errors show the same connection message as being offline.
                    new ShowToastMessage(ScoreActivity.this, getString(R.string.con));
                    ShowToastMessage.showToast();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> from = new HashMap<>();
                    if (isParentView()) {
                        // In parent view, the student is named by the userid extra of the launch
                        // intent.
                        from.put("user_id", getIntent().getStringExtra("userid"));
                    }
                    from.put("assignment_id", getIntent().getStringExtra("assignment_id"));
                    return from;
                }

                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> param = new HashMap<>();
                    param.put("Authtoken", auth.getSessionByKey("auth"));
                    param.put("Cllang", lang);
                    return param;
                }
            };

            AppController.getInstance().addToRequestQueue(request);
        } else {

            new ShowToastMessage(ScoreActivity.this, getString(R.string.con));
            ShowToastMessage.showToast();

        }
    }

    // Rounds to the given number of decimal places; returns 0.0 for negative places
    public static double round(double value, int places) {


        try {
            if (places < 0) throw new IllegalArgumentException();

            // For 66.6667 with 2 places, the factor is 100, 6666.67 rounds to 6667, and the result
            // is 66.67. Math.round rounds halves upward, so 0.125 becomes 0.13.
            long factor = (long) Math.pow(10, places);
            value = value * factor;
            long tmp = Math.round(value);
            return (double) tmp / factor;
        } catch (Exception e) {

            return 0.0;
        }


    }

    /**
     * Runs after a successful parse. Each label keeps its layout text as a prefix and gets the
     * value from row 0 appended in bold through Html.fromHtml.
     */
    private void init() {
        scoreData = this.DB.getTheExamScore("");
        setTitle(scoreData.get(0).getTitle());
        examName.setText(Html.fromHtml(examName.getText() + " <b>" + scoreData.get(0).getTitle() + "</b>"));
        submissionMark.setText(Html.fromHtml(submissionMark.getText() + " <b>" + scoreData.get(0).getSubmissionMarkm() + "</b>"));
        fullMark.setText(Html.fromHtml(fullMark.getText() + " <b>" + scoreData.get(0).getMaxMark() + "</b>"));
        try {
            // A submission of "15" and a max of "20" give 0.75 times 100, which is 75.0, shown as
            // "75.0 / 100%". Text that does not parse gives 0.0.
            per = (Double.parseDouble(scoreData.get(0).getSubmissionMarkm()) / Double.parseDouble(scoreData.get(0).getMaxMark())) * 100;
        } catch (Exception ex) {
            per = 0.0;
        }
        // A submission and max of "0" give 0/0, which is NaN. Its string "NaN" matches ignoring
        // case, so it is replaced by 0.0.
        if (String.valueOf(per).equalsIgnoreCase("Nan")) {
            per = 0.0;

        }
        markPercentage.setText(Html.fromHtml(markPercentage.getText() + " <b>" + round(per, 2) + " / " + 100 + "%" + "</b>"));

        // When retake is "1", the button is shown. Its click restarts ExamInfo in a cleared task,
        // taking courseid from the CID session and id from the AssignmentId session rather than
        // from this intent.
        if (this.scoreData.get(0).getRetake().equalsIgnoreCase("1")) {
            this.reTakeExam.setVisibility(View.VISIBLE);
            reTakeExam.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ScoreActivity.this.startActivity(new Intent(ScoreActivity.this, ExamInfo.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).putExtra("courseid", new SessionManager(ScoreActivity.this, "CID").getSessionByKey("cid")).putExtra("id", new SessionManager(ScoreActivity.this, "AssignmentId").getSessionByKey("asId")));
                }
            });
        }
        // Show answers appears only when show_answers is "true", ignoring case.
        if (this.scoreData.get(0).getShow_answers().equalsIgnoreCase("true")) {
            this.showAnswers.setVisibility(View.VISIBLE);
        }
        // Exam drafts are removed only after the labels have been filled.
        DB.deleteExamDrafts("");
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity. MainActivity is then started in a new, cleared task with
        // gotoexam set to "ex".
        super.onBackPressed();
        try {
            getIntent();
            startActivity(new Intent(ScoreActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).putExtra("gotoexam", "ex"));
        } catch (Exception e) {
            // If that start throws, the same start is tried without the gotoexam extra.
            startActivity(new Intent(ScoreActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

        }
    }
}
