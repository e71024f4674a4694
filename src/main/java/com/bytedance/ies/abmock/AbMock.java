package com.bytedance.ies.abmock;

import com.bytedance.ies.abmock.datacenter.AbDataCenter;
import com.bytedance.ies.abmock.datacenter.AbSettings;
import com.bytedance.ies.abmock.datacenter.AbSource;
import com.bytedance.ies.abmock.datacenter.AbStorage;
import com.bytedance.ies.abmock.datacenter.AbStorageImpl;
import com.bytedance.services.apm.api.ExceptionReporter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Singleton entry point for typed experiment lookups. Each lookup tries the mock config first,
 * then the data center, and returns the caller's default if the data center throws.
 */
public class AbMock {

    private static volatile AbMock instance = null;

    /**
     * ConcurrentHashMap because lookups can come from any thread. It cannot hold null values,
     * which is why cacheValue skips nulls.
     */
    private final Map<String, Object> cache = new ConcurrentHashMap<>();

    private final AbStorage storage = new AbStorageImpl();

    private AbMock() {
    }

    private static AbMockConfig getConfigSource() {
        return AbMockManager.getInstance().getAbMockConfig();
    }

    /**
     * An enabled custom source takes precedence over the in-memory cache. Returns null when
     * neither has a value, and callers treat that as a miss.
     */
    private Object getCachedValue(boolean useCache, String id, boolean isDefault) {
        AbSettings customConfig = AbMockManager.getInstance().getCustomConfig();
        if (customConfig != null && customConfig.getSource() != null) {
            // if custom config is enable, use custom config instead.
            if (customConfig.getSource().enable() && customConfig.isEnabled()) {
                Object result = customConfig.getSource().get(id);
                if (result != null) {
                    return result;
                }
            }
        }

        if (useCache) {
            Object cached = cache.get(id);
            if (cached != null) {
                return cached;
            }
        }
        return null;
    }

    /**
     * Nulls are never stored, so a null value leaves no entry and the next lookup misses again.
     */
    private void cacheValue(String id, boolean useCache, Object value) {
        if (useCache) {
            if (value != null) {
                cache.put(id, value);
            }
        }
    }

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a partly built
     * instance.
     */
    public static AbMock getInstance() {
        if (instance == null) {
            synchronized (AbMock.class) {
                if (instance == null) {
                    instance = new AbMock();
                }
            }
        }
        return instance;
    }


    /**
     * Whether given experiment option is hit
     *
     * @param useCache     not used, the lookup always passes {@code true}
     * @param id           Experiment id
     * @param defaultValue fallback value
     * @return the experiment's current value. If can't find this experiment, return defaultValue
     */
    @Deprecated
    public final boolean getBoolean(boolean useCache, String id, int enhanceCode, boolean defaultValue) {
        // The caller's useCache is ignored: true is always passed on, and the source is always
        // LOCAL.
        return getBooleanInternal(true, id, 31744, defaultValue, AbSource.LOCAL);
    }

    @Deprecated
    private boolean getBooleanInternal(boolean useCache, String id, int enhanceCode, boolean defaultValue, int source) {
        // The mock config is consulted only when the source allows mocking. A null config or a
        // null result falls through to the data center.
        AbMockConfig aSource = AbSource.isMockEnabled(source) ? getConfigSource() : null;
        if (aSource != null) {
            Boolean local = aSource.getBoolean(id, useCache);
            if (local != null) {
                return local;
            }
        }
        // Any Throwable from the data center, Errors included, is reported with the key and turned
        // into defaultValue, so this lookup never throws.
        try {
            return AbMockApi.getInstance().getBoolean(id, defaultValue, useCache, source);
        } catch (Throwable t) {
            ExceptionReporter.report(t, "key: " + id);
            return defaultValue;
        }
    }

    /**
     * Same as getBoolean, return the experiment option's numerical value
     *
     * @param useCache     not used, the lookup always passes {@code true}
     * @param id           Experiment id
     * @param defaultValue fallback value
     * @return the experiment's current value. If can't find this experiment, return defaultValue
     */
    @Deprecated
    public final int getInt(boolean useCache, String id, int enhanceCode, int defaultValue) {
        return getIntInternal(true, id, 31744, defaultValue, AbSource.LOCAL);
    }

    @Deprecated
    private int getIntInternal(boolean useCache, String id, int enhanceCode, int defaultValue, int source) {
        // Same order as getBooleanInternal: mock value, then data center, then defaultValue on
        // failure.
        AbMockConfig aSource = AbSource.isMockEnabled(source) ? getConfigSource() : null;
        if (aSource != null) {
            Integer local = aSource.getInt(id, useCache);
            if (local != null) {
                return local;
            }
        }
        try {
            return AbMockApi.getInstance().getInt(id, defaultValue, useCache, source);
        } catch (Throwable t) {
            ExceptionReporter.report(t, "key: " + id);
            return defaultValue;
        }
    }

    /**
     * Same as getBoolean, return the experiment option's string value
     *
     * @param useCache     not used, the lookup always passes {@code true}
     * @param id           Experiment id
     * @param defaultValue fallback value
     * @return the experiment's current value. If can't find this experiment, return defaultValue
     */
    @Deprecated
    public final String getString(boolean useCache, String id, int enhanceCode, String defaultValue) {
        return getStringInternal(true, id, 31744, defaultValue, AbSource.LOCAL);
    }

    @Deprecated
    private String getStringInternal(boolean useCache, String id, int enhanceCode, String defaultValue, int source) {
        AbMockConfig aSource = AbSource.isMockEnabled(source) ? getConfigSource() : null;
        if (aSource != null) {
            String local = aSource.getString(id, useCache);
            if (local != null) {
                return local;
            }
        }
        try {
            return AbMockApi.getInstance().getString(id, defaultValue, useCache, source);
        } catch (Throwable t) {
            ExceptionReporter.report(t, "key: " + id);
            return defaultValue;
        }
    }

    /**
     * Same as getBoolean, return the experiment option's numerical value
     *
     * @param useCache     not used, the lookup always passes {@code true}
     * @param id           Experiment id
     * @param defaultValue fallback value
     * @return the experiment's current value. If can't find this experiment, return defaultValue
     */
    @Deprecated
    public final long getLong(boolean useCache, String id, int enhanceCode, long defaultValue) {
        return getLongInternal(true, id, 31744, defaultValue, AbSource.LOCAL);
    }

    @Deprecated
    private long getLongInternal(boolean useCache, String id, int enhanceCode, long defaultValue, int source) {
        AbMockConfig aSource = AbSource.isMockEnabled(source) ? getConfigSource() : null;
        if (aSource != null) {
            Long local = aSource.getLong(id, useCache);
            if (local != null) {
                return local;
            }
        }
        try {
            return AbMockApi.getInstance().getLong(id, defaultValue, useCache, source);
        } catch (Throwable t) {
            ExceptionReporter.report(t, "key: " + id);
            return defaultValue;
        }
    }

    @Deprecated
    public final float getFloat(boolean useCache, String id, int enhanceCode, float defaultValue) {
        return getFloatInternal(true, id, 31744, defaultValue, AbSource.LOCAL);
    }

    @Deprecated
    private float getFloatInternal(boolean useCache, String id, int enhanceCode, float defaultValue, int source) {
        AbMockConfig aSource = AbSource.isMockEnabled(source) ? getConfigSource() : null;
        if (aSource != null) {
            Float local = aSource.getFloat(id, useCache);
            if (local != null) {
                return local;
            }
        }

        try {
            return AbMockApi.getInstance().getFloat(id, defaultValue, useCache, source);
        } catch (Throwable t) {
            ExceptionReporter.report(t, "key: " + id);
            return defaultValue;
        }
    }

    @Deprecated
    public final int getIntOrDefault(boolean useCache, String id, int defaultValue) {
        try {
            // Reads only the custom source and the in-memory cache, never the data center. On a
            // miss the default itself is cached, so a first call with 5 and a later call with 7
            // both return 5.
            return getOrCache(true, id, Integer.valueOf(defaultValue)).intValue();
        } catch (Throwable t) {
            // Also covers a cached value of another type: the Integer cast fails and defaultValue
            // is returned.
            return defaultValue;
        }
    }

    @Deprecated
    @SuppressWarnings("unchecked")
    private <T> T getOrCache(boolean useCache, String id, T value) {
        Object cached = getCachedValue(useCache, id, true);
        if (cached != null) {
            return (T) cached;
        }
        cacheValue(id, useCache, value);
        return value;
    }


    /**
     * Find and return the experiment option's data object from the data center
     *
     * @param useCache    Whether the cache should be used
     * @param id          Experiment id
     * @param enhanceCode not used
     * @param type        the data type to convert to
     * @param source      the lookup source
     * @return the experiment's current value
     */
    @Deprecated
    private static <T> T getFromCenter(boolean useCache, String id, int enhanceCode, Class type, int source) throws Throwable {
        return AbMockApi.getInstance().getObject(id, useCache, type, source);
    }

    @SuppressWarnings("unchecked")
    @Deprecated
    public final <T> T getObject(boolean useCache, String id, int enhanceCode, Class type, Object defaultValue) {
        return (T) getObjectInternal(true, id, 31744, type, defaultValue, AbSource.LOCAL);
    }

    @SuppressWarnings("unchecked")
    @Deprecated
    private <T> T getObjectInternal(boolean useCache, String id, int enhanceCode, Class type, T defaultValue, int source) {
        // Like the primitive getters, failures here, including parse failures, are reported with
        // the key and yield defaultValue.
        try {
            AbMockConfig aSource = AbSource.isMockEnabled(source) ? getConfigSource() : null;
            if (aSource != null) {
                T local = (T) aSource.getObject(id, defaultValue, useCache);
                if (local != null) {
                    return local;
                }
            }

            T center = getFromCenter(useCache, id, enhanceCode, type, source);
            // A null from the data center becomes defaultValue only when shouldUseDefault allows
            // it; otherwise null is returned to the caller.
            if (center == null) {
                if (AbDataCenter.getInstance().shouldUseDefault(id)) {
                    return defaultValue;
                }
            }
            return center;
        } catch (Throwable t) {
            ExceptionReporter.report(t, "key: " + id);
        }
        return defaultValue;
    }
}
