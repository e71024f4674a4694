/*
 * Records video ids in three process-wide sets and reports a feed_cache_dedupe event when an id
 * shows up again in a different phase. trackAweme runs on the executor and sorts each id by its
 * isFirst flag. First-pass ids are checked against coldBootAids and then added to sessionAids;
 * later ones are checked against playedAids and sessionAids and then added to coldBootAids.
 * markAwemeShown checks coldBootAids and sessionAids on the caller's thread, then adds the id to
 * playedAids. Every report is built and sent on the executor, and some matches also turn the feed
 * cache logger on.
 */
package com.ss.android.ugc.aweme.tv.feed.cache

import tasks.TaskRunner
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.ss.android.ugc.aweme.common.ExecutorProvider
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.tv.feed.preload.framework.FeedCacheManager
import com.ss.android.ugc.aweme.tv.perf.PerfEventReporter
import com.ss.android.ugc.aweme.tv.perf.codec.DeviceInfo2
import com.ss.android.ugc.aweme.tv.perf.stat.StartupTracker
import org.json.JSONObject
import java.util.Collections

object FeedCacheDedupeReporter {
    /**
     * Synchronized because trackAweme fills these on executor threads, while markAwemeShown reads
     * and writes them on its caller's thread. Ids are only ever added, never removed.
     */
    private val coldBootAids: MutableSet<String> = Collections.synchronizedSet(HashSet<String>())
    private val sessionAids: MutableSet<String> = Collections.synchronizedSet(HashSet<String>())
    private val playedAids: MutableSet<String> = Collections.synchronizedSet(HashSet<String>())

    private fun reportDedupe(dedupeType: String, aid: String?, params: JSONObject? = null) {
        // 在线程池中运行
        TaskRunner.execute({
            // When params is null, every optional field below is null. org.json drops a key that
            // is put with null, so all_cached events carry no aid and no params fields.
            val json = JSONObject()
            json.put("dedupe_type", dedupeType)
            json.put("aid", aid)
            json.put("is_cold_boot", StartupTracker.isColdBoot())
            json.put("enter_from", params?.get("enter_from"))
            json.put("play_mode", params?.get("play_mode"))
            json.put("enter_video_method", params?.get("enter_video_method"))
            json.put("video_sequence_session", params?.get("video_sequence_session"))
            json.put("video_feed_index", params?.get("video_feed_index"))
            json.put("enter_feed_method", params?.get("enter_feed_method"))
            json.put("is_from_feed_cache", params?.get("is_from_feed_cache"))
            json.put("enter_from_category", params?.get("enter_from_category"))
            json.put("previous_page", params?.get("previous_page"))
            PerfEventReporter.logEvent("feed_cache_dedupe", DeviceInfo2.toJson(json, AppContextHolder.getContext()))
        }, ExecutorProvider.getExecutor())
    }

    /** The feed ran out with every video taken from the feed cache: reported once per session. */
    private var allCachedReported = false

    @JvmStatic
    fun reportAllCached() {
        if (allCachedReported) return
        allCachedReported = true
        reportDedupe("all_cached", null)
    }

    @JvmStatic
    fun trackAweme(aweme: Aweme, params: JSONObject, isFirst: Boolean) {
        // 在线程池中运行
        TaskRunner.execute({
            // Items without an aid are skipped. Example: an id tracked with isFirst=false lands in
            // coldBootAids, and tracking the same id later with isFirst=true reports
            // warm_next_session.
            val aid = aweme.aid ?: return@execute
            if (isFirst) {
                if (coldBootAids.contains(aid)) {
                    reportDedupe("warm_next_session", aweme.aid, params)
                }
                sessionAids.add(aid)
            } else {
                // Example: an id already passed to markAwemeShown is in playedAids, so tracking it
                // with isFirst=false reports first_session_to_session_end and enables the logger.
                if (playedAids.contains(aid)) {
                    reportDedupe("first_session_to_session_end", aweme.aid, params)
                    FeedCacheManager.FeedLogger.getInstance().setEnabled(true)
                }
                if (sessionAids.contains(aid)) {
                    reportDedupe("next_session", aweme.aid, params)
                }
                coldBootAids.add(aid)
            }
        }, ExecutorProvider.getExecutor())
    }

    /**
     * Unlike trackAweme, the set checks and updates here happen on the calling thread; only the
     * report itself is sent to the executor.
     */
    fun markAwemeShown(aweme: Aweme) {
        val aid = aweme.aid ?: return
        if (coldBootAids.contains(aid)) {
            reportDedupe("first_session_boot_start", aweme.aid)
            FeedCacheManager.FeedLogger.getInstance().setEnabled(true)
        }
        if (sessionAids.contains(aid)) {
            reportDedupe("download_video_is_feed_cache_video_played_before", aweme.aid)
            FeedCacheManager.FeedLogger.getInstance().setEnabled(true)
        }
        playedAids.add(aid)
    }
}
