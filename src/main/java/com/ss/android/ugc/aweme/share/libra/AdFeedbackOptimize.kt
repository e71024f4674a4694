/*
 * Holds two private boolean constants under "enable_ad_feedback_optimize", so no code outside this
 * object can read them by name; ENABLED carries a = true.
 */
package com.ss.android.ugc.aweme.share.libra

import com.bytedance.ies.abmock.a.a_2
import com.bytedance.ies.abmock.a.b_2

@a_2(a = "enable_ad_feedback_optimize")
object AdFeedbackOptimize {

    @b_2(a = true)
    private const val ENABLED = true

    @b_2
    private const val DISABLED = false
}
