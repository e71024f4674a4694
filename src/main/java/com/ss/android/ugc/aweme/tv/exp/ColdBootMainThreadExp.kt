/*
 * Reads the enable_cold_boot_main_thread_optimize boolean from AbMock on every call, with false as
 * the default, and applies no caching and no ExpSwitchGate check.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.AbMock

/**
 * 冷启动主线程优化实验
 *
 * AB Key: enable_cold_boot_main_thread_optimize
 */
object ColdBootMainThreadExp {
    @JvmStatic
    fun isColdBootMainThreadOptimizeEnabled(): Boolean {
        return AbMock.getInstance().getBoolean(
            true,
            /* key = */ "enable_cold_boot_main_thread_optimize",
            31744,
            false
        )
    }
}
