/*
 * Fetches the list of children for a parent account in the background behind a non-cancelable
 * progress dialog. doInBackground posts a "parentchild" request, for which getParams always sends
 * the parent id as user_id, whatever the parent-view flag. The raw response goes to
 * Parser.getChildList, whose status string is returned. onPostExecute dismisses the dialog and
 * passes that string to the callback.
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

public class ChildListAsync extends AsyncTask<Void, Void, String> {

    private Context context;
    private ProgressDialog dialog;
    private String parentId;
    public asyncDoneLoading asyncDone;
    private SessionManager mainURLAndAccessToken;

    public interface asyncDoneLoading {
        void onFinish(String status);
    }

    /**
     * Register before execute; onPostExecute calls the callback with no null check.
     */
    public void asyncDone(ChildListAsync.asyncDoneLoading asyncDone) {
        this.asyncDone = asyncDone;
    }

    public ChildListAsync(Context context, String parentId){
        this.context = context;
        dialog = new ProgressDialog(this.context);
        // Becomes params[1], which getParams always sends as user_id for this request.
        this.parentId = parentId;

        mainURLAndAccessToken = new SessionManager(context, "URLANDACCESS");

    }

    @Override
    protected String doInBackground(Void... voids) {
        Parser parser = new Parser(context);
        // Constructing this sets the static context and Auth session that postToUrl reads for the
        // Authtoken header.
        Networking netWorking = new Networking(context);

        /**
         * This is an object to get the server response.
         */

        String response = netWorking.postToUrl(
                ((CustomParam.school == CustomParam.SCHOOL.CLASSERA) ? mainURLAndAccessToken.
                        getSessionByKey("url"):"https://api.learning-portal.example/") + "/users/parent_get_child/?"
                        +(CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.
                        getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN"),
                "parentchild",parentId);

        // "DONE" on success; any other parser value, such as an error text, is passed through
        // unchanged.
        String result = parser.getChildList(response);
        return (result.equals("DONE")) ? "DONE" : result;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        try{
            // Falls back to fixed text if the string resource cannot be loaded.
            dialog.setMessage(context.getString(R.string.lload));
        }catch (Exception e){
            dialog.setMessage("Loading..");
        }
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        // Any exception from dismiss is ignored so that the callback still receives the result.
        try{dialog.dismiss();}catch (Exception e){}
        asyncDone.onFinish(s);

    }
}
