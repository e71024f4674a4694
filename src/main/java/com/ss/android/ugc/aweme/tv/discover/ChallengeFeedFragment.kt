/*
 * Plays the videos of one challenge in the landscape player. The challenge_id argument is handed
 * to the view model before base setup runs. Feed loading is sent to the view model's liked method,
 * and no interaction container is shown.
 */
package com.ss.android.ugc.aweme.tv.discover

import android.view.View
import com.ss.android.ugc.aweme.tv.discover.viewmodel.DiscoverViewModel
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.feed.fragment.BaseLandscapeVideoFragment

class ChallengeFeedFragment : BaseLandscapeVideoFragment<DiscoverViewModel>() {
    override fun initData() {
        // A missing arguments bundle or key gives an empty id, never null.
        mViewModel.setCurrentAid(arguments?.getString("challenge_id", "").orEmpty())
        super.initData()
    }

    override fun resumeData() {
        super.resumeData()
        // The category id is copied from the main activity's current title each time the fragment
        // resumes. It becomes null if no activity view model exists.
        mViewModel.categoryId.set(MainTvActivity.viewModel?.titleLiveData?.value)
        categoryNameFadeOut()
    }

    override fun loadFeedData() {
        mViewModel.liked()
    }

    override val interactionContainer: View?
        get() = null

    companion object
}
