// Stub: part of the maker's performance monitoring (APM) SDK, not served by any registry; written
// from the callers in com.bytedance.apm6 / com.bytedance.apm. There is no monitoring server here:
// the default extra switches: all off.
package com.bytedance.apm6.hub.extra;

import com.bytedance.apm6.setup.extra.ExtraConfig;
import com.bytedance.apm6.setup.extra.IExtraConfigProvider;

public class DefaultExtraConfigProvider implements IExtraConfigProvider {
    @Override
    public ExtraConfig getExtraConfig() {
        return new ExtraConfig();
    }
}
