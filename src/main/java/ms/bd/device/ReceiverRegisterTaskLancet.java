/*
 * Registers a receiver on the application as exported. When
 * ReceiverRegisterCrashOptimizer.doRegisterHandler is true, it delivers on
 * ReceiverRegisterLancet's handler. If registration throws an Exception, it falls back to
 * ReceiverRegisterCrashOptimizer.registerReceiver when fixedOpen is true, and otherwise rethrows.
 */
package ms.bd.device;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import com.bytedance.sysoptimizer.ReceiverRegisterCrashOptimizer;
import com.bytedance.sysoptimizer.ReceiverRegisterLancet;

public class ReceiverRegisterTaskLancet {
    private ReceiverRegisterTaskLancet() {

    }

    static Intent registerReceiverSafely(Application application, BroadcastReceiver receiver, IntentFilter filter) {
        // The optimizer's fix is applied before the first registration attempt.
        if (ReceiverRegisterCrashOptimizer.fixedOpen()) {
            ReceiverRegisterCrashOptimizer.doHWReceiverFix();
        }
        try {
            if (ReceiverRegisterCrashOptimizer.doRegisterHandler()) {
                ReceiverRegisterLancet.initHandler();
                // initHandler runs first so that sReceiverHandler is set; the broadcast permission
                // is null.
                return ContextCompat.registerReceiver(application, receiver, filter, null,
                        ReceiverRegisterLancet.sReceiverHandler, ContextCompat.RECEIVER_EXPORTED);
            }
            return ContextCompat.registerReceiver(application, receiver,
                    filter, ContextCompat.RECEIVER_EXPORTED);
        } catch (Exception e) {
            if (ReceiverRegisterCrashOptimizer.fixedOpen()) {
                return ReceiverRegisterCrashOptimizer.registerReceiver(receiver, filter);
            } else {
                throw e;
            }
        }
    }
}
