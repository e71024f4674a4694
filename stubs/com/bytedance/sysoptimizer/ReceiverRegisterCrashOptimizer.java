// Stub: replaces the maker's system-optimizer library's receiver-registration fix (not served).
// The fix is for one vendor's platform bug and stays off here: registration goes the normal way.
package com.bytedance.sysoptimizer;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

public final class ReceiverRegisterCrashOptimizer {
    private ReceiverRegisterCrashOptimizer() {
    }

    public static boolean fixedOpen() {
        return false;
    }

    public static void doHWReceiverFix() {
    }

    /** Whether receivers are to get their own handler thread (off). */
    public static boolean doRegisterHandler() {
        return false;
    }

    /** Fallback after a failed registration: nothing is registered. */
    public static Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        return null;
    }
}
