// Stub: part of the maker's tracing core (Otis, not served by any registry), written from Otis.kt,
// OtisConfig.kt and the app's tracking code: makes a scene's tracer with the factory registered for it (none: null).
package com.bytedance.otis.core.impl.factory;

import com.bytedance.otis.core.Otis;
import com.bytedance.otis.core.tracer.Tracer;

import java.util.Map;

public final class TracerFactoryProvider {
    private TracerFactoryProvider() {
    }

    public static Tracer createTracer(String scene) {
        Map<String, Tracer.Factory> factories = Otis.INSTANCE.getTracerFactories();
        Tracer.Factory factory = factories == null ? null : factories.get(scene);
        return factory == null ? null : factory.create(scene);
    }
}
