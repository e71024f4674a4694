/*
 * Posts, registers and unregisters on the process-wide default EventBus; register skips a
 * subscriber that is already registered, so a second call for it does nothing.
 */
package com.ss.android.ugc.aweme.utils

import org.greenrobot.eventbus.EventBus

/**
 * Posts app events on the default EventBus.
 */
object EventBusUtils {
    @JvmStatic
    fun post(event: Any) {
        EventBus.getDefault().post(event)
    }

    @JvmStatic
    fun register(subscriber: Any) {
        if (!EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().register(subscriber)
    }

    @JvmStatic
    fun unregister(subscriber: Any) {
        EventBus.getDefault().unregister(subscriber)
    }
}
