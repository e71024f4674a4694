/*
 * Exposes a(), which fetches a boolean for "discover_opt_exp" on its first call and caches it in
 * state for every later call.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.a.a_2
import com.bytedance.ies.abmock.a.b_2

@a_2(a = "discover_opt_exp")
object DiscoverOptExperiment {
    @b_2
    const val ONLINE = false

    @b_2(a = true)
    const val GROUP_1 = true

    /**
     * Stays null until a() first runs; after that it holds the fetched value and is never reset,
     * so later lookups are not repeated.
     */
    private var state: Boolean? = null

    @JvmStatic
    fun a(): Boolean {
        if (state == null) {
            state = com.bytedance.ies.abmock.b_2.a().a(
                DiscoverOptExperiment::class.java, true, "discover_opt_exp", 31744, true
            )
        }
        // The elvis fallback yields false only if state is still null after the fetch.
        return state ?: false
    }
}
