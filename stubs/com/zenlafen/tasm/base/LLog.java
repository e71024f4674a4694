// Stub: stands in for the maker's UI runtime (com.zenlafen.tasm, not served by any registry).
// Replaces its logger LLog: hands on to android.util.Log.
package com.zenlafen.tasm.base;

import android.util.Log;

public final class LLog {
    private LLog() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
