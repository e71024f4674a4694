// Stub: replaces the maker's common utility library (com.bytedance.common.utility, not served by any
// registry): collection checks.
package com.bytedance.common.utility.collection;

import java.util.Collection;
import java.util.Map;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> m) {
        return m == null || m.isEmpty();
    }
}
