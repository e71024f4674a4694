/*
 * Fetches the first feed item at launch, warms its cover, avatar, music-cover and video caches,
 * and publishes one success-or-failure outcome. preloadOnColdBoot, doLaunchPreloadV2 and
 * doLaunchPreloadV3WhenColdBoot each end in notifySuccess or notifyFailure. Those set the finished
 * and loadSuccess flags read by getPreloadStatus and terminate the ReplaySubject behind
 * getResultObservable. doLaunchPreloadWhenWarmBoot reuses the cache-aware fetch but never touches
 * that shared outcome. Whether each boot used the feed cache is kept in coldBootResult and
 * warmBootResult until reset.
 */
package com.ss.android.ugc.aweme.tv.feed.preload

import android.graphics.Bitmap
import com.bytedance.crash.CrashReporter
import com.bytedance.lighten.core.Lighten
import com.bytedance.lighten.core.Priority
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.share.image.util.ImageUriUtils
import com.ss.android.ugc.aweme.thread.ThreadPools
import com.ss.android.ugc.aweme.tv.exp.FeedLoadMaxCountExp
import com.ss.android.ugc.aweme.tv.exp.VideoPreloadSizeExp
import com.ss.android.ugc.aweme.tv.exp.WebpCoverExp
import com.ss.android.ugc.aweme.tv.exp.player.PlayerFlags
import com.ss.android.ugc.aweme.tv.exp.perf.FeedCacheExp
import com.ss.android.ugc.aweme.tv.feed.fragment.FeedModel
import com.ss.android.ugc.aweme.tv.feed.preload.framework.FeedCacheManager
import com.ss.android.ugc.aweme.tv.feed.preload.framework.GsonDelayControl
import com.ss.android.ugc.aweme.tv.feed.preload.framework.cache.disk.FeedVideoCache
import com.ss.android.ugc.aweme.tv.feed.preload.framework.exp.FeedCacheWarmBoot
import com.ss.android.ugc.aweme.tv.feed.preload.gate.PreloadGate
import com.ss.android.ugc.aweme.tv.feed.preload.metrics.PreloadListener
import com.ss.android.ugc.aweme.tv.feed.utils.LoopStatusStore
import com.ss.android.ugc.aweme.tv.perf.PerfEventReporter
import com.ss.android.ugc.aweme.tv.perf.metrics.sources.FeedMetrics
import com.ss.android.ugc.aweme.utils.UserUtils
import io.reactivex.Observable
import io.reactivex.subjects.ReplaySubject
import java.util.concurrent.atomic.AtomicBoolean

object FeedPreloader {

    /**
     * Created on first access to the object with the loop mode current at that moment; every
     * launch path and getFeedCache share this one instance.
     */
    private var feedCache = FeedModel(
        LoopStatusStore.instance.getMode()
    )
    const val PRELOAD_COUNT = 8
    /**
     * Computed once on first read and fixed afterwards: a value of 800 from VideoPreloadSizeExp
     * gives 800 * 1024 - 1 = 819199.
     */
    private val cacheSizeLazy = lazy { VideoPreloadSizeExp.cacheSize() * 1024 - 1 }
    /**
     * Renamed JVM getter so it does not clash with the explicit getCacheSize() below.
     */
    @get:JvmName("cacheSizeValue")
    val cacheSize: Int by cacheSizeLazy

    /** [cacheSize], as the feed cache settings and the feed model ask for it. */
    @JvmStatic
    fun getCacheSize(): Int = cacheSize
    /**
     * FeedCacheManager.getInstance() runs only when a cache-aware path or whenFeedCacheIsAvailable
     * first needs the manager.
     */
    private val frameworkManagerLazy = lazy { FeedCacheManager.getInstance() }
    private val frameworkManager: FeedCacheManager by frameworkManagerLazy

    @Volatile
    private var finished = AtomicBoolean(false)

    /**
     * Read only once finished is true; both notify methods write it before finished, so a reader
     * that sees finished also sees the matching result.
     */
    @Volatile
    private var loadSuccess = AtomicBoolean(false)

    /**
     * Replays the outcome to late subscribers; it is never recreated, so after its first
     * onComplete or onError later notify calls change only the flags.
     */
    private var resultSubject = ReplaySubject.create<Any>()

    /**
     * -1 means no cache timestamp is known; hasCachedTime relies on this value.
     */
    // Read as FeedPreloader.cachedAt and as getCachedAt() (so the getter gets another JVM name).
    @get:JvmName("cachedAtValue")
    var cachedAt = -1L
        private set

    /**
     * Null until a V3 cold-boot fetch returns, then whether that result came from the cache; set
     * before the null-item check, so it holds even when the item is missing.
     */
    @get:JvmName("coldBootResultValue")
    var coldBootResult: Boolean? = null
        private set
    @get:JvmName("warmBootResultValue")
    var warmBootResult: Boolean? = null
        private set

    fun getFeedCache(): FeedModel {
        return feedCache
    }

    /**
     * preload video when app startup
     */
    fun preloadOnColdBoot() {
        // Returns at once; the outcome arrives through the subscription callbacks, and the success
        // callback assumes a non-null item.
        FeedMetrics.markStart()
        feedCache.loadFirstPage().subscribe(
            { onFetchSuccess(it!!) },
            { onFetchFailure(it) },
        )
    }

    /**
     * On the cover-flag-off branch success is signalled without waiting for the video preload
     * queued on the executor; otherwise the preload finishes first.
     */
    private fun onFetchSuccess(aweme: Aweme) {
        FeedMetrics.markEnd()
        Lighten.load(
            WebpCoverExp.getCoverUrl(aweme.video)?.let { ImageUriUtils.getUri(it) }
        )
            .priority(Priority.HIGH)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .loadBitmap()
        Lighten.load(ImageUriUtils.getUri(UserUtils.getAvatar(aweme.author)) as String)
            .prefetch()
        Lighten.load(ImageUriUtils.getUri(aweme.music.coverMedium))
            .prefetch()
        if (PlayerFlags.isCoverFlagOff()) {
            ThreadPools.executor.submit {
                cacheAweme(aweme)
            }
        } else {
            PlayerFlags.videoPreloadConfig.preload(aweme, cacheSize)
        }
        notifySuccess()
        PerfEventReporter.reportPrefetchSuccess("app_start_fetch_success", 1)
    }

    private fun cacheAweme(aweme: Aweme) {
        PlayerFlags.videoPreloadConfig.preload(aweme, cacheSize)
    }

    private fun onFetchFailure(e: Throwable) {
        notifyFailure(e)
        PerfEventReporter.reportPrefetchFailure("app_start_fetch_failure", 1)
    }

    /**
     * Blocking path: waits for the first item and for PreloadGate, warms the caches on the calling
     * thread, then signals success; any failure, including a null item, is reported, signalled and
     * rethrown, so PreloadTaskV2 must catch it.
     */
    fun doLaunchPreloadV2() {
        System.currentTimeMillis()
        FeedMetrics.markStart()
        try {
            val aweme = feedCache.getOrFetchAweme(FeedLoadMaxCountExp.getFeedLoadMaxCount())
                ?: throw Exception("preload aweme null")
            FeedMetrics.markEnd()
            System.currentTimeMillis()
            PreloadGate.awaitReady()
            Lighten.load(
                WebpCoverExp.getCoverUrl(aweme.video)?.let { ImageUriUtils.getUri(it) }
            )
                .priority(Priority.HIGH)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .loadBitmap()
            Lighten.load(ImageUriUtils.getUri(UserUtils.getAvatar(aweme.author)) as String)
                .prefetch()
            Lighten.load(ImageUriUtils.getUri(aweme.music.coverMedium))
                .prefetch()
            PlayerFlags.videoPreloadConfig.preload(aweme, cacheSize)
            PerfEventReporter.reportPrefetchSuccess("app_start_fetch_success", 1)
            notifySuccess()
        } catch (throwable: Throwable) {
            PerfEventReporter.reportPrefetchFailure("app_start_fetch_failure", 1)
            notifyFailure(throwable)
            throw throwable
        }
    }

    /**
     * Callback given to fetchFeedWithCache by both cache-aware paths; refreshes the disk video
     * index, then triggers a supplemental refresh with PRELOAD_COUNT (8).
     */
    private fun whenFeedCacheIsAvailable() {
        FeedVideoCache.refreshIndex()
        feedCache.triggerSupplementalRefresh(frameworkManager, PRELOAD_COUNT)
    }

    private fun notifySuccess() {
        loadSuccess.set(true)
        finished.set(true)
        resultSubject.onNext(Any())
        resultSubject.onComplete()
    }

    /**
     * Ends the subject with the error and no item; loadSuccess is forced false even if an earlier
     * call had set it true.
     */
    private fun notifyFailure(e: Throwable) {
        loadSuccess.set(false)
        finished.set(true)
        resultSubject.onError(e)
    }

    /**
     * Signals success as soon as an item exists, before the validity check and video preload, so
     * subscribers proceed while the rest runs; successNotified stops a later failure from
     * overwriting that success, and finally reports the listener on every outcome.
     */
    fun doLaunchPreloadV3WhenColdBoot() {
        val preloadStart = System.currentTimeMillis()
        val preloadListener = PreloadListener.create()
            .setColdBoot(true)
        FeedMetrics.markStart()
        var successNotified = false
        try {
            feedCache.clearPendingIds()
            val preloadResult = feedCache.fetchFeedWithCache(
                frameworkManager,
                FeedLoadMaxCountExp.getFeedLoadMaxCount(),
                preloadListener,
            ) { whenFeedCacheIsAvailable() }
            preloadListener.setUseCache(preloadResult.useCache)
                .setCannotUseCacheReason(preloadResult.cannotUseCacheReason)
            coldBootResult = preloadResult.useCache
            val aweme = preloadResult.result
                ?: throw Exception("preload aweme null")
            notifySuccess()
            successNotified = true
            if (preloadResult.useCache) {
                PreloadVideoValidChecker.checkFeedValidity(aweme)
            }
            val (cacheValid, size) = frameworkManager.getDownloadResult(aweme)
            FeedCacheManager.log("video cache valid: $cacheValid, size = $size")
            preloadListener.setCacheValid(cacheValid)
                .setCacheSize(size)
                .setAwemeCached(frameworkManager.isAwemeCached(aweme))
            // Only a cache hit whose video is still valid removes the item from the manager; a
            // fresh result or an invalid video leaves it.
            if (preloadResult.useCache && cacheValid) {
                FeedCacheManager.getInstance().removeAweme(aweme)
            }
            frameworkManager.preloadAwemeWithMode(aweme, true)
            // With the old downloader the item is also preloaded through preloadAweme, after the
            // mode-based preload.
            if (!FeedCacheExp.useNewDownloader()) {
                frameworkManager.preloadAweme(aweme)
            }
            preloadListener
                .setElapsedTime(System.currentTimeMillis() - preloadStart)
                .setUseNewDownloader(FeedCacheExp.useNewDownloader())
            PerfEventReporter.reportPrefetchSuccess("app_start_fetch_success", 1)
            // A zero timestamp skips both the duration and cachedAt; cachedAt also keeps its old
            // value while the listener still holds -1.
            if (preloadResult.useCache && preloadResult.afterGsonStartTimeStamp != 0L) {
                GsonDelayControl.recordAfterGsonDuration(
                    preloadResult.afterGsonStartTimeStamp,
                    System.currentTimeMillis()
                )
                if (preloadListener.cachedAt != -1L) {
                    cachedAt = preloadListener.cachedAt
                }
            }
        } catch (throwable: Throwable) {
            // Not rethrown: unless success was already signalled, the status becomes ERROR and
            // subscribers receive the error.
            PerfEventReporter.reportPrefetchFailure("app_start_fetch_failure", 1)
            if (!successNotified) {
                notifyFailure(throwable)
            }
            CrashReporter.logException(throwable, "doLaunchPreloadV3WhenColdBoot failed")
            preloadListener.setErrorMessage(throwable.message)
                .setElapsedTime(System.currentTimeMillis() - preloadStart)
        } finally {
            preloadListener.report()
        }
    }

    /**
     * Refreshes and preloads through the model, then runs the cold-boot cache fetch, passing the
     * manager only when FeedCacheWarmBoot is enabled; skips FeedMetrics and PerfEventReporter and
     * rethrows failures after logging.
     */
    fun doLaunchPreloadWhenWarmBoot() {
        val preloadStart = System.currentTimeMillis()
        val preloadListener = PreloadListener.create()
            .setColdBoot(false)
        try {
            feedCache.refresh()
            feedCache.preloadVideos()
            feedCache.clearPendingIds()
            val preloadResult = feedCache.fetchFeedWithCache(
                if (FeedCacheWarmBoot.isEnabled) {
                    frameworkManager
                } else null,
                FeedLoadMaxCountExp.getFeedLoadMaxCount(),
                preloadListener
            ) { whenFeedCacheIsAvailable() }
            preloadListener.setUseCache(preloadResult.useCache)
                .setCannotUseCacheReason(preloadResult.cannotUseCacheReason)
            warmBootResult = preloadResult.useCache
            val aweme = preloadResult.result
                ?: throw Exception("preload aweme null")
            if (preloadResult.useCache) {
                PreloadVideoValidChecker.checkFeedValidity(aweme)
            }
            // The manager is queried here even when null was passed to the fetch above.
            val (cacheValid, size) = frameworkManager.getDownloadResult(aweme)
            FeedCacheManager.log("video cache valid: $cacheValid, size = $size")
            preloadListener.setCacheValid(cacheValid)
                .setCacheSize(size)
                .setAwemeCached(frameworkManager.isAwemeCached(aweme))
            if (preloadResult.useCache && cacheValid) {
                FeedCacheManager.getInstance().removeAweme(aweme)
            }
            frameworkManager.preloadAwemeWithMode(aweme, true)
            if (!FeedCacheExp.useNewDownloader()) {
                frameworkManager.preloadAweme(aweme)
            }
            preloadListener
                .setElapsedTime(System.currentTimeMillis() - preloadStart)
                .setUseNewDownloader(FeedCacheExp.useNewDownloader())
        } catch (throwable: Throwable) {
            CrashReporter.logException(throwable, "doLaunchPreloadWhenWarmBoot failed")
            preloadListener
                .setErrorMessage(throwable.message)
                .setElapsedTime(System.currentTimeMillis() - preloadStart)
            throw throwable
        } finally {
            preloadListener.report()
        }
    }

    /**
     * A subscriber gets the outcome whether it subscribes before or after the preload ends.
     */
    fun getResultObservable(): Observable<Any> {
        return resultSubject
    }

    /**
     * NOT_FINISHED until a notify call, then SUCCESS or ERROR from loadSuccess.
     */
    fun getPreloadStatus(): PreloadStatus {
        return if (!finished.get()) {
            PreloadStatus.NOT_FINISHED
        } else if (loadSuccess.get()) {
            PreloadStatus.SUCCESS
        } else {
            PreloadStatus.ERROR
        }
    }

    /**
     * Clears only the boot cache results; finished, loadSuccess, the subject and cachedAt keep
     * their values.
     */
    fun reset() {
        coldBootResult = null
        warmBootResult = null
    }

    fun getColdBootResult() = coldBootResult

    fun getWarmBootResult() = warmBootResult

    fun hasCachedTime(): Boolean = cachedAt != -1L

    fun getCachedAt(): Long = cachedAt

    enum class PreloadStatus {
        SUCCESS,
        ERROR,
        NOT_FINISHED
    }
}
