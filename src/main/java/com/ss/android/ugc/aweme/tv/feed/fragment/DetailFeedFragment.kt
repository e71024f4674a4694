/*
 * Detail feed page. Before the base initData runs, it sets the current aid from the
 * detail_category_name argument, then loads the detail feed at the activity-wide position (0 if
 * unset) and skips the next-video guide.
 */
package com.ss.android.ugc.aweme.tv.feed.fragment

import com.ss.android.ugc.aweme.tv.feed.MainTvActivity

class DetailFeedFragment : BaseLandscapeVideoFragment<FeedViewModel>() {

    override fun initData() {
        mViewModel.setCurrentAid(arguments?.getString("detail_category_name", "") ?: "")
        super.initData()
    }

    override fun loadFeedData() {
        mViewModel.loadDetailFeed(
            (MainTvActivity.feedViewModel?.positionLiveData?.value) ?: 0,
            tag ?: "unknown"
        )
    }

    override fun checkToShowNextGuide() {
        return
    }
}
