/*
 * Returns the standardize_names_exp AbMock boolean on each call; StandardizeLongNamesExp builds on
 * it.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.AbMock

object StandardizeNamesExp {
    @JvmStatic
    fun isStandardizeNamesEnabled() =
        AbMock.getInstance().getBoolean(
            true,
            "standardize_names_exp",
            31744,
            false
        )
}
