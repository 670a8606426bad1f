// Stand-in for the school's server (test and command-line use only): grades, report cards (list,
// static card, structured card, PDF), assessments, absences and behaviour notes of a student,
// worked out from the data set's grades, report_cards, assessments, absences, behaviors and lectures.
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Data.obj;

final class Grades {
    static void register(StandInServer server) {
        server.route("/grades/get_student_grade", true, Grades::grades);
        server.route("/Users/get_student_reports_list", true, Grades::reportCards);
        server.route("/Users/get_student_report", true, Grades::reportCard);
        server.route("/ReportCards/student_download_pdf_from_mobile", true, Grades::reportCardPdf);
        server.route("/Assessments/get_assessments", true, Grades::assessments);
        server.route("/Assessments/get_assessment_detail", true, Grades::assessment);
        server.route("/Absences/get_courses_absences", true, c -> absences(c, true));
        server.route("/Absences/get_daily_absences", true, c -> absences(c, false));
        server.route("/Behaviors/get_student_behaviors", true, Grades::behaviors);
    }

    /** Items of a collection that name the subject in user_id, in data order. */
    private static List<JSONObject> of(Call call, String collection, String uid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : call.data.list(collection)) if (o.optString("user_id").equals(uid)) out.add(o);
        return out;
    }

    /** The subject's grades keyed by course title (courses in the order of their first grade), with sub-grades. */
    static Object grades(Call call) throws Exception {
        String uid = call.subject().optString("id");
        Map<String, JSONArray> byCourse = new LinkedHashMap<>();
        for (JSONObject g : of(call, "grades", uid)) {
            JSONObject item = obj("title", g.optString("category_title"), "points", g.optString("points"),
                    "grade", g.optString("grade"), "comment", g.optString("comment", null),
                    "children", g.optJSONArray("children"));
            byCourse.computeIfAbsent(call.data.courseTitle(g.optString("course_id")), k -> new JSONArray()).put(item);
        }
        JSONObject out = new JSONObject();
        for (Map.Entry<String, JSONArray> e : byCourse.entrySet()) out.put(e.getKey(), e.getValue());
        return out;
    }

    static Object reportCards(Call call) {
        JSONArray out = new JSONArray();
        for (JSONObject r : of(call, "report_cards", call.subject().optString("id")))
            out.put(obj("ReportCards", obj("id", r.optString("id"), "title", r.optString("title"),
                    "created", r.optString("created"), "type", r.optString("type", "0"))));
        if (out.length() == 0) throw new Call.Refusal("There is no report card");
        return out;
    }

    /** A report card of the subject; refused when there is none with that id. */
    private static JSONObject card(Call call, String idParam) throws Exception {
        String uid = call.subject().optString("id");
        JSONObject card = call.data.find("report_cards", "id", call.param(idParam));
        if (card == null || !card.optString("user_id").equals(uid)) throw new Call.Refusal("Report card not found");
        if (!Data.seen(card, uid)) {
            if (!card.has("seen_by")) card.put("seen_by", new JSONArray());
            card.getJSONArray("seen_by").put(uid);
        }
        return card;
    }

    /**
     * Type "1": the static card (title, header, footer, file). Otherwise the structured card: per
     * lecture the student sits in, the absences and the grades as transcript rows, then the
     * behaviour notes shown to the reader: to a guardian or to the student, as BehaviorFragment keeps them.
     */
    static Object reportCard(Call call) throws Exception {
        JSONObject card = card(call, "report_id");
        if (card.optString("type").equals("1"))
            return obj("report_title", card.optString("title"), "header", card.optString("header"),
                    "footer", card.optString("footer"), "report_card_url", card.optString("report_card_url"));
        String uid = card.optString("user_id");
        JSONArray lectures = new JSONArray();
        for (JSONObject l : call.data.list("lectures")) {
            if (!Data.strings(l, "student_ids").contains(uid)) continue;
            String courseId = l.optString("course_id");
            int excused = 0, unexcused = 0;
            for (JSONObject a : of(call, "absences", uid))
                if (a.optString("course_id").equals(courseId)) {
                    if (a.optString("excused").equals("true")) excused++;
                    else unexcused++;
                }
            JSONArray transcript = new JSONArray();
            for (JSONObject g : of(call, "grades", uid))
                if (g.optString("course_id").equals(courseId))
                    transcript.put(obj("transcript_attribute_title", g.optString("category_title"),
                            "point", g.optString("points"), "grade", g.optString("grade")));
            lectures.put(obj("lecture_id", l.optString("id"), "course_title", call.data.courseTitle(courseId),
                    "excused", String.valueOf(excused), "unexcused", String.valueOf(unexcused),
                    "transcript_attribute", transcript));
        }
        JSONArray behaviour = new JSONArray();
        String shown = call.session.roleId().equals("3") ? "show_to_guardian" : "show_to_student";
        for (JSONObject b : of(call, "behaviors", uid))
            if (b.optString(shown).equalsIgnoreCase("true"))
                behaviour.put(obj("StudentBehavior", obj("id", b.optString("id"), "date", b.optString("date"),
                        "behavior_title", b.optString("behavior_title"), "behavior_description", b.optString("details"),
                        "action_title", b.optString("action_title"), "action_description", b.optString("action_description"),
                        "behavior_points", b.optString("behavior_point"),
                        "attachment_url", b.has("attachment_url") ? obj("download_url", b.optString("attachment_url")) : null)));
        return obj("report", new JSONArray().put(obj("ReportCards", obj("title", card.optString("title")))),
                "lectures", lectures, "StudentBehavior", behaviour);
    }

    /** The card (rid) as a one-page PDF naming its title, student and courses. */
    static Object reportCardPdf(Call call) throws Exception {
        JSONObject card = card(call, "rid");
        JSONObject user = call.data.user(card.optString("user_id"));
        String text = card.optString("title") + " - " + user.optString("first_name") + " " + user.optString("family_name");
        return new StandInServer.File("application/pdf", pdf(text.replaceAll("[()\\\\]", "")));
    }

    /** A minimal PDF with one line of text. */
    private static byte[] pdf(String line) {
        String stream = "BT /F1 14 Tf 50 780 Td (" + line + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) pdf.append(String.format("%010d 00000 n \n", offset));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** Page p (from 1) of r assessments; an empty page is refused. */
    static Object assessments(Call call) {
        List<JSONObject> all = of(call, "assessments", call.subject().optString("id"));
        int r = call.param("r").isEmpty() ? all.size() : Integer.parseInt(call.param("r"));
        int p = call.param("p").isEmpty() ? 1 : Integer.parseInt(call.param("p"));
        JSONArray out = new JSONArray();
        for (int i = (p - 1) * r; i >= 0 && i < Math.min(all.size(), p * r); i++) {
            JSONObject a = all.get(i);
            out.put(obj("Assessment", obj("id", a.optString("id"), "title", a.optString("title"),
                    "created", a.optString("created"), "assessment_type_title", a.optString("assessment_type_title"))));
        }
        if (out.length() == 0) throw new Call.Refusal("There is no assessment");
        return out;
    }

    /** The marks of one of the subject's assessments; reading it marks it seen. */
    static Object assessment(Call call) throws Exception {
        String uid = call.subject().optString("id");
        JSONObject a = call.data.find("assessments", "id", call.param("assessment_id"));
        if (a == null || !a.optString("user_id").equals(uid)) throw new Call.Refusal("Assessment not found");
        if (!Data.seen(a, uid)) {
            if (!a.has("seen_by")) a.put("seen_by", new JSONArray());
            a.getJSONArray("seen_by").put(uid);
        }
        JSONArray items = new JSONArray();
        JSONArray given = a.optJSONArray("items");
        for (int i = 0; given != null && i < given.length(); i++) items.put(obj("AssessmentGrade", given.getJSONObject(i)));
        double mark = Double.parseDouble(a.optString("mark", "0")), got = Double.parseDouble(a.optString("student_mark", "0"));
        return obj("hide_percentage", a.optString("hide_percentage", "false"), "mark", a.optString("mark"),
                "student_mark", a.optString("student_mark"),
                "percentage", String.valueOf(mark == 0 ? 0 : Math.round(100 * got / mark)), "assessment_grade", items);
    }

    /** Lecture absences (those naming a course) or full-day ones (no course), newest first as stored. */
    static Object absences(Call call, boolean lectures) {
        JSONArray out = new JSONArray();
        for (JSONObject a : of(call, "absences", call.subject().optString("id"))) {
            if (a.has("course_id") != lectures) continue;
            out.put(obj("StudentAbsencesView", lectures
                    ? obj("id", a.optString("id"), "date", a.optString("date"), "excused", a.optString("excused"),
                    "course_title", call.data.courseTitle(a.optString("course_id")), "timeslot_title", a.optString("timeslot_title", null))
                    : obj("id", a.optString("id"), "date", a.optString("date"), "excused", a.optString("excused"),
                    "comments", a.optString("comments", null))));
        }
        return out;
    }

    /** The subject's behaviour notes with both visibility flags; the app filters by them. */
    static Object behaviors(Call call) {
        JSONArray out = new JSONArray();
        for (JSONObject b : of(call, "behaviors", call.subject().optString("id"))) {
            JSONObject teacher = call.data.user(b.optString("teacher_id"));
            JSONObject course = call.data.find("courses", "id", b.optString("course_id"));
            out.put(obj("StudentBehavior", obj("show_to_guardian", b.optString("show_to_guardian"),
                    "show_to_student", b.optString("show_to_student"),
                    "behavior_group_title", b.optString("behavior_group_title"), "behavior_group_type", b.optString("behavior_group_type"),
                    "behavior_title", b.optString("behavior_title"), "details", b.optString("details"),
                    "action_title", b.optString("action_title"), "behavior_point", b.optString("behavior_point"),
                    "teacher_first_name", teacher == null ? null : teacher.optString("first_name"),
                    "teacher_family_name", teacher == null ? null : teacher.optString("family_name"),
                    "course_title", course == null ? null : course.optString("title"),
                    "course_title_ara", course == null ? null : course.optString("title_ara", null),
                    "date", b.optString("date"),
                    "attachment_url", b.has("attachment_url") ? obj("download_url", b.optString("attachment_url")) : null)));
        }
        return out;
    }
}
