/*
 * Settings key whose default is a fixed set of six strings, exposed as a field and a getter.
 */
package com.ss.android.ugc.aweme.tv.feed.ui

import com.bytedance.ies.abmock.settings.SettingsKey

@SettingsKey
object InvalidCodecNameConfig {
    @JvmField
    val DEFAULT = setOf("0_(null)", "0_", "0_ ", "1_", "1_ ", "null")

    fun getDEFAULT(): Set<String> = DEFAULT
}
