// Stand-in for the system optimizer's binder-transaction guard (a native hook on the device; not
// served by any registry). On the JVM there is no binder to hook: start() only records the call.
package com.bytedance.sysoptimizer;

import android.app.Application;

import java.util.List;

public final class TransactionTooLargeOpt {
    public interface ILog {
        void d(String tag, String message);

        void e(String tag, String message);
    }

    private TransactionTooLargeOpt() {
    }

    public static void start(ILog log, Application application, int limitBytes, boolean b1, boolean b2,
                             List<String> list) {
        log.d("TransactionTooLargeOpt", "started, limit " + limitBytes);
    }
}
