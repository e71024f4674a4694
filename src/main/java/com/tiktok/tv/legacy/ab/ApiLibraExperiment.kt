/*
 * Declares the enable_api_libra experiment key with integer groups 1 and 0.
 */
package com.tiktok.tv.legacy.ab

import com.bytedance.ies.abmock.a.a_2
import com.bytedance.ies.abmock.a.b_2

@a_2(a = "enable_api_libra")
object ApiLibraExperiment {

    @b_2
    const val GROUP_B = 1

    @b_2(a = true)
    const val GROUP_A = 0

}
