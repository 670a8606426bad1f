package com.app.classera.serverside.requests;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.classera.MainActivity;
import com.app.classera.R;
import com.app.classera.activities.ParentActivity;
import com.app.classera.serverside.connection.serverrequest.Networking;
import com.app.classera.serverside.parser.Parser;
import com.app.classera.util.AppController;
import com.app.classera.util.SessionManager;
import com.app.classera.util.ShowToastMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests that screens start and then forget: each one shows its own result (the next screen,
 * or the server's message).
 */
public class ApiRequestsHelper {

    private Context context;

    public ApiRequestsHelper(Context context) {
        this.context = context;
    }

    /**
     * Signs in with user name and password through LoginRequest (login, user info, home), which
     * takes the server from the build's school setting. A failure is shown on the user name field.
     */
    public void loginRequest(String url, String userName, String password, final EditText userNameEdit, EditText passwordEdit) {
        LoginRequest request = new LoginRequest(context, userName, password);
        request.asyncDone(new LoginRequest.asyncDoneLoading() {
            @Override
            public void onFinish(String result) {
                if (result.equals("DONE")) {
                    openHome();
                } else {
                    userNameEdit.setError(result);
                    new ShowToastMessage(context, result);
                    ShowToastMessage.showToast();
                }
            }
        });
        request.execute();
    }

    public void HussanLoginRequest(String url, String userName, String password, EditText userNameEdit, EditText passwordEdit) {
        loginRequest(url, userName, password, userNameEdit, passwordEdit);
    }

    /**
     * Signs in with the Google account's id and e-mail, then loads the user info and the home
     * counters as the user name login does.
     */
    public void loginWithGoodleRequest(String url, final String googleId, final String email) {
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(context.getString(R.string.lload));
        dialog.setCancelable(false);
        dialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                final String result = new Parser(context).loginRequestParser(response);
                if (!result.contains("DONE")) {
                    dialog.dismiss();
                    showMessage(result.replace("ERROR", "").toUpperCase());
                    return;
                }
                new AsyncTask<Void, Void, String>() {
                    @Override
                    protected String doInBackground(Void... voids) {
                        SessionManager urls = new SessionManager(context, "URLANDACCESS");
                        Parser parser = new Parser(context);
                        Networking networking = new Networking(context);
                        String userInfo = parser.getUserInfo(networking.postToUrl(urls.getSessionByKey("url")
                                + "/users/get_user_info/?" + urls.getSessionByKey("acc"), "userinfo", result.replace("DONE", "")));
                        if (!userInfo.contains("DONE")) {
                            return userInfo;
                        }
                        parser.getHomeNotificationParser(networking.postToUrl(urls.getSessionByKey("url")
                                + "/users/get_user_notification?" + urls.getSessionByKey("acc"), "userhome", result.replace("DONE", "")));
                        return "DONE";
                    }

                    @Override
                    protected void onPostExecute(String s) {
                        dialog.dismiss();
                        if (s.equals("DONE")) {
                            openHome();
                        } else {
                            showMessage(s);
                        }
                    }
                }.execute();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                showMessage(context.getString(R.string.con));
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("google_id", googleId);
                params.put("email", email);
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * A parent goes to the list of children, everyone else to the home screen.
     */
    private void openHome() {
        Class<?> next = new SessionManager(context, "ParentView").isParentView() ? ParentActivity.class : MainActivity.class;
        context.startActivity(new Intent(context, next).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    private void showMessage(String message) {
        new ShowToastMessage(context, message);
        ShowToastMessage.showToast();
    }
}
