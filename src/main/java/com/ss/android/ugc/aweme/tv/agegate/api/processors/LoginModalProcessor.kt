/*
 * Shows the full login fragment over the video player, as one of the LoginProcessor choices.
 * canShow passes only while the current fragment is a vertical video fragment, the page is not
 * "login_page", and feedViewModel's networkLiveData is not true (null counts as false). show fills
 * the fragment with the notification's header and body, the current video's aid and author uid,
 * and a category worked out from the previous page.
 */
package com.ss.android.ugc.aweme.tv.agegate.api.processors

import com.ss.android.ugc.aweme.tv.account.business.loginmodal.CategoryUtils
import com.ss.android.ugc.aweme.tv.agegate.api.prediction.LoginPredictionManager
import com.ss.android.ugc.aweme.tv.agegate.model.LoginNotification
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.feed.FeedViewModel
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.feed.fragment.BaseVerticalVideoFragmentV2
import com.ss.android.ugc.aweme.tv.feed.fragment.FeedFragmentNavigator

internal class LoginModalProcessor : LoginProcessor {
    override fun canShow(): Boolean {
        val showingLoginModal = MainTvActivity.feedViewModel?.networkLiveData?.value ?: false
        val isInLoginPage = EventLogger.instance.resolvePageName(EventLogger.getCurrentFragment()) == "login_page"
        val isInVideoPlayer = EventLogger.getCurrentFragment() is BaseVerticalVideoFragmentV2<*>

        LoginPredictionManager.log("LoginModalProcessor showingLoginModal $showingLoginModal isInLoginPage $isInLoginPage isInVideoPlayer $isInVideoPlayer")

        return isInVideoPlayer && !showingLoginModal && !isInLoginPage
    }

    override fun show(notification: LoginNotification) {
        // Returns before anything is shown or paused.
        if (!LoginPredictionManager.isEnabled()) {
            return
        }

        LoginPredictionManager.log("show login modal V3, header ${notification.loginCopy?.header} body ${notification.loginCopy?.body}")

        val activity = MainTvActivity.activityReference.get()
        val fragmentManager = activity?.supportFragmentManager
        // With no activity or fragment manager, no fragment is shown, but the pause event below is
        // still posted.
        if (fragmentManager != null) {
            val prevPageName = EventLogger.getPreviousPageName2(
                MainTvActivity.activityReference.get()?.currentFragment
            )

            // A null previous page name is looked up as an empty string, and a null category is
            // sent as "no_category".
            val category = CategoryUtils.resolveCategoryKey(
                prevPageName ?: ""
            )

            FeedFragmentNavigator.showLoginFragment(
                fragmentManager,
                "BlockUtils",
                notification.reason,
                MainTvActivity.Companion.awemeLiveData?.value?.aid,
                MainTvActivity.Companion.awemeLiveData?.value?.author?.uid,
                titleText = notification.loginCopy?.header,
                descText = notification.loginCopy?.body,
                categoryName = category ?: "no_category",
            )
        }

        // Runs whenever the manager is enabled, asking the feed to pause playback behind the login
        // UI.
        MainTvActivity.feedViewModel?.navigationLiveData?.value = FeedViewModel.createNavigationEvent(
            name = "pause_video",
        )
    }
}
