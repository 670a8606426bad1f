/*
 * Fetches the detail of a single exam or homework item in the background, choosing the endpoint
 * from the type string, and reports the parser's status string to the listener set through
 * asyncDone. Both branches post the user id and item id and parse with the same detail parser;
 * they differ only in endpoint path and action key. A non-cancelable progress dialog is always
 * shown and is dismissed before the listener runs.
 */
package com.app.classera.serverside.requests;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.app.classera.R;
import com.app.classera.serverside.connection.serverrequest.Networking;
import com.app.classera.serverside.parser.Parser;
import com.app.classera.util.SessionManager;
import com.app.classera.utilclass.CustomParam;

public class ExamAndAssignmentDetailAsync extends AsyncTask<Void, Void, String> {
    private ProgressDialog dialog;
    public asyncDoneLoading asyncDone;
    private Context context;
    private String userId, type, itemId;
    /**
     * Holds the result chosen in doInBackground; it stays null when type matches no case.
     */
    private String response;
    private SessionManager mainURLAndAccessToken;

    public ExamAndAssignmentDetailAsync(Context context, String userId, String itemId, String type) {
        this.context = context;
        this.itemId = itemId;
        this.userId = userId;
        this.type = type;
        dialog = new ProgressDialog(context);

        mainURLAndAccessToken = new SessionManager(context, "URLANDACCESS");
    }

    @Override
    protected String doInBackground(Void... voids) {
        // type must be non-null, because a switch on a null string throws. Only "examdetail" and
        // "homeworkdetail" make a request.
        switch (type) {
            case "examdetail":
                // Exam details go to the exam detail path with action key "examdetail".
                String exam = new Parser(context).parseExamAndAssignmentDetail(new Networking(context).postToUrl((CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school.example/") + "/Assignments/student_exam_detail/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN"), "examdetail", userId, itemId));
                if (exam.equals("DONE")) {
                    response = "DONE";
                } else {
                    response = exam;
                }
                break;
            case "homeworkdetail":
                // The homework branch uses the homework detail path with action key
                // "assignmentdetail", not the type value.
                String home = new Parser(context).parseExamAndAssignmentDetail(new Networking(context).postToUrl((CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school.example/") + "/Assignments/student_homework_detail/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN"), "assignmentdetail", userId, itemId));
                if (home.equals("DONE")) {
                    response = "DONE";
                } else {
                    response = home;
                }
                break;
        }
        // Returns "DONE", the parser's message, or null for an unknown type; onPostExecute passes
        // it to onFinish as is.
        return response;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        dialog.setCancelable(false);
        try {
            dialog.setMessage(context.getString(R.string.lload));
        } catch (Exception e) {
            dialog.setMessage("Loading..");
        }
        dialog.show();
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        try {
            dialog.dismiss();
        } catch (Exception ignored) {
        }
        asyncDone.onFinish(s);
    }

    public void asyncDone(asyncDoneLoading asyncDone) {
        this.asyncDone = asyncDone;
    }

    public interface asyncDoneLoading {
        void onFinish(String result);
    }
}
