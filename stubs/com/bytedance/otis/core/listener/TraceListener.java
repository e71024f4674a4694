// Stub: part of the maker's tracing core (Otis, not served by any registry), written from Otis.kt,
// OtisConfig.kt and the app's tracking code: told when a scene is traced and when it finishes.
package com.bytedance.otis.core.listener;

public interface TraceListener {
    void onTrace(String scene);

    void onFinish(String scene);
}
