package com.ss.android.ugc.aweme

import android.content.Context
import com.bytedance.ies.ugc.appcontext.AppContextHolder

/** The application context under the names the account code uses (see [AppContextHolder]). */
object AppContext {
    @JvmStatic
    fun get(): Context = AppContextHolder.getContext()

    @JvmStatic
    fun getContext(): Context = AppContextHolder.getContext()
}
