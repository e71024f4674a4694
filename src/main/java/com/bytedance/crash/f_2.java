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

    /** Reports a state that should not happen (the detail feed without its shared list). */
    public static void a(String message) {
        Npth.reportCustomException(new IllegalStateException(message), "ensure_not_reach");
    }
}
