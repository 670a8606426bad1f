/*
 * Loads the details of one attachment in the background behind a non-cancelable progress dialog.
 * doInBackground posts an "attachment" request, which getParams turns into attachment_id, plus
 * user_id in parent view. It then passes both the response and the attachment id to
 * Parser.getAttachmentData. The parser's status string is returned, the dialog is dismissed, and
 * the string is then handed to the registered callback.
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

public class AttachmentData extends AsyncTask<Void, Void, String> {

    private Context context;
    public asyncDoneLoading asyncDone;
    private String attachmentId, userId;
    private ProgressDialog dialog;
    private SessionManager mainURLAndAccessToken;

    public interface asyncDoneLoading {
        void onFinish(String status);
    }

    /**
     * Must be called before the task finishes, because onPostExecute uses the callback without a
     * null check.
     */
    public void asyncDone(asyncDoneLoading asyncDone) {
        this.asyncDone = asyncDone;
    }

    public AttachmentData(Context context, String userId, String attachmentId){
        this.context = context;

        mainURLAndAccessToken = new SessionManager(context, "URLANDACCESS");

        this.userId = userId;
        // Created in the constructor, so the Context must be one that can host a dialog.
        dialog = new ProgressDialog(context);
        this.attachmentId = attachmentId;
    }

    @Override
    protected String doInBackground(Void... voids) {
        Parser parser = new Parser(context);
        // Sets the static Networking state (context, Auth session, language) that postToUrl relies
        // on.
        Networking netWorking = new Networking(context);

        /**
         * This is an object to get the server response.
         */

        String response = netWorking.postToUrl(
                ((CustomParam.school == CustomParam.SCHOOL.CLASSERA) ?
                        mainURLAndAccessToken.
                                getSessionByKey("url"):"https://api.learning-portal.example/") + "/Attachments/get_attachment_details/?"
                        +(CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.
                        getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN"),
                "attachment", userId,attachmentId);
        // The attachment id goes to the parser as well as the server, along with the raw response
        // or "ERROR".
        String result = parser.getAttachmentData(response, attachmentId);

        return (result.equals("DONE"))?"DONE":result;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        try{
            dialog.setMessage(context.getString(R.string.lload));
        }catch (Exception e){
            dialog.setMessage("Loading..");
        }
        // The user cannot dismiss the dialog; only onPostExecute closes it.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        // Dismissed before the callback, and any dismiss exception is ignored so the callback
        // still runs.
        try{dialog.dismiss();}catch (Exception e){}
        asyncDone.onFinish(s);

    }

}
