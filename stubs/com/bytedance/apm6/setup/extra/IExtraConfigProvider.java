// Stub: part of the maker's performance monitoring (APM) SDK, not served by any registry; written
// from the callers in com.bytedance.apm6 / com.bytedance.apm. There is no monitoring server here:
// gives the hub its extra switches.
package com.bytedance.apm6.setup.extra;

public interface IExtraConfigProvider {
    ExtraConfig getExtraConfig();
}
