/*
 * Loads one page of the student's discussions for a semester in the background and passes the
 * parser's status string to the listener registered through asyncDone. Whether a progress dialog
 * appears depends on ref, so the same task can also run without blocking the screen.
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

public class DiscussionAsync extends AsyncTask<Void, Void, String> {
    private ProgressDialog dialog;
    public asyncDoneLoading asyncDone;
    private SessionManager mainURLAndAccessToken;
    private Context context;
    private String userId, ref, semId;
    private int noOfPages;

    public DiscussionAsync(Context context, String userId, String ref, String semId, int noOfPages) {
        this.context = context;
        dialog = new ProgressDialog(context);
        this.userId = userId;
        this.ref = ref;
        this.semId = semId;
        mainURLAndAccessToken = new SessionManager(context, "URLANDACCESS");
        this.noOfPages = noOfPages;

    }

    @Override
    protected String doInBackground(Void... aVoid) {

        // Posts the user id, semester id and page number as text to the student discussion
        // endpoint under the action key "disc"; the parser's returned string decides the result.
        String disc = new Parser(context).allDisc((new Networking(context)).postToUrl((CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school.example/") + "/Discussions/get_student_discussions/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN"), "disc", userId, semId, String.valueOf(noOfPages)));

        // A result of "DONE" means success; any other string is forwarded unchanged, so the
        // listener sees the parser's own message.
        if (disc.equals("DONE")) {
            return "DONE";
        } else {
            return disc;
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // ref must be non-null. Only "showdialog" shows the dialog, and onPostExecute checks the
        // same value before dismissing it.
        if (ref.equals("showdialog")) {
            try {
                dialog.setMessage(context.getString(R.string.lload));
            } catch (Exception e) {
                dialog.setMessage("Loading..");
            }
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (ref.equals("showdialog")) {
            try {
                dialog.dismiss();
            } catch (Exception ignored) {
            }
        }
        asyncDone.onFinish(result);
    }

    public void asyncDone(asyncDoneLoading asyncDone) {
        this.asyncDone = asyncDone;
    }

    public interface asyncDoneLoading {
        void onFinish(String s);
    }
}
