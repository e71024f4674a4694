package com.bytedance.pumbaa.common.impl.applog

import android.util.Log
import com.bytedance.pumbaa.common.interfaces.IAppLog

/**
 * AppLog used when the host gives none: events go to the Android log (tag "PumbaaAppLog").
 */
class DefaultAppLog private constructor() : IAppLog {
    override fun onEventV3(event: String, params: Map<String, Any?>) {
        Log.i("PumbaaAppLog", "$event $params")
    }

    companion object {
        private val INSTANCE = DefaultAppLog()

        @JvmStatic
        fun getInstance(): DefaultAppLog = INSTANCE
    }
}
