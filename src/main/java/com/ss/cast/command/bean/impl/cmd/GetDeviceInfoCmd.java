/*
 * Command named GetDeviceInfo carrying a SourceDeviceInfo, which is set once in the constructor
 * and cannot be replaced because the field is final.
 */
package com.ss.cast.command.bean.impl.cmd;

import com.byted.cast.common.bean.SourceDeviceInfo;
import com.ss.cast.command.bean.api.Cmd;

/**
 * GetDeviceInfoCmd
 */
public class GetDeviceInfoCmd extends Cmd {
    private final SourceDeviceInfo deviceInfo;

    public GetDeviceInfoCmd(SourceDeviceInfo deviceInfo) {
        super("GetDeviceInfo");
        this.deviceInfo = deviceInfo;
    }
    /**
     * @return SourceDeviceInfo
     */
    public SourceDeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    @Override
    public String toString() {
        // Writes the command name as a literal rather than reading it from Cmd, so this string
        // must be kept in step with the constructor's argument.
        return "Cmd{" +
                "cmd='" + "GetDeviceInfo" + '\'' +
                ", deviceInfo=" + deviceInfo +
                '}';
    }

}
