// Backend replacement, passport part: the sign-in service the account SDK stand-in talks to.
// QR login: get_qrcode issues a token and the page the phone opens; the phone "scans" when the
// backend is told so (scanQr(link, uid), or GET /passport/test/qr_scan/?url=..&uid=..): the link
// (short or full) is resolved, the token and the app's client_secret are read from it and the
// token is confirmed for that user. check_qrconnect answers new / scanned / confirmed (with the
// client secret, an auth code and the user's session) / expired. Phone-code login: get_otp issues
// an 8-digit code; the TV shows its first 6 digits followed by its own secret, and the person types
// that code on the phone (confirmOtp(code, uid), or /passport/test/otp_confirm/?code=..&uid=..):
// only a code whose first 6 digits are an issued one is accepted. check_otp answers for the issued
// otp or the typed code, with the secret the person typed after the 6 digits as client_secret.
// Also the link shortener (/shorten/) and the QR image service (/tiktok/share/qrcode/create/v1/).
// Sessions are added to the server state and set as the "sessionid" cookie of later calls. A ban
// flag per user (the data file's "ban", or setBanned): every call of a banned user's session,
// except passport and appeal calls, is answered with status_code 9 ("account banned").
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Passport {
    private static final SecureRandom RANDOM = new SecureRandom();
    static final Map<BackendServer, Passport> ALL = new ConcurrentHashMap<>();

    /** One QR token: its state and, once confirmed, the phone's client secret and user. */
    static final class Qr {
        final String token;
        String status = "new";
        String clientSecret = "";
        String uid = "";
        Qr(String token) {
            this.token = token;
        }
    }

    /** One issued phone code: confirmed with the code the person typed and the user. */
    static final class Otp {
        final String otp;
        String typedCode = "";
        String uid = "";
        Otp(String otp) {
            this.otp = otp;
        }
    }

    private final BackendServer server;
    private final Map<String, Qr> qrs = new ConcurrentHashMap<>();
    private final Map<String, Otp> otps = new ConcurrentHashMap<>();
    private final Map<String, String> shortLinks = new ConcurrentHashMap<>();
    private volatile String lastQrContent = "";
    private final Map<String, Boolean> banned = new ConcurrentHashMap<>();

    private Passport(BackendServer server) {
        this.server = server;
    }

    /** The passport part of a running backend replacement. */
    public static Passport of(BackendServer server) {
        return ALL.computeIfAbsent(server, Passport::new);
    }

    static void register(BackendServer server) {
        Passport p = of(server);
        server.register("/passport/mobile/get_qrcode/", call -> p.getQrcode());
        server.register("/passport/mobile/check_qrconnect/", call -> p.checkQr(call.param("token", "")));
        server.register("/passport/mobile/get_otp/", call -> p.getOtp());
        server.register("/passport/mobile/check_otp/", call -> p.checkOtp(call.param("otp", "")));
        server.register("/passport/test/qr_scan/", call -> ok(p.scanQr(call.param("url", ""), call.param("uid", ""))));
        server.register("/passport/test/otp_confirm/", call -> ok(p.confirmOtp(call.param("code", ""), call.param("uid", ""))));
        server.register("/passport/account/switch/", p::switchAccount);
        server.register("/passport/account/remove/", call -> p.removeAccount(call.param("removed_user_id", "")));
        server.register("/shorten/", call -> p.shorten(call.param("target", "")));
        server.register("/tiktok/share/qrcode/create/v1/", call -> p.qrImage(call.param("object_id", "")));
    }

    /** The content of the last QR image the app asked for (what the phone would scan). */
    public String lastQrContent() {
        return lastQrContent;
    }

    /** The phone scanned [link] and the person [uid] confirmed the login; false if it is no live QR link. */
    public boolean scanQr(String link, String uid) {
        if (user(uid) == null) return false;
        String full = shortLinks.getOrDefault(link, link);
        Map<String, String> query = query(full);
        Qr qr = qrs.get(query.getOrDefault("token", ""));
        if (qr == null || !"new".equals(qr.status)) return false;
        // The app appends its client_secret to next_url without encoding it again, so it reaches
        // the phone as a parameter of the link itself; an encoded next_url carries it inside.
        String secret = query(query.getOrDefault("next_url", "")).getOrDefault("client_secret",
                query.getOrDefault("client_secret", ""));
        qr.status = "confirmed";
        qr.clientSecret = secret;
        qr.uid = uid;
        return true;
    }

    /** Lets a QR token run out (the phone never scanned it in time). */
    public void expireQr(String token) {
        Qr qr = qrs.get(token);
        if (qr != null) qr.status = "expired";
    }

    /** The person [uid] typed [code] on the phone; false when its first 6 digits were never issued. */
    public boolean confirmOtp(String code, String uid) {
        if (user(uid) == null || code == null || code.length() <= 6) return false;
        Otp otp = otps.get(code.substring(0, 6));
        if (otp == null) return false;
        otp.typedCode = code;
        otp.uid = uid;
        return true;
    }

    /** Sets or clears the ban flag of a user (overrides the data file's "ban"). */
    public void setBanned(String uid, boolean flag) {
        banned.put(uid, flag);
    }

    public boolean isBanned(String uid) {
        Boolean flag = banned.get(uid);
        if (flag != null) return flag;
        JsonObject user = user(uid);
        return user != null && user.has("ban") && user.get("ban").isJsonObject();
    }

    /** Signs the user out of every session (the stored cookie then belongs to nobody). */
    public void endSessions(String uid) {
        server.state().removeSessionsOf(uid);
    }

    /** The ban answer for a call of a banned user's session, else null. */
    BackendServer.Reply banGate(BackendServer.Call call) {
        String path = call.path;
        if (path.startsWith("/passport/") || path.startsWith("/aweme/v2/appeal/")) return null;
        String uid = call.userId(server.state());
        if (uid.isEmpty() || !isBanned(uid)) return null;
        return BackendServer.Reply.json(BackendServer.Reply.error(9, "account banned"));
    }

    private BackendServer.Reply getQrcode() {
        String token = randomHex(16);
        qrs.put(token, new Qr(token));
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        String next = "https://portal.example/tv/login/?token=" + token;
        data.addProperty("qrcode_index_url", "https://login-host.example/passport/qrcode/index/?token=" + token
                + "&next_url=" + URLEncoder.encode(next, StandardCharsets.UTF_8));
        data.addProperty("expire_time", 300);
        return success(data);
    }

    private BackendServer.Reply checkQr(String token) {
        Qr qr = qrs.get(token);
        if (qr == null) return error(1203, "unknown token");
        JsonObject data = new JsonObject();
        data.addProperty("status", qr.status);
        String session = null;
        if ("confirmed".equals(qr.status)) {
            data.addProperty("client_secret", qr.clientSecret);
            data.addProperty("auth_code", randomHex(8));
            JsonObject user = new JsonObject();
            session = putSession(user, qr.uid);
            for (Map.Entry<String, JsonElement> e : user.entrySet()) data.add(e.getKey(), e.getValue());
            data.add("user_data", user);
        }
        return withSession(success(data), session);
    }

    private BackendServer.Reply getOtp() {
        String otp;
        do {
            otp = String.format("%08d", RANDOM.nextInt(100_000_000));
        } while (otps.containsKey(otp.substring(0, 6)));
        otps.put(otp.substring(0, 6), new Otp(otp));
        JsonObject data = new JsonObject();
        data.addProperty("otp", otp);
        data.addProperty("token", randomHex(8));
        return success(data);
    }

    private BackendServer.Reply checkOtp(String code) {
        Otp otp = code != null && code.length() >= 6 ? otps.get(code.substring(0, 6)) : null;
        if (otp == null) return error(1202, "invalid code");
        JsonObject data = new JsonObject();
        if (!otp.typedCode.isEmpty() && (otp.typedCode.equals(code) || otp.otp.equals(code))) {
            data.addProperty("status", "confirmed");
            data.addProperty("client_secret", otp.typedCode.substring(6));
            JsonObject user = new JsonObject();
            String session = putSession(user, otp.uid);
            for (Map.Entry<String, JsonElement> e : user.entrySet()) data.add(e.getKey(), e.getValue());
            data.add("user_data", user);
            return withSession(success(data), session);
        }
        data.addProperty("status", "new");
        return success(data);
    }

    /**
     * Account switch on a shared TV: to guest ({"guest": true}), or to a saved account whose session
     * key (header "target-session-key") is still valid; that account gets a fresh session.
     */
    private BackendServer.Reply switchAccount(BackendServer.Call call) {
        if (call.boolParam("guest_mode", false)) {
            JsonObject data = new JsonObject();
            data.addProperty("guest", true);
            return success(data);
        }
        String uid = call.param("to_user_id", "");
        String key = call.header("target-session-key");
        if (user(uid) == null || key == null || !uid.equals(server.state().userOfSession(key))) {
            return error(1105, "session expired, log in again");
        }
        JsonObject data = new JsonObject();
        String session = putSession(data, uid);
        return withSession(success(data), session);
    }

    /** A saved account is taken off the TV: its sessions end. */
    private BackendServer.Reply removeAccount(String uid) {
        if (user(uid) == null) return error(1106, "unknown user");
        server.state().removeSessionsOf(uid);
        JsonObject data = new JsonObject();
        data.addProperty("removed_user_id", uid);
        return success(data);
    }

    private BackendServer.Reply shorten(String target) {
        String id = randomHex(6);
        String link = "https://s.example/" + id;
        shortLinks.put(link, target);
        JsonObject o = new JsonObject();
        o.addProperty("message", "success");
        o.addProperty("data", link);
        o.addProperty("reason", "");
        return BackendServer.Reply.json(o);
    }

    private BackendServer.Reply qrImage(String content) {
        lastQrContent = content;
        JsonObject o = Endpoints.base(0);
        o.add("qrcode_url", Endpoints.urlModel("https://media.host.example/qrcode/"
                + URLEncoder.encode(content, StandardCharsets.UTF_8) + ".png"));
        return BackendServer.Reply.json(o);
    }

    private String putSession(JsonObject data, String uid) {
        JsonObject user = user(uid);
        String session = "session-" + uid + "-" + randomHex(6);
        server.state().addSession(session, uid);
        data.addProperty("user_id", uid);
        data.addProperty("session_key", session);
        data.addProperty("host", "login-host.example");
        if (user != null) {
            data.addProperty("sec_user_id", Endpoints.string(user, "sec_uid"));
            data.addProperty("screen_name", Endpoints.string(user, "nickname"));
            data.addProperty("username", Endpoints.string(user, "unique_id"));
            data.addProperty("avatar_url", Endpoints.string(user, "avatar_url"));
            data.addProperty("country_code", Endpoints.string(user, "region"));
            // A child's account: the age gate's answer after login (kids mode).
            if (user.has("needs_age_gate")) data.add("needs_age_gate", user.get("needs_age_gate"));
            if (user.has("age_gate_post_action")) data.add("age_gate_post_action", user.get("age_gate_post_action"));
        }
        return session;
    }

    private static BackendServer.Reply withSession(BackendServer.Reply reply, String session) {
        return session == null ? reply : reply.header("Set-Cookie", "sessionid=" + session + "; Path=/");
    }

    JsonObject user(String uid) {
        if (uid == null) return null;
        for (JsonElement e : server.data().getAsJsonArray("users")) {
            if (uid.equals(Endpoints.string(e.getAsJsonObject(), "uid"))) return e.getAsJsonObject();
        }
        return null;
    }

    private static BackendServer.Reply success(JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("message", "success");
        o.add("data", data);
        return BackendServer.Reply.json(o);
    }

    private static BackendServer.Reply error(int code, String description) {
        JsonObject data = new JsonObject();
        data.addProperty("error_code", code);
        data.addProperty("description", description);
        JsonObject o = new JsonObject();
        o.addProperty("message", "error");
        o.add("data", data);
        return BackendServer.Reply.json(o);
    }

    private static BackendServer.Reply ok(boolean done) {
        return done ? success(new JsonObject()) : error(1, "rejected");
    }

    static Map<String, String> query(String url) {
        Map<String, String> map = new java.util.LinkedHashMap<>();
        try {
            String q = URI.create(url).getRawQuery();
            if (q == null) return map;
            for (String pair : q.split("&")) {
                int i = pair.indexOf('=');
                if (i <= 0) continue;
                map.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        } catch (IllegalArgumentException ignored) {
            // not a URL: no parameters
        }
        return map;
    }

    private static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }
}
