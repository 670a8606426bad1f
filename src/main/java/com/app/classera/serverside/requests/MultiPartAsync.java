/*
 * Uploads one image file from a local path to the server as a multipart form POST and hands the
 * raw response text to a caller-supplied callback. doInBackground builds the file part, takes the
 * base URL and access query from the "URLANDACCESS" session when the school is CLASSERA or from
 * fixed strings otherwise, and runs the call synchronously on the background thread. The result is
 * the response body on success, or "err", "errEX" plus the exception message, or "ERROR";
 * onPostExecute forwards it to asyncDone.
 */
package com.app.classera.serverside.requests;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.webkit.MimeTypeMap;

import com.app.classera.util.SessionManager;
import com.app.classera.utilclass.CustomParam;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class MultiPartAsync extends AsyncTask<Void, Void, String> {
    private Context context;
    private SessionManager auth;
    private SessionManager cooke;
    private SessionManager sId;
    private SessionManager mainURLAndAccessToken;
    private String cmkey;
    private String ref, courseId;
    private String semesterId;
    private String userId;
    String resultsss = "";
    private String result, file1, file;
    private String lang, language;
    private int noOfPages;
    private ProgressDialog progress;


    String responseCode;
    Response response;
    Activity activity;

    String imagePath;
    ProgressDialog dialog;
    File f1, f2;
    String content_type1;
    String file_path, thread_id, user_id, lessonId;

    public MultiPartAsync(Context c, String imagePath) {
        context = c;
        this.imagePath = imagePath;
        mainURLAndAccessToken = new SessionManager(context, "URLANDACCESS");
    }

    /**
     * The MIME type comes from the path's extension alone, so an unknown or missing extension
     * yields null; the file contents are never inspected.
     */
    private String getMimeType(String path) {

        String extension = MimeTypeMap.getFileExtensionFromUrl(path);

        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    RequestBody file_body;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }


    @Override
    protected String doInBackground(Void... arg0) {
        try {
            OkHttpClient client = new OkHttpClient();
            try {
                File f2 = new File(imagePath);
                content_type1 = getMimeType(f2.getPath());
                file_path = f2.getAbsolutePath();

                // A null content type gives the part no media type instead of failing; the file is
                // read when the request is written, so a missing file shows up later as an
                // IOException from execute.
                file_body = RequestBody.create(content_type1 == null ? null : MediaType.parse(content_type1), f2);


            } catch (Exception e) {

            }


            MultipartBody.Builder multibuilder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM);


            // The part's file name is the text after the last slash, for example
            // "/sdcard/pics/a.jpg" gives "a.jpg". If the block above threw before file_path was
            // set, this substring throws and the outer catch returns "ERROR".
            multibuilder.addFormDataPart("image", file_path.substring(file_path.lastIndexOf("/") + 1), file_body);


            MultipartBody requestBody = multibuilder.build();

            String post_url = CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-portal.example/";

            // The access part is appended raw after "?", so the "acc" session value has to be in
            // key=value form already.
            Request request = new Request.Builder()
                    .post(requestBody)
                    .url(post_url + "/users/upload_and_get_image_url/?" + (
                            CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc")
                                    : "access_token=YOUR_ACCESS_TOKEN"
                    )).build();

            try {
                response = client.newCall(request).execute();
                responseCode = "" + response.code();
                if (response.isSuccessful()) {
                    resultsss = response.body().string();

                } else {
                    // A non-2xx body is closed to release the connection, and the caller only sees
                    // "err"; responseCode still holds the status.
                    response.body().close();
                    resultsss = "err";
                }

            } catch (IOException e) {
                resultsss = "errEX" + e.getMessage();
            }

        } catch (Exception ex) {
            resultsss = "ERROR";

        }
        return resultsss;
    }

    // When done, update the UI
    @Override
    protected void onPostExecute(String resultString) {
        super.onPostExecute(resultString);

        // Runs on the UI thread; asyncDone must be assigned through asyncDone(...) before execute,
        // or this call throws.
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
