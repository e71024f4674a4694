/*
 * Serves TV feed awemes to the feed screen, loading pages from the network or the feed cache and
 * merging them into the inherited awemeList, currentIndex, feedItemList and pendingIds. Observable
 * loaders run requests on io threads and apply results on the main thread, each first calling
 * preloadVideos() to reset list state and then addFeedList. Blocking fetchers run a recommend
 * request on a one-off thread with a timeout and serve startup, preload and supplemental
 * refreshes. The category field chooses the request endpoint and the FeedState returned by state,
 * and supplementalRunning holds back preloadAwemes while a supplemental refresh is in flight.
 */
package com.ss.android.ugc.aweme.tv.feed.fragment

import android.os.SystemClock
import bolts.Task
import com.bytedance.apm.ApmMonitor
import com.bytedance.crash.CrashReporter
import com.bytedance.lighten.core.ImageCacheProvider
import com.google.common.util.concurrent.ListenableFuture
import com.ss.android.network.ApiConfig
import com.ss.android.ugc.aweme.account.AccountService
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.feed.model.FeedItemList
import com.ss.android.ugc.aweme.lego.LegoManager
import com.ss.android.ugc.aweme.services.RetrofitService
import com.ss.android.ugc.aweme.share.image.util.ImageUriUtils
import com.ss.android.ugc.aweme.thread.ThreadPools
import com.ss.android.ugc.aweme.tv.agegate.policy.PersonalizationStore
import com.ss.android.ugc.aweme.tv.common.logging.TvLogger
import com.ss.android.ugc.aweme.tv.compliance.service.ConsentManager
import com.ss.android.ugc.aweme.tv.config.MemoryGovernSettings
import com.ss.android.ugc.aweme.tv.exp.PreloadVideoCoverCountExp
import com.ss.android.ugc.aweme.tv.exp.PreloadVideoCoverOptExp
import com.ss.android.ugc.aweme.tv.exp.StartupOptExp
import com.ss.android.ugc.aweme.tv.exp.WebpCoverExp
import com.ss.android.ugc.aweme.tv.exp.player.PlayerFlags
import com.ss.android.ugc.aweme.tv.feed.api.FeedApi
import com.ss.android.ugc.aweme.tv.feed.cache.FeedCacheHolder
import com.ss.android.ugc.aweme.tv.feed.experiment.FeedCacheSettings
import com.ss.android.ugc.aweme.tv.feed.fragment.bottombar.category.FeedCategoryManager
import com.ss.android.ugc.aweme.tv.feed.player.video.VideoUrlResolver
import com.ss.android.ugc.aweme.tv.feed.preload.FeedPreloader
import com.ss.android.ugc.aweme.tv.feed.preload.framework.FeedCacheManager
import com.ss.android.ugc.aweme.tv.feed.preload.framework.cache.disk.DeletedFilesCache
import com.ss.android.ugc.aweme.tv.feed.preload.gate.FeedListFilter
import com.ss.android.ugc.aweme.tv.feed.preload.metrics.PreloadListener
import com.ss.android.ugc.aweme.tv.feed.utils.LoopStatusStore
import com.ss.android.ugc.aweme.tv.perf.metrics.sources.FeedMetrics
import com.ss.android.ugc.aweme.tv.perf.stat.StartupTracker
import com.ss.android.ugc.aweme.tv.utils.RetrofitServiceFactory
import com.ss.android.ugc.aweme.tv.utils.RetryWithDelay
import com.ss.android.ugc.aweme.tv.utils.TvMediaUtils
import com.ss.android.ugc.aweme.utils.LegoTaskHelper
import com.ss.android.ugc.aweme.utils.MainThreadUtils
import com.ss.android.ugc.playerkit.model.PlaybackMeta
import com.ss.android.ugc.playerkit.videoview.VideoPrefetcher
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Data layer of feed.
 */
class FeedModel(private val regionHolder: LoopStatusStore) : BaseFeedModel() {
    /**
     * Guards loadMore against overlapping page requests; it is set before the request starts and
     * cleared in every subscriber callback on the main thread.
     */
    @Volatile
    private var isRequesting = false
    /**
     * Per-category state, where state returns forYouList only for "for_you" and followingList for
     * every other category; refresh resets both.
     */
    private var forYouList = FeedState()
    private var followingList = FeedState()
    /**
     * Current category, written by loadFeed and loadFeedByCategory and read by state,
     * refreshStream and loadMore to pick the endpoint.
     */
    private var category = "for_you"
    /**
     * True while runSupplementalRefresh waits on its blocking fetch; emitFirstAweme reads it to
     * skip preloadAwemes during that time.
     */
    private val supplementalRunning = AtomicBoolean(false)
    /**
     * Lazy holder behind feedCache, so FeedCacheSettings.cacheLimitConfig is only read the first
     * time addFeedList reaches the trim limit check.
     */
    private val cacheProvider = lazy {
        FeedCacheSettings.cacheLimitConfig
    }

    override val state: FeedState
        get() {
            // An exact string match, so "following" and any other category name both map to
            // followingList.
            return if ("for_you" == category) {
                forYouList
            } else {
                followingList
            }
        }

    /**
     * Returns the current category string unchanged.
     */
    fun getSkippedIds(): String {
        return category
    }

    /**
     * Clears loaded awemes, the index, seenIds and the ids the feed cache has listed. Each apply
     * step calls this first, so a new first page replaces the list instead of extending it.
     */
    fun preloadVideos() {
        awemeList.clear()
        currentIndex = 0
        seenIds.clear()
        FeedCacheHolder.getFeedCache().clear()
    }

    /**
     * Resets both category states and, only for a logged-in account, empties the image memory and
     * disk caches and unlocks the preload cover and video caches.
     */
    fun refresh() {
        forYouList.reset()
        followingList.reset()
        if (AccountService.isLogin()) {
            val imageCache = ImageCacheProvider.getImageCache()
            imageCache.clearMemoryCache()
            imageCache.clearDiskCache()
            // With the cover flag off the unlock runs on a background executor; otherwise it runs
            // inline on the calling thread.
            if (PlayerFlags.isCoverFlagOff()) {
                ThreadPools.getBackgroundExecutor().submit {
                    warmUpExperiments()
                }
            } else {
                PlayerFlags.getVideoPreloadConfig().unlockCoverCache()
                PlayerFlags.getVideoPreloadConfig().unlockVideoCache()
            }
        }
    }

    private fun warmUpExperiments() {
        PlayerFlags.getVideoPreloadConfig().unlockCoverCache()
        PlayerFlags.getVideoPreloadConfig().unlockVideoCache()
    }

    /**
     * Casts the nullable-element stream from loadFeedByCategory to a non-null element type; the
     * cast is unchecked, so a null emission is not caught here.
     */
    @Suppress("UNCHECKED_CAST")
    override val refreshStream: Observable<Aweme>
        get() = loadFeedByCategory(
            category,
            isRefresh = true
        ) as Observable<Aweme>

    /**
     * A refresh goes straight to a network load for the category; otherwise the cached category
     * feed from FeedCategoryManager is reused and the aweme at index is returned.
     */
    fun loadFeed(
        index: Int,
        category: String,
        isRefresh: Boolean
    ): Observable<Aweme?> {
        if (isRefresh) {
            return loadFeedByCategory(category, true)
        }
        // Set only on the non-refresh path here, because loadFeedByCategory sets it itself.
        this.category = category
        return Observable
            .create<FeedItemList> { emitCachedFeed(it) }
            .compose(
                RetrofitServiceFactory.schedulers()
            )
            .map { applyLoadFeedResult(index, it) }
    }

    /**
     * Emits the cached category feed only when one exists, then starts preloadAwemes.
     */
    private fun emitCachedFeed(emitter: ObservableEmitter<FeedItemList>) {
        FeedCategoryManager.getCachedFeed()?.let { emitter.onNext(it) }
        preloadAwemes()
    }

    /**
     * Replaces the list with the new page and returns the aweme at index; if index is past the end
     * it returns the first item and leaves currentIndex at the 0 set by preloadVideos(). For
     * example, index 5 on a 3-item page returns item 0.
     */
    private fun applyLoadFeedResult(index: Int, list: FeedItemList): Aweme? {
        preloadVideos()
        feedItemList = list
        awemeList.addAll(list.items)
        return if (index < list.items.size) {
            currentIndex = index
            list.items[index]
        } else {
            list.items[0]
        }
    }

    /**
     * For a non-refresh "for_you" load with unplayed items left from currentIndex, the current
     * aweme is served from memory; any other case fetches a new first page from the network.
     */
    fun loadFeedByCategory(category: String, isRefresh: Boolean): Observable<Aweme?> {
        this.category = category
        return if (!isRefresh
            && "for_you" == category
            && awemeList.size > currentIndex
        ) {
            Observable.create<Aweme?> { emitFirstAweme(it) }
        } else {
            // The fetch blocks on the request future on an io thread, resubscribes according to
            // RetryWithDelay(500) after errors such as an empty page, and the result is applied on
            // the main thread.
            Observable.create<FeedItemList> { fetchCategoryFeed(category, isRefresh, it) }
                .retryWhen(RetryWithDelay(500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { applyCategoryFeed(it) }
        }
    }

    /**
     * Emits the current aweme without a request; the caller has already checked that currentIndex
     * is inside awemeList.
     */
    private fun emitFirstAweme(emitter: ObservableEmitter<Aweme?>) {
        emitter.onNext(awemeList[currentIndex])
        if (!supplementalRunning.get()) {
            preloadAwemes()
        } else {
            FeedCacheManager.FeedLogger.log("supplementalRequestStarted, ignore the first load more request.")
        }
        emitter.onComplete()
    }

    /**
     * Blocks on the first page for the category and fails the stream on a null or empty result,
     * putting the category, refresh flag, size and request id in the error cause.
     */
    private fun fetchCategoryFeed(
        category: String,
        isRefresh: Boolean,
        emitter: ObservableEmitter<FeedItemList>
    ) {
        TvLogger.logWarn("FeedModel", "load feed data from net")
        // requestFeedPage may return null, and then feedItemList is null and the empty-data error
        // below is raised.
        val feedItemList = requestFeedPage(category)?.get()
        if (feedItemList == null || feedItemList.size() <= 0) {
            emitter.onError(
                Throwable("FeedModel No data v2").initCause(
                    Throwable(
                        "category = $category, isRefresh = $isRefresh, feedItemNull = ${feedItemList == null}, feedItemSize = ${feedItemList?.size() ?: -1}, requestId = ${feedItemList?.requestId
                            ?: "unknown request id"}"
                    )
                )
            )
            return
        }
        // Prefetches the first N items only when N fits in the page, so with N = 3 and 8 items
        // items 0 to 2 are prefetched, while with N = 10 and 8 items an empty list is passed.
        if (PreloadVideoCoverOptExp.isPreloadVideoCoverOptEnabled()) {
            val preloadList = ArrayList<Aweme>()
            val preloadCoverCount =
                PreloadVideoCoverCountExp.getPreloadVideoCoverCount()
            if (preloadCoverCount <= feedItemList.size()) {
                for (i in 0 until preloadCoverCount) {
                    preloadList.add(feedItemList.items[i])
                }
            }
            VideoPrefetcher.prefetch(preloadList)
        }
        emitter.onNext(feedItemList)
        emitter.onComplete()
    }

    /**
     * Replaces the list with the fetched page through addFeedList, so unseen filtering and
     * trimming apply, and returns the first item or null for an empty page.
     */
    private fun applyCategoryFeed(feedItemList: FeedItemList): Aweme? {
        preloadVideos()
        this.feedItemList = feedItemList
        addFeedList(feedItemList.items)
        return if (feedItemList.items.size > 0) {
            feedItemList.items[0]
        } else null
    }

    /**
     * Chooses the endpoint by category: recommend for "for_you", follow for "following", and the
     * category endpoint, which uses only cursor, for all others; max and min cursors go only to
     * the first two.
     */
    private fun requestFeedPage(
        category: String,
        maxCursor: Long = 0,
        minCursor: Long = 0,
        cursor: Long = 0,
        pullType: Int = 1,
        count: Int = LOAD_SIZE,
    ): ListenableFuture<FeedItemList>? {
        // Defaults ask for a first page (pullType 1, cursors 0, LOAD_SIZE items); loadMore passes
        // pullType 2 and the stored cursors.
        val res: ListenableFuture<FeedItemList>? = if (category == "for_you") {
            RetrofitService
                .createIRetrofitServicebyMonsterPlugin()
                .createNewRetrofit(ApiConfig.API_HOST)
                .create(FeedApi::class.java)
                .fetchRecommendFeedImmediate(
                    0,
                    count,
                    pullType,
                    maxCursor,
                    minCursor,
                    regionHolder.isLoopDisabled(),
                    ConsentManager.hasConsent(),
                    PersonalizationStore.instance.isPersonalized()
                )
        } else {
            if (category == "following") {
                RetrofitService
                    .createIRetrofitServicebyMonsterPlugin()
                    .createNewRetrofit(ApiConfig.API_HOST)
                    .create(FeedApi::class.java)
                    .fetchFollowFeedImmediate(
                        1,
                        count,
                        pullType,
                        maxCursor,
                        minCursor,
                        regionHolder.isLoopDisabled(),
                        ConsentManager.hasConsent()
                    )
            } else {
                RetrofitService
                    .createIRetrofitServicebyMonsterPlugin()
                    .createNewRetrofit(ApiConfig.API_HOST)
                    .create(FeedApi::class.java)
                    .fetchCategoryFeedImmediate(
                        count,
                        category,
                        pullType,
                        cursor,
                        ConsentManager.hasConsent(),
                        ageGatePersonalization = PersonalizationStore.instance.isPersonalized()
                    )
            }
        }
        return res
    }

    /**
     * Requests the next page for the current category using the cursors of the last page, and
     * appends it on the main thread; calls made while a request is in flight return at once.
     */
    override fun loadMore() {
        if (isRequesting) {
            return
        }
        isRequesting = true

        Observable.create<FeedItemList> {
            val startTimeStamp = SystemClock.elapsedRealtime()
            // Before any page is loaded feedItemList is null and all cursors fall back to 0.
            val maxCursor = feedItemList?.maxCursor ?: 0L
            val minCursor = feedItemList?.minCursor ?: 0L
            val cursor = feedItemList?.cursor ?: 0L
            val feedItemList = requestFeedPage(
                category,
                maxCursor,
                minCursor,
                cursor,
                2
            )?.get()
            if (feedItemList != null && feedItemList.size() > 0) {
                it.onNext(feedItemList)
                it.onComplete()
            } else if (feedItemList != null && feedItemList.size() == 0) {
                ApmMonitor.monitorEvent("no_more_video", null, null, null)
                it.onError(Throwable("No more data"))
            } else {
                it.onError(Throwable("No more data"))
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Stores the page so the next loadMore continues from its cursors, then
                    // appends its unseen items.
                    feedItemList = it
                    addFeedList(it.items)
                    isRequesting = false
                },
                {
                    isRequesting = false
                },
                {
                    isRequesting = false
                }
            )
    }

    /**
     * Returns the current aweme when the list already holds items; otherwise fetches a "for_you"
     * first page, with pullType passed on as the item count and defaulting to LOAD_SIZE (8).
     */
    fun loadFirstPage(pullType: Int = LOAD_SIZE): Observable<Aweme?> {
        return if (awemeList.size > 0) {
            Observable.create<Aweme?> { emitCurrentOrFirst(it) }
        } else {
            Observable
                .create<FeedItemList> { fetchFirstPage(pullType, it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { applyFirstPage(it) }
        }
    }

    /**
     * Falls back to the first item and resets currentIndex when currentIndex has run past the end,
     * e.g. index 6 on a 4-item list yields item 0.
     */
    private fun emitCurrentOrFirst(emitter: ObservableEmitter<Aweme?>) {
        if (awemeList.size > currentIndex) {
            emitter.onNext(awemeList[currentIndex])
        } else {
            currentIndex = 0
            emitter.onNext(awemeList[0])
        }
        preloadAwemes()
        emitter.onComplete()
    }

    /**
     * Blocks on the request future on an io thread and fails the stream on a null or empty page.
     */
    private fun fetchFirstPage(pullType: Int, emitter: ObservableEmitter<FeedItemList>) {
        val feedItemList = requestFeedPage(
            "for_you",
            count = pullType
        )?.get()
        if (feedItemList == null || feedItemList.size() <= 0) {
            emitter.onError(Throwable("No data"))
            return
        }
        emitter.onNext(feedItemList)
        emitter.onComplete()
    }

    /**
     * Like applyCategoryFeed, but also passes the new items to the player primary config through
     * onFeedLoaded.
     */
    private fun applyFirstPage(feedItemList: FeedItemList): Aweme? {
        preloadVideos()
        this.feedItemList = feedItemList
        addFeedList(feedItemList.items)
        PlayerFlags.getPlayerPrimaryConfig().onFeedLoaded(feedItemList.items)
        if (feedItemList.items.size > 0) {
            return feedItemList.items[0]
        }
        return null
    }

    /**
     * Synchronous: returns the current aweme when items exist and otherwise blocks the caller on
     * up to three network attempts, each with the 60 second default timeout of fetchFeedBlocking.
     */
    fun getOrFetchAweme(retryTimes: Int): Aweme? {
        val startTimestamp = SystemClock.elapsedRealtime()
        if (awemeList.size > 0) {
            // preloadAwemes is posted to the main thread because this method may run on a
            // background thread.
            MainThreadUtils.runOnMainThread {
                preloadAwemes()
            }
            return if (awemeList.size > currentIndex) {
                awemeList[currentIndex]
            } else {
                currentIndex = 0
                awemeList[0]
            }
        } else {
            var feedItemList: FeedItemList? = null
            var tryTimes = 0
            // Stops at the first non-empty page; empty results are logged to the crash reporter
            // and thrown errors, including timeouts, are dropped before the next attempt.
            for (i in 1..3) {
                tryTimes += 1
                try {
                    feedItemList = fetchFeedBlocking(retryTimes)

                    if (feedItemList != null && feedItemList.size() > 0) {
                        break
                    } else {
                        CrashReporter.log(
                            "feedItemList null, size = ${feedItemList?.size() ?: -1}"
                        )
                    }
                } catch (e: Throwable) {
                    // ignore exception
                }
            }
            val costTime = SystemClock.elapsedRealtime() - startTimestamp
            "net_fetch_cost $costTime, count = ${feedItemList?.size()}, tryTimes = $tryTimes"

            // After three failed attempts null is returned and the list is left unchanged.
            if (feedItemList != null && feedItemList.size() > 0) {
                applyFeedList(feedItemList, isFromPreload = false, isFromCache = false)
                return feedItemList.items[0]
            }
        }
        return null
    }

    /**
     * Runs the synchronous recommend call on a new single-thread executor and waits at most
     * timeoutMs; a timeout or a failure inside the call is thrown to the caller.
     */
    private fun fetchFeedBlocking(retryTimes: Int, timeoutMs: Long = 60_000): FeedItemList? {
        val block = {
            val call = RetrofitService
                .createIRetrofitServicebyMonsterPlugin()
                .createNewRetrofit(ApiConfig.API_HOST)
                .create(FeedApi::class.java)
                .fetchRecommendFeedImmediateSync(
                    0,
                    retryTimes,
                    1,
                    0,
                    0,
                    regionHolder.isLoopDisabled(),
                    ConsentManager.hasConsent(),
                    PersonalizationStore.instance.isPersonalized()
                )

            if (call == null) {
                // A null call object is turned into a thrown error, which get() below rethrows as
                // an ExecutionException.
                throw Throwable("No data").initCause(
                    Throwable("fetchRecommendFeedImmediateSync is null")
                )
            }
            call.execute().body()
        }

        val executor = Executors.newSingleThreadExecutor()
        val task = FutureTask(Callable { block() })
        executor.submit(task)
        // Shutdown right after submit lets the executor thread end once the task finishes, so no
        // thread is left behind.
        executor.shutdown()
        try {
            return task.get(timeoutMs, TimeUnit.MILLISECONDS)
        } finally {
            // Runs on success, timeout and failure alike, interrupting the request thread if it is
            // still blocked.
            task.cancel(true)
        }
    }

    /**
     * Schedules runSupplementalRefresh on the background executor and returns without waiting.
     */
    fun triggerSupplementalRefresh(cacheManager: FeedCacheManager, pullType: Int) {
        Task.call(
            { runSupplementalRefresh(cacheManager, pullType) },
            ThreadPools.getBackgroundExecutor()
        )
    }

    /**
     * Fetches a fresh recommend page with a 20 second timeout and, on success, merges it on the
     * main thread behind the leading cached awemes.
     */
    private fun runSupplementalRefresh(cacheManager: FeedCacheManager, pullType: Int) {
        // Returns before supplementalRunning is set, so a disabled cache never holds back
        // preloadAwemes.
        if (!cacheManager.isEnabled()) {
            FeedCacheManager.FeedLogger.log("triggerSupplementalInitialRefreshFYPRequest: cache not available")
            return
        }
        try {
            FeedCacheManager.FeedLogger.log("triggerSupplementalInitialRefreshFYPRequest: started")
            supplementalRunning.set(true)
            val feedItemList = fetchFeedBlocking(pullType, 20_000)
            if (feedItemList != null && feedItemList.size() > 0) {
                MainThreadUtils.runOnMainThread { applySupplementalResult(feedItemList) }
            } else {
                FeedCacheManager.FeedLogger.log("triggerSupplementalInitialRefreshFYPRequest: feedItemList null or < 1")
            }
        } catch (ignored: Throwable) {
        }
        // Cleared once the blocking fetch ends, even after a swallowed error; the merge posted to
        // the main thread may run after this.
        supplementalRunning.set(false)
        FeedCacheManager.FeedLogger.log("triggerSupplementalInitialRefreshFYPRequest: end")
    }

    /**
     * Serves the first startup page from the feed cache when it holds a usable list, and otherwise
     * blocks up to 15 seconds on a network fetch; either way the result is applied through
     * applyFeedList.
     */
    fun fetchFeedWithCache(
        cacheManager: FeedCacheManager?,
        retryTimes: Int,
        listener: PreloadListener,
        onCacheHit: () -> Unit
    ): FeedPreloadFetchResult {
        var useCache = true
        var feedItemList: FeedItemList? = null
        var reason: String? = null

        val feedItemListAndReason = cacheManager?.loadCachedFeed(listener)
        val first = feedItemListAndReason?.first

        // Local helper that records why the cache was skipped and replaces feedItemList with a
        // network result, which may be null.
        fun fetchFromNet(cannotUseCacheReason: String, tryClearCacheAfterFetched: Boolean) {
            useCache = false
            reason = cannotUseCacheReason
            FeedCacheManager.FeedLogger.log("Can not using cache, reason: $cannotUseCacheReason")
            if (tryClearCacheAfterFetched) {
                cacheManager?.recordEvent("clear cache after from net: $cannotUseCacheReason")
            }

            feedItemList = fetchFeedBlocking(retryTimes, 15_000)

            FeedMetrics.markEnd()
        }

        // onCacheHit runs whenever the cache returned a list, even if a later check rejects it and
        // the network is used.
        if (first != null) {
            onCacheHit()
        }

        when {
            first == null && cacheManager == null -> fetchFromNet(
                cannotUseCacheReason = "feed cache disabled for some reason",
                tryClearCacheAfterFetched = false
            )
            first == null -> fetchFromNet(
                cannotUseCacheReason = "feedItemList null, ${feedItemListAndReason?.second}",
                tryClearCacheAfterFetched = false
            )
            first.list.isEmpty() -> fetchFromNet(
                cannotUseCacheReason = "feedItemList Empty",
                tryClearCacheAfterFetched = true
            )
            // first is only non-null when cacheManager returned it, so cacheManager is non-null
            // here; cacheFeedList is called as part of the check itself.
            !cacheManager!!.cacheFeedList(first) -> fetchFromNet(
                cannotUseCacheReason = "feedListValid = false",
                tryClearCacheAfterFetched = true
            )
            first.list
                .any { cacheManager.isAwemeValid(it) } -> {
                feedItemList = applyCachedFeed(first, cacheManager)
            }
            else -> fetchFromNet(
                cannotUseCacheReason = "no valid feeds in list, first deleted before " +
                    DeletedFilesCache
                        .isDeleted(first.list.firstOrNull()?.aid ?: "unknown aid"),
                tryClearCacheAfterFetched = true
            )
        }

        // Wall-clock start time for cache use, or 0 when the network was used.
        val startTimeStamp = if (useCache) {
            System.currentTimeMillis()
        } else 0L

        if (useCache) {
            // Reports cache age as now minus the value getCachedBytes returns for the first cached
            // aweme, when it returns one.
            feedItemList?.list?.first()?.let { firstCachedAweme ->
                val end = cacheManager?.getCachedBytes(firstCachedAweme)
                end?.let { listener.reportCacheAge(System.currentTimeMillis() - it) }
            }
        }

        // An empty or null list gives a result with a null aweme that still carries the cache
        // flag, reason and start time.
        return feedItemList
            ?.takeIf { it.size() > 0 }
            ?.let { applyFeedList(it, isFromPreload = false, isFromCache = useCache) }
            ?.let { feed ->
                FeedPreloadFetchResult(
                    feed.items[0],
                    useCache,
                    reason,
                    startTimeStamp
                )
            }
            ?: FeedPreloadFetchResult(null, useCache, reason, startTimeStamp)
    }

    /**
     * Keeps only awemes the cache manager reports as valid and records that the cache was
     * consumed; callers only reach it after at least one item passed isAwemeValid.
     */
    private fun applyCachedFeed(
        it: FeedItemList,
        cacheManager: FeedCacheManager?
    ): FeedItemList? {
        val feedItemListFromCache =
            FeedListFilter.filter(it) { aweme ->
                cacheManager!!.isAwemeValid(aweme)
            }

        FeedCacheManager.FeedLogger.log(
            "using cache, first = ${
                feedItemListFromCache?.list?.first()?.aid
            }"
        )
        cacheManager?.recordEvent("cache after used")
        return feedItemListFromCache
    }

    /**
     * Replaces the list with a startup page; cached items are first marked in pendingIds so
     * applySupplementalResult can find the cached head of the list later.
     */
    private fun applyFeedList(
        feedItemList: FeedItemList,
        isFromPreload: Boolean,
        isFromCache: Boolean
    ): FeedItemList {
        if (StartupOptExp.isTasksOptimizeEnabled) {
            LegoTaskHelper.runTask(
                LegoManager.DEFAULT,
                "com.ss.android.ugc.aweme.tv.task.TvPlayerKitInitTask"
            )
        }
        // mark awemes which come from the feed cache
        if (isFromCache) {
            FeedCacheManager.FeedLogger.log("afterPreloadResult: mark it as from feed cache")
            feedItemList.items.forEach {
                // Items with a null aid are skipped and never marked.
                pendingIds[it.aid ?: return@forEach] = true
            }
        }

        preloadVideos()
        this.feedItemList = feedItemList
        // Items are added without unseen filtering only for a warm boot served from cache; in all
        // other cases they pass through filterUnseen.
        addFeedList(
            feedItemList.items,
            isFromCache = if (!StartupTracker.isWarmBoot || !isFromCache) false else true
        )

        // The player primary config is told about network pages only, not cached ones.
        if (!isFromCache) {
            PlayerFlags.getPlayerPrimaryConfig().onFeedLoaded(feedItemList.items)
        }

        return feedItemList
    }

    /**
     * Inserts the unseen items of a supplemental page right after the run of cached awemes at the
     * head of the list, then preloads their covers and videos.
     */
    private fun applySupplementalResult(feedItemList: FeedItemList) {
        if (StartupOptExp.isTasksOptimizeEnabled) {
            LegoTaskHelper.runTask(
                LegoManager.DEFAULT,
                "com.ss.android.ugc.aweme.tv.task.TvPlayerKitInitTask"
            )
        }
        // Nothing is merged when the list is empty or does not start with a cached aweme, so a
        // list already replaced by network data is left alone.
        if (awemeList.size == 0) {
            FeedCacheManager.FeedLogger.log("afterSupplementalResult: mAwemeList size = 0")
            return
        }
        if (pendingIds[awemeList.first().aid] != true) {
            FeedCacheManager.FeedLogger.log(
                "afterSupplementalResult: first aweme not feed cache: aid = ${awemeList.first().aid}"
            )
            return
        }

        // insert after the leading awemes that came from the feed cache
        var firstIndex = 0
        // Example: with A and B marked in pendingIds and C not, firstIndex ends at 2 and new items
        // go between B and C.
        while (firstIndex < awemeList.size && pendingIds[awemeList[firstIndex].aid] == true) {
            firstIndex++
        }

        val realList =
            FeedCacheHolder
                .getFeedCache()
                .filterUnseen(feedItemList.items)

        FeedCacheManager.FeedLogger.log(
            "Supplemental request response size = ${feedItemList.size()}" +
                ", after filter size is ${realList.size}" +
                ",append at index $firstIndex, before the list size is ${awemeList.size}"
        )

        awemeList.addAll(firstIndex, realList)

        preloadCovers(awemeList = realList)
    }

    /**
     * Collects cover URIs chosen by WebpCoverExp, skipping awemes without one, preloads those
     * images, then preloads the videos.
     */
    private fun preloadCovers(awemeList: List<Aweme>) {
        val coverUrlList = ArrayList<String>()
        for (aweme in awemeList) {
            val coverModel = WebpCoverExp.getCoverUrl(aweme.video)
            val coverUrl = coverModel?.run {
                ImageUriUtils.getUri(this)
            }

            coverUrl?.let { coverUrlList.add(it) }
        }

        TvMediaUtils.preloadImages(coverUrlList)
        preloadVideos(awemeList)
    }

    /**
     * Resolves each video for the hardware player and starts a preload with FeedPreloader's cache
     * size only when that video is not yet preloaded.
     */
    private fun preloadVideos(awemeList: List<Aweme>) {
        for (aweme in awemeList) {
            val playerType: PlaybackMeta.PlayerType = PlaybackMeta.PlayerType.TT_HARDWARE
            val videoInfo = VideoUrlResolver.resolve(
                aweme.video,
                playerType
            )

            if (!PlayerFlags.getVideoPreloadConfig().isPreloaded(videoInfo)) {
                PlayerFlags.getVideoPreloadConfig().preload(aweme, FeedPreloader.getCacheSize())
            }
        }
    }

    /**
     * Synchronized so appends from different threads do not interleave; the cache path appends the
     * list as given and returns before the size trim.
     */
    @Synchronized fun addFeedList(list: List<Aweme>, isFromCache: Boolean = false) {
        if (isFromCache) {
            FeedCacheHolder
                .getFeedCache()
                .filterUnseen(list)

            awemeList.addAll(list)
            return
        } else {
            val realList = FeedCacheHolder
                .getFeedCache()
                .filterUnseen(list)
            awemeList.addAll(realList)
        }

        // Trimming runs only when memory governance is on and the cache limit config asks for a
        // limited cache.
        if (!MemoryGovernSettings.isEnable()) return
        if (!feedCache.useLimitedCache) return

        // drop already-watched awemes from the head when the list exceeds the limit
        if (awemeList.size > feedCache.limitedCacheSize) {
            // Example: limit 50 and 58 items gives removeCount 8; with currentIndex 20 the first 8
            // are dropped and currentIndex becomes 12, while with currentIndex 8 or lower nothing
            // is removed, so the current item is never dropped.
            val removeCount = awemeList.size - feedCache.limitedCacheSize

            if (currentIndex > removeCount) {
                awemeList.subList(0, removeCount).clear()
                currentIndex -= removeCount
            }
        }
    }

    private val feedCache by cacheProvider

    companion object {
        const val LOAD_SIZE = 8
    }

    /**
     * Startup fetch outcome: the first aweme or null, whether the cache was used, why it was
     * skipped, and the cache start time, which is 0 for network results.
     */
    data class FeedPreloadFetchResult(
        val result: Aweme?,
        val useCache: Boolean,
        val cannotUseCacheReason: String?,
        val afterGsonStartTimeStamp: Long?
    )
}
