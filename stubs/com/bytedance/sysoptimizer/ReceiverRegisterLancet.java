// Stub: replaces the maker's system-optimizer library's receiver helper (not served): the handler
// thread receivers may run on, and a log line when one is unregistered.
package com.bytedance.sysoptimizer;

import android.content.BroadcastReceiver;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

public final class ReceiverRegisterLancet {
    public static volatile Handler sReceiverHandler;

    private ReceiverRegisterLancet() {
    }

    public static synchronized void initHandler() {
        if (sReceiverHandler == null) {
            HandlerThread thread = new HandlerThread("receiver-handler");
            thread.start();
            sReceiverHandler = new Handler(thread.getLooper());
        }
    }

    public static void loge(BroadcastReceiver receiver, boolean register) {
        Log.d("ReceiverRegister", (register ? "register " : "unregister ") + receiver);
    }
}
