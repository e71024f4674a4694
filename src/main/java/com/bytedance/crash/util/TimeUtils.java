package com.bytedance.crash.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats epoch milliseconds as "yyyy-MM-dd HH:mm:ss.SSS" in the device time zone.
 */
public final class TimeUtils {
    private TimeUtils() {
    }

    public static String format(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(time));
    }
}
