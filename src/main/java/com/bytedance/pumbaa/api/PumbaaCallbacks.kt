package com.bytedance.pumbaa.api

import com.bytedance.pumbaa.base.InitCallback
import com.bytedance.pumbaa.base.PumbaaCallback

/**
 * The host's callbacks: privacy events, the monitor module's init, the network module's events.
 */
data class PumbaaCallbacks(
    val callback: PumbaaCallback? = null,
    val monitorInitCallback: InitCallback? = null,
    val networkCallback: Any? = null,
)

/** The name the host uses for its PumbaaCallbacks. */
typealias CallbackConfig = PumbaaCallbacks
