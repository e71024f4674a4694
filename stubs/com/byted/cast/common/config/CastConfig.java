// Stand-in for the cast SDK's older-style init configuration (com.byted.cast.common.config.CastConfig):
// a Config built from app id/key, device id and the cast type (protocol list).
package com.byted.cast.common.config;

public class CastConfig extends Config {
    private String appKey;
    private String version;

    public String getAppKey() {
        return appKey;
    }

    public String getVersion() {
        return version;
    }

    public static class Builder {
        private final CastConfig config = new CastConfig();

        public Builder setAppId(String appId) {
            config.appId = appId;
            config.aId = appId;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            config.deviceId = deviceId;
            return this;
        }

        public Builder setAppKey(String appKey) {
            config.appKey = appKey;
            return this;
        }

        public Builder setCastType(String castType) {
            config.localProtocols = castType;
            return this;
        }

        public Builder setVersion(String version) {
            config.version = version;
            return this;
        }

        public Builder setDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public CastConfig build() {
            return config;
        }
    }
}
