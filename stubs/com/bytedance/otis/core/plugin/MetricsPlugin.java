// Stub: part of the maker's tracing core (Otis, not served by any registry), written from Otis.kt,
// OtisConfig.kt and the app's tracking code: receives the metrics of finished scenes.
package com.bytedance.otis.core.plugin;

import com.bytedance.otis.core.monitor.data.MetricsData;

public interface MetricsPlugin {
    void report(MetricsData metrics);
}
