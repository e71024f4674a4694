/*
 * Repository base that obtains a feed list source from the registry for its data source type and
 * forwards fetch, cached-list and position calls to it.
 */
package com.ss.android.ugc.aweme.tv.base

import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.tv.feed.api.AwemeListApi
import com.ss.android.ugc.aweme.tv.feed.paging.FeedListRegistry
import com.ss.android.ugc.aweme.tv.feed.paging.FeedListType
import io.reactivex.Observable

abstract class FeedRepository(protected val dataSource: FeedListType = FeedListType.DEFAULT) : BaseModel() {

    private var feedApi: AwemeListApi? = null

    fun initialize() {
        createFeedApi()
    }

    protected open fun createFeedApi() {
        // Creates the source only once; repeated initialize calls keep it unless setFeedApi has
        // cleared it.
        if (feedApi == null) feedApi = FeedListRegistry.getListFeed(dataSource)
    }

    abstract fun loadData()

    protected fun setFeedApi(api: AwemeListApi?) {
        this.feedApi = api
    }

    /**
     * Returns null, and setPosition does nothing, until a source exists.
     */
    fun fetchFeed(forwardMore: Boolean = false): Observable<List<Aweme>>? =
        feedApi?.fetchList(forwardMore)

    fun getFeedObservable(): Observable<List<Aweme>>? = feedApi?.getCachedList()

    fun setPosition(position: Int) {
        feedApi?.setPosition(position)
    }

}
