// Stand-in for the school's server (test and command-line use only): the teacher's tools - courses,
// assignments and their questions, attendance of a lecture's time slot, and students' behaviour records.
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import static stubserver.Data.obj;

final class Teacher {
    static void register(StandInServer server) {
        server.route("/Teachers/get_teacher_courses", true, Teacher::courses);
        server.route("/teachers/get_teacher_lectures", true, Teacher::lectures);
        server.route("/assignments/get_teacher_assignment_list", true, Teacher::assignments);
        server.route("/assignments/teacher_get_assignment_details", true, Teacher::assignmentDetails);
        server.route("/Assignments/get_teacher_section", true, Teacher::sections);
        server.route("/Assignments/get_student_in_lecture", true, Teacher::students);
        server.route("/Assignments/teacher_create_assignment", true, call -> saveAssignment(call, null));
        server.route("/Assignments/teacher_edit_assignment", true, call -> saveAssignment(call, call.param("id")));
        server.route("/assignments/delete_assignment", true, Teacher::deleteAssignment);
        server.route("/Questions/teacher_question_list", true, Teacher::questions);
        server.route("/Questions/teacher_get_question_details", true, Teacher::questionDetails);
        server.route("/Questions/teacher_create_mcq", true, Teacher::saveQuestion);
        server.route("/Questions/teacher_create_essay", true, Teacher::saveQuestion);
        server.route("/Questions/teacher_create_tfq", true, Teacher::saveQuestion);
        server.route("/Questions/teacher_edit_question", true, Teacher::saveQuestion);
        server.route("/Questions/teacher_delete_question", true, Teacher::deleteQuestion);
        server.route("/Absences/get_lectuer_timeslot", true, call -> timeSlots(call, true));
        server.route("/Absences/return_timeslot_to_add", true, call -> timeSlots(call, false));
        server.route("/Absences/teacher_add_timeslots", true, Teacher::addTimeSlot);
        server.route("/Absences/get_student_attendance_list", true, Teacher::attendanceList);
        server.route("/Absences/add_attendance", true, Teacher::addAttendance);
        server.route("/behaviors/get_students_by_lecture_id", true, Teacher::lectureStudents);
        server.route("/behaviors/get_behavior_groups", true, Teacher::behaviorGroups);
        server.route("/behaviors/get_behavior_from_group", true, Teacher::behaviorsOf);
        server.route("/behaviors/upload_behavior_attachment", true, Teacher::uploadAttachment);
        server.route("/behaviors/add_student_behavior", true, Teacher::addBehavior);
    }

    /** An assignment's text settings, kept as sent; its "1"/"0" settings, kept as booleans (the exams' shape). */
    private static final String[] ASSIGNMENT_FIELDS = {"title", "due_datetime", "cutoff_datetime", "mark",
            "training_course_passing_percentage"};
    private static final String[] ASSIGNMENT_FLAGS = {"distribute_mark_on_questions", "random_questions", "show_hints",
            "show_responses", "view_answers"};
    /** A question's form fields and the names they are kept under (the exams' shape); answer_i go to options. */
    private static final String[][] QUESTION_FIELDS = {{"type", "type"}, {"text", "text"}, {"mark", "mark"},
            {"correct_answer", "correct"}, {"question_hint", "hint"},
            {"correct_answer_response", "correct_answer_response"}, {"wrong_answer_response", "wrong_answer_response"}};

    /** The caller's lectures (sections); all of them, or those of one course. */
    static List<JSONObject> myLectures(Call call, String courseId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject l : call.data.list("lectures"))
            if (l.optString("teacher_id").equals(call.session.userId())
                    && (courseId == null || l.optString("course_id").equals(courseId))) out.add(l);
        return out;
    }

    /** The caller's lecture with this id; refused when it is not the caller's. */
    static JSONObject myLecture(Call call, String lectureId) throws Exception {
        for (JSONObject l : myLectures(call, null)) if (l.optString("id").equals(lectureId)) return l;
        throw new Call.Refusal("You are not the teacher of this lecture");
    }

    /** A course the caller teaches; refused otherwise. */
    static String myCourse(Call call, String courseId) {
        if (myLectures(call, courseId).isEmpty()) throw new Call.Refusal("You are not a teacher of this course");
        return courseId;
    }

    /** An assignment of a course the caller teaches; refused otherwise. */
    static JSONObject myAssignment(Call call, String id) throws Exception {
        JSONObject a = call.data.find("assignments", "id", id);
        if (a == null) throw new Call.Refusal("Assignment not found");
        myCourse(call, a.optString("course_id"));
        return a;
    }

    static JSONObject lectureView(Call call, JSONObject l) throws Exception {
        JSONObject course = call.data.find("courses", "id", l.optString("course_id"));
        return obj("LectureDetailsView", obj("id", l.optString("id"), "lecture_id", l.optString("id"),
                "course_id", l.optString("course_id"), "course_title", course.optString("title"),
                "icon_url", course.optString("icon_url", ""),
                "level_title", l.optString("title"), "level_title_ara", l.optString("title_ara", "")));
    }

    /** One row per lecture the caller teaches; none is refused. */
    static Object courses(Call call) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject l : myLectures(call, null)) out.put(lectureView(call, l));
        if (out.length() == 0) throw new Call.Refusal("No courses found");
        return out;
    }

    /** The caller's lectures of one course (attendance, uploads). */
    static Object lectures(Call call) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject l : myLectures(call, myCourse(call, call.param("course_id")))) out.put(lectureView(call, l));
        return out;
    }

    static String typeTitle(JSONObject a) {
        return a.optString("type").equalsIgnoreCase("exam") ? "Exam" : "Homework";
    }

    /**
     * A course's assignments, newest first, page p of r. As the question form reads them:
     * show_hints and show_responses "true"/"false", distribute_mark_on_questions "1"/"0".
     */
    static Object assignments(Call call) throws Exception {
        String courseId = myCourse(call, call.param("course_id"));
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject a : call.data.list("assignments")) if (a.optString("course_id").equals(courseId)) all.add(0, a);
        int r = call.param("r").isEmpty() ? 30 : Integer.parseInt(call.param("r"));
        int p = call.param("p").isEmpty() ? 1 : Integer.parseInt(call.param("p"));
        JSONArray list = new JSONArray();
        for (int i = (p - 1) * r; i < Math.min(all.size(), p * r); i++) {
            JSONObject a = all.get(i);
            list.put(obj("Assignment", obj("id", a.optString("id"), "title", a.optString("title"), "type", typeTitle(a),
                    "publishing_datetime", a.optString("created"),
                    "due_datetime", a.optString("due_datetime"),
                    "show_responses", flag(a, "show_responses"), "show_hints", flag(a, "show_hints"),
                    "distribute_mark_on_questions", flag(a, "distribute_mark_on_questions").equals("true") ? "1" : "0")));
        }
        return obj("list", list);
    }

    /** A setting kept as a boolean, as the details send it: "true"/"false" (hints and answers shown unless set). */
    static String flag(JSONObject o, String key) {
        return String.valueOf(o.optBoolean(key, key.equals("show_hints") || key.equals("view_answers")));
    }

    /** Every setting of an assignment, and the sections or students it is published to. */
    static Object assignmentDetails(Call call) throws Exception {
        JSONObject a = myAssignment(call, call.param("assignment_id"));
        String publishing = a.optString("created");
        JSONObject settings = obj("title", a.optString("title"), "type", typeTitle(a),
                "publishing_datetime", publishing, "due_datetime", a.optString("due_datetime"),
                "cutoff_datetime", a.optString("cutoff_datetime", a.optString("due_datetime")),
                "mark", a.optString("mark", "10"), "max_submissions_allowed", a.optBoolean("multiple_submissions") ? a.optString("max_submissions", "0") : "1",
                "question_by_question", flag(a, "question_by_question"), "random_answers", flag(a, "random_answers"),
                "random_questions", flag(a, "random_questions"),
                "distribute_mark_on_questions", flag(a, "distribute_mark_on_questions"),
                "show_hints", flag(a, "show_hints"), "view_answers", flag(a, "view_answers"),
                "show_responses", flag(a, "show_responses"), "comments", a.optString("comments", ""),
                "accept_submission_attachment", flag(a, "accept_submission_attachment"),
                "allow_multiple_submissions", flag(a, "multiple_submissions"),
                "assignment_password", a.optString("password", ""),
                "training_course_passing_percentage", a.optString("training_course_passing_percentage", "0"),
                "multi_publish_datetime", a.optString("multi_publish_datetime", publishing));
        JSONObject assignment = obj("Assignment", settings);
        boolean toStudents = a.has("student_ids");
        if (toStudents) {
            JSONArray students = new JSONArray();
            for (String id : Data.strings(a, "student_ids")) {
                JSONObject u = call.data.user(id);
                students.put(obj("User", obj("id", id, "first_name", u.optString("first_name"), "family_name", u.optString("family_name"),
                        "avatar", u.optString("image_url"))));
            }
            assignment.put("Students", students);
        } else {
            JSONArray sections = new JSONArray();
            for (JSONObject l : myLectures(call, a.optString("course_id")))
                if (!a.has("section_ids") || Data.strings(a, "section_ids").contains(l.optString("id")))
                    sections.put(obj("Section", obj("id", l.optString("id"), "title", l.optString("title"))));
            assignment.put("Lecture", sections);
        }
        return obj("publish_type", toStudents ? "1" : "2", "assignment", assignment);
    }

    /** The caller's sections of a course. */
    static Object sections(Call call) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject l : myLectures(call, myCourse(call, call.param("course_id"))))
            out.put(obj("section_id", l.optString("id"), "title", l.optString("title"), "title_ara", l.optString("title_ara", l.optString("title"))));
        return out;
    }

    /** The students of the caller's sections of a course. */
    static Object students(Call call) throws Exception {
        JSONArray out = new JSONArray();
        List<String> seen = new ArrayList<>();
        for (JSONObject l : myLectures(call, myCourse(call, call.param("course_id"))))
            for (String id : Data.strings(l, "student_ids")) {
                if (seen.contains(id)) continue;
                seen.add(id);
                JSONObject u = call.data.user(id);
                out.put(obj("User", obj("id", id, "first_name", u.optString("first_name"),
                        "family_name", u.optString("family_name"), "image_url", u.optString("image_url"))));
            }
        return out;
    }

    /** Indexed form keys name[0], name[1], ... as a list. */
    static JSONArray indexed(Call call, String name) {
        JSONArray out = new JSONArray();
        for (int i = 0; call.params.containsKey(name + "[" + i + "]"); i++) out.put(call.param(name + "[" + i + "]"));
        return out;
    }

    /** A new assignment (id null) or new settings for one; publishes to sections or students. */
    static Object saveAssignment(Call call, String id) throws Exception {
        JSONObject a;
        if (id == null) {
            a = obj("id", nextId(call, "assignments"),
                    "course_id", myCourse(call, call.param("course_id")), "created", call.date("publishing_datetime"));
        } else {
            a = myAssignment(call, id);
        }
        if (call.param("title").isEmpty()) throw new Call.Refusal("Title is required");
        for (String key : ASSIGNMENT_FIELDS) if (call.params.containsKey(key)) a.put(key, key.endsWith("_datetime") ? call.date(key) : call.param(key));
        for (String key : ASSIGNMENT_FLAGS) if (call.params.containsKey(key)) a.put(key, call.param(key).equals("1"));
        if (call.params.containsKey("publishing_datetime")) a.put("created", call.date("publishing_datetime"));
        if (!call.param("time_limit").isEmpty()) {
            if (!call.param("time_limit").matches("\\d+")) throw new Call.Refusal("The time limit is in minutes");
            a.put("duration", String.valueOf(Integer.parseInt(call.param("time_limit")) * 60));
        }
        a.put("type", call.param("type").toLowerCase());
        if (call.param("publish_to_student").equals("1")) {
            a.remove("section_ids");
            a.put("student_ids", indexed(call, "student_ids"));
        } else if (call.param("publish_to_section").equals("1")) {
            a.remove("student_ids");
            a.put("section_ids", indexed(call, "section_ids"));
        }
        if (id == null) call.data.root.getJSONArray("assignments").put(a);
        return obj("Assignment", obj("id", a.optString("id"), "title", a.optString("title"),
                "show_hints", flag(a, "show_hints"), "distribute_mark_on_questions", flag(a, "distribute_mark_on_questions").equals("true") ? "1" : "0",
                "show_responses", flag(a, "show_responses")));
    }

    static Object deleteAssignment(Call call) throws Exception {
        remove(call, "assignments", myAssignment(call, call.param("assignment_id")));
        return obj("success", true);
    }

    /** One more than the largest numeric id of a collection (1 when empty). */
    static String nextId(Call call, String collection) {
        long max = 0;
        for (JSONObject o : call.data.list(collection)) max = Math.max(max, Long.parseLong(o.optString("id", "0")));
        return String.valueOf(max + 1);
    }

    static void remove(Call call, String collection, JSONObject item) {
        JSONArray a = call.data.root.optJSONArray(collection);
        for (int i = 0; a != null && i < a.length(); i++) if (a.optJSONObject(i) == item) a.remove(i);
    }

    static Object questions(Call call) throws Exception {
        String assignmentId = myAssignment(call, call.param("assignment_id")).optString("id");
        JSONArray out = new JSONArray();
        for (JSONObject q : call.data.list("questions"))
            if (q.optString("assignment_id").equals(assignmentId)) {
                String correct = q.optString("correct");
                String correctText = q.optString("type").equals("mcq") ? Data.strings(q, "options").get(Integer.parseInt(correct) - 1)
                        : q.optString("type").equals("tfq") ? (correct.equals("1") ? "True" : "False") : correct;
                out.put(obj("QuestionsView", obj("id", q.optString("id"), "text", q.optString("text"),
                        "type", q.optString("type"), "mark", q.optString("mark"), "correct_answer_text", correctText)));
            }
        return out;
    }

    static JSONObject myQuestion(Call call, String id) throws Exception {
        JSONObject q = call.data.find("questions", "id", id);
        if (q == null) throw new Call.Refusal("Question not found");
        myAssignment(call, q.optString("assignment_id"));
        return q;
    }

    static Object questionDetails(Call call) throws Exception {
        JSONObject q = myQuestion(call, call.param("question_id"));
        JSONObject a = call.data.find("assignments", "id", q.optString("assignment_id"));
        JSONObject question = new JSONObject();
        for (String[] field : QUESTION_FIELDS) question.put(field[0], q.optString(field[1]));
        List<String> options = Data.strings(q, "options");
        for (int i = 0; i < options.size(); i++) question.put("answer_" + (i + 1), options.get(i));
        return obj("show_hints", flag(a, "show_hints").equals("true") ? "1" : "0",
                "show_responses", flag(a, "show_responses").equals("true") ? "1" : "0",
                "question", question);
    }

    /** A new question of an assignment, or new text and answers for one. */
    static Object saveQuestion(Call call) throws Exception {
        JSONObject q;
        if (call.params.containsKey("question_id")) {
            q = myQuestion(call, call.param("question_id"));
        } else {
            q = obj("id", nextId(call, "questions"),
                    "assignment_id", myAssignment(call, call.param("assignment_id")).optString("id"));
            if (!call.data.root.has("questions")) call.data.root.put("questions", new JSONArray());
            call.data.root.getJSONArray("questions").put(q);
        }
        for (String[] field : QUESTION_FIELDS) if (call.params.containsKey(field[0])) q.put(field[1], call.param(field[0]));
        JSONArray options = new JSONArray();
        for (int i = 1; call.params.containsKey("answer_" + i); i++) options.put(call.param("answer_" + i));
        if (options.length() > 0) q.put("options", options);
        else q.remove("options");
        return obj("success", true);
    }

    static Object deleteQuestion(Call call) throws Exception {
        remove(call, "questions", myQuestion(call, call.param("question_id")));
        return obj("success", true);
    }

    /** The lecture's time slots (mine true), or the school's slots the lecture lacks. */
    static Object timeSlots(Call call, boolean mine) throws Exception {
        List<String> have = Data.strings(slotsOf(call, myLecture(call, call.param("lecture_id"))), "timeslot_ids");
        JSONArray out = new JSONArray();
        List<String> listed = new ArrayList<>();
        for (JSONObject t : call.data.list("timeslots"))
            if (have.contains(t.optString("id")) == mine && !listed.contains(t.optString("id")) && listed.add(t.optString("id")))
                out.put(obj("Timeslot", obj("id", t.optString("id"), "title", t.optString("title"))));
        return out;
    }

    /** The lecture's entry in lecture_timeslots, made when missing. */
    static JSONObject slotsOf(Call call, JSONObject lecture) throws Exception {
        JSONObject e = call.data.find("lecture_timeslots", "lecture_id", lecture.optString("id"));
        if (e == null) {
            e = obj("lecture_id", lecture.optString("id"), "timeslot_ids", new JSONArray());
            if (!call.data.root.has("lecture_timeslots")) call.data.root.put("lecture_timeslots", new JSONArray());
            call.data.root.optJSONArray("lecture_timeslots").put(e);
        }
        return e;
    }

    static Object addTimeSlot(Call call) throws Exception {
        JSONObject l = slotsOf(call, myLecture(call, call.param("lecture_id")));
        String slot = call.param("timeslot_id");
        if (call.data.find("timeslots", "id", slot) == null) throw new Call.Refusal("Time slot not found");
        if (!l.has("timeslot_ids")) l.put("timeslot_ids", new JSONArray());
        if (!Data.strings(l, "timeslot_ids").contains(slot)) l.getJSONArray("timeslot_ids").put(slot);
        return obj("success", true);
    }

    /** Today in the school's time zone. */
    static String today() {
        return LocalDate.now(ZoneId.of("Asia/Riyadh")).toString();
    }

    /**
     * Today's mark of a student in a lecture's time slot, null when none (present). Marks are kept
     * with the student's absences: user_id, course_id, date, excused "true"/"false", timeslot_title,
     * and lecture_id, timeslot_id, type ("1" absent, "3" late).
     */
    static JSONObject mark(Call call, String lectureId, String slotId, String studentId) throws Exception {
        for (JSONObject m : call.data.list("absences"))
            if (m.optString("lecture_id").equals(lectureId) && m.optString("timeslot_id").equals(slotId)
                    && m.optString("user_id").equals(studentId) && m.optString("date").equals(today()))
                return m;
        return null;
    }

    /** The lecture's students with today's mark for the time slot (present when unmarked). */
    static Object attendanceList(Call call) throws Exception {
        JSONObject l = myLecture(call, call.param("lecture_id"));
        String slot = call.param("timeslot_id");
        if (!Data.strings(slotsOf(call, l), "timeslot_ids").contains(slot)) throw new Call.Refusal("This time slot is not in the lecture");
        JSONArray out = new JSONArray();
        for (String id : Data.strings(l, "student_ids")) {
            JSONObject u = call.data.user(id);
            JSONObject m = mark(call, l.optString("id"), slot, id);
            out.put(obj("StudentAttendanceView", obj("id", m == null ? "" : m.optString("id"), "student_user_id", id,
                    "full_name", u.optString("first_name") + " " + u.optString("family_name"),
                    "full_name_ara", u.optString("name_ara", "null"), "profilepic", u.optString("image_url"),
                    "excused", m == null ? "false" : m.optString("excused"), "type", m == null ? "0" : m.optString("type"))));
        }
        return out;
    }

    /** Today's mark of a student for a lecture's time slot, one per student and slot; present drops it. */
    static Object addAttendance(Call call) throws Exception {
        JSONObject l = myLecture(call, call.param("lecture_id"));
        String slot = call.param("timeslot_id"), student = call.param("student_user_id");
        if (!Data.strings(l, "student_ids").contains(student)) throw new Call.Refusal("The student is not in this lecture");
        if (!call.param("type").matches("[013]") || !call.param("excused").matches("[01]")) throw new Call.Refusal("Wrong attendance type");
        JSONObject slotItem = call.data.find("timeslots", "id", slot);
        if (slotItem == null) throw new Call.Refusal("Time slot not found");
        JSONObject m = mark(call, l.optString("id"), slot, student);
        if (call.param("type").equals("0")) {
            if (m != null) remove(call, "absences", m);
            return obj("success", true);
        }
        if (m == null) {
            if (!call.data.root.has("absences")) call.data.root.put("absences", new JSONArray());
            m = obj("id", nextId(call, "absences"), "user_id", student, "course_id", l.optString("course_id"),
                    "date", today(), "timeslot_title", slotItem.optString("title"),
                    "lecture_id", l.optString("id"), "timeslot_id", slot, "teacher_id", call.session.userId());
            call.data.root.getJSONArray("absences").put(m);
        }
        m.put("type", call.param("type"));
        m.put("excused", String.valueOf(call.param("excused").equals("1")));
        return obj("success", true);
    }

    static Object lectureStudents(Call call) throws Exception {
        JSONArray out = new JSONArray();
        for (String id : Data.strings(myLecture(call, call.param("lecture_id")), "student_ids")) {
            JSONObject u = call.data.user(id);
            out.put(obj("User", obj("id", id, "first_name", u.optString("first_name"), "family_name", u.optString("family_name"),
                    "name_ara", u.optString("name_ara", "null"), "image_url", u.optString("image_url"))));
        }
        return out;
    }

    /** The school's positive (type 1) or negative (type 2) behaviour groups. */
    static Object behaviorGroups(Call call) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject g : call.data.list("behavior_groups"))
            if (g.optString("type").equals(call.param("type")) && g.optString("school_id").equals(call.param("school_id")))
                out.put(obj("BehaviorGroup", obj("id", g.optString("id"), "title", g.optString("title"))));
        return obj("success", true, "message", out);
    }

    /** The behaviours of a group, or the actions of a behaviour (an action has none). */
    static Object behaviorsOf(Call call) throws Exception {
        String id = call.param("id");
        JSONArray out = new JSONArray();
        if (call.data.find("behavior_groups", "id", id) != null) {
            for (JSONObject b : call.data.list("behavior_definitions"))
                if (b.optString("group_id").equals(id)) out.put(obj("Behavior", obj("id", b.optString("id"), "title", b.optString("title"))));
        } else {
            for (JSONObject a : call.data.list("behavior_actions"))
                if (a.optString("behavior_id").equals(id)) out.put(obj("BehaviorGroup", obj("id", a.optString("id"), "title", a.optString("title"))));
        }
        return obj("success", true, "message", out);
    }

    /** A multipart upload; keeps the file's name and type, answers its id. */
    static Object uploadAttachment(Call call) throws Exception {
        if (call.param("file").isEmpty()) throw new Call.Refusal("No file was uploaded");
        if (!call.data.root.has("behavior_attachments")) call.data.root.put("behavior_attachments", new JSONArray());
        String id = nextId(call, "behavior_attachments");
        call.data.root.getJSONArray("behavior_attachments").put(obj("id", id, "file_name", call.param("file"),
                "content_type", call.param("content_type"), "user_id", call.session.userId()));
        return obj("attachment_id", id);
    }

    /**
     * A behaviour record of a student of the caller, kept with the student's behaviors
     * (the shape the student's and parent's screens read); behavior_id is the chosen behaviour of a group,
     * action_id (when sent) the chosen action of that behaviour.
     */
    static Object addBehavior(Call call) throws Exception {
        String student = call.param("student");
        if (!call.data.mayView(call.session, student) || student.equals(call.session.userId()))
            throw new Call.Refusal("You are not a teacher of this student");
        JSONObject behavior = call.data.find("behavior_definitions", "id", call.param("behavior_id"));
        if (behavior == null) throw new Call.Refusal("Choose a behavior");
        JSONObject group = call.data.find("behavior_groups", "id", behavior.optString("group_id"));
        JSONObject attachment = call.data.find("behavior_attachments", "id", call.param("attachment_id"));
        JSONObject action = call.data.find("behavior_actions", "id", call.param("action_id"));
        if (!call.data.root.has("behaviors")) call.data.root.put("behaviors", new JSONArray());
        JSONObject b = obj("id", nextId(call, "behaviors"), "user_id", student, "teacher_id", call.session.userId(),
                "date", call.date("date"), "behavior_title", behavior.optString("title"), "behavior_group_title", group.optString("title"),
                "behavior_group_type", group.optString("type"), "details", call.param("details"),
                "action_title", action == null ? null : action.optString("title"),
                "semester_id", call.param("semester_id"), "year_id", call.param("year_id"),
                "show_to_guardian", String.valueOf(call.param("show_to_guardian").equals("1")),
                "show_to_student", String.valueOf(call.param("show_to_student").equals("1")),
                "attachment_url", attachment == null ? null
                        : "https://api.school-app.example/files/behaviors/" + attachment.optString("file_name"));
        call.data.root.getJSONArray("behaviors").put(b);
        return obj("success", true, "id", b.optString("id"));
    }
}
