package com.ss.android.ugc.mediabox.playerui.componnents.cover.preload

import android.os.Handler
import android.os.HandlerThread
import java.util.concurrent.Executor

class VideoCoverPreloader : Preloader {

    companion object {
        /**
         * Kotlin lazy is synchronized by default, so concurrent first accesses share one instance.
         */
        val instance by lazy {
            VideoCoverPreloader()
        }

        /** Prefetches the covers of the given feed items (the videos that come next). */
        fun preload(items: List<Any>) = instance.preload(items)
    }

    private var handler: Handler? = null
    private val entries = ArrayList<Any>()
    private var currentKey = ""
    private val handlerThread = HandlerThread("VideoCoverPreloader")

    // Runs tasks on the preloader's handler, if one is set.
    private val executor = Executor { runnable -> handler?.post(runnable) }
    /**
     * Starts as an empty implementation, so the field is always non-null.
     */
    private var listener: Preloader.PreloadListener = object : Preloader.PreloadListener {}

    /**
     * Keeps the items as the current entries and prefetches their covers (the webp cover where
     * there is one) into the image cache. Items without a cover are skipped.
     */
    fun preload(items: List<Any>) {
        entries.clear()
        entries.addAll(items)
        val urls = items.filterIsInstance<com.ss.android.ugc.aweme.feed.model.Aweme>().mapNotNull { aweme ->
            com.ss.android.ugc.aweme.tv.exp.WebpCoverExp.getCoverUrl(aweme.video)
                ?.let { com.ss.android.ugc.aweme.share.image.util.ImageUriUtils.getUri(it) }
        }
        if (urls.isNotEmpty()) {
            com.ss.android.ugc.aweme.tv.utils.TvMediaUtils.preloadImages(urls)
        }
    }
}
