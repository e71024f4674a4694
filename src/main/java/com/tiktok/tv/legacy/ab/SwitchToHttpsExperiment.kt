/*
 * Declares the switch_to_https experiment key with one private annotated field that starts as
 * null.
 */
package com.tiktok.tv.legacy.ab

import com.bytedance.ies.abmock.a.a_2
import com.bytedance.ies.abmock.b_2

@a_2(a = "switch_to_https")
object SwitchToHttpsExperiment {
    @com.bytedance.ies.abmock.a.b_2
    private val switchToHttps: b_2? = null
}
