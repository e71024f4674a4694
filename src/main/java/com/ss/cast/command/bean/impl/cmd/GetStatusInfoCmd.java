/*
 * Command named GetStatusInfo carrying a StatusInfo, which can be replaced after construction
 * through its setter. GetStatusInfoResponse builds one of these as its body.
 */
package com.ss.cast.command.bean.impl.cmd;

import com.ss.cast.command.bean.api.Cmd;
import com.ss.cast.command.bean.api.StatusInfo;

/**
 * GetStatusInfoCmd
 */
public class GetStatusInfoCmd extends Cmd {
    private StatusInfo statusInfo;
    public GetStatusInfoCmd(StatusInfo statusInfo) {
        super("GetStatusInfo");
        this.statusInfo = statusInfo;
    }

    public void setStatusInfo(StatusInfo statusInfo) {
        this.statusInfo = statusInfo;
    }
    /**
     * @return StatusInfo
     */
    public StatusInfo getStatusInfo() {
        return statusInfo;
    }

    @Override
    public String toString() {
        // The command name here is a literal, kept matching the constructor's argument by hand.
        return "Cmd{" +
                "cmd='" + "GetStatusInfo" + '\'' +
                ", statusInfo=" + statusInfo +
                '}';
    }

}
