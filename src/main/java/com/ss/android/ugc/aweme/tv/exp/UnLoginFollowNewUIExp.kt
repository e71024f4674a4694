/*
 * Keys two boolean constants to "unlogin_follow_new_ui"; unlike several files here, a = true sits
 * on the true value, NEW_UI_MODE.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.a.a_2
import com.bytedance.ies.abmock.a.b_2

@a_2(a = "unlogin_follow_new_ui")
object UnLoginFollowNewUIExp {
    @b_2
    const val ONLINE = false

    @b_2(a = true)
    const val NEW_UI_MODE = true
}
