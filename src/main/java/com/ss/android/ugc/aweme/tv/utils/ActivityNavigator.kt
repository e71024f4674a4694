package com.ss.android.ugc.aweme.tv.utils

import com.ss.android.ugc.aweme.appmode.LoginManager
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.kidsmode.KidsModeActivity

/**
 * A tool for navigating MainTvActivity.
 */
object ActivityNavigator {

    /**
     * Refreshes the top activity. If in regular mode, the MainTvActivity is refreshed.
     * If in kids mode, KidsModeActivity is refreshed.
     */
    @JvmStatic
    fun refreshTopActivity() {
        // Kids mode restarts KidsModeActivity; otherwise MainTvActivity is recreated. If the
        // referenced activity is gone, nothing happens.
        if (LoginManager.getInstance().isKidsMode) {
            val reference = KidsModeActivity.ActivityAccessor.getActivityRef()
            reference.get()?.restartActivity() ?: return
        } else {
            val reference = MainTvActivity.activityReference
            reference.get()?.recreateActivity() ?: return
        }
    }

}
