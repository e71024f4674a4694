/*
 * Sends one video_play performance event per item in a feed list, but only while the
 * cross-platform dedupe experiment is on; each event is tagged with enter_from feed_cache_dedupe.
 * Every event combines item fields with the current cast state, the playback position from
 * PlaybackTracker, player flags, and whether FeedCacheManager has already downloaded the item.
 */
package com.ss.android.ugc.aweme.tv.feed.preload.framework.dedupe

import com.ss.android.ugc.aweme.feed.model.FeedItemList
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.analytics.PlaybackTracker
import com.ss.android.ugc.aweme.tv.cast.ByteCastManager
import com.ss.android.ugc.aweme.tv.exp.player.PlayerFlags
import com.ss.android.ugc.aweme.tv.feed.preload.framework.FeedCacheManager
import com.ss.android.ugc.aweme.tv.perf.PerfEventReporter
import org.json.JSONObject

internal object DedupeReporter {
    @JvmStatic
    fun reportVideoPlay(
        data: FeedItemList,
    ) {
        if (!FeedCacheCrossPlatformDedupeExp.enabled()) return

        // An empty item list sends nothing.
        data.items.forEach { item ->
            PerfEventReporter.logEvent("video_play", JSONObject().apply {
                put("enter_from", "feed_cache_dedupe")

                put("group_id", item.aid)

                put("author_id", item.authorUid)

                // A missing music id is sent as an empty string rather than left out.
                put("music_id", item.music?.id?.toString() ?: "")

                put("video_length", item.video?.videoLength)

                // is_casting is sent as the string "true" or "false". The two cast fields below
                // come from separate getCastInfo calls, and with org.json a null value leaves the
                // key out, so without cast info those keys are absent, as is video_length when the
                // item has no video.
                put("is_casting", (ByteCastManager.getCastInfo() != null).toString())

                put("sender_device_id", ByteCastManager.getCastInfo()?.clientID)

                put("session_id", ByteCastManager.getCastInfo()?.connectID)

                put("video_sequence_session", PlaybackTracker.feedIndex)

                put("video_feed_index", PlaybackTracker.videoIndex)

                put("enter_feed_method", PlaybackTracker.sourcePage.reason)

                put("is_new_video_player", true)

                put("enable_volume_balancing", PlayerFlags.isTvAiDisabled())

                // This is sent as a string, while is_new_video_player is sent as a boolean.
                put("is_from_feed_cache", if (FeedCacheManager.getInstance().isDownloaded(item)) "true" else "false")

                put("disable_personalization", EventLogger.getPersonalizationDisabled())
            })
        }
    }
}
