// Stand-in for the school's server (test and command-line use only): school events (month list,
// add, edit, delete, invitable users by role), the weekly study plan, the class timetable and the
// virtual classes, worked out from the data set's events, preparations, timeslots, schedule,
// vcrs, lectures and assignments.
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

import static stubserver.Data.obj;

final class Calendar {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] DAYS = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday"};
    /** Roles that may not add events: parent and student. */
    private static final List<String> NOT_STAFF = Arrays.asList("3", "6");

    static void register(StandInServer server) {
        server.route("/events/get_user_event_list", true, Calendar::events);
        server.route("/events/add_event", true, c -> save(c, null));
        server.route("/events/edit_event", true, c -> save(c, c.param("event_id")));
        server.route("/events/delete_event", true, Calendar::delete);
        server.route("/events/list_users", true, Calendar::invitable);
        server.route("/courses/get_weekly_study_plan", true, Calendar::weeklyPlan);
        server.route("/Timeslots/get_student_schedule", true, Calendar::schedule);
        server.route("/Vcrs/student_get_smart_classrooms", true, Calendar::vcrs);
        server.route("/Vcrs/student_launch", true, c -> vcrLink(c, false));
        server.route("/Vcrs/view_recording", true, c -> vcrLink(c, true));
    }

    /** Does the user see the event: its creator, an invitee, or anyone of its school when nobody is invited? */
    private static boolean sees(Data data, JSONObject event, JSONObject user) {
        List<String> invited = Data.strings(event, "invited");
        return event.optString("creator_id").equals(user.optString("id")) || invited.contains(user.optString("id"))
                || invited.isEmpty() && event.optString("school_id").equals(user.optString("school_id"));
    }

    /** Seed times written "YYYY-MM-dd HH:mm:ss" are read as days of the current month (UTC+3). */
    private static List<JSONObject> allEvents(Data data) throws Exception {
        String month = java.time.ZonedDateTime.now(java.time.ZoneId.of("Asia/Riyadh")).format(DateTimeFormatter.ofPattern("yyyy-MM"));
        for (JSONObject e : data.list("events"))
            for (String key : new String[]{"start", "end"})
                if (e.optString(key).startsWith("YYYY-MM")) e.put(key, month + e.optString(key).substring(7));
        return data.list("events");
    }

    /** The subject's events that start between start and end (days, both included), by start time. */
    static Object events(Call call) throws Exception {
        JSONObject user = call.subject();
        LocalDate from = LocalDate.parse(call.date("start")), to = LocalDate.parse(call.date("end"));
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject e : allEvents(call.data)) {
            LocalDate day = LocalDateTime.parse(e.optString("start"), TIME).toLocalDate();
            if (!day.isBefore(from) && !day.isAfter(to) && sees(call.data, e, user)) found.add(e);
        }
        found.sort((a, b) -> a.optString("start").compareTo(b.optString("start")));
        JSONArray out = new JSONArray();
        for (JSONObject e : found)
            out.put(obj("Event", obj("id", e.optString("id"), "title", e.optString("title"),
                    "description", e.optString("description", "null"), "start", e.optString("start"),
                    "end", e.optString("end"), "creator_id", e.optString("creator_id"))));
        return out;
    }

    private static Object invalid(String message) {
        return new StandInServer.Status(400, obj("errors", obj("start", new JSONArray().put(message))));
    }

    /**
     * Adds an event (eventId null) or edits one the caller created: title, description, start,
     * end, invited users users[0..]. A missing title or time, or an end before the start, is
     * answered 400 with errors.start, as the event screens read it.
     */
    static Object save(Call call, String eventId) throws Exception {
        if (NOT_STAFF.contains(call.session.roleId())) throw new Call.Refusal("You are not allowed to add events");
        JSONObject event;
        if (eventId == null) {
            event = null;
        } else {
            allEvents(call.data);
            event = call.data.find("events", "id", eventId);
            if (event == null || !event.optString("creator_id").equals(call.session.userId()))
                throw new Call.Refusal("You are not allowed to edit this event");
        }
        LocalDateTime start, end;
        try {
            start = LocalDateTime.parse(call.date("start"), TIME);
            end = LocalDateTime.parse(call.date("end"), TIME);
        } catch (RuntimeException e) {
            return invalid("Start and end must be dates with times");
        }
        if (call.param("title").isEmpty()) return invalid("The title is required");
        if (end.isBefore(start)) return invalid("Event cannot start after it ended");
        JSONArray invited = new JSONArray();
        for (int i = 0; call.params.containsKey("users[" + i + "]"); i++) invited.put(call.param("users[" + i + "]"));
        if (event == null) {
            int id = 0;
            for (JSONObject e : call.data.list("events")) id = Math.max(id, Integer.parseInt(e.optString("id")));
            event = obj("id", String.valueOf(id + 1), "creator_id", call.session.userId(),
                    "school_id", call.data.user(call.session.userId()).optString("school_id"), "invited", invited);
            call.data.root.getJSONArray("events").put(event);
        } else if (invited.length() > 0) {
            event.put("invited", invited);
        }
        event.put("title", call.param("title"));
        event.put("description", call.param("description"));
        event.put("start", start.format(TIME));
        event.put("end", end.format(TIME));
        return obj("status", "success", "id", event.optString("id"));
    }

    /** Deletes an event that the caller created. */
    static Object delete(Call call) throws Exception {
        JSONArray events = call.data.root.getJSONArray("events");
        for (int i = 0; i < events.length(); i++) {
            JSONObject e = events.getJSONObject(i);
            if (!e.optString("id").equals(call.param("event_id"))) continue;
            if (!e.optString("creator_id").equals(call.session.userId()))
                throw new Call.Refusal("You are not allowed to delete this event");
            events.remove(i);
            return obj("status", "success");
        }
        throw new Call.Refusal("Event not found");
    }

    /** Everyone else of the caller's school, grouped by first role, role ids in ascending order. */
    static Object invitable(Call call) throws Exception {
        JSONObject me = call.data.user(call.session.userId());
        TreeMap<Integer, JSONArray> byRole = new TreeMap<>();
        for (JSONObject u : call.data.list("users")) {
            if (u == me || !u.optString("school_id").equals(me.optString("school_id"))) continue;
            String role = Data.roles(u).get(0);
            // the invitation list knows the school's roles 2 to 15 (a driver is not invited)
            if (Integer.parseInt(role) > 15) continue;
            byRole.computeIfAbsent(Integer.valueOf(role), k -> new JSONArray()).put(obj("User", obj("id", u.optString("id"),
                    "full_name", u.optString("first_name") + " " + u.optString("family_name"), "role_id", role)));
        }
        JSONObject out = new JSONObject();
        for (Integer role : byRole.keySet()) out.put(String.valueOf(role), byRole.get(role));
        return out;
    }

    /** The student a plan or timetable is for: student_user_id / user_id when the caller may see that user. */
    private static JSONObject student(Call call, String param) {
        String id = call.param(param);
        if (id.isEmpty()) return call.data.user(call.session.userId());
        if (!call.data.mayView(call.session, id)) throw new Call.Refusal("You are not allowed to view this user");
        return call.data.user(id);
    }

    /** This week's lessons of the student's courses, by school day, with their exams, homework, standards and files. */
    static Object weeklyPlan(Call call) throws Exception {
        String uid = student(call, "student_user_id").optString("id");
        List<String> courses = call.data.studentCourseIds(uid);
        JSONObject days = new JSONObject();
        for (int d = 0; d < DAYS.length; d++) {
            JSONArray preparations = new JSONArray();
            for (JSONObject p : call.data.list("preparations")) {
                if (!p.optString("week_day").equals(DAYS[d]) || !courses.contains(p.optString("course_id"))) continue;
                JSONArray exams = new JSONArray(), homework = new JSONArray(), standards = new JSONArray();
                for (String id : Data.strings(p, "assignment_ids")) {
                    JSONObject a = call.data.find("assignments", "id", id);
                    (a.optString("type").equals("exam") ? exams : homework).put(obj("Assignment", obj("id", id,
                            "title", a.optString("title"), "course_id", a.optString("course_id"),
                            "status", call.data.assignmentStatus(a, uid))));
                }
                JSONArray given = p.optJSONArray("standards");
                for (int i = 0; given != null && i < given.length(); i++) standards.put(obj("Criterion", given.get(i)));
                preparations.put(obj("PreparationsStudentsView", obj("id", p.optString("id"), "title", p.optString("title"),
                        "weekly_study_plan_comments", p.optString("comments", null), "course_id", p.optString("course_id"),
                        "course_title", call.data.courseTitle(p.optString("course_id")),
                        "exams", exams, "homework_assignments", homework, "standards", standards,
                        "attachments", p.optJSONArray("attachments"))));
            }
            days.put(String.valueOf(d), obj("week_day", DAYS[d], "preparations", preparations));
        }
        return obj("daily_preparations", days);
    }

    /** ["Timeslots", [slots], "Sunday", [lessons], ... "Thursday", [lessons]] for the student's lectures: one entry per slot, {} when free. */
    static Object schedule(Call call) {
        String uid = student(call, "user_id").optString("id");
        JSONArray slots = new JSONArray();
        for (JSONObject t : call.data.list("timeslots"))
            slots.put(obj("Timeslot", obj("id", t.optString("id"), "title", t.optString("title"))));
        JSONArray out = new JSONArray().put("Timeslots").put(slots);
        for (String day : DAYS) {
            JSONArray lessons = new JSONArray();
            for (JSONObject slot : call.data.list("timeslots")) {
                JSONObject lesson = new JSONObject();
                for (JSONObject s : call.data.list("schedule")) {
                    JSONObject lecture = call.data.find("lectures", "id", s.optString("lecture_id"));
                    if (!s.optString("day").equals(day) || !s.optString("timeslot_id").equals(slot.optString("id"))
                            || !Data.strings(lecture, "student_ids").contains(uid)) continue;
                    lesson = obj("slot", obj("course_title", call.data.courseTitle(lecture.optString("course_id")),
                            "timeslot_id", slot.optString("id"), "From", slot.optString("from"), "To", slot.optString("to")));
                }
                lessons.put(lesson);
            }
            out.put(day).put(lessons);
        }
        return out;
    }

    /** Has a virtual class ended (its start plus duration minutes is past)? */
    private static boolean over(JSONObject vcr) {
        LocalDateTime end = LocalDateTime.parse(vcr.optString("starting_time"), TIME).plusMinutes(vcr.optLong("duration", 0));
        return Data.past(end.format(TIME));
    }

    /** The courses whose classes the caller sees: a student's own, a parent's children's. */
    private static List<String> vcrCourses(Call call) {
        JSONObject me = call.data.user(call.session.userId());
        List<String> courses = new ArrayList<>(call.data.studentCourseIds(me.optString("id")));
        for (String child : Data.strings(me, "children")) courses.addAll(call.data.studentCourseIds(child));
        return courses;
    }

    /** Page p of r virtual classes of the caller's courses: coming or running ones, or with old=1 ended ones. */
    static Object vcrs(Call call) {
        boolean old = call.param("old").equals("1");
        List<String> courses = vcrCourses(call);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject v : call.data.list("vcrs"))
            if (courses.contains(v.optString("course_id")) && over(v) == old) found.add(v);
        int r = call.param("r").isEmpty() ? found.size() : Integer.parseInt(call.param("r"));
        int p = call.param("p").isEmpty() ? 1 : Integer.parseInt(call.param("p"));
        JSONArray out = new JSONArray();
        for (int i = (p - 1) * r; i >= 0 && i < Math.min(found.size(), p * r); i++) {
            JSONObject v = found.get(i);
            out.put(obj("Vcr", obj("id", v.optString("id"), "title", v.optString("title"), "starting_time", v.optString("starting_time"))));
        }
        return out;
    }

    /** The link to join a class that has not ended, or to watch the recording of one that has. */
    static Object vcrLink(Call call, boolean recording) {
        JSONObject v = call.data.find("vcrs", "id", call.param("id"));
        if (v == null || !vcrCourses(call).contains(v.optString("course_id"))) throw new Call.Refusal("Virtual class not found");
        if (recording) {
            if (!over(v) || !v.has("recording_url")) throw new Call.Refusal("There is no recording for this class");
            return obj("link", v.optString("recording_url"));
        }
        if (over(v)) throw new Call.Refusal("This class has ended");
        return obj("session_url", v.optString("session_url"));
    }
}
