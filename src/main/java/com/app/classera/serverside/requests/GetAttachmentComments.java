/*
 * Loads the comments of one attachment in the background and passes the parser's status string to
 * the listener set through asyncDone. Only the attachment id is sent, with no user id or page
 * number. A non-cancelable progress dialog is shown for the whole request.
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

public class GetAttachmentComments extends AsyncTask<Void, Void, String> {
    private ProgressDialog dialog;
    private Context context;
    private String attachmentId;
    private SessionManager mainURLAndAccessToken;
    public asyncDoneLoading asyncDone;

    public GetAttachmentComments(Context context, String attachmentId) {
        this.context = context;
        dialog = new ProgressDialog(context);
        this.attachmentId = attachmentId;
        mainURLAndAccessToken = new SessionManager(context, "URLANDACCESS");
    }

    @Override
    protected String doInBackground(Void... voids) {
        // Posts to the attachment comment endpoint under action key "attachment". The base address
        // and token come from the session for CLASSERA and from fixed values otherwise.
        String comments = new Parser(context).getAttachmentComments(new Networking(context).postToUrl((CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school.example/") + "/Attachments/get_attachment_comments/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN"), "attachment", attachmentId));
        // An exact "DONE" means success; any other parser string is forwarded unchanged.
        if (comments.equals("DONE")) {
            return "DONE";

        } else {
            return comments;
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        try {
            dialog.setMessage(context.getString(R.string.lload));
        } catch (Exception e) {
            dialog.setMessage("Loading..");
        }
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // Dismiss errors are swallowed so that onFinish below is still reached.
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
