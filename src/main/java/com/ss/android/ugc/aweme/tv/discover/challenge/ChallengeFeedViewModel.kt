package com.ss.android.ugc.aweme.tv.discover.challenge

import com.ss.android.ugc.aweme.tv.base.FeedRepository
import com.ss.android.ugc.aweme.tv.feed.paging.FeedListRegistry
import com.ss.android.ugc.aweme.tv.feed.paging.FeedListType

/**
 * The model behind ChallengeViewModel: the registry's CHALLENGE list for [challengeName] (the
 * challenge id), paged through DiscoverApi. No list exists until a name is set, because the
 * registry refuses a CHALLENGE list without a key.
 */
class ChallengeFeedViewModel : FeedRepository(FeedListType.CHALLENGE) {

    var challengeName: String? = null
        set(value) {
            field = value
            createFeedApi()
        }

    override fun createFeedApi() {
        val key = challengeName
        setFeedApi(if (key.isNullOrEmpty()) null else FeedListRegistry.getListFeed(dataSource, key))
    }

    /** Asks the challenge list for its next page; its cached-list stream then carries it. */
    override fun loadData() {
        val key = challengeName
        if (key.isNullOrEmpty()) return
        FeedListRegistry.getFlowFeed(dataSource, key)?.loadMore()
    }
}
