package com.ss.android.ugc.aweme.tv.feed.fragment

import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.feed.model.FeedItemList
import com.ss.android.ugc.aweme.tv.feed.api.FeedRequestMarker
import java.util.concurrent.CopyOnWriteArrayList

/**
 * seenIds is a plain set, while awemeList and skippedIds are copy-on-write lists.
 */
class FeedState {
  var currentIndex = 0
  var awemeList: MutableList<Aweme> = CopyOnWriteArrayList<Aweme>()
  val seenIds = mutableSetOf<String>()
  val skippedIds = CopyOnWriteArrayList<String>()
  var feedResult: FeedRequestMarker? = null
  /**
   * The last page received (a feed page, or a challenge page for the discover lists); its cursors
   * continue the paging.
   */
  private var lastPage: FeedRequestMarker? = null

  fun awemes(): MutableList<Aweme> = awemeList

  fun updateResponse(response: FeedRequestMarker) {
    lastPage = response
  }

  fun lastResponse(): FeedItemList? = lastPage as? FeedItemList

  /** The last page when it is of the given kind, else null. */
  fun <T : FeedRequestMarker> lastResponseAs(type: Class<T>): T? =
    if (type.isInstance(lastPage)) type.cast(lastPage) else null

  /**
   * skippedIds is kept, so skipped items stay hidden from next and previous after a reset.
   */
  fun reset() {
    currentIndex = 0
    awemeList.clear()
    feedResult = null
    lastPage = null
    seenIds.clear()
  }
}
