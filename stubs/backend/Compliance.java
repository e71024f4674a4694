// Backend replacement, compliance part, per signed-in user (or per device while nobody is signed
// in): consent records: record/create stores one choice (status 1 approve, 2 reject,
// 3 undecided) with its business flow, combine/list returns them. Policy popups: dispatch
// returns the policy notices the caller has not answered yet (the privacy-policy update below),
// callback records the answer so it is not shown again. Region: the region of the caller's
// IP (app_props: the "ip_region" property, default "DE"), whether the account's region may change
// and whether a region-change notice is due (a user's "region_changed" in data.json, or
// setRegionChange). Login prediction:
// for a signed-out viewer, how to prompt for login from what was watched: a login popup
// from 10 videos or 10 minutes on (or on the age-gate page), the player's QR code from 5 videos,
// a tooltip from 2; each with the seconds to wait ("timer"); a signed-in viewer gets none.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Compliance {
    private static final String[] STATUS = {"UNSUPPORTED", "APPROVE", "REJECT", "CONSENT_UNDECIDED"};
    static final Map<BackendServer, Compliance> ALL = new ConcurrentHashMap<>();

    private final BackendServer server;
    /** owner (uid or "device") -> consent key -> record. */
    private final Map<String, Map<String, JsonObject>> records = new ConcurrentHashMap<>();
    /** owner -> answered policy versions. */
    private final Map<String, java.util.Set<String>> answered = new ConcurrentHashMap<>();
    /** uid -> region change pending (overrides the data file's "region_changed"). */
    private final Map<String, Boolean> regionChange = new ConcurrentHashMap<>();
    private volatile String ipRegion = System.getProperty("backend.ip_region", "DE");

    private Compliance(BackendServer server) {
        this.server = server;
    }

    public static Compliance of(BackendServer server) {
        return ALL.computeIfAbsent(server, Compliance::new);
    }

    static void register(BackendServer server) {
        Compliance c = of(server);
        server.register("/consent/api/record/create/v1", c::create);
        server.register("/consent/api/combine/list/v1", c::list);
        server.register("/tiktok/popup/dispatch/v1", c::dispatchPopup);
        server.register("/tiktok/popup/callback/v1", c::popupCallback);
        server.register("/webtv_api/app_props", call -> {
            JsonObject o = new JsonObject();
            o.addProperty("region", c.ipRegion);
            return BackendServer.Reply.json(o);
        });
        server.register("/tiktok/region/change/status/get/v1", c::regionChangeStatus);
        server.register("/tiktok/region/notification_check/v1", c::regionNotification);
        server.register("/tv/predict_login_notification/v1", c::predictLogin);
        server.register("/aweme/v1/compliance/settings", call -> BackendServer.Reply.json(Endpoints.base(0)));
    }

    /** The stored status name of a consent key for an owner (uid, or "device"), or null. */
    public String status(String owner, String key) {
        JsonObject r = records.getOrDefault(owner, Map.of()).get(key);
        return r == null ? null : r.getAsJsonObject("record").get("status").getAsString();
    }

    /** The region app_props reports for the caller's IP. */
    public void setIpRegion(String region) {
        ipRegion = region;
    }

    /** Marks that the user's account region changed (enables the change and its notice). */
    public void setRegionChange(String uid, boolean pending) {
        regionChange.put(uid, pending);
    }

    /** The policy notice every owner is asked once: the privacy-policy update. */
    static JsonObject privacyNotice() {
        JsonObject notice = new JsonObject();
        notice.addProperty("business", "prior_notice");
        notice.addProperty("title", "We updated our Privacy Policy");
        notice.addProperty("body", "Read how we use your data on TV. Continue to accept the update.");
        notice.addProperty("policy_version", "2026-12");
        notice.addProperty("style", "popup");
        JsonArray actions = new JsonArray();
        JsonObject ok = new JsonObject();
        ok.addProperty("text", "Continue");
        ok.addProperty("approve", true);
        ok.addProperty("link_type", "callback");
        ok.addProperty("operation", 1);
        ok.addProperty("extra", "");
        actions.add(ok);
        notice.add("actions", actions);
        return notice;
    }

    private BackendServer.Reply dispatchPopup(BackendServer.Call call) {
        JsonArray notices = new JsonArray();
        JsonObject notice = privacyNotice();
        String version = notice.get("policy_version").getAsString();
        if (!answered.getOrDefault(owner(call), java.util.Set.of()).contains(version)) notices.add(notice);
        JsonObject o = Endpoints.base(0);
        o.add("policy_notices", notices);
        return BackendServer.Reply.json(o);
    }

    private BackendServer.Reply popupCallback(BackendServer.Call call) {
        String version = call.param("policy_version", "");
        if (version.isEmpty()) return BackendServer.Reply.json(BackendServer.Reply.error(2, "policy_version missing"));
        answered.computeIfAbsent(owner(call), k -> ConcurrentHashMap.newKeySet()).add(version);
        return BackendServer.Reply.json(Endpoints.base(0));
    }

    private boolean regionChanged(String uid) {
        Boolean flag = regionChange.get(uid);
        if (flag != null) return flag;
        JsonObject user = Endpoints.user(server, uid);
        return user != null && user.has("region_changed") && user.get("region_changed").getAsBoolean();
    }

    private BackendServer.Reply regionChangeStatus(BackendServer.Call call) {
        JsonObject o = Endpoints.base(0);
        o.addProperty("is_change_region_enabled", regionChanged(call.userId(server.state())));
        return BackendServer.Reply.json(o);
    }

    private BackendServer.Reply regionNotification(BackendServer.Call call) {
        String uid = call.userId(server.state());
        boolean due = regionChanged(uid);
        JsonObject o = Endpoints.base(0);
        o.addProperty("need_notification", due);
        return BackendServer.Reply.json(o);
    }

    private BackendServer.Reply predictLogin(BackendServer.Call call) {
        JsonArray notifications = new JsonArray();
        if (call.userId(server.state()).isEmpty()) {
            long videos = call.longParam("video_viewed_count", 0);
            long seconds = call.longParam("session_stay_duration", 0);
            String source = call.param("source", "");
            String type = null;
            int timer = 0;
            if (videos >= 10 || seconds >= 600 || "age_gate_page".equals(source)) {
                type = "popup_window";
            } else if (videos >= 5) {
                type = "player_qrcode";
            } else if (videos >= 2) {
                type = "tooltip";
                timer = 30;
            }
            if (type != null) {
                JsonObject n = new JsonObject();
                n.addProperty("type", type);
                n.addProperty("timer", timer);
                n.addProperty("reason", videos >= 10 ? "video_count" : seconds >= 600 ? "stay_duration" : source);
                JsonObject copy = new JsonObject();
                copy.add("header", text("tv_login_prompt_header", "Log in to keep watching"));
                copy.add("body", text("tv_login_prompt_body", "Scan the code with your phone to log in."));
                n.add("copy", copy);
                notifications.add(n);
            }
        }
        JsonObject o = Endpoints.base(0);
        o.add("login_notifications", notifications);
        return BackendServer.Reply.json(o);
    }

    private static JsonObject text(String key, String value) {
        JsonObject t = new JsonObject();
        t.addProperty("starling_key", key);
        t.addProperty("text", value);
        return t;
    }

    private String owner(BackendServer.Call call) {
        String uid = call.userId(server.state());
        return uid.isEmpty() ? "device" : uid;
    }

    private BackendServer.Reply create(BackendServer.Call call) {
        String key = call.param("consent_key", "");
        int status = (int) call.longParam("status", -1);
        if (key.isEmpty() || status < 0 || status >= STATUS.length) {
            return BackendServer.Reply.json(BackendServer.Reply.error(2, "invalid consent record"));
        }
        JsonObject record = new JsonObject();
        record.addProperty("business_flow", call.param("business_flow", ""));
        record.addProperty("platform", "ANDROID");
        record.addProperty("created_at", System.currentTimeMillis());
        record.addProperty("status", STATUS[status]);
        JsonObject entity = new JsonObject();
        entity.addProperty("key", key);
        entity.add("record", record);
        records.computeIfAbsent(owner(call), k -> new ConcurrentHashMap<>()).put(key, entity);
        JsonObject o = Endpoints.base(0);
        o.addProperty("status_msg", "success");
        return BackendServer.Reply.json(o);
    }

    private BackendServer.Reply list(BackendServer.Call call) {
        JsonArray entities = new JsonArray();
        for (JsonObject e : records.getOrDefault(owner(call), Map.of()).values()) entities.add(e.deepCopy());
        JsonObject o = Endpoints.base(0);
        o.addProperty("status_msg", "success");
        o.add("entities", entities);
        return BackendServer.Reply.json(o);
    }
}
