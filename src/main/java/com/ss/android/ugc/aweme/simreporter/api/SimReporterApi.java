package com.ss.android.ugc.aweme.simreporter.api;

import android.util.Log;

import com.ss.android.ugc.aweme.simreporter.debug.ReportDebug;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Takes the player's playback reports (start, first frame, buffering, stop, failure, pause,
 * resume, playing). Each report's info is built by its Callable on one background thread, so the
 * caller never waits and the reports of a video stay in order. The latest report of each kind is
 * kept per video ({@link #getLastReport}); in debug mode every report is also logged. A report
 * whose info fails to build is dropped.
 */
public final class SimReporterApi {
    private static final String TAG = "SimReporterApi";
    private static final int MAX_VIDEOS = 32;
    private static final SimReporterApi INSTANCE = new SimReporterApi();

    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "sim-reporter");
        t.setDaemon(true);
        return t;
    });

    /** Video id to (report kind to report), the least recently reported video dropped first. */
    private final Map<String, Map<String, Object>> reports =
            new LinkedHashMap<String, Map<String, Object>>(16, 0.75f, true) {
                @Override
                protected boolean removeEldestEntry(Map.Entry<String, Map<String, Object>> eldest) {
                    return size() > MAX_VIDEOS;
                }
            };

    private SimReporterApi() {
    }

    public static SimReporterApi getInstance() {
        return INSTANCE;
    }

    public void reportVideoPlayStart(String videoId, Callable<?> info) {
        submit(videoId, "play_start", info, null, null);
    }

    public void reportRenderFirstFrame(String videoId, Callable<?> info, HashMap<String, Object> extra,
                                       Callable<HashMap<String, Object>> extraInfo, boolean async) {
        submit(videoId, "first_frame", info, extra, extraInfo);
    }

    /** The info tells whether buffering started or ended; [fromInnerCb] whether the engine itself said so. */
    public void reportVideoBuffering(String videoId, boolean async, boolean fromInnerCb, Callable<?> info) {
        submit(videoId, "buffering", info, null, null);
    }

    public void reportVideoStop(String videoId, Callable<?> info, HashMap<String, Object> extra,
                                Callable<HashMap<String, Object>> extraInfo, boolean async) {
        submit(videoId, "stop", info, extra, extraInfo);
    }

    public void reportPlayFailed(String videoId, Callable<?> info, HashMap<String, Object> extra,
                                 Callable<HashMap<String, Object>> extraInfo, boolean async) {
        submit(videoId, "play_failed", info, extra, extraInfo);
    }

    public void reportVideoPause(String videoId, HashMap<String, Object> extra) {
        submit(videoId, "pause", null, extra, null);
    }

    public void reportVideoOnResume(String videoId, HashMap<String, Object> extra) {
        submit(videoId, "resume", null, extra, null);
    }

    public void reportVideoPlaying(String videoId) {
        submit(videoId, "playing", null, null, null);
    }

    /** The latest report of [kind] for the video (its built info, or its extras), or null. */
    public Object getLastReport(String videoId, String kind) {
        synchronized (reports) {
            Map<String, Object> byKind = reports.get(videoId);
            return byKind == null ? null : byKind.get(kind);
        }
    }

    private void submit(String videoId, String kind, Callable<?> info, HashMap<String, Object> extra,
                        Callable<HashMap<String, Object>> extraInfo) {
        if (videoId == null) {
            return;
        }
        executor.execute(() -> {
            Object built;
            Map<String, Object> extras = new HashMap<>();
            try {
                built = info != null ? info.call() : null;
                if (extra != null) {
                    extras.putAll(extra);
                }
                if (extraInfo != null) {
                    HashMap<String, Object> more = extraInfo.call();
                    if (more != null) {
                        extras.putAll(more);
                    }
                }
            } catch (Exception e) {
                Log.w(TAG, "report " + kind + " of " + videoId + " dropped", e);
                return;
            }
            Object report = built != null ? built : extras;
            synchronized (reports) {
                Map<String, Object> byKind = reports.get(videoId);
                if (byKind == null) {
                    byKind = new HashMap<>();
                    reports.put(videoId, byKind);
                }
                byKind.put(kind, report);
            }
            if (ReportDebug.isDebug()) {
                Log.d(TAG, kind + " " + videoId + ": " + report + (extras.isEmpty() ? "" : " " + extras));
            }
        });
    }
}
