package com.app.classera.serverside.requests;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.EditText;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.classera.MainActivity;
import com.app.classera.R;
import com.app.classera.SplashScreen;
import com.app.classera.activities.ParentActivity;
import com.app.classera.database.DBHelper;
import com.app.classera.serverside.connection.serverrequest.Networking;
import com.app.classera.serverside.parser.Parser;
import com.app.classera.solve_exam.MainExamAndAssignmentQuestionsActivity;
import com.app.classera.solve_exam.ScoreActivity;
import com.app.classera.util.AppController;
import com.app.classera.util.CasheUtil;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.SessionManager;
import com.app.classera.util.ShowToastMessage;
import com.app.classera.util.UserInformation;
import com.app.classera.utilclass.CustomParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Requests that screens start and then forget: each one shows its own result (the next screen,
 * or the server's message).
 */
public class ApiRequestsHelper {

    private Context context;

    public ApiRequestsHelper(Context context) {
        this.context = context;
    }

    /**
     * Signs in with user name and password through LoginRequest (login, user info, home), which
     * takes the server from the build's school setting. A failure is shown on the user name field.
     */
    public void loginRequest(String url, String userName, String password, final EditText userNameEdit, EditText passwordEdit) {
        LoginRequest request = new LoginRequest(context, userName, password);
        request.asyncDone(new LoginRequest.asyncDoneLoading() {
            @Override
            public void onFinish(String result) {
                if (result.equals("DONE")) {
                    openHome();
                } else {
                    userNameEdit.setError(result);
                    new ShowToastMessage(context, result);
                    ShowToastMessage.showToast();
                }
            }
        });
        request.execute();
    }

    public void HussanLoginRequest(String url, String userName, String password, EditText userNameEdit, EditText passwordEdit) {
        loginRequest(url, userName, password, userNameEdit, passwordEdit);
    }

    /**
     * Signs in with the Google account's id and e-mail, then loads the user info and the home
     * counters as the user name login does.
     */
    public void loginWithGoodleRequest(String url, final String googleId, final String email) {
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(context.getString(R.string.lload));
        dialog.setCancelable(false);
        dialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                final String result = new Parser(context).loginRequestParser(response);
                if (!result.contains("DONE")) {
                    dialog.dismiss();
                    showMessage(result.replace("ERROR", "").toUpperCase());
                    return;
                }
                new AsyncTask<Void, Void, String>() {
                    @Override
                    protected String doInBackground(Void... voids) {
                        SessionManager urls = new SessionManager(context, "URLANDACCESS");
                        Parser parser = new Parser(context);
                        Networking networking = new Networking(context);
                        String userInfo = parser.getUserInfo(networking.postToUrl(urls.getSessionByKey("url")
                                + "/users/get_user_info/?" + urls.getSessionByKey("acc"), "userinfo", result.replace("DONE", "")));
                        if (!userInfo.contains("DONE")) {
                            return userInfo;
                        }
                        parser.getHomeNotificationParser(networking.postToUrl(urls.getSessionByKey("url")
                                + "/users/get_user_notification?" + urls.getSessionByKey("acc"), "userhome", result.replace("DONE", "")));
                        return "DONE";
                    }

                    @Override
                    protected void onPostExecute(String s) {
                        dialog.dismiss();
                        if (s.equals("DONE")) {
                            openHome();
                        } else {
                            showMessage(s);
                        }
                    }
                }.execute();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                showMessage(context.getString(R.string.con));
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("google_id", googleId);
                params.put("email", email);
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Posts a comment on an attachment. The screen has already stored the comment as "Pending"
     * and redrawn its list, so only a refusal from the server is shown.
     */
    public void AddAttachmentComment(String url, final String userId, final String attachmentId, final String text) {
        Map<String, String> params = new HashMap<>();
        // user_id is sent only in parent view.
        if (isParentView())
            params.put("user_id", userId);
        params.put("attachment_id", attachmentId);
        params.put("text", text);
        post(url, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("comment", response);
                showServerError(response);
            }
        }, logError("comment"));
    }

    /**
     * Toggles a reaction on an attachment: type "1" is like, "2" is understand. The screen has
     * already switched the icon and the count, so the reply is only logged.
     */
    public void likeAndUnderstandRequest(String url, final String userId, final String attachmentId, final String type) {
        Map<String, String> params = new HashMap<>();
        if (isParentView())
            params.put("user_id", userId);
        params.put("attachment_id", attachmentId);
        params.put("type", type);
        post(url, params, logReply("reaction"), logError("reaction"));
    }

    /**
     * Starts (or resumes) the assignment. Parser stores the settings and the questions, then the
     * exam screen opens and reads them back. A refusal ("...ERROR") is shown without the marker.
     */
    public void getQuestions(final String userId, final String assignmentId, final String password, String title, final String courseId) {
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(context.getString(R.string.lload));
        dialog.setCancelable(false);
        dialog.show();
        Map<String, String> params = new HashMap<>();
        if (isParentView())
            params.put("user_id", userId);
        params.put("assignment_id", assignmentId);
        params.put("course_id", courseId);
        // Empty unless the assignment asked for a password.
        params.put("password", password);
        post(serverUrl("/Assignments/student_show_questions_android/?"), params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("questions", response);
                dialog.dismiss();
                String result = new Parser(context).parseSolveExamData(response);
                if (result.equals("DONE")) {
                    context.startActivity(new Intent(context, MainExamAndAssignmentQuestionsActivity.class));
                } else {
                    showMessage(result.replace("ERROR", "").trim());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                showMessage(context.getString(R.string.con));
            }
        });
    }

    /**
     * Saves one chosen option (1-based) of a question as a draft of the submission. The option is
     * already stored locally, so the reply is only logged.
     */
    public void sendDraftData(final String questionId, final String submissionId, final String answer) {
        Map<String, String> params = new HashMap<>();
        params.put("question_id", questionId);
        params.put("submission_id", submissionId);
        params.put("answer", answer);
        post(serverUrl("/Assignments/student_save_draft/?"), params, logReply("draft"), logError("draft"));
    }

    /**
     * Saves the answer of one question when the exam is answered question by question. Blanks and
     * matches come as parallel lists of "answer[&lt;sub-question id&gt;]" names and their texts;
     * questionIndex tells the server where the student is, so a resumed exam opens there
     * (last_question). A refusal is shown.
     */
    public void sendAnswersQuestionByQuestion(final String questionId, final String submissionId, final String text,
                                              final ArrayList keys, final ArrayList values, final int questionIndex) {
        Map<String, String> params = new HashMap<>();
        params.put("question_id", questionId);
        params.put("submission_id", submissionId);
        params.put("answer", text);
        putAll(params, keys, values);
        params.put("last_question", String.valueOf(questionIndex));
        post(serverUrl("/Assignments/student_save_answer/?"), params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("answer", response);
                showServerError(response);
            }
        }, logError("answer"));
    }

    /**
     * Submits the submission with its answers ("answers[i][question_id]", "answers[i][text]",
     * ...; none when keys is null), then opens the score of the assignment stored by ExamInfo.
     * When the reply carries the points earned ("score"), the score screen shows them. Every
     * caller passes the settings row's submission id as the last argument too, the same id as
     * the first.
     */
    public void submitExam(final String submissionId, final ArrayList keys, final ArrayList values, String settingsSubmissionId) {
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(context.getString(R.string.lload));
        dialog.setCancelable(false);
        dialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("submission_id", submissionId);
        putAll(params, keys, values);
        post(serverUrl("/Assignments/student_submit_exam/?"), params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("submit", response);
                dialog.dismiss();
                if (showServerError(response)) {
                    return;
                }
                String score = "";
                try {
                    score = new JSONObject(response).getString("score");
                } catch (Exception e) {
                }
                Intent intent = new Intent(context, ScoreActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .putExtra("assignment_id", new SessionManager(context, "AssignmentId").getSessionByKey("asId"))
                        .putExtra("userid", new DBHelper(context).getUserLogined().get(0).getUserid());
                if (!score.isEmpty()) {
                    intent.putExtra("score", score);
                }
                context.startActivity(intent);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                showMessage(context.getString(R.string.con));
            }
        });
    }

    /**
     * Marks a grade on the home screen as seen; the URL carries user_id and grade_id.
     */
    public void updateGradeNotification(String url) {
        post(url, new HashMap<String, String>(), logReply("gradeseen"), logError("gradeseen"));
    }

    /**
     * Marks the notification with this uuid as seen.
     */
    public void updateNotification(final String uuid) {
        Map<String, String> params = new HashMap<>();
        params.put("uuid", uuid);
        post(serverUrl("/Notifications/update_notificationLog_status/?"), params, logReply("notiseen"), logError("notiseen"));
    }

    /**
     * Registers this device's push token with the user, under the same device_id that logout
     * sends.
     */
    public void setRegUserData(final String token) {
        Map<String, String> params = new HashMap<>();
        params.put("device_id", UserInformation.getUniqueDeviceID(context));
        params.put("device_token", token);
        params.put("device_type", "android");
        post(serverUrl("/Notifications/user_device_data/?"), params, logReply("device"), logError("device"));
    }

    /**
     * Sends this device's position to the tracking server, which lists it under device_uuid.
     */
    public void sendLocation(String url, final double longitude, final double latitude) {
        Map<String, String> params = new HashMap<>();
        params.put("device_uuid", UserInformation.getUniqueDeviceID(context));
        params.put("user_id", new SessionManager(context, "userId").getSessionByKey("uId"));
        params.put("lat", String.valueOf(latitude));
        params.put("lng", String.valueOf(longitude));
        post(url, params, logReply("location"), logError("location"));
    }

    /**
     * Logs out on the server. Local data is cleared, and the app starts again, only after the
     * server answers; on an error nothing changes and the user stays logged in.
     */
    public void logout() {
        Map<String, String> params = new HashMap<>();
        // The token is sent both as a POST field and as a header.
        params.put("Authtoken", new SessionManager(context, "Auth").getSessionByKey("auth"));
        params.put("device_id", UserInformation.getUniqueDeviceID(context));
        post(serverUrl("/Users/logout/?"), params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                new DBHelper(context).deleteAllData();
                CasheUtil.deleteCache(context);
                new CasheUtil().clearApplicationData(context);
                context.startActivity(new Intent(context, SplashScreen.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            }
        }, logError("logout"));
    }

    /**
     * Posts the form with the user's headers.
     */
    private void post(String url, final Map<String, String> params, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        AppController.getInstance().addToRequestQueue(new StringRequest(Request.Method.POST, url, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                return headers();
            }
        });
    }

    /**
     * Adds the parallel lists of names and values (none when either is null).
     */
    private static void putAll(Map<String, String> params, ArrayList keys, ArrayList values) {
        if (keys != null && values != null) {
            for (int i = 0; i < keys.size() && i < values.size(); i++) {
                params.put(String.valueOf(keys.get(i)), String.valueOf(values.get(i)));
            }
        }
    }

    /**
     * A parent goes to the list of children, everyone else to the home screen.
     */
    private void openHome() {
        Class<?> next = new SessionManager(context, "ParentView").isParentView() ? ParentActivity.class : MainActivity.class;
        context.startActivity(new Intent(context, next).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    private void showMessage(String message) {
        new ShowToastMessage(context, message);
        ShowToastMessage.showToast();
    }

    /**
     * Shows the server's error_message (or error) when the reply carries one, and says so.
     */
    private boolean showServerError(String response) {
        try {
            JSONObject reply = new JSONObject(response);
            showMessage(reply.has("error_message") ? reply.getString("error_message") : reply.getString("error"));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The path on the school's server with the access token, as the screens build it.
     */
    private String serverUrl(String path) {
        SessionManager urls = new SessionManager(context, "URLANDACCESS");
        return (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? urls.getSessionByKey("url") : "https://api.edu-portal.example/")
                + path + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? urls.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN");
    }

    /**
     * The user's token, and the device language as "eng" or "ara".
     */
    private Map<String, String> headers() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authtoken", new SessionManager(context, "Auth").getSessionByKey("auth"));
        headers.put("Cllang", DeviceLanguage.getDeviceLanguage().equalsIgnoreCase("english") ? "eng" : "ara");
        return headers;
    }

    private boolean isParentView() {
        return new SessionManager(context, "ParentView").isParentView();
    }

    /**
     * For requests whose reply nobody waits for: it is only logged.
     */
    private Response.Listener<String> logReply(final String tag) {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(tag, response);
            }
        };
    }

    private Response.ErrorListener logError(final String tag) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(tag, String.valueOf(error));
            }
        };
    }
}
