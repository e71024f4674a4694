/*
 * Hands out one shared Gson, built and passed through GsonOptimizer on the first getGson call; the
 * synchronized lazy builds it only once under concurrent first calls.
 */
package com.ss.android.ugc.aweme.utils

import com.google.gson.Gson
import com.ss.android.ugc.aweme.gsonopt.GsonOptimizer

object GsonHolder2 {
    private val gsonLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        GsonOptimizer.optimize(Gson())
    }

    fun getGson(): Gson = gsonLazy.value
}
