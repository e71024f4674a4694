// Stub: replaces the account/platform SDK's start configuration (com.ss.android.sdk.SdkConfig, not
// served): the values LazyLoadLegoTask hands to SdkManager.
package com.ss.android.sdk;

public final class SdkConfig {
    public enum Env { RELEASE, DEBUG }

    public final String sdkName;
    public final int sdkVersion;
    public final String hostUrl;
    public final Env env;
    public final String serverDeviceId;
    public final String deviceId;
    public final int aid;
    public final int versionCode;

    private SdkConfig(Builder b) {
        sdkName = b.sdkName;
        sdkVersion = b.sdkVersion;
        hostUrl = b.hostUrl;
        env = b.env;
        serverDeviceId = b.serverDeviceId;
        deviceId = b.deviceId;
        aid = b.aid;
        versionCode = b.versionCode;
    }

    public static final class Builder {
        private String sdkName;
        private int sdkVersion;
        private String hostUrl;
        private Env env = Env.RELEASE;
        private String serverDeviceId;
        private String deviceId;
        private int aid;
        private int versionCode;

        public Builder setSdkInfo(String name, int version) {
            sdkName = name;
            sdkVersion = version;
            return this;
        }

        public Builder setHostUrl(String url) {
            hostUrl = url;
            return this;
        }

        public Builder setEnv(Env e) {
            env = e;
            return this;
        }

        public Builder setServerDeviceId(String id) {
            serverDeviceId = id;
            return this;
        }

        public Builder setDeviceId(String id) {
            deviceId = id;
            return this;
        }

        public Builder setAid(int a) {
            aid = a;
            return this;
        }

        public Builder setVersionCode(int v) {
            versionCode = v;
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(this);
        }
    }
}
