package com.ss.android.ugc.aweme.utils

import org.greenrobot.eventbus.EventBus

/**
 * Posts app events on the default EventBus (minimal copy for the A/B part; the shared core part
 * owns the full class).
 */
object EventBusWrapper {
    @JvmStatic
    fun post(event: Any) {
        EventBus.getDefault().post(event)
    }
}
