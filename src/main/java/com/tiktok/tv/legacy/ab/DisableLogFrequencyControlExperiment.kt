/*
 * Reads the disable_mt_log_frequency_control experiment as a boolean.
 */
package com.tiktok.tv.legacy.ab

import com.bytedance.ies.abmock.a.a_2
import com.bytedance.ies.abmock.a.b_2
import com.bytedance.ies.abmock.a.c_2

@a_2(a = "disable_mt_log_frequency_control")
@c_2
object DisableLogFrequencyControlExperiment {

    @b_2
    const val YES = true

    @b_2(a = true)
    const val NO = false

    @JvmStatic
    fun isLogFrequencyControlEnabled(): Boolean {
        // Inverted, so a true reading for the disable key means frequency control is off.
        return !com.bytedance.ies.abmock.b_2.a().a(DisableLogFrequencyControlExperiment::class.java, false, "disable_mt_log_frequency_control", 31744, false)
    }

}
