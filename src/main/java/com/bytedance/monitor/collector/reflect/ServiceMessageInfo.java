package com.bytedance.monitor.collector.reflect;

import android.os.Message;
import android.os.SystemClock;

/**
 * The last service message the main handler received: its code, the code's name, and when it was
 * seen (uptime ms); kept so a freeze report can say which service step was running.
 */
public final class ServiceMessageInfo {
    public final int what;
    public final String name;
    public final long time;

    private ServiceMessageInfo(int what, String name, long time) {
        this.what = what;
        this.name = name;
        this.time = time;
    }

    static ServiceMessageInfo fromMessage(Message msg) {
        return new ServiceMessageInfo(msg.what, ServiceMessageFilter.nameOf(msg.what), SystemClock.uptimeMillis());
    }

    @Override
    public String toString() {
        return name + "@" + time;
    }
}
