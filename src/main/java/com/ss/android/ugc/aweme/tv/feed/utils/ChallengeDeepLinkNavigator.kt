package com.ss.android.ugc.aweme.tv.feed.utils

import android.os.Bundle
import com.ss.android.ugc.aweme.tv.common.FragmentStatus
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity

/**
 * Opens a hashtag (challenge) feed from a deeplink: the title goes to the shared view model and a
 * goto_challenge_feed command carries the id, as ChallengeViewModel posts it from inside the app.
 */
object ChallengeDeepLinkNavigator {

    /**
     * With [useClearTop] the pages opened before are dropped first (the deeplink starts from the home
     * page), so BACK from the hashtag feed returns home. Does nothing without a main activity.
     */
    @JvmStatic
    fun navigateToChallenge(challengeName: String?, challengeId: String, useClearTop: Boolean) {
        val viewModel = MainTvActivity.getFeedViewModel() ?: return
        if (useClearTop) {
            viewModel.navigationLiveData.value = FragmentStatus("goto_feed_page")
        }
        viewModel.titleLiveData.value = challengeName
        viewModel.navigationLiveData.value = FragmentStatus(
            "goto_challenge_feed",
            Bundle().apply {
                putString("challenge_id", challengeId)
                putString("challenge_name", challengeName)
                putString("enter_from", "deeplink")
            }
        )
    }
}
