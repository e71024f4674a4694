// Stub: part of the maker's tracing core (Otis, not served by any registry), written from Otis.kt,
// OtisConfig.kt and the app's tracking code: the monitoring form of a scene filter (record / report). It is the
// same filter: it matches every scene and enables the ones it records.
package com.bytedance.otis.core.monitor.filter;

public interface SceneFilter extends com.bytedance.otis.core.filter.SceneFilter {
    boolean shouldRecord(String scene);

    boolean shouldReport(String scene);

    @Override
    default boolean matches(String scene) {
        return true;
    }

    @Override
    default boolean isEnabled(String scene) {
        return shouldRecord(scene);
    }
}
