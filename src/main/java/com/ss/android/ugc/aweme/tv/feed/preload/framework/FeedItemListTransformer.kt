/*
 * Trims a fetched feed list in place: transform may first cut the first item's bit-rate lists down
 * to one entry each, then always shrinks the item list to its first element.
 */
package com.ss.android.ugc.aweme.tv.feed.preload.framework

import com.ss.android.ugc.aweme.feed.model.BitRate
import com.ss.android.ugc.aweme.feed.model.FeedItemList
import com.ss.android.ugc.aweme.feed.model.VideoUrlModel
import com.ss.android.ugc.aweme.tv.exp.perf.FeedCacheExp

/**
 * Transform the feed item list with the following principle.
 * 1. Use the first BitRate only
 * 2. Keep only the first item
 */
object FeedItemListTransformer {
    /**
     * Despite its name, this truncates items, not bit rates: with downloadSize 1, a list of five
     * awemes becomes one.
     */
    private fun limitBitRates(feedItemList: FeedItemList, downloadSize: Int) {
        feedItemList.items = feedItemList.items.toList().take(downloadSize)
    }

    private fun transformVideos(feedItemList: FeedItemList, enable: Boolean) {
        // With enable true, only index 0 is visited; otherwise every item is, and items without a
        // video are skipped.
        val size = if (enable) 1 else feedItemList.items.size
        for (index in 0 until size) {
            val aweme = feedItemList.items[index]
            val video = aweme.video ?: continue
            video.bitRate = transformBitRates(video.bitRate)
            transformUrlModel(video.h264PlayAddr)
            transformUrlModel(video.playAddrH264)
            transformUrlModel(video.playAddrBytevc1)
            transformUrlModel(video.playAddr)
            transformUrlModel(video.properPlayAddr)
        }
    }

    private fun transformUrlModel(videoUrlModel: VideoUrlModel?) {
        if (videoUrlModel == null) return
        videoUrlModel.bitRate = transformBitRates(videoUrlModel.bitRate)
    }

    /**
     * Null, empty and single-entry lists come back as the same object; longer ones are replaced by
     * a new list, so [a, b, c] becomes [a].
     */
    private fun transformBitRates(list: MutableList<BitRate>?): MutableList<BitRate>? {
        if (list.isNullOrEmpty() || list.size == 1) return list
        return mutableListOf(list.first())
    }

    fun transform(list: FeedItemList, downloadSize: Int) {
        // The bit-rate pass happens only under the old-downloader experiment; the item cut below
        // happens either way.
        if (FeedCacheExp.useOldDownloader()) {
            FeedCacheManager.FeedLogger.log("FeedItemListTransformer: keep only one bitRate enabled")
            transformVideos(list, true)
        }
        limitBitRates(list, 1)
    }
}
