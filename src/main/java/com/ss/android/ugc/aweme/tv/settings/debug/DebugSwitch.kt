package com.ss.android.ugc.aweme.tv.settings.debug

import com.bytedance.keva.Keva
import com.ss.android.ugc.aweme.tv.common.SwitchState
import com.ss.android.ugc.aweme.tv.settings.debug.DebugSettings.isLocalTest

class DebugSwitch(private val key: String, private val keva: Keva) {
    private var localFlag = SwitchState(key, false)
    fun isEnabled(): Boolean {
        // A true in-memory flag skips storage; a false one always re-reads Keva and caches what it
        // finds.
        if (localFlag.selected) {
            return true
        }
        return keva.getBoolean(key, false).also { localFlag.selected = it }
    }

    fun setEnabled(enabled: Boolean, callback: (() -> Unit)? = null) {
        // The value is persisted only on the local test channel; otherwise it is kept in memory.
        if (isLocalTest()) {
            keva.storeBoolean(key, enabled)
        }
        // Memory is updated on every channel, so outside local test the change lasts only for this
        // process.
        localFlag.selected = enabled
        callback?.invoke()
    }
}
