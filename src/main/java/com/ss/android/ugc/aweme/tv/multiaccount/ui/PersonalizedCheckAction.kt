/*
 * Refreshes the side nav through ComplianceHelper. Then, if the main activity is still alive and
 * consent is missing, it shows the personalized-content consent dialog.
 */
package com.ss.android.ugc.aweme.tv.multiaccount.ui

import com.ss.android.ugc.aweme.tv.compliance.ComplianceHelper
import com.ss.android.ugc.aweme.tv.compliance.dialog.FeedManageConsentDialog
import com.ss.android.ugc.aweme.tv.compliance.service.ConsentManager
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity

/**
 * Implemented as a function object, so it can be passed directly to
 * MainThreadUtils.runOnMainThread.
 */
internal object PersonalizedCheckAction : () -> Unit {

    override fun invoke() {
        checkPersonalizedAds()
    }

    private fun checkPersonalizedAds() {
        ComplianceHelper.updateSideNav()

        // show consent dialog
        val activity = MainTvActivity.activityReference.get() ?: return
        if (ConsentManager.instance.hasConsent().not()) {
            FeedManageConsentDialog().show(activity.supportFragmentManager, "personalized_check")
        }
    }
}
