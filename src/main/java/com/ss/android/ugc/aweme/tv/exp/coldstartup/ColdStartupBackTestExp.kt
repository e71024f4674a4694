/*
 * Reads the tv_cold_startup_back_test integer once per process through a Lazy and derives the
 * group checks from it.
 */
package com.ss.android.ugc.aweme.tv.exp.coldstartup

import com.bytedance.ies.abmock.AbMock

/**
 * A/B试验：tv_cold_startup_back_test
 *
 * 取值 0 表示对照组，1 表示实验组A，2 表示实验组B
 */
object ColdStartupBackTestExp {

    // VARIANT_A: AB试验变体
    private const val VARIANT_A = 1
    private const val VARIANT_B = 2

    /**
     * By default, Kotlin's lazy initializes under a lock, so callers that arrive at the same time
     * share one AbMock read.
     */
    private val lazyBackTestValue: Lazy<Int> = lazy {
        AbMock.getInstance().getInt(
            true,
            /* key = */ "tv_cold_startup_back_test",
            31744,
            0
        )
    }

    private fun getBackTestValue(): Int {
        return lazyBackTestValue.value
    }

    /**
     * Any value other than 0 counts as enabled: 2 gives true here but false from
     * isBackTestVariantA, while 1 gives true from both.
     */
    fun isBackTestEnabled(): Boolean {
        // DEFAULT_VALUE: 默认组，其他分流都是实验组
        return getBackTestValue() != DEFAULT_VALUE
    }

    fun isBackTestVariantA(): Boolean {
        return getBackTestValue() == VARIANT_A
    }

    // DEFAULT_VALUE: 默认组
    const val DEFAULT_VALUE = 0
}
