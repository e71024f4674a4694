// Stub: part of the replacement of the maker's service-registry SDK (see ServiceRegistry): the
// locator face of the same registry.
package com.bytedance.android.service;

public final class ServiceLocator {
    private static final ServiceLocator INSTANCE = new ServiceLocator();

    private ServiceLocator() {
    }

    public static ServiceLocator getInstance() {
        return INSTANCE;
    }

    public <T> ServiceLookup<T> lookup(Class<T> service) {
        return ServiceRegistry.getInstance().lookup(service);
    }
}
