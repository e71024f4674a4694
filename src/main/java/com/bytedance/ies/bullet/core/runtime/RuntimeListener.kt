/*
 * Session-bound listener for runtime events and destruction, whose optional error defaults to
 * null.
 */
package com.bytedance.ies.bullet.core.runtime

import com.bytedance.ies.bullet.core.runtime.event.EventMarker

/**
 * 内容监听器
 */
interface RuntimeListener {

    val session: SessionInfo

    fun onEvent(event: EventMarker)

    fun onDestroy(e: Throwable? = null)
}
