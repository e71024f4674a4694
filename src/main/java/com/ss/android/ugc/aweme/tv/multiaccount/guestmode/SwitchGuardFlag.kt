/*
 * Holds one process-wide switch-in-progress flag, off at start; MultiAccountSwitcher checks and
 * enables it before starting a switch request.
 */
package com.ss.android.ugc.aweme.tv.multiaccount.guestmode

class SwitchGuardFlag private constructor() {

    companion object {

        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SwitchGuardFlag() }
    }

    private var enabled = false

    fun isEnabled(): Boolean = enabled

    fun enable() {
        enabled = true
    }

    fun disable() {
        enabled = false
    }
}
