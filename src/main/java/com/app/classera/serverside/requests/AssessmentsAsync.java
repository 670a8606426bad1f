/*
 * Loads one page of the assessments list in the background and passes the parser's status to a
 * callback. doInBackground posts an "assessments" request with the user id, semester id and page
 * number. getParams turns these into semester_id, p and r=10, adding user_id in parent view. It
 * returns the result of Parser.getAllAssessments. A blocking progress dialog wraps the request
 * only when ref is "showdialog".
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

/**
 * This class to send asynchronous request (Background) to the server in order to
 * get assessments list
 */

public class AssessmentsAsync extends AsyncTask<Void,Void,String>{

    private ProgressDialog dialog;
    private Context context;
    /**
     * ref must not be null, since onPreExecute and onPostExecute both call equals on it;
     * "showdialog" enables the dialog.
     */
    private String semId, userId, ref;
    /**
     * Sent as the page number p; getParams pairs it with r=10.
     */
    private int noOfPages;
    private SessionManager mainURLAndAccessToken;
    public asyncDoneLoading asyncDone;

    public interface asyncDoneLoading {
        void onFinish(String status);
    }

    public void asyncDone(AssessmentsAsync.asyncDoneLoading asyncDone) {
        this.asyncDone = asyncDone;
    }

    public AssessmentsAsync(Context context,
                            String userId,String ref, String semId, int noOfPages){
        this.context = context;
        // Created here but shown only in onPreExecute, and only when ref asks for it.
        dialog = new ProgressDialog(this.context);
        this.userId = userId;
        this.ref = ref;
        this.semId = semId;
        this.noOfPages = noOfPages;
        mainURLAndAccessToken = new SessionManager(context, "URLANDACCESS");
    }

    @Override
    protected String doInBackground(Void... voids) {
        Parser parser = new Parser(context);
        // Constructing this refreshes the static Networking state that the request below depends
        // on.
        Networking netWorking = new Networking(context);

        /**
         * This is an object to get the server response.
         */
        String response = netWorking.postToUrl(
                ((CustomParam.school == CustomParam.SCHOOL.CLASSERA) ? mainURLAndAccessToken.
                        getSessionByKey("url"):"https://api.learning-portal.example/")
                +"/Assessments/get_assessments/?"
                        +(CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.
                        getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN"),
                "assessments", userId,semId ,String.valueOf(noOfPages));
        String result = parser.getAllAssessments(response);

        return (result.equals("DONE"))?"DONE":result;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if(ref.equals("showdialog")){
            try{
                // Falls back to fixed text if the string resource cannot be loaded.
                dialog.setMessage(context.getString(R.string.lload));
            }catch (Exception e){
                dialog.setMessage("Loading..");
            }
            // Not cancelable, so the user cannot close the dialog while the request runs.
            dialog.setCancelable(false);
            dialog.show();
        }

    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        if(ref.equals("showdialog"))
            try{
                // Any exception from dismiss is ignored, so the callback below still runs.
                dialog.dismiss();
            }catch (Exception e){}
        // asyncDone must have been set through asyncDone(...) before this point.
        asyncDone.onFinish(s);
    }
}
