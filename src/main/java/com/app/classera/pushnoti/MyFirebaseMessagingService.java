/*
 * Receives Firebase Cloud Messaging pushes, turns each data payload into a notification that opens
 * a screen chosen by event type, and keeps the launcher badge in step with the pushed badge value.
 * onMessageReceived reads title, message and badge, parses the event from the message's own JSON,
 * then updates the badge, raises a chat alert or calls sendNotification. sendNotification picks
 * the target Intent and text, often reports the uuid through ApiRequestsHelper, and hands both to
 * createNotification. The type, message, intent, uuid and countBadge fields carry state between
 * these methods, and sendNotification needs onMessageReceived to have set typeEORA and myEventBus
 * first.
 */
package com.app.classera.pushnoti;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import com.app.classera.MainActivity;
import com.app.classera.R;
import com.app.classera.activities.AssessmentsDetails;
import com.app.classera.activities.AttachmentActivity;
import com.app.classera.activities.CallChildrenActivity;
import com.app.classera.activities.CustomWebViewActivity;
import com.app.classera.activities.DiscDetails;
import com.app.classera.activities.MailBoxDetails;
import com.app.classera.activities.ReportCardDetail;
import com.app.classera.activities.SupportDetails;
import com.app.classera.classera_chat.ChatBox;
import com.app.classera.fragments.DiscussionPosts;
import com.app.classera.serverside.requests.ApiRequestsHelper;
import com.app.classera.solve_exam.ExamInfo;
import com.app.classera.util.BadgeUtils;
import com.app.classera.util.SessionManager;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("serial")
public class MyFirebaseMessagingService extends FirebaseMessagingService {
	
	private static final String TAG = "MyFirebaseMsgService";
	/**
	 * The channel is created under this id on Android O and later, and each notification is tagged
	 * with the same id; the two have to match for the notification to be posted.
	 */
	public static final String NOTIFICATION_CHANNEL_ID = "10001";
	/**
	 * Both are replaced on every createNotification call, so nothing carries over between
	 * notifications through them.
	 */
	private NotificationManager mNotificationManager;
	private Notification.Builder mBuilder;
    /**
     * Set to EventBus.getDefault() for each message in onMessageReceived; only the call_child
     * branch of sendNotification reads it.
     */
    EventBus myEventBus;

	/**
	 * Per-message working state written by onMessageReceived, sendNotification and otherFeature;
	 * the values live on the service between calls, so a field that is not set for one message
	 * keeps its earlier value, which matters for countBadge and message.
	 */
	String type,message,title,_title,countBadge,uuid;
	Intent intent;
    /**
     * typeEORA is bound to the TYPE session on every message before any branch can use it;
     * chatHandle is bound to the CH session only in the chatmessage branch.
     */
    SessionManager typeEORA,chatHandle;
	/**
	 * The parsing expects these data keys: message (a JSON string with an event field and usually
	 * a body object), title, and an optional badge. If message or title is missing, the code skips
	 * straight to the badge sync in the outermost catch.
	 */
	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }


        JSONObject pushData;
        String message1, title1;
        try {
            // getData() is a map of strings, so the nested message arrives as a string and has to
            // be parsed again below.
            pushData = new JSONObject(remoteMessage.getData());

            message1 = pushData.getString("message");
            title1 = pushData.getString("title");

            // badge is optional: when it is absent, countBadge keeps its previous value, which is
            // null on a fresh service; Integer.parseInt(null) then throws NumberFormatException,
            // and every badge block treats that as clear.
            try {
                countBadge = pushData.getString("badge");
                Log.d("badgeee!! ", pushData.toString());
            } catch (Exception e) {
                Log.d("badgeee!! ", "0");

            }
            _title = title1;
            Log.d(TAG, "message: " + message1);
            Log.d(TAG, "title: " + title1);
            // Bound before the switch because the homework and exam branches of sendNotification
            // write to this session.
            typeEORA = new SessionManager(MyFirebaseMessagingService.this, "TYPE");
            myEventBus = EventBus.getDefault();

            try {
                // If message is not JSON or has no event field, the catch below shows no
                // notification and only syncs the badge.
                JSONObject json = new JSONObject(message1);
                type = json.getString("event");
                switch (type) {
                    case "chatmessage":
                            // Only notify when the sender is not the chat that is currently open.
                            try {
                                chatHandle = new SessionManager(MyFirebaseMessagingService.this, "CH");
                                JSONObject jsonObject = json.getJSONObject("body");
                                // Compares the sender's user_id with the from key of the CH
                                // session, ignoring case; on a match nothing is shown. Any
                                // exception here also ends the case silently and leaves the badge
                                // untouched.
                                if (!jsonObject.getString("user_id").equalsIgnoreCase(chatHandle.getSessionByKey("from"))) {
                                    Log.d("PM ", "here");
                                    sendNotification(message1, title1);
                                }
                            } catch (Exception e) {

                            }
                            break;
                        case "badge":
                            try {
                                Log.e("BADXZ!~ ", countBadge);
                                // Example: badge "5" calls setBadge(5) and "0" clears it. "x" or a
                                // missing badge makes parseInt throw, and the catch clears the
                                // badge as well.
                                if (Integer.parseInt(countBadge) != 0) {
                                    BadgeUtils.setBadge(MyFirebaseMessagingService.this, Integer.parseInt(countBadge));
                                } else {
                                    BadgeUtils.clearBadge(MyFirebaseMessagingService.this);
                                }
                            } catch (Exception e) {
                                Log.e("BADXZ!~ Catch", countBadge);
                                BadgeUtils.clearBadge(MyFirebaseMessagingService.this);
                            }
                            break;

                        default:
                            // Every event other than chatmessage and badge shows a notification
                            // first, then syncs the badge the same way the badge case does.
                            sendNotification(message1, title1);
                            // Keep the app icon badge in sync with the pushed count.
                            try {
                                if (Integer.parseInt(countBadge) != 0) {
                                    BadgeUtils.setBadge(MyFirebaseMessagingService.this, Integer.parseInt(countBadge));
                                } else {
                                    BadgeUtils.clearBadge(MyFirebaseMessagingService.this);
                                }
                            } catch (Exception e) {
                                BadgeUtils.clearBadge(MyFirebaseMessagingService.this);
                            }
                            break;

                    }
                } catch(Exception e){
                    Log.d("then ", "here");
                    try {
                        if (Integer.parseInt(countBadge) != 0) {
                            BadgeUtils.setBadge(MyFirebaseMessagingService.this, Integer.parseInt(countBadge));
                        } else {
                            BadgeUtils.clearBadge(MyFirebaseMessagingService.this);
                        }
                    } catch (Exception u) {
                        BadgeUtils.clearBadge(MyFirebaseMessagingService.this);
                    }
                }
            } catch(Exception e){
                // Reached when data has no message or no title.
                Log.d("then ", "here");
                try {
                    if (Integer.parseInt(countBadge) != 0) {
                        BadgeUtils.setBadge(MyFirebaseMessagingService.this, Integer.parseInt(countBadge));
                    } else {
                        BadgeUtils.clearBadge(MyFirebaseMessagingService.this);
                    }
                } catch (Exception k) {
                    BadgeUtils.clearBadge(MyFirebaseMessagingService.this);
                }
            }
	}

    /**
     * Shared path for events that open NotificationListActivity. message takes body.type, or
     * body.title when type is missing. A missing body, or a body with neither key, throws
     * JSONException back to sendNotification's catch. The uuid it reports must already have been
     * set by sendNotification.
     */
    private void otherFeature(JSONObject json) throws JSONException {
        JSONObject jsonBoot = json.getJSONObject("body");
        try {
            message = jsonBoot.getString("type");
        }catch (Exception e){
            message = jsonBoot.getString("title");
        }
        intent = new Intent(MyFirebaseMessagingService.this,NotificationListActivity.class);
        updateTheNotificationOnServer(uuid);
    }

    /**
     * Parses messageBody again to pick the screen for the event. Each branch sets intent and
     * usually message, and the single createNotification call after the switch posts the result. A
     * JSONException from any getString in a branch skips the notification entirely.
     */
    private void sendNotification(final String messageBody, String title) {

        try {
            JSONObject json = new JSONObject(messageBody);
            type = json.getString("event");

            // uuid becomes "s" when body or body.uuid is missing.
            try {
                JSONObject jsonBoot = json.getJSONObject("body");
                uuid = jsonBoot.getString("uuid");

            }catch (Exception e){

                uuid = "s";
            }
            Log.e("UUId ", uuid);
            switch (type) {
                // Grade uses the push title as the notification text and opens MainActivity.
                case "Grade":
                    intent = new Intent(MyFirebaseMessagingService.this, MainActivity.class);
                    message = title;
                    updateTheNotificationOnServer(uuid);
                    break;

                case "Kagan evaluation":
                   otherFeature(json);
                    break;

                case "ticket":
                    JSONObject jsonBoot1 = json.getJSONObject("body");
                    message = jsonBoot1.getString("title");
                    intent = new Intent(MyFirebaseMessagingService.this, SupportDetails.class)
                            .putExtra("supportId", jsonBoot1.getString("ticketId"))
                            .putExtra("title", message);
                    updateTheNotificationOnServer(uuid);
                    break;

                // Unlike most branches, mail does not report the uuid. Instead it passes uuid as
                // an extra, clears the task stack with NEW_TASK and CLEAR_TASK, and deletes the
                // IsPush session before writing push=yes.
                case "mail":
                    JSONObject jsonBoot = json.getJSONObject("body");
                    message = jsonBoot.getString("title");
                    intent = new Intent(MyFirebaseMessagingService.this, MailBoxDetails.class)
                            .putExtra("msgId", jsonBoot.getString("messageId"))
                            .putExtra("cond", "new")
                            .putExtra("type", "inbox")
                            .putExtra("uuid", uuid)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    new SessionManager(MyFirebaseMessagingService.this, "IsPush").deleteSession();
                    new SessionManager(MyFirebaseMessagingService.this, "IsPush").createSession("push", "yes");
                    break;

                // Announcement passes uuid to CustomWebViewActivity and also reports it to the
                // server.
                case "announcement":
                    JSONObject jsonAnnouncement = json.getJSONObject("body");
                    message = jsonAnnouncement.getString("title");
                    intent = new Intent(MyFirebaseMessagingService.this, CustomWebViewActivity.class)
                            .putExtra("data", jsonAnnouncement.getString("announcementId"))
                            .putExtra("name", message)
                            .putExtra("tyxx", "annouc")
                            .putExtra("uuid", uuid)
                    ;
                    updateTheNotificationOnServer(uuid);
                    break;

                case "Exam Comment":
                    otherFeature(json);
                    break;

                case "Assignment comment":
                    otherFeature(json);
                    break;

                // homework and exam both open ExamInfo with body.courseId and body.assignmentId;
                // the TYPE session then records homeworkdetail or examdetail. If typeEORA were not
                // bound, the NullPointerException would land in the outer catch.
                case "homework":
                    JSONObject jsonhw = json.getJSONObject("body");
                    message = jsonhw.getString("title");
                    intent = new Intent(MyFirebaseMessagingService.this, ExamInfo.class)
                            .putExtra("courseid", jsonhw.getString("courseId"))
                            .putExtra("id", jsonhw.getString("assignmentId"))
                            .putExtra("uuid", uuid);
                    typeEORA.deleteSession();
                    typeEORA.createSession("type", "homeworkdetail");
                    break;

                case "exam":
                    JSONObject jsone = json.getJSONObject("body");
                    message = jsone.getString("title");
                    intent = new Intent(MyFirebaseMessagingService.this, ExamInfo.class)
                            .putExtra("courseid", jsone.getString("courseId"))
                            .putExtra("id", jsone.getString("assignmentId"))
                            .putExtra("uuid", uuid);
                    typeEORA.deleteSession();
                    typeEORA.createSession("type", "examdetail");
                    break;

                // The sticky event is posted before the notification, so a subscriber that
                // registers afterwards still receives it; the branch then follows the shared
                // otherFeature path.
                case "call_child":
                    myEventBus.postSticky(new CallChildrenActivity.HelloWorldEvent("Hello EventBus!"));
                    Log.e("SHOW ","SHOW A");
                    otherFeature(json);
                    break;

                // Opens ChatBox addressed to the sender, with the avatar path built from
                // body.school_id and body.user_id; no uuid is reported for chat.
                case "chatmessage":
                    JSONObject jsonChatm = json.getJSONObject("body");
                    message = jsonChatm.getString("title");
                    intent = new Intent(MyFirebaseMessagingService.this, ChatBox.class);
                    intent.putExtra("receiver_id", jsonChatm.getString("user_id"));
                    intent.putExtra("from_img", "https://s3.example/school-media/" + jsonChatm.getString("school_id") + "/profilepic/thumb_200/" + jsonChatm.getString("user_id") + ".jpg");
                    intent.putExtra("uName", jsonChatm.getString("sender_name"));
                    break;

                case "Virtual Meeting":
                    otherFeature(json);
                    break;

                case "Homework Comment":
                    otherFeature(json);
                    break;

                case "Preparation comment":
                    otherFeature(json);
                    break;

                case "Smart Classroom Comment":
                    otherFeature(json);
                    break;

                case "Submit exam":
                    otherFeature(json);
                    break;

                case "Submit homework":
                    otherFeature(json);
                    break;

                case "Frequant Full-Day Absence":
                    otherFeature(json);
                    break;

                case "Frequant Absence":

                    otherFeature(json);
                    break;

                case "Behavior added":
                    otherFeature(json);
                    break;
                case "Discussion":
                    JSONObject jsonDiscussion = json.getJSONObject("body");
                    message = jsonDiscussion.getString("title");
                    intent = new Intent(MyFirebaseMessagingService.this, DiscussionPosts.class)
                            .putExtra("title", message)
                            .putExtra("discid", jsonDiscussion.getString("discussionId"));
                    updateTheNotificationOnServer(uuid);
                    break;

                case "certificate":
                    otherFeature(json);
                    break;

                case "Assignment":
                    otherFeature(json);
                    break;

                case "vcr":
                   otherFeature(json);
                    break;

                case "CourseMaterial":
                    JSONObject jsonMaterial = json.getJSONObject("body");
                    message = jsonMaterial.getString("title");
                    intent = new Intent(MyFirebaseMessagingService.this, AttachmentActivity.class)
                            .putExtra("title", message)
                            .putExtra("kind", "cm")
                            .putExtra("id", jsonMaterial.getString("attachmentId"));
                    updateTheNotificationOnServer(uuid);
                    break;

                // Both attachment events share this branch and read attachment_title instead of
                // title.
                case "Attachment":
                case "Add_attachment_comment":
                    JSONObject jsonAtt = json.getJSONObject("body");
                    message = jsonAtt.getString("attachment_title");
                    intent = new Intent(MyFirebaseMessagingService.this, AttachmentActivity.class)
                            .putExtra("title", message)
                            .putExtra("id", jsonAtt.getString("attachmentId"))
                            .putExtra("kind", "cm");
                    updateTheNotificationOnServer(uuid);
                    break;


                case "Add_post_comment":
                    JSONObject jsonDisc = json.getJSONObject("body");
                    message = jsonDisc.getString("title");
                    intent = new Intent(MyFirebaseMessagingService.this, DiscDetails.class)
                            .putExtra("idnoti", jsonDisc.getString("postId"))
                            .putExtra("titleDisc", message);
                    updateTheNotificationOnServer(uuid);
                    break;

                case "ReportCards":
                    JSONObject jsonReport = json.getJSONObject("body");
                    message = jsonReport.getString("title");
                    intent = new Intent(MyFirebaseMessagingService.this, ReportCardDetail.class)
                            .putExtra("repoId", jsonReport.getString("reportCardId"));
                    updateTheNotificationOnServer(uuid);

                    break;

                case "Assessments":
                    JSONObject jsonAssessment = json.getJSONObject("body");
                    message = jsonAssessment.getString("title");
                    intent = new Intent(MyFirebaseMessagingService.this, AssessmentsDetails.class)
                            .putExtra("type", "new")
                            .putExtra("id", jsonAssessment.getString("assessmentId"));
                    updateTheNotificationOnServer(uuid);

                    break;

                // Opens the same screen as CourseMaterial and Attachment; only the kind extra
                // differs ("videp" here, "cm" there).
                case "VideoLecture":
                    JSONObject jsonVideo = json.getJSONObject("body");
                    message = jsonVideo.getString("title");
                    intent = new Intent(MyFirebaseMessagingService.this, AttachmentActivity.class)
                            .putExtra("title", message)
                            .putExtra("kind", "videp")
                            .putExtra("id", jsonVideo.getString("attachmentId"));
                    updateTheNotificationOnServer(uuid);
                    break;

                // Unknown events open MainActivity. message is not assigned here, so the text is
                // whatever the field last held, or null on the first message.
                default:
                    intent = new Intent(MyFirebaseMessagingService.this, MainActivity.class);
                    updateTheNotificationOnServer(uuid);
                    break;

            }createNotification(MyFirebaseMessagingService.this, intent, title, message);
        } catch (Exception e){
            // Every JSON failure above ends here: no notification is shown, the uuid (as far as it
            // was set) is still reported, and the badge is cleared.
            updateTheNotificationOnServer(uuid);
            BadgeUtils.clearBadge(MyFirebaseMessagingService.this);

        }
	}

    /**
     * Delegates to ApiRequestsHelper.updateNotification with the uuid; the request itself is built
     * there.
     */
    private void updateTheNotificationOnServer(String uuid) {
        new ApiRequestsHelper(MyFirebaseMessagingService.this).updateNotification(uuid);
    }

    /**
     * Called with each new registration token, which is logged and then passed on to
     * setRegUserData.
     */
    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token: " + token);
        sendRegistrationToServer(token);
    }
    /**
     * Schedules one MyJobService run, tagged my-job-tag, through Firebase JobDispatcher backed by
     * the Google Play driver.
     */
    private void scheduleJob() {
		FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(this));
		Job myJob = dispatcher.newJobBuilder()
				.setService(MyJobService.class)
				.setTag("my-job-tag")
				.build();
		dispatcher.schedule(myJob);
	}
	
	/**
	 * Only logs; it performs no work.
	 */
	private void handleNow() {
		Log.d(TAG, "Short lived task is done.");
	}
	
	private void sendRegistrationToServer(String token) {
		Log.e("TOKEN TO SEND BABE ", token);
		new ApiRequestsHelper(MyFirebaseMessagingService.this).setRegUserData(token);
	}

    /**
     * Builds and shows a notification that opens the given intent when tapped.
     *
     * @param ctx         context used to build and post the notification
     * @param intent      intent started when the notification is tapped
     * @param notTitle    title of the notification
     * @param contentText text of the notification
     */
    public void createNotification(Context ctx, Intent intent, String notTitle, String contentText) {
        // A PendingIntent activity is launched outside any existing activity task, and Android
        // requires NEW_TASK for such launches.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // PendingIntents match on the intent's component and action, not on its extras, so each
        // notification's own id is its request code: two that open the same activity keep their
        // own extras.
        int notificationId = new NotificationID().getID();
        // FLAG_UPDATE_CURRENT overwrites the extras of an existing PendingIntent with the same
        // request code. Because the counter restarts at 1 in a new process, an older notification
        // with that id would get the new extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(ctx, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder = new Notification.Builder(ctx);
        mBuilder.setSmallIcon(getNotificationIcon());
        mBuilder.setContentTitle(notTitle);
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                .setContentText(contentText)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        mNotificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O on. Creating the channel on every call is allowed,
        // but once it exists the system keeps its first importance, lights and vibration, so later
        // edits to these values do not reach devices where it was already created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "NOTIFICATION_CHANNEL_NAME", importance);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            // The values alternate wait and vibrate durations in milliseconds, starting with a 100
            // ms wait.
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            mBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }
        // The fresh id makes each notification a separate entry instead of replacing the previous
        // one.
        mNotificationManager.notify(notificationId, mBuilder.build());
    }

    /**
     * Process-wide counter: the static AtomicInteger is shared by every instance, so ids run 1, 2,
     * 3 across all calls and never repeat between threads. It starts again at 1 in a new process
     * and wraps to Integer.MIN_VALUE after Integer.MAX_VALUE.
     */
    public static class NotificationID {
        private static final AtomicInteger c = new AtomicInteger(0);

        public int getID() {
            return c.incrementAndGet();
        }
    }

    /**
     * Both branches return notification_ic_small, so the API check does not change the icon.
     */
    private int getNotificationIcon() {
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.drawable.notification_ic_small : R.drawable.notification_ic_small;
    }

	/**
	 * Uses messageBody as both title and text, and opens MainActivity on tap.
	 */
	private void sendMyNotification(String messageBody) {
		Intent i = new Intent(MyFirebaseMessagingService.this, MainActivity.class);
		createNotification(MyFirebaseMessagingService.this, i,messageBody, messageBody);
	}
}
