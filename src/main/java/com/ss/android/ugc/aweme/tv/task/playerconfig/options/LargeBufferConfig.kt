/*
 * Builds a fresh one-item array for key 42923 with value "128" on every call, with no experiment
 * or back-test check.
 */
package com.ss.android.ugc.aweme.tv.task.playerconfig.options

import com.ss.android.ugc.aweme.tv.task.playerconfig.AbConfigItem

object LargeBufferConfig {

    @JvmStatic
    fun getConfigItems(): Array<AbConfigItem> {
        val item = AbConfigItem().apply {
            key = 42923
            value = "128"
            type = 1
            scene = 2
        }
        return arrayOf(item)
    }
}
