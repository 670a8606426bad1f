/*
 * Fetches the list of report cards for a user and semester and delivers the parser's outcome to a
 * callback, showing a blocking loading dialog only when ref is "showdialog". The URL comes from
 * the stored session for CLASSERA schools or from fixed values otherwise, and is posted with the
 * "reportcards" mode, user id and semester id. Parser.allReportCards turns the reply into "DONE"
 * or another status string, which is returned unchanged.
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

public class ReportCardsAsync extends AsyncTask<Void, Void, String> {
	private Context context;
	private String userId;
	private String ref;
	private String semId;
	private ProgressDialog dialog;
	private SessionManager mainURLAndAccessToken;

	public ReportCardsAsync(Context c, String uid, String re, String semId) {
		context = c;
		// The dialog is created here on the constructing thread, so the task should be built on
		// the UI thread even when ref does not ask for it.
		dialog = new ProgressDialog(context);
		userId = uid;
		ref = re;
		mainURLAndAccessToken = new SessionManager(context, "URLANDACCESS");

		this.semId = semId;
	}

	@Override
	protected String doInBackground(Void... arg0) {
		String result;
		Parser ps = new Parser(context);
		Networking serverComm = new Networking(context);

		String url;
		url = (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-portal.example/") + "/Users/get_student_reports_list/?" + (
				CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc")
						: "access_token=YOUR_ACCESS_TOKEN"
		);


		String reply = Networking.postToUrl(url, "reportcards", userId, semId);
		result = ps.allReportCards(reply);
		if (result.equals("DONE")) {
			return "DONE";
		} else
			return result;

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (ref.equals("showdialog")) {
			try {
				// Falls back to a literal message if the string resource cannot be resolved from
				// this context.
				dialog.setMessage(context.getString(R.string.lload));
			} catch (Exception ex) {
				dialog.setMessage("Loading..");
			}
			dialog.setCancelable(false);
			dialog.show();
		}
	}

	// When done, update the UI
	@Override
	protected void onPostExecute(String resultString) {
		super.onPostExecute(resultString);
		// The same ref check as in onPreExecute keeps dismiss paired with show.
		if (ref.equals("showdialog")) {
			try {
				// Dismiss failures are ignored so the callback below still runs.
				dialog.dismiss();
			} catch (Exception ex) {
				;
			}
		}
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
