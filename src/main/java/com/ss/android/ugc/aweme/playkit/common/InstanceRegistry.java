/*
 * Caches one instance per class name, building it by reflection with a no-argument constructor on
 * first request and returning that same object afterwards.
 */
package com.ss.android.ugc.aweme.playkit.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InstanceRegistry {
    private static volatile Map<String, Object> instanceCache;

    static {
        instanceCache = new ConcurrentHashMap<>();
    }

    private InstanceRegistry() {
    }

    public static <T> T getInstance(String clazz) {
        try {
            Object instance = instanceCache.get(clazz);
            if (instance == null) {
                // Rechecks under the class lock, so two threads asking for the same uncached name
                // create only one instance.
                synchronized (InstanceRegistry.class) {
                    instance = instanceCache.get(clazz);
                    if (instance == null) {
                        instance = Class.forName(clazz).newInstance();
                        instanceCache.put(clazz, instance);
                    }
                }
            }
            return (T) instance;
        } catch (Exception e) {
            return null;
        }
    }
}
