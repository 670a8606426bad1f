/*
 * Shows one support ticket and its comments, and lets the user download the ticket's attachments
 * and each comment's attachments. onCreate binds the views, sets up sessions and empty lists in
 * declare, sends a Volley GET for the ticket and installs click handlers. onResume sends the same
 * request again, and every response rebuilds all lists from scratch. The parsed data fills the
 * header views, a ticket-level pair of attachment lists and several parallel per-comment lists
 * that go to SupportCommentsAdapter. Choosing a file in a dialog leads to downloadMethod, whose
 * stored link and name survive a storage permission request before DownloadManager enqueues the
 * file.
 */
package com.app.classera.activities;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.classera.R;
import com.app.classera.adapting.SupportCommentsAdapter;
import com.app.classera.util.AppController;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.ExpandableHeightListView;
import com.app.classera.util.SessionManager;
import com.app.classera.util.ShowToastMessage;
import com.app.classera.util.imageutil.ImageLoad;
import com.app.classera.utilclass.CustomParam;

import de.hdodenhof.circleimageview.CircleImageView;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SupportDetails extends AppCompatActivity {

    @Bind(R.id.support_type)
    TextView supportType;
    @Bind(R.id.dash1)
    TextView dash1;
    @Bind(R.id.bug_type)
    TextView bugType;
    @Bind(R.id.dash2)
    TextView dash2;
    @Bind(R.id.module_bug)
    TextView moduleBug;
    @Bind(R.id.dash3)
    TextView dash3;
    @Bind(R.id.schools_bug)
    TextView schoolsBug;
    @Bind(R.id.dash4)
    TextView dash4;
    @Bind(R.id.priority_txt)
    TextView priorityTxt;
    @Bind(R.id.comment_abs)
    TextView commentAbs;
    @Bind(R.id.user_image_support)
    CircleImageView userImageSupport;
    @Bind(R.id.user_name_support)
    TextView userNameSupport;
    @Bind(R.id.date_support)
    TextView dateSupport;
    @Bind(R.id.support_body)
    TextView supportBody;
    @Bind(R.id.comments_count)
    TextView commentsCount;
    @Bind(R.id.list_of_t_q)
    ExpandableHeightListView listOfTQ;
    @Bind(R.id.attach_count)
    TextView attachmentCount;

    /**
     * These are parallel lists: entry i of cUserNames, cUserImages, cbodys, cDates and ids all
     * describe comment i of the latest response.
     */
    ArrayList<String> cUserNames;
    ArrayList<String> cUserImages;
    ArrayList<String> cbodys;
    ArrayList<String> attachments;
    ArrayList<String> fileNames;
    ArrayList<String> ids;
    String commentId;
    ArrayList<String> cDates;
    ArrayList<String> commentAttachmentNames;
    ArrayList<String> commentAttachmentLinks;
    ArrayList<String> countAttachmentsForComments;
    private SessionManager mainURLAndAccessToken;
    private String lang;
    private SessionManager cooke;
    /**
     * One entry per comment position, holding null when that comment has no attachments. The row
     * click handler indexes these lists directly by list position.
     */
    private ArrayList<List<String>> attachmentNamesByComment;
    private ArrayList<List<String>> attachmentLinksByComment;
    private SessionManager auth;
    MyLinkedMap<Integer, List<String>> map1;
    MyLinkedMap<Integer, List<String>> map2;
    /**
     * Holds the names and links of the comment whose download dialog was opened most recently.
     */
    List<String> listOfAttahment;
    List<String> listOfLinks;
    private int noOfPages = 1;
    private boolean loadingMore = false;
    private String language;
    /**
     * The most recent file chosen in any dialog. onRequestPermissionsResult reads these two
     * fields, because the grant callback carries no link of its own.
     */
    String downloadLink;
    String downloadFileName;
    private SessionManager schoolIdSession;
    private SessionManager otherUsers;
    @Bind(R.id.add_comment_layout)
    LinearLayout addCommentLayout;
    private String roleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_support_details);

        // Binding must come before declare, because declare calls setExpanded on listOfTQ.
        ButterKnife.bind(this);
        mainURLAndAccessToken = new SessionManager(SupportDetails.this, "URLANDACCESS");
        // Installs a new in-memory java.net cookie store as the process-wide default, replacing
        // any cookies held by a previous default.
        CookieHandler.setDefault(new CookieManager());
        // Must run before the request is sent, since getHeaders and parseRes read auth, lang and
        // schoolIdSession, which declare sets.
        declare();
        AppController.getInstance().trackScreenView("Support Details ");
        // onResume runs right after onCreate and fetches again, so a first launch sends two
        // identical requests; whichever response arrives later rebuilds the views.
        getTheAssignmentList();
        listener();

    }

    /**
     * The link and fileName arguments are used only when permission is already held. After a
     * grant, onRequestPermissionsResult downloads downloadLink and downloadFileName instead, so
     * downloadMethod must have set those fields first.
     */
    public void requestPermission(String link, String fileName) {
        /* Used to check whether permission is given or not */
        if (!isStoragePermissionGranted()) {
            /* Requests for permission to WRITE TO EXTERNAL */
            ActivityCompat.requestPermissions(SupportDetails.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            new ShowToastMessage(SupportDetails.this, getResources().getString(R.string.downstart));
            ShowToastMessage.showToast();
            downloadAttachment(link, fileName);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            /* If granted, start the pending download; otherwise ask the user to approve the permission */
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && requestCode == 1) {
                new ShowToastMessage(SupportDetails.this, getResources().getString(R.string.downstart));
                ShowToastMessage.showToast();
                downloadAttachment(downloadLink, downloadFileName);
            } else {
                new ShowToastMessage(SupportDetails.this, "Please Approve Permission");
                ShowToastMessage.showToast();
            }
        } catch (Exception e) {
            new ShowToastMessage(SupportDetails.this, "Please Approve Permission");
            ShowToastMessage.showToast();
        }
    }

    /* Used to check whether the storage write permission is granted */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean isStoragePermissionGranted() {
        // checkSelfPermission on Context exists only from API 23. In this activity it is reached
        // only through the Build.VERSION_CODES.M branch of onDownloadStart.
        return checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /* Downloads an attachment function */
    public void downloadAttachment(String link, String fileName) {
        // The system download service does the transfer, so it continues after this activity
        // finishes. It saves the file under fileName in the public Downloads folder, shows a
        // notification while running and after completion, and makes the file visible to the media
        // scanner. The id returned by enqueue is not kept.
        DownloadManager.Request request = new DownloadManager.Request(
                Uri.parse(link));
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
    }

    private void listener() {
        addCommentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ticket id travels under the extra name "tId", which differs from the
                // "supportId" name this activity reads. The title extra is passed through
                // unchanged.
                Intent addCommentIntent = new Intent(SupportDetails.this, AddCommentSupport.class)
                        .putExtra("tId", getIntent().getStringExtra("supportId"))
                        .putExtra("title", getIntent().getStringExtra("title"));
                startActivity(addCommentIntent);
            }
        });
        listOfTQ.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // This only attaches a click listener to the attachment-count view of the tapped
                // row. The dialog opens when that view is tapped afterwards, and position selects
                // the row's lists in attachmentNamesByComment and attachmentLinksByComment.
                TextView attachmentsCountText = (TextView) parent.getChildAt(position).getTag(R.id.attachments_count);
                attachmentsCountText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The lists are read when the count view is tapped, not when the row is
                        // clicked, so they reflect the most recent parse.
                        listOfAttahment = attachmentNamesByComment.get(position);
                        listOfLinks = attachmentLinksByComment.get(position);
                        AlertDialog.Builder builderSingle = new AlertDialog.Builder(SupportDetails.this);
                        builderSingle.setTitle(getString(R.string.download));
                        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
                                SupportDetails.this,
                                android.R.layout.simple_list_item_1,
                                listOfAttahment);
                        builderSingle.setNegativeButton(
                                getString(R.string.ignor),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        builderSingle.setAdapter(
                                arrayAdapter,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Names and links for a comment are filled in the same
                                        // loop at the same index j, so the tapped row which
                                        // selects a matching link and name.
                                        downloadMethod(listOfLinks.get(which), listOfAttahment.get(which));
                                    }
                                });
                        builderSingle.show();
                    }
                });
            }
        });
        // The ticket's own attachments are handled here. attachments and fileNames are filled at
        // the same index, so which picks both values for one file. parseRes hides this view when
        // the ticket has no attachments.
        attachmentCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builderSingle = new AlertDialog.Builder(SupportDetails.this);
                builderSingle.setTitle(getString(R.string.download));
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
                        SupportDetails.this,
                        android.R.layout.simple_list_item_1,
                        fileNames);
                builderSingle.setNegativeButton(
                        getString(R.string.ignor),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builderSingle.setAdapter(
                        arrayAdapter,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                downloadMethod(attachments.get(which), fileNames.get(which));
                            }
                        });
                builderSingle.show();
            }
        });
    }


    private void downloadMethod(String link, String fileName) {
        // The choice is stored before anything else, so both the download callback and a later
        // permission grant can use it.
        downloadLink = link;
        downloadFileName = fileName;
        WebView myWebView = new WebView(SupportDetails.this);
        // The test is a case-sensitive substring match anywhere in the link, so "a.png?v=1" opens
        // in an external viewer while "A.PNG" goes through the WebView. Image links are never
        // loaded into the WebView, so no download starts for them.
        if (link.contains(".jpg") || link.contains(".jpeg") || link.contains(".gif") || link.contains(".png")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(link));
            startActivity(intent);
        } else {
            // The WebView is never attached to a window. It only loads the link so that, when the
            // server returns a file rather than a page, the listener below receives
            // onDownloadStart.
            myWebView.loadUrl(link);
        }
        // Attaching the listener after loadUrl still works, because loading is asynchronous and
        // its callbacks arrive on a later pass of the main thread.
        myWebView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                // The callback's url argument is ignored in favour of the stored fields, which
                // hold the most recent choice. From API 23 the storage permission must be granted
                // at runtime. On older versions it is granted at install time, so the download can
                // be queued directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermission(downloadLink, downloadFileName);
                } else {
                    downloadAttachment(downloadLink, downloadFileName);
                    new ShowToastMessage(SupportDetails.this, getResources().getString(R.string.downstart));
                    ShowToastMessage.showToast();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // The action-bar home button is handled exactly like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume makes a comment posted in AddCommentSupport appear when the
        // user returns here.
        getTheAssignmentList();
    }

    private void getTheAssignmentList() {
        StringRequest stringRequest;

        // The base URL and the access query part come from the URLANDACCESS session or from fixed
        // strings, depending on CustomParam.school. For example, base "B", access part "A" and
        // supportId "42" produce "B/SupportClaims/get_ticket_details/?A&id=42".
        stringRequest = new StringRequest(Request.Method.GET,
                (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.learning-platform.example/") + "/SupportClaims/get_ticket_details/?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN") + "&id=" + getIntent().getStringExtra("supportId"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Volley delivers responses on the main thread, which is why parseRes can
                        // update views directly.
                        parseRes(response);
                        Log.d("re stds :", response);
                    }

                    private void setTheAdapter() {
                    }

                    private void parseRes(String response) {
                        // Every list is recreated so that a repeat fetch replaces the previous
                        // data instead of appending to it. Everything below shares one try block:
                        // a missing key stops parsing at that point, leaves any views already set
                        // in place and shows the toast. Because priority is set last, it is left
                        // unset after any earlier failure.
                        try {
                            attachments = new ArrayList<>();
                            fileNames = new ArrayList<>();
                            cUserNames = new ArrayList<>();
                            cUserImages = new ArrayList<>();
                            cbodys = new ArrayList<>();
                            cDates = new ArrayList<>();
                            map1 = new MyLinkedMap<Integer, List<String>>();
                            map2 = new MyLinkedMap<Integer, List<String>>();
                            commentAttachmentNames = new ArrayList<>();
                            commentAttachmentLinks = new ArrayList<>();
                            countAttachmentsForComments = new ArrayList<>();
                            ids = new ArrayList<>();
                            attachmentNamesByComment = new ArrayList<List<String>>();
                            attachmentLinksByComment = new ArrayList<List<String>>();

                            JSONObject object = new JSONObject(response);
                            JSONObject obj = object.getJSONObject("ticket_details");
                            JSONObject SupportClaim = obj.getJSONObject("SupportClaim");
                            // Only these four status titles, compared without regard to case, set
                            // the text and background. Any other title leaves supportType exactly
                            // as the layout or the previous response left it.
                            if (SupportClaim.getString("status_title").equalsIgnoreCase("Open")) {
                                supportType.setText(SupportClaim.getString("status_title"));
                                supportType.setBackground(ContextCompat.getDrawable(SupportDetails.this, R.drawable.closed_rounded));
                            } else if (SupportClaim.getString("status_title").equalsIgnoreCase("Inprogress")) {
                                supportType.setText(SupportClaim.getString("status_title"));
                                supportType.setBackground(ContextCompat.getDrawable(SupportDetails.this, R.drawable.inprog_rounded));
                            } else if (SupportClaim.getString("status_title").equalsIgnoreCase("Pending")) {
                                supportType.setText(SupportClaim.getString("status_title"));
                                supportType.setBackground(ContextCompat.getDrawable(SupportDetails.this, R.drawable.pending_rounded));
                            } else if (SupportClaim.getString("status_title").equalsIgnoreCase("Closed")) {
                                supportType.setBackground(ContextCompat.getDrawable(SupportDetails.this, R.drawable.closed_rounded));
                                supportType.setText(SupportClaim.getString("status_title"));
                            }
                            bugType.setText(SupportClaim.getString("type_title"));

                            JSONObject Module = obj.getJSONObject("ClasseraModule");
                            // lang is "eng" or "ara", as set in declare. Any value other than
                            // "eng" selects the Arabic module title and the school's plain name
                            // field.
                            if (lang.equalsIgnoreCase("eng")) {
                                moduleBug.setText(Module.getString("title_eng"));

                            } else {
                                moduleBug.setText(Module.getString("title_ara"));
                            }
                            JSONObject School = obj.getJSONObject("School");
                            if (lang.equalsIgnoreCase("eng")) {
                                schoolsBug.setText(School.getString("english_name"));
                            } else {
                                schoolsBug.setText(School.getString("name"));
                            }

                            commentAbs.setText(SupportClaim.getString("title"));
                            // Keeps only the text before the first space, for example "<date>
                            // <time>" becomes "<date>". A value with no space is shown whole.
                            dateSupport.setText(SupportClaim.getString("created").split(" ")[0]);
                            supportBody.setText(SupportClaim.getString("body"));
                            JSONObject userinfo = obj.getJSONObject("User");
                            userNameSupport.setText(userinfo.getString("first_name") + " " + userinfo.getString("family_name"));
                            new ImageLoad(SupportDetails.this, userinfo.getString("avatar"), userImageSupport);
                            // The static call takes no arguments, so it relies on the ImageLoad
                            // constructed just before for its URL and target view. The same
                            // constructor-then-static pattern is used with ShowToastMessage.
                            ImageLoad.loadImageByUrlFull();

                            try {
                                // The count is read from the top-level object, not from
                                // ticket_details. A missing or non-numeric value hides the view. A
                                // count of 1 or more uses the cmmnts string, and 0 or a negative
                                // count uses cmmnt.
                                if (Integer.parseInt(object.getString("comments_count")) >= 1) {
                                    commentsCount.setText(object.getString("comments_count") + " " + getString(R.string.cmmnts));

                                } else {
                                    commentsCount.setText(object.getString("comments_count") + " " + getString(R.string.cmmnt));
                                }
                            } catch (Exception e) {
                                commentsCount.setVisibility(View.GONE);
                            }

                            //To get the attachments
                            try {
                                // A missing TicketAttachment array throws and hides the count
                                // view, just as an empty array does. Each entry adds its link and
                                // its file name at the same index.
                                int sizeOfA = obj.getJSONArray("TicketAttachment").length();

                                for (int i = 0; i < obj.getJSONArray("TicketAttachment").length(); i++) {
                                    JSONObject mainObj = obj.getJSONArray("TicketAttachment").getJSONObject(i);
                                    String fileName = mainObj.getString("original_filename");
                                    String link = mainObj.getString("attachment_link");
                                    attachments.add(i, link);
                                    fileNames.add(i, fileName);
                                }
                                if (sizeOfA == 0) {
                                    attachmentCount.setVisibility(View.GONE);
                                } else if (sizeOfA >= 1) {
                                    attachmentCount.setText(obj.getJSONArray("TicketAttachment").length() + " " + getString(R.string.attachs));
                                } else {
                                    attachmentCount.setText(obj.getJSONArray("TicketAttachment").length() + " " + getString(R.string.attach));
                                }
                            } catch (Exception e) {
                                attachmentCount.setVisibility(View.GONE);
                            }

                            // Unlike TicketAttachment, this array is required: if it is missing,
                            // the outer catch runs and no adapter is set.
                            JSONArray ticketComment = obj.getJSONArray("TicketComment");
                            for (int i = 0; i < ticketComment.length(); i++) {
                                JSONObject mObjForCmm = ticketComment.getJSONObject(i);
                                String commentBody = mObjForCmm.getString("body");
                                String commentCreated = mObjForCmm.getString("created");
                                String userName = mObjForCmm.getJSONObject("User").getString("first_name") + " " + mObjForCmm.getJSONObject("User").getString("family_name");
                                String userImage = mObjForCmm.getJSONObject("User").getString("avatar");
                                ids.add(i, mObjForCmm.getString("id"));
                                cbodys.add(i, commentBody);
                                cUserImages.add(i, userImage);
                                cUserNames.add(i, userName);
                                cDates.add(i, commentCreated);
                                // Every comment adds exactly one entry at index i to
                                // attachmentNamesByComment, attachmentLinksByComment and
                                // countAttachmentsForComments, through one of three paths: it has
                                // attachments, it has none, or reading them failed. This keeps
                                // those three lists aligned with the comment lists.
                                try {
                                    JSONArray attachs = mObjForCmm.getJSONArray("CommentAttachment");

                                    int sizea = attachs.length();
                                    try {
                                        if (sizea >= 1) {
                                            /* To get the attachments names for comments */
                                            commentAttachmentNames = new ArrayList<>();
                                            commentAttachmentLinks = new ArrayList<>();
                                            for (int j = 0; j < attachs.length(); j++) {
                                                JSONObject attachment = attachs.getJSONObject(j);
                                                String file = attachment.getString("original_filename");
                                                String attachLink = attachment.getString("attachment_link");
                                                commentAttachmentNames.add(j, file);
                                                commentAttachmentLinks.add(j, attachLink);
                                            }
                                            // The count is passed as digits, so a comment with 2
                                            // attachments gets "2". Comments without attachments
                                            // get "no".
                                            countAttachmentsForComments.add(i, commentAttachmentNames.size() + "");
                                            attachmentNamesByComment.add(i, commentAttachmentNames);
                                            attachmentLinksByComment.add(i, commentAttachmentLinks);
                                            // Skips the fallback entries below, which would
                                            // otherwise add a second entry for this comment.
                                            continue;
                                        } else {
                                            // null entries keep attachmentNamesByComment and
                                            // attachmentLinksByComment aligned with comment
                                            // positions for comments without attachments.
                                            attachmentNamesByComment.add(i, null);
                                            attachmentLinksByComment.add(i, null);
                                            countAttachmentsForComments.add(i, "no");
                                            continue;
                                        }
                                    } catch (Exception e) {

                                    }
                                } catch (Exception e) {

                                }
                                // Reached only when reading the comment's attachments failed
                                attachmentNamesByComment.add(i, null);
                                attachmentLinksByComment.add(i, null);
                                countAttachmentsForComments.add(i, "no");

                            }
                            // A new adapter is built from the freshly parsed lists on every
                            // response, so the list always shows exactly the latest comments.
                            listOfTQ.setAdapter(new SupportCommentsAdapter(SupportDetails.this, cUserNames, cUserImages, cbodys, cDates, countAttachmentsForComments));
                            priorityTxt.setText(SupportClaim.getString("priority_title"));
                        } catch (Exception e) {
                            Log.e("SupportDetails", "Unable to read ticket details", e);
                            new ShowToastMessage(SupportDetails.this, "Unable to load ticket details");
                            ShowToastMessage.showToast();
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed request sets only this flag. No message is shown, and the views
                        // keep whatever the previous response put in them.
                        loadingMore = true;
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("Authtoken", auth.getSessionByKey("auth"));
                params.put("Cllang", lang);
                params.put("School-Token", schoolIdSession.getSessionByKey("schoolId"));
                return params;
            }
        };

        AppController.getInstance().addToRequestQueue(stringRequest);

    }

    private void declare() {
        // The screen title comes from the launching intent. The same extra is forwarded to
        // AddCommentSupport.
        setTitle(getIntent().getStringExtra("title"));
        auth = new SessionManager(SupportDetails.this, "Auth");
        DeviceLanguage deviceLanguage = new DeviceLanguage();
        language = DeviceLanguage.getDeviceLanguage();
        // The device language is compared without regard to case; "english" maps to "eng", and
        // every other language maps to "ara".
        if (language.equalsIgnoreCase("english")) {
            lang = "eng";
        } else {
            lang = "ara";
        }
        cooke = new SessionManager(SupportDetails.this, "Cooke");
        schoolIdSession = new SessionManager(SupportDetails.this, "SID");
        attachments = new ArrayList<>();
        fileNames = new ArrayList<>();
        cUserNames = new ArrayList<>();
        cUserImages = new ArrayList<>();
        cbodys = new ArrayList<>();
        listOfTQ.setExpanded(true);
        cDates = new ArrayList<>();
        map1 = new MyLinkedMap<Integer, List<String>>();
        map2 = new MyLinkedMap<Integer, List<String>>();
        commentAttachmentNames = new ArrayList<>();
        commentAttachmentLinks = new ArrayList<>();
        countAttachmentsForComments = new ArrayList<>();
        ids = new ArrayList<>();
        attachmentNamesByComment = new ArrayList<List<String>>();
        attachmentLinksByComment = new ArrayList<List<String>>();
    }

    /**
     * A LinkedHashMap that adds lookup by position in insertion order. It is an inner class, so
     * each instance holds a reference to the activity.
     */
    class MyLinkedMap<K, V> extends LinkedHashMap<K, V> {


        /**
         * Returns null both when the index is outside 0 to size()-1 and when the entry's value
         * itself is null.
         */
        public V getValue(int index) {
            Map.Entry<K, V> entry = getEntry(index);
            return entry == null ? null : entry.getValue();
        }

        /**
         * Walks the entries from the start on every call, so each lookup takes time proportional
         * to the index. For example, after keys 5, 2 and 9 are inserted, index 1 returns the entry
         * for key 2.
         */
        public Map.Entry<K, V> getEntry(int index) {
            int i = 0;
            for (Map.Entry<K, V> entry : entrySet()) {
                // The post-increment compares the current count before advancing it, so index 0
                // matches the first entry.
                if (i++ == index) {
                    return entry;
                }
            }
            // Reached for a negative index or one at or past the map's size.
            return null;
        }
    }
}
