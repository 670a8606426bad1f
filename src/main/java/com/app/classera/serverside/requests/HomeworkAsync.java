/*
 * Fetches homework lists in the background and reports a status string to a listener. It loads
 * either all homework for a semester or the homework of one course. The examkey field picks the
 * mode, and the ref field decides whether a progress dialog is shown and later dismissed. Both
 * modes post to the same "/Assignments/get_student_homework_list/" endpoint with the page count.
 * They differ in the request tag, in whether semesterId or courseId is sent, and in the Parser
 * method that reads the response.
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

public class HomeworkAsync extends AsyncTask<Void, Void, String> {
    /**
     * ref and examkey are compared with equals in the lifecycle methods, so both must be non-null.
     * noofPages is forwarded to the request as given.
     */
    private String userId, ref, semesterId, examkey, courseId, noofPages;
    private Context context;
    private ProgressDialog dialog;
    public asyncDoneLoading asyncDone;
    /**
     * Holds the parser's answer between the network call and the status check. Only doInBackground
     * writes it.
     */
    private String result;
    private SessionManager mainURLAndAccessToken;

    public HomeworkAsync(Context context, String userId, String semesterId, String ref, String examkey, String courseId, String noofPages) {
        this.context = context;
        dialog = new ProgressDialog(context);
        this.userId = userId;
        this.ref = ref;
        this.examkey = examkey;
        this.semesterId = semesterId;
        this.courseId = courseId;
        this.noofPages = noofPages;
        mainURLAndAccessToken =
                new SessionManager(
                        context,
                        "URLANDACCESS");
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Only the exact value "showdialog" shows the dialog; any other ref runs with no dialog.
        if (ref.equals("showdialog")) {
            try {
                dialog.setMessage(context.getString(R.string.lload));
            }catch (Exception ignore){
                dialog.setMessage("Loading..");
            }
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            // examkey "showall" selects the semester-wide list. Every other value falls to the
            // per-course branch, which sends courseId instead of semesterId.
            if (examkey.equals("showall")) {
                Parser parser = new Parser(this.context);
                Networking networking = new Networking(this.context);
                result =
                        parser.showAllHomeworks(
                                networking.postToUrl(
                                        (CustomParam.school == CustomParam.SCHOOL.CLASSERA ?
                                                mainURLAndAccessToken.getSessionByKey("url")
                                                : "https://api.school-portal.example/")
                                                + "/Assignments/get_student_homework_list/?" +
                                                (CustomParam.school == CustomParam.SCHOOL.CLASSERA ?
                                                        mainURLAndAccessToken.getSessionByKey("acc")
                                                        : "access_token=YOUR_ACCESS_TOKEN"),
                                        "allhomwork",
                                        this.userId, this.semesterId, this.noofPages));
            } else {
                Parser parser = new Parser(this.context);
                Networking networking = new Networking(this.context);
                // homeworkByCourseId gets courseId as a second argument, beside the copy already
                // sent in the request body.
                result =
                        parser.homeworkByCourseId(
                                networking.postToUrl(
                                         (CustomParam.school == CustomParam.SCHOOL.CLASSERA ?
                                                mainURLAndAccessToken.getSessionByKey("url")
                                                : "https://api.school-portal.example/")
                                                + "/Assignments/get_student_homework_list/?" +
                                                (CustomParam.school == CustomParam.SCHOOL.CLASSERA ?
                                                mainURLAndAccessToken.getSessionByKey("acc")
                                                : "access_token=YOUR_ACCESS_TOKEN"),
                                        "homeworkbycourse",
                                        this.userId, this.courseId, this.noofPages), this.courseId);
            }

            // Any answer other than "DONE" is passed through unchanged, so "logout" or other
            // parser text reaches the listener as is. Only an exception becomes "ERROR".
            if (result.equals("DONE"))
                return "DONE";
            else return result;
        } catch (Exception ex) {
            return "ERROR";
        }
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        // The dismiss is guarded by the same ref test as the show in onPreExecute, so the two stay
        // paired.
        if (ref.equals("showdialog")) {
            try {
                dialog.dismiss();
            }catch (Exception ignore){}
        }

        asyncDone.onFinish(s);
    }

    public void asyncDone(asyncDoneLoading asyncDoneLoading) {
        this.asyncDone = asyncDoneLoading;
    }

    public interface asyncDoneLoading {
        void onFinish(String result);
    }
}
