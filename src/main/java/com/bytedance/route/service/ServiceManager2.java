/*
 * Looks up Service2 instances by class through a lazily built singleton: it first checks a
 * concurrent cache, then a second lookup that always yields null, then asks the ServiceFactory if
 * one is set. Any exception along the way becomes a null result.
 */
package com.bytedance.route.service;

import com.bytedance.route.service.api.Service2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ServiceManager2 {

    public static ServiceManager2 getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The instance is built when Holder is first initialized, on the first getInstance call, and
     * the JVM makes that initialization thread-safe.
     */
    static final class Holder {
        static ServiceManager2 INSTANCE = new ServiceManager2();
    }

    private ServiceFactory factory;

    private Map<Class<?>, Service2> services;

    private boolean initialized = false;

    private ServiceManager2() {
        services = new ConcurrentHashMap<>();
    }

    @SuppressWarnings("unchecked")
    public final <T extends Service2> T getService(Class<T> clazz) {
        try {
            Service2 service = getCached(clazz);
            if (service == null) {
                service = getFromNullMap(clazz);
            }
            // With no factory set, createService returns null, so a cache miss yields null.
            return service == null ? createService(clazz) : (T) service;
        } catch (Exception e) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends Service2> T getCached(Class<T> clazz) {
        return (T) services.get(clazz);
    }

    // 查找的映射表为null时返回null
    private static <T extends Service2> T getFromNullMap(Class<T> clazz) {
        Map<Class<T>, T> map = null;
        return map == null ? null : map.get(clazz);
    }

    private <T extends Service2> T createService(Class<T> clazz) {
        ServiceFactory svf = factory;
        if (svf != null) {
            return svf.create(clazz);
        }
        return null;
    }

}
