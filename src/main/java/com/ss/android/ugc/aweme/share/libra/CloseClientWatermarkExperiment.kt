/*
 * Maps "close_client_watermark" to two private integer constants, 0 and 1; the a = true annotation
 * is on DISABLED, whose value is 0.
 */
package com.ss.android.ugc.aweme.share.libra

import com.bytedance.ies.abmock.a.a_2
import com.bytedance.ies.abmock.a.b_2

@a_2(a = "close_client_watermark")
object CloseClientWatermarkExperiment {
    @b_2(a = true)
    private const val DISABLED = 0
    @b_2
    private const val ENABLED = 1
}
