/*
 * Holds process-wide playback tracking state in a single object: why the last video ended, the
 * page playback came from, the running feed and video counters, session and enter_from strings,
 * and switches for auto-play and reporting. Both counters start at -1, meaning unset. The
 * increment methods advance them, and resetFeedIndex also resets the video counter. The
 * switchReason and sourcePage setters, the increments and resetFeedIndex lock on the object; the
 * other vars are plain.
 */
package com.ss.android.ugc.aweme.tv.analytics

object PlaybackTracker {

  enum class SwitchReason(val reason: String) {
    LIST_AUTO("list_auto"),
    SLIDE_DOWN("slide_down"),
    SLIDE_UP("slide_up"),
    LEAVE_FEED("leave_feed"),
    PAUSE("pause"),
    APP_CLOSE("app_close"),
    ACTION_BASED_AUTO("action_based_auto"),
    FEED_CACHE_INVALID_NEXT("feed_cache_invalid_next")
  }

  enum class SourcePage(val reason: String) {
    LEFT_NAVIGATION("left_navigation"),
    PROFILE_PREVIEW("profile_preview"),
    RELATED_VIDEO("related_video"),
    CLICK_WATCH_NOW("click_watch_now"),
    APP_LAUNCH("app_launch"),
    CATEGORY_PAGE("category_page"),
    SEARCH_RESULT_PAGE("search_result_page"),
    PROFILE_PAGE("profile_page");
  }

  /**
   * 视频播放结束 [SwitchReason]
   */
  @set:Synchronized
  var switchReason = SwitchReason.LIST_AUTO

  /**
   * 视频来源页面 [SourcePage]
   */
  @set:Synchronized
  var sourcePage = SourcePage.APP_LAUNCH

  /** The call forms of the two setters above (Kotlin callers write them as functions). */
  @JvmName("updateSwitchReason")
  fun setSwitchReason(reason: SwitchReason) {
    // Assigns through the synchronized property setter, so it takes the same lock.
    switchReason = reason
  }

  @JvmName("updateSourcePage")
  fun setSourcePage(page: SourcePage) {
    sourcePage = page
  }

  /**
   * 当前的 feed 序号
   */
  var feedIndex = -1
    private set

  /**
   * 当前视频在整个列表的序号
   */
  var videoIndex = -1
    private set

  /**
   * 一次 session 标识符
   */
  var playSession: String? = null

  /**
   * enter_from 参数
   */
  var enterFrom: String? = null

  /**
   * feed 缓存失效
   */
  var feedCacheInvalid = false

  /**
   * 自动播放
   */
  var shouldAutoPlay = true
    private set

  /**
   * 禁用自动播放
   */
  fun disableAutoPlay(disable: Boolean) {
    shouldAutoPlay = false
  }

  fun videoKey(id: String): String {
    return "video_$id"
  }

  fun userKey(id: String): String {
    return "user_$id"
  }

  /**
   * -1 is the unset value that resetVideoIndex restores. The first incrementVideoIndex after a
   * reset yields 0, which is what isFirstVideo checks.
   */
  fun isVideoIndexUnset(): Boolean {
    return videoIndex == -1
  }

  fun isFirstVideo(): Boolean {
    return videoIndex == 0
  }

  /**
   * Created on first access; a plain HashMap with no locking of its own.
   */
  val countMap by lazy {
    HashMap<String, Int>()
  }

  val lruCache by lazy {
    // The 3 most recently used entries, keyed by aweme id (access order, eldest dropped).
    object : LinkedHashMap<String, EnterFromRecord>(3, 0.75f, true) {
      /**
       * Runs after each insert: at size 4 it returns true, dropping the least recently accessed
       * entry and bringing the map back to 3.
       */
      override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, EnterFromRecord>?): Boolean = size > 3
    }
  }

  var reportingEnabled = false

  /**
   * 当前的 feed 序号 +1
   */
  @Synchronized
  fun incrementFeedIndex() {
    feedIndex += 1
  }

  /**
   * 当前视频序号 + 1
   */
  @Synchronized
  fun incrementVideoIndex() {
    videoIndex += 1
  }

  /**
   * Takes no lock itself; resetFeedIndex calls it while holding the object lock.
   */
  fun resetVideoIndex() {
    videoIndex = -1
  }

  @Synchronized
  fun resetFeedIndex() {
    feedIndex = -1
    resetVideoIndex()
  }
}
