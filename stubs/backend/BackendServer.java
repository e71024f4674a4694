// Backend replacement: a small HTTP server standing in for the app's servers (the placeholder
// hosts *.example), for tests and the start on this machine. It listens on 127.0.0.1 on a free
// port and answers from one data file, stubs/backend/data.json (videos, users, hashtags,
// categories, comments, settings, A/B values), keeping per-user state (likes, follows) in memory.
// Handlers are registered per path (register()); Endpoints holds the app's endpoints and other
// parts add theirs there. pointAppHere() sets the "backend.url" setting that the HTTP stack
// (com.bytedance.ttnet.HostMapping) reads to send the app's hosts here.
package backend;

import com.bytedance.ttnet.HostMapping;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public final class BackendServer implements AutoCloseable {
    /** System property naming another data file. */
    public static final String DATA_PROPERTY = "backend.data";
    public static final String DEFAULT_DATA = "stubs/backend/data.json";

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** Answers one request. */
    public interface Handler {
        Reply handle(Call call) throws Exception;
    }

    private final HttpServer server;
    private final JsonObject data;
    private final State state = new State();
    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private final List<Call> calls = new CopyOnWriteArrayList<>();

    private BackendServer(JsonObject data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::dispatch);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        Endpoints.registerAll(this);
        server.start();
    }

    /** Starts with the data file of the "backend.data" property, else stubs/backend/data.json. */
    public static BackendServer start() throws IOException {
        return start(Paths.get(System.getProperty(DATA_PROPERTY, DEFAULT_DATA)));
    }

    public static BackendServer start(Path dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            return new BackendServer(JsonParser.parseReader(reader).getAsJsonObject());
        }
    }

    /** Starts and points the app's hosts at this server (the start and the tests use this). */
    public static BackendServer startForApp() throws IOException {
        BackendServer server = start();
        server.pointAppHere();
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Sets the setting that sends requests for the app's placeholder hosts here. */
    public void pointAppHere() {
        System.setProperty(HostMapping.PROPERTY, url());
    }

    /**
     * Adds or replaces the handler of a path ("/aweme/v1/tv/feed/"; a trailing slash is optional);
     * a path ending in "/*" stands for every file of that folder ("/cover/*").
     */
    public void register(String path, Handler handler) {
        handlers.put(normalize(path), handler);
    }

    public JsonObject data() {
        return data;
    }

    public State state() {
        return state;
    }

    /** Every request received, oldest first. */
    public List<Call> calls() {
        return Collections.unmodifiableList(calls);
    }

    public void clearCalls() {
        calls.clear();
    }

    @Override
    public void close() {
        server.stop(0);
        if (url().equals(System.getProperty(HostMapping.PROPERTY))) {
            System.clearProperty(HostMapping.PROPERTY);
        }
    }

    static String normalize(String path) {
        String p = path.startsWith("/") ? path : "/" + path;
        while (p.length() > 1 && p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Call call = Call.read(exchange);
            calls.add(call);
            state.seeInstall(call.param("device_id", ""), call.param("iid", ""));
            Handler handler = handlers.get(normalize(call.path));
            if (handler == null) handler = handlers.get(normalize(call.path).replaceFirst("/[^/]*$", "/*"));
            Reply banned = Passport.of(this).banGate(call);
            reply = banned != null ? banned : handler == null
                    ? Reply.status(404, Reply.error(404, "no handler for " + call.path))
                    : handler.handle(call);
        } catch (Exception e) {
            reply = Reply.status(500, Reply.error(500, String.valueOf(e)));
        }
        byte[] body = reply.bytes != null ? reply.bytes : reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        for (Map.Entry<String, String> h : reply.headers.entrySet()) {
            exchange.getResponseHeaders().add(h.getKey(), h.getValue());
        }
        exchange.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** One request as the handlers see it. */
    public static final class Call {
        public final String method;
        public final String path;
        /** The host the app asked for (before the host mapping), or this server's host. */
        public final String host;
        public final Map<String, List<String>> query;
        public final Map<String, List<String>> form;
        public final Map<String, List<String>> headers;
        public final String body;

        Call(String method, String path, String host, Map<String, List<String>> query,
             Map<String, List<String>> form, Map<String, List<String>> headers, String body) {
            this.method = method;
            this.path = path;
            this.host = host;
            this.query = query;
            this.form = form;
            this.headers = headers;
            this.body = body;
        }

        static Call read(HttpExchange exchange) throws IOException {
            String body;
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
                body = new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
            Map<String, List<String>> headers = new LinkedHashMap<>();
            exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), new ArrayList<>(v)));
            String contentType = first(headers, "content-type");
            Map<String, List<String>> form = contentType != null && contentType.contains("x-www-form-urlencoded")
                    ? parse(body) : new LinkedHashMap<>();
            String host = first(headers, HostMapping.ORIGINAL_HOST_HEADER.toLowerCase());
            if (host == null) host = first(headers, "host");
            return new Call(exchange.getRequestMethod(), exchange.getRequestURI().getRawPath(), host,
                    parse(exchange.getRequestURI().getRawQuery()), form, headers, body);
        }

        static Map<String, List<String>> parse(String encoded) throws IOException {
            Map<String, List<String>> out = new LinkedHashMap<>();
            if (encoded == null || encoded.isEmpty()) return out;
            for (String pair : encoded.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                out.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
            }
            return out;
        }

        private static String first(Map<String, List<String>> map, String key) {
            List<String> values = map.get(key);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        /** A query or form parameter, or the default. */
        public String param(String name, String def) {
            String v = first(query, name);
            if (v == null) v = first(form, name);
            return v == null ? def : v;
        }

        /** Every value of a repeated query or form parameter (a list field), query ones first. */
        public List<String> params(String name) {
            List<String> out = new ArrayList<>();
            if (query.get(name) != null) out.addAll(query.get(name));
            if (form.get(name) != null) out.addAll(form.get(name));
            return out;
        }

        public long longParam(String name, long def) {
            try {
                return Long.parseLong(param(name, String.valueOf(def)));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public boolean boolParam(String name, boolean def) {
            String v = param(name, null);
            return v == null ? def : ("true".equalsIgnoreCase(v) || "1".equals(v));
        }

        public String header(String name) {
            return first(headers, name.toLowerCase());
        }

        /** The signed-in user: the session of the "x-tt-token" header or the "sessionid" cookie, else "". */
        public String userId(State state) {
            String token = header("x-tt-token");
            if (token == null) {
                String cookie = header("cookie");
                if (cookie != null) {
                    for (String part : cookie.split(";")) {
                        String p = part.trim();
                        if (p.startsWith("sessionid=")) token = p.substring("sessionid=".length());
                    }
                }
            }
            return token == null ? "" : state.userOfSession(token);
        }
    }

    /** A response: status, content type, body and extra headers. */
    public static final class Reply {
        public final int status;
        public final String contentType;
        public final String body;
        /** A binary body (an image), sent instead of body when set. */
        public final byte[] bytes;
        public final Map<String, String> headers = new LinkedHashMap<>();

        public Reply(int status, String contentType, String body) {
            this(status, contentType, body, null);
        }

        public Reply(int status, String contentType, byte[] bytes) {
            this(status, contentType, "", bytes);
        }

        private Reply(int status, String contentType, String body, byte[] bytes) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
            this.bytes = bytes;
        }

        public static Reply json(JsonElement json) {
            return new Reply(200, "application/json; charset=utf-8", GSON.toJson(json));
        }

        public static Reply status(int status, JsonElement json) {
            return new Reply(status, "application/json; charset=utf-8", GSON.toJson(json));
        }

        /** {"status_code": code, "status_msg": message, "extra": {"now": ...}}. */
        public static JsonObject error(int code, String message) {
            JsonObject o = Endpoints.base(code);
            o.addProperty("status_msg", message);
            return o;
        }

        public Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    /** Per-user state kept while the server runs: sessions, likes, follows, blocks. */
    public static final class State {
        private final Map<String, String> sessions = new ConcurrentHashMap<>();
        private final Map<String, java.util.Set<String>> likes = new ConcurrentHashMap<>();
        private final Map<String, java.util.Set<String>> follows = new ConcurrentHashMap<>();
        private final Map<String, java.util.Set<String>> blocks = new ConcurrentHashMap<>();
        private final Map<String, List<String>> searchHistory = new ConcurrentHashMap<>();
        private final Map<String, java.util.Set<String>> commentLikes = new ConcurrentHashMap<>();
        private final Map<String, java.util.Set<String>> dislikes = new ConcurrentHashMap<>();
        /** Device id -> the install ids that came with it. */
        private final Map<String, java.util.Set<String>> installs = new ConcurrentHashMap<>();

        /** Notes the install id a request came with under its device id (both from its parameters). */
        public void seeInstall(String deviceId, String installId) {
            if (!deviceId.isEmpty() && !installId.isEmpty()) {
                installs.computeIfAbsent(deviceId, k -> ConcurrentHashMap.newKeySet()).add(installId);
            }
        }

        /** A device id is duplicated when more than one install has used it. */
        public boolean isDuplicatedDevice(String deviceId) {
            java.util.Set<String> seen = installs.get(deviceId);
            return seen != null && seen.size() > 1;
        }

        public void addSession(String token, String userId) {
            sessions.put(token, userId);
        }

        public String userOfSession(String token) {
            return sessions.getOrDefault(token, "");
        }

        /** Ends every session of this user (a logout everywhere). */
        public void removeSessionsOf(String userId) {
            sessions.values().removeIf(userId::equals);
        }

        public java.util.Set<String> likes(String userId) {
            return likes.computeIfAbsent(userId, k -> ConcurrentHashMap.newKeySet());
        }

        public java.util.Set<String> follows(String userId) {
            return follows.computeIfAbsent(userId, k -> ConcurrentHashMap.newKeySet());
        }

        /** Videos the viewer marked "not interested" ("" is the signed-out viewer). */
        public java.util.Set<String> dislikes(String userId) {
            return dislikes.computeIfAbsent(userId, k -> ConcurrentHashMap.newKeySet());
        }

        public java.util.Set<String> blocks(String userId) {
            return blocks.computeIfAbsent(userId, k -> ConcurrentHashMap.newKeySet());
        }

        /** A user's search words, newest first (lock the list while using it). */
        public List<String> searchHistory(String userId) {
            return searchHistory.computeIfAbsent(userId, k -> new ArrayList<>());
        }

        /** The comments (cid) a user likes. */
        public java.util.Set<String> commentLikes(String userId) {
            return commentLikes.computeIfAbsent(userId, k -> ConcurrentHashMap.newKeySet());
        }

        public void setCommentLike(String userId, String cid, boolean like) {
            if (like) commentLikes(userId).add(cid); else commentLikes(userId).remove(cid);
        }

        /** How many users like a comment. */
        public int commentLikeCount(String cid) {
            int n = 0;
            for (java.util.Set<String> liked : commentLikes.values()) if (liked.contains(cid)) n++;
            return n;
        }
    }

    /** Runs the server alone: prints its URL and serves until the process ends. */
    public static void main(String[] args) throws Exception {
        BackendServer server = args.length > 0 ? start(Paths.get(args[0])) : start();
        System.out.println("backend.url=" + server.url());
        Thread.currentThread().join();
    }
}
