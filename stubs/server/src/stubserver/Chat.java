// Stand-in for the school's server (test and command-line use only): the chat. The main API's chat
// contacts, blocking and the teacher's students by section (ChatsUsers/*), and the chat service's
// REST routes (/api/* on the socket.* hosts): presence, unread counts and conversation ids, chat
// status (online, offline, disabled for a period), groups, and a conversation's messages. The
// conversation routes /api/list-messages/<thread>/<uid> and /api/send-message are the ones the
// app's ChatBox uses; the real service's live socket is not stood in for.
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.Data.obj;

final class Chat {
    static final String NO_PERMISSION = "You dont have permission to add.";

    static void register(StandInServer server) {
        server.route("/ChatsUsers/chat_user_list", true, Chat::contacts);
        server.route("/ChatsUsers/get_block_users", true, Chat::blocked);
        server.route("/ChatsUsers/block_users", true, call -> block(call, true));
        server.route("/ChatsUsers/unblock_users", true, call -> block(call, false));
        server.route("/ChatsUsers/get_chat_user_section", true, Chat::sectionStudents);
        server.route("/api/list-users/*/*", true, Chat::listUsers);
        server.route("/api/update-status", true, Chat::updateStatus);
        server.route("/api/list-groups/*", true, Chat::groups);
        server.route("/api/create-group", true, Chat::createGroup);
        server.route("/api/add-participants", true, Chat::addParticipants);
        server.route("/api/list-messages/*/*", true, Chat::messages);
        server.route("/api/send-message", true, Chat::send);
    }

    private static String me(Call call) {
        return call.session.userId();
    }

    private static boolean post(Call call) {
        return call.exchange.getRequestMethod().equalsIgnoreCase("POST");
    }

    /** An app user or a chat-only contact (chat_contacts) as {"User": {...}}. */
    private static JSONObject person(Call call, String id) throws Exception {
        JSONObject u = call.data.user(id);
        if (u != null)
            return obj("id", id, "first_name", u.optString("first_name"), "family_name", u.optString("family_name"),
                    "school_id", u.optString("school_id"), "role_id", Data.roles(u).get(0));
        JSONObject c = call.data.find("chat_contacts", "id", id);
        return c == null ? null : new JSONObject(c.toString());
    }

    private static boolean blocks(Call call, String userId, String otherId) throws Exception {
        for (JSONObject b : call.data.list("chat_blocks"))
            if (b.optString("user_id").equals(userId) && b.optString("blocked_id").equals(otherId)) return true;
        return false;
    }

    /** Everyone of the caller's school in the chat directory, save the caller and whom the caller blocked. */
    private static Object contacts(Call call) throws Exception {
        String school = call.data.user(me(call)).optString("school_id");
        List<String> ids = new ArrayList<>();
        for (JSONObject u : call.data.list("users"))
            if (u.optString("school_id").equals(school)) ids.add(u.optString("id"));
        for (JSONObject c : call.data.list("chat_contacts"))
            if (c.optString("school_id").equals(school)) ids.add(c.optString("id"));
        JSONArray out = new JSONArray();
        for (String id : ids)
            if (!id.equals(me(call)) && !blocks(call, me(call), id)) out.put(obj("User", person(call, id)));
        return out;
    }

    private static Object blocked(Call call) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject b : call.data.list("chat_blocks"))
            if (b.optString("user_id").equals(me(call))) {
                JSONObject p = person(call, b.optString("blocked_id"));
                if (p != null) out.put(obj("User", p));
            }
        return out;
    }

    private static Object block(Call call, boolean block) throws Exception {
        String other = call.param("user_block_id");
        if (person(call, other) == null) throw new Call.Refusal("Unknown user");
        JSONArray blocks = call.data.root.optJSONArray("chat_blocks");
        if (blocks == null) call.data.root.put("chat_blocks", blocks = new JSONArray());
        for (int i = blocks.length() - 1; i >= 0; i--) {
            JSONObject b = blocks.getJSONObject(i);
            if (b.optString("user_id").equals(me(call)) && b.optString("blocked_id").equals(other)) blocks.remove(i);
        }
        if (block) blocks.put(obj("user_id", me(call), "blocked_id", other));
        return obj("status", true);
    }

    /** The students of the sections (lectures) the calling teacher teaches. */
    private static Object sectionStudents(Call call) throws Exception {
        if (!call.session.roleId().equals("4")) throw new Call.Refusal("You are not allowed to view this page");
        JSONArray out = new JSONArray();
        List<String> seen = new ArrayList<>();
        for (JSONObject l : call.data.list("lectures")) {
            if (!l.optString("teacher_id").equals(me(call))) continue;
            for (String id : Data.strings(l, "student_ids")) {
                if (seen.contains(id)) continue;
                seen.add(id);
                JSONObject u = call.data.user(id);
                out.put(obj("User", obj("id", id, "first_name", u.optString("first_name"),
                        "family_name", u.optString("family_name"), "role_id", "6", "school_id", u.optString("school_id"),
                        "section_id", l.optString("id"), "section_title", l.optString("title"),
                        "section_title_ara", l.optString("title"), "level_id", u.optString("level_id", "0"))));
            }
        }
        return out;
    }

    private static JSONObject statusEntry(Call call, String userId, boolean create) throws Exception {
        JSONObject s = call.data.find("chat_status", "user_id", userId);
        if (s == null && create) {
            JSONArray all = call.data.root.optJSONArray("chat_status");
            if (all == null) call.data.root.put("chat_status", all = new JSONArray());
            all.put(s = obj("user_id", userId, "status", "offline"));
        }
        return s;
    }

    /** "disable" while a disabling period runs, else the status the user set ("offline" when none). */
    static String status(Call call, String userId) throws Exception {
        JSONObject s = statusEntry(call, userId, false);
        if (s == null) return "offline";
        if (s.optLong("disabled_until") > System.currentTimeMillis()) return "disable";
        return s.optString("status", "offline");
    }

    /** The one-to-one conversation of two users, made on first request. */
    private static JSONObject thread(Call call, String a, String b) throws Exception {
        for (JSONObject t : call.data.list("chat_threads")) {
            List<String> p = Data.strings(t, "participants");
            if (t.optString("name").isEmpty() && p.size() == 2 && p.contains(a) && p.contains(b)) return t;
        }
        return newThread(call, "", a, new JSONArray().put(a).put(b));
    }

    private static JSONObject newThread(Call call, String name, String creator, JSONArray participants) throws Exception {
        JSONArray all = call.data.root.optJSONArray("chat_threads");
        if (all == null) call.data.root.put("chat_threads", all = new JSONArray());
        int id = 9000;
        for (JSONObject t : call.data.list("chat_threads")) id = Math.max(id, t.optInt("id"));
        JSONObject t = obj("id", String.valueOf(id + 1), "name", name, "creator_id", creator,
                "participants", participants, "last_seen", new JSONObject());
        all.put(t);
        return t;
    }

    private static List<JSONObject> threadMessages(Call call, String threadId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : call.data.list("chat_messages"))
            if (m.optString("thread_id").equals(threadId)) out.add(m);
        return out;
    }

    /** Messages of others in the thread after the last one the user saw. */
    private static int unread(Call call, JSONObject thread, String userId) throws Exception {
        int lastSeen = thread.optJSONObject("last_seen").optInt(userId, 0), n = 0;
        for (JSONObject m : threadMessages(call, thread.optString("id")))
            if (!m.optString("sender_id").equals(userId) && m.optInt("id") > lastSeen) n++;
        return n;
    }

    /** GET: the user's own status. POST users_id[i]: each contact's status, unread count and conversation id. */
    private static Object listUsers(Call call) throws Exception {
        String[] parts = call.path.replaceAll("/+$", "").split("/");
        String uid = parts[parts.length - 1];
        JSONArray users = new JSONArray();
        if (!post(call)) {
            users.put(obj("user_id", uid, "status", status(call, uid)));
        } else {
            for (int i = 0; call.params.containsKey("users_id[" + i + "]"); i++) {
                String other = call.param("users_id[" + i + "]");
                JSONObject t = thread(call, uid, other);
                users.put(obj("user_id", other, "status", status(call, other),
                        "unread", String.valueOf(unread(call, t, uid)), "thread_id", t.optString("id")));
            }
        }
        return obj("users", users);
    }

    /**
     * users_id (comma-joined), status online|offline|disable, period (minutes, for disable). A user
     * sets the own status; a teacher or admin sets the students' ones.
     */
    private static Object updateStatus(Call call) throws Exception {
        String status = call.param("status");
        if (!status.equals("online") && !status.equals("offline") && !status.equals("disable"))
            throw new Call.Refusal("Unknown status");
        boolean staff = call.session.roleId().equals("4") || call.session.roleId().equals("2");
        for (String id : call.param("users_id").split(",")) {
            id = id.trim();
            if (id.isEmpty()) continue;
            if ((status.equals("disable") || !id.equals(me(call))) && !staff)
                throw new Call.Refusal("You are not allowed to change this user's status");
            JSONObject s = statusEntry(call, id, true);
            if (status.equals("disable")) {
                int minutes = Integer.parseInt(call.param("period").isEmpty() ? "60" : call.param("period"));
                s.put("disabled_until", System.currentTimeMillis() + minutes * 60_000L);
            } else {
                s.remove("disabled_until");
                s.put("status", status);
            }
        }
        return obj("status", true);
    }

    private static Object groups(Call call) throws Exception {
        String uid = call.path.replaceAll("/+$", "").replaceAll(".*/", "");
        JSONArray out = new JSONArray();
        for (JSONObject t : call.data.list("chat_threads"))
            if (!t.optString("name").isEmpty() && Data.strings(t, "participants").contains(uid))
                out.put(obj("id", t.optString("id"), "name", t.optString("name"), "creator_id", t.optString("creator_id")));
        return obj("groups", out);
    }

    private static Object createGroup(Call call) throws Exception {
        String creator = call.param("creator_id");
        if (call.param("name").isEmpty()) throw new Call.Refusal("The group needs a name");
        if (!creator.equals(me(call))) throw new Call.Refusal(NO_PERMISSION);
        JSONArray participants = new JSONArray().put(creator);
        String other = call.param("participants[]");
        if (!other.isEmpty() && !other.equals(creator)) participants.put(other);
        JSONObject t = newThread(call, call.param("name"), creator, participants);
        return obj("group", obj("id", t.optString("id"), "name", t.optString("name"), "creator_id", creator));
    }

    /** Only the group's creator adds members. */
    private static Object addParticipants(Call call) throws Exception {
        JSONObject t = call.data.find("chat_threads", "id", call.param("thread_id"));
        if (t == null || t.optString("name").isEmpty()) throw new Call.Refusal("Unknown group");
        if (!t.optString("creator_id").equals(me(call)) || !call.param("creator_id").equals(me(call)))
            throw new Call.Refusal(NO_PERMISSION);
        String other = call.param("participants[]");
        if (!other.isEmpty() && !Data.strings(t, "participants").contains(other)) t.getJSONArray("participants").put(other);
        return obj("status", true);
    }

    /** A conversation's messages, oldest first, and each member's last seen message; marks it seen for uid. */
    private static Object messages(Call call) throws Exception {
        String[] parts = call.path.replaceAll("/+$", "").split("/");
        String threadId = parts[parts.length - 2], uid = parts[parts.length - 1];
        JSONObject t = call.data.find("chat_threads", "id", threadId);
        if (t == null || !Data.strings(t, "participants").contains(uid)) throw new Call.Refusal("Unknown conversation");
        List<JSONObject> list = threadMessages(call, threadId);
        JSONObject lastSeen = t.getJSONObject("last_seen");
        if (!list.isEmpty()) lastSeen.put(uid, list.get(list.size() - 1).optString("id"));
        JSONArray messages = new JSONArray();
        for (JSONObject m : list) {
            JSONObject sender = person(call, m.optString("sender_id"));
            JSONObject out = new JSONObject(m.toString());
            if (sender != null) out.put("sender_name", sender.optString("first_name") + " " + sender.optString("family_name"));
            messages.put(out);
        }
        JSONArray participants = new JSONArray();
        for (String p : Data.strings(t, "participants")) participants.put(obj("user_id", p, "last_seen", lastSeen.optString(p)));
        return obj("messages", messages, "participants", participants);
    }

    /** thread_id, sender_id, message, messageType; refused to a disabled sender and between blocked users. */
    private static Object send(Call call) throws Exception {
        JSONObject t = call.data.find("chat_threads", "id", call.param("thread_id"));
        String sender = call.param("sender_id");
        if (t == null || !Data.strings(t, "participants").contains(sender)) throw new Call.Refusal("Unknown conversation");
        if (call.param("message").isEmpty()) throw new Call.Refusal("The message is empty");
        if (status(call, sender).equals("disable")) throw new Call.Refusal("Your chat is disabled");
        if (t.optString("name").isEmpty())
            for (String p : Data.strings(t, "participants"))
                if (!p.equals(sender) && (blocks(call, p, sender) || blocks(call, sender, p)))
                    throw new Call.Refusal("You can not send to this user");
        JSONArray all = call.data.root.optJSONArray("chat_messages");
        if (all == null) call.data.root.put("chat_messages", all = new JSONArray());
        int id = 0;
        for (JSONObject m : call.data.list("chat_messages")) id = Math.max(id, m.optInt("id"));
        JSONObject m = obj("id", String.valueOf(id + 1), "thread_id", t.optString("id"), "sender_id", sender,
                "message", call.param("message"), "messageType", call.param("messageType").isEmpty() ? "1" : call.param("messageType"),
                "date", String.valueOf(System.currentTimeMillis()));
        all.put(m);
        t.getJSONObject("last_seen").put(sender, m.optString("id"));
        return obj("message", m);
    }
}
