// Backend replacement: the profile, feedback, report and interest endpoints,
// answered from the data file with the state they change kept per server: videos,
// liked and favourite lists and collections of a user, follower / following lists, block state,
// feedback options and submissions, report reasons and reports, interests read and saved.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

/**
 * Answers the profile-list, follower and following, block, feedback, report and interest calls
 * from the server's data file, with each server's changing state in one Profiles instance that
 * of() creates (the map holds servers weakly). register seeds likes, follows, favourites and
 * interests from the data file, then maps each path to a handler. Lists page by plain offsets,
 * with count clamped to 1–50: for 45 videos, cursor 40 and count 20 return 5, with has_more 0 and
 * cursor 45. Feedback, reports and the QR links handed out are kept in public lists for
 * inspection.
 */
public final class Profiles {
    private static final Map<BackendServer, Profiles> ALL = Collections.synchronizedMap(new WeakHashMap<>());

    private final BackendServer server;
    private final Map<String, Set<String>> favorites = new ConcurrentHashMap<>();
    private final Map<String, List<String>> interests = new ConcurrentHashMap<>();
    /** Feedback submissions kept, in order: the query of each POST /tv/feedback. */
    public final List<JsonObject> feedbacks = new CopyOnWriteArrayList<>();
    /** Reports kept, in order: the query of each /aweme/v1/aweme/feedback/. */
    public final List<JsonObject> reports = new CopyOnWriteArrayList<>();
    /** QR codes handed out for continuing feedback on a phone. */
    public final List<String> qrCodes = new CopyOnWriteArrayList<>();

    private Profiles(BackendServer server) {
        this.server = server;
    }

    /** The profile endpoints' state of a server. */
    public static Profiles of(BackendServer server) {
        return ALL.computeIfAbsent(server, Profiles::new);
    }

    static void register(BackendServer server) {
        Profiles p = of(server);
        p.seed();
        // Lists of a profile: a user's videos and liked videos, paged by max_cursor; the
        // viewer's favourites and collections, paged by cursor.
        server.register("/aweme/v1/aweme/tv/post/", p::posts);
        server.register("/aweme/v1/aweme/tv/favorite/", p::liked);
        server.register("/tv/video/favorite/", p::favorites);
        server.register("/tv/user/favorite", p::favorites);
        server.register("/tv/video/collection", p::collections);
        server.register("/tv/video/collection/videos", p::collectionVideos);
        // Follower / following lists paged by max_time (an offset), block / unblock kept.
        server.register("/tiktok/tv/follower/list/v1/", call -> p.userList(call, true));
        server.register("/tiktok/tv/following/list/v1/", call -> p.userList(call, false));
        server.register("/aweme/v1/user/block/", p::block);
        // Feedback: options, QR code for the phone, submissions kept.
        server.register("/tv/feedback_options", p::feedbackOptions);
        server.register("/tv/generate_qr_code", p::qrCode);
        server.register("/tv/feedback", p::feedback);
        // Report: reasons per report type, reports kept.
        server.register("/aweme/v2/feedback/reasons/", p::reportReasons);
        server.register("/aweme/v1/aweme/feedback/", p::report);
        // Interests: the viewer's topics read and saved.
        server.register("/tiktok/tv/user/interest/get/", p::interestGet);
        server.register("/tiktok/tv/user/interest/set/", p::interestSet);
    }

    /** Likes, follows, favourites and interests of the data file become the starting state. */
    private void seed() {
        seedSets("likes", server.state()::likes);
        seedSets("follows", server.state()::follows);
        seedSets("favorites", uid -> favorites.computeIfAbsent(uid, k -> ConcurrentHashMap.newKeySet()));
        JsonObject saved = server.data().getAsJsonObject("interests");
        if (saved != null) {
            for (Map.Entry<String, JsonElement> e : saved.entrySet()) {
                List<String> keys = new ArrayList<>();
                for (JsonElement k : e.getValue().getAsJsonArray()) keys.add(k.getAsString());
                interests.put(e.getKey(), keys);
            }
        }
    }

    private void seedSets(String key, java.util.function.Function<String, Set<String>> target) {
        JsonObject o = server.data().getAsJsonObject(key);
        if (o == null) return;
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            for (JsonElement v : e.getValue().getAsJsonArray()) target.apply(e.getKey()).add(v.getAsString());
        }
    }

    // ---- lists of a profile ----

    private BackendServer.Reply posts(BackendServer.Call call) {
        String uid = targetUid(call);
        if (uid == null) return BackendServer.Reply.json(BackendServer.Reply.error(2065, "User not found"));
        JsonArray mine = new JsonArray();
        for (JsonElement v : server.data().getAsJsonArray("videos")) {
            if (uid.equals(Endpoints.string(v.getAsJsonObject(), "author_id"))) mine.add(v);
        }
        return videoPage(call, mine, (int) call.longParam("max_cursor", 0), "max_cursor");
    }

    private BackendServer.Reply liked(BackendServer.Call call) {
        String uid = targetUid(call);
        if (uid == null) return BackendServer.Reply.json(BackendServer.Reply.error(2065, "User not found"));
        return videoPage(call, videosOf(server.state().likes(uid)), (int) call.longParam("max_cursor", 0), "max_cursor");
    }

    private BackendServer.Reply favorites(BackendServer.Call call) {
        String viewer = call.userId(server.state());
        if (viewer.isEmpty()) return BackendServer.Reply.json(BackendServer.Reply.error(8, "Please log in first"));
        Set<String> ids = favorites.computeIfAbsent(viewer, k -> ConcurrentHashMap.newKeySet());
        return videoPage(call, videosOf(ids), (int) call.longParam("cursor", 0), "cursor");
    }

    private BackendServer.Reply collections(BackendServer.Call call) {
        String viewer = call.userId(server.state());
        if (viewer.isEmpty()) return BackendServer.Reply.json(BackendServer.Reply.error(8, "Please log in first"));
        List<JsonObject> own = new ArrayList<>();
        JsonArray all = server.data().getAsJsonArray("collections");
        if (all != null) {
            for (JsonElement c : all) {
                if (viewer.equals(Endpoints.string(c.getAsJsonObject(), "owner"))) own.add(c.getAsJsonObject());
            }
        }
        int offset = (int) Math.max(0, call.longParam("cursor", 0));
        int count = (int) Math.max(1, Math.min(50, call.longParam("count", 10)));
        int end = Math.min(own.size(), offset + count);
        JsonArray list = new JsonArray();
        Set<String> liked = server.state().likes(viewer);
        for (int i = offset; i < end; i++) {
            JsonObject c = own.get(i);
            JsonArray videos = videosOf(ids(c.getAsJsonArray("videos")));
            JsonObject info = new JsonObject();
            info.addProperty("collection_id", c.get("collection_id").getAsLong());
            info.addProperty("name", Endpoints.string(c, "name"));
            info.addProperty("total", videos.size());
            if (videos.size() > 0) info.add("cover_video", Endpoints.aweme(server, videos.get(0).getAsJsonObject(), liked));
            list.add(info);
        }
        JsonObject o = Endpoints.base(0);
        o.add("collection_info", list);
        o.addProperty("has_more", end < own.size());
        o.addProperty("min_cursor", offset);
        o.addProperty("max_cursor", end);
        return BackendServer.Reply.json(o);
    }

    private BackendServer.Reply collectionVideos(BackendServer.Call call) {
        String viewer = call.userId(server.state());
        String id = call.param("collection_id", "");
        JsonArray all = server.data().getAsJsonArray("collections");
        if (all != null) {
            for (JsonElement c : all) {
                JsonObject col = c.getAsJsonObject();
                if (id.equals(col.get("collection_id").getAsString()) && viewer.equals(Endpoints.string(col, "owner"))) {
                    return videoPage(call, videosOf(ids(col.getAsJsonArray("videos"))), (int) call.longParam("cursor", 0), "cursor");
                }
            }
        }
        return BackendServer.Reply.json(BackendServer.Reply.error(2066, "Collection not found"));
    }

    /** A page of videos from offset, in the feed's shape (aweme_list, has_more, cursor). */
    private BackendServer.Reply videoPage(BackendServer.Call call, JsonArray videos, int offset, String cursorName) {
        offset = Math.max(0, offset);
        int count = (int) Math.max(1, Math.min(50, call.longParam("count", 20)));
        Set<String> liked = server.state().likes(call.userId(server.state()));
        int end = Math.min(videos.size(), offset + count);
        JsonArray list = new JsonArray();
        for (int i = offset; i < end; i++) list.add(Endpoints.aweme(server, videos.get(i).getAsJsonObject(), liked));
        JsonObject o = Endpoints.base(0);
        o.add("aweme_list", list);
        o.addProperty("has_more", end < videos.size() ? 1 : 0);
        o.addProperty(cursorName, end);
        o.addProperty("min_cursor", offset);
        return BackendServer.Reply.json(o);
    }

    private JsonArray videosOf(Set<String> ids) {
        JsonArray out = new JsonArray();
        for (JsonElement v : server.data().getAsJsonArray("videos")) {
            if (ids.contains(Endpoints.string(v.getAsJsonObject(), "id"))) out.add(v);
        }
        return out;
    }

    private static Set<String> ids(JsonArray array) {
        Set<String> out = new LinkedHashSet<>();
        if (array != null) for (JsonElement e : array) out.add(e.getAsString());
        return out;
    }

    /** The user a request names by user_id or sec_user_id (else the viewer), or null. */
    private String targetUid(BackendServer.Call call) {
        String uid = call.param("user_id", null);
        String secUid = call.param("sec_user_id", null);
        for (JsonElement u : server.data().getAsJsonArray("users")) {
            JsonObject user = u.getAsJsonObject();
            if ((uid != null && !uid.isEmpty() && uid.equals(Endpoints.string(user, "uid")))
                    || (secUid != null && !secUid.isEmpty() && secUid.equals(Endpoints.string(user, "sec_uid")))) {
                return Endpoints.string(user, "uid");
            }
        }
        if ((uid == null || uid.isEmpty()) && (secUid == null || secUid.isEmpty())) {
            String viewer = call.userId(server.state());
            return viewer.isEmpty() ? null : viewer;
        }
        return null;
    }

    // ---- followers, following, block ----

    private BackendServer.Reply userList(BackendServer.Call call, boolean followers) {
        String uid = targetUid(call);
        if (uid == null) return BackendServer.Reply.json(BackendServer.Reply.error(2065, "User not found"));
        List<String> ids = new ArrayList<>();
        for (JsonElement u : server.data().getAsJsonArray("users")) {
            String other = Endpoints.string(u.getAsJsonObject(), "uid");
            boolean match = followers ? server.state().follows(other).contains(uid) : server.state().follows(uid).contains(other);
            if (match) ids.add(other);
        }
        int offset = (int) Math.max(0, call.longParam("max_time", 0));
        int count = (int) Math.max(1, Math.min(50, call.longParam("count", 2)));
        int end = Math.min(ids.size(), offset + count);
        JsonArray list = new JsonArray();
        for (int i = offset; i < end; i++) {
            JsonObject card = new JsonObject();
            JsonObject user = Endpoints.user(server, ids.get(i));
            String viewer = call.userId(server.state());
            user.addProperty("follow_status", server.state().follows(viewer).contains(ids.get(i)) ? 1 : 0);
            card.add("user", user);
            list.add(card);
        }
        JsonObject o = Endpoints.base(0);
        o.add(followers ? "followers" : "followings", list);
        o.addProperty("has_more", end < ids.size());
        o.addProperty("min_time", end);
        o.addProperty("total", ids.size());
        return BackendServer.Reply.json(o);
    }

    private BackendServer.Reply block(BackendServer.Call call) {
        String viewer = call.userId(server.state());
        if (viewer.isEmpty()) return BackendServer.Reply.json(BackendServer.Reply.error(8, "Please log in first"));
        String uid = targetUid(call);
        if (uid == null || uid.equals(viewer)) return BackendServer.Reply.json(BackendServer.Reply.error(2065, "User not found"));
        boolean on = call.longParam("block_type", 1) == 1;
        if (on) {
            server.state().blocks(viewer).add(uid);
            // Blocking ends following both ways.
            server.state().follows(viewer).remove(uid);
            server.state().follows(uid).remove(viewer);
        } else {
            server.state().blocks(viewer).remove(uid);
        }
        JsonObject o = Endpoints.base(0);
        o.addProperty("block_status", on ? 1 : 0);
        return BackendServer.Reply.json(o);
    }

    // ---- feedback ----

    private BackendServer.Reply feedbackOptions(BackendServer.Call call) {
        JsonObject o = Endpoints.base(0);
        JsonArray options = server.data().getAsJsonArray("feedback_options");
        o.add("option_category", options == null ? new JsonArray() : options.deepCopy());
        o.addProperty("language", call.param("language", ""));
        return BackendServer.Reply.json(o);
    }

    private BackendServer.Reply qrCode(BackendServer.Call call) throws Exception {
        String token = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        String url = "https://feedback.host.example/m/" + token + "?uid=" + call.param("userId", "0");
        qrCodes.add(url);
        JsonObject o = Endpoints.base(0);
        // The code's image: the link encoded as a QR code, a PNG in base64.
        o.addProperty("qr_code_bytes", qrPng(url));
        o.addProperty("qr_code_string", url);
        return BackendServer.Reply.json(o);
    }

    private BackendServer.Reply feedback(BackendServer.Call call) {
        String text = call.param("feedback", "");
        if (text.trim().isEmpty()) {
            return BackendServer.Reply.json(BackendServer.Reply.error(2, "Feedback is empty"));
        }
        JsonObject kept = new JsonObject();
        for (String name : new String[]{"feedback", "userId", "deviceId", "language", "appId", "appVersion",
                "devicePlatform", "deviceModel"}) {
            kept.addProperty(name, call.param(name, ""));
        }
        feedbacks.add(kept);
        JsonObject o = Endpoints.base(0);
        o.addProperty("feedback_id", feedbacks.size());
        return BackendServer.Reply.json(o);
    }

    // ---- report ----

    private BackendServer.Reply reportReasons(BackendServer.Call call) {
        String type = call.param("report_type", "video");
        JsonObject all = server.data().getAsJsonObject("report_reasons");
        JsonArray reasons = all == null || !all.has(type) ? new JsonArray() : all.getAsJsonArray(type).deepCopy();
        JsonObject o = Endpoints.base(0);
        o.add("data", reasons);
        return BackendServer.Reply.json(o);
    }

    private BackendServer.Reply report(BackendServer.Call call) {
        String type = call.param("report_type", "video");
        int reason = (int) call.longParam("reason", -1);
        if (!reasonKnown(type, reason)) {
            return BackendServer.Reply.json(BackendServer.Reply.error(3, "Unknown report reason"));
        }
        String objectId = call.param("object_id", "");
        if ("video".equals(type) && !Endpoints.videoExists(server, objectId)) {
            return BackendServer.Reply.json(BackendServer.Reply.error(2053, "This video is unavailable"));
        }
        JsonObject kept = new JsonObject();
        for (String name : new String[]{"report_type", "reason", "report_desc", "owner_id", "object_id", "reporter_id", "uid"}) {
            kept.addProperty(name, call.param(name, ""));
        }
        reports.add(kept);
        return BackendServer.Reply.json(Endpoints.base(0));
    }

    private boolean reasonKnown(String type, int reason) {
        JsonObject all = server.data().getAsJsonObject("report_reasons");
        return all != null && all.has(type) && reasonIn(all.getAsJsonArray(type), reason);
    }

    private static boolean reasonIn(JsonArray reasons, int reason) {
        for (JsonElement e : reasons) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("reason_type").getAsInt() == reason) return true;
            if (r.has("next_reason") && r.get("next_reason").isJsonArray() && reasonIn(r.getAsJsonArray("next_reason"), reason)) return true;
        }
        return false;
    }

    // ---- interests ----

    private BackendServer.Reply interestGet(BackendServer.Call call) {
        String viewer = call.userId(server.state());
        List<String> keys = interests.getOrDefault(viewer, Collections.emptyList());
        JsonArray list = new JsonArray();
        for (String key : keys) {
            JsonObject c = category(key);
            if (c != null) list.add(c);
        }
        JsonObject o = Endpoints.base(0);
        o.add("user_interest", list);
        return BackendServer.Reply.json(o);
    }

    private BackendServer.Reply interestSet(BackendServer.Call call) {
        String viewer = call.userId(server.state());
        String joined = call.param("selectedTopicList", "");
        List<String> keys = new ArrayList<>();
        for (String key : joined.split("\\|")) {
            if (key.isEmpty()) continue;
            if (category(key) == null) return BackendServer.Reply.json(BackendServer.Reply.error(4, "Unknown topic " + key));
            if (!keys.contains(key)) keys.add(key);
        }
        interests.put(viewer, keys);
        return BackendServer.Reply.json(Endpoints.base(0));
    }

    /** The saved interests of a viewer ("" is signed out). */
    public List<String> interestsOf(String viewer) {
        return interests.getOrDefault(viewer, Collections.emptyList());
    }

    private JsonObject category(String key) {
        for (JsonElement c : server.data().getAsJsonArray("categories")) {
            JsonObject cat = c.getAsJsonObject();
            if (key.equals(Endpoints.string(cat, "key"))) {
                JsonObject out = new JsonObject();
                out.addProperty("category_key", key);
                out.addProperty("category_desc", Endpoints.string(cat, "name"));
                out.addProperty("category_en_name", Endpoints.string(cat, "name"));
                return out;
            }
        }
        return null;
    }

    /** The text as a QR code (zxing), black on white with its quiet zone, as a base64 PNG. */
    private static String qrPng(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 256, 256);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_BYTE_BINARY);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) image.setRGB(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
