/*
 * Stand-in for the app's two backends (the Retrofit host and the mall host): a small HTTP server on
 * 127.0.0.1 that keeps its state in memory, seeded from the plain data files of stubs/backend/data/, and answers the
 * paths the app's jobs call from that state and the request. Tests and the start runner start it
 * in-process and point the app at it with the system property weixiu.server.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Backend {

    /** One request as a route sees it. */
    public static final class Request {
        public String method;
        public String path;
        public final Map<String, String> query = new LinkedHashMap<>();
        public JsonObject body = new JsonObject();
        public byte[] raw;
        public String token;
        /** The worker or mall user the token names, or null. */
        public JsonObject user;

        public String str(String key) {
            String q = query.get(key);
            if (q != null) return q;
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? null : (e.isJsonPrimitive() ? e.getAsString() : e.toString());
        }

        public int integer(String key, int def) {
            String s = str(key);
            try {
                return s == null || s.isEmpty() ? def : (int) Double.parseDouble(s);
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    /** A path's handler: returns the reply (a JsonElement, usually from ok() or fail()). */
    public interface Route {
        Object handle(Request r) throws Exception;
    }

    public final JsonObject state;
    // the server answers on several threads (the app uploads pictures side by side)
    public final Map<String, JsonObject> tokens = new HashMap<>();
    public final Map<String, byte[]> objects = new java.util.concurrent.ConcurrentHashMap<>();
    public final List<String> log = new CopyOnWriteArrayList<>();
    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer server;

    private Backend(JsonObject seed) throws IOException {
        state = seed;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(4));
        Routes.register(this);
    }

    /** Starts a backend on a free port, seeded from the plain data files of stubs/backend/data/. */
    public static Backend start() throws IOException {
        JsonObject seed = new JsonObject();
        try (java.util.stream.Stream<java.nio.file.Path> files = Files.list(Paths.get("stubs/backend/data"))) {
            for (java.nio.file.Path f : (Iterable<java.nio.file.Path>) files.sorted()::iterator) {
                String text = new String(Files.readAllBytes(f), StandardCharsets.UTF_8);
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                    seed.add(e.getKey(), e.getValue());
                }
            }
        }
        Backend b = new Backend(seed);
        b.server.start();
        return b;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Registers a path; both "/a/b" and "a/b" reach it. */
    public void route(String path, Route route) {
        routes.put(path.startsWith("/") ? path : "/" + path, route);
    }

    public JsonArray list(String name) {
        if (!state.has(name)) state.add(name, new JsonArray());
        return state.getAsJsonArray(name);
    }

    public String issueToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        return token;
    }

    public synchronized void log(String line) {
        log.add(line);
        System.out.println("[backend] " + line);
    }

    public static JsonObject ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("msg", "成功");
        o.add("data", data instanceof JsonElement ? (JsonElement) data : new Gson().toJsonTree(data));
        return o;
    }

    public static JsonObject fail(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    private void serve(HttpExchange ex) throws IOException {
        Request r = new Request();
        r.method = ex.getRequestMethod();
        // a request line "//a/b" (double slash after the host) parses with "a" as the URI's authority
        r.path = ((ex.getRequestURI().getAuthority() == null ? "" : "/" + ex.getRequestURI().getAuthority()) + ex.getRequestURI().getPath()).replaceAll("/+", "/");
        parseQuery(ex.getRequestURI().getRawQuery(), r.query);
        r.raw = readAll(ex.getRequestBody());
        String text = new String(r.raw, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            r.body = JsonParser.parseString(text).getAsJsonObject();
        } else if (!text.isEmpty() && !"PUT".equals(r.method)) {
            parseQuery(text, r.query);
        }
        r.token = ex.getRequestHeaders().getFirst("token");
        r.user = r.token == null ? null : tokens.get(r.token);
        Object reply;
        int status = 200;
        try {
            Route route = routes.get(r.path);
            if ("PUT".equals(r.method)) {
                objects.put(r.path, r.raw);
                reply = "";
            } else if ("GET".equals(r.method) && route == null && objects.containsKey(r.path)) {
                reply = objects.get(r.path);
            } else if (route == null) {
                status = 404;
                reply = fail(404, "no such path " + r.path);
            } else {
                synchronized (state) {
                    reply = route.handle(r);
                }
            }
        } catch (Exception e) {
            status = 500;
            reply = fail(500, String.valueOf(e));
        }
        log(r.method + " " + r.path + (r.query.isEmpty() ? "" : " " + r.query) + (text.isEmpty() || "PUT".equals(r.method) ? "" : " " + text) + " -> " + status);
        byte[] out = reply instanceof byte[] ? (byte[]) reply : String.valueOf(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", reply instanceof byte[] ? "application/octet-stream" : "application/json;charset=utf-8");
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parseQuery(String q, Map<String, String> into) throws UnsupportedEncodingException {
        if (q == null || q.isEmpty()) return;
        for (String pair : q.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) into.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
