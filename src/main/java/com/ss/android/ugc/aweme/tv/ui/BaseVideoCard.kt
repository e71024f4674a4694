/*
 * An abstract video card that shows a cover image supplied by a subclass and turns a click into
 * opening a detail page. bind stores the list, the item and the page and search context, then
 * loads the cover at once. Whether the cover is animated depends on the device level and on
 * showAnimatedCoverOnFocus, and the same check is made again on each focus change. On click the
 * card posts the whole list and this item's index to the feed view model and reports analytics
 * events. It then posts a navigation status that depends on whether a search category is set.
 */
package com.ss.android.ugc.aweme.tv.ui

import android.content.Context
import android.util.AttributeSet
import com.bytedance.lighten.loader.SmartImageView
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.performance.PerformanceConfig
import com.ss.android.ugc.aweme.cover.VideoCoverLoader
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.analytics.PlaybackTracker
import com.ss.android.ugc.aweme.tv.feed.FeedViewModel
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.feed.utils.ImageLoadUtils

abstract class BaseVideoCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCardLayout(context, attrs, defStyleAttr) {

    /**
     * The list whose contents and index of aweme are posted on click; it holds an empty ArrayList
     * until bind runs.
     */
    var awemeList: List<Aweme> = ArrayList()
    /**
     * Set only by bind, so loadCover and onCardClick need bind to have run first.
     */
    lateinit var aweme: Aweme

    var pageName: String = ""
    /**
     * Read during bind and on every focus change, so setting it after bind changes focus handling
     * but not the cover that was already loaded.
     */
    var showAnimatedCoverOnFocus: Boolean = true

    var searchResultCategory: String? = null
    var searchResultCardType: String? = null

    open fun bind(awemeList: List<Aweme>,
             aweme: Aweme,
             pageName: String,
             searchResultCategory: String,
             searchResultCardType: String,
             position: Int) {
        this.awemeList = awemeList
        this.aweme = aweme
        this.pageName = pageName
        this.searchResultCardType = searchResultCardType
        this.searchResultCategory = searchResultCategory
        loadCover()
    }

    abstract fun getVideoCover(): SmartImageView

    //是否加载动图
    private fun buildLayout(): Boolean {
        // Both conditions must hold: a device level of at least 2 and the flag left true.
        return PerformanceConfig.deviceLevel >= 2 && showAnimatedCoverOnFocus
    }

    private fun loadCover() {
        // The placeholder is set before either loader runs.
        getVideoCover().setPlaceholderImage(R.color.gray)
        if (buildLayout()) {
            // Animated path: the loader gets the video and its aid.
            VideoCoverLoader.loadAnimatedCover(getVideoCover(), aweme.video, aweme.aid)
        } else {
            // Static path: only the video's cover is loaded.
            ImageLoadUtils.loadImage(getVideoCover(), aweme.video.cover)
        }
    }

    override fun setCardFocused(isFocused: Boolean) {
        super.setCardFocused(isFocused)
        // Focus changes affect the cover only on the animated path; setAttached follows the focus
        // state before b or c is called.
        if (buildLayout()) {
            getVideoCover().apply {
                setAttached(isFocused)
                if (isFocused) {
                    this.b()
                } else {
                    this.c()
                }
            }
        }
    }

    final override fun onCardClick() {
        val feedViewModel = MainTvActivity.getFeedViewModel()
        // Null ids become empty strings for the feed-enter event.
        val aid = aweme.aid ?: ""
        val uid = aweme.authorUid ?: ""
        // The list and position are written before the navigation status, so both are already in
        // the view model when navigation is set.
        feedViewModel?.awemeListLiveData?.value = awemeList
        // indexOf compares by equality and gives -1 when aweme is not in awemeList.
        feedViewModel?.positionLiveData?.value = awemeList.indexOf(aweme)
        // Loading time comes from PlaybackTracker.countMap under the key for this aid, and -1 is
        // used when there is no entry.
        val loadingTime = PlaybackTracker.countMap[PlaybackTracker.videoKey(aweme.aid)] ?: -1
        EventLogger.reportSearchResultClick("video", loadingTime)
        // A null or empty category picks the plain detail route; any other value picks the search
        // route.
        if (searchResultCategory != null && searchResultCategory != "") {
            feedViewModel?.navigationLiveData?.value = FeedViewModel.createFragmentStatus("goto_detail_page_from_search")
        } else {
            feedViewModel?.navigationLiveData?.value = FeedViewModel.createFragmentStatus("goto_detail_page")
        }
        EventLogger.reportFeedEnter(pageName, aid, uid, searchResultCategory, searchResultCardType)
    }
}
