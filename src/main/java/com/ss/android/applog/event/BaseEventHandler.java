/*
 * Gives every handler an on/off switch: dispatch forwards to onEvent only while enabled is true,
 * and onEvent does nothing unless a subclass overrides it.
 */
package com.ss.android.applog.event;

import com.ss.android.applog.Event;

/**
 * 对接口方法的封装，实现开关，每个业务自己实现 #onEvent 即可.
 */
public abstract class BaseEventHandler implements EventHandler {

    protected boolean enabled = true;

    @Override
    public final void dispatch(Event event) {
        if (!enabled) {
            return;
        }

        onEvent(event);
    }

    public void onEvent(Event event) {

    }
}
