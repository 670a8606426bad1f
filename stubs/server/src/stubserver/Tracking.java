// Stand-in for the school's server (test and command-line use only): bus and device tracking
// (tracking.example), calling a child to the gate, a driver's students, and the home's
// what3words address, with a small what3words stand-in (api.what3words.com) that answers from its
// own table of addresses.
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import static stubserver.Data.obj;

/**
 * Answers the what3words routes from the data's own w3w_places table instead of the public
 * service's worldwide grid, so only addresses listed there resolve.
 */
final class Tracking {
    static void register(StandInServer server) {
        server.route("/locations", false, Tracking::report);
        server.route("/devices/index.json", true, Tracking::devices);
        server.route("/locations/index.json", true, Tracking::locations);
        server.route("/Users/parent_call_child", true, Tracking::call);
        server.route("/Users/cancel_calls_requests", true, Tracking::cancel);
        server.route("/studentsdrivers/personal_driver_students", true, Tracking::driverStudents);
        server.route("/ThreeWords/get_w3w", true, Tracking::homeWords);
        server.route("/ThreeWords/save_w3w", true, Tracking::saveHomeWords);
        server.route("/v2/reverse", false, Tracking::wordsAt);
        server.route("/v2/forward", false, Tracking::placeOf);
    }

    /** Every value of a repeated query parameter such as user_id[]. */
    private static List<String> all(Call call, String name) {
        List<String> out = new ArrayList<>();
        String query = call.exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2 && URLDecoder.decode(kv[0], StandardCharsets.UTF_8).equals(name))
                out.add(URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        return out;
    }

    /** A device reports where it is: the device is known from then on as the user's. */
    static Object report(Call call) throws Exception {
        String uuid = call.param("device_uuid");
        if (uuid.isEmpty() || call.param("lat").isEmpty() || call.param("lng").isEmpty())
            throw new Call.Refusal("device_uuid, lat and lng are required");
        if (call.data.find("devices", "device_uuid", uuid) == null)
            add(call.data, "devices", obj("device_uuid", uuid, "user_id", call.param("user_id")));
        add(call.data, "locations", obj("device_uuid", uuid, "lat", call.param("lat"), "lng", call.param("lng"),
                "created", LocalDateTime.now(ZoneId.of("Asia/Riyadh")).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))));
        return obj("status", "success");
    }

    private static void add(Data data, String collection, JSONObject item) throws Exception {
        if (data.root.optJSONArray(collection) == null) data.root.put(collection, new JSONArray());
        data.root.getJSONArray(collection).put(item);
    }

    static Object devices(Call call) {
        JSONArray out = new JSONArray();
        for (String uid : all(call, "user_id[]")) {
            if (!call.data.mayView(call.session, uid)) continue;
            for (JSONObject d : call.data.list("devices")) if (d.optString("user_id").equals(uid)) out.put(d);
        }
        return obj("devices", out);
    }

    /** The last known place of each device asked for. */
    static Object locations(Call call) {
        JSONArray out = new JSONArray();
        for (String uuid : all(call, "device_uuid[]")) {
            JSONObject device = call.data.find("devices", "device_uuid", uuid);
            if (device == null || !call.data.mayView(call.session, device.optString("user_id"))) continue;
            JSONObject last = null;
            for (JSONObject l : call.data.list("locations")) if (l.optString("device_uuid").equals(uuid)) last = l;
            if (last != null) out.put(last);
        }
        return obj("location", out);
    }

    private static JSONObject activeCall(Data data, String childId) {
        for (JSONObject c : data.list("calls"))
            if (c.optString("child_id").equals(childId) && c.optString("status").equals("waiting")) return c;
        return null;
    }

    /** A parent (or the child's driver) calls a child to the gate; a second call waits for the first. */
    static Object call(Call call) throws Exception {
        String child = call.param("user_id");
        JSONObject me = call.data.user(call.session.userId());
        if (!call.data.mayView(call.session, child) && !Data.strings(me, "students").contains(child))
            throw new Call.Refusal("You are not allowed to call this student");
        if (activeCall(call.data, child) != null) return obj("errors", new JSONArray().put("already_called"));
        add(call.data, "calls", obj("child_id", child, "caller_id", call.session.userId(), "status", "waiting"));
        JSONObject student = call.data.user(child);
        add(call.data, "notifications", obj("uuid", "call-" + child + "-" + call.data.list("calls").size(),
                "user_id", child, "seen", "0", "event", "call_child", "source", "LMS",
                "created", LocalDateTime.now(ZoneId.of("Asia/Riyadh")).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")),
                "body", obj("title", student.optString("first_name") + " is called to the gate")));
        return obj("status", "success");
    }

    static Object cancel(Call call) throws Exception {
        JSONObject active = activeCall(call.data, call.param("user_id"));
        if (active == null) throw new Call.Refusal("No call to cancel");
        active.put("status", "cancelled");
        return obj("status", "success");
    }

    static Object driverStudents(Call call) {
        JSONArray out = new JSONArray();
        for (String id : Data.strings(call.data.user(call.session.userId()), "students")) {
            JSONObject s = call.data.user(id);
            out.put(obj("id", id, "first_name", s.optString("first_name") + " " + s.optString("family_name"),
                    "email", s.optString("email"), "avatar", s.optString("image_url"),
                    "school_id", s.optString("school_id"), "mobile_number", s.optJSONObject("profile") == null ? ""
                            : s.optJSONObject("profile").optString("phone_number")));
        }
        return out;
    }

    static Object homeWords(Call call) {
        String words = call.data.user(call.session.userId()).optString("w3w");
        if (words.isEmpty()) throw new Call.Refusal("No address saved");
        return obj("w3w", obj("ThreeWord", obj("w3w", words)));
    }

    static Object saveHomeWords(Call call) throws Exception {
        String words = call.param("w3w");
        if (call.data.find("w3w_places", "words", words) == null) throw new Call.Refusal("Unknown three word address");
        call.data.user(call.session.userId()).put("w3w", words);
        return obj("status", "success");
    }

    /** The table's address nearest to the coordinates. */
    static Object wordsAt(Call call) {
        // The public what3words reverse call gives the address of the 3 metre square that contains
        // the point, anywhere in the world; this stub instead picks the listed place with the
        // smallest squared difference in degrees, however far away it is, and refuses only when
        // the table is empty.
        String[] at = call.param("coords").split(",");
        double lat = Double.parseDouble(at[0]), lng = Double.parseDouble(at[1]);
        JSONObject best = null;
        double bestDistance = Double.MAX_VALUE;
        for (JSONObject p : call.data.list("w3w_places")) {
            double d = Math.pow(p.optDouble("lat") - lat, 2) + Math.pow(p.optDouble("lng") - lng, 2);
            if (d < bestDistance) {
                bestDistance = d;
                best = p;
            }
        }
        if (best == null) throw new Call.Refusal("No address here");
        return obj("words", best.optString("words"), "geometry", obj("lat", best.optDouble("lat"), "lng", best.optDouble("lng")));
    }

    static Object placeOf(Call call) {
        // Unlike what3words, which resolves any valid three word address worldwide, only addresses
        // in the table are found here, and no API key is read or checked, while the public service
        // requires one.
        JSONObject p = call.data.find("w3w_places", "words", call.param("addr"));
        if (p == null) throw new Call.Refusal("Unknown three word address");
        return obj("words", p.optString("words"), "geometry", obj("lat", p.optDouble("lat"), "lng", p.optDouble("lng")));
    }
}
