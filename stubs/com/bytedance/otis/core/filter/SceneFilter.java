// Stub: part of the maker's tracing core (Otis, not served by any registry), written from Otis.kt,
// OtisConfig.kt and the app's tracking code: which scenes are traced. Otis asks the first filter that matches a
// scene whether it is enabled.
package com.bytedance.otis.core.filter;

public interface SceneFilter {
    boolean matches(String scene);

    boolean isEnabled(String scene);
}
