// Stub: replaces the maker's service-registry SDK (com.bytedance.android.service, not served by any
// registry). A process-wide map from a service interface to its registered implementations, in
// registration order; an implementation may be given as an instance or as a Provider made on demand.
package com.bytedance.android.service;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ServiceRegistry {

    /** Makes an implementation when it is first asked for. */
    public interface Provider<T> {
        T get();
    }

    private static final ServiceRegistry INSTANCE = new ServiceRegistry();

    private final Map<Class<?>, List<Object>> entries = new ConcurrentHashMap<>();

    private ServiceRegistry() {
    }

    public static ServiceRegistry getInstance() {
        return INSTANCE;
    }

    public <T> void register(Class<T> service, T implementation) {
        entries.computeIfAbsent(service, k -> new CopyOnWriteArrayList<>()).add(implementation);
    }

    public <T> void register(Class<T> service, Provider<? extends T> provider) {
        entries.computeIfAbsent(service, k -> new CopyOnWriteArrayList<>()).add(new Lazy<>(provider));
    }

    public void unregisterAll(Class<?> service) {
        entries.remove(service);
    }

    /** The implementations of a service, in registration order (empty when none). */
    public <T> ServiceLookup<T> lookup(Class<T> service) {
        List<Object> list = entries.get(service);
        List<T> out = new ArrayList<>();
        if (list != null) {
            for (Object o : list) {
                Object value = o instanceof Lazy ? ((Lazy<?>) o).get() : o;
                if (value != null) {
                    out.add(service.cast(value));
                }
            }
        }
        return new ServiceLookup<>(out);
    }

    /** A provider whose result is made once. */
    private static final class Lazy<T> {
        private final Provider<? extends T> provider;
        private volatile T value;

        Lazy(Provider<? extends T> provider) {
            this.provider = provider;
        }

        T get() {
            T v = value;
            if (v == null) {
                synchronized (this) {
                    if (value == null) {
                        value = provider.get();
                    }
                    v = value;
                }
            }
            return v;
        }
    }
}
