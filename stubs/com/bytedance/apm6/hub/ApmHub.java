// Stub: part of the maker's performance monitoring (APM) SDK, not served by any registry; written
// from the callers in com.bytedance.apm6 / com.bytedance.apm. There is no monitoring server here:
// the hub's start. The task it makes keeps the config, takes the debug switches, marks monitoring
// started, hands the app's own config to the config callback and runs the starter.
package com.bytedance.apm6.hub;

import com.bytedance.apm.ApmContext;
import com.bytedance.apm.internal.ApmDelegate;
import com.bytedance.apm6.setup.extra.ExtraConfig;

import org.json.JSONObject;

public final class ApmHub {
    private static volatile HubConfig config;

    private ApmHub() {
    }

    public static HubConfig getConfig() {
        return config;
    }

    public static Runnable createInitTask(final HubConfig hubConfig) {
        return () -> {
            config = hubConfig;
            if (hubConfig.getExtraConfigProvider() != null) {
                ExtraConfig extra = hubConfig.getExtraConfigProvider().getExtraConfig();
                if (extra != null) {
                    ApmContext.setDebug(extra.isDebug());
                    ApmContext.setLocalTest(extra.isLocalTest());
                }
            }
            ApmContext.setStarted(true);
            JSONObject local = hubConfig.getConfig();
            if (local != null) {
                ApmDelegate.getInstance().updateConfig(local);
                if (hubConfig.getConfigCallback() != null) hubConfig.getConfigCallback().onConfig(local);
            }
            if (hubConfig.getStarter() != null) hubConfig.getStarter().start();
        };
    }
}
