/*
 * Command carrying a SinkDeviceInfo under the name GetDeviceInfo, the same name GetDeviceInfoCmd
 * uses for its SourceDeviceInfo. Unlike that class, the info here can be replaced through a
 * setter.
 */
package com.ss.cast.command.bean.impl.cmd;

import com.byted.cast.common.bean.SinkDeviceInfo;
import com.ss.cast.command.bean.api.Cmd;

/**
 * SinkDeviceInfoCmd
 */
public class SinkDeviceInfoCmd extends Cmd {
    private SinkDeviceInfo deviceInfo;

    public SinkDeviceInfoCmd(SinkDeviceInfo deviceInfo) {
        super("GetDeviceInfo");
        this.deviceInfo = deviceInfo;
    }

    public void setDeviceInfo(SinkDeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
    /**
     * @return SinkDeviceInfo
     */
    public SinkDeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    @Override
    public String toString() {
        // The printed name matches the GetDeviceInfo literal passed to the super call.
        return "Cmd{" +
                "cmd='" + "GetDeviceInfo" + '\'' +
                ", deviceInfo=" + deviceInfo +
                '}';
    }

}
