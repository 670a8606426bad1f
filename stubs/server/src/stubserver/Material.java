// Stand-in for the school's server (test and command-line use only): course material and video
// lectures (lists, search, details, comments, reactions), the digital library, a course's
// lessons (browse, move an item), and a teacher's uploads. Attachments are the data set's
// "attachments" (type "video" or "document", as the home counters read them); attach_type is the
// app's kind (Video, Material, BVideo...), library marks digital-library items.
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static stubserver.Data.obj;

/**
 * Serves the attachment routes from the in-memory data set: register binds each path to a handler,
 * and most handlers start from visible. visible keeps the attachments of courses where the subject
 * has a lecture, limited to the subject's section, to items with no sections, or to the subject's
 * own uploads, newest first. page then cuts one page and view shapes each item for the reply.
 * details, react, addComment, upload and move change the shared data set in place, so later calls
 * see the new seen_by, views, liked_by, comments, items or lesson.
 */
final class Material {
    static void register(StandInServer server) {
        server.route("/Attachments/get_student_material_list", true, call -> list(call, false));
        server.route("/Attachments/get_student_all_video_lecture", true, call -> list(call, true));
        server.route("/Attachments/get_student_material_by_search", true, call -> search(call, false));
        server.route("/Attachments/get_student_video_lecture_by_search", true, call -> search(call, true));
        server.route("/Attachments/get_attachment_details", true, Material::details);
        server.route("/Attachments/get_attachment_comments", true, Material::comments);
        server.route("/Attachments/add_attachment_comment", true, Material::addComment);
        server.route("/Attachments/add_reaction", true, Material::react);
        server.route("/DigitalLibraries/get_library_by_search", true, Material::library);
        server.route("/courses/browse_content", true, Material::browse);
        server.route("/courses/assign_to_preparation", true, Material::move);
        server.route("/attachments/upload_attachment", true, Material::upload);
    }

    static boolean isVideo(JSONObject a) {
        return a.optString("type").equals("video");
    }

    static String kind(JSONObject a) {
        return a.optString("attach_type", isVideo(a) ? "Video" : "Material");
    }

    static String name(JSONObject user) {
        return user == null ? "" : user.optString("first_name") + " " + user.optString("family_name");
    }

    static JSONObject teacher(Data data, JSONObject a) {
        return data.user(a.optString("teacher_id"));
    }

    /** Items of the subject's courses (taught or studied) in the subject's sections, of one course if given. */
    static List<JSONObject> visible(Call call, String courseId) throws Exception {
        String uid = call.subject().optString("id");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : call.data.list("attachments")) {
            String course = a.optString("course_id");
            JSONObject lecture = call.data.lectureOf(uid, course);
            if (lecture == null || (!courseId.isEmpty() && !courseId.equals(course))) continue;
            List<String> sections = Data.strings(a, "lecture_ids");
            if (sections.isEmpty() || sections.contains(lecture.optString("id")) || a.optString("teacher_id").equals(uid))
                out.add(a);
        }
        out.sort(Comparator.comparing((JSONObject a) -> a.optString("created")).reversed());
        return out;
    }

    /** Page p (from 1) of r items. */
    static List<JSONObject> page(Call call, List<JSONObject> items) throws Exception {
        int r = call.param("r").isEmpty() ? 30 : Integer.parseInt(call.param("r"));
        int p = call.param("p").isEmpty() ? 1 : Math.max(1, Integer.parseInt(call.param("p")));
        // Both ends are clamped to the list size. For example, with 45 items, r=30 and p=2 this
        // gives items 30 to 44. With p=3 both ends become 45, so the page is empty; callers turn
        // that into a refusal.
        return items.subList(Math.min(items.size(), (p - 1) * r), Math.min(items.size(), p * r));
    }

    static JSONObject view(Data data, JSONObject a, boolean video) throws Exception {
        JSONObject v = obj("id", a.optString("id"), "attach_title", a.optString("title"),
                "attach_created", a.optString("created"), "course_title", data.courseTitle(a.optString("course_id")),
                "likes", String.valueOf(Data.strings(a, "liked_by").size()),
                "teacher_name", name(teacher(data, a)), "attach_type", kind(a));
        if (video) v.put("att_url", a.optString("att_url"));
        return obj(video ? "StudentReadNotifVideoView" : "StudentReadNotifDocView", v);
    }

    /** Material or videos: all courses (with the courses that have any, and the count of new ones), or one course_id. */
    static Object list(Call call, boolean video) throws Exception {
        String uid = call.subject().optString("id");
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject a : visible(call, call.param("course_id"))) if (isVideo(a) == video) items.add(a);
        JSONArray out = new JSONArray();
        for (JSONObject a : page(call, items)) out.put(view(call.data, a, video));
        if (out.length() == 0) throw new Call.Refusal("No more data");
        JSONObject reply = obj(video ? "video_lectures" : "course_material", out);
        if (!call.param("course_id").isEmpty()) return reply;
        JSONArray courses = new JSONArray();
        List<String> seen = new ArrayList<>();
        int fresh = 0;
        for (JSONObject a : items) {
            if (!Data.seen(a, uid)) fresh++;
            String c = a.optString("course_id");
            if (seen.contains(c)) continue;
            seen.add(c);
            courses.put(obj("Course", obj("id", c, "title", call.data.courseTitle(c))));
        }
        return reply.put("available_courses", courses).put("count", String.valueOf(fresh));
    }

    /** text in the title, created on the given day (yyyy-MM-dd), of course_id when given. */
    static Object search(Call call, boolean video) throws Exception {
        String text = call.param("text").toLowerCase(Locale.ROOT), day = call.date("created");
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject a : visible(call, call.param("course_id")))
            if (isVideo(a) == video && a.optString("title").toLowerCase(Locale.ROOT).contains(text)
                    && a.optString("created").startsWith(day)) items.add(a);
        JSONArray out = new JSONArray();
        for (JSONObject a : page(call, items)) out.put(view(call.data, a, video));
        if (out.length() == 0) throw new Call.Refusal("No results found");
        return out;
    }

    /** The attachment named by attachment_id that the subject may see (library items: anyone of the school). */
    static JSONObject attachment(Call call, String id) throws Exception {
        JSONObject a = call.data.find("attachments", "id", id);
        if (a != null && (a.optBoolean("library") || visible(call, "").contains(a))) return a;
        throw new Call.Refusal("Attachment not found");
    }

    static JSONObject mark(JSONObject a, String list, String uid, boolean on) throws Exception {
        JSONArray names = a.optJSONArray(list);
        if (names == null) a.put(list, names = new JSONArray());
        List<String> now = Data.strings(a, list);
        if (on && !now.contains(uid)) names.put(uid);
        if (!on && now.contains(uid)) names.remove(now.indexOf(uid));
        return a;
    }

    /** Opening an item marks it seen by the subject. */
    static Object details(Call call) throws Exception {
        String uid = call.subject().optString("id");
        JSONObject a = mark(attachment(call, call.param("attachment_id")), "seen_by", uid, true);
        a.put("views", a.optInt("views") + 1);
        JSONObject t = teacher(call.data, a);
        String kind = kind(a), url = a.optString("att_url");
        // Video kinds whose content_type lacks mp4 are returned with their bare URL and a youtube
        // content type. Every other item gets its URL wrapped as download_url.
        boolean plain = (kind.equals("Video") || kind.equals("BVideo")) && !a.optString("content_type").contains("mp4");
        return new JSONArray().put(obj("User", obj("id", t.optString("id"), "first_name", t.optString("first_name"),
                        "family_name", t.optString("family_name"), "image_url", t.optString("image_url")),
                "Attachment", obj("content_type", a.optString("content_type", plain ? "video/youtube" : "application/pdf"),
                        "type", kind, "att_url", plain ? url : obj("download_url", url),
                        "original_filename", a.optString("original_filename", a.optString("title")),
                        "title", a.optString("title"), "course_title", call.data.courseTitle(a.optString("course_id")),
                        "likes", String.valueOf(Data.strings(a, "liked_by").size()),
                        "understand", String.valueOf(Data.strings(a, "understood_by").size()),
                        "i_likes", String.valueOf(Data.strings(a, "liked_by").contains(uid)),
                        "i_understand", String.valueOf(Data.strings(a, "understood_by").contains(uid)),
                        "created", a.optString("created"))));
    }

    static Object comments(Call call) throws Exception {
        String id = attachment(call, call.param("attachment_id")).optString("id");
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject c : call.data.list("attachment_comments")) if (c.optString("attachment_id").equals(id)) all.add(c);
        if (!all.isEmpty() && page(call, all).isEmpty()) throw new Call.Refusal("No more comments");
        all.sort(Comparator.comparing((JSONObject c) -> c.optString("created")).reversed());
        JSONArray out = new JSONArray();
        for (JSONObject c : page(call, all)) {
            JSONObject u = call.data.user(c.optString("user_id"));
            out.put(obj("User", obj("id", u.optString("id"), "first_name", u.optString("first_name"),
                            "family_name", u.optString("family_name"), "image_url", u.optString("image_url")),
                    "AttachmentComment", obj("approved", c.optString("approved", "1"), "text", c.optString("text"),
                            "created", c.optString("created"))));
        }
        return obj("count", String.valueOf(all.size()), "comment", out);
    }

    static String now() throws Exception {
        return java.time.ZonedDateTime.now(java.time.ZoneId.of("Asia/Riyadh"))
                .format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** Form attachment_id, text; the comment is shown at once (approved). */
    static Object addComment(Call call) throws Exception {
        JSONObject a = attachment(call, call.param("attachment_id"));
        if (call.param("text").isEmpty()) throw new Call.Refusal("Comment text is required");
        call.data.root.getJSONArray("attachment_comments").put(obj("id", "c" + System.nanoTime(),
                "attachment_id", a.optString("id"), "user_id", call.session.userId(),
                "text", call.param("text"), "created", now(), "approved", "1"));
        return obj("success", "Comment added");
    }

    /** Form attachment_id, type "1" like / "2" understand: each call switches the reaction on or off. */
    static Object react(Call call) throws Exception {
        JSONObject a = attachment(call, call.param("attachment_id"));
        String list = call.param("type").equals("1") ? "liked_by" : call.param("type").equals("2") ? "understood_by" : null;
        if (list == null) throw new Call.Refusal("Unknown reaction");
        String uid = call.session.userId();
        mark(a, list, uid, !Data.strings(a, list).contains(uid));
        return obj("success", "true", "likes", String.valueOf(Data.strings(a, "liked_by").size()),
                "understand", String.valueOf(Data.strings(a, "understood_by").size()));
    }

    static boolean has(String value, String filter) {
        return value.toLowerCase(Locale.ROOT).contains(filter.toLowerCase(Locale.ROOT));
    }

    /** Library items of the subject's school: rank=rank most liked first, else newest first; filters as given. */
    static Object library(Call call) throws Exception {
        Data data = call.data;
        JSONObject user = call.subject();
        String uid = user.optString("id");
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject a : data.list("attachments")) {
            JSONObject t = teacher(data, a), course = data.find("courses", "id", a.optString("course_id"));
            JSONObject level = data.find("levels", "id", course.optString("level_id"));
            if (!a.optBoolean("library") || !course.optString("school_id").equals(user.optString("school_id"))) continue;
            if (has(a.optString("title"), call.param("title")) && has(name(t), call.param("teacher"))
                    && has(data.school(t).optString("name"), call.param("school")) && has(course.optString("title"), call.param("course"))
                    && has(String.join(",", Data.strings(a, "tags")), call.param("attach_tag"))
                    && has(level == null ? "" : level.optString("title"), call.param("level")) && has(kind(a), call.param("type")))
                items.add(a);
        }
        items.sort(call.param("rank").isEmpty() ? Comparator.comparing((JSONObject a) -> a.optString("created")).reversed()
                : Comparator.comparing((JSONObject a) -> -Data.strings(a, "liked_by").size()));
        if (page(call, items).isEmpty()) throw new Call.Refusal("No results found");
        JSONArray out = new JSONArray();
        for (JSONObject a : page(call, items)) {
            JSONObject t = teacher(data, a), course = data.find("courses", "id", a.optString("course_id"));
            JSONObject level = data.find("levels", "id", course.optString("level_id"));
            String likes = String.valueOf(Data.strings(a, "liked_by").size());
            String understand = String.valueOf(Data.strings(a, "understood_by").size());
            int comments = 0;
            for (JSONObject c : data.list("attachment_comments")) if (c.optString("attachment_id").equals(a.optString("id"))) comments++;
            out.put(obj("ClasseraLibraryView", obj("id", a.optString("id"),
                    "original_filename", a.optString("original_filename", a.optString("title")),
                    "attachment_title", a.optString("title"), "content_type", a.optString("content_type", ""),
                    "attachment_type", kind(a), "teacher_full_name", name(t), "school_name", data.school(t).optString("name"),
                    "course_title", course.optString("title"), "level_title", level == null ? "" : level.optString("title"),
                    "like_count", likes, "total_views", String.valueOf(a.optInt("views")), "understand_count", understand,
                    "created", a.optString("created"), "image_url", t.optString("image_url"), "att_url", a.optString("att_url"),
                    "comments", String.valueOf(comments), "course_id", course.optString("id"), "user_id", t.optString("id"),
                    "likes", likes, "understand", understand,
                    "i_likes", String.valueOf(Data.strings(a, "liked_by").contains(uid)),
                    "i_understand", String.valueOf(Data.strings(a, "understood_by").contains(uid)))));
        }
        return out;
    }

    /** A course's lessons: key "0" for items without a lesson, then each lesson of the course by id. */
    static Object browse(Call call) throws Exception {
        Data data = call.data;
        String courseId = call.param("course_id"), uid = call.session.userId();
        if (data.lectureOf(uid, courseId) == null) throw new Call.Refusal("You are not in this course");
        JSONObject out = new JSONObject();
        for (JSONObject p : data.list("preparations"))
            if (p.optString("course_id").equals(courseId))
                out.put(p.optString("id"), obj("preparation", obj("id", p.optString("id"), "title", p.optString("title"),
                        "description", p.optString("description")), "attachments", new JSONObject()));
        for (JSONObject a : visible(call, courseId)) {
            JSONObject lesson = out.optJSONObject(a.optString("preparation_id", "0"));
            // items of no lesson go under "0", made when there are some
            if (lesson == null && !out.has("0")) out.put("0", obj("attachments", new JSONObject()));
            JSONObject group = (lesson == null ? out.getJSONObject("0") : lesson).getJSONObject("attachments");
            if (!group.has(kind(a))) group.put(kind(a), new JSONObject());
            group.getJSONObject(kind(a)).put(a.optString("id"), obj("title", a.optString("title"),
                    "publish_date", a.optString("created"), "read", Data.seen(a, uid) ? "1" : "0",
                    "read_count", String.valueOf(Data.strings(a, "seen_by").size())));
        }
        return out;
    }

    /** The course's teacher moves an attachment (type attachments) to lesson prep_id of the same course. */
    static Object move(Call call) throws Exception {
        JSONObject a = call.data.find("attachments", "id", call.param("id"));
        JSONObject p = call.data.find("preparations", "id", call.param("prep_id"));
        if (!call.param("type").equals("attachments") || a == null) throw new Call.Refusal("Item not found");
        if (!a.optString("teacher_id").equals(call.session.userId())) throw new Call.Refusal("You may not move this item");
        if (p == null || !p.optString("course_id").equals(a.optString("course_id"))) throw new Call.Refusal("Lesson not found");
        a.put("preparation_id", p.optString("id"));
        return obj("success", "Moved");
    }

    /**
     * A teacher's new item for a lesson: multipart with a file (type Material) or a form with
     * youtube_url / vimeo_url (type Video); lectures[] (or lectures[0], lectures[1], ...) are the sections that see it.
     */
    static Object upload(Call call) throws Exception {
        String courseId = call.param("course_id"), uid = call.session.userId();
        JSONObject lecture = call.data.lectureOf(uid, courseId);
        if (lecture == null || !lecture.optString("teacher_id").equals(uid)) throw new Call.Refusal("You do not teach this course");
        if (call.param("title").isEmpty()) throw new Call.Refusal("Title is required");
        // No file content is kept: the stored URL is only the file param appended to a fixed base.
        // Without a file, the youtube_url is used, then the vimeo_url.
        String url = !call.param("file").isEmpty() ? "https://assets.example/files/" + call.param("file")
                : !call.param("youtube_url").isEmpty() ? call.param("youtube_url") : call.param("vimeo_url");
        if (url.isEmpty()) throw new Call.Refusal("Nothing to upload");
        boolean video = call.param("type").equals("Video");
        JSONArray sections = Teacher.indexed(call, "lectures");
        for (String s : call.param("lectures[]").split(",")) if (!s.isEmpty()) sections.put(s);
        // The id is 2000 plus the current attachment count. It grows with each upload made here.
        JSONObject a = obj("id", String.valueOf(2000 + call.data.list("attachments").size()), "course_id", courseId,
                "type", video ? "video" : "document", "attach_type", video ? "Video" : "Material",
                "title", call.param("title"), "created", now(), "seen_by", new JSONArray(), "teacher_id", uid,
                "att_url", url, "original_filename", call.param("file").isEmpty() ? call.param("title") : call.param("file"),
                "lecture_ids", sections, "tags", new JSONArray(call.param("tags").isEmpty() ? new String[0] : call.param("tags").split(",")),
                "comments", call.param("comments"));
        if (!call.param("preparation_id").isEmpty()) a.put("preparation_id", call.param("preparation_id"));
        call.data.root.getJSONArray("attachments").put(a);
        return obj("success", "The attachment has been uploaded");
    }
}
