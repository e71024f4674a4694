/*
 * Declares three integer groups, 0 to 2, under "like_opt_by_login", with a = true on ONLINE, whose
 * value is 0.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.a.a_2
import com.bytedance.ies.abmock.a.b_2

@a_2(a = "like_opt_by_login")
object LikeOptExperiment {
    @b_2(a = true)
    const val ONLINE = 0
    @b_2
    const val GROUP_1 = 1
    @b_2
    const val GROUP_2 = 2
}
