// Stub: part of the maker's tracing core (Otis, not served by any registry), written from Otis.kt,
// OtisConfig.kt and the app's tracking code: the monitoring name of the metrics plugin; the same plugin.
package com.bytedance.otis.core.monitor.plugin;

public interface MetricsPlugin extends com.bytedance.otis.core.plugin.MetricsPlugin {
}
