/*
 * Decides whether the player cover display fix is on: the cold startup back test and then the
 * surface view video cover experiment each force it off before the experiment flag is read.
 */
package com.ss.android.ugc.aweme.tv.exp.perf

import com.bytedance.ies.abmock.AbMock
import com.ss.android.ugc.aweme.tv.exp.StartupExpLogger
import com.ss.android.ugc.aweme.tv.exp.UseSurfaceViewVideoCoverExp
import com.ss.android.ugc.aweme.tv.exp.coldstartup.ColdStartupBackTestExp

object PlayerCoverFixExp : StartupExpLogger() {

    fun isEnabled(): Boolean = printBoolean("PlayerCoverFixExp") {
        if (ColdStartupBackTestExp.isBackTestEnabled()) {
            return@printBoolean false
        }
        if (UseSurfaceViewVideoCoverExp.isUseSurfaceViewAndVideoCoverEnabled()) {
            return@printBoolean false
        }
        // DEFAULT_GROUP is the fallback argument here.
        return@printBoolean AbMock.getInstance().getBoolean(
            true,
            "tv_android_startup_player_fix_cover_display",
            31744,
            DEFAULT_GROUP
        )
    }

    const val DEFAULT_GROUP = false
}
