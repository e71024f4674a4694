/*
 * Serves a detail feed built from the list held by the main activity's view model rather than from
 * its own paging. Each load or append copies that list onto the end of awemeList and moves
 * currentIndex. The refresh stream emits the item at the requested position, or fails with an
 * index error that carries the sizes. It also fetches profile pages and search results, dropping
 * search hits already in awemeList and logging them as duplicates.
 */
package com.ss.android.ugc.aweme.tv.feed.fragment

import com.bytedance.crash.f_2
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.feed.model.FeedItemList
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.profilefeed.ProfileAwemeLoader
import com.ss.android.ugc.aweme.tv.profilefeed.ProfileVideoTab
import com.ss.android.ugc.aweme.tv.search.v2.analytics.SearchEvents
import com.ss.android.ugc.aweme.tv.search.v2.api.SearchApi2
import com.ss.android.ugc.aweme.tv.search.v2.api.model.general.GeneralSearchResponse
import com.ss.android.ugc.aweme.tv.search.v2.domain.entity.SearchItem
import com.ss.android.ugc.aweme.tv.search.v2.domain.entity.SearchUiState
import com.ss.android.ugc.aweme.tv.search.v2.result.SearchResult
import com.ss.android.ugc.aweme.tv.search.v2.ui.util.CurrentAwemeState
import com.ss.android.ugc.aweme.tv.utils.RetrofitServiceFactory
import io.reactivex.Observable
import io.reactivex.ObservableEmitter

class DetailFeedModel : BaseFeedModel() {
  override val state = FeedState()
  private val helper by lazy { ProfileAwemeLoader() }
  /**
   * Every read runs loadDetailAwemes, so it appends the main list to awemeList again.
   */
  override val refreshStream: Observable<Aweme>
    get() = loadDetailAwemes(currentIndex, "refresh")

  /**
   * 获取feed相关信息
   */
  fun loadDetailAwemes(position: Int, fragmentTag: String): Observable<Aweme> {
    // currentIndex moves before the null check, even when an empty stream is returned. The list is
    // appended, not replaced: two calls with a 10-item main list add 20 items.
    currentIndex = position
    val detailAwemeList = MainTvActivity.mainViewModel?.awemeListLiveData?.value
    if (detailAwemeList == null) {
      f_2.a("loadDetailData getGlobalMainViewModel null")
      return Observable.empty()
    }
    awemeList.addAll(detailAwemeList)
    // The position is checked against awemeList only when the stream is subscribed, not when it is
    // built.
    return Observable.create<Aweme> {
      emitDetailAweme(this, position, fragmentTag, it)
    }
  }

  /**
   * 追加主页的数据集，如已有数据多于index，先清除当前视频位置+3之后的数据
   */
  fun appendInternalFlowAwemes(index: Int) {
    // The parameter sets the model's currentIndex. The trim below measures from
    // CurrentAwemeState's index, which the local name shadows.
    currentIndex = index
    val currentIndex = CurrentAwemeState.instance.index
    val detailAwemeList = MainTvActivity.mainViewModel?.awemeListLiveData?.value
    if (detailAwemeList == null) {
      f_2.a("appendInitialInternalFlowDetailData getGlobalMainViewModel null")
      return
    }
    // The trim keeps items up to CurrentAwemeState's index + 2. With 10 items and that index at 4,
    // items 0 to 6 remain. The trim is skipped if that index + 3 exceeds the size.
    if (awemeList.size > index && currentIndex + 3 <= awemeList.size) {
      awemeList.subList(
          currentIndex + 3,
          awemeList.size
      ).clear()
    }
    awemeList.addAll(detailAwemeList)
  }

  /**
   * 追加主页的数据集
   * @param startIndex 开始请求index的位置
   */
  fun loadMoreInternalFlowAwemes(startIndex: Int) {
    currentIndex = startIndex
    val detailAwemeList =
      MainTvActivity.mainViewModel?.awemeListLiveData?.value
    if (detailAwemeList == null) {
      f_2.a("loadMoreInternalFlowAwemes getGlobalMainViewModel null")
      return
    }
    awemeList.addAll(detailAwemeList)
  }

  fun fetchUserFeed(user: User, tab: ProfileVideoTab, cursor: Long): Observable<FeedItemList> {
    return ProfileAwemeLoader.loadAwemesByTab(user, tab, cursor).compose(RetrofitServiceFactory.schedulers())
  }

  /**
   * Left empty, so the loadMore step of preloadAwemes does nothing here; new items arrive only
   * through the append methods.
   */
  override fun loadMore() {

  }

  private fun emitDetailAweme(feed: DetailFeedModel, currentIndex: Int, fragmentTag: String, em: ObservableEmitter<Aweme>) {
    if (feed.awemeList.size > currentIndex) {
      em.onNext(feed.awemeList[currentIndex])
    } else {
      // The cause records the requested index, both list sizes and the caller's tag. The main
      // list's size is -1 when that list is unavailable.
      val e = Throwable("DetailFeedModel index error")
      val cause =
        Throwable("index error, index = $currentIndex, awemeListSize = ${feed.awemeList.size}, detailAwemeListSize = ${MainTvActivity.mainViewModel?.awemeListLiveData?.value?.size ?: -1}, fragmentTag = $fragmentTag")
      e.initCause(cause)
      em.onError(e)
    }
  }

  /**
   * Keeps the receiver's order and drops any aweme whose aid is in quots, logging each drop. With
   * results a, b, c and b already in quots, it returns a, c and logs b.
   */
  private fun List<Aweme>.excludeSeenAwemes(quots: List<Aweme>): List<Aweme> {
    val ids = quots.mapTo(HashSet()) { it.aid }
    val result = ArrayList<Aweme>()
    forEach { aweme ->
      if (ids.contains(aweme.aid)) {
        reportSearchVideoShown(aweme)
      } else {
        result += aweme
      }
    }
    return result
  }

  /**
   * search video data source to search awemes by page
   */
  fun searchAwemesByPage(keyword: String, page: Int): Observable<SearchResult<SearchUiState.HistoryState>> {
    // The page number is sent as the cursor, with 10 results per request. onErrorReturn comes
    // before the scheduler compose, so API failures reach subscribers as an empty result, not as
    // an error.
    return SearchApi2.ApiProvider
        .personalization
        .searchGeneral(keyword, cursor = page, count = 10)
        .map { mapSearchResult(this, it) }
        .onErrorReturn { mapSearchError(it) }
        .compose(RetrofitServiceFactory.schedulers())
  }

  companion object {
    private fun reportSearchVideoShown(aweme: Aweme) {
      SearchEvents.logDuplicateVideos(
          enterFrom = "search_video_feed",
          videoId = aweme.aid
      )
    }

    private fun mapSearchResult(feed: DetailFeedModel, response: GeneralSearchResponse): SearchResult<SearchUiState.HistoryState> {
      val quots = feed.awemeList
      // A null data list becomes empty, and entries without aweme info are dropped before the
      // duplicate filter. hasMore and the cursor pass straight through from the response.
      val quotas = with(feed) {
        (response.data?.mapNotNull {
          it.awemeInfo
        } ?: emptyList()).excludeSeenAwemes(quots)
      }
      return SearchResult(
          response.hasMore,
          response.cursor,
          SearchUiState.HistoryState(quotas.mapTo(ArrayList()) {
            SearchItem.SingleAwemeItem(it)
          })
      )
    }

    private fun mapSearchError(e: Throwable): SearchResult<SearchUiState.HistoryState> {
      return SearchResult.emptyResult()
    }

    fun searchAwemes(
        keyword: String,
        enterFrom: String,
        searchId: String,
        itemIds: List<String>,
        matchIds: List<String>,
        sugId: String
    ): Observable<FeedItemList> {
      // sugId is sent as the current video id.
      return SearchApi2.ApiProvider
          .personalization
          .searchInternalFlow(keyword, enterFrom, searchId, itemIds, matchIds, currentVideoId = sugId)
          .compose(RetrofitServiceFactory.schedulers())
    }
  }

}
