package com.bytedance.pumbaa.common.interfaces

/**
 * Analytics events of the privacy modules.
 */
interface IAppLog {
    fun onEventV3(event: String, params: Map<String, Any?>)
}
