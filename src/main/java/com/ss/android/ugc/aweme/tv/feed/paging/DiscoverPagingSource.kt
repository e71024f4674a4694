/*
 * Pages challenge search results for one keyword through DiscoverApi and keeps the loaded items in
 * the inherited feedState. fetchAweme and fetchList answer from the stored list when it already
 * covers currentPosition and no change is requested. Otherwise they request cursor 0 and replace
 * the list. loadMore and getCachedList request the page after the last response's cursor and
 * append it. The isActive flag stops loadMore, getCachedList and the network branch of fetchList
 * from starting while one of these requests is running.
 */
package com.ss.android.ugc.aweme.tv.feed.paging

import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.tv.discover.api.DiscoverApi
import com.ss.android.ugc.aweme.tv.discover.challenge2.ChallengeFeedList
import com.ss.android.ugc.aweme.tv.utils.RetrofitServiceFactory
import io.reactivex.Observable

class DiscoverPagingSource(
    private val keyword: String
) : BaseFeedList() {
    override fun fetchAweme(isChanged: Boolean): Observable<Aweme?> {
        // A hit needs a non-empty list, a position inside it and isChanged false: with 5 stored
        // items, positions 0 to 4 are served locally, while position 5, a negative position or
        // isChanged true fall through to a fresh request.
        if (feedState.awemes().size > 0 && currentPosition >= 0 && feedState.awemes().size > currentPosition && !isChanged) {
            return Observable.create { emitter ->
                emitter.onNext(feedState.awemes()[currentPosition])
            }
        }

        // Unlike the cache-hit path, a fetch starts at cursor 0 and discards earlier pages. The
        // returned item is therefore index 0 of the new list, and nothing is emitted when the page is empty.
        return RetrofitServiceFactory.createService(DiscoverApi::class.java)
            .fetchChallengeList(keyword, 0)
            .compose(RetrofitServiceFactory.schedulers())
            .flatMap { challengeFeed ->
                isActive = false
                // The index is moved back to 0 together with the list reset, so currentPosition
                // matches the item this fetch emits.
                setCurrentIndex(0)
                feedState.reset()
                feedState.updateResponse(challengeFeed)
                // orEmpty lets a response with a null list still be stored as the last response,
                // so its cursor is used by the next page request.
                feedState.awemes().addAll(challengeFeed.awemeList.orEmpty())
                return@flatMap if (!challengeFeed.awemeList.isNullOrEmpty()) {
                    Observable.just<Aweme?>(challengeFeed.awemeList[0])
                } else {
                    Observable.empty<Aweme?>()
                }
            }
    }

    override fun loadMore() {
        // Skips the call while another paging request is running, so the same cursor is not
        // fetched and appended twice.
        if (isActive) return

        isActive = true
        RetrofitServiceFactory.createService(DiscoverApi::class.java)
            .fetchChallengeList(keyword, feedState.lastResponseAs(ChallengeFeedList::class.java)?.cursor ?: 0)
            .compose(RetrofitServiceFactory.schedulers())
            .subscribe(
                { challengeFeed ->
                    isActive = false
                    // Appends rather than resets, so positions already handed out keep pointing at
                    // the same items.
                    feedState.updateResponse(challengeFeed)
                    feedState.awemes().addAll(challengeFeed.awemeList.orEmpty())
                },
                {
                    isActive = false
                },
                {
                    isActive = false
                }
            )
            .let { disposables.add(it) }
    }

    override fun fetchList(isChanged: Boolean): Observable<List<Aweme>>? {
        // Unlike fetchAweme, this test does not reject a negative currentPosition, so the whole
        // stored list is returned for any position below its size.
        return if (feedState.awemes().size > 0 && feedState.awemes().size > currentPosition && !isChanged) {
            Observable.create { emitter ->
                emitter.onNext(feedState.awemes())
            }
        } else {
            if (!isActive) {
                isActive = true
                return RetrofitServiceFactory.createService(DiscoverApi::class.java)
                    .fetchChallengeList(keyword, 0)
                    .compose(RetrofitServiceFactory.schedulers())
                    .doOnError { isActive = false }
                    .map { challengeFeed ->
                        isActive = false
                        setCurrentIndex(0)
                        feedState.reset()
                        feedState.updateResponse(challengeFeed)
                        feedState.awemes().addAll(challengeFeed.awemeList.orEmpty())
                        return@map challengeFeed.awemeList.orEmpty()
                    }
            } else {
                // Null rather than an empty Observable tells the caller that a request is already
                // running.
                null
            }
        }
    }

    override fun getCachedList(): Observable<List<Aweme>>? {
        // When no request is running, this fetches the next page from the last cursor, appends it,
        // and emits only that page rather than the whole list.
        if (isActive) return null

        isActive = true
        return RetrofitServiceFactory.createService(DiscoverApi::class.java)
            .fetchChallengeList(keyword, feedState.lastResponseAs(ChallengeFeedList::class.java)?.cursor ?: 0)
            .compose(RetrofitServiceFactory.schedulers())
            .doOnError { isActive = false }
            .map { challengeFeed ->
                isActive = false
                feedState.updateResponse(challengeFeed)
                feedState.awemes().addAll(challengeFeed.awemeList.orEmpty())
                return@map challengeFeed.awemeList.orEmpty()
            }
    }
}
