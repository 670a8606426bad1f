/*
 * Fetches one further page of comments for a discussion in the background while a non-cancelable
 * progress dialog is shown. It then reports a reduced status to the listener registered through
 * asyncDone. The request goes to the discussion comment endpoint with the user id, discussion id
 * and page number, and the parser's string is mapped to one of three codes.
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

public class DiscComments extends AsyncTask<Void, Void, String> {
    private ProgressDialog dialog;
    private Context context;
    private String userId, discId;
    private SessionManager mainURLAndAccessToken;
    public asyncDoneLoading asyncDone;
    private int noOfPages;

    public DiscComments(Context context, String userId, String discId, int noOfPages) {
        this.context = context;
        this.userId = userId;
        this.discId = discId;
        mainURLAndAccessToken = new SessionManager(context, "URLANDACCESS");
        this.noOfPages = noOfPages;
        dialog = new ProgressDialog(context);
    }

    @Override
    protected String doInBackground(Void... voids) {
        // noOfPages is sent as text, so a value of 2 goes out in the request as "2".
        String comments = new Parser(context).discCommentsDetail(new Networking(context).postToUrl((CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school.example/") + "/Discussions/get_discussion_comment/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN"), "disccommentsmore", userId, discId, String.valueOf(noOfPages)), discId);

        // Any parser string that contains "DONE" counts as success, and "logout" passes through
        // exactly. Every other string collapses to "ERROR", including other parser messages.
        if (comments.contains("DONE")) {
            return "DONE";
        } else {
            if (comments.equals("logout")) {
                return "logout";
            } else {
                return "ERROR";
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        dialog.setCancelable(false);
        try {
            dialog.setMessage(context.getString(R.string.lload));
        } catch (Exception e) {
            dialog.setMessage("Loading..");
        }
        dialog.show();
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        try {
            dialog.dismiss();
        } catch (Exception ignored) {
        }
        // Runs on the UI thread after the dialog is removed, so the listener may update views.
        asyncDone.onFinish(s);
    }

    public void asyncDone(asyncDoneLoading asyncDone) {
        this.asyncDone = asyncDone;
    }

    public interface asyncDoneLoading {
        void onFinish(String result);
    }
}
