/*
 * Declares two boolean constants under "android_new_ui_mode_1", the only annotation here that adds
 * b = true; a = true is on ONLINE, which is false.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.a.a_2
import com.bytedance.ies.abmock.a.b_2

/**
 * 新 ui 实验
 */
@a_2(a = "android_new_ui_mode_1", b = true)
object NewUIModePhase1Exp {
    @b_2
    const val NEW_UI_MODE = true

    @b_2(a = true)
    const val ONLINE = false
}
