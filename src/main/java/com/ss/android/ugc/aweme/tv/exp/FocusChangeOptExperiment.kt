/*
 * Exposes the play_menu_focus_change flag. It has no back-test override, so isEnabled returns the
 * cached expValue directly.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.c_2

/**
 * TestKey: play_menu_focus_change
 *
 * Group: control(false), test(true)
 */
object FocusChangeOptExperiment {

    const val DEFAULT_GROUP = false

    val expValue: Boolean by lazy {
        c_2.a().a(
            true,
            "play_menu_focus_change",
            31744,
            DEFAULT_GROUP
        )
    }

    fun isEnabled(): Boolean {
        return expValue
    }
}
