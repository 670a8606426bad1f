// Stand-in for the school's server (test and command-line use only): the user's settings - whether
// push notifications are sent to the user (/NotificationsTemplates/get_ and set_notification_option) -
// and the actions the school denies the user (/dynamicRoles/get_user_actions).
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import static stubserver.Data.obj;

final class Settings {
    /** The modules whose actions the app asks about. */
    static final String[] MODULES = {"classeralibrary", "users", "supportclaims", "messages", "courses",
            "assignments", "assessments", "posts", "reportcards", "absences", "vcrs", "attachments"};

    static void register(StandInServer server) {
        server.route("/NotificationsTemplates/get_notification_option", true, Settings::notificationOption);
        server.route("/NotificationsTemplates/set_notification_option", true, Settings::setNotificationOption);
        server.route("/dynamicRoles/get_user_actions", true, Settings::deniedActions);
    }

    /**
     * {"<module>": {"deny": [{"name": "<action>"}]}} for every module, of denied_actions naming the
     * user or the role (role_id, else the session's role).
     */
    static Object deniedActions(Call call) throws Exception {
        String uid = call.subject().optString("id");
        String role = call.param("role_id").isEmpty() ? call.session.roleId() : call.param("role_id");
        JSONObject out = new JSONObject();
        for (String module : MODULES) out.put(module, obj("deny", new JSONArray()));
        for (JSONObject d : call.data.list("denied_actions")) {
            if (!uid.equals(d.optString("user_id")) && !(d.has("role_id") && role.equals(d.optString("role_id")))) continue;
            JSONObject module = out.optJSONObject(d.optString("module"));
            if (module == null) out.put(d.optString("module"), module = obj("deny", new JSONArray()));
            module.getJSONArray("deny").put(obj("name", d.optString("name")));
        }
        return out;
    }

    /** {"User": {"allow_notification": "true"|"false"}}; a user who never chose gets notifications. */
    static Object notificationOption(Call call) {
        JSONObject user = call.data.user(call.session.userId());
        return obj("User", obj("allow_notification", String.valueOf(user.optBoolean("allow_notification", true))));
    }

    /** Form allow_notification "1" (on) or "0" (off). */
    static Object setNotificationOption(Call call) throws Exception {
        String value = call.param("allow_notification");
        if (!value.equals("1") && !value.equals("0")) throw new Call.Refusal("allow_notification must be 1 or 0");
        JSONObject user = call.data.user(call.session.userId());
        user.put("allow_notification", value.equals("1"));
        return obj("status", "true", "allow_notification", value);
    }
}
