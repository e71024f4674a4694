/*
 * Caches load_cover_in_advance after its first AbMock read, but checks ExpSwitchGate fresh on
 * every call, so the gate can turn the feature off at any time.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.AbMock

/**
 * A/B试验：load_cover_in_advance
 *
 * 首次读取后缓存取值。
 */
object LoadCoverInAdvanceExp {

    @Volatile
    private var _lazy: Boolean? = null
    private val lazy: Boolean
        get() {
            return _lazy ?: synchronized(this) {
                _lazy ?: AbMock.getInstance().getBoolean(
                    true,
                    /* key = */ "load_cover_in_advance",
                    31744,
                    false
                ).also { _lazy = it }
            }
        }

    // load_cover_in_advance: 视频播放封面提前加载
    private const val EXPECTED_VALUE = true
    fun isLoadCoverInAdvanceEnabled(): Boolean {
        // Comparing with EXPECTED_VALUE (true) gives back the cached flag itself; while the gate
        // is active, && short-circuits and the cache is never filled.
        return !ExpSwitchGate.active() && lazy == EXPECTED_VALUE
    }
}
