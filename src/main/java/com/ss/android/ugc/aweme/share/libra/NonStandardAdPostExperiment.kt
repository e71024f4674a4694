/*
 * Declares three private integer constants under "non_standard_ad_publish_toast_style", numbered 0
 * to 2 in the order DISABLE, SHOW_ONLY, ENABLE; only DISABLE carries a = true.
 */
package com.ss.android.ugc.aweme.share.libra

import com.bytedance.ies.abmock.a.a_2
import com.bytedance.ies.abmock.a.b_2

@a_2(a = "non_standard_ad_publish_toast_style")
object NonStandardAdPostExperiment {
    @b_2(a = true)
    private const val DISABLE = 0
    @b_2
    private const val SHOW_ONLY = 1
    @b_2
    private const val ENABLE = 2
}
