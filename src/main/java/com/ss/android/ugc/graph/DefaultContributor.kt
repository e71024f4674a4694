package com.ss.android.ugc.graph

import com.bytedance.android.service.ServiceRegistry
import com.ss.android.ugc.MonsterPluginManager

/** Contributes the plugins' services, then those registered in the service registry. */
class DefaultContributor : Contributor {
    override fun <T> provide(service: Class<T>): T? =
        MonsterPluginManager.getService(service)
            ?: ServiceRegistry.getInstance().lookup(service).get()
}
