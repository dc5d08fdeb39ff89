package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * STAND-IN, not part of the app: a small local HTTPS server that plays the app's back ends (news API, paper
 * API, login service, push registration, in-app messaging service) for the start command and the tests.
 * The app's URLs stay as written (https://news.example/..., https://api.example/...); a JVM hosts file
 * (stubs/hosts, -Djdk.net.hosts.file) maps those hosts to this machine and a trust store (stubs/truststore.p12)
 * trusts this server's own certificate (stubs/server.p12). Every answer is computed from the request and
 * the small data set in stubs/data. JDK only.
 */
public final class StandInServer {
    private static StandInServer running;

    final Path data;
    final Api api;
    /** The sign-in and membership answers; tests make an account a member through it. */
    public final Accounts accounts;
    /** The in-app messaging service: its events and test devices. */
    public final InApp inApp;
    private final HttpsServer server;
    /** Every request received, for tests to read back: "host path form". */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** The last push settings uploaded per token. */
    public final Map<String, Map<String, String>> pushSettings = new ConcurrentHashMap<>();

    private StandInServer(Path data, int port) throws Exception {
        this.data = data;
        this.api = new Api(this);
        this.accounts = api.accounts;
        this.inApp = api.inApp;
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(data.getParent().resolve("server.p12"))) {
            keyStore.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(System.getProperty("standin.ip", "127.0.0.1"), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the stand-in once per JVM (port 443, where the app's https URLs go), or returns the running one. */
    public static synchronized StandInServer start() throws Exception {
        if (running == null) {
            running = new StandInServer(stubsDir().resolve("data"), Integer.getInteger("standin.port", 443));
        }
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running = null;
        }
    }

    static Path stubsDir() {
        Path here = Paths.get("").toAbsolutePath();
        while (here != null && !Files.isDirectory(here.resolve("stubs/data"))) here = here.getParent();
        if (here == null) throw new IllegalStateException("stubs/data not found");
        return here.resolve("stubs");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host != null && host.contains(":")) host = host.substring(0, host.indexOf(':'));
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        String text = new String(body, StandardCharsets.UTF_8);
        Map<String, String> form = text.startsWith("{") ? new LinkedHashMap<>(Map.of("_body", text)) : parseForm(text);
        if (exchange.getRequestURI().getRawQuery() != null) form.putAll(parseForm(exchange.getRequestURI().getRawQuery()));
        requests.add(host + " " + path + " " + form);
        String answer;
        int status = 200;
        try {
            Function<Map<String, String>, String> route = api.route(host, path);
            if (route == null) {
                status = 404;
                answer = "not found";
            } else {
                answer = route.apply(form);
            }
        } catch (RuntimeException e) {
            status = 500;
            answer = String.valueOf(e);
        }
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    static Map<String, String> parseForm(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        if (body.isEmpty()) return form;
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    /** Requests received whose path ends with the given suffix. */
    public List<String> requestsTo(String pathSuffix) {
        List<String> out = new ArrayList<>();
        for (String r : requests) if (r.split(" ")[1].endsWith(pathSuffix)) out.add(r);
        return out;
    }
}
