/*
 * Returns a one-element array holding a shared, fixed config item when SecondFrameHideCoverExp
 * reports enabled, and null otherwise; every call reuses that item.
 */
package com.ss.android.ugc.aweme.tv.task.playerconfig.options

import com.ss.android.ugc.aweme.tv.exp.SecondFrameHideCoverExp
import com.ss.android.ugc.aweme.tv.task.playerconfig.AbConfigItem

object AudioEffectOption {

    private val defaultOption: AbConfigItem = AbConfigItem().apply {
        key = 992
        value = "1"
        type = 1
        scene = 2
    }

    @JvmStatic
    fun getOptions(): Array<AbConfigItem>? =
        if (SecondFrameHideCoverExp.isSecondFrameHideCoverEnabled()) arrayOf(defaultOption) else null
}
