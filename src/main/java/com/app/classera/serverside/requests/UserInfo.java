/*
 * Fetches a user's profile by numeric id, lets Parser.updateProfileData consume the reply, and
 * reports a status string to a callback while a non-cancelable loading dialog is shown. The
 * endpoint URL uses the session-stored base and access for CLASSERA schools and fixed values
 * otherwise. A "DONE" result is passed on as is; any other result is normalised before delivery.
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

public class UserInfo extends AsyncTask<Void, Void, String> {
	private SessionManager mainURLAndAccessToken;
	private Context context;
	@NonNull
	private int userId;
	private ProgressDialog dialog;

	public UserInfo(Context c, int userId) {
		mainURLAndAccessToken = new SessionManager(c, "URLANDACCESS");
		context = c;
		this.userId = userId;
		dialog = new ProgressDialog(context);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		try {
			dialog.setMessage(context.getString(R.string.lload));
		} catch (Exception ex) {
			dialog.setMessage("Loading..");
		}
		dialog.setCancelable(false);
		dialog.show();

	}

	@Override
	protected String doInBackground(Void... arg0) {
		String result;
		Parser p = new Parser(context);
		Networking serverComm = new Networking(context);

		String url =
				(CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-portal.example/")
						+ "/users/get_user_info/?"
						+ (
						CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc")
								: "access_token=YOUR_ACCESS_TOKEN"
				);
		// The int id is sent as its decimal string, for example 42 becomes "42", with the
		// "userinfo" mode tag.
		String reply = Networking.postToUrl(url, "userinfo", String.valueOf(userId));
		result = p.updateProfileData(reply);
		if (result.equals("DONE")) {
			return "DONE";
		} else
			result = result.replace("ERROR", "");
		return result.toUpperCase();

	}

	// When done, update the UI
	@Override
	protected void onPostExecute(String resultString) {
		super.onPostExecute(resultString);
		try {
			// A failed dismiss is ignored so the callback is still reached.
			dialog.dismiss();
		} catch (Exception ex) {
		}
		// asyncDone must be assigned before execute, or this call throws.
		asyncDone.onFinish(resultString);
	}

	public interface asyncDoneLoading {
		void onFinish(String myResult);
	}

	public asyncDoneLoading asyncDone;

	public void asyncDone(asyncDoneLoading asyncLoading) {
		this.asyncDone = asyncLoading;
	}
}
