package com.tiktok.tv.legacy.net

import android.content.Context
import com.bytedance.ies.net.base.IesNetContext

/** Gives the network layer the application context. */
class NetAppContext(context: Context) : IesNetContext.ContextProvider {
    private val appContext: Context = context.applicationContext ?: context

    override fun getContext(): Context = appContext
}
