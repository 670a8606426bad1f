/*
 * Sends one local file and its metadata to the attachments upload endpoint as a multipart form
 * POST, signed with tokens read from named session stores. The constructor only captures the form
 * values and reads the session stores and device language. upload() must be called from the UI
 * thread, because it shows a progress dialog there before starting a worker thread for the
 * request. The worker builds the form, runs the call synchronously and reports the outcome with a
 * toast posted back to the UI thread. The activity is closed whenever the server answered.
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
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class Upload {

    private String file, roleId;
    private Context context;
    /**
     * Session stores opened by name: auth supplies the Authtoken header, sId the School-Token
     * header, and mainURLAndAccessToken the base URL and access-token query string.
     */
    private SessionManager auth;
    private SessionManager cooke;
    private String lang;
    private String language;
    ArrayList<String> tags = new ArrayList<>();

    Activity activity;
    private ProgressDialog progress;
    private SessionManager sId;
    private SessionManager mainURLAndAccessToken;

    String timeline_sharing, title, comments, publish_date, preparation_id, type, course_id;
    ArrayList<String> listOfSections = new ArrayList<>();

    /**
     * tags and listOfSections are stored by reference, so the worker thread reads whatever the
     * caller's lists hold when upload() runs; a null list would throw there.
     */
    public Upload(Activity activity, Context context, String file_path, String title, String type, String comments, String publish_date
            , String timeline_sharing, String preparation_id, String course_id, ArrayList<String> listOfSections, ArrayList<String> tags ) {
        file = file_path;
        this.context = context;
        new DeviceLanguage();
        language = DeviceLanguage.getDeviceLanguage();
        // The Cllang header takes a three-letter code: an English device gives "eng", and any
        // other language gives "ara".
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
        this.timeline_sharing = timeline_sharing;
        this.title = title;
        this.comments = comments;
        this.publish_date = publish_date;
        this.preparation_id = preparation_id;
        this.type = type;
        this.course_id = course_id;
        this.tags = tags;
        this.listOfSections = listOfSections;
        this.activity = activity;
    }


    /**
     * Maps the path's extension through Android's MIME table, e.g. "notes.pdf" to
     * "application/pdf". It returns null for a missing or unknown extension, and upload() then
     * builds the file part with no content type.
     */
    private String getMimeType(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    public void upload() {
        Log.d("FILE+?", file);
        // The dialog is created and shown on the caller's thread; the worker thread later
        // dismisses it.
        progress = new ProgressDialog(context);
        progress.setMessage(context.getString(R.string.upload));
        progress.show();


        new Thread(new Runnable() {
            @Override
            public void run() {

                // Work moves off the UI thread because execute() below blocks until the server
                // answers.
                File sourceFile = new File(file);
                String content_type = getMimeType(sourceFile.getPath());

                String file_path = sourceFile.getAbsolutePath();
                OkHttpClient client = new OkHttpClient();
                RequestBody file_body = RequestBody.create(content_type == null ? null : MediaType.parse(content_type), sourceFile);

                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

                // Tags are sent as one comma-separated value
                if (!tags.isEmpty()) {
                    // For ["math","exam"] the loop yields "math,exam"; an empty list sends no tags
                    // part at all.
                    String tagS = "";
                    for (int i=0; i<tags.size(); i++) {
                        if (i == tags.size()-1) {
                            tagS += tags.get(i);
                        } else {
                            tagS += tags.get(i) + ",";
                        }
                    }
                    builder.addFormDataPart("tags", tagS);
                }

                builder.addFormDataPart("publish_date", publish_date);

                // Each section becomes its own repeated "lectures[]" part, so three sections send
                // three parts with that name.
                for (int i=0; i<listOfSections.size(); i++) {
                    builder.addFormDataPart("lectures[]", listOfSections.get(i));
                }

                builder.addFormDataPart("title", title);
                builder.addFormDataPart("comments", comments);
                builder.addFormDataPart("course_id", course_id);
                builder.addFormDataPart("preparation_id", preparation_id);
                // The type part is always the literal "Material", whatever type was passed to the
                // constructor.
                builder.addFormDataPart("type", "Material");
                // The part's file name is the text after the last slash, e.g.
                // "/storage/Docs/notes.pdf" gives "notes.pdf".
                builder.addFormDataPart("file", file_path.substring(file_path.lastIndexOf("/") + 1), file_body);

                MultipartBody requestBody = builder.build();


                // Classera builds take the base URL and the access-token query string from the
                // URLANDACCESS store; other school builds use a fixed host and query string.
                Request request = new Request.Builder().post(requestBody)
                        .addHeader("Authtoken", auth.getSessionByKey("auth"))
                        .addHeader("Cllang", lang)
                        .addHeader("School-Token", sId.getSessionByKey("schoolId"))
                        .url((CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.schoolapp.example/")
                                + "/attachments/upload_attachment?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN"))
                        .build();

                try {
                    // Only network or I/O failures reach the IOException branch; HTTP error
                    // statuses land in the else branch.
                    Response response = client.newCall(request).execute();
                    String x = "" + response.code();
                    Log.e("X =: ", "" + x);
                    if (response.isSuccessful()) {
                        Log.d("RX :", response.body().string());

                        try {
                            // Errors from dismissing are swallowed, so a dialog whose window is
                            // gone cannot stop the toast and finish below.
                            progress.dismiss();
                        } catch (Exception ex) {

                        }

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, context.getString(R.string.attachment_uploaded), Toast.LENGTH_LONG).show();
                            }
                        });
                        // finish() is called directly from the worker thread, not through
                        // runOnUiThread, and may run before the posted toast shows.
                        activity.finish();
                    } else {
                        // The body is closed unread to release the connection, and any non-2xx
                        // status is reported to the user as an unsupported file type.
                        response.body().close();
                        try {
                            progress.dismiss();
                        } catch (Exception ex) {

                        }

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, context.getString(R.string.not_supported_type), Toast.LENGTH_LONG).show();
                            }
                        });
                        activity.finish();
                    }
                } catch (IOException e) {
                    // Unlike both response branches, this path does not finish the activity.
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
