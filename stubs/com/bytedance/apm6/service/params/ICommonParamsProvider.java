// Stub: part of the maker's performance monitoring (APM) SDK, not served by any registry; written
// from the callers in com.bytedance.apm6 / com.bytedance.apm. There is no monitoring server here:
// gives the hub the common parameters of its reports.
package com.bytedance.apm6.service.params;

import org.json.JSONObject;

public interface ICommonParamsProvider {
    JSONObject getCommonParams();
}
