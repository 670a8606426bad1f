/*
 * Uploads a single file as the "file" part of a multipart POST to the behaviors attachment
 * endpoint, with the same session headers and URL choice as the material upload. The constructor
 * keeps the activity, the context and the path file1, and reads the language and session stores.
 * upload() does all of its work on a new thread. That thread builds the file part, runs the
 * request synchronously and posts a toast to the UI thread for each outcome. None of these paths
 * finishes the activity.
 */
package com.app.classera.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.app.classera.R;
import com.app.classera.utilclass.CustomParam;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UploadBehaviorAttachment {

    private String file;
    private Context context;
    private SessionManager auth;
    private SessionManager cooke;
    private String lang;
    private String language;
    private ProgressDialog progress;
    private SessionManager sId;
    private SessionManager mainURLAndAccessToken;



    /**
     * The worker thread in upload() fills these and reads them later in the same run.
     */
    File firstFile, secondFile;

    RequestBody file_body, file_body2;
    Activity activity;

    String file_path, file_path2, content_type1, content_type2;
    private String roleId;

    String id, lessonId;


    private String portTitle, portPost, portDetails, file1, file2, courseId, sharing_id, type_id, date;

    public UploadBehaviorAttachment( Activity activity, Context context, String file1) {
        file = file;
        this.context = context;
        new DeviceLanguage();
        language = DeviceLanguage.getDeviceLanguage();
        // An English device sends "eng" in the Cllang header, and any other language sends "ara".
        if (language.equalsIgnoreCase("english")) {
            lang = "eng";
        } else {
            lang = "ara";
        }
        auth = new SessionManager(context, "Auth");
        cooke = new SessionManager(context, "Cooke");
        new DeviceLanguage();
        language = DeviceLanguage.getDeviceLanguage();
        if (language.equalsIgnoreCase("english")) {
            lang = "eng";
        } else {
            lang = "ara";
        }
        sId = new SessionManager(context, "SID");
        mainURLAndAccessToken = new SessionManager(context, "URLANDACCESS");
        this.portTitle = portTitle;
        this.portPost = portPost;
        this.portDetails = portDetails;
        this.file1 = file1;
        this.file2 = file2;
        this.courseId = courseId;
        this.sharing_id = sharing_id;
        this.type_id = type_id;
        this.activity = activity;
        this.date = date;
        this.id = id;
        this.lessonId = lessonId;
    }


    /**
     * Returns null when the path has no known extension.
     */
    private String getMimeType(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    public void upload() {



        new Thread(new Runnable() {
            @Override
            public void run() {


                // Each step has its own try block, so a failure leaves later fields unset instead
                // of ending the thread at that point.
                try {
                    firstFile = new File(file1);
                } catch (Exception ex){

                }
                try {
                    if (!file2.isEmpty()) {
                        secondFile = new File(file2);
                    }
                } catch (Exception ex) {

                }
                OkHttpClient client = new OkHttpClient();


                try {
                    // content_type1 stays null for an unknown extension, which gives a part with
                    // no content type.
                    content_type1 = getMimeType(firstFile.getPath());
                    file_path =  firstFile.getAbsolutePath();
                    file_body = RequestBody.create(content_type1 == null ? null : MediaType.parse(content_type1), firstFile);
                } catch (Exception ex) {

                }

                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                try {
                    // The part's file name is the text after the last slash, e.g.
                    // "/storage/Docs/report.jpg" gives "report.jpg".
                    builder.addFormDataPart("file", file_path.substring(file_path.lastIndexOf("/") + 1), file_body);
                } catch (Exception ex) {

                }
                RequestBody requestBody = builder.build();

                // The URL is chosen as in the material upload: session-stored URL and token for
                // Classera, a fixed host and query string otherwise.
                Request request = new Request.Builder().post(requestBody).addHeader("Authtoken", auth.getSessionByKey("auth"))
                        .addHeader("Cllang", lang)
                        .addHeader("School-Token", sId.getSessionByKey("schoolId"))
                        .url((CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.schoolapp.example/")
                                + "/behaviors/upload_behavior_attachment?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN")).build();


                try {
                    // Blocking call: HTTP error statuses go to the else branch, and only I/O
                    // failures reach the catch.
                    Response response = client.newCall(request).execute();
                    String x = "" + response.code();
                    Log.e("X =: ", "" + x);
                    if (response.isSuccessful()) {
                        Log.d("RX :", response.body().string());
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Success shows the literal "DONE" rather than a string resource,
                                // and the activity stays open.
                                Toast.makeText(context, "DONE", Toast.LENGTH_LONG).show();
                            }
                        });
                    } else {
                        // Non-2xx bodies are closed unread to free the connection, then reported
                        // as an unsupported type.
                        response.body().close();
                        try {
                            // Any exception from dismissing is swallowed, so the toast below still
                            // gets posted.
                            progress.dismiss();
                        } catch (Exception ex) {

                        }

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, context.getString(R.string.not_supported_type), Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                } catch (IOException e) {
                    // Network failures get the same toast as an HTTP error status.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, context.getString(R.string.not_supported_type), Toast.LENGTH_LONG).show();
                        }
                    });
                    try {
                        progress.dismiss();
                    } catch (Exception ex) {

                    }
                    e.printStackTrace();
                }
            }
        }).start();

    }
}
