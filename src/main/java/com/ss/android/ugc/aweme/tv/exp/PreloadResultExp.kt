/*
 * Reports legacy preload as disabled whenever ColdStartupBackTestExp is not in variant A, checking
 * afresh on every property read.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.AbMock
import com.ss.android.ugc.aweme.tv.exp.coldstartup.ColdStartupBackTestExp

object PreloadResultExp {
    private val preloadResult: Int by lazy {
        AbMock.getInstance().getInt(
            true,
            "use_preload_result",
            31744,
            1
        )
    }

    @JvmStatic
    val isLegacyPreloadDisabled: Boolean
        get() {
            return !ColdStartupBackTestExp.isBackTestVariantA()
        }
}
