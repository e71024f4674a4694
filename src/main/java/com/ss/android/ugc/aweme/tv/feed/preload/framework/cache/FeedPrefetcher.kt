/*
 * Pulls the recommend feed synchronously, one request per attempt, and retries until a page passes
 * its checks or five attempts are used up. fetchFeedSync builds the API call from the experiment's
 * pull type and the loop, consent and personalization flags. prefetch calls it in a loop and
 * collects a text reason for each rejected attempt. At the end it reports the most frequent reason
 * and the attempt count to the optional callback. It returns the page from the last attempt that
 * got one, which may be null, empty, or a page that failed the checks.
 */
package com.ss.android.ugc.aweme.tv.feed.preload.framework.cache

import com.ss.android.network.ApiConfig
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.feed.model.FeedItemList
import com.ss.android.ugc.aweme.services.RetrofitService
import com.ss.android.ugc.aweme.tv.agegate.policy.PersonalizationStore
import com.ss.android.ugc.aweme.tv.compliance.service.ConsentManager
import com.ss.android.ugc.aweme.tv.exp.perf.FeedCacheExp
import com.ss.android.ugc.aweme.tv.feed.api.FeedApi
import com.ss.android.ugc.aweme.tv.feed.cache.history.FeedCacheHistory
import com.ss.android.ugc.aweme.tv.feed.preload.framework.FeedCacheManager
import com.ss.android.ugc.aweme.tv.feed.preload.framework.FeedPreloadCache
import com.ss.android.ugc.aweme.tv.feed.preload.framework.exp.FeedCachePullTypeExp
import com.ss.android.ugc.aweme.tv.feed.preload.metrics.PreloadCallbacks
import com.ss.android.ugc.aweme.tv.feed.utils.LoopStatusStore

/**
 * The Aweme prefetcher.
 */
object FeedPrefetcher {
    /**
     * Resolved lazily, so LoopStatusStore is first read on the first fetch.
     */
    private val feedUtils by lazy {
        LoopStatusStore.getInstance()
    }

    private val maxAttempts = 5

    @Throws(Throwable::class)
    private fun fetchFeedSync(): FeedItemList? {
        val pullType = FeedCachePullTypeExp.pullType
        // A null call throws "No data", which prefetch records as that attempt's reason.
        val call = RetrofitService.createIRetrofitServicebyMonsterPlugin()
            .createNewRetrofit(ApiConfig.BASE_URL).create(FeedApi::class.java)
            .fetchRecommendFeedImmediateSync(
                0,
                1,
                pullType,
                0L,
                0L,
                feedUtils.isLoopDisabled(),
                ConsentManager.hasConsent(),
                PersonalizationStore.instance.isPersonalized()
            ) ?: throw Throwable("No data").initCause(
            Throwable("fetchRecommendFeedImmediateSync is null")
        )
        val response = call.execute()
        if (response.e() && response != null) {
            FeedCacheManager.FeedLogger.log("response count = ${response.f()?.size()}")
        }
        // Only f() is returned, whatever e() gives. prefetch treats a null result as "fetch feed
        // got null".
        return response.f()
    }

    private fun isCacheable(aweme: Aweme): Boolean {
        // Ads, live items and private items are never counted as cacheable.
        return !aweme.isAd && !aweme.isLive && !aweme.isPrivate
    }

    /**
     * Prefetch and cache one Aweme that's new.
     * The prefetcher would try multiple times until it encounter one
     * Aweme that is not cached yet, OR it has fetched over a certain
     * number of videos.
     *
     * @return last fetched feed.
     */
    fun prefetch(callback: PreloadCallbacks.PrefetchCallback?): FeedItemList? {
        var feed: FeedItemList? = null
        val tempCallback = ArrayList<String>()
        var prefetchCount = 0
        // Every rejected attempt uses continue, so the loop stops early only when an attempt
        // reaches the break.
        for (attempt in 0 until maxAttempts) {

            // The count goes up before the request, so an attempt that throws still counts.
            // reportAttempts therefore gets a value from 1 to 5.
            prefetchCount++
            try {
                // If this call throws, feed keeps the page from the previous attempt. A later
                // exception can therefore leave an older rejected page as the result.
                feed = fetchFeedSync()
                when {
                    feed == null -> {
                        FeedCacheManager.FeedLogger.log("fetch feed got null")
                        tempCallback.add("fetch feed got null")
                        continue
                    }
                    feed.size() == 0 -> {
                        FeedCacheManager.FeedLogger.log("fetch feed got empty")
                        tempCallback.add("fetch feed got empty")
                        continue
                    }
                    // With the new downloader off, any non-empty page is accepted on the first
                    // try. With it on, the page must contain at least one item that meets three
                    // conditions: getDownloadResult's first element is false, the item is
                    // cacheable, and FeedCacheHistory does not mark it as cached.
                    FeedCacheExp.useNewDownloader() -> {
                        val realPublic =
                            feed.list.filter {
                                !FeedPreloadCache.getDownloadResult(it).first
                            }.filter {
                                isCacheable(it)
                            }
                        val notCached = realPublic.filter {
                            !FeedCacheHistory.getInstance().isCached(it)
                        }
                        if (notCached.isEmpty()) {
                            FeedCacheManager.FeedLogger.log("fetch is empty after duplicate control")
                            tempCallback.add("fetch is empty after duplicate control")
                            continue
                        }
                    }
                }
            } catch (throwable: Throwable) {
                val describe = throwable.message ?: "unknown"

                tempCallback.add(describe)
                continue
            }
            break
        }
        if (tempCallback.isNotEmpty()) {
            // eachCount keeps the order in which reasons first appear, and maxByOrNull keeps the
            // first maximum, so a tie goes to the earliest reason. For example, the reasons [got
            // null, got null, got empty] report "fetch feed got null".
            callback?.reportFailureReason(tempCallback.groupingBy { it }.eachCount().maxByOrNull { it.value }?.key)
        }
        // Attempts are reported even when there are no failure reasons, so a success on the first
        // try reports 1.
        callback?.reportAttempts(prefetchCount)
        return feed
    }
}
