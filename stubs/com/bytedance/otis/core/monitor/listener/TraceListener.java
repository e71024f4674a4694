// Stub: part of the maker's tracing core (Otis, not served by any registry), written from Otis.kt,
// OtisConfig.kt and the app's tracking code: the monitoring form of a trace listener (scene start / end); the same
// listener under other method names.
package com.bytedance.otis.core.monitor.listener;

public interface TraceListener extends com.bytedance.otis.core.listener.TraceListener {
    void onSceneStart(String scene);

    void onSceneEnd(String scene);

    @Override
    default void onTrace(String scene) {
        onSceneStart(scene);
    }

    @Override
    default void onFinish(String scene) {
        onSceneEnd(scene);
    }
}
