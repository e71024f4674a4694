// Stub: part of the maker's tracing core (Otis, not served by any registry), written from Otis.kt,
// OtisConfig.kt and the app's tracking code: the filter every config ends with: it matches any scene and leaves it
// off, so only scenes an earlier filter enables are traced.
package com.bytedance.otis.core.filter;

public final class DefaultSceneFilters {
    private DefaultSceneFilters() {
    }

    public static SceneFilter defaultFilter() {
        return new SceneFilter() {
            @Override
            public boolean matches(String scene) {
                return true;
            }

            @Override
            public boolean isEnabled(String scene) {
                return false;
            }
        };
    }
}
