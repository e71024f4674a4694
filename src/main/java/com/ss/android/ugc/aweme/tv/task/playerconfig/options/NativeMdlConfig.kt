/*
 * Gives the native_mdl_config int, read once and cached, or 0 on back-test traffic.
 */
package com.ss.android.ugc.aweme.tv.task.playerconfig.options

import com.bytedance.ies.abmock.AbMock
import com.ss.android.ugc.aweme.tv.exp.PlayerBackTestExp

object NativeMdlConfig {
    private const val ENABLED_VALUE = 1
    const val DEFAULT_VALUE: Int = 0

    private val lazyValue = lazy {
        AbMock.getInstance().getInt(
            true,
            "native_mdl_config",
            31744,
            0
        )
    }

    private val cachedValue: Int
        get() = lazyValue.value

    fun getValue(): Int {
        // On back-test traffic the lazy value is never forced, so AbMock is not queried.
        return if(!PlayerBackTestExp.isBackTestTrafficHit()) {
            cachedValue
        } else {
            DEFAULT_VALUE
        }
    }
}
