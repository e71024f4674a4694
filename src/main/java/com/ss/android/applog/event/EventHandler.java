/*
 * Contract for an event sink: a name that identifies it, setup with a context and configuration,
 * and dispatch to deliver each event.
 */
package com.ss.android.applog.event;

import android.content.Context;

import com.ss.android.applog.Event;
import com.ss.android.applog.EventConfig;

public interface EventHandler {

    String getEventName();

    /**
     * 初始化方法.
     */
    void init(Context ctx, EventConfig config);

    /**
     * 处理事件.
     *
     * @param event 事件
     */
    void dispatch(Event event);
}
