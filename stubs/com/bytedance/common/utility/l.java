// Stub: stands in for the maker's utility library (com.bytedance.common.utility, not served by any
// registry). Replaces its short-named string helper "l": a(s) is true for a null or empty string.
package com.bytedance.common.utility;

public final class l {
    private l() {
    }

    public static boolean a(String s) {
        return s == null || s.length() == 0;
    }
}
