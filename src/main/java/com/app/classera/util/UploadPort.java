package com.app.classera.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.app.classera.R;
import com.app.classera.serverside.api.Links;
import com.app.classera.utilclass.CustomParam;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Saves a portfolio post as a multipart form: its texts, the cover image and an attachment file.
 * An empty id creates a new post, otherwise the post with that id is updated. The work runs on a
 * background thread; after a successful save the calling activity is closed.
 */
public class UploadPort {

    private Context context;
    private Activity activity;
    private SessionManager auth;
    private SessionManager sId;
    private SessionManager mainURLAndAccessToken;
    private String lang;
    private String language;
    private ProgressDialog progress;

    private String portTitle, portPost, portDetails, file1, file2, date, courseId, sharing_id, type_id, id, lessonId;

    /**
     * file1 is the cover and file2 the attachment; either may be null or empty, and is then left
     * out. lang is "eng" only when the device language is "english" and "ara" otherwise.
     */
    public UploadPort(Activity activity, Context context, String portTitle, String portPost, String portDetails,
                      String file1, String file2, String date, String courseId, String sharing_id, String type_id,
                      String id, String lessonId) {
        this.activity = activity;
        this.context = context;
        new DeviceLanguage();
        language = DeviceLanguage.getDeviceLanguage();
        if (language.equalsIgnoreCase("english")) {
            lang = "eng";
        } else {
            lang = "ara";
        }
        auth = new SessionManager(context, "Auth");
        sId = new SessionManager(context, "SID");
        mainURLAndAccessToken = new SessionManager(context, "URLANDACCESS");
        this.portTitle = portTitle;
        this.portPost = portPost;
        this.portDetails = portDetails;
        this.file1 = file1;
        this.file2 = file2;
        this.date = date;
        this.courseId = courseId;
        this.sharing_id = sharing_id;
        this.type_id = type_id;
        this.id = id;
        this.lessonId = lessonId;
    }

    private String getMimeType(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    /**
     * Adds the file as a part named name, sent under the last segment of its path.
     */
    private void addFile(MultipartBody.Builder builder, String name, String path) {
        File file = new File(path);
        String contentType = getMimeType(file.getPath());
        RequestBody body = RequestBody.create(contentType == null ? null : MediaType.parse(contentType), file);
        builder.addFormDataPart(name, file.getName(), body);
    }

    /**
     * Call this from the UI thread because it shows a ProgressDialog.
     */
    public void upload() {
        progress = new ProgressDialog(context);
        progress.setMessage(context.getString(R.string.upload));
        progress.show();

        new Thread(new Runnable() {
            @Override
            public void run() {
                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                builder.addFormDataPart("title", portTitle);
                builder.addFormDataPart("brief", portPost);
                builder.addFormDataPart("details", portDetails);
                builder.addFormDataPart("date", date);
                builder.addFormDataPart("course_id", courseId);
                builder.addFormDataPart("sharing_status", sharing_id);
                builder.addFormDataPart("type_id", type_id);
                builder.addFormDataPart("post_id", id);
                builder.addFormDataPart("preparation_id", lessonId);
                if (file1 != null && !file1.isEmpty()) {
                    addFile(builder, "cover", file1);
                }
                if (file2 != null && !file2.isEmpty()) {
                    addFile(builder, "attachment", file2);
                }

                String url = (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-platform.example/")
                        + Links.UPLOAD_PORT
                        + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN");
                Request request = new Request.Builder().post(builder.build())
                        .addHeader("Authtoken", auth.getSessionByKey("auth"))
                        .addHeader("Cllang", lang)
                        .addHeader("School-Token", sId.getSessionByKey("schoolId"))
                        .url(url)
                        .build();

                final int message;
                boolean saved = false;
                try {
                    Response response = new OkHttpClient().newCall(request).execute();
                    Log.e("X =: ", "" + response.code());
                    saved = response.isSuccessful();
                    Log.d("RX :", response.body().string());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                message = saved ? R.string.saved : R.string.not_supported_type;
                final boolean done = saved;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            progress.dismiss();
                        } catch (Exception ex) {

                        }
                        Toast.makeText(context, context.getString(message), Toast.LENGTH_LONG).show();
                        if (done) {
                            activity.finish();
                        }
                    }
                });
            }
        }).start();
    }
}
