/*
 * Loads one report's details for a user and passes the parser's outcome to a callback, always
 * showing a non-cancelable loading dialog while the request runs. The request posts the
 * "repodetail" mode with the user id and report id to the get_student_report endpoint, using the
 * session-stored URL and access for CLASSERA schools and fixed values otherwise.
 * Parser.getReportDetail produces the result string, which is passed through as is.
 */
package com.app.classera.serverside.requests;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.app.classera.R;
import com.app.classera.serverside.connection.serverrequest.Networking;
import com.app.classera.serverside.parser.Parser;
import com.app.classera.util.SessionManager;
import com.app.classera.utilclass.CustomParam;

public class ReportDetailAsync extends AsyncTask<Void, Void, String> {
	private Context context;
	private String userId;
	private String reportId;
	private String semId;
	private ProgressDialog dialog;
	private SessionManager mainURLAndAccessToken;

	/**
	 * The third argument is the report id that is sent with the request and logged.
	 */
	public ReportDetailAsync(Context c, String uid, String re, String semId) {
		context = c;
		userId = uid;
		reportId = re;
		this.semId = semId;
		dialog = new ProgressDialog(context);
		mainURLAndAccessToken = new SessionManager(context, "URLANDACCESS");
	}

	@Override
	protected String doInBackground(Void... arg0) {

		Log.d("REID :", reportId);
		String result;
		Parser p = new Parser(context);
		Networking serverComm = new Networking(context);

		String reply = Networking.postToUrl((CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-portal.example/") + "/Users/get_student_report/?" + (
				CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc")
						: "access_token=YOUR_ACCESS_TOKEN"
		), "repodetail", userId, reportId);
		// Whatever the parser returns, with or without "DONE" in it, is what the callback
		// receives.
		result = p.getReportDetail(reply);
		if (result.contains("DONE")) {
			return result;
		} else
			return result;

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		try {
			dialog.setMessage(context.getString(R.string.lload));
		} catch (Exception ex) {
			dialog.setMessage("Loading..");
		}
		// Non-cancelable so the back key cannot close it mid-request; onPostExecute dismisses it.
		dialog.setCancelable(false);
		dialog.show();
	}

	// When done, update the UI
	@Override
	protected void onPostExecute(String resultString) {
		super.onPostExecute(resultString);
		try {
			dialog.dismiss();
		} catch (Exception ex) {
			;
		}
		// asyncDone must be set before execute, or this throws on the UI thread.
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
