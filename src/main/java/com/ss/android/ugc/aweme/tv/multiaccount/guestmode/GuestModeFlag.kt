/*
 * Holds one process-wide guest mode on/off flag, created lazily and starting off; enable and
 * disable set it.
 */
package com.ss.android.ugc.aweme.tv.multiaccount.guestmode

class GuestModeFlag private constructor() {

    private var enabled = false

    companion object {

        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { GuestModeFlag() }
    }

    fun enable() {
        enabled = true
    }

    fun disable() {
        enabled = false
    }

    fun isEnabled(): Boolean = enabled
}
