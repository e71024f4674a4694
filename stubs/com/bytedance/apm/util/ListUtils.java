// Stub: part of the maker's performance monitoring (APM) SDK, not served by any registry; written
// from the callers in com.bytedance.apm6 / com.bytedance.apm. There is no monitoring server here:
// list checks.
package com.bytedance.apm.util;

import java.util.List;

public final class ListUtils {
    private ListUtils() {
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
