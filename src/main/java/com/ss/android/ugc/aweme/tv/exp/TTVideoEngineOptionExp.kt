/*
 * Queries an integer for key 42923_value_v2 on every call, passing VALUE_16 as the last argument.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.c_2

/**
 * TestKey: 42923_value_v2
 */
object TTVideoEngineOptionExp {

    const val VALUE_16 = 16
    const val VALUE_32 = 32
    const val VALUE_128 = 128

    @JvmStatic
    fun valueOf42923(): Int {
        return c_2.a().a(true, "42923_value_v2", 31744, VALUE_16)
    }
}
