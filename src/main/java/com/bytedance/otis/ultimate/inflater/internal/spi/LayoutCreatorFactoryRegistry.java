/*
 * Caches LayoutCreator.Factory objects by layout id for the package. get first reads the shared
 * ConcurrentHashMap without a lock. On a miss it locks the map, checks again, and asks
 * LayoutCreatorFactoryRegistryImpl to build a factory. It stores that factory so later calls for
 * the same id reuse the same instance.
 */
package com.bytedance.otis.ultimate.inflater.internal.spi;

import com.bytedance.otis.ultimate.inflater.ui.LayoutCreator;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class LayoutCreatorFactoryRegistry {

    private static final Map<Integer, LayoutCreator.Factory> layoutIdToFactory = new ConcurrentHashMap<>();

    private LayoutCreatorFactoryRegistry() {
        throw new IllegalStateException("LayoutCreatorFactoryRegistry cannot be instantiated!");
    }

    static LayoutCreator.Factory get(int layoutId) {
        Map<Integer, LayoutCreator.Factory> layoutIdToFactory = LayoutCreatorFactoryRegistry.layoutIdToFactory;
        LayoutCreator.Factory factory = layoutIdToFactory.get(layoutId);
        if (factory != null) {
            return factory;
        }
        synchronized (layoutIdToFactory) {
            factory = layoutIdToFactory.get(layoutId);
            if (factory != null) {
                return factory;
            }
            // An id with no factory returns null and is not cached, so every later lookup of that
            // id takes the lock again.
            factory = getByLayoutId(layoutId);
            if (factory != null) {
                layoutIdToFactory.put(layoutId, factory);
            }
            return factory;
        }
    }

    private static LayoutCreator.Factory getByLayoutId(int layoutId) {
        return LayoutCreatorFactoryRegistryImpl.getByLayoutId(layoutId);
    }
}
