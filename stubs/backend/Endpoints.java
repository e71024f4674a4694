// Backend replacement: the endpoints the app calls, answered from the data file (see
// BackendServer). Other parts add their endpoints here, one register() line per path, with a
// handler method below.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class Endpoints {
    private Endpoints() {
    }

    static void registerAll(BackendServer server) {
        JsonObject sessions = server.data().getAsJsonObject("sessions");
        if (sessions != null) {
            for (Map.Entry<String, JsonElement> e : sessions.entrySet()) {
                server.state().addSession(e.getKey(), e.getValue().getAsString());
            }
        }
        // Sign-in: passport QR and phone-code login, link shortener, QR images.
        Passport.register(server);
        // Consent records.
        Compliance.register(server);
        // The analytics log: event batches the analytics SDK uploads.
        AppLogEndpoint.register(server);
        // Remote settings and A/B values.
        server.register("/aweme/v1/settings/", call -> settings(server));
        server.register("/common", call -> abTest(server));
        // Feeds: the home feed pages by max_cursor, the category feed by cursor.
        server.register("/aweme/v1/tv/feed/", call -> homeFeed(server, call));
        server.register("/tiktok/tv/category/feed/v1/", call -> categoryFeed(server, call));
        // Cached-feed check: which of the given video ids may still be shown to this viewer.
        server.register("/tv/feed/filter", call -> feedFilter(server, call));
        // Like / unlike (type 1 / 0), kept per user.
        server.register("/aweme/v1/commit/item/digg/", call -> digg(server, call));
        // "Not interested": the video leaves this viewer's home and category feeds.
        server.register("/aweme/v1/commit/dislike/item/", call -> dislike(server, call));
        // Profiles: the signed-in user and others (by sec_user_id or user_id), with follow state.
        server.register("/aweme/v1/tv/user/profile/self/", call -> selfProfile(server, call));
        server.register("/aweme/v1/tv/user/profile/other/", call -> otherProfile(server, call));
        // Follow / unfollow (type 1 / 0), kept per user; the follow feed pages the followed authors' videos.
        server.register("/aweme/v1/commit/follow/user/", call -> follow(server, call));
        server.register("/aweme/v1/tv/follow/feed/", call -> followFeed(server, call));
        // Comments of a video, paged by cursor.
        server.register("/aweme/v2/tv/comment/list/", call -> comments(server, call));
        // Ban appeal state: the user's "ban" of the data file.
        server.register("/aweme/v2/appeal/status/", call -> appealStatus(server, call));
        // Category lists: the category bar's (v1) and the side nav's (v2), from "categories".
        server.register("/tiktok/tv/category/list/v1/", call -> categoryList(server, false));
        server.register("/tv/category/list/v2", call -> categoryList(server, true));
        // Search, discover creators, hashtag feed, and comments with likes (replaces the list above).
        SearchEndpoints.registerAll(server);
        // Profile lists, follower lists, block, feedback, report and interests.
        Profiles.register(server);
        // Kids mode: kids feed, kids settings, kids likes.
        KidsEndpoints.registerAll(server);
        // Duplicate-device check: whether the device id came with more than one install id.
        server.register("/androidtv/did/validate", call -> didValidate(server, call));
        // The media host's avatars and covers, one plain image per id.
        Images.register(server);
    }

    /** {"status_code": code, "extra": {"now": <ms>, "logid": ...}}. */
    static JsonObject base(int statusCode) {
        JsonObject o = new JsonObject();
        o.addProperty("status_code", statusCode);
        JsonObject extra = new JsonObject();
        extra.addProperty("now", System.currentTimeMillis());
        extra.addProperty("logid", UUID.randomUUID().toString().replace("-", ""));
        o.add("extra", extra);
        return o;
    }

    private static BackendServer.Reply didValidate(BackendServer server, BackendServer.Call call) {
        String did = call.param("device_id", "");
        if (did.isEmpty()) {
            return BackendServer.Reply.json(BackendServer.Reply.error(2, "device_id missing"));
        }
        JsonObject o = base(0);
        o.addProperty("is_duplicated", server.state().isDuplicatedDevice(did));
        return BackendServer.Reply.json(o);
    }

    private static BackendServer.Reply settings(BackendServer server) {
        JsonObject o = base(0);
        o.addProperty("message", "success");
        JsonObject data = new JsonObject();
        data.add("settings", copyOf(server.data().getAsJsonObject("settings")));
        data.addProperty("settings_time", System.currentTimeMillis() / 1000);
        o.add("data", data);
        return BackendServer.Reply.json(o);
    }

    private static BackendServer.Reply abTest(BackendServer server) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("message", "success");
        o.add("data", copyOf(server.data().getAsJsonObject("abtest")));
        return BackendServer.Reply.json(o);
    }

    private static BackendServer.Reply homeFeed(BackendServer server, BackendServer.Call call) {
        JsonArray all = withoutDisliked(server, call, server.data().getAsJsonArray("videos"));
        int count = (int) Math.max(1, Math.min(50, call.longParam("count", 6)));
        int offset = (int) Math.max(0, call.longParam("max_cursor", 0));
        boolean looping = call.boolParam("isLooping", false);
        if (looping && offset >= all.size()) {
            offset = 0;
        }
        return page(server, call, all, offset, count, "max_cursor");
    }

    /**
     * video_ids (comma separated) → filtered_video_ids: the ids that still exist and this viewer
     * has not marked "not interested"; reasons name why each other id is left out.
     */
    private static BackendServer.Reply feedFilter(BackendServer server, BackendServer.Call call) {
        Set<String> known = new java.util.HashSet<>();
        for (JsonElement v : server.data().getAsJsonArray("videos")) {
            known.add(string(v.getAsJsonObject(), "id"));
        }
        Set<String> disliked = server.state().dislikes(call.userId(server.state()));
        JsonArray valid = new JsonArray();
        JsonArray reasons = new JsonArray();
        for (String id : call.param("video_ids", "").split(",")) {
            id = id.trim();
            if (id.isEmpty()) continue;
            String reason = !known.contains(id) ? "deleted" : disliked.contains(id) ? "not_interested" : null;
            if (reason == null) {
                valid.add(id);
            } else {
                JsonObject r = new JsonObject();
                r.addProperty("video_id", id);
                r.addProperty("reason", reason);
                reasons.add(r);
            }
        }
        JsonObject o = base(0);
        o.add("filtered_video_ids", valid);
        o.add("reasons", reasons);
        return BackendServer.Reply.json(o);
    }

    private static BackendServer.Reply categoryFeed(BackendServer server, BackendServer.Call call) {
        String category = call.param("category", "");
        JsonArray matching = new JsonArray();
        for (JsonElement v : withoutDisliked(server, call, server.data().getAsJsonArray("videos"))) {
            JsonObject video = v.getAsJsonObject();
            if (category.isEmpty() || category.equals(string(video, "category"))) {
                matching.add(video);
            }
        }
        int count = (int) Math.max(1, Math.min(50, call.longParam("count", 6)));
        int offset = (int) Math.max(0, call.longParam("cursor", 0));
        return page(server, call, matching, offset, count, "cursor");
    }

    /**
     * The data file's categories as category_list: key, English name and description; the side
     * nav's list (v2) adds the icon and the parent key an entry has in the data file.
     */
    private static BackendServer.Reply categoryList(BackendServer server, boolean withNavFields) {
        JsonArray list = new JsonArray();
        JsonArray categories = server.data().getAsJsonArray("categories");
        if (categories != null) {
            for (JsonElement e : categories) {
                JsonObject c = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("category_key", string(c, "key"));
                item.addProperty("category_en_name", string(c, "name"));
                item.addProperty("category_desc", string(c, "name"));
                if (withNavFields) {
                    if (c.has("icon")) item.addProperty("icon", string(c, "icon"));
                    if (c.has("parent")) item.addProperty("parent_key", string(c, "parent"));
                }
                list.add(item);
            }
        }
        JsonObject o = base(0);
        o.add("category_list", list);
        return BackendServer.Reply.json(o);
    }

    /** One page of videos from offset: aweme_list, has_more and the next cursor. */
    private static BackendServer.Reply page(BackendServer server, BackendServer.Call call, JsonArray videos,
                                            int offset, int count, String cursorName) {
        String userId = call.userId(server.state());
        Set<String> liked = server.state().likes(userId);
        JsonArray list = new JsonArray();
        int end = Math.min(videos.size(), offset + count);
        for (int i = offset; i < end; i++) {
            list.add(aweme(server, videos.get(i).getAsJsonObject(), liked));
        }
        JsonObject o = base(0);
        o.add("aweme_list", list);
        o.addProperty("has_more", end < videos.size() ? 1 : 0);
        o.addProperty(cursorName, end);
        o.addProperty("min_cursor", offset);
        String rid = UUID.randomUUID().toString().replace("-", "");
        o.addProperty("rid", rid);
        JsonObject logPb = new JsonObject();
        logPb.addProperty("impr_id", rid);
        o.add("log_pb", logPb);
        return BackendServer.Reply.json(o);
    }

    /** A video of the data file in the app's Aweme shape, with its author and this user's like. */
    static JsonObject aweme(BackendServer server, JsonObject video, Set<String> liked) {
        String id = string(video, "id");
        JsonObject a = new JsonObject();
        a.addProperty("aweme_id", id);
        a.addProperty("desc", string(video, "desc"));
        a.addProperty("create_time", video.has("create_time") ? video.get("create_time").getAsLong() : 0);
        a.addProperty("aweme_type", 0);
        a.addProperty("user_digged", liked.contains(id) ? 1 : 0);
        JsonObject author = user(server, string(video, "author_id"));
        if (author != null) {
            a.add("author", author);
            a.addProperty("author_user_id", Long.parseLong(string(author, "uid")));
        }
        // Every video has a sound: here its own, named for its author, with the author's picture.
        JsonObject music = new JsonObject();
        music.addProperty("id", Long.parseLong(id));
        music.addProperty("id_str", id);
        music.addProperty("title", "original sound");
        if (author != null) {
            music.addProperty("author", string(author, "nickname"));
            music.add("cover_thumb", author.get("avatar_thumb"));
            music.add("cover_medium", author.get("avatar_medium"));
            music.add("cover_large", author.get("avatar_larger"));
        }
        a.add("music", music);
        JsonObject v = new JsonObject();
        JsonObject play = urlModel(string(video, "play_url"));
        play.addProperty("uri", id);
        v.add("play_addr", play);
        v.add("cover", urlModel(string(video, "cover_url")));
        v.add("origin_cover", urlModel(string(video, "cover_url")));
        v.addProperty("duration", video.has("duration_ms") ? video.get("duration_ms").getAsInt() : 0);
        v.addProperty("width", video.has("width") ? video.get("width").getAsInt() : 720);
        v.addProperty("height", video.has("height") ? video.get("height").getAsInt() : 1280);
        a.add("video", v);
        JsonObject stats = new JsonObject();
        stats.addProperty("aweme_id", id);
        int likes = video.has("digg_count") ? video.get("digg_count").getAsInt() : 0;
        stats.addProperty("digg_count", likes + (liked.contains(id) ? 1 : 0));
        stats.addProperty("comment_count", commentCount(server, id));
        stats.addProperty("share_count", video.has("share_count") ? video.get("share_count").getAsInt() : 0);
        stats.addProperty("play_count", video.has("play_count") ? video.get("play_count").getAsInt() : 0);
        a.add("statistics", stats);
        JsonArray textExtra = new JsonArray();
        if (video.has("hashtags")) {
            for (JsonElement tag : video.getAsJsonArray("hashtags")) {
                JsonObject t = new JsonObject();
                t.addProperty("hashtag_name", tag.getAsString());
                t.addProperty("type", 1);
                textExtra.add(t);
            }
        }
        a.add("text_extra", textExtra);
        return a;
    }

    /** A user of the data file in the app's User shape, or null. */
    static JsonObject user(BackendServer server, String uid) {
        if (uid == null) return null;
        for (JsonElement u : server.data().getAsJsonArray("users")) {
            JsonObject user = u.getAsJsonObject();
            if (uid.equals(string(user, "uid"))) {
                JsonObject out = copyOf(user);
                String avatar = string(user, "avatar_url");
                out.remove("avatar_url");
                out.add("avatar_thumb", urlModel(avatar));
                out.add("avatar_medium", urlModel(avatar));
                out.add("avatar_larger", urlModel(avatar));
                return out;
            }
        }
        return null;
    }

    private static int commentCount(BackendServer server, String awemeId) {
        int n = 0;
        JsonArray comments = server.data().getAsJsonArray("comments");
        if (comments == null) return 0;
        for (JsonElement c : comments) {
            if (awemeId.equals(string(c.getAsJsonObject(), "aweme_id"))) n++;
        }
        return n;
    }

    private static BackendServer.Reply digg(BackendServer server, BackendServer.Call call) {
        String userId = call.userId(server.state());
        if (userId.isEmpty()) {
            return BackendServer.Reply.json(BackendServer.Reply.error(8, "Please log in first"));
        }
        String awemeId = call.param("aweme_id", "");
        if (!videoExists(server, awemeId)) {
            return BackendServer.Reply.json(BackendServer.Reply.error(2053, "This video is unavailable"));
        }
        boolean like = "1".equals(call.param("type", "1"));
        if (like) server.state().likes(userId).add(awemeId); else server.state().likes(userId).remove(awemeId);
        JsonObject o = base(0);
        o.addProperty("is_digg", like ? 1 : 0);
        return BackendServer.Reply.json(o);
    }

    /** Marks a video "not interested" for the viewer (signed in or not); unknown videos are refused. */
    private static BackendServer.Reply dislike(BackendServer server, BackendServer.Call call) {
        String awemeId = call.param("aweme_id", "");
        if (!videoExists(server, awemeId)) {
            return BackendServer.Reply.json(BackendServer.Reply.error(2053, "This video is unavailable"));
        }
        server.state().dislikes(call.userId(server.state())).add(awemeId);
        server.state().likes(call.userId(server.state())).remove(awemeId);
        JsonObject o = base(0);
        o.addProperty("aweme_id", awemeId);
        return BackendServer.Reply.json(o);
    }

    /** The videos minus those the viewer marked "not interested". */
    private static JsonArray withoutDisliked(BackendServer server, BackendServer.Call call, JsonArray videos) {
        Set<String> disliked = server.state().dislikes(call.userId(server.state()));
        if (disliked.isEmpty()) return videos;
        JsonArray out = new JsonArray();
        for (JsonElement v : videos) {
            if (!disliked.contains(string(v.getAsJsonObject(), "id"))) out.add(v);
        }
        return out;
    }

    private static BackendServer.Reply selfProfile(BackendServer server, BackendServer.Call call) {
        String userId = call.userId(server.state());
        if (userId.isEmpty()) {
            return BackendServer.Reply.json(BackendServer.Reply.error(8, "Please log in first"));
        }
        return userReply(server, userId, userId);
    }

    private static BackendServer.Reply otherProfile(BackendServer server, BackendServer.Call call) {
        String uid = call.param("user_id", null);
        String secUid = call.param("sec_user_id", null);
        for (JsonElement u : server.data().getAsJsonArray("users")) {
            JsonObject user = u.getAsJsonObject();
            if ((uid != null && uid.equals(string(user, "uid"))) || (secUid != null && secUid.equals(string(user, "sec_uid")))) {
                return userReply(server, call.userId(server.state()), string(user, "uid"));
            }
        }
        return BackendServer.Reply.json(BackendServer.Reply.error(2065, "User not found"));
    }

    private static BackendServer.Reply userReply(BackendServer server, String viewer, String uid) {
        JsonObject user = user(server, uid);
        if (user == null) {
            return BackendServer.Reply.json(BackendServer.Reply.error(2065, "User not found"));
        }
        boolean following = server.state().follows(viewer).contains(uid);
        user.addProperty("follow_status", following ? 1 : 0);
        user.addProperty("follower_count", user.get("follower_count").getAsInt() + (following ? 1 : 0));
        user.addProperty("is_block", server.state().blocks(viewer).contains(uid));
        JsonObject o = base(0);
        o.add("user", user);
        return BackendServer.Reply.json(o);
    }

    private static BackendServer.Reply follow(BackendServer server, BackendServer.Call call) {
        String viewer = call.userId(server.state());
        if (viewer.isEmpty()) {
            return BackendServer.Reply.json(BackendServer.Reply.error(8, "Please log in first"));
        }
        String uid = call.param("user_id", null);
        String secUid = call.param("sec_user_id", null);
        JsonObject target = null;
        for (JsonElement u : server.data().getAsJsonArray("users")) {
            JsonObject user = u.getAsJsonObject();
            if ((uid != null && uid.equals(string(user, "uid"))) || (secUid != null && secUid.equals(string(user, "sec_uid")))) {
                target = user;
            }
        }
        if (target == null || viewer.equals(string(target, "uid"))) {
            return BackendServer.Reply.json(BackendServer.Reply.error(2065, "User not found"));
        }
        boolean on = "1".equals(call.param("type", "1"));
        Set<String> follows = server.state().follows(viewer);
        if (on) follows.add(string(target, "uid")); else follows.remove(string(target, "uid"));
        JsonObject o = base(0);
        o.addProperty("user_id", string(target, "uid"));
        o.addProperty("follow_status", on ? 1 : 0);
        o.addProperty("follower_status", 0);
        return BackendServer.Reply.json(o);
    }

    private static BackendServer.Reply followFeed(BackendServer server, BackendServer.Call call) {
        Set<String> follows = server.state().follows(call.userId(server.state()));
        JsonArray matching = new JsonArray();
        for (JsonElement v : server.data().getAsJsonArray("videos")) {
            if (follows.contains(string(v.getAsJsonObject(), "author_id"))) matching.add(v);
        }
        int count = (int) Math.max(1, Math.min(50, call.longParam("count", 6)));
        int offset = (int) Math.max(0, call.longParam("max_cursor", 0));
        return page(server, call, matching, offset, count, "max_cursor");
    }

    private static BackendServer.Reply comments(BackendServer server, BackendServer.Call call) {
        String awemeId = call.param("aweme_id", "");
        JsonArray all = new JsonArray();
        JsonArray comments = server.data().getAsJsonArray("comments");
        if (comments != null) {
            for (JsonElement c : comments) {
                JsonObject comment = c.getAsJsonObject();
                if (awemeId.equals(string(comment, "aweme_id"))) {
                    JsonObject out = comment.deepCopy();
                    out.remove("user_id");
                    out.add("user", user(server, string(comment, "user_id")));
                    all.add(out);
                }
            }
        }
        int count = (int) Math.max(1, Math.min(50, call.longParam("count", 20)));
        int offset = (int) Math.max(0, call.longParam("cursor", 0));
        JsonArray list = new JsonArray();
        int end = Math.min(all.size(), offset + count);
        for (int i = offset; i < end; i++) list.add(all.get(i));
        JsonObject o = base(0);
        o.add("comments", list);
        o.addProperty("cursor", end);
        o.addProperty("has_more", end < all.size() ? 1 : 0);
        o.addProperty("total", all.size());
        return BackendServer.Reply.json(o);
    }

    private static BackendServer.Reply appealStatus(BackendServer server, BackendServer.Call call) {
        JsonObject user = user(server, call.param("object_id", ""));
        if (user == null) {
            return BackendServer.Reply.json(BackendServer.Reply.error(2065, "User not found"));
        }
        JsonObject o = base(0);
        JsonObject ban = user.getAsJsonObject("ban");
        o.addProperty("status", ban != null && ban.has("status") ? ban.get("status").getAsInt() : 0);
        o.addProperty("ban_time", ban != null && ban.has("ban_time") ? ban.get("ban_time").getAsLong() : 0);
        return BackendServer.Reply.json(o);
    }

    static boolean videoExists(BackendServer server, String awemeId) {
        for (JsonElement v : server.data().getAsJsonArray("videos")) {
            if (awemeId.equals(string(v.getAsJsonObject(), "id"))) return true;
        }
        return false;
    }

    static JsonObject urlModel(String url) {
        JsonObject m = new JsonObject();
        JsonArray list = new JsonArray();
        if (url != null && !url.isEmpty()) list.add(url);
        m.addProperty("uri", url == null ? "" : url);
        m.add("url_list", list);
        return m;
    }

    static String string(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static JsonObject copyOf(JsonObject o) {
        return o == null ? new JsonObject() : o.deepCopy();
    }
}
