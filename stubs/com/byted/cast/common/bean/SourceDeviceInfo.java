// Stand-in for the cast SDK's sender description (com.byted.cast.common.bean.SourceDeviceInfo); a DIAL sender
// names the WebSocket URL the receiver connects back to.
package com.byted.cast.common.bean;

public class SourceDeviceInfo extends DeviceInfo {
    public String wsUrl;
    public String clientId;
    public String deviceId;
}
