/*
 * Settings key whose default value, true, is exposed as a field and a getter.
 */
package com.ss.android.ugc.aweme.tv.feed.ui

import com.bytedance.ies.abmock.settings.SettingsKey

@SettingsKey
object InvalidCodecNameCharsEnable {
    @JvmField
    val DEFAULT = true

    fun getDEFAULT(): Boolean = DEFAULT
}
