/*
 * Robolectric tests that drive the app's push handling, notification history, location reporting,
 * child-call screens and map screens against a server whose data each test reads and edits as
 * JSON. Each test signs in through AppRunner where it needs a user, then gives the app some input:
 * a RemoteMessage to the messaging service, a click, or a simulated location. It then polls with
 * AppRunner.waitFor until the server data or a view reaches the expected state. Helpers find the
 * newest posted notification and the Intent its content PendingIntent was built from, look up
 * server items by key, and read private activity fields by reflection. Map screens are handed
 * GoogleMap objects built on dynamic proxies that record each single-argument call, so markers and
 * click listeners can be checked without Play services.
 */
package com.app.classera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.widget.ListView;
import android.widget.Switch;

import com.app.classera.activities.AssessmentsDetails;
import com.app.classera.activities.ReportCardDetail;
import com.app.classera.activities.SupportDetails;
import com.app.classera.bus_tracking.LocationService;
import com.app.classera.fragments.DiscussionPosts;
import com.app.classera.pushnoti.MyFirebaseMessagingService;
import com.app.classera.pushnoti.NotificationListActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StandInServer;

/** Pushes, their notifications and what they open; the notification history; the push opt-in. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * The Robolectric application; its NotificationManager, LocationManager and broadcasts are the
     * shadowed services the assertions read.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit 4 builds a new PushTest for each test method, so each test gets its own server object
     * and data edits do not carry over through this field.
     */
    private final StandInServer server = new StandInServer();
    /**
     * An ExternalResource runs its before and after steps around every test, so the server is
     * served for exactly one test's lifetime.
     */
    @Rule
    public final ExternalResource serving = AppRunner.serving(server);


    /** Hands a push to the app's messaging service, as Firebase does on the device. */
    private MyFirebaseMessagingService push(String event, String body, String badge) {
        // The map mirrors a data message. "title" is fixed, and "message" carries a JSON string
        // whose event picks the kind of push. The body is spliced in as raw text, so callers must
        // pass valid JSON object text: event "ticket" with body {"ticketId":"7",...} gives
        // {"event":"ticket","body":{"ticketId":"7",...}}.
        Map<String, String> data = new HashMap<>();
        data.put("title", "School");
        data.put("message", "{\"event\":\"" + event + "\",\"body\":" + body + "}");
        // A null badge leaves the key out entirely, which is how every push except the badge test
        // is sent.
        if (badge != null) data.put("badge", badge);
        // setupService creates the service and runs onCreate, so each push goes to a fresh
        // instance and shares nothing with earlier pushes except what the app stores elsewhere.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // The builder needs a destination string; the assertions depend only on what the data map
        // makes the service do.
        service.onMessageReceived(new RemoteMessage.Builder("school@push").setData(data).build());
        return service;
    }

    /** The notification posted last (the highest id). */
    private Notification lastNotification() {
        // Picks the highest id instead of the last array entry, because getActiveNotifications
        // promises no order; this relies on each newer notification getting a larger id.
        android.service.notification.StatusBarNotification last = null;
        for (android.service.notification.StatusBarNotification n : context.getSystemService(NotificationManager.class).getActiveNotifications())
            if (last == null || n.getId() > last.getId()) last = n;
        // Fails with a clear assertion when nothing was posted, instead of a NullPointerException
        // on the next line.
        assertNotNull(last);
        return last.getNotification();
    }

    private Intent lastNotificationTarget() {
        // The shadow of a PendingIntent returns the Intent it was created from, so target class
        // and extras are checked without firing it.
        return shadowOf(lastNotification().contentIntent).getSavedIntent();
    }

    private JSONObject serverItem(String collection, String key, String value) throws Exception {
        // Reads the live JSON from server.data() and returns the first item whose key matches, or
        // null. optString turns a missing key into "", so such items never match a non-empty
        // value. getJSONArray throws when the collection is absent, hence the throws clause.
        JSONArray items = server.data().getJSONArray(collection);
        for (int i = 0; i < items.length(); i++)
            if (items.getJSONObject(i).optString(key).equals(value)) return items.getJSONObject(i);
        return null;
    }

    @Test
    public void aPushPostsANotificationThatOpensItsScreenAndIsMarkedRead() throws Exception {
        AppRunner.signIn("sara", "Sara#501");
        // The uuid names the server's notification record. The final poll waits until that
        // record's seen field becomes "1", which shows the app reported the notification as read.
        push("ticket", "{\"ticketId\":\"7\",\"title\":\"Printer is broken\",\"uuid\":\"n-501-1\"}", null);
        Intent target = lastNotificationTarget();
        assertEquals(SupportDetails.class.getName(), target.getComponent().getClassName());
        assertEquals("7", target.getStringExtra("supportId"));
        // serverItem returns null until the record exists, and optString on null throws; catching
        // it lets waitFor keep polling up to 20 seconds instead of failing early.
        assertTrue(AppRunner.waitFor(() -> {
            try {
                return serverItem("notifications", "uuid", "n-501-1").optString("seen").equals("1");
            } catch (Exception e) {
                return false;
            }
        }, 20_000));
    }

    @Test
    public void discussionReportCardAndAssessmentPushesOpenWhatTheyName() {
        // One user gets three pushes; each lastNotification call picks the newest, which is the
        // one just pushed.
        AppRunner.signIn("omar", "Omar#502");
        push("Discussion", "{\"discussionId\":\"1501\",\"title\":\"Fractions in everyday life\",\"uuid\":\"u1\"}", null);
        assertEquals("Fractions in everyday life", shadowOf(lastNotification()).getContentText());
        Intent discussion = lastNotificationTarget();
        assertEquals(DiscussionPosts.class.getName(), discussion.getComponent().getClassName());
        // Each event type puts its id under its own extra: supportId for tickets, discid for
        // discussions, id for assessments.
        assertEquals("1501", discussion.getStringExtra("discid"));
        push("Assessments", "{\"assessmentId\":\"1401\",\"title\":\"Reading fluency\",\"uuid\":\"u3\"}", null);
        Intent assessment = lastNotificationTarget();
        assertEquals(AssessmentsDetails.class.getName(), assessment.getComponent().getClassName());
        assertEquals("1401", assessment.getStringExtra("id"));
        // the detailed report card is reached from its push only
        push("ReportCards", "{\"reportCardId\":\"1303\",\"title\":\"First term report\",\"uuid\":\"u2\"}", null);
        assertEquals("First term report", shadowOf(lastNotification()).getContentText());
        // Unlike the two checks above, this actually starts the target activity and waits for its
        // title to become the report's title, showing the pushed id reached the screen.
        Activity card = AppRunner.start(lastNotificationTarget());
        assertEquals(ReportCardDetail.class, card.getClass());
        assertTrue(AppRunner.waitFor(() -> "First term report".equals(String.valueOf(card.getTitle())), 20_000));
    }

    @Test
    public void eachPushKeepsItsOwnNotification() {
        // No signIn call comes before these two pushes, which differ only in ticketId, title and
        // uuid.
        push("ticket", "{\"ticketId\":\"7\",\"title\":\"Printer is broken\",\"uuid\":\"t1\"}", null);
        push("ticket", "{\"ticketId\":\"8\",\"title\":\"Projector is dim\",\"uuid\":\"t2\"}", null);
        // Collects supportId from every active notification. If the second push had replaced the
        // first under the same id, the set would be just {"8"} and the equality would fail.
        java.util.Set<String> opened = new java.util.HashSet<>();
        for (android.service.notification.StatusBarNotification n : context.getSystemService(NotificationManager.class).getActiveNotifications())
            opened.add(shadowOf(n.getNotification().contentIntent).getSavedIntent().getStringExtra("supportId"));
        assertEquals(java.util.Set.of("7", "8"), opened);
    }

    @Test
    public void aChatPushOpensTheConversationWithItsSender() {
        AppRunner.signIn("sara", "Sara#501");
        // The same payload is pushed again below, so the second message comes from the sender
        // whose conversation is then open.
        String push = "{\"user_id\":\"701\",\"school_id\":\"16\",\"sender_name\":\"Mona Ali\",\"title\":\"Please bring your lab book tomorrow\",\"uuid\":\"c1\"}";
        push("chatmessage", push, null);
        com.app.classera.classera_chat.ChatBox box = (com.app.classera.classera_chat.ChatBox) AppRunner.start(lastNotificationTarget());
        androidx.recyclerview.widget.RecyclerView messages = box.findViewById(R.id.messages);
        // Two adapter items show the conversation named by the push's user_id and school_id has
        // loaded before the second push arrives.
        assertTrue(AppRunner.waitFor(() -> messages.getAdapter().getItemCount() == 2, 20_000));
        // while her conversation is open, Mona's next message posts no notification
        int posted = context.getSystemService(NotificationManager.class).getActiveNotifications().length;
        push("chatmessage", push, null);
        assertEquals(posted, context.getSystemService(NotificationManager.class).getActiveNotifications().length);
    }

    private int lastBadge() {
        // The application shadow keeps every broadcast in send order; the loop keeps the last
        // badge update. A missing badge_count extra reads as -1, so it fails any expected count.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent last = null;
        for (Intent i : sent) if ("android.intent.action.BADGE_COUNT_UPDATE".equals(i.getAction())) last = i;
        assertNotNull(last);
        return last.getIntExtra("badge_count", -1);
    }

    @Test
    public void aChildCalledToTheGateIsNotified() {
        // No sign-in and no id in the body; the notification opens the history list instead of a
        // detail screen.
        push("call_child", "{\"title\":\"Sara is called to the gate\",\"uuid\":\"call-501-1\"}", null);
        assertEquals("Sara is called to the gate", shadowOf(lastNotification()).getContentText());
        assertEquals(NotificationListActivity.class.getName(), lastNotificationTarget().getComponent().getClassName());
    }

    @Test
    public void aParentOpensTheNotificationHistory() throws Exception {
        // The record is added before sign-in so the history's first load already contains it. Its
        // body carries messageId and title, the shape of a mail event.
        server.data().getJSONArray("notifications").put(new JSONObject().put("uuid", "n-601-1").put("user_id", "601")
                .put("seen", "0").put("event", "mail").put("source", "LMS").put("created", "2025-01-21 09:00:00")
                .put("body", new JSONObject().put("messageId", "1102").put("title", "Trip form")));
        AppRunner.signIn("khalid", "Khalid#601");
        // Asks AppRunner.filledList for the history list with an expected count of 1; the first
        // row must show the record's title.
        ListView list = AppRunner.filledList(AppRunner.start(new Intent(context, NotificationListActivity.class)), R.id.list_all_n, 1);
        assertTrue(String.valueOf(AppRunner.row(list, 0)).contains("Trip form"));
    }

    @Test
    public void theAppIconShowsTheUnreadCountAndABadPushClearsIt() {
        // The badge arrives as a data-map string, not in the body: "4" gives a broadcast count of
        // 4, and a non-number such as "x" gives 0.
        push("badge", "{}", "4");
        assertEquals(4, lastBadge());
        push("badge", "{}", "x");
        assertEquals(0, lastBadge());
    }

    @Test
    public void aNewPushTokenRegistersThisDeviceWithTheSchoolServer() throws Exception {
        AppRunner.signIn("sara", "Sara#501");
        // Calls onNewToken directly on a fresh service, as Firebase does when it issues a new
        // token.
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("token-abc");
        JSONObject sara = serverItem("users", "id", "501");
        // The same user object is read on every poll, so this passes only if the server adds the
        // devices array to that object in place.
        assertTrue(AppRunner.waitFor(() -> sara.optJSONArray("devices") != null, 20_000));
        JSONObject device = sara.getJSONArray("devices").getJSONObject(0);
        assertEquals("token-abc", device.getString("device_token"));
        // The same device id appears as device_uuid in the location test below, tying token
        // registration and location reports to one device.
        assertEquals("5d1c0ffee0c0ffee", device.getString("device_id"));
    }

    @Test
    public void theHistoryListsMyNotificationsAndTheSwitchTurnsPushesOff() throws Exception {
        AppRunner.signIn("sara", "Sara#501");
        Activity history = AppRunner.start(new Intent(context, NotificationListActivity.class));
        ListView list = history.findViewById(R.id.list_all_n);
        // the server's third notification comes from SVA, which the history leaves out
        assertTrue(AppRunner.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, 20_000));
        Switch pushes = history.findViewById(R.id.change_noti_settings);
        // Waiting for the switch to turn on shows the user's stored setting has been applied to
        // the view.
        assertTrue(AppRunner.waitFor(pushes::isChecked, 20_000));
        // setChecked runs the switch's change listener, and the poll below expects the server to
        // store allow_notification as the string "false".
        pushes.setChecked(false);
        JSONObject sara = serverItem("users", "id", "501");
        assertTrue(AppRunner.waitFor(() -> sara.optString("allow_notification").equals("false"), 20_000));
    }

    @Test
    public void aChatNotificationInTheHistoryNamesItsMessage() throws Exception {
        // The body has the same fields as a chat push, so the history must build the "New chat
        // message: " label from its title.
        server.data().getJSONArray("notifications").put(new JSONObject().put("uuid", "n-501-9").put("user_id", "501")
                .put("seen", "0").put("event", "chatmessage").put("source", "LMS").put("created", "2025-01-21 09:00:00")
                .put("body", new JSONObject().put("school_id", "16").put("user_id", "701").put("sender_name", "Mona Ali")
                        .put("title", "Are we still meeting at noon?")));
        AppRunner.signIn("sara", "Sara#501");
        // Three rows: the two the history showed in the test above plus this added record, which
        // is expected in row 0.
        ListView list = AppRunner.filledList(AppRunner.start(new Intent(context, NotificationListActivity.class)), R.id.list_all_n, 3);
        assertTrue(AppRunner.row(list, 0).contains("New chat message: Are we still meeting at noon?"));
    }

    @Test
    public void aStudentsDeviceReportsWhereItIsAndTheParentsMapShowsIt() throws Exception {
        AppRunner.signIn("sara", "Sara#501");
        // Granting fine location and enabling GPS lets the service get a fix; simulateLocation
        // makes the given Location the latest one for GPS.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        android.location.LocationManager locations = context.getSystemService(android.location.LocationManager.class);
        shadowOf(locations).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLatitude(24.75);
        here.setLongitude(46.7);
        shadowOf(locations).simulateLocation(here);
        // the student's home starts the location service, as Android would run it
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(com.app.classera.bus_tracking.LocationService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(com.app.classera.bus_tracking.LocationService.class, service).create().startCommand(0, 1);
        // serverItemOrNull turns lookup errors into null, so the poll keeps going until a device
        // record appears.
        assertTrue(AppRunner.waitFor(() -> serverItemOrNull("devices", "device_uuid", "5d1c0ffee0c0ffee") != null, 20_000));
        assertEquals("501", serverItem("devices", "device_uuid", "5d1c0ffee0c0ffee").getString("user_id"));

        // Clearing stored preferences and the database makes the next sign-in, as the parent,
        // start with no trace of the student's session.
        forgetSignIn();
        AppRunner.signIn("khalid", "Khalid#601");
        Activity map = AppRunner.start(new Intent(context, com.app.classera.bus_tracking.MapsActivity.class));
        // datax is private; reflection gets the list the map screen fills with places. The poll
        // re-reads its size, so the screen must fill this same list instance.
        java.lang.reflect.Field shown = map.getClass().getDeclaredField("datax");
        shown.setAccessible(true);
        List<?> places = (List<?>) shown.get(map);
        // Sara has two devices: the school bus (77) and her phone, which just reported
        assertTrue(AppRunner.waitFor(() -> places.size() == 2, 20_000));
        // describe gives name@lat,lng per place: the phone shows the simulated 24.75,46.7, and the
        // bus shows its stored point and bus image.
        assertTrue(describe(places).contains("Sara Khalid@24.75,46.7"));
        assertTrue(describe(places).contains("Sara Khalid@24.7136,46.6753 bus"));
    }

    @Test
    public void aStudentsPhoneStaysAwakeToReportWhereItIsUntilTheServiceEnds() {
        AppRunner.signIn("sara", "Sara#501");
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        ServiceController<LocationService> reporting = Robolectric.buildService(LocationService.class, service).create().startCommand(0, 1);
        // getLatestWakeLock returns the last lock created. It is held once the service starts and
        // released after destroy, so the lock follows the service's lifetime.
        PowerManager.WakeLock awake = ShadowPowerManager.getLatestWakeLock();
        assertTrue(awake.isHeld());
        reporting.destroy();
        assertFalse(awake.isHeld());
    }

    @Test
    public void theParentsMapMarksEachChildAndTheBus() throws Exception {
        // A second child's device plus one location gives the parent's map two places: the bus and
        // this phone.
        server.data().getJSONArray("devices").put(new JSONObject().put("device_uuid", "omar-phone").put("user_id", "502"));
        server.data().getJSONArray("locations").put(new JSONObject().put("device_uuid", "omar-phone")
                .put("lat", "24.69").put("lng", "46.72").put("created", "2025-01-21 06:50:00"));
        AppRunner.signIn("khalid", "Khalid#601");
        com.app.classera.bus_tracking.MapsActivity map = (com.app.classera.bus_tracking.MapsActivity)
                AppRunner.start(new Intent(context, com.app.classera.bus_tracking.MapsActivity.class));
        java.lang.reflect.Field shown = map.getClass().getDeclaredField("datax");
        shown.setAccessible(true);
        List<?> places = (List<?>) shown.get(map);
        assertTrue(AppRunner.waitFor(() -> places.size() == 2, 20_000));
        // the map is handed over as Google Maps would hand it, and records each marker put on it
        List<com.google.android.gms.maps.model.MarkerOptions> markers = new java.util.ArrayList<>();
        Map<String, Object> given = new HashMap<String, Object>() {
            @Override
            public Object put(String method, Object arg) {
                if (method.equals("addMarker")) markers.add((com.google.android.gms.maps.model.MarkerOptions) arg);
                return super.put(method, arg);
            }
        };
        Map<String, Object> icons = new HashMap<>();
        // Both factories get proxies before onMapReady, so the camera updates and icons the
        // activity builds go to recorders. The icon proxy stores its single argument under the
        // method name, which is how icons.get("zza") later gives the bus drawable's resource id.
        com.google.android.gms.maps.CameraUpdateFactory.zza(mapsProxy(com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate.class, new HashMap<>()));
        com.google.android.gms.maps.model.BitmapDescriptorFactory.zza(mapsProxy(com.google.android.gms.internal.maps.zze.class, icons));
        map.onMapReady(new com.google.android.gms.maps.GoogleMap(mapsProxy(com.google.android.gms.maps.internal.IGoogleMapDelegate.class, given)));
        // Marker order follows the places: the bus first with an icon, then the child's phone with
        // none.
        assertEquals(2, markers.size());
        assertEquals("Sara Khalid", markers.get(0).getTitle());
        assertEquals(new com.google.android.gms.maps.model.LatLng(24.7136, 46.6753), markers.get(0).getPosition());
        assertNotNull(markers.get(0).getIcon());
        assertEquals(R.drawable.ic_bus_tracking_2, icons.get("zza"));
        assertEquals("Omar Khalid", markers.get(1).getTitle());
        assertEquals(new com.google.android.gms.maps.model.LatLng(24.69, 46.72), markers.get(1).getPosition());
        assertEquals(null, markers.get(1).getIcon());
    }

    /** Another person takes the phone: what the app keeps of the signed-in user is gone. */
    private void forgetSignIn() {
        java.io.File prefs = new java.io.File(context.getDataDir(), "shared_prefs");
        // Each file in shared_prefs is deleted by its name without ".xml"; the loop needs that
        // directory to exist, which a prior signIn supplies.
        for (String f : prefs.list()) context.deleteSharedPreferences(f.replace(".xml", ""));
        context.deleteDatabase("classera3.sqlite");
    }

    private JSONObject serverItemOrNull(String collection, String key, String value) {
        try {
            // Wraps serverItem for lambdas, which cannot throw checked exceptions.
            return serverItem(collection, key, value);
        } catch (Exception e) {
            return null;
        }
    }

    /** "name@lat,lng" per place on the map, with " bus" where the bus icon is shown. */
    private String describe(List<?> places) throws Exception {
        // Reads name, lat, lg and image reflectively from each place. A place at 24.7136,46.6753
        // whose image ends in _bus.png gives "…@24.7136,46.6753 bus;".
        StringBuilder out = new StringBuilder();
        for (Object p : places) {
            out.append(field(p, "name")).append('@').append(field(p, "lat")).append(',').append(field(p, "lg"))
                    .append(String.valueOf(field(p, "image")).endsWith("_bus.png") ? " bus" : "").append(';');
        }
        return out.toString();
    }

    /** All the text a row shows. */
    private String text(android.view.View v) {
        // A TextView gives its text; a ViewGroup joins its children's text with spaces,
        // recursively; any other view gives "".
        if (v instanceof android.widget.TextView) return ((android.widget.TextView) v).getText().toString();
        StringBuilder out = new StringBuilder();
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) out.append(text(((android.view.ViewGroup) v).getChildAt(i))).append(' ');
        return out.toString();
    }

    private Object field(Object o, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, so the named field must be
        // declared there, not in a superclass.
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void aParentCallsAChildToTheGateAndCancelsTheCall() throws Exception {
        AppRunner.signIn("khalid", "Khalid#601");
        Activity calls = AppRunner.start(new Intent(context, com.app.classera.activities.CallChildrenActivity.class));
        ListView children = calls.findViewById(R.id.parent_child_list);
        assertTrue(AppRunner.waitFor(() -> children.getAdapter() != null && children.getAdapter().getCount() == 2, 20_000));
        // The loop checks just the two rows the count above guarantees and keeps the index of the
        // row naming the child.
        int sara = -1;
        for (int i = 0; i < 2; i++) if (text(children.getChildAt(i)).contains("Sara")) sara = i;
        // the calling picture pulses for as long as the call waits: frames come only when asked for
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        // performItemClick passes the row view, its position and, as the id, the same position.
        children.performItemClick(children.getChildAt(sara), sara, sara);
        assertTrue(AppRunner.waitFor(() -> serverItemOrNull("calls", "child_id", "501") != null, 20_000));
        assertEquals("waiting", serverItem("calls", "child_id", "501").getString("status"));
        calls.findViewById(R.id.cancl_call_btn).performClick();
        // Cancelling changes the status of the same call record that the click created.
        assertTrue(AppRunner.waitFor(() -> serverItemOrNull("calls", "child_id", "501").optString("status").equals("cancelled"), 20_000));
    }

    @Test
    public void aDriverSeesTheirStudentsToCall() {
        AppRunner.signIn("salem", "Salem#2101");
        Activity calls = AppRunner.start(new Intent(context, com.app.classera.activities.CallChildrenActivity.class));
        ListView students = calls.findViewById(R.id.parent_child_list);
        // A driver account opens the same screen and gets two students listed.
        assertTrue(AppRunner.waitFor(() -> students.getAdapter() != null && students.getAdapter().getCount() == 2, 20_000));
    }

    /** A proxy of a maps interface: it records what it is given and answers with defaults. */
    @SuppressWarnings("unchecked")
    private static <T> T mapsProxy(Class<T> type, Map<String, Object> given) {
        // Every one-argument call is stored under the method's name, and later calls overwrite
        // earlier ones. Returns are false, 0 or 0f for those primitives, a fresh nested proxy for
        // interface types so chained calls get an object, and null for anything else.
        return (T) java.lang.reflect.Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (args != null && args.length == 1) given.put(method.getName(), args[0]);
            Class<?> r = method.getReturnType();
            if (r == boolean.class) return false;
            if (r == int.class) return 0;
            if (r == float.class) return 0f;
            if (r.isInterface()) return mapsProxy(r, new HashMap<>());
            return null;
        });
    }

    @Test
    public void aParentSetsTheHomeAsAWhat3wordsAddress() throws Exception {
        AppRunner.signIn("khalid", "Khalid#601");
        com.app.classera.activities.W3WMapsActivity screen = (com.app.classera.activities.W3WMapsActivity)
                AppRunner.start(new Intent(context, com.app.classera.activities.W3WMapsActivity.class));
        // without Play services the map never gets ready on its own: the app is handed a map, as
        // Google Maps would hand it one, whose drawing goes nowhere
        Map<String, Object> given = new HashMap<>();
        com.google.android.gms.maps.CameraUpdateFactory.zza(mapsProxy(com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate.class, new HashMap<>()));
        screen.onMapReady(new com.google.android.gms.maps.GoogleMap(mapsProxy(com.google.android.gms.maps.internal.IGoogleMapDelegate.class, given)));
        // the user taps the school gate on the map and saves it
        Object tap = given.get("setOnMapClickListener");
        // The stored listener is the library's wrapper object; every public method taking one
        // LatLng is invoked with the tap point 24.7201,46.6801.
        for (java.lang.reflect.Method m : tap.getClass().getMethods())
            if (m.getParameterTypes().length == 1 && m.getParameterTypes()[0] == com.google.android.gms.maps.model.LatLng.class) {
                m.setAccessible(true);
                m.invoke(tap, new com.google.android.gms.maps.model.LatLng(24.7201, 46.6801));
            }
        // Saving sends the tapped point; the poll waits until the user's record holds the
        // three-word address, then the screen's text must show the same value.
        screen.findViewById(R.id.save_location_btn).performClick();
        JSONObject khalid = serverItem("users", "id", "601");
        assertTrue(AppRunner.waitFor(() -> khalid.optString("w3w").equals("school.gate.blue"), 20_000));
        assertEquals("school.gate.blue", ((android.widget.TextView) screen.findViewById(R.id.thre_words_txt)).getText().toString());
    }
}
