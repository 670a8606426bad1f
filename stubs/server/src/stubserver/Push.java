// Stand-in for the school's server (test and command-line use only): the notification centre
// (push.school-platform.example), its templates, device registration and marking a notification
// read (the push opt-in is in Settings).
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.Data.obj;

final class Push {
    static void register(StandInServer server) {
        server.route("/api/v1/users/*/notifications", true, Push::notifications);
        server.route("/NotificationsTemplates/get_template_list", true, Push::templates);
        server.route("/Notifications/user_device_data", true, Push::registerDevice);
        server.route("/Notifications/update_notificationLog_status", true, Push::markRead);
    }

    /** A page (0-based, limit items) of the user's notifications, newest first. */
    static Object notifications(Call call) throws Exception {
        String[] parts = StandInServer.normalize(call.path).split("/");
        String uid = parts[3];
        if (!call.data.mayView(call.session, uid)) throw new Call.Refusal("You are not allowed to view this user");
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject n : call.data.list("notifications")) if (n.optString("user_id").equals(uid)) mine.add(n);
        mine.sort((a, b) -> b.optString("created").compareTo(a.optString("created")));
        int page = Integer.parseInt(call.param("page").isEmpty() ? "0" : call.param("page"));
        int limit = Integer.parseInt(call.param("limit").isEmpty() ? "20" : call.param("limit"));
        JSONArray out = new JSONArray();
        for (int i = page * limit; i < Math.min(mine.size(), (page + 1) * limit); i++) out.put(mine.get(i));
        return obj("notifications", out);
    }

    static Object templates(Call call) {
        JSONArray out = new JSONArray();
        for (JSONObject t : call.data.list("notification_templates")) out.put(obj("NotificationTemplate", t));
        return out;
    }

    /** Keeps the device's push token, one entry per device id. */
    static Object registerDevice(Call call) throws Exception {
        if (call.param("device_token").isEmpty()) throw new Call.Refusal("device_token is required");
        JSONObject user = call.data.user(call.session.userId());
        JSONArray devices = user.optJSONArray("devices");
        if (devices == null) user.put("devices", devices = new JSONArray());
        JSONObject device = obj("device_id", call.param("device_id"), "device_token", call.param("device_token"),
                "device_type", call.param("device_type"));
        for (int i = 0; i < devices.length(); i++)
            if (devices.getJSONObject(i).optString("device_id").equals(call.param("device_id"))) {
                devices.put(i, device);
                return obj("status", "success");
            }
        devices.put(device);
        return obj("status", "success");
    }

    static Object markRead(Call call) throws Exception {
        JSONObject n = call.data.find("notifications", "uuid", call.param("uuid"));
        if (n == null) throw new Call.Refusal("Notification not found");
        n.put("seen", "1");
        return obj("status", "success");
    }
}
