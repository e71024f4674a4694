// Backend replacement, compliance part: consent records (J18) kept per signed-in user, or per
// device while nobody is signed in. record/create stores one choice (status 1 approve, 2 reject,
// 3 undecided) with its business flow; combine/list returns the records of the caller.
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
    }

    /** The stored status name of a consent key for an owner (uid, or "device"), or null. */
    public String status(String owner, String key) {
        JsonObject r = records.getOrDefault(owner, Map.of()).get(key);
        return r == null ? null : r.getAsJsonObject("record").get("status").getAsString();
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
