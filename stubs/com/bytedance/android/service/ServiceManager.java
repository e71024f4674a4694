// Stub: part of the replacement of the maker's service-registry SDK (see ServiceRegistry): the
// manager face of the same registry.
package com.bytedance.android.service;

import java.util.List;

public final class ServiceManager {
    private static final ServiceManager INSTANCE = new ServiceManager();

    private ServiceManager() {
    }

    public static ServiceManager get() {
        return INSTANCE;
    }

    public static ServiceManager getInstance() {
        return INSTANCE;
    }

    public <T> ServiceLookup<T> lookup(Class<T> service) {
        return ServiceRegistry.getInstance().lookup(service);
    }

    public <T> ServiceLookup<T> service(Class<T> service) {
        return lookup(service);
    }

    /** Every registered implementation of the service (empty when none). */
    public <T> List<T> getServices(Class<T> service) {
        return lookup(service).all();
    }
}
