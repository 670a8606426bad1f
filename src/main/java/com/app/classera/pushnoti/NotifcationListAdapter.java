/*
 * Supplies the rows of a notification list. Each row is inflated from a seen or an unseen layout,
 * and its creation time is converted to the stored time zone. The row is then handed to actions,
 * which sets the icon, the click target and the title according to the notification's type. The
 * title comes from a server template with one <%name%> placeholder when one exists for the type
 * and the current language. Otherwise it comes from per-type string resources in setTheDefault.
 * Each click handler set here reports the notification's uuid to the server. When isParentView
 * holds, the row also shows avatar images for the notification's child ids.
 */
package com.app.classera.pushnoti;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.classera.R;
import com.app.classera.activities.AttachmentActivity;
import com.app.classera.activities.CustomWebViewActivity;
import com.app.classera.activities.DiscDetails;
import com.app.classera.activities.MailBoxDetails;
import com.app.classera.activities.SupportDetails;
import com.app.classera.classera_chat.ChatBox;
import com.app.classera.serverside.requests.ApiRequestsHelper;
import com.app.classera.solve_exam.ExamInfo;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.SessionManager;
import com.app.classera.util.TimeZoneUtil;
import com.app.classera.util.imageutil.ImageLoad;

import java.util.ArrayList;
import java.util.List;

public class NotifcationListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Rows are read by position, both in getView and again inside each click handler when the
     * click happens. A handler therefore sees whatever item sits at index i at that moment.
     */
    private List<NotifcationObject> notifications;
    /**
     * Holds only "eng" or "ara". It picks getTemplateEng or getTemplateAra and decides the avatar
     * gravity.
     */
    private String lang;
    private String language;
    /**
     * Written by the search loop in useTemplateToHandleTheTitle and read right after it in the
     * same call. It is a field, but it carries no per-row meaning between calls.
     */
    private int templateIndex;
    /**
     * Matched against a notification's type ignoring case. Each entry holds an English and an
     * Arabic template text.
     */
    private List<NotificationTemplate> notificationTemplate;
    private SessionManager timeZoneSession,cooke,otherUsers,typeEORA,sessionId,father,auth;

    public NotifcationListAdapter(Context context, List<NotifcationObject> objects,
                                  List<NotificationTemplate> templates) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.notifications = objects;
        // The "TYPE" session gets key "type" set to "examdetail" or "homeworkdetail" just before
        // ExamInfo is started from an exam or homework row.
        this.typeEORA=new SessionManager(context,"TYPE");
        this.notificationTemplate = templates;
        DeviceLanguage deviceLanguage = new DeviceLanguage();
        language = deviceLanguage.getDeviceLanguage();
        // Only an exact, case-insensitive "english" gives English templates. Any other device
        // language, for example "french", falls through to "ara".
        if (language.equalsIgnoreCase("english")) {
            lang = "eng";
        } else
            lang = "ara";

        // The stored "time_zone" value is used to convert each row's creation time.
        timeZoneSession = new SessionManager(context, "TIMEZONE");
    }

    @Override
    public int getCount() {
        return notifications.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Fires a request per click and changes nothing locally. A row's seen status and layout stay
     * as they are until the list data itself changes.
     */
    private void updateTheNotificationOnServer(String uuid) {
        ApiRequestsHelper requestsHelper = new ApiRequestsHelper(context);
        requestsHelper.updateNotification(uuid);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The passed-in view is never reused. Each call inflates a fresh row, so the ViewHolder
        // fields and the avatar container always start empty, and avatars from an earlier row
        // cannot pile up.
        View v = null;
        // Only a seen status of "1" selects the seen layout. Any other value, including "0", uses
        // the unseen one.
        if (notifications.get(i).getSeenStatus().equalsIgnoreCase("1")) {
            v = layoutInflater.inflate(R.layout.custom_noti_list_seen, viewGroup, false);

        } else {
            v = layoutInflater.inflate(R.layout.custom_noti_list, viewGroup, false);
        }
        ViewHolder viewHolder = new ViewHolder(v);

        // Logs the stored time zone at error level once per row drawn.
        Log.e("TIME_ZONE",
                timeZoneSession.getSessionByKey("time_zone"));
        // The raw created value is converted using the stored zone, and the returned string is
        // shown as-is in the date field.
        String formattedTime = TimeZoneUtil
                .convertTimeZone(notifications.get(i).getCreated(),
                        timeZoneSession
                                .getSessionByKey("time_zone"));
        viewHolder.notDate.setText(formattedTime);

        // Must run after the ViewHolder is bound, because it writes notImg and notTitle and
        // attaches the row's click listener.
        actions(i, v, viewHolder);

        // Any exception while adding avatars ends the loop silently. The row is still returned
        // with the avatars added so far.
        try {
            if (isParentView()) {
                // Each entry is passed to ImageLoad as the image source for one avatar.
                ArrayList<String> childIds = notifications.get(i).getChildIds();
                if (!childIds.isEmpty()) {
                    for (int index = 0; index < childIds.size(); index++) {
                        ImageView imgProfile = new ImageView(context);
                        LinearLayout.LayoutParams imgLayOutParams =
                                new LinearLayout.LayoutParams(60, 60);
                        imgProfile.setLayoutParams(imgLayOutParams);
                        ImageLoad imageLoad = new ImageLoad(context, childIds.get(index)
                                , imgProfile);
                        ImageLoad.loadImageByUrlOval();
                        // Seen rows dim their avatars to half opacity.
                        if (notifications.get(i).getSeenStatus().equalsIgnoreCase("1")) {
                            imgProfile.setAlpha(0.5f);
                        }
                        // For Arabic the avatars are pushed to the left. For English the gravity
                        // from the layout is kept.
                        if (!lang.equalsIgnoreCase("eng"))
                            viewHolder.layoutForImages.setGravity(Gravity.LEFT);
                        viewHolder.layoutForImages.addView(imgProfile);
                    }
                }
            }
        } catch (Exception e) {
        }
        return v;
    }

    /**
     * Reads "ParentId" from the "ParentView" session on every call, which means once per drawn
     * row. It returns true only for the exact string "3".
     */
    public boolean isParentView() {
        SessionManager manager = new SessionManager(context, "ParentView");
        String parentId = manager.getSessionByKey("ParentId");
        if (parentId.equals("3")) {
            return true;
        } else
            return false;
    }


    /**
     * Chooses the row's icon, click behaviour and title from the notification type. Matching is
     * exact and case sensitive, unlike the template lookup. An unknown type hits default: the row
     * keeps the layout's icon and title and gets no click listener. Supported types open a screen
     * and then report the uuid. The types handled by notSupportedFeature show a toast instead.
     */
    private void actions(final int i, final View v, ViewHolder viewHolder) {

        switch (notifications.get(i).getType()) {
            case "announcement":
                viewHolder.notImg.setImageResource(R.drawable.announcements);
                // The listener captures the position i, not the item, so the data is looked up
                // when the row is clicked.
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The announcement opens in CustomWebViewActivity, with the object id as
                        // "data" and the fixed marker "annouc" under "tyxx".
                        Intent intent_announcement = new Intent(context, CustomWebViewActivity.class)
                                .putExtra("data", notifications.get(i).getObjId())
                                .putExtra("name", notifications.get(i).getTitle())
                                .putExtra("tyxx", "annouc")
                                .putExtra("uuid", notifications.get(i).getUuid());
                        context.startActivity(intent_announcement);

                        updateTheNotificationOnServer(notifications.get(i).getUuid());
                    }
                });
                useTemplateToHandleTheTitle(notifications.get(i).getType(), viewHolder.notTitle, i);
                break;
            case "ticket":
                viewHolder.notImg.setImageResource(R.drawable.buoy);
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The ticket screen receives the object id as "supportId" and the
                        // notification title.
                        Intent intent_support = new Intent(context, SupportDetails.class)
                                .putExtra("supportId", notifications.get(i).getObjId())
                                .putExtra("title", notifications.get(i).getTitle());
                        context.startActivity(intent_support);
                        updateTheNotificationOnServer(notifications.get(i).getUuid());
                    }
                });
                useTemplateToHandleTheTitle(notifications.get(i).getType(), viewHolder.notTitle, i);
                break;
            case "chatmessage":
                viewHolder.notImg.setImageResource(R.drawable.chat_nav);
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The chat screen gets the sender id as "receiver_id". A thumbnail URL is
                        // built from the notification body and object id, and the sender's name is
                        // taken from getFrom.
                        Intent intent_chat = new Intent(context, ChatBox.class)
                                .putExtra("receiver_id", notifications.get(i).getObjId())
                                .putExtra("from_img", "https://s3.amazonaws.com/example-school/" +
                                        notifications.get(i).getBody() + "/profilepic/thumb_200/" +
                                        notifications.get(i).getObjId() + ".jpg")
                                .putExtra("uName", notifications.get(i).getFrom());
                        context.startActivity(intent_chat);

                        updateTheNotificationOnServer(notifications.get(i).getUuid());
                    }
                });
                useTemplateToHandleTheTitle(notifications.get(i).getType(), viewHolder.notTitle, i);
                break;
            case "mail":
                viewHolder.notImg.setImageResource(R.drawable.mailbox_nav);
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The two flags clear the current task, so the mail details screen starts
                        // as the root of a new task.
                        Intent intent_mailbox = new Intent(context, MailBoxDetails.class)
                                .putExtra("msgId", notifications.get(i).getObjId())
                                .putExtra("cond", "new")
                                .putExtra("type", "inbox")
                                .putExtra("uuid", notifications.get(i).getUuid())
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);


                        // "IsPush" is emptied and then set to push=yes, so it holds exactly that
                        // one key when MailBoxDetails starts.
                        new SessionManager(context, "IsPush").deleteSession();
                        new SessionManager(context, "IsPush").createSession("push", "yes");


                        context.startActivity(intent_mailbox);

                        updateTheNotificationOnServer(notifications.get(i).getUuid());
                    }
                });
                useTemplateToHandleTheTitle(notifications.get(i).getType(), viewHolder.notTitle, i);
                break;
            case "exam":
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The exam row passes getFrom as "courseid" and the object id as "id" to
                        // ExamInfo.
                        Intent intent_exam = new Intent(context, ExamInfo.class)
                                .putExtra("courseid", notifications.get(i).getFrom())
                                .putExtra("id", notifications.get(i).getObjId())
                                .putExtra("uuid", notifications.get(i).getUuid());
                        // "TYPE" is written before the activity starts, so ExamInfo finds
                        // "examdetail" already stored when it launches.
                        typeEORA.deleteSession();
                        typeEORA.createSession("type","examdetail");
                        context.startActivity(intent_exam);

                        updateTheNotificationOnServer(notifications.get(i).getUuid());
                    }
                });
                viewHolder.notImg.setImageResource(R.drawable.exams_nav);
                useTemplateToHandleTheTitle(notifications.get(i).getType(), viewHolder.notTitle, i);

                break;
            case "homework":
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        // This uses the same ExamInfo screen and extras as exams. Only the "TYPE"
                        // session value "homeworkdetail" differs.
                        typeEORA.deleteSession();
                        typeEORA.createSession("type","homeworkdetail");

                        Intent intent_exam = new Intent(context, ExamInfo.class)
                                .putExtra("courseid", notifications.get(i).getFrom())
                                .putExtra("id", notifications.get(i).getObjId())
                                .putExtra("uuid", notifications.get(i).getUuid());
                        context.startActivity(intent_exam);

                        updateTheNotificationOnServer(notifications.get(i).getUuid());
                    }
                });
                viewHolder.notImg.setImageResource(R.drawable.assignments_nav);
                useTemplateToHandleTheTitle(notifications.get(i).getType(), viewHolder.notTitle, i);
                break;
            // This and the following types up to the attachment cases all get the generic icon and
            // the not-supported toast. Their titles still come from a template or a default.
            case "Added a Preparation":
                viewHolder.notImg.setImageResource(R.drawable.noti_ic_head);
                notSupportedFeature(v, i);
                useTemplateToHandleTheTitle(notifications.get(i).getType(), viewHolder.notTitle, i);
                break;
            case "Attachment Blocked":
                viewHolder.notImg.setImageResource(R.drawable.noti_ic_head);
                notSupportedFeature(v, i);
                useTemplateToHandleTheTitle(notifications.get(i).getType(), viewHolder.notTitle, i);
                break;
            case "Behavior added":
                viewHolder.notImg.setImageResource(R.drawable.noti_ic_head);
                notSupportedFeature(v, i);
                useTemplateToHandleTheTitle(notifications.get(i).getType(), viewHolder.notTitle, i);
                break;
            case "Homework Comment":
                viewHolder.notImg.setImageResource(R.drawable.noti_ic_head);
                notSupportedFeature(v, i);
                useTemplateToHandleTheTitle(notifications.get(i).getType(), viewHolder.notTitle, i);
                break;
            case "Preparation comment":
                viewHolder.notImg.setImageResource(R.drawable.noti_ic_head);
                notSupportedFeature(v, i);
                useTemplateToHandleTheTitle(notifications.get(i).getType(), viewHolder.notTitle, i);
                break;
            case "Submit exam":
                viewHolder.notImg.setImageResource(R.drawable.noti_ic_head);
                notSupportedFeature(v, i);
                useTemplateToHandleTheTitle(notifications.get(i).getType(), viewHolder.notTitle, i);

                break;
            case "Submit homework":
                viewHolder.notImg.setImageResource(R.drawable.noti_ic_head);
                notSupportedFeature(v, i);
                useTemplateToHandleTheTitle(notifications.get(i).getType(), viewHolder.notTitle, i);

                break;
            case "Virtual Meeting":
                viewHolder.notImg.setImageResource(R.drawable.noti_ic_head);
                notSupportedFeature(v, i);
                useTemplateToHandleTheTitle(notifications.get(i).getType(), viewHolder.notTitle, i);

                break;
            case "Assignment comment":
                viewHolder.notImg.setImageResource(R.drawable.noti_ic_head);
                notSupportedFeature(v, i);
                useTemplateToHandleTheTitle(notifications.get(i).getType(), viewHolder.notTitle, i);

                break;
            case "Exam Comment":
                viewHolder.notImg.setImageResource(R.drawable.noti_ic_head);
                notSupportedFeature(v, i);
                useTemplateToHandleTheTitle(notifications.get(i).getType(), viewHolder.notTitle, i);

                break;
            case "Frequant Absence":
                viewHolder.notImg.setImageResource(R.drawable.noti_ic_head);
                notSupportedFeature(v, i);
                useTemplateToHandleTheTitle(notifications.get(i).getType(), viewHolder.notTitle, i);

                break;
            case "Frequant Full-Day Absence":
                viewHolder.notImg.setImageResource(R.drawable.noti_ic_head);
                notSupportedFeature(v, i);
                useTemplateToHandleTheTitle(notifications.get(i).getType(), viewHolder.notTitle, i);

                break;
            case "Kagan evaluation":
                viewHolder.notImg.setImageResource(R.drawable.noti_ic_head);
                notSupportedFeature(v, i);
                useTemplateToHandleTheTitle(notifications.get(i).getType(), viewHolder.notTitle, i);

                break;
            case "Smart Classroom Comment":
                viewHolder.notImg.setImageResource(R.drawable.noti_ic_head);
                notSupportedFeature(v, i);
                useTemplateToHandleTheTitle(notifications.get(i).getType(), viewHolder.notTitle, i);
                break;
                
            // Both attachment types open AttachmentActivity with kind "cm", the title and the
            // object id.
            case "Attachment":
            case "Add_attachment_comment":
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent openAttachmentActivity = new Intent(context, AttachmentActivity.class)
                        .putExtra("title",notifications.get(i).getTitle())
                        .putExtra("id",notifications.get(i).getObjId())
                        .putExtra("kind","cm");
                        context.startActivity(openAttachmentActivity);
                        updateTheNotificationOnServer(notifications.get(i).getUuid());
                    }
                });
                viewHolder.notImg.setImageResource(R.drawable.ic_attachment_white_24dp);
                useTemplateToHandleTheTitle(notifications.get(i).getType(), viewHolder.notTitle, i);
                break;

            case "Add_post_comment":
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Post comments open DiscDetails, with the title as "titleDisc" and the
                        // object id as "idnoti".
                        Intent openDiscDetailsActivity = new Intent(context, DiscDetails.class)
                                .putExtra("titleDisc",notifications.get(i).getTitle())
                                .putExtra("idnoti",notifications.get(i).getObjId());
                        context.startActivity(openDiscDetailsActivity);
                        updateTheNotificationOnServer(notifications.get(i).getUuid());
                    }
                });
                viewHolder.notImg.setImageResource(R.drawable.ic_comment_white_24dp);
                useTemplateToHandleTheTitle(notifications.get(i).getType(), viewHolder.notTitle, i);
                break;
            // Like the earlier unsupported types, these three show the generic icon and a toast.
            case "call_child":
                viewHolder.notImg.setImageResource(R.drawable.noti_ic_head);
                notSupportedFeature(v, i);
                useTemplateToHandleTheTitle(notifications.get(i).getType(), viewHolder.notTitle, i);
                break;
            case "vcr":
                viewHolder.notImg.setImageResource(R.drawable.noti_ic_head);
                notSupportedFeature(v, i);
                useTemplateToHandleTheTitle(notifications.get(i).getType(), viewHolder.notTitle, i);
                break;
            case "certificate":
                viewHolder.notImg.setImageResource(R.drawable.noti_ic_head);
                notSupportedFeature(v, i);
                useTemplateToHandleTheTitle(notifications.get(i).getType(), viewHolder.notTitle, i);
                break;
            default:
                break;
        }
    }

    /**
     * The uuid is reported to the server before the toast, so an unsupported notification is still
     * marked on click.
     */
    private void notSupportedFeature(View view, final int i) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateTheNotificationOnServer(notifications.get(i).getUuid());
                Toast.makeText(context, context.getString(R.string.not_supported), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Finds the first template whose type matches and whose text in the current language is
     * non-empty, then fills its single placeholder. Example for type "exam" with templates
     * [announcement, exam]: index 0 does not match and sets 999, then index 1 matches with
     * non-empty text, sets 1 and breaks. For "ticket", neither matches and the value ends at 999.
     */
    private void useTemplateToHandleTheTitle(String type, TextView view, int i) {
        // 999 marks "no usable template": the lookup below then throws and the default title is used
        for (int index = 0; index < notificationTemplate.size(); index++) {
            // Template types are compared ignoring case. "Exam" and "exam" match here even though
            // actions matched exactly.
            if (notificationTemplate.get(index).getType().equalsIgnoreCase(type)) {

                // A matching template is skipped if its text for the current language is empty.
                // The search then continues and may still find a later entry of the same type.
                if (lang.equals("eng") && !notificationTemplate.get(index).getTemplateEng().isEmpty()) {
                        templateIndex = index;
                        break;

                } else if (lang.equals("ara") && !notificationTemplate.get(index).getTemplateAra().isEmpty()) {
                        templateIndex = index;
                        break;

                } else
                    templateIndex = 999;
            } else
                templateIndex = 999;
        }
        // With templateIndex at 999, get throws on any shorter list. The outer catch then shows
        // the default title.
        try {
            if (lang.equals("eng") && notificationTemplate.get(templateIndex).getTemplateEng().isEmpty()) {
                try {
                    view.setText(notificationTemplate.get(templateIndex).getTemplateEng().split("<%")[0].trim()
                            + ":  " + returnTheTemplateValue(view, type, notificationTemplate.get(templateIndex)
                            .getTemplateEng().split("<%")[1].split("%>")[0]
                            + notificationTemplate.get(templateIndex).getTemplateEng().split("%>")[1], i));
                } catch (Exception e) {
                    view.setText(notificationTemplate.get(templateIndex).getTemplateEng().split("<%")[0].trim()
                            + ":  " + returnTheTemplateValue(view, type, notificationTemplate.get(templateIndex)
                            .getTemplateEng().split("<%")[1].split("%>")[0], i));
                }
            } else if (lang.equals("eng") && !notificationTemplate.get(templateIndex).getTemplateEng().isEmpty()) {
                try {
                    view.setText(notificationTemplate.get(templateIndex).getTemplateEng().split("<%")[0].trim()
                            + ":  " + returnTheTemplateValue(view, type, notificationTemplate.get(templateIndex)
                            .getTemplateEng().split("<%")[1].split("%>")[0], i) + " " + notificationTemplate.get(templateIndex)
                            .getTemplateEng().split("%>")[1]);
                } catch (Exception e) {
                    view.setText(notificationTemplate.get(templateIndex).getTemplateEng().split("<%")[0].trim()
                            + ":  " + returnTheTemplateValue(view, type, notificationTemplate.get(templateIndex)
                            .getTemplateEng().split("<%")[1].split("%>")[0], i));
                }
            } else if (lang.equals("ara") && notificationTemplate.get(templateIndex).getTemplateAra().isEmpty()) {
                try {
                    view.setText(notificationTemplate.get(templateIndex).getTemplateAra().split("<%")[0].trim()
                            + ":  " + returnTheTemplateValue(view, type, notificationTemplate.get(templateIndex)
                            .getTemplateAra().split("<%")[1].split("%>")[0], i) + " " + notificationTemplate.get(templateIndex)
                            .getTemplateAra().split("%>")[1]);
                } catch (Exception e) {
                    view.setText(notificationTemplate.get(templateIndex).getTemplateAra().split("<%")[0].trim()
                            + ":  " + returnTheTemplateValue(view, type, notificationTemplate.get(templateIndex)
                            .getTemplateAra().split("<%")[1].split("%>")[0], i));
                }
            } else if (lang.equals("ara") && !notificationTemplate.get(templateIndex).getTemplateAra().isEmpty()) {
                try {
                    view.setText(notificationTemplate.get(templateIndex).getTemplateAra().split("<%")[0].trim()
                            + ":  " + returnTheTemplateValue(view, type, notificationTemplate.get(templateIndex)
                            .getTemplateAra().split("<%")[1].split("%>")[0], i) + " " + notificationTemplate.get(templateIndex)
                            .getTemplateAra().split("%>")[1]);
                } catch (Exception e) {
                    view.setText(notificationTemplate.get(templateIndex).getTemplateAra().split("<%")[0].trim()
                            + ":  " + returnTheTemplateValue(view, type, notificationTemplate.get(templateIndex)
                            .getTemplateAra().split("<%")[1].split("%>")[0], i));
                }
            }

        }catch (Exception e){

            // The per-type fallback is used when no usable template exists or the template cannot
            // be parsed.
            view.setText(setTheDefault(type,view,i));

        }


    }

    /**
     * Builds a fallback title from a per-type string resource, followed by either the notification
     * title or getFrom, depending on the type. Example: "mail" gives the no_mail string plus the
     * title, and "Behavior added" gives no_behav plus getFrom. Unknown types get the literal "New:
     * " with no item data.
     */
    private String setTheDefault(String type, TextView view, int i) {
        String notTitle;
        switch (type) {
            case "mail":
                notTitle = context.getString(R.string.no_mail) + notifications.get(i).getTitle();
                break;
            case "exam":
                notTitle = context.getString(R.string.no_exam) + notifications.get(i).getTitle();
                break;
            case "homework":
                notTitle = context.getString(R.string.no_homework) + notifications.get(i).getTitle();
                break;
            case "announcement":
                notTitle = context.getString(R.string.no_announcement) + notifications.get(i).getTitle();
                break;
            case "ticket":
                notTitle = context.getString(R.string.no_support) + notifications.get(i).getTitle();
                break;
            case "Attachment Blocked":
                notTitle = context.getString(R.string.no_attach_blocked) + notifications.get(i).getTitle();
                break;
            case "chatmessage":
                notTitle = context.getString(R.string.no_chat) + notifications.get(i).getTitle();
                break;
            case "Behavior added":
                notTitle = context.getString(R.string.no_behav) + notifications.get(i).getFrom();
                break;
            case "Added a Preparation":
                notTitle = context.getString(R.string.no_prep) + notifications.get(i).getFrom();
                break;
            case "Homework Comment":
                notTitle = context.getString(R.string.no_hcmmnt) + notifications.get(i).getFrom();
                break;
            case "Preparation comment":
                notTitle = context.getString(R.string.no_prep_cmmnt) + notifications.get(i).getFrom();
                break;
            case "Submit exam":
                notTitle = context.getString(R.string.no_submit_exam) + notifications.get(i).getFrom();
                break;
            case "Submit homework":
                notTitle = context.getString(R.string.no_submit_homework) + notifications.get(i).getTitle();
                break;
            case "Virtual Meeting":
                notTitle = context.getString(R.string.no_vr) + notifications.get(i).getFrom();
                break;
            case "Assignment comment":
                notTitle = context.getString(R.string.no_ass_cmmnt) + notifications.get(i).getFrom();
                break;
            case "Exam Comment":
                notTitle = context.getString(R.string.no_exam_cmmnt) + notifications.get(i).getTitle();
                break;
            case "Smart Classroom Comment":
                notTitle = context.getString(R.string.no_sccmmnt) + notifications.get(i).getTitle();
                break;
            case "Frequant Absence":
                // The absence texts wrap getFrom between two resources. Only "Frequant Absence"
                // appends the title after them.
                notTitle = context.getString(R.string.no_fa_1) + notifications.get(i).getFrom() + context.getString(R.string.no_fa_2) + notifications.get(i).getTitle();
                break;
            case "Frequant Full-Day Absence":
                notTitle = context.getString(R.string.no_fa_12) + notifications.get(i).getFrom() + context.getString(R.string.no_fa_122) ;
                break;
            case "Kagan evaluation":
                notTitle = context.getString(R.string.no_kagen) + notifications.get(i).getTitle();
                break;
            // Both attachment types share the nw_attachment prefix, matching the shared click
            // handling in actions.
            case "Add_attachment_comment":
            case "Attachment":
                notTitle = context.getString(R.string.nw_attachment) + notifications.get(i).getTitle();
                break;
            case "Add_post_comment":
                notTitle = context.getString(R.string.nw_comment) + notifications.get(i).getTitle();
                break;
            case "call_child":
                notTitle = context.getString(R.string.nw_call) + notifications.get(i).getTitle();
                break;
            case "vcr":
                notTitle = context.getString(R.string.nw_vcr) + notifications.get(i).getTitle();
                break;
            case "certificate":
                notTitle = context.getString(R.string.nw_certificate) + notifications.get(i).getTitle();
                break;

            default:
                notTitle = "New: ";
                break;

        }
        return notTitle;
    }

    /**
     * Maps a placeholder name, matched case sensitively, to a notification field. "subject",
     * "title" and "Coursetitle" give the title, and "username" and "count" give getFrom. Any other
     * name returns the whole default title, giving for example "Prefix:  " followed by the
     * fallback text.
     */
    private String returnTheTemplateValue(TextView view, String type, String value, int index) {
        String returnedValue = null;
        switch (value) {
            case "subject":
                returnedValue = notifications.get(index).getTitle();
                break;
            case "title":
                returnedValue = notifications.get(index).getTitle();
                break;
            case "Coursetitle":
                returnedValue = notifications.get(index).getTitle();
                break;
            case "username":
                returnedValue = notifications.get(index).getFrom();
                break;
            case "count":
                returnedValue = notifications.get(index).getFrom();
                break;
            default:
                returnedValue = setTheDefault(type, view, index);
                break;
        }

        return returnedValue;
    }

    /**
     * Holds one row's four views. A new instance is made per getView call, since rows are never
     * recycled.
     */
    static class ViewHolder {
        @Bind(R.id.not_img)
        ImageView notImg;

        @Bind(R.id.not_title)
        TextView notTitle;

        @Bind(R.id.not_date)
        TextView notDate;

        @Bind(R.id.child_images)
        LinearLayout layoutForImages;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
