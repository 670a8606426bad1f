/*
 * Loads the home-screen notifications for a numeric user id in the background and passes a status
 * string to the registered listener. A non-cancelable progress dialog is shown while it runs. The
 * request posts to "/users/get_user_notification" under the session-derived or fixed base URL and
 * access query. Parser.getHomeNotificationParser interprets the response. Unlike its sibling
 * tasks, this one calls the listener before the dialog is dismissed.
 */
package com.app.classera.serverside.requests;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import androidx.annotation.NonNull;

import com.app.classera.R;
import com.app.classera.serverside.connection.serverrequest.Networking;
import com.app.classera.serverside.parser.Parser;
import com.app.classera.util.SessionManager;
import com.app.classera.utilclass.CustomParam;

public class HomeRequest extends AsyncTask<Void, Void, String> {

    private Context context;

    @NonNull
    private int userId;

    private ProgressDialog dialog;

    public asyncDoneLoading asyncDone;
    private SessionManager mainURLAndAccessToken;

    public HomeRequest(Context context, int userId) {
        this.context = context;
        this.userId = userId;
        dialog = new ProgressDialog(context);
        mainURLAndAccessToken =
                new SessionManager(context, "URLANDACCESS");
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
    protected String doInBackground(Void... voids) {
        Parser parser = new Parser(this.context);
        Networking networking = new Networking(this.context);
        // The int user id is sent as its decimal string, so 42 becomes "42". It goes with the
        // "userhome" request tag.
        String result =
                parser.getHomeNotificationParser(
                        networking.postToUrl(
                                (CustomParam.school == CustomParam.SCHOOL.CLASSERA ?
                                        mainURLAndAccessToken.getSessionByKey("url")
                                        : "https://api.school-portal.example/")
                                        + "/users/get_user_notification?" +
                                        (CustomParam.school == CustomParam.SCHOOL.CLASSERA ?
                                                mainURLAndAccessToken.getSessionByKey("acc")
                                                : "access_token=YOUR_ACCESS_TOKEN"),
                                "userhome",
                                String.valueOf(this.userId)));

        // Failures keep the parser's text instead of replacing it. A parser answer "timeout"
        // returns "ERRORtimeout", so the listener sees the detail after the "ERROR" prefix.
        if (result.equals("DONE"))
            return "DONE";
        else if (result.equals("logout"))
            return "logout";
        else
            return "ERROR" + result;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // The listener runs while the dialog is still showing. The dismiss comes after it, and any
        // failure there is swallowed.
        asyncDone.onFinish(s);
        try {
            dialog.dismiss();
        } catch (Exception ignore) {
        }
    }

    public void asyncDone(HomeRequest.asyncDoneLoading asyncDoneLoading) {
        this.asyncDone = asyncDoneLoading;
    }

    public interface asyncDoneLoading {
        void onFinish(String result);
    }
}
