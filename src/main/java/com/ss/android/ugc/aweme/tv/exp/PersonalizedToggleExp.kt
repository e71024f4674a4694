/*
 * Reports enable_personalized_toggle, read once lazily with true as the last argument.
 * defaultEnabled is a separate public constant that isEnabled does not read.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.c_2

object PersonalizedToggleExp {
    @JvmField
    val defaultEnabled: Boolean = true

    private val delegate: Boolean by lazy {
        c_2.a().a(
            true,
            "enable_personalized_toggle",
            31744,
            true
        )
    }

    private fun getEnabledValue(): Boolean {
        return delegate
    }

    fun isEnabled(): Boolean {
        return getEnabledValue()
    }
}
