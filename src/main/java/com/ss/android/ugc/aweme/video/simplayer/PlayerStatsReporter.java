/*
 * Builds one JSON object per playback event and sends it through SimApiProvider.getEventSender().
 * Each object starts from a shared base (play id, enter_from, position, duration, extras), and
 * then the event's own fields are added. Names take the EventConfig prefix, except playing, resume
 * and seek events, which always use fixed "video_" names. Two static maps carry state between
 * calls, keyed by play id. reportPlayStart must run first for an id: it stores the start time that
 * reportFirstFrame reads and reportVideoStop2 consumes, and it resets the pause count that
 * reportVideoPause2 increments.
 */
package com.ss.android.ugc.aweme.video.simplayer;

import android.os.SystemClock;
import android.text.TextUtils;

import com.ss.android.ugc.aweme.simkit.api.PlaySource;
import com.ss.android.ugc.aweme.simkit.api.VideoSource;
import com.ss.android.ugc.aweme.video.config.EventConfig;
import com.ss.android.ugc.aweme.video.config.VideoConfig;
import com.ss.android.ugc.playerkit.model.PlayError;
import com.ss.android.ugc.playerkit.model.PlayerFirstFrameInfo;
import com.ss.android.ugc.playerkit.model.PlayerInfo;
import com.ss.android.ugc.playerkit.simapicommon.SimApiProvider;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Sends the playback events the listener dispatcher decides to report to the app's event sink
 * (SimApiProvider.getEventSender()): play start, first frame, playing, pause, resume, buffering,
 * stop, failure, seek. Keeps per play id the start time and the pause count.
 */
public final class PlayerStatsReporter {
    /**
     * Holds SystemClock.elapsedRealtime() taken at play start for each id. ConcurrentHashMap
     * rejects null keys, so a null id is stored under "". reportFirstFrame and reportVideoStop2
     * look up only non-null ids.
     */
    private static final Map<String, Long> START_TIMES = new ConcurrentHashMap<>();
    /**
     * Pause count per id. An id's entry is removed only when that id starts again, and it is
     * overwritten by recordPauseCount.
     */
    private static final Map<String, Integer> PAUSE_COUNTS = new ConcurrentHashMap<>();

    private PlayerStatsReporter() {
    }

    private static String name(EventConfig eventConfig, String event) {
        // A null config or a null prefix both mean "video_", so "pause" becomes "video_pause". An
        // empty prefix sends the bare name.
        String prefix = eventConfig == null || eventConfig.eventPrefix == null ? "video_" : eventConfig.eventPrefix;
        return prefix + event;
    }

    /**
     * org.json drops a key whose value is null, so a null play id leaves play_id out rather than
     * sending null.
     */
    private static JSONObject base(EventConfig eventConfig, String playId, PlayerInfo info, HashMap<String, Object> extras) {
        JSONObject json = new JSONObject();
        try {
            json.put("play_id", playId);
            if (eventConfig != null && !TextUtils.isEmpty(eventConfig.enterFrom)) {
                json.put("enter_from", eventConfig.enterFrom);
            }
            if (info != null) {
                json.put("position", info.position);
                json.put("duration", info.duration);
            }
            // Extras are written after position and duration, so an extra named "position"
            // replaces the player's value. Event fields added after base replace extras with the
            // same key.
            if (extras != null) {
                for (Map.Entry<String, Object> e : extras.entrySet()) {
                    json.put(e.getKey(), e.getValue());
                }
            }
        } catch (JSONException ignored) {
            // keys are never null
        }
        return json;
    }

    private static void send(String event, JSONObject json) {
        SimApiProvider.getEventSender().onEvent(event, json);
    }

    /** The bitrate of the source's first stream, or -1 when unknown. */
    public static long getQualityId(VideoSource source, EventConfig eventConfig) {
        // Only the first stream counts. A null source, a null or empty list, or a null first entry
        // all give -1.
        List<PlaySource> streams = source == null ? null : source.getStreams();
        if (streams == null || streams.isEmpty() || streams.get(0) == null) {
            return -1;
        }
        return streams.get(0).getBitrate();
    }

    public static void reportPlayStart(VideoConfig config, EventConfig eventConfig, SimPlayer.SourceProvider provider,
                                       String playId, int qualityId, PlayerInfo info, HashMap<String, Object> extras) {
        // elapsedRealtime is monotonic, so later differences are unaffected by changes to the wall
        // clock.
        START_TIMES.put(playId == null ? "" : playId, SystemClock.elapsedRealtime());
        // Clearing the count makes the first pause of this play report 1.
        PAUSE_COUNTS.remove(playId == null ? "" : playId);
        JSONObject json = base(eventConfig, playId, info, extras);
        put(json, "quality_id", qualityId);
        send(name(eventConfig, "play_start"), json);
    }

    public static void reportFirstFrame(VideoConfig config, EventConfig eventConfig, SimPlayer.SourceProvider provider,
                                        int qualityId, PlayerFirstFrameInfo info, HashMap<String, Object> extras) {
        // The id comes from the frame info and must equal the one given to reportPlayStart. For
        // example, a start at 1000 ms and a first frame at 1350 ms give first_frame_time 350.
        String playId = info == null ? null : info.getId();
        JSONObject json = base(eventConfig, playId, null, extras);
        put(json, "quality_id", qualityId);
        Long start = playId == null ? null : START_TIMES.get(playId);
        if (start != null) {
            put(json, "first_frame_time", SystemClock.elapsedRealtime() - start);
        }
        send(name(eventConfig, "first_frame"), json);
    }

    public static void reportPlaying(String playId) {
        // A fixed name with no prefix, no enter_from, no position and no extras.
        send("video_playing", base(null, playId, null, null));
    }

    public static void reportResume(String playId) {
        send("video_resume", base(null, playId, null, null));
    }

    /**
     * Sets the base for the next pause. After recordPauseCount(id, 3), the following
     * reportVideoPause2 sends pause_count 4.
     */
    public static void recordPauseCount(String playId, int count) {
        if (playId != null) {
            PAUSE_COUNTS.put(playId, count);
        }
    }

    public static void reportVideoPause2(VideoConfig config, EventConfig eventConfig, SimPlayer.SourceProvider provider,
                                         String playId, PlayerInfo info, HashMap<String, Object> extras) {
        // A null id always sends 1 and stores nothing.
        int count = 1;
        if (playId != null) {
            Integer old = PAUSE_COUNTS.get(playId);
            count = old == null ? 1 : old + 1;
            PAUSE_COUNTS.put(playId, count);
        }
        JSONObject json = base(eventConfig, playId, info, extras);
        put(json, "pause_count", count);
        send(name(eventConfig, "pause"), json);
    }

    public static void reportVideoBuffering2(VideoConfig config, EventConfig eventConfig, SimPlayer.SourceProvider provider,
                                             String playId, boolean start, PlayerInfo info, boolean network,
                                             HashMap<String, Object> extras) {
        JSONObject json = base(eventConfig, playId, info, extras);
        // Sent as 1 when buffering begins and 0 when it ends. type tells network stalls from
        // decoder stalls.
        put(json, "start", start ? 1 : 0);
        put(json, "type", network ? "network" : "decoder");
        send(name(eventConfig, "buffering"), json);
    }

    public static void reportVideoStop2(VideoConfig config, EventConfig eventConfig, SimPlayer.SourceProvider provider,
                                        JSONObject status, String playId, HashMap<String, Object> extras, PlayerInfo info) {
        JSONObject json = base(eventConfig, playId, info, extras);
        if (status != null) {
            put(json, "status", status);
        }
        // Removing the start time means a second stop for the same id sends no play_time. A start
        // at 1000 ms and a stop at 61000 ms give play_time 60000.
        Long start = playId == null ? null : START_TIMES.remove(playId);
        if (start != null) {
            put(json, "play_time", SystemClock.elapsedRealtime() - start);
        }
        send(name(eventConfig, "play_stop"), json);
    }

    public static void reportPlayFailed3(VideoConfig config, EventConfig eventConfig, SimPlayer.SourceProvider provider,
                                         PlayError error, String playId, PlayerInfo info, HashMap<String, Object> extras) {
        JSONObject json = base(eventConfig, playId, info, extras);
        // Without an error object, only the base fields are sent.
        if (error != null) {
            put(json, "error_code", error.errorCode);
            put(json, "error_internal_code", error.internalCode);
            put(json, "error_info", error.errorInfo);
        }
        send(name(eventConfig, "play_failed"), json);
    }

    /**
     * A fixed name. The player info and extras are not included.
     */
    public static void reportSeekStart2(String playId, int seekTo, float progress) {
        JSONObject json = base(null, playId, null, null);
        put(json, "seek_to", seekTo);
        put(json, "progress", progress);
        send("video_seek_start", json);
    }

    public static void reportSeekEnd2(String playId, boolean byClick) {
        JSONObject json = base(null, playId, null, null);
        put(json, "by_click", byClick ? 1 : 0);
        send("video_seek_end", json);
    }

    /**
     * org.json throws on NaN or infinite numbers, so for example a NaN seek progress is swallowed
     * here and the field is simply left out.
     */
    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
            // keys are never null
        }
    }
}
