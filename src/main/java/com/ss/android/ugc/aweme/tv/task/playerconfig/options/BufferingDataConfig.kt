/*
 * Turns the player_buffering_data_of_milliseconds experiment into player config items. Outside
 * back-test traffic, a positive value yields a switch item plus an item carrying the milliseconds.
 * Any other case yields only the switch, set off.
 */
package com.ss.android.ugc.aweme.tv.task.playerconfig.options

import com.bytedance.ies.abmock.AbMock
import com.ss.android.ugc.aweme.tv.exp.PlayerBackTestExp
import com.ss.android.ugc.aweme.tv.task.playerconfig.AbConfigItem

object BufferingDataConfig {
    fun isBufferingThresholdExceeded(): Boolean = getBufferingMilliseconds() > DEFAULT_VALUE

    /**
     * Read once and cached, so later changes to the experiment value are not seen.
     */
    private val lazyValue = lazy {
        AbMock.getInstance().getInt(
            true,
            "player_buffering_data_of_milliseconds",
            31744,
            0
        )
    }

    const val DEFAULT_VALUE: Int = 0

    @JvmStatic
    fun getBufferingMilliseconds(): Int = lazyValue.value

    fun getConfigItems(): Array<AbConfigItem> {
        // For example, a value of 500 gives key 322 = "1" and key 118 = "500". A value of 0 or -20
        // gives key 322 = "0" alone.
        return if (!PlayerBackTestExp.isBackTestTrafficHit() && isBufferingThresholdExceeded()) {
            arrayOf(firstItem, AbConfigItem().apply {
                key = 118
                value = getBufferingMilliseconds().toString()
                type = 1
                scene = 2
            })
        } else {
            arrayOf(secondItem)
        }
    }

    private val firstItem = AbConfigItem().apply {
        key = 322
        value = "1"
        type = 1
        scene = 2
    }

    private val secondItem = AbConfigItem().apply {
        key = 322
        value = "0"
        type = 1
        scene = 2
    }
}
