// Stand-in for the cast SDK's description of a connected sender (com.byted.cast.common.sink.ClientInfo).
package com.byted.cast.common.sink;

public class ClientInfo {
    public String clientID;
    public String name;
    public String ip;
    public int port;
    public String icon;
    public int mirrorSourceType;
    public int sourceType;
    public int surfaceType;

    @Override
    public String toString() {
        return "ClientInfo{clientID='" + clientID + "', name='" + name + "', ip='" + ip + "', port=" + port + "}";
    }
}
