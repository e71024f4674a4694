/*
 * Keeps a two-way cache between layout names and layout ids, backed by LayoutNameToIdRegistryImpl.
 * Each get overload first reads its own map without a lock. On a miss it locks that map, checks
 * again and resolves through the Impl. On success it fills both maps, so a lookup in one direction
 * also fills the cache for the other direction.
 */
package com.bytedance.otis.ultimate.inflater.internal.spi;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class LayoutNameToIdRegistry {
    private static final Map<String, Integer> layoutNameToId = new ConcurrentHashMap<>();
    private static final Map<Integer, String> layoutIdToName = new ConcurrentHashMap<>();

    private LayoutNameToIdRegistry() {
        throw new IllegalStateException("LayoutNameToIdRegistry cannot be instantiated!");
    }

    static Integer get(String layoutName) {
        // ConcurrentHashMap.get throws on a null key, so a null name returns null here before any
        // map access.
        if (layoutName == null) {
            return null;
        }
        Map<String, Integer> layoutNameToId = LayoutNameToIdRegistry.layoutNameToId;
        Integer layoutId = layoutNameToId.get(layoutName);
        if (layoutId != null) {
            return layoutId;
        }
        synchronized (layoutNameToId) {
            layoutId = layoutNameToId.get(layoutName);
            if (layoutId != null) {
                return layoutId;
            }
            layoutId = getLayoutIdByName(layoutName);
            // An unknown name comes back as -1 boxed in an Integer, not as null. It is never
            // stored, because -1 is the Impl's not-found marker.
            if (layoutId != -1) {
                layoutNameToId.put(layoutName, layoutId);
                layoutIdToName.put(layoutId, layoutName);
            }
            return layoutId;
        }
    }

    static String get(int layoutId) {
        Map<Integer, String> layoutIdToName = LayoutNameToIdRegistry.layoutIdToName;
        String layoutName = layoutIdToName.get(layoutId);
        if (layoutName != null) {
            return layoutName;
        }
        synchronized (layoutIdToName) {
            layoutName = layoutIdToName.get(layoutId);
            if (layoutName != null) {
                return layoutName;
            }
            layoutName = getLayoutNameById(layoutId);
            // A null name means the id is unknown. ConcurrentHashMap rejects null values, so the
            // miss is returned without being cached.
            if (layoutName != null) {
                layoutIdToName.put(layoutId, layoutName);
                layoutNameToId.put(layoutName, layoutId);
            }
            return layoutName;
        }
    }

    private static int getLayoutIdByName(String layoutName) {
        return LayoutNameToIdRegistryImpl.getLayoutIdByName(layoutName);
    }

    private static String getLayoutNameById(int layoutId) {
        return LayoutNameToIdRegistryImpl.getLayoutNameById(layoutId);
    }
}
