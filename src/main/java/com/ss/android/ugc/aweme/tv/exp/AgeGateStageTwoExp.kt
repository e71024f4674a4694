/*
 * Exposes the stage-two version string from AbMock, which is read once and cached, and treats
 * stage two as improved only when the age gate is on.
 */
package com.ss.android.ugc.aweme.tv.exp

import android.text.TextUtils
import com.bytedance.ies.abmock.AbMock

object AgeGateStageTwoExp {

    const val BASE_VERSION = "v1"
    private const val VERSION_V3 = "v3"
    private const val VERSION_V4 = "v4"

    @get:JvmName("storedAgeGateStageTwoVersion")
    private val ageGateStageTwoVersion: String by lazy {
        AbMock.getInstance().getString(
            true,
            "age_gate_stage_2_improvement",
            31744,
            BASE_VERSION
        )
    }

    @JvmStatic
    fun getAgeGateStageTwoVersion() = ageGateStageTwoVersion

    @JvmStatic
    fun isAgeGateStageTwoImproved(): Boolean
        {
            if (!AgeGateExp.isAgeGateEnabled()) return false
            // Any version other than exactly BASE_VERSION, such as "v3", counts as improved.
            return !TextUtils.equals(BASE_VERSION, getAgeGateStageTwoVersion())
        }
}
