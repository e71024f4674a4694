/*
 * Pages a video feed of the given type and keeps loaded items in the inherited feedState. Each
 * request blocks on a ListenableFuture from FeedApi inside Observable.create on the io scheduler.
 * fetchAweme and fetchList answer from the stored list when it covers currentPosition and no
 * change is asked for; otherwise they issue a first-page request. loadMore and getCachedList
 * request the next page from the last response's cursors and append it. fetchFeed chooses the
 * endpoint by feed type and sends the loop, consent and personalization flags with each request.
 * isActive stops loadMore, getCachedList and fetchList's network branch from overlapping.
 */
package com.ss.android.ugc.aweme.tv.feed.paging

import com.bytedance.apm.ApmMonitor
import com.google.common.util.concurrent.ListenableFuture
import com.ss.android.network.ApiConfig
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.feed.model.FeedItemList
import com.ss.android.ugc.aweme.services.RetrofitService
import com.ss.android.ugc.aweme.tv.agegate.policy.PersonalizationStore
import com.ss.android.ugc.aweme.tv.compliance.service.ConsentManager
import com.ss.android.ugc.aweme.tv.feed.api.FeedApi
import com.ss.android.ugc.aweme.tv.feed.utils.LoopStatusStore
import com.ss.android.ugc.aweme.tv.utils.RetrofitServiceFactory
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class FeedPagingSource(
    private val feedType: String,
    private val requestParams: LoopStatusStore
) : BaseFeedList() {
    companion object {
        /**
         * Default count in fetchFeed; no call in this class passes its own count, so each request
         * asks for 8 items.
         */
        const val PAGE_SIZE = 8
    }

    override fun fetchAweme(isChanged: Boolean): Observable<Aweme?> {
        // The cache test matches the discover source: a valid currentPosition inside the stored
        // list with isChanged false returns that item without a request.
        if (feedState.awemes().size > 0 && currentPosition >= 0 && feedState.awemes().size > currentPosition && !isChanged) {
            return Observable.create { emitter ->
                emitter.onNext(feedState.awemes()[currentPosition])
            }
        }

        // On a miss, this requests the first page but, unlike fetchList, appends it to the stored
        // list without resetting the list or the index; the emitted item is index 0 of the new
        // page.
        return Observable.create<FeedItemList> { emitter ->
            val call = fetchFeed(feedType)
            // get() blocks until the response arrives, which is why the work is subscribed on the
            // io scheduler.
            val feedItemList = call?.get()
            // A missing or empty response becomes an error, not an empty emission.
            if (feedItemList != null && feedItemList.size() > 0) {
                emitter.onNext(feedItemList)
                emitter.onComplete()
            } else {
                emitter.onError(Throwable("No data"))
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { feedItemList ->
                feedState.updateResponse(feedItemList)
                feedState.awemes().addAll(feedItemList.items)
                return@map if (feedItemList.items.size > 0) {
                    feedItemList.items[0]
                } else {
                    null
                }
            }
    }

    override fun loadMore() {
        if (isActive) return

        isActive = true
        // Requests the page after the last response, passing its max, min and plain cursors (0
        // each when no response is stored) with refresh type 2, where first-page requests use
        // fetchFeed's default of 1.
        val disposable = Observable.create<FeedItemList> { emitter ->
            val call = fetchFeed(
                feedType,
                feedState.lastResponse()?.maxCursor ?: 0,
                feedState.lastResponse()?.minCursor ?: 0,
                feedState.lastResponse()?.cursor ?: 0,
                2
            )
            val feedItemList = call?.get()
            if (feedItemList != null && feedItemList.size() > 0) {
                emitter.onNext(feedItemList)
                emitter.onComplete()
            } else if (feedItemList != null && feedItemList.size() == 0) {
                // Only a present but empty response is reported as no more video; a null response
                // fails with the same message but is not reported.
                ApmMonitor.report("no_more_video", null, null, null)
                emitter.onError(Throwable("No more data"))
            } else {
                emitter.onError(Throwable("No more data"))
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { feedItemList ->
                    feedState.updateResponse(feedItemList)
                    feedState.awemes().addAll(feedItemList.items)
                    // The flag is cleared only after the items are appended, so a new loadMore
                    // cannot start before this page is in the list.
                    isActive = false
                },
                {
                    isActive = false
                },
                {
                    isActive = false
                }
            )
        // Registers the subscription in the shared disposables container.
        disposables.add(disposable)
    }

    override fun fetchList(isChanged: Boolean): Observable<List<Aweme>>? {
        // There is no negative-index check here, so any currentPosition below the list size
        // returns the whole stored list.
        if (feedState.awemes().size > 0 && feedState.awemes().size > currentPosition && !isChanged) {
            return Observable.create { emitter ->
                emitter.onNext(feedState.awemes())
            }
        }

        if (!isActive) {
            isActive = true
            // Unlike fetchAweme, this first-page request switches threads through
            // RetrofitServiceFactory.schedulers() and replaces the stored list.
            return Observable.create<FeedItemList> { emitter ->
                val call = fetchFeed(feedType)
                val feedItemList = call?.get()
                if (feedItemList != null && feedItemList.size() > 0) {
                    emitter.onNext(feedItemList)
                    emitter.onComplete()
                } else {
                    // The error reaches doOnError below, which clears isActive, so the next
                    // fetchList call can try again.
                    emitter.onError(Throwable("No data"))
                }
            }.compose(RetrofitServiceFactory.schedulers())
                .doOnError { isActive = false }
                .map { feedItemList ->
                    isActive = false
                    // The index is reset before the new page is stored, so both the index and the
                    // list start again at 0.
                    setCurrentIndex(0)
                    feedState.reset()
                    feedState.updateResponse(feedItemList)
                    feedState.awemes().addAll(feedItemList.items)
                    return@map feedItemList.items
                }
        }

        // Null tells the caller that a request is already running.
        return null
    }

    override fun getCachedList(): Observable<List<Aweme>>? {
        // When no request is running, this fetches the next page with the same cursors and refresh
        // type as loadMore, appends it, and emits only that page.
        if (isActive) return null

        isActive = true
        return Observable.create<FeedItemList> { emitter ->
            val call = fetchFeed(
                feedType,
                feedState.lastResponse()?.maxCursor ?: 0,
                feedState.lastResponse()?.minCursor ?: 0,
                feedState.lastResponse()?.cursor ?: 0,
                2
            )
            val feedItemList = call?.get()
            if (feedItemList != null && feedItemList.size() > 0) {
                emitter.onNext(feedItemList)
                emitter.onComplete()
            } else if (feedItemList != null && feedItemList.size() == 0) {
                // Same split as loadMore: only a present but empty response is reported.
                ApmMonitor.report("no_more_video", null, null, null)
                emitter.onError(Throwable("No more data"))
            } else {
                emitter.onError(Throwable("No more data"))
            }
        }.compose(RetrofitServiceFactory.schedulers())
            .doOnError { isActive = false }
            .map { feedItemList ->
                isActive = false
                feedState.updateResponse(feedItemList)
                feedState.awemes().addAll(feedItemList.items)
                return@map feedItemList.items
            }
    }

    // Recommend and follow feeds have their own endpoints; any other feed type goes through the generic list request.
    private fun fetchFeed(
        feedType: String,
        maxCursor: Long = 0,
        minCursor: Long = 0,
        cursor: Long = 0,
        refreshType: Int = 1,
        count: Int = PAGE_SIZE
    ): ListenableFuture<FeedItemList>? {
        // for_you and following send maxCursor and minCursor, while any other type is sent as a
        // category with the single cursor, so the paging calls pass all three cursors and each
        // endpoint reads only its own.
        return when (feedType) {
            "for_you" -> RetrofitService.createIRetrofitServicebyMonsterPlugin()
                .createNewRetrofit(ApiConfig.BASE_URL)
                .create(FeedApi::class.java)
                .fetchRecommendFeedImmediate(
                    0,
                    count,
                    refreshType,
                    maxCursor,
                    minCursor,
                    requestParams.isLoopDisabled(),
                    ConsentManager.hasConsent(),
                    PersonalizationStore.instance.isPersonalized()
                )

            "following" -> RetrofitService.createIRetrofitServicebyMonsterPlugin()
                .createNewRetrofit(ApiConfig.BASE_URL)
                .create(FeedApi::class.java)
                .fetchFollowFeedImmediate(
                    1,
                    count,
                    refreshType,
                    maxCursor,
                    minCursor,
                    requestParams.isLoopDisabled(),
                    ConsentManager.hasConsent()
                );

            else -> {
                // The category request takes no loop flag, unlike the two named feeds.
                RetrofitService.createIRetrofitServicebyMonsterPlugin()
                    .createNewRetrofit(ApiConfig.BASE_URL)
                    .create(FeedApi::class.java)
                    .fetchCategoryFeedImmediate(
                        count,
                        feedType,
                        refreshType,
                        cursor,
                        ConsentManager.hasConsent(),
                        ageGatePersonalization = PersonalizationStore.instance.isPersonalized()
                    )
            }
        }
    }
}
