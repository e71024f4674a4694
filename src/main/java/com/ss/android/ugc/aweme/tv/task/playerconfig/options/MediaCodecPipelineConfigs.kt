/*
 * Provides the media codec pipeline config items. Back-test traffic always gets the built-in
 * three-item array. Other traffic gets the array stored under media_codec_pineline_opt, with the
 * built-in array passed as the default.
 */
package com.ss.android.ugc.aweme.tv.task.playerconfig.options

import com.bytedance.ies.abmock.AbMock
import com.ss.android.ugc.aweme.tv.exp.PlayerBackTestExp
import com.ss.android.ugc.aweme.tv.task.playerconfig.AbConfigItem

object MediaCodecPipelineConfigs {

    @JvmStatic
    fun getConfigItems(): Array<AbConfigItem> {
        return if (PlayerBackTestExp.isBackTestTrafficHit()) {
            ITEMS
        } else {
            AbMock.getInstance().getObject(
                true,
                "media_codec_pineline_opt",
                31744,
                Array<AbConfigItem>::class.java,
                ITEMS
            )
        }
    }

    /**
     * The same array instance is handed out on every default path, so a change one caller makes to
     * it is seen by all.
     */
    @JvmField
    val ITEMS: Array<AbConfigItem>

    private val firstItem = AbConfigItem().apply {
        key = 1118
        value = "0"
        type = 1
        scene = 2
    }

    private val secondItem = AbConfigItem().apply {
        key = 42039
        value = "0"
        type = 1
        scene = 2
    }

    private val thirdItem = AbConfigItem().apply {
        key = 1119
        value = "20"
        type = 1
        scene = 2
    }

    /**
     * This block must stay after the three item declarations, which it reads, because object
     * initializers and init blocks run in text order.
     */
    init {
        ITEMS = arrayOf(
            firstItem, secondItem, thirdItem
        )
    }
}
