/*
 * Reads the personalized_toggle_opt group once and lets callers compare it with 0 for control or 1
 * for treatment.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.c_2

object PersonalizedToggleOptExp {
    @JvmField
    val CONTROL_GROUP: Int = 0
    private val TREATMENT_GROUP: Int = 1

    private val delegate: Int by lazy {
        c_2.a().a(
            true,
            "personalized_toggle_opt",
            31744,
            0
        )
    }

    @JvmStatic
    fun getGroupValue(): Int {
        return delegate
    }

    /**
     * A value other than 0 or 1 makes both this and isTreatmentGroup return false.
     */
    fun isControlGroup(): Boolean {
        return getGroupValue() == CONTROL_GROUP
    }

    fun isTreatmentGroup(): Boolean {
        return getGroupValue() == TREATMENT_GROUP
    }
}
