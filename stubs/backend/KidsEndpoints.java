// Backend replacement: the kids mode endpoints (/tiktok/v1/kids/...). The kids feed pages the data file's
// videos marked "kids": true, in the kids proto messages' JSON shape (snake_case, true/false booleans);
// likes in kids mode belong to the device's anonymous kids viewer (no sign-in in kids mode).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Set;
import java.util.UUID;

final class KidsEndpoints {
    /** The like-state key of the kids viewer. */
    static final String KIDS_VIEWER = "kids-viewer";

    private KidsEndpoints() {
    }

    static void registerAll(BackendServer server) {
        server.register("/tiktok/v1/kids/feed/", call -> feed(server, call));
        server.register("/tiktok/v1/kids/settings/", call -> settings(server));
        server.register("/tiktok/v1/kids/commit/item/digg/", call -> digg(server, call));
    }

    private static JsonArray kidsVideos(BackendServer server) {
        JsonArray out = new JsonArray();
        for (JsonElement v : server.data().getAsJsonArray("videos")) {
            JsonObject video = v.getAsJsonObject();
            if (video.has("kids") && video.get("kids").getAsBoolean()) out.add(video);
        }
        return out;
    }

    /** A page of kids videos; pull_type 0 (refresh) starts over, others continue after cached_item_num. */
    private static BackendServer.Reply feed(BackendServer server, BackendServer.Call call) {
        JsonArray all = kidsVideos(server);
        int count = (int) Math.max(1, Math.min(20, call.longParam("count", 6)));
        int offset = "0".equals(call.param("pull_type", "0")) ? 0
                : (int) Math.max(0, call.longParam("cursor", 0));
        Set<String> liked = server.state().likes(KIDS_VIEWER);
        JsonArray list = new JsonArray();
        int end = Math.min(all.size(), offset + count);
        for (int i = offset; i < end; i++) {
            JsonObject a = Endpoints.aweme(server, all.get(i).getAsJsonObject(), liked);
            a.addProperty("user_digged", liked.contains(Endpoints.string(a, "aweme_id")));
            list.add(a);
        }
        JsonObject o = new JsonObject();
        o.addProperty("status_code", 0);
        o.add("aweme_list", list);
        o.addProperty("has_more", end < all.size());
        o.addProperty("min_cursor", offset);
        o.addProperty("max_cursor", end);
        String rid = UUID.randomUUID().toString().replace("-", "");
        o.addProperty("rid", rid);
        o.addProperty("refresh_clear", offset == 0);
        JsonObject logPb = new JsonObject();
        logPb.addProperty("impr_id", rid);
        o.add("log_pb", logPb);
        return BackendServer.Reply.json(o);
    }

    private static BackendServer.Reply settings(BackendServer server) {
        JsonObject o = Endpoints.base(0);
        JsonObject kids = server.data().getAsJsonObject("kids_settings");
        if (kids != null) {
            for (String key : kids.keySet()) o.add(key, kids.get(key).deepCopy());
        }
        return BackendServer.Reply.json(o);
    }

    /** Like (type 1) / unlike (type 0) of a kids video; other videos are refused. */
    private static BackendServer.Reply digg(BackendServer server, BackendServer.Call call) {
        String awemeId = call.param("aweme_id", "");
        boolean known = false;
        for (JsonElement v : kidsVideos(server)) {
            if (awemeId.equals(Endpoints.string(v.getAsJsonObject(), "id"))) known = true;
        }
        if (!known) {
            return BackendServer.Reply.json(BackendServer.Reply.error(2053, "This video is unavailable"));
        }
        boolean like = "1".equals(call.param("type", "1"));
        if (like) server.state().likes(KIDS_VIEWER).add(awemeId); else server.state().likes(KIDS_VIEWER).remove(awemeId);
        JsonObject o = Endpoints.base(0);
        o.addProperty("is_digg", like ? 1 : 0);
        return BackendServer.Reply.json(o);
    }
}
