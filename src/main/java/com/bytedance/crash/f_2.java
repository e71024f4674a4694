package com.bytedance.crash;

/**
 * Short-named entry of the crash SDK used by the crash consumers: reports a crash that was
 * swallowed, so it is still recorded as a custom exception with its tag.
 */
public final class f_2 {
    private f_2() {
    }

    public static void a(Throwable throwable, String tag) {
        Npth.reportCustomException(throwable, tag);
    }
}
