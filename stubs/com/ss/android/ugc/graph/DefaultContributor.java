// Stand-in for the maker's service graph library (com.ss.android.ugc.graph), which no registry
// serves: the default contributor, which binds a concrete class with a public no-argument
// constructor to one instance of itself, made on first request (as an @Inject constructor would).
package com.ss.android.ugc.graph;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.util.concurrent.ConcurrentHashMap;

public final class DefaultContributor implements Graph.Contributor {

    private final ConcurrentHashMap<Class<?>, Object> instances = new ConcurrentHashMap<>();

    @Override
    public <T> T provide(Class<T> type) {
        if (type.isInterface() || Modifier.isAbstract(type.getModifiers())) {
            return null;
        }
        Object instance = instances.get(type);
        if (instance == null) {
            try {
                Constructor<T> constructor = type.getConstructor();
                instance = constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                return null;
            }
            Object previous = instances.putIfAbsent(type, instance);
            if (previous != null) {
                instance = previous;
            }
        }
        return type.cast(instance);
    }
}
