// Stand-in for the school's server (test and command-line use only): discussion boards, their
// posts and comments, searches in both, and the school's announcements.
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

import static stubserver.Data.obj;

final class Discussions {
    static final String NOT_AUTHORIZED = "You are not authorized to make this action";
    static final String MAX_REPLIES = "You've reached the maximum number of replies";
    /** Roles that may publish announcements (the app shows its add button to these). */
    static final List<String> PUBLISHERS = List.of("2", "8", "18");
    static void register(StandInServer server) {
        server.route("/Discussions/get_student_discussions", true, Discussions::boards);
        server.route("/Discussions/search_student_discussion", true, Discussions::searchBoards);
        server.route("/Discussions/get_discussion_post", true, Discussions::posts);
        server.route("/Discussions/search_discussion_post", true, Discussions::searchPosts);
        server.route("/Discussions/get_discussion_details", true, Discussions::details);
        server.route("/Discussions/get_discussion_comment", true, Discussions::comments);
        server.route("/Discussions/add_discussion_comment", true, Discussions::addComment);
        server.route("/Announcements/get_all_announcement", true, Discussions::announcements);
        server.route("/Announcements/get_announcement_details", true, Discussions::announcement);
        server.route("/Announcements/add_new_announcement", true, Discussions::addAnnouncement);
    }

    /** Courses whose boards the user sees: studied, taught, or every course of the school for its admin. */
    private static List<String> courses(Call call, JSONObject user) {
        Data data = call.data;
        String uid = user.optString("id");
        List<String> out = data.studentCourseIds(uid);
        boolean admin = call.roleOf(user).equals("2");
        for (JSONObject c : data.list("courses")) {
            String id = c.optString("id");
            boolean teaches = false;
            for (JSONObject l : data.list("lectures"))
                if (l.optString("course_id").equals(id) && l.optString("teacher_id").equals(uid)) teaches = true;
            if ((teaches || admin && c.optString("school_id").equals(user.optString("school_id"))) && !out.contains(id))
                out.add(id);
        }
        return out;
    }

    /** The board, when the subject may see it; else the refusal. */
    private static JSONObject board(Call call, JSONObject user, String boardId) {
        JSONObject board = call.data.find("discussions", "id", boardId);
        if (board == null || !courses(call, user).contains(board.optString("course_id")))
            throw new Call.Refusal("There is no Discussion");
        return board;
    }

    /** The post with its board, when the subject may see it. */
    private static JSONObject post(Call call, JSONObject user, String postId) {
        JSONObject post = call.data.find("discussion_posts", "id", postId);
        if (post == null) throw new Call.Refusal("There is no Discussion");
        board(call, user, post.optString("discussion_id"));
        return post;
    }

    private static String fullName(JSONObject user) {
        return user == null ? "" : user.optString("first_name") + " " + user.optString("family_name");
    }

    /** Page p (from 1) of r items; everything when r is absent. */
    private static List<JSONObject> page(Call call, List<JSONObject> items) {
        int p = Math.max(1, parse(call.param("p"), 1)), r = parse(call.param("r"), items.size());
        int from = Math.min(items.size(), (p - 1) * r);
        return items.subList(from, Math.min(items.size(), from + r));
    }

    /**
     * Pages 1 to p of r items, as Mail's lists: the boards list empties the app's copy before each
     * request and lists the answer (a board's own post list and the two searches keep their rows).
     */
    private static List<JSONObject> pages(Call call, List<JSONObject> items) {
        long p = Math.max(1, parse(call.param("p"), 1)), r = parse(call.param("r"), items.size());
        return items.subList(0, (int) Math.min(items.size(), p * r));
    }

    private static int parse(String s, int otherwise) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static boolean contains(String haystack, String text) {
        return haystack.toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT));
    }

    /** PostsUserView rows of boards, newest first, that pass the filter: page p, or with upTo pages 1 to p. */
    private static JSONArray boardRows(Call call, boolean upTo, Predicate<JSONObject> filter) {
        JSONObject user = call.subject();
        List<String> courses = courses(call, user);
        List<JSONObject> boards = new ArrayList<>();
        for (JSONObject d : call.data.list("discussions"))
            if (courses.contains(d.optString("course_id")) && filter.test(d)) boards.add(d);
        boards.sort(Comparator.comparing((JSONObject d) -> d.optString("created")).reversed());
        JSONArray out = new JSONArray();
        for (JSONObject d : upTo ? pages(call, boards) : page(call, boards))
            out.put(obj("PostsUserView", obj("id", d.optString("id"), "post_title", d.optString("title"),
                    "post_created", d.optString("created"), "full_name", fullName(call.data.user(d.optString("author_id"))))));
        return out;
    }

    /** user_id (a child in parent view), semester_id, p, r: the boards of the user's courses in that semester. None is refused. */
    static Object boards(Call call) {
        String semester = call.param("semester_id");
        JSONArray found = boardRows(call, true, d -> semester.isEmpty() || d.optString("semester_id", semester).equals(semester));
        if (found.length() == 0) throw new Call.Refusal("No discussions found");
        return found;
    }

    /** text, p, r: page p of the user's boards whose title holds the text. Nothing found is refused. */
    static Object searchBoards(Call call) {
        String text = call.param("text");
        JSONArray found = boardRows(call, false, d -> contains(d.optString("title"), text));
        if (found.length() == 0) throw new Call.Refusal("No discussions found");
        return found;
    }

    /** PostsUserView rows of one board's posts, oldest first, that pass the filter: page p. None is refused. */
    private static JSONArray postRows(Call call, Predicate<JSONObject> filter) {
        JSONObject user = call.subject();
        JSONObject board = board(call, user, call.param("post_id"));
        List<JSONObject> posts = new ArrayList<>();
        for (JSONObject p : call.data.list("discussion_posts"))
            if (p.optString("discussion_id").equals(board.optString("id")) && filter.test(p)) posts.add(p);
        posts.sort(Comparator.comparing((JSONObject p) -> p.optString("created")));
        JSONArray out = new JSONArray();
        for (JSONObject p : page(call, posts))
            out.put(obj("PostsUserView", obj("id", p.optString("id"), "post_title", p.optString("title"),
                    "post_created", p.optString("created"), "full_name", fullName(call.data.user(p.optString("author_id"))))));
        if (out.length() == 0) throw new Call.Refusal("No posts found");
        return out;
    }

    /** post_id = the board, p, r: page p of its posts. */
    static Object posts(Call call) {
        return postRows(call, p -> true);
    }

    /** post_id = the board, text, p, r: its posts whose title or text holds the text, page p. */
    static Object searchPosts(Call call) {
        String text = call.param("text");
        return postRows(call, p -> contains(p.optString("title"), text) || contains(p.optString("text"), text));
    }

    /** post_id: the post, its writer and its board (post_parentid). */
    static Object details(Call call) {
        JSONObject post = post(call, call.subject(), call.param("post_id"));
        JSONObject author = call.data.user(post.optString("author_id"));
        return new JSONArray().put(obj(
                "User", obj("first_name", author.optString("first_name"), "family_name", author.optString("family_name"),
                        "image_url", author.optString("image_url")),
                "PostsUserView", obj("post_title", post.optString("title"), "post_created", post.optString("created"),
                        "post_text", post.optString("text"), "post_parentid", post.optString("discussion_id"))));
    }

    private static List<JSONObject> commentsOf(Data data, String postId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : data.list("discussion_comments")) if (c.optString("post_id").equals(postId)) out.add(c);
        return out;
    }

    /** post_id, p, r: the post's comment count and a page of its comments, newest first. */
    static Object comments(Call call) {
        JSONObject post = post(call, call.subject(), call.param("post_id"));
        List<JSONObject> all = commentsOf(call.data, post.optString("id"));
        all.sort(Comparator.comparing((JSONObject c) -> c.optString("created")).reversed());
        JSONArray list = new JSONArray();
        for (JSONObject c : page(call, all)) {
            JSONObject author = call.data.user(c.optString("author_id"));
            list.put(obj("Post", obj("created", c.optString("created"), "post", c.optString("text")),
                    "User", obj("first_name", author.optString("first_name"), "family_name", author.optString("family_name"),
                            "image_url", author.optString("image_url"))));
        }
        return obj("count", String.valueOf(all.size()), "comment", list);
    }

    /** Form post_id, text (user_id: the child in parent view): a comment by the signed-in user on a post they may see. */
    static Object addComment(Call call) throws Exception {
        JSONObject me = call.data.user(call.session.userId());
        JSONObject post;
        try {
            post = post(call, call.subject(), call.param("post_id"));
        } catch (Call.Refusal notTheirs) {
            return obj("error_message", NOT_AUTHORIZED);
        }
        String text = call.param("text");
        if (text.isEmpty()) throw new Call.Refusal("The comment is empty");
        JSONObject board = call.data.find("discussions", "id", post.optString("discussion_id"));
        int mine = 0;
        for (JSONObject c : commentsOf(call.data, post.optString("id")))
            if (c.optString("author_id").equals(me.optString("id"))) mine++;
        if (board.has("max_replies") && mine >= board.optInt("max_replies")) return obj("error_message", MAX_REPLIES);
        String id = String.valueOf(1700 + call.data.list("discussion_comments").size() + 1);
        call.data.root.getJSONArray("discussion_comments").put(obj("id", id, "post_id", post.optString("id"),
                "author_id", me.optString("id"), "text", text, "created", now()));
        return obj("status", "success", "comment_id", id);
    }

    /** Server time as the app reads it (UTC+3). */
    static String now() {
        return ZonedDateTime.now(ZoneId.of("Asia/Riyadh")).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** The announcements of the caller's school for the caller's role, newest start first. */
    private static List<JSONObject> visibleAnnouncements(Call call) {
        JSONObject me = call.data.user(call.session.userId());
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : call.data.list("announcements"))
            if (a.optString("school_id").equals(me.optString("school_id"))
                    && Data.strings(a, "roles").contains(call.session.roleId())) out.add(a);
        out.sort(Comparator.comparing((JSONObject a) -> a.optString("start")).reversed());
        return out;
    }

    static Object announcements(Call call) {
        JSONArray out = new JSONArray();
        for (JSONObject a : visibleAnnouncements(call))
            out.put(obj("Announcement", obj("id", a.optString("id"), "title", a.optString("title"),
                    "details", a.optString("details"), "start", a.optString("start"))));
        return out;
    }

    /** announcement_id: one announcement the caller may see. */
    static Object announcement(Call call) {
        for (JSONObject a : visibleAnnouncements(call))
            if (a.optString("id").equals(call.param("announcement_id")))
                return obj("Announcement", obj("title", a.optString("title"), "details", a.optString("details")));
        throw new Call.Refusal("There is no announcement");
    }

    /** Form title, details, start, end, roles[0..]: a new announcement of the publisher's school. */
    static Object addAnnouncement(Call call) throws Exception {
        if (!PUBLISHERS.contains(call.session.roleId())) throw new Call.Refusal(NOT_AUTHORIZED);
        JSONArray roles = new JSONArray();
        for (int i = 0; !call.param("roles[" + i + "]").isEmpty(); i++) roles.put(call.param("roles[" + i + "]"));
        if (call.param("title").isEmpty() || call.param("details").isEmpty() || roles.length() == 0)
            throw new Call.Refusal("Title, details and at least one role are required");
        JSONObject me = call.data.user(call.session.userId());
        String id = String.valueOf(1800 + call.data.list("announcements").size() + 1);
        call.data.root.getJSONArray("announcements").put(obj("id", id, "school_id", me.optString("school_id"),
                "author_id", me.optString("id"), "title", call.param("title"), "details", call.param("details"),
                "start", call.date("start"), "end", call.date("end"), "roles", roles));
        return obj("status", "success", "announcement_id", id);
    }
}
