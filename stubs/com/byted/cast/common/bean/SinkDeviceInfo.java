// Stand-in for the cast SDK's receiver description (com.byted.cast.common.bean.SinkDeviceInfo).
package com.byted.cast.common.bean;

public class SinkDeviceInfo extends DeviceInfo {
    public String deviceId;
    public String userId;
    public String appId;
}
