// Stub: stands in for a short-named switch "c_2" of the maker's Fresco fork (not part of the served
// Fresco): whether drawee views log their image events; off unless turned on.
package com.facebook.drawee.backends.pipeline;

public final class c_2 {
    private static volatile boolean eventLogging;

    private c_2() {
    }

    public static void a(boolean enabled) {
        eventLogging = enabled;
    }

    public static boolean a() {
        return eventLogging;
    }
}
