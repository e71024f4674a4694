/*
 * Holds a fixed three-item array for keys 1111, 1112 and 1113, built once and shared by every
 * reader.
 */
package com.ss.android.ugc.aweme.tv.task.playerconfig.options

import com.ss.android.ugc.aweme.tv.task.playerconfig.AbConfigItem

object PlaybackBufferConfigs {

    @JvmField
    val ITEMS: Array<AbConfigItem>

    private val firstItem = AbConfigItem().apply {
        key = 1111
        value = "1"
        type = 1
        scene = 2
    }

    private val secondItem = AbConfigItem().apply {
        key = 1112
        value = "100"
        type = 1
        scene = 2
    }

    private val thirdItem = AbConfigItem().apply {
        key = 1113
        value = "1000"
        type = 1
        scene = 2
    }

    /**
     * This block must follow the item declarations it reads, because initializers and init blocks
     * run in text order.
     */
    init {
        ITEMS = arrayOf(firstItem, secondItem, thirdItem)
    }
}
