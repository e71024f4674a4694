/*
 * Reports whether the enable_alog_feedback switch is on, and forces it off where RegionConfig
 * places the IP in the EU or US.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.c_2
import com.ss.android.ugc.aweme.tv.utils.RegionConfig

/**
 * TestKey: enable_alog_feedback
 */
object AlogFeedbackExp {
    private fun getAlogFeedbackEnabled(): Boolean {
        return alogFeedbackDelegate
    }

    fun isEnabled(): Boolean {
        if (RegionConfig.isIpInEU() || RegionConfig.isIpInUS()) return false
        return getAlogFeedbackEnabled()
    }

    /**
     * Read once on first access and then cached. It is never read when the region check returns
     * early.
     */
    private val alogFeedbackDelegate: Boolean by lazy {
        c_2.a().a(
            true,
            "enable_alog_feedback",
            31744,
            false
        )
    }
}
