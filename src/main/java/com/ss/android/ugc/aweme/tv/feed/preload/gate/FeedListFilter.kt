package com.ss.android.ugc.aweme.tv.feed.preload.gate

import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.feed.model.FeedItemList

/**
 * Keeps the awemes of a cached feed page that pass a check (the feed cache keeps the ones whose
 * video is still on disk).
 */
object FeedListFilter {
    /**
     * The same page (cursors, request id) with only the awemes [keep] accepts; null when the page
     * has no awemes or none passes.
     */
    @JvmStatic
    fun filter(list: FeedItemList?, keep: (Aweme) -> Boolean): FeedItemList? {
        val items = list?.items ?: return null
        val kept = items.filter(keep)
        if (kept.isEmpty()) return null
        list.items = kept.toMutableList()
        return list
    }
}
