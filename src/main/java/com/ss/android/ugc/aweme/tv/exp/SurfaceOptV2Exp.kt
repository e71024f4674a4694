/*
 * True only when ExpSwitchGate is disabled and player_set_surface_opt_v2 is true; the && skips the
 * AbMock query when the gate is enabled.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.AbMock

object SurfaceOptV2Exp {
    @JvmStatic
    fun isSurfaceOptV2Enabled(): Boolean {
        return !ExpSwitchGate.isEnabled() && AbMock.getInstance().getBoolean(
            true,
            "player_set_surface_opt_v2",
            31744,
            false
        )
    }
}
