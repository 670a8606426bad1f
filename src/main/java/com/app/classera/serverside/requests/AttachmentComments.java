/*
 * Loads one page of comments on an attachment in the background while a progress dialog is shown.
 * doInBackground posts an "attachmentcomments" request. getParams turns the attachment id and page
 * number into attachment_id, p and r=30, adding user_id in parent view. The raw response goes to
 * Parser.getAttachmentComments, whose status string is returned and then passed to the callback
 * before the dialog is dismissed.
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

public class AttachmentComments extends AsyncTask<Void,Void,String> {

    private Context context;
    public asyncDoneLoading asyncDone;
    private String attachmentId, userId;
    private ProgressDialog dialog;
    /**
     * Sent as the page number p, with getParams adding r=30.
     */
    private int noOfPages;
    private SessionManager mainURLAndAccessToken;

    public interface asyncDoneLoading {
        void onFinish(String status);
    }

    public void asyncDone(asyncDoneLoading asyncDone) {
        this.asyncDone = asyncDone;
    }

    public AttachmentComments(Context context, String userId, String attachmentId, int noOfPages){
        this.context = context;
        this.attachmentId = attachmentId;
        this.userId = userId;
        this.noOfPages = noOfPages;

        // Holds the base URL and access-token query used when the school check below matches.
        mainURLAndAccessToken = new SessionManager(context, "URLANDACCESS");


    }

    @Override
    protected String doInBackground(Void... voids) {
        Parser parser = new Parser(context);
        // Constructing Networking sets the static context, token and language before postToUrl
        // reads them.
        Networking netWorking = new Networking(context);

        /**
         * This is an object to get the server response.
         */

        String response = netWorking.postToUrl(((CustomParam.school == CustomParam.SCHOOL.CLASSERA) ?
                mainURLAndAccessToken.getSessionByKey("url"):"https://api.learning-portal.example/") + "/Attachments/get_attachment_comments/?"
                +(CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.
                        getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN"),
                "attachmentcomments", userId,attachmentId , String.valueOf(noOfPages));

        String result = parser.getAttachmentComments(response);

        return (result.equals("DONE"))?"DONE":result;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Built here on the UI thread rather than in the constructor. setCancelable is never
        // called, so the dialog keeps the default behaviour and the back key can close it.
        dialog = new ProgressDialog(context);
        try{
            dialog.setMessage(context.getString(R.string.lload));
        }catch (Exception e){
            dialog.setMessage("Loading..");
        }
        dialog.show();
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        // The callback runs while the dialog is still showing; the dismiss that follows ignores
        // any exception.
        asyncDone.onFinish(s);
        try{dialog.dismiss();}catch (Exception e){}
    }
}
