/*
 * Called from TouchTracker.stop on the main thread. It passes the receiver and false to
 * ReceiverRegisterLancet.loge, then unregisters it from the application. An exception from
 * unregisterReceiver, such as for a receiver not registered, propagates.
 */
package ms.bd.device;

import android.app.Application;
import android.content.BroadcastReceiver;

import com.bytedance.sysoptimizer.ReceiverRegisterLancet;

public class TouchTrackerUnregisterLancet {
    private TouchTrackerUnregisterLancet() {
    }

    static void unregisterReceiverSafely(Application application, BroadcastReceiver receiver) {
        ReceiverRegisterLancet.loge(receiver, false);
        application.unregisterReceiver(receiver);
    }
}
