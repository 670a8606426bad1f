// Stand-in for the school's server (test and command-line use only): support tickets (the list with
// its status overview, one ticket with its comments and attachments, adding a comment) and the
// school admin's dashboard, worked out from the data set's collections.
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static stubserver.Data.obj;

/**
 * Serves support tickets and a school admin's dashboard from the in-memory collections that each
 * Call carries in its Data, after register binds nine paths to the handlers. The ticket list,
 * detail and add-comment handlers all work from visible(): for role id "2" it returns the caller's
 * school's tickets, and for other roles the caller's own, newest created first. Because ticketOf
 * searches only that list, detail and commenting refuse any ticket the caller cannot list.
 * addComment appends to the ticket_comments array in the data root, so later list and detail calls
 * count and show the new comment. Each dashboard handler first calls admin(), which refuses any
 * role but "2", and then counts items of the admin's school, with its day and second windows taken
 * in the Asia/Riyadh zone.
 */
final class Tickets {
    /** Ticket statuses; the app's status filter sends the position (from 1) of one. */
    static final String[] STATUSES = {"Open", "Inprogress", "Pending", "Closed"};
    /** Dashboard roles (visits_by_role keys) and their role ids. */
    static final Map<String, String> ROLE_KEYS = new LinkedHashMap<>();
    static {
        ROLE_KEYS.put("Students", "6");
        ROLE_KEYS.put("Teachers", "4");
        ROLE_KEYS.put("Parents", "3");
        ROLE_KEYS.put("Supervisors", "11");
        ROLE_KEYS.put("KaganCoaches", "13");
        ROLE_KEYS.put("Advisers", "9");
        ROLE_KEYS.put("Managers", "8");
        ROLE_KEYS.put("Admins", "2");
    }
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static void register(StandInServer server) {
        server.route("/SupportClaims/get_all_tickets", true, Tickets::tickets);
        server.route("/SupportClaims/get_ticket_details", true, Tickets::ticket);
        server.route("/SupportClaims/add_comment", true, Tickets::addComment);
        server.route("/users/get_dashboard_data_count", true, Tickets::dataCount);
        server.route("/users/get_dashboard_total_absences", true, Tickets::absences);
        server.route("/users/visits_by_role", true, Tickets::visitsByRole);
        server.route("/users/visitors_per_school", true, Tickets::visitorsPerSchool);
        server.route("/reports/management_charts", true, Tickets::managementCharts);
        server.route("/users/activities_in_a_single_second", true, Tickets::liveActivity);
    }

    private static JSONObject me(Call call) {
        return call.data.user(call.session.userId());
    }

    /** Tickets the caller sees: all of the school for its admin, else the caller's own. */
    private static List<JSONObject> visible(Call call) {
        JSONObject me = me(call);
        boolean admin = call.session.roleId().equals("2");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : call.data.list("tickets"))
            if (admin ? t.optString("school_id").equals(me.optString("school_id")) : t.optString("user_id").equals(me.optString("id")))
                out.add(t);
        out.sort(Comparator.comparing((JSONObject t) -> t.optString("created")).reversed());
        return out;
    }

    private static JSONObject ticketOf(Call call, String id) {
        for (JSONObject t : visible(call)) if (t.optString("id").equals(id)) return t;
        throw new Call.Refusal("There is no ticket " + id);
    }

    private static JSONObject person(Data data, String userId) {
        JSONObject u = data.user(userId);
        return obj("first_name", u.optString("first_name"), "family_name", u.optString("family_name"), "avatar", u.optString("image_url"));
    }

    private static JSONObject module(Data data, JSONObject ticket) {
        JSONObject m = data.find("support_modules", "id", ticket.optString("module_id"));
        return obj("title_eng", m == null ? "" : m.optString("title_eng"), "title_ara", m == null ? "" : m.optString("title_ara"));
    }

    private static JSONObject school(Data data, JSONObject ticket) {
        JSONObject s = data.find("schools", "id", ticket.optString("school_id"));
        return obj("english_name", s.optString("name"), "name", s.optString("arabic_name", s.optString("name")));
    }

    private static List<JSONObject> commentsOf(Data data, String ticketId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : data.list("ticket_comments")) if (c.optString("ticket_id").equals(ticketId)) out.add(c);
        return out;
    }

    private static JSONArray files(JSONObject item) {
        JSONArray a = item.optJSONArray("attachments");
        return a == null ? new JSONArray() : a;
    }

    /**
     * p, r, and the filters title (part of the title), date (yyyy-MM-dd created) and status (1..4):
     * the overview of every ticket the caller sees (statistics, total_count) and a page of those
     * that pass the filters, newest first.
     */
    static Object tickets(Call call) throws Exception {
        List<JSONObject> all = visible(call);
        JSONObject statistics = new JSONObject();
        for (String s : STATUSES) {
            int n = 0;
            for (JSONObject t : all) if (t.optString("status").equals(s)) n++;
            statistics.put(s, String.valueOf(n));
        }
        String title = call.param("title").toLowerCase(Locale.ROOT), date = call.date("date"), status = call.param("status");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject t : all)
            if (t.optString("title").toLowerCase(Locale.ROOT).contains(title) && t.optString("created").startsWith(date)
                    && (status.isEmpty() || t.optString("status").equals(STATUSES[Integer.parseInt(status) - 1])))
                found.add(t);
        int p = Math.max(1, Integer.parseInt(call.param("p").isEmpty() ? "1" : call.param("p")));
        int r = call.param("r").isEmpty() ? found.size() : Integer.parseInt(call.param("r"));
        JSONArray list = new JSONArray();
        for (JSONObject t : found.subList(Math.min(found.size(), (p - 1) * r), Math.min(found.size(), p * r)))
            list.put(obj("SupportClaim", obj("id", t.optString("id"), "title", t.optString("title"), "body", t.optString("body"),
                            "priority_title", t.optString("priority_title"), "priority", t.optString("priority"),
                            "type_title", t.optString("type_title"), "type_title_ara", t.optString("type_title_ara"),
                            "comments_count", String.valueOf(commentsOf(call.data, t.optString("id")).size()),
                            "status_title", t.optString("status"), "created", t.optString("created")),
                    "ClasseraModule", module(call.data, t), "User", person(call.data, t.optString("user_id")),
                    "School", school(call.data, t)));
        return obj("total_count", String.valueOf(all.size()), "statistics", statistics, "tickets", list);
    }

    /** id: the ticket, its files and its comments (oldest first) with theirs. */
    static Object ticket(Call call) {
        JSONObject t = ticketOf(call, call.param("id"));
        List<JSONObject> comments = commentsOf(call.data, t.optString("id"));
        JSONArray list = new JSONArray();
        for (JSONObject c : comments)
            list.put(obj("id", c.optString("id"), "body", c.optString("body"), "created", c.optString("created"),
                    "User", person(call.data, c.optString("user_id")), "CommentAttachment", files(c)));
        return obj("comments_count", String.valueOf(comments.size()),
                "ticket_details", obj("SupportClaim", obj("status_title", t.optString("status"), "type_title", t.optString("type_title"),
                                "title", t.optString("title"), "created", t.optString("created"), "body", t.optString("body"),
                                "priority_title", t.optString("priority_title")),
                        "ClasseraModule", module(call.data, t), "School", school(call.data, t),
                        "User", person(call.data, t.optString("user_id")), "TicketAttachment", files(t), "TicketComment", list));
    }

    /** Form type, ticket_id, body: the caller's comment on a ticket they see. */
    static Object addComment(Call call) throws Exception {
        JSONObject t = ticketOf(call, call.param("ticket_id"));
        if (call.param("body").isEmpty()) throw new Call.Refusal("The comment is empty");
        String id = String.valueOf(2000 + call.data.list("ticket_comments").size() + 1);
        call.data.root.getJSONArray("ticket_comments").put(obj("id", id, "ticket_id", t.optString("id"),
                "user_id", call.session.userId(), "body", call.param("body"), "created", Discussions.now(),
                "attachments", new JSONArray()));
        return obj("status", "success", "comment_id", id);
    }

    /** The dashboard is the school admin's. */
    private static JSONObject admin(Call call) {
        if (!call.session.roleId().equals("2")) throw new Call.Refusal(Discussions.NOT_AUTHORIZED);
        return me(call);
    }

    private static boolean ofSchool(Data data, String userId, JSONObject school) {
        JSONObject u = data.user(userId);
        return u != null && u.optString("school_id").equals(school.optString("id"));
    }

    private static LocalDateTime time(String s) {
        try {
            return LocalDateTime.parse(s, TIME);
        } catch (Exception e) {
            return null;
        }
    }

    private static LocalDate today() {
        return LocalDate.now(ZoneId.of("Asia/Riyadh"));
    }

    /**
     * Per kind of content, how many items the school's users made in the last seven days
     * (number_of_*) and in all (semester_stats total_*).
     */
    static Object dataCount(Call call) throws Exception {
        JSONObject me = admin(call);
        String[][] kinds = {{"messages", "messages", "sender_id"}, {"questions", "questions", "author_id"},
                {"answers", "question_answers", "user_id"}, {"files", "attachments", null}, {"assignments", "assignments", null},
                {"submissions", "submissions", "user_id"}, {"vcrs", "vcrs", null}, {"preparations", "preparations", null}};
        String[] totals = {"total_messages", "total_questions", "total_question_answers", "total_attachments",
                "total_assignments", "total_submissions", "total_vcrs", "total_preparations"};
        LocalDateTime weekAgo = today().minusDays(6).atStartOfDay();
        JSONObject out = new JSONObject(), semester = new JSONObject();
        for (int k = 0; k < kinds.length; k++) {
            int recent = 0, all = 0;
            for (JSONObject o : call.data.list(kinds[k][1])) {
                if (!inSchool(call.data, o, kinds[k][2], me)) continue;
                all++;
                LocalDateTime created = time(o.optString("created"));
                if (created != null && !created.isBefore(weekAgo)) recent++;
            }
            out.put("number_of_" + kinds[k][0], String.valueOf(recent));
            semester.put(totals[k], String.valueOf(all));
        }
        out.put("semester_stats", new JSONArray().put(new JSONArray().put(semester)));
        return obj("dashboardData", out);
    }

    /** An item is the school's when its user (the given key) is, or its course (or its assignment's course) is. */
    private static boolean inSchool(Data data, JSONObject o, String userKey, JSONObject me) {
        JSONObject school = data.school(me);
        if (userKey != null && o.has(userKey)) return ofSchool(data, o.optString(userKey), school);
        JSONObject assignment = data.find("assignments", "id", o.optString("assignment_id"));
        JSONObject course = data.find("courses", "id", (assignment == null ? o : assignment).optString("course_id"));
        return course == null ? o.optString("school_id", school.optString("id")).equals(school.optString("id"))
                : course.optString("school_id").equals(school.optString("id"));
    }

    /**
     * The school's absences on each of the last seven days, under the key of its weekday as the
     * app's chart labels them: day0 Wednesday, dayN the day N days before (day3 Sunday, day4 Saturday).
     */
    static Object absences(Call call) throws Exception {
        JSONObject school = call.data.school(admin(call));
        JSONObject days = new JSONObject();
        for (int n = 0; n < 7; n++) {
            LocalDate date = today().minusDays(n);
            int count = 0;
            for (JSONObject a : call.data.list("absences"))
                if (a.optString("date").equals(date.toString()) && ofSchool(call.data, a.optString("user_id"), school)) count++;
            days.put("day" + Math.floorMod(DayOfWeek.WEDNESDAY.getValue() - date.getDayOfWeek().getValue(), 7), String.valueOf(count));
        }
        return obj("absences", days);
    }

    /** Visits to the school by the role (first role) of the visitor. */
    static Object visitsByRole(Call call) throws Exception {
        JSONObject school = call.data.school(admin(call));
        JSONObject out = new JSONObject();
        for (Map.Entry<String, String> role : ROLE_KEYS.entrySet()) {
            int n = 0;
            for (JSONObject v : call.data.list("visits")) {
                JSONObject u = call.data.user(v.optString("user_id"));
                if (ofSchool(call.data, v.optString("user_id"), school) && Data.roles(u).get(0).equals(role.getValue())) n++;
            }
            out.put(role.getKey(), n);
        }
        return obj("visits_by_role", out);
    }

    /** Per school: how many of its users have visited. */
    static Object visitorsPerSchool(Call call) throws Exception {
        admin(call);
        JSONObject out = new JSONObject();
        for (JSONObject school : call.data.list("schools")) {
            Set<String> visitors = new HashSet<>();
            for (JSONObject v : call.data.list("visits"))
                if (ofSchool(call.data, v.optString("user_id"), school)) visitors.add(v.optString("user_id"));
            out.put(school.optString("name"), visitors.size());
        }
        return obj("visitors_per_school", out);
    }

    /**
     * start, end (yyyy/MM/dd, both days in): the share of the school's students who visited, of its
     * students who took part (a submission or a discussion comment), and of all its users who visited.
     */
    static Object managementCharts(Call call) throws Exception {
        JSONObject school = call.data.school(admin(call));
        DateTimeFormatter day = DateTimeFormatter.ofPattern("yyyy/MM/dd");
        LocalDateTime from = LocalDate.parse(call.date("start"), day).atStartOfDay();
        LocalDateTime to = LocalDate.parse(call.date("end"), day).plusDays(1).atStartOfDay();
        Set<String> students = new HashSet<>(), users = new HashSet<>();
        for (JSONObject u : call.data.list("users"))
            if (u.optString("school_id").equals(school.optString("id"))) {
                users.add(u.optString("id"));
                if (Data.roles(u).contains("6")) students.add(u.optString("id"));
            }
        Set<String> visited = new HashSet<>(), tookPart = new HashSet<>();
        for (JSONObject v : call.data.list("visits")) if (within(v.optString("time"), from, to)) visited.add(v.optString("user_id"));
        for (JSONObject s : call.data.list("submissions")) if (within(s.optString("created"), from, to)) tookPart.add(s.optString("user_id"));
        for (JSONObject c : call.data.list("discussion_comments")) if (within(c.optString("created"), from, to)) tookPart.add(c.optString("author_id"));
        return obj("data", new JSONArray().put(obj("students_logins_percent", percent(visited, students) + "%",
                "students_participation_percent", percent(tookPart, students) + "%",
                "overall_logins_percent", percent(visited, users) + "%")));
    }

    private static boolean within(String s, LocalDateTime from, LocalDateTime to) {
        LocalDateTime t = time(s);
        return t != null && !t.isBefore(from) && t.isBefore(to);
    }

    /** Whole percent of the group that is in the set; 0 for an empty group. */
    private static int percent(Set<String> set, Set<String> group) {
        int n = 0;
        for (String id : group) if (set.contains(id)) n++;
        return group.isEmpty() ? 0 : 100 * n / group.size();
    }

    /** Visits to the school in each of the last 30 seconds, oldest first. */
    static Object liveActivity(Call call) throws Exception {
        JSONObject school = call.data.school(admin(call));
        LocalDateTime now = LocalDateTime.now(ZoneId.of("Asia/Riyadh")).withNano(0);
        JSONArray seconds = new JSONArray();
        for (int s = 29; s >= 0; s--) {
            LocalDateTime at = now.minusSeconds(s);
            int n = 0;
            for (JSONObject v : call.data.list("visits"))
                if (at.equals(time(v.optString("time"))) && ofSchool(call.data, v.optString("user_id"), school)) n++;
            seconds.put(n);
        }
        return obj("0", obj("visits_in_a_single_minute", seconds));
    }
}
