/*
 * Extends the default extra config provider by setting ApmContext's debug and local-test flags on
 * the config it returns; a null default config comes back unchanged.
 */
package com.bytedance.apm6;

import com.bytedance.apm.ApmContext;
import com.bytedance.apm6.hub.extra.DefaultExtraConfigProvider;
import com.bytedance.apm6.setup.extra.ExtraConfig;

final class Apm6ExtraConfig extends DefaultExtraConfigProvider {
    @Override
    public ExtraConfig getExtraConfig() {
        ExtraConfig config = super.getExtraConfig();
        if (config != null) {
            config.setDebug(ApmContext.isDebug());
            config.setLocalTest(ApmContext.isLocalTest());
        }
        return config;
    }
}
