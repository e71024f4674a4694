// Stub: part of the maker's tracing core (Otis, not served by any registry), written from Otis.kt,
// OtisConfig.kt and the app's tracking code: the interceptor every config ends with: it lets every report through.
package com.bytedance.otis.core.impl.interceptor;

import com.bytedance.otis.core.interceptor.ReportInterceptor;
import com.bytedance.otis.core.monitor.data.MetricsData;

public final class DefaultInterceptor implements ReportInterceptor {
    @Override
    public boolean intercept(MetricsData metrics) {
        return false;
    }
}
