// Stub: part of the maker's tracing core (Otis, not served by any registry), written from Otis.kt,
// OtisConfig.kt and the app's tracking code: may stop a scene's report (true = handled, not reported further).
package com.bytedance.otis.core.interceptor;

import com.bytedance.otis.core.monitor.data.MetricsData;

public interface ReportInterceptor {
    boolean intercept(MetricsData metrics);
}
