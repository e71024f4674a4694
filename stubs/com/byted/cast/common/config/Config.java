// Stand-in for the cast SDK's init configuration (com.byted.cast.common.config.Config). cryptoMode: 0 plain
// channel, 1 encrypted channel when both sides support it and plain otherwise (the default), 2 encrypted only.
package com.byted.cast.common.config;

import com.byted.cast.common.ContextManager;
import com.byted.cast.common.TeaEventTrack;
import com.byted.cast.common.api.IMonitor;

public class Config {
    protected String appId;
    protected String aId;
    protected String deviceId;
    protected String projectId;
    protected String localProtocols = "ChromeCast";
    protected String serviceName;
    protected boolean debug;
    protected int cryptoMode = 1;
    private IMonitor monitor;

    public String getAppId() {
        return appId;
    }

    public String getaId() {
        return aId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getLocalProtocols() {
        return localProtocols;
    }

    public String getServiceName() {
        return serviceName;
    }

    public boolean isDebug() {
        return debug;
    }

    public int getCryptoMode() {
        return cryptoMode;
    }

    public void setCryptoMode(int cryptoMode) {
        this.cryptoMode = cryptoMode;
    }

    public IMonitor getMonitor() {
        return monitor;
    }

    /** The SDK's analytics events go to this monitor. */
    public void setMonitor(IMonitor monitor) {
        this.monitor = monitor;
        TeaEventTrack.getInstance().setMonitor(monitor);
    }

    /** Makes this the init config of the given cast context. */
    public void attachCastContext(ContextManager.CastContext castContext) {
        ContextManager.getConfigManager(castContext).setInitConfig(this);
    }

    public static class Builder {
        private final Config config = new Config();

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setaId(String aId) {
            config.aId = aId;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            config.deviceId = deviceId;
            return this;
        }

        public Builder setProjectId(String projectId) {
            config.projectId = projectId;
            return this;
        }

        public Builder setLocalProtocols(String protocols) {
            config.localProtocols = protocols;
            return this;
        }

        public Builder setServiceName(String serviceName) {
            config.serviceName = serviceName;
            return this;
        }

        public Builder enableDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder setCryptoMode(int cryptoMode) {
            config.cryptoMode = cryptoMode;
            return this;
        }

        public Config build() {
            return config;
        }
    }
}
