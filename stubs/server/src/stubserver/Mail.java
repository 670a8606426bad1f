// Stand-in for the school's server (test and command-line use only): the mailbox - inbox and sent
// lists, a message's details (reading marks it read), sending, replying, the recipient picker
// (schools, roles, users of a role) and searching. Each item of the "messages" collection is one
// recipient's copy of a message: id (the inbox row), message_id, sender_id, recipient_id, title,
// body, priority, created, has_attachment, seen_by and, optionally, attachments
// [{download_url, original_filename}].
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubserver.Data.obj;

final class Mail {
    /** Roles that a user acting in a role may write to; a role not named here may write to every role. */
    private static final Map<String, List<String>> WRITES_TO = Map.of(
            "6", Arrays.asList("2", "4"),
            "3", Arrays.asList("2", "4"));

    static void register(StandInServer server) {
        server.route("/Messages/get_inbox_messages", true, Mail::inbox);
        server.route("/Messages/get_outbox_messages", true, Mail::outbox);
        server.route("/Messages/get_message_inbox_details", true, Mail::inboxDetails);
        server.route("/Messages/get_message_outbox_details", true, Mail::outboxDetails);
        server.route("/Messages/send_message", true, Mail::send);
        server.route("/Messages/reply_message", true, Mail::reply);
        server.route("/Messages/get_schools_list_user", true, Mail::schools);
        server.route("/Messages/get_message_role", true, Mail::roles);
        server.route("/Messages/get_user_by_role", true, Mail::usersOfRole);
        server.route("/Messages/search_inbox_messages", true, Mail::searchInbox);
        server.route("/Messages/search_outbox_messages", true, Mail::searchOutbox);
    }

    /** Newest first; equal times by the higher id. */
    private static final Comparator<JSONObject> NEWEST_FIRST = Comparator
            .comparing((JSONObject m) -> m.optString("created"))
            .thenComparing(m -> Long.parseLong(m.optString("id", "0")))
            .reversed();

    /**
     * Pages p (from 1) of r rows: the first p x r items, as the app reloads its whole list on each
     * "load more" (it empties its copy first and then jumps to the middle of the longer list).
     */
    private static <T> List<T> pages(Call call, List<T> items) {
        int p = Math.max(1, intParam(call, "p", 1));
        int r = Math.max(1, intParam(call, "r", 30));
        return items.subList(0, (int) Math.min(items.size(), (long) p * r));
    }

    /** Page p (from 1) of r rows alone, as the search screen adds each page to the ones it holds. */
    private static <T> List<T> page(Call call, List<T> items) {
        int p = Math.max(1, intParam(call, "p", 1));
        int r = Math.max(1, intParam(call, "r", 30));
        return items.subList((int) Math.min(items.size(), (long) (p - 1) * r), (int) Math.min(items.size(), (long) p * r));
    }

    private static int intParam(Call call, String name, int otherwise) {
        try {
            return Integer.parseInt(call.param(name));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** The subject's copies of received messages, newest first. */
    private static List<JSONObject> received(Data data, String uid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : data.list("messages")) if (m.optString("recipient_id").equals(uid)) out.add(m);
        out.sort(NEWEST_FIRST);
        return out;
    }

    /** Messages the subject sent: message_id to its copies (one per recipient), newest first. */
    private static Map<String, List<JSONObject>> sent(Data data, String uid) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject m : data.list("messages")) if (m.optString("sender_id").equals(uid)) rows.add(m);
        rows.sort(NEWEST_FIRST);
        Map<String, List<JSONObject>> out = new LinkedHashMap<>();
        for (JSONObject m : rows) out.computeIfAbsent(m.optString("message_id"), k -> new ArrayList<>()).add(m);
        return out;
    }

    private static String fullName(JSONObject user) {
        return user == null ? "" : user.optString("first_name") + " " + user.optString("family_name");
    }

    private static JSONObject inboxView(Data data, JSONObject m) {
        JSONObject sender = data.user(m.optString("sender_id"));
        return obj("InboxView", obj("id", m.optString("id"), "message_id", m.optString("message_id"),
                "sender_id", m.optString("sender_id"), "full_name", fullName(sender),
                "image_url", sender == null ? "" : sender.optString("image_url"),
                "title", m.optString("title"), "body", m.optString("body"),
                "priority", m.optString("priority", "0"), "created", m.optString("created"),
                "read", String.valueOf(Data.seen(m, m.optString("recipient_id")))));
    }

    private static JSONArray recipients(Data data, List<JSONObject> copies) {
        JSONArray out = new JSONArray();
        for (JSONObject m : copies) {
            JSONObject u = data.user(m.optString("recipient_id"));
            if (u != null) out.put(obj("first_name", u.optString("first_name"), "family_name", u.optString("family_name"),
                    "image_url", u.optString("image_url")));
        }
        return out;
    }

    private static JSONObject message(List<JSONObject> copies) throws Exception {
        JSONObject m = copies.get(0);
        return obj("id", m.optString("message_id"), "title", m.optString("title"), "body", m.optString("body"),
                "priority", m.optString("priority", "0"), "created", m.optString("created"));
    }

    /** {"unread_count", "0": [InboxView]}: the subject's inbox. */
    static Object inbox(Call call) throws Exception {
        String uid = call.subject().optString("id");
        List<JSONObject> all = received(call.data, uid);
        int unread = 0;
        for (JSONObject m : all) if (!Data.seen(m, uid)) unread++;
        JSONArray rows = new JSONArray();
        for (JSONObject m : pages(call, all)) rows.put(inboxView(call.data, m));
        return obj("unread_count", String.valueOf(unread), "0", rows);
    }

    /** {"count", "message": [{"Message", "recipients_id"}]}: what the subject sent. */
    static Object outbox(Call call) throws Exception {
        Map<String, List<JSONObject>> sent = sent(call.data, call.subject().optString("id"));
        JSONArray list = new JSONArray();
        for (List<JSONObject> copies : pages(call, new ArrayList<>(sent.values())))
            list.put(obj("Message", message(copies), "recipients_id", recipients(call.data, copies)));
        return obj("count", String.valueOf(sent.size()), "message", list);
    }

    /** The copies of a message, or a refusal when there is none. */
    private static List<JSONObject> copies(Call call) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : call.data.list("messages"))
            if (m.optString("message_id").equals(call.param("message_id"))) out.add(m);
        if (out.isEmpty()) throw new Call.Refusal("Message not found");
        return out;
    }

    private static JSONArray attachments(JSONObject m) {
        JSONArray files = m.optJSONArray("attachments");
        return files == null ? new JSONArray() : files;
    }

    /**
     * One message as its reader sees it: the caller's own copy (which is marked read), or, for its
     * sender and for those who may see a recipient (a parent), the first copy.
     */
    static Object inboxDetails(Call call) throws Exception {
        String me = call.session.userId();
        JSONObject copy = null;
        for (JSONObject m : copies(call)) {
            if (m.optString("recipient_id").equals(me)) {
                copy = m;
                break;
            }
            if (copy == null && (m.optString("sender_id").equals(me) || call.data.mayView(call.session, m.optString("recipient_id"))))
                copy = m;
        }
        if (copy == null) throw new Call.Refusal("You are not allowed to view this message");
        if (copy.optString("recipient_id").equals(me) && !Data.seen(copy, me)) {
            if (!copy.has("seen_by")) copy.put("seen_by", new JSONArray());
            copy.getJSONArray("seen_by").put(me);
        }
        JSONObject sender = call.data.user(copy.optString("sender_id"));
        return new JSONArray().put(obj("Message", obj("id", copy.optString("message_id"),
                "sender_id", copy.optString("sender_id"),
                "first_name", sender == null ? "" : sender.optString("first_name"),
                "family_name", sender == null ? "" : sender.optString("family_name"),
                "image_url", sender == null ? "" : sender.optString("image_url"),
                "title", copy.optString("title"), "body", copy.optString("body"),
                "priority", copy.optString("priority", "0"), "created", copy.optString("created"),
                "type", "inbox", "read", String.valueOf(Data.seen(copy, copy.optString("recipient_id"))),
                "attachment_url", attachments(copy))));
    }

    /** A sent message with its recipients, for its sender (or one who may see the sender). */
    static Object outboxDetails(Call call) throws Exception {
        List<JSONObject> copies = copies(call);
        String sender = copies.get(0).optString("sender_id");
        if (!sender.equals(call.session.userId()) && !call.data.mayView(call.session, sender))
            throw new Call.Refusal("You are not allowed to view this message");
        JSONObject message = message(copies);
        message.put("type", "sent");
        message.put("attachment_url", attachments(copies.get(0)));
        return obj("message", new JSONArray().put(obj("Message", message, "recipients_id", recipients(call.data, copies))));
    }

    private static String now() {
        return ZonedDateTime.now(ZoneId.of("Asia/Riyadh")).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** The next free number among the messages' row and message ids. */
    private static long nextId(Data data) {
        long max = 0;
        for (JSONObject m : data.list("messages"))
            max = Math.max(max, Math.max(Long.parseLong(m.optString("id", "0")), Long.parseLong(m.optString("message_id", "0"))));
        return max + 1;
    }

    /** Stores one copy per recipient under a new message id, which it returns. */
    private static String store(Data data, String senderId, List<String> recipientIds, String title, String body, String priority) throws Exception {
        long id = nextId(data);
        String messageId = String.valueOf(id++);
        String created = now();
        JSONArray messages = data.root.getJSONArray("messages");
        for (String to : recipientIds)
            messages.put(obj("id", String.valueOf(id++), "message_id", messageId, "sender_id", senderId,
                    "recipient_id", to, "title", title, "body", body, "priority", priority,
                    "created", created, "has_attachment", "0", "seen_by", new JSONArray()));
        return messageId;
    }

    /** The roles the caller may write to in a school, in order of role id, each with a user there but the caller. */
    private static List<String> writableRoles(Data data, Data.Session session, String schoolId) {
        List<String> allowed = WRITES_TO.get(session.roleId());
        List<String> out = new ArrayList<>();
        for (JSONObject u : data.list("users")) {
            if (u.optString("id").equals(session.userId()) || !u.optString("school_id").equals(schoolId)) continue;
            for (String role : Data.roles(u))
                if ((allowed == null || allowed.contains(role)) && !out.contains(role)) out.add(role);
        }
        out.sort(Comparator.comparingInt(Integer::parseInt));
        return out;
    }

    /** The schools of a user: school_ids when the user works in several, else school_id. */
    private static List<String> schoolsOf(JSONObject user) {
        List<String> ids = Data.strings(user, "school_ids");
        return ids.isEmpty() ? List.of(user.optString("school_id")) : ids;
    }

    /** The school asked for (school_id) when it is one of the caller's, else the caller's (first) school. */
    private static String school(Call call) {
        List<String> mine = schoolsOf(call.data.user(call.session.userId()));
        String asked = call.param("school_id");
        if (asked.isEmpty()) return mine.get(0);
        if (!mine.contains(asked)) throw new Call.Refusal("You are not a member of this school");
        return asked;
    }

    /** May the caller write to this user? A user of one of the caller's schools in a role the caller may write to there. */
    private static boolean mayWriteTo(Call call, String userId) {
        JSONObject to = call.data.user(userId);
        if (to == null || userId.equals(call.session.userId())) return false;
        for (String school : schoolsOf(call.data.user(call.session.userId()))) {
            if (!to.optString("school_id").equals(school)) continue;
            List<String> roles = writableRoles(call.data, call.session, school);
            for (String role : Data.roles(to)) if (roles.contains(role)) return true;
        }
        return false;
    }

    /**
     * Form title, body, priority ("1" urgent), recipients_ids[0..n]. The app toasts the reply's
     * message, whether the message was sent or not.
     */
    static Object send(Call call) throws Exception {
        List<String> to = new ArrayList<>();
        for (int i = 0; call.params.containsKey("recipients_ids[" + i + "]"); i++) to.add(call.param("recipients_ids[" + i + "]"));
        if (call.param("title").isEmpty() || call.param("body").isEmpty())
            return obj("message", "The message needs a subject and a body");
        if (to.isEmpty()) return obj("message", "Choose at least one recipient");
        for (String id : to)
            if (!mayWriteTo(call, id)) return obj("message", "You can't send a message to user " + id);
        store(call.data, call.session.userId(), to, call.param("title"), call.param("body"),
                call.param("priority").equals("1") ? "1" : "0");
        return obj("message", "Message sent successfully");
    }

    /**
     * Form message_id (a message the caller received), recipient_id (one who took part in it),
     * message_title, message_body: a new message "RE: title". Any status but the success text is
     * shown to the user as it is.
     */
    static Object reply(Call call) throws Exception {
        String me = call.session.userId();
        List<JSONObject> copies = copies(call);
        boolean received = false;
        List<String> party = new ArrayList<>();
        party.add(copies.get(0).optString("sender_id"));
        for (JSONObject m : copies) {
            party.add(m.optString("recipient_id"));
            if (m.optString("recipient_id").equals(me)) received = true;
        }
        String to = call.param("recipient_id");
        if (!received) return obj("status", "You can only reply to a message you received");
        if (to.equals(me) || !party.contains(to) || call.data.user(to) == null)
            return obj("status", "The recipient did not take part in this message");
        if (call.param("message_body").isEmpty()) return obj("status", "The reply is empty");
        String title = call.param("message_title");
        if (!title.startsWith("RE: ")) title = "RE: " + title;
        String id = store(call.data, me, List.of(to), title, call.param("message_body"), "0");
        return obj("status", "Success replay message", "message_id", id);
    }

    /** [{"SchoolsUsersView": {school_name, school_id}}]: the caller's schools. */
    static Object schools(Call call) throws Exception {
        JSONArray out = new JSONArray();
        for (String id : schoolsOf(call.data.user(call.session.userId()))) {
            JSONObject school = call.data.find("schools", "id", id);
            if (school != null) out.put(obj("SchoolsUsersView", obj("school_name", school.optString("name"), "school_id", id)));
        }
        return out;
    }

    /** [{"Role": {id, title}}]: the roles the caller may write to; none is refused. */
    static Object roles(Call call) throws Exception {
        JSONObject titles = call.data.root.optJSONObject("roles");
        JSONArray out = new JSONArray();
        for (String role : writableRoles(call.data, call.session, school(call)))
            out.put(obj("Role", obj("id", Integer.parseInt(role), "title", titles.optString(role, role))));
        if (out.length() == 0) throw new Call.Refusal("You can't send messages");
        return out;
    }

    /** {"<role>": [{"User": {id, full_name}}]}: the school's users in that role, but the caller. */
    static Object usersOfRole(Call call) throws Exception {
        String role = call.param("to_role_ids");
        String schoolId = school(call);
        if (!writableRoles(call.data, call.session, schoolId).contains(role))
            throw new Call.Refusal("You can't send messages to this role");
        JSONArray users = new JSONArray();
        for (JSONObject u : call.data.list("users"))
            if (!u.optString("id").equals(call.session.userId()) && u.optString("school_id").equals(schoolId)
                    && Data.roles(u).contains(role))
                users.put(obj("User", obj("id", u.optString("id"), "full_name", fullName(u))));
        return obj(role, users);
    }

    private static boolean contains(String text, String part) {
        return text.toLowerCase(Locale.ROOT).contains(part.toLowerCase(Locale.ROOT));
    }

    /** subject (in the title), sender (in the sender's name); either may be empty. Nothing found is refused. */
    static Object searchInbox(Call call) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject m : received(call.data, call.subject().optString("id")))
            if (contains(m.optString("title"), call.param("subject"))
                    && contains(fullName(call.data.user(m.optString("sender_id"))), call.param("sender")))
                found.add(m);
        if (found.isEmpty()) throw new Call.Refusal("No messages found");
        JSONArray out = new JSONArray();
        for (JSONObject m : page(call, found)) out.put(inboxView(call.data, m));
        return out;
    }

    /** title (in the title), date (yyyy-MM-dd, the day it was sent); either may be empty. Nothing found is refused. */
    static Object searchOutbox(Call call) throws Exception {
        List<List<JSONObject>> found = new ArrayList<>();
        String day = call.date("date");
        for (List<JSONObject> copies : sent(call.data, call.subject().optString("id")).values()) {
            JSONObject m = copies.get(0);
            if (contains(m.optString("title"), call.param("title")) && m.optString("created").startsWith(day))
                found.add(copies);
        }
        if (found.isEmpty()) throw new Call.Refusal("No messages found");
        JSONArray list = new JSONArray();
        for (List<JSONObject> copies : page(call, found)) {
            JSONObject message = message(copies);
            message.put("recipients_id", recipients(call.data, copies));
            list.put(obj("Message", message));
        }
        return obj("count", String.valueOf(found.size()), "message", list);
    }
}
