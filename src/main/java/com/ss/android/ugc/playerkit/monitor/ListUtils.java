/*
 * Null-tolerant emptiness check in which a null list counts as empty.
 */
package com.ss.android.ugc.playerkit.monitor;

import java.util.List;

public final class ListUtils {

    public static <T> boolean isEmpty(List<T> list) {
        return list == null || list.isEmpty();
    }
}
