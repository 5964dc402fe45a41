// Stand-in for the app's backend: a small HTTP server on 127.0.0.1 (JDK HttpServer) answering the
// endpoints the app calls, with the JSON shapes the app's entities parse (not vendor code).
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

/**
 * The backend stand-in.
 * <p>
 * Routes are keyed by "METHOD path" ("*" for any method); a path segment "{name}" matches any
 * segment and is read with {@link Req#param}. A request path is tried as it is and then without its
 * service/version prefix ("/v1.2.4/hybrid/zmzx/home" and "/anli/v1.2.4/city/city-list" are also
 * tried as "/hybrid/zmzx/home" and "/city/city-list"), so a route is usually registered without it.
 * <p>
 * Routes come from two places: Java handlers registered with {@link #route} (see {@link StartRoutes})
 * and declarative ones in the seed file's "routes" object (see {@link Handlers#fromSpec}).
 * Text "${server}" in any answer is replaced by the server's base url.
 * <p>
 * Use: {@link #start()} / {@link #start(int)} starts the shared server, sets the system property
 * {@value #SERVER_PROPERTY} to its url (the app's NetworkManager sends every request there) and
 * returns it; {@link #stop()} stops it. {@link #store()} gives the data, {@link #requests()} what
 * was received.
 */
public class StubServer {

    /** The system property the app's NetworkManager reads. */
    public static final String SERVER_PROPERTY = "jiagallery.server";
    /** Optional system property: path of the seed file. */
    public static final String SEED_PROPERTY = "stubserver.seed";
    public static final String DEFAULT_SEED = "stubs/stubserver/seed.json";

    private static final Pattern VERSION_PREFIX = Pattern.compile("^(/[A-Za-z_-]+)?/v\\d+(\\.\\d+)*(?=/)");

    private static StubServer shared;

    private final Store store;
    private final Map<String, Handler> exact = new LinkedHashMap<>();
    private final List<PatternRoute> patterns = new ArrayList<>();
    private final List<Recorded> received = Collections.synchronizedList(new ArrayList<Recorded>());
    private HttpServer http;
    private ExecutorService executor;

    /** Handles one request; returns a JSON-able object, a String (sent as is), or a {@link Reply}. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    public StubServer(Store store) {
        this.store = store;
        StartRoutes.register(this);
        CoreRoutes.register(this);
        HomeRoutes.register(this);
        CaseRoutes.register(this);
        DiaryRoutes.register(this);
        GuideRoutes.register(this);
        ShowHomeRoutes.register(this);
        AccountRoutes.register(this);
        MineRoutes.register(this);
        DesignerRoutes.register(this);
        ReservationRoutes.register(this);
        SideServiceRoutes.register(this);
        JSONObject specs = store.routes();
        for (String key : specs.keySet()) {
            String[] mp = key.trim().split("\\s+", 2);
            route(mp[0], mp[1], Handlers.fromSpec(specs.getJSONObject(key)));
        }
    }

    // ---------------------------------------------------------------- shared instance

    /** Starts the shared server on a free port (or returns the running one). */
    public static synchronized StubServer start() {
        return start(0);
    }

    public static synchronized StubServer start(int port) {
        if (shared == null) {
            StubServer server = new StubServer(Store.fromJson(readSeed()));
            server.listen(port);
            shared = server;
            System.setProperty(SERVER_PROPERTY, server.baseUrl());
        }
        return shared;
    }

    public static synchronized void stop() {
        if (shared != null) {
            shared.close();
            shared = null;
            System.clearProperty(SERVER_PROPERTY);
        }
    }

    /** The running shared server, or null. */
    public static synchronized StubServer get() {
        return shared;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StubServer server = start(port);
        System.out.println("stub server at " + server.baseUrl() + " (seed: " + seedPath() + ")");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- instance

    public void listen(int port) {
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on 127.0.0.1:" + port, e);
        }
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
    }

    public void close() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT" */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public Store store() {
        return store;
    }

    /** Copies of the requests received so far, oldest first. */
    public List<Recorded> requests() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** The requests whose path ends with the given text. */
    public List<Recorded> requests(String pathSuffix) {
        List<Recorded> list = new ArrayList<>();
        for (Recorded r : requests()) {
            if (r.path.endsWith(pathSuffix)) {
                list.add(r);
            }
        }
        return list;
    }

    /** Registers (or replaces) a route; method "*" matches any method. */
    public void route(String method, String path, Handler handler) {
        String key = method.toUpperCase() + " " + path;
        if (path.contains("{")) {
            patterns.removeIf(p -> p.key.equals(key));
            patterns.add(new PatternRoute(key, method.toUpperCase(), path.split("/"), handler));
        } else {
            exact.put(key, handler);
        }
    }

    // ---------------------------------------------------------------- serving

    private void serve(HttpExchange ex) throws IOException {
        Req req;
        try {
            req = new Req(this, ex);
        } catch (RuntimeException e) {
            send(ex, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            return;
        }
        received.add(new Recorded(req.method, req.path, req.query, req.body));
        try {
            if (req.method.equals("GET") && req.path.startsWith("/img/")) {
                send(ex, 200, "image/png", Images.png(req.path));
                return;
            }
            Handler handler = find(req);
            if (handler == null) {
                System.err.println("stubserver: no route for " + req.method + " " + req.path);
                JSONObject body = new JSONObject(true);
                body.put("status", "fail");
                body.put("message", "no stub for " + req.method + " " + req.path);
                sendJson(ex, 404, body);
                return;
            }
            Object result = handler.handle(req);
            int status = 200;
            if (result instanceof Reply) {
                status = ((Reply) result).status;
                result = ((Reply) result).body;
            }
            sendJson(ex, status, result);
        } catch (Exception e) {
            e.printStackTrace();
            JSONObject body = new JSONObject(true);
            body.put("status", "fail");
            body.put("message", String.valueOf(e));
            sendJson(ex, 500, body);
        }
    }

    private Handler find(Req req) {
        for (String path : new String[]{req.path, stripVersion(req.path)}) {
            if (path == null) {
                continue;
            }
            Handler h = exact.get(req.method + " " + path);
            if (h == null) {
                h = exact.get("* " + path);
            }
            if (h != null) {
                return h;
            }
            String[] segs = path.split("/");
            for (PatternRoute p : patterns) {
                Map<String, String> vars = p.match(req.method, segs);
                if (vars != null) {
                    req.pathVars.putAll(vars);
                    return p.handler;
                }
            }
        }
        return null;
    }

    static String stripVersion(String path) {
        java.util.regex.Matcher m = VERSION_PREFIX.matcher(path);
        return m.find() ? path.substring(m.end()) : null;
    }

    private void sendJson(HttpExchange ex, int status, Object result) throws IOException {
        String text;
        if (result == null) {
            text = "";
        } else if (result instanceof String) {
            text = (String) result;
        } else {
            text = JSON.toJSONString(result, SerializerFeature.DisableCircularReferenceDetect,
                    SerializerFeature.WriteMapNullValue);
        }
        text = text.replace("${server}", baseUrl());
        send(ex, status, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(data);
            }
        }
        ex.close();
    }

    static String seedPath() {
        String p = System.getProperty(SEED_PROPERTY);
        return p != null && !p.isEmpty() ? p : DEFAULT_SEED;
    }

    static String readSeed() {
        File f = new File(seedPath());
        try {
            if (f.isFile()) {
                return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            }
            InputStream in = StubServer.class.getResourceAsStream("/stubserver/seed.json");
            if (in != null) {
                try (InputStream is = in) {
                    return new String(readAll(is), StandardCharsets.UTF_8);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed " + f, e);
        }
        throw new IllegalStateException("seed file not found: " + f.getAbsolutePath()
                + " (set -D" + SEED_PROPERTY + "=path)");
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- types

    /** An answer with an HTTP status other than 200. */
    public static class Reply {
        public final int status;
        public final Object body;

        public Reply(int status, Object body) {
            this.status = status;
            this.body = body;
        }
    }

    /** A request as received (for tests). */
    public static class Recorded {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final String body;

        Recorded(String method, String path, Map<String, String> query, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        /** The body parsed as a JSON object, or null. */
        public JSONObject json() {
            return Req.parseJson(body);
        }

        @Override
        public String toString() {
            return method + " " + path + (query.isEmpty() ? "" : " " + query) + (body.isEmpty() ? "" : " " + body);
        }
    }

    /** The request a handler sees. */
    public static class Req {
        public final StubServer server;
        public final String method;
        public final String path;
        public final Map<String, String> query = new LinkedHashMap<>();
        public final Map<String, String> pathVars = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();
        public final String body;
        /** The body as JSON object (null when it is no JSON object). */
        public final JSONObject json;
        private final Map<String, String> form = new LinkedHashMap<>();

        Req(StubServer server, HttpExchange ex) throws IOException {
            this.server = server;
            method = ex.getRequestMethod().toUpperCase();
            path = ex.getRequestURI().getRawPath();
            parseQuery(ex.getRequestURI().getRawQuery(), query);
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
                if (!h.getValue().isEmpty()) {
                    headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
                }
            }
            body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            json = parseJson(body);
            String type = headers.get("content-type");
            if (json == null && type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseQuery(body, form);
            }
        }

        public Store store() {
            return server.store;
        }

        /** A value from the path, the query, the JSON body or the form body (first found), or null. */
        public String param(String name) {
            if (pathVars.containsKey(name)) {
                return pathVars.get(name);
            }
            if (query.containsKey(name)) {
                return query.get(name);
            }
            if (json != null && json.containsKey(name)) {
                Object v = json.get(name);
                return v == null ? null : (v instanceof String ? (String) v : JSON.toJSONString(v));
            }
            return form.get(name);
        }

        /** The first of the names that has a value. */
        public String param(String... names) {
            for (String n : names) {
                String v = param(n);
                if (v != null && !v.isEmpty()) {
                    return v;
                }
            }
            return null;
        }

        public int intParam(int def, String... names) {
            String v = param(names);
            try {
                return v == null ? def : Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The JSON body, or an empty object. */
        public JSONObject jsonOrEmpty() {
            return json != null ? json : new JSONObject(true);
        }

        static JSONObject parseJson(String text) {
            if (text == null || text.trim().isEmpty()) {
                return null;
            }
            try {
                Object o = JSON.parse(text, Feature.OrderedField);
                return o instanceof JSONObject ? (JSONObject) o : null;
            } catch (RuntimeException e) {
                return null;
            }
        }

        private static void parseQuery(String raw, Map<String, String> into) {
            if (raw == null || raw.isEmpty()) {
                return;
            }
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                try {
                    into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
                } catch (IOException | IllegalArgumentException e) {
                    into.put(k, v);
                }
            }
        }
    }

    private static final class PatternRoute {
        final String key;
        final String method;
        final String[] segs;
        final Handler handler;

        PatternRoute(String key, String method, String[] segs, Handler handler) {
            this.key = key;
            this.method = method;
            this.segs = segs;
            this.handler = handler;
        }

        Map<String, String> match(String reqMethod, String[] path) {
            if (!method.equals("*") && !method.equals(reqMethod)) {
                return null;
            }
            if (path.length != segs.length) {
                return null;
            }
            Map<String, String> vars = new LinkedHashMap<>();
            for (int i = 0; i < segs.length; i++) {
                String s = segs[i];
                if (s.startsWith("{") && s.endsWith("}")) {
                    try {
                        vars.put(s.substring(1, s.length() - 1), URLDecoder.decode(path[i], "UTF-8"));
                    } catch (IOException e) {
                        vars.put(s.substring(1, s.length() - 1), path[i]);
                    }
                } else if (!s.equals(path[i])) {
                    return null;
                }
            }
            return vars;
        }
    }

    /** A JSON array of the list's items (helper for handlers). */
    static JSONArray array(List<JSONObject> items) {
        JSONArray a = new JSONArray();
        a.addAll(items);
        return a;
    }
}
