package com.bytedance.pumbaa.base

/**
 * The host's callback for privacy events.
 */
interface PumbaaCallback {
    fun onCallback()
}
