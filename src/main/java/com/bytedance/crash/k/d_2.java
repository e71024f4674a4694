package com.bytedance.crash.k;

import android.os.Build;

/**
 * Short-named device info helper of the crash SDK.
 */
public final class d_2 {
    private d_2() {
    }

    /** The device model, e.g. "BeyondTV"; null when unknown. */
    public static String g() {
        return Build.MODEL;
    }
}
