/*
 * Holds one feed's position and list, and turns them into streams of the next or previous video
 * while preloading what follows. The position, list, seen and skipped ids all live in the
 * FeedState that a subclass supplies. init must run first, since the CHALLENGE and CATEGORY
 * streams come from the flow api it creates. Other scenes walk the list locally, and each forward
 * step triggers preloadAwemes.
 */
package com.ss.android.ugc.aweme.tv.feed.fragment

import android.graphics.Bitmap
import com.bytedance.ies.ugc.aweme.network.RetrofitFactory
import com.bytedance.lighten.core.v
import com.ss.android.network.ApiConfig
import com.ss.android.ugc.aweme.comment.model.BaseCommentResponse
import com.ss.android.ugc.aweme.comment.model.Comment
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.feed.model.FeedItemList
import com.ss.android.ugc.aweme.share.image.util.ImageUriUtils
import com.ss.android.ugc.aweme.tv.base.BaseModel
import com.ss.android.ugc.aweme.tv.comment.repository.CommentRepository
import com.ss.android.ugc.aweme.tv.comment.api.CommentApi
import com.ss.android.ugc.aweme.tv.exp.PreloadVideoCoverOptExp
import com.ss.android.ugc.aweme.tv.exp.WebpCoverExp
import com.ss.android.ugc.aweme.tv.exp.player.PlayerFlags
import com.ss.android.ugc.aweme.tv.feed.api.AwemeFlowApi
import com.ss.android.ugc.aweme.tv.feed.paging.FeedListRegistry
import com.ss.android.ugc.aweme.tv.feed.paging.FeedListType
import com.ss.android.ugc.aweme.tv.feed.player.settings.TvPlayerSettings
import com.ss.android.ugc.aweme.tv.feed.player.video.VideoUrlResolver
import com.ss.android.ugc.aweme.tv.feed.preload.FeedPreloader
import com.ss.android.ugc.aweme.tv.feed.preload.framework.FeedCacheManager
import com.ss.android.ugc.aweme.tv.feed.preload.framework.FeedPreloadCache
import com.ss.android.ugc.aweme.tv.utils.RetrofitServiceFactory
import com.ss.android.ugc.aweme.tv.utils.TvMediaUtils
import com.ss.android.ugc.aweme.thread.ThreadPools
import com.ss.android.ugc.playerkit.model.PlaybackMeta
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import java.util.concurrent.ConcurrentHashMap

abstract class BaseFeedModel(
    protected val scene: FeedListType = FeedListType.DEFAULT
) : BaseModel() {
  /**
   * feed api
   */
  protected var feedApi: AwemeFlowApi? = null
  /**
   * Until init calls this, feedApi stays null, so the CHALLENGE and CATEGORY streams are null too.
   */
  protected open fun createFeedApi() {
    feedApi = FeedListRegistry.getFlowFeed(scene)
  }

  /**
   * comment
   */

  val commentState = CommentRepository()

  protected abstract val state: FeedState
  val seenIds: MutableSet<String>
    get() = state.seenIds
  private val skippedIds: MutableList<String>
    get() = state.skippedIds
  var currentIndex: Int
    get() = state.currentIndex
    set(value) {
      state.currentIndex = value
    }
  var awemeList: MutableList<Aweme>
    get() = state.awemeList
    set(value) {
      state.awemeList = value
    }
  /**
   * Reading needs feedResult to hold a FeedItemList; a null or any other marker kind makes the
   * cast throw.
   */
  var feedItemList: FeedItemList
    get() = state.feedResult as FeedItemList
    set(value) {
      state.feedResult = value
    }

  abstract val refreshStream: Observable<Aweme>
  /**
   * For scenes other than these two, each subscription advances currentIndex once, past seen or
   * skipped ids. It emits at most one item and never calls onComplete.
   */
  val nextAwemeStream: Observable<Aweme>?
    get() = if (scene == FeedListType.CHALLENGE || scene == FeedListType.CATEGORY) {
      feedApi?.next()
    } else {
      Observable.create<Aweme> { em -> emitNextAweme(this, em) }
    }
  val previousAwemeStream: Observable<Aweme>?
    get() = if (scene == FeedListType.CHALLENGE || scene == FeedListType.CATEGORY) {
      feedApi?.previous()
    } else {
      Observable.create<Aweme> { em -> emitPreviousAweme(this, em) }
    }

  fun init() {
    createFeedApi()
  }

  fun markSeen(id: String) {
    seenIds += id
  }

  /**
   * Skipped ids go into a list, so the same id can be added twice, unlike seenIds, which is a set.
   */
  fun markSkipped(id: String?) {
    if (id == null) return
    skippedIds += id
  }

  val pendingIds = ConcurrentHashMap<String, Boolean>()

  fun clearPendingIds() {
    pendingIds.clear()
  }

  /**
   * True on the final index and also on an empty list; with 5 items, index 4 gives 4 + 1 >= 5.
   */
  fun isLastAweme(): Boolean {
    return currentIndex + 1 >= awemeList.size
  }

  fun isAllPreloaded(): Boolean = awemeList.all {
    FeedPreloadCache.canPreload(it)
  }

  protected abstract fun loadMore()

  /**
   * With 30 items and a threshold of 10, loadMore fires once currentIndex reaches 20. It fires
   * again on every later call until the list grows.
   */
  protected fun preloadAwemes(
      loadMoreThreshold: Int = 3,
      coverPreloadCount: Int = 0
  ) {
    // Awemes available which haven't been played yet in the feed
    if (currentIndex >= awemeList.size - loadMoreThreshold) {
      loadMore()
    }

    // With no item after the current one, covers and videos are skipped, though loadMore above has
    // already run.
    if (currentIndex + 1 >= awemeList.size) {
      return
    }
    FeedCacheManager.FeedLogger.log("trying to load next aweme")

    if (!PreloadVideoCoverOptExp.isPreloadVideoCoverOptEnabled()) {
      // Prefetch the covers of the upcoming awemes
      if (coverPreloadCount > 0) {
        val coverList = arrayListOf<String>()
        // Starts at offset 0, so the current item's cover is included. With index 7 and a count of
        // 5, items 7 to 11 are used, stopping at the list end; items with no cover url or uri are
        // skipped.
        for (i in 0 until coverPreloadCount) {
          if (currentIndex + i >= awemeList.size) {
            break
          }
          val aweme = awemeList[currentIndex + i]

          val coverModel = WebpCoverExp.getCoverUrl(aweme.video) ?: continue
          val cover = ImageUriUtils.getUri(coverModel) ?: continue
          coverList += cover

        }
        TvMediaUtils.preloadImages(coverList)
      }

      // Prefetch the next covers as ARGB_8888 bitmaps
      for (i in 0 until 3) {
        if (currentIndex + i >= awemeList.size) {
          break
        }
        val aweme = awemeList[currentIndex + i]
        val coverModel = WebpCoverExp.getCoverUrl(aweme.video) ?: continue
        val cover = ImageUriUtils.getUri(coverModel) ?: continue
        v.a(cover).a(Bitmap.Config.ARGB_8888).d()
      }
    }

    if (PlayerFlags.isCoverFlagOff) {
      ThreadPools.getExecutor().submit { preloadVideosInBackground(this) }
    } else {
      preloadVideos()
    }
  }

  private fun preloadVideos() {
    // Offsets start at 1, so the current item is never preloaded here. With index 4 and a
    // cacheCount of 2, items 5 and 6 are checked, and ones already cached are skipped.
    for (i in 1 until TvPlayerSettings.playerSettings.cacheCount + 1) {
      if (currentIndex + i >= awemeList.size) {
        break
      }
      val aweme = awemeList[currentIndex + i]
      val videoUrlModel = VideoUrlResolver.resolve(aweme.video, PlaybackMeta.PlayerType.TT_HARDWARE)
      val cache = PlayerFlags.getVideoPreloadConfig().isCached(videoUrlModel)
      if (cache) continue
      PlayerFlags.getVideoPreloadConfig().preloadAweme(aweme, FeedPreloader.cacheSize)
    }
  }

  companion object {
    /**
     * With index 2, six items and items 3 and 4 seen, the walk lands on 5 and emits it. If every
     * later item is seen, the index reaches the size, nothing is emitted and currentIndex stays
     * unchanged. Preloading runs either way.
     */
    private fun emitNextAweme(feed: BaseFeedModel, em: ObservableEmitter<Aweme>) {
      var currentIndex = feed.currentIndex
      do {
        currentIndex++
      } while (currentIndex < feed.awemeList.size
          && (feed.seenIds.contains(feed.awemeList[currentIndex].aid)
              || feed.skippedIds.contains(feed.awemeList[currentIndex].aid)))
      if (currentIndex < feed.awemeList.size && currentIndex >= 0) {
        feed.currentIndex = currentIndex
        em.onNext(feed.awemeList[currentIndex])
      }
      feed.preloadAwemes(10, 5)
    }

    private fun emitPreviousAweme(feed: BaseFeedModel, em: ObservableEmitter<Aweme>) {
      // At index 0 nothing is emitted. If every earlier item is seen or skipped, the walk reaches
      // -1, which fails the indices check and leaves currentIndex unchanged; no preloading runs on
      // this path.
      if (feed.currentIndex > 0) {
        var currentIndex = feed.currentIndex
        do {
          currentIndex--
        } while (currentIndex >= 0
            && currentIndex < feed.awemeList.size
            && (feed.seenIds.contains(feed.awemeList[currentIndex].aid)
                || feed.skippedIds.contains(feed.awemeList[currentIndex].aid)))
        if (currentIndex in feed.awemeList.indices) {
          feed.currentIndex = currentIndex
          if (feed.awemeList.size > currentIndex) {
            em.onNext(feed.awemeList[currentIndex])
          }
        }
      }
    }

    private fun preloadVideosInBackground(feed: BaseFeedModel) {
      feed.preloadVideos()
    }

    /**
     * Each call builds a fresh comment api on the base url. It sends the comment's cid, its aweme
     * id, the type and 0.
     */
    fun diggComment2(comment: Comment, type: Int): Observable<BaseCommentResponse> {
      return RetrofitFactory.createIRetrofitFactorybyMonsterPlugin()
          .create(ApiConfig.baseUrl)
          .create(CommentApi::class.java)
          .diggComment(comment.cid, comment.awemeId, type, 0)
          .compose(RetrofitServiceFactory.schedulers())
    }
  }

}
