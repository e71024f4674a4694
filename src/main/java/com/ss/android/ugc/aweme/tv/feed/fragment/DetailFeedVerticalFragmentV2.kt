/*
 * Shows a vertical video feed for one detail list, such as a profile's videos. initData stores the
 * aid from the arguments and, when the profile optimization experiment is on, also stores the
 * user, whether it is the current user and the video tab. onViewCreated then uses those fields,
 * plus the has-more flag and cursor from the arguments, to drive paging from moveNextSubject. It
 * also reloads the detail feed whenever refresh data emits.
 */
package com.ss.android.ugc.aweme.tv.feed.fragment

import android.os.Bundle
import android.view.View
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.tv.exp.ProfileOptimizationV2Exp
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.profilefeed.ProfileVideoTab

class DetailFeedVerticalFragmentV2 : BaseVerticalVideoFragmentV2<FeedViewModel>() {

    private var isCurrentUser = false

    private var user: User? = null
    private var awemeQueryType: ProfileVideoTab? = null

    override fun initData() {
        // If the arguments or the key are missing, an empty aid is set.
        mViewModel.setCurrentAid(arguments?.getString("detail_category_name", "") ?: "")

        if (ProfileOptimizationV2Exp.isProfileOptimizationV2Enabled()) {
            user = arguments?.get("user") as? User
            isCurrentUser = arguments?.getBoolean("isCurrentUser") ?: false
            // A missing tab falls back to PUBLISHED_VIDEOS, so later code always gets a concrete
            // tab.
            awemeQueryType = (arguments?.getSerializable("awemeQueryType") as ProfileVideoTab?) ?: ProfileVideoTab.PUBLISHED_VIDEOS
        }

        super.initData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (ProfileOptimizationV2Exp.isProfileOptimizationV2Enabled()) {
            mViewModel.bindUserFeedTrigger(moveNextSubject,
                user,
                awemeQueryType ?: ProfileVideoTab.PUBLISHED_VIDEOS,
                hasMore,
                requestCursor)

            observeNext()
        }
    }

    private fun observeNext() {
        // Each refresh emission reloads the feed from the current index. The observer is bound to
        // the view lifecycle, so it stops when the view is destroyed.
        mViewModel.getRefreshData().observe(viewLifecycleOwner) {
            val currentIndex = mViewModel.getCurrentIndex()
            mViewModel.loadDetailFeed(currentIndex, tag ?: "unknown")
        }
    }

    /**
     * This is read from the arguments on each access. A missing key gives false, which means no
     * more pages.
     */
    private val hasMore: Boolean
        get() = arguments?.getBoolean("detail_has_more") ?: false

    /**
     * A missing cursor reads as 0.
     */
    private val requestCursor: Long
        get() = arguments?.getLong("detail_request_cursor") ?: 0L

    //region data
    override fun loadFeedData() {
        // The start position comes from the activity-wide feed view model. It is 0 when that model
        // or its value is absent.
        val currentIndex = MainTvActivity.feedViewModel?.positionLiveData?.value ?: 0
        mViewModel.loadDetailFeed(currentIndex, tag ?: "unknown")
    }
    //endregion

    override fun onDestroy() {
        super.onDestroy()
        // Disposes the view model's subscriptions after the base teardown has run.
        mViewModel.getDisposables().dispose()
    }

    override fun needShowNavigation(): Boolean = false

    override fun needBackStackAtProfile(): Boolean {
        val type = arguments?.getString("detail_type", "")
        // The back stack is kept for every detail type except the two liked-video lists. A missing
        // type reads as "", which returns true.
        return type != "type_my_liked_videos" && type != "type_others_liked_videos"
    }

    override fun onResume() {
        super.onResume()
        MainTvActivity.feedViewModel?.autoPlayLiveData?.value = true
    }

    companion object
}
