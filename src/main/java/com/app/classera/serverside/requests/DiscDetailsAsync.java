/*
 * Loads a discussion's details and its first comments in the background. It makes two posts one
 * after the other on the same worker thread, then reports one status string to the listener set
 * through asyncDone. A non-cancelable progress dialog covers both requests and is dismissed before
 * the listener runs.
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

public class DiscDetailsAsync extends AsyncTask<Void, Void, String> {
    private ProgressDialog dialog;
    private Context context;
    private String userId, discId;
    private SessionManager mainURLAndAccessToken;
    public asyncDoneLoading asyncDone;

    public DiscDetailsAsync(Context context, String userId, String discId) {
        this.context = context;
        this.userId = userId;
        this.discId = discId;
        mainURLAndAccessToken = new SessionManager(context, "URLANDACCESS");
        dialog = new ProgressDialog(context);
    }

    @Override
    protected String doInBackground(Void... voids) {
        // The details request goes first. Both calls use the same base address and token, chosen
        // from CustomParam.school.
        String details = new Parser(context).discDetail(new Networking(context).postToUrl((CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school.example/") + "/Discussions/get_discussion_details/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN"), "discdetail", userId, discId), discId);
        // Unlike the paged comment request, this one sends no page number.
        String comments = new Parser(context).discCommentsDetail(new Networking(context).postToUrl((CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school.example/") + "/Discussions/get_discussion_comment/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN"), "disccomments", userId, discId), discId);

        // The task succeeds if either reply contains "DONE"; for example, failed details with
        // loaded comments still yields "DONE". When both fail, only the details message is
        // returned and the comments message is dropped.
        if (details.contains("DONE") || comments.contains("DONE")) {
            return "DONE";
        } else {
            return details;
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
        // The listener receives "DONE" or the details parser message, on the UI thread.
        asyncDone.onFinish(s);
    }

    public void asyncDone(asyncDoneLoading asyncDone) {
        this.asyncDone = asyncDone;
    }

    public interface asyncDoneLoading {
        void onFinish(String result);
    }
}
