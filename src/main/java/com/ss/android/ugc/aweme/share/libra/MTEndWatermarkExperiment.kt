/*
 * Declares two private boolean constants under "enable_end_watermark_MT", with a = true on
 * DISABLED (false) and the plain annotation on ENABLED (true).
 */
package com.ss.android.ugc.aweme.share.libra

import com.bytedance.ies.abmock.a.a_2
import com.bytedance.ies.abmock.a.b_2

@a_2(a = "enable_end_watermark_MT")
object MTEndWatermarkExperiment {

    @b_2(a = true)
    private const val DISABLED = false

    @b_2
    private const val ENABLED = true
}
