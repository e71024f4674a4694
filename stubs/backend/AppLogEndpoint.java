// Backend replacement: the analytics log endpoint. The analytics SDK stand-in
// (com.ss.android.common.applog.AppLog) posts each packed batch here as JSON
// ({"header": {...}, "event_v3": [{"event", "params", "local_time_ms", "session_id"}, ...]});
// the events are kept in the order they arrive, with the device id of their batch, and a GET
// lists them ({"events": [...]}).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

final class AppLogEndpoint {
    static final String PATH = "/service/2/app_log/";

    private final JsonArray events = new JsonArray();

    private AppLogEndpoint() {
    }

    static void register(BackendServer server) {
        AppLogEndpoint log = new AppLogEndpoint();
        server.register(PATH, log::handle);
    }

    private synchronized BackendServer.Reply handle(BackendServer.Call call) {
        if (!"POST".equals(call.method)) {
            JsonObject list = Endpoints.base(0);
            list.add("events", events.deepCopy());
            return BackendServer.Reply.json(list);
        }
        JsonElement parsed;
        try {
            parsed = JsonParser.parseString(call.body);
        } catch (RuntimeException e) {
            return BackendServer.Reply.status(400, BackendServer.Reply.error(1, "bad batch"));
        }
        if (!parsed.isJsonObject() || !parsed.getAsJsonObject().has("event_v3")
                || !parsed.getAsJsonObject().get("event_v3").isJsonArray()) {
            return BackendServer.Reply.status(400, BackendServer.Reply.error(1, "bad batch"));
        }
        JsonObject batch = parsed.getAsJsonObject();
        JsonObject header = batch.has("header") && batch.get("header").isJsonObject()
                ? batch.getAsJsonObject("header") : new JsonObject();
        for (JsonElement e : batch.getAsJsonArray("event_v3")) {
            if (!e.isJsonObject()) continue;
            JsonObject event = e.getAsJsonObject().deepCopy();
            if (header.has("device_id")) event.add("device_id", header.get("device_id"));
            events.add(event);
        }
        JsonObject ok = Endpoints.base(0);
        ok.addProperty("message", "success");
        return BackendServer.Reply.json(ok);
    }
}
