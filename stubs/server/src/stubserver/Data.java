// Stand-in for the school's server (test and command-line use only): the data it serves, read
// from stubs/server/data.json on each start and changed in memory only, plus the sign-in tokens.
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class Data {
    /** Who a token stands for: a user acting in one of the user's roles. */
    record Session(String userId, String roleId) {}

    final JSONObject root;
    private final Map<String, Session> tokens = new ConcurrentHashMap<>();

    /** data.json, then each area's data/*.json beside it: its collections added to the same-named ones. */
    Data(Path file) throws Exception {
        root = new JSONObject(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
        Path areas = file.resolveSibling("data");
        if (!Files.isDirectory(areas)) return;
        try (java.util.stream.Stream<Path> parts = Files.list(areas).sorted()) {
            for (Path part : (Iterable<Path>) parts::iterator) {
                JSONObject more = new JSONObject(new String(Files.readAllBytes(part), StandardCharsets.UTF_8));
                for (java.util.Iterator<String> keys = more.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    JSONArray items = more.optJSONArray(key);
                    JSONArray to = root.optJSONArray(key);
                    if (items == null || to == null) root.put(key, more.get(key));
                    else for (int i = 0; i < items.length(); i++) to.put(items.get(i));
                }
            }
        }
    }

    /** A JSON object from name, value pairs; a null value leaves its name out. */
    static JSONObject obj(Object... pairs) {
        JSONObject o = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) o.put((String) pairs[i], pairs[i + 1]);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return o;
    }

    /** Is a server time ("yyyy-MM-dd HH:mm:ss", UTC+3 as the app reads it) in the past? */
    static boolean past(String dateTime) {
        return LocalDateTime.parse(dateTime, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
                .atZone(ZoneId.of("Asia/Riyadh")).isBefore(ZonedDateTime.now());
    }

    /** The items of a top-level collection; an absent collection is empty. */
    List<JSONObject> list(String name) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray a = root.optJSONArray(name);
        for (int i = 0; a != null && i < a.length(); i++) out.add(a.optJSONObject(i));
        return out;
    }

    JSONObject find(String collection, String key, String value) {
        for (JSONObject o : list(collection)) if (o.optString(key).equals(value)) return o;
        return null;
    }

    /** The user whose {@code key} (user name, Google e-mail) matches, ignoring case; null when none or blank. */
    JSONObject userBy(String key, String value) {
        for (JSONObject u : list("users"))
            if (!value.isEmpty() && u.optString(key).equalsIgnoreCase(value)) return u;
        return null;
    }

    JSONObject user(String id) {
        return id == null ? null : find("users", "id", id);
    }

    JSONObject school(JSONObject user) {
        return find("schools", "id", user.optString("school_id"));
    }

    static List<String> strings(JSONObject o, String key) {
        List<String> out = new ArrayList<>();
        JSONArray a = o == null ? null : o.optJSONArray(key);
        for (int i = 0; a != null && i < a.length(); i++) out.add(a.optString(i));
        return out;
    }

    /** Role ids of a user; the first one is the role a fresh sign-in gets. */
    static List<String> roles(JSONObject user) {
        return strings(user, "roles");
    }

    /** Courses whose lectures (sections) the user sits in as a student. */
    List<String> studentCourseIds(String userId) {
        List<String> out = new ArrayList<>();
        for (JSONObject l : list("lectures"))
            if (strings(l, "student_ids").contains(userId) && !out.contains(l.optString("course_id")))
                out.add(l.optString("course_id"));
        return out;
    }

    String courseTitle(String courseId) {
        JSONObject c = find("courses", "id", courseId);
        return c == null ? "" : c.optString("title");
    }

    /** An assignment as one student sees it: Score once submitted, Missed after the due time, else Launch. */
    String assignmentStatus(JSONObject assignment, String userId) {
        for (JSONObject s : list("submissions"))
            if (s.optString("assignment_id").equals(assignment.optString("id")) && s.optString("user_id").equals(userId))
                return "Score";
        return past(assignment.optString("due_datetime")) ? "Missed" : "Launch";
    }

    /** Has the user seen this item (its seen_by list names the user)? */
    static boolean seen(JSONObject item, String userId) {
        return strings(item, "seen_by").contains(userId);
    }

    /** The lecture of a course that the user is in, as student or teacher. */
    JSONObject lectureOf(String userId, String courseId) {
        for (JSONObject l : list("lectures"))
            if (l.optString("course_id").equals(courseId)
                    && (strings(l, "student_ids").contains(userId) || l.optString("teacher_id").equals(userId)))
                return l;
        return null;
    }

    /** May the session's user see data of user {@code targetId}? Self, own child, own student, admin of the school. */
    boolean mayView(Session s, String targetId) {
        JSONObject me = user(s.userId()), target = user(targetId);
        if (target == null) return false;
        if (s.userId().equals(targetId)) return true;
        switch (s.roleId()) {
            case "3": return strings(me, "children").contains(targetId);
            case "4":
                for (JSONObject l : list("lectures"))
                    if (l.optString("teacher_id").equals(s.userId()) && strings(l, "student_ids").contains(targetId)) return true;
                return false;
            case "2": return me.optString("school_id").equals(target.optString("school_id"));
            default: return false;
        }
    }

    String newToken(String userId, String roleId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, new Session(userId, roleId));
        return token;
    }

    Session session(String token) {
        return token == null ? null : tokens.get(token);
    }

    void dropToken(String token) {
        if (token != null) tokens.remove(token);
    }
}
