/*
 * Returns the network_state_fix_enabled flag. Each call queries c_2 again, so nothing is cached
 * here.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.c_2

object NetworkStateFixExp {
    @JvmStatic
    fun isNetworkStateFixEnabled(): Boolean {
        return c_2.a().a(
            true,
            "network_state_fix_enabled",
            31744,
            false
        )
    }
}
