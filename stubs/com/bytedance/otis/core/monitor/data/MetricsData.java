// Stub: part of the maker's tracing core (Otis, not served by any registry), written from Otis.kt,
// OtisConfig.kt and the app's tracking code: the measured values of one finished scene, as report parameters.
package com.bytedance.otis.core.monitor.data;

import org.json.JSONObject;

public final class MetricsData {
    public final String scene;
    public final JSONObject params;

    public MetricsData(String scene, JSONObject params) {
        this.scene = scene;
        this.params = params == null ? new JSONObject() : params;
    }

    public JSONObject getParams() {
        return params;
    }
}
