package com.ss.android.ugc.aweme.tv.cast

import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.tv.feed.fragment.BaseFeedModel
import com.ss.android.ugc.aweme.tv.feed.fragment.FeedState
import io.reactivex.Observable

class CastFeedModel : BaseFeedModel() {
  private val feedState = FeedState()

  /**
   * No paging; the feed only changes through appendAwemes calls from the view model.
   */
  override fun loadMore() {
    return
  }

  // The cast feed is not fetched from a source of its own
  override val refreshStream: Observable<Aweme>
    get() = Observable.empty()

  override val state: FeedState
    get() = feedState

  fun clearFeed() {
    feedState.reset()
  }

  @Synchronized
  fun appendAwemes(awemeList: List<Aweme>) {
    // Replaces the whole list; callers pass the complete feed.
    this.awemeList = awemeList.toMutableList()
  }

  // synchronized helper for safely accessing awemeList
  @Synchronized
  fun findIndexOfAid(awemeIdToFind: String) =
    awemeList.indexOfFirst { aweme ->
      aweme.aid == awemeIdToFind
    }
}
