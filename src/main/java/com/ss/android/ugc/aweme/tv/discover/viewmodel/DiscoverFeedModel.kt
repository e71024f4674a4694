package com.ss.android.ugc.aweme.tv.discover.viewmodel

import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.tv.feed.fragment.BaseFeedModel
import com.ss.android.ugc.aweme.tv.feed.fragment.FeedState
import com.ss.android.ugc.aweme.tv.feed.paging.FeedListRegistry
import com.ss.android.ugc.aweme.tv.feed.paging.FeedListType
import io.reactivex.Observable

/**
 * The challenge feed: its videos come from the registry's CHALLENGE paging source for
 * [challengeId], which pages through DiscoverApi.
 */
class DiscoverFeedModel : BaseFeedModel(FeedListType.CHALLENGE) {
  override val state = FeedState()

  var challengeId: String = ""

  override fun createFeedApi() {
    // The registry refuses a CHALLENGE list without an id, so nothing is created before one is set.
    feedApi = if (challengeId.isEmpty()) null else FeedListRegistry.getFlowFeed(scene, challengeId)
  }

  override val refreshStream: Observable<Aweme>
    get() = feedApi?.fetchAweme(true)?.filter { it != null }?.map { it!! } ?: Observable.empty()

  override fun loadMore() {
    feedApi?.loadMore()
  }
}
