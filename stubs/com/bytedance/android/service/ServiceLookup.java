// Stub: part of the replacement of the maker's service-registry SDK (see ServiceRegistry): the
// result of a lookup, the implementations of one service in registration order.
package com.bytedance.android.service;

import java.util.Collections;
import java.util.List;

public final class ServiceLookup<T> {
    private final List<T> services;

    ServiceLookup(List<T> services) {
        this.services = Collections.unmodifiableList(services);
    }

    /** The first implementation, or null. */
    public T get() {
        return services.isEmpty() ? null : services.get(0);
    }

    /** Same as {@link #get()}. */
    public T instance() {
        return get();
    }

    /** Same as {@link #get()}. */
    public T firstService() {
        return get();
    }

    public List<T> all() {
        return services;
    }
}
