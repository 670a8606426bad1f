// Stand-in for the school's server (test and command-line use only). Serves the app's API from
// stubs/server/data.json (and data/*.json) over HTTPS on 127.0.0.1:443 (plain HTTP on port 80; another
// loopback address with -Dstubserver.address and a hosts file to match), answering for
// every host in stubs/server/hosts. Its certificate is made with the JDK's keytool on first start.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import org.json.JSONObject;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class StandInServer {
    static final String PASSWORD = "changeit";
    static final String NO_TOKEN = "Please provide a valid OAuth token";

    /** A file sent as it is, with its content type. */
    record File(String type, byte[] bytes) {}

    /** A reply with another HTTP status than 200 (the few screens that read error bodies). */
    record Status(int code, Object body) {}

    /** Answers a request: a JSONObject/JSONArray is sent as JSON, a String as HTML, a URI as a 302 redirect, a File as itself, bytes as a PNG. */
    interface Endpoint {
        Object answer(Call call) throws Exception;
    }

    private record Route(boolean needsUser, Endpoint endpoint) {}

    private final Map<String, Route> routes = new HashMap<>();
    /** Answering takes this lock: a test that holds it (synchronized) holds every answer back, as a slow server. */
    public final Object answering = new Object();
    private HttpsServer https;
    private HttpServer http;
    private Data data;

    public StandInServer() {
        Accounts.register(this);
        Home.register(this);
        Discussions.register(this);
        Tickets.register(this);
        Mail.register(this);
        Push.register(this);
        Tracking.register(this);
        Grades.register(this);
        Calendar.register(this);
        Exams.register(this);
        Teacher.register(this);
        Profile.register(this);
        Settings.register(this);
        Material.register(this);
        Chat.register(this);
    }

    /** Registers an endpoint; needsUser: answer the token error when the Authtoken is missing or unknown. */
    void route(String path, boolean needsUser, Endpoint endpoint) {
        routes.put(normalize(path), new Route(needsUser, endpoint));
    }

    /** Repeated slashes collapsed, no leading or trailing slash, lower case. */
    static String normalize(String path) {
        String p = path == null ? "" : path.replaceAll("/+", "/");
        if (p.startsWith("/")) p = p.substring(1);
        if (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p.toLowerCase(Locale.ROOT);
    }

    /** Loads data.json afresh, makes the keystore if needed and binds 443 and 80 on 127.0.0.1. */
    public synchronized void start() throws Exception {
        if (https != null) return;
        data = new Data(Path.of(System.getProperty("stubserver.data", "stubs/server/data.json")));
        Path keystore = Path.of(System.getProperty("stubserver.keystore", "target/stubserver/keystore.p12"));
        makeKeystore(keystore, Path.of(System.getProperty("stubserver.hosts", "stubs/server/hosts")));
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keystore)) {
            store.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);

        InetAddress loopback = InetAddress.getByName(System.getProperty("stubserver.address", "127.0.0.1"));
        https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        http = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
        for (HttpServer server : Arrays.asList(https, http)) {
            server.createContext("/", this::handle);
            server.start();
        }
    }

    /** Stops both servers; outside the lock, so that a request still waiting for it can end. */
    public void stop() {
        HttpServer[] servers;
        synchronized (this) {
            servers = new HttpServer[]{https, http};
            https = null;
            http = null;
        }
        for (HttpServer server : servers) if (server != null) server.stop(0);
    }

    /** The data as the server holds it now, for tests that check what the app wrote. */
    public JSONObject data() {
        return data.root;
    }

    public static void main(String[] args) throws Exception {
        new StandInServer().start();
        System.out.println("School server stand-in listening on " + System.getProperty("stubserver.address", "127.0.0.1") + ":443 (https) and :80 (http)");
        Thread.currentThread().join();
    }

    private void handle(HttpExchange exchange) throws IOException {
        Object out;
        try {
            // One request at a time, so handlers may change the data freely (not on the server itself:
            // stop() holds that while it waits for the request threads to end).
            synchronized (answering) {
                Call call = new Call(exchange, data);
                Route route = routes.get(normalize(call.path));
                // a route written with * stands for any id in that place of the path
                if (route == null) route = routes.get(normalize(call.path).replaceAll("/\\d+(?=/|$)", "/*"));
                if (route == null) route = routes.get(normalize(call.path.replaceAll("/[^/]+/?$", ""))); // path/<id>
                if (route == null) out = error("Unknown request: " + call.path);
                else if (route.needsUser() && call.session == null) out = error(NO_TOKEN);
                else out = route.endpoint().answer(call);
            }
        } catch (Call.Refusal refusal) {
            out = error(refusal.getMessage());
        } catch (Exception e) {
            out = error("Server error: " + e);
        }
        int status = 200;
        if (out instanceof Status reply) {
            status = reply.code();
            out = reply.body();
        }
        byte[] body;
        String type = "application/json; charset=utf-8";
        if (out instanceof URI location) {
            exchange.getResponseHeaders().set("Location", location.toString());
            status = 302;
            body = new byte[0];
        } else if (out instanceof File file) {
            type = file.type();
            body = file.bytes();
        } else if (out instanceof byte[] image) {
            type = "image/png";
            body = image;
        } else {
            if (out instanceof String) type = "text/html; charset=utf-8";
            body = String.valueOf(out).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    static JSONObject error(String message) {
        return Data.obj("error", message);
    }

    /** Host names of a hosts file ("address name1 name2 ...", # comments). */
    static List<String> hostNames(Path hostsFile) throws IOException {
        List<String> names = new ArrayList<>();
        for (String line : Files.readAllLines(hostsFile)) {
            String[] words = line.replaceAll("#.*", "").trim().split("\\s+");
            names.addAll(Arrays.asList(words).subList(Math.min(1, words.length), words.length));
        }
        return names;
    }

    /** Runs keytool for a self-signed certificate naming every host; again when the hosts file is newer. */
    private static void makeKeystore(Path keystore, Path hostsFile) throws Exception {
        if (Files.exists(keystore)
                && Files.getLastModifiedTime(keystore).compareTo(Files.getLastModifiedTime(hostsFile)) > 0) return;
        Files.deleteIfExists(keystore);
        if (keystore.getParent() != null) Files.createDirectories(keystore.getParent());
        StringBuilder san = new StringBuilder("SAN=");
        for (String host : hostNames(hostsFile)) san.append("dns:").append(host).append(',');
        san.append("ip:127.0.0.1");
        Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "stubserver", "-keyalg", "RSA", "-validity", "3650", "-storetype", "PKCS12",
                "-keystore", keystore.toString(), "-storepass", PASSWORD, "-keypass", PASSWORD,
                "-dname", "CN=School server stand-in", "-ext", san.toString())
                .redirectErrorStream(true).start();
        String log = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (keytool.waitFor() != 0) throw new IOException("keytool failed: " + log);
    }
}
