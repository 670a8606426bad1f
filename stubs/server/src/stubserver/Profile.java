// Stand-in for the school's server (test and command-line use only): the profile area - e-portfolio
// posts and their comments, the public profile (CV) and its page, countries and cities, the school ID
// card, leaderboards, success partners, school fee payments, and switching to another of the user's
// schools. Also the course list and lessons that the portfolio form offers.
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import static stubserver.Data.obj;

/**
 * Serves the profile routes against the same in-memory data set that the other handlers use.
 * register creates the CV save and delete routes by looping over CV, so row i of CV and row i of
 * CV_FIELDS must describe the same collection. Updates and deletes go through own, which refuses
 * items whose user_id is not the session user. New items take nextId, one past the largest numeric
 * id. Every leaderboard goes through ranked, which keeps users with role 6 and a score object,
 * sorts them by highest user_score, and returns at most ten.
 */
final class Profile {
    /** The CV collections, by the action names of their save and delete requests. */
    private static final String[][] CV = {
            {"save_user_education", "delete_user_education", "educations"},
            {"save_user_experiances", "delete_user_experiances", "work_experiences"},
            {"save_user_skills", "delete_user_skill", "skills"},
            {"save_user_interests", "delete_user_interests", "interests"}};
    /** The fields each CV collection keeps from a save, in CV's order. */
    private static final String[][] CV_FIELDS = {
            {"country_id", "city_id", "school", "from_year", "to_year", "degree", "field_of_study", "description"},
            {"start_date", "end_date", "job_title", "job_type", "company_name", "description"},
            {"skill", "skill_level"},
            {"interest", "description"}};

    static void register(StandInServer server) {
        server.route("/PublicProfiles/get_portfolios", true, Profile::posts);
        server.route("/PublicProfiles/view_post", true, Profile::post);
        server.route("/PublicProfiles/save_post_comment", true, Profile::comment);
        server.route("/PublicProfiles/delete_post", true, Profile::deletePost);
        server.route("/PublicProfiles/save_post", true, Profile::savePost);
        server.route("/PublicProfiles/index", false, Profile::publicPage);
        server.route("/users/get_public_profile", true, Profile::publicProfile);
        server.route("/users/get_countries", true, c -> obj("Countries", places(c, "countries", "Country", null)));
        server.route("/users/get_cities", true, c -> obj("Cities", places(c, "cities", "City", c.param("country_id"))));
        for (int i = 0; i < CV.length; i++) {
            final int kind = i;
            server.route("/users/" + CV[i][0], true, c -> saveCv(c, kind));
            server.route("/users/" + CV[i][1], true, c -> deleteCv(c, kind));
        }
        server.route("/Users/get_user_classera_card", true, Profile::card);
        server.route("/cards", false, Profile::cardImage);
        server.route("/Scores/students_top_scores", true, Profile::topScores);
        server.route("/scores/students_top_scores_level", true, Profile::topOfLevel);
        server.route("/scores/top_scores_students_school", true, Profile::topOfSchool);
        server.route("/scores/top_scores_students_schoolgroup", true, Profile::topOfGroup);
        server.route("/SuccessPartners/get_all_spartner", true, Profile::partners);
        server.route("/tis/payments_report_tis", false, Profile::payments);
        server.route("/users/get_user_schools", true, Profile::schools);
        server.route("/users/generate_jws_for_user_school", true, Profile::schoolToken);
        server.route("/courses/get_student_courses", true, Profile::studentCourses);
    }

    static String now() {
        return ZonedDateTime.now(ZoneId.of("Asia/Riyadh")).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** One more than the largest numeric id of the collection (1 for an empty one). */
    static String nextId(Data data, String collection) {
        long max = 0;
        for (JSONObject o : data.list(collection)) max = Math.max(max, o.optLong("id"));
        return String.valueOf(max + 1);
    }

    static String fullName(JSONObject user) {
        return user.optString("first_name") + " " + user.optString("family_name");
    }

    static void remove(Data data, String collection, JSONObject item) {
        JSONArray items = data.root.optJSONArray(collection);
        for (int i = 0; i < items.length(); i++) if (items.optJSONObject(i) == item) items.remove(i);
    }

    /** An item of the collection by the id param; refused when absent or when it isn't the caller's. */
    static JSONObject own(Call call, String collection, String idParam, String what) {
        JSONObject item = call.data.find(collection, "id", call.param(idParam));
        if (item == null) throw new Call.Refusal(what + " not found");
        if (!item.optString("user_id").equals(call.session.userId())) throw new Call.Refusal("This " + what.toLowerCase() + " is not yours");
        return item;
    }

    // ---- e-portfolio

    /** The caller's posts, newest first. */
    static Object posts(Call call) throws Exception {
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject p : call.data.list("eportfolios"))
            if (p.optString("user_id").equals(call.session.userId())) mine.add(p);
        mine.sort(Comparator.comparing((JSONObject p) -> p.optString("created")).reversed());
        JSONArray out = new JSONArray();
        for (JSONObject p : mine)
            out.put(obj("Eportfolio", obj("id", p.optString("id"), "created", p.optString("created"),
                    "title", p.optString("title"), "image_url", p.optString("cover"),
                    "total_views", String.valueOf(p.optInt("total_views")))));
        return obj("eportfolios", out);
    }

    /** A post with its author and comments; a reader other than the author counts as a view. */
    static Object post(Call call) throws Exception {
        JSONObject p = call.data.find("eportfolios", "id", call.param("post_id"));
        if (p == null) throw new Call.Refusal("Post not found");
        if (!p.optString("user_id").equals(call.session.userId())) p.put("total_views", p.optInt("total_views") + 1);
        JSONObject author = call.data.user(p.optString("user_id"));
        JSONArray comments = new JSONArray();
        JSONArray stored = p.optJSONArray("comments");
        for (int i = 0; stored != null && i < stored.length(); i++) {
            JSONObject c = stored.getJSONObject(i);
            JSONObject by = call.data.user(c.optString("user_id"));
            comments.put(obj("comment", c.optString("comment"), "name", fullName(by),
                    "avatar", by.optString("image_url"), "created", c.optString("created")));
        }
        return obj("result", obj("post", obj("title", p.optString("title"), "brief", p.optString("brief"),
                        "details", p.optString("details"), "name", fullName(author), "avatar", author.optString("image_url"),
                        "cover", p.optString("cover"), "file_url", p.optString("file_url").isEmpty() ? null : p.optString("file_url"),
                        "sharing_status", p.optInt("sharing_status"), "type_id", p.optInt("type_id"),
                        "course_id", p.optString("course_id"), "preparation_id", p.optString("preparation_id"),
                        "date", p.optString("date")),
                "comments", comments));
    }

    static Object comment(Call call) throws Exception {
        JSONObject p = call.data.find("eportfolios", "id", call.param("post_id"));
        if (p == null) throw new Call.Refusal("Post not found");
        if (call.param("comment").isEmpty()) throw new Call.Refusal("The comment is empty");
        if (p.optJSONArray("comments") == null) p.put("comments", new JSONArray());
        p.getJSONArray("comments").put(obj("user_id", call.session.userId(), "comment", call.param("comment"), "created", now()));
        return obj("status", "success");
    }

    static Object deletePost(Call call) {
        remove(call.data, "eportfolios", own(call, "eportfolios", "post_id", "Post"));
        return obj("status", "success");
    }

    /**
     * The multipart form of the post form: post_id empty creates a post (a cover is then needed),
     * else updates the caller's post; a file part not sent keeps the file the post had.
     */
    static Object savePost(Call call) throws Exception {
        boolean create = call.param("post_id").isEmpty();
        JSONObject p = create ? obj("id", nextId(call.data, "eportfolios"), "user_id", call.session.userId(),
                "created", now(), "total_views", 0, "comments", new JSONArray())
                : own(call, "eportfolios", "post_id", "Post");
        if (call.param("title").isEmpty()) throw new Call.Refusal("The title is required");
        if (create && call.param("cover").isEmpty()) throw new Call.Refusal("The cover image is required");
        String lesson = call.param("preparation_id");
        p.put("title", call.param("title")).put("brief", call.param("brief")).put("details", call.param("details"))
                .put("date", call.date("date")).put("course_id", call.param("course_id"))
                .put("sharing_status", Integer.parseInt(call.param("sharing_status")))
                .put("type_id", Integer.parseInt(call.param("type_id")))
                .put("preparation_id", lesson.equals("x") ? "" : lesson);
        if (!call.param("cover").isEmpty()) p.put("cover", "https://assets.example/eportfolio/" + p.optString("id") + "/" + call.param("cover"));
        if (!call.param("attachment").isEmpty()) p.put("file_url", "https://assets.example/eportfolio/" + p.optString("id") + "/" + call.param("attachment"));
        if (create) call.data.root.getJSONArray("eportfolios").put(p);
        return obj("status", "success", "post_id", p.optString("id"));
    }

    // ---- public profile (CV)

    static List<JSONObject> mine(Call call, String collection, String userId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : call.data.list(collection)) if (o.optString("user_id").equals(userId)) out.add(o);
        return out;
    }

    static JSONObject place(Data data, String collection, String id) {
        JSONObject o = data.find(collection, "ID", id);
        return o == null ? new JSONObject() : o;
    }

    static Object publicProfile(Call call) throws Exception {
        String me = call.session.userId();
        JSONArray education = new JSONArray(), interests = new JSONArray(), skills = new JSONArray(), work = new JSONArray();
        for (JSONObject e : mine(call, "educations", me)) {
            JSONObject country = place(call.data, "countries", e.optString("country_id")), city = place(call.data, "cities", e.optString("city_id"));
            education.put(obj("id", e.optString("id"), "field_of_study", e.optString("field_of_study"),
                    "country", country.optString("Name_English"), "country_ara", country.optString("Name_Arabic"),
                    "school", e.optString("school"), "city", city.optString("Name_English"), "city_ara", city.optString("Name_Arabic"),
                    "from_year", e.optString("from_year"), "to_year", e.optString("to_year"),
                    "degree", e.optString("degree"), "description", e.optString("description")));
        }
        for (JSONObject i : mine(call, "interests", me))
            interests.put(obj("UsersInterest", obj("id", i.optString("id"), "interest", i.optString("interest"), "description", i.optString("description"))));
        for (JSONObject s : mine(call, "skills", me))
            skills.put(obj("id", s.optString("id"), "skill", s.optString("skill"), "skill_level", s.optString("skill_level")));
        for (JSONObject w : mine(call, "work_experiences", me))
            work.put(obj("id", w.optString("id"), "company_name", w.optString("company_name"), "description", w.optString("description"),
                    "start_date", w.optString("start_date"), "end_date", w.optString("end_date"),
                    "job_title", w.optString("job_title"), "job_type", w.optString("job_type")));
        return obj("public_profile", obj("UsersEducation", education, "UsersInterest", interests,
                "UsersSkill", skills, "UsersWorksExperiances", work));
    }

    /** Countries, or the cities of country_id, each wrapped as {wrapper: item}. */
    static JSONArray places(Call call, String collection, String wrapper, String countryId) {
        JSONArray out = new JSONArray();
        for (JSONObject o : call.data.list(collection))
            if (countryId == null || o.optString("Country_Id").equals(countryId)) out.put(obj(wrapper, o));
        return out;
    }

    /** An id updates the caller's item, else a new item is added. */
    static Object saveCv(Call call, int kind) throws Exception {
        String collection = CV[kind][2];
        boolean create = call.param("id").isEmpty();
        JSONObject item = create ? obj("id", nextId(call.data, collection), "user_id", call.session.userId())
                : own(call, collection, "id", "Item");
        // Only fields ending in _date or _year are read through call.date; others are stored as
        // sent. For example, from_year and end_date go through call.date, while skill_level is
        // stored raw.
        for (String field : CV_FIELDS[kind]) item.put(field, field.matches(".*_(date|year)") ? call.date(field) : call.param(field));
        if (create) {
            if (call.data.root.optJSONArray(collection) == null) call.data.root.put(collection, new JSONArray());
            call.data.root.getJSONArray(collection).put(item);
        }
        return obj("status", "success", "id", item.optString("id"));
    }

    static Object deleteCv(Call call, int kind) {
        remove(call.data, CV[kind][2], own(call, CV[kind][2], "id", "Item"));
        return obj("status", "success");
    }

    /** The public profile page /PublicProfiles/index/<user id>. */
    static Object publicPage(Call call) {
        String id = call.path.replaceAll(".*/", "");
        JSONObject user = call.data.user(id);
        if (user == null) throw new Call.Refusal("User not found");
        StringBuilder cv = new StringBuilder();
        for (JSONObject e : mine(call, "educations", id)) cv.append("<li>").append(e.optString("degree")).append(", ").append(e.optString("school")).append("</li>");
        for (JSONObject w : mine(call, "work_experiences", id)) cv.append("<li>").append(w.optString("job_title")).append(", ").append(w.optString("company_name")).append("</li>");
        for (JSONObject s : mine(call, "skills", id)) cv.append("<li>").append(s.optString("skill")).append("</li>");
        for (JSONObject i : mine(call, "interests", id)) cv.append("<li>").append(i.optString("interest")).append("</li>");
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + fullName(user) + "</title></head><body>"
                + "<div class=\"navbar-inner\"></div><div id=\"sidebar\"></div>"
                + "<h1 class=\"thank-you\">" + fullName(user) + "</h1><p>" + user.optString("bio") + "</p><ul>" + cv + "</ul></body></html>";
    }

    // ---- ID card

    static Object card(Call call) {
        JSONObject user = call.subject();
        JSONObject card = call.data.find("cards", "user_id", user.optString("id"));
        JSONArray out = new JSONArray();
        if (card != null) out.put(obj("ClasseraCardsUsers", obj("card_url", "https://assets.example/cards/" + user.optString("id") + ".png")));
        return out;
    }

    /** /cards/<user id>.png: the card's image (a blank card-sized PNG). */
    static Object cardImage(Call call) throws Exception {
        String id = call.path.replaceAll(".*/", "").replace(".png", "");
        if (call.data.find("cards", "user_id", id) == null) throw new Call.Refusal("No card");
        // The image is never drawn on, so it is an 86 by 54 RGB image that Java leaves all black.
        // It carries no user or card content.
        BufferedImage image = new BufferedImage(86, 54, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    // ---- leaderboards

    /** Students (role 6) that pass the filter, best score first. */
    static List<JSONObject> ranked(Call call, java.util.function.Predicate<JSONObject> filter) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject u : call.data.list("users"))
            if (Data.roles(u).contains("6") && u.optJSONObject("score") != null && filter.test(u)) out.add(u);
        out.sort(Comparator.comparingDouble((JSONObject u) -> u.optJSONObject("score").optDouble("user_score")).reversed());
        return out.subList(0, Math.min(10, out.size()));
    }

    static String score(JSONObject u) {
        return u.optJSONObject("score").optString("user_score");
    }

    static Object topScores(Call call) {
        JSONArray out = new JSONArray();
        for (JSONObject u : ranked(call, u -> true))
            out.put(obj("User", obj("full_name", fullName(u), "photo_filename", u.optString("image_url")),
                    "School", obj("name", call.data.school(u).optString("name")), "LatestScore", obj("score", score(u))));
        return out;
    }

    static Object topOfLevel(Call call) {
        JSONObject me = call.data.user(call.session.userId());
        JSONArray out = new JSONArray();
        for (JSONObject u : ranked(call, u -> u.optString("level_id").equals(me.optString("level_id"))))
            out.put(obj("name", fullName(u), "avatar", u.optString("image_url"), "score", score(u),
                    "school_name", call.data.school(u).optString("name")));
        return obj("usersScores", out);
    }

    static Object topOfSchool(Call call) {
        JSONObject me = call.data.user(call.session.userId());
        JSONArray out = new JSONArray();
        for (JSONObject u : ranked(call, u -> u.optString("school_id").equals(me.optString("school_id"))))
            out.put(obj("User", obj("full_name", fullName(u)), "LatestScore", obj("score", score(u))));
        return obj("topScores", new JSONArray().put(out));
    }

    /** The schools of the caller's school's group (a school with no group is a group of one). */
    static Object topOfGroup(Call call) {
        String group = call.data.school(call.data.user(call.session.userId())).optString("group_id", "-");
        JSONArray out = new JSONArray();
        for (JSONObject u : ranked(call, u -> call.data.school(u).optString("group_id", "-").equals(group)))
            out.put(obj("User", obj("full_name", fullName(u)), "School", obj("name", call.data.school(u).optString("name")),
                    "LatestScore", obj("score", score(u))));
        return obj("topSchoolGroupScores", new JSONArray().put(out));
    }

    // ---- success partners, payments

    static Object partners(Call call) {
        JSONArray out = new JSONArray();
        for (JSONObject p : call.data.list("success_partners")) out.put(obj("SuccessPartner", p));
        return obj("successPartners", out);
    }

    /** Asked with no token: the payments of student_user_id. */
    static Object payments(Call call) {
        if (call.data.user(call.param("student_user_id")) == null) throw new Call.Refusal("Student not found");
        JSONArray out = new JSONArray();
        for (JSONObject p : call.data.list("payments"))
            if (p.optString("student_user_id").equals(call.param("student_user_id")))
                out.put(obj("TISStudentPayment", obj("PaymentAmount", p.optString("amount")),
                        "Payment", obj("PaymentDate", p.optString("date"), "PersonName", p.optString("person_name"), "Memo", p.optString("memo"))));
        return out;
    }

    // ---- schools

    /** The caller's memberships: School.id is the membership's id, which the token request sends. */
    static Object schools(Call call) {
        JSONArray out = new JSONArray();
        for (JSONObject m : mine(call, "school_users", call.session.userId())) {
            JSONObject school = call.data.find("schools", "id", m.optString("school_id"));
            out.put(obj("School", obj("id", m.optString("id"), "name", school.optString("name"),
                    "english_name", school.optString("english_name", school.optString("name")))));
        }
        return out;
    }

    /** Form school_user_id: a token for the caller in that school, kept in school_tokens. */
    static Object schoolToken(Call call) throws Exception {
        JSONObject membership = own(call, "school_users", "school_user_id", "School");
        // The token is a random UUID with its dashes removed. It is only recorded in school_tokens
        // with the caller and the membership's school.
        String token = UUID.randomUUID().toString().replace("-", "");
        if (call.data.root.optJSONArray("school_tokens") == null) call.data.root.put("school_tokens", new JSONArray());
        call.data.root.getJSONArray("school_tokens").put(obj("token", token, "user_id", call.session.userId(),
                "school_id", membership.optString("school_id")));
        return obj("token", token);
    }

    // ---- courses and lessons, as the portfolio form reads them

    /** The caller's courses (a parent's: the children's), as Course, Lecture and Teacher. */
    static Object studentCourses(Call call) {
        List<String> students = call.session.roleId().equals("3")
                ? Data.strings(call.data.user(call.session.userId()), "children") : List.of(call.session.userId());
        JSONArray out = new JSONArray();
        for (JSONObject l : call.data.list("lectures")) {
            boolean in = false;
            for (String s : students) in |= Data.strings(l, "student_ids").contains(s);
            if (!in) continue;
            JSONObject course = call.data.find("courses", "id", l.optString("course_id"));
            String icon = course.optString("icon", "https://assets.example/courses/" + course.optString("id") + ".png");
            out.put(obj("Course", obj("id", course.optString("id"), "icon", icon, "title", course.optString("title")),
                    "Lecture", obj("id", l.optString("id")), "Teacher", obj("user_id", l.optString("teacher_id"))));
        }
        return out;
    }

}
