package com.ss.android.applog.event;

import android.content.Context;

import com.ss.android.applog.EventConfig;

/**
 * The common part of a handler's init: the handler is on unless the config switches its name off
 * (no config: on).
 */
final class EventHandlerHelper {
    private EventHandlerHelper() {
    }

    static void init(BaseEventHandler handler, Context ctx, EventConfig config) {
        handler.enabled = config == null || config.isEnabled(handler.getEventName());
    }
}
