// Stub: replaces the maker's memory exchange optimizer (com.bytedance.platform.godzilla.memopt,
// native, not served): it would hand the given amount of memory back to the system in one of two
// modes. There is no native part here; the stand-in records the mode and amount asked for.
package com.bytedance.platform.godzilla.memopt;

public final class MemorySponge {
    private static volatile int mode;
    private static volatile long value;

    private MemorySponge() {
    }

    public static void enableMode1(long exchangeValue) {
        mode = 1;
        value = exchangeValue;
    }

    public static void enableMode2(long exchangeValue) {
        mode = 2;
        value = exchangeValue;
    }

    public static int getMode() {
        return mode;
    }

    public static long getValue() {
        return value;
    }
}
