/*
 * A teacher screen for creating or editing one quiz question of three kinds: true/false, multiple
 * choice and short essay, each with its own form inside one layout. onCreate binds the views,
 * opens the session stores in declare(), and wires the type spinner so that positions 1 to 3 show
 * one form. With a "ty" extra of "edit" it downloads the question, fills the matching form and
 * rebinds that form's button to post an edit. With no "ty" extra it sets each form's button to
 * post a new question to the assignment id from the intent. Every request carries the same three
 * headers and closes the screen on success.
 */
package com.app.classera.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.classera.R;
import com.app.classera.serverside.connection.connectivity.Connection;
import com.app.classera.util.AppController;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.SessionManager;
import com.app.classera.util.Validation;
import com.app.classera.utilclass.CustomParam;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AddQuestionsActivity extends AppCompatActivity {
    /**
     * Question type selector. Positions 1, 2 and 3 choose the true/false, multiple-choice and
     * essay forms in listener(), and the edit methods select the same positions to bring their
     * form forward.
     */
    @Bind(R.id.questions_type)
    Spinner questionsType;
    @Bind(R.id.question_title_tf)
    EditText questionTitleTf;
    @Bind(R.id.question_mark_tf)
    EditText questionMarkTf;
    @Bind(R.id.correct_ans_res_tf)
    EditText correctAnsResTf;
    @Bind(R.id.wrong_ans_res_tf)
    EditText wrongAnsResTf;
    @Bind(R.id.q_hint_tf)
    EditText qHintTf;
    @Bind(R.id.create_tf_question)
    Button createTfQuestion;
    /**
     * True/false answer. On submit, position 1 is posted as correct_answer "1" and every other
     * position, 0 included, as "2"; when editing, a loaded "1" or "2" selects the matching
     * position.
     */
    @Bind(R.id.sp_tf_ans)
    Spinner sp_tf_ans;
    @Bind(R.id.question_title_ess)
    EditText questionTitleEss;
    @Bind(R.id.question_mark_ess)
    EditText questionMarkEss;
    @Bind(R.id.question_correct_ans_ess)
    EditText questionCorrectAnsEss;
    @Bind(R.id.correct_ans_res_ess)
    EditText correctAnsResEss;
    @Bind(R.id.wrong_ans_res_ess)
    EditText wrongAnsResEss;
    @Bind(R.id.q_hint_ess)
    EditText qHintEss;
    @Bind(R.id.create_ess_question)
    Button createEssQuestion;
    @Bind(R.id.question_title_mcq)
    EditText questionTitleMcq;
    @Bind(R.id.question_mark_mcq)
    EditText questionMarkMcq;
    /**
     * Six answer fields for a multiple-choice question. Answer 1 is always posted and is required;
     * answers 2 to 6 are posted only while visible, so a field's visibility decides whether the
     * server receives it.
     */
    @Bind(R.id.mcq_ans_1)
    EditText mcqAns1;
    @Bind(R.id.mcq_ans_2)
    EditText mcqAns2;
    @Bind(R.id.mcq_ans_3)
    EditText mcqAns3;
    @Bind(R.id.mcq_ans_4)
    EditText mcqAns4;
    @Bind(R.id.mcq_ans_5)
    EditText mcqAns5;
    @Bind(R.id.mcq_ans_6)
    EditText mcqAns6;
    @Bind(R.id.correct_ans_res_mcq)
    EditText correctAnsResMcq;
    @Bind(R.id.wrong_ans_res_mcq)
    EditText wrongAnsResMcq;
    @Bind(R.id.q_hint_mcq)
    EditText qHintMcq;
    @Bind(R.id.create_mcq_question)
    Button createMcqQuestion;
    /**
     * Correct-answer selector for multiple choice. Positions 1 to 6 map to answer numbers "1" to
     * "6"; position 0 posts no correct_answer at all.
     */
    @Bind(R.id.correct_ans_mcq)
    Spinner correctAnswerForMCQ;
    /**
     * Tapped to reveal further answer fields; the handler in mcqValidate hides it once the sixth
     * answer is shown.
     */
    @Bind(R.id.adding_more_answers)
    ImageView adding_more_answers;
    /**
     * Containers of the three forms; the type listener makes one of them visible and hides the
     * other two.
     */
    @Bind(R.id.tf_layout)
    View tf_layout;
    @Bind(R.id.mcq_layout)
    View mcq_layout;
    @Bind(R.id.essay_layout)
    View essay_layout;
    String cID;
    /**
     * lang holds "eng" or "ara", derived in declare() from language, and is sent in the Cllang
     * header of every request.
     */
    private String lang, language, roleId;
    /**
     * auth and sId are opened in declare() and read when each request is built, for the Authtoken
     * and School-Token headers, so declare() has to run before any request.
     */
    private SessionManager auth, otherUsers, cooke, sId;
    /**
     * Holds the server base under "url" and an access query fragment under "acc". Both are read
     * only when CustomParam.school is CLASSERA; otherwise a fixed host and a fixed access query
     * are used.
     */
    private SessionManager mainURLAndAccessToken;
    /**
     * Answers 1 to 6 of the question loaded for editing. A key absent from the response is stored
     * as "" so that editMCQ hides that field instead of showing empty text.
     */
    String savedAnswer1;
    String savedAnswer2;
    String savedAnswer3;
    String savedAnswer4;
    String savedAnswer5;
    String savedAnswer6;

    /**
     * Top-level show_responses and show_hints of the loaded question, true only for "1". They
     * decide which optional fields editTF, editSHORT and editMCQ show, and also which of those
     * texts are posted back.
     */
    boolean showRETF;
    boolean shoHintTF;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_t_create_question);

        // Binding fills every @Bind field from the layout just set. listener() and all the form
        // setup use bound views, so this must follow setContentView and precede them.
        ButterKnife.bind(this);
        mainURLAndAccessToken = new SessionManager(this, "URLANDACCESS");
        // Installs a new in-memory CookieManager as the process-wide default handler, replacing
        // whatever was set before, each time this screen is created.
        CookieHandler.setDefault(new CookieManager());
        // declare() opens the session stores and sets lang, which every request header reads, and
        // sets the create title that edit mode may replace.
        declare();
        AppController.getInstance().trackScreenView("Teacher Create Questions Fragment");
        // The type listener is attached before the edit response arrives, so the setSelection
        // calls in the edit methods reach it and switch the visible form.
        listener();

        try {
            // Edit mode applies only when "ty" equals "edit", ignoring case. With no "ty" extra,
            // getStringExtra returns null, the call on it throws, and the catch below sets up the
            // create forms. Any other "ty" value sets up neither mode.
            if (getIntent().getStringExtra("ty").equalsIgnoreCase("edit")) {
                // Replaces the create title set in declare(); because declare() ran first, the
                // edit title is the one that stays.
                setTitle(getString(R.string.edit_q));

                final Connection connection = new Connection(AddQuestionsActivity.this);
                if (connection.isOnline()) {
                    // GET URL: base + "/Questions/teacher_get_question_details?" + access fragment
                    // + "&question_id=" + the "qid" extra. For example, base B, fragment F and qid
                    // 42 give B/Questions/teacher_get_question_details?F&question_id=42. The
                    // fragment must therefore be a key=value query part.
                    StringRequest request = new StringRequest(Request.Method.GET, (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-platform.example/") + "/Questions/teacher_get_question_details?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN") + "&question_id=" + getIntent().getStringExtra("qid"), new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            JSONObject object = null;
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // The question fields sit under "question", while the two show
                                // flags are read from the top level of the response. A missing key
                                // or a parse failure lands in the catch below, which shows a short
                                // message, and the forms stay unfilled.
                                object = jsonObject.getJSONObject("question");
                                // A show flag of "1" means true. "0", "true" or any other text
                                // means false, so the matching optional fields are hidden.
                                if (jsonObject.getString("show_hints").equalsIgnoreCase("1")) {
                                    shoHintTF = true;
                                } else {
                                    shoHintTF= false;
                                }
                                if (jsonObject.getString("show_responses").equalsIgnoreCase("1")) {
                                    showRETF = true;
                                } else {
                                    showRETF = false;
                                }
                                // type picks the form: "tfq", "short" or "mcq". Any other value
                                // matches no case, so nothing is filled and no edit handler is
                                // attached, and no message is shown.
                                switch (object.getString("type")) {
                                    case "tfq":
                                        // The response and hint texts are read even when the flags
                                        // hide them, so those keys must be present whatever
                                        // show_hints and show_responses say.
                                        editTF(object.getString("text"), object.getString("mark")
                                                , object.getString("correct_answer"), shoHintTF
                                                , showRETF, object.getString("correct_answer_response")
                                                , object.getString("wrong_answer_response")
                                                , object.getString("question_hint"));
                                        break;
                                    case "short":
                                        editSHORT(object.getString("text"), object.getString("mark")
                                                , object.getString("correct_answer"), shoHintTF
                                                , showRETF, object.getString("correct_answer_response")
                                                , object.getString("wrong_answer_response")
                                                , object.getString("question_hint"));
                                        break;
                                    case "mcq":
                                        // Unlike the other keys, answers 1 to 6 are optional: each
                                        // is read in its own try, so one absent answer becomes ""
                                        // without aborting the load.
                                        try {
                                            savedAnswer1 = object.getString("answer_1");
                                        } catch (Exception e) {
                                            savedAnswer1 = "";
                                        }
                                        try {
                                            savedAnswer2 = object.getString("answer_2");
                                        } catch (Exception e) {
                                            savedAnswer2 = "";
                                        }
                                        try {
                                            savedAnswer3 = object.getString("answer_3");
                                        } catch (Exception e) {
                                            savedAnswer3 = "";
                                        }
                                        try {
                                            savedAnswer4 = object.getString("answer_4");
                                        } catch (Exception e) {
                                            savedAnswer4 = "";
                                        }
                                        try {
                                            savedAnswer5 = object.getString("answer_5");
                                        } catch (Exception e) {
                                            savedAnswer5 = "";
                                        }
                                        try {
                                            savedAnswer6 = object.getString("answer_6");
                                        } catch (Exception e) {
                                            savedAnswer6 = "";
                                        }
                                        Toast.makeText(AddQuestionsActivity.this, "xx", Toast.LENGTH_SHORT).show();
                                        // editMCQ receives all six answers as non-null strings,
                                        // because each absent one was replaced by "" above.
                                        editMCQ(object.getString("text"), object.getString("mark")
                                                , object.getString("correct_answer")
                                                , savedAnswer1, savedAnswer2, savedAnswer3
                                                , savedAnswer4, savedAnswer5, savedAnswer6, shoHintTF,
                                                showRETF, object.getString("correct_answer_response")
                                                , object.getString("wrong_answer_response")
                                                , object.getString("question_hint"));
                                        break;
                                }
                            } catch (final Exception e) {
                                Toast.makeText(AddQuestionsActivity.this, "Could not load the question.", Toast.LENGTH_SHORT).show();

                            }
                        }
                    }, new Response.ErrorListener() {
                        // A failed GET shows no message; the forms stay unfilled and no edit
                        // handler is attached.
                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    }) {
                        // These are the same three headers every request in this class sends: the
                        // stored auth token, the language code from declare(), and the stored
                        // school id.
                        @Override
                        public Map<String, String> getHeaders() {
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("Authtoken", auth.getSessionByKey("auth"));
                            params.put("Cllang", lang);
                            params.put("School-Token", sId.getSessionByKey("schoolId"));
                            return params;
                        }
                    };

                    // Adding request to request queue
                    AppController.getInstance().addToRequestQueue(request);
                } else {
                    // Offline in edit mode: a message is shown and no request is queued, so no
                    // form is filled and no submit handler is attached.
                    Toast.makeText(AddQuestionsActivity.this, getString(R.string.con), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception c) {
            // tfq Type
            tfqValidate();
            // Essay
            essayValidate();
            // MCQ
            mcqValidate();
        }
    }

    /**
     * Fills the multiple-choice form with a loaded question and replaces its button handler with
     * one that posts an edit of question "qid". The two flags are captured at load time and later
     * decide which optional texts are posted, independent of anything the user does afterwards.
     */
    private void editMCQ(final String text, final String mark, final String correct_answer, String answer1, String answer2, String answer3, String answer4, String answer5, String answer6, final boolean shoHintTF2, final boolean showRETF2, final String correct_answer_response, final String wrong_answer_response, final String question_hint) {
        // Position 2 makes the type listener show the multiple-choice form.
        questionsType.setSelection(2);
        // A hidden hint is also left out of the posted edit, since getParams checks the same flag.
        if (shoHintTF2) {
            qHintMcq.setVisibility(View.VISIBLE);
            qHintMcq.setText(question_hint);
        } else
            qHintMcq.setVisibility(View.GONE);
        if (showRETF2) {
            correctAnsResMcq.setVisibility(View.VISIBLE);
            correctAnsResMcq.setText(correct_answer_response);
            wrongAnsResMcq.setVisibility(View.VISIBLE);
            wrongAnsResMcq.setText(wrong_answer_response);
        } else {
            correctAnsResMcq.setVisibility(View.GONE);
            wrongAnsResMcq.setVisibility(View.GONE);
        }
        questionTitleMcq.setText(text);
        // The edit methods do not change the mark field's visibility, and the edit always posts
        // the mark field's text.
        questionMarkMcq.setText(mark);
        // Only a single digit from 1 to 6 selects an answer. For example, "3" selects position 3,
        // while "0", "7", "12" or "" leave the spinner where it was; at position 0 no
        // correct_answer is posted.
        if (correct_answer.matches("[1-6]")) {
            correctAnswerForMCQ.setSelection(Integer.parseInt(correct_answer));
        }
        // The button text becomes the edit label, so the same button serves both modes.
        createMcqQuestion.setText(getString(R.string.edit_q));
        // An answer is shown only when it has text other than "null". An answer stored as "" by
        // the load is hidden, and a hidden field is not posted back.
        if (!answer1.isEmpty() && !answer1.equalsIgnoreCase("null") && !answer1.equalsIgnoreCase(null)) {
            mcqAns1.setVisibility(View.VISIBLE);
            mcqAns1.setText(answer1);
        } else {
            mcqAns1.setVisibility(View.GONE);
        }
        if (!answer1.isEmpty() && !answer1.equalsIgnoreCase("null") && !answer1.equalsIgnoreCase(null)) {
            mcqAns1.setVisibility(View.VISIBLE);
            mcqAns1.setText(answer1);
        } else {
            mcqAns1.setVisibility(View.GONE);
        }
        if (!answer2.isEmpty() && !answer2.equalsIgnoreCase("null") && !answer2.equalsIgnoreCase(null)) {
            mcqAns2.setVisibility(View.VISIBLE);
            mcqAns2.setText(answer2);
        } else {
            mcqAns2.setVisibility(View.GONE);
        }
        if (!answer3.isEmpty() && !answer3.equalsIgnoreCase("null") && !answer3.equalsIgnoreCase(null)) {
            mcqAns3.setVisibility(View.VISIBLE);
            mcqAns3.setText(answer3);
        } else {
            mcqAns3.setVisibility(View.GONE);
        }
        if (!answer4.isEmpty() && !answer4.equalsIgnoreCase("null") && !answer4.equalsIgnoreCase(null)) {
            mcqAns4.setVisibility(View.VISIBLE);
            mcqAns4.setText(answer4);
        } else {
            mcqAns4.setVisibility(View.GONE);
        }
        if (!answer5.isEmpty() && !answer5.equalsIgnoreCase("null") && !answer5.equalsIgnoreCase(null)) {
            mcqAns5.setVisibility(View.VISIBLE);
            mcqAns5.setText(answer5);
        } else {
            mcqAns5.setVisibility(View.GONE);
        }
        if (!answer6.isEmpty() && !answer6.equalsIgnoreCase("null") && !answer6.equalsIgnoreCase(null)) {
            mcqAns6.setVisibility(View.VISIBLE);
            mcqAns6.setText(answer6);
        } else {
            mcqAns6.setVisibility(View.GONE);
        }
        // setOnClickListener replaces any earlier handler, so from now on this button posts an
        // edit.
        createMcqQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An edit requires title, mark and answer 1 to pass Validation.isValidateText; the
                // create path does not require the mark.
                if (Validation.isValidateText(questionTitleMcq.getText().toString()) && Validation.isValidateText(questionMarkMcq.getText().toString()) && Validation.isValidateText(mcqAns1.getText().toString())) {
                    final Connection connection = new Connection(AddQuestionsActivity.this);
                    // Offline taps show the connection message; the button keeps its handler, so
                    // the user can tap again later.
                    if (connection.isOnline()) {
                        // Posts to /Questions/teacher_edit_question/ on the same base and access
                        // fragment as the load; the form fields travel as the request body built
                        // by getParams.
                        StringRequest request = new StringRequest(Request.Method.POST, (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-platform.example/") + "/Questions/teacher_edit_question/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN"), new Response.Listener<String>() {
                            @Override
                            public void onResponse(final String response) {
                                // The response body is only logged; success is assumed from any
                                // response that reaches this listener.
                                Log.d("re stds :", response);
                                // Any successful response closes the screen with the added
                                // message, whatever the body contains.
                                Toast.makeText(AddQuestionsActivity.this, getString(R.string.q_added), Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {

                            }
                        }) {
                            @Override
                            protected Map<String, String> getParams() {
                                // Values are read from the views when Volley asks for the body,
                                // not copied when the button is tapped.
                                Map<String, String> param = new HashMap<String, String>();
                                // question_id comes from the "qid" extra, the same id used to load
                                // the question.
                                param.put("question_id", getIntent().getStringExtra("qid"));
                                param.put("type", "mcq");
                                param.put("text", questionTitleMcq.getText().toString());
                                param.put("mark", questionMarkMcq.getText().toString());
                                param.put("answer_1", mcqAns1.getText().toString());
                                // correct_answer is taken from the spinner, which starts at the
                                // loaded answer. Position 0 sends no correct_answer.
                                switch (correctAnswerForMCQ.getSelectedItemPosition()) {
                                    case 1:
                                        param.put("correct_answer", "1");
                                        break;
                                    case 2:
                                        param.put("correct_answer", "2");
                                        break;
                                    case 3:
                                        param.put("correct_answer", "3");
                                        break;
                                    case 4:
                                        param.put("correct_answer", "4");
                                        break;
                                    case 5:
                                        param.put("correct_answer", "5");
                                        break;
                                    case 6:
                                        param.put("correct_answer", "6");
                                        break;
                                }
                                // Only visible answers are posted. With answers 1 to 3 loaded and
                                // 4 to 6 empty, the body carries answer_1, answer_2 and answer_3
                                // and none of answer_4 to answer_6.
                                if (mcqAns2.getVisibility() == View.VISIBLE) {
                                    param.put("answer_2", mcqAns2.getText().toString());
                                }
                                if (mcqAns3.getVisibility() == View.VISIBLE) {
                                    param.put("answer_3", mcqAns3.getText().toString());
                                }
                                if (mcqAns4.getVisibility() == View.VISIBLE) {
                                    param.put("answer_4", mcqAns4.getText().toString());
                                }
                                if (mcqAns5.getVisibility() == View.VISIBLE) {
                                    param.put("answer_5", mcqAns5.getText().toString());
                                }
                                if (mcqAns6.getVisibility() == View.VISIBLE) {
                                    param.put("answer_6", mcqAns6.getText().toString());
                                }
                                // The hint and both responses follow the flags from the load, not
                                // the fields' current visibility.
                                if (shoHintTF2) {
                                    param.put("question_hint", qHintMcq.getText().toString());
                                }
                                if (showRETF2) {
                                    param.put("correct_answer_response", correctAnsResMcq.getText().toString());
                                    param.put("wrong_answer_response", wrongAnsResMcq.getText().toString());
                                }

                                return param;
                            }

                            @Override
                            public Map<String, String> getHeaders() {
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("Authtoken", auth.getSessionByKey("auth"));
                                params.put("Cllang", lang);
                                params.put("School-Token", sId.getSessionByKey("schoolId"));
                                return params;
                            }
                        };

                        // Adding request to request queue
                        AppController.getInstance().addToRequestQueue(request);
                    } else {
                        Toast.makeText(AddQuestionsActivity.this, getString(R.string.con), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A failed check posts nothing and leaves the form as filled.
                    Toast.makeText(AddQuestionsActivity.this, "Please Enter Requrid fields.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Fills the essay form for editing and rebinds its button to post the edit with type "short".
     * The hint and the responses are shown, and later posted, only when their flags from the load
     * are true.
     */
    private void editSHORT(final String text, final String mark, final String correct_answer, boolean show_hints, final boolean show_responses, final String correct_answer_response, final String wrong_answer_response, final String question_hint) {
        // Position 3 makes the type listener show the essay form.
        questionsType.setSelection(3);
        if (show_hints) {
            qHintEss.setVisibility(View.VISIBLE);
            qHintEss.setText(question_hint);
        } else
            qHintEss.setVisibility(View.GONE);
        if (show_responses) {
            correctAnsResEss.setVisibility(View.VISIBLE);
            correctAnsResEss.setText(correct_answer_response);
            wrongAnsResEss.setVisibility(View.VISIBLE);
            wrongAnsResEss.setText(wrong_answer_response);
        } else {
            correctAnsResEss.setVisibility(View.GONE);
            wrongAnsResEss.setVisibility(View.GONE);
        }
        questionTitleEss.setText(text);
        questionMarkEss.setText(mark);
        questionCorrectAnsEss.setText(correct_answer);
        createEssQuestion.setText(getString(R.string.edit_q));
        createEssQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An edit requires title, mark and model answer; if any of them fails
                // Validation.isValidateText, a message is shown and nothing is sent.
                if (Validation.isValidateText(questionTitleEss.getText().toString()) && Validation.isValidateText(questionMarkEss.getText().toString()) && Validation.isValidateText(questionCorrectAnsEss.getText().toString())) {
                    final Connection connection = new Connection(AddQuestionsActivity.this);
                    if (connection.isOnline()) {
                        StringRequest request = new StringRequest(Request.Method.POST, (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-platform.example/") + "/Questions/teacher_edit_question/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN"), new Response.Listener<String>() {
                            @Override
                            public void onResponse(final String response) {
                                Log.d("re stds :", response);
                                Toast.makeText(AddQuestionsActivity.this, getString(R.string.q_added), Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {

                            }
                        }) {
                            @Override
                            protected Map<String, String> getParams() {
                                Map<String, String> param = new HashMap<String, String>();
                                // Essay questions use the server type name "short", the same name
                                // the create path sends.
                                param.put("question_id", getIntent().getStringExtra("qid"));
                                param.put("type", "short");
                                param.put("text", questionTitleEss.getText().toString());
                                param.put("mark", questionMarkEss.getText().toString());
                                param.put("correct_answer", questionCorrectAnsEss.getText().toString());
                                if (show_hints) {
                                    param.put("question_hint", qHintEss.getText().toString());
                                }
                                if (show_responses) {
                                    param.put("correct_answer_response", correctAnsResEss.getText().toString());
                                    param.put("wrong_answer_response", wrongAnsResEss.getText().toString());
                                }
                                Log.d("params ,", param.toString());
                                return param;
                            }

                            @Override
                            public Map<String, String> getHeaders() {
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("Authtoken", auth.getSessionByKey("auth"));
                                params.put("Cllang", lang);
                                params.put("School-Token", sId.getSessionByKey("schoolId"));
                                return params;
                            }
                        };

                        // Adding request to request queue
                        AppController.getInstance().addToRequestQueue(request);
                    } else {
                        Toast.makeText(AddQuestionsActivity.this, getString(R.string.con), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(AddQuestionsActivity.this, "Please enter all data.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Fills the true/false form for editing and rebinds its button to post the edit with type
     * "tfq". As in the other edit methods, the loaded flags decide which optional fields are shown
     * and posted.
     */
    private void editTF(final String text, final String mark, final String correct_answer, boolean show_hints, final boolean show_responses, final String correct_answer_response, final String wrong_answer_response, final String question_hint) {
        // Position 1 makes the type listener show the true/false form.
        questionsType.setSelection(1);
        if (show_hints) {
            qHintTf.setVisibility(View.VISIBLE);
            qHintTf.setText(question_hint);
        } else qHintTf.setVisibility(View.GONE);
        if (show_responses) {
            correctAnsResTf.setVisibility(View.VISIBLE);
            correctAnsResTf.setText(correct_answer_response);
            wrongAnsResTf.setVisibility(View.VISIBLE);
            wrongAnsResTf.setText(wrong_answer_response);
        } else {
            correctAnsResTf.setVisibility(View.GONE);
            wrongAnsResTf.setVisibility(View.GONE);
        }
        questionTitleTf.setText(text);
        questionMarkTf.setText(mark);
        // A loaded "1" selects position 1 and "2" selects position 2. Any other value leaves the
        // spinner unchanged, and submitting from position 0 posts "2".
        if (correct_answer.equalsIgnoreCase("1")) {
            sp_tf_ans.setSelection(1);
        } else if (correct_answer.equalsIgnoreCase("2")) {
            sp_tf_ans.setSelection(2);
        }
        createTfQuestion.setText(getString(R.string.edit_q));
        createTfQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An edit requires title and mark; the answer spinner always yields a value, so it
                // is not checked.
                if (Validation.isValidateText(questionTitleTf.getText().toString()) && Validation.isValidateText(questionMarkTf.getText().toString())) {
                    final Connection connection = new Connection(AddQuestionsActivity.this);
                    if (connection.isOnline()) {
                        StringRequest request = new StringRequest(Request.Method.POST, (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-platform.example/") + "/Questions/teacher_edit_question/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN"), new Response.Listener<String>() {
                            @Override
                            public void onResponse(final String response) {
                                Log.d("re stds :", response);
                                Toast.makeText(AddQuestionsActivity.this, getString(R.string.q_added), Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {

                            }
                        }) {
                            @Override
                            protected Map<String, String> getParams() {
                                Map<String, String> param = new HashMap<String, String>();
                                param.put("question_id", getIntent().getStringExtra("qid"));
                                param.put("type", "tfq");
                                param.put("text", questionTitleTf.getText().toString());
                                param.put("mark", questionMarkTf.getText().toString());
                                param.put("correct_answer", ((sp_tf_ans.getSelectedItemPosition() == 1) ? "1" : "2"));
                                if (show_hints) {
                                    param.put("question_hint", qHintTf.getText().toString());
                                }
                                if (show_responses) {
                                    param.put("correct_answer_response", correctAnsResTf.getText().toString());
                                    param.put("wrong_answer_response", wrongAnsResTf.getText().toString());
                                }
                                return param;
                            }

                            @Override
                            public Map<String, String> getHeaders() {
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("Authtoken", auth.getSessionByKey("auth"));
                                params.put("Cllang", lang);
                                params.put("School-Token", sId.getSessionByKey("schoolId"));
                                return params;
                            }
                        };

                        // Adding request to request queue
                        AppController.getInstance().addToRequestQueue(request);
                    } else {
                        Toast.makeText(AddQuestionsActivity.this, getString(R.string.con), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(AddQuestionsActivity.this, "Please enter all data.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Create-mode setup of the multiple-choice form. It reads the show_hints,
     * distribute_mark_on_questions and show_responses extras, which must all be present because
     * each is compared directly. The hint and response flags count as true only for "true", the
     * mark flag only for "1". The same checks run again inside getParams when the question is
     * posted.
     */
    private void mcqValidate() {
        if (getIntent().getStringExtra("show_hints").equalsIgnoreCase("true")) {
            qHintMcq.setVisibility(View.VISIBLE);
        } else qHintMcq.setVisibility(View.GONE);
        // When distribute_mark_on_questions is anything other than "1", the mark field is hidden
        // and getParams posts a fixed mark of "1".
        if (getIntent().getStringExtra("distribute_mark_on_questions").equalsIgnoreCase("1")) {
            questionMarkMcq.setVisibility(View.VISIBLE);
        } else questionMarkMcq.setVisibility(View.GONE);
        // One flag shows or hides both response fields together.
        if (getIntent().getStringExtra("show_responses").equalsIgnoreCase("true")) {
            correctAnsResMcq.setVisibility(View.VISIBLE);
            wrongAnsResMcq.setVisibility(View.VISIBLE);
        } else {
            correctAnsResMcq.setVisibility(View.GONE);
            wrongAnsResMcq.setVisibility(View.GONE);
        }
        createMcqQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Creating needs only a title and answer 1; the mark is not checked, even when its
                // field is shown.
                if (Validation.isValidateText(questionTitleMcq.getText().toString()) && Validation.isValidateText(mcqAns1.getText().toString())) {
                    final Connection connection = new Connection(AddQuestionsActivity.this);
                    if (connection.isOnline()) {
                        // Creates through /Questions/teacher_create_mcq/; true/false and essay
                        // questions go to their own endpoints.
                        StringRequest request = new StringRequest(Request.Method.POST, (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-platform.example/") + "/Questions/teacher_create_mcq/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN"), new Response.Listener<String>() {
                            @Override
                            public void onResponse(final String response) {
                                Log.d("re stds :", response);
                                // As in the edit paths, the reply is not inspected before the
                                // success message and finish().
                                Toast.makeText(AddQuestionsActivity.this, getString(R.string.q_added), Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {

                            }
                        }) {
                            @Override
                            protected Map<String, String> getParams() {
                                Map<String, String> param = new HashMap<String, String>();
                                param.put("type", "mcq");
                                // The new question is attached to the assignment whose id came in
                                // the "id" extra.
                                param.put("assignment_id", getIntent().getStringExtra("id"));
                                param.put("text", questionTitleMcq.getText().toString());
                                // This mark is provisional: the later put under the same key
                                // replaces it, since a HashMap keeps one value per key.
                                param.put("mark", questionMarkMcq.getText().toString());
                                param.put("answer_1", mcqAns1.getText().toString());
                                switch (correctAnswerForMCQ.getSelectedItemPosition()) {
                                    case 1:
                                        param.put("correct_answer", "1");
                                        break;
                                    case 2:
                                        param.put("correct_answer", "2");
                                        break;
                                    case 3:
                                        param.put("correct_answer", "3");
                                        break;
                                    case 4:
                                        param.put("correct_answer", "4");
                                        break;
                                    case 5:
                                        param.put("correct_answer", "5");
                                        break;
                                    case 6:
                                        param.put("correct_answer", "6");
                                        break;
                                }
                                if (mcqAns2.getVisibility() == View.VISIBLE) {
                                    param.put("answer_2", mcqAns2.getText().toString());
                                }
                                if (mcqAns3.getVisibility() == View.VISIBLE) {
                                    param.put("answer_3", mcqAns3.getText().toString());
                                }
                                if (mcqAns4.getVisibility() == View.VISIBLE) {
                                    param.put("answer_4", mcqAns4.getText().toString());
                                }
                                if (mcqAns5.getVisibility() == View.VISIBLE) {
                                    param.put("answer_5", mcqAns5.getText().toString());
                                }
                                if (mcqAns6.getVisibility() == View.VISIBLE) {
                                    param.put("answer_6", mcqAns6.getText().toString());
                                }
                                // The extras are read a second time here, at send time, with the
                                // same rules as at setup.
                                if (getIntent().getStringExtra("show_hints").equalsIgnoreCase("true")) {
                                    param.put("question_hint", qHintMcq.getText().toString());
                                }
                                // Example: flag "0" posts mark "1" whatever the hidden field
                                // holds. Flag "1" posts the field's text, such as "5", and an
                                // empty field posts "".
                                if (getIntent().getStringExtra("distribute_mark_on_questions").equalsIgnoreCase("1")) {
                                    param.put("mark", questionMarkMcq.getText().toString());
                                } else
                                    param.put("mark", "1");
                                if (getIntent().getStringExtra("show_responses").equalsIgnoreCase("true")) {
                                    param.put("correct_answer_response", correctAnsResMcq.getText().toString());
                                    param.put("wrong_answer_response", wrongAnsResMcq.getText().toString());
                                }

                                return param;
                            }

                            @Override
                            public Map<String, String> getHeaders() {
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("Authtoken", auth.getSessionByKey("auth"));
                                params.put("Cllang", lang);
                                params.put("School-Token", sId.getSessionByKey("schoolId"));
                                return params;
                            }
                        };

                        // Adding request to request queue
                        AppController.getInstance().addToRequestQueue(request);
                    } else {
                        Toast.makeText(AddQuestionsActivity.this, getString(R.string.con), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(AddQuestionsActivity.this, "Please Enter Requrid fields.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Each tap shows answer 2 if it is hidden and, independently, the first hidden field among
        // answers 3 to 6. Starting with answers 2 to 6 hidden, the first tap shows 2 and 3, the
        // next shows 4, then 5, and the fourth tap shows 6 and hides this button. Only the
        // answer-6 branch hides the button.
        adding_more_answers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mcqAns2.getVisibility() == View.GONE) {
                    mcqAns2.setVisibility(View.VISIBLE);
                }
                if (mcqAns3.getVisibility() == View.GONE) {
                    mcqAns3.setVisibility(View.VISIBLE);
                } else if (mcqAns4.getVisibility() == View.GONE) {
                    mcqAns4.setVisibility(View.VISIBLE);
                } else if (mcqAns5.getVisibility() == View.GONE) {
                    mcqAns5.setVisibility(View.VISIBLE);
                } else if (mcqAns6.getVisibility() == View.GONE) {
                    mcqAns6.setVisibility(View.VISIBLE);
                    adding_more_answers.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Create-mode setup of the essay form, driven by the same three intent extras as the other
     * forms. Its button posts a new question of type "short" to /Questions/teacher_create_essay/
     * for the assignment in the "id" extra.
     */
    private void essayValidate() {
        if (getIntent().getStringExtra("show_hints").equalsIgnoreCase("true")) {
            qHintEss.setVisibility(View.VISIBLE);
        } else qHintEss.setVisibility(View.GONE);
        if (getIntent().getStringExtra("distribute_mark_on_questions").equalsIgnoreCase("1")) {
            questionMarkEss.setVisibility(View.VISIBLE);
        } else questionMarkEss.setVisibility(View.GONE);
        if (getIntent().getStringExtra("show_responses").equalsIgnoreCase("true")) {
            correctAnsResEss.setVisibility(View.VISIBLE);
            wrongAnsResEss.setVisibility(View.VISIBLE);
        } else {
            correctAnsResEss.setVisibility(View.GONE);
            wrongAnsResEss.setVisibility(View.GONE);
        }
        createEssQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Creating needs a title and a model answer; the mark is not validated.
                if (Validation.isValidateText(questionTitleEss.getText().toString()) && Validation.isValidateText(questionCorrectAnsEss.getText().toString())) {
                    final Connection connection = new Connection(AddQuestionsActivity.this);
                    if (connection.isOnline()) {
                        StringRequest request = new StringRequest(Request.Method.POST, (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-platform.example/") + "/Questions/teacher_create_essay/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN"), new Response.Listener<String>() {
                            @Override
                            public void onResponse(final String response) {
                                Log.d("re stds :", response);
                                Toast.makeText(AddQuestionsActivity.this, getString(R.string.q_added), Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {

                            }
                        }) {
                            @Override
                            protected Map<String, String> getParams() {
                                Map<String, String> param = new HashMap<String, String>();
                                param.put("type", "short");
                                param.put("assignment_id", getIntent().getStringExtra("id"));
                                param.put("text", questionTitleEss.getText().toString());
                                param.put("mark", questionMarkEss.getText().toString());
                                param.put("correct_answer", questionCorrectAnsEss.getText().toString());
                                if (getIntent().getStringExtra("show_hints").equalsIgnoreCase("true")) {
                                    param.put("question_hint", qHintEss.getText().toString());
                                }
                                // Same mark rule as the multiple-choice form: flag "1" posts the
                                // field's text, and anything else posts "1" over the value put
                                // above.
                                if (getIntent().getStringExtra("distribute_mark_on_questions").equalsIgnoreCase("1")) {
                                    param.put("mark", questionMarkEss.getText().toString());
                                } else
                                    param.put("mark", "1");
                                if (getIntent().getStringExtra("show_responses").equalsIgnoreCase("true")) {
                                    param.put("correct_answer_response", correctAnsResEss.getText().toString());
                                    param.put("wrong_answer_response", wrongAnsResEss.getText().toString());
                                }

                                return param;
                            }

                            @Override
                            public Map<String, String> getHeaders() {
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("Authtoken", auth.getSessionByKey("auth"));
                                params.put("Cllang", lang);
                                params.put("School-Token", sId.getSessionByKey("schoolId"));
                                return params;
                            }
                        };

                        // Adding request to request queue
                        AppController.getInstance().addToRequestQueue(request);
                    } else {
                        Toast.makeText(AddQuestionsActivity.this, getString(R.string.con), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(AddQuestionsActivity.this, "Please enter all data.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Create-mode setup of the true/false form. It shows or hides the hint, mark and response
     * fields according to the intent extras, and sets the button to post a new "tfq" question to
     * /Questions/teacher_create_tfq/.
     */
    private void tfqValidate() {
        if (getIntent().getStringExtra("show_hints").equalsIgnoreCase("true")) {
            qHintTf.setVisibility(View.VISIBLE);
        } else qHintTf.setVisibility(View.GONE);
        // When the flag is not "1", the mark field is hidden and not read; the fixed "1" below is
        // posted instead.
        if (getIntent().getStringExtra("distribute_mark_on_questions").equalsIgnoreCase("1")) {
            questionMarkTf.setVisibility(View.VISIBLE);
        } else questionMarkTf.setVisibility(View.GONE);

        if (getIntent().getStringExtra("show_responses").equalsIgnoreCase("true")) {
            correctAnsResTf.setVisibility(View.VISIBLE);
            wrongAnsResTf.setVisibility(View.VISIBLE);
        } else {
            correctAnsResTf.setVisibility(View.GONE);
            wrongAnsResTf.setVisibility(View.GONE);
        }
        // Create tfq Question
        createTfQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the title is validated: the answer always has a value from the spinner, and
                // the mark falls back to "1" when its field is hidden.
                if (Validation.isValidateText(questionTitleTf.getText().toString())) {
                    final Connection connection = new Connection(AddQuestionsActivity.this);
                    if (connection.isOnline()) {
                        StringRequest request = new StringRequest(Request.Method.POST, (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-platform.example/") + "/Questions/teacher_create_tfq/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN"), new Response.Listener<String>() {
                            @Override
                            public void onResponse(final String response) {
                                Log.d("re stds :", response);
                                Toast.makeText(AddQuestionsActivity.this, getString(R.string.q_added), Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {

                            }
                        }) {
                            @Override
                            protected Map<String, String> getParams() {
                                Map<String, String> param = new HashMap<String, String>();
                                param.put("type", "tfq");
                                param.put("assignment_id", getIntent().getStringExtra("id"));
                                param.put("text", questionTitleTf.getText().toString());
                                param.put("correct_answer", ((sp_tf_ans.getSelectedItemPosition() == 1) ? "1" : "2"));
                                if (getIntent().getStringExtra("show_hints").equalsIgnoreCase("true")) {
                                    param.put("question_hint", qHintTf.getText().toString());
                                }
                                // Unlike the other create forms, mark is put only here: the
                                // field's text when the flag is "1", otherwise "1".
                                if (getIntent().getStringExtra("distribute_mark_on_questions").equalsIgnoreCase("1")) {
                                    param.put("mark", questionMarkTf.getText().toString());
                                } else
                                    param.put("mark", "1");
                                if (getIntent().getStringExtra("show_responses").equalsIgnoreCase("true")) {
                                    param.put("correct_answer_response", correctAnsResTf.getText().toString());
                                    param.put("wrong_answer_response", wrongAnsResTf.getText().toString());
                                }
                                Log.d("params , ", param.toString());
                                return param;
                            }

                            @Override
                            public Map<String, String> getHeaders() {
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("Authtoken", auth.getSessionByKey("auth"));
                                params.put("Cllang", lang);
                                params.put("School-Token", sId.getSessionByKey("schoolId"));
                                return params;
                            }
                        };

                        // Adding request to request queue
                        AppController.getInstance().addToRequestQueue(request);
                    } else {
                        Toast.makeText(AddQuestionsActivity.this, getString(R.string.con), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(AddQuestionsActivity.this, "Please enter all data.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Links the type spinner to the three form containers. Positions 1 to 3 show one container and
     * hide the other two. Position 0, or any position past 3, changes nothing, so whichever
     * containers are currently visible stay as they are.
     */
    private void listener() {
        questionsType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                switch (i) {
                    case 1:
                        tf_layout.setVisibility(View.VISIBLE);
                        mcq_layout.setVisibility(View.GONE);
                        essay_layout.setVisibility(View.GONE);
                        break;
                    case 2:
                        tf_layout.setVisibility(View.GONE);
                        mcq_layout.setVisibility(View.VISIBLE);
                        essay_layout.setVisibility(View.GONE);
                        break;
                    case 3:
                        tf_layout.setVisibility(View.GONE);
                        mcq_layout.setVisibility(View.GONE);
                        essay_layout.setVisibility(View.VISIBLE);
                        break;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * The toolbar's home arrow goes through onBackPressed, so it closes the screen the same way as
     * the back key.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * finish() is called after the default back handling, so leaving this screen ends the
     * activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Sets the create title, which edit mode replaces, and opens the Auth, Cooke and SID session
     * stores; Auth and SID feed the request headers. It also maps the device language to the
     * Cllang code.
     */
    private void declare() {
        setTitle(getString(R.string.create_qu));
        auth = new SessionManager(AddQuestionsActivity.this, "Auth");
        language = new DeviceLanguage().getDeviceLanguage();
        // Example: a device language of "English", in any case, gives "eng"; "French" gives "ara",
        // since English is the only language tested.
        if (language.equalsIgnoreCase("english")) {
            lang = "eng";
        } else {
            lang = "ara";
        }
        cooke = new SessionManager(AddQuestionsActivity.this, "Cooke");
        sId = new SessionManager(AddQuestionsActivity.this, "SID");
    }
}
