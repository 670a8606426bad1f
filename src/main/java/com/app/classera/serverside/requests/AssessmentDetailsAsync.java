/*
 * Fetches one assessment's details off the main thread and passes the parser's status string to a
 * registered callback. doInBackground posts an "assessmentsdetail" request carrying the user id
 * and assessment id. It hands the raw response, which may be "ERROR", to the parser and returns
 * the parser's result unchanged. onPostExecute then passes that string to asyncDone on the UI
 * thread.
 */
package com.app.classera.serverside.requests;

import android.content.Context;
import android.os.AsyncTask;

import com.app.classera.serverside.connection.serverrequest.Networking;
import com.app.classera.serverside.parser.Parser;
import com.app.classera.util.SessionManager;
import com.app.classera.utilclass.CustomParam;

public class AssessmentDetailsAsync extends AsyncTask<Void,Void,String>{

    private Context context;
    private String userId;
    private SessionManager mainURLAndAccessToken;
    public asyncDoneLoading asyncDone;
    private String assessmentId;

    public interface asyncDoneLoading {
        void onFinish(String status);
    }

    /**
     * Must be called before the task finishes, because onPostExecute calls the callback without a
     * null check.
     */
    public void asyncDone(AssessmentDetailsAsync.asyncDoneLoading asyncDone) {
        this.asyncDone = asyncDone;
    }

    public AssessmentDetailsAsync(Context context, String userId, String assessmentId){
        this.context = context;
        this.userId = userId;

        mainURLAndAccessToken = new SessionManager(context, "URLANDACCESS");

        this.assessmentId = assessmentId;
    }

    @Override
    protected String doInBackground(Void... voids) {
        Parser parser = new Parser(context);
        // Creating a Networking first sets the static context, auth token and language that
        // postToUrl and isParentView read. For the school value tested below, the base URL and
        // access-token query come from the URLANDACCESS session; otherwise a fixed host and a
        // fixed access_token query are used.
        Networking netWorking = new Networking(context);

        /**
         * This is an object to get the server response.
         */
        String response = netWorking.postToUrl(
                ((CustomParam.school == CustomParam.SCHOOL.CLASSERA) ? mainURLAndAccessToken.
                        getSessionByKey("url"):"https://api.learning-portal.example/") + "/Assessments/get_assessment_detail/?"
                        +(CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.
                        getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN"),
                "assessmentsdetail", userId,assessmentId);
        String result = parser.getAseesmentsDetail(response);

        return (result.equals("DONE"))?"DONE":result;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
            asyncDone.onFinish(s);
    }
}
