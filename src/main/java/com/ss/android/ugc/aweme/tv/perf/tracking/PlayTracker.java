/*
 * Tracks one video play through static state: startTracking sets the tracking flag and opens the
 * "video_play" entry with a map of playback details, and stopTracking finishes that entry through
 * sendEndEvent only while the flag is set.
 */
package com.ss.android.ugc.aweme.tv.perf.tracking;

import com.ss.android.ugc.aweme.base.utils.HandlerUtils;
import com.ss.android.ugc.aweme.tv.analytics.PlaybackStats;
import com.ss.android.ugc.aweme.tv.exp.player.PlayerFlags;

import java.util.HashMap;

public final class PlayTracker {

    private static boolean tracking = false;
    private static int launchVv = -1;
    private static Runnable delayedEnd = () -> sendEndEvent();

    public static void startTracking(int launchVv, String requestId, boolean isByteVC1, PlaybackStats mPlayBackStats) {
        PlayTracker.launchVv = launchVv;
        tracking = true;
        HashMap<String, String> extras = new HashMap<>();
        // If any getter throws, for example on a null mPlayBackStats, the remaining keys are
        // skipped but start still runs with the keys added so far.
        try {
            extras.put("launch_vv", Integer.toString(launchVv));
            extras.put("enter_from", requestId);
            extras.put("is_bytevc1", String.valueOf(isByteVC1));
            extras.put(PlaybackStats.PlaybackKeys.getResolutionWidthKey(), String.valueOf(mPlayBackStats.getWidth()));
            extras.put(PlaybackStats.PlaybackKeys.getResolutionHeightKey(), String.valueOf(mPlayBackStats.getHeight()));
            extras.put("group_id", mPlayBackStats.getFormat());
            extras.put(PlaybackStats.PlaybackKeys.getPlayBitrateKey(), String.valueOf(mPlayBackStats.getPlayBitrate()));
            extras.put("is_new_video_player", "true");
            extras.put("enable_volume_balancing", String.valueOf(PlayerFlags.isTvAiDisabled()));
        } catch (Throwable ignored) {
        }

        EntryRegistry.get("video_play").start(extras);
    }

    public static void stopTracking() {
        // Repeated stop calls without a new start do nothing, because sendEndEvent clears the
        // flag.
        if (tracking) {
            // Cancels any queued run of delayedEnd before finishing here.
            HandlerUtils.removeCallbacks(delayedEnd);
            sendEndEvent();
        }
    }

    private static void sendEndEvent() {
        tracking = false;
        EntryRegistry.get("video_play").finish();
    }
}
