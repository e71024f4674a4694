/*
 * Picks key 1229 = "1" or "0" from the surface opt v2 experiment, checked on each call. Unlike
 * several options in this package, it applies no back-test check.
 */
package com.ss.android.ugc.aweme.tv.task.playerconfig.options

import com.ss.android.ugc.aweme.tv.exp.SurfaceOptV2Exp
import com.ss.android.ugc.aweme.tv.task.playerconfig.AbConfigItem

object PlayerVoiceConfigs {

    @JvmStatic
    fun getConfigItems(): Array<AbConfigItem> {
        return if (SurfaceOptV2Exp.isSurfaceOptV2Enabled()) {
            arrayOf(onItem)
        } else {
            arrayOf(offItem)
        }
    }

    private val onItem = AbConfigItem().apply {
        key = 1229
        value = "1"
        type = 1
        scene = 2
    }

    private val offItem = AbConfigItem().apply {
        key = 1229
        value = "0"
        type = 1
        scene = 2
    }
}
