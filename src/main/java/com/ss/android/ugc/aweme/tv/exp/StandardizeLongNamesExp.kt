/*
 * True only when StandardizeNamesExp is on and the standardize_names_exp_long_names flag is true;
 * both values are fetched before the &&, so AbMock is queried even when the base flag is off.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.AbMock

object StandardizeLongNamesExp {
    @JvmStatic
    fun isStandardizeLongNamesEnabled(): Boolean {
        val standardizeNames = StandardizeNamesExp.isStandardizeNamesEnabled()
        val longNames = AbMock.getInstance().getBoolean(
            true,
            "standardize_names_exp_long_names",
            31744,
            false
        )
        return standardizeNames && longNames
    }
}
