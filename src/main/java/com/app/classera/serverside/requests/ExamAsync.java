/*
 * Loads the student's exam list in the background, either every exam in a semester or the exams of
 * one course, and passes the parser's status to the listener set through asyncDone. It follows the
 * same flow as the course material task: an optional progress dialog chosen by ref, one post to
 * the exam list endpoint, and a callback on the UI thread. The page count arrives already as a
 * string and is sent without conversion.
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

public class ExamAsync extends AsyncTask<Void, Void, String> {
    private ProgressDialog dialog;
    public asyncDoneLoading asyncDone;
    private SessionManager mainURLAndAccessToken;
    private String result;
    private Context context;
    private String userId, ref, examkey, semesterId;
    private String courseId;
    /**
     * Page number as text, sent in the request as given.
     */
    private String noofPages;

    public ExamAsync(Context context, String userId, String semId, String ref, String examkey, String courseId, String noofPages) {
        this.context = context;
        dialog = new ProgressDialog(context);
        this.userId = userId;
        this.ref = ref;
        this.examkey = examkey;
        this.semesterId = semId;
        this.courseId = courseId;
        this.noofPages = noofPages;
        mainURLAndAccessToken = new SessionManager(context, "URLANDACCESS");
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (ref.equals("showdialog")) {
            try {
                dialog.setMessage(context.getString(R.string.lload));
            } catch (Exception e) {
                dialog.setMessage("Loading..");
            }
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            // An examkey of "showall" sends semesterId with action "allexam". Any other key sends
            // courseId with action "exambycourse", and courseId is also passed to examsByCourseId.
            if (examkey.equals("showall")) {
                result = new Parser(context).showAllExam(new Networking(context).postToUrl((CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school.example/") + "/Assignments/get_student_exams_list/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN"), "allexam", userId, semesterId, noofPages));
            } else {
                result = new Parser(context).examsByCourseId(new Networking(context).postToUrl((CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school.example/") + "/Assignments/get_student_exams_list/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN"), "exambycourse", userId, courseId, noofPages), courseId);
            }

            // An exact "DONE" is success; other parser strings are returned unchanged.
            if (result.equals("DONE")) {
                return "DONE";
            } else {
                return result;
            }
        } catch (Exception e) {
            return "ERROR";
        }
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // Dismisses only when onPreExecute showed the dialog. A failed dismiss is ignored, so the
        // listener is still called.
        if (ref.equals("showdialog")) {
            try {
                dialog.dismiss();
            } catch (Exception ignored) {
            }
        }
        asyncDone.onFinish(s);
    }

    public void asyncDone(asyncDoneLoading asyncDone) {
        this.asyncDone = asyncDone;
    }

    public interface asyncDoneLoading {
        void onFinish(String s);
    }
}
