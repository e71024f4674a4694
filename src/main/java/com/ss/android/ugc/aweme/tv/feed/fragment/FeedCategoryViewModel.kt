/*
 * Loads the TV feed for a category, choosing between memory or cache, a fresh fetch and the launch
 * preload result according to boot type and experiment flags. Each load path sets the loading and
 * placeholder state, then passes the model's stream to the shared feedObserver, mostly with
 * delivery on the main thread. When the current aweme changes, an optional compliance check can
 * find that a cached video is invalid. In that case the view model waits until a next video
 * exists, then skips to it. Pending checks and delayed polls are held in validCheckDisposables and
 * mainHandler, and both are dropped in onCleared.
 */
package com.ss.android.ugc.aweme.tv.feed.fragment

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.widget.Toast
import com.bytedance.crash.CrashReporter
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.analytics.EnterVideoMethod
import com.ss.android.ugc.aweme.tv.analytics.NextEvent
import com.ss.android.ugc.aweme.tv.error.ErrorType
import com.ss.android.ugc.aweme.tv.exp.PreloadResultExp
import com.ss.android.ugc.aweme.tv.exp.StartupOptExp
import com.ss.android.ugc.aweme.tv.exp.perf.FeedCacheExp
import com.ss.android.ugc.aweme.tv.exp.perf.StartupProcessReAlignExp
import com.ss.android.ugc.aweme.tv.feed.FeedViewModel
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.feed.fragment.bottombar.category.api.Category
import com.ss.android.ugc.aweme.tv.feed.preload.FeedPreloader
import com.ss.android.ugc.aweme.tv.feed.preload.PreloadVideoValidChecker
import com.ss.android.ugc.aweme.tv.feed.preload.PreloadVideoValidChecker.ValidStatus
import com.ss.android.ugc.aweme.tv.feed.preload.framework.FeedLogger
import com.ss.android.ugc.aweme.tv.feed.preload.framework.GsonDelayControl
import com.ss.android.ugc.aweme.tv.feed.preload.framework.exp.FeedCacheComplianceExp
import com.ss.android.ugc.aweme.tv.feed.preload.metrics.PreloadCallbacks
import com.ss.android.ugc.aweme.tv.perf.PerfEventReporter
import com.ss.android.ugc.aweme.tv.perf.category.CategorySwitchTracker
import com.ss.android.ugc.aweme.tv.perf.codec.DeviceInfo2
import com.ss.android.ugc.aweme.tv.perf.getOtisEntry
import com.ss.android.ugc.aweme.tv.perf.stat.LaunchMetrics
import com.ss.android.ugc.aweme.tv.perf.stat.StartupTracker
import com.ss.android.ugc.aweme.tv.perf.triggerOtisEntry
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.json.JSONObject

class FeedCategoryViewModel(
    application: Application,
) : BaseFeedViewModel<FeedModel>(application, FeedPreloader.getFeedCache()) {

    /**
     * Holds the subscriptions of the cache validity checks started in playAfterDelay so onCleared
     * can cancel any that are still running.
     */
    private val validCheckDisposables = CompositeDisposable()
    /**
     * Posts the retry polls of waitForNextAweme on the main looper; onCleared removes every
     * pending callback from it.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun onFeedError(throwable: Throwable) {
        // When the skipped ids equal "following", a feed error sends navigation to the
        // discover_creators status, and the base error handling is skipped entirely.
        if (model.getSkippedIds() == "following") {
            MainTvActivity.feedViewModel()
                ?.navigationLiveData
                ?.value = FeedViewModel.statusOf("discover_creators")
            return
        }

        super.onFeedError(throwable)
    }

    override fun onAwemeChanged(aweme: Aweme?) {
        super.onAwemeChanged(aweme)

        // Sets the placeholder text to its own current value before loading is turned off.
        placeholderText.set(placeholderText.get())
        loading.value = false
        // The error is reset only when one is set and is not already NO_ERROR, so a null or
        // NO_ERROR value is never written again.
        if (error.value != null && error.value != ErrorType.NO_ERROR) {
            error.value = ErrorType.NO_ERROR
        }
        playAfterDelay(aweme)
    }

    companion object {
        /**
         * Reports spinner dismissal against two launch metrics: the span from welcome end to
         * dismissal, and the span from dismissal to the first rendered video.
         */
        private fun reportSpinnerDismissPerf() {
            triggerOtisEntry(
                LaunchMetrics.userWaitScene,
                LaunchMetrics.LaunchMetric.WELCOME_END_TO_SPINNING_DISMISS.value
            )

            getOtisEntry(
                LaunchMetrics.userWaitScene,
                LaunchMetrics.LaunchMetric.SPINNING_DISMISS_TO_FIRST_VIDEO_RENDER.value
            )
        }

        /**
         * Upper bound on the one-second polls in waitForNextAweme, so an invalid cached video is
         * skipped only if a next aweme shows up within about 20 seconds.
         */
        private const val maxRetryCount = 20

        private fun isMainThread(): Boolean {
            return Looper.myLooper() == Looper.getMainLooper()
        }

        /**
         * Duration is the wall time since startTime. The gson delay fields are only marked true on
         * a cold boot that has a cached time; otherwise use_gson_delay is false.
         */
        private fun reportFetchPerf(method: String, startTime: Long, err: String? = null) {
            PerfEventReporter.logEvent(
                "feed_fetch_method",
                DeviceInfo2.toJson(
                    JSONObject().also {
                        it.put("method", method)
                        it.put("duration", System.currentTimeMillis() - startTime)
                        if (StartupTracker.isColdBoot && FeedPreloader.hasCachedTime()) {
                            it.put("use_gson_delay", true)
                            it.put("gson_delay_time", FeedPreloader.getCachedAt())
                        } else {
                            it.put("use_gson_delay", false)
                        }
                        if (err != null) {
                            it.put("error_message", err)
                        }
                    },
                    AppContextHolder.get()
                )
            )
        }

        // Emits true when the warm-boot preload failed and the feed has to be loaded from memory or cache.
        private fun checkPreloadReady(emitter: ObservableEmitter<Boolean>) {
            try {
                FeedPreloader.doLaunchPreloadWhenWarmBoot()
                emitter.onNext(false)
            } catch (e: Throwable) {
                emitter.onNext(true)
            }
            emitter.onComplete()
        }
    }

    fun loadCategory(category: Category) {
        placeholderText.set(category.displayName)
        loading.value = true
        CategorySwitchTracker.onCategorySelected(category)
        // Category switches always pass true for memory or cache, and the switch tracker records
        // both the selection and the loaded result.
        model.loadFeedByCategory(category.key, true)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { CategorySwitchTracker.onVideoLoaded(category, it)}
            .subscribe(feedObserver)
    }

    // When the download runs off the main thread, results are moved back to the main thread.
    private fun fetchCategory(
        loadFromMemoryOrCache: Boolean,
        category: Category,
        useSubThreadDownload: Boolean = true
    ) {
        val flowable = model.loadFeedByCategory(category.key, loadFromMemoryOrCache)
        // The if expression yields either the observeOn stream or the original one, and the chain
        // continues on that value; without the hop, results reach feedObserver on whatever thread
        // the model emits on.
        if (useSubThreadDownload) {
            flowable.observeOn(AndroidSchedulers.mainThread())
        } else {
            flowable
        }.doOnComplete { reportSpinnerDismissPerf() }.subscribe(feedObserver)
    }

    private fun shouldDownloadAsync(): Boolean {
        // With the new downloader, the main-thread hop is added only when the call is already off
        // the main thread; the old path always adds it.
        return if (FeedCacheExp.useNewDownloader()) {
            !isMainThread()
        } else {
            true
        }
    }

    private fun loadFromPreload(category: Category) {
        val startTime = System.currentTimeMillis()
        val preloadStatus = FeedPreloader.getPreloadStatus()
        // A finished preload is used right away: ERROR loads from memory or cache, while any other
        // finished status, such as SUCCESS, passes false.
        if (preloadStatus != FeedPreloader.PreloadStatus.NOT_FINISHED) {
            fetchCategory(
                loadFromMemoryOrCache = preloadStatus == FeedPreloader.PreloadStatus.ERROR,
                category,
                useSubThreadDownload = shouldDownloadAsync()
            )
            // The duration here only covers the synchronous part of fetchCategory, because it is
            // logged after the subscription starts.
            reportFetchPerf("preload_result_exist", startTime)
        } else {
            // While the preload is still running, the method waits for its result for 15 seconds
            // in realignment mode or 10 seconds otherwise. Success fetches with false; a failure
            // or timeout is reported and falls back to memory or cache.
            FeedPreloader.getResultObservable()
                .timeout(
                    if (StartupProcessReAlignExp.currentBootIsRealignmentMode()) {
                        15
                    } else {
                        10
                    }.toLong(),
                    TimeUnit.SECONDS
                )
                .subscribe(
                    {
                        reportFetchPerf("wait_for_preload_success", startTime)
                        fetchCategory(loadFromMemoryOrCache = false, category)
                    },
                    { err ->
                        reportFetchPerf("wait_for_preload_fail", startTime, err.message)
                        CrashReporter.report(err, "PreloadManager isPreloadSuccess error")
                        fetchCategory(loadFromMemoryOrCache = true, category)
                    }
                )

        }
    }

    private fun loadWithPreloadFlag(category: Category) {
        // Only a cold boot consults the launch preload; a warm boot goes straight to memory or
        // cache.
        if (StartupTracker.isColdBoot) {
            loadFromPreload(category)
        } else {
            fetchCategory(loadFromMemoryOrCache = true, category)
        }
    }

    private fun playAfterDelay(aweme: Aweme?) {
        // The check runs only for a non-null aweme with the compliance experiment on and a
        // validation result available; any other case returns without reporting.
        aweme ?: return

        if (!FeedCacheComplianceExp.isEnabled) return

        FeedLogger.log("dealWithFeedCacheVideoValidCheck")
        val result =
            PreloadVideoValidChecker.getValidationResult(aweme) ?: return

        // The metrics object is the receiver, so aid, errorMessage and report() refer to it.
        // this.result is needed to tell its field apart from the local result stream.
        with(PreloadCallbacks.FeedCacheComplianceMetrics.createDefault()) {
            aid = aweme.aid

            // The validation stream is subscribed on the io scheduler and observed on the main
            // thread. Both the success and error callbacks report the metrics, and only INVALID
            // triggers a skip.
            validCheckDisposables.add(
                result
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            val (status, reason) = it

                            this.result =
                                when (status) {
                                    ValidStatus.VALID -> "valid"
                                    ValidStatus.INVALID -> "invalid"
                                    ValidStatus.UNKNOWN -> "unknown"
                                }
                            errorMessage = reason

                            report()


                            when (status) {
                                ValidStatus.VALID -> {
                                    FeedLogger.log("Current feed cache is valid.")
                                }
                                ValidStatus.INVALID -> {
                                    FeedLogger.log("Current feed cache is invalid, reason is $reason")
                                    skipInvalidCacheVideo(aweme)
                                }
                                else -> {
                                    FeedLogger.log("Current feed cache valid status is unknown, reason: $reason")
                                }
                            }
                        },
                        {
                            // A failed check is recorded the same way as an UNKNOWN status, with
                            // the throwable's message as the reason.
                            this.result = "unknown"
                            errorMessage = it.message
                            FeedLogger.log("Current feed cache valid status is unknown, reason: ${it.message}")
                            report()
                        }
                    )
            )
        }
    }

    fun startCategoryLoad(category: Category) {
        loading.value = true
        placeholderText.set(category.displayName)

        // Branch order matters: the legacy preload path wins first, then the feed cache, then the
        // preload optimization, and only then the fallback below.
        if (!PreloadResultExp.isLegacyPreloadDisabled) {
            fetchCategory(loadFromMemoryOrCache = true, category)
        } else if (FeedCacheExp.isFeedCacheEnabled()) {
            loadFeedCacheFirst(category)
        } else if (StartupOptExp.isFeedPreloadOptimizeEnabled) {
            loadWithPreloadFlag(category)
        } else {
            val loadFromMemoryOrCache = if (PreloadResultExp.isLegacyPreloadDisabled) {
                val preloadStatus = FeedPreloader.getPreloadStatus()
                // A warm boot always loads from memory or cache. A cold boot fetches with false
                // only when the preload reported SUCCESS, and ERROR or an unfinished status falls
                // back to true.
                if (StartupTracker.isWarmBoot) {
                    true
                } else {
                    when (preloadStatus) {
                        FeedPreloader.PreloadStatus.SUCCESS -> false
                        FeedPreloader.PreloadStatus.ERROR -> true
                        else -> true
                    }
                }
            } else {
                true
            }
            fetchCategory(loadFromMemoryOrCache, category)
        }
    }

    private fun loadFeedCacheFirst(category: Category) {
        if (StartupTracker.isColdBoot) {
            // The request time is recorded before the cold-boot preload path runs.
            GsonDelayControl.recordRequestTime()
            loadFromPreload(category)
        } else {
            // On a warm boot the preload attempt runs on the io scheduler. The Boolean from
            // checkPreloadReady becomes the memory-or-cache flag for the category load, and the
            // results are delivered on the main thread.
            Observable.create<Boolean> { emitter ->
                checkPreloadReady(emitter)
            }.flatMap {
                model.loadFeedByCategory(category.key, it)
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(feedObserver)
        }
    }

    private fun waitForNextAweme(retryLeft: Int, action: () -> Unit) {
        // Trace with 20: checks run at retryLeft 20 down to 1, one second apart; the post made
        // with 0 returns, so the action is dropped silently if no next aweme appears.
        if (retryLeft == 0) {
            return
        }

        // A size of one or less means there is no following item to move to, so the check is
        // posted again after 1000 ms.
        if (model.awemeList.size <= 1) {
            FeedLogger.log("No next aweme available, will check after 1s.")
            mainHandler.postDelayed({
                waitForNextAweme(retryLeft - 1, action)
            }, 1000)
        } else {
            action()
        }
    }

    private fun skipInvalidCacheVideo(aweme: Aweme) {
        waitForNextAweme(
            maxRetryCount
        ) {
            // The slide to the next video happens before the current aid is marked skipped. The
            // toast then uses the compliance layout as its custom view for a long duration.
            subscribeSlideRight(
                NextEvent(EnterVideoMethod.FEED_CACHE_INVALID_NEXT)
            )
            model.markSkipped(aweme.aid)
            Toast(getApplication()).apply {
                duration = Toast.LENGTH_LONG
                view = LayoutInflater.from(getApplication())
                    .inflate(R.layout.feed_cache_compliance_dialog, null, false)
            }.show()
            FeedLogger.log(
                "Current feed cache video is invalid, we are moving to next video, " +
                        "the video title is ${aweme.desc.replace("\n","")}"
            )
        }
    }

    fun loadCategoryPage(
        action: Int,
        category: Category,
        loadFromMemoryOrCache: Boolean
    ) {
        loading.value = true
        placeholderText.set(category.displayName)

        // Unlike loadCategory, the caller chooses the action and the memory-or-cache flag, and no
        // switch tracking is done.
        model.loadFeed(action, category.key, loadFromMemoryOrCache)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(feedObserver)
    }

    fun getLiked(): String {
        // Returns the current feed list's request id, falling back to an empty string when the
        // list or its id is missing.
        return model.feedItemList?.requestId.orEmpty()
    }

    val isAllPreloaded: Boolean
        get() = model.isAllPreloaded()

    override fun onCleared() {
        super.onCleared()
        validCheckDisposables.clear()
        // Passing null removes every pending poll, so no skip can run after the view model is
        // cleared.
        mainHandler.removeCallbacksAndMessages(null)
    }
}
