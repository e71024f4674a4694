/*
 * Yields a one-item config array only when back-test traffic is not hit and the audio_opt_config
 * int equals 1, and yields null otherwise.
 */
package com.ss.android.ugc.aweme.tv.task.playerconfig.options

import com.bytedance.ies.abmock.AbMock
import com.ss.android.ugc.aweme.tv.exp.PlayerBackTestExp
import com.ss.android.ugc.aweme.tv.task.playerconfig.AbConfigItem

object AudioOptConfig {

    private const val ENABLED_VALUE = 1

    private val enabledItem = AbConfigItem().apply {
        key = 994
        value = "1"
        type = 1
        scene = 2
    }

    @JvmStatic
    fun getConfigItems(): Array<AbConfigItem>? {
        // The && short-circuits, so AbMock is not queried on back-test traffic. The int is read
        // anew on each call, and callers must handle a null result.
        return if (
            !PlayerBackTestExp.isBackTestTrafficHit() &&
            AbMock.getInstance().getInt(true, "audio_opt_config", 31744, 0) == ENABLED_VALUE
        ) {
            arrayOf(enabledItem)
        } else {
            null
        }
    }
}
