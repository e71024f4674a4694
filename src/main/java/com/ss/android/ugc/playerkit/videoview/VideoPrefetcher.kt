/*
 * Gathers a cover image URI for each feed item and passes them all to one image preload call,
 * keeping per-aid timestamps in a concurrent map so that an item is handled at most once per hour.
 */
package com.ss.android.ugc.playerkit.videoview

import android.os.SystemClock
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.share.image.util.ImageUriUtils
import com.ss.android.ugc.aweme.tv.exp.WebpCoverExp
import com.ss.android.ugc.aweme.tv.utils.TvMediaUtils
import java.util.concurrent.ConcurrentHashMap

object VideoPrefetcher {
    private val lastPreloadTimes = ConcurrentHashMap<String, Long>()

    @JvmStatic
    fun prefetch(awemeList: List<Aweme>) {
        val urls = mutableListOf<String>()
        for (aweme in awemeList) {
            // skip items that were already handled within the last hour
            val lastTime = lastPreloadTimes[aweme.aid]
            if (lastTime != null && SystemClock.elapsedRealtime() - lastTime < 60 * 60 * 1000) continue

            // The timestamp is stored before the cover lookup, so items with no cover URL or URI
            // are also skipped for the next hour.
            lastPreloadTimes[aweme.aid] = SystemClock.elapsedRealtime()

            val urlModel = WebpCoverExp.getCoverUrl(aweme.video) ?: continue
            urls.add(ImageUriUtils.getUri(urlModel) ?: continue)
        }
        if (urls.isNotEmpty()) {
            TvMediaUtils.preloadImagesByQuality(urls)
        }
    }
}
