package com.bytedance.pumbaa.common.impl.event.monitor

import android.util.Log
import com.bytedance.pumbaa.common.interfaces.IEventMonitor

/**
 * Event monitor used when the host gives none: events go to the Android log.
 */
class DefaultEventMonitor private constructor() : IEventMonitor {
    override fun monitorEvent(serviceName: String, category: Map<String, Any?>, metric: Map<String, Number>) {
        Log.i("PumbaaMonitor", "$serviceName $category $metric")
    }

    companion object {
        private val INSTANCE = DefaultEventMonitor()

        @JvmStatic
        fun getInstance(): DefaultEventMonitor = INSTANCE
    }
}
