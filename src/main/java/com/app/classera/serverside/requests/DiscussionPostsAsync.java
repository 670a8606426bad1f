/*
 * Loads one page of posts for a discussion topic in the background and reports the parser's status
 * string to the listener set through asyncDone. It follows the discussion list task but targets
 * the post endpoint and sends the topic id instead of a semester id.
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

public class DiscussionPostsAsync extends AsyncTask<Void, Void, String> {
    private ProgressDialog dialog;
    public asyncDoneLoading asyncDone;
    private SessionManager mainURLAndAccessToken;
    private Context context;
    private String userId, ref, topicId;
    private int noOfPages;

    public DiscussionPostsAsync(Context context, String userId, String ref, String topicId, int noOfPages) {
        this.context = context;
        dialog = new ProgressDialog(context);
        this.userId = userId;
        this.ref = ref;
        this.topicId = topicId;
        mainURLAndAccessToken = new SessionManager(context, "URLANDACCESS");
        this.noOfPages = noOfPages;
    }

    @Override
    protected String doInBackground(Void... voids) {
        // The request carries the user id, topicId and the page number converted to text under the
        // action key "discposts"; for example, 3 becomes "3".
        String disc = new Parser(context).allDiscPosts((new Networking(context)).postToUrl((CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school.example/") + "/Discussions/get_discussion_post/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN"), "discposts", userId, topicId, String.valueOf(noOfPages)));

        // Only an exact "DONE" is success; other parser strings reach the listener unchanged.
        if (disc.equals("DONE")) {
            return "DONE";
        } else {
            return disc;
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog is shown only for ref "showdialog" and is non-cancelable, so the user waits
        // until onPostExecute dismisses it.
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
        // Called on the UI thread even when no dialog was shown.
        asyncDone.onFinish(result);
    }

    public void asyncDone(asyncDoneLoading asyncDone) {
        this.asyncDone = asyncDone;
    }

    public interface asyncDoneLoading {
        void onFinish(String s);
    }
}
