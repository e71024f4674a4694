// Stub: the init configuration of the maker's device-security SDK (metasec), written from its one
// caller. A plain stand-in: the values are kept, nothing is decoded or checked.
package com.bytedance.mobsec.metasec.ov;

public final class a_2 {
    public final String appId;
    public final String license;
    public final int clientType;
    public final int ovFlag;
    public final String channel;
    public final int regionType;

    a_2(a_3 builder) {
        appId = builder.appId;
        license = builder.license;
        clientType = builder.clientType;
        ovFlag = builder.ovFlag;
        channel = builder.channel;
        regionType = builder.regionType;
    }

    /** Builder: (app id, licence, client type), then a(int) flag, a(channel), b(region), a() build. */
    public static final class a_3 {
        private final String appId;
        private final String license;
        private final int clientType;
        private int ovFlag;
        private String channel = "";
        private int regionType;

        public a_3(String appId, String license, int clientType) {
            this.appId = appId;
            this.license = license;
            this.clientType = clientType;
        }

        public a_3 a(int flag) {
            ovFlag = flag;
            return this;
        }

        public a_3 a(String channel) {
            this.channel = channel;
            return this;
        }

        public a_3 b(int regionType) {
            this.regionType = regionType;
            return this;
        }

        public a_2 a() {
            return new a_2(this);
        }
    }
}
