package com.tiktok.tv.legacy.keva

import android.content.Context
import com.bytedance.keva.Keva

/** Starts the Keva store with the Application context; called from the Application's onCreate. */
object KevaInit {
    @JvmStatic
    fun init(context: Context) {
        Keva.init(context)
    }
}
