// Stand-in for the school's server (test and command-line use only): sign-in (password, Google,
// the SSO web page), user info, a parent's children, roles and role switching, logout.
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URI;
import java.util.Iterator;

import static stubserver.Data.obj;

final class Accounts {
    static final String SSO_PAGE = "https://saml.edu-portal.example/request.php?mobile_app=1";

    static void register(StandInServer server) {
        server.route("/users/users_login", false, Accounts::login);
        server.route("/users/google_login", false, Accounts::googleLogin);
        server.route("/request.php", false, Accounts::ssoPage);
        server.route("/users/get_user_info", true, Accounts::userInfo);
        server.route("/users/parent_get_child", true, Accounts::children);
        server.route("/users/logout", true, Accounts::logout);
        server.route("/users/get_user_roles", true, Accounts::roles);
        server.route("/users/generate_jws_for_user_role", true, Accounts::switchRole);
    }

    /** The user with this user name and password, or null. */
    private static JSONObject check(Data data, String username, String password) {
        JSONObject user = data.userBy("username", username);
        return user != null && !password.isEmpty() && user.optString("password").equals(password) ? user : null;
    }

    /** A new token for the user in the user's first role, and the zone the app then talks to. */
    private static JSONObject signIn(Data data, JSONObject user) {
        String id = user.optString("id");
        JSONObject zone = data.root.optJSONObject("zone");
        return obj("status", "true",
                "1", obj("User", obj("id", id, "username", user.optString("username"))),
                "auth_token", data.newToken(id, Data.roles(user).get(0)),
                "zone_api_url", zone.optString("api_url"),
                "zone_socket_source", zone.optString("socket_source"),
                "zone_web_url", zone.optString("web_url"),
                "zone_access_token", zone.optString("access_token"));
    }

    /** Params username and password, taken from the form body only, as the server keeps them out of the URLs it logs. */
    static Object login(Call call) {
        JSONObject user = check(call.data, call.form.getOrDefault("username", "").trim(), call.form.getOrDefault("password", "").trim());
        return user == null ? obj("status", "false", "error_message", "Wrong user name or password") : signIn(call.data, user);
    }

    /** Params google_id (the Google account id) and email: signs in the user whose Google e-mail matches. */
    static Object googleLogin(Call call) {
        JSONObject user = call.param("google_id").isEmpty() ? null : call.data.userBy("google_email", call.param("email"));
        return user == null ? obj("status", "false", "error_message", "No account is linked to this Google account")
                : signIn(call.data, user);
    }

    /**
     * The SSO page: GET shows the login form; its POST redirects to the page with auth_token=<token>
     * last (the app takes everything after "auth_token=" as the token). That page moves on once, so a
     * WebView navigates while the token is in its current URL.
     */
    static Object ssoPage(Call call) {
        if (call.exchange.getRequestMethod().equalsIgnoreCase("POST")) {
            JSONObject user = check(call.data, call.param("username"), call.param("password"));
            if (user == null) return form("Wrong user name or password.");
            return URI.create(SSO_PAGE + "&auth_token=" + call.data.newToken(user.optString("id"), Data.roles(user).get(0)));
        }
        if (!call.param("auth_token").isEmpty())
            return page("<meta http-equiv=\"refresh\" content=\"0;url=/request.php?mobile_app=1&amp;signed_in=1\">",
                    "<p>You are signed in.</p>");
        if (!call.param("signed_in").isEmpty()) return page("", "<p>You are signed in.</p>");
        return form("");
    }

    private static String form(String error) {
        return page("", (error.isEmpty() ? "" : "<p class=\"error\">" + error + "</p>")
                + "<form method=\"post\" action=\"/request.php?mobile_app=1\">"
                + "<label>User name <input name=\"username\"></label>"
                + "<label>Password <input name=\"password\" type=\"password\"></label>"
                + "<button type=\"submit\">Sign in</button></form>");
    }

    private static String page(String head, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>School sign-in</title>" + head
                + "</head><body><h1>School sign-in</h1>" + body + "</body></html>";
    }

    /** The profile with level_title an object ({"levels": {"title"}}), as ProfileFragment reads it. */
    static Object userInfo(Call call) throws Exception {
        JSONObject user = call.subject();
        JSONObject o = info(call.data, user, call.roleOf(user));
        return o.put("level_title", o.getJSONArray("level_title").optJSONObject(0));
    }

    /** The profile as Parser.getChildList reads it, plus the user's optional profile fields. */
    static JSONObject info(Data data, JSONObject user, String roleId) throws Exception {
        JSONObject school = data.school(user);
        JSONObject level = data.find("levels", "id", user.optString("level_id"));
        JSONObject score = user.optJSONObject("score");
        JSONObject o = obj("id", user.optString("id"),
                "first_name", user.optString("first_name"),
                "family_name", user.optString("family_name"),
                "email", user.optString("email"),
                "school_id", school.optString("id"),
                "school_name", school.optString("name"),
                "role_id", roleId,
                "image_url", user.optString("image_url"),
                "bio", user.optString("bio"),
                "gender", user.optString("gender"),
                "status_id", user.optString("status_id", "1"),
                "timezone", school.optString("timezone"),
                "level_title", level == null ? new JSONArray()
                        : new JSONArray().put(obj("levels", obj("title", level.optString("title")))),
                "score_info", score != null ? score : obj("user_score", "0", "class_title", "", "user_ratio", "0%"),
                "current_semester_id", obj("semester_id", school.optString("semester_id"), "year_id", school.optString("year_id")),
                "student_level", level == null ? null : obj("level_id", level.optString("id")));
        JSONObject profile = user.optJSONObject("profile");
        for (Iterator<String> keys = profile == null ? null : profile.keys(); keys != null && keys.hasNext(); ) {
            String key = keys.next();
            o.put(key, profile.opt(key));
        }
        return o;
    }

    /** user_id = the parent's id: [{"Student": {"user_id": <child's profile>}}]. */
    static Object children(Call call) throws Exception {
        JSONArray out = new JSONArray();
        for (String id : Data.strings(call.subject(), "children")) {
            JSONObject child = call.data.user(id);
            if (child != null) out.put(obj("Student", obj("user_id", info(call.data, child, Data.roles(child).get(0)))));
        }
        return out;
    }

    /** Ends the header's token and the one in the form field Authtoken. */
    static Object logout(Call call) {
        call.data.dropToken(call.token);
        call.data.dropToken(call.param("Authtoken"));
        return obj("status", "true");
    }

    static Object roles(Call call) {
        JSONObject titles = call.data.root.optJSONObject("roles");
        JSONArray roles = new JSONArray();
        for (String role : Data.roles(call.data.user(call.session.userId())))
            roles.put(obj("role_id", role, "title", titles.optString(role, role)));
        return obj("having_multiple_roles", roles.length() > 1, "roles", roles);
    }

    /** Form user_role: a new token for the same user acting in that role. */
    static Object switchRole(Call call) {
        String role = call.param("user_role");
        if (!Data.roles(call.data.user(call.session.userId())).contains(role))
            throw new Call.Refusal("This role is not one of the user's roles");
        return obj("token", call.data.newToken(call.session.userId(), role));
    }
}
