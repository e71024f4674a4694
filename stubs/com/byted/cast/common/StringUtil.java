// Stand-in for the cast SDK's string helper (com.byted.cast.common.StringUtil).
package com.byted.cast.common;

public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
