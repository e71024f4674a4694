/*
 * Walks the item list in feedState one step at a time: next and previous move currentIndex and
 * emit the item there, and setPosition jumps straight to an index. Only forward moves run
 * prefetch, which calls loadMore near the end and warms image and video caches for upcoming items.
 * Subclasses supply the fetching and loadMore, and every method here reads feedState.awemeList by
 * index.
 */
package com.ss.android.ugc.aweme.tv.feed.paging

import android.graphics.Bitmap
import com.bytedance.lighten.core.v
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.share.image.util.ImageUriUtils
import com.ss.android.ugc.aweme.tv.exp.WebpCoverExp
import com.ss.android.ugc.aweme.tv.exp.player.PlayerFlags
import com.ss.android.ugc.aweme.tv.feed.api.AwemeFlowApi
import com.ss.android.ugc.aweme.tv.feed.api.AwemeListApi
import com.ss.android.ugc.aweme.tv.feed.fragment.FeedState
import com.ss.android.ugc.aweme.tv.feed.player.settings.TvPlayerSettings
import com.ss.android.ugc.aweme.tv.feed.player.video.VideoUrlSelector
import com.ss.android.ugc.aweme.tv.feed.preload.FeedPreloader
import com.ss.android.ugc.aweme.tv.utils.RetrofitServiceFactory
import com.ss.android.ugc.playerkit.model.PlaybackMeta
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.disposables.Disposable

/**
 * Base of paged Aweme feeds: tracks the current index and, when moving forward,
 * loads more items and prefetches covers and videos ahead of it.
 */
abstract class BaseFeedList : AwemeFlowApi, AwemeListApi {

    /**
     * Holds the list and the current index shared by both move directions and by setPosition.
     */
    protected val feedState = FeedState()

    protected val disposables = mutableListOf<Disposable>()

    protected val currentIndex: Int
        get() = feedState.currentIndex

    protected fun setCurrentIndex(index: Int) {
        feedState.currentIndex = index
    }

    /**
     * Subscription work is moved onto RetrofitServiceFactory's schedulers; previous does not do
     * this, so it runs on the subscribing thread.
     */
    override fun next(): Observable<Aweme> {
        return Observable.create<Aweme> { emitNext(it) }.compose(RetrofitServiceFactory.schedulers())
    }

    /**
     * Emits at most one item and never completes. Past the end nothing is emitted and the index
     * stays put, but prefetch still runs: with 5 items at index 4, 4 >= 5 - 3, so loadMore fires.
     */
    private fun emitNext(emitter: ObservableEmitter<Aweme>) {
        val realNextIndex = currentIndex + 1
        if (realNextIndex < feedState.awemeList.size && realNextIndex >= 0) {
            setCurrentIndex(realNextIndex)
            prefetch()
            emitter.onNext(feedState.awemeList[realNextIndex])
        }
        prefetch()
    }

    override fun previous(): Observable<Aweme> {
        return Observable.create<Aweme> { emitPrevious(it) }
    }

    /**
     * Steps back only from index 1 or higher and never prefetches. The index is lowered before the
     * size check, so it can move even when nothing is emitted.
     */
    private fun emitPrevious(emitter: ObservableEmitter<Aweme>) {
        if (currentIndex > 0) {
            setCurrentIndex(currentIndex - 1)
            if (feedState.awemeList.size > currentIndex) {
                emitter.onNext(feedState.awemeList[currentIndex])
            }
        }
    }

    protected var isActive = false

    /**
     * loadMore fires once the index is within 3 of the end: with 10 items, at index 7 or higher.
     * Covers load for the current item and the two after it, skipping any item without a cover or
     * URI. Videos for the next cacheCount items are preloaded unless they are already cached. No
     * warming runs when the current item is the last one.
     */
    private fun prefetch() {
        val fetchThreshold = 3
        val preLoadAwemeCount = 3
        if (currentIndex >= feedState.awemeList.size - fetchThreshold) {
            loadMore()
        }

        if (currentIndex + 1 < feedState.awemeList.size) {
            for (i in 0 until preLoadAwemeCount) {
                val prefetchIndex = currentIndex + i
                if (prefetchIndex < feedState.awemeList.size) {
                    val aweme = feedState.awemeList[prefetchIndex]
                    val coverUrl = WebpCoverExp.getCoverUrl(aweme.video) ?: continue
                    val uri = ImageUriUtils.getUri(coverUrl) ?: continue
                    v.a(uri)
                        .a(Bitmap.Config.ARGB_8888).d()
                }
            }

            for (i in 1 until TvPlayerSettings.playerSettings.cacheCount + 1) {
                val prefetchIndex = currentIndex + i
                if (prefetchIndex < feedState.awemeList.size) {
                    val aweme = feedState.awemeList[prefetchIndex]
                    val videoUrlModel =
                        VideoUrlSelector.selectVideoUrl(aweme.video, PlaybackMeta.PlayerType.TT_HARDWARE)
                    if (!PlayerFlags.videoPreloadConfig.isPreloaded(videoUrlModel)) {
                        PlayerFlags.videoPreloadConfig.preload(aweme, FeedPreloader.getCacheSize())
                    }
                }
            }
        }
    }

    private var requestedPosition = -1
    protected var currentPosition = -1

    /**
     * Maps the unset value -1 to 0.
     */
    val currentPositionOrDefault: Int
        get() = if (currentPosition == -1) 0 else currentPosition

    /**
     * There is no bounds check; the next move starts from this index, so calling next after
     * setPosition(2) emits item 3.
     */
    override fun setPosition(position: Int) {
        requestedPosition = position
        currentPosition = position
        setCurrentIndex(position)
    }
}
