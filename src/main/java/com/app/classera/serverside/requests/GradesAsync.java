/*
 * Fetches a student's grades for one semester in the background and reports a status string to a
 * listener. A non-cancelable progress dialog is shown while the task runs. The constructor opens
 * the "URLANDACCESS" session store. doInBackground builds the endpoint from it, posts userId and
 * semesterId through Networking, and passes the response to Parser.gradesInfo. The listener must
 * be set with asyncDone before execute, because onPostExecute calls it right after dismissing the
 * dialog.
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

public class GradesAsync extends AsyncTask<Void, Void, String> {
    private Context context;
    private String userId, semesterId;
    private ProgressDialog dialog;
    public asyncDoneLoading asyncDone;
    private SessionManager mainURLAndAccessToken;

    public GradesAsync(Context context, String userId, String semesterId) {
        this.context = context;
        // The dialog is created once here, so onPreExecute and onPostExecute show and dismiss the
        // same instance.
        dialog = new ProgressDialog(context);
        this.userId = userId;
        mainURLAndAccessToken =
                new SessionManager(
                        context,
                        "URLANDACCESS");
        this.semesterId = semesterId;
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            Parser parser = new Parser(this.context);
            Networking networking = new Networking(this.context);
            String result =
                    parser.gradesInfo(
                            networking.postToUrl(
                                    (CustomParam.school == CustomParam.SCHOOL.CLASSERA ?
                                            mainURLAndAccessToken.getSessionByKey("url")
                                            : "https://api.school-portal.example/")
                                            + "/grades/get_student_grade/?" +
                                            (CustomParam.school == CustomParam.SCHOOL.CLASSERA ?
                                                    mainURLAndAccessToken.getSessionByKey("acc")
                                                    : "access_token=YOUR_ACCESS_TOKEN"),
                                    "grades",
                                    this.userId, this.semesterId));

            // Reduces the parser's answer to one of three outcomes. "DONE" and "logout" pass
            // through, and any other text becomes "ERROR", so the listener only receives these
            // three values.
            if (result.equals("DONE"))
                return "DONE";
            else if (result.equals("logout"))
                return "logout";
            else
                return "ERROR";
        } catch (Exception ex) {
            // Any exception from networking or parsing also reports "ERROR". This includes a null
            // result reaching equals.
            return "ERROR";
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        try {
            // Falls back to a literal message if the string resource cannot be resolved from this
            // context.
            dialog.setMessage(context.getString(R.string.lload));
        }catch (Exception ignore){
            dialog.setMessage("Loading..");
        }
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        try {
            // A failure while dismissing is ignored, so the listener below is still called.
            dialog.dismiss();
        }catch (Exception ignore){}

        asyncDone.onFinish(s);
    }

    public void asyncDone(asyncDoneLoading asyncDoneLoading) {
        this.asyncDone = asyncDoneLoading;
    }

    public interface asyncDoneLoading {
        void onFinish(String result);
    }
}
