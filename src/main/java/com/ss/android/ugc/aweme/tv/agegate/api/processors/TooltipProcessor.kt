/*
 * Shows a login tooltip beside the side navigation bar, as one of the LoginProcessor choices.
 * canShow passes only while autoPlayLiveData is not true, the page is not "login_page", and
 * networkLiveData is not true. A null autoPlayLiveData value counts as the nav bar showing.
 */
package com.ss.android.ugc.aweme.tv.agegate.api.processors

import com.ss.android.ugc.aweme.tv.agegate.api.prediction.LoginPredictionManager
import com.ss.android.ugc.aweme.tv.agegate.model.LoginNotification
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.feed.fragment.sidenav.LoginTooltipHelper

internal class TooltipProcessor : LoginProcessor {
    override fun canShow(): Boolean {
        val showingLoginModal = MainTvActivity.feedViewModel?.networkLiveData?.value ?: false
        val isInLoginPage = EventLogger.instance.resolvePageName(EventLogger.getCurrentFragment()) == "login_page"
        val showingNavBar = MainTvActivity.feedViewModel?.autoPlayLiveData?.value != true

        LoginPredictionManager.log("TooltipProcessor showingLoginModal $showingLoginModal isInLoginPage $isInLoginPage showingNavBar $showingNavBar")

        return showingNavBar && !showingLoginModal && !isInLoginPage
    }

    /**
     * Does not check canShow itself; the body text, its starling key and the reason go to
     * LoginTooltipHelper even when they are null.
     */
    override fun show(notification: LoginNotification) {
        LoginPredictionManager.log("show tooltip: ${notification.loginCopy?.body?.starlingKey}")

        LoginTooltipHelper.showLoginTooltip(
            notification.loginCopy?.body?.text,
            notification.loginCopy?.body?.starlingKey,
            notification.reason
        )
    }
}
