/*
 * Combines two kinds of playback report for the same session key, OnePlay events from report() and
 * play-session events from reportWithSession(), into one play_session_events event before sending
 * it. A single instance owns a static ReportCache that holds one half until the other half
 * arrives. Before handling its own event, each keyed report first flushes at most one reloaded key
 * and one ready key. When the max-cached-event experiment is positive, files are never opened and
 * flushing drains everything in memory; otherwise events are persisted. Activity pause and destroy
 * trigger flushes on the shared executor.
 */
package com.ss.android.ugc.aweme.simreporterdt.tracking;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.ss.android.ugc.playerkit.exp.PlayerExperiments;
import com.ss.android.ugc.playerkit.session.BitrateSession;
import com.ss.android.ugc.playerkit.simapicommon.SimApiProvider;
import com.ss.android.ugc.playerkit.simapicommon.reporter.IEvent;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class SimReporter {
    /**
     * Assigned only in the constructor, so getInstance must have run before any static helper here
     * touches it.
     */
    private static volatile ReportCache cache;
    private static volatile SimReporter instance;
    /**
     * Set on the first report() call in either mode, so the experiment is checked only once for
     * opening files.
     */
    private static boolean sOpenFiles;

    class FlushOnLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        /**
         * Memory mode sends every cached key. File mode flushes one reloaded key and one ready
         * key.
         */
        @Override
        public void onActivityDestroyed(Activity activity) {
            SimApiProvider.getExecutor().execute(new Runnable() {
                public void run() {
                    if (PlayerExperiments.getMaxCachedEventCount() > 0) {
                        SimReporter.this.flushAllReady();
                        return;
                    }
                    SimReporter.getInstance().flushPrevious();
                    SimReporter.getInstance().flushNext();
                }
            });
        }

        /**
         * File mode also writes every cached event to disk with flushAll, so the data survives if
         * the process is killed while in the background.
         */
        @Override
        public void onActivityPaused(Activity activity) {
            SimApiProvider.getExecutor().execute(new Runnable() {
                public void run() {
                    if (PlayerExperiments.getMaxCachedEventCount() > 0) {
                        SimReporter.this.flushAllReady();
                        return;
                    }
                    SimReporter.getInstance().flushPrevious();
                    SimReporter.cache.flushAll();
                }
            });
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }

    private SimReporter() {
        cache = ReportCache.create();
        registerLifecycleCallbacks();
    }

    /**
     * Double-checked locking; the volatile field ensures other threads see a fully built instance.
     * The first call also registers the lifecycle callbacks.
     */
    public static SimReporter getInstance() {
        if (instance == null) {
            synchronized (SimReporter.class) {
                if (instance == null) {
                    instance = new SimReporter();
                }
            }
        }
        return instance;
    }

    /**
     * Flags the event as OnePlay-only, and those flags are recomputed if the event is merged. A
     * cached play session is merged and sent at once. An event that is empty, has ps_t <= 0, or
     * has pt_new > 0 is cached to wait for its play session. Example: ps_t=0 is cached, while
     * ps_t=500 with pt_new=0 is sent directly.
     */
    public final void report(String sessionKey, JSONObject event) {
        if (event != null) {
            try {
                event.put("has_oneplay", 1);
                event.put("has_playsessionevents", 0);
            } catch (JSONException e) {
            }
        }
        if (!sOpenFiles) {
            if (PlayerExperiments.getMaxCachedEventCount() <= 0) {
                cache.openFiles();
            }
            sOpenFiles = true;
        }
        if (TextUtils.isEmpty(sessionKey)) {
            if (event != null && event.length() > 0) {
                sendEvent(event);
            }
            return;
        }
        flushPrevious();
        flushNext();
        if (cache.hasPlaySession(sessionKey)) {
            cache.discardReadyKey(sessionKey);
            JSONObject newEvent = new JSONObject();
            // The play session's fields are copied first and this event's fields override them on
            // a clash.
            mergeEvents(newEvent, event, cache.removePlaySession(sessionKey));
            sendEvent(newEvent);
        } else if (event == null || event.length() <= 0 || event.optLong("ps_t") <= 0 || event.optLong("pt_new") > 0) {
            // The earlier OnePlay is sent before putOnePlay replaces it; otherwise it would be
            // overwritten unsent. A null or empty event is rejected by putOnePlay and leaves the
            // cache unchanged.
            if (PlayerExperiments.isReportOverwrittenOnePlayEnabled() && cache.hasOnePlay(sessionKey)) {
                JSONObject lastEvent = cache.removeOnePlay(sessionKey);
                if (lastEvent != null) {
                    sendEvent(lastEvent);
                }
            }
            cache.putOnePlay(sessionKey, event);
        } else {
            sendEvent(event);
        }
    }

    /**
     * Flags the event as session-only, optionally folds in a cached play session, and renames
     * fields. It then sends the event when the bitrate session is inactive, merges it with a
     * cached OnePlay, or caches it. In file mode a reportable event is also written to disk.
     */
    public final void reportWithSession(String sessionKey, JSONObject event, boolean shouldReport) {
        if (event != null) {
            try {
                event.put("has_playsessionevents", 1);
                event.put("has_oneplay", 0);
            } catch (JSONException e) {
            }
        }
        if (TextUtils.isEmpty(sessionKey)) {
            if (PlayerExperiments.isReportWithoutSessionKeyEnabled()) {
                sendEvent(event);
            }
            return;
        }
        flushPrevious();
        flushNext();
        // Cached play-session values overwrite this event's matching keys, and the cache entry is
        // removed.
        if (PlayerExperiments.isMergeCachedPlaySessionEnabled() && cache.hasPlaySession(sessionKey)) {
            mergePlaySession(sessionKey, event);
        }
        normalizeFields(event);
        if (!BitrateSession.getInstance().isSessionActive(sessionKey)) {
            sendEvent(event);
        } else if (cache.hasOnePlay(sessionKey)) {
            cache.discardReadyKey(sessionKey);
            JSONObject combined = new JSONObject();
            // Here the cached OnePlay is the overriding side and this event fills the remaining
            // keys.
            mergeEvents(combined, cache.removeOnePlay(sessionKey), event);
            sendEvent(combined);
        } else if (!shouldReport || event == null || event.length() <= 0) {
            // Only the first such event per key is cached; later ones are sent so that the cached
            // copy is not overwritten.
            if (cache.hasPlaySession(sessionKey)) {
                sendEvent(event);
            } else {
                cache.putPlaySession(sessionKey, event);
            }
        } else if (PlayerExperiments.getMaxCachedEventCount() > 0) {
            sendEvent(event);
        } else {
            cache.putPlaySession(sessionKey, event);
            cache.storeEvent(ReportCache.ReportEventType.PlaySessionEvents, sessionKey, event.toString());
        }
    }

    /**
     * The event must be non-null, because put on null throws before any check. It is always sent,
     * never cached.
     */
    public final void reportSessionEnd(String sessionKey, JSONObject event) {
        try {
            event.put("has_playsessionevents", 1);
            event.put("has_oneplay", 0);
        } catch (JSONException e) {
        }
        normalizeFields(event);
        sendEvent(event);
    }

    /**
     * Copies sessionEvents into dest, then event, so event wins on shared keys. The two flags are
     * written last and show which inputs were non-empty. Example: event {a:1} and session
     * {a:2,b:3} give {a:1,b:3,has_oneplay:1,has_playsessionevents:1}. A JSON error leaves dest
     * partly filled.
     */
    private static void mergeEvents(JSONObject dest, JSONObject event, JSONObject sessionEvents) {
        try {
            Iterator it;
            String key;
            if (sessionEvents != null && sessionEvents.length() > 0) {
                it = sessionEvents.keys();
                while (it.hasNext()) {
                    key = (String) it.next();
                    dest.put(key, sessionEvents.get(key));
                }
            }
            if (event != null && event.length() > 0) {
                it = event.keys();
                while (it.hasNext()) {
                    key = (String) it.next();
                    dest.put(key, event.get(key));
                }
            }
            int i = (event == null || event.length() <= 0) ? 0 : 1;
            dest.put("has_oneplay", i);
            i = (sessionEvents == null || sessionEvents.length() <= 0) ? 0 : 1;
            dest.put("has_playsessionevents", i);
        } catch (JSONException e) {
        }
    }

    /**
     * Finishes the oldest key reloaded from disk by merging whatever halves are still cached.
     * mergeEvents always adds two flags, so a key with no cached data yields a flags-only event
     * that sendEvent drops.
     */
    private void flushPrevious() {
        String previousKey = cache.pollFirstKey();
        if (TextUtils.isEmpty(previousKey)) {
            return;
        }
        JSONObject onePlay = cache.removeOnePlay(previousKey);
        JSONObject playSession = cache.removePlaySession(previousKey);
        JSONObject event = new JSONObject();
        mergeEvents(event, onePlay, playSession);
        if (event.length() != 0) {
            sendEvent(event);
        }
    }

    /**
     * Handles the key from pollReadyKey the same way; in file mode it returns nothing until four
     * keys are queued.
     */
    private void flushNext() {
        String readyKey = cache.pollReadyKey();
        if (TextUtils.isEmpty(readyKey)) {
            return;
        }
        JSONObject onePlay = cache.removeOnePlay(readyKey);
        JSONObject playSession = cache.removePlaySession(readyKey);
        JSONObject event = new JSONObject();
        mergeEvents(event, onePlay, playSession);
        if (event.length() != 0) {
            sendEvent(event);
        }
    }

    /**
     * Removes every drained key from both caches and sends each merged result.
     */
    private void flushAllReady() {
        Iterator it = cache.drainKeys().iterator();
        while (it.hasNext()) {
            String readyKey = (String) it.next();
            JSONObject onePlay = cache.removeOnePlay(readyKey);
            JSONObject playSession = cache.removePlaySession(readyKey);
            JSONObject event = new JSONObject();
            mergeEvents(event, onePlay, playSession);
            if (event.length() == 0) {
                return;
            }
            sendEvent(event);
        }
    }

    /**
     * Requires more than two fields, so an event carrying only the two has_ flags is not sent.
     * Nothing is sent when no event sender is available.
     */
    private static void sendEvent(JSONObject event) {
        IEvent eventSender = SimApiProvider.getEventSender();
        if (eventSender == null) {
            return;
        }
        if (event != null && event.length() > 2) {
            eventSender.onEvent("play_session_events", event);
        }
    }

    /**
     * Drops engine_state and play_url, and moves play_type and audio_bitrate to sim_-prefixed
     * keys. An absent field is not added.
     */
    private static void normalizeFields(JSONObject event) {
        if (event == null) {
            return;
        }
        event.remove("engine_state");
        event.remove("play_url");
        Object playType = event.remove("play_type");
        Object audioBitrate = event.remove("audio_bitrate");
        try {
            if (playType != null) {
                event.put("sim_play_type", playType);
            }
            if (audioBitrate != null) {
                event.put("sim_audio_bitrate", audioBitrate);
            }
        } catch (Exception e) {
        }
    }

    /**
     * A null event leaves the cached session in place. Otherwise the session is removed even if
     * copying fails partway.
     */
    private static void mergePlaySession(String sessionKey, JSONObject event) {
        if (event == null) {
            return;
        }
        JSONObject playSession = cache.removePlaySession(sessionKey);
        if (playSession != null) {
            try {
                Iterator it = playSession.keys();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    event.put(key, playSession.get(key));
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Called once, from the singleton constructor, so callbacks are not registered twice.
     */
    private void registerLifecycleCallbacks() {
        SimApiProvider.getApplication().registerActivityLifecycleCallbacks(new FlushOnLifecycleCallbacks());
    }
}
