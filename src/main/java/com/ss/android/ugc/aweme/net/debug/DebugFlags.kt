package com.ss.android.ugc.aweme.net.debug

/**
 * Switch for the debug-only mock interceptors and tasks; always off.
 */
object DebugFlags {
    private val placeholder: String? = null

    @JvmStatic
    fun isEnabled(): Boolean {
        // placeholder is a null constant, so this always returns false.
        return placeholder != null
    }
}
