/*
 * Takes over the callback slot of the Handler from ActivityThreadHelper.getHandler so that each
 * message it dispatches is first checked by ServiceMessageFilter. The info from the most recent
 * service message is kept in a static field, read through getLastInfo and reset through
 * clearLastInfo. installHook must run before anything is recorded, and every message is still
 * passed to the callback that was there before. getServiceName maps a binder token to a service
 * class name through the activity thread's mServices map, which is read lazily and kept once read.
 */
package com.bytedance.monitor.collector.reflect;

import android.app.Service;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.bytedance.monitor.util.ActivityThreadHelper;

import java.lang.reflect.Field;
import java.util.Map;

public final class ServiceHandlerHook implements Handler.Callback {
    /**
     * Stays null until a read of mServices succeeds, so each getServiceName call retries until
     * then.
     */
    private static Map<IBinder, Service> services;
    private Handler.Callback originalCallback;
    private static ServiceHandlerHook instance = new ServiceHandlerHook();
    /**
     * Overwritten by each service message in handleMessage, so only the latest one is kept.
     */
    private static ServiceMessageInfo lastInfo = null;

    private ServiceHandlerHook() {
    }

    public static ServiceHandlerHook getInstance() {
        return instance;
    }

    /**
     * If the map can't be read (for example findField returns null and the get throws), the error
     * is swallowed and null is returned, as it is when the map has no entry for who.
     */
    public synchronized String getServiceName(IBinder who) {
        if (services == null) {
            try {
                Object at = ActivityThreadHelper.getActivityThread();
                @SuppressWarnings("unchecked")
                Map<IBinder, Service> map = (Map<IBinder, Service>)
                        ReflectHelper.findField(at.getClass(), "mServices").get(at);
                services = map;
            } catch (Throwable ignore) {
            }
        }
        return null == services || null == services.get(who) ?
                null : services.get(who).getClass().getName();
    }

    // Puts this object in place of the handler's callback, keeping the previous one to delegate to.
    public void installHook() {
        try {
            final Handler mH = (Handler) ActivityThreadHelper.getHandler();
            Field f = ReflectHelper.findField(Handler.class, "mCallback");
            // The previous callback is read before this object is stored, so handleMessage can
            // delegate to it; a failure before the set leaves the handler unchanged.
            originalCallback = (Handler.Callback) f.get(mH);
            f.set(mH, this);
        } catch (Throwable ignore) {
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        try {
            // Recording sits in its own try so a failure while filtering never keeps the message
            // from reaching the original callback.
            if (ServiceMessageFilter.isServiceMessage(msg)) {
                lastInfo = ServiceMessageInfo.fromMessage(msg);
            }
        } catch (Throwable ignore) {
        }
        if (null != originalCallback) {
            return originalCallback.handleMessage(msg);
        }
        // Returning false lets the Handler go on to its own handleMessage, as it would with no
        // callback installed.
        return false;
    }

    public static ServiceMessageInfo getLastInfo() {
        return lastInfo;
    }

    public static void clearLastInfo() {
        lastInfo = null;
    }
}
