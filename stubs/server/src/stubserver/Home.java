// Stand-in for the school's server (test and command-line use only): the home screen's counters
// (/users/get_user_notification), worked out from the data set's collections.
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

import static stubserver.Data.obj;

final class Home {
    static void register(StandInServer server) {
        server.route("/users/get_user_notification", true, Home::notifications);
    }

    /**
     * For the subject (the caller, or user_id = a child in parent view): per section the count and
     * list of new items (not in the item's seen_by; for exams and homework: status Launch) and the
     * percentage of the section's items that are no longer new (0 for an empty section).
     */
    static Object notifications(Call call) throws Exception {
        Data data = call.data;
        JSONObject user = call.subject();
        String uid = user.optString("id");
        List<String> courses = data.studentCourseIds(uid);
        JSONObject school = data.school(user);
        JSONObject out = new JSONObject();

        section(out, "unseen_assessments_count", "unseen_assessments", "assessments_percentage",
                mine(data, "assessments", uid, courses, null), a -> !Data.seen(a, uid),
                a -> obj("assessment", obj("id", a.optString("id"), "title", a.optString("title"))));

        section(out, "unread_messages_count", "unread_messages", "messages_percentage",
                mine(data, "messages", uid, courses, null), m -> !Data.seen(m, uid), m -> {
                    JSONObject sender = data.user(m.optString("sender_id"));
                    return obj("InboxView", obj("id", m.optString("id"), "message_id", m.optString("message_id"),
                            "recipient_id", uid, "sender_id", m.optString("sender_id"),
                            "sender_photo", sender == null ? "" : sender.optString("image_url"),
                            "full_name", sender == null ? "" : sender.optString("first_name") + " " + sender.optString("family_name"),
                            "title", m.optString("title"), "body", m.optString("body"),
                            "priority", m.optString("priority", "0"), "created", m.optString("created"),
                            "type", m.optString("type", "inbox"), "read", "0",
                            "has_attachment", m.optString("has_attachment", "0"),
                            "school_id", school.optString("id"), "semester_id", school.optString("semester_id")));
                });

        // New grades, grouped by course in the order the grades come.
        Map<String, JSONArray> grades = new LinkedHashMap<>();
        int newGrades = 0;
        for (JSONObject g : mine(data, "grades", uid, courses, null)) {
            if (Data.seen(g, uid)) continue;
            String courseId = g.optString("course_id");
            JSONObject lecture = data.lectureOf(uid, courseId);
            grades.computeIfAbsent(courseId, k -> new JSONArray()).put(obj("grade_id", g.optString("id"),
                    "points", g.optString("points"), "category_title", g.optString("category_title"),
                    "grade", g.optString("grade"), "course_id", courseId,
                    "lecture_id", lecture == null ? "" : lecture.optString("id"),
                    "course_title", data.courseTitle(courseId)));
            newGrades++;
        }
        JSONArray gradeList = new JSONArray();
        for (Map.Entry<String, JSONArray> e : grades.entrySet())
            gradeList.put(obj("course_id", e.getKey(), "course_title", data.courseTitle(e.getKey()), "Grade", e.getValue()));
        out.put("grades_count", String.valueOf(newGrades));
        out.put("student_grades_list", gradeList);

        for (String type : new String[]{"exam", "homework"})
            section(out, "count_new_" + type, "list_new_" + type, type + "_percentage",
                    mine(data, "assignments", uid, courses, type),
                    a -> data.assignmentStatus(a, uid).equals("Launch"),
                    a -> obj("Assignment", obj("id", a.optString("id"), "title", a.optString("title"),
                            "due_datetime", a.optString("due_datetime"), "course_id", a.optString("course_id"),
                            "course_title", data.courseTitle(a.optString("course_id")),
                            "status", data.assignmentStatus(a, uid))));

        Function<JSONObject, JSONObject> attachment = a -> obj("StudentAttachLectView", obj("id", a.optString("id"),
                "attach_title", a.optString("title"), "course_title", data.courseTitle(a.optString("course_id"))));
        section(out, "count_new_video", "video_attach", "video_percentage",
                mine(data, "attachments", uid, courses, "video"), a -> !Data.seen(a, uid), attachment);
        section(out, "count_new_doc", "document_attach", "document_percentage",
                mine(data, "attachments", uid, courses, "document"), a -> !Data.seen(a, uid), attachment);

        section(out, "count_new_disc", "list_new_disc", "discussion_percentage",
                mine(data, "discussions", uid, courses, null), d -> !Data.seen(d, uid),
                d -> obj("Discussionnotification", obj("subject_id", d.optString("id"),
                        "type", d.optString("type", "post"), "title", d.optString("title"))));
        out.put("allow_discussion", obj("allow_discussion", String.valueOf(school.optBoolean("allow_discussion", true))));

        section(out, "count_new_vcrs", "vcrs", null,
                mine(data, "vcrs", uid, courses, null), v -> !Data.seen(v, uid),
                v -> obj("Vcr", obj("id", v.optString("id"), "title", v.optString("title"),
                                "starting_time", v.optString("starting_time"), "duration", v.optString("duration")),
                        "Course", obj("title", data.courseTitle(v.optString("course_id")))));

        section(out, "count_new_report_cards", "report_cards", "report_cards_percentage",
                mine(data, "report_cards", uid, courses, null), r -> !Data.seen(r, uid),
                r -> obj("ReportCards", obj("id", r.optString("id"), "title", r.optString("title"),
                        "created", r.optString("created"), "type", r.optString("type", "0"))));
        return out;
    }

    /**
     * Items of a collection that concern the user: those naming the user in user_id / recipient_id,
     * or, without either, those of a course the user studies; of the given type when type is not null.
     */
    private static List<JSONObject> mine(Data data, String collection, String uid, List<String> courses, String type) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : data.list(collection)) {
            String owner = o.has("user_id") ? o.optString("user_id") : o.optString("recipient_id", null);
            if ((owner != null ? owner.equals(uid) : courses.contains(o.optString("course_id")))
                    && (type == null || type.equals(o.optString("type")))) out.add(o);
        }
        return out;
    }

    private static void section(JSONObject out, String countKey, String listKey, String percentKey,
                                List<JSONObject> items, Predicate<JSONObject> isNew,
                                Function<JSONObject, JSONObject> view) throws Exception {
        JSONArray list = new JSONArray();
        for (JSONObject item : items) if (isNew.test(item)) list.put(view.apply(item));
        out.put(countKey, String.valueOf(list.length()));
        out.put(listKey, list);
        if (percentKey != null)
            out.put(percentKey, items.isEmpty() ? 0 : 100 * (items.size() - list.length()) / items.size());
    }
}
