// Backend replacement: the search, discover-creators, hashtag and comment endpoints (see
// BackendServer), answered from the data file with real logic: suggestions and results match the
// typed text, history is kept per user (newest first, at most HISTORY_LIMIT words), trending words
// are the data's hashtags by views, recommended creators leave out the viewer and whom they follow,
// a hashtag lists its videos by cursor, comments page by cursor and keep their likes per user.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

final class SearchEndpoints {
    /** Words kept in a user's search history. */
    static final int HISTORY_LIMIT = 20;

    private SearchEndpoints() {
    }

    static void registerAll(BackendServer server) {
        // Search: suggestions, results (v1 GET and v2 POST forms), history, trending words.
        server.register("/aweme/v1/search/sug/", call -> suggestions(server, call));
        server.register("/aweme/v1/search/tv/general/single/", call -> results(server, call));
        server.register("/tv/search/general/single/v1", call -> results(server, call));
        server.register("/tv/search/history/get", call -> historyGet(server, call));
        server.register("/tv/search/history/write", call -> historyWrite(server, call));
        server.register("/tv/search/history/delete", call -> historyDelete(server, call));
        server.register("/aweme/v1/suggest/guide/", call -> trending(server));
        server.register("/tv/search/internal_flow/v1", call -> internalFlow(server, call));
        // Discover creators.
        server.register("/tiktok/tv/following/recommend/user/list/v1/", call -> recommendCreators(server, call));
        // Hashtag feed.
        server.register("/tiktok/tv/challenge/aweme/v1/", call -> challengeVideos(server, call));
        // Comments: the list (with this user's likes) and like / unlike.
        server.register("/aweme/v2/tv/comment/list/", call -> comments(server, call));
        server.register("/aweme/v1/tv/comment/digg/", call -> commentDigg(server, call));
    }

    static String norm(String s) {
        return s == null ? "" : s.trim().toLowerCase(Locale.ROOT);
    }

    /** True when any word of text starts with the query, or the whole text contains it. */
    static boolean matches(String text, String query) {
        String t = norm(text);
        String q = norm(query);
        if (q.isEmpty() || t.isEmpty()) return false;
        if (t.contains(q)) return true;
        return false;
    }

    // ---- search ----

    private static BackendServer.Reply suggestions(BackendServer server, BackendServer.Call call) {
        String keyword = call.param("keyword", "");
        int count = (int) Math.max(1, Math.min(20, call.longParam("count", 8)));
        Set<String> words = new LinkedHashSet<>();
        // The creator a word was made from (nickname words), for the suggestion's extra info.
        Map<String, JsonObject> wordUsers = new HashMap<>();
        if (!norm(keyword).isEmpty()) {
            // Hashtags first (by name), then creators (by nickname or handle), then video texts.
            for (JsonElement h : server.data().getAsJsonArray("hashtags")) {
                String name = Endpoints.string(h.getAsJsonObject(), "name");
                if (norm(name).startsWith(norm(keyword))) words.add(name);
            }
            for (JsonElement u : server.data().getAsJsonArray("users")) {
                JsonObject user = u.getAsJsonObject();
                if (user.has("ban")) continue;
                String nickname = Endpoints.string(user, "nickname");
                if (matches(nickname, keyword) || matches(Endpoints.string(user, "unique_id"), keyword)) {
                    words.add(nickname.toLowerCase(Locale.ROOT));
                    wordUsers.putIfAbsent(nickname.toLowerCase(Locale.ROOT), user);
                }
            }
            for (JsonElement v : server.data().getAsJsonArray("videos")) {
                String desc = Endpoints.string(v.getAsJsonObject(), "desc");
                for (String w : descWords(desc)) {
                    if (norm(w).startsWith(norm(keyword))) words.add(norm(w));
                }
            }
        }
        JsonArray list = new JsonArray();
        int i = 0;
        for (String w : words) {
            if (i >= count) break;
            JsonObject item = new JsonObject();
            item.addProperty("content", w);
            item.addProperty("sug_type", "general");
            JsonObject record = new JsonObject();
            record.addProperty("word", w);
            record.addProperty("id", "sug-" + i);
            record.addProperty("words_position", i);
            item.add("word_record", record);
            JsonArray pos = new JsonArray();
            JsonObject p = new JsonObject();
            p.addProperty("begin", 0);
            p.addProperty("end", Math.min(w.length(), norm(keyword).length()));
            pos.add(p);
            item.add("pos", pos);
            // Extra info: a creator word carries the creator's id, avatar, badge and whether this
            // viewer follows them; other words carry none.
            JsonObject extra = new JsonObject();
            JsonObject user = wordUsers.get(w);
            if (user != null) {
                String uid = Endpoints.string(user, "uid");
                extra.addProperty("sug_user_id", uid);
                if (user.has("avatar_thumb")) {
                    JsonObject avatar = user.getAsJsonObject("avatar_thumb");
                    if (avatar.has("url_list") && avatar.getAsJsonArray("url_list").size() > 0) {
                        extra.addProperty("sug_user_avatar", avatar.getAsJsonArray("url_list").get(0).getAsString());
                    }
                }
                extra.addProperty("is_verified", user.has("custom_verify") && !Endpoints.string(user, "custom_verify").isEmpty());
                extra.addProperty("follow_status", server.state().follows(call.userId(server.state())).contains(uid) ? 1 : 0);
            }
            item.add("extra_info", extra);
            list.add(item);
            i++;
        }
        JsonObject o = Endpoints.base(0);
        o.add("sug_list", list);
        o.addProperty("rid", UUID.randomUUID().toString().replace("-", ""));
        return BackendServer.Reply.json(o);
    }

    private static List<String> descWords(String desc) {
        List<String> out = new ArrayList<>();
        if (desc == null) return out;
        for (String w : desc.split("[^\\p{L}\\p{N}-]+")) {
            if (w.length() > 1) out.add(w);
        }
        return out;
    }

    /**
     * Videos whose text, hashtags or author match the keyword, and the matching creators: a
     * creator row (type 4) first when any creator matches, then the videos (type 1), paged by
     * cursor and count. No match gives an empty data list.
     */
    private static BackendServer.Reply results(BackendServer server, BackendServer.Call call) {
        String keyword = call.param("keyword", "");
        String viewer = call.userId(server.state());
        Set<String> liked = server.state().likes(viewer);
        int count = (int) Math.max(1, Math.min(50, call.longParam("count", 10)));
        int cursor = (int) Math.max(0, call.longParam("cursor", 0));
        JsonArray all = new JsonArray();
        JsonArray users = new JsonArray();
        if (!norm(keyword).isEmpty()) {
            for (JsonElement u : server.data().getAsJsonArray("users")) {
                JsonObject user = u.getAsJsonObject();
                if (user.has("ban")) continue;
                if (matches(Endpoints.string(user, "nickname"), keyword) || matches(Endpoints.string(user, "unique_id"), keyword)) {
                    JsonObject group = new JsonObject();
                    group.addProperty("type", 1);
                    JsonObject info = Endpoints.user(server, Endpoints.string(user, "uid"));
                    info.addProperty("follow_status", server.state().follows(viewer).contains(Endpoints.string(user, "uid")) ? 1 : 0);
                    group.add("user_info", info);
                    JsonArray items = new JsonArray();
                    for (JsonElement v : server.data().getAsJsonArray("videos")) {
                        if (Endpoints.string(user, "uid").equals(Endpoints.string(v.getAsJsonObject(), "author_id"))) {
                            items.add(Endpoints.aweme(server, v.getAsJsonObject(), liked));
                        }
                    }
                    group.add("items", items);
                    users.add(group);
                }
            }
            if (users.size() > 0) {
                JsonObject row = new JsonObject();
                row.addProperty("type", 4);
                row.add("user_list", users);
                all.add(row);
            }
            for (JsonElement v : server.data().getAsJsonArray("videos")) {
                JsonObject video = v.getAsJsonObject();
                boolean hit = matches(Endpoints.string(video, "desc"), keyword);
                if (video.has("hashtags")) {
                    for (JsonElement tag : video.getAsJsonArray("hashtags")) {
                        hit |= matches(tag.getAsString(), keyword);
                    }
                }
                JsonObject author = Endpoints.user(server, Endpoints.string(video, "author_id"));
                if (author != null) {
                    hit |= matches(Endpoints.string(author, "nickname"), keyword);
                }
                if (hit) {
                    JsonObject item = new JsonObject();
                    item.addProperty("type", 1);
                    JsonObject aweme = Endpoints.aweme(server, video, liked);
                    item.add("aweme_info", aweme);
                    item.add("item", aweme);
                    all.add(item);
                }
            }
            // A search by a signed-in user is also written to their history.
            if (!viewer.isEmpty() && cursor == 0) addHistory(server, viewer, keyword);
        }
        JsonArray data = new JsonArray();
        int end = Math.min(all.size(), cursor + count);
        for (int i = cursor; i < end; i++) data.add(all.get(i));
        JsonObject o = Endpoints.base(0);
        o.add("data", data);
        o.addProperty("cursor", end);
        o.addProperty("has_more", end < all.size());
        o.addProperty("backtrace", "bt-" + end);
        return BackendServer.Reply.json(o);
    }

    private static void addHistory(BackendServer server, String userId, String word) {
        List<String> history = server.state().searchHistory(userId);
        synchronized (history) {
            String w = word.trim();
            history.removeIf(h -> h.equalsIgnoreCase(w));
            history.add(0, w);
            while (history.size() > HISTORY_LIMIT) history.remove(history.size() - 1);
        }
    }

    private static String historyOwner(BackendServer server, BackendServer.Call call) {
        String userId = call.userId(server.state());
        if (!userId.isEmpty()) return userId;
        // A signed-out device keeps its own history by its device id.
        return "device:" + call.param("device_id", "");
    }

    private static BackendServer.Reply historyGet(BackendServer server, BackendServer.Call call) {
        List<String> history = server.state().searchHistory(historyOwner(server, call));
        int count = (int) Math.max(0, Math.min(HISTORY_LIMIT, call.longParam("count", HISTORY_LIMIT)));
        JsonArray list = new JsonArray();
        synchronized (history) {
            for (int i = 0; i < Math.min(count, history.size()); i++) list.add(history.get(i));
        }
        JsonObject o = Endpoints.base(0);
        o.add("search_history", list);
        return BackendServer.Reply.json(o);
    }

    private static BackendServer.Reply historyWrite(BackendServer server, BackendServer.Call call) {
        String query = call.param("query", "").trim();
        if (query.isEmpty()) {
            return BackendServer.Reply.json(BackendServer.Reply.error(2, "empty query"));
        }
        addHistory(server, historyOwner(server, call), query);
        return BackendServer.Reply.json(Endpoints.base(0));
    }

    private static BackendServer.Reply historyDelete(BackendServer server, BackendServer.Call call) {
        List<String> history = server.state().searchHistory(historyOwner(server, call));
        synchronized (history) {
            history.clear();
        }
        return BackendServer.Reply.json(Endpoints.base(0));
    }

    /** The data's hashtags, most viewed first, as trending words (the top two "hot"). */
    private static BackendServer.Reply trending(BackendServer server) {
        List<JsonObject> tags = new ArrayList<>();
        for (JsonElement h : server.data().getAsJsonArray("hashtags")) tags.add(h.getAsJsonObject());
        tags.sort((a, b) -> Long.compare(b.get("view_count").getAsLong(), a.get("view_count").getAsLong()));
        JsonArray words = new JsonArray();
        for (int i = 0; i < tags.size(); i++) {
            JsonObject w = new JsonObject();
            w.addProperty("word", Endpoints.string(tags.get(i), "name"));
            w.addProperty("id", Endpoints.string(tags.get(i), "cid"));
            w.addProperty("words_type", i < 2 ? "2" : "0");
            words.add(w);
        }
        JsonObject group = new JsonObject();
        group.add("words", words);
        JsonArray data = new JsonArray();
        data.add(group);
        JsonObject o = Endpoints.base(0);
        o.add("data", data);
        o.addProperty("log_id", UUID.randomUUID().toString().replace("-", ""));
        return BackendServer.Reply.json(o);
    }

    // ---- discover creators ----

    /** Creators with videos, minus the viewer, whom they follow and banned users; each with their newest video. */
    private static BackendServer.Reply recommendCreators(BackendServer server, BackendServer.Call call) {
        String viewer = call.userId(server.state());
        Set<String> follows = server.state().follows(viewer);
        Set<String> liked = server.state().likes(viewer);
        JsonArray list = new JsonArray();
        for (JsonElement u : server.data().getAsJsonArray("users")) {
            JsonObject user = u.getAsJsonObject();
            String uid = Endpoints.string(user, "uid");
            if (uid.equals(viewer) || follows.contains(uid) || user.has("ban")) continue;
            JsonObject newest = null;
            for (JsonElement v : server.data().getAsJsonArray("videos")) {
                JsonObject video = v.getAsJsonObject();
                if (uid.equals(Endpoints.string(video, "author_id"))
                        && (newest == null || video.get("create_time").getAsLong() > newest.get("create_time").getAsLong())) {
                    newest = video;
                }
            }
            if (newest == null) continue;
            JsonObject entry = new JsonObject();
            JsonObject info = Endpoints.user(server, uid);
            info.addProperty("follow_status", 0);
            entry.add("user", info);
            entry.add("aweme", Endpoints.aweme(server, newest, liked));
            list.add(entry);
        }
        JsonObject o = Endpoints.base(0);
        o.add("user_list", list);
        return BackendServer.Reply.json(o);
    }

    // ---- hashtag feed ----

    private static BackendServer.Reply challengeVideos(BackendServer server, BackendServer.Call call) {
        String chId = call.param("ch_id", "");
        String name = null;
        for (JsonElement h : server.data().getAsJsonArray("hashtags")) {
            JsonObject tag = h.getAsJsonObject();
            if (chId.equals(Endpoints.string(tag, "cid")) || chId.equalsIgnoreCase(Endpoints.string(tag, "name"))) {
                name = Endpoints.string(tag, "name");
            }
        }
        if (name == null) {
            return BackendServer.Reply.json(BackendServer.Reply.error(2, "hashtag not found"));
        }
        Set<String> liked = server.state().likes(call.userId(server.state()));
        List<JsonObject> matching = new ArrayList<>();
        for (JsonElement v : server.data().getAsJsonArray("videos")) {
            JsonObject video = v.getAsJsonObject();
            if (video.has("hashtags")) {
                for (JsonElement tag : video.getAsJsonArray("hashtags")) {
                    if (name.equalsIgnoreCase(tag.getAsString())) {
                        matching.add(video);
                        break;
                    }
                }
            }
        }
        int count = (int) Math.max(1, Math.min(50, call.longParam("count", 18)));
        int cursor = (int) Math.max(0, call.longParam("cursor", 0));
        JsonArray list = new JsonArray();
        int end = Math.min(matching.size(), cursor + count);
        for (int i = cursor; i < end; i++) list.add(Endpoints.aweme(server, matching.get(i), liked));
        JsonObject o = Endpoints.base(0);
        o.add("aweme_list", list);
        o.addProperty("cursor", end);
        o.addProperty("has_more", end < matching.size() ? 1 : 0);
        o.addProperty("rid", UUID.randomUUID().toString().replace("-", ""));
        return BackendServer.Reply.json(o);
    }

    /**
     * The videos to play after a search result: those of the same author, sharing a hashtag with
     * it, or matching the keyword, without the current video and those already shown
     * (following_item_ids); author's first, then hashtags, then keyword matches, up to count.
     */
    private static BackendServer.Reply internalFlow(BackendServer server, BackendServer.Call call) {
        String keyword = call.param("keyword", "");
        String authorId = call.param("author_id", "");
        String current = call.param("current_video_id", "");
        Set<String> skip = new java.util.HashSet<>();
        skip.add(current);
        for (String ids : call.params("following_item_ids")) {
            for (String id : ids.split(",")) if (!id.trim().isEmpty()) skip.add(id.trim());
        }
        Set<String> tags = new java.util.HashSet<>();
        for (String t : call.params("hash_tags")) {
            for (String tag : t.split(",")) if (!tag.trim().isEmpty()) tags.add(norm(tag));
        }
        List<JsonObject> byAuthor = new ArrayList<>();
        List<JsonObject> byTag = new ArrayList<>();
        List<JsonObject> byWord = new ArrayList<>();
        for (JsonElement v : server.data().getAsJsonArray("videos")) {
            JsonObject video = v.getAsJsonObject();
            if (skip.contains(Endpoints.string(video, "id"))) continue;
            boolean tagged = false;
            if (video.has("hashtags")) {
                for (JsonElement tag : video.getAsJsonArray("hashtags")) {
                    if (tags.contains(norm(tag.getAsString()))) tagged = true;
                }
            }
            if (!authorId.isEmpty() && authorId.equals(Endpoints.string(video, "author_id"))) byAuthor.add(video);
            else if (tagged) byTag.add(video);
            else if (matches(Endpoints.string(video, "desc"), keyword)) byWord.add(video);
        }
        List<JsonObject> all = new ArrayList<>(byAuthor);
        all.addAll(byTag);
        all.addAll(byWord);
        int count = (int) Math.max(1, Math.min(50, call.longParam("count", 8)));
        Set<String> liked = server.state().likes(call.userId(server.state()));
        JsonArray list = new JsonArray();
        for (int i = 0; i < Math.min(count, all.size()); i++) list.add(Endpoints.aweme(server, all.get(i), liked));
        JsonObject o = Endpoints.base(0);
        o.add("aweme_list", list);
        o.addProperty("has_more", all.size() > count ? 1 : 0);
        return BackendServer.Reply.json(o);
    }

    // ---- comments ----

    private static BackendServer.Reply comments(BackendServer server, BackendServer.Call call) {
        String awemeId = call.param("aweme_id", "");
        Set<String> liked = server.state().commentLikes(call.userId(server.state()));
        JsonArray all = new JsonArray();
        JsonArray comments = server.data().getAsJsonArray("comments");
        if (comments != null) {
            for (JsonElement c : comments) {
                JsonObject comment = c.getAsJsonObject();
                if (awemeId.equals(Endpoints.string(comment, "aweme_id"))) {
                    JsonObject out = comment.deepCopy();
                    String cid = Endpoints.string(comment, "cid");
                    out.remove("user_id");
                    out.add("user", Endpoints.user(server, Endpoints.string(comment, "user_id")));
                    int diggs = comment.has("digg_count") ? comment.get("digg_count").getAsInt() : 0;
                    out.addProperty("digg_count", diggs + server.state().commentLikeCount(cid));
                    out.addProperty("user_digged", liked.contains(cid) ? 1 : 0);
                    all.add(out);
                }
            }
        }
        int count = (int) Math.max(1, Math.min(50, call.longParam("count", 20)));
        int offset = (int) Math.max(0, call.longParam("cursor", 0));
        JsonArray list = new JsonArray();
        int end = Math.min(all.size(), offset + count);
        for (int i = offset; i < end; i++) list.add(all.get(i));
        JsonObject o = Endpoints.base(0);
        o.add("comments", list);
        o.addProperty("cursor", end);
        o.addProperty("has_more", end < all.size() ? 1 : 0);
        o.addProperty("total", all.size());
        return BackendServer.Reply.json(o);
    }

    private static BackendServer.Reply commentDigg(BackendServer server, BackendServer.Call call) {
        String userId = call.userId(server.state());
        if (userId.isEmpty()) {
            return BackendServer.Reply.json(BackendServer.Reply.error(8, "Please log in first"));
        }
        String cid = call.param("cid", "");
        boolean found = false;
        for (JsonElement c : server.data().getAsJsonArray("comments")) {
            found |= cid.equals(Endpoints.string(c.getAsJsonObject(), "cid"));
        }
        if (!found) {
            return BackendServer.Reply.json(BackendServer.Reply.error(2, "comment not found"));
        }
        boolean like = "1".equals(call.param("digg_type", "1"));
        server.state().setCommentLike(userId, cid, like);
        return BackendServer.Reply.json(Endpoints.base(0));
    }
}
