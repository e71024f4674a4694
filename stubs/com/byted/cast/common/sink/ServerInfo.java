// Stand-in for the cast SDK's description of a started protocol server (com.byted.cast.common.sink.ServerInfo).
package com.byted.cast.common.sink;

public class ServerInfo {
    public String aliasName;
    public String deviceName;
    public String networkName;
    public String language;
    public String resolution;
    public int serverPort;
    public int remotePort;
    public int surfaceType;
    public int playerType;
    public int displayMode;
    public int serviceStatus;
    public int maxFps;
    public int netDelay;
    public int localPreemptModel;
    public int cloudPreemptModel;
    public boolean showFps;
    public boolean forceResetMirrorPlayer;

    public ServerInfo() {
    }

    public ServerInfo(String aliasName, String deviceName, int serverPort) {
        this.aliasName = aliasName;
        this.deviceName = deviceName;
        this.serverPort = serverPort;
    }

    @Override
    public String toString() {
        return "ServerInfo{aliasName='" + aliasName + "', deviceName='" + deviceName + "', serverPort=" + serverPort + "}";
    }
}
