/*
 * Stand-in for the native crash library's dump entry (com.bytedance.crash.nativecrash.NativeBridge),
 * which writes native-side state such as the signal monitor into a file. Without the native
 * library there is nothing to write; the call does nothing.
 */
package com.bytedance.crash.nativecrash;

public final class NativeBridge {
    private NativeBridge() {
    }

    public static void dump(int type, String path) {
    }
}
