/*
 * Fetches the details of one message in the background. The type given to the constructor picks
 * the inbox-detail or the outbox-detail request. A non-cancelable progress dialog is shown every
 * time the task runs. The outcome is reduced to "DONE", "logout" or "ERROR" before onPostExecute
 * passes it to the listener set through asyncDone. For the CLASSERA setting the base URL and
 * access query come from the "URLANDACCESS" session store; otherwise fixed values are used.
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

public class MailBoxDetailAsync extends AsyncTask<Void, Void, String> {
    private Context context;
    /**
     * Sent as the only request parameter in every branch.
     */
    private String messageId;
    private ProgressDialog dialog;
    /**
     * Chooses the endpoint. "inbox" matches case-sensitively and "sentx" ignoring case; anything
     * else falls to the outbox request.
     */
    private String type;
    public asyncDoneLoading asyncDone;
    /**
     * Set by whichever branch runs, then read by the status mapping.
     */
    private String result;
    private SessionManager mainURLAndAccessToken;

    public MailBoxDetailAsync(Context context, String messageId, String type) {
        this.context = context;
        this.messageId = messageId;
        dialog = new ProgressDialog(context);
        this.type = type;
        mainURLAndAccessToken =
                new SessionManager(
                        context,
                        "URLANDACCESS");
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        try {
            dialog.setMessage(context.getString(R.string.lload));
        }catch (Exception ignore){
            dialog.setMessage("Loading..");
        }
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            // A type of "Inbox" fails this case-sensitive test. Since it is not "sentx" either, it
            // takes the outbox branch.
            if (type.equals("inbox")) {
                Parser parser = new Parser(this.context);
                Networking networking = new Networking(this.context);
                result =
                        parser.getMessageDetails(
                                networking.postToUrl(
                                        (CustomParam.school == CustomParam.SCHOOL.CLASSERA ?
                                                mainURLAndAccessToken.getSessionByKey("url")
                                                : "https://api.school-portal.example/")
                                                + "/Messages/get_message_inbox_details?" +
                                                (CustomParam.school == CustomParam.SCHOOL.CLASSERA ?
                                                        mainURLAndAccessToken.getSessionByKey("acc")
                                                        : "access_token=YOUR_ACCESS_TOKEN"),
                                        "mailboxdetail",
                                        this.messageId));
            } else if (type.equalsIgnoreCase("sentx")) {
                // Although the key is different, this branch sends the same inbox-detail request,
                // with the same tag and parser, as the first branch.
                Parser parser = new Parser(this.context);
                Networking networking = new Networking(this.context);
                result =
                        parser.getMessageDetails(
                                networking.postToUrl(
                                        (CustomParam.school == CustomParam.SCHOOL.CLASSERA ?
                                                mainURLAndAccessToken.getSessionByKey("url")
                                                : "https://api.school-portal.example/")
                                                + "/Messages/get_message_inbox_details?" +
                                                (CustomParam.school == CustomParam.SCHOOL.CLASSERA ?
                                                        mainURLAndAccessToken.getSessionByKey("acc")
                                                        : "access_token=YOUR_ACCESS_TOKEN"),
                                        "mailboxdetail",
                                        this.messageId));
            } else {
                Parser parser = new Parser(this.context);
                Networking networking = new Networking(this.context);
                // Any other type, for example "sent", reads the message through the outbox-detail
                // endpoint and getOutBoxMessageDetails.
                result =
                        parser.getOutBoxMessageDetails(
                                networking.postToUrl(
                                        (CustomParam.school == CustomParam.SCHOOL.CLASSERA ?
                                                mainURLAndAccessToken.getSessionByKey("url")
                                                : "https://api.school-portal.example/")
                                                + "/Messages/get_message_outbox_details?" +
                                                (CustomParam.school == CustomParam.SCHOOL.CLASSERA ?
                                                        mainURLAndAccessToken.getSessionByKey("acc")
                                                        : "access_token=YOUR_ACCESS_TOKEN"),
                                        "mailoutboxdetail",
                                        this.messageId));
            }

            // Parser text other than "DONE" or "logout" is collapsed to "ERROR".
            if (result.equals("DONE"))
                return "DONE";
            else if (result.equals("logout"))
                return "logout";
            else
                return "ERROR";

        } catch (Exception ex) {
            // Exceptions also produce "ERROR", including a null type reaching equals.
            return "ERROR";
        }
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        try {
            // Dismiss errors are swallowed so the listener below is still notified.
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
