// Stand-in for the school's server (test and command-line use only): one request as the endpoint
// handlers see it - query, form and multipart parameters merged, the Authtoken header and its session.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

final class Call {
    /** Thrown by a handler to answer {"error": message}. */
    static final class Refusal extends RuntimeException {
        Refusal(String message) {
            super(message);
        }
    }

    final HttpExchange exchange;
    final Data data;
    /** The path as sent: the app's "//users/..." must not be read as a host, as URI.getPath() would. */
    final String path;
    final Map<String, String> params = new HashMap<>();
    /** The fields of a URL-encoded form body alone (also in params), for what the server takes from the body only. */
    final Map<String, String> form = new HashMap<>();
    /** The Authtoken header, null when absent. */
    final String token;
    /** The token's user and role, null when the token is missing or unknown. */
    final Data.Session session;

    Call(HttpExchange exchange, Data data) throws IOException {
        this.exchange = exchange;
        this.data = data;
        String target = exchange.getRequestURI().toString();
        int query = target.indexOf('?');
        path = query < 0 ? target : target.substring(0, query);
        parse(query < 0 ? null : target.substring(query + 1), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
            parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), form);
            params.putAll(form);
        } else if (type != null && type.toLowerCase().startsWith("multipart/form-data"))
            // each part: its text, or for a file part the file's name; repeated names are joined with ","
            for (String part : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1)
                    .split(java.util.regex.Pattern.quote("--" + type.replaceAll(".*boundary=\"?([^\";]+).*", "$1")))) {
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"(?:; filename=\"([^\"]*)\")?[^\\r\\n]*\\r\\n(?:[^\\r\\n]+\\r\\n)*\\r\\n([\\s\\S]*)\\r\\n$").matcher(part);
                if (m.find()) params.merge(m.group(1), m.group(2) != null ? m.group(2) : new String(m.group(3).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8), (a, b) -> a + "," + b);
            }
        token = exchange.getRequestHeaders().getFirst("Authtoken");
        session = data.session(token);
    }

    /** name=value pairs; a repeated name keeps its last value, as the app's form maps do. */
    private void parse(String encoded, Map<String, String> into) {
        if (encoded == null) return;
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            into.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException notEncoded) {
            return s;
        }
    }

    String param(String name) {
        String v = params.get(name);
        return v == null ? "" : v.trim();
    }

    /** A date or time: the Arabic-Indic digits that an Arabic device writes read as 0 to 9. */
    String date(String name) {
        StringBuilder v = new StringBuilder(param(name));
        for (int i = 0; i < v.length(); i++)
            if (Character.isDigit(v.charAt(i))) v.setCharAt(i, (char) ('0' + Character.digit(v.charAt(i), 10)));
        return v.toString();
    }

    /** The user a request is about: user_id when given and the caller may see that user, else the caller. */
    JSONObject subject() {
        String id = param("user_id");
        if (id.isEmpty() || id.equals(session.userId())) return data.user(session.userId());
        if (!data.mayView(session, id)) throw new Refusal("You are not allowed to view this user");
        return data.user(id);
    }

    /** The role the subject is seen in: the session's role for the caller, the first role for anyone else. */
    String roleOf(JSONObject subject) {
        return subject.optString("id").equals(session.userId()) ? session.roleId() : Data.roles(subject).get(0);
    }
}
