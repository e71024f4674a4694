/*
 * Keeps the playlist of dramas sent by a cast sender and mirrors it as an `Aweme` list in
 * `CastFeedModel` and in the player configuration. `setDramaList` replaces the list,
 * `appendDramaList` adds to the end, and `insertDramaList` inserts at the playing position. Append
 * and insert skip dramas whose id is already present, and every path converts dramas through
 * `DramaConverter`. `updateFeed` pushes the new list to the model and the player and then moves
 * the index through `updateFeedIndex`. That triggers `onAwemeChanged` when the target aid differs
 * from `currentDramaId`. `bindAweme` records that aid and reports `currentAid` to the SDK's
 * multiple active control.
 */
package com.ss.android.ugc.aweme.tv.cast

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.byted.cast.common.bean.DramaBean
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.tv.analytics.NextEvent
import com.ss.android.ugc.aweme.tv.error.ErrorType
import com.ss.android.ugc.aweme.tv.exp.player.PlayerFlags
import com.ss.android.ugc.aweme.tv.feed.fragment.BaseFeedViewModel
import com.ss.cast.sink.a.SinkManager

class CastFeedViewModel(application: Application) :
  BaseFeedViewModel<CastFeedModel>(application, CastFeedModel()) {
  /**
   * `setDramaList` resets these to version 1 with zero counts, and each append or insert call
   * increments them.
   */
  private var feedVersion = 0
  private var insertedCount = 0
  private var appendedCount = 0
  private val currentDramaList = mutableListOf<DramaBean>()
  /**
   * Holds the aid of the last aweme bound through `bindAweme`. `playDrama` and `updateFeedIndex`
   * compare against it.
   */
  private var currentDramaId: String = ""
  /**
   * Set from outside through `setCurrentAid` and sent to the SDK on every `bindAweme`.
   */
  private var currentAid: String = ""
  private val pageNumber = MutableLiveData<Int>(1)
  private val currentAwemeData = MutableLiveData<Aweme>()

  fun getPageNumber(): MutableLiveData<Int> {
    return pageNumber
  }

  override val currentAwemeLiveData: MutableLiveData<Aweme>
    get() = currentAwemeData

  override fun refresh() {
    super.refresh()
    notifyChanged()
  }

  @Synchronized
  override fun onAwemeChanged(value: Aweme?) {
    super.onAwemeChanged(value)

    // Showing a new aweme clears any real error back to `NO_ERROR`; a null error stays null.
    if (error.value != null && error.value != ErrorType.NO_ERROR) {
      error.value = ErrorType.NO_ERROR
    }
    notifyChanged()
  }

  @Synchronized
  private fun resetFeed() {
    currentDramaList.clear()
    model.clearFeed()
    currentDramaId = ""
    notifyChanged()
  }

  @Synchronized
  override fun subscribeSlideRight(event: NextEvent) {
    super.subscribeSlideRight(event)
    notifyChanged()
  }

  /**
   * Returns null when `currentIndex` is out of range, for example when the feed is empty.
   */
  fun getCurrentAweme(): Aweme? {
    return model.awemeList.getOrNull(
      model.currentIndex
    )
  }

  @Synchronized
  override fun onFetchComplete() {
    super.onFetchComplete()
    notifyChanged()
  }

  @Synchronized
  override fun bindAweme(aweme: Aweme?, event: String?) {
    super.bindAweme(aweme, event)

    // A null aweme or aid leaves `currentDramaId` unchanged, but `updateDrama` is still sent with
    // `currentAid`.
    if (aweme?.aid != null) {
      setCurrentDramaId(aweme.aid)
    }

    SinkManager.getInstance().multipleActiveControl.updateDrama(currentAid)
    notifyChanged()
  }

  @Synchronized
  fun playDrama(aid: String) {
    // Requesting the drama already bound does nothing. An unknown aid gives -1 from
    // `findIndexOfAid`, which falls outside the range check and is ignored.
    if (aid == currentDramaId) {
      return
    }
    val nextAwemeInFeed = model.findIndexOfAid(aid)
    if (nextAwemeInFeed in 0 until model.awemeList.size) {
      updateFeedIndex(nextAwemeInFeed)
    }
  }

  fun getCurrentDramaId() = currentDramaId


  @Synchronized
  fun setDramaList(list: List<DramaBean>) {
    // Replaces the whole feed. Unlike append and insert, the incoming list is not checked for
    // duplicate ids.
    feedVersion = 1
    appendedCount = 0
    insertedCount = 0
    resetFeed()
    currentDramaList.addAll(list)
    val aweme = list.map { DramaConverter.convert(it) }
    model.appendAwemes(aweme)
    PlayerFlags.getPlayerPrimaryConfig().updateAwemeList(aweme.toMutableList())
  }

  @Synchronized
  fun appendDramaList(appendList: List<DramaBean>) {
    ++feedVersion
    ++appendedCount
    // Duplicates are checked only against ids present before this call, so a repeated new id
    // inside `appendList` is added once per occurrence.
    val currentAwemeIds = this.currentDramaList.map { it.dramaId }
    val currentAwemeList = model.awemeList.toMutableList()

    appendList.forEach { drama ->
      if (!currentAwemeIds.contains(drama.dramaId)) {
        getCurrentDramaList().add(drama)
        val aweme = DramaConverter.convert(drama)
        currentAwemeList.add(aweme)
      }
    }
    // New items go only at the end, so the current index still points at the same aweme.
    updateFeed(currentAwemeList, model.currentIndex)
  }


  fun hideLoading() {
    loading.value = false
  }


  fun showLoading() {
    loading.value = true
  }

  fun getCurrentDramaList(): MutableList<DramaBean> {
    return currentDramaList
  }

  @Synchronized
  fun insertDramaList(list: List<DramaBean>, currentPlayingIndex: Int) {
    ++feedVersion
    ++insertedCount
    val currentIds = this.currentDramaList.map { drama ->
      drama.dramaId
    }

    // Example: the feed is [A,B,C] and B is playing at index 1. Inserting [X,Y] gives [A,X,Y,B,C],
    // and the new index is 1+2=3, which is still B.
    var insertionIndex = currentPlayingIndex
    val insertionAwemeList = arrayListOf<Aweme>()
    list.forEach { drama ->
      if (!currentIds.contains(drama.dramaId)) {
        // Requires `currentPlayingIndex` to be between 0 and the list size; otherwise `add`
        // throws. The drama list and the aweme list must have the same length for their positions
        // to match.
        getCurrentDramaList().add(insertionIndex, drama)
        val aweme = DramaConverter.convert(drama)
        insertionAwemeList.add(aweme)
        // The next new drama goes right after the one just inserted
        insertionIndex++
      }
    }
    val currentAwemeList = model.awemeList.toMutableList()
    currentAwemeList.addAll(currentPlayingIndex, insertionAwemeList)

    updateFeed(currentAwemeList, currentPlayingIndex + insertionAwemeList.size)
  }

  @Synchronized
  fun findIndexOfDrama(aid: String) = model.findIndexOfAid(aid)

  @Synchronized
  private fun updateFeed(feed: List<Aweme>, index: Int) {
    // Despite its name, `appendAwemes` replaces the model's list with a copy of `feed`.
    model.appendAwemes(feed)
    PlayerFlags.getPlayerPrimaryConfig().updateAwemeList(feed.toMutableList())
    updateFeedIndex(index)
    notifyChanged()
  }

  @Synchronized
  private fun updateFeedIndex(nextIndex: Int) {
    model.currentIndex = nextIndex

    // `nextIndex` must be within `awemeList`. `onAwemeChanged` fires only when the aid differs, so
    // re-pointing at the drama already bound does not re-notify.
    if (model.awemeList[nextIndex].aid != currentDramaId) {
      onAwemeChanged(model.awemeList[nextIndex])
    }
    notifyChanged()
  }

  fun setCurrentAid(aid: String) {
    currentAid = aid
  }

  private fun setCurrentDramaId(id: String) {
    currentDramaId = id
  }

  @Synchronized
  fun notifyChanged() {
    return
  }
}
