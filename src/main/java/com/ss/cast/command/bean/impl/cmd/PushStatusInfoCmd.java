/*
 * Keeps the StatusInfo it is given by reference, so setter calls on that object after construction
 * show in what getStatusInfo returns.
 */
package com.ss.cast.command.bean.impl.cmd;

import com.ss.cast.command.bean.api.Cmd;
import com.ss.cast.command.bean.api.StatusInfo;

/**
 * Pushes the player status to a sender.
 */
public class PushStatusInfoCmd extends Cmd {
    private StatusInfo statusInfo;

    public PushStatusInfoCmd(StatusInfo statusInfo) {
        super("PushStatusInfo");
        this.statusInfo = statusInfo;
    }

    public StatusInfo getStatusInfo() {
        return statusInfo;
    }
}
