// Stub: stands in for the maker's performance monitor SDK (com.bytedance.framwork.core, not served
// by any registry). Replaces its short-named sampling check "b_2": a(event) says whether the event is
// sampled for upload; there is no monitor server here, so nothing is.
package com.bytedance.framwork.core.a;

public final class b_2 {
    private b_2() {
    }

    public static boolean a(String event) {
        return false;
    }
}
