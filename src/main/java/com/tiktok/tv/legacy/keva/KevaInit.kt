package com.tiktok.tv.legacy.keva

import android.content.Context
import com.bytedance.keva.Keva

/** Starts the Keva store with the Application context; called once from the Application. */
object KevaInit {
    @Volatile
    private var initialized = false

    @JvmStatic
    fun init(context: Context) {
        if (initialized) return
        Keva.init(context)
        initialized = true
    }

    @JvmStatic
    fun isInitialized(): Boolean = initialized
}
