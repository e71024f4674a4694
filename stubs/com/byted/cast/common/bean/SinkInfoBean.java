// Stand-in for the cast SDK's receiver advertisement fields (com.byted.cast.common.bean.SinkInfoBean).
package com.byted.cast.common.bean;

import java.util.List;

public class SinkInfoBean {
    private boolean private_channel;
    private String sdk_version;
    private String protocols;
    private List<String> ip;
    private int port;
    private int mirror_port;

    public boolean getPrivate_channel() {
        return private_channel;
    }

    public String getSdk_version() {
        return sdk_version;
    }

    public String getProtocols() {
        return protocols;
    }

    public List<String> getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public int getMirror_port() {
        return mirror_port;
    }
}
