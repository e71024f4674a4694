/*
 * Drives a detail feed's view state on top of DetailFeedModel. It loads the initial detail list
 * into the base observer. For profile feeds, it pages more videos when throttled next events
 * arrive. Fetched pages go to the main view model's list, not into the model here. The hasMore,
 * maxCursor and pageLoading fields carry paging state between triggers.
 */
package com.ss.android.ugc.aweme.tv.feed.fragment

import android.app.Application
import androidx.lifecycle.LiveData
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.tv.analytics.NextEvent
import com.ss.android.ugc.aweme.tv.error.ErrorType
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.profilefeed.ProfileVideoTab
import com.ss.android.ugc.aweme.tv.utils.SingleLiveEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class FeedViewModel constructor(app: Application) : BaseFeedViewModel<DetailFeedModel>(app, DetailFeedModel()) {
  private var pageLoading = false
  private var hasMore = false
  private var maxCursor: Long = 0
  private val feedDisposables = CompositeDisposable()
  private val refreshSignal = SingleLiveEvent<Unit>()
  private val refreshData: LiveData<Unit> = refreshSignal

  fun getDisposables(): CompositeDisposable = feedDisposables
  fun getRefreshData(): LiveData<Unit> = refreshData

  private fun getLoadedCount() = model.awemeList.size

  /**
   * A fetch is allowed only when none is running, more was reported and fewer than 20 items lie
   * ahead. With 30 loaded and a current index of 15, 15 remain, so it passes.
   */
  private fun canLoadMore(): Boolean {
    return !pageLoading && hasMore && getLoadedCount() - getCurrentIndex() < 20
  }

  /**
   * A newly shown aweme ends loading and resets any error other than NO_ERROR.
   */
  override fun onAwemeChanged(aweme: Aweme?) {
    super.onAwemeChanged(aweme)
    loading.value = false
    if (error.value != null && error.value != ErrorType.NO_ERROR) {
      error.value = ErrorType.NO_ERROR
    }
  }

  fun setCurrentAid(awemeId: String?) {
    placeholderText.set(awemeId)
  }

  fun bindUserFeedTrigger(trigger: PublishSubject<NextEvent>, user: User?, tab: ProfileVideoTab, hasMore: Boolean, maxCursor: Long) {
    user ?: return
    this.hasMore = hasMore
    this.maxCursor = maxCursor
    // throttleFirst takes one trigger and drops the rest for 500 ms. This subscription and each
    // fetch both go into feedDisposables, so disposing that set stops paging.
    trigger.throttleFirst(500, TimeUnit.MILLISECONDS)
        .subscribe {
          // hasMore() is the base view model's method, separate from the hasMore field. pageLoading
          // keeps canLoadMore from starting overlapping fetches.
          if (!this.hasMore() && canLoadMore()) {
            model.fetchUserFeed(user, tab, this.maxCursor)
                .doOnSubscribe { pageLoading = true }
                .doFinally { pageLoading = false }
                .subscribe(
                    {
                      // The cursor updates first, so the next trigger asks for the following page.
                      // doFinally clears pageLoading on success or error.
                      this.hasMore = it.isHasMore
                      this.maxCursor = it.maxCursor
                      MainTvActivity.mainViewModel?.awemeListLiveData?.value = it.items
                      refreshSignal.clear()
                    }, {
                }
                )
                .addTo(feedDisposables)
          }
        }
        .addTo(feedDisposables)
  }

  fun loadDetailFeed(position: Int, fragmentTag: String) {
    // An out-of-range position reaches feedObserver on the main thread as onError.
    model.loadDetailAwemes(position, fragmentTag).observeOn(AndroidSchedulers.mainThread()).subscribe(feedObserver)
  }
}
