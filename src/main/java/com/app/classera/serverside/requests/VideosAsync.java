/*
 * Loads video lectures either for a whole semester or for one course, paged by a page value, and
 * passes the parser's status to a callback. When videokey is "showall" it posts the "allvideo"
 * mode with user, semester and page values and parses with showAllVideos; any other key posts
 * "idbycourse" with the course id in place of the semester and parses with videoByCourseId. Both
 * branches hit the same endpoint, with base URL and access taken from the session for CLASSERA
 * schools. The dialog appears only when ref is "showdialog", and any exception maps to "ERROR".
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

public class VideosAsync extends AsyncTask<Void, Void, String> {
	private Context context;
	private String userId;
	private String ref, videokey;
	private String semesterId;
	private String courseId;
	private String result;
	private int noOfPages;
	private ProgressDialog dialog;
	private SessionManager mainURLAndAccessToken;

	/**
	 * Argument order is context, user id, semester id, dialog flag, video key, course id, then the
	 * page value, which is sent as a string.
	 */
	public VideosAsync(Context c, String uid, String sId, String re, String vk, String cId, int nOfPages) {
		context = c;
		dialog = new ProgressDialog(context);
		userId = uid;
		ref = re;
		mainURLAndAccessToken = new SessionManager(context, "URLANDACCESS");
		videokey = vk;
		semesterId = sId;
		courseId = cId;
		noOfPages = nOfPages;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The message and cancelability are set here, then the dialog is shown.
		if (ref.equals("showdialog")) {
			try {
				dialog.setMessage(context.getString(R.string.lload));
			} catch (Exception ex) {
				dialog.setMessage("Loading..");
			}
			dialog.setCancelable(false);
			dialog.show();
		}

	}

	@Override
	protected String doInBackground(Void... arg0) {
		try {
			// A null videokey throws here and is turned into "ERROR" by the catch below.
			if (videokey.equals("showall")) {
				Parser parser = new Parser(context);
				Networking serverComm = new Networking(context);
				String reply = serverComm.postToUrl((CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-portal.example/") + "/Attachments/get_student_all_video_lecture/?" + (
						CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc")
								: "access_token=YOUR_ACCESS_TOKEN"
				), "allvideo", userId, semesterId, String.valueOf(noOfPages));
				result = parser.showAllVideos(reply);
			} else {
				Parser parser = new Parser(context);
				Networking serverComm = new Networking(context);
				String reply = serverComm.postToUrl((CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-portal.example/") + "/Attachments/get_student_all_video_lecture/?" + (
						CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc")
								: "access_token=YOUR_ACCESS_TOKEN"
				), "idbycourse", userId, courseId, String.valueOf(noOfPages));
				// The parser receives the course id alongside the reply.
				result = parser.videoByCourseId(reply, courseId);
			}
			if (result.equals("DONE")) {
				return "DONE";
			} else
				return result;
		} catch (Exception ex) {
			return "ERROR";
		}

	}

	// When done, update the UI
	@Override
	protected void onPostExecute(String resultString) {
		super.onPostExecute(resultString);
		// Matches the ref check in onPreExecute so dismiss is only tried on a dialog that was
		// shown.
		if (ref.equals("showdialog")) {
			try {
				dialog.dismiss();
			} catch (Exception ex) {
				;
			}
		}
		// Called whether or not the dialog was used; asyncDone must be assigned first.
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
