/*
 * Loads mailbox pages in the background: the inbox, the sent box, or both, chosen by mailboxkey.
 * The ref field controls an optional progress dialog. Each branch posts userId and numOfRows to
 * the inbox or outbox endpoint under the session-derived or fixed base URL and access query. The
 * parser's answer is stored in a per-box field. doInBackground then folds these fields into one
 * status string, which onPostExecute hands to the listener registered through asyncDone.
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

public class MailBoxAsync extends AsyncTask<Void, Void, String> {
    private Context context;
    /**
     * numOfRows is forwarded to the server as the row count. mailboxkey is matched against
     * "inbox", "sent" and "all" in doInBackground.
     */
    private String userId, ref, numOfRows, mailboxkey;
    private ProgressDialog dialog;
    public asyncDoneLoading asyncDone;
    /**
     * Per-box parser answers. The inbox and sent slots are filled by the branches of
     * doInBackground and read together by its final status check.
     */
    private String resultInbox, resultSent, resultArchive, resultDraft, resultTrash;
    private SessionManager mainURLAndAccessToken;

    public MailBoxAsync(Context context, String userId, String numOfRows, String ref, String mailboxkey) {
        this.context = context;
        dialog = new ProgressDialog(context);
        this.userId = userId;
        this.ref = ref;
        this.mailboxkey = mailboxkey;
        this.numOfRows = numOfRows;
        mainURLAndAccessToken =
                new SessionManager(
                        context,
                        "URLANDACCESS");
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Only ref "showdialog" shows the dialog. The same test guards the dismiss in
        // onPostExecute, so show and dismiss stay paired.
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
            // Key "inbox" sends the key itself as the box name. A key matching none of the three
            // branches makes no request and ends as "ERROR", because every slot stays null.
            if (mailboxkey.equals("inbox")) {
                Parser parser = new Parser(this.context);
                Networking networking = new Networking(this.context);
                // allMessagesParse receives the box name "inbox" as a second argument, along with
                // the response.
                resultInbox =
                        parser.allMessagesParse(
                                networking.postToUrl(
                                        (CustomParam.school == CustomParam.SCHOOL.CLASSERA ?
                                                mainURLAndAccessToken.getSessionByKey("url")
                                                : "https://api.school-portal.example/")
                                                + "/Messages/get_inbox_messages?" +
                                                (CustomParam.school == CustomParam.SCHOOL.CLASSERA ?
                                                        mainURLAndAccessToken.getSessionByKey("acc")
                                                        : "access_token=YOUR_ACCESS_TOKEN"),
                                        "mailbox",
                                        String.valueOf(this.userId), this.numOfRows, this.mailboxkey),
                                "inbox");
            } else if (mailboxkey.equals("sent")) {
                // The sent box is requested from the outbox endpoint with the literal box name
                // "outbox" and the "sentmailbox" tag.
                Parser parser = new Parser(this.context);
                Networking networking = new Networking(this.context);
                resultSent =
                        parser.getSentMessages(
                                networking.postToUrl(
                                        (CustomParam.school == CustomParam.SCHOOL.CLASSERA ?
                                                mainURLAndAccessToken.getSessionByKey("url")
                                                : "https://api.school-portal.example/")
                                                + "/Messages/get_outbox_messages?" +
                                                (CustomParam.school == CustomParam.SCHOOL.CLASSERA ?
                                                        mainURLAndAccessToken.getSessionByKey("acc")
                                                        : "access_token=YOUR_ACCESS_TOKEN"),
                                        "sentmailbox",
                                        String.valueOf(this.userId), this.numOfRows, "outbox"));
            } else if (mailboxkey.equals("all")) {
                // Key "all" runs the inbox and outbox requests one after the other on this worker
                // thread, so the total time is the sum of both round trips.
                Parser parser = new Parser(this.context);
                Networking networking = new Networking(this.context);
                // The literal "inbox" is sent here because mailboxkey holds "all".
                resultInbox =
                        parser.allMessagesParse(
                                networking.postToUrl(
                                        (CustomParam.school == CustomParam.SCHOOL.CLASSERA ?
                                                mainURLAndAccessToken.getSessionByKey("url")
                                                : "https://api.school-portal.example/")
                                                + "/Messages/get_inbox_messages?" +
                                                (CustomParam.school == CustomParam.SCHOOL.CLASSERA ?
                                                        mainURLAndAccessToken.getSessionByKey("acc")
                                                        : "access_token=YOUR_ACCESS_TOKEN"),
                                        "mailbox",
                                        String.valueOf(this.userId), this.numOfRows, "inbox"),
                                "inbox");

                parser = new Parser(this.context);
                networking = new Networking(this.context);
                resultSent =
                        parser.getSentMessages(
                                networking.postToUrl(
                                        (CustomParam.school == CustomParam.SCHOOL.CLASSERA ?
                                                mainURLAndAccessToken.getSessionByKey("url")
                                                : "https://api.school-portal.example/")
                                                + "/Messages/get_outbox_messages?" +
                                                (CustomParam.school == CustomParam.SCHOOL.CLASSERA ?
                                                        mainURLAndAccessToken.getSessionByKey("acc")
                                                        : "access_token=YOUR_ACCESS_TOKEN"),
                                        "sentmailbox",
                                        String.valueOf(this.userId), this.numOfRows, "outbox"));
            }

            // only the requested boxes are filled; the others stay null
            if ("DONE".equals(resultInbox) || "DONE".equals(resultSent) || "DONE".equals(resultArchive) ||
                    "DONE".equals(resultDraft) || "DONE".equals(resultTrash))
                return "DONE";
            else if("logout".equals(resultInbox))
                return "logout";
            else
                return "ERROR";

        } catch (Exception ex) {
            // The status check above succeeds if any box returned "DONE", and "logout" is read
            // from the inbox only. So with key "all", an inbox "DONE" and a sent "logout" yield
            // "DONE". Exceptions from either request end here as "ERROR".
            return "ERROR";
        }
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        if (ref.equals("showdialog")) {
            try {
                dialog.dismiss();
            }catch (Exception ignore){}
        }

        // The listener receives exactly "DONE", "logout" or "ERROR".
        asyncDone.onFinish(s);
    }

    public void asyncDone(asyncDoneLoading asyncDoneLoading) {
        this.asyncDone = asyncDoneLoading;
    }

    public interface asyncDoneLoading {
        void onFinish(String result);
    }
}
