/*
 * Signs a user in through three chained background requests: login, user info and home
 * notifications. Each request URL is built from the session-derived or fixed base URL and access
 * query. A result containing "DONE" from one step gates the next. The user id that the login
 * parser returns after "DONE" becomes the parameter of the later two requests. One progress dialog
 * covers the whole chain, and the final status string goes to the listener set through asyncDone.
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

public class LoginRequest extends AsyncTask<Void, Void, String> {
    private Context context;
    @NonNull
    private String username, password;
    private ProgressDialog dialog;
    public asyncDoneLoading asyncDone;
    private SessionManager mainURLAndAccessToken;

    public LoginRequest(Context context, String username, String password) {
        this.context = context;
        this.username = username;
        this.password = password;
        dialog = new ProgressDialog(context);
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
        Parser parser = new Parser(this.context);
        Networking networking = new Networking(this.context);
        // The username and password are posted with the "userlogin" tag. The answer is tested with
        // contains rather than equals, because on success it carries the user id as well as
        // "DONE".
        String result =
                parser.loginRequestParser
                        (networking.postToUrl(
                                (CustomParam.school == CustomParam.SCHOOL.CLASSERA ?
                                        mainURLAndAccessToken.getSessionByKey("url")
                                        : "https://api.school-portal.example/")
                                        + "/users/users_login?" +
                                        (CustomParam.school == CustomParam.SCHOOL.CLASSERA ?
                                                mainURLAndAccessToken.getSessionByKey("acc")
                                                : "access_token=YOUR_ACCESS_TOKEN"),
                                "userlogin",
                                this.username, this.password));
        // For example, a login answer "DONE57" passes this test, and "57" becomes the id sent to
        // both follow-up requests.
        if (result.contains("DONE")) {
            parser = new Parser(this.context);
            networking = new Networking(this.context);
            // the login result carries the user id after the "DONE" marker
            String userInfo =
                    parser.getUserInfo
                            (networking.postToUrl(
                                    (CustomParam.school == CustomParam.SCHOOL.CLASSERA ?
                                            mainURLAndAccessToken.getSessionByKey("url")
                                            : "https://api.school-portal.example/")
                                            + "/users/get_user_info/?" +
                                            (CustomParam.school == CustomParam.SCHOOL.CLASSERA ?
                                                    mainURLAndAccessToken.getSessionByKey("acc")
                                                    : "access_token=YOUR_ACCESS_TOKEN"),
                                    "userinfo",
                                    result.replace("DONE", "")));
            // Notifications are fetched only after user info returns DONE plus the user id.
            if (userInfo.contains("DONE")) {
                parser = new Parser(this.context);
                networking = new Networking(this.context);
                // homeResult is computed, but once user info has succeeded the method returns
                // "DONE" whatever this value is.
                String homeResult =
                        parser.getHomeNotificationParser
                                (networking.postToUrl(
                                        (CustomParam.school == CustomParam.SCHOOL.CLASSERA ?
                                                mainURLAndAccessToken.getSessionByKey("url")
                                                : "https://api.school-portal.example/")
                                                + "/users/get_user_notification?" +
                                                (CustomParam.school == CustomParam.SCHOOL.CLASSERA ?
                                                        mainURLAndAccessToken.getSessionByKey("acc")
                                                        : "access_token=YOUR_ACCESS_TOKEN"),
                                        "userhome", result.replace("DONE", "")));
                if (homeResult.equals("DONE")) {

                }
                return "DONE";
            } else
                return "ERROR" + userInfo;
        } else {
            // On login failure the "ERROR" marker is stripped and the rest is upper-cased, so
            // "ERRORwrong password" becomes "WRONG PASSWORD". A user-info failure instead returns
            // "ERROR" followed by that step's text.
            return result.replace("ERROR", "").toUpperCase();
        }
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        try {
            dialog.dismiss();
        }catch (Exception ignore){}
        // The dialog is dismissed first, and failures there are swallowed so the listener still
        // runs.
        asyncDone.onFinish(s);
    }

    public void asyncDone(asyncDoneLoading asyncDoneLoading) {
        this.asyncDone = asyncDoneLoading;
    }

    public interface asyncDoneLoading {
        void onFinish(String result);
    }
}
