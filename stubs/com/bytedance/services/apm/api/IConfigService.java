// Stub: part of the maker's performance monitoring (APM) SDK, not served by any registry; written
// from the callers in com.bytedance.apm6 / com.bytedance.apm. There is no monitoring server here:
// reads the monitoring config: one section, or one switch.
package com.bytedance.services.apm.api;

import org.json.JSONObject;

public interface IConfigService {
    JSONObject getConfig(String key);

    boolean getSwitch(String key);
}
