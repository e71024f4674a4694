/*
 * Declares two private boolean constants under "facebook_url_share"; DISABLED is false and alone
 * carries a = true, while ENABLED is true.
 */
package com.ss.android.ugc.aweme.share.libra

import com.bytedance.ies.abmock.a.a_2
import com.bytedance.ies.abmock.a.b_2

@a_2(a = "facebook_url_share")
object FacebookUrlShareExperiment {

    @b_2(a = true)
    private const val DISABLED = false

    @b_2
    private const val ENABLED = true

}
