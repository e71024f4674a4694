/*
 * NONE is null rather than an empty array, so callers get null.
 */
package com.ss.android.ugc.aweme.tv.task.playerconfig.options

import com.ss.android.ugc.aweme.tv.task.playerconfig.AbConfigItem

object EmptyConfigItems {
    @JvmField
    val NONE: Array<AbConfigItem>? = null
}
