/*
 * Shows the vertical feed for search results. The keyword is cleared before base setup, pages load
 * from the activity's current position, and autoplay is turned on while resumed and off while
 * paused. Once the view exists, the group id of each non-null current video is tracked. Only when
 * entered from a top-video search result does it fetch the internal flow, link moveNextSubject to
 * a debounced search built from the arguments, and react to the first-load, refresh and load-more
 * events.
 */
package com.ss.android.ugc.aweme.tv.feed.fragment

import android.os.Bundle
import android.view.View
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.search.v2.SearchExperimentGate

class SearchFeedVerticalFragmentV2 : BaseVerticalVideoFragmentV2<SearchFeedViewModel>() {

    override fun initData() {
        // The keyword is reset to empty before super.initData runs.
        mViewModel.setKeyword("")
        super.initData()
    }

    //region data
    override fun loadFeedData() {
        val currentIndex = MainTvActivity.feedViewModel?.positionLiveData?.value ?: 0
        mViewModel.loadFeedPage(currentIndex, tag ?: "unknown")
    }
    //endregion

    //region lifecycle
    override fun onResume() {
        super.onResume()
        MainTvActivity.feedViewModel?.autoPlayLiveData?.value = true
    }

    override fun onPause() {
        super.onPause()
        MainTvActivity.feedViewModel?.autoPlayLiveData?.value = false
    }
    //endregion

    //region observe view model
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mViewModel.currentAwemeLiveData?.observe(viewLifecycleOwner) {
            // Null emissions are ignored, so nothing is tracked for them.
            if (it == null) {
                return@observe
            }

            SearchFeedViewModel.trackGroupId(it.groupId)
        }

        if (isFromTopVideo()) {
            getSearchInternalFlowVideos()
            subscribeOnNextVideo()

            observeFirstInternalFlowResult()
            observeLoadMoreInternalFlowResult()
            observeTopVideoResults()
        }
    }

    private fun getSearchInternalFlowVideos() {
        // With the experiment gate off, no internal-flow fetch is made, but the observers below
        // are still registered.
        if (!SearchExperimentGate.isEnabled()) {
            return
        }
        mViewModel.fetchFeed(true)
    }

    private fun subscribeOnNextVideo() {
        // If the activity's feed view model is null, no debounced search is set up, so moving next
        // triggers nothing here.
        MainTvActivity.feedViewModel?.let {
            mViewModel.searchDebounced(
                moveNextSubject,
                searchTerm,
                it,
                hasMoreTopVideo,
                topVideoOffset
            )
        }
    }

    private fun observeFirstInternalFlowResult() {
        mViewModel.firstLoadEvent.observe(viewLifecycleOwner) {
            // After the first internal-flow load, the current index is selected only when the
            // position is near the end.
            if (mViewModel.isNearEnd()) {
                mViewModel.selectCategory(mViewModel.getCurrentIndex())
            }
        }
    }

    private fun observeLoadMoreInternalFlowResult() {
        mViewModel.refreshEvent.observe(viewLifecycleOwner) {
            // Each refresh event moves the category position back to the current index.
            mViewModel.setCategoryPosition(mViewModel.getCurrentIndex())
        }
    }

    private fun observeTopVideoResults() {
        // Each load-more event fetches the page for the current index.
        mViewModel.loadMoreEvent.observe(viewLifecycleOwner) {
            val currentIndex = mViewModel.getCurrentIndex()
            mViewModel.loadFeedPage(currentIndex, tag ?: "unknown")
        }
    }

    /**
     * Every argument getter reads the bundle again on each access and falls back to an empty
     * value: "", false or 0.
     */
    private val enterFrom: String
        get() = arguments?.getString("enter_from") ?: ""

    private val searchTerm: String
        get() = arguments?.getString("search_redesign_search_term") ?: ""

    private val hasMoreTopVideo: Boolean
        get() = arguments?.getBoolean("top_video_has_more") ?: false

    private val topVideoOffset: Int
        get() = arguments?.getInt("top_video_offset") ?: 0

    /**
     * Only an exact match of this entry value turns on the top-video flow.
     */
    private fun isFromTopVideo() = enterFrom ==
            "search_redesign_top_video_result"
    //endregion

    override fun needShowNavigation(): Boolean = false
}
