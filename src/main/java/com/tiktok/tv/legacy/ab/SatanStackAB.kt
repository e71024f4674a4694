/*
 * Declares the satan_collect_open experiment key with boolean values true and false.
 */
package com.tiktok.tv.legacy.ab

import com.bytedance.ies.abmock.a.a_2
import com.bytedance.ies.abmock.a.b_2

@a_2(a = "satan_collect_open")
object SatanStackAB {

    @b_2
    const val OPEN: Boolean = true

    @b_2(a = true)
    const val DEFAULT: Boolean = false

}
