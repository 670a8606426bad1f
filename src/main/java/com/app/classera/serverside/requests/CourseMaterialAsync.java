/*
 * Loads the student's course material list in the background, either for a whole semester or for
 * one course, and hands the parser's status string to a listener. The constructor captures the
 * request values and the stored session. onPreExecute can show a blocking progress dialog on the
 * UI thread, doInBackground posts to the attachments endpoint and parses the reply, and
 * onPostExecute hides the dialog and calls onFinish. The listener must be set through asyncDone
 * before the task finishes, since onPostExecute calls it directly.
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

public class CourseMaterialAsync extends AsyncTask<Void, Void, String> {
    private ProgressDialog dialog;
    /**
     * Session store that supplies the "url" base address and the "acc" access-token query when the
     * school is CLASSERA; other schools use a fixed host and a fixed access_token query.
     */
    private SessionManager mainURLAndAccessToken;
    public asyncDoneLoading asyncDone;
    private String result;
    private Context context;
    private String userId, ref, cmkey, semesterId;
    private String courseId;
    private int noOfPages;

    public CourseMaterialAsync(Context context, String userId, String semesterId, String ref, String cmkey, String courseId, int noOfPages) {
        this.context = context;
        dialog = new ProgressDialog(context);
        this.userId = userId;
        mainURLAndAccessToken = new SessionManager(context, "URLANDACCESS");
        this.ref = ref;
        this.cmkey = cmkey;
        this.semesterId = semesterId;
        this.courseId = courseId;
        this.noOfPages = noOfPages;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // ref must be non-null, and only "showdialog" shows the dialog; onPostExecute repeats the
        // same test, so a dialog is dismissed only when it was shown.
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
            // A cmkey of "showall" requests all material for semesterId with action "allcm"; any
            // other value requests only courseId's material with action "idbycourse", and the
            // parser also receives courseId.
            if (cmkey.equals("showall")) {
                result = new Parser(context).showAllCM(new Networking(context).postToUrl((CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school.example/") + "/Attachments/get_student_material_list/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN"), "allcm", userId, semesterId, String.valueOf(noOfPages)));
            } else {
                result = new Parser(context).cmByCourseId(new Networking(context).postToUrl((CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school.example/") + "/Attachments/get_student_material_list/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN"), "idbycourse", userId, courseId, String.valueOf(noOfPages)), courseId);
            }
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
