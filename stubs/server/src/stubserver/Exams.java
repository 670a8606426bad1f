// Stand-in for the school's server (test and command-line use only): a student's exams and
// homework - lists and search, the info before starting, taking one (questions, drafts, answers,
// submitting, marking), the score, the graded review, the web-only exam page and the rating of an
// assignment.
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static stubserver.Data.obj;

final class Exams {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final ZoneId SERVER_ZONE = ZoneId.of("Asia/Riyadh");

    static void register(StandInServer server) {
        server.route("/Assignments/get_student_exams_list", true, c -> list(c, "exam"));
        server.route("/Assignments/get_student_homework_list", true, c -> list(c, "homework"));
        server.route("/Assignments/get_student_exams_by_search", true, c -> search(c, "exam"));
        server.route("/Assignments/get_student_homework_by_search", true, c -> search(c, "homework"));
        server.route("/Assignments/student_assignment_info", true, Exams::info);
        server.route("/Assignments/student_show_questions_android", true, Exams::start);
        server.route("/Assignments/student_save_draft", true, Exams::saveDraft);
        server.route("/Assignments/student_save_answer", true, Exams::saveAnswer);
        server.route("/Assignments/student_submit_exam", true, Exams::submit);
        server.route("/Assignments/student_exam_score", true, Exams::score);
        server.route("/Assignments/student_exam_detail", true, Exams::detail);
        server.route("/Assignments/student_homework_detail", true, Exams::detail);
        server.route("/courses/redirect_from_mobile", false, Exams::webPage);
        server.route("/Ratings/has_rated", true, Exams::hasRated);
        server.route("/Ratings/add_rating", true, Exams::addRating);
    }

    // ---- the assignments a student sees ----

    /** The assignment of one of the subject's courses, or a refusal. */
    private static JSONObject assignmentOf(Call call, String userId) {
        JSONObject a = call.data.find("assignments", "id", call.param("assignment_id"));
        if (a == null || !call.data.studentCourseIds(userId).contains(a.optString("course_id")))
            throw new Call.Refusal("Assignment not found");
        return a;
    }

    /** The subject's submitted attempts of an assignment, oldest first. */
    private static List<JSONObject> submissions(Data data, String assignmentId, String userId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject s : data.list("submissions"))
            if (s.optString("assignment_id").equals(assignmentId) && s.optString("user_id").equals(userId)) out.add(s);
        return out;
    }

    /** Submissions allowed: 1 unless multiple submissions are on; then max_submissions ("0" = no limit). */
    private static int maxSubmissions(JSONObject a) {
        return a.optBoolean("multiple_submissions", false) ? a.optInt("max_submissions", 0) : 1;
    }

    private static boolean mayRetake(Data data, JSONObject a, String userId) {
        int max = maxSubmissions(a);
        return !Data.past(a.optString("due_datetime")) && (max == 0 || submissions(data, a.optString("id"), userId).size() < max);
    }

    /**
     * The status the lists show: web-only, marked ("Score", or "Submission
     * Grade" once the teacher graded it; with a retake while attempts are left), missed or launch.
     */
    private static String status(Data data, JSONObject a, String userId) {
        List<JSONObject> done = submissions(data, a.optString("id"), userId);
        boolean submitted = !done.isEmpty();
        String scored = submitted && done.get(done.size() - 1).optBoolean("graded", false) ? "Submission Grade" : "Score";
        if (a.optBoolean("web", false)) return submitted ? scored + " | Web" : "Web";
        if (submitted) return mayRetake(data, a, userId) ? scored + " | Start Again" : scored;
        return Data.past(a.optString("due_datetime")) ? "Missed" : "Launch";
    }

    private static JSONObject row(Data data, JSONObject a, String userId) {
        return obj("Assignment", obj("id", a.optString("id"), "title", a.optString("title"),
                "created", a.optString("created"), "due_datetime", a.optString("due_datetime"),
                "course_title", data.courseTitle(a.optString("course_id")),
                "status", status(data, a, userId), "course_id", a.optString("course_id")));
    }

    /** The subject's assignments of a type, newest first; of one course when course_id is given. */
    private static List<JSONObject> mine(Call call, String type, String userId) {
        List<String> courses = call.data.studentCourseIds(userId);
        String course = call.param("course_id");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : call.data.list("assignments"))
            if (a.optString("type").equals(type) && courses.contains(a.optString("course_id"))
                    && (course.isEmpty() || course.equals(a.optString("course_id")))) out.add(a);
        out.sort((x, y) -> y.optString("created").compareTo(x.optString("created")));
        return out;
    }

    /** One page (p, r) of a list. */
    private static List<JSONObject> page(Call call, List<JSONObject> all) {
        int p = Math.max(1, parseInt(call.param("p"), 1)), r = Math.max(1, parseInt(call.param("r"), 30));
        int from = Math.min(all.size(), (p - 1) * r);
        return all.subList(from, Math.min(all.size(), from + r));
    }

    /** Without course_id also the subject's courses ("available_courses"). An empty homework page is refused. */
    static Object list(Call call, String type) throws Exception {
        String uid = call.subject().optString("id");
        JSONArray rows = new JSONArray();
        for (JSONObject a : page(call, mine(call, type, uid))) rows.put(row(call.data, a, uid));
        if (rows.length() == 0 && type.equals("homework")) throw new Call.Refusal("No homework found");
        JSONObject out = obj("data", rows);
        if (call.param("course_id").isEmpty()) {
            JSONArray courses = new JSONArray();
            for (String id : call.data.studentCourseIds(uid))
                courses.put(obj("Course", obj("id", id, "title", call.data.courseTitle(id))));
            out.put("available_courses", courses);
        }
        return out;
    }

    /**
     * Title containing text (any case), created on or after publish, due on or before
     * due_date (yyyy-MM-dd, either may be empty).
     */
    static Object search(Call call, String type) {
        String uid = call.subject().optString("id");
        String text = call.param("text").toLowerCase(Locale.ROOT), from = call.date("publish"), to = call.date("due_date");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject a : mine(call, type, uid))
            if (a.optString("title").toLowerCase(Locale.ROOT).contains(text)
                    && (from.isEmpty() || a.optString("created").substring(0, 10).compareTo(from) >= 0)
                    && (to.isEmpty() || a.optString("due_datetime").substring(0, 10).compareTo(to) <= 0)) found.add(a);
        JSONArray out = new JSONArray();
        for (JSONObject a : page(call, found)) out.put(row(call.data, a, uid));
        return out;
    }

    // ---- taking an assignment ----

    private static String teacherName(Data data, JSONObject a) {
        for (JSONObject l : data.list("lectures"))
            if (l.optString("course_id").equals(a.optString("course_id"))) {
                JSONObject t = data.user(l.optString("teacher_id"));
                if (t != null) return t.optString("first_name") + " " + t.optString("family_name");
            }
        return "";
    }

    private static String teacherId(Data data, JSONObject a) {
        for (JSONObject l : data.list("lectures"))
            if (l.optString("course_id").equals(a.optString("course_id"))) return l.optString("teacher_id");
        return "";
    }

    private static List<JSONObject> questions(Data data, String assignmentId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject q : data.list("questions")) if (q.optString("assignment_id").equals(assignmentId)) out.add(q);
        return out;
    }

    private static int maxMark(Data data, String assignmentId) {
        int sum = 0;
        for (JSONObject q : questions(data, assignmentId)) {
            if (q.has("subquestions")) for (JSONObject s : items(q, "subquestions")) sum += s.optInt("mark", 1);
            else sum += q.optInt("mark", 1);
        }
        return sum;
    }

    /** A refusal comes as error_message, which this screen shows. */
    static Object info(Call call) throws Exception {
        String uid = call.subject().optString("id");
        JSONObject a;
        try {
            a = assignmentOf(call, uid);
        } catch (Call.Refusal r) {
            return obj("error_message", r.getMessage());
        }
        int max = maxSubmissions(a);
        return obj("assignment_info", obj("teacher_name", teacherName(call.data, a),
                "duration", a.optString("duration", "3600"), "comments", a.optString("comments"),
                "title", a.optString("title"), "publishing_datetime", a.optString("created"),
                "due_datetime", a.optString("due_datetime"), "maxMark", String.valueOf(maxMark(call.data, a.optString("id"))),
                "multiple_submissions", String.valueOf(a.optBoolean("multiple_submissions", false)),
                "password", String.valueOf(!a.optString("password").isEmpty()),
                "max_submissions", String.valueOf(max),
                "student_submissions", String.valueOf(submissions(call.data, a.optString("id"), uid).size())));
    }

    private static JSONObject attempt(Data data, String submissionId, String userId) {
        for (JSONObject t : data.list("attempts"))
            if (t.optString("id").equals(submissionId) && t.optString("user_id").equals(userId)) return t;
        throw new Call.Refusal("Submission not found");
    }

    private static String now() {
        return ZonedDateTime.now(SERVER_ZONE).format(TIME);
    }

    private static long secondsSince(String serverTime) {
        return java.time.Duration.between(LocalDateTime.parse(serverTime, TIME).atZone(SERVER_ZONE), ZonedDateTime.now()).getSeconds();
    }

    /**
     * Refuses a closed assignment, one without attempts left and a wrong password; otherwise
     * resumes the student's open attempt or opens a new one, and sends the settings and questions.
     */
    static Object start(Call call) throws Exception {
        Data data = call.data;
        String uid = call.subject().optString("id");
        JSONObject a;
        try {
            a = assignmentOf(call, uid);
        } catch (Call.Refusal r) {
            return obj("error_message", r.getMessage());
        }
        if (Data.past(a.optString("due_datetime"))) return obj("error_message", "This assignment is closed");
        if (!submissions(data, a.optString("id"), uid).isEmpty() && !mayRetake(data, a, uid))
            return obj("error_message", "You have no submissions left");
        if (!a.optString("password").isEmpty() && !a.optString("password").equals(call.param("password")))
            return obj("error_message", "Wrong password");
        JSONObject attempt = null;
        for (JSONObject t : data.list("attempts"))
            if (t.optString("assignment_id").equals(a.optString("id")) && t.optString("user_id").equals(uid)) attempt = t;
        if (attempt == null) {
            if (!data.root.has("attempts")) data.root.put("attempts", new JSONArray());
            attempt = obj("id", String.valueOf(8000 + data.list("attempts").size() + data.list("submissions").size()),
                    "assignment_id", a.optString("id"), "user_id", uid, "starting_time", now(),
                    "answers", new JSONObject(), "last_question", "0");
            data.root.getJSONArray("attempts").put(attempt);
        }
        long left = Math.max(0, a.optLong("duration", 3600) - secondsSince(attempt.optString("starting_time")));
        String questionTime = a.optString("question_time", "0");
        JSONObject settings = obj("title", a.optString("title"), "comments", a.optString("comments"),
                "created", a.optString("created"), "publishing_datetime", a.optString("created"),
                "due_datetime", a.optString("due_datetime"), "maxMark", String.valueOf(maxMark(data, a.optString("id"))),
                "show_hints", String.valueOf(a.optBoolean("show_hints", true)),
                "show_responses", String.valueOf(a.optBoolean("show_responses", false)),
                "submit_attachments", "false", "question_time", questionTime, "question_time_left", questionTime,
                "started_exam", "1", "time_left", String.valueOf(left), "starting_time", attempt.optString("starting_time"),
                "last_question", attempt.optString("last_question", "0"), "submission_id", attempt.optString("id"));
        JSONArray list = new JSONArray();
        for (JSONObject q : questions(data, a.optString("id"))) {
            String type = q.optString("type");
            JSONObject o = obj("id", q.optString("id"), "text", q.optString("text"), "mark", q.optString("mark", "1"),
                    "question_hint", q.optString("hint"), "type", type);
            switch (type) {
                case "mcq": case "msa": case "tfq":
                    o.put("Options", q.has("options") ? q.getJSONArray("options") : new JSONArray());
                    if (type.equals("msa")) o.put("correct_answers_count", String.valueOf(q.getJSONArray("correct").length()));
                    break;
                case "hotspot":
                    o.put("attachment_url", q.optString("attachment_url"));
                    break;
                case "fillblank": {
                    JSONArray ids = new JSONArray();
                    for (JSONObject s : items(q, "subquestions")) ids.put(s.optString("id"));
                    o.put("Subquestions", obj("Blanks_number", String.valueOf(ids.length()), "Questions_ids", ids));
                    break;
                }
                case "matching": {
                    JSONArray subs = new JSONArray();
                    for (JSONObject s : items(q, "subquestions"))
                        subs.put(obj("id", s.optString("id"), "text", s.optString("text"), "mark", s.optString("mark", "1")));
                    o.put("Subquestions", obj("Options", q.getJSONArray("options"), "Questions", subs));
                    break;
                }
                default:
                    break;
            }
            list.put(obj("Question", o));
        }
        return obj("assignment_settings", settings, "assignment_questions", list);
    }

    /** question_id, submission_id, answer (a chosen option): kept on the open attempt. */
    static Object saveDraft(Call call) throws Exception {
        JSONObject attempt = attempt(call.data, call.param("submission_id"), call.subject().optString("id"));
        attempt.getJSONObject("answers").put(call.param("question_id"), call.param("answer"));
        return obj("status", "true");
    }

    /**
     * question_id, submission_id, answer (the text; "X" when blanks/matches come as
     * answer[sub id] fields) and last_question, where a resumed attempt reopens.
     */
    static Object saveAnswer(Call call) throws Exception {
        JSONObject attempt = attempt(call.data, call.param("submission_id"), call.subject().optString("id"));
        JSONObject answers = attempt.getJSONObject("answers");
        boolean subs = false;
        for (String key : call.params.keySet())
            if (key.startsWith("answer[") && key.endsWith("]")) {
                answers.put(key.substring(7, key.length() - 1), call.params.get(key));
                subs = true;
            }
        if (!subs) answers.put(call.param("question_id"), call.param("answer"));
        if (!call.param("last_question").isEmpty()) attempt.put("last_question", call.param("last_question"));
        return obj("status", "true");
    }

    /**
     * submission_id and answers[i][question_id] with answers[i][text] (or answers[i][text][j]
     * for several choices); a question id may be a blank's or match's id. The answers join those
     * saved before, where a blank or match saved on its own stays. The attempt is marked
     * and becomes a submission. Reply: the points earned.
     */
    static Object submit(Call call) throws Exception {
        Data data = call.data;
        String uid = call.subject().optString("id");
        JSONObject attempt = attempt(data, call.param("submission_id"), uid);
        JSONObject answers = attempt.getJSONObject("answers");
        List<String> parts = new ArrayList<>();
        for (JSONObject q : questions(data, attempt.optString("assignment_id")))
            for (JSONObject s : items(q, "subquestions")) parts.add(s.optString("id"));
        for (String key : call.params.keySet()) {
            if (!key.startsWith("answers[") || !key.endsWith("][question_id]")) continue;
            String prefix = key.substring(0, key.length() - "[question_id]".length());
            String qid = call.params.get(key);
            if (parts.contains(qid) && answers.has(qid)) continue;
            if (call.params.containsKey(prefix + "[text]")) {
                answers.put(qid, call.params.get(prefix + "[text]"));
            } else {
                JSONArray many = new JSONArray();
                for (int j = 0; call.params.containsKey(prefix + "[text][" + j + "]"); j++)
                    many.put(call.params.get(prefix + "[text][" + j + "]"));
                answers.put(qid, many);
            }
        }
        int score = 0;
        JSONObject results = new JSONObject();
        for (JSONObject q : questions(data, attempt.optString("assignment_id"))) {
            if (q.has("subquestions")) {
                for (JSONObject s : items(q, "subquestions")) {
                    boolean ok = s.optString("correct").trim().equalsIgnoreCase(answers.optString(s.optString("id")).trim());
                    results.put(s.optString("id"), ok ? "correct" : "wrong");
                    if (ok) score += s.optInt("mark", 1);
                }
            } else {
                boolean ok = correct(q, answers.opt(q.optString("id")));
                results.put(q.optString("id"), ok ? "correct" : "wrong");
                if (ok) score += q.optInt("mark", 1);
            }
        }
        JSONArray open = data.root.getJSONArray("attempts");
        for (int i = 0; i < open.length(); i++) if (open.getJSONObject(i) == attempt) open.remove(i);
        data.root.getJSONArray("submissions").put(obj("id", attempt.optString("id"),
                "assignment_id", attempt.optString("assignment_id"), "user_id", uid, "created", now(),
                "score", String.valueOf(score), "full_mark", String.valueOf(maxMark(data, attempt.optString("assignment_id"))),
                "answers", answers, "results", results));
        return obj("status", "true", "score", String.valueOf(score));
    }

    /** Is this answer right? Options by 1-based number, several options as a set, texts ignoring case, a point inside the area. */
    private static boolean correct(JSONObject q, Object answer) {
        if (answer == null) return false;
        switch (q.optString("type")) {
            case "msa": {
                JSONArray want = q.optJSONArray("correct"), got = answer instanceof JSONArray ? (JSONArray) answer : new JSONArray().put(answer);
                List<String> a = new ArrayList<>(), b = new ArrayList<>();
                for (int i = 0; i < want.length(); i++) a.add(want.optString(i));
                for (int i = 0; i < got.length(); i++) if (!b.contains(got.optString(i))) b.add(got.optString(i));
                return a.size() == b.size() && a.containsAll(b);
            }
            case "hotspot": {
                String[] p = answer.toString().split(",");
                JSONArray area = q.optJSONArray("area");
                try {
                    double x = Double.parseDouble(p[0]), y = Double.parseDouble(p[1]);
                    return x >= area.getDouble(0) && y >= area.getDouble(1) && x <= area.getDouble(2) && y <= area.getDouble(3);
                } catch (Exception notAPoint) {
                    return false;
                }
            }
            default:
                return q.optString("correct").trim().equalsIgnoreCase(answer.toString().trim());
        }
    }

    private static JSONObject latest(Data data, JSONObject a, String uid) {
        List<JSONObject> s = submissions(data, a.optString("id"), uid);
        if (s.isEmpty()) throw new Call.Refusal("No submission yet");
        return s.get(s.size() - 1);
    }

    /** The latest submission's mark. */
    static Object score(Call call) throws Exception {
        String uid = call.subject().optString("id");
        JSONObject a = assignmentOf(call, uid);
        JSONObject s = latest(call.data, a, uid);
        return obj("title", a.optString("title"), "maxMark", s.optString("full_mark"), "totalMark", s.optString("score"),
                "retake", mayRetake(call.data, a, uid) ? "1" : "0",
                "show_answers", String.valueOf(a.optBoolean("view_answers", true)),
                "teacher_id", teacherId(call.data, a));
    }

    /** The latest submission question by question, with the right answers (when the teacher shows them). */
    static Object detail(Call call) throws Exception {
        Data data = call.data;
        String uid = call.subject().optString("id");
        JSONObject a = assignmentOf(call, uid);
        JSONObject s = latest(data, a, uid);
        if (!a.optBoolean("view_answers", true)) throw new Call.Refusal("The answers of this assignment are not shown");
        JSONObject answers = s.optJSONObject("answers") == null ? new JSONObject() : s.optJSONObject("answers");
        JSONObject results = s.optJSONObject("results") == null ? new JSONObject() : s.optJSONObject("results");
        JSONArray list = new JSONArray();
        for (JSONObject q : questions(data, a.optString("id"))) {
            String type = q.optString("type"), id = q.optString("id");
            JSONObject o = obj("id", id, "type", type, "text", q.optString("text"));
            if (q.has("subquestions")) {
                JSONArray subs = new JSONArray();
                for (JSONObject sq : items(q, "subquestions"))
                    subs.put(obj("result", results.optString(sq.optString("id"), "wrong"), "Question", obj("type", type,
                            "text", sq.optString("text"), "correct_answer", sq.optString("correct"),
                            "student_answer", answers.optString(sq.optString("id")))));
                o.put("Subquestions", subs);
            } else {
                Object given = answers.opt(id);
                o.put("correct_answer", type.equals("msa") ? join(q.optJSONArray("correct")) : q.optString("correct"));
                o.put("attachment_id", "");
                o.put("student_answer", given instanceof JSONArray ? join((JSONArray) given) : given == null ? "" : given.toString());
                o.put("result", results.optString(id, "wrong"));
                if (type.equals("mcq") || type.equals("tfq")) {
                    JSONObject choices = new JSONObject();
                    JSONArray options = type.equals("tfq") ? new JSONArray().put("True").put("False") : q.getJSONArray("options");
                    for (int i = 0; i < (type.equals("tfq") ? 2 : 6); i++) choices.put("answer_" + (i + 1), options.optString(i));
                    o.put("choices", choices);
                } else if (type.equals("hotspot")) {
                    o.put("attachment_url", q.optString("attachment_url"));
                    o.put("position", q.getJSONArray("area"));
                }
            }
            list.put(obj("Question", o));
        }
        JSONObject header = obj("title", a.optString("title"), "publishing_datetime", a.optString("created"),
                "due_datetime", a.optString("due_datetime"), "mark", s.optString("full_mark"),
                "submission_mark", s.optString("score"), "submission_id", s.optString("id", ""),
                "total_mark", s.optString("score"));
        return obj("Assignment", obj("0", obj("Assignment", header), "Question", list));
    }

    private static String join(JSONArray a) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; a != null && i < a.length(); i++) b.append(i == 0 ? "" : ",").append(a.optString(i));
        return b.toString();
    }

    /** The web-only exam's page for the token's user. */
    static Object webPage(Call call) {
        Data.Session s = call.data.session(call.param("authtoken"));
        JSONObject a = call.data.find("assignments", "id", call.param("assignment_id"));
        if (s == null || a == null) return page("Not available", "<p>Please sign in again.</p>");
        return page(a.optString("title"), "<div class=\"navbar\">School</div><div class=\"page-breadcrumbs\">Exams</div>"
                + "<h1>" + a.optString("title") + "</h1><p>" + call.data.courseTitle(a.optString("course_id")) + "</p>"
                + "<p>Due " + a.optString("due_datetime") + "</p>");
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>" + body + "</body></html>";
    }

    // ---- ratings ----

    private static List<JSONObject> ratings(Data data, String model, String modelId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : data.list("ratings"))
            if (r.optString("model").equals(model) && r.optString("model_id").equals(modelId)) out.add(r);
        return out;
    }

    private static String average(List<JSONObject> rs) {
        double sum = 0;
        for (JSONObject r : rs) sum += r.optDouble("value");
        return rs.isEmpty() ? "0" : String.valueOf(Math.round(sum * 10 / rs.size()) / 10.0);
    }

    static Object hasRated(Call call) {
        List<JSONObject> rs = ratings(call.data, call.param("model"), call.param("model_id"));
        boolean rated = false;
        for (JSONObject r : rs) rated |= r.optString("user_id").equals(call.session.userId());
        return obj("rated", rated ? "1" : "0", "average", average(rs));
    }

    /** One rating per user and item; value 1 to 5. */
    static Object addRating(Call call) throws Exception {
        int value = parseInt(call.param("value").replaceAll("\\.0+$", ""), 0); // a rating bar sends "4.0"
        if (value < 1 || value > 5) throw new Call.Refusal("The rating must be 1 to 5");
        List<JSONObject> rs = ratings(call.data, call.param("model"), call.param("model_id"));
        for (JSONObject r : rs)
            if (r.optString("user_id").equals(call.session.userId())) throw new Call.Refusal("You have rated this before");
        if (!call.data.root.has("ratings")) call.data.root.put("ratings", new JSONArray());
        JSONObject r = obj("model", call.param("model"), "model_id", call.param("model_id"), "user_id", call.session.userId(),
                "author_id", call.param("author_id"), "value", value);
        call.data.root.getJSONArray("ratings").put(r);
        rs.add(r);
        return obj("newAverage", average(rs));
    }

    // ---- helpers ----

    private static List<JSONObject> items(JSONObject o, String key) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray a = o.optJSONArray(key);
        for (int i = 0; a != null && i < a.length(); i++) out.add(a.optJSONObject(i));
        return out;
    }

    private static int parseInt(String s, int otherwise) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
