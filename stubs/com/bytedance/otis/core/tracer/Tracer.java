// Stub: part of the maker's tracing core (Otis, not served by any registry), written from Otis.kt,
// OtisConfig.kt and the app's tracking code: one scene's tracer: whether a trace call (with its tags) counts, and
// whether a finish call ends the scene. Factories make one per scene.
package com.bytedance.otis.core.tracer;

import java.util.Map;

public interface Tracer {
    interface Factory {
        Tracer create(String scene);
    }

    boolean accept(Map<String, String> tags);

    boolean shouldFinish(Map<String, String> tags);
}
