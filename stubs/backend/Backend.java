// Stand-in for the app's backend (app.php and user.php), for tests and local runs. Registration
// (user.php) is served over HTTPS alone, on port 443, with the key in target/backend.p12 that the
// build makes.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.StringJoiner;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Backend {
    public static final Map<String, Map<String, String>> devices = new ConcurrentHashMap<>();
    public static volatile String appsStatus = "200";
    private static boolean started;

    public static synchronized void start(int port) throws Exception {
        if (started) return;
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Path.of(System.getProperty("backend.keystore", "target/backend.p12")))) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "changeit".toCharArray());
        // Under Robolectric, start from a test's @Before or body, once Conscrypt is the first
        // provider: the JDK's own TLS fails to start after it is installed.
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        HttpsServer secure = HttpsServer.create(new InetSocketAddress(443), 0);
        secure.setHttpsConfigurator(new HttpsConfigurator(tls));
        serve(HttpServer.create(new InetSocketAddress(port), 0));
        serve(secure);
        started = true;
    }

    private static void serve(HttpServer s) throws InterruptedException {
        s.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        s.createContext("/", Backend::handle);
        // The dispatcher thread inherits daemon status from the thread that starts the server.
        Thread t = new Thread(s::start);
        t.setDaemon(true);
        t.start();
        t.join();
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 80);
        Thread.sleep(Long.MAX_VALUE);
    }

    private static void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            Path dir = Path.of(System.getProperty("backend.dir", "stubs/backend"));
            if (path.equals("/android_app/all/app.php")) {
                json(ex, apps(q, dir));
            } else if (path.equals("/android_app/ads/user.php") && ex instanceof HttpsExchange) {
                json(ex, user(q));
            } else if (path.matches("/icons/\\d+\\.png") && Files.isRegularFile(dir.resolve(path.substring(1)))) {
                send(ex, 200, "image/png", Files.readAllBytes(dir.resolve(path.substring(1))));
            } else {
                send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    private static String apps(Map<String, String> q, Path dir) throws IOException {
        String st = appsStatus;
        if (!"appmaker".equals(q.get("tag"))) st = "404";
        if (!st.equals("200")) return "{\"status\":\"" + st + "\"}";
        StringJoiner data = new StringJoiner(",", "[", "]");
        String skip = "\"package_name\":\"" + q.get("pid") + "\"";
        for (String line : Files.readAllLines(dir.resolve("apps.json"))) {
            line = line.strip();
            if (line.endsWith(",")) line = line.substring(0, line.length() - 1);
            if (line.startsWith("{") && !line.contains(skip)) data.add(line);
        }
        return "{\"status\":\"200\",\"data\":" + data + "}";
    }

    private static String user(Map<String, String> q) {
        String tag = q.get("tag"), id = q.get("deviceID"), token = q.get("token");
        if (token == null || token.isEmpty() || !("add".equals(tag) || "update".equals(tag))) return "{\"status\":\"400\"}";
        Map<String, String> d = devices.computeIfAbsent(String.valueOf(id), k -> new ConcurrentHashMap<>());
        for (String k : tag.equals("add") ? new String[] {"token", "package", "account", "status"} : new String[] {"token", "status"}) {
            if (q.get(k) != null) d.put(k, q.get(k));
        }
        return "{\"status\":\"200\"}";
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw != null) {
            for (String p : raw.split("&")) {
                String[] kv = p.split("=", 2);
                m.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return m;
    }

    private static void json(HttpExchange ex, String body) throws IOException {
        send(ex, 200, "application/json", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(body);
        }
    }
}
